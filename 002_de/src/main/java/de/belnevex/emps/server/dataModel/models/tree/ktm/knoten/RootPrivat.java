/*
 * Root of the contact tree for the "Privat" case: child nodes are created lazily, the display name
 * is a fixed translatable label and no logging targets are returned.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wurzel des Baums fuer Kontakte fuer "Privat"
 *
 */
class RootPrivat extends Root {

	private final DataServer server;
	private List<KtmTreeNode> children;


	public RootPrivat(final DataServer server) {
		super(server.getObjectStore());
		this.server = server;
	}

	@Override
	public synchronized List<KtmTreeNode> getChildren() {
		// The first call fills the list with AlphabetKnotenPrivat nodes for a to z, plus one with
		// a null letter, 27 in all; the method is synchronized, so concurrent callers cannot build
		// the list twice.
		if (this.children == null) {
			this.children = new ArrayList<KtmTreeNode>();

			for (char buchstabe = 'a'; buchstabe <= 'z'; buchstabe++) {
				this.children.add(new AlphabetKnotenPrivat(this.server, buchstabe, this));
			}
			this.children.add(new AlphabetKnotenPrivat(this.server, null, this));
		}

		return children;
	}

	@Override
	public CharSequence getDisplayName() {
		return new TranslatableString("Privater Kontaktbaum");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
