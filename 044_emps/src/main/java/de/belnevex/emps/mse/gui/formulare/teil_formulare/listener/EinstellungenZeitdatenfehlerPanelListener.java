/*
 * Callbacks for three parallel settings: first, second and third error. Each setting gets a
 * boolean sofort-senden flag and a day count. The day count arrives as an unparsed String, so
 * implementers must handle text that is not a number.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare.listener;

public interface EinstellungenZeitdatenfehlerPanelListener {
	
	void setErsterFehlerSofortSenden(boolean neuer_status);
	void setZweiterFehlerSofortSenden(boolean neuer_status);
	void setDritterFehlerSofortSenden(boolean neuer_status);
	
	void ersterFehlerAnzahlTagePufferzeitChanged(String anzahl_tage);
	void zweiterFehlerAnzahlTagePufferzeitChanged(String anzahl_tage);
	void dritterFehlerAnzahlTagePufferzeitChanged(String anzahl_tage);
}
