package android.view;

/**
 * GroupInitTask sets this on each button. CheckButton calls it only when a button becomes checked.
 */
public interface ItemCheckListener {

	/**
	 * 界面每项的选择消息
	 * @param state 指定项的新状态
	 * @param buttonView 发生改变的选择按钮;
	 */
	public abstract void onCheckChanged(boolean state, CheckButton buttonView);

}
