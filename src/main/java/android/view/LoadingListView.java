package android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import app.ninepatch.DisplayUtil;

/**
 * Full-size white frame holding a list and a centred progress bar. showLoading and showList keep
 * exactly one of them visible.
 */
public class LoadingListView extends FrameLayout {

    private ProgressBar progressBar;
    protected ListView listView;

    public LoadingListView(Context paramContext) {
        super(paramContext);
        initViews(paramContext);
    }

    private void initViews(Context paramContext) {
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.listView = new ListView(paramContext);
        this.listView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // A transparent cache hint stops the list from painting a solid colour while it scrolls.
        this.listView.setCacheColorHint(0);
        this.listView.setDivider(new ColorDrawable(-1644826));
        this.listView.setDividerHeight(DisplayUtil.dpToPx(paramContext, 1.0F));
        this.progressBar = new ProgressBar(paramContext);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
                -2, -2);
        localLayoutParams.gravity = Gravity.CENTER;
        this.progressBar.setLayoutParams(localLayoutParams);
        addView(this.listView);
        addView(this.progressBar);
        // Starts in the list state.
        showList();
    }

    public void showLoading() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
    }

    public void showList() {
        this.progressBar.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
    }
}
