/*
 * Answers time-account questions for one person. The monthly flextime balance comes from the
 * GleitzeitHandler. Monthly vacation days, the remaining-vacation status and the remaining
 * vacation for a year come from the UrlaubHandler. Each method forwards its arguments unchanged to
 * a single handler.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.GleitzeitHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.UrlaubHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.PersonZeitdatenService;

import java.time.LocalDate;
import java.util.Optional;

import javax.inject.Inject;

public class PersonZeitdatenServiceImpl implements PersonZeitdatenService {
	
	private GleitzeitHandler gleitzeitHandler;
	private UrlaubHandler urlaubHandler;
	
	@Inject
	public PersonZeitdatenServiceImpl(GleitzeitHandler gleitzeitHandler, UrlaubHandler urlaubHandler) {
		this.gleitzeitHandler = gleitzeitHandler;
		this.urlaubHandler = urlaubHandler;
	}
	
	/**
	 * Any date within the month can be passed; the handler derives the month from tagImMonat.
	 */
	@Override
	public Duration getGleitzeitMonat(WebPerson person, LocalDate tagImMonat) {
		return gleitzeitHandler.getGleitzeitMonat(person, tagImMonat);
	}

	@Override
	public double getUrlaubstageMonat(WebPerson person, LocalDate tagImMonat) {
		return urlaubHandler.getUrlaubstageMonat(person, tagImMonat);
	}
	
	/**
	 * The year is a plain int passed through unchecked, and the handler's Optional is returned as
	 * is.
	 */
	@Override
	public Optional<String> getResturlaubStatus(WebPerson person, int year) {
		return urlaubHandler.getResturlaubStatus(person, year);
	}
	
	@Override
	public double getResturlaubJahr(WebPerson person, int jahr) {
		return urlaubHandler.getResturlaubJahr(person, jahr);
	}

}
