// Stand-in for the host platform.
package kd.bos.mvc.list;

import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.mvc.form.FormView;

public class ListView extends FormView {
	public ListSelectedRow currentSelectedRow;

	public ListView(String entityId) { super(entityId); }
	public ListSelectedRow getCurrentSelectedRowInfo() { return currentSelectedRow; }
}
