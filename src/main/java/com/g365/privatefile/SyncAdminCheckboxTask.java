/*
 * Sets the admin checkbox to whether the device-admin component is active, with ignoreCheckChange
 * false only while setChecked runs and true after it.
 */
package com.g365.privatefile;

class SyncAdminCheckboxTask implements Runnable {
  SyncAdminCheckboxTask(SettingActivity activity) {
    this.activity = activity;
  }

  final SettingActivity activity;

  @Override
  public void run() {
    this.activity.ignoreCheckChange = false;
    this.activity.adminCheckBox.setChecked(this.activity.devicePolicy
        .isAdminActive(this.activity.adminComponent));
    this.activity.ignoreCheckChange = true;
  }
}
