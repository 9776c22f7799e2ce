package movie.videoter.slowmotion.videoeditor.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import movie.videoter.slowmotion.videoeditor.AppSetup;

/** Runs in the app's process: stores a job's result flag (2 success, 3 failure) and stops. */
public class SucessFlagGetService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppSetup.getInstance(this).setFlag(intent.getIntExtra("flag", 0));
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
