/*
 * Lists media folders (buckets) as single-column rows on GalleryActivityNew, each with a
 * thumbnail, a name and a parent directory. Tapping a row queries MediaStore for that folder's
 * videos and builds VideoItems from them. It then swaps the activity's videoGrid over to a new
 * VideoItemAdapter, sets the title and hides the folder spinner. This adapter and VideoItemAdapter
 * share state through the activity's public fields and the static GalleryActivityNew.pickMode,
 * which each constructor overwrites.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.gallery;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import media.BucketItem;
import media.VideoItem;
import movie.videoter.slowmotion.videoeditor.R;

/**
 * An adapter allowing to display {@link BucketItem}s list onto a {@link android.widget.GridView} widget
 *
 */
public class BucketAdapter extends ArrayAdapter<BucketItem> {
	/**
	 * Id of the bucket last tapped; it is set after the query runs, whether or not the query found
	 * videos.
	 */
	int selectedBucketId;
	LayoutInflater inflater;
	private ArrayList<BucketItem> buckets;
	private GalleryActivityNew activity;
	/**
	 * Screen width in pixels, refreshed only when a row is inflated and used to size each
	 * thumbnail.
	 */
	private int screenWidth;
    public static BucketAdapter instance;
	/**
	 * Create a BucketAdapter.
	 *
	 * @param activity
	 *            The current running activity
	 * @param textViewResourceId
	 * @param buckets
	 *            The initial buckets list
	 */
	public BucketAdapter(GalleryActivityNew activity, int textViewResourceId, ArrayList<BucketItem> buckets, boolean hasMediaContent) {
		super(activity, textViewResourceId, buckets);
		// pickMode 1 marks the bucket list, and VideoItemAdapter sets 2. Buckets are always shown
		// in a single column.
		GalleryActivityNew.pickMode = 1;
        this.buckets = buckets;
         this.activity = activity;

        inflater = LayoutInflater.from(activity);
        this.activity.videoGrid.setNumColumns(1);

        if(this.buckets.size() >= 1){

            randomColumnCount();
        }
	}


	static class BucketViewHolder {

		TextView nameText;
		TextView pathText;
		ImageView thumbnail;

	}

	@Override
	public int getCount() {
        return buckets.size();
	}

