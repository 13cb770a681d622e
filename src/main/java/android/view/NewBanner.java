package android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adwall.sdk.core.data.AdDataLoader;
import com.adwall.sdk.core.model.AdInfo;
import app.ninepatch.AnimationUtil;
import app.ninepatch.DisplayUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

//这是新的banner

public class NewBanner extends LinearLayout {

    /**
     * Banner text and ad model; the code shown never reads or writes either.
     */
    String text;
    AdInfo adInfo;

    FrameLayout textBanner;
    TextView textView;
    private ImageButton textCloseButton;

    // 小图标广告栏
    FrameLayout iconBanner;
    ImageView iconImage;
    private ImageButton iconCloseButton;
    /**
     * Kept so close() can recycle it when the icon banner is dismissed.
     */
    Bitmap bitmap;

    WindowManager.LayoutParams windowParams;
    boolean shown;

    View bannerLayout;
    public ImageView iconView;
    public TextView titleText;
    public TextView subtitleText;
    public View closeButton;
    ArrayList entries;
    WindowManager windowManager;

    //适配屏幕；
    private int minScreenSize;

    // 1 为图标广告，2 为文字广告
    private int displayMode;

    /**Message integer values of different kind**/
    private final int showWhat = 568;
    private final int clickWhat = 598;
    /**
     * 8000 ms, that is 8 seconds.
     */
    private final int intervalMillis = 8000;
    /**
     * Converted to pixels in buildMainBanner and used for both the width and the height of the
     * icon.
     */
    private final int iconSizeDp = 48;

    /**
     * Set by close(); nothing shown ever resets it to false.
     */
    private boolean closed = false;
    /**
     * When false, animateIn() does nothing.
     */
    private boolean animationEnabled = true;

    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so this view must be built
     * on a thread that has one, normally the main thread.
     */
    Handler handler = new Handler(new BannerMessageCallback(this));
    Runnable task = new BannerRotationTask(this);
    boolean running = false;
    boolean loaded = false;

    /**
     * Constructor used when the view is inflated from XML.
     */
    public NewBanner(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initViews(paramContext);
    }

    public NewBanner(Context paramContext, AttributeSet paramAttributeSet,
                     int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initViews(paramContext);
    }

    /**
     * minScreenSize must be computed first, because all three builders size their banners with it.
     * The banners are added in the order main, icon, text, and all start GONE.
     */
    private void initViews(Context paramContext) {
        DisplayMetrics localDisplayMetrics = getResources()
                .getDisplayMetrics();
        // Example: a 1080x1920 screen gives 1080, so each banner has the same width in portrait
        // and landscape.
        this.minScreenSize = Math.min(localDisplayMetrics.widthPixels,
                localDisplayMetrics.heightPixels);
        // The whole container stays hidden until something makes it visible.
        setVisibility(View.GONE);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // 1 is VERTICAL, so the three banners stack on top of each other.
        setOrientation(1);
        setGravity(Gravity.CENTER_VERTICAL);
        buildMainBanner(paramContext);
        buildIconBanner(paramContext);
        buildTextBanner(paramContext);
    }

    /**
     * Plays one of four animations, picked at random, and only when animationEnabled is true.
     */
    final void animateIn() {
        if (this.animationEnabled) {
            // 4.0 * random() lies in [0, 4), and the cast truncates it to 0, 1, 2 or 3.
            startAnimation(AnimationUtil.createAnimation(this,
                    (int) (4.0 * Math.random())));
            // windowParams can be null, for example when the view is not shown through a window;
            // then only the view animation runs.
            if (this.windowParams != null) {
                this.windowParams.windowAnimations = android.R.style.Animation_Translucent;
            }
        }
    }

    private int counter = 0;
    /**
     * Builds a horizontal row of icon, two-line text column and close button, with its background
     * taken from an asset.
     */
    private void buildMainBanner(Context paramContext) {
        this.bannerLayout = new LinearLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
                this.minScreenSize, -2);
        localLayoutParams1.gravity = Gravity.CENTER;
        this.bannerLayout.setLayoutParams(localLayoutParams1);
        ((LinearLayout) this.bannerLayout).setOrientation(0);
        ((LinearLayout) this.bannerLayout).setGravity(Gravity.CENTER_VERTICAL);
        this.bannerLayout.setOnClickListener(new BannerActionListener(this));
        // A missing or unreadable asset is only logged, and the row is left with no background.
        try {
            InputStream in = paramContext.getAssets().open("resource/backplane3.png");
            Drawable localSpecial = Drawable.createFromStream(in, null);
            in.close();
            this.bannerLayout.setBackgroundDrawable(localSpecial);
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }

