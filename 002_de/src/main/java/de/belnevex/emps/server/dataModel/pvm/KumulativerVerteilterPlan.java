/*
 * Gathers plans through add and recomputes each sum and flag from the whole list on every call, so
 * no totals are cached and a plan added later shows up at once. The node and date only label the
 * sum; the date may be changed, while setBetrag and setFix always throw.
 */
package de.belnevex.emps.server.dataModel.pvm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The sum of the amounts of several distributed plans in one period, e.g. of all plans below a
 * node. Each kind of amount is the sum over the plans that have it (null if none has); the flags
 * are set when any of the plans has them. The summed amounts cannot be edited.
 */
public class KumulativerVerteilterPlan implements VerteilterPlan, Serializable {

	private static final long serialVersionUID = 5983026714381307552L;

	private final LaufzeitKnoten laufzeitKnoten;
	private DateUtil date;
	/**
	 * Keeps insertion order and duplicates; a plan added twice is counted twice in every sum.
	 */
	private final List<VerteilterPlan> verteiltePlaene = new ArrayList<>();

	public KumulativerVerteilterPlan(LaufzeitKnoten laufzeitKnoten, DateUtil date) {
		this.laufzeitKnoten = laufzeitKnoten;
		this.date = date;
	}

	public void add(VerteilterPlan verteilterPlan) {
		verteiltePlaene.add(verteilterPlan);
	}

	@Override
	public LaufzeitKnoten getLaufzeitKnoten() {
		return laufzeitKnoten;
	}

	@Override
	public DateUtil getDate() {
		return date;
	}

	@Override
	public void setDate(DateUtil date) {
		this.date = date;
	}

	@Override
	public void setBetrag(double betrag) {
		throw new UnsupportedOperationException("Kumulierte Beträge können nicht geändert werden.");
	}

	@Override
	public void setFix(boolean isFix) {
		throw new UnsupportedOperationException("Kumulierte Beträge können nicht fixiert werden.");
	}

	@Override
	public boolean isTemplate() {
		// anyMatch on an empty list gives false, so a sum without plans reports no flag.
		return verteiltePlaene.stream().anyMatch(VerteilterPlan::isTemplate);
	}

	@Override
	public boolean isManuell() {
		return verteiltePlaene.stream().anyMatch(VerteilterPlan::isManuell);
	}

	@Override
	public boolean isFixiert() {
		return verteiltePlaene.stream().anyMatch(VerteilterPlan::isFixiert);
	}

	@Override
	public boolean isSystemConverted() {
		return verteiltePlaene.stream().anyMatch(VerteilterPlan::isSystemConverted);
	}

	@Override
	public Double getBetragGesamt() {
		return summe(VerteilterPlan::getBetragGesamt);
	}

	@Override
	public Double getBetragFixiert() {
		return summe(VerteilterPlan::getBetragFixiert);
	}

	@Override
	public Double getBetragManuell() {
		return summe(VerteilterPlan::getBetragManuell);
	}

	@Override
	public Double getBetragTemplate() {
		return summe(VerteilterPlan::getBetragTemplate);
	}

	@Override
	public Double getBetragSystemConverted() {
		return summe(VerteilterPlan::getBetragSystemConverted);
	}

	/**
	 * Example: amounts 10.0, null and 5.5 give 15.5; if every plan returns null, or none were
	 * added, the result is null rather than 0.
	 */
	private Double summe(Function<VerteilterPlan, Double> betrag) {
		Double summe = null;
		for (VerteilterPlan verteilterPlan : verteiltePlaene) {
			Double wert = betrag.apply(verteilterPlan);
			if (wert != null) {
				// The first non-null value starts the sum, which keeps "no amount" distinct from a
				// real zero.
				summe = summe == null ? wert : summe + wert;
			}
		}
		return summe;
	}
}
