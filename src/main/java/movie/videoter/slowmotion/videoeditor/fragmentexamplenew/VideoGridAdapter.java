/*
 * Binds a list of video file paths to a grid of square thumbnails, each with its file size, a
 * delete button and a share button. Tapping a thumbnail opens ActivityViewVideo with the path
 * under the "videofilename" extra. Delete hands the path to VideoListFragment.confirmDelete, which
 * removes it from the same list object this adapter holds and then calls notifyDataSetChanged.
 * Share sends the file to other apps through a FileProvider URI, using
 * ActivityOutputFragmentNew.instance as the Context.
 */
package movie.videoter.slowmotion.videoeditor.fragmentexamplenew;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import movie.videoter.slowmotion.videoeditor.R;
import movie.videoter.slowmotion.videoeditor.fragmentexample.ActivityViewVideo;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.StorageHelper;

public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.VideoViewHolder> {


	/**
	 * Held by reference from the constructor, so removals made by VideoListFragment.confirmDelete
	 * show up here once notifyDataSetChanged runs.
	 */
	private ArrayList<String> paths;

	Context context;

	private int screenWidth;

	public VideoGridAdapter(Context context, ArrayList<String> paths) {
		this.paths = paths;
		this.context = context;
		// Read once here; each thumbnail is later sized to half this width, matching the two grid
		// columns set by VideoListFragment.
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public int getItemCount() {
		return this.paths.size();
	}

	@Override
	public void onBindViewHolder(final VideoViewHolder holder, final int position) {

		try {
			// File.length returns 0 for a missing file. Any exception here is swallowed, leaving
			// whatever text the recycled holder last showed.
			holder.sizeText.setText(new StorageHelper().formatSize(new File(paths.get(position)).length()));
		}catch (Exception e){

		}
		// The same drawable serves as placeholder while loading and as the image when Glide cannot
		// load the path.
		Glide.with(context).load(paths.get(position))
				.placeholder(R.drawable.gallery_backgroundvideo)
				.error(R.drawable.gallery_backgroundvideo)
				.into(holder.thumbnail);


		holder.thumbnail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String path = paths.get(position);
				final Intent intent = new Intent(context, ActivityViewVideo.class);
				//passing the path parameters to preview
				intent.putExtra("videofilename", path);
				context.startActivity(intent);
			}
		});


		holder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VideoListFragment.confirmDelete(paths
						.get(position));
			}
		});
		holder.shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareVideo(paths
						.get(position));
			}
		});

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.thumbnail.getLayoutParams();
		// Example: on a screen 1080 pixels wide, each thumbnail becomes 540 by 540. The cast needs
		// the thumbnail's parent in output_grid_adapter to be a LinearLayout.
		layoutParams.width = screenWidth / 2;
		layoutParams.height = screenWidth / 2;
		holder.thumbnail.setLayoutParams(layoutParams);

	}

	@Override
	public VideoGridAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.output_grid_adapter, parent, false);
		return new VideoViewHolder(layoutView);

	}

	public void shareVideo(final String path) {
		// Posting defers building and starting the share chooser to a later turn of the current
		// thread's looper, after the click callback returns.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				Intent sharingIntent1 = new Intent(Intent.ACTION_SEND);
				sharingIntent1.setType("video/*");
				// The authority is the package name plus ".provider" and must match a provider the
				// app declares. The content URI and the read-permission flag let the receiving app
				// open the file without its own storage access.
				Uri videoUri = FileProvider.getUriForFile(ActivityOutputFragmentNew.instance, ActivityOutputFragmentNew.instance.getPackageName() + ".provider", new File(path));
				sharingIntent1.putExtra(Intent.EXTRA_STREAM, videoUri);
				sharingIntent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				sharingIntent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				ActivityOutputFragmentNew.instance.startActivity(Intent.createChooser(sharingIntent1, ActivityOutputFragmentNew.instance.getString(R.string.app_name)));
			}
		});

	}

	public class VideoViewHolder extends RecyclerView.ViewHolder {
		ImageView thumbnail;
		Button deleteButton,shareButton;
		TextView sizeText;

		public VideoViewHolder(View view) {
			super(view);
			thumbnail = (ImageView) view.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
			deleteButton = (Button) view.findViewById(R.id.delete_img);
			shareButton = (Button) view.findViewById(R.id.share_img);
			sizeText = (TextView) view.findViewById(R.id.videoSize);
		}
	}

}
