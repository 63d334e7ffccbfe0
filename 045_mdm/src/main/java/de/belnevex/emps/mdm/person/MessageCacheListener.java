/*
 * Callback contract for changes to message-person entries: creation, deletion, and changes that
 * pass along the previous class and status. It also has accessors that return a category object
 * and a MeldeStatus.
 */
package de.belnevex.emps.mdm.person;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;

public interface MessageCacheListener {

	public void messagesCreated(final XMeldungPerson mp);
	
	public void messagesDeleted(final XMeldungPerson mp);
	
	public void messageChanged(final XMeldungPerson mp, final MeldeKlasse oldClass, final MeldeStatus oldStatus);

	public PersistentEMPSObject getCategory();
	
	public MeldeStatus getMeldeStatus();
}
