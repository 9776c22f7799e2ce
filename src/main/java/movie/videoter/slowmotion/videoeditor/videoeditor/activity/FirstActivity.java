package movie.videoter.slowmotion.videoeditor.videoeditor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import movie.videoter.slowmotion.videoeditor.R;
import movie.videoter.slowmotion.videoeditor.fragmentexamplenew.ActivityOutputFragmentNew;
import movie.videoter.slowmotion.videoeditor.videoeditor.gallery.GalleryActivityNew;

/** The start screen: speed change, merge, and the list of created videos. */
public class FirstActivity extends Activity {
	public static Context appContext;
	public static int selectedFeature;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		appContext = getApplicationContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		} else {
			copySilence();
		}
		findViewById(R.id.btnVideoSpeed).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openGallery("videospeed");
			}
		});
		findViewById(R.id.btnMergeVideo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openGallery("Mergevideo");
			}
		});
		findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(FirstActivity.this, ActivityOutputFragmentNew.class));
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
			copySilence();
		}
	}

	private void openGallery(String flag) {
		Intent intent = new Intent(this, GalleryActivityNew.class);
		intent.putExtra("flag", flag);
		startActivity(intent);
	}

	/**
	 * The 5-second silent clip named in the trim service's concat list. The list sits at the
	 * external storage root and the concat demuxer takes only names relative to it, so the clip
	 * is put there at start. Runs in the trim service's process, so it uses no instance state.
	 */
	public static String silenceClipName() {
		return "silence.mp3";
	}

	private void copySilence() {
		File file = new File(Environment.getExternalStorageDirectory(), silenceClipName());
		if (file.exists()) {
			return;
		}
		try {
			InputStream in = getResources().openRawResource(R.raw.silence);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
