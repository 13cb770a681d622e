/*
 * Settings screen that links to password reset (LoginActivity in reset mode), security-question
 * setup or change, feedback, about and an update check. Two checkboxes toggle the user_join
 * preference and device-admin activation. onActivityResult handles request 88, where 58 is passed
 * up and closes the screen and 68 relabels the question entry, and request 888, which resyncs the
 * admin checkbox after the system's add-admin screen.
 */
package com.g365.privatefile;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.service.MyAdminReceiver;
import com.g365.privatefile.service.UpdateCheckTask;
import com.g365.privatefile.util.PrivateFileUtils;

public class SettingActivity extends MyActivity implements OnClickListener, OnCheckedChangeListener {
    private TextView securityQuestionView;
    /**
     * Decides whether the question entry opens change mode or setup mode.
     */
    private boolean hasSecurityQuestion = false;
    CheckBox adminCheckBox;
    DevicePolicyManager devicePolicy;
    ComponentName adminComponent;
    /**
     * false means the next admin-checkbox change is programmatic and must be ignored; the listener
     * swallows that change and sets the flag back to true.
     */
    boolean ignoreCheckChange = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting);
        findViewById(R.id.return_pre).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
        findViewById(R.id.opinion_call_back).setOnClickListener(this);
        findViewById(R.id.reset_password).setOnClickListener(this);
        findViewById(R.id.add_security_question).setOnClickListener(this);
        findViewById(R.id.check_update).setOnClickListener(this);
        findViewById(R.id.click_layout).setOnClickListener(this);
        adminComponent = new ComponentName(this, MyAdminReceiver.class);
        devicePolicy = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        securityQuestionView = (TextView) findViewById(R.id.tv_security_question);
        String question = PrivateFileUtils.getSecurityQuestion();
        if (question != null && question.length() > 0) {
            securityQuestionView.setText(R.string.change_security_question);
            hasSecurityQuestion = true;
        }
        CheckBox checkBox = (CheckBox) findViewById(R.id.cbo_join);
        checkBox.setOnCheckedChangeListener(this);
        // The listener is attached before setChecked, so restoring the state writes back the value
        // just read.
        checkBox.setChecked(getSharedPreferences("user_join", 0).getInt("user_join", 1) == 1);
        adminCheckBox = (CheckBox) findViewById(R.id.cbo_setting_su);
        // The admin box is set before its listener is attached, so this initial state triggers
        // nothing.
        adminCheckBox.setChecked(devicePolicy.isAdminActive(adminComponent));
        ignoreCheckChange = true;
        adminCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // A tap on click_layout behaves the same as the back button.
        case R.id.click_layout:
            findViewById(R.id.return_pre).performClick();
            break;
        case R.id.return_pre:
            finish();
            break;
        case R.id.reset_password:
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("reset_password", true);
            // Request 88 returns 58 when LoginActivity accepts the current password in reset mode.
            startActivityForResult(intent, 88);
            break;
        case R.id.add_security_question:
            if (hasSecurityQuestion) {
                intent = new Intent(this, SetSecurityQuestionActivity.class);
                intent.putExtra("change_question", true);
                startActivity(intent);
            } else {
                // Only setup mode is started for a result, because only a new question needs the
                // label refreshed.
                startActivityForResult(new Intent(this, SetSecurityQuestionActivity.class), 88);
            }
            break;
        case R.id.opinion_call_back:
            startActivity(new Intent(this, OpinionActivity.class));
            break;
        case R.id.about:
            startActivity(new Intent(this, AboutActivity.class));
            break;
        case R.id.check_update:
            new UpdateCheckTask(this, true, true).execute();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int value;
        switch (buttonView.getId()) {
        case R.id.cbo_join:
            value = isChecked ? 1 : 0;
            getSharedPreferences("user_join", 0).edit().putInt("user_join", value).commit();
            break;
        case R.id.cbo_setting_su:
            if(!ignoreCheckChange){
                ignoreCheckChange = true;
                break;
            }
            // Unchecking removes admin immediately and schedules SyncAdminCheckboxTask after 500
            // ms; checking opens the system request instead.
            if(!adminCheckBox.isChecked()) {
                devicePolicy.removeActiveAdmin(adminComponent);
                adminCheckBox.postDelayed(new SyncAdminCheckboxTask(this), 500L);
            } else {
                finishSafely();
            }
            break;
        }
    }

    private void finishSafely() {
        // Starts the system add-device-admin screen for adminComponent under request 888; it does
        // not finish this activity.
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
        startActivityForResult(intent, 888);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 88) {
            // LoginActivity has already started its setup screen, so this screen passes 58 up and
            // closes.
            if (resultCode == 58) {
                setResult(58);
                finish();
            } else if (resultCode == 68) {
                if (PrivateFileUtils.getSecurityQuestion() != null) {
                    securityQuestionView.setText(R.string.change_security_question);
                    hasSecurityQuestion = true;
                }
            }
        } else if(requestCode == 888) {
            // Clearing the flag first makes the listener swallow the change that setChecked may
            // fire; the flag is then restored whether or not that happened.
            ignoreCheckChange = false;
            adminCheckBox.setChecked(devicePolicy.isAdminActive(adminComponent));
            ignoreCheckChange = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
