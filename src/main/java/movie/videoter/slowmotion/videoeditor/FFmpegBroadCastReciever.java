package movie.videoter.slowmotion.videoeditor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.Toast;

import com.appzcloud.ffmpeg.Videokit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import movie.videoter.slowmotion.videoeditor.services.ChangeSpeedSlowFast;
import movie.videoter.slowmotion.videoeditor.services.ser.TrimSegments;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.PreferenceHelper;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.VidSpeedActivity;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.progressShowActivity;
import movie.videoter.slowmotion.videoeditor.videoeditor.gallery.GalleryActivityNew;
import movie.videoter.slowmotion.videoeditor.videoeditor.gallery.VideoItemAdapter;
import movie.videoter.slowmotion.videoeditor.videoeditor.videoutility.Service3;

/**
 * Starts the editing jobs (speed change, merge, trim) and receives their end reports.
 */
public class FFmpegBroadCastReciever extends BroadcastReceiver {
	private static final String SPEED_ACTION = "movie.videoter.slowmotion.videoeditor.videoeditorvideospeed";
	private static final String TRIM_ACTION = "movie.videoter.slowmotion.videoeditor.trimve";

	public static long outputDuration;
	public static long totalDuration;
	/** Set when a job reports success; it ends the progress screen's polling loop. */
	public static boolean FFmpegResultFlag;
	public static boolean isCancelled;

	public FFmpegBroadCastReciever() {
	}

	/** The file ffmpeg's -progress writes and the progress screen reads; its folder is made here. */
	public static String getProgressFilePath() {
		File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/.progress");
		folder.mkdirs();
		return folder.getAbsolutePath() + "/progress.txt";
	}

	public static String getProgressPath() {
		return getProgressFilePath();
	}

	public void execute(String[] args, String type, Activity activity) {
		if (type.equals("videospeed")) {
			// args: video path, speed, output path
			startJob(activity, args[0], args[2]);
			Intent intent = new Intent(activity, ChangeSpeedSlowFast.class);
			intent.putExtra("videoUri", args[0]);
			intent.putExtra("speed", args[1]);
			intent.putExtra("ouputpath", args[2]);
			activity.startService(intent);
			openProgress(activity, type);
		} else if (type.equals("Mergevideo")) {
			final String output = VidSpeedActivity.createOutputPath();
			final List<String> clips = new ArrayList<>(GalleryActivityNew.selectedPaths);
			final Context context = activity.getApplicationContext();
			startJob(activity, clips.get(0), output);
			openProgress(activity, type);
			new Thread(new Runnable() {
				public void run() {
					boolean success = Videokit.getInstance().process(mergeCommand(clips, output));
					AppSetup.getInstance(context).setFlag(success ? 2 : 3);
					Intent intent = new Intent(SPEED_ACTION);
					intent.putExtra("success", success ? "success" : "fail");
					context.sendBroadcast(intent);
				}
			}).start();
		} else if (type.equals("trim")) {
			// args: start ms, end ms, length ms, source path, segment name
			Intent intent = new Intent(activity, TrimSegments.class);
			intent.putExtra("videopath", args[3]);
			intent.putExtra("mintime", Service3.formatDuration(Integer.parseInt(args[0])));
			intent.putExtra("maxtime", Service3.formatDuration(Integer.parseInt(args[2])));
			intent.putExtra("sttime", args[0]);
			intent.putExtra("endt", args[1]);
			intent.putExtra("pos", args[4]);
			intent.putExtra("counter", "0");
			activity.startService(intent);
		}
	}

	/** Records the job's paths and clears the last job's result and progress. */
	private static void startJob(Activity activity, String input, String output) {
		PreferenceHelper.saveString(activity, PreferenceHelper.inputPathKey, input);
		PreferenceHelper.saveString(activity, PreferenceHelper.outputPathKey, output);
		AppSetup.getInstance(activity).setFlag(0);
		FFmpegResultFlag = false;
		isCancelled = false;
		new File(getProgressFilePath()).delete();
	}

	private static void openProgress(Activity activity, String type) {
		Intent intent = new Intent(activity, progressShowActivity.class);
		intent.putExtra("flag", type);
		activity.startActivity(intent);
	}

	/**
	 * Each clip is brought to the first clip's size (made even), 30 fps and 44.1 kHz stereo before
	 * the concat filter, which hangs on inputs that differ. Every clip has audio: the gallery gives
	 * clips without it a silent track first.
	 */
	private static String[] mergeCommand(List<String> clips, String output) {
		String size = "640:480";
		try {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(clips.get(0));
			int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
			retriever.release();
			// ffmpeg turns a rotated clip upright, so a portrait clip's sides swap.
			if ("90".equals(rotation) || "270".equals(rotation)) {
				size = (height / 2 * 2) + ":" + (width / 2 * 2);
			} else {
				size = (width / 2 * 2) + ":" + (height / 2 * 2);
			}
		} catch (Exception e) {
		}
		List<String> command = new ArrayList<>(Arrays.asList("-progress", getProgressFilePath(), "-y"));
		String filter = "";
		String pairs = "";
		for (int i = 0; i < clips.size(); i++) {
			command.add("-i");
			command.add(clips.get(i));
			filter += "[" + i + ":v]scale=" + size + ",setsar=1,fps=30[v" + i + "];"
					+ "[" + i + ":a]aresample=44100,aformat=channel_layouts=stereo[a" + i + "];";
			pairs += "[v" + i + "][a" + i + "]";
		}
		command.addAll(Arrays.asList("-filter_complex", filter + pairs + "concat=n=" + clips.size() + ":v=1:a=1[v][a]",
				"-map", "[v]", "-map", "[a]", output));
		return command.toArray(new String[0]);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (SPEED_ACTION.equals(intent.getAction())) {
			if ("success".equals(intent.getStringExtra("success"))) {
				FFmpegResultFlag = true;
			} else {
				Toast.makeText(context, "Video conversion failed", Toast.LENGTH_SHORT).show();
				if (progressShowActivity.instance != null) {
					progressShowActivity.instance.finish();
				}
			}
		} else if (TRIM_ACTION.equals(intent.getAction())) {
			// The dialog's dismiss listener adds the new segment.
			if (VideoItemAdapter.progressDialog != null && VideoItemAdapter.progressDialog.isShowing()) {
				VideoItemAdapter.progressDialog.dismiss();
			}
		}
	}
}
