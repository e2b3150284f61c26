/*
 * Registers and unregisters this app with the XG push service, using the application context.
 */
package in.kaka.lib.helper;

import com.tencent.android.tpush.XGPushManager;

import in.kaka.lib.BaseApplication;

public class PushHelper {

	public static void unregister() {
		XGPushManager.unregisterPush(BaseApplication.getInstance());
	}

	public static void register() {
		doRegister();
	}

	private static void doRegister() {
		// A new PushRegisterCallback receives the outcome of each registration.
		XGPushManager.registerPush(BaseApplication.getInstance(), new PushRegisterCallback());
	}

}
