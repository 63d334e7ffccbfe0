/*
 * Computes a balance account's cost and hour figures as the total of the accounts in its add list
 * minus the total of those in its sub list. Every calculation override follows the same pattern.
 * It streams each list and calls the matching public calculate method on each entry, and since
 * entries are any AProjektKosten, they may themselves be balance accounts, which nests results. It
 * folds each stream from a fresh zero identity, then subtracts the sub total from the add total.
 * Hour-based calculations return an empty or zero result when the account element is flagged to
 * compute costs only, while cost and obligo calculations ignore that flag. The operand lists are
 * created lazily, each setter calls refresh(), and getChildren reports no children, so the
 * operands are reachable only through getAdd and getSub.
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

public class ProjektKostenBilanzkonto extends AProjektKosten {

	/**
	 * Accounts whose figures are added; stays null until getAdd creates it or setAdd replaces it.
	 * An entry listed twice is summed twice.
	 */
	private List<AProjektKosten> add;
	/**
	 * Accounts whose figures are subtracted; an entry present in both add and sub contributes
	 * nothing to the result.
	 */
	private List<AProjektKosten> sub;

	public ProjektKostenBilanzkonto(KontoElement kontoElement, ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration, boolean calculatingProjectRoot) {
		super(kontoElement, projektkostenAnsichtKonfiguration, calculatingProjectRoot);
	}

	@Override
	public List<? extends AProjektKosten> getChildren() {
		// Returns no children although add and sub hold operands, so code that walks getChildren
		// does not reach them.
		return Collections.emptyList();
	}

	/**
	 * Creates the list on first access and returns the live instance; entries added through it
	 * change later results, but unlike setAdd this does not call refresh().
	 */
	public List<AProjektKosten> getAdd() {
		if (add == null) {
			add = new ArrayList<>();
		}
		return add;
	}

	/**
	 * Replaces the whole operand list, then calls refresh(); null is accepted because getAdd
	 * recreates an empty list.
	 */
	public void setAdd(List<AProjektKosten> add) {
		this.add = add;
		refresh();
	}

	public List<AProjektKosten> getSub() {
		if (sub == null) {
			sub = new ArrayList<>();
		}
		return sub;
	}

	/**
	 * Same contract as setAdd for the subtracted operands.
	 */
	public void setSub(List<AProjektKosten> sub) {
		this.sub = sub;
		refresh();
	}

	@Override
	protected DoubleJeBuchungsPeriode calculatePlanKostenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {
		// Each side folds into its own fresh empty DoubleJeBuchungsPeriode, so an empty list
		// contributes the empty period set.
		DoubleJeBuchungsPeriode sumAdd =  getAdd().stream().map(projektKostenKonto -> projektKostenKonto.calculatePlanKostenVonKontenVerteilt(kontoTyp, planversion)).reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b));
		DoubleJeBuchungsPeriode sumSub =  getSub().stream().map(projektKostenKonto -> projektKostenKonto.calculatePlanKostenVonKontenVerteilt(kontoTyp, planversion)).reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b));
		// Per-period difference: add entries of 100 and 40 in one period and a sub entry of 30
		// give 110 for that period.
		return sumAdd.sub(sumSub);
	}

	@Override
	protected double calculatePlanKostenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
		// Scalar form of the same rule: add 100.0 + 40.0 = 140.0, sub 30.0, result 110.0; with
		// both lists empty the result is 0.0.
		double sumAdd =  getAdd().stream().map(projektKostenKonto -> projektKostenKonto.calculatePlanKostenVonKonten(kontoTyp, planversion)).reduce(0.0, (a,b) -> a + b);
		double sumSub =  getSub().stream().map(projektKostenKonto -> projektKostenKonto.calculatePlanKostenVonKonten(kontoTyp, planversion)).reduce(0.0, (a,b) -> a + b);
		return sumAdd - sumSub;
	}

	@Override
	protected DoubleJeBuchungsPeriode calculatePlanKostenAnpassungenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
		DoubleJeBuchungsPeriode sumAdd =  getAdd().stream().map(projektKostenKonto -> projektKostenKonto.calculatePlanKostenAnpassungenVonKonten(kontoTyp, planversion)).reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b));
		DoubleJeBuchungsPeriode sumSub =  getSub().stream().map(projektKostenKonto -> projektKostenKonto.calculatePlanKostenAnpassungenVonKonten(kontoTyp, planversion)).reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b));
		return sumAdd.sub(sumSub);
	}

	@Override
	protected DoubleJeBuchungsPeriode calculateIstkostenVonKontenImpl(KontoTyp kontoTyp) {
		DoubleJeBuchungsPeriode sumAdd =  getAdd().stream().map(projektKostenKonto -> projektKostenKonto.calculateIstkostenVonKonten(kontoTyp)).reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b));
		DoubleJeBuchungsPeriode sumSub =  getSub().stream().map(projektKostenKonto -> projektKostenKonto.calculateIstkostenVonKonten(kontoTyp)).reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b));
		return sumAdd.sub(sumSub);
	}

	@Override
	protected double calculateObligoVonKontenImpl() {
		// Obligo takes no KontoTyp or Planversion and sums with mapToDouble, but keeps the
		// add-minus-sub rule.
		double addWert = getAdd().stream()
				.mapToDouble(projektKostenKonto -> projektKostenKonto.calculateObligoVonKonten()).sum();

		double subWert = getSub().stream()
				.mapToDouble(projektKostenKonto -> projektKostenKonto.calculateObligoVonKonten()).sum();

		return addWert - subWert;
	}

	@Override
	protected DoubleJeBuchungsPeriode calculateIstkostenDLAusStundenbuchungenImpl() {
		DoubleJeBuchungsPeriode sumAdd =  getAdd().stream().map(projektKostenKonto -> projektKostenKonto.calculateIstkostenDLAusStundenbuchungen()).reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b));
		DoubleJeBuchungsPeriode sumSub =  getSub().stream().map(projektKostenKonto -> projektKostenKonto.calculateIstkostenDLAusStundenbuchungen()).reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b));
		return sumAdd.sub(sumSub);
	}

	@Override
	protected DurationJeBuchungsPeriode calculatePlanstundenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {

		// When the element computes only costs, no operand is queried and an empty period set is
		// returned; the cost methods above do not check this flag.
		if (getKontoElement().getRechneNurKosten()) {
			return new DurationJeBuchungsPeriode();
		}

		DurationJeBuchungsPeriode sumAdd = getAdd().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanstundenVonKontenVerteilt(kontoTyp, planversion))
				.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));
		DurationJeBuchungsPeriode sumSub = getSub().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanstundenVonKontenVerteilt(kontoTyp, planversion))
				.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));
		return sumAdd.sub(sumSub);
	}

	@Override
	protected Duration calculatePlanstundenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
		if (getKontoElement().getRechneNurKosten()) {
			return Duration.ZERO_DURATION;
		}

		// Durations fold from ZERO_DURATION through Duration.sum and are then subtracted; add
		// entries of 8h and 4h with a sub entry of 2h give 10h.
		Duration sumAdd = getAdd().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanstundenVonKonten(kontoTyp, planversion))
				.reduce(Duration.ZERO_DURATION, (a, b) -> Duration.sum(a, b));

		Duration sumSub = getSub().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanstundenVonKonten(kontoTyp, planversion))
				.reduce(Duration.ZERO_DURATION, (a, b) -> Duration.sum(a, b));
		return sumAdd.minus(sumSub);
	}

	@Override
	protected DurationJeBuchungsPeriode calculatePlanStundenAnpassungenVonKontenImpl(KontoTyp kontoTyp,
			Planversion planversion) {
		// Plan-hour adjustments honour the same cost-only shortcut before summing.
		if (getKontoElement().getRechneNurKosten()) {
			return new DurationJeBuchungsPeriode();
		}

		DurationJeBuchungsPeriode sumAdd = getAdd().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanStundenAnpassungenVonKonten(kontoTyp,
						planversion))
				.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));

		DurationJeBuchungsPeriode sumSub = getSub().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanStundenAnpassungenVonKonten(kontoTyp,
						planversion))
				.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));

		return sumAdd.sub(sumSub);
	}

	@Override
	protected DurationJeBuchungsPeriode calculateIststundenDLVonKontenImpl() {
		// Actual service hours are likewise suppressed for cost-only elements.
		if (getKontoElement().getRechneNurKosten()) {
			return new DurationJeBuchungsPeriode();
		}

		DurationJeBuchungsPeriode sumAdd = getAdd().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculateIststundenDLVonKonten())
				.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));

		DurationJeBuchungsPeriode sumSub = getSub().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculateIststundenDLVonKonten())
				.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));

		return sumAdd.sub(sumSub);
	}

	@Override
	protected DurationJeBuchungsPeriode calculateIststundenDLAusStundenbuchungenImpl() {
		// Actual service hours from hour bookings also return an empty period set for cost-only
		// elements.
		if (getKontoElement().getRechneNurKosten()) {
			return new DurationJeBuchungsPeriode();
		}

		DurationJeBuchungsPeriode sumAdd = getAdd().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculateIststundenDLAusStundenbuchungen())
				.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));

		DurationJeBuchungsPeriode sumSub = getSub().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculateIststundenDLAusStundenbuchungen())
				.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));

		return sumAdd.sub(sumSub);
	}

	@Override
	protected DoubleJeBuchungsPeriode calculatePlanKostenKontingentVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {
		// Contingent costs follow the add-minus-sub rule with no cost-only check.
		DoubleJeBuchungsPeriode sumAdd = getAdd().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanKostenKontingentVonKontenVerteilt(kontoTyp, planversion))
				.reduce(new DoubleJeBuchungsPeriode(), (a, b) -> a.add(b));
		DoubleJeBuchungsPeriode sumSub = getSub().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanKostenKontingentVonKontenVerteilt(kontoTyp, planversion))
				.reduce(new DoubleJeBuchungsPeriode(), (a, b) -> a.add(b));
		return sumAdd.sub(sumSub);
	}

	@Override
	protected double calculatePlanKostenKontingentVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
		double sumAdd = getAdd().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanKostenKontingentVonKonten(kontoTyp, planversion))
				.reduce(0.0, (a, b) -> a + b);
		double sumSub = getSub().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanKostenKontingentVonKonten(kontoTyp, planversion))
				.reduce(0.0, (a, b) -> a + b);
		return sumAdd - sumSub;
	}

	@Override
	protected DurationJeBuchungsPeriode calculatePlanstundenKontingentVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {

		// Contingent hours per period honour the cost-only flag like the other hour calculations.
		if (getKontoElement().getRechneNurKosten()) {
			return new DurationJeBuchungsPeriode();
		}

		DurationJeBuchungsPeriode sumAdd = getAdd().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanstundenKontingentVonKontenVerteilt(kontoTyp, planversion))
				.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));
		DurationJeBuchungsPeriode sumSub = getSub().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanstundenKontingentVonKontenVerteilt(kontoTyp, planversion))
				.reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));
		return sumAdd.sub(sumSub);
	}

	@Override
	protected Duration calculatePlanStundenKontingentVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
		// Scalar contingent hours return ZERO_DURATION for cost-only elements; otherwise, for
		// example, add 5h and sub 1h give 4h.
		if (getKontoElement().getRechneNurKosten()) {
			return Duration.ZERO_DURATION;
		}

		Duration sumAdd = getAdd().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanStundenKontingentVonKonten(kontoTyp, planversion))
				.reduce(Duration.ZERO_DURATION, (a, b) -> Duration.sum(a, b));

		Duration sumSub = getSub().stream()
				.map(projektKostenKonto -> projektKostenKonto.calculatePlanStundenKontingentVonKonten(kontoTyp, planversion))
				.reduce(Duration.ZERO_DURATION, (a, b) -> Duration.sum(a, b));
		return sumAdd.minus(sumSub);
	}
}
