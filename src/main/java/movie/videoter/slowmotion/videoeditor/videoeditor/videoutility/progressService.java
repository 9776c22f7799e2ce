package movie.videoter.slowmotion.videoeditor.videoeditor.videoutility;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import movie.videoter.slowmotion.videoeditor.videoeditor.activity.PreferenceHelper;

/** Stores the job length in ms ("totaltime", as text), which the progress screen divides by; stops. */
public class progressService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PreferenceHelper.saveLong(this, PreferenceHelper.totalTimeKey, Long.parseLong(intent.getStringExtra("totaltime")));
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
