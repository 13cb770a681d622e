/*
 * Shows a swipeable pager of the images passed in the "list" extra, starting at the "pos" index.
 * onCreate builds one AsyncTouchImageView per item, all sharing this activity's handler. The pager
 * itself is set up by a runnable posted once the window is attached. A timer runs
 * HideControlsTimerTask every 500 ms until finish or onDestroy cancels it. Delete and recovery act
 * on the item at position through PrivateFileUtils dialogs, and finish always returns result 38.
 */
package com.g365.privatefile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.util.PrivateFileUtils;
import com.g365.privatefile.view.AsyncTouchImageView;
import com.g365.privatefile.view.MyViewPager;

import java.util.ArrayList;
import java.util.Timer;

public class ImageExplorerActivity extends MyActivity implements
	View.OnClickListener {
    ArrayList items;
    int itemCount;
    boolean barsHidden = false;
    ArrayList views;
    MyViewPager viewPager;
    /**
     * Index into items of the image shown; delete and recovery read it.
     */
    int position = 0;
    ImagePagerAdapter pagerAdapter;
    View topLayout, bottomLayout;
    TextView indexText;
    long startTime;
    private Timer timer = new Timer();

    private Handler handler = new Handler(new ImageExplorerHandlerCallback(this));

    final void finishSafely() {
	// Runs DeleteImageRunnable on the main thread through the handler, after any messages already
	// queued.
	handler.post(new DeleteImageRunnable(this));
    }

    @Override
    public void finish() {
	timer.cancel();
	setResult(38);
	super.finish();
    }

    @Override
    protected void onDestroy() {
	// Also ends the timer when the screen is destroyed without finish, as on rotation.
	timer.cancel();
	super.onDestroy();
    }

    int pendingPosition = -3;

    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new ImagePageChangeListener(this);

    @Override
    public void onAttachedToWindow() {
	super.onAttachedToWindow();
	handler.post(new SetupPagerRunnable(this));
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.iv_return:
	    finish();
	    break;
	case R.id.iv_delete:
	    ArrayList list = new ArrayList();
	    // Only the current image is passed, which matches the count of 1 in the message.
	    list.add(items.get(position));
	    PrivateFileUtils.showConfirmDialog(this, list, 
				    getString(R.string.delete_checked_pictures,
						    1), 
				    0,
					    new ImageExplorerTask(this)
				    );
	    break;
	case R.id.iv_recovery:
	    list = new ArrayList();
	    list.add(items.get(position));
	    PrivateFileUtils.showOperationDialog(
		    this, new ImageExplorerResultCallback(this),
		    -1,
		    false,
		    list, 0);

	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.pic_explorer);
	topLayout = findViewById(R.id.top_layout);
	bottomLayout = findViewById(R.id.bottom_layout);
	indexText = (TextView)findViewById(R.id.tv_index);
	findViewById(R.id.iv_return).setOnClickListener(this);
	findViewById(R.id.iv_delete).setOnClickListener(this);
	findViewById(R.id.iv_recovery).setOnClickListener(this);
	Intent intent = getIntent();
	items = intent
		.getParcelableArrayListExtra("list");
	// A "list" extra is required; items is read here without a null check.
	itemCount = items.size();
	views = new ArrayList(itemCount);
	for (int i = 0; i < itemCount; i++) {
	    AsyncTouchImageView v = new AsyncTouchImageView(this);
	    v.setHandler(handler);
	    views.add(v);
	}

	position = intent.getIntExtra("pos", 0);
	// Shown 1-based, so pos 0 with 12 items reads "1 / 12".
	indexText.setText((position + 1) + " / " + items.size() );
	pagerAdapter = new ImagePagerAdapter(this);
	viewPager = (MyViewPager) findViewById(R.id.viewer);
	viewPager
		.setOnPageChangeListener(pageChangeListener);
	startTime = System.currentTimeMillis();
	// The first run is immediate, then one every 500 ms; startTime is set just before this.
	timer.schedule(new HideControlsTimerTask(this), 0, 500);
    }
}
