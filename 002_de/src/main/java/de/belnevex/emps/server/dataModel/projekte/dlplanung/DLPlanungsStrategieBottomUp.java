/*
 * Cost-driven planning strategy in which work packages hold no plan values of their own, so their
 * hours and costs are sums over their assignments. Element hours are summed up the tree from the
 * lowest elements. Plannable cost is an element's available cost minus what all its assignments
 * already plan, and it is converted to hours through the assignment's hourly rate. Setting hours
 * is turned into setting costs. Conflicts arise only when an element's planned cost falls below
 * its assignments' total. Overbooking is judged on costs.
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
		// Sums the assignments' plan hours starting from zero, so a package without assignments
		// yields zero.
		return ap.getZuordnungen().stream().map(z -> z.getPlanStunden()).reduce(Duration.ZERO_DURATION, Duration::sum);
	}

	@Override
	public double getArbeitspaketPlanKostenDL(final Arbeitspaket ap) {
		return ap.getZuordnungen().stream().mapToDouble(z -> z.getPlanKostenDL()).sum();
	}

	@Override
	public Duration getPlanbarStundenDL(final IAbstractAPZuordnung apz) {
		final double stundensatz = apz.getStundensatz(new DateUtil());
		if (stundensatz != 0) {
			// Remaining cost divided by the rate gives hours, scaled by 3,600,000 to milliseconds.
			// For example, 500 left at a rate of 100 gives 5 hours, which is 18,000,000. A
			// negative remaining cost gives a negative duration.
			return new Duration(getPlanbarKostenDL(apz) * 60 * 60 * 1000 / stundensatz, 1L);
		} else {
			// A zero rate allows no division, so a fixed duration is returned instead.
			return new Duration(999999L, 0);
		}
	}

	@Override
	public double getPlanbarKostenDL(final IAbstractAPZuordnung apz) {
		final double planKosten = apz.getArbeitspaket().getProjektElement().getVerfuegbarKostenDL();
		// The sum covers every assignment under the element recursively, apz itself included, so
		// the result is what is still free after all current plans and may be negative.
		final double verplantKosten = apz.getArbeitspaket().getProjektElement().getAllZuordnungenRekursiv().parallelStream().mapToDouble(z -> z.getPlanKostenDL()).sum();

		return planKosten - verplantKosten;
	}

	@Override
	public Duration getPlanStunden(final ProjektElement projektElement) {
		Stream<Duration> planStundenStream;
		// Lowest elements sum their assignments directly, and higher elements recurse into their
		// children, so hours accumulate from the leaves upward.
		if(projektElement.isUnterstesElement()) {
			planStundenStream = projektElement.getAllZuordnungenRekursiv().parallelStream().map(z -> z.getPlanStunden());
		} else {
			planStundenStream = projektElement.getChildren().parallelStream().map(child ->  getPlanStunden(child));
		}
		return planStundenStream.reduce(Duration.ZERO_DURATION, Duration::sum);
	}

	@Override
	public List<DLPlanungsStrategieKonflikt> getKonflikteFor(final ProjektKnoten next) {
		if(next instanceof ProjektElement) {
			ProjektElement p = (ProjektElement) next;
			final double plankosten = p.getPlanKostenDL();
			final double planSummeZuordnungen = p.getAllZuordnungenRekursiv().parallelStream().mapToDouble(z -> z.getPlanKostenDL()).sum();
			// A conflict arises when planned cost is below what the assignments plan in total, for
			// example 1,000 planned against 1,200 assigned. Equal amounts are no conflict, and
			// nodes that are not a ProjektElement never conflict.
			if (plankosten < planSummeZuordnungen) {
				return Collections.singletonList(new DLPlanungsStrategieKonfliktPSEKostenReichenNichtFuerZuordnungen(p, plankosten, planSummeZuordnungen));
			}
		}
		return Collections.emptyList();
	}

	@Override
	public int hashCode() {
		// The strategy keeps no state, so all instances share one hash and compare equal. Equality
		// requires the exact class, so a subclass never equals this one.
		return getClass().hashCode() + 1;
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
		return translator.translate("Auf unterster PSP-Ebene kann ein Ersatzplan ausschließlich für Kosten hinterlegt werden. " +
				"Auf Arbeitspakete können keinerlei Planwerte eingegeben werden, da es sich hier um eine Bottom-Up Planung handelt. " +
				"Das bedeutet, auf den Ressourcen können Planstunden oder Plankosten verteilt werden und beim Arbeitspaket werden diese automatisch kumuliert. " +
				"Werden bei der Ressource die Planstunden geändert, passen sich die Plankosten automatisch an (und umgekehrt), vorausgesetzt es ist eine Leistungsart (mit dem entsprechenden Stundensatz) hinterlegt. " + 
				"Insgesamt gilt, dass die Planwerte vom übergeordneten Element (gilt für PSE; AP wird hierbei ignoriert, da es keine Planwerte besitzt (Bottom-Up)) nicht überschritten werden können.");
	}

	@Override
	public boolean isUeberbucht(final ProjektKnoten knoten) {
		// Overbooking is judged on costs only.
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

	@Override
	public Planwert setPlanStunden(final DataServer dataServer, final IAbstractAPZuordnung apz, final Duration value)
			throws IllegalPlanException {

		final double stundensatz = apz.getStundensatz(new DateUtil());
		final double kosten = apz.getIstKostenDL();

		// Only hours beyond those already worked are priced. At rate 80 with 400 actual cost and 5
		// actual hours, asking for 8 hours plans 400 + 3 × 80 = 640. With a zero rate the plan
		// cost equals the actual cost.
		final double restKosten = stundensatz == 0 ? 0 : value.minus(apz.getIstStunden()).getStundenDezimal() * stundensatz;
		return setPlanKosten(dataServer, apz, kosten + restKosten);
	}

	@Override
	public Planwert setPlanKosten(final DataServer dataServer, final IAbstractAPZuordnung apz, final double value)
			throws IllegalPlanException {
		return APZuordnungUtils.setPlanKosten(dataServer, apz, value);
	}

	@Override
	public Duration getNochZuLeistenStunden(final ProjektElement projektElement) {
		Stream<Duration> stream;

		if (projektElement.isUnterstesElement()) {
			// Assignments whose plan hours equal MAX_DURATION are skipped.
			stream = projektElement.getAllZuordnungenRekursiv().parallelStream().filter(apz -> !apz.getPlanStunden().equals(Duration.MAX_DURATION)).map(apz -> apz.getNochZuLeistenStunden());
		} else {
			stream = projektElement.getChildren().parallelStream().map(c -> getNochZuLeistenStunden(c));
		}
		// Negative remainders are dropped at every level of the recursion, so overbooked parts
		// never reduce the total, and no positive remainder gives zero.
		return stream.filter(nzl -> nzl.greaterThan(Duration.ZERO_DURATION)).reduce(Duration::sum).orElse(Duration.ZERO_DURATION);
	}

	@Override
	public Duration getSummeUeberbucht(final Arbeitspaket arbeitspaket) {
		// Mirrors the remaining-hours sum: assignments with zero or negative remaining hours are
		// negated and added, so -2 h and -3 h give 5 h, while MAX_DURATION plans are ignored.
		return arbeitspaket.getZuordnungen().parallelStream()
				.filter(z -> !z.getPlanStunden().equals(Duration.MAX_DURATION))
				.filter(z -> !z.getNochZuLeistenStunden().greaterThan(Duration.ZERO_DURATION))
				.map(z -> z.getNochZuLeistenStunden().mult(-1.0)).reduce(Duration::sum).orElse(Duration.ZERO_DURATION);
	}
}
