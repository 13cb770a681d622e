/*
 * Builds one horizontal banner row in code: a framed icon, a text column with title, price and
 * description, and a column with a DownloadStateButton above a bonus label. The constructor runs
 * buildLayout once. That method creates every child and keeps the ones callers fill as protected
 * fields. hideBonus is the only later change the class makes to the row itself. Sizes are kept in
 * dp and converted with DisplayUtil.dpToPx at build time, so pixel sizes follow the device's
 * density.
 */
package android.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ninepatch.DisplayUtil;
import app.ninepatch.NinePatchUtils;

public class BannerItemView extends LinearLayout {
	protected ImageView iconView;
	protected TextView titleView;
	protected TextView priceView;
	protected TextView descView;
	protected DownloadStateButton stateButton;
	protected TextView bonusView;

	/**
	 * The icon, button and margin sizes are dp and pass through dpToPx. The two text sizes go
	 * straight to setTextSize, which reads a plain float as sp.
	 */
	private int iconSize = 48;
	private int titleTextSize = 16;
	private int smallTextSize = 12;
	private int buttonWidth = 43;
	private int buttonHeight = 28;

	/**
	 * One dp gap shared by the icon frame, the text column, the price label and the download
	 * column.
	 */
	private int margin = 6;

	public BannerItemView(Context context) {
		super(context);

		buildLayout(context);
	}



	private void buildLayout(Context context) {

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		/**
		 * icon layout
		 */
		LinearLayout iconLayout = new LinearLayout(context);
		LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.leftMargin = iconParams.topMargin = iconParams.bottomMargin = DisplayUtil.dpToPx(context, margin);
		iconParams.gravity = Gravity.CENTER_VERTICAL;
		iconLayout.setLayoutParams(iconParams);
		// A failed load of the nine-patch frame is only logged, so the row still builds and the
		// icon shows without its frame.
		try {
			iconLayout.setBackgroundDrawable(NinePatchUtils.loadDrawable(context, "resource/label.9.png"));
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		this.iconView = new ImageView(context);
		int size = DisplayUtil.dpToPx(context, iconSize);
		LayoutParams params = new LayoutParams(size, size);
		iconView.setLayoutParams(params);
		iconLayout.addView(iconView);

		/**
		 * title

		<-------------================================-------------->

		desc

		 */

		LinearLayout textLayout = new LinearLayout(context);
		// Width 0 with weight 1 gives the text column whatever width the icon and download columns
		// leave, so a long text shrinks this column instead of pushing the button off the row.
		LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		textParams.leftMargin = textParams.rightMargin = DisplayUtil.dpToPx(context, margin);
		textParams.gravity = Gravity.CENTER;
		textLayout.setLayoutParams(textParams);
		textLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout titlePriceLayout = new LinearLayout(context);
		LayoutParams titlePriceParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titlePriceParams.bottomMargin = DisplayUtil.dpToPx(context, 8);
		titlePriceLayout.setLayoutParams(titlePriceParams);
		titlePriceLayout.setOrientation(LinearLayout.HORIZONTAL);

		this.titleView = new TextView(context);
		// The same weight rule inside the title row: the title fills the space the price leaves,
		// and single-line mode keeps it on one line.
		LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		titleView.setLayoutParams(titleParams);
		titleView.setTextColor(0xff4d4d4d);
		titleView.setTextSize(titleTextSize);
		titleView.setSingleLine(true);
		titleView.setText("精品应用");

		this.priceView = new TextView(context);
		LayoutParams priceParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		priceParams.leftMargin = DisplayUtil.dpToPx(context, margin);
		priceParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		priceView.setLayoutParams(priceParams);
		priceView.setTextColor(0xff999999);
		priceView.setTextSize(smallTextSize);
		priceView.setText(DisplayUtil.formatCount(8888));

		titlePriceLayout.addView(titleView);
		titlePriceLayout.addView(priceView);

		this.descView = new TextView(context);
		LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descView.setLayoutParams(descParams);
		descView.setSingleLine(true);
		descView.setTextColor(0xff999999);
		descView.setTextSize(smallTextSize);
		descView.setText("有多精品");

		textLayout.addView(titlePriceLayout);
		textLayout.addView(descView);

		LinearLayout downloadLayout = new LinearLayout(context);
		LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// The same margin goes on all four sides, and the column's CENTER gravity keeps the button
		// centred whether or not the bonus label shows.
		int buttonMargin = DisplayUtil.dpToPx(context, margin);
		buttonLayoutParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
		downloadLayout.setLayoutParams(buttonLayoutParams);
		downloadLayout.setOrientation(LinearLayout.VERTICAL);
		downloadLayout.setGravity(Gravity.CENTER);

		stateButton = new DownloadStateButton(context);
		LayoutParams stateButtonParams = new LayoutParams(DisplayUtil.dpToPx(context, buttonWidth), DisplayUtil.dpToPx(context, buttonHeight));
		stateButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
		stateButtonParams.bottomMargin = DisplayUtil.dpToPx(context, 6);
		stateButton.setLayoutParams(stateButtonParams);
		stateButton.setTextColor(0xffffffff);
		stateButton.setTextSize(smallTextSize);

		downloadLayout.addView(stateButton);

		bonusView = new TextView(context);
		LayoutParams bonusParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bonusView.setLayoutParams(bonusParams);
		bonusView.setTextColor(0xff999999);
		bonusView.setTextSize(smallTextSize);
		bonusView.setText("+3积分");

		downloadLayout.addView(bonusView);

		// The order of these calls fixes the left-to-right order of the icon, text and download
		// columns.
		this.addView(iconLayout);
		this.addView(textLayout);
		this.addView(downloadLayout);
	}

	/**
	 * GONE rather than INVISIBLE, so the label stops taking space and the column centres on the
	 * button alone.
	 */
	public void hideBonus() {
		bonusView.setVisibility(View.GONE);
	}
}
