// Stand-in for the host platform.
package kd.sihc.soebs.business.thread;

public enum SIHCUnifiedTaskTypeEnum {
	SOEFAM_MENU_LOAD
}
