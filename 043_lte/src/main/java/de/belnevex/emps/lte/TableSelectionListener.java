package de.belnevex.emps.lte;

import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * Receives selection changes from the table.
 */
public interface TableSelectionListener {

	/**
	 * Wird aufgerufen wenn die Auswahl der Tabellen-Zeilen geaendert wurde, liefert auf welchem Objekt der Cursor liegt.
	 * Das heisst dieses ist nicht zwangslaeufig ein ausgewaehltes Objekt.
	 * 
	 * @param object
	 * 				selbstbeschreibend
	 */
	public void selectionChanged(PersistentEMPSObject object);
	
	/**
	 * wird aufgerufen, wenn mindestens ein Objekt ausgewaehlt ist, so ist {@code isObjectSelected} {@code true}, 
	 * bei keinem ausgwalten Objekt {@code false}
	 * 
	 * @param isObjectSelected
	 */
	public void isAnObjectSelected(boolean isObjectSelected);
	
	/**
	 * wird aufgerufen, wenn genau ein Objekt ausgewaehlt ist, so ist {@code isOneObjectSelected} {@code true}, 
	 * sonst {@code false}
	 * 
	 * @param isOneObjectSelected
	 */
	public void isOneObjectSelected(boolean isOneObjectSelected);
	
}
