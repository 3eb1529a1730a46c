// Stand-in for the host platform.
package kd.bos.form;

import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {
	IDataModel getModel();
	Control getControl(String key);
	FormShowParameter getFormShowParameter();
	IFormView getParentView();
	String getEntityId();
	void setVisible(Boolean visible, String... keys);
	void updateControlMetadata(String key, Map<String, Object> metadata);
	void showForm(FormShowParameter parameter);
	void invokeOperation(String operateKey);
	void sendFormAction(IFormView view);
	void close();
}
