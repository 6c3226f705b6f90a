/*
 * Asks the user to confirm sending a stored message template. onCreate looks the template up in
 * the attached activity's database by the id passed to newInstance, and onCreateDialog builds a
 * send/cancel alert. A tap on send starts a SendTemplateTask that texts the template off the main
 * thread.
 */
package com.lanvitro.texme.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvitro.texme.R;
import com.lanvitro.texme.database.Template;

public class SendTemplateDialogFragment extends CouchbaseDialogFragment  implements DialogInterface.OnClickListener
{
    final static String TAG = SendTemplateDialogFragment.class.getSimpleName();
    private Template template;

    public static SendTemplateDialogFragment newInstance(String templateId)
    {
        Bundle arguments = new Bundle();
        arguments.putString("templateId", templateId);
        SendTemplateDialogFragment fragment = new SendTemplateDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private View createDialogView()
    {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        return layoutInflater.inflate(R.layout.dialog_send_template, null);
    }

    private void loadTemplate()
    {
        String id = null;
        if(getArguments() != null) id = getArguments().getString("templateId");
        // Without a templateId argument, e.g. a fragment built with the default constructor,
        // creation fails at once.
        if(id == null) throw new UnsupportedOperationException();
        this.template = Template.fromId(getDatabase(), id);
    }

    public Template getTemplate()
    {
        return template;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        // Both buttons route here but only send acts; cancel relies on the alert closing itself
        // after any button press.
        if(which == DialogInterface.BUTTON_POSITIVE)
        {
            SendTemplateTask task = new SendTemplateTask(getActivity(), getDatabase(), getTemplate());
            task.execute(new Void[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the dialog exists, so the template is loaded by the time send
        // can be tapped.
        loadTemplate();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new AlertDialog.Builder(getActivity())
                .setView(createDialogView())
                .setPositiveButton(R.string.action_send, this)
                .setNegativeButton(R.string.action_cancel, this)
                .create();
    }
}
