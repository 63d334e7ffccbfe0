/*
 * Computes a planned-cost distribution across booking periods for one project element and one
 * account class, and caches it and two factor tables until they are cleared. recalculate fills the
 * distribution in one of two ways: from the whole subtree at once, or from the element's own share
 * plus its children's distributions. The children's distributions come from their calculators for
 * the same account class. calculateFor picks the value for each period: actual costs, costs spread
 * over positions, or the remaining plan spread by normalized factors. setPlankostenVerteilungPJP
 * drops every cache, so each is rebuilt on its next access.
 */
package de.belnevex.emps.server.dataModel.kapNeu.serializable;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

public class PlankostenVerteilungCalculator implements Serializable {
	private static final long serialVersionUID = 1768484350070623940L;

	private final SKvProjektElement sKvProjektElement;
	private final SKontoKlasse sKontoKlasse;

	/**
	 * Weights for the factor tables, used only for the "eigene Dienstleistungen" account class;
	 * the getter replaces null with an empty instance.
	 */
	private DoubleJeBuchungsPeriode plankostenVerteilungPJP;

	/**
	 * Lazily built factor caches; null means not yet built.
	 */
	private DoubleJeBuchungsPeriode normierteFaktorenInclAktuelleBuchungsPeriode;
	private DoubleJeBuchungsPeriode normierteFaktorenExclAktuelleBuchungsPeriode;

	/**
	 * Cached result; null means it must be recalculated on the next getter call.
	 */
	private DoubleJeBuchungsPeriode plankostenVerteilung;

	public PlankostenVerteilungCalculator(SKvProjektElement sKvProjektElement, SKontoKlasse sKontoKlasse,
			DoubleJeBuchungsPeriode plankostenVerteilungPJP) {

		this.sKvProjektElement = sKvProjektElement;
		this.sKontoKlasse = sKontoKlasse;
		this.plankostenVerteilungPJP = plankostenVerteilungPJP;
	}

	public SKvProjektElement getSKvProjektElement() {
		return this.sKvProjektElement;
	}

	public SKontoKlasse getSKontoKlasse() {
		return this.sKontoKlasse;
	}

	public DoubleJeBuchungsPeriode getPlankostenVerteilungPJP() {
		if (this.plankostenVerteilungPJP == null) {
			this.plankostenVerteilungPJP = new DoubleJeBuchungsPeriode();
		}
		return this.plankostenVerteilungPJP;
	}

	public void setPlankostenVerteilungPJP(DoubleJeBuchungsPeriode plankostenVerteilungPJP) {
		this.plankostenVerteilungPJP = plankostenVerteilungPJP;

		// Both factor tables are derived from the weights, so every cache depending on them is
		// reset together.
		this.plankostenVerteilung = null;
		this.normierteFaktorenInclAktuelleBuchungsPeriode = null;
		this.normierteFaktorenExclAktuelleBuchungsPeriode = null;
	}

	/**
	 * The start moves to the current period, or the one after it when excluded, if the runtime
	 * start is past or current, so only remaining periods get factors.
	 */
	private DoubleJeBuchungsPeriode createFaktorenJeBuchungsPeriode(boolean inclAktuelleBuchungsPeriode) {
		BuchungsPeriode start = new BuchungsPeriode(getSKvProjektElement().getLaufzeitStart());
		if (start.isVergangenheit() || start.isAktuell()) {
			start = inclAktuelleBuchungsPeriode ? getSKvProjektElement().getAktuelleBuchungsPeriode()
					: getSKvProjektElement().getAktuelleBuchungsPeriode().getNext();
		}
		BuchungsPeriode ende = new BuchungsPeriode(getSKvProjektElement().getLaufzeitEnde());
		final DoubleJeBuchungsPeriode result;
		if (getSKontoKlasse().isEigeneDienstleistungen()) {
			result = getPlankostenVerteilungPJP().createNormierung(start, ende, true);
		} else {
			// Other account classes normalize a fresh empty instance rather than the stored
			// weights.
			result = new DoubleJeBuchungsPeriode().createNormierung(start, ende, true);
		}
		return result;
	}

