/*
 * Alphabet folder whose leaves come from KontaktKnotenPrivat; letter ranges and event handling
 * come unchanged from the base class.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

public class AlphabetKnotenPrivat extends AlphabetKnoten {

	public AlphabetKnotenPrivat(DataServer dataServer, Character buchstabe,
			KtmTreeNode parent) {
		super(dataServer, buchstabe, parent);
	}

	@Override
	protected KontaktKnoten getKontaktKnoten(KontaktInterface kontakt,
			DataServer dataServer) {
		// The factory hands out the leaf for the contact.
		return KontaktKnotenPrivat.getInstance(dataServer, kontakt, this);
	}

}
