// Stand-in for the host platform.
package kd.hr.expt.common.plugin;

public interface HRExportPlugin {
	default void beforeWriteData(BeforeWriteDataEventArgs args) { }
}
