/*
 * Alphabet folder under the public root whose leaves come from KontaktKnotenOeffentlich, the node
 * that applies the public access rules per connection.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

public class AlphabetKnotenOeffentlich extends AlphabetKnoten {

	public AlphabetKnotenOeffentlich(DataServer dataServer, Character buchstabe,
			RootOeffentlich parent) {
		super(dataServer, buchstabe, parent);
	}

	@Override
	protected KontaktKnoten getKontaktKnoten(KontaktInterface kontakt,
			DataServer dataServer) {
		// Leaves are cached per contact by the factory.
		return KontaktKnotenOeffentlich.getInstance(dataServer, kontakt, this);
	}

}
