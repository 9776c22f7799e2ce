/*
 * A one-screen player: onCreate inflates the layout, points its VideoView at the path from the
 * launching intent and starts playback at once.
 */
package movie.videoter.slowmotion.videoeditor.fragmentexample;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import movie.videoter.slowmotion.videoeditor.R;

/** Plays the file named by the extra "videofilename". */
public class ActivityViewVideo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_video);
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setVideoPath(getIntent().getStringExtra("videofilename"));
		// VideoView holds this start until the file is prepared, then plays.
		videoView.start();
	}
}
