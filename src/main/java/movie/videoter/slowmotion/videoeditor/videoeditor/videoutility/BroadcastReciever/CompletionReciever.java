/*
 * Turns a completion broadcast into stored state: the input and output paths go to
 * PreferenceHelper, and the result flag goes to AppSetup's shared preferences, where another
 * process can read it.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.videoutility.BroadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import movie.videoter.slowmotion.videoeditor.AppSetup;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.PreferenceHelper;

/** Receives Service3's PROGRESS_COMPLETED: keeps the paths and stores the result flag (2|3). */
public class CompletionReciever extends BroadcastReceiver {
	public static String originalPath;

	@Override
	public void onReceive(Context context, Intent intent) {
		originalPath = intent.getStringExtra("PathofInputVideo");
		PreferenceHelper.saveString(context, PreferenceHelper.inputPathKey, originalPath);
		PreferenceHelper.saveString(context, PreferenceHelper.outputPathKey, intent.getStringExtra("PathofOutputVideo"));
		// A missing extra stores 0, which getSuccessFlagVideo reports as no result.
		AppSetup.getInstance(context).setFlag(intent.getIntExtra("SuccessCounterValue", 0));
	}
}