	@Override
	public BucketItem getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final  int position, View convertView, ViewGroup parent) {
		BucketViewHolder bucketViewHolder = null;
		View view = null;
		// A bucket that carries its own view is returned as is, with no holder, sizing or click
		// handling.
		if(buckets.get(position).isCustomView()){
			return buckets.get(position).getCustomView();

		}
		// A recycled view is reused only if it is a LinearLayout that carries a holder tag.
		// Anything else is inflated fresh, which also refreshes screenWidth to the screen width.
		if (convertView instanceof LinearLayout) {

			if(convertView.getTag() != null){

				bucketViewHolder = (BucketViewHolder) convertView.getTag();
			}else{
				screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
				convertView = inflater.inflate(R.layout.gallery_list_bucket_adapter, parent, false);
				bucketViewHolder = new BucketViewHolder();

				bucketViewHolder.thumbnail = (ImageView)convertView.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
				bucketViewHolder.nameText = (TextView)convertView.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
				bucketViewHolder.pathText = (TextView)convertView.findViewById(R.id.nameTextViewBucketPath);
				convertView.setTag(bucketViewHolder);
			}
		}else{
			screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
			convertView = inflater.inflate(R.layout.gallery_list_bucket_adapter, parent, false);
			bucketViewHolder = new BucketViewHolder();

			bucketViewHolder.thumbnail = (ImageView)convertView.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
			bucketViewHolder.nameText = (TextView)convertView.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
			bucketViewHolder.pathText = (TextView)convertView.findViewById(R.id.nameTextViewBucketPath);
			convertView.setTag(bucketViewHolder);
		}


        view = convertView;
        try {
			// The thumbnail is square at a quarter of the screen width, for example 270 px on a
			// 1080 px screen. Any failure in this block, including layout params that are not
			// LinearLayout's, is swallowed and the row keeps its current image.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)bucketViewHolder.thumbnail.getLayoutParams();
			params.width = screenWidth/4;
			params.height = screenWidth / 4;
			bucketViewHolder.thumbnail.setLayoutParams(params);
			Glide.with(activity).load(buckets.get(position).path)
					.placeholder(R.drawable.gallery_backgroundvideo)
					.error(R.drawable.gallery_backgroundvideo)
					.into(bucketViewHolder.thumbnail);
		}catch(Exception e){
		}

		((LinearLayout) bucketViewHolder.thumbnail.getParent()).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				TextView nameTextViewSelected = (TextView) v.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
				queryBucketVideos(nameTextViewSelected.getText().toString(), buckets.get(position).id);
				if(activity instanceof GalleryActivityNew) {
					activity.titleText.setText(nameTextViewSelected.getText().toString());
				}
				activity.gallerySpinner.setVisibility(View.GONE);
				selectedBucketId = buckets.get(position).id;


			}
		});
        bucketViewHolder.nameText.setText(buckets.get(position).name);
		
		try
		{
	        // Only the parent directory is shown, so a path of /storage/Movies/clip.mp4 shows
	        // /storage/Movies; a failure leaves the text a reused row already had.
	        File f = new File(buckets.get(position).path);
	        bucketViewHolder.pathText.setText(f.getParent());
		}
		catch(Exception ex)
		{
		}
        return view;
	}
	/**
	 * Both display name and bucket id must match. Rows come newest first by DATE_TAKEN, and the
	 * cursor is kept on the activity and closed once read. Failures are only printed, so the grid
	 * stays as it was.
	 */
	private void queryBucketVideos(String bucketName, int bucketId){
		try{
			Uri externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			String selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ? And "+MediaStore.Video.Media.BUCKET_ID+ " = ?";
			String[] selectionArgs = {bucketName, String.valueOf(bucketId)};
			String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
			activity.cursor = activity.getContentResolver().query(externalUri, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN+" DESC");
			buildVideoList(activity.cursor, bucketName, bucketId);
			activity.cursor.close();
		}catch (Exception e){
			e.printStackTrace();
		}


	}
	/**
	 * Builds the list only when the cursor has rows; an empty bucket leaves the grid and its
	 * adapter as they were. Paths ending in .flv are dropped with an exact-case match, so a.FLV is
	 * kept. A null DATA value throws here and is caught in queryBucketVideos.
	 */
	private void buildVideoList(Cursor cursor, String bucketName, int bucketId){

		if(cursor.getCount() > 0){

		ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
			for(int i=0;i < cursor.getCount();i++){
				cursor.moveToPosition(i);
				int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
				if(!cursor.getString(columnIndex).toString().endsWith(".flv")){
					videos.add(new VideoItem(cursor.getString(columnIndex).toString(), false));

				}
			}
		if(activity instanceof GalleryActivityNew){
            // The new VideoItemAdapter sets pickMode to 2 and resets the grid's column count, so
            // the grid switches from the folder list to the video grid.
            activity.videoAdapter = new VideoItemAdapter(activity, 0, videos, false,this, bucketName, bucketId);
            activity.videoGrid.setAdapter(activity.videoAdapter);
        }
	
		}
		}
	/**
	 * Draws 1 to 3 until the draw is no larger than the bucket count; with 2 buckets a draw of 3
	 * is retried, so it returns 1 or 2. It needs at least one bucket, since only such a draw ends
	 * the loop.
	 */
	public int randomColumnCount() {
		Random random = new Random();
		int myColumnCount =  random.nextInt(3) + 1;
    	while(buckets.size() < myColumnCount){

    		myColumnCount =  random.nextInt(3) + 1;
    	}
        return myColumnCount;

	}

}
