/*
 * Permission filters of the current user: the data rule of an entity, and the orgs it may see.
 */
package kd.sihc.soefam.common.utils;

import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class PermissionUtils {
	/**
	 * @param params user id, app id, entity number, permission item id, extra params
	 */
	@SuppressWarnings("unchecked")
	public static QFilter getPermissionQFilter(Object[] params) {
		return PermissionServiceHelper.getDataRule((Long) params[0], (String) params[1], (String) params[2], (String) params[3], (Map<String, Object>) params[4]);
	}

	// 无组织限制时返回null
	public static QFilter getUserHasPermOrgs(String entityNum, String orgField) {
		List<Long> orgIds = PermissionServiceHelper.getUserHasPermOrgs(RequestContext.get().getCurrUserId(), entityNum);
		return orgIds == null ? null : new QFilter(orgField, "in", orgIds);
	}
}
