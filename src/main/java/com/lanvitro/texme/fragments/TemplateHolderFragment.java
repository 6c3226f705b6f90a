/*
 * Shows the selected template's name, recipient number and body in three text fields and attaches
 * a text watcher to each. The template comes from the host activity through TemplateSelection,
 * which onAttach requires, and the fragment keeps no copy of it.
 */
package com.lanvitro.texme.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitro.texme.R;
import com.lanvitro.texme.database.Template;
import com.lanvitro.texme.fragments.callbacks.TemplateSelection;

public class TemplateHolderFragment extends CouchbaseFragment
{
    final static String TAG = TemplateHolderFragment.class.getSimpleName();
    TemplateSelection listener;
    private TextView phoneView;
    private TextView messageView;
    private TextView nameView;

    public static TemplateHolderFragment newInstance()
    {
        return new TemplateHolderFragment();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            listener = (TemplateSelection) activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(String.format("%s must implement interface TemplateSelection",
                    getActivity().getClass().getSimpleName()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_template_holder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        nameView = (TextView) view.findViewById(R.id.templateName);
        // Watchers are added before the fields are filled, so the setText calls below also reach
        // them.
        nameView.addTextChangedListener(new NameTextWatcher(this));

        phoneView = (TextView) view.findViewById(R.id.phoneNumber);
        phoneView.addTextChangedListener(new PhoneTextWatcher(this));

        messageView = (TextView) view.findViewById(R.id.messageBody);
        messageView.addTextChangedListener(new BodyTextWatcher(this));

        // Read every time the view is built, so a rebuilt view shows the template selected at that
        // moment.
        Template template = listener.getSelectedTemplate();
        // With no selected template, the fields stay as the layout leaves them.
        if(template != null)
        {
            nameView.setText(template.getName());
            phoneView.setText(template.getRecipient());
            messageView.setText(template.getBody());
        }
    }
}
