// Stand-in for the host platform.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class IDataModel {
	public DynamicObject data = new DynamicObject();

	public DynamicObject getDataEntity() { return data; }
	/**
	 * This stub ignores includeEntries, which the platform uses to load entry rows.
	 */
	public DynamicObject getDataEntity(boolean includeEntries) { return data; }
	public Object getValue(String key) { return data.get(key); }
	public void setValue(String key, Object value) { data.set(key, value); }
	public DynamicObjectCollection getEntryEntity(String key) { return (DynamicObjectCollection) data.get(key); }
}
