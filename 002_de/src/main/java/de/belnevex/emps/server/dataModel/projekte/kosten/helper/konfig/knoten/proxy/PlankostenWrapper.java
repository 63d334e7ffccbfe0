package de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;

/**
 * Common view on the plan values of one account. A project element and a project task supply these
 * values from different sources behind this interface.
 */
public interface PlankostenWrapper
{
	/**
	 * Liefert die zugehörige Planversion.
	 *
	 * @return Planversion
	 */
	public Planversion getPlanversion();

	/**
	 * Liefert die Plankosten zurück.
	 *
	 * @return double
	 */
	public double getPlankosten();

	/**
	 * Liefert die Plan-Stunden zurück.
	 *
	 * @return Duration
	 */
	public Duration getPlanstunden();

	/**
	 * Liefert die Plankosten-Anpassungen pro Buchungsperiode zurück.
	 *
	 * @return DoubleJeBuchungsPeriode
	 */
	public DoubleJeBuchungsPeriode getPlankostenAnpassungen();

	/**
	 * Liefert die Plan-Stunden-Anpassungen pro Buchungsperiode zurück.
	 *
	 * @return DurationJeBuchungsPeriode
	 */
	public DurationJeBuchungsPeriode getPlanstundenAnpassungen();

	/**
	 * Liefert den Plankosten-Kontingent zurück.
	 *
	 * @return double
	 */
	public double getPlankostenKontingent();

	/**
	 * Liefert den Plan-Stunden-Kontingent zurück.
	 *
	 * @return Duration
	 */
	public Duration getPlanstundenKontingent();

}
