/*
 * Runs one ffmpeg job per start request inside a foreground Android service. onStartCommand reads
 * the job from intent extras into shared static and instance fields, picks codecs from the output
 * format, normalises bitrates and audio settings, and then startConversion launches a worker
 * thread that builds an argument array for Videokit. Modes 6 to 9 compress a trimmed clip at a
 * fixed video bitrate. Mode 10 converts it with whichever frame rate, resolution, bitrate, audio
 * bitrate, sample rate and channel settings are not "Auto Select", adding a transpose filter for
 * portrait input outside the mp4, mov, 3gp and m4v formats. When a job finishes, the thread
 * broadcasts the output and input paths with a success or failure code and then ends the process,
 * and the setup steps must run in the order onStartCommand uses because each later step reads
 * fields the earlier ones rewrite.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.videoutility;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.appzcloud.ffmpeg.Videokit;

import java.util.List;
import java.util.concurrent.TimeUnit;

import movie.videoter.slowmotion.videoeditor.FFmpegBroadCastReciever;
import movie.videoter.slowmotion.videoeditor.R;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.progressShowActivity;

import config.DebugConfig;

/**
 * Fields carry one job from onStartCommand to the worker thread. The static ones belong to the
 * class rather than to the instance, so while the process lives, any static value that the next
 * start does not overwrite survives from the previous job; examples are videoCodec after a null
 * format, or convertedWidth when no WidthInConvert extra is sent.
 */
public class Service3 extends Service {
    /**
     * Job selector read from the "button" extra: 6, 7 and 8 compress at compressBitrate with 32k
     * audio, 9 compresses at customBitRate, and 10 runs the settings-driven format conversion. It
     * is 0 when the extra is absent.
     */
    static int operationButton
            = 0;
    /**
     * Read from "videoIsPotrait". In mode 10 a true value adds transpose=1 to the filter chain,
     * unless the format string contains .mp4, .mov, .3gp or .m4v.
     */
    static boolean isPortrait = false;
    /**
     * Job paths and encoder inputs. compressBitrate and customBitRate are decimal bit-per-second
     * strings that prepareBitrates halves above 10000000. scaleFilter goes verbatim to -vf in
     * modes 6 to 9. videoCodec and audioCodec hold the ffmpeg encoder names set by chooseCodecs.
     * completedOutputPath is copied from outputVideoPath just before a command runs, so that the
     * broadcast can report it.
     */
    static String inputVideoPath, outputVideoPath, extension, widthString, widthInConvert,
            completedOutputPath, customBitRate, compressBitrate, scaleFilter,
            videoCodec = "mpeg4",
            audioCodec = "aac";
    /**
     * Widths parsed by prepareBitrates: width comes from "Width" and convertedWidth from
     * "WidthInConvert". A convertedWidth of 170 or less forces a 32k audio bitrate.
     */
    static int convertedWidth, width;
    /**
     * Mode 10 settings. Each holds either a value the user chose or text containing "Auto Select",
     * which tells the worker to leave the matching ffmpeg option out. readIntentExtras replaces
     * these initial values on every start, and a missing extra becomes null rather than keeping
     * "Auto Select".
     */
    String format = ".mp4",
            frameRate = "Auto Select",
            resolution = "Auto Select",
            bitrate = "Auto Select",
            audioBitrate = "Auto Select",
            sampleRate = "Auto Select",
            channel = "Auto Select";
    /**
     * Raw "bitrateCustomCompress" long, 0 when absent. It only feeds customBitRate, which is the
     * string form that prepareBitrates parses and halves.
     */
    long customCompressBitrate;
    /**
     * Trim window in milliseconds from the "min" and "max" extras. The worker sets duration to
     * maxTime minus minTime; for example, min 5000 and max 65000 give 60000, printed as 00:00:05
     * for -ss and 00:01:00 for -t.
     */
    int maxTime, minTime, duration;
    /**
     * Foreground notification built once in onCreate and held for the lifetime of the service.
     */
    Notification notification;
    /**
     * Pid of the last running service, as listed by startConversion, whose process name contains
     * "conandcom". sendCompletionBroadcast kills that pid after broadcasting. It stays 0 when no
     * such service is listed.
     */
    int processId = 0;

    /**
     * Returning null makes the service start-only: clients cannot bind to it and must drive it
     * with startService intents carrying the job extras.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Enters the foreground before the first onStartCommand, so the long ffmpeg job runs while
        // an ongoing notification is showing.
        startForegroundNotification();
    }

    /**
     * Raises the chosen sample rate, and sometimes forces two channels, so that the rate suits the
     * chosen audio bitrate for the output container. It reads format, audioBitrate, sampleRate and
     * channel as prepareBitrates left them and writes sampleRate back as a decimal string.
     * sampleRate must parse as an int, so text such as "44.1k" throws NumberFormatException, and
     * audioBitrate must be non-null because it is compared with equals.
     */
    private void adjustSampleRate() {
        // Parsed once; every branch below compares against and adjusts this int, and only the
        // final assignment stores it back into the field.
        int adjustedRate = Integer.parseInt(sampleRate);
        // Matching uses contains, so any format string holding one of these extensions takes this
        // group. For example, ".mp4" matches here, ".mpg" fails and falls to the next group, and
        // an unlisted one such as ".flv" matches neither, so its rate only round-trips through the
        // int unchanged.
        if (format.contains(".mp4") || format.contains(".mov") ||
                format.contains(".3gp") || format.contains(".m4v") ||
                format.contains(".avi") || format.contains(".mkv") ||
                format.contains(".mts") || format.contains(".wmv") ||
                format.contains(".m2ts") || format.contains(".ts") || format.contains(".asf")
        ) {
            // 512k and 448k need at least 44100 Hz: a lower request such as 22050 becomes 44100,
            // while a higher one such as 48000 is kept.
            if (audioBitrate.equals("512k")) {
                if (adjustedRate < 44100) {
                    adjustedRate = 44100;
                }
            } else if (audioBitrate.equals("448k")) {
                if (adjustedRate < 44100) {
                    adjustedRate = 44100;
                }
            } else if (audioBitrate.equals("384k")) {
                // 384k and 320k need at least 32000 Hz; for example, 22050 becomes 32000.
                // prepareBitrates has already set channel to "2" for both of these.
                if (adjustedRate < 32000) {
                    adjustedRate = 32000;
                }
            } else if (audioBitrate.equals("320k")) {
                if (adjustedRate < 32000) {
                    adjustedRate = 32000;
                }
            } else if (audioBitrate.equals("256k")) {
                // For 256k, only rates below 44100 are touched. A rate under 22050 is raised to
                // 22050 with the layout forced to two channels, and a rate from 22050 up to 44100
                // only turns mono into stereo. For example, 16000 becomes 22050 with channel "2",
                // while 32000 with channel "1" keeps 32000 and switches to "2".
                if (adjustedRate < 44100) {
                    if (adjustedRate < 22050) {
                        adjustedRate = 22050;
                        // Writing "2" over a channel that was "Auto Select" switches on the -ac
                        // branch in the mode 10 worker, so the job lands on a leaf that passes -ac
                        // 2.
                        channel = "2";
                    } else if (channel.equals("1")) {
                        channel = "2";
                    }
                }
            } else if (audioBitrate.equals("192k")) {
                // Same pattern as 256k with lower thresholds. A rate under 16000 becomes 16000
                // with stereo, and a rate from 16000 up to 32000 only turns mono into stereo. For
                // example, 8000 becomes 16000 with channel "2", and 24000 mono stays at 24000 but
                // becomes stereo.
                if (adjustedRate < 32000) {
                    if (adjustedRate < 16000) {
                        adjustedRate = 16000;
                        channel = "2";
                    } else if (channel.equals("1")) {
                        channel = "2";
                    }
                }
            } else if (audioBitrate.equals("128k")) {
                // For 128k the thresholds are 22050 and 11025. For example, 8000 becomes 11025
                // stereo, 16000 mono stays at 16000 and becomes stereo, and 44100 is left alone.
                if (adjustedRate < 22050) {
                    if (adjustedRate < 11025) {
                        adjustedRate = 11025;
                        channel = "2";
                    } else if (channel.equals("1")) {
                        channel = "2";
                    }
                }
            } else if (audioBitrate.equals("96k")) {
                // The rate is never raised for 96k. Below 16000 Hz the channel is set to "2"
                // whatever it was before; for example, ".wmv" at 11025 keeps 11025 and gains -ac
                // 2.
                if (adjustedRate < 16000) {
                    channel = "2";
                }
            } else if (audioBitrate.equals("64k")) {
                // For 64k, a rate below 11025, such as 8000, keeps its value but the channel
                // becomes "2". 32k and 24k have no rule in this group, so a WidthInConvert-forced
                // 32k leaves the rate unchanged here.
                if (adjustedRate < 11025) {
                    channel = "2";
                }
            }
        } else if (format.contains(".mpg") || format.contains(".vob")) {
            // 512k and 448k are lowered to 384k in the shared audioBitrate field before the rate
            // rules run. The worker therefore passes -b:a 384k, and the 384k rule below applies;
            // for example, ".mpg" with "448k" at 22050 ends as 384k at 32000. The channel stays
            // "2", because prepareBitrates set it while the field still held 448k.
            if ((audioBitrate.equals("512k")) || (audioBitrate.equals("448k"))) {
                audioBitrate = "384k";
            }
            if (audioBitrate.equals("512k")) {
                if (adjustedRate != 32000) {
                    adjustedRate = 32000;
                }
            } else if ((audioBitrate.equals("448k"))) {
                if (adjustedRate < 44100) {
                    adjustedRate = 44100;
                }
            } else if ((audioBitrate.equals("384k"))) {
                if (adjustedRate < 32000) {
                    adjustedRate = 32000;
                }
            } else if ((audioBitrate.equals("320k"))) {
                if (adjustedRate < 32000) {
                    adjustedRate = 32000;
                }
            } else if ((audioBitrate.equals("256k"))) {
                // In this group 256k and 192k need 32000 Hz, rather than the two-step rules of the
                // first group; for example, ".mpg" with "256k" at 22050 becomes 32000 and its
                // channel is left as it was.
                if (adjustedRate < 32000) {
                    adjustedRate = 32000;
                }
            } else if ((audioBitrate.equals("192k"))) {
                if (adjustedRate < 32000) {
                    adjustedRate = 32000;
                }
            } else if ((audioBitrate.equals("128k"))) {
                // 128k raises rates under 22050 to 22050; for example, ".vob" at 16000 becomes
                // 22050.
                if (adjustedRate < 22050) {
                    adjustedRate = 22050;
                }
            } else if ((audioBitrate.equals("96k"))) {
                // 96k, 64k and 32k all raise rates below 16000 to 16000. For example, a
                // WidthInConvert-forced 32k on ".mpg" at 8000 ends at 16000.
                if (adjustedRate < 16000) {
                    adjustedRate = 16000;
                }
            } else if ((audioBitrate.equals("64k"))) {
                if (adjustedRate < 16000) {
                    adjustedRate = 16000;
                }
            } else if ((audioBitrate.equals("32k"))) {
                if (adjustedRate < 16000) {
                    adjustedRate = 16000;
                }
            } else if ((audioBitrate.equals("24k"))) {
                // 24k is the only downward change: exactly 48000 becomes 44100, and every other
                // rate, such as 32000, is kept.
                if (adjustedRate == 48000) {
                    adjustedRate = 44100;
                }
            }
        }

        // Stored as text because the worker copies sampleRate straight into the -ar argument; for
        // example, 16000 is written back as "16000".
        sampleRate = "" + adjustedRate;
    }

