/*
 * Switch listener on the security-question dialog that stores the opposite of the switch state
 * through PrivateFileUtils.setShowSecuritySetting.
 */
package com.g365.privatefile;

import android.widget.CompoundButton;

import com.g365.privatefile.util.PrivateFileUtils;


class AdminSwitchListener implements CompoundButton.OnCheckedChangeListener {
  AdminSwitchListener(AskForSetSecurityQuestionDialog dialog) {
    this.dialog = dialog;
  }

  final AskForSetSecurityQuestionDialog dialog;

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Checked stores false; unchecked stores true.
    PrivateFileUtils.setShowSecuritySetting(this.dialog, !isChecked);
  }
}
