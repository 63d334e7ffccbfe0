package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.filter;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.XProjektKontoWrapper;

/**
 * Filter für die Auswahl der Projekte, Vorgäne, Buchungen, Anträge
 *
 */
public interface ProjektKostenFilterHandler {

	/**
	 * Prüft, ob projektElement inkludiert ist
	 * @param projektElement
	 * @return
	 */
	boolean isIncluded(ProjektElement projektElement);

	/**
	 * Prüft, ob projektVorgang inkludiert ist
	 * @param projektVorgang
	 * @return
	 */
	boolean isIncluded(ProjektVorgang projektVorgang);

	/**
	 * Prüft, ob vorgangPerson inkludiert ist
	 * @param vorgangPerson
	 * @return
	 */
	boolean isIncluded(XVorgangPerson vorgangPerson);

	/**
	 * Prüft, ob kontoElement inkludiert ist
	 * @param kontoElement
	 * @return
	 */
	boolean isIncluded(KontoElement kontoElement);

	/**
	 * Prüft, ob xProjektKonto inkluiert ist
	 * @param xProjektKonto
	 * @return
	 */
	boolean isIncluded(XProjektKontoWrapper xProjektKonto);

	/**
	 * Prüft, ob die Verbindung innerhalb des Pfades ist. D.h. folgt check dem pfad vonn elementWrapper.
	 * @param elementWrapper
	 * @param check
	 * @return
	 */
	boolean isOnPathToRoot(ProjektKostenElementWrapper elementWrapper, ProjektKostenElementWrapper check);
}
