/*
 * Shows a grid of 11 light modes, opens the chosen one and records each choice as an analytics
 * event. Whether the device has a camera flashlight is read in initContentData. That flag picks
 * both the icons and names the adapter draws and the position-to-screen mapping in onItemClick, so
 * the two must change together. The analytics session started in initContentData is dispatched and
 * stopped in onDestroy. Without a flashlight, the back key asks for confirmation before closing.
 */
package priradex.flashlight.hd.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torreza.mobile.doggie.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.telnotra.more.app.TopAppUI;

import priradex.flashlight.hd.free.config.FlashlightConfig;
import priradex.flashlight.hd.free.data.FlashLightSouce;
import priradex.flashlight.hd.free.data.FlashLightTrackData;
import priradex.flashlight.hd.free.util.IntentJumpUtil;
import priradex.flashlight.hd.free.util.RatingDialogHelper;
import priradex.flashlight.hd.free.view.MenuDialog;

public class ScreenLightActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener, FlashLightSouce {
	private AnimationDrawable mAnimationDrawable;
	private static final String HOT_APPS_URL = "http://apps.example/list4/";
	private static final int MENU_TOP_APP = 0;
	private static final int MENU_SETTINGS = 1;
	private GridView mGridView;

	/**
	 * Both modes show this many grid cells. The adapter indexes the FlashLightSouce arrays by
	 * position 0 to 10, so each of the four arrays it uses needs at least 11 entries.
	 */
	private final int MAX_FLASHLIGHT_COUNT = 11;
	private static final int INDEX_CAMER_LIGHT = 0;
	private static final int INDEX_WHITE_CHRISMAS_LIGHT = 2;
	private static final int INDEX_STUN_GUN = 3;
	private static final int INDEX_COLOR_LIGHT = 5;
	private static final int INDEX_POLICE_LIGHT = 4;
	private static final int INDEX_BLINK_LIHGT = 6;
	private static final int INDEX_NORMAL_LIGHT = 7;
	private static final int INDEX_SCROLL_TEXT = 8;
	private static final int INDEX_LIGHTER = 9;
	private static final int INDEX_TEXT_SLIDE = 10;
	private static final int INDEX_TOP_APP = 11;

