/*
 * Yields the persons employed on the server's current date by any of a given list of companies.
 * Only company ids are kept. getCollection resolves each id through the data server and calls
 * getPersonsInZeitraumAngestelltRekursiv on each company with the server date as both bounds, then
 * merges the results into one set, so a person found under two companies appears once.
 */
package de.belnevex.emps.server.dataModel.search;

import de.belnevex.base.util.DateUtil;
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
		// A null company list yields no ids, so getCollection then returns an empty set.
		this.companyIds = companies == null ? Collections.<Long>emptyList() :companies.stream().map(elem -> elem.getId()).collect(Collectors.toList());
	}

	@Override
	public Set<Person> getCollection(DataServer dataServer) {
		DateUtil currentDate = dataServer.getServerDate();

		return companyIds.stream()
				.map(id -> dataServer.getObject(id))
				.map(Company.class::cast)
				.map(company -> company.getPersonsInZeitraumAngestelltRekursiv(currentDate, currentDate))
				.flatMap(Collection::stream)
				.collect(Collectors.toSet());
	}

}
