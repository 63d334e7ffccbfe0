package de.belnevex.emps.mse.gui.formulare.teil_formulare.listener;

/**
 * Listener, welches den Status des loeschens der Meldung beeinflusst
 */
public interface MeldungLoeschenErlaubenListener {

	/**
	 * Wenn sich das Loeschenerlauben der Meldung aendert.
	 * @param status
	 */
	public void meldungLoeschenErlaubenChanged(boolean status);
}