	private boolean isSupportFlashlight = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initContentView looks up its views.
		setContentView(R.layout.screenlight);
		initContentView();
		initContentData();
	}

	private void initContentView() {
		mGridView = findViewById(R.id.grid_Photo);
		// Clicks on the rating view are handled in onClick below.
		findViewById(R.id.rating).setOnClickListener(this);
		
	}
	private GoogleAnalyticsTracker tracker;
	private void initContentData() {
		// The show methods and onDestroy all use tracker, so it has to be assigned here before any
		// click or teardown.
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", this);
		mGridView.setOnItemClickListener(this);
		mGridView.setAdapter(new ScreenLightAdapter(this));
		// getView reads this field for every cell, so it has to hold its value before the grid
		// builds its cells.
		isSupportFlashlight = FlashlightConfig.getInstance(this)
				.isDeviceSupportFlashlight();
		// Only devices without a flashlight get the rating prompt at startup.
		if (!isSupportFlashlight) {
			RatingDialogHelper.getInstance(this).ratingApp();
		}
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Shows the menu's items in a MenuDialog instead. Returning false keeps the default menu
		// panel from opening.
		MenuDialog menuDialog = new MenuDialog(ScreenLightActivity.this);
		menuDialog.setDividerDrawable(getResources().getDrawable(
				R.drawable.line_menu));
		menuDialog.setTitleColor(getResources().getColor(R.color.menu_txt));
		menuDialog.setMenu(MENU_TOP_APP, menu);
		menuDialog.show();
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Both items use MENU_TOP_APP as their group.
		menu.add(MENU_TOP_APP, MENU_TOP_APP, 0, getText(R.string.menu_top_app))
				.setIcon(R.drawable.menu_rate_us);
		menu.add(MENU_TOP_APP, MENU_SETTINGS, 1, getText(R.string.menu_settings))
				.setIcon(R.drawable.menu_settings);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item ids 0 and 1 come from onCreateOptionsMenu.
		switch (item.getItemId()) {
		case MENU_TOP_APP:
			showTopApp();
			break;
		case MENU_SETTINGS:
			showSettings();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showCameraLight() {
		tracker.trackEvent(FlashLightTrackData.CATEGORY_CAMERLIGHT,
				FlashLightTrackData.ACTION_CLICK, FlashLightTrackData.LABEL_CAMERALIGHT, 1);
		// Unlike the other grid entries, this one launches nothing; it tracks the click and then
		// closes this activity.
		finish();
	}

	private void showWarmChrismasLight() {
		IntentJumpUtil.startSelectedActivity(this,
				WarmChristmasLightActivity.class);
		tracker.trackEvent(FlashLightTrackData.CATEGORY_WARM_CHRISTMAS,
				FlashLightTrackData.ACTION_CLICK, FlashLightTrackData.LABLE__WARM_CHRISTMAS, 1);
	}

	private void showWhiteChrismasLight() {
		IntentJumpUtil.startSelectedActivity(this,
				WhiteChistmasLightActivity.class);
		tracker.trackEvent(FlashLightTrackData.CATEGORY_WHITE_CHRISTMAS,
				FlashLightTrackData.ACTION_CLICK, FlashLightTrackData.LABLE_WHITE_CHRISTMAS, 1);
	}

	private void showStunGunLight() {
		IntentJumpUtil.startSelectedActivity(this, StunGunActivity.class);
		tracker.trackEvent(FlashLightTrackData.CATEGORY_STUNGUN,
				FlashLightTrackData.ACTION_CLICK, FlashLightTrackData.LABEL_STUNGUN, 1);
	}

	private void showPoliceLight() {
		IntentJumpUtil.startSelectedActivity(this, PoliceLightActivity.class);
		tracker.trackEvent(FlashLightTrackData.CATEGORY_POLICELIGHT,
				FlashLightTrackData.ACTION_CLICK, FlashLightTrackData.LABEL_POLICELIGHT, 1);
	}

	private void showColorLight() {
		IntentJumpUtil.startSelectedActivity(this, ColorLightActivity.class);
		tracker.trackEvent(FlashLightTrackData.CATEGORY_COLOR_LIGHT,
				FlashLightTrackData.ACTION_CLICK, FlashLightTrackData.LABEL_COLOR_LIGHT, 1);
	}

	private void showBlinkLight() {
		IntentJumpUtil.startSelectedActivity(this, BlinkLightActivity.class);
		tracker.trackEvent(FlashLightTrackData.CATEGORY_BLINK_TEXT,
				FlashLightTrackData.ACTION_CLICK, FlashLightTrackData.LABEL_BLINK_TEXT, 1);
	}

	private void showNormalTextLight() {
		IntentJumpUtil.startSelectedActivity(this, TextLight.class);
		tracker.trackEvent(FlashLightTrackData.CATEGORY_NORMAL_TEXT,
				FlashLightTrackData.ACTION_CLICK, FlashLightTrackData.LABEL_NORMAL_TEXT, 1);
	}

	private void showScrollTextLight() {
		IntentJumpUtil
				.startSelectedActivity(this, ScrollTextLightActivity.class);
		tracker.trackEvent(FlashLightTrackData.CATEGORY_SCROLL_TEXT,
				FlashLightTrackData.ACTION_CLICK, FlashLightTrackData.LABEL_SCROLL_TEXT, 1);
	}

	private void showLighter() {
		IntentJumpUtil.startSelectedActivity(this, LighterLightActivity.class);
		tracker.trackEvent(FlashLightTrackData.CATEGORY_LIGHTER_LIGHT,
				FlashLightTrackData.ACTION_CLICK, FlashLightTrackData.LABEL_LIGHTER, 1);
	}

	private void showTextSlide() {
		IntentJumpUtil.startSelectedActivity(this, SlideTextActivity.class);
		tracker.trackEvent(FlashLightTrackData.CATEGORY_TEXT_SLIDE,
				FlashLightTrackData.ACTION_CLICK, FlashLightTrackData.LABEL_TEXT_SLIDE, 1);
	}

	/**
	 * Reached both from the MENU_TOP_APP menu item and from the hot-app grid cell.
	 */
	private void showTopApp() {
		TopAppUI.showMoreApp(this);
		tracker.trackEvent(FlashLightTrackData.CATEGORY_HOT_APP,
				FlashLightTrackData.ACTION_CLICK, FlashLightTrackData.LABEL_HOT_APP, 1);
	}

	private void showSettings() {
		// Of the menu and grid actions, this is the only one that logs no analytics event.
		IntentJumpUtil.startSelectedActivity(this, SettingsActivity.class);
	}

	// Without a camera flashlight the first grid item is dropped, so every
	// entry moves up by one position.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// For example, position 3 opens the police light with a flashlight and the colour light
		// without one. Position 10 maps to a screen only in flashlight mode; without a flashlight,
		// a tap there does nothing.
		switch (position) {
		case 0:
			if (isSupportFlashlight) {
				showCameraLight();
			} else {
				showWhiteChrismasLight();
			}
			break;
		case 1:
			if (isSupportFlashlight) {
				showWhiteChrismasLight();
			} else {
				showStunGunLight();
			}
			break;
		case 2:
			if (isSupportFlashlight) {
				showStunGunLight();
			} else {
				showPoliceLight();
			}
			break;
		case 3:
			if (isSupportFlashlight) {
				showPoliceLight();
			} else {
				showColorLight();
			}
			break;
		case 4:
			if (isSupportFlashlight) {
				showColorLight();
			} else {
				showBlinkLight();
			}
			break;
		case 5:
			if (isSupportFlashlight) {
				showBlinkLight();
			} else {
				showNormalTextLight();
			}
			break;
		case 6:
			if (isSupportFlashlight) {
				showNormalTextLight();
			} else {
				showScrollTextLight();
			}
			break;
		case 7:
			if (isSupportFlashlight) {
				showScrollTextLight();
			} else {
				showLighter();
			}
			break;
		case 8:
			if (isSupportFlashlight) {
				showLighter();
			} else {
				showTextSlide();
			}
			break;
		case 9:
			if (isSupportFlashlight) {
				showTextSlide();
			} else {
				showTopApp();
			}
			break;
		case 10:
			if (isSupportFlashlight) {
				showTopApp();
			}
			break;
		}
	}

	/**
	 * Builds the 11 cells from the flashlight-dependent icon and name arrays; both the item and
	 * the id are just the position.
	 */
	class ScreenLightAdapter extends BaseAdapter {
		private final LayoutInflater mLayoutInflater;

		public ScreenLightAdapter(Context context) {
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return MAX_FLASHLIGHT_COUNT;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused. Because the background is always set again below, a
			// reused former hot-app cell loses its animation.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.screenlight_item, null);
			}
			ImageView imageView = convertView.findViewById(R.id.image_gallery_item);
			TextView textView = convertView.findViewById(R.id.text_flashlight_name);
			ImageView imageViewLine = convertView.findViewById(R.id.rightLine);
			if (isSupportFlashlight) {
				imageView
						.setBackgroundResource(SCREEN_LIGHT_RESOUCEID_SUPPORT_FLASHLIGHT[position]);
				textView.setText(FLASHLIGHT_NAME_SUPPORT_FLASHLIGHT[position]);
			} else {
				imageView
						.setBackgroundResource(SCREEN_LIGHT_RESOUCEID_UNSUPPORT_FLASHLIGHT[position]);
				textView.setText(FLASHLIGHT_NAME_UNSUPPORT_FLASHLIGHT[position]);
			}
			// The hot-app item gets an animated icon.
			if (isSupportFlashlight) {
				// Positions 10 and 9 are the hot-app cells in each mode, the same ones onItemClick
				// sends to showTopApp. mAnimationDrawable keeps only the last animation started.
				if (position == 10) {
					imageView.setBackgroundResource(R.anim.hot_app);
					mAnimationDrawable = (AnimationDrawable) imageView
							.getBackground();
					mAnimationDrawable.start();
				}
			} else {
				if (position == 9) {
					imageView.setBackgroundResource(R.anim.hot_app);
					mAnimationDrawable = (AnimationDrawable) imageView
							.getBackground();
					mAnimationDrawable.start();
				}
			}
			// Hides the right divider on every third cell. For position 5, (5 + 1) % 3 == 0, so
			// the divider is gone; position 4 gives 2 and keeps it.
			imageViewLine.setVisibility((position + 1) % 3 == 0 ? View.GONE
					: View.VISIBLE);
			return convertView;
		}
	}

	/**
	 * 
	 * @return true: if display message
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This checks the config again rather than isSupportFlashlight. Returning true consumes
		// the key, so the activity stays open until the dialog's confirm button calls finish;
		// cancel only closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& !(FlashlightConfig.getInstance(this)
						.isDeviceSupportFlashlight())) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.app_name)
					.setMessage(R.string.back_message)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setNegativeButton(R.string.cancel, null).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rating:
			IntentJumpUtil.startRating(this);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Queued events are dispatched before the session is stopped. This relies on tracker
		// having been set in initContentData.
		tracker.dispatch();
		tracker.stopSession();
		super.onDestroy();
	}
}
