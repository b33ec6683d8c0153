/*
 * Reuses the police light activity with its own layout and sound. changeColor is overridden to
 * ignore the array it is passed and to switch the image background between the first two entries
 * of RES_ID, with currentPicFlag tracking which one is showing.
 */
package priradex.flashlight.hd.free;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.torreza.mobile.doggie.R;

public class WarmChristmasLightActivity extends PoliceLightActivity {

	private static int[] RES_ID = new int[0];
	private int currentPicFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warm_christmas);
		initContentView();
		initContentData();
		mImageView.setBackgroundResource(RES_ID[0]);
	}

	@Override
	public void changeColor(int[] resouceID) {
		// Flag 0 shows entry 1 and sets the flag to 1; flag 1 goes back to entry 0, so each call
		// switches to the other image.
		if (currentPicFlag == 0) {
			mImageView.setBackgroundResource(RES_ID[1]);
			currentPicFlag = 1;
		} else {
			mImageView.setBackgroundResource(RES_ID[0]);
			currentPicFlag = 0;
		}
	}

	@Override
	public void loadMusic() {
		mediaPlayer = MediaPlayer.create(this, R.raw.white_chrismas);
	}

}
