/*
 * Defines three intent action strings, named for screen light, flashlight and widget LED toggle
 * updates.
 */
package priradex.flashlight.hd.free.config;

public class FlashlightIntent {
	public final static String ACTION_UPDATE_SCREEN_LIGHT = "priradex.flashlight.hd.free.screenlight";
	public final static String ACTION_UPDATE_FLASH_LIGHT = "priradex.flashlight.hd.free.flashlight";
	public final static String ACTION_UPDATE_WIDGET_WHITH_LED_TOGGLE = "priradex.flashlight.hd.free.update.flashlight.screenlight";
}
