/*
 * Implements the bottom-up, cost-based DL planning strategy: work packages carry no plan values of
 * their own, so their hours and costs are sums over their assignments, and project elements sum
 * recursively through their children down to the lowest level, where assignments are summed. An
 * assignment can only plan what its project element still has available after every assignment
 * under that element is subtracted, and plan hours set here are stored as costs via setPlanKosten.
 * Booking restrictions are possible on costs only, overbooking is judged by costs, and the class
 * holds no state, so all instances are equal.
 */
package de.belnevex.emps.server.dataModel.projekte.dlplanung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte.DLPlanungsStrategieKonflikt;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte.DLPlanungsStrategieKonfliktPSEKostenReichenNichtFuerZuordnungen;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

public class DLPlanungsStrategieBottomUp implements DLPlanungsStrategie, Serializable {
	private static final long serialVersionUID = 6446726737646926157L;

	@Override
	public boolean isPSEPlanStundenRelevant() {
		return false;
	}

	@Override
	public boolean isArbeitspaketPlanValid() {
		return false;
	}

	@Override
	public Duration getArbeitspaketPlanStundenDL(final Arbeitspaket ap) {
		return ap.getZuordnungen().stream()
			.map(z -> z.getPlanStunden())
			.reduce(Duration.ZERO_DURATION, Duration::sum);
	}

	@Override
	public double getArbeitspaketPlanKostenDL(final Arbeitspaket ap) {
		return ap.getZuordnungen().stream()
			.mapToDouble(z -> z.getPlanKostenDL())
			.sum();
	}

	/**
	 * Converts the plannable cost into hours at the assignment's rate: 2000 at rate 80 gives 25
	 * hours, scaled by 60*60*1000. With a zero rate a fixed Duration is returned instead of
	 * dividing.
	 */
	@Override
	public Duration getPlanbarStundenDL(final IAbstractAPZuordnung apz) {
		double stundensatz = apz.getStundensatz(new DateUtil());
		if(stundensatz == 0.) { // durch 0 kann nicht geteilt werden
			return new Duration(999999L, 0);
		}
		else {
			return new Duration((getPlanbarKostenDL(apz)*60.*60.*1000.)/stundensatz, 1L);
		}
	}

	/**
	 * Available DL cost of the project element minus the plan costs of every assignment under it,
	 * the given one included. Example: 5000 available and 3000 already planned leave 2000; the
	 * result turns negative when more is planned than available.
	 */
	@Override
	public double getPlanbarKostenDL(final IAbstractAPZuordnung apz) {
		// Verfügbare Kosten berechnen
		double planKosten = apz.getArbeitspaket().getProjektElement().getVerfuegbarKostenDL();
		// In der Bottom-up-Planung wird über alle Zuordnungen summiert
		double verplantKosten = apz.getArbeitspaket().getProjektElement().getAllZuordnungenRekursiv().parallelStream()
				.mapToDouble(z -> z.getPlanKostenDL())
				.sum();
		return planKosten - verplantKosten;
	}

	/**
	 * Leaf elements sum the plan hours of their assignments; higher elements recurse into their
	 * children, so every path of the sum ends at leaf assignments.
	 */
	@Override
	public Duration getPlanStunden(final ProjektElement projektElement) {
		Stream<Duration> planStundenStream;
		if(projektElement.isUnterstesElement()) {
			planStundenStream = projektElement.getAllZuordnungenRekursiv().parallelStream()
				.map(z -> z.getPlanStunden());
		} else {
			planStundenStream = projektElement.getChildren().parallelStream()
				.map(child -> {
					return getPlanStunden(child);
				});
		}

		return planStundenStream.reduce(Duration.ZERO_DURATION, Duration::sum);
	}

