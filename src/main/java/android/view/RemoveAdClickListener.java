/*
 * Opens the remove-ad page, then disables the wall's button; updatePoints enables it again only
 * while logged in.
 */
package android.view;

class RemoveAdClickListener implements View.OnClickListener {
    final AdWallView owner;

    RemoveAdClickListener(AdWallView wall) {
        owner = wall;
    }

    @Override
    public void onClick(View v) {
        android.content.a_2.openRemoveAdPage(owner.getContext(), false, null);
        owner.removeAdButton.setEnabled(false);
    }
}