	public DoubleJeBuchungsPeriode getNormierteFaktorenInclAktuelleBuchungsPeriode() {
		if (this.normierteFaktorenInclAktuelleBuchungsPeriode == null) {
			this.normierteFaktorenInclAktuelleBuchungsPeriode = createFaktorenJeBuchungsPeriode(true);
		}
		return this.normierteFaktorenInclAktuelleBuchungsPeriode;
	}

	public DoubleJeBuchungsPeriode getNormierteFaktorenExclAktuelleBuchungsPeriode() {
		if (this.normierteFaktorenExclAktuelleBuchungsPeriode == null) {
			this.normierteFaktorenExclAktuelleBuchungsPeriode = createFaktorenJeBuchungsPeriode(false);
		}

		return this.normierteFaktorenExclAktuelleBuchungsPeriode;
	}

	public DoubleJeBuchungsPeriode getPlankostenVerteilung() {
		if (this.plankostenVerteilung == null) {
			// The empty instance is assigned before recalculate(false), because recalculate calls
			// this getter for every period; leaving it null here would recurse without end.
			this.plankostenVerteilung = new DoubleJeBuchungsPeriode();
			recalculate(false);
		}
		return this.plankostenVerteilung;
	}

	/**
	 * One entry per direct child, looked up in that child's calculator map by this account class.
	 */
	public List<PlankostenVerteilungCalculator> getChildCalculators() {
		return getSKvProjektElement().getChildren().stream()
				.map(child -> child.getPlankostenVerteilungCalculators().get(getSKontoKlasse()))
				.collect(Collectors.toList());
	}

	public void clearPlankostenVerteilung() {
		// Only the result is dropped; the cached factor tables stay as they are.
		this.plankostenVerteilung = null;
	}

	public void recalculate(boolean recalculateChildren) {
		// Children are recalculated first so that their distributions are current before the else
		// branch sums them.
		if (recalculateChildren) {
			getChildCalculators().stream().forEach(calc -> calc.recalculate(recalculateChildren));
		}

		// With a distributed plan and children, each period is computed for the whole subtree;
		// otherwise the element's own share is computed and the children's values for the same
		// period are added.
		if (getSKvProjektElement().isPlankostenVerteilung() && !getSKvProjektElement().getChildren().isEmpty()) {
			getSKvProjektElement().getBuchungsPerioden().stream().forEach(bp -> {
				double wert = calculateFor(bp, false);
				getPlankostenVerteilung().setWert(bp, wert);
			});
		} else {
			getSKvProjektElement().getBuchungsPerioden().stream().forEach(bp -> {
				double self = calculateFor(bp, true);
				double children = getChildCalculators().stream()
						.mapToDouble(child -> child.getPlankostenVerteilung().getWert(bp, 0d)).sum();
				getPlankostenVerteilung().setWert(bp, self + children);
			});
		}
	}

