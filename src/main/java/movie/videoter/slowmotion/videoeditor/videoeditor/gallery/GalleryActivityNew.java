/*
 * Lets the user browse device videos from MediaStore and, in merge mode, order and preview chosen
 * clips before starting a merge. Videos are listed either all together, newest first, or grouped
 * by bucket, and both views share one grid, so loading one replaces the other. The static clips
 * list sets the order for preview and merge; currentIndex points into it, and totalDuration keeps
 * a running millisecond sum that the merge hands on. Preview runs through playClip, whose
 * completion listener moves through clips in order, while a Handler loop redraws the seek bar
 * every 100 ms from onResume until onPause. A camera recording that returns under one second
 * brings the record prompt back; a longer one goes on to VidSpeedActivity when the flag is
 * "videospeed".
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import draglistview.ui.dynamicgrid.DynamicGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import media.BucketItem;
import media.TimeFormatter;
import media.VideoItem;
import movie.videoter.slowmotion.videoeditor.AppSetup;
import movie.videoter.slowmotion.videoeditor.FFmpegBroadCastReciever;
import movie.videoter.slowmotion.videoeditor.R;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.PreferenceHelper;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.StorageHelper;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.TextHolder;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.VidSpeedActivity;

/**
 * Acts as its own seek bar listener so user drags can seek the VideoView; its own onPrepared has
 * no body, because playClip installs separate prepare listeners.
 */