        //这是图标；
        this.iconView = new ImageView(paramContext);
        int iconSize1 = DisplayUtil.dpToPx(paramContext, this.iconSizeDp);
        // Square icon, with width and height from the same value.
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(
                iconSize1, iconSize1);
        int iconMargin = DisplayUtil.dpToPx(paramContext, 6.0F);
        localLayoutParams2.setMargins(iconMargin, iconMargin, iconMargin,
                iconMargin);
        this.iconView.setLayoutParams(localLayoutParams2);
        this.iconView.setAdjustViewBounds(true);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ((LinearLayout) this.bannerLayout).addView(this.iconView);

        //这是文字；
        LinearLayout layout = new LinearLayout(paramContext);
        // Width 0 with weight 1 makes the text column fill all the space between the icon and the
        // close button.
        LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(
                0, -2);
        localLayoutParams3.weight = 1.0F;
        int textMargin = DisplayUtil.dpToPx(paramContext, 3.0F);
        localLayoutParams3.bottomMargin = textMargin;
        localLayoutParams3.topMargin = textMargin;
        layout.setLayoutParams(localLayoutParams3);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setOrientation(LinearLayout.VERTICAL);

        //这是主文；
        this.titleText = new TextView(paramContext);
        this.titleText.setLayoutParams(new LinearLayout.LayoutParams(
                -1, -2));
        // Single line keeps the row height steady for long titles.
        this.titleText.setSingleLine(true);
        this.titleText.setTextAppearance(paramContext,
                android.R.style.TextAppearance_Medium);
        this.titleText.setTextColor(-13421773);
        layout.addView(this.titleText);


        //副文；
        this.subtitleText = new TextView(paramContext);
        LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(
                -1, -2);
        localLayoutParams5.topMargin = DisplayUtil.dpToPx(paramContext, 6.0F);
        this.subtitleText.setLayoutParams(localLayoutParams5);
        this.subtitleText.setSingleLine(true);
        this.subtitleText.setTextAppearance(paramContext,
                android.R.style.TextAppearance_Small);
        this.subtitleText.setTextColor(-11711155);
        layout.addView(this.subtitleText);
        ((LinearLayout) this.bannerLayout).addView(layout);

        //这是去广告按钮；
        this.closeButton = new ImageButton(paramContext);
        LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(
                DisplayUtil.dpToPx(paramContext, 33.0F), -1);
        int closeMargin = DisplayUtil.dpToPx(paramContext, 6.0F);
        localLayoutParams6.setMargins(closeMargin, closeMargin, closeMargin,
                closeMargin);
        this.closeButton.setLayoutParams(localLayoutParams6);
        ((ImageButton) this.closeButton)
                .setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Transparent background, so only the bitmap is visible.
        this.closeButton.setBackgroundColor(0);
        this.closeButton.setPadding(0, 0, 0, 0);
        try {
            InputStream in = paramContext.getAssets().open("resource/remove_ad8.png");
            Bitmap localBitmap = BitmapFactory.decodeStream(in);
            in.close();
            new BitmapDrawable(getResources(), localBitmap).setBounds(0, 0,
                    localBitmap.getWidth(), localBitmap.getHeight());
            ((ImageButton) this.closeButton).setImageBitmap(localBitmap);
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        this.closeButton.setOnClickListener(new BannerRemoveAdListener(
                this));
        ((LinearLayout) this.bannerLayout).addView(this.closeButton);
        addView(this.bannerLayout);

        // Hidden at build time like the other two banners.
        this.bannerLayout.setVisibility(View.GONE);
        // The preference defaults to true, so the button is shown unless the preference is
        // explicitly false.
        boolean bool = android.content.a_2.prefs(paramContext).getBoolean(
                "pref_key_showremovead", true);
        // 0 is VISIBLE and 8 is GONE.
        int i = bool ? 0 : 8;
        this.closeButton.setVisibility(i);
    }

