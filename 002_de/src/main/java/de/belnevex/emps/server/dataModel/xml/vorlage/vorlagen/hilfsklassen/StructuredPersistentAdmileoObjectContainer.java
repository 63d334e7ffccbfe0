/*
 * Builds an indented outline from domain objects. Each add method walks the given object up its
 * parent chain and records every ancestor as a StructuredObject entry that knows its depth and its
 * direct children. Entries are created top-down, and each ancestor is linked to the next lower
 * object of the chain. The topmost recorded object of each chain goes into rootObjects.
 * getStructureAsList and toString then flatten the collected tree depth-first, sorting the roots
 * and each group of children with objectSorter.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Entries are found by comparing objects with equals, so each domain object maps to at most one
 * entry, and calls whose chains overlap share their ancestor entries.
 */
public class StructuredPersistentAdmileoObjectContainer {
    /**
     * Tops of the added chains; the depth-first flattening starts from these objects.
     */
    private final Set<PersistentAdmileoObject> rootObjects;
    /**
     * Holds every entry of any depth; lookups by domain object go through getStructuredObject, not
     * through this set's hashing.
     */
    private final Set<StructuredObject> structureObjectList;

    public StructuredPersistentAdmileoObjectContainer() {
        this.rootObjects = new HashSet<PersistentAdmileoObject>();
        this.structureObjectList = new HashSet<StructuredObject>();
        this.tempChildrenList = new ArrayList<PersistentAdmileoObject>();
    }

    @Override
    public String toString() {
        // Produces one line per entry in the same order as getStructureAsList, indented with one
        // tab per level, so a root at level 0 gets no tab and its child gets one.
        String names = "{";

        List<StructuredObject> structureAsList = new ArrayList<StructuredObject>();
        List<PersistentAdmileoObject> list = new ArrayList<PersistentAdmileoObject>();

        if (this.rootObjects != null && !this.rootObjects.isEmpty()) {
            list.addAll(this.rootObjects);

            Collections.sort(list, objectSorter);
        }

        getStructureAsList(structureAsList, list);

        for (StructuredObject object : structureAsList) {

            for (int i = 1; i <= object.getLevel(); i++) {
                names += "\t";
            }
            names += object + "\n";
        }
        names += "}";

        return names;
    }

    public void addOkList(List<XOrdnungsknotenFirmenrollePerson> ordnungsknotenRollenList) {
        for (XOrdnungsknotenFirmenrollePerson ordnungsknotenFirmenrollePerson : ordnungsknotenRollenList) {
            addOk(ordnungsknotenFirmenrollePerson);
        }
    }

    /**
     * Adds the node's ancestor chain and attaches the assignment's Firmenrolle to the node's own
     * entry; a null assignment or a null node adds nothing.
     */
    public void addOk(XOrdnungsknotenFirmenrollePerson ordnungsknotenFirmenrollePerson) {
        if (ordnungsknotenFirmenrollePerson == null) {
            return;
        }

        Ordnungsknoten ordnungsknoten = ordnungsknotenFirmenrollePerson.getOrdnungsknoten();

        if (ordnungsknoten == null) {
            return;
        }

        // The loop stops at the first node without a parent and does not collect it, so the top
        // node of the tree never gets an entry; a node that itself has no parent yields an empty
        // list, and its role is dropped.
        List<Ordnungsknoten> tempOrdnungsknotenList = new ArrayList<Ordnungsknoten>();

        while (ordnungsknoten.getParent() != null) {
            tempOrdnungsknotenList.add(ordnungsknoten);

            ordnungsknoten = ordnungsknoten.getParent();
        }

        StructuredObject structuredObject = null;
        int level = 0;
        // Walks the chain from the top down so that parents get entries before their children.
        // Example: node N under P under a top node T gives the list [N, P]; P becomes a root at
        // level 0 with child N, and N gets level 1 and the role.
        for (int i = tempOrdnungsknotenList.size() - 1; i >= 0; i--) {
            Ordnungsknoten ok = tempOrdnungsknotenList.get(i);

            // The first object processed is the topmost collected one; adding it again for another
            // chain changes nothing, since rootObjects is a set.
            if (i == tempOrdnungsknotenList.size() - 1) {
                this.rootObjects.add(ok);
            }

            // A level is set only when the entry is created; an entry that already exists keeps
            // its level and only gains children or roles.
            structuredObject = getStructuredObject(ok);
            if (structuredObject == null) {
                structuredObject = new StructuredObject(ok, level);

                this.structureObjectList.add(structuredObject);
            }

            // Only the deepest entry, the assignment's own node, carries the role; every higher
            // entry just links to the next lower one.
            if (i == 0) {
                structuredObject.add(ordnungsknotenFirmenrollePerson.getFirmenrolle());

            } else {
                structuredObject.addChild(tempOrdnungsknotenList.get(i - 1));
            }

            level += 1;
        }
    }

