/*
 * Represents one parameter kind as a leaf in the parameter-kind tree, wrapping a PaamParameterArt.
 * It never has children, always reports a form and is always deletable with a null reason, and it
 * takes its category from its parent element. Both its display text and its ordering against
 * sibling leaves come from getName.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterArt;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt;

import java.util.Collections;
import java.util.List;

public class MlePaamParameterArtPaamParameterArt extends AbstractTreeStructureElement<PaamParameterArt> {

	public MlePaamParameterArtPaamParameterArt(LauncherInterface launcherInterface,
			PersistentEMPSObject parent, PaamParameterArt object) {
		super(launcherInterface, parent, object);
	}

	@Override
	public String getName() {
		// The Kurzzeichen is appended in parentheses, so a name of "Druck" with Kurzzeichen "p"
		// gives "Druck (p)". With a null Kurzzeichen the bare name is returned, and that name may
		// itself be null.
		if (super.getObject().getKurzzeichen() != null) {
			return super.getObject().getName() + " (" + super.getObject().getKurzzeichen() + ")";
		}
		return super.getObject().getName();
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
		return Collections.emptyList();
	}

	@Override
	public boolean hasForm() {
		return true;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		return true;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return null;
	}

	@Override
	public int compareTo(Object o) {
		if (o instanceof MlePaamParameterArtPaamParameterArt) {
			MlePaamParameterArtPaamParameterArt object = (MlePaamParameterArtPaamParameterArt) o;
			// Null names sort first: null against "A" gives -1, "A" against null gives 1, and two
			// nulls compare equal with 0. Non-null names use String.compareTo, so the order is
			// case-sensitive.
			if ((this.getName() != null) || (object.getName() != null)) {
				if (getName() == null) {
					return -1;
				} else if (object.getName() == null) {
					return 1;
				} else {
					return getName().compareTo(object.getName());
				}
			}
			return 0;
		}
		// Anything that is not a parameter-kind leaf falls back to the superclass ordering.
		return super.compareTo(o);
	}
}
