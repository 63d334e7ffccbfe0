/*
 * Computes a leaf account's figures by summing its cross-project entries in xProjektKonten and,
 * for the two values taken from hour bookings, its entries in stundenbuchungen. Every calculation
 * that takes a KontoTyp first asks KontoTyp.filterKontoElement whether this account element
 * matches that type, and returns an empty period set, 0.0 or ZERO_DURATION when it does not.
 * Obligo, actual service hours from xProjektKonten and both booking-based methods take no type and
 * sum every entry. Both lists are created lazily, their setters call refresh(), and getChildren
 * reports none of the entries.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjektKostenKonto extends AProjektKosten {

	/**
	 * Cross-project entries supplying plan, actual, obligo and contingent figures; private with a
	 * private getter, so outside code can only replace the list via setXProjektKonten.
	 */
	private List<ProjektKostenXProjektKonto> xProjektKonten;
	/**
	 * Hour bookings used only by the two booking-based calculations; the public getter returns the
	 * live list, so adding through it does not trigger the refresh() that the setter performs.
	 */
	private List<ProjektKostenStundenbuchung> stundenbuchungen;

	public ProjektKostenKonto(KontoElement kontoElement, ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration, boolean calculatingProjectRoot) {
		super(kontoElement, projektkostenAnsichtKonfiguration, calculatingProjectRoot);
	}

	@Override
	public List<? extends AProjektKosten> getChildren() {
		// The summed entries are not exposed as children.
		return Collections.emptyList();
	}

	private List<ProjektKostenXProjektKonto> getXProjektKonten() {
		if (xProjektKonten == null) {
			xProjektKonten = new ArrayList<>();
		}
		return xProjektKonten;
	}

	/**
	 * Replaces the whole list and calls refresh(); null is accepted because the getter recreates
	 * an empty list.
	 */
	public void setXProjektKonten(List<ProjektKostenXProjektKonto> xProjektKonten) {
		this.xProjektKonten = xProjektKonten;
		refresh();
	}

	public List<ProjektKostenStundenbuchung> getStundenbuchungen() {
		if (stundenbuchungen == null) {
			stundenbuchungen = new ArrayList<>();
		}
		return stundenbuchungen;
	}

	public void setStundenbuchungen(List<ProjektKostenStundenbuchung> stundenbuchungen) {
		this.stundenbuchungen = stundenbuchungen;
		refresh();
	}

	@Override
	protected DoubleJeBuchungsPeriode calculatePlanKostenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {
		// If the element does not match the KontoTyp, no entry is queried; otherwise per-period
		// results fold into a fresh empty set, which is also the result for an empty list.
		if (KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			return getXProjektKonten().stream()
					.map(elem -> elem.calculatePlanKostenVonKontenVerteilt(kontoTyp, planversion))
					.reduce(new DoubleJeBuchungsPeriode(), (a, b) -> a.add(b));
		}
		return new DoubleJeBuchungsPeriode();
	}

	@Override
	protected double calculatePlanKostenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
		// Scalar form: entries of 50.0 and 25.0 give 75.0, while a non-matching type gives 0.0
		// whatever the entries hold.
		if (KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			return getXProjektKonten().stream()
					.map(elem -> elem.calculatePlanKostenVonKonten(kontoTyp, planversion))
					.reduce(0.0, (a, b) -> a + b);
		}
		return 0.0;
	}

	@Override
	protected DoubleJeBuchungsPeriode calculatePlanKostenAnpassungenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
		if (KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			return getXProjektKonten().stream()
					.map(elem -> elem.calculatePlanKostenAnpassungenVonKonten(kontoTyp, planversion))
					.reduce(new DoubleJeBuchungsPeriode(), (a, b) -> a.add(b));
		}
		return new DoubleJeBuchungsPeriode();
	}

	@Override
	protected DoubleJeBuchungsPeriode calculateIstkostenVonKontenImpl(KontoTyp kontoTyp) {
		if (KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			return getXProjektKonten().stream()
					.map(elem -> elem.calculateIstkostenVonKonten(kontoTyp))
					.reduce(new DoubleJeBuchungsPeriode(), (a, b) -> a.add(b));
		}
		return new DoubleJeBuchungsPeriode();
	}

	@Override
	protected double calculateObligoVonKontenImpl() {
		// With no KontoTyp parameter, obligo is the plain sum over every entry; an empty list
		// gives 0.0.
		return getXProjektKonten().stream().mapToDouble(elem -> elem.calculateObligoVonKonten()).sum();
	}

	@Override
	protected DoubleJeBuchungsPeriode calculateIstkostenDLAusStundenbuchungenImpl() {
		// Calls each booking's Impl variant directly rather than a public calculate method and
		// applies no type filter.
		return getStundenbuchungen().stream()
				.map(elem -> elem.calculateIstkostenDLAusStundenbuchungenImpl())
				.reduce(new DoubleJeBuchungsPeriode(), (a, b) -> a.add(b));
	}

	@Override
	protected DurationJeBuchungsPeriode calculatePlanstundenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {
		if (KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			return getXProjektKonten().stream()
					.map(elem -> elem.calculatePlanstundenVonKontenVerteilt(kontoTyp, planversion))
					.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));
		}
		return new DurationJeBuchungsPeriode();
	}

	@Override
	protected Duration calculatePlanstundenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
		if (KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			// Durations fold from ZERO_DURATION via Duration.sum; entries of 6h and 2h give 8h.
			return getXProjektKonten().stream()
					.map(elem -> elem.calculatePlanstundenVonKonten(kontoTyp, planversion))
					.reduce(Duration.ZERO_DURATION, (a, b) -> Duration.sum(a, b));
		}
		return Duration.ZERO_DURATION;
	}

	@Override
	protected DurationJeBuchungsPeriode calculatePlanStundenAnpassungenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
		if (KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			return getXProjektKonten().stream()
					.map(elem -> elem.calculatePlanStundenAnpassungenVonKonten(kontoTyp, planversion))
					.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));
		}
		return new DurationJeBuchungsPeriode();
	}

	@Override
	protected DurationJeBuchungsPeriode calculateIststundenDLVonKontenImpl() {
		// Summed over all entries with no type filter and no cost-only check.
		return getXProjektKonten().stream()
				.map(elem -> elem.calculateIststundenDLVonKonten())
				.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));
	}

	@Override
	protected DurationJeBuchungsPeriode calculateIststundenDLAusStundenbuchungenImpl() {
		// Same direct Impl call as the booking-based costs, here for hours.
		return getStundenbuchungen().stream()
				.map(elem -> elem.calculateIststundenDLAusStundenbuchungenImpl())
				.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));
	}

	@Override
	protected DoubleJeBuchungsPeriode calculatePlanKostenKontingentVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {
		if (KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			return getXProjektKonten().stream()
					.map(elem -> elem.calculatePlanKostenKontingentVonKontenVerteilt(kontoTyp, planversion))
					.reduce(new DoubleJeBuchungsPeriode(), (a, b) -> a.add(b));
		}
		return new DoubleJeBuchungsPeriode();
	}

	@Override
	protected double calculatePlanKostenKontingentVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
		if (KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			return getXProjektKonten().stream()
					.map(elem -> elem.calculatePlanKostenKontingentVonKonten(kontoTyp, planversion))
					.reduce(0.0, (a, b) -> a + b);
		}
		// The int literal widens to 0.0, matching the other non-matching scalar results.
		return 0;
	}

	@Override
	protected DurationJeBuchungsPeriode calculatePlanstundenKontingentVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {
		if (KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			return getXProjektKonten().stream()
					.map(elem -> elem.calculatePlanstundenKontingentVonKontenVerteilt(kontoTyp, planversion))
					.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));
		}
		return new DurationJeBuchungsPeriode();
	}

	@Override
	protected Duration calculatePlanStundenKontingentVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
		// Contingent hours use the same type gate; a non-matching type yields ZERO_DURATION.
		if (KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			return getXProjektKonten().stream()
					.map(elem -> elem.calculatePlanStundenKontingentVonKonten(kontoTyp, planversion))
					.reduce(Duration.ZERO_DURATION, (a, b) -> Duration.sum(a, b));
		}
		return Duration.ZERO_DURATION;
	}
}