    /**
     * Builds the chain like the role variant without attaching a role: the top node without a
     * parent is skipped, and a node without a parent adds nothing.
     */
    public void addOk(Ordnungsknoten ordnungsknoten) {
        if (ordnungsknoten == null) {
            return;
        }

        List<Ordnungsknoten> tempOrdnungsknotenList = new ArrayList<Ordnungsknoten>();

        while (ordnungsknoten.getParent() != null) {
            tempOrdnungsknotenList.add(ordnungsknoten);

            ordnungsknoten = ordnungsknoten.getParent();
        }

        StructuredObject structuredObject = null;
        int level = 0;
        for (int i = tempOrdnungsknotenList.size() - 1; i >= 0; i--) {
            Ordnungsknoten ok = tempOrdnungsknotenList.get(i);

            if (i == tempOrdnungsknotenList.size() - 1) {
                this.rootObjects.add(ok);
            }

            structuredObject = getStructuredObject(ok);
            if (structuredObject == null) {
                structuredObject = new StructuredObject(ok, level);

                this.structureObjectList.add(structuredObject);
            }

            if (i != 0) {
                structuredObject.addChild(tempOrdnungsknotenList.get(i - 1));
            }

            level += 1;
        }
    }

    public void addPaamBaumelement(List<PaamBaumelement> paamBaumelementList) {
        for (PaamBaumelement paamBaumelement : paamBaumelementList) {
            addPaamBaumelement(paamBaumelement);
        }
    }

    /**
     * Unlike the Ordnungsknoten variants, this walk also collects the top element, so an element
     * without a parent becomes a root entry at level 0.
     */
    public void addPaamBaumelement(PaamBaumelement paamBaumelement) {
        if (paamBaumelement == null) {
            return;
        }

        List<PaamBaumelement> tempPaamBaumelementList = new ArrayList<PaamBaumelement>();

        while (paamBaumelement != null) {
            tempPaamBaumelementList.add(paamBaumelement);

            paamBaumelement = paamBaumelement.getParentPaamBaumelement();
        }

        StructuredObject structuredObject = null;
        int level = 0;

        for (int i = tempPaamBaumelementList.size() - 1; i >= 0; i--) {
            PaamBaumelement paamBaumelementList2 = tempPaamBaumelementList.get(i);

            if (i == tempPaamBaumelementList.size() - 1) {
                this.rootObjects.add(paamBaumelementList2);
            }

            structuredObject = getStructuredObject(paamBaumelementList2);

            if (structuredObject == null) {
                structuredObject = new StructuredObject(paamBaumelementList2, level);

                this.structureObjectList.add(structuredObject);
            }

            if (i != 0) {
                structuredObject.addChild(tempPaamBaumelementList.get(i - 1));
            }

            level += 1;
        }
    }

    /**
     * Adds every element whose project root is not archived. The type of the first element selects
     * both the branch and the cast, so the list is expected to hold a single type; a list starting
     * with any other type adds nothing.
     */
    @SuppressWarnings("unchecked")
    public void addPeList(List<? extends PersistentAdmileoObject> objectList) {
        if (objectList == null || objectList.isEmpty()) {
            return;
        }

        if (objectList.get(0) instanceof XProjektelementFirmenrollePerson) {
            List<XProjektelementFirmenrollePerson> list = (List<XProjektelementFirmenrollePerson>) objectList;

            for (XProjektelementFirmenrollePerson projektelementFirmenrollePerson : list) {
                if (!projektelementFirmenrollePerson.getProjektElement().getRootElement().getIsarchiv()) {
                    addPe(projektelementFirmenrollePerson);
                }
            }

        } else if (objectList.get(0) instanceof ProjektElement) {
            List<ProjektElement> list = (List<ProjektElement>) objectList;

            for (ProjektElement projektElement : list) {
                if (!projektElement.getRootElement().getIsarchiv()) {
                    addPe(projektElement);
                }
            }

        }
    }

