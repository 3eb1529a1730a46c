// Stand-in for the host platform.
package kd.bos.entity.datamodel.events;

import java.util.EventObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.list.column.AbstractColumnDesc;

public class PackageDataEvent extends EventObject {
	private final DynamicObject rowData;
	public Object formatValue;

	public PackageDataEvent(AbstractColumnDesc source, DynamicObject rowData) { super(source); this.rowData = rowData; }
	public DynamicObject getRowData() { return rowData; }
	public void setFormatValue(Object formatValue) { this.formatValue = formatValue; }
}
