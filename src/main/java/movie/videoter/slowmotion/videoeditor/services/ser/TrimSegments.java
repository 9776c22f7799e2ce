/*
 * Cuts a time range out of a video with ffmpeg stream copy, and when the source reports no audio
 * track it arranges for silent audio to be added. onStartCommand stores the range bounds and
 * segment counter, finds a service pid and derives the file extension, then trimVideo checks for
 * audio and continues on a new thread. For a silent source it writes a concat list of silence
 * clips sized to the range, trims to a name suffixed "audio" and starts MergeAudio with that path,
 * which consumes the list. Otherwise the trimmed file is scanned and success is reported here; a
 * failed trim is reported as "fail".
 */
package movie.videoter.slowmotion.videoeditor.services.ser;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.appzcloud.ffmpeg.Videokit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import movie.videoter.slowmotion.videoeditor.services.SucessFlagGetService;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.FirstActivity;

public class TrimSegments extends Service {

    /**
     * Silence lines already counted; seeded from the "counter" extra and set back to 0 by
     * stopAndReset.
     */
    static int segmentCount = 0;
    /**
     * Result of METADATA_KEY_HAS_AUDIO, where null means no audio track was reported. stopAndReset
     * sets it to a non-null value, so if reading the metadata throws, the clip is treated as
     * having audio.
     */
    static String hasAudio = "";
    /**
     * Seconds that each silence line is counted as when sizing the concat list.
     */
    public static long segmentDuration = 5;
    /**
     * Appended to by trimVideo and written whole to the list file after each addition.
     */
    public static String concatList = "";
    public static String fileExtension = "";
    public static String outputPath;
    /**
     * Range bounds as numeric strings; trimVideo divides their difference by 1000, so milliseconds
     * become seconds.
     */
    public static String startTime;
    public static String endTime;
    static int servicePid;