    /**
     * Collects the element and all its parents, including the top one, then attaches the
     * Firmenrolle to the element's own entry, which is the last one handled.
     */
    public void addPe(XProjektelementFirmenrollePerson projektelementFirmenrollePerson) {
        if (projektelementFirmenrollePerson == null) {
            return;
        }

        ProjektElement projektElement = projektelementFirmenrollePerson.getProjektElement();

        if (projektElement == null) {
            return;
        }

        List<ProjektElement> tempOrdnungsknotenList = new ArrayList<ProjektElement>();

        while (projektElement != null) {
            tempOrdnungsknotenList.add(projektElement);

            projektElement = projektElement.getParent();
        }

        StructuredObject structuredObject = null;
        int level = 0;
        for (int i = tempOrdnungsknotenList.size() - 1; i >= 0; i--) {
            ProjektElement ok = tempOrdnungsknotenList.get(i);

            if (i == tempOrdnungsknotenList.size() - 1) {
                this.rootObjects.add(ok);
            }

            structuredObject = getStructuredObject(ok);
            if (structuredObject == null) {
                structuredObject = new StructuredObject(ok, level);

                this.structureObjectList.add(structuredObject);
            }

            if (i == 0) {
                structuredObject.add(projektelementFirmenrollePerson.getFirmenrolle());

            } else {
                structuredObject.addChild(tempOrdnungsknotenList.get(i - 1));
            }

            level += 1;
        }
    }

    /**
     * Builds the chain like the role variant without attaching a role; a root element yields a
     * single root entry at level 0.
     */
    public void addPe(ProjektElement projektElement) {
        if (projektElement == null) {
            return;
        }

        List<ProjektElement> tempOrdnungsknotenList = new ArrayList<ProjektElement>();

        while (projektElement != null) {
            tempOrdnungsknotenList.add(projektElement);

            projektElement = projektElement.getParent();
        }

        StructuredObject structuredObject = null;
        int level = 0;
        for (int i = tempOrdnungsknotenList.size() - 1; i >= 0; i--) {
            ProjektElement ok = tempOrdnungsknotenList.get(i);

            if (i == tempOrdnungsknotenList.size() - 1) {
                this.rootObjects.add(ok);
            }

            structuredObject = getStructuredObject(ok);
            if (structuredObject == null) {
                structuredObject = new StructuredObject(ok, level);

                this.structureObjectList.add(structuredObject);
            }

            if (i != 0) {
                structuredObject.addChild(tempOrdnungsknotenList.get(i - 1));
            }

            level += 1;
        }
    }

    /**
     * Skips packages whose project root is archived; the check reads the package's project element
     * and its root element directly.
     */
    public void addApList(List<Arbeitspaket> arbeitspaketList) {
        for (Arbeitspaket arbeitspaket : arbeitspaketList) {
            if (!arbeitspaket.getProjektElement().getRootElement().getIsarchiv()) {
                addAp(arbeitspaket);
            }
        }
    }

    /**
     * Links the work package under its project element, then adds an entry for the package itself,
     * one level below that element. An existing entry for the package is reused, otherwise one is
     * created; either way it is flagged as responsible.
     */
    public void addAp(Arbeitspaket arbeitspaket) {
        if (arbeitspaket == null) {
            return;
        }

        ProjektElement projektElement = arbeitspaket.getProjektElement();

        if (projektElement == null) {
            return;
        }

        List<ProjektElement> tempPorjektelementList = new ArrayList<ProjektElement>();

        while (projektElement != null) {
            tempPorjektelementList.add(projektElement);

            projektElement = projektElement.getParent();
        }

        StructuredObject structuredObject = null;
        int level = 0;
        for (int i = tempPorjektelementList.size() - 1; i >= 0; i--) {
            ProjektElement ok = tempPorjektelementList.get(i);

            if (i == tempPorjektelementList.size() - 1) {
                this.rootObjects.add(ok);
            }

            structuredObject = getStructuredObject(ok);
            if (structuredObject == null) {
                structuredObject = new StructuredObject(ok, level);

                this.structureObjectList.add(structuredObject);
            }

            // The lowest project element links to the package instead of to another project
            // element.
            if (i == 0) {
                structuredObject.addChild(arbeitspaket);

            } else {
                structuredObject.addChild(tempPorjektelementList.get(i - 1));
            }

            level += 1;
        }

        // After the loop, level equals the number of chain elements, which places the package one
        // level below its project element. Example: root R with child C gives R level 0, C level 1
        // and the package level 2.
        structuredObject = getStructuredObject(arbeitspaket);
        if (structuredObject == null) {
            structuredObject = new StructuredObject(arbeitspaket, level);
            this.structureObjectList.add(structuredObject);
        }
        // The flag is also set on an entry that addResource created earlier without it.
        structuredObject.setIsApVerantwortlicher(true);
    }

