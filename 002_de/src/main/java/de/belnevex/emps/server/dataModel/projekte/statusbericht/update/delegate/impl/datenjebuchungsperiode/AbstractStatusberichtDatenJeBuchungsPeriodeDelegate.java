/*
 * Holds the shared state for creating or updating one per-period cost record
 * (StatusberichtKvDatenJeBuchungsPeriode). The constructor precomputes an attribute map from the
 * cost data for one BuchungsPeriode. Subclasses implement persist to either create a new record
 * from that map or write the map onto an existing record. The record field holds what the subclass
 * passed in and is replaced through the setter once a create has run, so other code should read it
 * only after persist.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.datenjebuchungsperiode;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKvDatenJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.StatusberichtDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * Diese Klasse stellt eine Vorlage für die Erstellung und Änderungsdelegate hinsichtlich eines {@link StatusberichtKvDatenJeBuchungsPeriode} bereit
 *
 */
public abstract class AbstractStatusberichtDatenJeBuchungsPeriodeDelegate implements StatusberichtDelegate {

	/**
	 * Not final, because create delegates start with null here and store the newly created record
	 * in persist.
	 */
	private StatusberichtKvDatenJeBuchungsPeriode statusberichtKvDatenJeBuchungsPeriode;

	private final ProjektElement projektElement;
	private final KontoKlasse kontoKlasse;
	private final ProjektKostenDaten projektKostenDaten;
	private final BuchungsPeriode buchungsPeriode;

	/**
	 * Maps column name to value and holds only this row's own columns; the create subclass adds
	 * the link to the parent KontoKlasse record at persist time.
	 */
	private final Map<String, Object> objectDataExceptParentObject;

	public AbstractStatusberichtDatenJeBuchungsPeriodeDelegate(
			final StatusberichtKvDatenJeBuchungsPeriode statusberichtKvDatenJeBuchungsPeriode,
			final ProjektElement projektElement, final KontoKlasse kontoKlasse, final ProjektKostenDaten projektKostenDaten, final double verteiltePlankosten,
			final BuchungsPeriode buchungsPeriode) {
		this.statusberichtKvDatenJeBuchungsPeriode = statusberichtKvDatenJeBuchungsPeriode;

		this.projektElement = projektElement;
		this.kontoKlasse = kontoKlasse;
		this.projektKostenDaten = projektKostenDaten;
		this.buchungsPeriode = buchungsPeriode;

		objectDataExceptParentObject = new HashMap<>();
		// If any input is missing, the map stays empty and a later persist writes no cost columns,
		// although the fields above are still set.
		if (projektElement == null || kontoKlasse == null || projektKostenDaten == null || buchungsPeriode == null) {
			return;
		}

		// Actual cost for the period is the DL plus the non-DL account value, each defaulting to 0
		// when the period has no entry; for example, 1200.0 DL and no non-DL entry give 1200.0.
		final double istKosten = projektKostenDaten.getIstkostenDLVonKonten().getWert(buchungsPeriode, 0D)
				+ projektKostenDaten.getIstkostenNichtDLVonKonten().getWert(buchungsPeriode, 0D);

		objectDataExceptParentObject.put("jahr", buchungsPeriode.getJahr());
		objectDataExceptParentObject.put("monat", buchungsPeriode.getMonat());
		objectDataExceptParentObject.put("istkosten", istKosten);
		// The distributed plan cost comes from the caller as given and is not derived from
		// projektKostenDaten.
		objectDataExceptParentObject.put("plankosten_verteilung_pjp", verteiltePlankosten);
	}

	public StatusberichtKvDatenJeBuchungsPeriode getStatusberichtKvDatenJeBuchungsPeriode() {
		return statusberichtKvDatenJeBuchungsPeriode;
	}

	public void setStatusberichtKvDatenJeBuchungsPeriode(final StatusberichtKvDatenJeBuchungsPeriode statusberichtKvDatenJeBuchungsPeriode) {
		this.statusberichtKvDatenJeBuchungsPeriode = statusberichtKvDatenJeBuchungsPeriode;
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

	public BuchungsPeriode getBuchungsPeriode() {
		return buchungsPeriode;
	}

	/**
	 * Returns the live map rather than a copy, so subclasses can add the parent link to it before
	 * persisting.
	 */
	protected Map<String, Object> getObjectDataExceptParentObject() {
		return objectDataExceptParentObject;
	}
}
