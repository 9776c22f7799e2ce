/*
 * Drives the gallery screen under Robolectric over a test media store filled with real clips made
 * on the host. It checks what the folder grid, the video grid, the wait dialog and the editor
 * intent show. Each test opens the gallery through open, which passes the mode in the "flag" extra
 * and then drains the main looper, so the work the gallery queues has run before the first
 * assertion. setUp installs a fresh store and empties the gallery's static clip list and the
 * adapter's static progress dialog, which a new activity does not reset. assertAllClosed checks
 * the store's record of opened cursors.
 */
package movie.videoter.slowmotion.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import movie.videoter.slowmotion.videoeditor.videoeditor.activity.VidSpeedActivity;
import movie.videoter.slowmotion.videoeditor.videoeditor.gallery.BucketAdapter;
import movie.videoter.slowmotion.videoeditor.videoeditor.gallery.GalleryActivityNew;
import movie.videoter.slowmotion.videoeditor.videoeditor.gallery.VideoItemAdapter;

/** The gallery as FirstActivity opens it, over the device's media store. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * The store installed for the current test; assertAllClosed walks its list of the cursors
	 * handed out.
	 */
	private TestMediaStore store;

	@After
	public void forgetGlide() throws Exception {
		TestHost.forgetGlide();
	}

	@Before
	public void setUp() {
		store = TestMediaStore.install();
		// Static, so clips picked in an earlier test would otherwise still be listed here.
		GalleryActivityNew.clips.clear();
		VideoItemAdapter.progressDialog = null;
	}

	@Test
	public void speedModeListsFoldersThenTheirVideosAndOpensTheEditor() throws Exception {
		// Two clips in DCIM/Camera and one in Movies give exactly two folders in the folder grid.
		File one = TestHost.clip("DCIM/Camera/one.mp4", 2, "160x120", 25, true);
		File two = TestHost.clip("DCIM/Camera/two.mp4", 2, "160x120", 25, true);
		File three = TestHost.clip("Movies/three.mp4", 2, "160x120", 25, false);
		store.add(one);
		store.add(two);
		store.add(three);
		GalleryActivityNew gallery = open("videospeed");

		assertEquals("Folder", gallery.gallerySpinner.getSelectedItem());
		GridView grid = gallery.findViewById(R.id.gridview12);
		BucketAdapter folders = (BucketAdapter) grid.getAdapter();
		// One entry for Camera and one for Movies.
		assertEquals(2, folders.getCount());
		// Position 1 is the Camera folder; its path row holds the clips' directory.
		View row = folders.getView(1, null, grid);
		assertEquals("Camera", text(row, R.id.nameTextViewFromMediaChooserBucketRowView));
		assertEquals(one.getParent(), text(row, R.id.nameTextViewBucketPath));

		((View) row.findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
		VideoItemAdapter videos = (VideoItemAdapter) grid.getAdapter();
		assertEquals(2, videos.getCount());
		// two comes ahead of one, the reverse of the order the clips were added to the store.
		assertEquals(two.getPath(), videos.getItem(0).path);
		assertEquals(one.getPath(), videos.getItem(1).path);
		assertEquals("Camera", gallery.titleText.getText().toString());

		View cell = videos.getView(1, null, grid);
		// The size cell gives the file size in kilobytes with a " KB" suffix.
		assertTrue(text(cell, R.id.size).endsWith(" KB"));
		cell.findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
		// The tap shows the wait dialog at once; closing it and starting the editor are queued, so
		// the dialog is still up until the looper runs.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wait.isShowing());
		Intent editor = shadowOf(gallery).getNextStartedActivity();
		assertEquals(VidSpeedActivity.class.getName(), editor.getComponent().getClassName());
		// The editor gets the tapped clip's path in the "VideoPath" extra; cell 1 is one.mp4.
		assertEquals(one.getPath(), editor.getStringExtra("VideoPath"));
		assertAllClosed();
	}

	@Test
	public void shortClipIsRefusedAllVideosEntryAndBackNavigation() throws Exception {
		File longer = TestHost.clip("DCIM/Camera/long.mp4", 2, "160x120", 25, true);
		File shorter = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/short.mp4");
		// Made with ffmpeg directly so that it lasts 0.5 s, under the one-second minimum checked
		// below.
		TestHost.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=0.5:size=160x120:rate=25", "-y", shorter.getPath());
		TestHost.report(shorter.getPath());
		File other = TestHost.clip("Movies/other.mp4", 2, "160x120", 25, true);
		store.add(longer);
		store.add(shorter);
		store.add(other);
		GalleryActivityNew gallery = open("videospeed");
		GridView grid = gallery.findViewById(R.id.gridview12);

		// The spinner's other entry lists every video of the device.
		gallery.gallerySpinner.setSelection(0);
		// Lets the selection callback run and put the all-videos adapter on the grid.
		shadowOf(Looper.getMainLooper()).idle();
		VideoItemAdapter all = (VideoItemAdapter) grid.getAdapter();
		// All three clips, from both folders, in a single grid.
		assertEquals(3, all.getCount());

		// A clip under one second: the dialog, no editor.
		assertEquals(shorter.getPath(), all.getItem(1).path);
		all.getView(1, null, grid).findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Video should be more than 1 second.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Null means the refused tap started no activity.
		assertNull(shadowOf(gallery).getNextStartedActivity());

		// Back from a video grid returns to the folders; back from the folders leaves.
		gallery.onBackPressed();
		assertTrue(grid.getAdapter() instanceof BucketAdapter);
		assertFalse(gallery.isFinishing());
		gallery.onBackPressed();
		assertTrue(gallery.isFinishing());
		assertAllClosed();
	}

	/** The gallery closes each media store cursor that it opened. */
	private void assertAllClosed() {
		// More than one cursor must have been opened, so the loop below cannot pass on an empty
		// list.
		assertTrue(store.opened.size() > 1);
		for (Cursor cursor : store.opened) {
			assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void noVideosGiveTheToast() {
		GalleryActivityNew gallery = open("videospeed");
		// The store is empty here, so the all-videos list has nothing to show and the toast
		// appears instead.
		gallery.gallerySpinner.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(gallery.getString(R.string.gallery_no_video_toast), ShadowToast.getTextOfLatestToast());
	}

	private static GalleryActivityNew open(String flag) {
		Intent intent = new Intent().putExtra("flag", flag);
		// setup() takes the activity through create, start and resume. The idle that follows runs
		// what those steps posted.
		GalleryActivityNew gallery = Robolectric.buildActivity(GalleryActivityNew.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return gallery;
	}

	private static String text(View row, int id) {
		// The view under id must be a TextView, or the cast fails.
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
