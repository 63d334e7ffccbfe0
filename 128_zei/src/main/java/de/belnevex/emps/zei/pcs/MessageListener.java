package de.belnevex.emps.zei.pcs;

/**
 * Callback for the outcome of a sent message, registered on that message.
 */
public interface MessageListener {

	/**
	 * Diese Methode wird aufgerufen, wenn eine gesendete Message quittiert wurde.
	 * Liefert false, wenn die Message noch nicht als erledigt gelten soll.
	 */
	public boolean acknowledged(Message message);

	/**
	 * Diese Methode wird aufgerufen, wenn eine gesendete Message verworfen wurde.
	 */
	public void discarded(Message message);
}
