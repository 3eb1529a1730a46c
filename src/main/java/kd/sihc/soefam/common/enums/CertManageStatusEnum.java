/*
 * Keys of the certificate's managestatus combo field.
 */
package kd.sihc.soefam.common.enums;

public enum CertManageStatusEnum {
	// 待出借
	STATUS_TOLENTOUT("1"),
	// 待收回
	STATUS_TORETURN("2");

	private final String key;

	CertManageStatusEnum(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