    /**
     * Skips assignments whose project root is archived, reached through the assignment's package
     * and its project element.
     */
    public void addResourceList(List<IAbstractAPZuordnung> zuordnungsList) {
        for (IAbstractAPZuordnung zuordnung : zuordnungsList) {
            if (!zuordnung.getArbeitspaket().getProjektElement().getRootElement().getIsarchiv()) {
                addResource(zuordnung);
            }
        }
    }

    /**
     * Adds the project chain, the package one level below it, and the assignment one level below
     * the package. Assignments that are not PersistentAdmileoObject instances are ignored, because
     * the assignment itself becomes both a child and an entry.
     */
    public void addResource(IAbstractAPZuordnung zuordnung) {
        if (zuordnung == null || !(zuordnung instanceof PersistentAdmileoObject)) {
            return;
        }

        Arbeitspaket arbeitspaket = zuordnung.getArbeitspaket();
        if (arbeitspaket == null) {
            return;
        }

        ProjektElement projektElement = zuordnung.getArbeitspaket().getProjektElement();

        if (projektElement == null) {
            return;
        }

        List<ProjektElement> tempPorjektelementList = new ArrayList<ProjektElement>();

        while (projektElement != null) {
            tempPorjektelementList.add(projektElement);

            projektElement = projektElement.getParent();
        }

        StructuredObject structuredObject = null;
        int level = 0;
        for (int i = tempPorjektelementList.size() - 1; i >= 0; i--) {
            ProjektElement ok = tempPorjektelementList.get(i);

            if (i == tempPorjektelementList.size() - 1) {
                this.rootObjects.add(ok);
            }

            structuredObject = getStructuredObject(ok);
            if (structuredObject == null) {
                structuredObject = new StructuredObject(ok, level);

                this.structureObjectList.add(structuredObject);
            }

            if (i == 0) {
                structuredObject.addChild(arbeitspaket);

            } else {
                structuredObject.addChild(tempPorjektelementList.get(i - 1));
            }

            level += 1;
        }

        // Reuses a package entry that addAp may have created; an entry made here starts without
        // the responsible flag.
        structuredObject = getStructuredObject(arbeitspaket);
        if (structuredObject == null) {
            structuredObject = new StructuredObject(arbeitspaket, level);

            this.structureObjectList.add(structuredObject);
        }
        // The link is added even when it exists already, which leaves one link because children
        // are kept in a set.
        structuredObject.addChild((PersistentAdmileoObject) zuordnung);
        level += 1;

        // Resource aktuelle Zuordnung um es keine Mehrfachzuordnung gibt
        structuredObject = getStructuredObject((PersistentAdmileoObject) zuordnung);
        if (structuredObject == null) {
            structuredObject = new StructuredObject((PersistentAdmileoObject) zuordnung, level);

            this.structureObjectList.add(structuredObject);

            // Runs only when the assignment entry is new; it compares the package's responsible
            // with the assigned resource through equals, and a null responsible never matches.
            if (arbeitspaket.getAPVerantwortlicher() != null && arbeitspaket.getAPVerantwortlicher().equals(zuordnung.getZugewieseneRessource())) {
                structuredObject.setIsApVerantwortlicher(true);
            }
        }
    }

    /**
     * Fills the container with a whole project. Any element is first lifted to its root, then its
     * leaf elements, its work packages and all assignments below it are added. Each add walks up
     * to the root again, so shared ancestors are created once and reused, and an archived project
     * adds nothing.
     */
    public void addAllElementsOfRootProjektElement(ProjektElement projektElement) {
        if (projektElement == null) {
            return;
        }

        if (!projektElement.isRoot()) {
            projektElement = projektElement.getRootElement();
        }

        List<ProjektElement> allProjektElementeLeafs = projektElement.getAllProjektElementeLeafs();
        addPeList(allProjektElementeLeafs);

        List<Arbeitspaket> allArbeitspakete = projektElement.getAllArbeitspakete();
        addApList(allArbeitspakete);

        List<IAbstractAPZuordnung> allZuordnungen = projektElement.getAllZuordnungenRekursiv();
        addResourceList(allZuordnungen);
    }