public class GalleryActivityNew extends Activity implements MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public static GalleryActivityNew instance;
    /**
     * Reset to 2 in onCreate. When it is 1, back and the back button clear clips and close the
     * screen; any other value reloads the bucket grid and stays.
     */
    public static int pickMode = 2;
    /**
     * Static and cleared in onCreate. The merge click refills it from clips, in clip order, just
     * before the merge is executed.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Static, ordered list of chosen clips; getValue() is used as a file path for metadata and
     * playback. Its order is both the preview order and the merge order, and onCreate clears it.
     */
    public static ArrayList<TextHolder> clips = new ArrayList<>();
    /**
     * Rebuilt from clips in removeClip; the drop and completion handlers also create it again if
     * it is null.
     */
    public SegmentGridAdapter clipAdapter;
    /**
     * Shared by queryVideos and loadBuckets; each replaces it with a new query and closes it after
     * use.
     */
    public Cursor cursor;
    public DropdownAdapter spinnerAdapter;
    public DynamicGridView dynamicGrid;
    public VideoItemAdapter videoAdapter;
    /**
     * Target file for a camera recording, built in showRecordPrompt as a timestamped .mp4 under
     * Videditor_CamCapture.
     */
    public String outputPath;
    /**
     * Path of the latest recording, read back from captureUri in onActivityResult.
     */
    public String currentPath;
    public File captureDir;
    private SeekBar seekBar;
    public TextView titleText;
    public TextView counterText;
    /**
     * Read from an integer resource in onCreate.
     */
    public int outputColumnCount = 2;
    Button doneButton;
    public Button backButton;
    public Button mergeDoneButton;
    public LinearLayout playerLayout;
    TextView maxPosText;
    TextView currentPosText;
    RelativeLayout relativeMain;
    FrameLayout playerFrame;
    VideoView videoView;
    TimeFormatter timeFormatter;
    Button playPauseButton;
    Button viewSizeButton;
    /**
     * Duration in milliseconds of the clip last prepared in playClip.
     */
    long videoDuration;
    /**
     * Index in clips of the clip in the player. Drag, item click, playClip and the completion
     * listener set it, and removeClip pulls it back into range.
     */
    int currentIndex = 0;
    AdView adView;
    Intent vidSpeedIntent;
    public Spinner gallerySpinner;
    public GridView videoGrid;
    public RelativeLayout layoutHalf;
    public BucketAdapter bucketAdapter;
    /**
     * Read from the "flag" Intent extra. The code calls equals on it with no null check, so the
     * starting Intent must supply the extra; "Mergevideo", "videospeed" and "" are the values it
     * tests.
     */
    public String launchFlag;
    /**
     * File Uri passed to the camera as EXTRA_OUTPUT and kept here, because onActivityResult reads
     * the path from this field rather than from the result Intent.
     */
    public Uri captureUri;
    /**
     * Running sum in milliseconds: each recording's duration is added and each removed clip's
     * duration is subtracted. The merge click hands it to FFmpegBroadCastReciever and saves it in
     * preferences.
     */
    public long totalDuration = 0;
    /**
     * Created in startProgressUpdates; the runnable reposts itself through this field, so it
     * always uses the newest handler.
     */
    private Handler progressHandler;
    /**
     * Every 100 ms, while the video plays, copies duration and position into the seek bar and both
     * time labels. For example, at 2500 ms into a 10000 ms clip it sets max 10000 and progress
     * 2500.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                // The max is set again on each tick because the completion listener can switch to
                // a clip of a different length without touching the seek bar.
                seekBar.setMax(videoView.getDuration());
                seekBar.setProgress(videoView.getCurrentPosition());
                long currentPos = videoView.getCurrentPosition();
                maxPosText.setText("" + timeFormatter.format(videoView.getDuration()));
                currentPosText.setText("" + timeFormatter.format(currentPos));
            }

            // Reposted whether or not the video is playing, so the loop keeps going through pauses
            // and resumes drawing when playback restarts; only removeCallbacks in onPause stops
            // it.
            progressHandler.postDelayed(this, 100);
        }

    };
    /**
     * 0 means the clip panel has its normal height and 1 means it has been made 300 px taller;
     * viewSizeButton toggles between the two.
     */
    int viewSizeState = 0;
    /**
     * Duration of the latest recording. It stays 0 if the metadata read fails, and 0 is below the
     * 1000 ms limit, so the record prompt is shown again.
     */
    long lastDuration = 0;
    public List<String> folderOptions = new ArrayList<>();

    /**
     * Playback position saved in onPause and sought back to in onResume; it is 0 on the first
     * resume.
     */
    private int savedPosition = 0;

    /**
     * Fills the shared grid with every external video, newest first by DATE_TAKEN. Any exception,
     * including one from a null cursor, is printed and swallowed, which leaves the grid as it was.
     */
    private void queryVideos(String bucketName, int bucketId) {
        try {
            String[] proj = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
            // The cursor is kept in the shared field, replacing any earlier cursor, and is closed
            // once the grid is filled.
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
            buildVideoList(cursor, bucketName, bucketId);
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Turns the screen width into dp for an anchored adaptive banner in the current orientation.
     * Example: 1080 px at density 2.625 gives 411 dp after the int cast truncates 411.43.
     */
    private AdSize createAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reads bucket id, bucket name and file path for every video, newest first, and builds the
     * folder list in the same grid that queryVideos uses.
     */
    private void loadBuckets() {
        Uri external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ArrayList<BucketItem> bucketItems = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        cursor = getContentResolver().query(external, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        while (cursor.moveToNext()) {
            BucketItem bucketItem = new BucketItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), false);
            // List.contains compares with BucketItem.equals, so whether rows from one folder
            // collapse into a single entry depends on that method.
            if (!bucketItems.contains(bucketItem)) {
                bucketItems.add(bucketItem);
            }
        }

        GridView gallery = (GridView) findViewById(R.id.gridview12);
        // When the query returns no rows the adapter is not replaced, so the grid keeps whatever
        // it showed before.
        if (cursor != null && cursor.getCount() > 0)
            gallery.setAdapter(bucketAdapter = new BucketAdapter(this, 0, bucketItems, true));
        cursor.close();
    }

    /**
     * Creates the banner in code and empties the container first, so only this AdView is in it.
     */
    private void loadAdBanner() {

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.google_banner);
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        loadAdRequest();
    }

    private void loadAdRequest() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad size is set before loadAd, because AdMob requires a size before the first load.
        adView.setAdSize(createAdSize());
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

    }

    /**
     * Walks every row by position and keeps each path that does not end in ".flv". The test is
     * case-sensitive, so "clip.FLV" is kept. An empty cursor only shows a toast and leaves the
     * grid's adapter unchanged.
     */
    private void buildVideoList(Cursor cursor, String bucketName, int bucketId) {
        if (cursor.getCount() > 0) {
            ArrayList<VideoItem> videos = new ArrayList<>();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int colIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                String video = cursor.getString(colIndex).toString();
                if (!video.endsWith(".flv")) {
                    VideoItem item = new VideoItem(
                            cursor.getString(colIndex).toString(),
                            false
                    );
                    videos.add(item);
                }
            }
            // bucketName and bucketId are passed to the adapter unchanged; queryVideos always sends
            // "" and 0.
            videoAdapter = new VideoItemAdapter(this, 0, videos, false, BucketAdapter.instance, bucketName, bucketId);
            videoGrid.setAdapter(videoAdapter);

        } else {
            Toast.makeText(this, getResources().getString(R.string.gallery_no_video_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, asking for another recording after one that was too
     * short. "Yes" creates the capture folder if needed and opens the camera with a new
     * timestamped output file.
     */
    public void showRecordPrompt() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(("Info"));
        alertDialogBuilder
                .setMessage("Pl.Record another slowmotion. Video should be more than 1 second.")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                captureDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Videditor_CamCapture");
                                if (!captureDir.exists()) {
                                    captureDir.mkdirs();
                                }
                                // The current time in milliseconds keeps names unique between
                                // recordings, e.g. Vid_Cam1234567.mp4 inside the capture folder.
                                outputPath = captureDir.getAbsolutePath() + "/Vid_Cam" + System.currentTimeMillis() + ".mp4";
                                File videoFile = new File(outputPath);
                                Intent intentCreate = new Intent(
                                        MediaStore.ACTION_VIDEO_CAPTURE);
                                captureUri = Uri.fromFile(videoFile);

                                intentCreate.putExtra(MediaStore.EXTRA_OUTPUT,
                                        captureUri);
                                // Request code 2 is the value onActivityResult checks for camera
                                // results.
                                startActivityForResult(intentCreate, 2);
                                dialog.cancel();
                            }

                        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setIcon(R.drawable.info);
        alertDialog.show();


    }

    /**
     * Deletes each entry directly inside the hidden .videoseg folder; onCreate calls it once at
     * startup. File.delete does not recurse, so a subfolder that still has files in it stays.
     */
    public void clearTempFiles() {

        File file = new File(Environment.getExternalStorageDirectory() + "/.videoseg");
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }

    }

    /**
     * Removes the clip at position, subtracts its duration, rebuilds the grid, and moves
     * currentIndex so it still points at a valid clip. If the duration cannot be read, the
     * exception is swallowed and totalDuration is left as it was.
     */
    public void removeClip(int position) {
        TextHolder removedClip = clips.remove(position);

        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(removedClip.getValue());
            long duration = Long.parseLong(retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
            totalDuration = totalDuration - duration;
        } catch (Exception ex) {
        }
        // A new adapter is built over the same clips list instead of only notifying the old one,
        // so the drop and completion handlers see a fresh instance.
        clipAdapter = null;
        clipAdapter = new SegmentGridAdapter(this, clips, getResources().getInteger(R.integer.column_count));
        dynamicGrid.setAdapter(clipAdapter);
        counterText.setText(" " + clips.size() + " Clip");
        clipAdapter.notifyDataSetChanged();
        // Example: clips A, B, C with C playing at index 2. Removing index 0 is below
        // currentIndex, so it drops to 1 and C stays current.
        if (currentIndex <= clips.size()) {
            if (position < currentIndex) {
                currentIndex--;
            } else if (position == currentIndex && position > clips.size()) {
                currentIndex = 0;
            }
            if (currentIndex <= 0) {
                currentIndex = 0;
            }
        } else
            currentIndex = 0;

        // Example: with C playing at index 2, removing index 2 leaves two clips; currentIndex 2 is
        // now out of range and resets to 0.
        if (currentIndex >= clips.size())
            currentIndex = 0;
        // A hidden doneButton means the player screen is up (the done click hides it), so playback
        // moves to the clip now at currentIndex.
        if (!doneButton.isShown() && currentIndex < clips.size())
            playClip(clips.get(this.currentIndex).getValue(), this.currentIndex);
        // When the last clip is removed while the player is showing, the screen goes back to the
        // folder grid with the merge or gallery title.
        if (clips.size() <= 0)
            if (playerLayout.isShown()) {
                if (videoView != null)
                    videoView.stopPlayback();
                playerLayout.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
                counterText.setVisibility(View.VISIBLE);
                videoGrid.setVisibility(View.VISIBLE);
                mergeDoneButton.setVisibility(View.GONE);
                loadBuckets();
                gallerySpinner.setVisibility(View.VISIBLE);
                gallerySpinner.setSelection(spinnerAdapter.getCount() - 1);
                if (launchFlag.equals("Mergevideo"))
                    titleText.setText(getResources().getString(R.string.GalleryTextMerge).toUpperCase());
                else
                    titleText.setText(getResources().getString(R.string.GalleryText).toUpperCase());
            }


    }

    /**
     * Looks up R.id.txt itself because onCreate calls it before the titleText field is assigned.
     */
    public void uppercaseTitle() {

        TextView txt = (TextView) findViewById(R.id.txt);
        txt.setText(txt.getText().toString().toUpperCase());
    }

    // Start progress update
    public void startProgressUpdates() {
        // Each call makes a Handler on the calling thread and posts the first tick after 100 ms.
        // Because the runnable reposts through the field, later ticks go to this newest handler.
        progressHandler = null;
        progressHandler = new Handler();
        progressHandler.postDelayed(progressUpdater, 100);
    }

    /**
     * Handles only request code 2, the camera. On success it reads the recording's duration and
     * adds it to totalDuration before checking the length, so a short recording is counted in the
     * total and then prompts again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The path comes from the file Uri stored before the camera opened.
                currentPath = captureUri.getPath().trim();
                lastDuration = 0;
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(currentPath);
                    lastDuration = Long.parseLong(retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    retriever.release();
                    totalDuration = totalDuration + lastDuration;


                } catch (Exception ex) {
                }
                // Example: an 800 ms recording brings the prompt back, while a 1500 ms one goes on
                // under the "videospeed" flag.
                if (lastDuration < 1000)
                    showRecordPrompt();
                else if (launchFlag.equals("videospeed")) {
                    vidSpeedIntent = new Intent(GalleryActivityNew.this, VidSpeedActivity.class);
                    vidSpeedIntent.putExtra("VideoPath", currentPath);
                    startActivity(vidSpeedIntent);

                } else if (launchFlag.equals(""))
                    ;

            } else {
                // A user cancel and any other failure code show different toasts.
                if (resultCode == RESULT_CANCELED)
                    Toast.makeText(this, getResources().getString(R.string.gallery_recording_cancle), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, getResources().getString(R.string.gallery_recording_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On the player screen, stops playback and returns to the folder grid. Otherwise pickMode 1
     * clears clips and leaves, and any other value reloads the folder grid without leaving.
     */
    @Override
    public void onBackPressed() {
        if (playerLayout.isShown()) {
            if (videoView != null)
                videoView.stopPlayback();
            playerLayout.setVisibility(View.GONE);
            videoGrid.setVisibility(View.VISIBLE);
            mergeDoneButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            counterText.setVisibility(View.VISIBLE);
            loadBuckets();
            gallerySpinner.setVisibility(View.VISIBLE);
            // getCount() - 1 is the last spinner entry, the FolderString option, because onCreate
            // adds that entry second.
            gallerySpinner.setSelection(spinnerAdapter.getCount() - 1);
            titleText.setText(getResources().getString(R.string.GalleryText));
        } else {
            if (pickMode == 1) {
                clips.clear();
                super.onBackPressed();
            } else {
                loadBuckets();
                gallerySpinner.setVisibility(View.VISIBLE);
                gallerySpinner.setSelection(spinnerAdapter.getCount() - 1);
                if (launchFlag.equals("Mergevideo"))
                    titleText.setText(getResources().getString(R.string.GalleryTextMerge).toUpperCase());
                else
                    titleText.setText(getResources().getString(R.string.GalleryText).toUpperCase());

            }
        }
    }

    /**
     * Builds the screen and wires every listener. It clears the static lists, so a new activity
     * always starts with no clips.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // The window feature request has to come before setContentView, because Android rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_gallery_new);

        instance = this;
        AppSetup.init(this);
        outputColumnCount = getResources().getInteger(R.integer.column_count_outputlist);
        selectedPaths.clear();
        clips.clear();
        layoutHalf = (RelativeLayout) findViewById(R.id.halfview);
        counterText = (TextView) findViewById(R.id.tv_videoCounter);
        // The order matters: the gallery option is index 0 and the folder option is index 1, which
        // the setSelection(getCount() - 1) calls depend on.
        folderOptions.add(getResources().getString(R.string.VideogalleryStirng));
        folderOptions.add(getResources().getString(R.string.FolderString));
        mergeDoneButton = (Button) findViewById(R.id.mergeDoneBtn);
        launchFlag = getIntent().getStringExtra("flag");
        doneButton = (Button) findViewById(R.id.doneBtn);
        relativeMain = (RelativeLayout) findViewById(R.id.relative1);
        playerFrame = (FrameLayout) findViewById(R.id.framelayout);
        uppercaseTitle();
        loadAdBanner();
        playerLayout = (LinearLayout) findViewById(R.id.player_layout);
        timeFormatter = new TimeFormatter();
        videoView = (VideoView) findViewById(R.id.videoView1);
        playPauseButton = (Button) findViewById(R.id.play_pause);
        seekBar = (SeekBar) findViewById(R.id.mplayer_seekbar);
        currentPosText = (TextView) findViewById(R.id.mplayer_curpos);
        maxPosText = (TextView) findViewById(R.id.mplayer_maxpos);
        seekBar.setOnSeekBarChangeListener(this);
        viewSizeButton = (Button) findViewById(R.id.btnViewSizeChange);
        // Toggles the clip panel between its height and that height plus 300. The values are raw
        // pixels, not dp, so the visible change differs between screen densities; for example 400
        // becomes 700 and then 400 again.
        viewSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewSizeState == 0) {
                    viewSizeState = 1;
                    viewSizeButton.setBackgroundResource(R.drawable.thumb_output_segment_bg_doun);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutHalf
                            .getLayoutParams();
                    params.height = params.height + 300;
                    layoutHalf.setLayoutParams(params);
                } else {
                    viewSizeState = 0;
                    viewSizeButton.setBackgroundResource(R.drawable.thumb_output_segment_bg_up);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutHalf
                            .getLayoutParams();
                    params.height = params.height - 300;
                    layoutHalf.setLayoutParams(params);
                }
            }
        });

        // At least two clips are needed. Then it switches to the player screen and plays from
        // currentIndex, which a grid click may already have set.
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clips.size() >= 2) {
                    playerLayout.setVisibility(View.VISIBLE);
                    gallerySpinner.setVisibility(View.GONE);
                    videoGrid.setVisibility(View.GONE);
                    titleText.setText(getResources().getString(R.string.MergeVideo).toUpperCase());
                    doneButton.setVisibility(View.GONE);
                    counterText.setVisibility(View.GONE);
                    mergeDoneButton.setVisibility(View.VISIBLE);
                    playClip(clips.get(currentIndex).getValue(), currentIndex);

                } else
                    Toast.makeText(GalleryActivityNew.this, getResources().getString(R.string.gallery_merge_video_toast), Toast.LENGTH_SHORT).show();

            }
        });
        // Only merge mode shows the clip panel. Other modes hide it and zero the main layout's
        // margins so the grid takes the freed space.
        if (launchFlag.equals("Mergevideo"))
            layoutHalf.setVisibility(View.VISIBLE);
        else {
            layoutHalf.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeMain.getLayoutParams();
            params.bottomMargin = 0;
            params.setMargins(0, 0, 0, 0);
            relativeMain.setLayoutParams(params);
        }

        // These fields are assigned after the done listener is registered; this works because the
        // listener reads them only when it is clicked.
        videoGrid = (GridView) findViewById(R.id.gridview12);
        dynamicGrid = (DynamicGridView) findViewById(R.id.dynamic_grid);
        gallerySpinner = (Spinner) findViewById(R.id.gallery_spinner);
        titleText = (TextView) findViewById(R.id.txt);
        backButton = (Button) findViewById(R.id.btn);
        pickMode = 2;
        spinnerAdapter = new DropdownAdapter(this, folderOptions, R.layout.spinner_items);
        spinnerAdapter.setDropDownViewResource(R.layout.speener_new_adapter);
        gallerySpinner.setAdapter(spinnerAdapter);
        gallerySpinner.setSelection(spinnerAdapter.getCount() - 1);
        clipAdapter = new SegmentGridAdapter(this, clips, getResources().getInteger(R.integer.column_count));
        dynamicGrid.setAdapter(clipAdapter);
        // Ends drag mode and re-enables the play controls that the long click turned off. It sets
        // the adapter again so the grid reflects the reordered clips, then replays the current
        // clip if the player screen is up.
        dynamicGrid.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                dynamicGrid.stopEditMode();
                playPauseButton.setClickable(true);
                playerFrame.setClickable(true);
                if (clipAdapter != null) {
                    dynamicGrid.setAdapter(clipAdapter);
                    clipAdapter.notifyDataSetChanged();
                    if (!doneButton.isShown())
                        playClip(clips.get(currentIndex).getValue(), currentIndex);
                } else {
                    clipAdapter = new SegmentGridAdapter(GalleryActivityNew.this, clips, getResources().getInteger(R.integer.column_count));
                    dynamicGrid.setAdapter(clipAdapter);
                    clipAdapter.notifyDataSetChanged();
                    if (!doneButton.isShown())
                        playClip(clips.get(currentIndex).getValue(), currentIndex);
                }


            }
        });
        // Moves the dragged clip one adjacent swap at a time, so the other clips keep their
        // relative order. Example: dragging A from 0 to 2 in A, B, C gives B, A, C and then B, C,
        // A.
        dynamicGrid.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragPositionsChanged(int from, int to) {
                Log.d("Slow fast", String.format("drag item position changed from %d to %d", from, to));
                if (from != to) {
                    // Update the dragged positions.
                    if (from < to) {
                        for (int j = from; j < to; j++) {
                            Collections.swap(clips, j, j + 1);
                        }
                    } else {
                        for (int j = from; j > to; j--) {
                            Collections.swap(clips, j, j - 1);
                        }
                    }
                }
                // Set even when the dragged clip was not the one playing, so the dropped clip is
                // the one replayed on drop.
                currentIndex = to;

            }

            @Override
            public void onDragStarted(int position) {
                Log.e("SlowFast", "drag started at position " + position);
            }
        });

        // Pauses playback and turns off the play controls before edit mode, so taps cannot start
        // the video while clips are being reordered; the drop listener turns them back on.
        dynamicGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                playPauseButton.setClickable(false);
                playerFrame.setClickable(false);
                if (videoView.isPlaying()) {
                    playPauseButton.setBackgroundResource(R.drawable.thumb_trim_play);
                    videoView.pause();
                }

                dynamicGrid.startEditMode(position);
                return true;
            }
        });

        // Plays the tapped clip only on the player screen. currentIndex is set in either case, so
        // the done button later starts from this clip.
        dynamicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                if (playerLayout.isShown())
                    playClip(clips.get(position).getValue(), position);
                currentIndex = position;
                clipAdapter.notifyDataSetChanged();
            }
        });
        gallerySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Compares with the literal "Folder", not with the resource string. Any other
                // text, including a translated folder label, lists all videos instead.
                if (folderOptions.get(position).equals("Folder")) {
                    loadBuckets();
                    gallerySpinner.setVisibility(View.VISIBLE);
                    if (launchFlag.equals("Mergevideo"))
                        titleText.setText(getResources().getString(R.string.GalleryTextMerge).toUpperCase());
                    else
                        titleText.setText(getResources().getString(R.string.GalleryText).toUpperCase());

                } else {
                    queryVideos("", 0);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Turns itself off for one second to block repeated taps; onResume also turns it back on.
        // It then checks for two or more clips and enough free storage before starting the merge.
        mergeDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        v.setClickable(true);
                    }
                }, 1000);
                if (clips.size() <2) {
                    Toast toast= Toast.makeText(GalleryActivityNew.this, getResources().getString(R.string.gallery_merge_video_toast), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                    toast.show();

                } else if (new StorageHelper().hasEnoughStorage(GalleryActivityNew.this)) {
                    // Paths are copied in clips order after a clear, so the merge order matches
                    // the grid exactly.
                    selectedPaths.clear();
                    for (int i = 0; i < clips.size(); i++) {
                        selectedPaths.add(clips.get(i).getValue());
                    }

                    // The total is written to the receiver's static field and to preferences
                    // before execute, so both hold it when the merge starts.
                    FFmpegBroadCastReciever.totalDuration = totalDuration;
                    PreferenceHelper.saveLong(GalleryActivityNew.this, PreferenceHelper.totalTimeKey, totalDuration);
                    new FFmpegBroadCastReciever().execute(new String[]{""}, "Mergevideo", GalleryActivityNew.this);
                } else {
                    new StorageHelper().showLowMemoryAlert(GalleryActivityNew.this);
                }
            }
        });

        // Behaves like onBackPressed, except that the player path falls through to the plain
        // gallery title and pickMode 1 finishes the activity before clearing clips.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerLayout.isShown()) {
                    if (videoView != null)
                        videoView.stopPlayback();
                    playerLayout.setVisibility(View.GONE);
                    doneButton.setVisibility(View.VISIBLE);
                    counterText.setVisibility(View.VISIBLE);
                    videoGrid.setVisibility(View.VISIBLE);
                    mergeDoneButton.setVisibility(View.GONE);
                    loadBuckets();
                    gallerySpinner.setVisibility(View.VISIBLE);
                    gallerySpinner.setSelection(spinnerAdapter.getCount() - 1);
                } else {
                    // The pickMode 1 and merge-mode folder paths return early; the other paths fall
                    // through to the plain gallery title.
                    if (pickMode == 1) {
                        GalleryActivityNew.this.finish();
                        clips.clear();
                        return;
                    } else {

                        loadBuckets();
                        gallerySpinner.setVisibility(View.VISIBLE);
                        gallerySpinner.setSelection(spinnerAdapter.getCount() - 1);
                        if (launchFlag.equals("Mergevideo")) {
                            titleText.setText(getResources().getString(R.string.GalleryTextMerge).toUpperCase());
                            return;
                        }
                    }
                }
                titleText.setText(getResources().getString(R.string.GalleryText).toUpperCase());
            }
        });

        // The folder grid is loaded at startup; the spinner listener may load a grid again when it
        // reports the initial selection.
        loadBuckets();
        clearTempFiles();


    }

    @Override
    protected void onDestroy() {

        // Both static references are cleared so they do not keep the destroyed activity and its
        // dialog reachable.
        super.onDestroy();
        instance = null;
        VideoItemAdapter.progressDialog = null;
    }


    @Override
    protected void onPause() {

        super.onPause();

        // Saves the position for onResume, pauses, and stops the progress loop on the current
        // handler. Any exception here is swallowed.
        try {
            if (videoView != null) {

                playPauseButton.setBackgroundResource(R.drawable.thumb_trim_play);
                savedPosition = videoView.getCurrentPosition();
                videoView.pause();
                if (progressHandler != null)
                    progressHandler.removeCallbacks(progressUpdater);
            }
        } catch (Exception ex) {
        }


    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    /**
     * Only user drags seek the video; the progress loop's setProgress calls arrive with fromUser
     * false, so they cause no seek.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(seekBar.getProgress());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the merge button clickable again, then seeks to the position saved in onPause and
        // restarts the progress loop.
        try {
            if (mergeDoneButton != null)
                mergeDoneButton.setClickable(true);
            if (videoView != null) {
                videoView.seekTo(savedPosition);
                startProgressUpdates();
            }
        } catch (Exception ex) {
        }


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Loads path into the VideoView, starts it, and sets the prepare, error, completion and
     * play-toggle listeners. The first branch stops a clip that is still playing before it
     * switches.
     */
    public void playClip(String path, final int pos) {

        currentIndex = pos;
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
            videoView.setVideoPath(path);
            // The view is hidden and shown again around start().
            videoView.setVisibility(View.GONE);
            videoView.start();
            playPauseButton.setBackgroundResource(R.drawable.thumb_trim_pause);
            videoView.setVisibility(View.VISIBLE);
            // Once prepared, records the duration for the label and seeks to 300 ms into the clip.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    videoDuration = player.getDuration();
                    maxPosText.setText("" + timeFormatter.format(videoDuration));
                    try {
                        videoView.seekTo(300);
                    } catch (Exception ex) {
                    }
                    videoView.seekTo(300);
                }
            });
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own; playback just stops.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoView.pause();
                    videoView.stopPlayback();
                    return true;
                }
            });
            // These values may be read before the player has prepared; the prepare listener and
            // the progress loop overwrite them.
            long currentPos = videoView.getCurrentPosition();
            maxPosText.setText("" + timeFormatter.format(videoView.getDuration()));
            currentPosText.setText("" + timeFormatter.format(currentPos));
            // Play/pause toggles on the button and on the video frame, with the icon matching the
            // new state.
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoView.isPlaying()) {
                        playPauseButton.setBackgroundResource(R.drawable.thumb_trim_play);
                        videoView.pause();
                    } else {
                        playPauseButton.setBackgroundResource(R.drawable.thumb_trim_pause);
                        videoView.start();
                    }
                }
            });

            playerFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoView.isPlaying()) {
                        playPauseButton.setBackgroundResource(R.drawable.thumb_trim_play);
                        videoView.pause();
                    } else {
                        playPauseButton.setBackgroundResource(R.drawable.thumb_trim_pause);
                        videoView.start();
                    }
                }
            });
            // Advances through clips in order until the last one. Example: with three clips,
            // finishing index 0 plays 1, finishing 1 plays 2, and finishing 2 only shows the play
            // icon.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (clips.size() - 1 == currentIndex) {
                        playPauseButton.setBackgroundResource(R.drawable.thumb_trim_play);
                    } else {
                        currentIndex++;
                        if (clipAdapter != null){

                            dynamicGrid.setAdapter(clipAdapter);
                        }   else {
                            clipAdapter = new SegmentGridAdapter(GalleryActivityNew.this, clips, getResources().getInteger(R.integer.column_count));
                            dynamicGrid.setAdapter(clipAdapter);
                        }
                        // The grid is refreshed whenever currentIndex changes, so its items are
                        // redrawn.
                        clipAdapter.notifyDataSetChanged();
                        videoView.stopPlayback();
                        videoView.setVideoPath(clips.get(currentIndex).getValue());
                        videoView.setVisibility(View.GONE);
                        videoView.start();
                        playPauseButton.setBackgroundResource(R.drawable.thumb_trim_pause);
                        videoView.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            // Nothing is playing, so the path is set directly without stopPlayback; the listeners
            // match the first branch.
            videoView.setVideoPath(path);
            videoView.setVisibility(View.GONE);
            videoView.start();
            playPauseButton.setBackgroundResource(R.drawable.thumb_trim_pause);
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    videoDuration = player.getDuration();
                    maxPosText.setText("" + timeFormatter.format(videoDuration));

                    try {
                        videoView.seekTo(300);
                    } catch (Exception ex) {
                    }

                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoView.pause();
                    videoView.stopPlayback();
                    return true;
                }
            });
            long currentPos = videoView.getCurrentPosition();
            maxPosText.setText("" + timeFormatter.format(videoView.getDuration()));
            currentPosText.setText("" + timeFormatter.format(currentPos));
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoView.isPlaying()) {
                        playPauseButton.setBackgroundResource(R.drawable.thumb_trim_play);
                        videoView.pause();
                    } else {
                        playPauseButton.setBackgroundResource(R.drawable.thumb_trim_pause);
                        videoView.start();
                    }
                }
            });

            playerFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoView.isPlaying()) {
                        playPauseButton.setBackgroundResource(R.drawable.thumb_trim_play);
                        videoView.pause();
                    } else {
                        playPauseButton.setBackgroundResource(R.drawable.thumb_trim_pause);
                        videoView.start();
                    }
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (clips.size() - 1 == currentIndex) {
                        playPauseButton.setBackgroundResource(R.drawable.thumb_trim_play);
                    } else {
                        currentIndex++;
                        if (clipAdapter != null) {

                            dynamicGrid.setAdapter(clipAdapter);
                        } else {
                            clipAdapter = new SegmentGridAdapter(GalleryActivityNew.this, clips, getResources().getInteger(R.integer.column_count));
                            dynamicGrid.setAdapter(clipAdapter);
                        }
                        clipAdapter.notifyDataSetChanged();

                        videoView.stopPlayback();
                        videoView.setVideoPath(clips.get(currentIndex).getValue());
                        videoView.setVisibility(View.GONE);
                        videoView.start();
                        playPauseButton.setBackgroundResource(R.drawable.thumb_trim_pause);
                        videoView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Each call restarts the progress loop with a new handler, so the seek bar follows the
        // clip that has just been loaded.
        startProgressUpdates();
    }


}
