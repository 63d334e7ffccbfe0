/*
 * Represents a grouping node in the PAAM tree that holds no stored data of its own. It stands for
 * those children of a parent PaamGruppenknoten, found by id, that have the same element type and
 * eigenstaendig flag as this node. getChildren filters and sorts those siblings. isAvailableFor
 * and isModifiable defer to the parent node and to the rights person. Most permission getters
 * combine a per-node flag with the parent's modifiability. Every flag starts false and has to be
 * switched on through its setter after construction.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.awt.datatransfer.Transferable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VirtualPaamElement extends VirtualEMPSObject implements Serializable, Transferable, UndoStack.ModificationCheck, SortableTreeElement {

    private static final long serialVersionUID = -4431521221256954856L;
    /**
     * Returned by toString. isEinfuegenErlaubt compares it against the PaamTreeModel top-level
     * names.
     */
    private final String name;
    private final PaamElementTyp elementTyp;
    /**
     * Id of the PaamGruppenknoten whose children this node groups. Only the constructor can make
     * it null, because setParentId takes a primitive long. isAvailableFor treats null as
     * available.
     */
    private Long parent;
    /**
     * The three creation flags and deletable are returned only while isModifiable is true.
     * Otherwise their getters return false.
     */
    private boolean elementAnlegenErlaubt;
    private boolean kategorieAnlegenErlaubt;
    private boolean unterelementAnlegenErlaubt;
    private boolean deletable;
    /**
     * Children and paste checks only match tree elements whose own flag equals this one.
     */
    private boolean eigenstaendigesElemente;
    /**
     * Unlike the creation flags, its getter returns it without checking modifiability.
     */
    private boolean testlisteExportierenErlaubt;

    /**
     * Transient, so it is null after deserialization, and getObjectStore then falls back to the
     * inherited store.
     */
    private transient ObjectStore objectStore;


    /**
     * isModifiable checks the inherited store, not the os stored here.
     */
    public VirtualPaamElement(ObjectStore os, String name, PaamElementTyp elementTyp, Long parent) {
        objectStore = os;
        this.name = name;
        this.elementTyp = elementTyp;
        this.parent = parent;
        this.elementAnlegenErlaubt = false;
        this.kategorieAnlegenErlaubt = false;
        this.unterelementAnlegenErlaubt = false;
        this.deletable = false;
        this.eigenstaendigesElemente = false;
        this.testlisteExportierenErlaubt = false;
    }

    /**
     * Prefers the store given to the constructor and uses the inherited one only when that field
     * is null.
     */
    @Override
    public ObjectStore getObjectStore() {
        ObjectStore ret = objectStore;

        if(ret == null) {
            ret = super.getObjectStore();
        }

        return ret;
    }

    /**
     * Anything that is not an ObjectStore, including null, is ignored. Only the inherited store is
     * set, so getObjectStore keeps returning the constructor's store while that field is non-null.
     */
    public void setObjectStore(Object object) {
        if(object instanceof ObjectStore) {
            super.setObjectStore((ObjectStore) object);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public PaamElementTyp getPaamElementTypEnum() {
        return elementTyp;
    }

    /**
     * Returns the enum constant's name.
     */
    public String getPaamElementTyp() {
        return elementTyp.name();
    }

    /**
     * Always false: this node never counts as a category.
     */
    public boolean getIsKategorie() {
        return false;
    }

    @Override
    public String toString() {
        return getName();
    }

    public Long getParentId() {
        return parent;
    }

    public void setParentId(long parent) {
        this.parent = parent;
    }

    public boolean isElementAnlegenErlaubt() {
        if (!isModifiable()) {
            return false;
        }
        return elementAnlegenErlaubt;
    }

    public void setElementAnlegenErlaubt(boolean elementAnlegenErlaubt) {
        this.elementAnlegenErlaubt = elementAnlegenErlaubt;
    }

    public boolean isKategorieAnlegenErlaubt() {
        if (!isModifiable()) {
            return false;
        }
        return kategorieAnlegenErlaubt;
    }

    public void setKategorieAnlegenErlaubt(boolean kategorieAnlegenErlaubt) {
        this.kategorieAnlegenErlaubt = kategorieAnlegenErlaubt;
    }

    public boolean isUnterelementAnlegenErlaubt() {
        if (!isModifiable()) {
            return false;
        }
        return unterelementAnlegenErlaubt;
    }

    public void setUnterelementAnlegenErlaubt(boolean unterelementAnlegenErlaubt) {
        this.unterelementAnlegenErlaubt = unterelementAnlegenErlaubt;
    }
    
    /**
     * Picks the flag from the two arguments. (true,false) uses the category flag and (false,true)
     * the subelement flag. (false,false) and (true,true) both use the plain element flag.
     */
    public boolean isElementAnlegenErlaubt(boolean isKategorie, boolean isUnterelement) {
        if (!isModifiable()) {
            return false;
        }
        if(isKategorie == isUnterelement) {
            return isElementAnlegenErlaubt();
        }
        if(isKategorie) {
            return isKategorieAnlegenErlaubt();
        }
        if(isUnterelement) {
            return isUnterelementAnlegenErlaubt();
        }        
        return false;
    }


    public boolean isLoeschenErlaubt() {
        if (!isModifiable()) {
            return false;
        }
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean getIsEigenstaendigesElement() {
        return eigenstaendigesElemente;
    }

    public void setIsEigenstaendigesElement(boolean eigenstaendigesElemente) {
        this.eigenstaendigesElemente = eigenstaendigesElemente;
    }

    /**
     * Decides whether a tree element may be pasted here. Each check can reject the element, and
     * true comes only after all of them pass. The kopieren argument is not read.
     */
    public boolean isEinfuegenErlaubt(PaamBaumelement einzufuegendesElement, boolean kopieren, boolean ausschneiden) {
        if (!isModifiable())
            return false;

        if (einzufuegendesElement == null)
            return false;

        // The target group node must be the one the element's last-level group node, without
        // Anlage, resolves to.
        if (!getObject(getParentId()).equals(einzufuegendesElement.getLastLevelPaamGruppenknotenWithoutAnlage(false))) {
            return false;
        }

        // When cutting, an element already under this parent with the same type and eigenstaendig
        // flag would not move, so it is rejected.
        if (ausschneiden) {
            if (einzufuegendesElement.getParent() != null
                    && einzufuegendesElement.getIsEigenstaendigesElement() == this.getIsEigenstaendigesElement()
                    && einzufuegendesElement.getPaamElementTypEnum().equals(this.getPaamElementTypEnum())
                    && einzufuegendesElement.getParent().equals(super.getObject(getParentId()))) {
                return false;
            }
        }

        // The top-level nodes named by these PaamTreeModel constants never accept a paste.
        if (getName().equals(PaamTreeModel.HARDWARE) || getName().equals(PaamTreeModel.SOFTWARE) || getName().equals(PaamTreeModel.DIENSTLEISTUNG)) {
            return false;
        }
        
        if (!einzufuegendesElement.getPaamElementTypEnum().equals(this.getPaamElementTypEnum())) {
            return false;
        }
        
        if (einzufuegendesElement.getIsUnterelement()) {
            return false;
        }
        
        // The next checks apply to a cut that crosses the eigenstaendig boundary. Categories with
        // children are rejected. A product or product group is rejected unless its PaamElement has
        // exactly one tree element, ignoring version elements. For example, a product placed in
        // two spots gives size 2 and is rejected.
        if (ausschneiden) {
            if (einzufuegendesElement.isProduktCategory()
                    && einzufuegendesElement.getIsEigenstaendigesElement() != this.getIsEigenstaendigesElement()
                    && !einzufuegendesElement.getChildren().isEmpty()) {
                return false;
            }
            
            if (einzufuegendesElement.isProdukt() 
                    && einzufuegendesElement.getIsEigenstaendigesElement() != this.getIsEigenstaendigesElement()
                    && einzufuegendesElement.getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(true).size() != 1) {
                return false;
            }

             if (einzufuegendesElement.isProduktgruppeCategory()
                    && einzufuegendesElement.getIsEigenstaendigesElement() != this.getIsEigenstaendigesElement()
                    && !einzufuegendesElement.getChildren().isEmpty()) {
                return false;
            }

            if (einzufuegendesElement.isProduktgruppe()
                    && einzufuegendesElement.getIsEigenstaendigesElement() != this.getIsEigenstaendigesElement()
                    && einzufuegendesElement.getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(true).size() != 1) {
                return false;
            }

            if(einzufuegendesElement.equals(this)) {
                return false;
            }
        }
        
        return true;
    }

    public boolean isTestlisteExportierenErlaubt() {
        return testlisteExportierenErlaubt;
    }

    public void setTestlisteExportierenErlaubt(boolean testlisteExportierenErlaubt) {
        this.testlisteExportierenErlaubt = testlisteExportierenErlaubt;
    }

    public List<PersistentEMPSObject> getChildren() {
        return getChildren(null);
    }

    /**
     * Returns the parent's children of this node's type and eigenstaendig flag, sorted by
     * ComparatorPaamBaumelement. If the parent is not found, the list is empty.
     */
    public List<PersistentEMPSObject> getChildren(ThreadContext con) {
        final List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
        final List<PersistentEMPSObject> children = new ArrayList<PersistentEMPSObject>();

        final Long parentId = getParentId();
        // The cast assumes the id resolves to a PaamGruppenknoten. Any other type throws
        // ClassCastException.
        final PaamGruppenknoten parent = (PaamGruppenknoten) super.getObject(parentId);

        if (parent == null) {
            return children;
        }

        for (PersistentEMPSObject object : parent.getChildren()) {
            // A null context turns off the availability filter; this is how getChildren() calls
            // it.
            if ((con != null && !object.isAvailableFor(con)) || !(object instanceof PaamBaumelement)) {
                continue;
            }

            PaamBaumelement paamBaumelement = (PaamBaumelement) object;
            if (this.getIsEigenstaendigesElement() == paamBaumelement.getIsEigenstaendigesElement() && paamBaumelement.getPaamElementTypEnum().equals(this.getPaamElementTypEnum())) {
                list.add(paamBaumelement);
            }
        }

        // Sorting uses the typed list for the comparator. The sorted elements are then copied into
        // the wider return type.
        Collections.sort(list, new ComparatorPaamBaumelement());

        children.addAll(list);

        return children;
    }

    @Override
    public boolean isAvailableFor(ThreadContext connection) {
        boolean isAvailable = true;

        final Long parentId = getParentId();
        if (parentId == null) {
            return isAvailable;
        }

        final PaamGruppenknoten parent = (PaamGruppenknoten) super.getObject(parentId);
        if (parent == null) {
            return isAvailable;
        }

        DataServer dataServer = DataServer.getInstance(parent.getObjectStore());
        Person rechtePerson = dataServer.getRechtePersonFor(connection);
        if (!rechtePerson.isAdministrator()) {
            final String mabID = getPaamElementTypEnum().getPrmModulabbildID();
            // A system role with a right on the parent for this type's module id is enough.
            final List<? extends ISystemrolle> systemRollen = rechtePerson.getSystemRollenWithRechtOnPAAMGruppenknoten(parent, mabID, true);

            isAvailable = !systemRollen.isEmpty();
            // Otherwise, any sibling tree element of the same type that is available for the
            // connection makes this node visible. The eigenstaendig flag is not compared here.
            if (!isAvailable) {
                for (PersistentEMPSObject child : parent.getChildren()) {
                    if (child instanceof PaamBaumelement) {
                        PaamBaumelement paamBaumelement = (PaamBaumelement) child;
                        if (paamBaumelement.getPaamElementTypEnum().equals(elementTyp) && paamBaumelement.isAvailableFor(connection)) {
                            isAvailable = true;
                            break;
                        }
                    }
                }
            }
        }

        return isAvailable;
    }

    /**
     * False while the inherited store is null. Otherwise the parent group node decides.
     */
    public boolean isModifiable() {
        if (super.getObjectStore() == null) {
            return false;
        }

        return ((PaamGruppenknoten) getObject(getParentId())).isModifiable();
    }

    /**
     * The sorting members are constant: the index is ignored and read as 0, and the sort name is
     * null.
     */
    public void setIndexForSorting(int index) {
    }

    @Override
    public int getIndexForSorting() {
        return 0;
    }

    @Override
    public String getSortName() {
        return null;
    }

    /**
     * Sorts by the elements' natural ordering, which replaces the comparator order from
     * getChildren. Only elements that are SortableTreeElement are kept.
     */
    public List<? extends SortableTreeElement> getSubTreeElements() {
        final List<SortableTreeElement> list = new ArrayList<SortableTreeElement>();
        final List<PersistentEMPSObject> children = getChildren();
        Collections.sort(children);
        for (PersistentEMPSObject persistentEMPSObject : children) {
            if (persistentEMPSObject instanceof SortableTreeElement) {
                list.add((SortableTreeElement) persistentEMPSObject);
            }
        }
        return list;
    }

    public String getIconkey() {
        return null;
    }

	/**
	 * An empty fixed-size list, so no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
