/*
 * Keys of the certificate's stockstatus combo field.
 */
package kd.sihc.soefam.common.enums;

public enum CertStockStatusEnum {
	// 在库
	STATUS_IN("1"),
	// 待寄出
	STATUS_TOOUT("2");

	private final String key;

	CertStockStatusEnum(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
