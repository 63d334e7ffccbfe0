/*
 * Supplies the children of each kind of navigation node (the A-to-Z category root, a Bereich, a
 * structure node and a category) and registers this model as structure listener on the categories
 * and structure children it hands out. Registration happens lazily, only when a node's children
 * are requested, so only nodes already expanded report later renames, creations and deletions.
 * Those listener callbacks are forwarded unchanged to the base model's attributeChanged,
 * objectCreated and objectDeleted handling. find walks the structure nodes depth-first from the
 * root to locate the node that wraps a given object.
 */
package de.belnevex.emps.mle.gui.navigation;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.bereich.AbstractBereich;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Collection;
import java.util.List;

/**
 * Ein TreeModel für einen admileoTree
 *
 *
 */
public abstract class MleTreeModel extends AdmileoTreeModel implements MleTreeStructureListener {


    /**
     * Children are the categories allowed by the root's BereichContainer; parent is not used, and
     * every call registers this model on each of these categories again before returning the same
     * collection.
     */
    public Collection<? extends PersistentEMPSObject> getAToZKategorieChildren(Object parent, AtoZKategorieRoot atoZKategorieRoot) {
        Collection<AbstractCategory<? extends PersistentEMPSObject>> allowedCategories = atoZKategorieRoot.getBereichContainer().getAllowedCategories();
        // The raw cast is needed because registerCategories takes Collection<AbstractCategory<?>>,
        // which the wildcard-typed collection cannot be assigned to.
        registerCategories((Collection) allowedCategories);
        return allowedCategories;
    }

    /**
     * Same as the A-to-Z variant, but the allowed categories come directly from the given Bereich.
     */
    public Collection<? extends PersistentEMPSObject> getBereichChildren(Object parent, AbstractBereich bereich) {
        Collection<AbstractCategory<? extends PersistentEMPSObject>> allowedCategories = bereich.getAllowedCategories();
        registerCategories((Collection) allowedCategories);
        return allowedCategories;
    }

    public Collection<? extends PersistentEMPSObject> getMleTreeStructureInterfaceChildren(Object parent) {
        // The cast throws ClassCastException when parent is not a structure node, so the caller
        // has to dispatch by node type.
        MleTreeStructureInterface<?> mleTreeStructureInterface = (MleTreeStructureInterface<?>)parent;
        //Aktualisierung wird hier ausgelöst, weil die Children dynamisch sein, sonst wird keine aktualisierung ausgeführt
        registerMleTreeStructureInterface(mleTreeStructureInterface.getChildren());
        return mleTreeStructureInterface.getChildren();
    }

    /**
     * Unlike the other child methods, this one registers no listener on the returned children.
     */
    public Collection<? extends PersistentEMPSObject> getCategoryChildren(Object parent) {
        AbstractCategory<? extends PersistentEMPSObject> abstractKategorie = (AbstractCategory<? extends PersistentEMPSObject>)parent;
        return abstractKategorie.getChildren(null);
    }

    /**
     * Registriert für die Categories den TreeStructureListener. Ohne diese Registrierung, ist kein Update des Trees moeglich!
     * @param categoryList
     */
    private void registerCategories(Collection<AbstractCategory<?>> categoryList){
        //Registriert die Categories für die Aktualisierung
        for(AbstractCategory<? extends PersistentEMPSObject> abstractCategory : categoryList){
            abstractCategory.addMleTreeStructureListener(this);
        }
    }

    /**
     * Registriert für die Children der MleTreeStructureInterface den TreeStructureListener.
     * Ohne diese Registrierung, ist kein Update des Trees moeglich!
     * @param children
     */
    private void registerMleTreeStructureInterface(List<? extends PersistentEMPSObject> children){
        // Children that are not structure nodes are skipped and so never report changes to this
        // model.
        for(PersistentEMPSObject object : children){
            if(object instanceof MleTreeStructureInterface){
                MleTreeStructureInterface<?> tempMleTreeStructureInterface = (MleTreeStructureInterface<?>)object;
                tempMleTreeStructureInterface.addMleTreeStructureListener(this);
            }
        }
    }

    @Override
    public void treeNameChanged(IAbstractPersistentEMPSObject object, String attribute, Object obj) {
        // Passes object, attribute name and value through unchanged.
        super.attributeChanged(object, attribute, obj);
    }

    @Override
    public void treeStructureElementCreated(IAbstractPersistentEMPSObject object) {
        super.objectCreated(object);
    }

    @Override
    public void treeStructureElementDeleted(IAbstractPersistentEMPSObject object) {
        super.objectDeleted(object);
    }

    /** Liefert das MleTreeStructureInterface zum entsprechenden Objekt zurück, welches auf dem Tree angezeigt wird.
     * Hierzu wird auf dem Tree das objekt gesucht.
     *
     * @param object
     * @return MleTreeStructureInterface - Oder null, wenn nicht gefunden.
     */
    public MleTreeStructureInterface<?> find(PersistentAdmileoObject object) {
        // When the root is not a structure node, null is returned without any search.
        IAbstractPersistentEMPSObject parent = getRootObject();
        if (parent instanceof MleTreeStructureInterface) {
            return getMleTreeStructureInterfaceOfObject((MleTreeStructureInterface<?>) parent, object);
        }
        return null;
    }

    /**
     * Preorder search: each structure child is compared first, then its subtree is searched before
     * the next sibling, so the first match wins; with root children A (child A1) and B, where both
     * A1 and B wrap the object, A1 is returned.
     */
    private MleTreeStructureInterface<?> getMleTreeStructureInterfaceOfObject(MleTreeStructureInterface<?> parent, PersistentAdmileoObject object) {

        // A null parent fails this check and yields null.
        if (parent instanceof MleTreeStructureInterface) {
            MleTreeStructureInterface<?> mleTreeStructureInterface = parent;

            for (Object treeElement : mleTreeStructureInterface.getChildren()) {

                // Non-structure children are neither compared nor descended into, so objects below
                // them are never found.
                if (treeElement instanceof MleTreeStructureInterface) {
                    MleTreeStructureInterface<?> element = (MleTreeStructureInterface<?>) treeElement;

                    if (element.getObject().equals(object)) {
                        return element;
                    }
                    MleTreeStructureInterface<?> mleTreeStructureInterfaceOfObject = getMleTreeStructureInterfaceOfObject(element, object);

                    if (mleTreeStructureInterfaceOfObject != null) {
                        return mleTreeStructureInterfaceOfObject;
                    }
                }
            }
        }
        return null;
    }
}
