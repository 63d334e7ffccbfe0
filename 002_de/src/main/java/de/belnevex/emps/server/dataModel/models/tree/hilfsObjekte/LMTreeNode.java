package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Bewertbar;

import java.util.Arrays;
import java.util.List;

/**
 * A virtual node of the supplier characteristics tree: the root (DUMMY) or the folder of one kind
 * of rated partner, below which its characteristic schemata hang.
 */
public class LMTreeNode extends VirtualEMPSObject {

	/**
	 * For the root this is DUMMY.
	 */
	private final Bewertbar bewertbarTyp;

	public LMTreeNode(Bewertbar bewertbarTyp, ObjectStore objectStore) {
		super(objectStore);
		this.bewertbarTyp = bewertbarTyp;
	}

	public Bewertbar getBewertbarTyp() {
		return bewertbarTyp;
	}

	@Override
	public String getName() {
		// Fails with a NullPointerException if the node was built with a null type. The
		// constructor does not check for that.
		return bewertbarTyp.getName();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
