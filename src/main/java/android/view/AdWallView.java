package android.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adwall.sdk.core.model.AdItem;
import app.ninepatch.DisplayUtil;
import app.ninepatch.NinePatchUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ad wall screen: header, tab strip, points line and pager. It registers a broadcast receiver
 * while being built, and that receiver has to be released through unregisterRefresh().
 */
public class AdWallView extends LinearLayout implements ViewPager.OnPageChangeListener, GroupCheckListener {

    private ViewPager pager;
    private TextView pointsText;
    private String pointsFormat;
    private CheckButtonGroup tabStrip;
    PackageManager packageManager;
    View.OnClickListener itemClickListener;
    View.OnClickListener dismissListener;

    private DownloadReceiver refreshReceiver;
    ArrayList appItems;
    HashMap pagePositions = new HashMap();
    HashMap pageViews = new HashMap();
    HashMap adStatus;
    HashMap activeDownloads = new HashMap();
    PressableButton removeAdButton;
    private ImageButton backButton;
    private HashMap tabViews;
    private boolean suppressPageChange = false;
    boolean showPoints;
    public static String messageAction;

    /**
     * The remove-ad button stays visible only when withRemoveAd is true and the user is logged in.
     * withPoints controls whether the points line is shown.
     */
    public AdWallView(Context context, boolean withRemoveAd, boolean withPoints) {
        super(context);
        tabViews = new HashMap();
        adStatus = new HashMap();
        itemClickListener = new OfferActionListener(this);
        initViews(context);
        // The button is missing when its asset failed to load.
        if (removeAdButton != null && (!withRemoveAd || !android.content.a_2.isLoggedIn(context))) {
            removeAdButton.setVisibility(View.GONE);
        }
        showPoints = withPoints;
        if (!withPoints) {
            pointsText.setVisibility(View.GONE);
        }
    }