    /**
     * Normalises the compress bitrates and audio settings read from the intent. compressBitrate and
     * widthString must be decimal strings, because Long.parseLong and Integer.parseInt throw on
     * null or non-numeric text. Mode 10 does not use compressBitrate; it passes "Bitrate.." through
     * unchanged.
     */
    private void prepareBitrates() {
        long videoBitrate = 0, parsedCustomBitrate = 0;
        videoBitrate = Long.parseLong(compressBitrate);
        // Above 10000000 the value is halved with integer division: 12000000 becomes 6000000 and
        // 12000001 also becomes 6000000, while 10000000 itself is kept. The else branch only
        // normalises the text, so "0500000" is rewritten as "500000".
        if (videoBitrate > 10000000) {
            videoBitrate = Long.parseLong(compressBitrate) / 2;
            compressBitrate = String.valueOf(videoBitrate);
        } else {
            videoBitrate = Long.parseLong(compressBitrate);
            compressBitrate = String.valueOf(videoBitrate);
        }

        // customBitRate follows the same rule. Because it was built from a long, it always parses,
        // and an absent extra arrives as "0" and passes through as "0".
        parsedCustomBitrate = Long.parseLong(customBitRate);
        if (parsedCustomBitrate > 10000000) {
            parsedCustomBitrate = Long.parseLong(customBitRate) / 2;
            customBitRate = String.valueOf(parsedCustomBitrate);
        } else {
            parsedCustomBitrate = Long.parseLong(customBitRate);
            customBitRate = String.valueOf(parsedCustomBitrate);
        }
        if (DebugConfig.enabled) {
            Log.e("Service3", "value of iBit is  " + compressBitrate);
            Log.e("Service3", "value of bitrateCustomCompressString" + customBitRate);
            Log.e("Service3", "value of Format is " + format);
        }

        width = Integer.parseInt(widthString); // to get value from string

        // WidthInConvert is optional. When present, a width of 170 or less replaces the user's
        // Abitrate with "32k" (160 gives 32k, 171 keeps the choice), and a present but non-numeric
        // value throws NumberFormatException.
        if(widthInConvert!=null){
            convertedWidth=Integer.parseInt(widthInConvert);
            if (convertedWidth<=170){
                audioBitrate="32k";
            }
        }

        // This null check comes after the 32k override, so a missing Abitrate extra combined with
        // a narrow WidthInConvert still ends up as "32k".
        if (audioBitrate == null) {
            return;
        }
        // Audio bitrates of 320k and above force two channels. This overwrites a "1" or an "Auto
        // Select", so mode 10 will pass -ac 2, and adjustSampleRate then sees channel "2".
        if (audioBitrate.equals("320k") ||
                audioBitrate.equals("384k") ||
                audioBitrate.equals("448k") ||
                audioBitrate.equals("512k")) {
            channel = "2";
        }
    }

    /**
     * Maps the format string to the encoder names that mode 10 passes to -c:v and -c:a. The tests
     * use contains and run in order, so the first listed extension found wins, and anything
     * unlisted, such as .mp4, .mkv or .avi, gets mpeg4 with aac. A null format returns early and
     * keeps the codecs from the previous job, or the mpeg4 and aac initial values.
     */
    private void chooseCodecs(String outputFormat) {
        if (outputFormat == null) {
            return;
        }

        // .mpg gets the MPEG-1 video encoder with MPEG audio layer II. adjustSampleRate gives the
        // same extension its own sample-rate table.
        if (outputFormat.contains(".mpg")) {
            videoCodec = "mpeg1video";
            audioCodec = "mp2";
        } else if (outputFormat.contains(".asf")) {
            videoCodec = "msmpeg4";
            audioCodec = "aac";
        } else if (outputFormat.contains(".wmv")) {
            videoCodec = "msmpeg4";
            audioCodec = "wmav2";
        } else if (outputFormat.contains(".vob")) {
            videoCodec = "mpeg2video";
            audioCodec = "mp2";
        } else if (outputFormat.contains(".m2ts")) {
            videoCodec = "mpeg2video";
            audioCodec = "aac";
        } else {
            videoCodec = "mpeg4";
            audioCodec = "aac";
        }
    }

