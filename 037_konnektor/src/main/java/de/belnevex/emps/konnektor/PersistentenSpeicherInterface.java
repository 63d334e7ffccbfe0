package de.belnevex.emps.konnektor;

/**
 * Implemented by the process that replays cached entries once the server is reachable.
 */
public interface PersistentenSpeicherInterface {
	/**
	 * Liest einen Eintrag aus dem persistenten Speicher
	 * @return true, falls der Eintrag erfolgreich verarbeitet werden konnte,
	 * 		   also kein Verbindungsfehler auftrat
	 */
	public abstract boolean leseEintrag(final String key);
}
