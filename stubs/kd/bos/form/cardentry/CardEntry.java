// Stand-in for the host platform.
package kd.bos.form.cardentry;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.control.Control;

public class CardEntry extends Control {
	public final Map<String, Boolean> childVisible = new HashMap<>();

	public CardEntry(String key) { super(key); }
	/**
	 * This stub only records row:key flags, while the platform changes what the client shows.
	 */
	public void setChildVisible(boolean visible, int row, String[] keys) { for (String key : keys) childVisible.put(row + ":" + key, visible); }
}
