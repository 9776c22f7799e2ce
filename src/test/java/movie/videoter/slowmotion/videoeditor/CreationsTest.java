/*
 * Robolectric tests of the creations screen and the viewer it opens. The main test writes two
 * clips and a 10-byte file into the output folder and builds the screen. It then plays one clip
 * and deletes it after first refusing the delete, and shares and deletes the other until the empty
 * view shows. A second test opens an empty folder. The helpers lay the grid out, open and answer
 * the delete dialog, and find the back control.
 */
package movie.videoter.slowmotion.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import movie.videoter.slowmotion.videoeditor.fragmentexample.ActivityViewVideo;
import movie.videoter.slowmotion.videoeditor.fragmentexamplenew.ActivityOutputFragmentNew;

/** "My creations": the output folder's results in a grid; view, delete and share each; and the video viewer. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
	/**
	 * Relative to external storage; this is the same folder that AppSetup.prepare makes.
	 */
	private static final String FOLDER = "VideoEditors/VideoSpeed/";

	@After
	public void forgetGlide() throws Exception {
		TestHost.forgetGlide();
	}

	/**
	 * Clears the screen's static instance so each test starts with none set.
	 */
	@Before
	public void reset() throws Exception {
		ActivityOutputFragmentNew.instance = null;
		TestHost.forgetFileProviderRoots();
	}

	@Test
	public void resultsShowInCellsThatPlayDeleteAndShare() throws Exception {
		File first = TestHost.clip(FOLDER + "a.mp4", 2, "160x120", 25, true);
		File second = TestHost.clip(FOLDER + "b.mp4", 2, "160x120", 25, false);
		// Ten bytes is no playable video; the cell count of two below shows the screen leaves this
		// file out.
		try (FileOutputStream out = new FileOutputStream(new File(first.getParentFile(), "tiny.mp4"))) {
			out.write(new byte[10]);
		}
		ActivityOutputFragmentNew activity = Robolectric.buildActivity(ActivityOutputFragmentNew.class).setup().get();
		RecyclerView grid = cells(activity);
		assertEquals(2, grid.getChildCount());
		// Equal tops put the first two cells side by side.
		assertEquals("two to a row", grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
		assertTrue(((TextView) grid.getChildAt(0).findViewById(R.id.videoSize)).getText().toString().endsWith(" KB"));

		// A tap on a thumbnail opens the viewer, which plays that file.
		grid.getChildAt(0).findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityViewVideo.class.getName(), view.getComponent().getClassName());
		String played = view.getStringExtra("videofilename");
		// Either clip may sit in the first cell, so both paths are accepted.
		assertTrue(played.equals(first.getPath()) || played.equals(second.getPath()));
		ActivityViewVideo viewer = Robolectric.buildActivity(ActivityViewVideo.class, view).setup().get();
		assertEquals(played, shadowOf((VideoView) viewer.findViewById(R.id.videoView)).getVideoPath());

		// Delete asks first: No keeps the file and its cell, Yes removes both.
		File deleted = new File(played);
		// The other clip is the one that survives the first delete.
		File kept = deleted.equals(first) ? second : first;
		AlertDialog ask = delete(grid, 0);
		assertEquals("Are you sure to delete ?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		answer(ask, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(deleted.exists());
		assertEquals(2, cells(activity).getChildCount());
		answer(delete(grid, 0), DialogInterface.BUTTON_POSITIVE);
		assertFalse(deleted.exists());
		assertEquals(1, cells(activity).getChildCount());

		// Share sends the remaining file's content URI through a chooser.
		grid.getChildAt(0).findViewById(R.id.share_img).performClick();
		// Runs posted work so the chooser has been started before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertEquals("movie.videoter.slowmotion.videoeditor.provider", stream.getAuthority());
		// The provider resolves the URI to that file.
		try (Cursor file = RuntimeEnvironment.getApplication().getContentResolver().query(stream, null, null, null, null)) {
			assertTrue(file.moveToFirst());
			assertEquals(kept.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(kept.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
		}

		// Deleting the last result shows the empty view.
		answer(delete(grid, 0), DialogInterface.BUTTON_POSITIVE);
		assertFalse(kept.exists());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());

		// The back control closes the screen.
		backControl(activity.findViewById(android.R.id.content)).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyFolderShowsTheEmptyView() {
		// Only the folder exists, with no files in it.
		new File(Environment.getExternalStorageDirectory(), FOLDER).mkdirs();
		ActivityOutputFragmentNew activity = Robolectric.buildActivity(ActivityOutputFragmentNew.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.gridview12).getVisibility());
	}

	/** The grid with its cells laid out, as the screen would draw it. */
	private static RecyclerView cells(ActivityOutputFragmentNew activity) {
		// Lets posted work run before the grid is read.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView grid = activity.findViewById(R.id.gridview12);
		// Fixed 1080 by 1920 bounds give the RecyclerView a full layout pass, so getChildCount
		// counts the cells that fit that screen.
		grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 1080, 1920);
		return grid;
	}

	private static AlertDialog delete(RecyclerView grid, int cell) {
		// Taps the cell's delete icon and idles the looper before taking the most recently shown
		// dialog.
		grid.getChildAt(cell).findViewById(R.id.delete_img).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The dialog's buttons report through its handler: the looper runs the listener. */
	private static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search: a Button returns itself, a group is searched child by child in order,
	 * and anything else, or a group with no Button in it, gives null.
	 */
	private static Button backControl(View view) {
		if (view instanceof Button) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = backControl(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
