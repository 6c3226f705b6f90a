package com.lanvitro.texme.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.lanvitro.texme.database.Template;
import com.lanvitro.texme.util.Analytics;

/**
 * Sends the template body as one SMS, in as many parts as it needs, to its recipient off the main
 * thread, then stores the send time. The result is false only when the database save fails.
 */
class SendTemplateTask extends AsyncTask
{
    private Context context;
    private Database database;
    private Template template;

    SendTemplateTask(Context context, Database database, Template template)
    {
        this.context = context;
        this.database = database;
        this.template = template;
    }

    protected Boolean sendTemplate(Void... voids)
    {
        try
        {
            SmsManager manager = SmsManager.getDefault();
            // A body longer than one text message is split into parts. No sent or delivery intents
            // are passed, so delivery is not reported. Only CouchbaseLiteException is caught; other
            // exceptions propagate.
            manager.sendMultipartTextMessage(template.getRecipient(), null, manager.divideMessage(template.getBody()), null, null);
            // Milliseconds since the epoch, set only after the send call has returned.
            template.setLastSent(System.currentTimeMillis());
            template.save(database);
        } catch (CouchbaseLiteException e)
        {
            Log.e(SendTemplateDialogFragment.TAG, "Error while updating template last sent", e);
            return false;
        }

        return true;
    }

    /**
     * Reached from onPostExecute on the main thread, so showing toasts here is allowed.
     */
    protected void showResult(Boolean result)
    {
        super.onPostExecute(result);

        if(result)
        {
            Analytics.trackClick("template_send_success");
            Toast.makeText(context, "Message sent", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Analytics.trackClick("template_send_error");
            Toast.makeText(context, "Message not sent", Toast.LENGTH_SHORT).show();
        }
    }

    // --------------------------------------------------------------------------------------------
    // AsyncTask methods
    // --------------------------------------------------------------------------------------------

    @Override
    protected Object doInBackground(Object[] objects) {
        // The task is executed with a Void array, so this cast holds.
        return sendTemplate((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((Boolean) o);
    }
}
