// Stand-in for the host platform.
package kd.bos.bill;

import kd.bos.form.plugin.AbstractFormPlugin;

public class AbstractMobBillPlugIn extends AbstractFormPlugin {
}
