// Stand-in for the host platform.
package kd.bos.entity.operate.result;

import java.util.Arrays;
import java.util.List;

public class OperationResult {
	private final boolean success;
	private final List<Object> successPkIds;

	public OperationResult(boolean success, Object... successPkIds) { this.success = success; this.successPkIds = Arrays.asList(successPkIds); }
	public boolean isSuccess() { return success; }
	public List<Object> getSuccessPkIds() { return successPkIds; }
}
