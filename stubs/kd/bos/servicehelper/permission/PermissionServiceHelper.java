// Stand-in for the host platform.
package kd.bos.servicehelper.permission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;

public class PermissionServiceHelper {
	public static final Map<String, QFilter> DATA_RULES = new HashMap<>();
	public static final Map<String, List<Long>> PERM_ORGS = new HashMap<>();

	/**
	 * Ignores appId, permItemId and params; the platform resolves rules from permission settings.
	 */
	public static QFilter getDataRule(long userId, String appId, String entityNum, String permItemId, Map<String, Object> params) { return DATA_RULES.get(userId + "/" + entityNum); }
	public static List<Long> getUserHasPermOrgs(long userId, String entityNum) { return PERM_ORGS.get(userId + "/" + entityNum); }
}
