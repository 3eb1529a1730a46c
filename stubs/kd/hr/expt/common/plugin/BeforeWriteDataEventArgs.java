// Stand-in for the host platform.
package kd.hr.expt.common.plugin;

import java.util.List;

import kd.bos.entity.datamodel.KeyValue;

public class BeforeWriteDataEventArgs {
	private final List<KeyValue> fieldCaptions;
	private final List<List<Object>> listDataRows;

	public BeforeWriteDataEventArgs(List<KeyValue> fieldCaptions, List<List<Object>> listDataRows) { this.fieldCaptions = fieldCaptions; this.listDataRows = listDataRows; }
	public List<KeyValue> getFieldCaptions() { return fieldCaptions; }
	public List<List<Object>> getListDataRows() { return listDataRows; }
}
