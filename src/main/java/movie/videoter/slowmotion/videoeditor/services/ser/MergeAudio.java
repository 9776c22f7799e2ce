/*
 * Builds an audio track from a concat list of clips and muxes it into a video. onStartCommand
 * copies the extension, output name and video path from its Intent into static fields, records a
 * service pid, then calls concatSegments. That thread runs an ffmpeg concat of the list file at
 * TrimSegments.getConcatListPath() into Audio/Aud.mp3. On success it hands off to mergeAudio,
 * which copies the video stream, encodes the audio to AAC and writes the result under .videoseg.
 * Success and failure are both reported through notifyResult, which broadcasts the status, starts
 * SucessFlagGetService, kills the recorded pid and stops this service.
 */
package movie.videoter.slowmotion.videoeditor.services.ser;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.appzcloud.ffmpeg.Videokit;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;

import movie.videoter.slowmotion.videoeditor.services.SucessFlagGetService;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.FirstActivity;

public class MergeAudio extends Service {

    /**
     * Pid of the running service whose process name contains "service3", found in onStartCommand
     * and killed by notifyResult; it keeps its previous value (0 before any match) if no such
     * service is running.
     */
    static int servicePid;
    public static String videoPath = "";
    public static String fileExtension = "";
    public static String segmentName = "";

    /**
     * Runs on a new thread, so the caller returns at once. With filename "seg1" and fileExtension
     * "mp4" the output is .videoseg/seg1.mp4. -shortest ends it with the shorter of the video and
     * audio inputs, and -y overwrites an existing file. On success the input video is deleted if
     * present, so only the merged file remains.
     */
    public static void mergeAudio(final String videoPath, final String filename, final Context context, final String audioPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String outputPath = getSegmentPath(filename);
                String mergeCommand[] = {"-i", videoPath, "-i", audioPath, "-c:v", "copy", "-c:a", "aac", "-strict", "experimental", "-shortest", "-y", outputPath};
                boolean success = Videokit.getInstance().process(mergeCommand);
                if (success) {
                    try {
                        File f = new File(videoPath);
                        if (f.exists()) {
                            f.delete();
                        }
                        // Scan requests are asynchronous and their callbacks are ignored; the
                        // catch repeats them so the output is still scanned when deleting the
                        // input throws.
                        for (int i = 0; i < 3; i++) {
                            scanMediaFile(outputPath);
                        }
                    } catch (Exception e) {
                        for (int i = 0; i < 3; i++) {
                            scanMediaFile(outputPath);
                        }
                    }

                    try {
                        // This folder holds Aud.mp3 from concatSegments. After a successful merge
                        // that file goes, and the folder too if nothing else is in it.
                        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Audio");
                        deleteRecursively(new File(folder, "Aud.mp3"));
                        folder.delete();
                    } catch (Exception e) {
                    }

                    notifyResult("movie.videoter.slowmotion.videoeditor.trimve", "success", context);
                } else {
                    notifyResult("movie.videoter.slowmotion.videoeditor.trimve", "fail", context);
                }
            }
        }).start();
    }

    /**
     * Deletes children depth-first before the file itself, since File.delete fails on a non-empty
     * directory; failures are not reported.
     */
    static void deleteRecursively(File f) {
        if (f.isDirectory()) {
            for (File c : f.listFiles())
                deleteRecursively(c);
        }
        f.delete();
    }

    public static void stopMergeService(Context context) {
        context.stopService(new Intent(context, MergeAudio.class));
    }

    /**
     * Each line of the list names a clip as file '...'; the clips are joined by stream copy into
     * getAudioPath(). mergeAudio then takes the video path and output name from the static fields
     * set in onStartCommand.
     */
    public static void concatSegments(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String audioPath = getAudioPath();
                String command[] = {"-f", "concat", "-i", TrimSegments.getConcatListPath(), "-codec", "copy", "-y", audioPath};
                boolean success = Videokit.getInstance().process(command);
                if (success) {
                    mergeAudio(videoPath, segmentName, context, audioPath);
                    // The list is emptied, then deleted, right after mergeAudio's thread starts;
                    // the concat that read it has already finished.
                    try {
                        PrintWriter writer = new PrintWriter(new File(TrimSegments.getConcatListPath()));
                        writer.print("");
                        writer.close();
                    } catch (Exception e) {
                    }
                    try {
                        File f = new File(TrimSegments.getConcatListPath());
                        if (f.exists()) {
                            f.delete();
                        }
                    } catch (Exception e) {
                    }
                } else {
                    notifyResult("movie.videoter.slowmotion.videoeditor.trimve", "fail", context);
                }
            }
        }).start();
    }

    /**
     * Creates .videoseg on external storage if needed; the extension comes from fileExtension, so
     * that field must be set first, as onStartCommand does.
     */
    public static String getSegmentPath(String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.videoseg");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + "/" + fileName + "." + fileExtension;
    }


    /**
     * Fixed intermediate path for the concatenated audio; each run overwrites it through -y, and
     * mergeAudio deletes it after a successful merge.
     */
    public static String getAudioPath() {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Audio");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + "/Aud.mp3";
    }

    private static void scanMediaFile(String path) {
        try {
            MediaScannerConnection.scanFile(FirstActivity.appContext, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Broadcasts under intentName with a "success" extra holding the message, then starts
     * SucessFlagGetService with flag 2 for "success" and 3 for anything else. Both are sent before
     * the recorded pid is killed and the service stopped.
     */
    private static void notifyResult(String intentName, String broadCastMsg, Context context) {
        if (broadCastMsg.equals("success")) {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(intentName);
            broadcastIntent.putExtra("success", broadCastMsg);
            context.sendBroadcast(broadcastIntent);
            Intent intent = new Intent(context, SucessFlagGetService.class);
            intent.putExtra("flag", 2);
            intent.putExtra("intent", "slowmotion");
            context.startService(intent);
        } else {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(intentName);
            broadcastIntent.putExtra("success", broadCastMsg);
            context.sendBroadcast(broadcastIntent);
            Intent intent = new Intent(context, SucessFlagGetService.class);
            intent.putExtra("flag", 3);
            intent.putExtra("intent", "slowmotion");
            context.startService(intent);
        }
        android.os.Process.killProcess(servicePid);
        stopMergeService(context);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // These must be set before concatSegments, whose thread reads videoPath and segmentName.
        fileExtension = intent.getStringExtra("extension");
        segmentName = intent.getStringExtra("songname");
        videoPath = intent.getStringExtra("videopath");

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Scans up to 1000 running services; if several match, the last one wins.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).process.contains("service3")) {
                servicePid = services.get(i).pid;
            }
        }

        concatSegments(this);

        return Service.START_NOT_STICKY;
    }

}
