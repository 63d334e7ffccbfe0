/*
 * Spreads planned and forecast total costs of a project node over booking periods. Both
 * calculations take the node's own share as its cost minus the summed costs of its direct
 * children. They spread that share over the node's real start and end dates via
 * verteileAufLaufzeit, and when rekursiv is set they add the same calculation for every child. The
 * forecast variant builds on the plan variant and adds only the forecast costs that exceed the
 * plan.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.commons.util.DoubleUtils;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

public class ProjektKostenFunktionen
{
	// ONLY FUNKTIONEN
	/**
	 * Berechnet gleichmäßig verteilte Kosten pro Buchungsperiode (PJP) auf Basis der Plankosten (DL). Der Algorithmus verwendet dafür die Knoten-Hierarchie.
	 * D.h. für jeden Knoten wird geschaut:
	 * - wieviel Plankosten wurden für den Kindknoten ausgegeben?
	 * - welche Plankosten konnten nicht an die Kindknoten verteilt werden?
	 * - übrige Kosten werden auf den Knoten verteilt.
	 */
	public static DoubleJeBuchungsPeriode calculateVerteiltePlankostenPjp(final ProjektKnoten projektKnoten, final boolean rekursiv)
	{
		DoubleJeBuchungsPeriode self = new DoubleJeBuchungsPeriode();

		final double plankostenSumme = DoubleUtils.round(projektKnoten.getPlanKostenDL());
		final double plankostenChildren = DoubleUtils.round(
			projektKnoten.getChildKnoten() // 1 .. n
				.stream()
				.mapToDouble(knoten -> knoten.getPlanKostenDL()) // knoten -> plankosten => double.stream
				// sum child plankosten
				.sum());

		// Example: node plan 1000 with children 300 and 200 gives plankostenSelf 500, which is
		// spread over this node's run time.
		final double plankostenSelf = plankostenSumme - plankostenChildren;

		// If the children are planned above the parent, e.g. 1200 against 1000, the self share is
		// -200 and self stays an empty series.
		if (plankostenSelf >= 0.)
		{
			self = verteileAufLaufzeit(projektKnoten, plankostenSelf);
		}

		if (rekursiv)
		{
			// Each child result already includes its own descendants, so summing them covers the
			// whole subtree below this node.
			final DoubleJeBuchungsPeriode children = projektKnoten.getChildKnoten()
				.parallelStream()
				.map(knoten -> calculateVerteiltePlankostenPjp(knoten, rekursiv))
				.reduce(new DoubleJeBuchungsPeriode(), (a, b) -> a.add(b), (a, b) -> a.add(b));

			return self.add(children);
		}
		else
		{
			return self;
		}
	}

	private static DoubleJeBuchungsPeriode verteileAufLaufzeit(final ProjektKnoten projektKnoten, final double wert)
	{
		// A null node yields an empty series instead of a distribution.
		if (projektKnoten == null)
		{
			return new DoubleJeBuchungsPeriode();
		}

		final DateUtil dateStart = projektKnoten.getRealDatumStart();
		final DateUtil dateEnde = projektKnoten.getRealDatumEnde();

		return ProjektUtils.verteileDoubleAufLaufzeit(wert, dateStart, dateEnde);
	}

	public static DoubleJeBuchungsPeriode calculateVerteiltePrognGesamtkostenPjp(final ProjektKnoten projektKnoten, final boolean rekursiv)
	{
		DoubleJeBuchungsPeriode self = new DoubleJeBuchungsPeriode();

		final double plankostenSumme = DoubleUtils.round(projektKnoten.getPlanKostenDL());
		final double plankostenChildren = DoubleUtils.round(projektKnoten.getChildKnoten()
			.stream()
			.mapToDouble(knoten -> knoten.getPlanKostenDL())
			.sum());
		final double plankostenSelf = plankostenSumme - plankostenChildren;

		// Forecast totals go through getPrognGesamtkostenPjp, so missing values count as 0 here
		// and in the child sum.
		final double prognGesamtkostenSumme = getPrognGesamtkostenPjp(projektKnoten);
		final double prognGesamtkostenChildren = DoubleUtils.round(projektKnoten.getChildKnoten()
			.stream()
			.mapToDouble(knoten -> getPrognGesamtkostenPjp(knoten))
			.sum());
		// prognostizierte Gesamtkosten, die knotenspezifisch sind
		final double prognGesamtkostenSelf = prognGesamtkostenSumme - prognGesamtkostenChildren;

		final DoubleJeBuchungsPeriode plankostenVerteilungPjp = calculateVerteiltePlankostenPjp(projektKnoten, false);
		// Example: forecast self 700 against plan self 500 gives 200 extra, which is spread over
		// the run time and added to the plan distribution; a forecast at or below plan leaves the
		// plan distribution unchanged.
		final double prognMehrkostenSelf = prognGesamtkostenSelf - plankostenSelf;

		// Wenn Mehrkosten existieren, werden diese auf ihre Laufzeit verteilt
		if (prognMehrkostenSelf > 0.)
		{
			final DoubleJeBuchungsPeriode mehrkostenVerteilungPjp = verteileAufLaufzeit(projektKnoten, prognMehrkostenSelf);

			self = plankostenVerteilungPjp.add(mehrkostenVerteilungPjp);
		}
		else
		{
			self = plankostenVerteilungPjp;
		}

		if (rekursiv)
		{
			final DoubleJeBuchungsPeriode children = projektKnoten.getChildKnoten()
				.stream()
				.map(knoten -> calculateVerteiltePrognGesamtkostenPjp(knoten, rekursiv))
				.reduce(new DoubleJeBuchungsPeriode(), (a, b) -> a.add(b));

			return self.add(children);
		}
		else
		{
			return self;
		}
	}

	public static double getPrognGesamtkostenPjp(final ProjektKnoten projektKnoten)
	{
		if (projektKnoten == null)
		{
			return 0;
		}

		final Double summe = projektKnoten.getPrognostizierterGesamtaufwandDLKosten();
		// Missing values and values rejected by DoubleUtils.isDarstellbar both count as 0, also
		// when summed as a child of another node.
		if (summe == null || DoubleUtils.isDarstellbar(summe) == false)
		{
			return 0.0;
		}
		return DoubleUtils.round(summe);
	}

}
