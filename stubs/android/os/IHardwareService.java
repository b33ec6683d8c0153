/*
 * Stand-in for the hardware service interface of old Android releases (a device's service), which
 * SDK 35 no longer has: only the flashlight calls that MotorolaAdapter makes.
 */
package android.os;

public interface IHardwareService extends IInterface {
	String DESCRIPTOR = "android.os.IHardwareService";

	boolean getFlashlightEnabled() throws RemoteException;

	void setFlashlightEnabled(boolean on) throws RemoteException;

	abstract class Stub extends Binder implements IHardwareService {

		public static IHardwareService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			return (IHardwareService) obj.queryLocalInterface(DESCRIPTOR);
		}
	}
}
