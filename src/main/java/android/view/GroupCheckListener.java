package android.view;

/**
 * 界面组监听;
 */
public interface GroupCheckListener {
	/**
	 * 界面每项的选择消息
	 * 
	 * @param checkState
	 *            指定项的新状态
	 * @param checkButton
	 *            发生改变的选择按钮;
	 */
	public void onCheckChanged(boolean checkState, CheckButton checkButton);
}
