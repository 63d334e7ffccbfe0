/*
 * Shows a single PaamTestergebnis as a leaf node labelled "Kurzzeichen (Name)". It never has
 * children, always offers a form, and is always deletable with no reason given. The category comes
 * from the parent node. compareTo orders test-result nodes by label, with null labels first, and
 * leaves comparisons with other node types to the superclass.
 */
package de.belnevex.emps.mle.data.util.mlePaamTestergebnis;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamTestergebnis;

import java.util.Collections;
import java.util.List;

/**
 * TreeElement für einen PaamTestergebnis für den MLE.
 */
public class MlePrmTestergebnisPrmTestergebnis extends AbstractTreeStructureElement<PaamTestergebnis> {

	/**
	 * Erzeugt einen neuen {@link MlePrmTestergebnisPrmTestergebnis}
	 * 
	 * @param li
	 * @param parent
	 * @param object
	 */
	public MlePrmTestergebnisPrmTestergebnis(LauncherInterface li, PersistentEMPSObject parent, PaamTestergebnis object) {
		super(li, parent, object);
	}

	@Override
	public String getName() {
		// For example, Kurzzeichen "T1" and Name "Druck" give "T1 (Druck)". A null part becomes
		// the text "null", so the result itself is never null.
		return super.getObject().getKurzzeichen() + " (" + super.getObject().getName() + ")";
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
		// Collections.emptyList is immutable, so trying to add to it throws
		// UnsupportedOperationException.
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
		if (o instanceof MlePrmTestergebnisPrmTestergebnis) {
			MlePrmTestergebnisPrmTestergebnis object = (MlePrmTestergebnisPrmTestergebnis) o;

			// A null label sorts before any non-null label, and two null labels count as equal.
			if (getName() == null && object.getName() == null) {
				return 0;
			}

			if (getName() == null) {
				return -1;
			}

			if (object.getName() == null) {
				return 1;
			}

			// String.compareTo is case-sensitive and compares UTF-16 code units, so "B1 (x)" sorts
			// before "a1 (x)".
			return getName().compareTo(object.getName());

		}
		else {
			return super.compareTo(o);
		}
	}

}
