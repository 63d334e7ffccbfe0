/*
 * Supplies the plan values of a ProjektVorgang for one account, choosing fields by whether the
 * account is a Stundentraeger. An hours-bearing account gets the personnel plan costs, plan hours
 * and both contingents. Any other account gets only the additional plan costs, with zero hours and
 * zero contingents. Null fields become 0.0 or the zero duration, and both adjustments are new
 * objects built with no arguments.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektvorgang;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.PlankostenWrapper;

import java.util.Optional;

public class ProjektVorgangPlankostenWrapperImpl implements PlankostenWrapper
{
	private ProjektVorgang projektVorgang;

	private KontoElement kontoElement;

	public ProjektVorgangPlankostenWrapperImpl(ProjektVorgang projektVorgang, KontoElement konto)
	{
		this.projektVorgang = projektVorgang;
		this.kontoElement = konto;
	}

	@Override
	public Planversion getPlanversion()
	{
		// Projektvorgänge haben keine Planversion
		return null;
	}

	@Override
	public double getPlankosten()
	{
		// Example: with planKostenPersonen 1200.0 and weiterePlanKosten null, an hours-bearing
		// account yields 1200.0 and any other account yields 0.0.
		if (kontoElement.getIsStundentraeger())
		{
			Double pk = this.projektVorgang.getPlanKostenPersonen();
			return Optional.ofNullable(pk).orElse(0.0d);
		}
		else
		{
			Double pk = this.projektVorgang.getWeiterePlanKosten();
			return Optional.ofNullable(pk).orElse(0.0d);
		}
	}

	@Override
	public Duration getPlanstunden()
	{
		if (kontoElement.getIsStundentraeger())
		{
			Duration ps = this.projektVorgang.getPlanStundenAsDuration();
			return Optional.ofNullable(ps).orElse(Duration.ZERO_DURATION);
		}
		else
		{
			// keine Planstunden zu weiteren Plankosten
			return Duration.ZERO_DURATION;
		}
	}

	@Override
	public DoubleJeBuchungsPeriode getPlankostenAnpassungen()
	{
		// keine Plankostenanpassungen zu Projektvorgängen
		return new DoubleJeBuchungsPeriode();
	}

	@Override
	public DurationJeBuchungsPeriode getPlanstundenAnpassungen()
	{
		// keine Planstundenanpassungen zu Projektvorgängen
		return new DurationJeBuchungsPeriode();
	}

	@Override
	public double getPlankostenKontingent()
	{
		// Only hours-bearing accounts carry the Vorgang's cost contingent. A null contingent reads
		// as 0.0, so callers never have to test for null.
		if (kontoElement.getIsStundentraeger())
		{
			Double pkk = this.projektVorgang.getKostenKontingent();
			return Optional.ofNullable(pkk).orElse(0.0d);
		}
		else
		{
			// kein Kontingent zu weiteren Plankosten
			return 0.0d;
		}
	}

	@Override
	public Duration getPlanstundenKontingent()
	{
		// Works like the cost contingent: a null value or a non-hours account gives the zero
		// duration.
		if (kontoElement.getIsStundentraeger())
		{
			Duration psk = this.projektVorgang.getStundenKontingentAsDuration();
			return Optional.ofNullable(psk).orElse(Duration.ZERO_DURATION);
		}
		else
		{
			// kein Kontingent zu weiteren Plankosten
			return Duration.ZERO_DURATION;
		}
	}

}
