package android.view;

import android.content.Context;

class RemoveAdClickListener implements View.OnClickListener {
    final AdWallView owner;

    RemoveAdClickListener(AdWallView paramAdWallView) {
        owner = paramAdWallView;
    }

    @Override
    public void onClick(View paramView) {
        Context localContext = owner.getContext();
        android.content.a_2.openRemoveAdPage(localContext, false, null);
        owner.removeAdButton.setEnabled(false);
    }
}