    /**
     * The metadata check runs on the calling thread before the worker starts, so hasAudio is set
     * before the worker reads it. minTime and duration go to ffmpeg unchanged.
     */
    public static void trimVideo(final String videoPath, final String minTime, final String duration, final Context context, final String filename) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            retriever.release();
        } catch (Exception e) {
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Whole seconds in the range, truncated: endTime "15000" and startTime "3000" give
                // 12. Long.parseLong throws on a null or non-numeric value, ending the worker
                // thread.
                long  totalduration = (Long.parseLong(endTime)-Long.parseLong(startTime))/1000;
                long segmentLength = segmentDuration;
                // Only the exact string "00:00:00" trims from the beginning with -t alone; any
                // other form, such as "0", takes the seeking branch below.
                if(minTime.equals("00:00:00")) {
                    if (hasAudio == null) {
                        outputPath = getSegmentPath(filename+"audio");

                        // Adds one silence line per segmentLength seconds until the count covers
                        // the range. With segmentLength 5, totalduration 12 and segmentCount 0,
                        // the products 0, 5 and 10 are below 12, so three lines are added and the
                        // loop stops at 15. A nonzero starting count adds fewer lines. The file is
                        // rewritten after every line, so it ends holding the full list.
                        if(segmentLength < totalduration) {
                            while ((segmentLength * segmentCount) < totalduration) {
                                segmentCount += 1;
                                concatList += "file '" + FirstActivity.silenceClipName() + "'\n";
                                if(concatList != null) {
                                    try {
                                        TrimSegments.writeConcatList(concatList);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else {
                            concatList += "file '" + FirstActivity.silenceClipName() + "'\n";
                            try {
                                TrimSegments.writeConcatList(concatList);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // Asks the media scanner to index the list file at a fixed path.
                            scanFile(context,new File("/storage/emulated/0/Audfile.txt"));
                        }catch (Exception e){}
                    } else {
                        outputPath = getSegmentPath(filename);
                    }

                    // -t before -i limits how much input is read; both streams are copied, so
                    // nothing is re-encoded.
                    String[] command = {"-t", duration, "-i", videoPath, "-c:v", "copy", "-c:a", "copy", "-y", outputPath};
                    boolean success = Videokit.getInstance().process(command);
                    if (!success) {
                        notifyResult("movie.videoter.slowmotion.videoeditor.trimve", "fail", context);
                        android.os.Process.killProcess(servicePid);
                    } else {
                        // MergeAudio reads these extras into its own static fields, and filename
                        // becomes its output name: "seg1" is trimmed to seg1audio.mp4 and merged
                        // to seg1.mp4. Success is then reported by MergeAudio, not here.
                        if (hasAudio == null) {
                            Intent intent = new Intent(context, MergeAudio.class);
                            intent.putExtra("extension", fileExtension);
                            intent.putExtra("songname", filename);
                            intent.putExtra("videopath", outputPath);
                            context.startService(intent);
                            android.os.Process.killProcess(servicePid);
                            stopAndReset(context);
                        } else {
                            // Three asynchronous scan requests for the finished file, with
                            // failures swallowed.
                            for (int i = 0; i < 3; i++) {
                                try {
                                    scanMediaFile(outputPath);
                                } catch (Exception e) {
                                }
                            }
                            notifyResult("movie.videoter.slowmotion.videoeditor.trimve", "success", context);
                            stopAndReset(context);
                            android.os.Process.killProcess(servicePid);
                        }
                    }
                }else {
                    // Same list building as the branch above; only the ffmpeg command differs.
                    if (hasAudio == null) {
                        outputPath = getSegmentPath(filename+"audio");

                        if(segmentLength < totalduration) {
                            while ((segmentLength * segmentCount) < totalduration) {
                                segmentCount += 1;
                                concatList += "file '" + FirstActivity.silenceClipName() + "'\n";
                                if(concatList != null) {
                                    try {
                                        TrimSegments.writeConcatList(concatList);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else {
                            concatList += "file '" + FirstActivity.silenceClipName() + "'\n";
                            try {
                                writeConcatList(concatList);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            scanFile(context,new File("/storage/emulated/0/Audfile.txt"));
                        }catch (Exception e){}
                    } else {
                        outputPath = getSegmentPath(filename);
                    }
                    // -ss placed before -i seeks the input to minTime. -t then caps the output at
                    // duration from that point.
                    String[] command2 = {"-ss", minTime, "-i", videoPath, "-t", duration, "-c:v", "copy", "-c:a", "copy", "-y", outputPath};
                    boolean success = Videokit.getInstance().process(command2);
                    if (!success) {
                        notifyResult("movie.videoter.slowmotion.videoeditor.trimve", "fail", context);
                        android.os.Process.killProcess(servicePid);
                    } else {
                        // Here the kill and stopAndReset follow either outcome, the kill first.
                        if (hasAudio == null) {
                            Intent intent = new Intent(context, MergeAudio.class);
                            intent.putExtra("extension", fileExtension);
                            intent.putExtra("songname", filename);
                            intent.putExtra("videopath", outputPath);
                            context.startService(intent);
                        } else {
                            for (int i = 0; i < 3; i++) {
                                scanMediaFile(outputPath);
                            }
                            notifyResult("movie.videoter.slowmotion.videoeditor.trimve", "success", context);
                        }
                        android.os.Process.killProcess(servicePid);
                        stopAndReset(context);
                    }
                }
            }

        }).start();
    }

    /**
     * Stops the service and clears segmentCount and hasAudio for the next run; the other static
     * fields keep their values.
     */
    public static void stopAndReset(Context context) {
        context.stopService(new Intent(context, TrimSegments.class));
        segmentCount = 0;
        hasAudio = "";
    }

    /**
     * Same layout as MergeAudio.getSegmentPath but with this class's fileExtension: "seg1audio"
     * with "mp4" gives .videoseg/seg1audio.mp4.
     */
    public static String getSegmentPath(String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.videoseg");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + "/" + fileName + "." + fileExtension;
    }

    private static void scanMediaFile(String path) {
        try {
            MediaScannerConnection.scanFile(FirstActivity.appContext, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        } catch (Exception e) {}
    }

    /**
     * Like scanMediaFile, but uses the caller's context instead of FirstActivity.appContext.
     */
    public static void scanFile(Context context, File file) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        } catch (Exception e) {}
    }

    /**
     * Same reporting as MergeAudio's: a broadcast with the message, then SucessFlagGetService with
     * flag 2 on success and 3 otherwise, before the kill and reset.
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
        stopAndReset(context);
    }

    /**
     * Fixed list file that MergeAudio.concatSegments reads, empties and deletes.
     */
    public static String getConcatListPath() {
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "";
        return Environment.getExternalStorageDirectory() + "/Audfile.txt";
    }

    /**
     * Overwrites the file with the whole text on each call; write errors are swallowed and close
     * errors only printed.
     */
    public static void writeConcatList(String val) throws IOException {
        FileOutputStream fos = null;
        try {
            File file = new File(getConcatListPath());
            fos = new FileOutputStream(file);
            file.createNewFile();
            fos.write(val.getBytes());
            fos.flush();
        } catch (Exception e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String videopath = intent.getStringExtra("videopath");
        String mintime = intent.getStringExtra("mintime");
        String duration = intent.getStringExtra("maxtime");
        String segmentName = intent.getStringExtra("pos");
        // Integer.parseInt throws if the "counter" extra is missing or not a number.
        segmentCount = Integer.parseInt(intent.getStringExtra("counter"));
        startTime = intent.getStringExtra("sttime");
        endTime = intent.getStringExtra("endt");

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The last running service whose process name contains "service1" supplies the pid.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).process.contains("service1")) {
                servicePid = services.get(i).pid;
            }
        }

        // The extension is the text after the last dot, so "/x/clip.mp4" gives "mp4". It must be
        // set before trimVideo because getSegmentPath appends it.
        fileExtension = videopath.trim().substring(videopath.trim().lastIndexOf(".") + 1, videopath.trim().length());
        trimVideo(videopath, mintime, duration, this, segmentName);
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
