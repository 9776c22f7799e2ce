package config;

/** Turns Service3's debug logging on or off. */
public class DebugConfig {
	public static boolean enabled = false;
}
