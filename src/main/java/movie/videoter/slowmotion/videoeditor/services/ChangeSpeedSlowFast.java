/*
 * Changes a video's playback speed in a foreground service by running FFmpeg commands through
 * Videokit on a background thread. onStartCommand reads the source path, speed and output path
 * from the intent and checks whether the source has an audio track. It also records the pid of a
 * running service process whose name contains "videospeedservice1", then calls startSpeedChange.
 * startSpeedChange turns the speed into a video timestamp factor and an audio tempo, then picks
 * one command from whether there is audio and whether the "VOL" setting is on. finishProcessing
 * reports the result by broadcast, through SucessFlagGetService and the AppSetup flag, then kills
 * the recorded process and stops the service.
 */
package movie.videoter.slowmotion.videoeditor.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import androidx.core.app.NotificationCompat;

import com.appzcloud.ffmpeg.Videokit;

import java.util.List;

import movie.videoter.slowmotion.videoeditor.AppSetup;
import movie.videoter.slowmotion.videoeditor.FFmpegBroadCastReciever;
import movie.videoter.slowmotion.videoeditor.R;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.progressShowActivity;
import movie.videoter.slowmotion.videoeditor.videoeditor.applicationclass.Applicationclass;

public class ChangeSpeedSlowFast extends Service {
    /**
     * Pid found in onStartCommand; if no running service matches, it keeps its earlier value, 0 at
     * first.
     */
    private static int processPid;
    NotificationManager notificationManager;
    Notification notification;
    /**
     * File that FFmpeg writes progress to, given by "-progress"; fetched from
     * FFmpegBroadCastReciever on each startSpeedChange call.
     */
    private static String progressFilePath ;
    /**
     * Non-null only when the last metadata read found an audio track; selects between the
     * video-only command and the commands that may keep audio.
     */
    private static String hasAudio ;
    /**
     * Multiplier for the setpts video filter: below 1 shortens the video, above 1 stretches it.
     * Example: "2.0" gives 0.5 and "-2.0" gives 2.0.
     */
    private static String ptsFactor ;
    /**
     * Tempo for the atempo audio filter. For speeds other than exactly "2.0" or "-2.0" it is the
     * second of two chained atempo filters.
     */
    private static String atempoValue ;
    /**
     * Set from the "ouputpath" extra; startSpeedChange receives the same value as its outputFile
     * parameter.
     */
    private static String outputPath;

    /**
     * Broadcasts action with the extra "success" set to result. It then starts
     * SucessFlagGetService with flag 2 for "success" and 3 for anything else, stores the same flag
     * in AppSetup, kills processPid and stops this service.
     */
    private static void finishProcessing(String action, String result, Context context) {

        if (result.equals("success")) {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("success", result);
            context.sendBroadcast(intent);
            Intent flagIntent = new Intent(context, SucessFlagGetService.class);
            flagIntent.putExtra("flag", 2);
            flagIntent.putExtra("intent","slowmotion");
            context.startService(flagIntent);
            AppSetup.getInstance(context).setFlag(2);
            // The broadcast and the flag service start are issued before this kill, so they are
            // already sent even if the killed process is the one running this code.
            Process.killProcess(processPid);
            // finishProcessing is static and runs on the worker thread, so it stops the service by
            // class with an explicit intent rather than through stopSelf.
            context.stopService(new Intent(context, ChangeSpeedSlowFast.class));
        } else {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("success", result);
            context.sendBroadcast(intent);
            Intent flagIntent = new Intent(context, SucessFlagGetService.class);
            flagIntent.putExtra("flag", 3);
            flagIntent.putExtra("intent","slowmotion");
            context.startService(flagIntent);
            AppSetup.getInstance(context).setFlag(3);
            Process.killProcess(processPid);
            context.stopService(new Intent(context, ChangeSpeedSlowFast.class));
        }
    }





