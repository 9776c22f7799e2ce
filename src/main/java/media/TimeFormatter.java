package media;

import java.util.Locale;

/** Formats a duration in milliseconds as "mm:ss", or "h:mm:ss" when it has hours. */
public class TimeFormatter {

	public String format(long ms) {
		long totalSeconds = ms / 1000;
		long hours = totalSeconds / 3600;
		long minutes = (totalSeconds / 60) % 60;
		long seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
