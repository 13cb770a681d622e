/*
 * Shows the about screen and wires its return and click-layout controls to their listeners. It
 * fills the version label with this package's versionName, formatted through the version_name
 * string. If the package lookup throws NameNotFoundException, the error is only logged and the
 * label keeps its layout text.
 */
package com.g365.privatefile;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.g365.privatefile.model.MyActivity;

public class AboutActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);

        findViewById(R.id.return_pre).setOnClickListener(new AboutFinishClickListener(this));
        findViewById(R.id.click_layout).setOnClickListener(new AboutBackClickListener(this));

        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            TextView tv = (TextView) findViewById(R.id.tv_version);
            tv.setText(getString(R.string.version_name, packInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


}
