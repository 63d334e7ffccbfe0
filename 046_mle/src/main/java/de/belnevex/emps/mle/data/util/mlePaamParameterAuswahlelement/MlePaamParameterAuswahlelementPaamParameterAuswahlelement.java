/*
 * Represents one PaamParameterAuswahlelement as a leaf in the selection-element tree. It takes its
 * name and description from the model, opens a form, can always be deleted, and sorts against its
 * siblings by name.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterAuswahlelement;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.util.Collections;
import java.util.List;

public class MlePaamParameterAuswahlelementPaamParameterAuswahlelement extends AbstractTreeStructureElement<PaamParameterAuswahlelement> {

	public MlePaamParameterAuswahlelementPaamParameterAuswahlelement(LauncherInterface launcherInterface, PersistentEMPSObject parent, PaamParameterAuswahlelement object) {
		super(launcherInterface, parent, object);
	}



	@Override
	public String getName() {
		return super.getObject().getName();
	}



	@Override
	public String getBeschreibung() {
		return super.getObject().getBeschreibung();
	}


	@Override
	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
		return ((MleTreeStructureInterface)super.getParent()).getCategory();

	}


	/**
	 * A leaf node always returns an empty list, so it has no children to expand.
	 */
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
		if(o instanceof MlePaamParameterAuswahlelementPaamParameterAuswahlelement) {
			MlePaamParameterAuswahlelementPaamParameterAuswahlelement object = (MlePaamParameterAuswahlelementPaamParameterAuswahlelement)o;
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
