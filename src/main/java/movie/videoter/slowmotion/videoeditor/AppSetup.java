package movie.videoter.slowmotion.videoeditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * One shared instance over SharedPreferences. The editing services run in their own processes,
 * so the job result lives in the preferences file, not in fields.
 */
public class AppSetup {
	private static AppSetup instance;
	private final Context context;

	private AppSetup(Context context) {
		this.context = context;
	}

	/** A new application context (a new app start in the same JVM) gets a new instance. */
	public static synchronized AppSetup init(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new AppSetup(app);
		}
		return instance;
	}

	public static AppSetup getInstance(Context context) {
		return init(context);
	}

	/** Makes the output folder that "my creations" lists. */
	public void prepare() {
		new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoSpeed").mkdirs();
	}

	/** Stores the job result: 2 success, 3 failure, 0 none. commit writes before it returns. */
	public void setFlag(int flag) {
		prefs().edit().putInt("successFlagVideo", flag).commit();
	}

	public int getSuccessFlagVideo() {
		return prefs().getInt("successFlagVideo", 0);
	}

	// Looked up on each use: MODE_MULTI_PROCESS reloads what another process committed.
	private SharedPreferences prefs() {
		return context.getSharedPreferences("AppSetup", Context.MODE_MULTI_PROCESS);
	}
}
