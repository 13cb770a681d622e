/*
 * Builds a popup that shows ad images in a swipeable pager inside a rounded, bordered square, with
 * a row of indicator dots above it and either a close button or a title. setOffers creates the
 * pages and dots and installs an ImagePagerAdapter; startAutoScroll and startCountdown then post
 * AutoScrollTask and CountdownTask on the shared handler. Page changes and dot taps drive each
 * other through onPageSelected and onCheckChanged. The userScrolled flag stops a dot check caused
 * by a page change from moving the pager again. A tap on a page or on the close button dismisses
 * the owning dialog.
 */
package android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ninepatch.DisplayUtil;

import java.io.InputStream;
import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class AdPopupView extends FrameLayout implements ViewPager.OnPageChangeListener, GroupCheckListener {
	/**
	 * Bounds in dp on the square side worked out in initViews. Below the minimum, the whole
	 * shorter screen side is used instead; above the maximum, the side is capped.
	 */
	private final int minLayoutDp = 238; // 控件本身要求最小的尺寸;
	private final int maxLayoutDp = 438; // 控件本身要求最大的尺寸;
	/**
	 * The ad frame is made this much smaller than its holder so the close button fits in the
	 * corner; each dot uses this size less five dp.
	 */
	private final int indicatorSizeDp = 23; // 关闭按钮尺寸及指示点的尺寸;
	/**
	 * Both delays are in milliseconds.
	 */
	final int scrollDelay = 3000;
	private final int dismissDelay = 3000;

	/**
	 * Starts at dismissDelay. CountdownTask subtracts 1000 on each run and dismisses the dialog
	 * once the value drops below zero.
	 */
	long remainingTime = dismissDelay; // 渐减倒数
	CheckButtonGroup buttonGroup; // 指示点排列;

	/**
	 * AdInfo entries, indexed the same as pageViews and the dots' position fields; null or empty
	 * means the pager has no pages.
	 */
	ArrayList offers; // 相关数据; 
	ArrayList pageViews; // 用于填充ViewPager的视图;
	ViewPager pager; // 支持滑动的主控件;
	private TextView titleText; // 标题,即提示信息;
	private ImageButton closeButton; // 退出按钮;
	Drawable selectedPointIcon = null; // 正在显示中的指下点图片;
	Drawable pointIcon = null; // 普通情况的指下点图片;

	private OnClickListener pageClickListener; // 响应ＰAGE点击;
	Dialog dialog; // 容器对话框
	Handler handler;
	Runnable countdownTask; // 阶段倒数,完成后取消对话框;
	Runnable autoScrollTask; // 每隔几秒进入下一页面;
	/**
	 * Set by onPageSelected just before it checks the matching dot, and cleared by onCheckChanged,
	 * so that check does not set the pager's item a second time.
	 */
	private boolean userScrolled; // 使用是否使用ＵＩ进行滚动;

	/**
	 * The dialog may be null; every dismiss in this code checks for that. Nothing is posted on the
	 * handler until startAutoScroll or startCountdown is called.
	 */
	public AdPopupView(Context context, Dialog dialog) {
		super(context);
		this.pageClickListener = new PopupClickListener(this); // ViewPager中每页的监听;
		this.handler = new Handler();
		this.countdownTask = new CountdownTask(this); // 倒数计时，结束后关闭对话框
		this.autoScrollTask = new AutoScrollTask(this); // 自动滚动到下一页
		this.userScrolled = false;
		this.dialog = dialog;
		initViews(context);
	}

	// 创建并初始化主UI视图.
	private void initViews(Context context) {
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Color.TRANSPARENT);
		// A failed asset load leaves the icon null and only prints the stack trace; setOffers
		// later hands whatever was loaded to each dot.
		try {
			InputStream in = context.getAssets().open("resource/icon_point_touchh.png");
			selectedPointIcon = Drawable.createFromStream(in, null);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			InputStream in = context.getAssets().open("resource/icon_point.png");
			pointIcon = Drawable.createFromStream(in, null);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Layout: rootFrame holds the title and centerFrame. centerFrame holds a vertical column
		// with the dot group above offerFrame. offerFrame holds the bordered frame with the pager,
		// and the close button in its top-right corner.
		FrameLayout rootFrame = new FrameLayout(context);
		rootFrame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		addView(rootFrame);
		titleText = new TextView(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		params.topMargin = DisplayUtil.dpToPx(context, 18);
		titleText.setLayoutParams(params);
		titleText.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		titleText.setTextColor(0xFFDEDEDE);
		titleText.setText("正在启动....");
		rootFrame.addView(titleText);
		FrameLayout centerFrame = new FrameLayout(context); // 用于将指示点和视图放置在一起;
		FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerParams.gravity = Gravity.CENTER;
		centerFrame.setLayoutParams(centerParams);
		rootFrame.addView(centerFrame);
		LinearLayout column = new LinearLayout(context); // 用于包含指引按钮组和视图;
		column.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER);
		centerFrame.addView(column);
		buttonGroup = new CheckButtonGroup(context);
		buttonGroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
		buttonGroup.setCheckListener(this);
		buttonGroup.setGravity(Gravity.CENTER);
		column.addView(buttonGroup); // 添加任务指示按钮组
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Example: with a shorter side of 1080 px, if dpToPx gives 714 for the minimum and 1314
		// for the maximum, 0.75 × 1080 = 810 stays as it is. With a shorter side of 600 px, 450 is
		// under 714, so the full 600 is used.
		int shorter = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
		int layoutSize = Math.round(0.75f * shorter);
		int maxSize = DisplayUtil.dpToPx(context, maxLayoutDp);
		if (layoutSize < DisplayUtil.dpToPx(context, minLayoutDp)) {
			layoutSize = shorter;
		} else if (layoutSize > maxSize) {
			layoutSize = maxSize;
		}
		int indSize = DisplayUtil.dpToPx(context, indicatorSizeDp); // 关闭按钮尺寸及指示点的尺寸
		FrameLayout offerFrame = new FrameLayout(context); // 用于放置图片,同时支持关闭按钮;
		offerFrame.setLayoutParams(new LayoutParams(layoutSize, layoutSize));
		column.addView(offerFrame);
		offerFrame.setBackgroundColor(Color.TRANSPARENT);
		// Example: if indSize is 69 px, a side of 810 leaves a 741 px bordered square, centred
		// with about 34 px free on each side.
		int offerSize = layoutSize - indSize; // 实际视图区的尺寸主要是为兼容关闭按钮
		FrameLayout borderFrame = new FrameLayout(context); // 实现视图区和边样式;
		borderFrame.setLayoutParams(new LayoutParams(offerSize, offerSize, Gravity.CENTER));
		try {
			borderFrame.setBackgroundDrawable(createRoundedBackground(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		borderFrame.setPadding(0, 0, 0, 0);
		offerFrame.addView(borderFrame); // 用于实现视图样式
		pager = new ViewPager(context); // 支持滑动的主控件;
		pager.setOnPageChangeListener(this); // 监听选择改变;
		pager.setPageMargin(DisplayUtil.dpToPx(context, 2)); // 页间间距;
		// Example: if dpToPx(10) gives 30, an offerSize of 741 makes the pager 711 px square,
		// leaving 15 px on each side for the white stroke.
		int vpSize = offerSize - DisplayUtil.dpToPx(context, 10); // 虚拟放置在边样式间，需要一点间距
		LayoutParams layoutParams = new LayoutParams(vpSize, vpSize, Gravity.CENTER);
		pager.setLayoutParams(layoutParams); // 适应borderFrame的布局;
		borderFrame.addView(pager); // 添加滚动视图主体;
		closeButton = new ImageButton(context); // 退出按钮;
		// The close button sits in the top-right corner of offerFrame, inside the indSize margin left
		// around borderFrame.
		closeButton.setLayoutParams(new LayoutParams(indSize, indSize, Gravity.TOP | Gravity.RIGHT));
		closeButton.setPadding(0, 0, 0, 0);
		closeButton.setAdjustViewBounds(true);
		closeButton.setBackgroundColor(Color.TRANSPARENT);
		try { // 以图片方式导入
			InputStream in = context.getAssets().open("resource/icon_exit.png");
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			closeButton.setImageDrawable(drawable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		offerFrame.addView(closeButton);
		closeButton.setOnClickListener(new PopupCloseListener(this)); // 点击退出时关闭窗口
	}

	// 创建圆角对话框背景
	@SuppressWarnings("deprecation")
	private Drawable createRoundedBackground(Context context) {
		// Black fill with a white stroke and rounded corners, both sized by dpToPx(5). An
		// exception here is caught in initViews, and borderFrame is then left without a
		// background.
		int borderSize = DisplayUtil.dpToPx(context, 5.0f);
		int cornerRadius = DisplayUtil.dpToPx(context, 5.0f);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(Color.BLACK);
		drawable.setCornerRadius(cornerRadius);
		drawable.setStroke(borderSize, Color.WHITE);
		return drawable;
	}

	// 开始自动滚动,两个提示标签点不一定是都显示或者是都隐藏;
	public void startAutoScroll() {
		// With one offer or none, nothing is posted and the dots are hidden, so a single image
		// never scrolls by itself.
		if (offers != null && offers.size() > 1) { // 有两个以上才显示指示点
			handler.postDelayed(autoScrollTask, scrollDelay);
			buttonGroup.setVisibility(View.VISIBLE);
		} else {
			buttonGroup.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// This is also set for selections made by AutoScrollTask or by a dot tap, since every page
		// change arrives here.
		userScrolled = true; // 表示这次翻页是用UI进行滚动的
		buttonGroup.checkPosition(position); // 翻页后，根据滚动的ｐａｇｅ确定提示点;
		// Cancels the pending auto-scroll and posts a new one, so the next automatic page turn
		// comes scrollDelay after this selection.
		handler.removeCallbacks(autoScrollTask);
		handler.postDelayed(autoScrollTask, scrollDelay); // 重新开始自动滚动的计时
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// 设置广告数据
	@SuppressWarnings("unchecked")
	public void setOffers(ArrayList offers, boolean isApp) {
		// The list is stored even when null or empty. In that case pageViews and the dots are left
		// as they were, and the new ImagePagerAdapter reports zero pages.
		this.offers = offers;
		if (offers != null && offers.size() > 0) {
			int size = offers.size();
			pageViews = new ArrayList<View>();
			Context context = getContext();
			// Each offer gets one ImageView page that shares pageClickListener, and one dot whose
			// position is its index. Only the first dot has no left margin, and it alone starts
			// checked.
			int interval = DisplayUtil.dpToPx(context, 8);
			int iconSize = DisplayUtil.dpToPx(context, indicatorSizeDp-5);
			// 依次放置指示点
			for (int index = 0; index < size; index++) {
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(layoutParams);
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setOnClickListener(pageClickListener); // 点击当前页
				pageViews.add(imageView); // 用于ViewPager的填充
				CheckButton indicator = new CheckButton(context, false);
				indicator.position = index; // 指向视图项索引;
				// 提示点间隔排列样式
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
				if (index > 0) {
					params.leftMargin = interval;
				} else {
					// Marks the first dot checked without notifying anyone. setBackgrounds below
					// reads that flag and so draws this dot with the selected icon.
					indicator.updateBackground(true);
				}
				indicator.setLayoutParams(params);
				indicator.setText("");
				indicator.setBackgrounds(selectedPointIcon, pointIcon); // 可以点击的指下提示
				buttonGroup.addView(indicator);
			}
		}
		// Posted rather than run now, so GroupInitTask collects the dots after this call has added
		// them. Until it runs, a tapped dot changes only its own look and tells no listener.
		buttonGroup.scheduleInit(); // 进行指示点初始化

		// The adapter reads offers and pageViews from this view, so both must be set before this
		// line.
		pager.setAdapter(new ImagePagerAdapter(this)); // 填充相关数据

		if (isApp) { // 为真时隐藏关闭按钮并显示标题
			closeButton.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.GONE);
		}

		pager.setCurrentItem(0); // 恢复成首项的显示;
	}

	@Override
	public void onCheckChanged(boolean isChecked, CheckButton button) {
		// A dot checked by a tap moves the pager. A check caused by onPageSelected is skipped, and
		// the flag is cleared either way.
		if (isChecked && !userScrolled) {
			pager.setCurrentItem(button.position); // 按钮被选中后,用代码方式选择ViewPager的可见项;
		}
		userScrolled = false;
	}

	// 开始渐变倒数
	public void startCountdown() {
		// Runs the first tick at once; CountdownTask then posts itself again every second.
		handler.post(countdownTask); // 退出机制，启动倒数
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public void stopAutoScroll() {
		// Only cancels a pending post; the dots and the current page stay as they are.
		handler.removeCallbacks(this.autoScrollTask); // 停止自动滚动
	}
}
