package de.belnevex.emps.mdm.object;

import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

/**
 * Hears the message cache of an object: messages created, deleted or changed. A listener shows
 * the messages of one category in one status.
 */
public interface ObjectMessageCacheListener {

	void messagesCreated(Meldung meldung);

	void messagesDeleted(Meldung meldung);

	/** The message changed; type and status are those it had before the change. */
	void messageChanged(Meldung meldung, MeldeTyp meldeTyp, MeldeStatus oldMeldeStatus);

	MeldeStatus getMeldeStatus();

	/**
	 * Together with getMeldeStatus this names the one category and status whose table the listener
	 * fills.
	 */
	MeldeTyp getCategory();
}
