/*
 * Alphabet node for the private part of the contact tree: it turns each contact it is given into a
 * KontaktKnotenPrivat, taken from that class's shared cache with this letter node as parent.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.Arrays;
import java.util.List;

public class AlphabetKnotenPrivat extends AlphabetKnoten {


	public AlphabetKnotenPrivat(DataServer objectStore, Character buchstabe, KtmTreeNode parent) {
		super(objectStore, buchstabe, parent);
	}

	@Override
	protected KontaktKnoten getKontaktKnoten(KontaktInterface kontakt, DataServer dataServer) {
		return KontaktKnotenPrivat.getInstance(dataServer, kontakt, this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty list, so nothing is logged for this node.
		return Arrays.asList();
	}
}
