package android.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

/**
 * An offer's action button: its text and colour show what a click does.
 */
public class DownloadStateButton extends Button {
	public static final int STATE_DOWNLOAD = 0;
	public static final int STATE_INSTALL = 1;
	public static final int STATE_OPEN = 2;
	public static final int STATE_PAUSED = 3;

	public DownloadStateButton(Context context) {
		super(context);
		// The row gives it only 43x28dp, so a Button's padding and minimum size would cut the label.
		setPadding(0, 0, 0, 0);
		setMinWidth(0);
		setMinHeight(0);
		setMinimumWidth(0);
		setMinimumHeight(0);
		setState(STATE_DOWNLOAD);
	}

	public void setState(int state) {
		switch (state) {
		case STATE_INSTALL:
			setText("安装");
			setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
			break;
		case STATE_OPEN:
			setText("打开");
			setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
			break;
		case STATE_PAUSED:
			setText("继续");
			setBackgroundColor(Color.rgb(0x61, 0x61, 0x61));
			break;
		default:
			setText("下载");
			setBackgroundColor(Color.rgb(0xE6, 0x51, 0x00));
			break;
		}
	}
}