    /**
     * Sets progressFilePath, ptsFactor and atempoValue from speed, then starts one worker thread
     * that runs a single Videokit command and reports through finishProcessing. Speed is a decimal
     * string: values above 1 speed the video up, and values below 1 are negated into a slow-down
     * factor, so "-4.0" means quarter speed. hasAudio must already be set by onStartCommand. A
     * null or non-numeric speed makes parseDouble throw before any thread starts.
     */
    public static void startSpeedChange(final String videoUri, final String speed, final Context context, final String outputFile) {
        progressFilePath = FFmpegBroadCastReciever.getProgressFilePath();
        // The special cases below compare the exact text "2.0" or "-2.0". Example: "2" goes to the
        // general branch and gives ptsFactor 0.5 with atempo=2.0 then atempo=1.0, the same overall
        // result.
        double val = Double.parseDouble(speed);


        if (val > 1) {
            if (speed.equals("2.0")) {
                // Example: "2.0" gives ptsFactor "0.5" and a single atempo of 2.0, so video and
                // audio both play twice as fast.
                ptsFactor = (1 / Double.parseDouble(speed)) + "";
                atempoValue = "2.0";
            } else {
                double tempo = Double.parseDouble(speed);
                ptsFactor = (1 / tempo) + "";
                // Example: "4.0" gives ptsFactor "0.25" and atempoValue "2.0". The audio command
                // chains atempo=2.0 then atempo=2.0, a total tempo of 4, which matches the video.
                atempoValue = (tempo / 2) + "";
            }
        } else if (val < 1) {

            if (speed.equals("-2.0")) {
                ptsFactor = (-1 * Double.parseDouble(speed)) + "";
                atempoValue = "0.5";
            } else {
                // Negating makes the slow-down factor positive: "-4.0" gives ptsFactor "4.0", so
                // every timestamp is stretched four times.
                double tempo = (-1 * Double.parseDouble(speed));
                ptsFactor = tempo + "";
                // Example: "-4.0" gives atempoValue "0.5". Chained after atempo=0.5, the audio
                // tempo becomes 0.25, which matches the fourfold stretch of the video.
                atempoValue = (2 / (tempo)) + "";
            }

        }
        // With a speed of exactly 1, neither branch above runs, so ptsFactor and atempoValue keep
        // the values of an earlier call, or null on the first. Without an audio track there is a
        // single video-only command that drops audio with "-an", whatever the "VOL" setting.
        if (hasAudio == null) {
            new Thread(new Runnable() {
                public void run() {
                    // Videokit.process returns true on success. The arguments follow FFmpeg's
                    // command line: "-filter_complex" applies the filters, "-q:v 4" sets video
                    // quality, "-shortest" ends output with the shortest stream and "-y"
                    // overwrites outputFile.
                    if (Videokit.getInstance().process(new String[]{
                            "-progress", progressFilePath,
                            "-i", videoUri,
                            "-filter_complex",
                            "setpts="+ptsFactor+"*PTS",
                            "-an",
                            "-strict",
                            "experimental",
                            "-q:v",
                            "4",
                            "-shortest",
                            "-y",
                            outputFile
                    })) {
                        finishProcessing("movie.videoter.slowmotion.videoeditor.videoeditorvideospeed", "success", context);
                    } else {
                        finishProcessing("movie.videoter.slowmotion.videoeditor.videoeditorvideospeed", "fail", context);
                    }


                }
            }).start();
        } else {
            // With audio there are four cases, from the sign of the speed and whether it is
            // exactly "2.0" or "-2.0". Within each case, the "VOL" setting decides whether audio
            // is retimed with atempo or dropped with "-an".
            new Thread(new Runnable() {
                public void run() {
                    boolean success;


                    // speed is final, so this parse matches val from above.
                    if (Double.parseDouble(speed) > 1) {
                        if (speed.equals("2.0")) {
                            // With "VOL" on, audio is kept and retimed. With it off, the command
                            // matches the no-audio path apart from where "-an" sits.
                            if(Applicationclass.videoEditorManager.getBoolean("VOL")) {
                                success = Videokit.getInstance().process(new String[]{
                                        "-progress", progressFilePath,
                                        "-i", videoUri,
                                        "-filter_complex",
                                        "setpts="+ptsFactor+"*PTS;atempo="+atempoValue,
                                        "-strict",
                                        "experimental",
                                        "-q:v",
                                        "4",
                                        "-shortest",
                                        "-y",
                                        outputFile
                                });
                            }else{
                                success = Videokit.getInstance().process(new String[]{
                                        "-progress", progressFilePath,
                                        "-i", videoUri,
                                        "-filter_complex",
                                        "setpts="+ptsFactor+"*PTS",
                                        "-strict",
                                        "experimental",
                                        "-q:v",
                                        "4",
                                        "-shortest",
                                        "-y",
                                        "-an",
                                        outputFile
                                });
                            }
                            if (!success) {
                                finishProcessing("movie.videoter.slowmotion.videoeditor.videoeditorvideospeed", "fail", context);
                            } else {
                                finishProcessing("movie.videoter.slowmotion.videoeditor.videoeditorvideospeed", "success", context);
                            }
                        } else {
                            if(Applicationclass.videoEditorManager.getBoolean("VOL")) {
                                success = Videokit.getInstance().process(new String[]{
                                        "-progress", progressFilePath,
                                        "-i", videoUri,
                                        "-filter_complex",
                                        "setpts="+ptsFactor+"*PTS;atempo=2.0,atempo="+atempoValue,
                                        "-strict",
                                        "experimental",
                                        "-q:v",
                                        "4",
                                        "-shortest",
                                        "-y",
                                        outputFile
                                });
                            }else{
                                success = Videokit.getInstance().process(new String[]{
                                        "-progress", progressFilePath,
                                        "-i", videoUri,
                                        "-filter_complex",
                                        "setpts="+ptsFactor+"*PTS",
                                        "-strict",
                                        "experimental",
                                        "-q:v",
                                        "4",
                                        "-shortest",
                                        "-y",
                                        "-an",
                                        outputFile
                                });
                            }
                            if (success) {
                                finishProcessing("movie.videoter.slowmotion.videoeditor.videoeditorvideospeed", "success", context);
                            } else {
                                finishProcessing("movie.videoter.slowmotion.videoeditor.videoeditorvideospeed", "fail", context);
                            }
                        }
                    } else if (Double.parseDouble(speed) < 1) {
                        if (speed.equals("-2.0")) {


                            if(Applicationclass.videoEditorManager.getBoolean("VOL")) {
                                success = Videokit.getInstance().process(new String[]{
                                        "-progress", progressFilePath,
                                        "-i", videoUri,
                                        "-filter_complex",
                                        "setpts="+ptsFactor+"*PTS;atempo="+atempoValue,
                                        "-strict",
                                        "experimental",
                                        "-q:v",
                                        "4",
                                        "-shortest",
                                        "-y",
                                        outputFile
                                });
                            }else{
                                success = Videokit.getInstance().process(new String[]{
                                        "-progress", progressFilePath,
                                        "-i", videoUri,
                                        "-filter_complex",
                                        "setpts="+ptsFactor+"*PTS",
                                        "-strict",
                                        "experimental",
                                        "-q:v",
                                        "4",
                                        "-shortest",
                                        "-y",
                                        "-an",
                                        outputFile
                                });
                            }
                            if (!success) {
                                finishProcessing("movie.videoter.slowmotion.videoeditor.videoeditorvideospeed", "fail", context);
                            } else {
                                finishProcessing("movie.videoter.slowmotion.videoeditor.videoeditorvideospeed", "success", context);
                            }

                        } else {
                            if(Applicationclass.videoEditorManager.getBoolean("VOL")) {
                                success = Videokit.getInstance().process(new String[]{
                                        "-progress", progressFilePath,
                                        "-i", videoUri,
                                        "-filter_complex",
                                        "setpts="+ptsFactor+"*PTS;atempo=0.5,atempo="+atempoValue,
                                        "-strict",
                                        "experimental",
                                        "-q:v",
                                        "4",
                                        "-shortest",
                                        "-y",
                                        outputFile
                                });
                            }else{
                                success = Videokit.getInstance().process(new String[]{
                                        "-progress", progressFilePath,
                                        "-i", videoUri,
                                        "-filter_complex",
                                        "setpts="+ptsFactor+"*PTS",
                                        "-strict",
                                        "experimental",
                                        "-q:v",
                                        "4",
                                        "-shortest",
                                        "-y",
                                        "-an",
                                        outputFile
                                });
                            }
                            if (success) {
                                finishProcessing("movie.videoter.slowmotion.videoeditor.videoeditorvideospeed", "success", context);
                            } else {
                                finishProcessing("movie.videoter.slowmotion.videoeditor.videoeditorvideospeed", "fail", context);
                            }
                        }
                    }
                }
            }).start();
        }
    }




