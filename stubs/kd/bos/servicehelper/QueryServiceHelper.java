// Stand-in for the host platform.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
	public static final Map<String, List<DynamicObject>> ROWS = new HashMap<>();

	/**
	 * Filters the static ROWS map in memory; the platform service queries the database.
	 */
	public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
		DynamicObjectCollection result = new DynamicObjectCollection();
		for (DynamicObject row : ROWS.getOrDefault(entityName, new ArrayList<>())) {
			if (Arrays.stream(filters).allMatch(filter -> filter.test(row))) {
				DynamicObject selected = new DynamicObject();
				for (String field : selectFields.split(",")) selected.set(field, row.get(field));
				result.add(selected);
			}
		}
		return result;
	}
}
