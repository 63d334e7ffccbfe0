/*
 * Tree model rooted at a single category, which registers itself on that category as a structure
 * listener when constructed. Children of the category come from getCategoryChildren, and children
 * of tree-structure objects come from getMleTreeStructureInterfaceChildren. getParent walks
 * upward: tree-structure objects report their own parent, the category has none, and any other
 * object is placed directly under the root.
 */
package de.belnevex.emps.mle.gui.navigation;

import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;

public class EinzelneKategorieTreeModel extends MleTreeModel {
	private final AbstractCategory<? extends PersistentEMPSObject> category;

	public EinzelneKategorieTreeModel(final AbstractCategory<? extends PersistentEMPSObject> abstractKategorie) {
		this.category = abstractKategorie;

		// A null category gives a model with a null root and no listener registered.
		if (this.category != null) {
			this.category.addMleTreeStructureListener(this);
		}
	}

	protected void getChildren(final Object parent, final List<IAbstractPersistentEMPSObject> children) {
		// MleTreeStructureInterface is checked first, so an object that is both kinds gets
		// structure children, not category children.
		if (parent instanceof MleTreeStructureInterface) {
		    children.addAll(super.getMleTreeStructureInterfaceChildren(parent));
		}
		else if (parent instanceof AbstractCategory) {
            children.addAll(super.getCategoryChildren(parent));
        }
	}

	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
		if (child instanceof MleTreeStructureInterface) {
			return ((MleTreeStructureInterface<?>)child).getParent();
		}
		else if (child instanceof AbstractCategory) {
			return null;
		}
		else {
			// Any other object is treated as a direct child of the root category.
			return this.getRootObject();
		}
	}

    @Override
    protected PersistentEMPSObject getRootObject() {
        return this.category;
    }
}
