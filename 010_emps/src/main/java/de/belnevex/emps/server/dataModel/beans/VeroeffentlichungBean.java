/*
 * Maps one row of the veroeffentlichung table onto typed accessors for subclasses to build on.
 * Each getter finds its column's position in getObjectKeys() on first use, caches it in a static
 * field and reads the value with getDataElement. Each setter writes by column name through
 * setDataElement. The stellenausschreibung_id column stores a Long, which
 * getStellenausschreibungId resolves to an object through getObject. checkDeletion has no
 * dependent tables to scan, so it only checks for cancellation and then hands over to the
 * superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class VeroeffentlichungBean extends PersistentAdmileoObject implements VeroeffentlichungBeanConstants 
{			
			
	/**
	 * Returns at once when the running async job is cancelled, so the superclass check is skipped
	 * too; otherwise the superclass check runs only after invokeAll has returned.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
                
		// The action list is empty, so invokeAll returns immediately and no rows from other tables
		// are examined here.
		RecursiveAction.invokeAll(actions);
		
		/*
		 * WICHTIG das aufgerufen wird, hier nicht vergessen
		 */
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks an index not yet looked up; because the field is static, the first
	 * lookup is shared by every instance of this class. If the column is missing, indexOf yields
	 * -1, which is cached and not looked up again.
	 */
	private static int stellenausschreibungIdIndex = Integer.MAX_VALUE;
	private int getStellenausschreibungIdIndex() {
		if (stellenausschreibungIdIndex == Integer.MAX_VALUE) {
			stellenausschreibungIdIndex = getObjectKeys().indexOf(SPALTE_STELLENAUSSCHREIBUNG_ID);
		}
		return stellenausschreibungIdIndex;
	}
	/**
	 * Prüft ob Einträge nur einer Zeile gelöscht werden können.
	 **/
	public abstract DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Diese Methode ruft das eigentliche Objekt ab,
	 * auf das in der zu beschreibenden Spalte verwiesen wird.
	 **/
	protected PersistentEMPSObject getStellenausschreibungId() {
		int index = getStellenausschreibungIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id returns null straight away, so getObject is only called for a stored
		// reference.
		return (id != null ? getObject(id) : null);
	}

		/**
		 * Stores only the referenced object's id, not the object; passing null clears the column.
		 * Writes address the column by name, while reads use the cached index.
		 */
		protected void setStellenausschreibungId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_STELLENAUSSCHREIBUNG_ID, null);
		} else {
			setDataElement(SPALTE_STELLENAUSSCHREIBUNG_ID, newObj.getId());
		}
	}

	private static int kurzzeichenIndex = Integer.MAX_VALUE;
	private int getKurzzeichenIndex() {
		if (kurzzeichenIndex == Integer.MAX_VALUE) {
			kurzzeichenIndex = getObjectKeys().indexOf(SPALTE_KURZZEICHEN);
		}
		return kurzzeichenIndex;
	}

	/**
	 * Kurzzeichen der Zeile.
	 **/
	@Override
	public String getKurzzeichen() {
		int index = getKurzzeichenIndex();
		// Returns null when the column holds no value; the cast fails with ClassCastException if a
		// non-String is stored there.
		return (String) getDataElement(index);
	}

		public void setKurzzeichen(String kurzzeichen) {
	  	setDataElement(SPALTE_KURZZEICHEN, kurzzeichen);
	}

	private static int anzeigeBereichIndex = Integer.MAX_VALUE;
	private int getAnzeigeBereichIndex() {
		if (anzeigeBereichIndex == Integer.MAX_VALUE) {
			anzeigeBereichIndex = getObjectKeys().indexOf(SPALTE_ANZEIGE_BEREICH);
		}
		return anzeigeBereichIndex;
	}

	/**
	 * Texteintrag für den Anzeigebereich.
	 **/
	public String getAnzeigeBereich() {
		int index = getAnzeigeBereichIndex();
		return (String) getDataElement(index);
	}

		public void setAnzeigeBereich(String anzeigeBereich) {
	  	setDataElement(SPALTE_ANZEIGE_BEREICH, anzeigeBereich);
	}

	private static int nonPrintIndex = Integer.MAX_VALUE;
	private int getNonPrintIndex() {
		if (nonPrintIndex == Integer.MAX_VALUE) {
			nonPrintIndex = getObjectKeys().indexOf(SPALTE_NON_PRINT);
		}
		return nonPrintIndex;
	}

	/**
	 * Casting the stored Object to boolean unboxes it, so a null in non_print would throw
	 * NullPointerException rather than return false.
	 */
	public boolean getNonPrint() {
		int index = getNonPrintIndex();
		return (boolean) getDataElement(index);
	}

		public void setNonPrint(boolean nonPrint) {
	  	setDataElement(SPALTE_NON_PRINT, nonPrint);
	}

	private static int printIndex = Integer.MAX_VALUE;
	private int getPrintIndex() {
		if (printIndex == Integer.MAX_VALUE) {
			printIndex = getObjectKeys().indexOf(SPALTE_PRINT);
		}
		return printIndex;
	}

	/**
	 * Unboxes like getNonPrint; print and non_print are separate columns and neither accessor
	 * reads the other.
	 */
	public boolean getPrint() {
		int index = getPrintIndex();
		return (boolean) getDataElement(index);
	}

		public void setPrint(boolean print) {
	  	setDataElement(SPALTE_PRINT, print);
	}

	private static int anzeigeDatumEndeIndex = Integer.MAX_VALUE;
	private int getAnzeigeDatumEndeIndex() {
		if (anzeigeDatumEndeIndex == Integer.MAX_VALUE) {
			anzeigeDatumEndeIndex = getObjectKeys().indexOf(SPALTE_ANZEIGE_DATUM_ENDE);
		}
		return anzeigeDatumEndeIndex;
	}

	/**
	 * Enddatum der Anzeige.
	 **/
	public DateUtil getAnzeigeDatumEnde() {
		int index = getAnzeigeDatumEndeIndex();
		// Expects a DateUtil in the data element; a null column returns null.
		return (DateUtil) getDataElement(index);
	}

		/**
		 * Instead of the given Date, the value of new DateUtil(anzeigeDatumEnde).getOnlyDate() is
		 * stored; null clears the column without touching DateUtil.
		 */
		public void setAnzeigeDatumEnde(java.util.Date anzeigeDatumEnde) {
	  	if (anzeigeDatumEnde != null) {
			setDataElement(SPALTE_ANZEIGE_DATUM_ENDE, new DateUtil(anzeigeDatumEnde).getOnlyDate());
	  	} else {
			setDataElement(SPALTE_ANZEIGE_DATUM_ENDE, null);
		}
	}

	private static int anzeigeDatumStartIndex = Integer.MAX_VALUE;
	private int getAnzeigeDatumStartIndex() {
		if (anzeigeDatumStartIndex == Integer.MAX_VALUE) {
			anzeigeDatumStartIndex = getObjectKeys().indexOf(SPALTE_ANZEIGE_DATUM_START);
		}
		return anzeigeDatumStartIndex;
	}

	/**
	 * Startdatum der Anzeige.
	 **/
	public DateUtil getAnzeigeDatumStart() {
		int index = getAnzeigeDatumStartIndex();
		return (DateUtil) getDataElement(index);
	}

		/**
		 * Same conversion as setAnzeigeDatumEnde; start and end are set independently, with no
		 * check that start precedes end.
		 */
		public void setAnzeigeDatumStart(java.util.Date anzeigeDatumStart) {
	  	if (anzeigeDatumStart != null) {
			setDataElement(SPALTE_ANZEIGE_DATUM_START, new DateUtil(anzeigeDatumStart).getOnlyDate());
	  	} else {
			setDataElement(SPALTE_ANZEIGE_DATUM_START, null);
		}
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	 * Beschreibung der Zeile.
	 **/
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

		public void setBeschreibung(String beschreibung) {
	  	setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * Name der Zeile.
	 **/
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

		public void setName(String name) {
	  	setDataElement(SPALTE_NAME, name);
	}

}
