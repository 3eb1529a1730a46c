// Stand-in for the host platform.
package kd.bos.form.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.PreOpenFormEventArgs;

public class AbstractFormPlugin {
	public final List<String> clickKeys = new ArrayList<>();
	private IFormView view;

	public void setView(IFormView view) { this.view = view; }
	public IFormView getView() { return view; }
	public IDataModel getModel() { return view.getModel(); }
	@SuppressWarnings("unchecked")
	public <T extends Control> T getControl(String key) { return (T) view.getControl(key); }
	/**
	 * This stub only records the keys, unlike the platform, which registers click listeners on
	 * those controls so that click is called.
	 */
	public void addClickListeners(String... keys) { Collections.addAll(clickKeys, keys); }
	public void registerListener(EventObject evt) { }
	public void preOpenForm(PreOpenFormEventArgs args) { }
	public void beforeBindData(EventObject evt) { }
	public void afterBindData(EventObject evt) { }
	public void click(EventObject evt) { }
	public void beforeDoOperation(BeforeDoOperationEventArgs args) { }
	public void afterDoOperation(AfterDoOperationEventArgs args) { }
	public void closedCallBack(ClosedCallBackEvent evt) { }
}
