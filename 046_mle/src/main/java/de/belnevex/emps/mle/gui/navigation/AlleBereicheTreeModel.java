/*
 * Tree model with the area container as root, its areas below it, each area's categories below
 * those, and then structure nodes and objects. getChildren picks the child source by the parent's
 * type. getParent reverses that mapping. Both methods must agree, because a node whose parent
 * differs from where getChildren placed it ends up in a different spot when its path is built
 * upward.
 */
package de.belnevex.emps.mle.gui.navigation;

import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.BereichContainer;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.bereich.AbstractBereich;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;

public class AlleBereicheTreeModel extends MleTreeModel {

    private final BereichContainer bereichContainer;

    public AlleBereicheTreeModel(BereichContainer bereichContainer) {
        this.bereichContainer = bereichContainer;
    }

    @Override
    protected void getChildren(final Object parent, final List<IAbstractPersistentEMPSObject> children) {
        // Matched by equals rather than by type, so only this model's own container yields the
        // list of all areas. The parent must be non-null, because equals is called on it.
        if (parent.equals(bereichContainer)) {
            children.addAll(bereichContainer.getAllBereiche());
        }
        else if (parent instanceof AbstractBereich) {
            children.addAll(super.getBereichChildren(parent, (AbstractBereich) parent));
        }
        else if (parent instanceof MleTreeStructureInterface<?>) {
            children.addAll(super.getMleTreeStructureInterfaceChildren(parent));
        }
        else if (parent instanceof AbstractCategory<?>) {
            children.addAll(super.getCategoryChildren(parent));
        }
    }

    @Override
    public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
        // The container is the root and has no parent.
        if (child instanceof BereichContainer) {
            return null;
        }

        if (child instanceof AbstractBereich) {
            return bereichContainer;
        }

        if (child instanceof MleTreeStructureInterface<?>) {
            final MleTreeStructureInterface<?> mleTreeStructureInterface = (MleTreeStructureInterface<?>) child;
            return mleTreeStructureInterface.getParent();
        }

        // A category's parent is the area the container associates with that category.
        if (child instanceof AbstractCategory<?>) {
            final AbstractCategory<?> abstractKategorie = (AbstractCategory<?>) child;
            return bereichContainer.getBereichByCategory(abstractKategorie);
        }

        // Plain data objects are placed under the allowed category registered for their runtime
        // class.
        return bereichContainer.getAllowedCategoryByType(child.getClass());
    }

    @Override
    protected PersistentEMPSObject getRootObject() {
        return bereichContainer;
    }
}
