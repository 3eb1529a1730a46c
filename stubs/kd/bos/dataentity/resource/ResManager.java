// Stand-in for the host platform.
package kd.bos.dataentity.resource;

public class ResManager {
	public static String loadKDString(String text, String resourceId, String projectName, Object... args) { return String.format(text, args); }
}
