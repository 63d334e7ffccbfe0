// Replacement for the maker's library type de.belnevex.adm_base.IXmlPersonDaten (not available): the personal data of the offline time recording.
package de.belnevex.adm_base;

import java.util.List;

import de.belnevex.adm_base.object.AdmUrlaub;
import de.belnevex.adm_base.object.AdmWorkcontract;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;

public interface IXmlPersonDaten {
	/** Loads the data of the person with the personnel number; returns a status code. */
	int laden(String personalnummer);

	IPerson getPerson();

	List<AdmUrlaub> getUrlaube(DateUtil datum);

	AdmWorkcontract getWorkcontract(DateUtil datum, boolean verleihstatus);
}
