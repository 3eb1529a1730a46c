// Stand-in for the host platform.
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

public class AppMetadataCache {
	public static final Map<String, AppInfo> APPS = new HashMap<>();

	public static AppInfo getAppInfo(String appNumber) { return APPS.get(appNumber); }

	public static class AppInfo {
		private final String id;

		public AppInfo(String id) { this.id = id; }
		public String getId() { return id; }
	}
}
