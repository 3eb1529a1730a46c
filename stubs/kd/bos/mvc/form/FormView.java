// Stand-in for the host platform.
package kd.bos.mvc.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;

public class FormView implements IFormView {
	public final Map<String, Control> controls = new HashMap<>();
	public final Map<String, Boolean> visible = new HashMap<>();
	public final Map<String, Map<String, Object>> metadata = new HashMap<>();
	public final List<FormShowParameter> shownForms = new ArrayList<>();
	public final List<String> operations = new ArrayList<>();
	public final List<IFormView> pushed = new ArrayList<>();
	public FormShowParameter showParameter = new FormShowParameter();
	public IDataModel model = new IDataModel();
	public IFormView parentView;
	public String entityId;
	public boolean closed;

	public FormView(String entityId, Control... controls) {
		this.entityId = entityId;
		for (Control control : controls) this.controls.put(control.getKey(), control);
	}

	public IDataModel getModel() { return model; }
	public Control getControl(String key) { return controls.get(key); }
	public FormShowParameter getFormShowParameter() { return showParameter; }
	public IFormView getParentView() { return parentView; }
	public String getEntityId() { return entityId; }
	public void setVisible(Boolean visible, String... keys) { for (String key : keys) this.visible.put(key, visible); }
	public void updateControlMetadata(String key, Map<String, Object> metadata) { this.metadata.put(key, metadata); }
	/**
	 * Only records the parameter, while the platform opens the form.
	 */
	public void showForm(FormShowParameter parameter) { shownForms.add(parameter); }
	/**
	 * Only records the key, while the platform runs the operation.
	 */
	public void invokeOperation(String operateKey) { operations.add(operateKey); }
	public void sendFormAction(IFormView view) { pushed.add(view); }
	public void close() { closed = true; }
	public String toString() { return entityId + ": data " + model.getDataEntity() + ", visible " + visible + ", shown " + shownForms + ", operations " + operations + ", closed " + closed; }
}
