// Stand-in for the host platform.
package kd.bos.form.events;

public class HyperLinkClickArgs {
	private final String fieldName;
	public boolean cancel;

	public HyperLinkClickArgs(String fieldName) { this.fieldName = fieldName; }
	public String getFieldName() { return fieldName; }
	public void setCancel(Boolean cancel) { this.cancel = cancel; }
}
