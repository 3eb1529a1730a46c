// Stand-in for the host platform.
package kd.hr.hbp.business.servicehelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class HRMServiceHelper {
	@SuppressWarnings("unchecked")
	public static Object invokeHRMPService(String appId, String serviceName, String methodName, Object[] args) {
		Map<Long, HashMap<String, Long>> data = new HashMap<>();
		List<Long> personIds = ((Map<String, List<Long>>) args[0]).get("person");
		for (Long personId : personIds) {
			DynamicObjectCollection persons = QueryServiceHelper.query("hrpi_person", "user", new QFilter("id", "=", personId).toArray());
			if (!persons.isEmpty() && persons.get(0).get("user") != null) {
				HashMap<String, Long> user = new HashMap<>();
				user.put("user", persons.get(0).getLong("user"));
				data.put(personId, user);
			}
		}
		Map<String, Object> result = new HashMap<>();
		result.put("success", data.size() == personIds.size());
		result.put("data", data);
		return result;
	}
}
