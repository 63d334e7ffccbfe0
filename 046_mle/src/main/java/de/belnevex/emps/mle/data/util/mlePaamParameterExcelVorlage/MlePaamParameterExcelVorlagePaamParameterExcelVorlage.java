/*
 * Wraps one Excel template as a leaf of the template tree: it has no children, opens a form, can
 * always be deleted and sorts by name among its siblings. Name and description come from the
 * wrapped model object, and the category is asked of the parent group node.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterExcelVorlage;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;

import java.util.Collections;
import java.util.List;

public class MlePaamParameterExcelVorlagePaamParameterExcelVorlage extends AbstractTreeStructureElement<PaamParameterExcelVorlage> {
	public MlePaamParameterExcelVorlagePaamParameterExcelVorlage(LauncherInterface launcherInterface, PersistentEMPSObject parent, PaamParameterExcelVorlage object) {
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

	@Override
	public List<? extends PersistentEMPSObject> getChildren() {
		// The shared empty list is immutable, so any attempt to add children to a template node
		// fails with UnsupportedOperationException.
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
		// A null reason goes with isDeletable always returning true.
		return null;
	}

	@Override
	public int compareTo(Object o) {
		// Compares by name only against nodes of the same class, with null names first. Null
		// against "A" gives -1, and "A" against "B" uses String ordering, which gives a negative
		// value. Any other object falls back to the base comparison.
		if (o instanceof MlePaamParameterExcelVorlagePaamParameterExcelVorlage) {
			MlePaamParameterExcelVorlagePaamParameterExcelVorlage object = (MlePaamParameterExcelVorlagePaamParameterExcelVorlage)o;
			if (getName() == null && object.getName() == null) {
				return 0;
			} else if (getName() == null) {
				return -1;
			} else if (object.getName() == null) {
				return 1;
			} else {
				return getName().compareTo(object.getName());
			}
		}
		return super.compareTo(o);
	}

}
