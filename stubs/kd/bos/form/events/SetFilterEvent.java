// Stand-in for the host platform.
package kd.bos.form.events;

import java.util.List;

import kd.bos.orm.query.QFilter;

public class SetFilterEvent {
	private final String fieldName;
	private final List<QFilter> qFilters;

	public SetFilterEvent(String fieldName, List<QFilter> qFilters) { this.fieldName = fieldName; this.qFilters = qFilters; }
	public String getFieldName() { return fieldName; }
	public List<QFilter> getQFilters() { return qFilters; }
}
