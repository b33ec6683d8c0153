/*
 * Declares JNI methods that open and close the camera and set flash levels; the class holds no
 * state.
 */
package oblanex.brightestflashlight.free;

public class BrightestFlashlightMain {
	
	public BrightestFlashlightMain() {
	}

	public native String openCameraSamsungMoment();
	
	public native void closeCameraSamsungMoment();
	
	public native String setFlashLGAlly(int lightLevel);
	
	public native String setFlashSamsungMoment(int mode, int fx_level);
}
