/*
 * Button with a checked and an unchecked background, used as an indicator dot. A tap goes through
 * CheckButtonClickListener to setChecked(true), which notifies the listener set by GroupInitTask
 * and then applies the checked background. updateBackground changes the flag and the look without
 * telling anyone. When fixedSize is set, the button measures itself at the unchecked background's
 * own size.
 */
package android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import app.ninepatch.NinePatchUtils;

public class CheckButton extends Button {
	/**
	 * Index of the page this button selects, set by whoever creates it.
	 */
	protected int position; // 对应ａｄapter的位置;
	private Drawable checkedBackground;
	private Drawable uncheckedBackground;
	boolean checked = false;
	private ItemCheckListener listener;
	/**
	 * Index in CheckButtonGroup.buttons, assigned by GroupInitTask; it is -1 until then.
	 */
	protected int groupIndex = -1;
	private boolean fixedSize; // 强制使用默认大小

	public CheckButton(Context context, boolean fixedSize) {
		super(context);
		this.fixedSize = fixedSize;
		initBackgrounds();
	}

	// 初始化用于选择项目和非选择项目的背景图片
	private void initBackgrounds() {
		Context context = getContext();
		// A failed load leaves that background null and only prints the stack trace.
		try { // 选中时
			checkedBackground = NinePatchUtils.loadDrawable(context, "resource/check_button2.9.png");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try { // 未选中时
			uncheckedBackground = NinePatchUtils.loadDrawable(context, "resource/check_button.9.png");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		updateBackground(false);
		setOnClickListener(new CheckButtonClickListener(this)); // 点击事件触发选择事件
	}

	public void setBackgrounds(Drawable backDrawable, Drawable frontDrawable) {
		this.checkedBackground = backDrawable;
		this.uncheckedBackground = frontDrawable;
		updateBackground(checked);
	}

	protected void setListener(ItemCheckListener listener) {
		this.listener = listener;
	}

	// 设置是否是选中状态
	public void setChecked(boolean checked) {
		// The listener is called before the flag changes, and only when checking; setting false
		// tells nobody. Checking a button that is already checked notifies again.
		if (checked) { // 变为已得选择,通过接口进行消息通知
			if (listener != null)
				listener.onCheckChanged(checked, this);
		}
		this.checked = checked;
		if (checked) {
			this.setBackgroundDrawable(checkedBackground);
		} else {
			this.setBackgroundDrawable(uncheckedBackground);
		}
	}

	protected void updateBackground(boolean checked) {
		this.checked = checked;
		if (checked) {
			this.setBackgroundDrawable(checkedBackground);
		} else {
			this.setBackgroundDrawable(uncheckedBackground);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (fixedSize) {
			// 固定大小时按背景图片的原始尺寸测量;
			int widthValue = MeasureSpec.makeMeasureSpec(uncheckedBackground.getIntrinsicWidth(), MeasureSpec.EXACTLY);
			int heightValue = MeasureSpec.makeMeasureSpec(uncheckedBackground.getIntrinsicHeight(), MeasureSpec.EXACTLY);
			super.onMeasure(widthValue, heightValue);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
