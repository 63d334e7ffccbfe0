/*
 * Represents one PaamParameterAuswahllistencontainer as a leaf in the container tree. Its label
 * adds the Kurzzeichen in brackets when one is set, and that label is also what compareTo sorts
 * by. It has no children, opens a form, and can always be deleted.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterAuswahllistencontainer;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;

import java.util.Collections;
import java.util.List;

public class MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer extends AbstractTreeStructureElement<PaamParameterAuswahllistencontainer> {

	public MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer(LauncherInterface launcherInterface, PersistentEMPSObject parent, PaamParameterAuswahllistencontainer object) {
		super(launcherInterface, parent, object);
	}


	@Override
	public String getName() {
		// For example, the name "Farbe" with the Kurzzeichen "F" becomes "Farbe (F)". If the
		// Kurzzeichen is null, only the name is shown.
		if(super.getObject().getKurzzeichen() != null) {
			return super.getObject().getName()+" ("+super.getObject().getKurzzeichen()+")";
		}
		else {
			return super.getObject().getName();
		}
	}

	@Override
	public String getBeschreibung() {
		return super.getObject().getBeschreibung();
	}


	@Override
	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
		// The parent must implement MleTreeStructureInterface, or the cast throws
		// ClassCastException.
		return ((MleTreeStructureInterface)super.getParent()).getCategory();

	}


	@Override
	public List<? extends PersistentEMPSObject> getChildren() {
		// This is a leaf node, so it always returns an empty list.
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
		if(o instanceof MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer) {
			MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer object = (MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer)o;
			if(getName() == null && object.getName() == null) {
				return 0;
			}
			if(getName() == null) {
				return -1;
			}
			if(object.getName() == null) {
				return 1;
			}
			return getName().compareTo(object.getName());
		}
		return super.compareTo(o);
	}
}
