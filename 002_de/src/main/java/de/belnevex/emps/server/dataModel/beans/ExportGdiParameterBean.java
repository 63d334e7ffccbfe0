/*
 * Abstract base for one export_gdi_parameter row object, giving typed access to two reference
 * columns, two boolean flags, a text field and an integer hierarchy level. Each getter finds its
 * column position in the object key list once, caches it in a static field shared across
 * instances, and casts the data element at that position. Reference setters store only the
 * referenced object's id, and the deletion check defers to the inherited one because no dependent
 * tables are walked here.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ExportGdiParameterBean extends PersistentAdmileoObject
		implements ExportGdiParameterBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns here, skipping the inherited check.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// The empty action list makes invokeAll a no-op before the inherited check.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE is the not-yet-looked-up marker; since the field is static, the position
	 * found by the first instance is reused by all the others.
	 */
	private static int aCostcentreIdIndex = Integer.MAX_VALUE;

	private int getACostcentreIdIndex() {
		if (aCostcentreIdIndex == Integer.MAX_VALUE) {
			aCostcentreIdIndex = getObjectKeys().indexOf(SPALTE_A_COSTCENTRE_ID);
		}

		return aCostcentreIdIndex;
	}

	/**
	 * Subclasses supply the deletion entry for the a_costcentre_id reference, following the
	 * pattern in which the referenced side asks each dependent row for its entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnACostcentreId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getACostcentreId() {
		int index = getACostcentreIdIndex();
		Long id = (Long) (getDataElement(index));
		// A null id yields null without a lookup; otherwise the stored id is resolved to its
		// object.
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setACostcentreId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SPALTE_A_COSTCENTRE_ID, null, true);
		} else {
			// Only the id is written, with the third argument true, as for every reference column
			// here.
			this.setDataElement(SPALTE_A_COSTCENTRE_ID, newObj.getId(), true);
		}
	}

	private static int aGeschaeftsbereichIdIndex = Integer.MAX_VALUE;

	private int getAGeschaeftsbereichIdIndex() {
		if (aGeschaeftsbereichIdIndex == Integer.MAX_VALUE) {
			aGeschaeftsbereichIdIndex = getObjectKeys().indexOf(SPALTE_A_GESCHAEFTSBEREICH_ID);
		}

		return aGeschaeftsbereichIdIndex;
	}

	/**
	 * Subclasses supply the deletion entry for the a_geschaeftsbereich_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAGeschaeftsbereichId() {
		int index = getAGeschaeftsbereichIdIndex();
		Long id = (Long) (getDataElement(index));
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setAGeschaeftsbereichId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SPALTE_A_GESCHAEFTSBEREICH_ID, null, true);
		} else {
			this.setDataElement(SPALTE_A_GESCHAEFTSBEREICH_ID, newObj.getId(), true);
		}
	}

	private static int feldMitarbeiterLeerIndex = Integer.MAX_VALUE;

	private int getFeldMitarbeiterLeerIndex() {
		if (feldMitarbeiterLeerIndex == Integer.MAX_VALUE) {
			feldMitarbeiterLeerIndex = getObjectKeys().indexOf(SPALTE_FELD_MITARBEITER_LEER);
		}

		return feldMitarbeiterLeerIndex;
	}

	public boolean getFeldMitarbeiterLeer() {
		int index = getFeldMitarbeiterLeerIndex();
		// The element is unboxed, so a null feld_mitarbeiter_leer value throws
		// NullPointerException instead of returning false.
		return (Boolean) (getDataElement(index));
	}

	public void setFeldMitarbeiterLeer(boolean feldMitarbeiterLeer) {
		// Plain value columns pass false as the third argument, unlike the two reference setters.
		this.setDataElement(SPALTE_FELD_MITARBEITER_LEER, feldMitarbeiterLeer, false);
	}

	private static int feldProjektArtIndex = Integer.MAX_VALUE;

	private int getFeldProjektArtIndex() {
		if (feldProjektArtIndex == Integer.MAX_VALUE) {
			feldProjektArtIndex = getObjectKeys().indexOf(SPALTE_FELD_PROJEKT_ART);
		}

		return feldProjektArtIndex;
	}

	public String getFeldProjektArt() {
		int index = getFeldProjektArtIndex();
		// A null feld_projekt_art value is returned as null; a non-String value raises
		// ClassCastException.
		return (String) (getDataElement(index));
	}

	public void setFeldProjektArt(String feldProjektArt) {
		this.setDataElement(SPALTE_FELD_PROJEKT_ART, feldProjektArt, false);
	}

	private static int kostenstelleErfassenFuerPseIndex = Integer.MAX_VALUE;

	private int getKostenstelleErfassenFuerPseIndex() {
		if (kostenstelleErfassenFuerPseIndex == Integer.MAX_VALUE) {
			kostenstelleErfassenFuerPseIndex = getObjectKeys().indexOf(SPALTE_KOSTENSTELLE_ERFASSEN_FUER_PSE);
		}

		return kostenstelleErfassenFuerPseIndex;
	}

	public boolean getKostenstelleErfassenFuerPse() {
		int index = getKostenstelleErfassenFuerPseIndex();
		// As with the other boolean getter, a null stored value throws NullPointerException on
		// unboxing.
		return (Boolean) (getDataElement(index));
	}

	public void setKostenstelleErfassenFuerPse(boolean kostenstelleErfassenFuerPse) {
		this.setDataElement(SPALTE_KOSTENSTELLE_ERFASSEN_FUER_PSE, kostenstelleErfassenFuerPse, false);
	}

	private static int maxProjektstrukturHierarchieEbeneIndex = Integer.MAX_VALUE;

	private int getMaxProjektstrukturHierarchieEbeneIndex() {
		if (maxProjektstrukturHierarchieEbeneIndex == Integer.MAX_VALUE) {
			// The lookup runs once; after that the static field short-circuits the indexOf call.
			maxProjektstrukturHierarchieEbeneIndex = getObjectKeys()
					.indexOf(SPALTE_MAX_PROJEKTSTRUKTUR_HIERARCHIE_EBENE);
		}

		return maxProjektstrukturHierarchieEbeneIndex;
	}

	public int getMaxProjektstrukturHierarchieEbene() {
		int index = getMaxProjektstrukturHierarchieEbeneIndex();
		// Unboxing to int means a null level throws NullPointerException, and a stored Long raises
		// ClassCastException.
		return (Integer) (getDataElement(index));
	}

	public void setMaxProjektstrukturHierarchieEbene(int maxProjektstrukturHierarchieEbene) {
		// The int is autoboxed to Integer before it is stored, which matches the getter's cast.
		this.setDataElement(SPALTE_MAX_PROJEKTSTRUKTUR_HIERARCHIE_EBENE, maxProjektstrukturHierarchieEbene, false);
	}

}
