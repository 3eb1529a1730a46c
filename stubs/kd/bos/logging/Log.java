// Stand-in for the host platform.
package kd.bos.logging;

import org.slf4j.Logger;

public class Log {
	private final Logger logger;

	public Log(Logger logger) { this.logger = logger; }
	public void info(String format, Object... args) { logger.info(format, args); }
	public void error(String message, Throwable error) { logger.error(message, error); }
}
