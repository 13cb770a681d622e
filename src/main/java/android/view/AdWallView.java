package android.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
    HashMap packageToInfo = new HashMap();
    HashMap downloadStates = new HashMap();
    HashMap adStatus;
    HashMap installStates = new HashMap();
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

    private void initViews(Context paramContext) {
        // Built from the package name, for example "com.example.app" becomes
        // "com.example.app.message". The field is static, so every new instance overwrites it.
        messageAction = (paramContext.getPackageName() + ".message");
        setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        setBackgroundColor(-1644826);
        setOrientation(1);
        // The %s placeholder receives the points value.
        pointsFormat = "当前积分:%s  下载试用免费精品应用获取积分!";
        this.packageManager = paramContext.getPackageManager();
        FrameLayout layout = new FrameLayout(paramContext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        layout.setBackgroundColor(-1);
        this.backButton = new ImageButton(paramContext);
        FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(
                DisplayUtil.dpToPx(paramContext, 38.0F), DisplayUtil.dpToPx(paramContext, 38.0F));
        localLayoutParams1.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int i = DisplayUtil.dpToPx(paramContext, 3.0F);
        int j = DisplayUtil.dpToPx(paramContext, 3.0F);
        localLayoutParams1.setMargins(i, j, i, j);
        this.backButton.setLayoutParams(localLayoutParams1);
        this.backButton.setBackgroundColor(0);
        this.backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            InputStream in = paramContext.getAssets().open("resource/return.png");
            Drawable localSpecial = Drawable.createFromStream(in, null);
            in.close();
            this.backButton.setImageDrawable(localSpecial);
        } catch (IOException localIOException1) {
            localIOException1.printStackTrace();
        }
        layout.addView(this.backButton);
        this.backButton.setOnClickListener(new BackClickListener(this));
        TextView localTextView = new TextView(paramContext);
        FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(
                -2, -2);
        localLayoutParams2.gravity = Gravity.CENTER;
        localTextView.setLayoutParams(localLayoutParams2);
        localTextView.setGravity(Gravity.CENTER);
        localTextView.setText("应用推荐");
        localTextView.setTextColor(-11711155);
        localTextView.setTextSize(18.0F);
        layout.addView(localTextView);
        try {
            Drawable normal = NinePatchUtils.loadDrawable(paramContext, "resource/remove_ad.9.png");
            Drawable pressed = new ColorDrawable(-2500135);
            removeAdButton = new PressableButton(paramContext, normal, pressed);
            FrameLayout.LayoutParams localLayoutParams3 = new FrameLayout.LayoutParams(
                    DisplayUtil.dpToPx(paramContext, 48.0F),
                    DisplayUtil.dpToPx(paramContext, 26.0F));
            localLayoutParams3.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            localLayoutParams3.setMargins(0, 0,
                    DisplayUtil.dpToPx(paramContext, 18.0F), 0);
            removeAdButton.setLayoutParams(localLayoutParams3);
            removeAdButton.setTextColor(-11711155);
            removeAdButton.setTextSize(14.0F);
            removeAdButton.setText("去广告");
            layout.addView(removeAdButton);
            removeAdButton
                    .setOnClickListener(new RemoveAdClickListener(this));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(
                -1, -2);
        localLayoutParams4.topMargin = DisplayUtil.dpToPx(paramContext, 1.0F);
        this.tabStrip = new CheckButtonGroup(paramContext);
        this.tabStrip.setLayoutParams(localLayoutParams4);
        this.tabStrip.setOrientation(0);
        this.tabStrip.setCheckListener(this);
        this.pointsText = new TextView(paramContext);
        LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(
                -1, -2);
        localLayoutParams5.topMargin = DisplayUtil.dpToPx(paramContext, 1.0F);
        this.pointsText.setLayoutParams(localLayoutParams5);
        try {
            Drawable localSpecial2 = NinePatchUtils.loadDrawable(
                    paramContext, "resource/backplane2.9.png");
            this.pointsText.setBackgroundDrawable(localSpecial2);
        } catch (Exception localException2) {
            localException2.printStackTrace();
        }
        this.pointsText.setGravity(Gravity.CENTER_VERTICAL);
        this.pointsText.setSingleLine(true);
        this.pointsText.setTextColor(-6710887);
        this.pointsText.setTextSize(14.0F);
        int k = DisplayUtil.dpToPx(paramContext, 18.0F);
        int m = DisplayUtil.dpToPx(paramContext, 8.0F);
        this.pointsText.setPadding(k, m, k, m);
        this.pager = new ViewPager(paramContext);
        try {
            this.pager.setOffscreenPageLimit(1);
        } catch (Exception localException3) {
        }
        LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(
                -1, -1);
        localLayoutParams6.topMargin = DisplayUtil.dpToPx(paramContext, 0.8F);
        this.pager.setLayoutParams(localLayoutParams6);
        this.pager.setOnPageChangeListener(this);
        addView(layout);
        addView(this.tabStrip);
        addView(this.pointsText);
        addView(this.pager);
        // Posted, so the states and tabs load after the constructor has returned instead of inside
        // it.
        post(new TabLoadRunnable(this));
        this.pointsText.setText(String.format(this.pointsFormat, new Object[]{
                Integer.valueOf(58)}));
        // Also sets the remove-ad button's enabled state from the login status.
        updatePoints(android.content.a_2.getPoints(paramContext));
        this.refreshReceiver = new DownloadReceiver(this);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("jobernowl_ACTION_REFRESH_ADWALL");
        localIntentFilter.addAction("jobernowl_ACTION_REFRESH_POINTS");
        localIntentFilter.addAction(messageAction);
        // Registered on the context passed in. Unless unregisterRefresh() is called (the back
        // button does this), the receiver stays registered after the view is gone.
        paramContext.registerReceiver(this.refreshReceiver, localIntentFilter);
    }

    /**
     * Exceptions are swallowed, so calling this twice or after a failed registration has no
     * effect.
     */
    public void unregisterRefresh() {
        try {
            getContext().unregisterReceiver(this.refreshReceiver);
        } catch (Exception localException) {
        }
    }

    @Override
    public void onPageSelected(int paramInt) {
        CheckButton localCheckButton = (CheckButton) this.tabViews
                .get(Integer.valueOf(paramInt));
        if (localCheckButton != null) {
            this.suppressPageChange = true;
            localCheckButton.setChecked(true);
        }
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    /**
     * Does nothing unless the "pref_key_downloadservice" preference names a service class in this
     * package. The bundle goes under the "data" extra.
     */
    public void startDownloadService(Bundle paramBundle) {
        Context localContext = getContext();
        String str = android.content.a_2.prefs(localContext).getString(
                "pref_key_downloadservice", null);
        if (str != null) {
            Intent localIntent = new Intent();
            localIntent.setClassName(localContext.getPackageName(), str);
            localIntent.putExtra("data", paramBundle);
            localContext.startService(localIntent);
        }
    }

    public void setOnDismissListener(View.OnClickListener paramOnClickListener) {
        this.dismissListener = paramOnClickListener;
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
            // Width -2 with weight 1.0 lets the tabs share the strip's spare width evenly.
            LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(-2, tabHeight, 1.0F);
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
    public void onPageScrollStateChanged(int paramInt) {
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
        this.pointsText.setText(String.format(this.pointsFormat, new Object[]{Integer.valueOf(points)}));

    }
}
