/*
 * Base for the add/edit tag dialogs: subclasses supply the layout, title, button text, view setup,
 * validation and the change to apply, while this class loads the tag and runs the flow. onCreate
 * loads the tag, and onCreateDialog inflates the content and lets the subclass fill it. On show,
 * TagDialogShowListener takes over the positive button. A valid press applies updateTag, hands the
 * tag to the host's OnEditTagDialogListener and dismisses the dialog.
 */
package com.lanvitro.texme.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lanvitro.texme.R;
import com.lanvitro.texme.database.Tag;

abstract public class TagEditDialogFragment extends CouchbaseDialogFragment
{
    final static String TAG = TagEditDialogFragment.class.getSimpleName();
    private Tag tag;
    private OnEditTagDialogListener listener;

    void onPositiveClick(DialogInterface dialog)
    {
        if (isInputValid())
        {
            // The tag is changed before the host sees it, and the dialog closes only after the
            // host callback returns; invalid input keeps it open with a toast.
            updateTag(tag);
            listener.onTagSaved(tag);
            dialog.dismiss();
        }
        else
        {
            Toast.makeText(getActivity(), R.string.validation_title_required, Toast.LENGTH_SHORT).show();
        }
    }

    private View createContentView()
    {
        View view = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
        setupView(view);
        return view;
    }

    private void loadTag()
    {
        String tagId = null;
        if (getArguments() != null)
        {
            tagId = getArguments().getString("tagId");
        }

        // A missing argument bundle and a null tagId both mean a new Tag; otherwise the stored tag
        // is read from the database.
        if (tagId == null)
        {
            this.tag = new Tag();
        }
        else
        {
            this.tag = Tag.fromId(getDatabase(), tagId);
        }
    }

    abstract void setupView(View contentView);

    abstract void updateTag(Tag tag);

    abstract int getLayoutId();

    abstract int getTitleRes();

    abstract int getPositiveButtonRes();

    abstract boolean isInputValid();

    protected boolean isTagSaved()
    {
        // Saved here means the tag has an id. It is also false before loadTag has run.
        return tag != null && tag.getId() != null;
    }

    public Tag getCurrentTag()
    {
        return tag;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        try
        {
            listener = (OnEditTagDialogListener) activity;
        } catch (final ClassCastException e)
        {
            throw new ClassCastException(String.format(
                    "%s must implement interface OnEditTagDialogListener",
                    getActivity().getClass().getSimpleName()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loadTag();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getTitleRes())
                .setView(createContentView())
                .setPositiveButton(getPositiveButtonRes(), null)
                .setNegativeButton(R.string.action_cancel, null)
                .create();

        // The positive button exists only once the dialog is shown, so its handler is swapped in
        // then. With only the null listener given to the builder, the alert would dismiss on any
        // press.
        dialog.setOnShowListener(new TagDialogShowListener(this));
        return dialog;
    }

}
