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

    public LoadingListView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.listView = new ListView(context);
        this.listView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A transparent cache hint stops the list from painting a solid colour while it scrolls.
        this.listView.setCacheColorHint(Color.TRANSPARENT);
        this.listView.setDivider(new ColorDrawable(-1644826));
        this.listView.setDividerHeight(DisplayUtil.dpToPx(context, 1.0F));
        this.progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;
        this.progressBar.setLayoutParams(progressParams);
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
