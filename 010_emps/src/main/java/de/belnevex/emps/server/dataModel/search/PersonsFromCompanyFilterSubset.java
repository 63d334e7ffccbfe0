/*
 * Turns a list of companies into the set of all persons belonging to them. Only their IDs are
 * kept, and the companies are reloaded each time getCollection runs.
 */
package de.belnevex.emps.server.dataModel.search;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class PersonsFromCompanyFilterSubset extends FilterSubset<Person> {

    private static final long serialVersionUID = 6065519753662903678L;

	private final List<Long> companyIds;

    public PersonsFromCompanyFilterSubset(List<Company> companies) {
    	// A null list is treated as no companies, so getCollection then returns an empty set.
    	companyIds = companies == null ? Collections.emptyList() : companies.stream().map(elem -> elem.getId()).collect(Collectors.toList());
    }

    @Override
    public Set<Person> getCollection(DataServer dataServer) {
    	// Sequential stream; each ID is cast to Company, and the set drops persons who belong to
    	// more than one company.
    	return companyIds.stream()
		 .map(id -> dataServer.getObject(id))
		 .map(Company.class::cast)
		 .map(Company::getAllPersonen)
		 .flatMap(Collection::stream)
		 .collect(Collectors.toSet());
    }
}