    private void initViews(Context context) {
        // Built from the package name, for example "com.example.app" becomes
        // "com.example.app.message". The field is static, so every new instance overwrites it.
        messageAction = (context.getPackageName() + ".message");
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(-1644826);
        setOrientation(VERTICAL);
        // The %s placeholder receives the points value.
        pointsFormat = "当前积分:%s  下载试用免费精品应用获取积分!";
        this.packageManager = context.getPackageManager();
        FrameLayout header = new FrameLayout(context);
        header.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.setBackgroundColor(Color.WHITE);
        this.backButton = new ImageButton(context);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(
                DisplayUtil.dpToPx(context, 38.0F), DisplayUtil.dpToPx(context, 38.0F));
        backParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int backMargin = DisplayUtil.dpToPx(context, 3.0F);
        backParams.setMargins(backMargin, backMargin, backMargin, backMargin);
        this.backButton.setLayoutParams(backParams);
        this.backButton.setBackgroundColor(Color.TRANSPARENT);
        this.backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            InputStream in = context.getAssets().open("resource/return.png");
            Drawable icon = Drawable.createFromStream(in, null);
            in.close();
            this.backButton.setImageDrawable(icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        header.addView(this.backButton);
        this.backButton.setOnClickListener(new BackClickListener(this));
        TextView titleText = new TextView(context);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        titleText.setLayoutParams(titleParams);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("应用推荐");
        titleText.setTextColor(-11711155);
        titleText.setTextSize(18.0F);
        header.addView(titleText);
        try {
            Drawable normal = NinePatchUtils.loadDrawable(context, "resource/remove_ad.9.png");
            Drawable pressed = new ColorDrawable(-2500135);
            removeAdButton = new PressableButton(context, normal, pressed);
            FrameLayout.LayoutParams removeAdParams = new FrameLayout.LayoutParams(
                    DisplayUtil.dpToPx(context, 48.0F),
                    DisplayUtil.dpToPx(context, 26.0F));
            removeAdParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            removeAdParams.setMargins(0, 0,
                    DisplayUtil.dpToPx(context, 18.0F), 0);
            removeAdButton.setLayoutParams(removeAdParams);
            removeAdButton.setTextColor(-11711155);
            removeAdButton.setTextSize(14.0F);
            removeAdButton.setText("去广告");
            header.addView(removeAdButton);
            removeAdButton
                    .setOnClickListener(new RemoveAdClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams tabStripParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabStripParams.topMargin = DisplayUtil.dpToPx(context, 1.0F);
        this.tabStrip = new CheckButtonGroup(context);
        this.tabStrip.setLayoutParams(tabStripParams);
        this.tabStrip.setOrientation(HORIZONTAL);
        this.tabStrip.setCheckListener(this);
        this.pointsText = new TextView(context);
        LinearLayout.LayoutParams pointsParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pointsParams.topMargin = DisplayUtil.dpToPx(context, 1.0F);
        this.pointsText.setLayoutParams(pointsParams);
        try {
            Drawable background = NinePatchUtils.loadDrawable(
                    context, "resource/backplane2.9.png");
            this.pointsText.setBackgroundDrawable(background);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.pointsText.setGravity(Gravity.CENTER_VERTICAL);
        this.pointsText.setSingleLine(true);
        this.pointsText.setTextColor(-6710887);
        this.pointsText.setTextSize(14.0F);
        int paddingX = DisplayUtil.dpToPx(context, 18.0F);
        int paddingY = DisplayUtil.dpToPx(context, 8.0F);
        this.pointsText.setPadding(paddingX, paddingY, paddingX, paddingY);
        this.pager = new ViewPager(context);
        try {
            this.pager.setOffscreenPageLimit(1);
        } catch (Exception e) {
        }
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pagerParams.topMargin = DisplayUtil.dpToPx(context, 0.8F);
        this.pager.setLayoutParams(pagerParams);
        this.pager.setOnPageChangeListener(this);
        addView(header);
        addView(this.tabStrip);
        addView(this.pointsText);
        addView(this.pager);
        // Posted, so the states and tabs load after the constructor has returned instead of inside
        // it.
        post(new TabLoadRunnable(this));
        this.pointsText.setText(String.format(this.pointsFormat, 58));
        // Also sets the remove-ad button's enabled state from the login status.
        updatePoints(android.content.a_2.getPoints(context));
        this.refreshReceiver = new DownloadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("jobernowl_ACTION_REFRESH_ADWALL");
        filter.addAction("jobernowl_ACTION_REFRESH_POINTS");
        filter.addAction(messageAction);
        // Registered on the context passed in. Unless unregisterRefresh() is called (the back
        // button does this), the receiver stays registered after the view is gone.
        context.registerReceiver(this.refreshReceiver, filter);
    }

    /**
     * Exceptions are swallowed, so calling this twice or after a failed registration has no
     * effect.
     */
    public void unregisterRefresh() {
        try {
            getContext().unregisterReceiver(this.refreshReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageSelected(int position) {
        CheckButton tab = (CheckButton) this.tabViews.get(position);
        if (tab != null) {
            this.suppressPageChange = true;
            tab.setChecked(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Does nothing unless the "pref_key_downloadservice" preference names a service class in this
     * package. The bundle goes under the "data" extra.
     */
    public void startDownloadService(Bundle data) {
        Context context = getContext();
        String service = android.content.a_2.prefs(context).getString(
                "pref_key_downloadservice", null);
        if (service != null) {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), service);
            intent.putExtra("data", data);
            context.startService(intent);
        }
    }

    public void setOnDismissListener(View.OnClickListener listener) {
        this.dismissListener = listener;
    }

    /**
     * One tab per item, each with equal weight and a 1dp gap before every tab except the first.
     * tabViews is cleared and rebuilt with keys 0 to size-1.
     */
    protected void populateTabs(ArrayList arrayList) {
        this.appItems = arrayList;
        int size = this.appItems.size();
        Context context = getContext();
        int dividerSpace = DisplayUtil.dpToPx(context, 1.0F);
        int tabHeight = DisplayUtil.dpToPx(context, 41.0F);
        this.tabViews.clear();
        for (int i = 0; i < size; i++) {
            AdItem item = (AdItem) this.appItems.get(i);
            CheckButton button = new CheckButton(context, false);
            button.position = i;
            // Wrapped width with weight 1.0 lets the tabs share the strip's spare width evenly.
            LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, tabHeight, 1.0F);
            if (i > 0) {
                tabLP.leftMargin = dividerSpace;
            }
            button.setLayoutParams(tabLP);
            button.setText(item.title);
            button.setTextSize(18.0F);
            button.setTextColor(-11711155);
            tabStrip.addView(button);
            tabViews.put(i, button);
        }
        this.tabStrip.scheduleInit();
        this.pager.setAdapter(new AdPagerAdapter(this));
        // With an empty list, no tab is checked.
        if (this.tabViews.size() > 0) {
            CheckButton button = (CheckButton) this.tabViews.get(0);
            button.setChecked(true);
        }
    }

    @Override
    public void onCheckChanged(boolean checked, CheckButton button) {
        if (checked && !suppressPageChange) {
            pager.setCurrentItem(button.position);
        }
        suppressPageChange = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The remove-ad button is enabled only while logged in, whatever the points value.
     */
    public void updatePoints(int points) {
        if (this.removeAdButton != null) {
            if (android.content.a_2.isLoggedIn(this.getContext())) {
                this.removeAdButton.setEnabled(true);
            } else {
                this.removeAdButton.setEnabled(false);
            }
        }
        this.pointsText.setText(String.format(this.pointsFormat, points));
    }
}
