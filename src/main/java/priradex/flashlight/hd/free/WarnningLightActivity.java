/*
 * Drives a warning light with a handler message that reschedules itself. initContentData posts
 * MSG_CHANGE_LIGHT after one second, and each time it is handled, changeLight runs and the next
 * message is posted, giving a once-per-second loop. onDestroy removes the pending message, which
 * ends the loop. It also hides the back button and listens for clicks on the layout.
 */
package priradex.flashlight.hd.free;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 模拟警告灯. 
 * 
 */
public class WarnningLightActivity extends CustomScreenLightActivity implements View.OnClickListener {
	private LinearLayout mLinearLayout;
	private ImageView imgTop, imgBottom;
	private static final int DELAY_TIME = 1000;
	private static final int MSG_CHANGE_LIGHT = 20;
	private final boolean isTopLightHightLight = false;

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CHANGE_LIGHT:
				changeLight();
				// Posting again from inside the handler keeps the cycle going; only removeMessages
				// in onDestroy ends it.
				mHandler.sendEmptyMessageDelayed(MSG_CHANGE_LIGHT, DELAY_TIME);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		initContentData();

	}

	/**
	 * 初始化组件
	 */
	private void initContentView() {
	}

	/**
	 * 初始化数据
	 */
	private void initContentData() {
		mLinearLayout.setOnClickListener(this);
		btnBack.setVisibility(View.GONE);
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_LIGHT, DELAY_TIME);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the queued message so changeLight never runs after the activity is destroyed.
		mHandler.removeMessages(MSG_CHANGE_LIGHT);
	}

	private void changeLight() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
