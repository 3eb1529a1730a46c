// Stand-in for the host platform.
package kd.bos.form;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.bill.OperationStatus;

public class FormShowParameter {
	public final Map<String, Object> customParams = new LinkedHashMap<>();
	private final OpenStyle openStyle = new OpenStyle();
	private String formId;
	private String appId;
	private OperationStatus status;
	private CloseCallBack closeCallBack;

	public String getFormId() { return formId; }
	public void setFormId(String formId) { this.formId = formId; }
	public String getAppId() { return appId; }
	public void setAppId(String appId) { this.appId = appId; }
	public OperationStatus getStatus() { return status; }
	public void setStatus(OperationStatus status) { this.status = status; }
	public OpenStyle getOpenStyle() { return openStyle; }
	public CloseCallBack getCloseCallBack() { return closeCallBack; }
	public void setCloseCallBack(CloseCallBack closeCallBack) { this.closeCallBack = closeCallBack; }
	public Object getCustomParam(String key) { return customParams.get(key); }
	public void setCustomParam(String key, Object value) { customParams.put(key, value); }
	public String toString() { return formId + " " + openStyle.getShowType() + " " + status + " " + customParams; }
}
