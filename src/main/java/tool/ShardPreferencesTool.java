package tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in one file. "openId" is the logged-in user's id, "" when logged out.
 */
public class ShardPreferencesTool {
	/**
	 * Every call opens the same private "yanwei" file; the platform caches it by name, so all
	 * overloads see one store.
	 */
	private static SharedPreferences share(Context context) {
		return context.getSharedPreferences("yanwei", Context.MODE_PRIVATE);
	}

	public static boolean getshare(Context context, String key, boolean value) {
		return share(context).getBoolean(key, value);
	}

	/**
	 * The default value's type picks the overload; reading a key that was saved as another type
	 * throws ClassCastException.
	 */
	public static int getshare(Context context, String key, int value) {
		return share(context).getInt(key, value);
	}

	public static String getshare(Context context, String key, String value) {
		return share(context).getString(key, value);
	}

	/**
	 * commit writes before returning, so the value is readable at once; its success result is
	 * ignored.
	 */
	public static void saveshare(Context context, String key, boolean value) {
		share(context).edit().putBoolean(key, value).commit();
	}

	public static void saveshare(Context context, String key, int value) {
		share(context).edit().putInt(key, value).commit();
	}

	public static void saveshare(Context context, String key, String value) {
		share(context).edit().putString(key, value).commit();
	}
}
