/*
 * Represents a single parameter file as a childless tree leaf that opens a form, can always be
 * deleted and orders itself by name. It reads name and description from the wrapped file and takes
 * its category from the parent group node.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterFile;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;

import java.util.Collections;
import java.util.List;

public class MlePaamParameterFilePaamParameterFile extends AbstractTreeStructureElement<PaamParameterFile> {
	public MlePaamParameterFilePaamParameterFile(LauncherInterface launcherInterface, PersistentEMPSObject parent, PaamParameterFile object) {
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
		// An immutable empty list, so this node cannot take children.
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
		// No reason is given, since isDeletable never refuses deletion.
		return null;
	}

	@Override
	public int compareTo(Object o) {
		// Nodes of the same class are ordered by name, with null names ahead of non-null names,
		// and two null names compare equal (0). Other objects use the base comparison.
		if (o instanceof MlePaamParameterFilePaamParameterFile) {
			MlePaamParameterFilePaamParameterFile object = (MlePaamParameterFilePaamParameterFile)o;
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
