/*
 * Builds the hour bookings used for project costs. It collects every booking under the configured
 * root element recursively and keeps those with a resolvable account that pass the filter handler.
 * Each kept booking is wrapped with its account and that account's view configuration, optionally
 * with actual costs and hours computed. The wrappers are then grouped by a wrapper for the
 * booking's project element or project task. The filter step must run before mapping and grouping,
 * because those later steps assume an account and an owner exist.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.stundenbuchung;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenStundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektelement.ProjektElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektvorgang.ProjektVorgangWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.ansicht.ProjektKostenAnsichtHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.filter.ProjektKostenFilterHandler;
import de.belnevex.emps.server.dataModel.projekte.leistungsartKonto.LeistungsartKontoHandler;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ProjektKostenStundenbuchungenHandlerImpl implements ProjektKostenStundenbuchungenHandler {

	private final ProjektKostenKonfiguration konfig;
	private final ProjektKostenFilterHandler projektKostenFilterHandler;
	private final ProjektKostenAnsichtHandler ansichtHandler;
	private final LeistungsartKontoHandler leistungsartKontoHandler;

	@Inject
	public ProjektKostenStundenbuchungenHandlerImpl(final ProjektKostenKonfiguration konfig, final ProjektKostenFilterHandler projektKostenFilterHandler, final ProjektKostenAnsichtHandler ansichtHandler,
			final LeistungsartKontoHandler leistungsartKontoHandler) {
		this.konfig = konfig;
		this.projektKostenFilterHandler = projektKostenFilterHandler;
		this.ansichtHandler = ansichtHandler;
		this.leistungsartKontoHandler = leistungsartKontoHandler;
	}

	@Override
	public Map<ProjektKostenElementWrapper, List<ProjektKostenStundenbuchung>> getPrecalculatedStundenbuchungen() {
		// Stream order matters: filtering first guarantees that createStundenbuchungWrapper finds
		// an account and createElementWrapper finds a work package or task. The result is a
		// concurrent map, so entry order is not defined.
		return konfig.getElementWrapper().getStundenbuchungenRekursiv().stream()
				// Filter
				.filter(this::isStundenbuchungIncluded)
				// Map to Wrapper
				.map(this::createStundenbuchungWrapper)
				// Group by ElementWrapper
				.collect(Collectors.groupingByConcurrent(this::createElementWrapper));
	}

	/**
	 * A booking is kept only if it has an account, that account passes the filter, and its work
	 * package's project element or its project task passes the filter.
	 */
	public boolean isStundenbuchungIncluded(final Stundenbuchung stundenbuchung) {
		final java.util.Optional<KontoElement> kontoElement = leistungsartKontoHandler.getKonto(stundenbuchung);
		if (kontoElement.isEmpty()) {
			return false;
		}
		if (!projektKostenFilterHandler.isIncluded(kontoElement.orElseThrow())) {
			return false;
		}
		// A work package takes precedence: if one is set, the project task of the booking is not
		// checked at all.
		final Arbeitspaket arbeitspaket = stundenbuchung.getArbeitspaket();
		if (arbeitspaket != null) {
			return projektKostenFilterHandler.isIncluded(arbeitspaket.getProjektElement());
		}
		final XVorgangPerson projektVorgangPerson = stundenbuchung.getProjektVorgangPerson();
		if (projektVorgangPerson != null) {
			return projektKostenFilterHandler.isIncluded(projektVorgangPerson.getVorgang());
		}
		// Bookings with neither a work package nor a project task are always excluded. This is why
		// the exception in createElementWrapper is not reached through
		// getPrecalculatedStundenbuchungen.
		return false;
	}

	/**
	 * A fresh wrapper is created for every booking. Bookings end up in one group only if these
	 * wrappers are equal under equals and hashCode. The work package is checked before the task,
	 * in the same order as the filter.
	 */
	private ProjektKostenElementWrapper createElementWrapper(final ProjektKostenStundenbuchung stundenbuchungWrapper) {
		final Stundenbuchung stundenbuchung = stundenbuchungWrapper.getStundenbuchung();
		final Arbeitspaket arbeitspaket = stundenbuchung.getArbeitspaket();
		if (arbeitspaket != null) {
			return new ProjektElementWrapper(arbeitspaket.getProjektElement());
		}
		final XVorgangPerson projektVorgangPerson = stundenbuchung.getProjektVorgangPerson();
		if (projektVorgangPerson != null) {
			return new ProjektVorgangWrapper(projektVorgangPerson.getVorgang());
		}
		throw new IllegalStateException();
	}

	private ProjektKostenStundenbuchung createStundenbuchungWrapper(final Stundenbuchung stundenbuchung) {
		// The account lookup runs a second time here. orElseThrow does not fail for bookings that
		// passed isStundenbuchungIncluded, since that method rejects any booking whose lookup is
		// empty.
		final KontoElement kontoElement = leistungsartKontoHandler.getKonto(stundenbuchung).orElseThrow();
		// If no view configuration is mapped for this account, null is passed into the wrapper.
		final ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration = ansichtHandler.getKonfigurationJeKontoElement().get(kontoElement);
		final ProjektKostenStundenbuchung wrapper = new ProjektKostenStundenbuchung(kontoElement, stundenbuchung, projektkostenAnsichtKonfiguration, false);
		// Both calculations are controlled by the same configuration flag, so either both run or
		// neither does.
		if (konfig.isWithIstkostenDLAusStundenbuchungen()) {
			wrapper.calculateIstkostenDLAusStundenbuchungen();
		}
		if (konfig.isWithIstkostenDLAusStundenbuchungen()) {
			wrapper.calculateIststundenDLAusStundenbuchungen();
		}
		return wrapper;
	}

}
