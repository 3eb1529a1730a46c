/*
 * Queries the certificates (soefam_certificate).
 */
package kd.sihc.soefam.business.domain.certificate;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class CertificateMgDomainService {
	/**
	 * Returns a new instance on each call, not the shared one ServiceFactory hands out.
	 */
	public static CertificateMgDomainService init() {
		return new CertificateMgDomainService();
	}

	/**
	 * Returns the query result as it is, passing fields and filters straight through.
	 */
	public DynamicObjectCollection queryOriginalCollection(String selectFields, QFilter[] filters) {
		return QueryServiceHelper.query("soefam_certificate", selectFields, filters);
	}
}
