/*
 * Root of one contact tree that builds its alphabet child nodes lazily, gives a fixed translatable
 * display name and reports no logging targets.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wurzel des Baums fuer oeffentliche Kontakte
 *
 */

/* package */ class RootOeffentlich extends Root {

	private final DataServer server;
	private List<AlphabetKnotenOeffentlich> children;


	/**
	 * The object store passed to the superclass comes from the server, which is also kept so it
	 * can be handed to each child node.
	 */
	public RootOeffentlich(final DataServer server) {
		super(server.getObjectStore());

		this.server = server;
	}

	@Override
	public synchronized List<AlphabetKnotenOeffentlich> getChildren() {
		// The null check runs under the object's lock, so the 27 children are built once and later
		// calls return the same cached list.
		if (this.children == null) {
			this.children = new ArrayList<AlphabetKnotenOeffentlich>();

			for (char buchstabe = 'a'; buchstabe <= 'z'; buchstabe++) {
				this.children.add(new AlphabetKnotenOeffentlich(this.server, buchstabe, this));
			}
			// The twenty-seventh child has a null letter and is placed after z.
			this.children.add(new AlphabetKnotenOeffentlich(this.server, null, this));
		}

		return children;
	}

	@Override
	public CharSequence getDisplayName() {
		return new TranslatableString("Öffentlicher Kontaktbaum");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
