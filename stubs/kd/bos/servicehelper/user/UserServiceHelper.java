// Stand-in for the host platform.
package kd.bos.servicehelper.user;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class UserServiceHelper {
	/**
	 * This stub ignores fullPath, which the platform uses to return full URLs.
	 */
	public static Map<Long, String> getUserAvatarPath(List<Long> userIds, boolean fullPath) {
		Map<Long, String> paths = new HashMap<>();
		for (DynamicObject user : QueryServiceHelper.query("bos_user", "id,avatar", new QFilter("id", "in", userIds).toArray())) paths.put(user.getLong("id"), user.getString("avatar"));
		return paths;
	}
}