	/**
	 * Checks run in order: unknown period, closed period, distribution over positions, past
	 * period, then proportional spreading of the remaining plan.
	 */
	private double calculateFor(BuchungsPeriode buchungsPeriode, boolean onlySelf) {
		if (!getSKvProjektElement().getBuchungsPerioden().contains(buchungsPeriode)) {
			return 0;
		}

		if (getSKvProjektElement().isBuchungsPeriodeAbgeschlossen(buchungsPeriode)) {
			return getIstkosten(buchungsPeriode, onlySelf);
		}

		if (getSKvProjektElement().isPlankostenVerteilung()
				&& !getSKvProjektElement().isLinearePlankostenVerteilung(getSKontoKlasse())) {
			return getSKvProjektElement().getVerteiltePlankostenAufPositionen(getSKontoKlasse(), buchungsPeriode);
		}

		if (buchungsPeriode.isVergangenheit()) {
			return getIstkosten(buchungsPeriode, onlySelf);
		}

		double plankosten = getPlankosten(onlySelf);
		double verteilen = 0d;
		int anzahlBuchungsPeriodenNichtVergangenheit = (int) getSKvProjektElement().getBuchungsPerioden().stream()
				.filter(bp -> !bp.isVergangenheit()).count();
		// Without any current or future periods there is nothing left to spread.
		if (anzahlBuchungsPeriodenNichtVergangenheit <= 0) {
			return 0d;
		}

		double istkostenVergangenheit = getIstkostenVergangenheit(onlySelf);
		// If past actuals already reach the plan, verteilen stays 0 and every open period gets 0.
		if (istkostenVergangenheit < plankosten) {
			verteilen = plankosten - istkostenVergangenheit;
		}

		// Berechne faktor für aktuelle buchugnsperiode
		BuchungsPeriode aktuelleBuchungsPeriode = getSKvProjektElement().getAktuelleBuchungsPeriode();
		double istKostenAktuelleBuchungsPeriode = getIstkosten(aktuelleBuchungsPeriode, onlySelf);
		double faktorAktuelleBuchungsPeriode = this.getNormierteFaktorenInclAktuelleBuchungsPeriode()
				.getWert(aktuelleBuchungsPeriode, 0d);
		double anteiligVerteilenAktuelleBuchungsPeriode = verteilen * faktorAktuelleBuchungsPeriode;

		// Example: verteilen 1000, current factor 0.25 gives a share of 250. Current actuals of
		// 400 exceed it, so the current period returns 400 and the others get 600 times their
		// exclusive factor. With actuals of 100, each period gets 1000 times its inclusive factor.
		if (istKostenAktuelleBuchungsPeriode > anteiligVerteilenAktuelleBuchungsPeriode) // Istkosten der aktuellen
																							// Buchungsperiode übersteigen
																							// den anteilig zu
																							// verteilenden Betrag
		{
			if (buchungsPeriode.isAktuell()) {
				return istKostenAktuelleBuchungsPeriode;
			}

			double nochZuVerteilen = verteilen - istKostenAktuelleBuchungsPeriode;
			if (nochZuVerteilen < 0) {
				return 0;
			}

			return nochZuVerteilen
					* getNormierteFaktorenExclAktuelleBuchungsPeriode().getWert(buchungsPeriode, 0d);
		} else {
			return verteilen
					* getNormierteFaktorenInclAktuelleBuchungsPeriode().getWert(buchungsPeriode, 0d);
		}
	}

	private double getPlankosten(boolean onlySelf) {
		/*
		 * Sonst würde innere Projektktelemente mehrfach in die Berechnung mit einfließen
		 */
		if (onlySelf) {
			// Example: plan 500 with children planned at 200 and 100 leaves 200 for the element
			// itself.
			return getSKvProjektElement().getPlankosten(getSKontoKlasse())
					- getSKvProjektElement().getChildren().stream()
							.mapToDouble(child -> child.getPlankosten(getSKontoKlasse())).sum();
		}

		return getSKvProjektElement().getPlankosten(getSKontoKlasse());
	}

	private double getIstkosten(BuchungsPeriode buchungsPeriode, boolean onlySelf) {
		if (onlySelf) {
			return getSKvProjektElement().getIstKostenVonKontenSelf(getSKontoKlasse(), buchungsPeriode);
		}
		// Without onlySelf, the own-account actuals of every element returned by
		// getChildrenRekursiv(true) are summed.
		return getSKvProjektElement().getChildrenRekursiv(true).stream()
				.mapToDouble(child -> child.getIstKostenVonKontenSelf(getSKontoKlasse(), buchungsPeriode)).sum();

	}

	private double getIstkostenVergangenheit(boolean onlySelf) {
		// Sum of actuals over the element's past booking periods only.
		return getSKvProjektElement().getBuchungsPerioden().stream().filter(bp -> bp.isVergangenheit())
				.mapToDouble(bp -> getIstkosten(bp, onlySelf)).sum();
	}

}
