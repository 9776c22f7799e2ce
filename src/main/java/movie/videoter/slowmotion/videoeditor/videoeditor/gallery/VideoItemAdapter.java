/*
 * Shows one folder's videos as a grid of thumbnails with file sizes, and decides what a tapped
 * video becomes. A tap goes through ItemClickListener, and in non-merge modes the ad callback, to
 * handleVideoSelection. That method rejects clips under one second, then either adds the clip to
 * GalleryActivityNew.clips for merging or opens VidSpeedActivity with its path. Clips that report
 * no audio codec are first trimmed into a new segment file through FFmpegBroadCastReciever, and
 * the segment is added only when progressDialog is dismissed.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.gallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import media.VideoItem;
import movie.videoter.slowmotion.videoeditor.FFmpegBroadCastReciever;
import movie.videoter.slowmotion.videoeditor.R;
import movie.videoter.slowmotion.videoeditor.services.ser.MergeAudio;
import movie.videoter.slowmotion.videoeditor.services.ser.TrimSegments;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.StorageHelper;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.TextHolder;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.VidSpeedActivity;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * An adapter allowing to display {@link VideoItem}s list onto a {@link android.widget.GridView} widget
 *
 */
public class VideoItemAdapter extends ArrayAdapter<VideoItem> {
    private List<VideoItem> videos;
    /**
     * False while a merge add is in progress; handleVideoSelection ignores taps until a branch
     * sets it back to true.
     */
    boolean clickEnabled = true;
    GalleryActivityNew activity;
    LayoutInflater inflater;
    /**
     * Source path of the clip being trimmed, read by the dismiss listener to get the file
     * extension for the segment path.
     */
    String currentVideoPath;
    FFmpegBroadCastReciever trimReceiver = new FFmpegBroadCastReciever();
    /**
     * Count of trimmed segments added; it grows only in the dismiss listener.
     */
    int mergedCount = 0;
    private int screenWidth;

    /**
     * Static, so only one trim progress dialog is tracked at a time and a new trim replaces the
     * reference.
     */
    public static Dialog progressDialog = null;
    /**
     * Name of the current trim output, seg plus the time in milliseconds, reused by the dismiss
     * listener to build the segment path.
     */
    private String segmentName;
	/**
	 * Sets pickMode 2 and uses the activity's outputColumnCount for the grid. Only the two-column
	 * layout gets extra spacing and 10 px side margins.
	 */
	public VideoItemAdapter(GalleryActivityNew activity, int textViewResourceId, List<VideoItem> videos, boolean hasMediaContent, BucketAdapter bucketAdapter,final String bucketName, final int bucketid) {
		super(activity, textViewResourceId, videos);
		final ArrayList<VideoItem> videoItems = new ArrayList<VideoItem>();
        GalleryActivityNew.pickMode = 2;

        this.videos = videos;
		this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.activity.videoGrid.setNumColumns(this.activity.outputColumnCount);
        if(this.activity.outputColumnCount == 2)
        {
            this.activity.videoGrid.setHorizontalSpacing(20);
            this.activity.videoGrid.setVerticalSpacing(5);
            // The params are cast to RelativeLayout's, so this needs the grid to sit in a
            // RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.activity.videoGrid.getLayoutParams();
            params.setMargins(10, 0, 10, 0);
            this.activity.videoGrid.setLayoutParams(params);

        }
        clickEnabled = true;
        // randomColumnCount needs a non-empty list; see the method below.
        if(this.videos.size() >= 1){

            randomColumnCount();
        }

    }
    /**
     * Reads the clip length in milliseconds. If the read fails, duration stays 0 and the clip is
     * rejected below as too short. totalDuration grows only by a clip that joins the merge.
     */
    final void handleVideoSelection(final int position){


        if(!clickEnabled)
            return;

            String videoPath = videos.get(position).path;
            long duration = 0;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                retriever.release();
            } catch (Exception e){

            }

            // For example, an 800 ms clip gets the warning and nothing else happens; clickEnabled
            // is untouched because this check comes before it is cleared.
            if(duration < 1000){
                showShortVideoWarning();
                return;
            }

