// Stand-in for the host platform.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public DynamicObject(Object... keyValues) { for (int i = 0; i < keyValues.length; i += 2) values.put((String) keyValues[i], keyValues[i + 1]); }
	public Object get(String key) { return values.get(key); }
	public void set(String key, Object value) { values.put(key, value); }
	public String getString(String key) { return values.get(key) == null ? null : values.get(key).toString(); }
	public long getLong(String key) { return values.get(key) == null ? 0L : ((Number) values.get(key)).longValue(); }
	public DynamicObject getDynamicObject(String key) { return (DynamicObject) values.get(key); }
	public Object getPkValue() { return values.get("id"); }
	public String toString() { return values.toString(); }
}
