/*
 * Handler callback for the index screen: message 568 re-enables the add-private button, and all
 * other codes are ignored. Returning false lets the Handler's own handleMessage run too.
 */
package com.g365.privatefile;

import android.os.Handler;
import android.os.Message;

class IndexHandlerCallback implements Handler.Callback {

    final IndexActivity activity;

    IndexHandlerCallback(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 568:
                this.activity.findViewById(R.id.btn_add_private).setEnabled(true);
                break;
        }
        return false;
    }
}
