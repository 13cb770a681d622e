/*
 * Select-all listener for the add-media grid that copies the checkbox state into every item's
 * selected flag and then posts a redraw on the activity handler.
 */
package com.g365.privatefile;

import android.widget.CompoundButton;

import com.g365.privatefile.model.FileItem;

class SelectAllMediaListener implements CompoundButton.OnCheckedChangeListener {
  SelectAllMediaListener(AddMediaActivity activity) {
    this.activity = activity;
  }

  final AddMediaActivity activity;

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // hasUncheckedItem is a one-shot guard: an uncheck while it is set keeps every selection, and
    // the flag is cleared in both branches.
    if (!this.activity.hasUncheckedItem || isChecked) {
      this.activity.hasUncheckedItem = false;
    } else {
      this.activity.hasUncheckedItem = false;
      return;
    }

    for (int i = 0; i < this.activity.items.size(); i++) {
      ((FileItem) this.activity.items.get(i)).selected = isChecked;
    }

    this.activity.handler.post(new SelectAllNotifyRunnable(this));
  }
}
