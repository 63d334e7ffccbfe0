/*
 * Computes, for one project element and one account class, a cost distribution per booking period
 * that combines actual costs of closed or past periods with the remaining planned costs spread
 * over the current and future periods. The result and the two sets of normalised factors are
 * cached lazily in fields. setPlankostenVerteilungPJP drops all three caches, while
 * clearPlankostenVerteilung drops only the result. getPlankostenVerteilung triggers recalculate,
 * which fills each of the element's periods through calculateFor and may add the results of the
 * child calculators for the same account class.
 */
package de.belnevex.emps.server.dataModel.kapNeu.serializable;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.DoubleJeBuchungsPeriode;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Berechnet die PlankostenVerteilung für ein Projektelement und eine KontoKlasse
 */
public class PlankostenVerteilungCalculator implements Serializable {

	private static final long serialVersionUID = 1768484350070623940L;

	private final SKvProjektElement sKvProjektElement;
	private final SKontoKlasse sKontoKlasse;

	/**
	 * Input distribution per period. It may be null until getPlankostenVerteilungPJP replaces it
	 * with an empty instance.
	 */
	private DoubleJeBuchungsPeriode plankostenVerteilungPJP;

	/**
	 * Cache of normalised factors covering the span from the current period to the end of the
	 * runtime. Null means it is built on the next access.
	 */
	private DoubleJeBuchungsPeriode normierteFaktorenInclAktuelleBuchungsPeriode;
	private DoubleJeBuchungsPeriode normierteFaktorenExclAktuelleBuchungsPeriode;

	/**
	 * Cached result. Null means it is computed again on the next getPlankostenVerteilung call.
	 */
	private DoubleJeBuchungsPeriode plankostenVerteilung;

	public PlankostenVerteilungCalculator(SKvProjektElement sKvProjektElement, SKontoKlasse sKontoKlasse, DoubleJeBuchungsPeriode plankostenVerteilungPJP) {
		this.sKvProjektElement = sKvProjektElement;
		this.sKontoKlasse = sKontoKlasse;
		this.plankostenVerteilungPJP = plankostenVerteilungPJP;
	}

	public SKvProjektElement getSKvProjektElement() {
		return sKvProjektElement;
	}

	public SKontoKlasse getSKontoKlasse() {
		return sKontoKlasse;
	}

	/**
	 * Plankostenverteilung je Buchungsperiode. Wenn Null wird es durch eine leere
	 * {@link DoubleJeBuchungsPeriode} ersetzt.
	 * @return {@link DoubleJeBuchungsPeriode}
	 */
	public DoubleJeBuchungsPeriode getPlankostenVerteilungPJP() {
		if(plankostenVerteilungPJP == null) {
			plankostenVerteilungPJP = new DoubleJeBuchungsPeriode();
		}
		return plankostenVerteilungPJP;
	}

	public void setPlankostenVerteilungPJP(DoubleJeBuchungsPeriode plankostenVerteilungPJP) {
		this.plankostenVerteilungPJP = plankostenVerteilungPJP;

		// Da Plankostenverteilung geaendert -> muss alles neu berechnet werden.
		plankostenVerteilung = null;
		normierteFaktorenInclAktuelleBuchungsPeriode = null;
		normierteFaktorenExclAktuelleBuchungsPeriode = null;
	}

	/**
	 * Builds the factors over the span from start to the end of the runtime. For own services
	 * (isEigeneDienstleistungen) they come from the PJP distribution. For every other account
	 * class they come from a fresh empty instance, so the PJP values play no part.
	 */
	private DoubleJeBuchungsPeriode createFaktorenJeBuchungsPeriode(boolean inclAktuelleBuchungsPeriode) {
		BuchungsPeriode start = new BuchungsPeriode(getSKvProjektElement().getLaufzeitStart());
		// A runtime that began in the past or in the current period is clamped, so factors only
		// cover open periods: it starts at the current period, or at the one after it when that
		// period is excluded.
		if(start.isVergangenheit() || start.isAktuell()) {
			start = inclAktuelleBuchungsPeriode
					? getSKvProjektElement().getAktuelleBuchungsPeriode()
					: getSKvProjektElement().getAktuelleBuchungsPeriode().getNext();
		}
		BuchungsPeriode ende = new BuchungsPeriode(getSKvProjektElement().getLaufzeitEnde());

		DoubleJeBuchungsPeriode result;

		if(getSKontoKlasse().isEigeneDienstleistungen()) {
			result = getPlankostenVerteilungPJP().createNormierung(start, ende, true);
		} else {
			result = new DoubleJeBuchungsPeriode().createNormierung(start, ende, true);
		}

		return result;
	}

