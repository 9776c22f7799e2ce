/*
 * Drives the speed screen end to end under Robolectric. Each test opens VidSpeedActivity on a real
 * clip made by TestHost, moves the speed seek bar and presses the convert button. It then pumps
 * the main looper and any started services until the progress screen shows its result. Results are
 * checked by probing the output with ffprobe and by reading what the job stored through
 * PreferenceHelper and AppSetup. The static flags in FFmpegBroadCastReciever and
 * progressShowActivity.instance outlive a test, so reset clears them before each test and restores
 * 500 MiB of free storage.
 */
package movie.videoter.slowmotion.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import movie.videoter.slowmotion.videoeditor.videoeditor.activity.PreferenceHelper;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.VidSpeedActivity;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.progressShowActivity;

/** Changing a clip's speed: the speed screen, the job in its service, and the progress screen. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTest {
	/**
	 * Robolectric's application for the test; its shadow records the services and activities the
	 * app starts and the services it stops.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		FFmpegBroadCastReciever.FFmpegResultFlag = false;
		FFmpegBroadCastReciever.isCancelled = false;
		progressShowActivity.instance = null;
		TestHost.storage(500);
	}

	@Test
	public void speedsUpAndSlowsDownAClip() throws Exception {
		File clip = TestHost.clip("DCIM/speed.mp4", 3, "320x240", 25, true);
		VidSpeedActivity screen = TestHost.openSpeedScreen(clip);
		// Source length in whole milliseconds, for example 3000 for this 3-second clip; the stored
		// total time must then be exactly 1500 after progress 50 and 6000 after progress 15.
		long source = Math.round(TestHost.seconds(clip.getPath()) * 1000);

		File fast = runJob(screen, 50);
		assertEquals(TestHost.seconds(clip.getPath()) / 2, TestHost.seconds(fast.getPath()), 0.2);
		assertEquals(source / 2, (long) PreferenceHelper.getTotalTime(app, PreferenceHelper.totalTimeKey));
		assertEquals("aac", TestHost.probe(fast.getPath(), "a:0", "stream=codec_name"));

		File slow = runJob(screen, 15);
		assertEquals(TestHost.seconds(clip.getPath()) * 2, TestHost.seconds(slow.getPath()), 0.2);
		assertEquals(source * 2, (long) PreferenceHelper.getTotalTime(app, PreferenceHelper.totalTimeKey));
		assertEquals("aac", TestHost.probe(slow.getPath(), "a:0", "stream=codec_name"));
	}

	@Test
	public void startsNoJobAtSpeedOneOrOnLowStorage() throws Exception {
		VidSpeedActivity screen = TestHost.openSpeedScreen(TestHost.clip("DCIM/one.mp4", 3, "320x240", 25, true));
		setSpeed(screen, 23); // snaps to 25, that is 1.0
		screen.findViewById(R.id.vidspeed_btn).performClick();
		assertEquals("You have not select any Speed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(app).getNextStartedService());

		// With only 10 MiB free, the press must show the memory alert and start neither the
		// service nor the progress screen.
		TestHost.storage(10);
		setSpeed(screen, 50);
		screen.findViewById(R.id.vidspeed_btn).performClick();
		assertEquals(app.getString(R.string.memory_alert), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void mutedOrSilentSourcesGiveVideoOnlyResults() throws Exception {
		VidSpeedActivity muted = TestHost.openSpeedScreen(TestHost.clip("DCIM/sound.mp4", 3, "320x240", 25, true));
		// Muting drops the sound, but the speed change still applies: 3 s at progress 50 becomes
		// 1.5 s.
		muted.findViewById(R.id.videomutebtn).performClick();
		File out = runJob(muted, 50);
		// probe returns an empty string when the file has no first audio stream.
		assertEquals("", TestHost.probe(out.getPath(), "a:0", "stream=codec_name"));
		assertEquals(1.5, TestHost.seconds(out.getPath()), 0.2);

		// Made with audio false, so the source has no sound to carry over; 3 s at progress 15
		// becomes 6 s.
		VidSpeedActivity silent = TestHost.openSpeedScreen(TestHost.clip("DCIM/silent.mp4", 3, "320x240", 25, false));
		out = runJob(silent, 15);
		assertEquals("", TestHost.probe(out.getPath(), "a:0", "stream=codec_name"));
		assertEquals(6.0, TestHost.seconds(out.getPath()), 0.2);
	}

	@Test
	public void leavingTheScreenLetsTheScreenSleep() throws Exception {
		File clip = TestHost.clip("DCIM/awake.mp4", 1, "160x120", 25, true);
		ActivityController<VidSpeedActivity> screen = Robolectric.buildActivity(VidSpeedActivity.class,
				new Intent(app, VidSpeedActivity.class).putExtra("VideoPath", clip.getPath())).setup();
		// Setting up the screen takes a wake lock, and running the rest of the lifecycle must
		// release it.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		screen.pause().stop().destroy();
		assertFalse(lock.isHeld());
	}

	@Test
	public void failedJobTellsTheUserAndClosesTheProgressScreen() throws Exception {
		File clip = TestHost.clip("DCIM/gone.mp4", 3, "320x240", 25, true);
		VidSpeedActivity screen = TestHost.openSpeedScreen(clip);
		setSpeed(screen, 50);
		screen.findViewById(R.id.vidspeed_btn).performClick();
		final progressShowActivity failed = progressScreen(screen);
		// The clip is deleted after the press but before pumpUntil runs the started service, so
		// the job finds no input file.
		assertTrue(clip.delete());
		TestHost.pumpUntil(() -> failed.isFinishing(), 60000);
		assertEquals("Video conversion failed", ShadowToast.getTextOfLatestToast());
		// AppSetup records this failed outcome as 3.
		assertEquals(3, AppSetup.getInstance(app).getSuccessFlagVideo());

		// The closed screen takes no part in the next job's end.
		TestHost.clip("DCIM/gone.mp4", 3, "320x240", 25, true);
		// A second job runs on a fresh copy of the clip; its end must not reach the first progress
		// screen, which has already finished.
		runJob(screen, 50);
		// A predicate that holds at once gives exactly one more pass of the looper and services
		// before the check below.
		TestHost.pumpUntil(() -> true, 1000);
		assertEquals(View.GONE, failed.findViewById(R.id.btnDoneLayout).getVisibility());
	}

	private static void setSpeed(VidSpeedActivity screen, int progress) {
		SeekBar seek = screen.findViewById(R.id.speed_seek);
		seek.setProgress(progress);
		// setProgress alone does not call onStopTrackingTouch, so the test calls the screen's
		// listener itself, as lifting a finger would.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
	}

	private progressShowActivity progressScreen(VidSpeedActivity screen) {
		// Takes the intent started by the button press; the progress screen must be told that this
		// is a speed job.
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals("videospeed", opened.getStringExtra("flag"));
		return Robolectric.buildActivity(progressShowActivity.class, opened).setup().get();
	}

	/** Starts a job at the given seek bar position and runs it until its result panel shows. */
	private File runJob(VidSpeedActivity screen, int progress) throws Exception {
		setSpeed(screen, progress);
		screen.findViewById(R.id.vidspeed_btn).performClick();
		assertNotEquals(2, AppSetup.getInstance(app).getSuccessFlagVideo());
		final progressShowActivity shown = progressScreen(screen);
		final View done = shown.findViewById(R.id.btnDoneLayout);
		// getNextStoppedService removes each entry it returns, so a stop seen on an earlier pass
		// is kept here.
		final boolean[] stopped = {false};
		TestHost.pumpUntil(() -> {
			stopped[0] |= shadowOf(app).getNextStoppedService() != null;
			// The job counts as finished only when its service has stopped, the result panel is
			// visible and no further service is waiting to start.
			return stopped[0] && done.getVisibility() == View.VISIBLE && shadowOf(app).peekNextStartedService() == null;
		}, 60000);
		// The output path comes from preferences and must name a numbered file under
		// VideoEditors/VideoSpeed.
		File out = new File(PreferenceHelper.getFilePath(app, PreferenceHelper.outputPathKey));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "VideoEditors/VideoSpeed"), out.getParentFile());
		assertTrue(out.getName().matches("VideoEditor\\d+\\.mp4"));
		return out;
	}
}
