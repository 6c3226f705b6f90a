/*
 * Shows the privacy policy, a bundled HTML raw resource, in a WebView. It has no buttons and sends
 * no callbacks to its host.
 */
package com.lanvitro.texme.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvitro.texme.R;

public class PrivacyPolicyFragment extends Fragment
{
    final static String TAG = PrivacyPolicyFragment.class.getSimpleName();
    private WebView webView;

    public static PrivacyPolicyFragment newInstance()
    {
        return new PrivacyPolicyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(R.id.webView);
        // The page loads from the app's own resources each time the view is rebuilt, not from the
        // network.
        webView.loadUrl("file:///android_res/raw/privacy.html");
    }
}