	/**
	 * Normierte Faktoren bis Laufzeitende inkl. der aktuellen Buchungsperiode
	 * @return {@link DoubleJeBuchungsPeriode}
	 */
	public DoubleJeBuchungsPeriode getNormierteFaktorenInclAktuelleBuchungsPeriode() {
		if(normierteFaktorenInclAktuelleBuchungsPeriode == null) {
			normierteFaktorenInclAktuelleBuchungsPeriode = createFaktorenJeBuchungsPeriode(true);
		}
		return normierteFaktorenInclAktuelleBuchungsPeriode;
	}

	/**
	 * Normierte Faktoren bis Laufzeitende exkl. der aktuellen Buchungsperiode
	 * @return {@link DoubleJeBuchungsPeriode}
	 */
	public DoubleJeBuchungsPeriode getNormierteFaktorenExclAktuelleBuchungsPeriode() {
		if(normierteFaktorenExclAktuelleBuchungsPeriode == null) {
			normierteFaktorenExclAktuelleBuchungsPeriode = createFaktorenJeBuchungsPeriode(false);
		}
		return normierteFaktorenExclAktuelleBuchungsPeriode;
	}

	/**
	 * Berechnete Plankostenverteilung je Buchungsperiode. Wird beim ersten Zugriff
	 * (bzw. nach dem Verwerfen) neu berechnet.
	 *
	 * @return {@link DoubleJeBuchungsPeriode}
	 */
	public DoubleJeBuchungsPeriode getPlankostenVerteilung() {
		if(plankostenVerteilung == null) {
			// The empty instance must be assigned before recalculate, because recalculate writes
			// through getPlankostenVerteilung(). With the field still null, that call would loop
			// back into here without end.
			plankostenVerteilung = new DoubleJeBuchungsPeriode();
			recalculate(false);
		}
		return plankostenVerteilung;
	}

	public List<PlankostenVerteilungCalculator> getChildCalculators() {
		// Looks up, for each child element, its calculator for this calculator's own account
		// class.
		return getSKvProjektElement().getChildren().stream().map(child -> { return child.getPlankostenVerteilungCalculators().get(getSKontoKlasse()); }).collect(Collectors.toList());
	}

	/**
	 * Verwirft die berechnete Plankostenverteilung, sie wird beim naechsten Zugriff neu berechnet
	 */
	public void clearPlankostenVerteilung() {
		plankostenVerteilung = null;
	}

	public void recalculate(boolean recalculateChildren) {

		// Children are recalculated first, so the child values summed in the second branch below
		// are already up to date.
		if(recalculateChildren) {
			getChildCalculators().stream().forEach(calc -> { calc.recalculate(recalculateChildren); });
		}

		// An element with its own plan distribution and children is computed over the whole
		// subtree (onlySelf false), with nothing added for the children. In every other case the
		// element's own share is computed and each child's distribution is added per period.
		if(getSKvProjektElement().isPlankostenVerteilung() && !getSKvProjektElement().getChildren().isEmpty()){
			getSKvProjektElement().getBuchungsPerioden().stream().forEach(bp -> {
				double wert = calculateFor(bp, false);
				getPlankostenVerteilung().setWert(bp, wert);
			});
		} else {
			getSKvProjektElement().getBuchungsPerioden().stream().forEach(bp -> {
				double self = calculateFor(bp, true);
				// A child without a value for this period contributes 0.0.
				double children = getChildCalculators().stream().mapToDouble(child -> { return child.getPlankostenVerteilung().getWert(bp, 0.0); }).sum();
				getPlankostenVerteilung().setWert(bp, self + children);
			});
		}
	}

