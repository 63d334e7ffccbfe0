/*
 * Turns a set of company IDs into the persons they are linked to as owners. The IDs are stored at
 * construction and resolved only when getCollection runs, so each call reflects the data at that
 * time.
 */
package de.belnevex.emps.server.dataModel.search;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.XFirmaPersonBean;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

public class FilterBesitzerfirma extends FilterSubset<OrganisationsElement> {

    private static final long serialVersionUID = 747335086995023055L;

    private final Set<Long> companyIds;

    public FilterBesitzerfirma(Set<Long> companyIds) {
    	this.companyIds = companyIds;
    }

    @Override
    public Set<? extends OrganisationsElement> getCollection(DataServer dataServer) {
    	// Each ID is loaded and cast to Company, and a non-company object throws
    	// ClassCastException. Its XFirmaPerson links are kept where getIsBesitzer is true and
    	// mapped to getPerson_2. A parallel stream is used, and the set drops persons reached
    	// through several companies.
    	return companyIds.parallelStream()
        			 .map(id -> dataServer.getObject(id))
        			 .map(Company.class::cast)
        			 .map(Company::getAllXFirmaPerson)
        			 .flatMap(Collection::stream)
        			 .filter(XFirmaPersonBean::getIsBesitzer)
        			 .map(XFirmaPerson::getPerson_2)
        			 .collect(Collectors.toSet());
    }
}
