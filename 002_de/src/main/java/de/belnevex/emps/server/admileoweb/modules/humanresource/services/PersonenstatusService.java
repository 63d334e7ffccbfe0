/*
 * Declares lookup of a Workcontract by id and three range queries for a WebPerson, each returning
 * a Map keyed by LocalDate with Double or Duration values.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.time.LocalDate;
import java.util.Map;
import java.util.Optional;

public interface PersonenstatusService {

	Optional<Workcontract> get(long id);

	Map<LocalDate, Double> getGrundlastForRange(WebPerson person, LocalDate tagVon, LocalDate tagBis);

	/**
	 * Unlike getGrundlastForRange, this method and getSollzeitForRange declare ApiException.
	 */
	Map<LocalDate, Double> getGrundlastAsAuslastungForRange(WebPerson person, LocalDate tagVon, LocalDate tagBis) throws ApiException;

	Map<LocalDate, Duration> getSollzeitForRange(WebPerson person, LocalDate von, LocalDate bis) throws ApiException;
}