	/**
	 * @param onlySelf if true -> child-elements are ignored
	 * @return value
	 */
	private double calculateFor(BuchungsPeriode buchungsPeriode, boolean onlySelf) {
		// Periods outside the element's own periods yield 0.0. Closed periods yield actual costs,
		// and a plan distribution that is not linear yields the values spread onto positions. Past
		// periods yield actual costs, and only the current and future periods share out the
		// remainder.
		if(!getSKvProjektElement().getBuchungsPerioden().contains(buchungsPeriode)) {
			return 0.0;
		}
		if(getSKvProjektElement().isBuchungsPeriodeAbgeschlossen(buchungsPeriode)) {
			return getIstkosten(buchungsPeriode, onlySelf);
		} else if(getSKvProjektElement().isPlankostenVerteilung() && !getSKvProjektElement().isLinearePlankostenVerteilung(getSKontoKlasse())) {
			return getSKvProjektElement().getVerteiltePlankostenAufPositionen(getSKontoKlasse(), buchungsPeriode);
		} else {

			if(buchungsPeriode.isVergangenheit()) {
				return getIstkosten(buchungsPeriode, onlySelf);
			} else {
				// Example: plan 1000, past actuals 400, so 600 is left to distribute. If the
				// current factor is 0.25, the current period's share is 150.
				double plankosten = getPlankosten(onlySelf);
				double verteilen = 0.0;
				// With no current or future periods there is nothing to share out, so the method
				// returns 0.0.
				int anzahlBuchungsPeriodenNichtVergangenheit = (int)getSKvProjektElement().getBuchungsPerioden().stream().filter(bp -> { return !bp.isVergangenheit(); }).count();

				if(anzahlBuchungsPeriodenNichtVergangenheit > 0) {

					double istkostenVergangenheit = getIstkostenVergangenheit(onlySelf);

					if(istkostenVergangenheit < plankosten ) {
						// Falls Istkosten bereits Plankosten ueberschreiten bleibt fuer die aktuelle Buchungsperiode und Zukunft 0.0 uebrig
						verteilen = plankosten - istkostenVergangenheit;
					}

					BuchungsPeriode aktuelleBuchungsPeriode = getSKvProjektElement().getAktuelleBuchungsPeriode();
					double istKostenAktuelleBuchungsPeriode = getIstkosten(aktuelleBuchungsPeriode, onlySelf);

					double faktorAktuelleBuchungsPeriode = getNormierteFaktorenInclAktuelleBuchungsPeriode().getWert(aktuelleBuchungsPeriode, 0.0);

					double anteiligVerteilenAktuelleBuchungsPeriode = verteilen * faktorAktuelleBuchungsPeriode;

					// Example continued: if 200 has already been booked in the current period
					// (more than 150), that period shows 200. The future periods then split 600 −
					// 200 = 400 by the factors that exclude the current period.
					if(istKostenAktuelleBuchungsPeriode > anteiligVerteilenAktuelleBuchungsPeriode) {
						if(buchungsPeriode.isAktuell()) {
							return istKostenAktuelleBuchungsPeriode;
						} else {
							double nochZuVerteilen = verteilen - istKostenAktuelleBuchungsPeriode;
							// If actuals in the current period already exceed the whole remainder,
							// every future period gets 0.0.
							if(nochZuVerteilen < 0.0) {
								return 0.0;
							} else {
								return nochZuVerteilen * getNormierteFaktorenExclAktuelleBuchungsPeriode().getWert(buchungsPeriode, 0.0);
							}
						}
					} else {
						// Example continued: with only 100 booked in the current period, each open
						// period, the current one included, gets 600 times its factor, so the
						// current period shows 150.
						return verteilen * getNormierteFaktorenInclAktuelleBuchungsPeriode().getWert(buchungsPeriode, 0.0);
					}
				} else {
					return 0.0;
				}
			}
		}
	}

	/**
	 * onlySelf removes the children's plan costs. For example, an element planned at 1000 with
	 * children planned at 300 and 200 keeps an own plan of 500.
	 */
	private double getPlankosten(boolean onlySelf) {
		if(onlySelf) {
			return getSKvProjektElement().getPlankosten(getSKontoKlasse()) - getSKvProjektElement().getChildren().stream().mapToDouble(child -> { return child.getPlankosten(getSKontoKlasse()); }).sum();
		} else {
			return getSKvProjektElement().getPlankosten(getSKontoKlasse());
		}
	}

	private double getIstkosten(BuchungsPeriode buchungsPeriode, boolean onlySelf) {
		if(onlySelf) {
			return getSKvProjektElement().getIstKostenVonKontenSelf(getSKontoKlasse(), buchungsPeriode);
		} else {
			// Sums the actual costs booked on the own accounts of every element that
			// getChildrenRekursiv(true) returns.
			return getSKvProjektElement().getChildrenRekursiv(true).stream().mapToDouble(child -> { return child.getIstKostenVonKontenSelf(getSKontoKlasse(), buchungsPeriode); }).sum();
		}
	}

	/**
	 * Adds up the actual costs of all of the element's periods that lie in the past, in the same
	 * self or subtree scope as onlySelf selects.
	 */
	private double getIstkostenVergangenheit(boolean onlySelf) {
		return getSKvProjektElement().getBuchungsPerioden().stream().filter(bp -> { return bp.isVergangenheit(); }).mapToDouble(bp -> { return getIstkosten(bp, onlySelf); }).sum();
	}
}
