/*
 * Builds a server-side tree of component choices. The root's children come from the root node's
 * getChildren, filtered by the class passed to this model. Each additional field (ZusatzfeldImpl)
 * expands into virtual nodes, one per UI component that its data type offers and its selection
 * mode allows, and each predefined field lists its own children. getChildrenFor expands the tree
 * by checking each node's type, and getParent walks the same structure back up. getUserData tags
 * virtual and fixed component nodes with the component and either a linked field id or the field's
 * text, so each leaf can be told apart.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.server.dataModel.interfaces.RkeFesteKomponente;
import de.belnevex.emps.server.dataModel.interfaces.RkeFreieKomponente;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.FixComponent;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.RkeComponentMainTreeNode;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenKontaktZusatzfelderVerwaltung;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VordefiniertesFeld;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RkeComponentTreeModel extends AbstractServerTreeModel {

    private final DataServer dataServer;
    private final RkeComponentMainTreeNode root;
    /**
     * Class handed to the root node's getChildren, and whose canonical name getParent compares
     * with an additional field's Typbegrenzung.
     */
    private final Class clazz;

    public RkeComponentTreeModel(String name, DataServer dataServer, Class clazz) {
        super(name);

        this.dataServer = dataServer;
        this.clazz = clazz;
        // The root gets the model's name and a null third argument, and getParent gives main nodes
        // without a class no parent.
        root = new RkeComponentMainTreeNode(name, dataServer, null);

        // Registers the model on the data server, so the inherited change handlers below are
        // called.
        listenTo(dataServer);
    }

    /**
     * Checks whether a component suits a selection mode. FREI allows the free-input components
     * (description, date, slider, spinner, text field, checkbox), EINFACH allows combobox and
     * list, and MEHRFACH allows only the checkbox table. Every other pairing returns false, so a
     * CHECKBOX under EINFACH is rejected.
     */
    private boolean isValidComponentForSelection(KontaktZusatzfelderVerwaltung.COMPONENT component, KontaktZusatzfelderVerwaltung.SELECTION selection) {
        if (selection.equals(KontaktZusatzfelderVerwaltung.SELECTION.FREI)) {
            if (component.equals(KontaktZusatzfelderVerwaltung.COMPONENT.BESCHREIBUNG) || component.equals(KontaktZusatzfelderVerwaltung.COMPONENT.DATUM) || component.equals(KontaktZusatzfelderVerwaltung.COMPONENT.SLIDER) || component.equals(KontaktZusatzfelderVerwaltung.COMPONENT.SPINNER) || component.equals(KontaktZusatzfelderVerwaltung.COMPONENT.TEXTFELD) || component.equals(KontaktZusatzfelderVerwaltung.COMPONENT.CHECKBOX)) {
                return true;
            }
        } else if (selection.equals(KontaktZusatzfelderVerwaltung.SELECTION.EINFACH)) {
            if (component.equals(KontaktZusatzfelderVerwaltung.COMPONENT.COMBOBOX) || component.equals(KontaktZusatzfelderVerwaltung.COMPONENT.LISTE)) {
                return true;
            }
        } else if (selection.equals(KontaktZusatzfelderVerwaltung.SELECTION.MEHRFACH)) {
            if (component.equals(KontaktZusatzfelderVerwaltung.COMPONENT.TABELLE_MIT_CHECKBOX)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject node) {

        final List<IAbstractPersistentEMPSObject> retList = new LinkedList<>();
        if (node instanceof RkeComponentMainTreeNode) {
            RkeComponentMainTreeNode rkeComponentMainTreeNode = (RkeComponentMainTreeNode) node;
            retList.addAll(rkeComponentMainTreeNode.getChildren(clazz));
        } else if (node instanceof ZusatzfeldImpl) {
            ZusatzfeldImpl kontaktZusatzFelder = (ZusatzfeldImpl) node;
            // Enum valueOf throws instead of returning null when the stored name matches no
            // constant, so a field with an unknown data type fails here.
            KontaktZusatzfelderVerwaltung.DATENTYP datentyp = KontaktZusatzfelderVerwaltung.DATENTYP.valueOf(kontaktZusatzFelder.getJavaDatentyp());
            if (datentyp != null) {
                // One virtual child is made for each component the data type offers that passes
                // the selection filter, in the order getComponets returns them. The selection name
                // is parsed again for each component.
                for (KontaktZusatzfelderVerwaltung.COMPONENT component : datentyp.getComponets()) {
                    if (isValidComponentForSelection(component, KontaktZusatzfelderVerwaltung.SELECTION.valueOf(kontaktZusatzFelder.getAuswahl()))) {
                        retList.add(new VirtuellerKnotenKontaktZusatzfelderVerwaltung(component, kontaktZusatzFelder));
                    }
                }
            }
        } else if (node instanceof VordefiniertesFeld) {
            VordefiniertesFeld vordefiniertesFeld = (VordefiniertesFeld) node;
            retList.addAll(vordefiniertesFeld.getChildren());
        }
        return retList;
    }

    @Override
    protected PersistentEMPSObject getRootObject() {
        return root;
    }

    @Override
    public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
        return null;
    }

    @Override
    public String getIconKey(IAbstractPersistentEMPSObject node) {
        // Any node type not matched below keeps "icon". A main node shows "folder" when it has no
        // class or is the free or fixed component class, and "icon" when it has any other class.
        String iconKey = "icon";
        if (node instanceof RkeComponentMainTreeNode) {
            RkeComponentMainTreeNode rkeMainTreeNode = (RkeComponentMainTreeNode) node;
            if (rkeMainTreeNode.getClazz() != null) {
                if (rkeMainTreeNode.getClazz().equals(RkeFreieKomponente.class)) {
                    iconKey = "folder";
                } else if (rkeMainTreeNode.getClazz().equals(RkeFesteKomponente.class)) {
                    iconKey = "folder";
                }
            } else {
                iconKey = "folder";
            }
        } else if (node instanceof ZusatzfeldImpl) {
            iconKey = "icon";
        } else if (node instanceof VirtuellerKnotenKontaktZusatzfelderVerwaltung) {
            iconKey = "icon";
        }
        return iconKey;
    }

    @Override
    public CharSequence getName(IAbstractPersistentEMPSObject node) {
        // Null, empty or whitespace-only names show as "Fehlt". Other names are returned without
        // trimming, so " A " stays " A ".
        if (node != null && node.getName() != null && !"".equals(node.getName().trim())) {
            return node.getName();
        } else {
            return "Fehlt";
        }
    }

    @Override
    public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject node) {

        // Main nodes with a class hang under the root. The root itself, virtual nodes and all
        // other types get null.
        if (node instanceof RkeComponentMainTreeNode) {
            RkeComponentMainTreeNode rkeComponentMainTreeNode = (RkeComponentMainTreeNode) node;
            if (rkeComponentMainTreeNode.getClazz() != null) {
                return getRootObject();
            }
        } else if (node instanceof ZusatzfeldImpl) {
            ZusatzfeldImpl kontaktZusatzFelder = (ZusatzfeldImpl) node;
            // An additional field has a parent only when its Typbegrenzung equals this model's
            // class name. It is then placed under the root's main node for RkeFreieKomponente,
            // whatever component kind it would produce.
            String typbegrenzung = kontaktZusatzFelder.getTypbegrenzung();
            if (typbegrenzung != null && typbegrenzung.equals(clazz.getCanonicalName())) {
                for (PersistentEMPSObject tmpPersistentEMPSObject : ((RkeComponentMainTreeNode) getRootObject()).getModels()) {
                    if (tmpPersistentEMPSObject instanceof RkeComponentMainTreeNode) {
                        RkeComponentMainTreeNode rkeComponentMainTreeNode = (RkeComponentMainTreeNode) tmpPersistentEMPSObject;
                        if (rkeComponentMainTreeNode.getClazz().equals(RkeFreieKomponente.class)) {
                            return rkeComponentMainTreeNode;
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public Map<?, ?> getUserData(IAbstractPersistentEMPSObject node) {
        // The base class result is used for every node that is neither a virtual component node
        // nor a fixed component.
        Map<?, ?> ret = super.getUserData(node);

        final Map<SimpleTreeNode.KEY, Object> map = new HashMap<>();
        if (node instanceof VirtuellerKnotenKontaktZusatzfelderVerwaltung) {
            VirtuellerKnotenKontaktZusatzfelderVerwaltung tmpVirtuellerKnotenKontaktZusatzfelderVerwaltung = (VirtuellerKnotenKontaktZusatzfelderVerwaltung) node;
            // OBJECT_CLASS carries the component enum value here, not a class name, and
            // LINKED_OBJECT_ID is the id of the additional field behind the virtual node.
            map.put(SimpleTreeNode.KEY.OBJECT_CLASS, tmpVirtuellerKnotenKontaktZusatzfelderVerwaltung.getComponent());
            map.put(SimpleTreeNode.KEY.LINKED_OBJECT_ID, tmpVirtuellerKnotenKontaktZusatzfelderVerwaltung.getKontaktZusatzfelder().getId());
            return map;
        } else if (node instanceof FixComponent) {
            FixComponent fixComponent = (FixComponent) node;
            map.put(SimpleTreeNode.KEY.OBJECT_CLASS, fixComponent.getComponent());
            // Fixed components have no linked id. The predefined field's toString text goes under
            // MISCELLANEOUS instead.
            map.put(SimpleTreeNode.KEY.MISCELLANEOUS, fixComponent.getVordefiniertesFeld().toString());
            return map;
        }

        return ret;
    }

    /**
     * The three change handlers only pass events to the base class and add no handling of their
     * own.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject absa, String attribute, Object obj) {
        super.attributeChanged(absa, attribute, obj);
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        super.objectCreated(theObject);
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        super.objectDeleted(theObject);
    }
}
