package de.belnevex.emps.server.base;

/**
 * Listener um auf eine Blockierung der GUI zu reagieren
 *
 */
public interface WaitingListener {

	/**
	 * Startet den \"Warte\"-Modus, also zum
	 * Beispiel eine große Sanduhr auf dem Bildschirm zeigen.
	 *
	 * @param modal ob modal gewartet wird
	 */
	void startWaiting(final boolean modal);

	/**
	 * Stoppt den \"Warte\"-Modus, also zum
	 * Beispiel eine große Sanduhr auf dem Bildschirm entfernen.
	 */
	void stopWaiting();

}
