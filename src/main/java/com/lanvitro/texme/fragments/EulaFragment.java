/*
 * Shows the bundled licence text in a WebView with accept and decline buttons, and reports the
 * choice to the hosting activity. onAttach binds the activity as the listener, and onViewCreated
 * wires the buttons and hides their panel if the terms were accepted earlier. onClick stores the
 * choice in AppPreferences before calling the matching listener method, so the activity already
 * sees the saved flag.
 */
package com.lanvitro.texme.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvitro.texme.R;
import com.lanvitro.texme.util.preferences.AppPreferences;

public class EulaFragment extends Fragment implements View.OnClickListener
{
    final static String TAG = EulaFragment.class.getSimpleName();
    private OnEulaFragmentListener listener;
    private WebView webView;
    private Button acceptButton;
    private Button declineButton;

    public static EulaFragment newInstance()
    {
        return new EulaFragment();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Any host that does not implement OnEulaFragmentListener is rejected here, with its class
        // name in the message.
        try
        {
            listener = (OnEulaFragmentListener) activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(String.format("%s must implement interface OnEulaFragmentListener",
                    getActivity().getClass().getSimpleName()));
        }
    }

    @Override
    public void onClick(View v)
    {
        // Buttons are matched by identity against the ones found in onViewCreated, and clicks from
        // any other view do nothing.
        if (v == acceptButton)
        {
            // Save to preferences that the user has accepted the EULA
            AppPreferences.getInstance(getActivity()).setLegalTermsAccepted(true).savePreferences();
            listener.onEulaAccepted();
        }
        else if (v == declineButton)
        {
            // Save this to the preferences
            AppPreferences.getInstance(getActivity()).setLegalTermsAccepted(false).savePreferences();
            listener.onEulaDeclined();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_eula, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        AppPreferences preferences = AppPreferences.getInstance(getActivity());
        boolean accepted = preferences.isLegalTermsAccepted();

        acceptButton = (Button) view.findViewById(R.id.action_accept);
        acceptButton.setOnClickListener(this);

        declineButton = (Button) view.findViewById(R.id.action_decline);
        declineButton.setOnClickListener(this);

        webView = (WebView) view.findViewById(R.id.webView);
        // Loads an HTML page packaged as a raw resource of the app, so no network is needed.
        webView.loadUrl("file:///android_res/raw/eula.html");
        LinearLayout panel = (LinearLayout) view.findViewById(R.id.panelActions);
        // Once the terms are accepted, e.g. when the screen is reopened later, the page is
        // read-only: the buttons' panel is gone and takes no space.
        panel.setVisibility(accepted ? View.GONE : View.VISIBLE);
    }
}
