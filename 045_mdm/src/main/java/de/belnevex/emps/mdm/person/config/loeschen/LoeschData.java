/*
 * Setters through which LoeschKonfigPanelModel pushes the stored deletion settings into a view.
 */
package de.belnevex.emps.mdm.person.config.loeschen;

public interface LoeschData {

	// Methoden setzen die ViewData der LoeschPaneln
	public void setManuellesLoeschen(boolean manuellesLoeschen);

	public void setAnzahlMeldungen(Integer anzahlMeldungen);

	public void setAnzahlTage(Integer anzahlTage);

	public void setAutoLoeschMode(int autoLoeschMode);

}
