/*
 * Shows the progress of a background editing job, then swaps in a result screen with playback,
 * sharing, deletion, rating and ads. onCreate wires the views and dialogs, holds a screen-dim wake
 * lock and starts a worker thread. That thread polls a progress file and posts a percentage to the
 * bar through a main-thread Handler. Polling ends on "progress=end", a static result flag, a
 * settings success value of 2, or the activity finishing. The result layout and the saved dialog
 * then appear. Cancel kills matching editing processes by pid, deletes the output and finishes;
 * file paths and a crash flag live in PreferenceHelper.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import cleanup.OutputCleaner;
import movie.videoter.slowmotion.videoeditor.AppSetup;
import movie.videoter.slowmotion.videoeditor.FFmpegBroadCastReciever;
import movie.videoter.slowmotion.videoeditor.R;
import movie.videoter.slowmotion.videoeditor.fragmentexample.ActivityViewVideo;
import movie.videoter.slowmotion.videoeditor.fragmentexamplenew.ActivityOutputFragmentNew;
import movie.videoter.slowmotion.videoeditor.smilerating.SmileRating;
import movie.videoter.slowmotion.videoeditor.videoeditor.applicationclass.Applicationclass;
import movie.videoter.slowmotion.videoeditor.videoeditor.gallery.GalleryActivityNew;
import movie.videoter.slowmotion.videoeditor.videoeditor.videoutility.BroadcastReciever.CompletionReciever;
import movie.videoter.slowmotion.videoeditor.videoeditor.videoutility.Service3;

public class progressShowActivity extends Activity{

	Dialog savedDialog,rateDialog;
	/**
	 * Cleared by Cancel; the result runnable copies it into a local but nothing else reads it.
	 */
	public boolean isActive=true;
	private boolean originalDeleted;
	/**
	 * Static copy of the bar's last value, written by the UI runnable of the poller and reset to 0
	 * by Cancel.
	 */
	public static int progressValue=0;
	TextView originalText,originalSizeText;
	LinearLayout adChoicesContainer;
	RelativeLayout progressLayout;
	TextView messageText;
	TextView createdSizeText;
	String originalSize, createdSize;
	TextView createdText;
	/**
	 * Set at the start of onCreate; the delete dialog and the audio dialog use it as their
	 * Context.
	 */
	public static progressShowActivity instance;
	FFmpegBroadCastReciever broadcastReceiver;
	static int screenWidth;
	/**
	 * Static because the bar is shared beyond this instance; it holds the view of the most
	 * recently created screen.
	 */
	public static ProgressBar progressBar;
	private NativeAd nativeAd;
	private TextView progressPercentText;
	/**
	 * The "flag" extra from the launching intent. "videotomp3" sends playback to the in-place
	 * audio dialog, and null means the progress receiver is never registered.
	 */
	String processType = "";
	LinearLayout deleteLayout;
	AdView adView;
	private InterstitialAd interstitialAd;
	private com.google.android.gms.ads.InterstitialAd admobInterstitial;
	/**
	 * Text after '=' on the last out_time_ms line read from the progress file; starts as "00", so
	 * the first percentage is 0.
	 */
	public String currentTime;
	AppSetup settings;
	Button homeButton,playButton,listButton;
	RelativeLayout deleteOriginalLayout,deleteCreatedLayout;
	/**
	 * Held from onCreate to onDestroy so the screen stays on, dimmed, while the job runs.
	 */
	PowerManager.WakeLock wakeLock;
	/**
	 * Set by readProgressFile when the last line read contains "progress=end"; one of the exits of
	 * the polling loop.
	 */
	boolean progressComplete;
	ImageView iconView,facebookButton,instagramButton,whatsappButton,hangoutButton;
	private static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
	private static final String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";
	private static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
	Button cancelButton;
	/**
	 * When true the polling loop keeps spinning but stops reading the file and posting updates.
	 */
	boolean cancelled = false;
	RelativeLayout originalSizeBar,createdSizeBar;
	/**
	 * Set by the worker thread after the result UI is posted; until then onBackPressed does
	 * nothing, so Back cannot leave a running job.
	 */
	boolean conversionDone;
	LinearLayout doneLayout,shareLayout;
	/**
	 * Persisted counter of Back presses on the result screen; its parity chooses between the rate
	 * dialog and leaving.
	 */
	int backPressCount;
	NativeAdLayout nativeAdContainer;
	private LinearLayout nativeAdUnit;
	TextView rateCancelButton;
	TextView rateButton;
	/**
	 * The rating used when Rate is pressed without touching the control. A touch replaces it with
	 * the reported level, so touching the preselected GREAT face gives 5.
	 */
	int selectedRating = 4;
	private SmileRating ratingView;
	/**
	 * Only called from the native-ad error callback, after adView has been created, given its unit
	 * id and attached, so adView is non-null here.
	 */
	private void setupBannerAd(){
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.setAdSize(getAdSize());
		this.adView.loadAd(adRequest);
		this.adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
			}

		});
	}
	/**
	 * Loads the com.facebook.ads interstitial early so it may be ready when the saved dialog is
	 * tapped; its callbacks open the video viewer once the ad closes.
	 */
	private void setupInterstitialAd() {
		this.interstitialAd = new InterstitialAd(this, getString(R.string.fb_interestial_id));
		this.interstitialAd.setAdListener(new InterstitialAdListener() {
			public void onInterstitialDisplayed(Ad ad) {
			}
			// The viewer is started only after the ad is dismissed, so the ad always sits between
			// the dialog and playback.
			public void onInterstitialDismissed(Ad ad) {
				finishOtherActivities();
				Intent intent = new Intent(progressShowActivity.this, ActivityViewVideo.class);
				intent.putExtra("videofilename", "" + PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
				intent.putExtra("flag", "slowmotion");
				startActivity(intent);
			}

			// On failure a com.google.android.gms.ads interstitial is created and loaded instead;
			// the saved dialog shows it only if it finished loading by the time of the tap.
			public void onError(Ad ad, AdError adError) {
				progressShowActivity.this.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(progressShowActivity.this);
				progressShowActivity.this.admobInterstitial.setAdUnitId(progressShowActivity.this.getString(R.string.admob_Interstitial));
				progressShowActivity.this.admobInterstitial.loadAd(new AdRequest.Builder().build());
				progressShowActivity.this.admobInterstitial.setAdListener(new AdListener() {
					public void onAdOpened() {
					}

					public void onAdLeftApplication() {
					}

					public void onAdLoaded() {
					}

					// Mirrors onInterstitialDismissed so both ad paths end in the same viewer
					// launch with the same extras.
					public void onAdClosed() {
						finishOtherActivities();
						Intent intent = new Intent(progressShowActivity.this, ActivityViewVideo.class);
						intent.putExtra("videofilename", "" + PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
						intent.putExtra("flag", "slowmotion");
						startActivity(intent);
					}

					public void onAdFailedToLoad(int i) {
					}

				});
			}

			public void onAdLoaded(Ad ad) {
			}

			public void onAdClicked(Ad ad) {
			}

			public void onLoggingImpression(Ad ad) {
			}
		});
		this.interstitialAd.loadAd();
	}
	/**
	 * Asks the media scanner to re-index one path; exceptions from the call are printed and
	 * swallowed, and the completion callback ignores its result.
	 */
	private void scanMedia(String path) {
		try {
			MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
				public void onScanCompleted(String str, Uri uri) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds the non-cancelable rate dialog and reads the stored Back counter; onBackPressed
	 * relies on both, so this must run in onCreate before any Back press.
	 */
	private void setupRateDialog(){
		backPressCount= Applicationclass.videoEditorManager.getInt("count");
		rateDialog = new Dialog(this, R.style.Theme_Dialog);
		rateDialog.setContentView(R.layout.rate_dialog);
		rateDialog.setCancelable(false);
		ratingView = (SmileRating) rateDialog.findViewById(R.id.ratingView);
		rateButton = rateDialog.findViewById(R.id.btnRate);
		rateCancelButton = rateDialog.findViewById(R.id.btnCancel);
		// Preselects the top face so the default selectedRating of 4 matches what the user sees.
		ratingView.setSelectedSmile(SmileRating.GREAT);
		ratingView.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
			@Override
			public void onSmileySelected(int smiley, boolean reselected) {

			}
		});
		ratingView.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
			@Override
			public void onRatingSelected(int level, boolean reselected) {
				selectedRating =level;
			}
		});
		// Cancel leaves the screen without rating, finishing the other tracked activities as well.
		rateCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rateDialog.dismiss();
				finishOtherActivities();
				finish();
			}
		});
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rateDialog.dismiss();
				// Ratings of 3 or more go to the store page and keep this screen open; lower
				// ratings get a toast and close the screen. Example: the default 4 opens the
				// store, a touched level of 2 finishes.
				if (selectedRating>=3) {
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent goToMarket = new Intent(
							"android.intent.action.VIEW", uri);
					goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
					// The market: scheme needs a store app; without one, ActivityNotFoundException
					// falls back to the web store page for the same package id.
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(
								"android.intent.action.VIEW",
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ getPackageName())));
					}
				}else {
					Toast.makeText(progressShowActivity.this,"Thank You for Your Feedback",Toast.LENGTH_SHORT).show();
					finishOtherActivities();
					finish();
				}
			}
		});
	}
	/**
	 * Builds the non-cancelable dialog shown when the job ends; tapping its text routes to the
	 * audio player, an interstitial or the video viewer.
	 */
	private void setupSavedDialog(){
		savedDialog = new Dialog(this, R.style.Theme_Dialog);
		savedDialog.setContentView(R.layout.saved_video);
		savedDialog.setCancelable(false);
		TextView txtView = (TextView) savedDialog.findViewById(R.id.txtView);
		txtView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savedDialog.dismiss();
				// Branch order matters: audio output never shows an ad, a loaded com.facebook.ads
				// ad beats the fallback ad, and with neither loaded the viewer opens at once.
				if ("videotomp3".equals(processType)) {
					showAudioDialog(progressShowActivity.instance, String.valueOf(Uri.fromFile(new File(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey)))));
				} else if (interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				} else if (admobInterstitial != null && admobInterstitial.isLoaded()) {
					admobInterstitial.show();
				}else {
					finishOtherActivities();
					Intent intent = new Intent(progressShowActivity.this, ActivityViewVideo.class);
					intent.putExtra("videofilename", "" + PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
					intent.putExtra("flag", "slowmotion");
					startActivity(intent);
				}
			}
		});
	}
	// Returns the pid of the last running service whose process matches one of the editing services.
	private int findVideoProcessPid() {
		// Stays 0 when no running service process name matches.
		int pid = 0;
		// Asks for up to 1000 running services; the process names are matched by substring, so any
		// name containing a listed token counts.
		List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) this.getSystemService("activity")).getRunningServices(1000);
		for (int i = 0; i < runningServices.size(); i++) {
			if (runningServices.get(i).process.contains("videospeedservice1")) {
				Log.e("running process", "" + runningServices.get(i).process + "====and pid=" + runningServices.get(i).pid);
				pid = runningServices.get(i).pid;
			}
			else if (runningServices.get(i).process.contains("trimvideoservice2")) {
				Log.e("running process", "" + runningServices.get(i).process + "====and pid=" + runningServices.get(i).pid);
				pid = runningServices.get(i).pid;
			}
			else if (runningServices.get(i).process.contains("videotomp3service3")) {
				Log.e("running process", "" + runningServices.get(i).process + "====and pid=" + runningServices.get(i).pid);
				pid = runningServices.get(i).pid;
			}
			else if (runningServices.get(i).process.contains("videotomergeservice4")) {
				Log.e("running process", "" + runningServices.get(i).process + "====and pid=" + runningServices.get(i).pid);
				pid = runningServices.get(i).pid;
			}
			else if (runningServices.get(i).process.contains("ApplyGifService2")) {
				Log.e("running process", "" + runningServices.get(i).process + "====and pid=" + runningServices.get(i).pid);
				pid = runningServices.get(i).pid;
			}
			else if (runningServices.get(i).process.contains("ApplyEffectService2")) {
				Log.e("running process", "" + runningServices.get(i).process + "====and pid=" + runningServices.get(i).pid);
				pid = runningServices.get(i).pid;
			}
			else if (runningServices.get(i).process.contains("ApplyTextService")) {
				Log.e("running process", "" + runningServices.get(i).process + "====and pid=" + runningServices.get(i).pid);
				pid = runningServices.get(i).pid;
			}
			else if (runningServices.get(i).process.contains("conandcom")) {
				Log.e("running process inside", "abcdef" + runningServices.get(i).process + "====and pid=" + runningServices.get(i).pid);
				pid = runningServices.get(i).pid;
			}
			else if (runningServices.get(i).process.contains("add_audio_with_video_process")) {
				Log.e("running process", "" + runningServices.get(i).process + "====and pid=" + runningServices.get(i).pid);
				pid = runningServices.get(i).pid;
			}
		}
		return pid;
	}
	/**
	 * Deletes one output or input file and hides the matching delete control. A path equal to
	 * CompletionReciever.originalPath marks originalDeleted; the output path hides the created
	 * control; any other path hides nothing but is still deleted.
	 */
	private void deleteMediaFile(String fileName) {
		Log.d("delete file",fileName);
		Log.d("delete file", CompletionReciever.originalPath);
		if (fileName.equals(CompletionReciever.originalPath)) {
			this.originalDeleted = true;
			this.deleteOriginalLayout.setVisibility(View.GONE);
		} else if (fileName.equals(PreferenceHelper.getFilePath(this, PreferenceHelper.outputPathKey))) {
			this.deleteCreatedLayout.setVisibility(View.GONE);
		}
		Log.d("delete file", "" + originalDeleted);

		// Removes the row whose _data column equals the path from the external audio table before
		// the file itself is deleted.
		instance.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{fileName});

		File file = new File(fileName);
		if(file.exists())
			file.delete();
		// Both known paths are rescanned whichever one was deleted.
		scanMedia(PreferenceHelper.getFilePath(this, PreferenceHelper.outputPathKey));
		scanMedia(CompletionReciever.originalPath);
	}
	/**
	 * The adaptive banner wants width in dp: widthPixels divided by density, e.g. 1080 px at
	 * density 2.625 gives 411 dp.
	 */
	private AdSize getAdSize() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
	}

	/**
	 * Inflates the native ad unit into its container and requests an ad; success fills the unit,
	 * while failure hides the native area and loads an adaptive banner in its place.
	 */
	private void setupNativeAd() {

		// Stored in a static so populateNativeAd can size the call-to-action button; this must run
		// before the ad loads.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		nativeAdContainer = findViewById(R.id.native_banner_ad_container);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		nativeAdUnit = (LinearLayout) inflater.inflate(R.layout.native_ad_unit, nativeAdContainer, false);
		nativeAdContainer.addView(nativeAdUnit);
		nativeAd = new NativeAd(this, getString(R.string.fb_native1));
		nativeAd.setAdListener(new NativeAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				LinearLayout fbNativeLayout=findViewById(R.id.native_ad_container);
				fbNativeLayout.setVisibility(View.GONE);
				LinearLayout googleBannerLayout =  findViewById(R.id.google_banner);
				adView = new AdView(progressShowActivity.this);
				adView.setAdUnitId(getResources().getString(R.string.admob_banner));
				googleBannerLayout.removeAllViews();
				googleBannerLayout.addView(adView);
				setupBannerAd();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ignores callbacks for an ad other than the current one or arriving before the
				// unit view exists.
				if (nativeAd == null || nativeAd != ad || nativeAdUnit == null) {
					return;
				}
				// Unregister last ad
				nativeAd.unregisterView();
				populateNativeAd(nativeAd, nativeAdUnit);
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onMediaDownloaded(Ad ad) {

			}
		});
		// Request an ad
		nativeAd.loadAd();
	}
	/**
	 * Runs from onResume: if a pid was recorded it looks for a running service with that pid and
	 * only logs whether it was found; nothing else changes.
	 */
	public void checkProcessStatus() {
		Log.e("progressShoActivity","onresume currentprocessid=="+Applicationclass.editingServicePid);
		// A pid of 0 means findVideoProcessPid found no editing service in onCreate, so there is
		// nothing to check.
		if (Applicationclass.editingServicePid!=0){
			List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) this.getSystemService("activity")).getRunningServices(1000);
			// an empty service list is reported as live
			boolean processKilled = !runningServices.isEmpty();
			for (int i = 0; i < runningServices.size(); i++) {
				if (Applicationclass.editingServicePid == runningServices.get(i).pid) {
					processKilled=false;
					break;
				}
			}
			if (processKilled){
				Log.e("progressShoActivity","progress is killed by system");
			}else Log.e("progressShoActivity","progress is live");

		}
	}
	/**
	 * Turns the stored time text into a percentage: current / total, then × 100 / 1000. Example:
	 * current "5000000" and total 10000 give 500, then 50.
	 */
	public double readProgressPercent() {
		long totalTime;
		double progress = 0;
		try {
			String currentTimeText = getCurrentTime("return");
			Log.e("match value==",currentTimeText + " " + "==" + PreferenceHelper.getTotalTime(this,PreferenceHelper.totalTimeKey));
			totalTime = PreferenceHelper.getTotalTime( this , PreferenceHelper.totalTimeKey );
			Log.e("match value==",totalTime + " " + "==" + totalTime);
			// A total of 0 does not throw: a positive current gives Infinity, which the caller's
			// int cast turns into Integer.MAX_VALUE and its ≤99 check skips.
			progress = Double.parseDouble(currentTimeText) / totalTime;
			progress = (progress * 100) / 1000;
		} catch (Exception e) {
			return progress;
		}

		return progress;
	}
	/**
	 * Scans the whole progress file, keeping the last out_time_ms line split on '=' and
	 * remembering the last line of the file.
	 */
	public void readProgressFile(String file) {
		Scanner scanner;
		String line = "";
		try {
			File readFile = new File(file);
			String[] currentTimeArr = {""};
			scanner = new Scanner(readFile);
			while (scanner.hasNextLine()) {
				line = scanner.nextLine();
				if (line.contains("out_time_ms")) {
					currentTimeArr = line.split("=");
				}
			}
			scanner.close();
			// With no out_time_ms line the array is still {""}, so index 1 throws. The catch then
			// returns without clearing the file or setting progressComplete, and currentTime keeps
			// its previous value.
			currentTime = currentTimeArr[1];
			getCurrentTime( currentTimeArr[1] );
			// Empties the file after each successful read, so the next pass starts from whatever
			// is written after this point.
			clearProgressFile();
			// Only the final line is tested, so "progress=end" ends polling only when it is the
			// last line in the file.
			if (line.contains("progress=end")) {
				progressComplete=true;
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}
	private SeekBar dialogSeekBar;

	/**
	 * Moves the dialog seek bar to the player position and reschedules itself every 500 ms through
	 * seekRunnable. The chain stops once the player is null or the position passes the duration.
	 */
	public void updateSeekBar() {
		if (mediaPlayer != null) {
			int position = mediaPlayer.getCurrentPosition(),
					duration = mediaPlayer.getDuration();

			if (position <= duration) {
				dialogSeekBar.setProgress(mediaPlayer.getCurrentPosition());
				seekHandler.postDelayed(seekRunnable, 500);
			}
		}
	}
	/**
	 * Shares the file through a FileProvider URI to one app package, wrapped in a chooser; if that
	 * package is missing it only shows an install toast.
	 */
	public void shareToApp(String packageName,String appName,String type,String contentVideoUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		// The authority is the app's package name plus ".provider" and must match the provider
		// declared for the app.
		Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(contentVideoUrl));
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		if (isPackageInstalled(packageName, this)) {
			intent.setPackage(packageName);
			startActivity(Intent.createChooser(intent, "Share Video"));
		} else {
			Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * getPackageInfo throws NameNotFoundException for an absent package, which becomes false.
	 */
	private boolean isPackageInstalled(String packagename, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {

			return false;
		}
	}
	/**
	 * Returns the raw byte length as text for setCreatedBarWidth; a missing file gives "0".
	 */
	String getFileSizeBytes(String path){
		DecimalFormat format = new DecimalFormat("#.##");
		File file = new File(path);
		long fileSizeInBytes = file.length();
		return "" + fileSizeInBytes;
	}
	/**
	 * Integer-divides bytes by 1024 to KB, then shows MB with up to two decimals from 1024 KB
	 * upward. Example: 3,500,000 bytes gives 3417 KB, shown as "3.34MB"; 500,000 bytes gives
	 * "488KB"; a missing file gives "0KB".
	 */
	String formatFileSize(String path) {
		DecimalFormat format = new DecimalFormat("#.##");
		File file = new File(path);
		long fileSizeInKB = file.length() / 1024;
		double fileSizeInMB = (double) fileSizeInKB / 1024;
		return fileSizeInKB >= 1024 ? format.format(fileSizeInMB) + "MB" : fileSizeInKB + "KB";
	}

	/**
	 * Ignores its argument and returns the stored currentTime text.
	 */
	public String getCurrentTime(String type){
		return currentTime;
	}
	/**
	 * Scales the created-size bar against a maximum of 5/13 of the display width. Example: a 1080
	 * px display gives 415, and a created file half the original's size gives a 207 px bar.
	 */
	void setCreatedBarWidth(String originalSize,String createdSize) {
		originalSizeBar.getLayoutParams();
		int maximumWidth = getWindowManager().getDefaultDisplay().getWidth() * 5 / 13;
		double width= maximumWidth*(Double.parseDouble(createdSize)/Double.parseDouble(originalSize));
		// Replaces the bar's params with new full-height RelativeLayout params, so any rules or
		// margins it had in the layout are not kept.
		createdSizeBar.setLayoutParams(new RelativeLayout.LayoutParams((int) width, -1));
	}
	/**
	 * Before conversionDone Back is swallowed entirely. Afterwards an even stored count shows the
	 * rate dialog and an odd one leaves. Either way the count goes up by one. Example: 0 shows the
	 * dialog and stores 1, then the next Back finishes and stores 2.
	 */
	@Override
	public void onBackPressed() {
		if (conversionDone){
			if (backPressCount%2==0){
				Applicationclass.videoEditorManager.putInt("count",backPressCount+1);
				backPressCount= Applicationclass.videoEditorManager.getInt("count");
				rateDialog.show();
			}
			else {
				Applicationclass.videoEditorManager.putInt("count",backPressCount+1);
				backPressCount= Applicationclass.videoEditorManager.getInt("count");
				finishOtherActivities();
				finish();
			}
		}
	}
	/**
	 * Wires every view and dialog, then starts polling last, so the poller's result runnable finds
	 * all views and dialogs already assigned.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress_show_new_sb);
		// Assigned first because the dialogs and listeners built below use instance as their
		// Context.
		instance = this;

		// The saved dialog's listener reads interstitialAd only when tapped, by which time
		// setupInterstitialAd below has assigned it.
		setupSavedDialog();
		currentTime = "00";
		progressComplete = false;
		settings = AppSetup.getInstance( this );
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressPercentText = (TextView) findViewById(R.id.textView1);
		deleteOriginalLayout = findViewById(R.id.Delete);
		deleteCreatedLayout = findViewById(R.id.Deletecreated);
		originalSizeText = findViewById(R.id.original);
		originalText = findViewById(R.id.original_text);
		createdSizeText = findViewById(R.id.created);
		createdText = findViewById(R.id.created_text);
		deleteLayout = findViewById(R.id.deleteLayout);
		originalSizeBar=findViewById(R.id.OriginalVideoSizeBar);
		createdSizeBar=findViewById(R.id.CreatedVideoSizeBar);

		setupInterstitialAd();

		shareLayout=findViewById(R.id.btnShareLayout);
		Log.e("progressActivity","progressshowActivity onCreate ");
		broadcastReceiver = new FFmpegBroadCastReciever();
		processType = getIntent().getStringExtra("flag");
		// Registration depends on the extra being present; onDestroy's try/catch covers the case
		// where it never happened.
		if (processType!=null) {
			registerReceiver(broadcastReceiver, new IntentFilter("movie.videoter.slowmotion.videoeditor.videoeditorvideospeed"));
		}
		conversionDone=false;
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A screen-dim wake lock keeps the screen on during the job and is released in onDestroy.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		setupRateDialog();
		setupNativeAd();
		facebookButton = findViewById(R.id.btnShareFacebook);
		instagramButton = findViewById(R.id.btnShareinstagram);
		whatsappButton=findViewById(R.id.btnShareWhatsapp);
		hangoutButton=findViewById(R.id.btnShareHangout);
		messageText=findViewById(R.id.textMsg);
		facebookButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("mp4")) {
					shareToApp(FACEBOOK_PACKAGE_NAME,"Facebook","video/*",PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
				}else    shareToApp(FACEBOOK_PACKAGE_NAME,"Facebook","audio/*",PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
			}
		});
		instagramButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("mp4")) {
					shareToApp(INSTAGRAM_PACKAGE_NAME,"Instagram","video/*",PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
				}else    shareToApp(INSTAGRAM_PACKAGE_NAME,"Instagram","audio/*",PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
			}
		});
		whatsappButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("mp4")) {
					shareToApp(WHATSAPP_PACKAGE_NAME,"Whatsapp","video/*",PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
				}else    shareToApp(WHATSAPP_PACKAGE_NAME,"Whatsapp","audio/*",PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
			}
		});
		hangoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				if (PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("mp4") ||
						PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("3gp") ||
						PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("avi") ||
						PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("mpg") ||
						PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("mov") ||
						PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("m4v") ||
						PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("wmv") ||
						PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("mts") ||
						PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("m2ts") ||
						PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("ts") ||
						PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("mkv") ||
						PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("vob") ||
						PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey).endsWith("asf") ) {
					share.setType("video/*");
				}else  share.setType("audio/*");
				Uri uri = FileProvider.getUriForFile(progressShowActivity.this, progressShowActivity.this.getApplicationContext()
						.getPackageName() + ".provider", new File(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey)));
				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(share, getString(R.string.app_name)));
			}
		});
		// Deleting the original targets the stored input path, after a confirmation dialog.
		deleteOriginalLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDeleteDialog(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.inputPathKey),"Original");
			}
		});
		deleteCreatedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDeleteDialog(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey),"Created");
			}
		});
		doneLayout=findViewById(R.id.btnDoneLayout);
		homeButton = (Button) findViewById(R.id.btnHome);
		playButton = (Button) findViewById(R.id.btnPlay);
		listButton = (Button) findViewById(R.id.btnList);
		iconView = (ImageView) findViewById(R.id.imgViewIcon);
		// The result buttons stay hidden until the poller's result runnable shows doneLayout.
		doneLayout.setVisibility(View.GONE);
		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishOtherActivities();
				finish();
			}
		});
		// Audio output plays inside this screen; video output opens the viewer and closes this
		// screen.
		playButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if("videotomp3".equals(processType)){
					showAudioDialog(progressShowActivity.instance, String.valueOf(Uri.fromFile(new File(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey)))));
				}
				else {
					finishOtherActivities();
					Intent intent1 = new Intent(progressShowActivity.this, ActivityViewVideo.class);
					intent1.putExtra("videofilename", "" + PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
					intent1.putExtra("flag", "slowmotion");
					startActivity(intent1);
					progressShowActivity.this.finish();
				}
			}
		});
		// Opens the output list screen and closes this one, after finishing the other tracked
		// activities.
		listButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishOtherActivities();
				startActivity(new Intent(progressShowActivity.this, ActivityOutputFragmentNew.class));
				progressShowActivity.this.finish();
			}
		});
		cancelButton = (Button) findViewById(R.id.nbtnCancel);
		progressLayout=findViewById(R.id.progressLayout);
		// When the button reads "Cancel" it stops the job. Otherwise it opens the output in an
		// audio player or the video viewer.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (cancelButton.getText().equals("Cancel")) {
					// Setting these flags and clearing the handler first stops further progress
					// updates before processes are killed.
					cancelled = true;
					isActive=false;
					FFmpegBroadCastReciever.isCancelled = true;
					progressHandler.removeCallbacksAndMessages(null);
					progressValue = 0;
					// Each known editing service process is found by substring and its pid kept in
					// a field; fields for services not found keep their earlier value, starting at
					// 0.
					List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) getSystemService("activity")).getRunningServices(1000);
					for (int i = 0; i < runningServices.size(); i++) {
						if (runningServices.get(i).process.contains("videospeedservice1")) {
							videoSpeedPid = runningServices.get(i).pid;
						}
						if (runningServices.get(i).process.contains("trimvideoservice2")) {
							trimVideoPid = runningServices.get(i).pid;
						}
						if (runningServices.get(i).process.contains("videotomp3service3")) {
							videoToMp3Pid = runningServices.get(i).pid;
						}
						if (runningServices.get(i).process.contains("videotomergeservice4")) {
							videoMergePid = runningServices.get(i).pid;
						}
						if (runningServices.get(i).process.contains("ApplyGifService2")) {
							gifPid = runningServices.get(i).pid;
						}
						if (runningServices.get(i).process.contains("ApplyEffectService2")) {
							effectPid = runningServices.get(i).pid;
						}
						if (runningServices.get(i).process.contains("ApplyTextService")) {
							textPid = runningServices.get(i).pid;
						}
						if (runningServices.get(i).process.contains("conandcom")) {
							Log.e("running process inside", "abcdef" + runningServices.get(i).process + "====and pid=" + runningServices.get(i).pid);
							conversionPid = runningServices.get(i).pid;
						}
						if (runningServices.get(i).process.contains("add_audio_with_video_process")) {
							addAudioPid = runningServices.get(i).pid;
						}
					}
					// The partial output is deleted before the processes are killed; any exception
					// is ignored.
					try {
						File outputFile = new File(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
						if (outputFile.exists()) {
							outputFile.delete();
						}
					} catch (Exception e2) { }
					// The platform lets an app kill only its own processes, so these calls reach
					// only the app's own service processes.
					android.os.Process.killProcess(videoSpeedPid);
					android.os.Process.killProcess(trimVideoPid);
					android.os.Process.killProcess(videoToMp3Pid);
					android.os.Process.killProcess(videoMergePid);
					android.os.Process.killProcess(gifPid);
					android.os.Process.killProcess(effectPid);
					android.os.Process.killProcess(textPid);
					android.os.Process.killProcess(conversionPid);
					android.os.Process.killProcess(addAudioPid);
					clearProgressFile();
					// Features 3 and 4 also stop Service3 and pass the output path to
					// OutputCleaner.
					if (FirstActivity.selectedFeature== 3) {
						progressShowActivity.this.stopService(new Intent(progressShowActivity.this, Service3.class));
						OutputCleaner.clean(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey),progressShowActivity.this);
					}
					if (FirstActivity.selectedFeature == 4) {
						progressShowActivity.this.stopService(new Intent(progressShowActivity.this, Service3.class));
						OutputCleaner.clean(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey),progressShowActivity.this );
					}
					PreferenceHelper.saveString( progressShowActivity.this, createdSize, "" );
					// Finishing makes isFinishing() true, which ends the polling loop without
					// posting the result screen.
					progressShowActivity.this.finish();
				} else if ("videotomp3".equals(processType)) {
					Uri intentUri = Uri.fromFile(new File(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey)));
					Intent intent2 = new Intent("android.intent.action.VIEW");
					intent2.setDataAndType(intentUri, "audio/*");
					progressShowActivity.this.startActivity(intent2);
				} else {
					Intent intent3 = new Intent(progressShowActivity.this, ActivityViewVideo.class);
					intent3.putExtra("videofilename", "" + PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
					intent3.putExtra("flag", "slowmotion");
					progressShowActivity.this.startActivity(intent3);
				}
			}
		});
		// The pid is looked up after polling starts; onResume runs after onCreate, so
		// checkProcessStatus sees this value.
		startProgressThread();
		Applicationclass.editingServicePid=findVideoProcessPid();

	}
	/**
	 * Clears the crash flag, unregisters the receiver, releases the wake lock and frees the
	 * player.
	 */
	@SuppressLint({"ClickableViewAccessibility"})
	@Override
	protected void onDestroy() {
		Log.e("ProgressActivity","ProgressActivity Ondestroy ");
		PreferenceHelper.saveBoolean(this, PreferenceHelper.crashFlagKey,false);
		super.onDestroy();
		// unregisterReceiver throws when the receiver was never registered, which happens when the
		// flag extra was null.
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
		}
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.e("progressActivity","progressshowActivity low memory ");
	}
	@Override
	protected void onPause() {
		Log.e("progressActivity","progressshowActivity onpause ");
		super.onPause();
	}
	@Override
	protected void onRestart() {
		Log.e("progressActivity","progressshowActivity onRestart ");
		super.onRestart();
	}
	/**
	 * Clears the crash flag that onStop sets, then checks the recorded service pid.
	 */
	@Override
	protected void onResume() {
		PreferenceHelper.saveBoolean( this , PreferenceHelper.crashFlagKey, false);
		checkProcessStatus();
		super.onResume();
	}
	@Override
	protected void onStart() {
		Log.e("progressActivity","progressshowActivity onstart ");
		super.onStart();
	}
	/**
	 * Sets the crash flag and its time on every stop; onResume and onDestroy clear it, so it stays
	 * true only while the screen is stopped and neither resumed nor destroyed.
	 */
	@Override
	protected void onStop() {
		Log.e("progressActivity","progressshowActivity onstop ");
		super.onStop();
		PreferenceHelper.saveBoolean( this , PreferenceHelper.crashFlagKey, true);
		PreferenceHelper.storeLong(	this , PreferenceHelper.crashTimeKey, System.currentTimeMillis());

	}
	/**
	 * Finishes the other tracked screens through their static instances, skipping any that are
	 * null, so only this flow's next screen remains.
	 */
	public void finishOtherActivities() {
		if (VidSpeedActivity.instance != null) {
			VidSpeedActivity.instance.finish();
		}
		if (GalleryActivityNew.instance!= null ) {
			GalleryActivityNew.instance.finish();
		}
		if (ActivityOutputFragmentNew.instance!= null ) {
			ActivityOutputFragmentNew.instance.finish();
		}
	}
	/**
	 * Created during construction on the main thread, so runnables posted from the worker thread
	 * touch views on the UI thread.
	 */
	private Handler progressHandler = new Handler();
	/**
	 * Confirms before deleting; on OK it deletes the file and zeroes the matching size label and
	 * bar. type must contain "Original" for the original side; anything else is treated as the
	 * created file.
	 */
	public void showDeleteDialog(final String fileName,final String type) {
		AlertDialog.Builder alert = new AlertDialog.Builder(instance);
		alert.setTitle("Delete");
		alert.setMessage("Do you really want to delete "+type+" Video?");
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				deleteMediaFile(fileName);
				if(type.contains("Original")) {
					originalSizeText.setText(R.string.mb_0);
					originalSizeBar.setLayoutParams(new RelativeLayout.LayoutParams(0,0));
				} else {
					createdSizeText.setText(R.string.mb_0);
					createdSizeBar.setLayoutParams(new RelativeLayout.LayoutParams(0,0));
				}
			}
		});
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { @Override
		public void onClick(DialogInterface dialog, int which) {
			return;
		}});
		alert.create().show();
	}
	/**
	 * Posted by updateSeekBar to keep the seek bar in step with playback.
	 */
	Runnable seekRunnable = new Runnable() {
		@Override
		public void run() {
			updateSeekBar();
		}
	};
	/**
	 * Created at construction and recreated in showAudioDialog after a close sets it to null; only
	 * a recreated player gets the completion listener that resets the play icon.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	private Handler seekHandler = new Handler();
	/**
	 * Shows a small player dialog for an audio path and prepares the player synchronously. Closing
	 * the dialog releases the player and stops the seek-bar updates.
	 */
	public void showAudioDialog(Context context, final String audioPath) {
		final Dialog dialog = new Dialog(context, R.style.myTheme);
		dialog.getWindow();

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout);
		dialog.show();
		// Back or an outside touch cancels the dialog; stop and release run here because cancel
		// does not go through the close icon's handler.
		dialog.setOnCancelListener(new  DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				try {
					if (mediaPlayer != null) {
						mediaPlayer.stop();
						mediaPlayer.release();
						seekHandler.removeCallbacks(seekRunnable);
						mediaPlayer = null;
					}
				}catch (Exception e){e.printStackTrace();}
			}
		});
		TextView textView = (TextView) dialog.findViewById(R.id.dialog_audio_title);
		final ImageView dialogCancel = (ImageView) dialog.findViewById(R.id.dialog_cancel);
		final ImageView playPauseBtn = (ImageView) dialog.findViewById(R.id.dialog_play_pause_btn);
		dialogSeekBar = (SeekBar) dialog.findViewById(R.id.dialog_audio_midea_seek);

		File file = new File(audioPath);
		if (file.exists()) {
			textView.setText(file.getName());
		}else{
			try{
				textView.setText(file.getName());
			}catch (Exception e){}

		}
		// A previous close nulls the player, so each reopening starts with a fresh instance.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					playPauseBtn.setBackgroundResource(R.drawable.player_play);
				}
			});
		}
		// Setup errors, such as a bad path or a player that already has a source, are only
		// printed; the dialog still opens.
		try {
			mediaPlayer.setDataSource(audioPath);
			mediaPlayer.prepare();
			dialogSeekBar.setMax(mediaPlayer.getDuration());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Starts the 500 ms seek-bar refresh right after preparing.
		updateSeekBar();


		// Dismiss does not trigger the cancel listener, so release and callback removal are
		// repeated here.
		dialogCancel.setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
					if (seekHandler != null) {
						seekHandler.removeCallbacks(seekRunnable);
					}
				}
			}
		});
		// Only user drags seek the player; progress set by updateSeekBar is ignored.
		dialogSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser)
					mediaPlayer.seekTo(progress);
			}
			public void onStartTrackingTouch(SeekBar seekBar) { }
			public void onStopTrackingTouch(SeekBar seekBar) { }});
		// Toggles playback and swaps the icon; errors such as a released player are printed and
		// ignored.
		playPauseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (mediaPlayer.isPlaying()) {
						playPauseBtn.setBackgroundResource(R.drawable.player_play);
						mediaPlayer.pause();
					} else {
						playPauseBtn.setBackgroundResource(R.drawable.player_pause);
						mediaPlayer.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Starts the worker thread that polls progress and, unless the activity is finishing, posts
	 * the result screen once a completion signal arrives.
	 */
	public void startProgressThread() {
		Log.e("progressActivity", "progressshowActivity dosomething ");
		Log.e("progressActivity", "progressshowActivity flag_complete==" + progressComplete + " FFmpegBroadCastReciever.FFmpegResultFlag==" + FFmpegBroadCastReciever.FFmpegResultFlag + "  settings.getSuccessFlagVideo()==" + settings.getSuccessFlagVideo());
		if (progressHandler!=null){
			Log.e("progressActivity", "progressshowActivity mhandler is not null");
		}
		new Thread(new Runnable() {
			public void run() {
				// Polling stops when any one of three signals reports completion, or when the screen
				// is closed. Each pass reads the progress file and posts the percentage to the UI,
				// then sleeps 100 ms. While cancelled is true, the loop does neither.
				while (!progressComplete && !FFmpegBroadCastReciever.FFmpegResultFlag && settings.getSuccessFlagVideo() != 2 && !isFinishing()) {
					Log.e("progressActivity", "progressshowActivity thread is running");
					if (!cancelled) {
						try {
							readProgressFile(FFmpegBroadCastReciever.getProgressFilePath());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The percentage is recomputed on the UI thread from the currentTime just
						// stored by the worker.
						progressHandler.post(new Runnable() {
							public void run() {
								progressPercent = (int) readProgressPercent();
								// Updates stop once the bar or the new value exceeds 99, so the
								// poller never shows 100. A value that drops, such as 0 after a
								// failed read, still moves the bar back.
								if (progressBar.getProgress() <= 99 && progressPercent <= 99) {
									progressBar.setProgress(progressPercent);
									progressValue = progressBar.getProgress();
									progressPercentText.setText(progressBar.getProgress() + "%");
								}
							}
						});
						try {
							Thread.sleep(100);
						} catch (InterruptedException e2) {
							e2.printStackTrace();
						}
					}
				}
				// A screen closed by Cancel or by a failed job shows no result.
				if (isFinishing()) {
					return;
				}
				try {
					// Swaps the progress layout for the result layout, shows the saved dialog and
					// fills in the output details on the main thread.
					mainHandler.post(new Runnable() {
						public void run() {
							boolean isShowing=isActive;
							clearProgressFile();
							progressLayout.setVisibility(View.GONE);
							doneLayout.setVisibility(View.VISIBLE);
							savedDialog.show();
							// Only feature 3 shows the original-versus-created size comparison and
							// its delete controls.
							if (FirstActivity.selectedFeature == 3) {
								deleteLayout.setVisibility(View.VISIBLE);
								originalSize=formatFileSize(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.inputPathKey));
								createdSize=formatFileSize(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
								originalSizeText.setText(originalSize);
								createdSizeText.setText(createdSize);
								setCreatedBarWidth(getFileSizeBytes(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.inputPathKey)),getFileSizeBytes(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey)));
							}
							cancelButton.setVisibility(View.GONE);
							messageText.setVisibility(View.GONE);
							shareLayout.setVisibility(View.VISIBLE);
							// Audio output gets a fixed icon. Video gets a 100×100 crop of a
							// thumbnail taken from the output, and any exception while building it
							// is ignored.
							if ("videotomp3".equals(processType)) {
								iconView.setBackgroundResource(R.drawable.progress_audio_default);
							} else {
								try {
									iconView.setBackgroundDrawable(new BitmapDrawable(getResources(), ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey), 1), 100, 100)));
								} catch (Exception e) {
								}
							}
							// Rescans the output so it appears in media listings.
							scanMedia(PreferenceHelper.getFilePath(progressShowActivity.this, PreferenceHelper.outputPathKey));
						}
					});
				} catch (Exception e4) {
				}
				// Written on the worker thread right after posting, which enables onBackPressed's
				// rate and leave handling.
				conversionDone=true;
			}
		}).start();
	}
	/**
	 * Also created on the main thread; only the result runnable is posted to it.
	 */
	private android.os.Handler mainHandler = new android.os.Handler();
	/**
	 * Truncates the progress file by opening it with a PrintWriter and writing nothing; all errors
	 * are ignored.
	 */
	public void clearProgressFile() {
		try {
			PrintWriter pw = new PrintWriter(new File(FFmpegBroadCastReciever.getProgressFilePath()));
			pw.print("");
			pw.close();
		} catch (Exception e) {
		}
	}
	/**
	 * Last percentage computed by the UI runnable, as an int cast of readProgressPercent.
	 */
	int progressPercent= 0;
	/**
	 * Pids collected by the Cancel handler, one per editing service name; 0 until a match is
	 * found.
	 */
	int videoSpeedPid = 0;
	int trimVideoPid = 0;
	int videoToMp3Pid = 0;
	int videoMergePid = 0;
	int gifPid = 0;
	int effectPid = 0;
	int textPid = 0;
	int conversionPid = 0;
	int addAudioPid = 0;
	/**
	 * Fills the inflated native unit from ad metadata, places the ad options view, registers the
	 * icon, media and call-to-action views as clickable, and tags each component view.
	 */
	public void populateNativeAd(NativeAd nativeAd, View adView) {
		adView.setVisibility(View.VISIBLE);
		// Create native UI using the ad metadata.
		AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
		TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
		MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
		TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
		// The options view is placed only if the layout has that container.
		adChoicesContainer = findViewById(R.id.ad_choices_container);
		if (adChoicesContainer != null) {
			AdOptionsView adChoicesView = new AdOptionsView(this, nativeAd, nativeAdContainer);
			adChoicesContainer.removeAllViews();
			adChoicesContainer.addView(adChoicesView, 0);
		}
		nativeAdMedia.setListener(new MediaViewListener() {
			@Override
			public void onPlay(MediaView mediaView) {}
			@Override
			public void onVolumeChange(MediaView mediaView, float v) {}
			@Override
			public void onPause(MediaView mediaView) {}
			@Override
			public void onComplete(MediaView mediaView) {}
			@Override
			public void onEnterFullscreen(MediaView mediaView) {}
			@Override
			public void onExitFullscreen(MediaView mediaView) {}
			@Override
			public void onFullscreenForeground(MediaView mediaView) {}
			@Override
			public void onFullscreenBackground(MediaView mediaView) {}
		});
		TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
		Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
		// Scales the button against a 1080 px reference width. Example: a 720 px screen gives 566
		// × 73 px.
		nativeAdCallToAction.getLayoutParams().width = (screenWidth * 850) / 1080;
		nativeAdCallToAction.getLayoutParams().height = (screenWidth * 110) / 1080;
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		// Hidden, not removed, when the ad has no call to action, so the layout keeps its space.
		nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdIcon);
		clickableViews.add(nativeAdMedia);
		clickableViews.add(nativeAdCallToAction);
		// Registration makes the listed views clickable for the ad; onAdLoaded unregisters the
		// previous ad before this runs.
		nativeAd.registerViewForInteraction(
				adView,
				nativeAdMedia,
				nativeAdIcon,
				clickableViews);
		NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
		NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
		NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
		NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
		NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
	}
}
