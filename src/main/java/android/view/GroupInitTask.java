/*
 * Runs once after the dots have been added. It collects the CheckButton children into
 * group.buttons, gives each its groupIndex, and gives them all one shared GroupSelectionListener.
 */
package android.view;

import java.util.ArrayList;

// 用于初始化
class GroupInitTask implements Runnable {
	final CheckButtonGroup group;

	GroupInitTask(CheckButtonGroup host) {
		this.group = host;
	}

	public void run() {
		ArrayList array = new ArrayList();
		int size = group.getChildCount();
		for (int i = 0; i < size; i++) {
			View child = group.getChildAt(i);
			if (child instanceof CheckButton) {
				// The index in buttons, which other children such as dividers do not take.
				((CheckButton) child).groupIndex = array.size();
				array.add((CheckButton) child);
			}
		}
		group.buttons = (CheckButton[]) array.toArray(new CheckButton[array.size()]); // group是担负显示相关界面的容器;
		group.selectionListener = new GroupSelectionListener(this);
		// Buttons added after this run get no listener and are not in buttons until another
		// scheduleInit runs.
		for (int j = 0; j < group.buttons.length; j++) {
			group.buttons[j].setListener(group.selectionListener);
		}
	}
}
