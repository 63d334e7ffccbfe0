/*
 * Hours-driven planning strategy in which each work package carries its own planned hours and its
 * assignments draw from them. An assignment's plannable hours are the package's plan minus what is
 * already planned, and plannable costs price those hours at the assignment's rate. Element hours
 * come from a cached replacement plan plus leading account plan values, not from children.
 * Conflicts flag packages whose plan is exceeded and elements whose packages plan more than the
 * element. Overbooking and booking limits work on hours.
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

public class DLPlanungsStrategieTopDown implements DLPlanungsStrategie, Serializable {
	private static final long serialVersionUID = 6005867743097571816L;

	@Override
	public boolean isPSEPlanStundenRelevant() {
		return true;
	}

	@Override
	public boolean isArbeitspaketPlanValid() {
		return true;
	}

	@Override
	public Duration getArbeitspaketPlanStundenDL(final Arbeitspaket ap) {
		// Takes the first hours plan value in list order, because findFirst keeps encounter order
		// even on a parallel stream. No plan value means zero.
		return ap.getPlanwerteStunden().parallelStream().map(Planwert::getWertAsDuration).findFirst().orElse(Duration.ZERO_DURATION);
	}

	@Override
	public double getArbeitspaketPlanKostenDL(final Arbeitspaket ap) {
		// Costs are still summed from the assignments, unlike hours.
		return ap.getZuordnungen().parallelStream().mapToDouble(z -> z.getPlanKostenDL()).sum();
	}

	@Override
	public Duration getPlanbarStundenDL(final IAbstractAPZuordnung apz) {
		// The result depends only on the package, so all its assignments get the same value. It
		// turns negative once the package is overplanned, which getKonflikteFor checks.
		return apz.getArbeitspaket().getPlanStunden().minus(apz.getArbeitspaket().getVerplantStunden());
	}

	@Override
	public double getPlanbarKostenDL(final IAbstractAPZuordnung apz) {
		final double stundensatz = apz.getStundensatz(new DateUtil());
		final Duration stunden = getPlanbarStundenDL(apz);
		// For example, 10 free hours at a rate of 90 give 900. A zero rate gives zero, and
		// negative hours give negative costs.
		return stunden.getStundenDezimal() * stundensatz;
	}

	@Override
	public Duration getPlanStunden(final ProjektElement projektElement) {
		Duration ret=Duration.ZERO_DURATION;

		final Duration summeErsatzplanStunden = projektElement.getCachedErsatzplanStunden();
		// A null cache counts as zero.
		if(summeErsatzplanStunden != null) {
			ret = summeErsatzplanStunden;
		}
		// Planstunden von Kontenplanwerten, die direkt dem ProjektElement zugeordnet sind
		ret = ret.plus(projektElement.getPlanstundenVonKontenNurFuehrend());

		return ret;
	}

	@Override
	public List<DLPlanungsStrategieKonflikt> getKonflikteFor(final ProjektKnoten next) {
		if (next instanceof Arbeitspaket) {
			final Arbeitspaket ap = (Arbeitspaket) next;
			// Plannable hours are per package, so this fires when the package has at least one
			// assignment and its planned hours are exceeded. The conflict carries the package plan
			// and the sum of assignment plan hours.
			if (ap.getZuordnungen().parallelStream().anyMatch(z -> getPlanbarStundenDL(z).lessThan(Duration.ZERO_DURATION))) {
				return Collections.singletonList(new DLPlanungsStrategieKonfliktAPPlanReichtNicht(ap, getArbeitspaketPlanStundenDL(ap), ap.getZuordnungen().parallelStream().map(z -> z.getPlanStunden()).reduce(Duration::sum).orElse(Duration.ZERO_DURATION)));
			}
		} else if (next instanceof ProjektElement) {
			final ProjektElement p = (ProjektElement) next;
			// A conflict arises when the packages' plan hours add up to more than the element's,
			// for example 30 h and 25 h under an element with 50 h. Equality is allowed.
			if (p.getArbeitspakete().parallelStream().map(ap -> getArbeitspaketPlanStundenDL(ap)).reduce(Duration::sum).orElse(Duration.ZERO_DURATION).greaterThan(getPlanStunden(p))) {
				return Collections.singletonList(new DLPlanungsStrategieKonfliktPSEPlanReichtNicht(p, getPlanStunden(p), p.getArbeitspakete().parallelStream().map(z -> z.getPlanStunden()).reduce(Duration::sum).orElse(Duration.ZERO_DURATION)));
			}
		}

		return Collections.emptyList();
	}

	@Override
	public int hashCode() {
		// The strategy has no state, so every instance hashes alike and equals any object of
		// exactly this class.
		return getClass().hashCode() + 1;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj != null && obj.getClass().equals(getClass());
	}

	@Override
	public String getName(final Translator translator) {
		return translator.translate("Stundenbasierte Planung der Arbeitspakete");
	}

	@Override
	public String getDescription(final Translator translator) {
		return translator.translate("Auf unterster PSP-Ebene können Ersatzpläne für Kosten und/oder Stunden hinterlegt werden, wobei Stunden und Kosten unabhängig voneinander sind. "
				+ "Bei Arbeitspaketen müssen Stunden geplant werden, um anschließend auf Ressourcen Stunden oder Kosten planen zu können. Es handelt sich um eine Top-Down Planung, da zunächst das Arbeitspaket "
				+ "die Planstunden erhalten muss, und erst anschließend die Ressource einen Planwert erhält. Werden bei der Ressource die Planstunden geändert, passen sich die Plankosten automatisch an "
				+ "(und umgekehrt), vorausgesetzt es ist eine Leistungsart (mit dem entsprechenden Stundensatz) hinterlegt. "
				+ "Insgesamt gilt, dass die Planwerte vom übergeordneten Element (PSE oder AP) nicht überschritten werden können.");
	}

	@Override
	public boolean isUeberbucht(final ProjektKnoten knoten) {
		// Overbooking is judged on hours only.
		return knoten.isUeberbuchtStunden();
	}

	@Override
	public String toString() {
		return new TranslatableString("Stundenbasierte Planung der Arbeitspakete").toString();
	}

	@Override
	public boolean isBuchungsbeschraenkungKostenPossible() {
		return false;
	}

	@Override
	public boolean isBuchungsbeschraenkungStundenPossible() {
		return true;
	}

	@Override
	public Planwert setPlanStunden(final DataServer dataServer, final IAbstractAPZuordnung apz, final Duration value)
			throws IllegalPlanException {
		// Hours are stored directly, while the cost-driven strategy converts them to costs first.
		return APZuordnungUtils.setPlanStunden(dataServer, apz, value);
	}

	@Override
	public Planwert setPlanKosten(final DataServer dataServer, final IAbstractAPZuordnung apz, final double value)
			throws IllegalPlanException {
		return APZuordnungUtils.setPlanKosten(dataServer, apz, value);
	}

	@Override
	public Duration getNochZuLeistenStunden(final ProjektElement projektElement) {
		// The difference is not clamped, so an element worked beyond plan yields negative hours.
		return projektElement.getPlanStunden().minus(projektElement.getIstStunden());
	}

	@Override
	public Duration getSummeUeberbucht(final Arbeitspaket arbeitspaket) {
		// Plan 40 h with 46 h worked gives -6 h, which is returned as 6 h overbooked. Any
		// remainder of zero or more yields zero.
		final Duration ret = arbeitspaket.getPlanStunden().minus(arbeitspaket.getIstStunden());

		if (ret.lessThan(Duration.ZERO_DURATION)) {
			return Duration.ZERO_DURATION.minus(ret);
		}

		return Duration.ZERO_DURATION;
	}

}
