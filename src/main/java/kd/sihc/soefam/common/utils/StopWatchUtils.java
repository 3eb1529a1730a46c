/*
 * Times a piece of work and logs the class, the method and the time taken.
 */
package kd.sihc.soefam.common.utils;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.commons.lang3.time.StopWatch;

public class StopWatchUtils {
	private static final Log LOG = LogFactory.getLog(StopWatchUtils.class);

	public static StopWatch startWatchTime() {
		return StopWatch.createStarted();
	}

	public static void stopWatchTime(StopWatch stopWatch, Class<?> clazz, String methodName, String remark) {
		stopWatch.stop();
		LOG.info("{}.{} took {} ms {}", clazz.getSimpleName(), methodName, stopWatch.getTime(), remark != null ? remark : "");
	}
}
