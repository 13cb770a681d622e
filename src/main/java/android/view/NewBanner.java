package android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
     * Banner text, which nothing reads or writes, and the ad shown in the main banner.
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
    final int showWhat = 568;
    final int clickWhat = 598;
    /**
     * 8000 ms, that is 8 seconds.
     */
    final int intervalMillis = 8000;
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
    public NewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NewBanner(Context context, AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * minScreenSize must be computed first, because all three builders size their banners with it.
     * The banners are added in the order main, icon, text, and all start GONE.
     */
    private void initViews(Context context) {
        DisplayMetrics metrics = getResources()
                .getDisplayMetrics();
        // Example: a 1080x1920 screen gives 1080, so each banner has the same width in portrait
        // and landscape.
        this.minScreenSize = Math.min(metrics.widthPixels,
                metrics.heightPixels);
        // The whole container stays hidden until something makes it visible.
        setVisibility(View.GONE);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The three banners stack on top of each other.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        buildMainBanner(context);
        buildIconBanner(context);
        buildTextBanner(context);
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
    private void buildMainBanner(Context context) {
        this.bannerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                this.minScreenSize, LayoutParams.WRAP_CONTENT);
        bannerParams.gravity = Gravity.CENTER;
        this.bannerLayout.setLayoutParams(bannerParams);
        ((LinearLayout) this.bannerLayout).setOrientation(HORIZONTAL);
        ((LinearLayout) this.bannerLayout).setGravity(Gravity.CENTER_VERTICAL);
        this.bannerLayout.setOnClickListener(new BannerActionListener(this));
        // A missing or unreadable asset is only logged, and the row is left with no background.
        try {
            InputStream in = context.getAssets().open("resource/backplane3.png");
            Drawable background = Drawable.createFromStream(in, null);
            in.close();
            this.bannerLayout.setBackgroundDrawable(background);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //这是图标；
        this.iconView = new ImageView(context);
        int iconSize = DisplayUtil.dpToPx(context, this.iconSizeDp);
        // Square icon, with width and height from the same value.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                iconSize, iconSize);
        int iconMargin = DisplayUtil.dpToPx(context, 6.0F);
        iconParams.setMargins(iconMargin, iconMargin, iconMargin,
                iconMargin);
        this.iconView.setLayoutParams(iconParams);
        this.iconView.setAdjustViewBounds(true);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ((LinearLayout) this.bannerLayout).addView(this.iconView);

        //这是文字；
        LinearLayout layout = new LinearLayout(context);
        // Width 0 with weight 1 makes the text column fill all the space between the icon and the
        // close button.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        textParams.weight = 1.0F;
        int textMargin = DisplayUtil.dpToPx(context, 3.0F);
        textParams.bottomMargin = textMargin;
        textParams.topMargin = textMargin;
        layout.setLayoutParams(textParams);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setOrientation(LinearLayout.VERTICAL);

        //这是主文；
        this.titleText = new TextView(context);
        this.titleText.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Single line keeps the row height steady for long titles.
        this.titleText.setSingleLine(true);
        this.titleText.setTextAppearance(context,
                android.R.style.TextAppearance_Medium);
        this.titleText.setTextColor(-13421773);
        layout.addView(this.titleText);


        //副文；
        this.subtitleText = new TextView(context);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = DisplayUtil.dpToPx(context, 6.0F);
        this.subtitleText.setLayoutParams(subtitleParams);
        this.subtitleText.setSingleLine(true);
        this.subtitleText.setTextAppearance(context,
                android.R.style.TextAppearance_Small);
        this.subtitleText.setTextColor(-11711155);
        layout.addView(this.subtitleText);
        ((LinearLayout) this.bannerLayout).addView(layout);

        //这是去广告按钮；
        this.closeButton = new ImageButton(context);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                DisplayUtil.dpToPx(context, 33.0F), LayoutParams.MATCH_PARENT);
        int closeMargin = DisplayUtil.dpToPx(context, 6.0F);
        closeParams.setMargins(closeMargin, closeMargin, closeMargin,
                closeMargin);
        this.closeButton.setLayoutParams(closeParams);
        ((ImageButton) this.closeButton)
                .setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Transparent background, so only the bitmap is visible.
        this.closeButton.setBackgroundColor(Color.TRANSPARENT);
        this.closeButton.setPadding(0, 0, 0, 0);
        try {
            InputStream in = context.getAssets().open("resource/remove_ad8.png");
            Bitmap image = BitmapFactory.decodeStream(in);
            in.close();
            new BitmapDrawable(getResources(), image).setBounds(0, 0,
                    image.getWidth(), image.getHeight());
            ((ImageButton) this.closeButton).setImageBitmap(image);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.closeButton.setOnClickListener(new BannerRemoveAdListener(
                this));
        ((LinearLayout) this.bannerLayout).addView(this.closeButton);
        addView(this.bannerLayout);

        // Hidden at build time like the other two banners.
        this.bannerLayout.setVisibility(View.GONE);
        // The preference defaults to true, so the button is shown unless the preference is
        // explicitly false.
        boolean showRemoveAd = android.content.a_2.prefs(context).getBoolean(
                "pref_key_showremovead", true);
        this.closeButton.setVisibility(showRemoveAd ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a full-width image with an 18dp close button laid over its right edge.
     */
    private void buildIconBanner(Context context) {
        this.iconBanner = new FrameLayout(context);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                this.minScreenSize, LayoutParams.WRAP_CONTENT);
        bannerParams.gravity = Gravity.CENTER;
        this.iconBanner.setLayoutParams(bannerParams);
        this.iconImage = new ImageView(context);
        this.iconImage.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.iconBanner.addView(this.iconImage);
        this.iconCloseButton = new ImageButton(context);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                DisplayUtil.dpToPx(context, 18.0F), LayoutParams.MATCH_PARENT);
        closeParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        int closeMargin = DisplayUtil.dpToPx(context, 6.0F);
        closeParams.setMargins(closeMargin, 0, closeMargin, 0);
        this.iconCloseButton.setLayoutParams(closeParams);
        this.iconCloseButton.setBackgroundColor(Color.TRANSPARENT);
        this.iconCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.iconCloseButton.setPadding(0, 0, 0, 0);
        // Catching Exception covers both a missing asset and a failed decode: a null bitmap throws
        // at getWidth(). Either way the button is left without an image.
        try {
            InputStream in = context.getAssets().open("resource/close.png");
            Bitmap image = BitmapFactory.decodeStream(in);
            in.close();
            BitmapDrawable drawable = new BitmapDrawable(
                    getResources(), image);
            drawable.setBounds(0, 0, image.getWidth(),
                    image.getHeight());
            this.iconCloseButton.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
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
    private void buildTextBanner(Context context) {
        this.textBanner = new FrameLayout(context);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                this.minScreenSize, LayoutParams.WRAP_CONTENT);
        bannerParams.gravity = Gravity.CENTER;
        this.textBanner.setLayoutParams(bannerParams);
        this.textView = new TextView(context);
        this.textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
        this.textView.setTextAppearance(context,
                android.R.style.TextAppearance_Medium);
        this.textView.setTextColor(-13421773);
        this.textView.setGravity(Gravity.CENTER_VERTICAL);
        // 3dp of horizontal padding and 1.5dp of vertical padding.
        int paddingX = DisplayUtil.dpToPx(context, 3.0F);
        int paddingY = DisplayUtil.dpToPx(context, 1.5F);
        this.textView.setPadding(paddingX, paddingY, paddingX, paddingY);
        this.textBanner.addView(this.textView);
        this.textCloseButton = new ImageButton(context);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                DisplayUtil.dpToPx(context, 18.0F), LayoutParams.MATCH_PARENT);
        closeParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        int closeMargin = DisplayUtil.dpToPx(context, 6.0F);
        closeParams.setMargins(closeMargin, 0, closeMargin, 0);
        this.textCloseButton.setLayoutParams(closeParams);
        this.textCloseButton.setBackgroundColor(Color.TRANSPARENT);
        this.textCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.textCloseButton.setPadding(0, 0, 0, 0);
        try {
            InputStream in = context.getAssets().open("resource/close.png");
            Bitmap image = BitmapFactory.decodeStream(in);
            in.close();
            BitmapDrawable drawable = new BitmapDrawable(
                    getResources(), image);
            drawable.setBounds(0, 0, image.getWidth(),
                    image.getHeight());
            this.textCloseButton.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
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
