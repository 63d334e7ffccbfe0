/*
 * Leaf tree node for one PaamPhase: its name, description and language-dependent name come from
 * the phase, and its category comes from the parent node. It has no children, shows a form, and
 * always reports itself as deletable with no reason. compareTo orders phase nodes by name, with
 * null names first, and leaves other nodes to the base ordering.
 */
package de.belnevex.emps.mle.data.util.mlePaamPhase;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhase;

import java.util.Collections;
import java.util.List;

/**
 * Verwaltungsknoten fuer {@link PaamPhase}s.
 */
public class MlePaamPhasePaamPhase extends AbstractTreeStructureElement<PaamPhase> {

	/**
	 * Erzeugt den Knoten fuer eine {@link PaamPhase}
	 */
	public MlePaamPhasePaamPhase(final LauncherInterface launcherInterface, final PersistentEMPSObject parent, final PaamPhase paamPhase) {
		super(launcherInterface, parent, paamPhase);
	}

	@Override
	public String getName() {
		return getObject().getName();
	}

	@Override
	public String getBeschreibung() {
		return super.getObject().getBeschreibung();
	}

	@Override
	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
		return ((MleTreeStructureInterface) super.getParent()).getCategory();
	}

	@Override
	public List<? extends PersistentEMPSObject> getChildren() {
		// Phases are the bottom level of this tree, so the node never has children.
		return Collections.emptyList();
	}

	@Override
	public boolean hasForm() {
		return true;
	}

	/**
	 * Passes the language on to the phase's own name lookup for free texts.
	 */
	public String getNameOfFreiTexteObject(ISprachen sprache) {
		return getObject().getNameOfFreiTexteObject(sprache);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only delegates, so the behaviour is the base class's.
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public boolean isDeletable(final PersistentEMPSObject object) {
		// Deletion is allowed whatever object is passed.
		return true;
	}

	@Override
	public String getNotDeletableReason(final PersistentEMPSObject object) {
		// Null fits isDeletable always being true.
		return null;
	}

	@Override
	public int compareTo(Object o) {
		// Example: names null and "A" give -1, so null-named nodes sort first; two null names are
		// equal. Any other kind of node falls back to the base comparison.
		if(o instanceof MlePaamPhasePaamPhase) {
			final MlePaamPhasePaamPhase paamPhasePrmPhase = (MlePaamPhasePaamPhase) o;
			if((getName() == null && paamPhasePrmPhase.getName() == null)) {
				return 0;
			} else if(getName() == null) {
				return -1;
			} else if (paamPhasePrmPhase.getName() == null) {
				return 1;
			} else {
				return this.getName().compareTo(paamPhasePrmPhase.getName());
			}
		} else {
			return super.compareTo(o);
		}
	}
}