    /**
     * Finds the entry whose object equals the argument by a linear scan over all entries, so each
     * lookup grows with the container size; returns null for a null or unknown object.
     */
    private StructuredObject getStructuredObject(PersistentAdmileoObject persistentAdmileoObject) {
        if (persistentAdmileoObject == null) {
            return null;
        }

        StructuredObject structuredObject = null;

        for (StructuredObject so : this.structureObjectList) {
            if (so.getObject().equals(persistentAdmileoObject)) {
                structuredObject = so;

                break;
            }
        }

        return structuredObject;
    }

    /**
     * Returns a new list on each call: the roots in sorted order, each followed depth-first by its
     * sorted descendants. An empty container gives an empty list.
     */
    public Collection<StructuredObject> getStructureAsList() {
        List<StructuredObject> structureAsList = new ArrayList<StructuredObject>();
        List<PersistentAdmileoObject> list = new ArrayList<PersistentAdmileoObject>();

        if (this.rootObjects != null && !this.rootObjects.isEmpty()) {
            list.addAll(this.rootObjects);

            Collections.sort(list, objectSorter);
        }

        getStructureAsList(structureAsList, list);

        return structureAsList;
    }

    /**
     * Appends each object's entry, then recurses into its children in sorted order, giving
     * pre-order. Every object reached here has an entry, because each add method creates an entry
     * for every object it records as a root or a child.
     */
    private void getStructureAsList(Collection<StructuredObject> structureAsList, Collection<PersistentAdmileoObject> objectList) {
        // The copy matters: the recursive call receives tempChildrenList itself, which deeper
        // levels clear and refill, so iterating the field directly would change the siblings still
        // to be visited.
        List<PersistentAdmileoObject> list = new LinkedList<PersistentAdmileoObject>(objectList);

        for (PersistentAdmileoObject persistentAdmileoObject : list) {
            StructuredObject structuredObject = getStructuredObject(persistentAdmileoObject);

            structureAsList.add(structuredObject);

            // One list is shared by all recursion levels and all traversals of this container; it
            // holds a child group only long enough to sort it before the callee copies it.
            this.tempChildrenList.clear();
            this.tempChildrenList.addAll(structuredObject.getChildren());
            Collections.sort(this.tempChildrenList, objectSorter);

            getStructureAsList(structureAsList, this.tempChildrenList);
        }
    }

    /**
     * One outline entry: the domain object, its depth fixed at creation, its direct children and
     * the roles attached to it.
     */
    public class StructuredObject {

        private final PersistentAdmileoObject object;
        private final int level;
        /**
         * A set, so repeated adds of the same child from overlapping chains leave a single link.
         */
        private final Set<PersistentAdmileoObject> childrenSet;
        /**
         * A list, so the same Firmenrolle added twice for one node appears twice.
         */
        private final Collection<Firmenrolle> roleSet;
        private boolean isApVerantwortlicher;

        public StructuredObject(PersistentAdmileoObject object, int level) {
            this.object = object;
            this.level = level;
            this.childrenSet = new HashSet<PersistentAdmileoObject>();
            this.roleSet = new ArrayList<Firmenrolle>();
            this.isApVerantwortlicher = false;
        }

        public PersistentAdmileoObject getObject() {
            return this.object;
        }

        public int getLevel() {
            return this.level;
        }

        public Collection<PersistentAdmileoObject> getChildren() {
            return this.childrenSet;
        }

        public void addChild(PersistentAdmileoObject child) {
            if (child == null) {
                return;
            }
            this.childrenSet.add(child);
        }

        public Collection<Firmenrolle> getRoles() {
            return this.roleSet;
        }

        public void add(Firmenrolle firmenrolle) {
            if (firmenrolle == null) {
                return;
            }
            this.roleSet.add(firmenrolle);
        }

        public boolean getIsApVerantwortlicher() {
            return this.isApVerantwortlicher;
        }

        public void setIsApVerantwortlicher(boolean isApVerantwortlicher) {
            this.isApVerantwortlicher = isApVerantwortlicher;
        }

