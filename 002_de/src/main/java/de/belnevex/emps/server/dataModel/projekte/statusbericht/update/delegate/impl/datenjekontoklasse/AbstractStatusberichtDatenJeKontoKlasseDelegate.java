/*
 * Holds the shared state for creating or updating one cost record per KontoKlasse of a project
 * element (StatusberichtKvDatenJeKontoKlasse). The constructor builds an attribute map of the
 * account class, total plan cost, obligo and two distribution flags. Subclasses persist that map
 * either as a new record or onto an existing one. Per-period delegates read the record from here
 * through getStatusberichtKvDatenJeKontoKlasse to link their rows to it.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.datenjekontoklasse;

import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKvDatenJeKontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.StatusberichtDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * Diese Klasse stellt eine Vorlage für die Erstellung und Änderungsdelegate hinsichtlich eines {@link StatusberichtKvDatenJeKontoKlasse} bereit
 *
 */
public abstract class AbstractStatusberichtDatenJeKontoKlasseDelegate implements StatusberichtDelegate {

	/**
	 * Null for create delegates until persist stores the created record here.
	 */
	private StatusberichtKvDatenJeKontoKlasse statusberichtKvDatenJeKontoKlasse;

	private final ProjektElement projektElement;
	private final KontoKlasse kontoKlasse;
	private final ProjektKostenDaten projektKostenDaten;

	private final Map<String, Object> objectDataExceptParentObject;

	public AbstractStatusberichtDatenJeKontoKlasseDelegate(
			final StatusberichtKvDatenJeKontoKlasse statusberichtKvDatenJeKontoKlasse,
			final ProjektElement projektElement, final KontoKlasse kontoKlasse, final ProjektKostenDaten projektKostenDaten) {

		this.statusberichtKvDatenJeKontoKlasse = statusberichtKvDatenJeKontoKlasse;
		this.projektElement = projektElement;
		this.kontoKlasse = kontoKlasse;
		this.projektKostenDaten = projektKostenDaten;

		objectDataExceptParentObject = new HashMap<>();
		// If any input is missing, the map stays empty, so persist writes no columns apart from
		// any parent link.
		if (projektElement == null || kontoKlasse == null || projektKostenDaten == null) {
			return;
		}

		// Stored as the KontoKlasse object itself; the edit persist turns it into its id, while
		// the create persist passes it to createObject as is.
		objectDataExceptParentObject.put("a_konto_klasse_id", kontoKlasse);
		// Total plan cost is the DL plus the non-DL plan cost; for example, 5000.0 and 2500.0 give
		// 7500.0.
		objectDataExceptParentObject.put("plankosten",
				projektKostenDaten.getPlanKostenDLVonKonten() + projektKostenDaten.getPlanKostenNichtDLVonKonten());
		objectDataExceptParentObject.put("obligo", projektKostenDaten.getObligoVonKonten());
		// Both distribution flags are evaluated for this KontoKlasse at construction time, not at
		// persist.
		objectDataExceptParentObject.put("is_einfache_plankosten_verteilung",
				projektElement.isEinfachePlankostenVerteilungKAP(kontoKlasse));
		objectDataExceptParentObject.put("is_lineare_plankosten_verteilung",
				projektElement.isLinearePlankostenVerteilungKAP(kontoKlasse));
	}

	public StatusberichtKvDatenJeKontoKlasse getStatusberichtKvDatenJeKontoKlasse() {
		return statusberichtKvDatenJeKontoKlasse;
	}

	public void setStatusberichtKvDatenJeKontoKlasse(final StatusberichtKvDatenJeKontoKlasse statusberichtKvDatenJeKontoKlasse) {
		this.statusberichtKvDatenJeKontoKlasse = statusberichtKvDatenJeKontoKlasse;
	}

	public ProjektElement getProjektElement() {
		return projektElement;
	}

	public KontoKlasse getKontoKlasse() {
		return kontoKlasse;
	}

	public ProjektKostenDaten getProjektKostenDaten() {
		return projektKostenDaten;
	}

	protected Map<String, Object> getObjectDataExceptParentObject() {
		return objectDataExceptParentObject;
	}
}
