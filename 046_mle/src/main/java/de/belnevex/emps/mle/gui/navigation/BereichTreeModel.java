/*
 * Tree model for a single area: the area is the root, its categories lie below it, and structure
 * nodes and objects lie further down. getChildren picks the helper by the parent's type, and
 * getParent maps each node back up. The area container is used only to find the category for plain
 * objects.
 */
package de.belnevex.emps.mle.gui.navigation;

import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.BereichContainer;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.bereich.AbstractBereich;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;

public class BereichTreeModel extends MleTreeModel {

    /**
     * Root of this tree. In getParent, every category is assigned to it.
     */
    private final AbstractBereich bereich;
    /**
     * Used only to look up the allowed category for objects that are not areas, structure nodes or
     * categories.
     */
    private final BereichContainer bereichContainer;

    public BereichTreeModel(AbstractBereich bereich, BereichContainer bereichContainer) {
        this.bereich = bereich;
        this.bereichContainer = bereichContainer;
    }

    @Override
    protected void getChildren(final Object parent,	final List<IAbstractPersistentEMPSObject> children) {
        if (parent instanceof AbstractBereich) {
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

        // Any area is treated as a root here, not just this model's own area.
        if (child instanceof AbstractBereich) {
            return null;
        }

        if (child instanceof MleTreeStructureInterface<?>) {
            final MleTreeStructureInterface<?> mleTreeStructureInterface = (MleTreeStructureInterface<?>) child;
            return mleTreeStructureInterface.getParent();
        }

        // Every category maps to this model's area, whichever category it is.
        if (child instanceof AbstractCategory<?>) {
            return bereich;
        }

        return bereichContainer.getAllowedCategoryByType(child.getClass());
    }

    @Override
    protected PersistentEMPSObject getRootObject() {
        return bereich;
    }
}
