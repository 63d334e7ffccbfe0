/*
 * Adapts one Plankosten record of a project element to the PlankostenWrapper view. Totals come
 * straight from the record. The two adjustment methods reduce its PlankostenDaten entries to one
 * value per booking period. Both contingents are fixed at zero.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektelement;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.PlankostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.PlankostenWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class ProjektElementPlankostenWrapperImpl implements PlankostenWrapper
{
	private Plankosten plankosten;

	public ProjektElementPlankostenWrapperImpl(Plankosten plankosten)
	{
		this.plankosten = plankosten;
	}

	@Override
	public Planversion getPlanversion()
	{
		return plankosten.getPlanversion();
	}

	@Override
	public double getPlankosten()
	{
		return plankosten.getKosten();
	}

	@Override
	public Duration getPlanstunden()
	{
		return plankosten.getStunden();
	}

	@Override
	public DoubleJeBuchungsPeriode getPlankostenAnpassungen()
	{
		// je Buchungsperiode gewinnt der Eintrag mit der höchsten Id
		Map<BuchungsPeriode, PlankostenDaten> daten = new HashMap<>();
		// Sorting by ascending id makes each later put overwrite the earlier entry for the same
		// period. With ids 3 and 7 on one period, the entry with id 7 is kept. forEachOrdered
		// keeps this order even if the source stream were parallel.
		plankosten.getPlankostenDaten().stream().sorted((a, b) -> Long.compare(a.getId(), b.getId())).forEachOrdered(pkd -> //
		daten.put(pkd.getBuchungsPeriode(), pkd));

		// The map already holds one entry per period, so toMap never meets a duplicate key here.
		return new DoubleJeBuchungsPeriode(daten.entrySet().stream().collect(//
				Collectors.toMap(entry -> entry.getKey(), //
						entry -> entry.getValue().getKosten())));
	}

	@Override
	public DurationJeBuchungsPeriode getPlanstundenAnpassungen()
	{
		// je Buchungsperiode gewinnt der Eintrag mit der höchsten Id
		Map<BuchungsPeriode, PlankostenDaten> daten = new HashMap<>();
		plankosten.getPlankostenDaten().stream().sorted((a, b) -> Long.compare(a.getId(), b.getId())).forEachOrdered(pkd -> //
		daten.put(pkd.getBuchungsPeriode(), pkd));

		// Entries are chosen the same way as for the costs, but the value per period is the
		// entry's hours in absolute minutes.
		return new DurationJeBuchungsPeriode(daten.entrySet().stream().collect(//
				Collectors.toMap(entry -> entry.getKey(), //
						entry -> entry.getValue().getStundenAsDuration().getMinutenAbsolut())));
	}

	@Override
	public double getPlankostenKontingent()
	{
		return 0.0d;
	}

	@Override
	public Duration getPlanstundenKontingent()
	{
		return Duration.ZERO_DURATION;
	}

}