            if(activity.launchFlag.equals("Mergevideo"))
            {
                // Cleared before the limit check so a second tap is ignored until this one
                // finishes; each merge branch sets it back.
                clickEnabled = false;

                    // Up to 10 clips are accepted; with 10 already in the list the tap only shows
                    // the limit toast.
                    if(GalleryActivityNew.clips.size()< 10){
                        activity.totalDuration += duration;

                        // Defaults to mp3, so a clip whose codec can't be read because the native
                        // library failed to load is added directly; only a null codec from a
                        // readable file sends it to trimming.
                        String audio_code = "mp3";
                        try {
                            FFmpegMediaMetadataRetriever fmmr = new FFmpegMediaMetadataRetriever();
                            fmmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                            fmmr.setDataSource(videoPath.toString());
                            audio_code = fmmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                            fmmr.release();
                        }catch (UnsatisfiedLinkError e){

                        }
                        // clips without an audio stream are trimmed into a new segment first
                        if(audio_code == null){

                            progressDialog = null;
                            progressDialog = new Dialog(activity);
                            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressDialog.setContentView(R.layout.custom_progress_dialog);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            try {
                                activity.stopService(new Intent(activity, MergeAudio.class));
                                activity.stopService(new Intent(activity, TrimSegments.class));
                            } catch (Exception e) {
                            }
                            // The millisecond timestamp keeps segment names distinct between taps.
                            segmentName ="seg"+System.currentTimeMillis();
                            String[] args = new String[]{ "0", duration+"", duration +"",videoPath , segmentName+""};
                            trimReceiver.execute(args, "trim", activity);
                            activity.registerReceiver(trimReceiver, new IntentFilter("movie.videoter.slowmotion.videoeditor.trimve"));
                            currentVideoPath = videoPath;
                            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    clickEnabled = true;
                                    // The segment path is the external storage root, /.videoseg/,
                                    // the segment name and the source's extension; for seg123 from
                                    // /x/clip.mp4 it ends in /.videoseg/seg123.mp4. A source with
                                    // no dot yields the whole trimmed path as the extension.
                                    String segmentPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/.videoseg/"+segmentName+"."+currentVideoPath.trim().substring(currentVideoPath.trim().lastIndexOf(".")+1,currentVideoPath.trim().length());

                                    // TextHolder pairs the path with the current time cast to int,
                                    // which keeps only the low 32 bits, as its id.
                                    GalleryActivityNew.clips.add(new TextHolder(segmentPath,(int) System.currentTimeMillis()));

                                    mergedCount++;
                                    // The adapter is always rebuilt over the whole clips
                                    // list.
                                    activity.clipAdapter=null;
                                    if(activity.clipAdapter==null){
                                        activity.clipAdapter = new SegmentGridAdapter(activity,GalleryActivityNew.clips,activity.getResources().getInteger(R.integer.column_count));
                                    }
                                    activity.dynamicGrid.setAdapter(activity.clipAdapter);
                                    // The counter text has the form " 3 Clip", with the singular
                                    // word whatever the count.
                                    activity.counterText.setText(" "+GalleryActivityNew.clips.size()+ " Clip");
                                    activity.clipAdapter.notifyDataSetChanged();

                                }
                            });

                        }else{

                            // A clip with a readable audio codec is added unchanged, and clicks
                            // are enabled again at once.
                            clickEnabled = true;
                            GalleryActivityNew.clips.add(new TextHolder(videoPath,(int) System.currentTimeMillis()));

                            activity.clipAdapter=null;
                            if(activity.clipAdapter != null){
                                activity.dynamicGrid.setAdapter(null);
                            }else{
                                activity.clipAdapter = new SegmentGridAdapter(activity,GalleryActivityNew.clips,activity.getResources().getInteger(R.integer.column_count));
                                activity.dynamicGrid.setAdapter(activity.clipAdapter);
                                activity.clipAdapter.notifyDataSetChanged();
                            }
                            activity.counterText.setText(" "+GalleryActivityNew.clips.size()+ " Clip");
                            activity.clipAdapter.notifyDataSetChanged();
                        }

                    }else{
                        clickEnabled = true;
                        Toast.makeText(activity,activity.getResources().getString(R.string.merge_max_video_alert), Toast.LENGTH_SHORT).show();
                    }
            }else if(activity.launchFlag.equals("videospeed")){
                // Speed mode opens VidSpeedActivity with the path under the VideoPath extra;
                // clickEnabled is not cleared in this mode.
                Intent speedIntent = new Intent(activity,VidSpeedActivity.class);
                speedIntent.putExtra("VideoPath",videoPath);
                activity.startActivity(speedIntent);
            }
    }

	/**
	 * Set by ItemClickListener and shown by VideoAdCallback once the ad has loaded.
	 */
	InterstitialAd interstitialAd;

    /**
     * Wait dialog shown while the interstitial loads; the ad callbacks dismiss it.
     */
    Dialog waitDialog;
    /**
     * Non-cancelable notice for clips under one second, closed only by its Ok button.
     */
    public void showShortVideoWarning(){

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Info");
        builder.setMessage("Video should be more than 1 second.");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();


                    }
                });

        builder.create().show();
    }

    @Override
    public VideoItem getItem(int position) {
        return videos.get(position);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so ids change whenever the list changes.
        return position;
    }

    static class VideoItemViewHolder {
        ImageView thumbnail;
        TextView sizeText;
    }
    
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoItemViewHolder videoItemViewHolder = null;
		View view = null;

		// A video with its own view is returned without holder, sizing or click listener.
		if (videos.get(position).isCustomView()) {
			return videos.get(position).getCustomView();
		}
		// Same reuse rule as the bucket list: only a tagged LinearLayout is reused, and inflation
		// refreshes screenWidth.
		if (convertView instanceof LinearLayout) {

			if (convertView.getTag() != null) {

				videoItemViewHolder = (VideoItemViewHolder) convertView.getTag();
			} else {
				screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
				convertView = inflater.inflate(R.layout.gallery_item_adaptor, parent, false);
				videoItemViewHolder = new VideoItemViewHolder();
				videoItemViewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
				videoItemViewHolder.sizeText = (TextView) convertView.findViewById(R.id.size);
				convertView.setTag(videoItemViewHolder);
			}

			} else {
			screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
			convertView = inflater.inflate(R.layout.gallery_item_adaptor, parent, false);
			videoItemViewHolder = new VideoItemViewHolder();
			videoItemViewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
			videoItemViewHolder.sizeText = (TextView) convertView.findViewById(R.id.size);
			convertView.setTag(videoItemViewHolder);
		}
		view = convertView;
		try {
			// Two-column thumbnails are 30 px smaller than a plain division: on a 1080 px screen
			// that gives 510 px, while three columns give 360 px. Failures in this block,
			// including params that are not RelativeLayout's, are swallowed.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItemViewHolder.thumbnail.getLayoutParams();
			if (this.activity.outputColumnCount == 2) {
				params.width = screenWidth / activity.outputColumnCount - 30;
				params.height = screenWidth / activity.outputColumnCount - 30;

			}else{
				params.width = screenWidth / activity.outputColumnCount;
				params.height = screenWidth / activity.outputColumnCount;
			}
			videoItemViewHolder.thumbnail.setLayoutParams(params);


			try{
				// The size comes from the file length formatted by StorageHelper; if that throws,
				// the text reads 0 byte. A missing file reports length 0 rather than throwing.
				videoItemViewHolder.sizeText.setText(new StorageHelper().formatSize(new File(videos.get(position).path).length()));
			}catch(Exception ex){
				videoItemViewHolder.sizeText.setText("0 byte");
			}

			Glide.with(activity).load(videos.get(position).path)
					.placeholder(R.drawable.gallery_backgroundvideo)
					.error(R.drawable.gallery_backgroundvideo)
					.into(videoItemViewHolder.thumbnail);


		} catch (Exception e) {
		}

		// A new listener is attached on every bind, so a reused thumbnail acts for its current
		// position.
		videoItemViewHolder.thumbnail.setOnClickListener(new ItemClickListener(this, position));
		return view;
	}
	/**
	 * Draws 1 to 3 until the draw is no larger than the video count; with one video it loops until
	 * it draws 1. The constructor calls it only for non-empty lists, where a draw of 1 ends the
	 * loop.
	 */
	public int randomColumnCount() {
		Random random = new Random();
		int myColumnCount =  random.nextInt(3) + 1;
		while(videos.size() < myColumnCount){

			myColumnCount =  random.nextInt(3) + 1;
		}
		return myColumnCount;

	}
}
