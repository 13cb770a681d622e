/*
 * Passes each check change to the group's checkListener first. It then redraws every other button
 * as unchecked without notifying, so only the checked button keeps the checked look.
 */
package android.view;

class GroupSelectionListener implements ItemCheckListener {
	final GroupInitTask task;

	GroupSelectionListener(GroupInitTask task) {
		this.task = task;
	}

	@Override
	public void onCheckChanged(boolean state, CheckButton button) {
		if (task.group.checkListener != null) {
			task.group.checkListener.onCheckChanged(state, button);
		}
		if (state) { // 选中指定选项,其余取消选中
			int size = task.group.buttons.length;
			int index = button.groupIndex;
			for (int i = 0; i < size; i++) {
				if(index!=i){
					task.group.buttons[i].updateBackground(false);
				}
			}
		}
	}
}
