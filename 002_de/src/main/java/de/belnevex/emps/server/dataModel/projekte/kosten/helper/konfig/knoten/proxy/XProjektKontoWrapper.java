package de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.List;
import java.util.Optional;

/**
 * Common view on one project account. An implementation exists for an element-based account and
 * for a task-based account, and both are wrapped the same way.
 */
public interface XProjektKontoWrapper
{
	/**
	 * Liefert das {@link KontoElement} zurück.
	 *
	 * @return KontoElement
	 */
	public KontoElement getKontoElement();

	/**
	 * Liefert den {@link ProjektVorgang}, auf den sich das {@link KontoElement}
	 * bezieht Wenn das Projekt-Elementes ein Projekt ist oder kein
	 * Projekt-Element, wird <code>Optional.empty()</code> geliefert.
	 *
	 * @return Optional
	 */
	public Optional<ProjektVorgang> getProjektVorgang();

	/**
	 * Liefert das {@link ProjektElement}, auf das sich das {@link KontoElement}
	 * bezieht Wenn das Projekt-Elementes ein Projekt ist oder kein
	 * Projekt-Element, wird <code>Optional.empty()</code> geliefert.
	 *
	 * @return Optional
	 */
	public Optional<ProjektElement> getProjektElement();

	/**
	 * Liefert alle Buchungen zurück, die auf dieses Konto gebucht worden sind.
	 * Entweder weil das Attribut bucheAufKonto = true und dieses Konto ein
	 * Stundenträgerkonto ist oder weil das Attribut bucheAufKonto = false in
	 * der {@link KostenBuchung} gesetzt worden ist.
	 *
	 * @return List
	 */
	public List<KostenBuchung> getBuchungen();

	/**
	 * Liefert alle Plankosten, die für dieses Konto für ein {@link KontoElement} in
	 * einer {@link Planversion} konfiguriert sind.
	 *
	 * @param planversion
	 *            Planversion
	 * @return List
	 */
	public List<PlankostenWrapper> getPlankosten(Planversion planversion);

}
