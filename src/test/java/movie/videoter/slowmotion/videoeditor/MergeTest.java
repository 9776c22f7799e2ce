/*
 * Walks the merge mode from FirstActivity's merge button into the gallery with its single folder
 * opened. It taps clips into the strip, waits on the background trim and merge work, and checks
 * the strip, the player and the merged output. reset puts the static job state back (the
 * receiver's result flag, TrimSegments' list, the AppSetup flag), because every wait for the flag
 * value 2 must be satisfied by this test's own job. tap drains the main looper before and after
 * each click, so the grid's children exist and the click's queued work has run. shown reads
 * through reflection which clip a strip cell's Glide request loads. event builds a touch at the
 * centre of a chosen child. Long jobs are awaited with TestHost.pumpUntil and a 60 s limit.
 */
package movie.videoter.slowmotion.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import movie.videoter.slowmotion.videoeditor.services.ser.TrimSegments;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.FirstActivity;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.PreferenceHelper;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.progressShowActivity;
import movie.videoter.slowmotion.videoeditor.videoeditor.gallery.GalleryActivityNew;

/** Merge mode of the gallery: picking clips into the strip, the trim of a silent clip, the merge job. */
@RunWith(RobolectricTestRunner.class)
public class MergeTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private TestMediaStore store;

	@After
	public void forgetGlide() throws Exception {
		TestHost.forgetGlide();
	}

	@Before
	public void reset() {
		FFmpegBroadCastReciever.FFmpegResultFlag = false;
		// A fresh trim process: its list and the job result start empty.
		TrimSegments.concatList = "";
		// Zero, so a wait for the value 2 can only end once this test's job reports it.
		AppSetup.getInstance(app).setFlag(0);
		store = TestMediaStore.install();
		TestHost.storage(1000);
	}

	@Test
	public void mergesAClipWithSoundAndATrimmedSilentClip() throws Exception {
		// Both clips sit in one folder, which openGallery opens as child 0.
		File sound = TestHost.clip("Movies/merge/sound.mp4", 2, "320x240", 25, true);
		File silent = TestHost.clip("Movies/merge/silent.mp4", 3, "176x144", 15, false);
		store.add(sound);
		store.add(silent);
		GalleryActivityNew gallery = openGallery();

		// The counter text carries a leading space: " 1 Clip".
		tap(gallery, 1);
		assertEquals(" 1 Clip", counter(gallery));
		File mine = new File(Environment.getExternalStorageDirectory(), "Audio/mine.mp3"); // the user's own
		mine.getParentFile().mkdirs();
		// A one-byte file is enough to check that the trim leaves an existing file in the Audio
		// folder alone.
		Files.write(mine.toPath(), new byte[]{1});
		// Tapping the second clip starts its trim and shows the progress dialog, which the next
		// line checks.
		tap(gallery, 0);
		assertTrue("trim progress shows", ShadowDialog.getLatestDialog().isShowing());
		// The strip holds two clips only once the trim has finished, and the flag must reach 2 as
		// well.
		TestHost.pumpUntil(() -> GalleryActivityNew.clips.size() == 2 && AppSetup.getInstance(app).getSuccessFlagVideo() == 2, 60000);
		assertTrue(mine.exists());
		// The trim leaves the user's mine.mp3 in place and leaves no Aud.mp3 beside it.
		assertFalse(new File(mine.getParent(), "Aud.mp3").exists());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(" 2 Clip", counter(gallery));
		// Entry 1 is the trimmed segment, written into the .videoseg folder rather than the
		// original path.
		String segment = GalleryActivityNew.clips.get(1).getValue();
		assertEquals(new File(Environment.getExternalStorageDirectory(), ".videoseg").getPath(), new File(segment).getParent());
		// A non-empty codec name for stream a:0 means the segment has an audio stream.
		assertFalse("the segment got a sound track", TestHost.probe(segment, "a:0", "stream=codec_name").isEmpty());

		// Done shows the player, which plays the strip's clips one after another.
		gallery.findViewById(R.id.doneBtn).performClick();
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.mergeDoneBtn).getVisibility());
		ShadowVideoView player = shadowOf((VideoView) gallery.findViewById(R.id.videoView1));
		assertEquals(sound.getPath(), player.getVideoPath());
		// Calling the completion listener by hand stands for the first clip ending; the player
		// then moves to the segment.
		player.getOnCompletionListener().onCompletion(null);
		assertEquals(segment, player.getVideoPath());
		gallery.findViewById(R.id.mergeDoneBtn).performClick();
		Intent opened = shadowOf(gallery).getNextStartedActivity();
		// Robolectric does not launch started activities, so the progress screen is built from the
		// captured intent.
		Activity progress = Robolectric.buildActivity(progressShowActivity.class, opened).setup().get();
		TestHost.pumpUntil(() -> progress.findViewById(R.id.btnDoneLayout).getVisibility() == View.VISIBLE, 60000);

		String output = PreferenceHelper.getFilePath(app, PreferenceHelper.outputPathKey);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "VideoEditors/VideoSpeed").getPath(), new File(output).getParent());
		// The merge of a 2 s and a 3 s clip lasts about 5 s, within one second either way.
		assertEquals(2 + 3, TestHost.seconds(output), 1.0);
	}

	@Test
	public void stripReordersByDragDeletesAndKeepsItsLimits() throws Exception {
		for (String name : new String[]{"a", "b", "c"}) {
			store.add(TestHost.clip("Movies/strip/" + name + ".mp4", 1, "160x120", 10, true));
		}
		GalleryActivityNew gallery = openGallery();
		// Taps positions 2, 1 and 0, so the strip holds three clips; a, b and c name them in strip
		// order.
		for (int i = 2; i >= 0; i--) {
			tap(gallery, i);
		}
		String a = GalleryActivityNew.clips.get(0).getValue();
		String b = GalleryActivityNew.clips.get(1).getValue();
		String c = GalleryActivityNew.clips.get(2).getValue();

		// Long press on the first clip, drag it over the second, lift.
		GridView strip = gallery.findViewById(R.id.dynamic_grid);
		// Lets the strip lay out its children before the touch events look up their positions.
		idle();
		long down = SystemClock.uptimeMillis();
		strip.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, strip.getChildAt(0)));
		// The same down time and one second of idle let the long-press timeout pass, which starts
		// the drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		strip.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, strip.getChildAt(1)));
		strip.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, strip.getChildAt(1)));
		idle();
		// The dragged first clip now sits second: b then a.
		assertEquals(Arrays.asList(b, a), Arrays.asList(shown(strip, 0), shown(strip, 1)));
		// The drop ended the drag: a later move reorders nothing.
		strip.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, strip.getChildAt(0)));
		idle();
		assertEquals(Arrays.asList(b, a), Arrays.asList(shown(strip, 0), shown(strip, 1)));
		gallery.findViewById(R.id.mergeDoneBtn).performClick();
		// The merge takes the strip's order after the drag: b, a, c.
		assertEquals(Arrays.asList(b, a, c), GalleryActivityNew.selectedPaths);
		// Waits for the merge job's success flag before the strip is changed further.
		TestHost.pumpUntil(() -> AppSetup.getInstance(app).getSuccessFlagVideo() == 2, 60000);

		// The delete mark removes its clip; with one left, neither Done nor merge goes on.
		strip.getChildAt(0).findViewById(R.id.imDeleteSeg).performClick();
		idle();
		strip.getChildAt(0).findViewById(R.id.imDeleteSeg).performClick();
		idle();
		assertEquals(" 1 Clip", counter(gallery));
		assertEquals(c, shown(strip, 0));
		// The total duration is in milliseconds, c's length rounded; a 1.0 s clip gives 1000.
		assertEquals(Math.round(TestHost.seconds(c) * 1000), gallery.totalDuration);
		String fewer = app.getString(R.string.gallery_merge_video_toast);
		gallery.findViewById(R.id.doneBtn).performClick();
		assertEquals(fewer, ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, gallery.findViewById(R.id.player_layout).getVisibility());
		// Cleared so the next assertion sees the toast from the second button and not the one left
		// by the first.
		ShadowToast.reset();
		gallery.findViewById(R.id.mergeDoneBtn).performClick();
		assertEquals(fewer, ShadowToast.getTextOfLatestToast());

		// Ten clips at most.
		for (int i = 0; i < 9; i++) {
			tap(gallery, 0);
		}
		assertEquals(" 10 Clip", counter(gallery));
		// The eleventh tap is refused with the alert toast, and the clip list stays at 10.
		tap(gallery, 0);
		assertEquals(app.getString(R.string.merge_max_video_alert), ShadowToast.getTextOfLatestToast());
		assertEquals(10, GalleryActivityNew.clips.size());
	}

	/** From the start screen's merge entry to the gallery with its one folder opened. */
	private GalleryActivityNew openGallery() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		first.findViewById(R.id.btnMergeVideo).performClick();
		Intent intent = shadowOf(first).getNextStartedActivity();
		assertEquals("Mergevideo", intent.getStringExtra("flag"));
		GalleryActivityNew gallery = Robolectric.buildActivity(GalleryActivityNew.class, intent).setup().get();
		idle();
		((View) gallery.videoGrid.getChildAt(0).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
		idle();
		return gallery;
	}

	/** Taps the video at position of the opened folder. */
	private static void tap(GalleryActivityNew gallery, int position) {
		idle();
		// The tap goes to the cell's image view at position in the video grid.
		gallery.videoGrid.getChildAt(position).findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
		idle();
	}

	private static String counter(GalleryActivityNew gallery) {
		return ((TextView) gallery.findViewById(R.id.tv_videoCounter)).getText().toString();
	}

	/** The clip whose thumbnail the strip shows at position. */
	private static String shown(GridView strip, int position) throws Exception {
		// The cell's Glide request is kept as a view tag under R.id.glide_tag; its private field
		// model holds the path passed to the load.
		Object request = strip.getChildAt(position).findViewById(R.id.item_img).getTag(R.id.glide_tag);
		java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
		model.setAccessible(true);
		return (String) model.get(request);
	}

	private static MotionEvent event(long down, int action, View over) {
		// Every event of one gesture shares down as its down time; x and y are the centre of over,
		// in the strip's own coordinates.
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
				over.getLeft() + over.getWidth() / 2f, over.getTop() + over.getHeight() / 2f, 0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
