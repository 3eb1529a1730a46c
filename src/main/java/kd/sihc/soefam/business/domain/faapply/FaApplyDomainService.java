/*
 * Reads certificate ids from soefam_certificate. Ids rise as records are created, so the newest
 * certificate of a person and certificate type is the one with the highest id. Both lists are new
 * and mutable.
 */
package kd.sihc.soefam.business.domain.faapply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class FaApplyDomainService {
	public List<Long> getAllCertIds() {
		return this.queryCertificates("id").stream().map(cert -> cert.getLong("id")).collect(Collectors.toCollection(ArrayList::new));
	}

	public List<Long> getNewCertIds() {
		Map<String, Long> newCertIds = new HashMap<>(16);
		for (DynamicObject cert : this.queryCertificates("id,person,concerttype")) {
			newCertIds.merge(cert.getString("person") + "/" + cert.getString("concerttype"), cert.getLong("id"), Math::max);
		}
		return new ArrayList<>(newCertIds.values());
	}

	private DynamicObjectCollection queryCertificates(String fields) {
		return QueryServiceHelper.query("soefam_certificate", fields, new QFilter[0]);
	}
}
