package de.belnevex.emps.mse.utils;

/**
 * Interface für Klassen, die benachrichtigt werden wollen, wenn sich ändert,
 * ob ein zusätzlicher Speicherdialog angezeigt werden soll.
 */
public interface ZusaetzlichenSpeicherdialogAnzeigenListener {
	/**
	 * Called with the new value of whether the extra save dialog is shown.
	 */
	void zusaetzlichenSpeicherdialogAnzeigenChanged(boolean anzeigen);
}
