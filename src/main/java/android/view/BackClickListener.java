package android.view;

class BackClickListener implements View.OnClickListener {
    final AdWallView owner;

    BackClickListener(AdWallView paramAdWallView) {
        owner = paramAdWallView;
    }

    @Override
    public void onClick(View paramView) {
        if (owner.dismissListener != null) {
            owner.dismissListener.onClick(paramView);
        }
        owner.unregisterRefresh();
    }
}
