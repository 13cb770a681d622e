package android.view;

class ac implements View.OnClickListener {
    final aa owner;

    ac(aa paramAdWallView) {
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
