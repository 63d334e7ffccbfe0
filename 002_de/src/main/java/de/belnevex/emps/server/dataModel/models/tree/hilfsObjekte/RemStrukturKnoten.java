/*
 * A structure node that lazily builds one A2ZRem child per capital letter plus a "+" rest node.
 * All of them get the same server and aktive flag. The inherited models and rest fields are filled
 * on the first call and reused afterwards.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RemStrukturKnoten extends AbstractStrukturKnoten {

	private final boolean aktive;

	public RemStrukturKnoten(CharSequence translatableString, DataServer server, boolean aktive) {
		super(translatableString, server);
		this.aktive = aktive;
	}

	@Override
	public Collection<? extends AbstractA2ZKnoten> getModels() {
		if (models == null) {
			models = new ArrayList<AbstractA2ZKnoten>();
			// für alle Großbuchstaben von A-Z einen Knoten erzeugen
			for (int i = 65; i <= 90; i++) {
				char zeichen = (char) i;
				String s = Character.toString(zeichen);
				models.add(new A2ZRem(s, server, aktive));
			}

		}
		return models;
	}

	@Override
	public AbstractA2ZKnoten getRest() {
		if (this.rest == null) {
			rest = new A2ZRem("+", server, aktive);
		}
		return rest;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
