/*
 * Tree model that lists the allowed categories of an area container under a hidden virtual root.
 * getChildren picks the shared MleTreeModel helper by the parent's type. getParent walks back up
 * the tree: the root has no parent, structure nodes report their own parent, and categories sit
 * directly under the root. Any other object maps to the allowed category registered for its class.
 */
package de.belnevex.emps.mle.gui.navigation;

import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.BereichContainer;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;

public class AToZKategorieTreeModel extends MleTreeModel {

	private final AtoZKategorieRoot root;

	public AToZKategorieTreeModel(BereichContainer bereichContainer) {
		root = new AtoZKategorieRoot(bereichContainer);
	}

	@Override
	protected void getChildren(final Object parent,	final List<IAbstractPersistentEMPSObject> children) {
		if (parent instanceof AtoZKategorieRoot) {
			// The root's children come from the helper that gets both the parent and this model's
			// root object.
			children.addAll(super.getAToZKategorieChildren(parent, root));
		}
		else if (parent instanceof MleTreeStructureInterface<?>) {
			children.addAll(super.getMleTreeStructureInterfaceChildren(parent));
		}
		else if (parent instanceof AbstractCategory<?>) {
			children.addAll(super.getCategoryChildren(parent));
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof AtoZKategorieRoot) {
			return null;
		}

		if (child instanceof MleTreeStructureInterface<?>) {
			final MleTreeStructureInterface<?> mleTreeStructureInterface = (MleTreeStructureInterface<?>) child;
			return mleTreeStructureInterface.getParent();
		}

		// Categories hang directly below the invisible root here, not below an area.
		if (child instanceof AbstractCategory<?>) {
			return getRootObject();
		}

		// Fallback for plain data objects: their parent is the allowed category the container
		// holds for their runtime class.
		return root.getBereichContainer().getAllowedCategoryByType(child.getClass());
	}

	@Override
	protected PersistentEMPSObject getRootObject(){
		return root;
	}
}
