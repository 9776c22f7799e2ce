/*
 * Launches the app the way the system would and checks its first screen. The launcher class comes
 * from the package manager's launch intent and is built with Robolectric, and its buttons are
 * collected from the window's view tree. The test then plays out the storage permission request
 * and checks that a silent clip is copied to external storage only after the grant. Finally it
 * presses each of the three entries and checks which screen opens and which flag it receives.
 */
package movie.videoter.slowmotion.videoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import movie.videoter.slowmotion.videoeditor.fragmentexamplenew.ActivityOutputFragmentNew;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.FirstActivity;
import movie.videoter.slowmotion.videoeditor.videoeditor.gallery.GalleryActivityNew;

/** Starts the app as Android would: the manifest's Application, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsThreeEntriesThatOpenTheirScreens() throws Exception {
		// The launcher is read from the merged manifest rather than named in code, so the test
		// follows whichever activity the manifest marks as the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity first = Robolectric.buildActivity(launcher, launch).setup().get();

		List<Button> entries = new ArrayList<>();
		// Buttons are gathered in view-tree order, and the click loop below relies on that order
		// when it pairs entries.get(i) with flags[i] and screens[i].
		collectButtons(first.getWindow().getDecorView(), entries);
		System.out.println("First screen (" + launcher.getSimpleName() + "):");
		for (Button entry : entries) {
			System.out.println("  [" + entry.getText() + "]");
		}
		assertEquals(3, entries.size());

		// Storage is not granted yet: the launcher asks for it and copies nothing until the user grants it.
		File silence = new File(Environment.getExternalStorageDirectory(), FirstActivity.silenceClipName());
		ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
		assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				request.requestedPermissions);
		assertFalse(silence.exists());
		// Robolectric shows no system dialog, so the grant is recorded on the shadow and the
		// result callback is called by hand with both permissions granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		assertTrue("silent clip for the trim's concat list", silence.length() > 0);

		// The third entry opens its screen with no "flag" extra, so getStringExtra returns null
		// for it.
		String[] flags = {"videospeed", "Mergevideo", null};
		Class<?>[] screens = {GalleryActivityNew.class, GalleryActivityNew.class, ActivityOutputFragmentNew.class};
		for (int i = 0; i < 3; i++) {
			entries.get(i).performClick();
			Intent opened = shadowOf(first).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertEquals(flags[i], opened.getStringExtra("flag"));
		}
	}

	/**
	 * Depth-first walk: a Button is collected and ends that branch, and any other ViewGroup has
	 * its children visited in index order.
	 */
	private static void collectButtons(View view, List<Button> out) {
		if (view instanceof Button) {
			out.add((Button) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectButtons(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
