package de.belnevex.emps.mse.gui.formulare.teil_formulare.listener;

/**
 * Listener, welches den Status der Meldung beeinflusst
 */
public interface MeldungAktiviertListener {

	/**
	 * Wenn die Meldung aktiviert bzw. deaktiviert wird.
	 * @param aktiviert
	 */
	public void meldungAktiviertChanged(boolean aktiviert);
}
