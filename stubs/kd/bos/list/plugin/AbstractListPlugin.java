// Stand-in for the host platform.
package kd.bos.list.plugin;

import kd.bos.entity.datamodel.events.BeforePackageDataEvent;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.form.plugin.AbstractFormPlugin;

public class AbstractListPlugin extends AbstractFormPlugin {
	public void billListHyperLinkClick(HyperLinkClickArgs args) { }
	public void beforePackageData(BeforePackageDataEvent evt) { }
	public void packageData(PackageDataEvent evt) { }
	public void setFilter(SetFilterEvent evt) { }
	public void filterColumnSetFilter(SetFilterEvent args) { }
	public void filterContainerInit(FilterContainerInitArgs args) { }
	public void filterContainerBeforeF7Select(BeforeFilterF7SelectEvent args) { }
}