    @Override
    public IBinder onBind(Intent intent) {

        // Only started, never bound; returning null refuses binding.
        return null;

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Tapping the ongoing notification opens progressShowActivity in a new task.
        Intent notificationIntent = new Intent(this, progressShowActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0. On those versions the channel must
        // exist before a notification is posted on it, and creating an existing channel again
        // changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the notification channel
            CharSequence name = "SPEED_NOTIFICATION";
            // Low importance shows the notification without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel("1205" , name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"1205");
        builder.setContentTitle("Videos Editor Notification");
        builder.setContentText("Video generation in Progress...");
        builder.setTicker("Notification!");
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(true);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.icon);
        notification = builder.build();
        // Puts the service in the foreground with this notification, making the system less likely
        // to kill it during a long FFmpeg run.
        startForeground(2291, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extras are read without checks; a missing "speed" makes parseDouble in
        // startSpeedChange throw.
        final String videoUri = intent.getStringExtra("videoUri");
        final String speed  = intent.getStringExtra("speed");
        outputPath  = intent.getStringExtra("ouputpath");


        try {
            // setDataSource throws for a path it cannot open, and the catch below then treats the
            // file as having no audio.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoUri);
            // HAS_AUDIO gives "yes" for a file with an audio track and null otherwise. This value
            // picks the command set in startSpeedChange. A failed read counts as no audio.
            hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            retriever.release();
        } catch (Exception e) {
            hasAudio = null;
        }

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // From Android 8.0 this returns only the calling app's own services, which is enough to
        // find its separate named process.
        List<ActivityManager.RunningServiceInfo> infos = manager.getRunningServices(1000);
        for (int i = 0; i < infos.size(); i++) {
            // If several entries match, the last one's pid is kept; if none match, processPid
            // keeps its earlier value.
            if (infos.get(i).process.contains("videospeedservice1")) {
                processPid = infos.get(i).pid;
            }
        }

        // Runs on the main thread; only the FFmpeg work moves to a new thread, so onStartCommand
        // returns quickly.
        startSpeedChange(videoUri,speed, this, outputPath);


        // START_NOT_STICKY: if the system kills the service, it is not recreated, so an
        // interrupted conversion is not retried.
        return Service.START_NOT_STICKY;
    }
}
