/*
 * Letter node whose children are built by KontaktKnotenPersoenlich.getInstance for each contact
 * that falls under its letter. Grouping, listening and sorting all come from AlphabetKnoten, and a
 * null result from getInstance leaves that contact out.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.Arrays;
import java.util.List;

/**
 * Alphabetknoten fuer den Kontaktmanager, unter dem persoenliche Kontaktknoten
 * haengen
 */
public class AlphabetKnotenPersoenlich extends AlphabetKnoten {

	public AlphabetKnotenPersoenlich(DataServer dataServer, Character buchstabe, KtmTreeNode parent) {
		super(dataServer, buchstabe, parent);
	}

	@Override
	protected KontaktKnoten getKontaktKnoten(KontaktInterface kontakt, DataServer dataServer) {
		return KontaktKnotenPersoenlich.getInstance(dataServer, kontakt, this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets, returned as an empty fixed-size list.
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
