// Stand-in for the host platform.
package kd.bos.bill;

import kd.bos.form.MobileFormShowParameter;

public class MobileBillShowParameter extends MobileFormShowParameter {
	private Object pkId;

	public Object getPkId() { return pkId; }
	public void setPkId(Object pkId) { this.pkId = pkId; }
	public String toString() { return super.toString() + " pk " + pkId; }
}
