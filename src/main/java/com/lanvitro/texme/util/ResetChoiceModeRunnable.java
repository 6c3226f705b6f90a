/*
 * Posted to a Handler by MultiChoiceModeListener after its action mode ends; when run, it turns
 * off the list's choice mode.
 */
package com.lanvitro.texme.util;

import android.widget.ListView;

class ResetChoiceModeRunnable implements Runnable {

    final MultiChoiceModeListener listener;

    ResetChoiceModeRunnable(MultiChoiceModeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
    }

}
