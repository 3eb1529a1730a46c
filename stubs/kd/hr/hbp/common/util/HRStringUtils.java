// Stand-in for the host platform.
package kd.hr.hbp.common.util;

import org.apache.commons.lang3.StringUtils;

public class HRStringUtils {
	public static boolean isNotEmpty(String value) { return StringUtils.isNotEmpty(value); }
	public static boolean equals(String left, String right) { return StringUtils.equals(left, right); }
}
