package movie.videoter.slowmotion.videoeditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's media store (the host's part): the external video table, newest first, filtered by
 * the one selection the gallery uses (a folder's name and bucket id).
 */
public class TestMediaStore extends ContentProvider {
	private final List<Object[]> rows = new ArrayList<>();
	/** Every cursor handed out, so a test can see that each one was closed. */
	public final List<Cursor> opened = new ArrayList<>();

	/** Registers a media store for "media" and returns it. */
	public static TestMediaStore install() {
		return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
	}

	/** Adds a video; later additions are newer. The folder is the file's parent. */
	public void add(File video) {
		String folder = video.getParentFile().getName();
		rows.add(0, new Object[]{video.getPath(), (long) rows.size(), folder.hashCode(), folder, System.currentTimeMillis() + rows.size()});
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID,
				MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN};
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Object[] row : rows) {
			if (selection != null && !(row[3].equals(args[0]) && String.valueOf(row[2]).equals(args[1]))) {
				continue;
			}
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row[java.util.Arrays.asList(columns).indexOf(projection[i])];
			}
			cursor.addRow(values);
		}
		opened.add(cursor);
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
