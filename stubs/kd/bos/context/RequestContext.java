// Stand-in for the host platform.
package kd.bos.context;

public class RequestContext {
	private static final RequestContext CURRENT = new RequestContext();
	public long currUserId;

	/**
	 * This stub shares one context across all threads, unlike the platform, which keeps one per
	 * request.
	 */
	public static RequestContext get() { return CURRENT; }
	public long getCurrUserId() { return currUserId; }
}