    /**
     * Formats a millisecond count as HH:MM:SS for ffmpeg's -ss and -t, dropping the milliseconds.
     * Each field subtracts the whole units already counted by the larger field: 3725000 ms gives 1
     * hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, so "01:02:05". 999 ms gives
     * "00:00:00". Hours are not capped, so 100 hours prints as "100:00:00".
     */
    public static String formatDuration(int timeInMilliSeconds) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeInMilliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMilliSeconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds))
        );
    }

    /**
     * Starts the progress service, records the pid that sendCompletionBroadcast will kill, and
     * then runs the selected ffmpeg command on a new thread so that onStartCommand can return at
     * once. Each command branch ends with sendCompletionBroadcast followed by
     * stopConversionService, so a finished job ends the process whether it succeeded or failed.
     */
    public void startConversion(final Context context) {
        Intent intent = new Intent(Service3.this, progressService.class);
        // totaltime is the trim length in milliseconds, as text; for example, min 5000 and max
        // 65000 give "60000". It is sent before the job starts, and the worker recomputes the same
        // difference for -t.
        intent.putExtra("totaltime", "" + (maxTime - minTime));
        context.startService(intent);
        ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // getRunningServices returns at most 1000 entries. The loop keeps overwriting processId,
        // so when several services match, the last one listed wins.
        List<ActivityManager.RunningServiceInfo> runningServices = mngr.getRunningServices(1000);
        for (int i = 0; i < runningServices.size(); i++) {
            // The match is a substring test on the process name, so any process whose name
            // contains that text counts.
            if (runningServices.get(i).process.contains("conandcom")) {
                Log.e("start running process", runningServices.get(i).process + "====and pid=" + runningServices.get(i).pid);
                processId = runningServices.get(i).pid;
            }
        }
        // The blocking ffmpeg call runs here, off the main thread. The thread reads the fields
        // when it starts running, not when startConversion was called.
        Thread t = new Thread() {
            @Override
            public void run() {
                final String outputPath = outputVideoPath;

                if (DebugConfig.enabled) {
                    Log.e("Service3", "value of outputvideopath is  " + outputPath);
                    Log.e("Service3", "value of maxtime  " + maxTime);
                    Log.e("Service3", "value of mintime  " + minTime);
                }

                // The commands below are built from these local snapshots, while the mode 10
                // branch conditions read the frameRate, resolution, bitrate, audioBitrate,
                // sampleRate and channel fields directly; with no other writes in between, both
                // hold the same values.
                final String inputPath = inputVideoPath;
                // Also written to the instance field. For example, maxTime 65000 and minTime 5000
                // give 60000, which is formatted below as "00:01:00".
                duration = maxTime - minTime;
                // min and dif become the -ss and -t values. Because both are placed before -i,
                // ffmpeg seeks the input to the start point and reads only that much of it.
                final String min = formatDuration(minTime);
                final String dif = formatDuration(duration);
                String bitrateString = compressBitrate;
                String scaleString = scaleFilter;
                String bitrateCustomCompressString=customBitRate;
                String extensionString = extension;
                // Used only by the mode 10 orientation test, which decides whether the transpose
                // filter is added.
                boolean portrait = isPortrait;
                String videoCodecString = videoCodec;
                String audioCodecString = audioCodec;
                String formatString = format;
                String frameRateString = frameRate;
                String resolutionString = resolution;
                String bitrateInput = bitrate;
                String audioBitRateInput = audioBitrate;
                String sampleRateInput = sampleRate;
                String channelInput = channel;

                if (DebugConfig.enabled) {
                    Log.e("Service3", "this is value of Extension" + extensionString);
                    Log.e("Service3", "this is value of type" + operationButton);
                    Log.e("Service3","this is value og ibit"+bitrateString);
                    Log.e("Service3", "value of min is  " + min);
                    Log.e("Service3", "value of dif is  " + dif);
                    Log.e("Values", "value of -ss and -t are" + min + "...." + dif);
                    Log.e("value", "This is path of input file------" + inputVideoPath);
                }
                // Modes 6, 7 and 8 run the identical command: trimmed, scaled with the "scale"
                // extra, video pinned to compressBitrate through -b:v, -minrate and -maxrate, audio at
                // 32k. They differ only in log text. An operationButton outside 6 to 10 runs no
                // conversion and sends no broadcast.
                if (operationButton == 6 || operationButton == 7 || operationButton == 8) {
                    completedOutputPath = outputPath;
                    switch (operationButton) {

                        case 6:
                            // -progress makes ffmpeg write periodic progress reports to the path
                            // from FFmpegBroadCastReciever.getProgressPath(); -y overwrites an
                            // existing output without asking; -strict -2 lets ffmpeg use encoders
                            // it marks experimental. Equal -b:v, -minrate and -maxrate ask the
                            // encoder to hold the video rate at compressBitrate, for example
                            // "6000000" after prepareBitrates halved 12000000.
                            boolean videoConverted0 = Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", scaleString, "-b:v", bitrateString, "-minrate", bitrateString, "-maxrate", bitrateString, "-b:a", "32k", "-strict", "-2", outputPath});
                            // A true result counts as success and broadcasts code 1, which goes
                            // out as SuccessCounterValue 2. A false result broadcasts code 2,
                            // which goes out as 3.
                            if (videoConverted0) {
                                if (DebugConfig.enabled) {
                                    Log.e("Service3", "low compress completed");
                                }
                                // The broadcast must come before stopConversionService, because
                                // that call exits the process and no statement after it runs.
                                sendCompletionBroadcast(context, 1);
                                if (DebugConfig.enabled) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopConversionService();
                            } else {
                                if (DebugConfig.enabled) {
                                    Log.e("Service3", "low compress not completed");
                                }
                                sendCompletionBroadcast(context, 2);
                                stopConversionService();
                            }
                            break;
                        case 7:
                            boolean videoConverted = Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", scaleString, "-b:v", bitrateString, "-minrate", bitrateString, "-maxrate", bitrateString, "-b:a", "32k", "-strict", "-2", outputPath});
                            if (videoConverted) {
                                if (DebugConfig.enabled) {
                                    Log.e("Service3", "medium compress");
                                }
                                sendCompletionBroadcast(context, 1);
                                if (DebugConfig.enabled) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopConversionService();
                            } else {
                                if (DebugConfig.enabled) {
                                    Log.e("Service3", "medium compress not completed");
                                }
                                sendCompletionBroadcast(context, 2);
                                stopConversionService();
                            }
                            break;
                        case 8:
                            boolean videoConverted1 = Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", scaleString, "-b:v", bitrateString, "-minrate", bitrateString, "-maxrate", bitrateString, "-b:a", "32k", "-strict", "-2", outputPath});
                            if (videoConverted1) {
                                if (DebugConfig.enabled) {
                                    Log.e("Service3", "high compress");
                                }
                                sendCompletionBroadcast(context, 1);
                                if (DebugConfig.enabled) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopConversionService();
                            } else {
                                if (DebugConfig.enabled) {
                                    Log.e("Service3", "high compress not completed");
                                }
                                sendCompletionBroadcast(context, 2);
                                stopConversionService();
                            }
                            break;
                        case 9:
                            boolean videoConverted2 = Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-b:v", bitrateCustomCompressString, "-minrate", bitrateCustomCompressString, "-maxrate", bitrateCustomCompressString, "-b:a", "32k", "-vf", scaleString, "-strict", "-2", outputPath});
                            if (videoConverted2) {
                                if (DebugConfig.enabled) {
                                    Log.e("Service3", "Convert");
                                }
                                sendCompletionBroadcast(context, 1);
                                if (DebugConfig.enabled) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopConversionService();
                            } else {
                                if (DebugConfig.enabled) {
                                    Log.e("Service3", "Convert not completed");
                                }
                                sendCompletionBroadcast(context, 2);
                                stopConversionService();
                            }
                            break;

                    }
                } else {
                    if (operationButton == 6 || operationButton == 7 || operationButton == 8 || operationButton == 9) { // compress operations
                        completedOutputPath = outputPath;
                        switch (operationButton) {
                            case 6:
                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", scaleString, "-b:v", bitrateString, "-minrate", bitrateString, "-maxrate", bitrateString, "-strict", "-2", outputPath})) {
                                    if (DebugConfig.enabled) {
                                        Log.e("Service3", "low compress completed");
                                    }
                                    sendCompletionBroadcast(context, 1);
                                    if (DebugConfig.enabled) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopConversionService();
                                } else {
                                    if (DebugConfig.enabled) {
                                        Log.e("Service3", "low compress not completed");
                                    }
                                    sendCompletionBroadcast(context, 2);
                                    stopConversionService();
                                }
                                break;

                            case 7:
                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", scaleString, "-b:v", bitrateString, "-minrate", bitrateString, "-maxrate", bitrateString, "-strict", "-2", outputPath})) {
                                    if (DebugConfig.enabled) {
                                        Log.e("Service3", "medium compress");
                                    }
                                    sendCompletionBroadcast(context, 1);
                                    if (DebugConfig.enabled) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopConversionService();
                                } else {
                                    if (DebugConfig.enabled) {
                                        Log.e("Service3", "medium compress not completed");
                                    }
                                    sendCompletionBroadcast(context, 2);
                                    stopConversionService();
                                }
                                break;
                            case 8:
                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", scaleString, "-b:v", bitrateString, "-minrate", bitrateString, "-maxrate", bitrateString, "-strict", "-2", outputPath})) {
                                    if (DebugConfig.enabled) {
                                        Log.e("Service3", "high compress");
                                    }
                                    sendCompletionBroadcast(context, 1);
                                    if (DebugConfig.enabled) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopConversionService();
                                } else {
                                    if (DebugConfig.enabled) {
                                        Log.e("Service3", "high compress not completed");
                                    }
                                    sendCompletionBroadcast(context, 2);
                                    stopConversionService();
                                }
                                break;
                            case 9:
                                // Mode 9 passes customBitRate, halved by prepareBitrates when it
                                // is above 10000000, to -b:v, -minrate and -maxrate, and unlike
                                // modes 6 to 8 it gives no -b:a. For example, a
                                // bitrateCustomCompress of 20000000 runs at 10000000. The scale
                                // extra is still applied through -vf.
                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-b:v", bitrateCustomCompressString, "-minrate", bitrateCustomCompressString, "-maxrate", bitrateCustomCompressString, "-vf", scaleString, "-strict", "-2", outputPath})) {
                                    if (DebugConfig.enabled) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendCompletionBroadcast(context, 1);
                                    if (DebugConfig.enabled) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopConversionService();
                                } else {
                                    if (DebugConfig.enabled) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendCompletionBroadcast(context, 2);
                                    stopConversionService();
                                }
                                break;
                        }
                    } else if (operationButton == 10) { // format conversion with the selected settings
                        completedOutputPath = outputPath;
                        // Orientation split: a clip that is not portrait, or any clip whose format
                        // holds .mp4, .mov, .3gp or .m4v, is encoded without rotation, and only a
                        // portrait clip in another format falls to the transpose branches. For
                        // example, a portrait ".avi" is rotated, while a portrait ".mp4" is not.
                        if (!portrait || formatString.contains(".mp4") || formatString.contains(".mov") || formatString.contains(".3gp") || formatString.contains(".m4v")) {
                            // The settings are tested in a fixed order (frame rate, resolution,
                            // video bitrate, audio bitrate, sample rate, channel), and each splits
                            // on whether it contains "Auto Select". That gives 64 leaves per
                            // orientation, one per combination. Each test calls contains on a
                            // field, so a null left by an absent extra throws
                            // NullPointerException; mode 10 therefore needs all six setting
                            // extras.
                            if (!frameRate.contains("Auto Select")) {
                                // With a chosen resolution, the Res.. text goes to -vf unchanged,
                                // so it must already be an ffmpeg filter expression, such as a
                                // scale filter.
                                if (!resolution.contains("Auto Select")) {
                                    // A chosen video bitrate is the Bitrate.. text exactly as
                                    // sent: unlike compressBitrate, it is never parsed or halved.
                                    if (!bitrate.contains("Auto Select")) {
                                        // A chosen audio bitrate may already differ from the
                                        // user's pick: WidthInConvert of 170 or less forces "32k",
                                        // and adjustSampleRate turns 512k and 448k into 384k for
                                        // .mpg and .vob.
                                        if (!audioBitrate.contains("Auto Select")) {
                                            // A chosen sample rate here has already been through
                                            // adjustSampleRate, which may have raised it and set
                                            // channel to "2".
                                            if (!sampleRate.contains("Auto Select")) {
                                                // A channel that is not "Auto Select" is either the
                                                // user's value or the "2" written by prepareBitrates
                                                // or adjustSampleRate.
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, Abitrate, bitrate, Rate, res, FPS");
                                                    }
                                                    // All six settings are applied: -r, -ac, -ar, the
                                                    // pinned -b:v, -minrate and -maxrate, -b:a and the
                                                    // Res filter, alongside the codecs from
                                                    // chooseCodecs. For example, ".mp4" with Abitrate
                                                    // "256k", Rate "16000" and Channel "1" arrives here
                                                    // as -ac 2 -ar 22050 -b:a 256k, because
                                                    // adjustSampleRate raised the rate and forced
                                                    // stereo.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Bitrate, Abitrate, Rate, res, FPS");
                                                    }
                                                    // Channel is "Auto Select", so -ac is omitted and
                                                    // ffmpeg picks the layout while every other chosen
                                                    // setting is applied. Channel only stays "Auto
                                                    // Select" when neither normalisation step wrote "2".
                                                    // For example, ".mp4" with "320k" always goes to the
                                                    // previous leaf, while ".mp4" with "128k" at 44100
                                                    // comes here.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ar", sampleRateInput, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, Abitrate, Bitrate, res, FPS");
                                                    }
                                                    // Rate is "Auto Select", so no -ar is given and
                                                    // adjustSampleRate was skipped; the audio bitrate
                                                    // and channel pass through as prepareBitrates left
                                                    // them. -r, -ac, -b:a, the pinned video bitrate and
                                                    // the Res filter are applied. For example, ".mpg"
                                                    // with "512k" reaches this leaf still at 512k, since
                                                    // the 384k rewrite lives in the skipped method.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "bitrate, Abitrate, res, FPS");
                                                    }
                                                    // Only frame rate, the pinned video bitrate, audio
                                                    // bitrate and the Res filter are set, and -ar and
                                                    // -ac are left to ffmpeg. Because channel stayed
                                                    // "Auto Select", an Abitrate of 320k, 384k, 448k or
                                                    // 512k cannot arrive here: prepareBitrates would
                                                    // have set channel to "2" and routed the job to the
                                                    // -ac leaf above.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, bitrate, Rate, res, FPS");
                                                    }
                                                    // Abitrate is "Auto Select", so -b:a is omitted,
                                                    // while -r, -ac, -ar, the pinned video bitrate and
                                                    // the Res filter are passed. adjustSampleRate ran
                                                    // but no rule matches "Auto Select", so Rate..
                                                    // reaches -ar unchanged; for example, "8000" stays
                                                    // "8000" even for ".mp4".
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Rate, bitrate, res, FPS");
                                                    }
                                                    // Frame rate, sample rate, the pinned video bitrate
                                                    // and the Res filter only, with no -b:a or -ac.
                                                    // Reaching this leaf also means WidthInConvert was
                                                    // absent or above 170, since a width of 170 or less
                                                    // would have replaced "Auto Select" in audioBitrate
                                                    // with "32k" and sent the job down the audio-bitrate
                                                    // branch.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, bitrate, res, FPS");
                                                    }
                                                    // -r, -ac, the pinned video bitrate and the Res
                                                    // filter; -ar and -b:a are omitted. With neither an
                                                    // audio bitrate nor a sample rate chosen, no
                                                    // normalisation step touches channel, so it is
                                                    // exactly the Channel.. extra; for example, "1"
                                                    // gives -ac 1.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "bitrate, res, FPS");
                                                    }
                                                    // Video-side settings only: frame rate, the bitrate
                                                    // pinned through -b:v, -minrate and -maxrate, and
                                                    // the Res filter. Audio is re-encoded with the -c:a
                                                    // encoder chosen by chooseCodecs, for example wmav2
                                                    // for ".wmv", with no audio options passed.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        if (!audioBitrate.contains("Auto Select")) {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Rate, Channel, Abit, FPS");
                                                    }
                                                    // Video bitrate is "Auto Select", so there is no
                                                    // -b:v, -minrate or -maxrate and the encoder's own
                                                    // rate control decides; the Res filter, -r, -ac, -ar
                                                    // and -b:a are passed. For example, ".vob" with
                                                    // "448k" at 22050 reaches ffmpeg as -b:a 384k -ar
                                                    // 32000 -ac 2.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString, "-r", frameRateString, "-ac", channelInput, "-ar", sampleRateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Rate, Abitrate, FPS");
                                                    }
                                                    // Res filter, frame rate, audio bitrate and sample
                                                    // rate, with -ac and the video rate options omitted.
                                                    // For example, ".mpg" with "128k" at 16000 comes
                                                    // here as -ar 22050, because the MPEG-stream rules
                                                    // raise the rate without touching channel.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString, "-r", frameRateString, "-b:a", audioBitRateInput, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Abitrate, Channel, FPS");
                                                    }
                                                    // Res filter, -r, -ac and -b:a. Sample rate is left
                                                    // to ffmpeg and no video bitrate is forced. A narrow
                                                    // WidthInConvert can still land here with the user's
                                                    // Abitrate replaced; for example, width 120 gives
                                                    // -b:a 32k.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString, "-r", frameRateString, "-ac", channelInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Abitrate, FPS");
                                                    }
                                                    // Res filter, frame rate and audio bitrate, with
                                                    // -ar, -ac and the video rate options omitted. Audio
                                                    // bitrates of 320k and above never reach this leaf,
                                                    // because prepareBitrates sets channel to "2" for
                                                    // them.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString, "-r", frameRateString, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Rate, Channel, FPS");
                                                    }
                                                    // Frame rate, Res filter, -ac and -ar, with no
                                                    // bitrates forced. Here -r precedes -vf; both still
                                                    // act on the output because they sit after -i and
                                                    // before outputPath.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-vf", resolutionString, "-ac", channelInput, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Rate, FPS");
                                                    }
                                                    // Frame rate, Res filter and -ar only. With
                                                    // audioBitrate at "Auto Select", adjustSampleRate
                                                    // changes nothing for any format, so, for example,
                                                    // Rate "11025" reaches -ar as "11025".
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-vf", resolutionString, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Channel, FPS");
                                                    }
                                                    // -r, the Res filter and -ac. Sample rate, audio
                                                    // bitrate and video bitrate are left to ffmpeg, so
                                                    // Channel "1" yields mono output at the chosen frame
                                                    // rate and size.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-vf", resolutionString, "-ac", channelInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, FPS");
                                                    }
                                                    // Only frame rate and the Res filter change;
                                                    // bitrates, channels and sample rate are not set.
                                                    // This is the smallest command in the
                                                    // chosen-frame-rate, chosen-resolution part of the
                                                    // tree.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Resolution is "Auto Select" from here on in this half, so no
                                    // -vf is passed and frames keep the input size.
                                    if (!bitrate.contains("Auto Select")) {
                                        if (!audioBitrate.contains("Auto Select")) {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, Abitrate, bitrate, Rate, FPS");
                                                    }
                                                    // The five settings other than resolution are
                                                    // applied. For example, ".avi" with "512k" at 32000
                                                    // becomes -b:a 512k -ar 44100 -ac 2: 44100 is the
                                                    // minimum rate for that bitrate in the first
                                                    // container group, and the stereo comes from
                                                    // prepareBitrates.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Bitrate, Abitrate, Rate, FPS");
                                                    }
                                                    // No -vf and no -ac; sample rate, frame rate, audio
                                                    // bitrate and the pinned video bitrate are passed.
                                                    // Channel can only be "Auto Select" here when the
                                                    // audio bitrate is below 320k and adjustSampleRate
                                                    // forced no stereo, for example ".mp4" with "128k"
                                                    // at 44100.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", sampleRateInput, "-r", frameRateString, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, Abitrate, Bitrate, FPS");
                                                    }
                                                    // Frame rate, -ac, -b:a and the pinned video
                                                    // bitrate, with -ar and -vf omitted. Because
                                                    // adjustSampleRate was skipped, ".mpg" with "448k"
                                                    // lands here still as -b:a 448k, with -ac 2 from
                                                    // prepareBitrates.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "bitrate, Abitrate, FPS");
                                                    }
                                                    // Frame rate, the pinned video bitrate and audio
                                                    // bitrate only. For ".vob" with "24k", the
                                                    // 48000-to-44100 rule never applies on this path,
                                                    // because that rule adjusts a chosen sample rate and
                                                    // adjustSampleRate is skipped without one.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, bitrate, Rate, FPS");
                                                    }
                                                    // Frame rate, -ac, -ar and the pinned video bitrate.
                                                    // -b:a and -vf are omitted, so the audio bitrate is
                                                    // left to the -c:a encoder; for ".wmv" that is wmav2
                                                    // at its own default.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Rate, bitrate, FPS");
                                                    }
                                                    // Frame rate, sample rate and the pinned video
                                                    // bitrate only. The video rate appears three times,
                                                    // as -b:v, -minrate and -maxrate, so changing how
                                                    // Bitrate.. is formatted affects all three options
                                                    // at once.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, bitrate, FPS");
                                                    }
                                                    // Frame rate, -ac and the pinned video bitrate, with
                                                    // -ar, -b:a and -vf left out. With no audio bitrate
                                                    // or rate chosen, channel is the extra's own value;
                                                    // for example, "2" gives -ac 2.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "bitrate, FPS");
                                                    }
                                                    // Frame rate and the pinned video bitrate only.
                                                    // Every audio parameter except the codec is left to
                                                    // ffmpeg.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Video bitrate is "Auto Select" in the rest of this half,
                                        // so none of -b:v, -minrate and -maxrate appear.
                                        if (!audioBitrate.contains("Auto Select")) {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, Abitrate, Rate, FPS");
                                                    }
                                                    // Video bitrate and resolution are "Auto Select":
                                                    // -r, -ac, -b:a and -ar are applied, and the encoder
                                                    // picks its own video rate at the input size. For
                                                    // example, ".3gp" with "384k" at 22050 becomes -ar
                                                    // 32000 -ac 2.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-b:a", audioBitRateInput, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Rate, Abitrate, FPS");
                                                    }
                                                    // Frame rate, sample rate and audio bitrate, with no
                                                    // -ac, -vf or video bitrate options. For example,
                                                    // ".mkv" with "128k" at 32000 keeps both values,
                                                    // since 32000 is already at least 22050, and channel
                                                    // stays "Auto Select".
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ar", sampleRateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, Abitrate, FPS");
                                                    }
                                                    // -r, -ac and -b:a only. Channel is either the
                                                    // user's value or the "2" that prepareBitrates
                                                    // writes for 320k and above, so "448k" always lands
                                                    // on this leaf rather than the next when Rate is
                                                    // "Auto Select".
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Abitrate, FPS");
                                                    }
                                                    // Frame rate and audio bitrate only; channel and
                                                    // sample rate are left to ffmpeg. Reaching this leaf
                                                    // also means the audio bitrate is below 320k.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, Rate, FPS");
                                                    }
                                                    // Frame rate, -ac and -ar. No bitrate of any kind is
                                                    // forced and no scaling happens. Because
                                                    // audioBitrate is "Auto Select", adjustSampleRate
                                                    // leaves both the rate and the channel exactly as
                                                    // the extras gave them.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Rate, FPS");
                                                    }
                                                    // Frame rate and sample rate only; for example, a
                                                    // Rate.. of "48000" is passed as -ar 48000 for any
                                                    // container, since no audio-bitrate rule is active.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, FPS");
                                                    }
                                                    // Frame rate and channel count only; for example,
                                                    // Channel "1" gives mono output at the chosen frame
                                                    // rate.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "FPS ");
                                                    }
                                                    // Only frame rate is chosen, so apart from trimming,
                                                    // codecs and the progress options this passes just
                                                    // -r. It is the last leaf of the chosen-frame-rate
                                                    // half of the unrotated branch.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Frame rate is "Auto Select": the same resolution, bitrate, audio
                                // bitrate, sample rate and channel tree repeats without -r,
                                // leaving the output frame rate to ffmpeg.
                                if (!resolution.contains("Auto Select")) {
                                    if (!bitrate.contains("Auto Select")) {
                                        if (!audioBitrate.contains("Auto Select")) {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    // Every setting except frame rate: -ac, -ar, the
                                                    // pinned video bitrate, -b:a and the Res filter. For
                                                    // example, ".mpg" with "512k" at 48000 runs as -b:a
                                                    // 384k -ar 48000 -ac 2, because 48000 already meets
                                                    // the 384k minimum.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Bitrate, Abitrate, Rate, res");
                                                    }
                                                    // Sample rate, codecs, audio bitrate, the pinned
                                                    // video bitrate and the Res filter, with -ac and -r
                                                    // omitted. Here -ar is placed before the codec
                                                    // options; it is still an output option because it
                                                    // follows -i.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-ar", sampleRateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, Abitrate, Bitrate, res");
                                                    }
                                                    // -ac, -b:a, the pinned video bitrate and the Res
                                                    // filter; frame rate and sample rate are left to
                                                    // ffmpeg. adjustSampleRate did not run, so a "1"
                                                    // channel stays mono unless the audio bitrate is
                                                    // 320k or more.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "bitrate, Abitrate, res");
                                                    }
                                                    // The pinned video bitrate, audio bitrate and the
                                                    // Res filter only. Because channel is "Auto Select"
                                                    // and no rate was chosen, the audio bitrate here is
                                                    // below 320k or is a WidthInConvert-forced 32k.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, bitrate, Rate, res");
                                                    }
                                                    // -ac, -ar, the pinned video bitrate and the Res
                                                    // filter, with audio bitrate and frame rate left to
                                                    // ffmpeg. For example, Rate "22050" passes
                                                    // unchanged, because no audio-bitrate rule matches
                                                    // "Auto Select".
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Rate, bitrate, res");
                                                    }
                                                    // Sample rate, the pinned video bitrate and the Res
                                                    // filter; there is no -b:a, -ac or -r. The sample
                                                    // rate is the user's exact value, since no
                                                    // adjustment rule applies without a chosen audio
                                                    // bitrate.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, bitrate, res");
                                                    }
                                                    // -ac, the pinned video bitrate and the Res filter;
                                                    // -ar, -b:a and -r are left out. Channel comes
                                                    // straight from the Channel.. extra on this path.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "bitrate, res");
                                                    }
                                                    // The pinned video bitrate and the Res filter only:
                                                    // a resize and constant-rate re-encode, while audio
                                                    // is re-encoded by the chooseCodecs encoder with no
                                                    // audio options.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // From here the video bitrate is also "Auto Select", so in
                                        // this quarter the only video options are the Res filter
                                        // and -c:v.
                                        if (!audioBitrate.contains("Auto Select")) {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Rate, Channel, Abit");
                                                    }
                                                    // The Res filter comes first, then codecs, -ac, -ar
                                                    // and -b:a; the video rate is left to the encoder.
                                                    // For example, ".m4v" with "64k", Rate "8000" and
                                                    // Channel "1" stays at 8000 Hz but becomes -ac 2,
                                                    // since the 64k rule forces stereo below 11025
                                                    // without raising the rate.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", resolutionString, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-ar", sampleRateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Rate, Abitrate");
                                                    }
                                                    // Res filter, audio bitrate and sample rate, with no
                                                    // -ac, -r or video bitrate. For example, ".mpg" with
                                                    // "64k" at 8000 reaches here as -ar 16000, with
                                                    // channel untouched.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString, "-b:a", audioBitRateInput, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Abitrate, Channel");
                                                    }
                                                    // Res filter, -ac and -b:a. adjustSampleRate was
                                                    // skipped, so a 512k or 448k audio bitrate is not
                                                    // rewritten on this path even for ".vob".
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString, "-ac", channelInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Abitrate");
                                                    }
                                                    // Res filter and audio bitrate only. Channel and
                                                    // rate stay with ffmpeg, which also means any audio
                                                    // bitrate here is below 320k.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Rate, Channel");
                                                    }
                                                    // Res filter, -ac and -ar, with no bitrates forced.
                                                    // Both audio values are exactly as sent, because
                                                    // adjustSampleRate has no rule for an "Auto Select"
                                                    // audio bitrate.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", resolutionString, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Rate");
                                                    }
                                                    // Res filter and sample rate; for example, Rate
                                                    // "44100" gives -ar 44100 with the audio and video
                                                    // bitrates left to the encoders.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res, Channel");
                                                    }
                                                    // Res filter and channel count; for example, Channel
                                                    // "1" scales the video and downmixes the audio to
                                                    // mono.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString, "-ac", channelInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Res");
                                                    }
                                                    // Only the Res filter is chosen: the clip is
                                                    // trimmed, scaled and re-encoded with the codecs
                                                    // from chooseCodecs, for example mpeg4 and aac for
                                                    // ".mp4".
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Neither frame rate nor resolution is chosen, so the rest of
                                    // this half varies only the bitrate and audio options and
                                    // passes no -vf at all.
                                    if (!bitrate.contains("Auto Select")) {
                                        if (!audioBitrate.contains("Auto Select")) {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, Abitrate, bitrate, Rate");
                                                    }
                                                    // -ac and -ar come right after -i here, ahead of the
                                                    // codecs, followed by the pinned video bitrate and
                                                    // -b:a. For example, ".mts" with "448k" at 22050
                                                    // goes out as -ar 44100 -ac 2.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-ac", channelInput, "-ar", sampleRateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Bitrate, Abitrate, Rate");
                                                    }
                                                    // Sample rate, audio bitrate and the pinned video
                                                    // bitrate, with no -ac. For example, ".mpg" with
                                                    // "192k" at 44100 keeps 44100, since it already
                                                    // meets the 32000 minimum.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", sampleRateInput, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, Abitrate, Bitrate");
                                                    }
                                                    // -ac, -b:a and the pinned video bitrate; sample
                                                    // rate, size and frame rate are left alone. No
                                                    // sample-rate adjustment ran, so the audio bitrate
                                                    // is the prepareBitrates result.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "bitrate, Abitrate");
                                                    }
                                                    // The pinned video bitrate and audio bitrate only.
                                                    // With channel still "Auto Select", the audio
                                                    // bitrate here is below 320k.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, bitrate, Rate");
                                                    }
                                                    // -ac and -ar after -i, then codecs and the pinned
                                                    // video bitrate. No -b:a is passed, so audio bitrate
                                                    // is left to the -c:a encoder.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-ac", channelInput, "-ar", sampleRateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Rate, bitrate");
                                                    }
                                                    // Sample rate and the pinned video bitrate. The rate
                                                    // is the user's exact value, since adjustSampleRate
                                                    // has no rule for "Auto Select".
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, bitrate");
                                                    }
                                                    // -ac and the pinned video bitrate only; for
                                                    // example, Channel "2" with Bitrate.. as sent.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "bitrate");
                                                    }
                                                    // Only the video bitrate is chosen. Here -b:v,
                                                    // -minrate and -maxrate precede the codec options;
                                                    // all are still output options after -i.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Video bitrate is "Auto Select" too, so this last quarter
                                        // of the unrotated branch changes audio options only.
                                        if (!audioBitrate.contains("Auto Select")) {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, Abitrate, Rate");
                                                    }
                                                    // -ac, -b:a and -ar ahead of the codecs, with no
                                                    // video options besides -c:v. For example, ".mp4"
                                                    // with "192k", Rate "8000" and Channel "Auto Select"
                                                    // reaches here as -ar 16000 -ac 2 after
                                                    // adjustSampleRate.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-ac", channelInput, "-b:a", audioBitRateInput, "-ar", sampleRateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Rate, Abitrate");
                                                    }
                                                    // Sample rate and audio bitrate only. For example,
                                                    // ".vob" with "24k" at 48000 goes out as -ar 44100,
                                                    // the one downward rule.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-ar", sampleRateInput, "-b:a", audioBitRateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, Abitrate");
                                                    }
                                                    // -ac and -b:a only. A 320k or higher audio bitrate
                                                    // with Rate "Auto Select" always lands here, because
                                                    // prepareBitrates sets channel "2".
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Abitrate");
                                                    }
                                                    // Audio bitrate only; for example, a WidthInConvert
                                                    // of 170 gives -b:a 32k even if the user picked
                                                    // another audio bitrate.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!sampleRate.contains("Auto Select")) {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel, Rate");
                                                    }
                                                    // -ac and -ar only, both exactly as the extras gave
                                                    // them, since no audio-bitrate rule is active.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-ac", channelInput, "-ar", sampleRateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Rate");
                                                    }
                                                    // Sample rate only; for example, Rate "22050" gives
                                                    // -ar 22050.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-ar", sampleRateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            } else {
                                                if (!channel.contains("Auto Select")) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Channel");
                                                    }
                                                    // Channel count only; for example, Channel "1"
                                                    // yields a mono soundtrack at otherwise unchanged
                                                    // settings.
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-ac", channelInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Everything Auto select");
                                                    }
                                                    // Nothing is chosen: the command only trims the clip
                                                    // and re-encodes it with the codecs that
                                                    // chooseCodecs picked for the format, for example
                                                    // mpeg1video and mp2 for ".mpg".
                                                    if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert");
                                                        }
                                                        sendCompletionBroadcast(context, 1);
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "service4 started");
                                                        }
                                                        stopConversionService();
                                                    } else {
                                                        if (DebugConfig.enabled) {
                                                            Log.e("Service3", "Convert not completed");
                                                        }
                                                        sendCompletionBroadcast(context, 2);
                                                        stopConversionService();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (!frameRate.contains("Auto Select")) { // portrait video in other formats gets rotated with transpose
                            // Mirror of the unrotated tree: every leaf adds transpose=1, appended
                            // after the Res filter when a resolution is chosen. ffmpeg's
                            // transpose=1 turns frames 90 degrees clockwise, so a Res filter that
                            // produces 640x360 frames yields 360x640 output.
                            if (!resolution.contains("Auto Select")) {
                                if (!bitrate.contains("Auto Select")) {
                                    if (!audioBitrate.contains("Auto Select")) {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, Abitrate, bitrate, Rate, res, FPS");
                                                }
                                                // All six settings, with the rotation chained after
                                                // scaling in one -vf value of the form Res..
                                                // followed by ",transpose=1"; the comma makes ffmpeg
                                                // run the two filters in sequence on the same
                                                // stream.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Bitrate, Abitrate, Rate, res, FPS");
                                                }
                                                // Rotated leaf without -ac: frame rate, sample rate,
                                                // audio bitrate, the pinned video bitrate, and the
                                                // Res filter plus transpose. For example, ".wmv"
                                                // with "128k", Rate "16000" and Channel "Auto
                                                // Select" arrives here with -ar 16000 and wmav2
                                                // audio, since the 128k rule at that rate only
                                                // changes a "1" channel.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ar", sampleRateInput, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, Abitrate, Bitrate, res, FPS");
                                                }
                                                // Rotated, with -r, -ac, -b:a, the pinned video
                                                // bitrate, and the Res filter plus transpose; -ar is
                                                // omitted because Rate was "Auto Select". For
                                                // example, ".asf" with "320k" runs msmpeg4 video and
                                                // aac audio with -ac 2.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "bitrate, Abitrate, res, FPS");
                                                }
                                                // Rotated, with -r, the pinned video bitrate, -b:a,
                                                // and the Res filter plus transpose, and no -ar or
                                                // -ac. The audio bitrate is below 320k or is a
                                                // WidthInConvert-forced 32k.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    } else {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, bitrate, Rate, res, FPS");
                                                }
                                                // Rotated, with -r, -ac, -ar, the pinned video
                                                // bitrate, and the Res filter plus transpose; no
                                                // -b:a. For example, ".mkv" with Rate "11025" passes
                                                // 11025 unchanged, because no audio-bitrate rule
                                                // applies.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Rate, bitrate, res, FPS");
                                                }
                                                // Rotated, with frame rate, sample rate, the pinned
                                                // video bitrate, and the Res filter plus transpose;
                                                // channel and audio bitrate are left to ffmpeg.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, bitrate, res, FPS");
                                                }
                                                // Rotated, with -r, -ac, the pinned video bitrate,
                                                // and the Res filter plus transpose; the channel is
                                                // exactly the Channel.. extra on this path.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "bitrate, res, FPS");
                                                }
                                                // Rotated, with -r, the pinned video bitrate, and
                                                // the Res filter plus transpose. Audio is re-encoded
                                                // with encoder defaults; for ".m2ts" chooseCodecs
                                                // gives mpeg2video with aac.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Video bitrate is "Auto Select" in this rotated quarter, so
                                    // the encoder chooses the video rate while scaling and
                                    // rotation still apply.
                                    if (!audioBitrate.contains("Auto Select")) {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Rate, Channel, Abit, FPS");
                                                }
                                                // -vf with Res plus transpose is placed before -r,
                                                // -ac, -ar and -b:a, with no video bitrate. For
                                                // example, ".ts" with "256k" at 44100 is unchanged,
                                                // because the 256k rule only acts below 44100.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString + ",transpose=1", "-r", frameRateString, "-ac", channelInput, "-ar", sampleRateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Rate, Abitrate, FPS");
                                                }
                                                // -vf with Res plus transpose, then -r, -b:a and
                                                // -ar; no -ac. For example, ".mpg" with "256k" at
                                                // 22050 reaches here as -ar 32000, with channel
                                                // untouched.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString + ",transpose=1", "-r", frameRateString, "-b:a", audioBitRateInput, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Abitrate, Channel, FPS");
                                                }
                                                // -vf with Res plus transpose, then -r, -ac and
                                                // -b:a. With no rate chosen, ".vob" at "512k" keeps
                                                // -b:a 512k and gets -ac 2 from prepareBitrates.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString + ",transpose=1", "-r", frameRateString, "-ac", channelInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Abitrate, FPS");
                                                }
                                                // -vf with Res plus transpose, then -r and -b:a,
                                                // with no -ar or -ac. The audio bitrate here is
                                                // below 320k.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString + ",transpose=1", "-r", frameRateString, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    } else {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Rate, Channel, FPS");
                                                }
                                                // -r, then -vf with Res plus transpose, then -ac and
                                                // -ar; no bitrates. Both audio values are exactly as
                                                // the extras gave them.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-vf", resolutionString + ",transpose=1", "-ac", channelInput, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Rate, FPS");
                                                }
                                                // -r, -vf with Res plus transpose, and -ar; for
                                                // example, Rate "32000" gives -ar 32000 for any
                                                // container on this path.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-vf", resolutionString + ",transpose=1", "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Channel, FPS");
                                                }
                                                // -r, -vf with Res plus transpose, and -ac; for
                                                // example, Channel "1" gives mono.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-vf", resolutionString + ",transpose=1", "-ac", channelInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, FPS");
                                                }
                                                // Only frame rate and the scaled, rotated filter
                                                // chain are applied; audio and video bitrates are
                                                // left to the encoders.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Resolution is "Auto Select" in the rotated branch: -vf carries
                                // transpose=1 alone, straight after -i, so frames keep their size
                                // but swap width and height; for example, 1920x1080 becomes
                                // 1080x1920.
                                if (!bitrate.contains("Auto Select")) {
                                    if (!audioBitrate.contains("Auto Select")) {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, Abitrate, bitrate, Rate, FPS");
                                                }
                                                // Rotation alone, plus -r, -ac, -ar, the pinned
                                                // video bitrate and -b:a. For example, ".mts" with
                                                // "448k" at 22050 goes out as -ar 44100 -ac 2.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Bitrate, Abitrate, Rate, FPS");
                                                }
                                                // Rotation with -ar, -r, -b:a and the pinned video
                                                // bitrate; no -ac. For example, ".vob" with "128k"
                                                // at 16000 comes here as -ar 22050 with channel
                                                // untouched.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", sampleRateInput, "-r", frameRateString, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, Abitrate, Bitrate, FPS");
                                                }
                                                // Rotation with -r, -ac, -b:a and the pinned video
                                                // bitrate; -ar is omitted, and adjustSampleRate did
                                                // not run on this path.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "bitrate, Abitrate, FPS");
                                                }
                                                // Rotation with -r, the pinned video bitrate and
                                                // -b:a. Channel stayed "Auto Select", so the audio
                                                // bitrate is below 320k.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    } else {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, bitrate, Rate, FPS");
                                                }
                                                // Rotation with -r, -ac, -ar and the pinned video
                                                // bitrate; no -b:a. Rate and channel are exactly the
                                                // extras' values.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Rate, bitrate, FPS");
                                                }
                                                // Rotation with -r, -ar and the pinned video
                                                // bitrate; channel and audio bitrate are left to
                                                // ffmpeg.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, bitrate, FPS");
                                                }
                                                // Rotation with -r, -ac and the pinned video
                                                // bitrate; for example, Channel "2" gives -ac 2 with
                                                // no other audio option.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "bitrate, FPS");
                                                }
                                                // Rotation with frame rate and the pinned video
                                                // bitrate only; audio options other than the codec
                                                // are left out.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Both video bitrate and resolution are "Auto Select" here, so
                                    // the rotated video is encoded at the input size with the
                                    // encoder's own rate.
                                    if (!audioBitrate.contains("Auto Select")) {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, Abitrate, Rate, FPS");
                                                }
                                                // Rotation with -r, -ac, -b:a and -ar. For example,
                                                // ".wmv" with "96k", Rate "11025" and Channel "Auto
                                                // Select" arrives here with -ac 2, because the 96k
                                                // rule forces stereo below 16000.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-b:a", audioBitRateInput, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Rate, Abitrate, FPS");
                                                }
                                                // Rotation with -r, -ar and -b:a; no -ac. For
                                                // example, ".mpg" with "64k" at 8000 goes out as -ar
                                                // 16000.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ar", sampleRateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, Abitrate, FPS");
                                                }
                                                // Rotation with -r, -ac and -b:a. An audio bitrate
                                                // of 320k or above with Rate "Auto Select" always
                                                // lands here, because of the "2" set by
                                                // prepareBitrates.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Abitrate, FPS");
                                                }
                                                // Rotation with frame rate and audio bitrate;
                                                // channel and sample rate are left to ffmpeg.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    } else {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, Rate, FPS");
                                                }
                                                // Rotation with -r, -ac and -ar; no bitrates are
                                                // forced, and both audio values pass exactly as
                                                // sent.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Rate, FPS");
                                                }
                                                // Rotation with frame rate and sample rate; for
                                                // example, Rate "44100" gives -ar 44100.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, FPS");
                                                }
                                                // Rotation with frame rate and channel count; for
                                                // example, Channel "1" gives mono.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-ac", channelInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "FPS ");
                                                }
                                                // Rotation and frame rate only; every other setting
                                                // is left to ffmpeg and the chooseCodecs encoders.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", frameRateString, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Frame rate is "Auto Select" in the rotated branch: the same
                            // structure as the unrotated tree without -r, with transpose added to
                            // every -vf.
                            if (!resolution.contains("Auto Select")) {
                                if (!bitrate.contains("Auto Select")) {
                                    if (!audioBitrate.contains("Auto Select")) {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                // Everything except frame rate, with the Res filter
                                                // and transpose chained in -vf. For example, ".avi"
                                                // with "512k" at 32000 becomes -b:a 512k -ar 44100
                                                // -ac 2.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Bitrate, Abitrate, Rate, res");
                                                }
                                                // -ar placed before the codecs, then -b:a, the
                                                // pinned video bitrate, and the Res filter plus
                                                // transpose; no -ac. For example, ".mpg" with "192k"
                                                // at 22050 goes out as -ar 32000.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-ar", sampleRateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, Abitrate, Bitrate, res");
                                                }
                                                // -ac, -b:a, the pinned video bitrate, and the Res
                                                // filter plus transpose; no -ar, because
                                                // adjustSampleRate was skipped on this path.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "bitrate, Abitrate, res");
                                                }
                                                // The pinned video bitrate, -b:a, and the Res filter
                                                // plus transpose; channel and rate are left to
                                                // ffmpeg, so the audio bitrate is below 320k.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    } else {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, bitrate, Rate, res");
                                                }
                                                // -ac, -ar, the pinned video bitrate, and the Res
                                                // filter plus transpose; no -b:a. The rate and
                                                // channel pass exactly as sent.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Rate, bitrate, res");
                                                }
                                                // -ar, the pinned video bitrate, and the Res filter
                                                // plus transpose; for example, Rate "48000" gives
                                                // -ar 48000.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, bitrate, res");
                                                }
                                                // -ac, the pinned video bitrate, and the Res filter
                                                // plus transpose; the channel is the extra's own
                                                // value.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "bitrate, res");
                                                }
                                                // The pinned video bitrate and the scaled, rotated
                                                // filter chain only; audio uses encoder defaults.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Video bitrate is "Auto Select" in this quarter: scaling and
                                    // rotation apply, while the encoder sets its own video rate.
                                    if (!audioBitrate.contains("Auto Select")) {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Rate, Channel, Abit");
                                                }
                                                // -vf with Res plus transpose ahead of the codecs,
                                                // then -ac, -ar and -b:a. For example, ".mkv" with
                                                // "192k" at 8000 reaches here as -ar 16000 -ac 2.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", resolutionString + ",transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-ar", sampleRateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Rate, Abitrate");
                                                }
                                                // -vf with Res plus transpose, -b:a and -ar; no -ac.
                                                // For example, ".vob" with "24k" at 48000 becomes
                                                // -ar 44100.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString + ",transpose=1", "-b:a", audioBitRateInput, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Abitrate, Channel");
                                                }
                                                // -vf with Res plus transpose, -ac and -b:a; no -ar,
                                                // so no sample-rate rule ran.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString + ",transpose=1", "-ac", channelInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Abitrate");
                                                }
                                                // -vf with Res plus transpose and -b:a only; for
                                                // example, a WidthInConvert of 160 gives -b:a 32k.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString + ",transpose=1", "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    } else {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Rate, Channel");
                                                }
                                                // -vf with Res plus transpose ahead of the codecs,
                                                // then -ac and -ar; no bitrates are forced.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", resolutionString + ",transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Rate");
                                                }
                                                // -vf with Res plus transpose and -ar; the rate
                                                // passes unchanged because audioBitrate is "Auto
                                                // Select".
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString + ",transpose=1", "-ar", sampleRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res, Channel");
                                                }
                                                // -vf with Res plus transpose and -ac; for example,
                                                // Channel "1" gives mono.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString + ",transpose=1", "-ac", channelInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Res");
                                                }
                                                // Only the scaled and rotated filter chain is
                                                // applied; the other settings are left to ffmpeg.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", resolutionString + ",transpose=1", "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Neither frame rate nor resolution is chosen, so in the rest of
                                // this branch -vf carries transpose=1 alone and frames keep their
                                // size with width and height swapped.
                                if (!bitrate.contains("Auto Select")) {
                                    if (!audioBitrate.contains("Auto Select")) {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, Abitrate, bitrate, Rate");
                                                }
                                                // Rotation, then -ac and -ar ahead of the codecs,
                                                // the pinned video bitrate and -b:a. For example,
                                                // ".ts" with "384k" at 22050 goes out as -ar 32000
                                                // -ac 2.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-ac", channelInput, "-ar", sampleRateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Bitrate, Abitrate, Rate");
                                                }
                                                // Rotation, codecs, -ar, -b:a and the pinned video
                                                // bitrate; no -ac. For example, ".mpg" with "96k" at
                                                // 11025 becomes -ar 16000.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", sampleRateInput, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, Abitrate, Bitrate");
                                                }
                                                // Rotation, -ac, -b:a and the pinned video bitrate;
                                                // no -ar, so the audio bitrate is the
                                                // prepareBitrates result.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-b:a", audioBitRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "bitrate, Abitrate");
                                                }
                                                // Rotation, the pinned video bitrate and -b:a;
                                                // channel stayed "Auto Select", so the audio bitrate
                                                // is below 320k.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    } else {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, bitrate, Rate");
                                                }
                                                // -ac and -ar come before the rotation filter here,
                                                // then the codecs and the pinned video bitrate; no
                                                // -b:a is passed.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-ac", channelInput, "-ar", sampleRateInput, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Rate, bitrate");
                                                }
                                                // Rotation, -ar and the pinned video bitrate; the
                                                // rate is the user's exact value.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", sampleRateInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, bitrate");
                                                }
                                                // Rotation, -ac and the pinned video bitrate; the
                                                // channel is the extra's own value.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "bitrate");
                                                }
                                                // Rotation and the pinned video bitrate only, with
                                                // -b:v, -minrate and -maxrate ahead of the codecs.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-b:v", bitrateInput, "-minrate", bitrateInput, "-maxrate", bitrateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Video bitrate is "Auto Select" too, so this final quarter
                                    // rotates the clip and varies only the audio options.
                                    if (!audioBitrate.contains("Auto Select")) {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, Abitrate, Rate");
                                                }
                                                // Rotation, -ac, -b:a and -ar ahead of the codecs.
                                                // For example, ".mts" with "256k" at 16000 goes out
                                                // as -ar 22050 -ac 2.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-ac", channelInput, "-b:a", audioBitRateInput, "-ar", sampleRateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Rate, Abitrate");
                                                }
                                                // Rotation, -ar and -b:a; no -ac. For example,
                                                // ".mpg" with "128k" at 16000 becomes -ar 22050.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-ar", sampleRateInput, "-b:a", audioBitRateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, Abitrate");
                                                }
                                                // Rotation, -ac and -b:a; a 320k or higher audio
                                                // bitrate with Rate "Auto Select" always lands here.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", channelInput, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Abitrate");
                                                }
                                                // Rotation and audio bitrate only; for example, a
                                                // WidthInConvert of 170 gives -b:a 32k.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:a", audioBitRateInput, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    } else {
                                        if (!sampleRate.contains("Auto Select")) {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel, Rate");
                                                }
                                                // Rotation, -ac and -ar; both audio values pass
                                                // exactly as the extras gave them.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-ac", channelInput, "-ar", sampleRateInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Rate");
                                                }
                                                // -ar before the rotation filter, then the codecs;
                                                // the rate passes unchanged because no audio-bitrate
                                                // rule is active.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-ar", sampleRateInput, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        } else {
                                            if (!channel.contains("Auto Select")) {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Channel");
                                                }
                                                // Rotation and channel count; for example, Channel
                                                // "1" gives mono.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-ac", channelInput, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            } else {
                                                if (DebugConfig.enabled) {
                                                    Log.e("Service3", "Everything Auto select");
                                                }
                                                // Only rotation is requested: the clip is trimmed,
                                                // turned 90 degrees clockwise and re-encoded with
                                                // the chooseCodecs encoders.
                                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getProgressPath(), "-y", "-ss", min, "-t", dif, "-i", inputPath, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", outputPath})) {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendCompletionBroadcast(context, 1);
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopConversionService();
                                                } else {
                                                    if (DebugConfig.enabled) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendCompletionBroadcast(context, 2);
                                                    stopConversionService();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // Starting the thread returns control to onStartCommand while the job runs; the thread
        // ends the process itself when it finishes a command.
        t.start();
    }

    /**
     * Copies one job's settings from the start intent into the fields. A missing string extra
     * becomes null and a missing int or long becomes 0, so an intent with no extras yields mode 0
     * and null paths.
     */
    void readIntentExtras(Intent intent) {
        operationButton = intent.getIntExtra("button", 0);
        minTime = intent.getIntExtra("min", 0);
        maxTime = intent.getIntExtra("max", 0);
        // "imagePath" carries the input video path, which is passed to -i and echoed back in the
        // completion broadcast.
        inputVideoPath = intent.getStringExtra("imagePath");
        outputVideoPath = intent.getStringExtra("outputvideopath");
        extension = intent.getStringExtra("Extension");
        widthString = intent.getStringExtra("Width");
        widthInConvert=intent.getStringExtra("WidthInConvert");
        // The key must match the sender's spelling exactly, "videoIsPotrait"; an unmatched key
        // gives false and disables rotation.
        isPortrait = intent.getBooleanExtra("videoIsPotrait", false);
        // Holds the output extension text, such as ".mp4", which chooseCodecs and adjustSampleRate
        // match with contains and mode 10 tests for orientation.
        format = intent.getStringExtra("Format..");
        frameRate = intent.getStringExtra("FPS..");
        // Res.. goes to -vf unchanged, and in the rotated branches ",transpose=1" is appended to
        // it, so it must be a complete filter expression.
        resolution = intent.getStringExtra("Res..");
        bitrate = intent.getStringExtra("Bitrate..");
        audioBitrate = intent.getStringExtra("Abitrate..");
        sampleRate = intent.getStringExtra("Rate..");
        channel = intent.getStringExtra("Channel..");
        // Decimal string for modes 6 to 8; prepareBitrates parses it on every start, so it is
        // required even in mode 10.
        compressBitrate = intent.getStringExtra("bitRate");
        // Passed verbatim to -vf in modes 6 to 9.
        scaleFilter = intent.getStringExtra("scale");
        customCompressBitrate = intent.getLongExtra("bitrateCustomCompress",0);
        intent.getIntExtra("SelectOperation..", 0);
        // Kept as a decimal string so prepareBitrates can parse and halve it like compressBitrate.
        customBitRate = String.valueOf(customCompressBitrate);
    }

    /**
     * Handles each start request. It normalises bitrates before adjusting the sample rate, because
     * adjustSampleRate reads the audio bitrate and channel that prepareBitrates may have
     * rewritten. For example, WidthInConvert "160" with ".mpg" and Rate "8000" gives 32k audio at
     * 16000 Hz.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (DebugConfig.enabled) {
            Log.e("Service3", "Service3 you are in onStartCommand of process");
        }
        // The intent is dereferenced here. Returning START_NOT_STICKY means the system does not
        // restart this service with a null intent after killing it.
        readIntentExtras(intent);
        chooseCodecs(format);
        prepareBitrates();
        // Skips the adjustment when no Rate.. extra was sent or the user left it on "Auto Select",
        // text that adjustSampleRate could not parse.
        if (sampleRate != null && !sampleRate.contains("Auto Select")) {
            adjustSampleRate();
        }
        // Passes the service itself as the Context used to start progressService and to send the
        // completion broadcast.
        startConversion(Service3.this);
        return START_NOT_STICKY;
    }

    /**
     * Builds the ongoing notification and promotes the service to the foreground; tapping the
     * notification opens progressShowActivity.
     */
    public void startForegroundNotification() {

        Intent notificationIntent = new Intent(this, progressShowActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from the service's context, which belongs
        // to no activity task.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("Videos Editor Notification");
        builder.setContentText("Video generation in Progress...");

        builder.setTicker("Notification!");
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, 0));

        // An ongoing notification cannot be swiped away while the job runs; auto-cancel removes it
        // when it is tapped.
        builder.setOngoing(true);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        notification = builder.build();
        // startForeground shows the notification under this id and binds it to the service until
        // the process ends.
        startForeground(2291, notification);

    }

    /**
     * Reports the finished job to receivers of the PROGRESS_COMPLETED action, with the output
     * path, the input path and resultCode plus one: 1 (success) is sent as 2 and 2 (failure) as 3.
     * It then kills the process recorded in processId.
     */
    public void sendCompletionBroadcast(Context context, int resultCode) {
        Intent intent = new Intent();
        intent.setAction("movie.videoter.slowmotion.videoeditor.intent.action.PROGRESS_COMPLETED");
        // completedOutputPath is set by the worker just before its command runs, so it names the
        // file this job wrote.
        intent.putExtra("PathofOutputVideo", completedOutputPath);
        if (DebugConfig.enabled) {
            Log.e("Service3", "PathofOunputVideo is " + completedOutputPath);
            Log.e("Service3", "PathofInputVideo is " + inputVideoPath);
        }
        intent.putExtra("PathofInputVideo", inputVideoPath);
        intent.putExtra("SuccessCounterValue", resultCode + 1);
        context.sendBroadcast(intent);
        android.os.Process.killProcess(processId);
    }

    /**
     * Static so that the worker thread can end the job without a reference to the running service.
     * It builds a separate Service3 only to reach exitProcess, which ends the whole process rather
     * than stopping this service through stopSelf.
     */
    public static void stopConversionService() {
        if (DebugConfig.enabled) {
            Log.e("Service3", "you are in stopService()");
        }
        new Service3().exitProcess();
    }

    public void exitProcess() {
        if (DebugConfig.enabled) {
            Log.e("Service3", "you are in stopSelf()");
        }
        // System.exit ends the process hosting the service, taking the service, the worker thread
        // and any other component in that process with it.
        System.exit(0);

        if (DebugConfig.enabled) {
            Log.e("Service3", "service3 is not stoped....");
        }
    }
}