        /**
         * Reads the object's name through getName; a null name prints as null.
         */
        @Override
        public String toString() {
            String string = "{";
            string += "Objekt: " + this.getObject().getName();
            string += "; Level: " + this.getLevel();
            string += "; Rollen: " + this.roleSet.toString();
            string += "; IsApVerantwortlicher: " + this.getIsApVerantwortlicher();
            string += "}";

            return string;
        }
    }

    /**
     * Scratch list used only by the recursive getStructureAsList to sort each child group.
     */
    private final List<PersistentAdmileoObject> tempChildrenList;

    /**
     * Orders the roots and each group of siblings for the outline. Pairs of project elements and
     * work packages are compared across types, so the packages of an element interleave with its
     * child elements by number.
     */
    private final Comparator<PersistentAdmileoObject> objectSorter = new Comparator<PersistentAdmileoObject>() {
        /**
         * ProjektElemente, Arbeitspakete und PaamBaumelemente werden nach ihrer
         * vergleichbaren Nummer sortiert, alle anderen Objekte nach dem Namen.
         * null wird vor allen anderen Werten einsortiert.
         */
        @Override
        public int compare(PersistentAdmileoObject o1, PersistentAdmileoObject o2) {
            // Collator for the default locale, fetched on every comparison; it compares text by
            // locale rules rather than by character codes.
            Collator collator = Collator.getInstance();

            if (o1 == null && o2 == null) {
                return 0;
            }

            if (o1 == null) {
                return -1;
            }

            if (o2 == null) {
                return +1;
            }

            // Project element numbers and package numbers pass through the same helper, so both
            // kinds of object under one parent sort into a single sequence.
            if (o1 instanceof ProjektElement && o2 instanceof ProjektElement) {
                ProjektElement pe1 = (ProjektElement) o1;
                ProjektElement pe2 = (ProjektElement) o2;

                return collator.compare(StringUtils.getComparableProjektknotennummer(pe1.getProjektNummerFull()),
                        StringUtils.getComparableProjektknotennummer(pe2.getProjektNummerFull()));
            }

            if (o1 instanceof ProjektElement && o2 instanceof Arbeitspaket) {
                ProjektElement pe1 = (ProjektElement) o1;
                Arbeitspaket ap2 = (Arbeitspaket) o2;

                return collator.compare(StringUtils.getComparableProjektknotennummer(pe1.getProjektNummerFull()),
                        StringUtils.getComparableProjektknotennummer(ap2.getNummerFull()));
            }

            if (o1 instanceof Arbeitspaket && o2 instanceof ProjektElement) {
                Arbeitspaket ap1 = (Arbeitspaket) o1;
                ProjektElement pe2 = (ProjektElement) o2;

                return collator.compare(StringUtils.getComparableProjektknotennummer(ap1.getNummerFull()),
                        StringUtils.getComparableProjektknotennummer(pe2.getProjektNummerFull()));
            }

            if (o1 instanceof Arbeitspaket && o2 instanceof Arbeitspaket) {
                Arbeitspaket ap1 = (Arbeitspaket) o1;
                Arbeitspaket ap2 = (Arbeitspaket) o2;

                return collator.compare(StringUtils.getComparableProjektknotennummer(ap1.getNummerFull()),
                        StringUtils.getComparableProjektknotennummer(ap2.getNummerFull()));
            }

            if (o1 instanceof PaamBaumelement && o2 instanceof PaamBaumelement) {
                PaamBaumelement paamBaumelement1 = (PaamBaumelement) o1;
                PaamBaumelement paamBaumelement2 = (PaamBaumelement) o2;

                return collator.compare(StringUtils.getComparableProjektknotennummer(paamBaumelement1.getStrukturnummerFull()),
                        StringUtils.getComparableProjektknotennummer(paamBaumelement2.getStrukturnummerFull()));
            }

            // Every other pair, including Ordnungsknoten, assignments and mixed pairs such as a
            // PaamBaumelement against a ProjektElement, is ordered by name with the collator; an
            // object with a null name sorts before one with a name.
            String name1 = o1.getName();
            String name2 = o2.getName();

            if (name1 == null && name2 == null) {
                return 0;
            }

            if (name1 == null) {
                return -1;
            }

            if (name2 == null) {
                return +1;
            }

            return collator.compare(name1, name2);
        }
    };
}
