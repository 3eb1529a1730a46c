// Stand-in for the host platform.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
	private final String property;
	private final String cp;
	private final Object value;
	private final List<Object[]> joins = new ArrayList<>();

	public QFilter(String property, String cp, Object value) { this.property = property; this.cp = cp; this.value = value; }
	public String getProperty() { return property; }
	public String getCP() { return cp; }
	public Object getValue() { return value; }
	public QFilter and(QFilter filter) { if (filter != null) joins.add(new Object[]{true, filter}); return this; }
	public QFilter or(QFilter filter) { if (filter != null) joins.add(new Object[]{false, filter}); return this; }
	public QFilter[] toArray() { return new QFilter[]{this}; }

	public boolean test(DynamicObject row) {
		Collection<?> values = value instanceof Collection ? (Collection<?>) value : Collections.singleton(value);
		// Any operator other than != and not in is tested as string equality in this stub, unlike
		// the platform's QFilter, where >, < and like compare values.
		boolean result = values.stream().anyMatch(v -> String.valueOf(v).equals(row.getString(property))) != cp.matches("!=|not in");
		for (Object[] join : joins) {
			result = (Boolean) join[0] ? result && ((QFilter) join[1]).test(row) : result || ((QFilter) join[1]).test(row);
		}
		return result;
	}

	public String toString() { return "(" + property + " " + cp + " " + value + joins.stream().map(j -> ((Boolean) j[0] ? " and " : " or ") + j[1]).reduce("", String::concat) + ")"; }
}