    /**
     * Builds a full-width image with an 18dp close button laid over its right edge.
     */
    private void buildIconBanner(Context paramContext) {
        this.iconBanner = new FrameLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
                this.minScreenSize, -2);
        localLayoutParams1.gravity = Gravity.CENTER;
        this.iconBanner.setLayoutParams(localLayoutParams1);
        this.iconImage = new ImageView(paramContext);
        this.iconImage.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        this.iconBanner.addView(this.iconImage);
        this.iconCloseButton = new ImageButton(paramContext);
        FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(
                DisplayUtil.dpToPx(paramContext, 18.0F), -1);
        localLayoutParams2.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        int i = DisplayUtil.dpToPx(paramContext, 6.0F);
        localLayoutParams2.setMargins(i, 0, i, 0);
        this.iconCloseButton.setLayoutParams(localLayoutParams2);
        this.iconCloseButton.setBackgroundColor(0);
        this.iconCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.iconCloseButton.setPadding(0, 0, 0, 0);
        // Catching Exception covers both a missing asset and a failed decode: a null bitmap throws
        // at getWidth(). Either way the button is left without an image.
        try {
            InputStream in = paramContext.getAssets().open("resource/close.png");
            Bitmap localBitmap = BitmapFactory.decodeStream(in);
            in.close();
            BitmapDrawable localBitmapDrawable = new BitmapDrawable(
                    getResources(), localBitmap);
            localBitmapDrawable.setBounds(0, 0, localBitmap.getWidth(),
                    localBitmap.getHeight());
            this.iconCloseButton.setImageDrawable(localBitmapDrawable);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        // Added after the image, so the FrameLayout draws the button on top of it.
        this.iconBanner.addView(this.iconCloseButton);
        addView(this.iconBanner);
        this.iconBanner.setVisibility(View.GONE);
        this.iconCloseButton
                .setOnClickListener(new BannerHideListener(this));
        this.iconBanner
                .setOnClickListener(new BannerActionListener(this));
    }

    /**
     * Same layout as the icon banner, but with a TextView in place of the image.
     */
    private void buildTextBanner(Context paramContext) {
        this.textBanner = new FrameLayout(paramContext);
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
                this.minScreenSize, -2);
        localLayoutParams1.gravity = Gravity.CENTER;
        this.textBanner.setLayoutParams(localLayoutParams1);
        this.textView = new TextView(paramContext);
        this.textView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2,
                Gravity.CENTER_VERTICAL));
        this.textView.setTextAppearance(paramContext,
                android.R.style.TextAppearance_Medium);
        this.textView.setTextColor(-13421773);
        this.textView.setGravity(Gravity.CENTER_VERTICAL);
        // 3dp of horizontal padding and 1.5dp of vertical padding.
        int i = DisplayUtil.dpToPx(paramContext, 3.0F);
        int j = DisplayUtil.dpToPx(paramContext, 1.5F);
        this.textView.setPadding(i, j, i, j);
        this.textBanner.addView(this.textView);
        this.textCloseButton = new ImageButton(paramContext);
        FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(
                DisplayUtil.dpToPx(paramContext, 18.0F), -1);
        localLayoutParams2.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        int k = DisplayUtil.dpToPx(paramContext, 6.0F);
        localLayoutParams2.setMargins(k, 0, k, 0);
        this.textCloseButton.setLayoutParams(localLayoutParams2);
        this.textCloseButton.setBackgroundColor(0);
        this.textCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.textCloseButton.setPadding(0, 0, 0, 0);
        try {
            InputStream in = paramContext.getAssets().open("resource/close.png");
            Bitmap localBitmap = BitmapFactory.decodeStream(in);
            in.close();
            BitmapDrawable localBitmapDrawable = new BitmapDrawable(
                    getResources(), localBitmap);
            localBitmapDrawable.setBounds(0, 0, localBitmap.getWidth(),
                    localBitmap.getHeight());
            this.textCloseButton.setImageDrawable(localBitmapDrawable);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        this.textBanner.addView(this.textCloseButton);
        addView(this.textBanner);
        this.textBanner.setVisibility(View.GONE);
        this.textCloseButton.setOnClickListener(new BannerHideListener(this));
        this.textBanner.setOnClickListener(new BannerActionListener(this));
    }

    /**
     * Takes the ad service's entries once and shows them in turn while the banner is in a window;
     * without entries it stays hidden.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.loaded) {
            this.entries = AdDataLoader.loadBanners(getContext());
            this.loaded = true;
        }
        if (!this.entries.isEmpty()) {
            this.running = true;
            this.handler.post(this.task);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.running = false;
        this.handler.removeCallbacks(this.task);
    }

    /**
     * Sets closed, stops the rotation and hides the banner for the current displayMode (1 icon,
     * 2 text, else the main banner).
     */
    public void close() {
        this.closed = true;
        this.running = false;
        this.handler.removeCallbacks(this.task);
        if (this.displayMode == 1) {
            this.iconBanner.setVisibility(View.GONE);
            // The bitmap is detached from the ImageView before it is recycled, so the view never
            // draws a recycled bitmap.
            this.iconImage.setImageBitmap(null);
            if (this.bitmap != null) {
                this.bitmap.recycle();
                // Cleared so a second close() does not recycle the bitmap again.
                this.bitmap = null;
            }
        } else if (this.displayMode == 2) {
            this.textBanner.setVisibility(View.GONE);
        } else {
            this.bannerLayout.setVisibility(View.GONE);
        }
    }
}
