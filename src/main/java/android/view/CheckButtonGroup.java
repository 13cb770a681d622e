/*
 * Linear container of CheckButtons. buttons stays null until the GroupInitTask posted by
 * scheduleInit runs. After that, checking one button unchecks the rest and passes the change to
 * checkListener.
 */
package android.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 用于选择按钮的容器,本身也作为一个排列的容器
 */
public class CheckButtonGroup extends LinearLayout { 
	CheckButton[] buttons;
	GroupCheckListener checkListener; // 选择修改后,增加给ＵＩ页的消息处理方式;
	ItemCheckListener selectionListener;

	public CheckButtonGroup(Context context) {
		super(context);
	}

	protected void scheduleInit() {
		post(new GroupInitTask(this)); // 在主线程中待子视图添加后再初始化
	}

	/**
	 * Does nothing before initialisation. Otherwise it checks the first button whose position
	 * matches, which fires the listeners even if that button was already checked.
	 */
	public void checkPosition(int position) {
		if (this.buttons != null) {
			int size = buttons.length;
			for (int i = 0; i < size; i++) {
				if (buttons[i].position == position) {
					buttons[i].setChecked(true);
					break;
				}
			}
		}
	}

	public void setCheckListener(GroupCheckListener checkListener) {
		this.checkListener = checkListener;
	}
}
