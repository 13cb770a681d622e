/*
 * Back button handler: runs the dismiss listener if one is set, then unregisters the wall's
 * refresh receiver.
 */
package android.view;

class BackClickListener implements View.OnClickListener {
    final AdWallView owner;

    BackClickListener(AdWallView wall) {
        owner = wall;
    }

    @Override
    public void onClick(View v) {
        if (owner.dismissListener != null) {
            owner.dismissListener.onClick(v);
        }
        owner.unregisterRefresh();
    }
}
