/*
 * Lists the light modes as parallel arrays, where each drawable array pairs by index with a name
 * array, so position i in one must match position i in the other. The supported pair starts with
 * CAMERA LIGHT. The unsupported pair leaves it out and ends with a transparent icon and an empty
 * name, so both pairs keep eleven entries.
 */
package priradex.flashlight.hd.free.data;

import com.torreza.mobile.doggie.R;

public interface FlashLightSouce {
	public static int[] SCREEN_LIGHT_RESOUCEID_SUPPORT_FLASHLIGHT = new int[] {
		R.drawable.btn_camera, R.drawable.btn_white_christmas_normal,
		R.drawable.btn_stungun, R.drawable.btn_police, R.drawable.btn_color,
		R.drawable.btn_blink, R.drawable.btn_text, R.drawable.btn_scroll,
		R.drawable.btn_lighter, R.drawable.btn_text_slide, R.drawable.ic_top_app_one};
	
	public static String[] FLASHLIGHT_NAME_SUPPORT_FLASHLIGHT = new String[] {
		 "CAMERA LIGHT",
		 "WHITE CHRISTMAS",
		 "STUN GUN",
		 "POLICE LIGHT",
		 "COLOR LIGHT",
		 "BLINK TEXT",
		 "NORMAL TEXT",
		 "SCROLL TEXT",
		 "LIGHTER",
		 "TEXT SLIDE",
		 "TOP APP"};
	
	public static final int[] SCREEN_LIGHT_RESOUCEID_UNSUPPORT_FLASHLIGHT = new int[] {
		R.drawable.btn_white_christmas_normal,
		R.drawable.btn_stungun, R.drawable.btn_police, R.drawable.btn_color,
		R.drawable.btn_blink, R.drawable.btn_text, R.drawable.btn_scroll,
		R.drawable.btn_lighter, R.drawable.btn_text_slide,R.drawable.ic_top_app_one,
		R.drawable.ico_transparent};
	public static final String[] FLASHLIGHT_NAME_UNSUPPORT_FLASHLIGHT = new String[]{
		"WHITE CHRISTMAS",
		"STUN GUN",
		"POLICE LIGHT",
		"COLOR LIGHT",
		"BLINK TEXT",
		"NORMAL TEXT",
		"SCROLL TEXT",
		"LIGHTER",
		"TEXT SLIDE",
		"TOP APP",
		""};
}
