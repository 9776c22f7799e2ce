/*
 * Covers progressShowActivity around a speed job started from VidSpeedActivity. It runs the job to
 * the result panel, opens the screen from the job's notification, and tests cancel, the share
 * buttons, the rating dialog shown on back, and the delete controls of compress mode.
 * startSpeedJob supplies the intent that opens the screen. showResult waits until the done layout
 * shows and no thread started during this test is running code of the screen's inner classes.
 * pollerRunning tells such threads apart by comparing them with the threads that were alive when
 * the test instance was built. reset clears static job flags and sets selectedFeature to 0; single
 * tests set it to 3 to take the Service3 path.
 */
package movie.videoter.slowmotion.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import movie.videoter.slowmotion.videoeditor.fragmentexample.ActivityViewVideo;
import movie.videoter.slowmotion.videoeditor.smilerating.SmileRating;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.FirstActivity;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.PreferenceHelper;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.VidSpeedActivity;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.progressShowActivity;
import movie.videoter.slowmotion.videoeditor.videoeditor.applicationclass.Applicationclass;
import movie.videoter.slowmotion.videoeditor.videoeditor.videoutility.Service3;

/** The progress screen around a speed job: its result, cancel, share, rating and delete controls. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance for each test method, so this holds the threads alive before the
	 * current test began.
	 */
	private final Set<Thread> earlier = new HashSet<>(Thread.getAllStackTraces().keySet());

	@Before
	public void reset() throws Exception {
		TestHost.forgetFileProviderRoots();
		FFmpegBroadCastReciever.FFmpegResultFlag = false;
		FFmpegBroadCastReciever.isCancelled = false;
		FirstActivity.selectedFeature = 0;
		TestHost.storage(500);
	}

	@Test
	public void speedJobEndsOnTheResultPanelWhoseSavedDialogOpensTheOutput() throws Exception {
		ActivityController<progressShowActivity> shown = Robolectric.buildActivity(progressShowActivity.class, startSpeedJob("result")).setup();
		progressShowActivity screen = shown.get();
		// The wake lock taken by the screen; it is checked as held on the result panel and as
		// released after destroy.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		String output = PreferenceHelper.getFilePath(app, PreferenceHelper.outputPathKey);
		showResult(screen);
		// A 2 s clip at 2x gives about 1 s of output, allowing 0.2 s either way.
		assertEquals(1.0, TestHost.seconds(output), 0.2);
		assertEquals(View.GONE, screen.findViewById(R.id.nbtnCancel).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnShareLayout).getVisibility());

		shadowOf(Looper.getMainLooper()).idle(); // the ads report "no fill"
		Dialog saved = ShadowDialog.getLatestDialog();
		assertTrue(saved.isShowing());
		// The saved dialog's text opens the output in ActivityViewVideo under the "videofilename"
		// extra.
		saved.findViewById(R.id.txtView).performClick();
		Intent viewer = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActivityViewVideo.class.getName(), viewer.getComponent().getClassName());
		assertEquals(output, viewer.getStringExtra("videofilename"));
		assertTrue(lock.isHeld());
		// Taking the screen to destroy is what releases the wake lock.
		shown.pause().stop().destroy();
		assertFalse(lock.isHeld());
	}

	@Test
	public void theJobsNotificationOpensAScreenThatEndsOnTheResultToo() throws Exception {
		// This first screen runs the job; the screen built from the notification's intent must
		// still reach the result.
		Robolectric.buildActivity(progressShowActivity.class, startSpeedJob("notified")).setup();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		TestHost.pumpUntil(() -> notifications.size() > 0, 60000);
		// The saved intent inside the notification's PendingIntent is the one a tap would deliver.
		Intent tapped = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
		progressShowActivity screen = Robolectric.buildActivity(progressShowActivity.class, tapped).setup().get();
		showResult(screen);
		screen.findViewById(R.id.btnPlay).performClick();
		Intent viewer = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActivityViewVideo.class.getName(), viewer.getComponent().getClassName());
		assertEquals(PreferenceHelper.getFilePath(app, PreferenceHelper.outputPathKey), viewer.getStringExtra("videofilename"));
	}

	@Test
	public void cancelKillsTheJobAndRemovesItsTraces() throws Exception {
		Intent open = startSpeedJob("cancel");
		Intent job = shadowOf(app).getNextStartedService(); // the speed service: its process is the host's
		ActivityManager.RunningServiceInfo process = new ActivityManager.RunningServiceInfo();
		// A running service named after this package's ":videospeedservice1" process, with pid
		// 4321, so cancel can find the process and kill it.
		process.process = app.getPackageName() + ":videospeedservice1";
		process.pid = 4321;
		shadowOf((ActivityManager) app.getSystemService("activity")).setServices(Collections.singletonList(process));
		File output = new File(job.getStringExtra("ouputpath"));
		File progress = new File(FFmpegBroadCastReciever.getProgressFilePath());

		progressShowActivity screen = Robolectric.buildActivity(progressShowActivity.class, open).setup().get();
		// A partial output and a progress file showing 500000 µs done stand for a job that is
		// still running.
		write(output, "part of a video");
		write(progress, "out_time_ms=500000\nprogress=continue\n");
		TextView cancel = screen.findViewById(R.id.nbtnCancel);
		assertEquals("Cancel", cancel.getText().toString());
		cancel.performClick();
		assertFalse(output.exists());
		// The progress file is left with no content; a removed file would also read 0.
		assertEquals(0, progress.length());
		assertTrue(screen.isFinishing());
		assertTrue(ShadowProcess.wasKilled(4321));
		// The first screen's poller must end before a second screen starts, or showResult-style
		// waits would see it.
		TestHost.pumpUntil(() -> !pollerRunning(), 60000);

		// With feature 3, cancel stops Service3, deletes the output and passes its path to the
		// media scanner.
		FirstActivity.selectedFeature = 3;
		screen = Robolectric.buildActivity(progressShowActivity.class, open).setup().get();
		write(output, "part of a video");
		screen.findViewById(R.id.nbtnCancel).performClick();
		assertEquals(Service3.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(output.exists());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output.getPath()));
		assertTrue(screen.isFinishing());
		TestHost.pumpUntil(() -> !pollerRunning(), 60000);
	}

	@Test
	public void shareButtonsNeedTheirAppAndTheFourthSharesToAny() throws Exception {
		progressShowActivity screen = finishedScreen(startSpeedJob("share"));
		String output = PreferenceHelper.getFilePath(app, PreferenceHelper.outputPathKey);
		// The URI the share intents must carry, built from the provider authority and the output
		// file.
		Object uri = FileProvider.getUriForFile(app, "movie.videoter.slowmotion.videoeditor.provider", new File(output));
		int[] buttons = {R.id.btnShareFacebook, R.id.btnShareinstagram, R.id.btnShareWhatsapp};
		String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
		String[] names = {"Facebook", "Instagram", "Whatsapp"};
		// Each app button first toasts "Please Install" plus the app's name and starts nothing.
		// Once that package is installed, the same button starts a chooser aimed at that package.
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			assertEquals("Please Install " + names[i], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(screen).getNextStartedActivity());

			PackageInfo installed = new PackageInfo();
			installed.packageName = packages[i];
			shadowOf(app.getPackageManager()).installPackage(installed);
			screen.findViewById(buttons[i]).performClick();
			Intent share = chosen(shadowOf(screen).getNextStartedActivity());
			assertEquals(packages[i], share.getPackage());
			assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
		}
		screen.findViewById(R.id.btnShareHangout).performClick();
		Intent share = chosen(shadowOf(screen).getNextStartedActivity());
		assertNull(share.getPackage());
		assertEquals("video/*", share.getType());
		assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backAfterTheJobAsksForARatingOnEveryOtherStoredCount() throws Exception {
		Intent open = startSpeedJob("rate");
		progressShowActivity screen = finishedScreen(open);
		// The stored count starts at 0 and goes up by one on each back. Even counts (0, 2, 4) show
		// the rate dialog, while odd counts leave at once.
		screen.onBackPressed(); // count 0: the rate dialog
		assertEquals(1, Applicationclass.videoEditorManager.getInt("count"));
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		((SmileRating) rate.findViewById(R.id.ratingView)).getChildAt(SmileRating.GOOD).performClick();
		rate.findViewById(R.id.btnRate).performClick();
		Intent market = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
		assertFalse(screen.isFinishing());
		screen.onBackPressed(); // count 1: leaves at once
		assertTrue(screen.isFinishing());

		// The same opening intent is reused; each new screen is set to a finished job by
		// finishedScreen.
		screen = finishedScreen(open);
		screen.onBackPressed(); // count 2
		rate = ShadowDialog.getLatestDialog();
		// Cancel in the dialog closes the screen without opening anything.
		rate.findViewById(R.id.btnCancel).performClick();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());

		screen = finishedScreen(open);
		screen.onBackPressed(); // count 3: leaves at once
		assertTrue(screen.isFinishing());
		screen = finishedScreen(open);
		screen.onBackPressed(); // count 4
		rate = ShadowDialog.getLatestDialog();
		((SmileRating) rate.findViewById(R.id.ratingView)).getChildAt(SmileRating.BAD).performClick();
		rate.findViewById(R.id.btnRate).performClick();
		assertEquals("Thank You for Your Feedback", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// Five backs in all, so the count ends at 5.
		assertEquals(5, Applicationclass.videoEditorManager.getInt("count"));
	}

	@Test
	public void compressResultDeletesTheOriginalOrTheCreatedVideoAfterAsking() throws Exception {
		FirstActivity.selectedFeature = 3;
		TestMediaStore.install();
		File input = TestHost.clip("DCIM/large.mp4", 2, "640x480", 25, true);
		File output = TestHost.clip("VideoEditors/VideoSpeed/small.mp4", 2, "160x120", 25, true);
		// Service3's notification opens the screen; its job reports the end by broadcast.
		progressShowActivity screen = Robolectric.buildActivity(progressShowActivity.class,
				new Intent(app, progressShowActivity.class)).setup().get();
		// Sends the completion broadcast by hand with both paths and the success value 2.
		app.sendBroadcast(new Intent("movie.videoter.slowmotion.videoeditor.intent.action.PROGRESS_COMPLETED")
				.putExtra("PathofInputVideo", input.getPath()).putExtra("PathofOutputVideo", output.getPath())
				.putExtra("SuccessCounterValue", 2));
		showResult(screen);
		TextView original = screen.findViewById(R.id.original);
		TextView created = screen.findViewById(R.id.created);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.deleteLayout).getVisibility());
		// Sizes are shown in whole kilobytes, length / 1024; a 150000-byte file shows as "146KB".
		assertEquals(input.length() / 1024 + "KB", original.getText().toString());
		assertEquals(output.length() / 1024 + "KB", created.getText().toString());

		screen.findViewById(R.id.Delete).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(input.exists());
		// The positive button confirms; the idle lets the deletion run before the file and the
		// text are checked.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(input.exists());
		assertEquals(app.getString(R.string.mb_0), original.getText().toString());
		// After the original is deleted its label reads mb_0 and its delete button is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.Delete).getVisibility());

		screen.findViewById(R.id.Deletecreated).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(output.exists());
		assertEquals(app.getString(R.string.mb_0), created.getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.Deletecreated).getVisibility());
	}

	/** The speed screen on a 2 s clip, set to 2x and started; gives the intent that opens the progress screen. */
	private Intent startSpeedJob(String name) throws Exception {
		File clip = TestHost.clip("DCIM/" + name + ".mp4", 2, "320x240", 25, true);
		VidSpeedActivity speed = TestHost.openSpeedScreen(clip);
		SeekBar seek = speed.findViewById(R.id.speed_seek);
		// Progress 50 sets the 2x speed used by this class's jobs.
		seek.setProgress(50);
		// setProgress does not call onStopTrackingTouch, so the listener is called by hand to
		// apply the value.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		speed.findViewById(R.id.vidspeed_btn).performClick();
		// The intent for the progress screen; Robolectric records it and does not launch it.
		return shadowOf(speed).getNextStartedActivity();
	}

	/** A screen whose job has reported success (the stored flag), on its result panel. */
	private progressShowActivity finishedScreen(Intent open) throws Exception {
		// Clears the record of started services, so this screen's starts are not mixed with
		// earlier ones.
		shadowOf(app).clearStartedServices();
		// 2 is the stored value read as a successful job.
		AppSetup.getInstance(app).setFlag(2);
		progressShowActivity screen = Robolectric.buildActivity(progressShowActivity.class, open).setup().get();
		showResult(screen);
		return screen;
	}

	/** Runs the job until the result panel shows and the screen's polling thread has ended. */
	private void showResult(progressShowActivity screen) throws Exception {
		View done = screen.findViewById(R.id.btnDoneLayout);
		// The panel can show before the polling thread has ended; both conditions must hold, with
		// a 60 s limit.
		TestHost.pumpUntil(() -> done.getVisibility() == View.VISIBLE && !pollerRunning(), 60000);
	}

	/** Whether a progress screen of this test still polls its job (threads of earlier tests are left out). */
	private boolean pollerRunning() {
		// Scans every live thread's stack for a frame in a class whose name starts with
		// progressShowActivity$, an inner or anonymous class of the screen.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (!earlier.contains(thread.getKey()) && frame.getClassName().startsWith(progressShowActivity.class.getName() + "$")) {
					return true;
				}
			}
		}
		return false;
	}

	private static Intent chosen(Intent chooser) {
		// Share buttons wrap their intent in a chooser; EXTRA_INTENT holds the wrapped intent.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static void write(File file, String text) throws Exception {
		// Overwrites the file; try-with-resources closes the writer even if the write fails.
		try (FileWriter out = new FileWriter(file)) {
			out.write(text);
		}
	}
}
