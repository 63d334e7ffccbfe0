package de.belnevex.emps.mdm.person;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;

/**
 * Model of the table of a done status; the message controller creates it for every status that
 * counts as done, and the done table renders it with its own renderer.
 */
public class MessageTableModelForStatusErledigt extends MessageTableModel {
	private static final long serialVersionUID = 1L;

	public MessageTableModelForStatusErledigt(LauncherInterface launcher, MessageCache messageCache, PersistentEMPSObject klasse, MeldeStatus status,
			ModulabbildArgs modulabbildArgs) {
		// Adds nothing to MessageTableModel; only its type marks the table of a done status.
		super(launcher, messageCache, klasse, status, modulabbildArgs);
	}
}
