/*
 * Base of the menu plug-ins that host list pages as tabs. Clicks on the tab keys of getPageMapping
 * are registered; after binding, the default tab is activated and the counts are loaded. A click on
 * a tab activates it and refreshes the parent view. Activating gives that tab the active style and
 * the others the no-active style, then shows that tab's list.
 */
package kd.sihc.soefam.formplugin.web.common;

import java.util.Collections;
import java.util.EventObject;
import java.util.Map;

import kd.bos.form.control.Control;
import kd.bos.form.plugin.AbstractFormPlugin;

public abstract class AbstractMenuListPlugin extends AbstractFormPlugin {
	public abstract Map<String, String> getPageMapping();

	public abstract String defaultActiveKey();

	public abstract String getActiveStyle();

	public abstract String getNoActiveStyle();

	public abstract void refreshParentView();

	public abstract void doTotalData();

	protected abstract void showList(String pageName, String actionKey);

	@Override
	public void registerListener(EventObject evt) {
		super.registerListener(evt);
		this.addClickListeners(this.getPageMapping().keySet().toArray(new String[0]));
	}

	@Override
	public void afterBindData(EventObject evt) {
		super.afterBindData(evt);
		this.activeTab(this.defaultActiveKey());
		this.doTotalData();
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		String key = ((Control) evt.getSource()).getKey();
		if (this.getPageMapping().containsKey(key)) {
			this.activeTab(key);
			this.refreshParentView();
		}
	}

	private void activeTab(String activeKey) {
		for (String key : this.getPageMapping().keySet()) {
			String style = key.equals(activeKey) ? this.getActiveStyle() : this.getNoActiveStyle();
			this.getView().updateControlMetadata(key, Collections.singletonMap("style", style));
		}
		this.showList(this.getPageMapping().get(activeKey), activeKey);
	}
}
