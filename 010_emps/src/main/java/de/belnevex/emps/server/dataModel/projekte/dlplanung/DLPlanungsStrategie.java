/*
 * Defines a planning strategy for DL plan values: implementations decide whether plans count on
 * project elements or assignments, how plannable hours and costs are derived, and which plan
 * conflicts exist. The default methods convert between hours and costs for a single assignment
 * using the assignment's hourly rate, reading only the first of its plan values. Setting plan
 * hours or costs goes through the abstract setters, which declare IllegalPlanException, while the
 * forecast setter gets a default implementation here.
 */
package de.belnevex.emps.server.dataModel.projekte.dlplanung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte.DLPlanungsStrategieKonflikt;

import java.util.List;

public interface DLPlanungsStrategie {

	boolean isPSEPlanStundenRelevant();

	boolean isArbeitspaketPlanValid();

	Duration getPlanbarStundenDL(IAbstractAPZuordnung apz);

	double getPlanbarKostenDL(IAbstractAPZuordnung apz);

	Duration getArbeitspaketPlanStundenDL(Arbeitspaket arbeitspaket);

	double getArbeitspaketPlanKostenDL(Arbeitspaket arbeitspaket);

	Duration getPlanStunden(ProjektElement projektElement);

	/**
	 * Liefert eine Liste von {@link DLPlanungsStrategieKonflikt}-Objekten, die
	 * besagen, an welcher Stelle die DL-Planwerte nicht sinnvoll sind.
	 * 
	 * @param projektKnoten
	 *            ein Projektknoten, für den die Konflikte ermittelt werden sollen
	 * @return eine Liste der Konflikte oder eine leere Liste
	 */
	List<DLPlanungsStrategieKonflikt> getKonflikteFor(ProjektKnoten projektKnoten);

	String getName(Translator translator);

	String getDescription(Translator translator);

	boolean isUeberbucht(ProjektKnoten knoten);

	boolean isBuchungsbeschraenkungKostenPossible();

	boolean isBuchungsbeschraenkungStundenPossible();

	/**
	 * Acts only when the node is an assignment and the value differs from its current forecast;
	 * the automatic rate flag is set before APZuordnungUtils stores the new value. In every other
	 * case nothing changes and null is returned, so callers must handle a null Planwert.
	 */
	default Planwert setPrognostizierterGesamtAufwand(final DataServer dataServer, final ProjektKnoten projektKnoten, final Duration value) {
		final Planwert newPlanwert;
		if(projektKnoten instanceof IAbstractAPZuordnung && !ObjectUtils.equals(value, projektKnoten.getPrognostizierterGesamtaufwand())) {
			projektKnoten.setAutoStundensatzForPrognose(true);
			newPlanwert = APZuordnungUtils.setPrognostizierterGesamtAufwand(dataServer, (IAbstractAPZuordnung)projektKnoten, value);
		}
		else {
			newPlanwert = null;
		}
		return newPlanwert;
	}

	/**
	 * Hour plans are returned as they are; cost plans become booked hours plus remaining cost
	 * divided by the rate. Example: plan 1000, booked cost 200 and rate 80 give 800/80 = 10
	 * remaining hours, scaled by 60*60*1000 to 36,000,000 for the Duration, plus the booked hours.
	 * A zero rate yields MAX_DURATION, and no plan value yields zero.
	 */
	default Duration getPlanStunden(final IAbstractAPZuordnung apz) {
		Duration plan = Duration.ZERO_DURATION;

		List<Planwert> plaene = apz.getPlanwertePlan();
		if(!plaene.isEmpty()) {
			double stundensatz = apz.getStundensatz(new DateUtil());
			Planwert p = plaene.iterator().next();
			if(p.getIsStunden()) {
				plan = p.getWertAsDuration();
			} else { // Planwert ist in Kosten
				if(stundensatz == 0.) { // durch 0 kann nicht geteilt werden
					plan = Duration.MAX_DURATION;
				}
				else {
					Duration istStunden = p.getProjektKnoten().getIstStunden();
					Duration restStunden = new Duration(((p.getWertAsDouble() - p.getProjektKnoten().getIstKostenDL())*60.*60.*1000.)/stundensatz, 1L);
					plan = restStunden.plus(istStunden);
				}
			}
		}
		return plan;
	}

	/**
	 * Mirror of the hour conversion: plan 10h, booked 4h, booked cost 300 and rate 80 give 6*80 +
	 * 300 = 780. With a zero rate only the booked cost is returned.
	 */
	default double getPlanKostenDL(final IAbstractAPZuordnung apz) {
		double plan = 0.;

		List<Planwert> plaene = apz.getPlanwertePlan();
		if(!plaene.isEmpty()) {
			double stundensatz = apz.getStundensatz(new DateUtil());
			Planwert p = plaene.iterator().next();
			if(!p.getIsStunden()) {
				plan = p.getWertAsDouble();
			} else { // Planwert ist in Stunden
				double istKosten = p.getProjektKnoten().getIstKostenDL();
				double restKosten = 0.;
				if(stundensatz != 0) {
					restKosten = p.getWertAsDuration().minus(p.getProjektKnoten().getIstStunden()).getStundenDezimal()*stundensatz;
				}
				plan = restKosten + istKosten;
			}
		}
		return plan;
	}

	Planwert setPlanStunden(final DataServer dataServer, final IAbstractAPZuordnung apz, final Duration value) throws IllegalPlanException;

	Planwert setPlanKosten(final DataServer dataServer, final IAbstractAPZuordnung apz, final double value) throws IllegalPlanException;

	Duration getNochZuLeistenStunden(ProjektElement projektElement);

	public Duration getSummeUeberbucht(Arbeitspaket arbeitspaket);

}
