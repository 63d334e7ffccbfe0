/*
 * Letter node for public contacts, where each matching contact is wrapped through
 * KontaktKnotenOeffentlich.getInstance. Grouping, sorting and event handling come from
 * AlphabetKnoten. Its parent must be a RootOeffentlich, and it reports no logging targets.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.util.Arrays;
import java.util.List;

public class AlphabetKnotenOeffentlich extends AlphabetKnoten {

	public AlphabetKnotenOeffentlich(DataServer dataServer, Character buchstabe, RootOeffentlich parent) {
		super(dataServer, buchstabe, parent);
	}

	@Override
	protected KontaktKnoten getKontaktKnoten(KontaktInterface kontakt, DataServer dataServer) {
		return KontaktKnotenOeffentlich.getInstance(dataServer, kontakt, this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[] {});
	}

}
