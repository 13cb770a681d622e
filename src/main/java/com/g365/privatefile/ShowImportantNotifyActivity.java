/*
 * Shows the important_notify dialog on creation, with an i_known button handled by
 * CloseNotifyClickListener. Leaving with back calls PrivateFileUtils.setNotifyFlag(this, false).
 */
package com.g365.privatefile;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.g365.privatefile.util.PrivateFileUtils;

public class ShowImportantNotifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivateFileUtils.showNotifyDialog(this, getString(R.string.notify), getString(R.string.important_notify), getString(R.string.i_known),
                "", new CloseNotifyClickListener(this), null, true, false);
    }
    
    @Override
    public void onBackPressed() {
        PrivateFileUtils.setNotifyFlag(this, false);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The flag is cleared in both onBackPressed and here, covering either route the back key
        // takes.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            PrivateFileUtils.setNotifyFlag(this, false);
        }
        return super.onKeyDown(keyCode, event);
    }
}
