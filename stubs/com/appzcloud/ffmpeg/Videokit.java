// Stand-in for the maker's native ffmpeg wrapper: runs Debian's ffmpeg with the same arguments.
package com.appzcloud.ffmpeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Videokit {
    private static final Videokit INSTANCE = new Videokit();

    public static Videokit getInstance() {
        return INSTANCE;
    }

    /** Returns true when ffmpeg exits 0. */
    public boolean process(String[] args) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner"));
        command.addAll(Arrays.asList(args));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
