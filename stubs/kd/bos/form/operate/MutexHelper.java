// Stand-in for the host platform.
package kd.bos.form.operate;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.IFormView;

public class MutexHelper {
	public static final List<IFormView> RELEASED = new ArrayList<>();

	/**
	 * This stub only records the view, while the platform releases its mutex lock.
	 */
	public static void release(IFormView view) { RELEASED.add(view); }
}