	/**
	 * Only project elements can conflict: if their own DL plan cost is below the summed assignment
	 * plan costs, e.g. 1000 against 1200, one conflict carrying both values is returned.
	 */
	@Override
	public List<DLPlanungsStrategieKonflikt> getKonflikteFor(final ProjektKnoten next) {
		if(next instanceof ProjektElement) {
			ProjektElement p = (ProjektElement) next;
			double plankosten = p.getPlanKostenDL();
			double planSummeZuordnungen = p.getAllZuordnungenRekursiv().parallelStream()
					.mapToDouble(z -> z.getPlanKostenDL())
					.sum();
			if(plankosten < planSummeZuordnungen) {
				return Collections.singletonList(new DLPlanungsStrategieKonfliktPSEKostenReichenNichtFuerZuordnungen(p, plankosten, planSummeZuordnungen));
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Every instance equals every other of the same class and shares one hash code, which fits a
	 * strategy with no state.
	 */
	@Override
	public int hashCode() {
		return getClass().hashCode()+1;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj != null && obj.getClass().equals(getClass());
	}

	@Override
	public String getName(final Translator translator) {
		return translator.translate("Kostenbasierte Planung der Ressourcen");
	}

	@Override
	public String getDescription(final Translator translator) {
		return translator.translate(
				"Auf unterster PSP-Ebene kann ein Ersatzplan ausschließlich für Kosten hinterlegt werden. "
						+ "Auf Arbeitspakete können keinerlei Planwerte eingegeben werden, da es sich hier um eine Bottom-Up Planung handelt. "
						+ "Das bedeutet, auf den Ressourcen können Planstunden oder Plankosten verteilt werden und beim Arbeitspaket werden diese automatisch kumuliert. "
						+ "Werden bei der Ressource die Planstunden geändert, passen sich die Plankosten automatisch an (und umgekehrt), "
						+ "vorausgesetzt es ist eine Leistungsart (mit dem entsprechenden Stundensatz) hinterlegt. "
						+ "Insgesamt gilt, dass die Planwerte vom übergeordneten Element (gilt für PSE; AP wird hierbei ignoriert, da es keine Planwerte besitzt (Bottom-Up)) nicht überschritten werden können.");
	}

	@Override
	public boolean isUeberbucht(final ProjektKnoten knoten) {
		return knoten.isUeberbuchtKosten();
	}

	@Override
	public String toString() {
		return new TranslatableString("Kostenbasierte Planung der Ressourcen").toString();
	}

	@Override
	public boolean isBuchungsbeschraenkungKostenPossible() {
		return true;
	}

	@Override
	public boolean isBuchungsbeschraenkungStundenPossible() {
		return false;
	}

	/**
	 * Hours are turned into a cost plan: booked cost plus remaining hours times rate, e.g. target
	 * 10h, booked 4h, booked cost 300 and rate 80 give 300 + 6*80 = 780. With a zero rate only the
	 * booked cost is set.
	 */
	@Override
	public Planwert setPlanStunden(final DataServer dataServer, final IAbstractAPZuordnung apz, final Duration value)
			throws IllegalPlanException {
		double stundensatz = apz.getStundensatz(new DateUtil());
		double kosten = apz.getIstKostenDL();
		double restKosten = 0.;
		if(stundensatz != 0) {
			restKosten = value.minus(apz.getIstStunden()).getStundenDezimal()*stundensatz;
		}
		return setPlanKosten(dataServer, apz, kosten + restKosten);
	}

	@Override
	public Planwert setPlanKosten(final DataServer dataServer, final IAbstractAPZuordnung apz, final double value)
			throws IllegalPlanException {
		return APZuordnungUtils.setPlanKosten(dataServer, apz, value);
	}

	/**
	 * Assignments whose plan hours are MAX_DURATION are skipped, and at each level only positive
	 * remainders are summed, so overbooked assignments do not reduce the total; an empty stream
	 * yields zero.
	 */
	@Override
	public Duration getNochZuLeistenStunden(final ProjektElement projektElement) {
		Stream<Duration> stream;
		if(projektElement.isUnterstesElement()) {
			stream = projektElement.getAllZuordnungenRekursiv().parallelStream()
				.filter(apz -> !apz.getPlanStunden().equals(Duration.MAX_DURATION))
				.map(apz -> apz.getNochZuLeistenStunden());
		} else {
			stream = projektElement.getChildren().parallelStream()
				.map(c -> getNochZuLeistenStunden(c));
		}
		return stream
			.filter(nzl -> nzl.greaterThan(Duration.ZERO_DURATION))
			.reduce(Duration::sum)
			.orElse(Duration.ZERO_DURATION);
	}

	/**
	 * Collects overbooking as a positive amount: among assignments whose plan hours are not
	 * MAX_DURATION, non-positive remaining hours are negated and summed, e.g. -3h and -2h give 5h,
	 * while +4h is ignored.
	 */
	@Override
	public Duration getSummeUeberbucht(final Arbeitspaket arbeitspaket) {
		return arbeitspaket.getZuordnungen().parallelStream()
				.filter(z -> !z.getPlanStunden().equals(Duration.MAX_DURATION))
				.filter(z -> !z.getNochZuLeistenStunden().greaterThan(Duration.ZERO_DURATION))
				.map(z -> z.getNochZuLeistenStunden().mult(-1.))
				.reduce(Duration::sum)
				.orElse(Duration.ZERO_DURATION);
	}

}
