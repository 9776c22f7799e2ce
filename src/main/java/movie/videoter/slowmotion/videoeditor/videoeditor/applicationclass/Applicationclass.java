/*
 * Runs once at app start: it gives Glide a keyed view tag, initialises Glide, and creates the
 * PreferenceStore that other classes read through the static videoEditorManager field.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.applicationclass;

import android.app.Application;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;

import movie.videoter.slowmotion.videoeditor.R;
import movie.videoter.slowmotion.videoeditor.PreferenceStore;

public class Applicationclass extends Application {

	public static PreferenceStore videoEditorManager;

	public static int editingServicePid;

	public void onCreate() {
		super.onCreate();

		// With a tag id set, Glide keeps its request under that key, leaving each view's plain tag
		// free for other use.
		ViewTarget.setTagId(R.id.glide_tag);
		Glide.get(this);

		videoEditorManager = new PreferenceStore(this);

	}

	@Override
	public void onLowMemory(){
		super.onLowMemory();

		Log.e("Low_Memory","Application class low memory ");
	}
}
