/*
 * Lets the user pick a playback speed on a seek bar, previews the video at that speed, and on
 * confirm starts an export with the chosen speed and a new output path. The seek bar listener sets
 * playbackSpeed, plus previewSpeed for slow motion, and calls setupPlayer, which reloads the video
 * so onPrepared can apply speed and volume. The speed button stores the expected output duration
 * in FFmpegBroadCastReciever.outputDuration and in preferences before calling execute. A
 * screen-dim wake lock is taken in onCreate and released in onDestroy, and the static instance
 * points at the live activity between those two calls.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import movie.videoter.slowmotion.videoeditor.FFmpegBroadCastReciever;
import movie.videoter.slowmotion.videoeditor.R;
import movie.videoter.slowmotion.videoeditor.videoeditor.applicationclass.Applicationclass;
import movie.videoter.slowmotion.videoeditor.videoeditor.seekbar.MvideoView;

public class VidSpeedActivity extends Activity
{

	Uri videoUri;

	MvideoView videoView;
	ImageView playButton;
	TextView previewMessage;
	/**
	 * seekPosition is the position saved before each reload; previewDuration and videoDuration are
	 * taken from the player on the first prepare, in ms.
	 */
	int seekPosition,previewDuration;
	/**
	 * Stays true until the first onPrepared, which then records the duration and seeks to 600 ms
	 * instead of the saved position.
	 */
	boolean firstLoad=false;
	int screenWidth;
	FrameLayout frameLayout;
	Button backButton,speedButton;
	SwitchImageView muteButton;
	public int videoDuration;
	/**
	 * Copy of videoDuration set on the first prepare, readable without an instance.
	 */
	public static long totalDuration;
	String videoPath;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null when no instance is alive.
	 */
	public static VidSpeedActivity instance;
	SeekBar speedSeek;
	// speeds >= 1 are used directly; below 1 the negative factor is paired with a preview speed
	float playbackSpeed = 1.0f, previewSpeed;
	PowerManager.WakeLock wakeLock;
	/**
	 * Tints the background while the view is pressed and clears the tint on release. Returning
	 * false leaves the event unconsumed, so the view's own click handling still runs.
	 */
	public static void buttonEffect(View button){
		button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						v.getBackground().setColorFilter(0xe0f47521,PorterDuff.Mode.SRC_ATOP);
						v.invalidate();
						break;
					}
					case MotionEvent.ACTION_UP: {
						v.getBackground().clearColorFilter();
						v.invalidate();
						break;
					}
				}
				return false;
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_vidspeed);
		instance = this;
		upperCaseLabel();
		videoView=(MvideoView)findViewById(R.id.video_view);
		playButton=(ImageView)findViewById(R.id.videoplaybtn);
		muteButton = (SwitchImageView)findViewById(R.id.videomutebtn);

		previewMessage = (TextView)findViewById(R.id.previewMsg);
		// Preview speed can only be set through PlaybackParams from API 23 (M), so on older
		// versions the play button is hidden and a message is shown instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			playButton.setVisibility(View.VISIBLE);
			previewMessage.setVisibility(View.GONE);
		}else {
			playButton.setVisibility(View.GONE);
			previewMessage.setVisibility(View.VISIBLE);
		}

		firstLoad=true;

		videoPath = getIntent().getStringExtra("VideoPath");
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen on while this screen is open; it is released in onDestroy.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"VideoMerge");
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();

		display.getHeight();
		LinearLayout llVideoView = (LinearLayout) findViewById(R.id.vidViewll);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) llVideoView
				.getLayoutParams();
		// Makes the video area a square as wide as the screen.
		params1.width = screenWidth;
		params1.height = screenWidth;
		llVideoView.setLayoutParams(params1);

		videoUri=Uri.parse(videoPath);
		frameLayout =(FrameLayout)findViewById(R.id.frmLayout);
		// Runs after videoUri and playButton are set, because setupPlayer loads that URI and
		// attaches a listener to the button.
		setupPlayer();
		speedSeek=(SeekBar)findViewById(R.id.speed_seek);
		backButton=(Button)findViewById(R.id.backButton);
		speedButton=(Button)findViewById(R.id.vidspeed_btn);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		speedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar speedSeek) {
				// snap the progress to the nearest multiple of 5
				int remainder = speedSeek.getProgress( ) % 5;
				if( remainder >= 3 ){
					speedSeek.setProgress(speedSeek.getProgress() - remainder + 5);
				}else{
					speedSeek.setProgress(speedSeek.getProgress() - remainder);
				}
				if(speedSeek.getProgress() >=25)
				{
					// From 25 up the speed grows in a straight line: 25 gives 1.0 and 50 gives
					// 2.0.
					playbackSpeed=0.04f*speedSeek.getProgress();
				}
				// Below 25, playbackSpeed holds a negative slow-down factor and previewSpeed
				// holds the rate used for the preview. For example, 20 gives a factor of 1.5
				// previewed at 0.9.
				if(speedSeek.getProgress() <25 && speedSeek.getProgress() >=20)
				{
					playbackSpeed=-1.5f;
					previewSpeed=0.9f;
				}
				if(speedSeek.getProgress() <20 && speedSeek.getProgress() >=15)
				{
					playbackSpeed=-2.0f;
					previewSpeed=0.8f;
				}
				if(speedSeek.getProgress() <15 && speedSeek.getProgress() >=10)
				{
					playbackSpeed=-2.5f;
					previewSpeed=0.7f;
				}
				if(speedSeek.getProgress() <10 && speedSeek.getProgress() >=5)
				{
					playbackSpeed=-3.0f;
					previewSpeed=0.6f;
				}
				if(speedSeek.getProgress() <5 && speedSeek.getProgress() >=0)
				{
					playbackSpeed=-4.0f;
					previewSpeed=0.5f;
				}
				Log.e("progrss valuee stop", "prog "+speedSeek.getProgress()+"   "+playbackSpeed);
				// Pauses before reloading; setupPlayer's onPrepared then applies the new speed and
				// leaves the preview paused at the saved position.
				if(videoView.isPlaying())
				{
					videoView.pause();
				}
				setupPlayer();

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Below M the speed cannot be previewed, so nothing is paused; otherwise both
				// branches pause a playing preview, whatever the current speed.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
					return;
				}
				if(playbackSpeed >= 1.0f) {
					if(videoView.isPlaying()) {
						togglePlayback();
					}
				}else {
					if(videoView.isPlaying()) {
						togglePlayback();
					}
				}

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				Log.e("progrss valuee", "prog "+progress);
				Log.e("progrss valuee running", "prog "+progress+"   "+playbackSpeed+"    "+previewSpeed);
			}
		});
		// The mute handler below writes the same VOL key each time it is toggled.
		Applicationclass.videoEditorManager.saveBoolean("VOL", true);
		muteButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{

				// Flips and stores the switch state. togglePlayback, followed by a second toggle
				// when the video is then playing, always leaves it paused, and setupPlayer reloads
				// it so onPrepared applies the new volume.
				boolean status = true;
				if(muteButton.getSwitchStatus())
				{
					status = false;
				}
				muteButton.setSwitchStatus(status);
				Applicationclass.videoEditorManager.saveBoolean("VOL", status);
				togglePlayback();
				if(videoView.isPlaying())
				{
					togglePlayback();
				}
				setupPlayer();
			}
		});

		speedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 1.0 is both the starting value and the value for progress 25, which means no
				// change, so no export is started.
				if(playbackSpeed==1.0f) {
					showNoSpeedDialog();
				}else {
					if(new StorageHelper().hasEnoughStorage(VidSpeedActivity.this)){
						// Expected output length in ms: speeding up divides the source length,
						// e.g. 10000 ms at 2.0 gives 5000 ms; a negative slow factor is negated
						// and multiplied, e.g. 10000 ms at -2.0 gives 20000 ms.
						if(playbackSpeed>1.0f) {
							FFmpegBroadCastReciever.outputDuration =(long) (videoDuration/playbackSpeed);
							PreferenceHelper.saveLong(VidSpeedActivity.this, PreferenceHelper.totalTimeKey, (long) (videoDuration/playbackSpeed));
						}else if(playbackSpeed<1.0f) {
							FFmpegBroadCastReciever.outputDuration = (long) (videoDuration*(playbackSpeed*-1.0f));
							PreferenceHelper.saveLong(VidSpeedActivity.this, PreferenceHelper.totalTimeKey, (long) (videoDuration*(playbackSpeed*-1.0f)));

						}
						else {
							FFmpegBroadCastReciever.outputDuration = videoDuration;
							PreferenceHelper.saveLong(VidSpeedActivity.this, PreferenceHelper.totalTimeKey, (long) (videoDuration));
						}
						// Each export gets a new file name built from the current time in ms.
						String path = createOutputPath();
						// The speed is sent as its string form, so slow motion arrives as a
						// negative value such as "-2.0".
						new FFmpegBroadCastReciever().execute(new String[] { "" + videoUri, "" + playbackSpeed,path }, "videospeed", VidSpeedActivity.this);
					}else {
						new StorageHelper().showLowMemoryAlert(VidSpeedActivity.this);
					}


				}
			}
		});
	}

	/**
	 * Builds a path of the form <folder>/VideoEditor<ms>.mp4 under VideoEditors/VideoSpeed and
	 * creates the folder if needed. On KitKat and later the primary external storage is always
	 * used. Below that, the SECONDARY_STORAGE folder is used when its storage has at least
	 * 150,000,000 bytes free and the folder exists or can be created; otherwise the primary
	 * storage is used.
	 */
	public static String createOutputPath() {
		File outFile = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			outFile = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/VideoEditors/VideoSpeed");

			if (!outFile.exists()) {
				outFile.mkdirs();
			}
		} else {
			if (System.getenv("SECONDARY_STORAGE") != null) {
				String SdCardPath = System.getenv("SECONDARY_STORAGE");
				File sdCardFolder = new File(SdCardPath + "/VideoEditors/VideoSpeed");
				File sdCardRoot = new File(System.getenv("SECONDARY_STORAGE"));
				if (sdCardRoot.getFreeSpace() < (150 * 1000000)) {

					outFile = new File(Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/VideoEditors/VideoSpeed");

					if (!outFile.exists()) {
						outFile.mkdirs();
					}

				} else {
					if (!sdCardFolder.exists()) {
						boolean folderCreated = sdCardFolder.mkdirs();

						if (folderCreated == true) {
							outFile = sdCardFolder;
						} else {
							outFile = new File(Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/VideoEditors/VideoSpeed");

							if (!outFile.exists()) {
								outFile.mkdirs();
							}
						}
					} else {
						outFile = sdCardFolder;
					}
				}

			} else {

				outFile = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/VideoEditors/VideoSpeed");

				if (!outFile.exists()) {
					outFile.mkdirs();
				}
			}
		}

		return outFile.getAbsolutePath() + "/" + "VideoEditor"
				+ System.currentTimeMillis() + ".mp4";
	}
	/**
	 * Full volume when the switch status is true and silent otherwise; it is called only from
	 * onPrepared, and only on M and later.
	 */
	private void applyVolume(MediaPlayer mp) {
		boolean isEnabled = muteButton.getSwitchStatus();
		float vol = 0f;
		if(isEnabled) {
			vol = 1f;
		}else {
			vol = 0f;
		}
		mp.setVolume(vol, vol);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference so it does not outlive the activity; the wake lock is
		// released only if it is still held.
		instance=null;
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Reloads the URI every time, and after the first load goes back to the position it was at.
	 * The speed and volume can only be set on the prepared MediaPlayer, so they are applied in
	 * onPrepared.
	 */
	public void setupPlayer()
	{
		// Read before setVideoURI reloads the player; the first load ignores this value and seeks
		// to 600 ms instead.
		seekPosition = videoView.getCurrentPosition();
		videoView.setVideoURI(videoUri);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				// A negative slow-down factor is not a playback rate, so slow motion previews at
				// previewSpeed instead, e.g. -2.0 previews at 0.8.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if(playbackSpeed>= 1.0f){
						mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(playbackSpeed));
					}else {
						mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(previewSpeed));
					}
					applyVolume(mp);

				}


				if (firstLoad)
				{
					seekPosition = 0;
					previewDuration = mp.getDuration();
					videoDuration=mp.getDuration();

					totalDuration = videoDuration;
					// Starts and at once pauses, so the view is left paused at the seek target.
					videoView.start();
					videoView.pause();
					videoView.seekTo(600);
					firstLoad = false;
				}
				else
				{
					// Brings a reload back to the position it had before setupPlayer, left paused.
					videoView.start();
					videoView.pause();
					videoView.seekTo(seekPosition);
				}
			}
		});

		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning false reports the error as not handled.
				return false;
			}
		});

		// Set again on every reload, and each call replaces the previous listener.
		playButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				togglePlayback();
			}
		});

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Resets the button icon to play when the clip ends.
				playButton.setImageResource(R.drawable.thumb_trim_play);

			}
		});
	}

	public void showNoSpeedDialog()
	{
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle("Info");
		alertbox.setMessage("You have not select any Speed.");
		alertbox.setCancelable(false);
		alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

			}
		});
		alertbox.create().show();
	}

	private void togglePlayback()
	{
		// Keeps the button icon in step with the player: the pause icon while playing, the play
		// icon while stopped.
		if (videoView.isPlaying())
		{
			videoView.pause();
			playButton.setImageResource(R.drawable.thumb_trim_play);
		}
		else
		{
			videoView.start();
			playButton.setImageResource(R.drawable.thumb_trim_pause);
		}
	}
	/**
	 * Upper-cases the text of the txt label in place; called once from onCreate after the layout
	 * is set.
	 */
	public void upperCaseLabel()
	{
		TextView labelView = (TextView) this.findViewById(R.id.txt);
		String labelText = labelView.getText().toString();
		labelText=labelText.toUpperCase();
		labelView.setText(labelText);
	}
}
