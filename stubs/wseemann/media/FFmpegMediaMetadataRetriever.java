// Stand-in for FFmpegMediaMetadataRetriever (its native code cannot load on the JVM): asks Debian's ffprobe.
package wseemann.media;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class FFmpegMediaMetadataRetriever {
    public static final String METADATA_KEY_AUDIO_CODEC = "audio_codec";

    private String path;

    public void setDataSource(String path) {
        this.path = path;
    }

    /** The first audio stream's codec name; null when there is none, no data source, or another key. */
    public String extractMetadata(String key) {
        if (path == null || !METADATA_KEY_AUDIO_CODEC.equals(key)) {
            return null;
        }
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0",
                    "-show_entries", "stream=codec_name", "-of", "default=nw=1:nk=1", path)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return line == null || line.trim().isEmpty() ? null : line.trim();
        } catch (Exception e) {
            return null;
        }
    }

    /** Lets go of the data source. */
    public void release() {
        path = null;
    }
}
