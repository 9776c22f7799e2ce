/*
 * Runs Service3 directly with an Intent built by job, which carries the mode in "button", a 1000
 * to 3000 ms window, the input and output paths and a bitrate. It checks the output with ffprobe
 * helpers and the values the service stored and broadcast. The service's conversion thread ends in
 * System.exit. run therefore installs a SecurityManager whose checkExit records the calling thread
 * and throws, which keeps the test JVM alive. It then waits for that thread to die and drains the
 * main looper so the queued results arrive before the previous manager is restored.
 */
package movie.videoter.slowmotion.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import movie.videoter.slowmotion.videoeditor.videoeditor.activity.PreferenceHelper;
import movie.videoter.slowmotion.videoeditor.videoeditor.videoutility.BroadcastReciever.CompletionReciever;
import movie.videoter.slowmotion.videoeditor.videoeditor.videoutility.Service3;

/** The compress/convert service run from its caller's Intent, up to its System.exit. */
@RunWith(RobolectricTestRunner.class)
public class Service3Test {
	private Context context;
	private File out;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// The folder the output files go to, created up front so the service can write into it.
		out = new File(Environment.getExternalStorageDirectory(), "VideoEditors/Converted");
		out.mkdirs();
		// Null, so the assertion can only pass if the service records the input path itself.
		CompletionReciever.originalPath = null;
		AppSetup.getInstance(context).setFlag(0);
	}

	@Test
	public void compressModeTrimsScalesAndReportsSuccess() throws Exception {
		// A 4 s clip trimmed to the 1000 to 3000 ms window gives the 2 s output checked below.
		File clip = TestHost.clip("DCIM/clip.mp4", 4, "640x480", 25, true);
		File output = new File(out, "compressed.mp4");
		Intent intent = job(6, clip.getPath(), output.getPath());
		intent.putExtra("Width", "320");
		// ffmpeg's -2 keeps the aspect ratio and rounds the height to an even number; 640x480
		// becomes 320x240.
		intent.putExtra("scale", "scale=320:-2");
		run(intent);

		assertTrue(output.length() > 0);
		assertEquals(2.0, TestHost.seconds(output.getPath()), 0.3);
		assertEquals("320", TestHost.probe(output.getPath(), "v:0", "stream=width"));
		assertEquals(2, AppSetup.getInstance(context).getSuccessFlagVideo());
		assertEquals(clip.getPath(), CompletionReciever.originalPath);
		assertEquals(clip.getPath(), PreferenceHelper.getFilePath(context, PreferenceHelper.inputPathKey));
		assertEquals(output.getPath(), PreferenceHelper.getFilePath(context, PreferenceHelper.outputPathKey));
		// The stored total time equals the 2000 ms window between min and max.
		assertEquals(2000L, (long) PreferenceHelper.getTotalTime(context, PreferenceHelper.totalTimeKey));
		// ffmpeg's progress went to the file the progress screen reads.
		String progress = new String(Files.readAllBytes(new File(FFmpegBroadCastReciever.getProgressFilePath()).toPath()));
		assertTrue(progress.contains("progress=end"));
	}

	@Test
	public void convertModeWritesTheChosenContainerAndAMissingInputFails() throws Exception {
		File clip = TestHost.clip("DCIM/clip.mp4", 4, "640x480", 25, true);
		File output = new File(out, "converted.mkv");
		run(convertToMkv(clip, output));
		// ffprobe reports an .mkv file with a format name containing "matroska".
		assertTrue(TestHost.probe(output.getPath(), null, "format=format_name").contains("matroska"));
		assertEquals(2.0, TestHost.seconds(output.getPath()), 0.3);
		assertEquals(2, AppSetup.getInstance(context).getSuccessFlagVideo());

		File missing = new File(out, "missing.mp4");
		// gone.mp4 is never created, so the job has no input to read.
		Intent broken = job(6, new File(out, "gone.mp4").getPath(), missing.getPath());
		broken.putExtra("Width", "320");
		broken.putExtra("scale", "scale=320:-2");
		run(broken);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast sent is the failure report; 3 is the failure value both here and in
		// the stored flag.
		Intent report = sent.get(sent.size() - 1);
		assertEquals(3, report.getIntExtra("SuccessCounterValue", 0));
		assertEquals(3, AppSetup.getInstance(context).getSuccessFlagVideo());
		assertTrue(!missing.exists());
	}

	@Test
	public void convertModeSetsTheOutputFrameRateOfLandscapeAndPortraitVideo() throws Exception {
		File clip = TestHost.clip("DCIM/clip.mp4", 4, "640x480", 25, true);
		for (boolean portrait : new boolean[]{false, true}) {
			File output = new File(out, "rate" + portrait + ".mkv");
			// The explicit "15" replaces the "Auto Select" frame rate that convertToMkv set.
			run(convertToMkv(clip, output).putExtra("videoIsPotrait", portrait).putExtra("FPS..", "15"));
			assertEquals("15/1", TestHost.probe(output.getPath(), "v:0", "stream=avg_frame_rate"));
			// In portrait the output is 480 wide, the 640x480 frame turned a quarter turn.
			assertEquals(portrait ? "480" : "640", TestHost.probe(output.getPath(), "v:0", "stream=width"));
			// Played at its own speed: near the end it shows what the clip shows at 1 s + 1.9 s.
			String psnr = TestHost.run("ffmpeg", "-hide_banner", "-ss", "1.9", "-i", output.getPath(), "-ss", "2.9", "-i", clip.getPath(),
					"-frames:v", "1", "-lavfi", portrait ? "[1:v]transpose=1[b];[0:v][b]psnr" : "[0:v][1:v]psnr", "-f", "null", "-");
			// The regex keeps only the number after "average:"; above 30 dB the two frames match
			// closely.
			assertTrue(psnr, Double.parseDouble(psnr.replaceAll("(?s).*average:([0-9.]+).*", "$1")) > 30);
		}
	}

	/** Mode 10 of a 640-wide clip into .mkv, every setting "Auto Select". */
	private static Intent convertToMkv(File clip, File output) {
		// Mode 10 with .mkv as the chosen container; the width is given both as Width and as
		// WidthInConvert.
		Intent intent = job(10, clip.getPath(), output.getPath());
		intent.putExtra("Width", "640");
		intent.putExtra("WidthInConvert", "640");
		intent.putExtra("Format..", ".mkv");
		for (String setting : new String[]{"FPS..", "Res..", "Bitrate..", "Abitrate..", "Rate..", "Channel.."}) {
			intent.putExtra(setting, "Auto Select");
		}
		return intent;
	}

	private static Intent job(int button, String input, String output) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Service3.class);
		intent.putExtra("button", button);
		// The trim window in milliseconds, 1 s to 3 s of the input.
		intent.putExtra("min", 1000);
		intent.putExtra("max", 3000);
		intent.putExtra("imagePath", input);
		intent.putExtra("outputvideopath", output);
		intent.putExtra("bitRate", "500000");
		intent.putExtra("bitrateCustomCompress", 0L);
		return intent;
	}

	/** Starts the service and waits for its conversion thread to end in System.exit, which is refused. */
	private static void run(Intent intent) throws Exception {
		final AtomicReference<Thread> exiting = new AtomicReference<>();
		SecurityManager previous = System.getSecurityManager();
		// Both checkPermission overrides allow everything, so exit is the only operation this
		// manager refuses.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// The thread is recorded before the throw, so the wait below knows which thread to
				// watch.
				exiting.set(Thread.currentThread());
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// create and then startCommand with flags 0 and start id 1, as the system would do for
			// a started service.
			Robolectric.buildService(Service3.class, intent).create().startCommand(0, 1);
			// Ends only after the exit attempt has happened and the refused thread has died.
			TestHost.pumpUntil(() -> exiting.get() != null && !exiting.get().isAlive(), 60000);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// Restored in finally, so a timeout in the wait does not leave exits refused for later
			// tests.
			System.setSecurityManager(previous);
		}
	}
}
