/*
 * Lists the videos saved under VideoEditors/VideoSpeed in external storage and shows them in a
 * two-column grid, or an empty view when there are none. All state lives in static fields so the
 * activity, the grid adapter and the handler can reach it without a fragment reference.
 * onCreateView binds the views and loads the list, refreshList rebuilds it, confirmDelete removes
 * one file and updates the grid, and onDestroyView drops the views. The static methods need the
 * views from the latest onCreateView and a live ActivityOutputFragmentNew.instance.
 */
package movie.videoter.slowmotion.videoeditor.fragmentexamplenew;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import movie.videoter.slowmotion.videoeditor.AppSetup;
import movie.videoter.slowmotion.videoeditor.R;

public class VideoListFragment extends Fragment {


	/**
	 * These are static and shared by every instance. The last onCreateView call decides which
	 * views the static methods update, and onDestroyView lets them go with the activity.
	 */
	static RelativeLayout layoutFinish;
	static LinearLayout emptyView;
	static TextView textFinish;

	static AppSetup helper;
	public static RecyclerView gridView;
	public static VideoGridAdapter gridAdapter;
	/**
	 * Same object as the current VideoGridAdapter's list: confirmDelete edits it in place, while
	 * refreshList replaces it together with a new adapter.
	 */
	public static ArrayList<String> videoPaths;


	public static void confirmDelete(final String path) {
		androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(ActivityOutputFragmentNew.instance);
		dialog.setMessage("Are you sure to delete ?");
		dialog.setCancelable(true);
		dialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {



							// If the file is already gone, the path stays in the list and the grid
							// is left unchanged.
							if (new File(path).exists()) {
								videoPaths.remove(path);
								new File(path).delete();
								// Asks the media scanner to check the path again so the media
								// store can drop its entry for the deleted file.
								MediaScannerConnection.scanFile(ActivityOutputFragmentNew.instance, new String[]{path}, null, null);


								if (videoPaths.size() > 0) {
									gridView.setVisibility(View.VISIBLE);
									emptyView.setVisibility(View.GONE);

								} else {
									gridView.setVisibility(View.GONE);
									emptyView.setVisibility(View.VISIBLE);
								}

								gridAdapter.notifyDataSetChanged();

							}


					}
				});
		dialog.setNegativeButton("No", new  DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {
				dialog.cancel();

			}
		});
		dialog.create().show();
	}


	/**
	 * Any message triggers a reload; its contents are ignored. Callers such as
	 * ActivityOutputFragmentNew.refreshOutputList use this to ask for a refresh.
	 */
	public static Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshList();
		}

	};

	public static void refreshList() {

		videoPaths = new ArrayList<String>();


		videoPaths = listVideos("VideoEditors");

		// When the folder has no videos, the old adapter stays attached but the grid is hidden
		// behind the empty view.
		if (videoPaths.size() > 0) {
			gridView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			gridAdapter = new VideoGridAdapter(ActivityOutputFragmentNew.instance, videoPaths);

			gridView.setAdapter(gridAdapter);
		} else {
			gridView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

	}


	public static ArrayList<String> listVideos(String path) {

		// Example: with path "VideoEditors" this scans <external storage>/VideoEditors/VideoSpeed.
		// listFiles returns null when that folder is missing or unreadable, which leaves the
		// result empty.
		File sdcardFile = new File(Environment.getExternalStorageDirectory()  + File.separator + path  + File.separator + "VideoSpeed");
		System.out.println("PATH=="+sdcardFile.getAbsolutePath());
		ArrayList<String> videoFiles = new ArrayList<String>();
		File[] fileList = sdcardFile.listFiles();
		if (fileList != null) {
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isFile()) {
					// Names are matched by substring, not by ending. Files of 1024 bytes or less
					// are skipped, and subdirectories are only logged, never scanned.
					if (fileList[i].getName().contains(".mp4") || fileList[i].getName().contains(".3gp")) {
						if (new File(fileList[i].getPath()).length() > 1024 )
							videoFiles.add(fileList[i].getPath());
					}
				} else if (fileList[i].isDirectory()) {
					System.out.println("Directory " + fileList[i].getName());
				}
			}
		}

		return videoFiles;
	}

	public void actFinish(View v) {
		getActivity().finish();
	}

	RelativeLayout btnFinish;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_videospeednew, container, false);
		helper = AppSetup.getInstance(getActivity());
		btnFinish = (RelativeLayout) root.findViewById(R.id.btnFinish);
		layoutFinish = (RelativeLayout) root.findViewById(R.id.layoutFinish);

		textFinish = (TextView) root.findViewById(R.id.textFinish);
		emptyView = (LinearLayout) root.findViewById(R.id.emptyView);

		emptyView.setVisibility(View.GONE);
		helper.prepare();

			gridView = (RecyclerView) root.findViewById(R.id.gridview12);
			// Two columns here pair with VideoGridAdapter sizing each thumbnail to half the screen
			// width.
			gridView.setLayoutManager(new GridLayoutManager(ActivityOutputFragmentNew.instance, 2));
			refreshList();
		return root;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the statics lets the destroyed views be freed. The static methods must not run
		// again until the next onCreateView binds new views.
		layoutFinish = null;
		emptyView = null;
		textFinish = null;
		gridView = null;
		gridAdapter = null;
	}


}
