/*
 * Reads target and flex time for a person. It returns one day's target from the Person entity, a
 * date range's targets from the REST sollzeit service reached through the person's data server,
 * the current flex balance, and that balance expressed in days of today's target. Every path works
 * on the web person cast to Person.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.admileo.auslastung.model.Sollzeit;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.auslastung.ZeitdatenRestModule;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.ZeitkontoHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.Person;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ZeitkontoHandlerImpl implements ZeitkontoHandler {

    @Inject
    public ZeitkontoHandlerImpl() {

    }

	@Override
	public Optional<Duration> getSollzeit(WebPerson person, LocalDate date) {
		Person personEntity = (Person) person;
		Duration sollStunden = personEntity.getSollStunden(DateUtil.fromLocalDate(date), true);
		
		return Optional.ofNullable(sollStunden);
	}

	@Override
	public Map<LocalDate, Duration> getSollzeit(WebPerson person, LocalDate start, LocalDate bis) throws ApiException {
		Preconditions.checkNotNull(person);
		Preconditions.checkArgument(person instanceof Person);
		Preconditions.checkNotNull(start);
		Preconditions.checkNotNull(bis);
		
		List<Sollzeit> sollzeitDtos = ((Person) person).getDataServer().getZeitdatenRestModule().getSollzeitService().getSollzeit(person.getId(), start, bis); 
		
		return sollzeitDtos.stream()
				.filter(s -> ZeitdatenRestModule.toDuration(s) != null)
				.collect(Collectors.toMap(Sollzeit::getDatum, ZeitdatenRestModule::toDuration));
	}

	@Override
	public Duration getGleitzeit(WebPerson person) {
		Preconditions.checkNotNull(person);
		
		return  ((Person) person).getGleitzeitAktuell();
	}

	@Override
	public double getGleitzeitTage(WebPerson person) {
		Preconditions.checkNotNull(person);
		
		Duration gleitzeit = getGleitzeit(person);
		Optional<Duration> sollzeit = getSollzeit(person, LocalDate.now());
		
		if (sollzeit.isPresent()) {
			return gleitzeit.getStundenDezimal() / sollzeit.get().getStundenDezimal();
		}
		
		return 0;
	}

}
