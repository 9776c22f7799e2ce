package movie.videoter.slowmotion.videoeditor;

import android.content.Context;
import android.content.SharedPreferences;

/** App settings over SharedPreferences ("VOL" for sound on/off, "count" for the rating prompt). */
public class PreferenceStore {
	private final Context context;

	public PreferenceStore(Context context) {
		this.context = context;
	}

	public void saveBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return prefs().getBoolean(key, false);
	}

	public int getInt(String key) {
		return prefs().getInt(key, 0);
	}

	public void putInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	// The speed service reads "VOL" in its own process, so each lookup reloads the file.
	private SharedPreferences prefs() {
		return context.getSharedPreferences("PreferenceStore", Context.MODE_MULTI_PROCESS);
	}
}
