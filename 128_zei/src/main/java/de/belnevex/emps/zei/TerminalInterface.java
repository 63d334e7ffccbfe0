package de.belnevex.emps.zei;

import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.zei.proxies.TerminalProxy;

/**
 * 
 * Zugriffe auf das Terminal
 * 
 */
public interface TerminalInterface {

	/**
	 * Feature Liste
	 *
	 */
	public static enum FEATURE {

		/**
		 * Warmstart
		 */
		RESET_WARMSTART,

		/**
		 * Kaltstart
		 */
		RESET_KALTSTART;

	}

	/**
	 * Öffnet eine Verbindung zum Terminal
	 */
	public void openConnection();

	/**
	 * Schließt die Verbindung zum Terminal
	 */
	public void closeConnection();

	/**
	 * Lädt die Stammdaten
	 */
	public void ladeStammdaten();

	public void run();
	
	/**
	 * sofort selects immediate termination.
	 */
	public void terminate(Boolean sofort);

	public void removeTerminal(TerminalProxy zei, Boolean b);

	public void addTerminal(TerminalProxy tmp);

	/**
	 * Returns whether the reset was carried out.
	 */
	public boolean reset(Steuereinheit.RESET reset);

	/**
	 * Startet das Terminal
	 */
	public void start();

}
