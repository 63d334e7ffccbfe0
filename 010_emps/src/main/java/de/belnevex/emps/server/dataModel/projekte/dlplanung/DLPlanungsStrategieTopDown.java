/*
 * Implements hours-driven top-down planning. Work packages carry planned hours, resource
 * assignments draw on them, and structure elements set the upper bound for the work packages below
 * them. An assignment's plannable hours and costs come from the hours still open on its work
 * package. getKonflikteFor reports an over-planned work package or structure element as a single
 * conflict object. Only hour-based booking restrictions are offered, and overbooking is judged by
 * hours. The class keeps no state, so equals and hashCode treat every instance as the same.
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
import de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte.DLPlanungsStrategieKonfliktAPPlanReichtNicht;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte.DLPlanungsStrategieKonfliktPSEPlanReichtNicht;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class DLPlanungsStrategieTopDown implements DLPlanungsStrategie, Serializable  {
	private static final long serialVersionUID = 6005867743097571816L;

	@Override
	public boolean isPSEPlanStundenRelevant() {
		return true;
	}

	@Override
	public boolean isArbeitspaketPlanValid() {
		return true;
	}

	/**
	 * Uses only the first hour Planwert in the collection's encounter order and ignores any
	 * further entries. An empty collection yields zero.
	 */
	@Override
	public Duration getArbeitspaketPlanStundenDL(Arbeitspaket ap) {
		return ap.getPlanwerteStunden().parallelStream()
											.map(p -> p.getWertAsDuration())
											.findFirst()
											.orElse(Duration.ZERO_DURATION);
	}
	
	/**
	 * Planned cost is the plain sum of the assignments' planned costs, so a work package without
	 * assignments gives 0.0.
	 */
	@Override
	public double getArbeitspaketPlanKostenDL(Arbeitspaket ap) {
		return ap.getZuordnungen()
				.parallelStream()
				.mapToDouble(z -> z.getPlanKostenDL())
				.sum();
	}

	/**
	 * Counts the hours left on the assignment's work package, not on the assignment itself. Plan
	 * 40h with 45h already planned gives -5h, which getKonflikteFor treats as a conflict.
	 */
	@Override
	public Duration getPlanbarStundenDL(IAbstractAPZuordnung apz) {
		return apz.getArbeitspaket().getPlanStunden().minus(apz.getArbeitspaket().getVerplantStunden());
	}

	/**
	 * Prices the remaining hours at the assignment's hourly rate, so 10h at a rate of 80 gives
	 * 800. Negative remaining hours give negative costs.
	 */
	@Override
	public double getPlanbarKostenDL(IAbstractAPZuordnung apz) {
		double stundensatz = apz.getStundensatz(new DateUtil());
		Duration stunden = getPlanbarStundenDL(apz);
		return stunden.getStundenDezimal() * stundensatz;
	}
	
	/**
	 * Liefert die Planstunden eines Projektelements: die Ersatzplanstunden (falls vorhanden)
	 * zuzüglich der Planstunden der führenden Konten.
	 * @return Planstunden des Projektelements
	 */
	@Override
	public Duration getPlanStunden (ProjektElement projektElement) {
		Duration ret = Duration.ZERO_DURATION;
		Duration summeErsatzplanStunden = projektElement.getCachedErsatzplanStunden();
		// A missing cached substitute plan counts as zero rather than failing.
		if (summeErsatzplanStunden != null) {
			ret = summeErsatzplanStunden;
		}
		return ret.plus(projektElement.getPlanstundenVonKontenNurFuehrend());
	}
	
	/**
	 * Returns at most one conflict. For a work package, any assignment with negative remaining
	 * hours reports the package's first-Planwert hours against the summed assignment hours. For a
	 * structure element, the summed first-Planwert hours of its work packages must strictly exceed
	 * getPlanStunden: 60h + 50h = 110h against 100h is a conflict, while 100h is not. The
	 * Arbeitspaket check runs first, so an object of both types takes that branch. Other nodes
	 * give an empty list.
	 */
	@Override
	public List<DLPlanungsStrategieKonflikt> getKonflikteFor(ProjektKnoten next) {
		if (next instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket) next;
			if (ap.getZuordnungen()
					.parallelStream()
					.anyMatch(z -> getPlanbarStundenDL(z).lessThan(Duration.ZERO_DURATION))) {
				
				return Collections.singletonList(new DLPlanungsStrategieKonfliktAPPlanReichtNicht(
						ap,
						getArbeitspaketPlanStundenDL(ap),
						ap.getZuordnungen().parallelStream().map(z -> z.getPlanStunden()).reduce(Duration::sum).orElse(Duration.ZERO_DURATION)
						));
			}
		} else if (next instanceof ProjektElement) {
			ProjektElement p = (ProjektElement) next;
			if (p.getArbeitspakete().parallelStream()
					.map(ap -> getArbeitspaketPlanStundenDL(ap))
					.reduce(Duration::sum)
					.orElse(Duration.ZERO_DURATION)
					.greaterThan(getPlanStunden(p))) {
				
				return Collections.singletonList(new DLPlanungsStrategieKonfliktPSEPlanReichtNicht(
						p,
						getPlanStunden(p),
						p.getArbeitspakete().parallelStream().map(z -> z.getPlanStunden()).reduce(Duration::sum).orElse(Duration.ZERO_DURATION)
						));
			}
		}
		
		return Collections.emptyList();
	}
	
	/**
	 * Depends only on the class, to match equals, which treats every instance of exactly this
	 * class as equal.
	 */
	@Override
	public int hashCode() {
		return this.getClass().hashCode() + 1;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj != null && obj.getClass().equals(this.getClass());
	}
	
	@Override
	public String getName(Translator translator) {
		return translator.translate("Stundenbasierte Planung der Arbeitspakete");
	}
	
	@Override
	public String getDescription(Translator translator) {
		return translator.translate("Auf unterster PSP-Ebene können Ersatzpläne für Kosten und/oder Stunden hinterlegt werden, wobei Stunden und Kosten unabhängig voneinander sind. Bei Arbeitspaketen müssen Stunden geplant werden, um anschließend auf Ressourcen Stunden oder Kosten planen zu können. Es handelt sich um eine Top-Down Planung, da zunächst das Arbeitspaket die Planstunden erhalten muss, und erst anschließend die Ressource einen Planwert erhält. Werden bei der Ressource die Planstunden geändert, passen sich die Plankosten automatisch an (und umgekehrt), vorausgesetzt es ist eine Leistungsart (mit dem entsprechenden Stundensatz) hinterlegt. Insgesamt gilt, dass die Planwerte vom übergeordneten Element (PSE oder AP) nicht überschritten werden können.");
	}
	
	@Override
	public boolean isUeberbucht(ProjektKnoten knoten) {
		return knoten.isUeberbuchtStunden();
	}
	
	@Override
	public String toString() {
		return new TranslatableString("Stundenbasierte Planung der Arbeitspakete").toString();
	}

	/**
	 * Cost-based booking restrictions are not available here; only hour-based ones are.
	 */
	@Override
	public boolean isBuchungsbeschraenkungKostenPossible() {
		return false;
	}

	@Override
	public boolean isBuchungsbeschraenkungStundenPossible() {
		return true;
	}

	@Override
	public Planwert setPlanStunden(DataServer dataServer, IAbstractAPZuordnung apz, Duration value) throws IllegalPlanException {
		return APZuordnungUtils.setPlanStunden(dataServer, apz, value);
	}

	@Override
	public Planwert setPlanKosten(DataServer dataServer, IAbstractAPZuordnung apz, double value) throws IllegalPlanException {
		return APZuordnungUtils.setPlanKosten(dataServer, apz, value);
	}

	/**
	 * The result goes negative once actual hours exceed the plan.
	 */
	@Override
	public Duration getNochZuLeistenStunden(ProjektElement projektElement) {
		return projektElement.getPlanStunden().minus(projektElement.getIstStunden());
	}

	/**
	 * Returns by how much actual hours exceed planned hours, as a non-negative value. Plan 40h
	 * with 46h actual gives -6h, which is negated to 6h; otherwise the result is zero.
	 */
	@Override
	public Duration getSummeUeberbucht(Arbeitspaket arbeitspaket) {
		final Duration ret = arbeitspaket.getPlanStunden().minus(arbeitspaket.getIstStunden());
		if (ret.lessThan(Duration.ZERO_DURATION)) {
			return Duration.ZERO_DURATION.minus(ret);
		} else {
			return Duration.ZERO_DURATION;
		}
	}
}
