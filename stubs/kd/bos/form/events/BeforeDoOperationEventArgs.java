// Stand-in for the host platform.
package kd.bos.form.events;

import java.util.EventObject;

import kd.bos.form.operate.FormOperate;

public class BeforeDoOperationEventArgs extends EventObject {
	public BeforeDoOperationEventArgs(FormOperate source) { super(source); }
}
