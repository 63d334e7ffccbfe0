/*
 * Maps one row of the xml_export_element table onto typed accessors. Column positions are cached
 * per column in static fields, as in XmlExportBean. Two columns hold ids of other rows, and their
 * getters resolve those ids to objects. checkDeletion runs two tasks in parallel: one for
 * xml_attribut rows and one for xml_export_element rows whose xml_export_element_id points at this
 * element. Each task adds an entry per dependent and recurses, and the superclass check runs last.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XmlExportElementBean extends PersistentAdmileoObject implements
        XmlExportElementBeanConstants {

    // Prüft die abhängigen Objekte parallel auf Löschbarkeit
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // Returning here skips both the dependent checks and the superclass check.
        if (getAsync().isCancelled()) {
            return;
        }

        // Both tasks add children to the same currentObjectEntry while running concurrently.
        final List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Loads every xml_attribut row that refers to this element through
                // xml_export_element_id.
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("xml_attribut"),
                        getDependancy(getTypeForTable("xml_attribut"),
                                "xml_export_element_id").getDependencies());
                for (final PersistentAdmileoObject xml_attribut : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }

                    // The cast requires every row from xml_attribut to be an XmlAttributBean. The
                    // attribute builds its entry with this element's entry as parent.
                    final DeletionCheckResultEntry child = ((XmlAttributBean) xml_attribut)
                            .checkDeletionForColumnXmlExportElementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        xml_attribut.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // The second task queries this bean's own table, so checkDeletion recurses into child
        // elements. Each child again forks its own two tasks, one level of nesting per recursion.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable(XmlExportElementBeanConstants.TABLE_NAME),
                        getDependancy(getTypeForTable(XmlExportElementBeanConstants.TABLE_NAME),
                                XmlExportElementBeanConstants.SPALTE_XML_EXPORT_ELEMENT_ID).getDependencies());
                for (final PersistentAdmileoObject xml_export_element : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }

                    // The cast is to this abstract class, so the call goes to the subclass
                    // implementation of the abstract method declared below.
                    final DeletionCheckResultEntry child = ((XmlExportElementBean) xml_export_element)
                            .checkDeletionForColumnXmlExportElementId(currentObjectEntry);
                    // The child's own subtree is visited only when addChild returns true.
                    if (currentObjectEntry.addChild(child)) {
                        xml_export_element.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Blocks until both tasks finish, so the superclass check sees every child that was added.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * A static cache shared across all instances; Integer.MAX_VALUE means the position has not
     * been looked up yet.
     */
    private static int isTabelleIndex = Integer.MAX_VALUE;

    private int getIsTabelleIndex() {
        if (isTabelleIndex == Integer.MAX_VALUE) {
            isTabelleIndex = getObjectKeys().indexOf(SPALTE_IS_TABELLE);
        }

        return isTabelleIndex;
    }

    /**
     * Unboxing the Boolean means a null value in is_tabelle throws NullPointerException.
     */
    public boolean getIsTabelle() {
        final int index = getIsTabelleIndex();

        return (Boolean) getDataElement(index);
    }

    public void setIsTabelle(final boolean isTabelle) {
        setDataElement(SPALTE_IS_TABELLE, isTabelle);
    }

    private static int datenbanknameIndex = Integer.MAX_VALUE;

    private int getDatenbanknameIndex() {
        if (datenbanknameIndex == Integer.MAX_VALUE) {
            datenbanknameIndex = getObjectKeys().indexOf(SPALTE_DATENBANKNAME);
        }

        return datenbanknameIndex;
    }

    public String getDatenbankname() {
        final int index = getDatenbanknameIndex();

        return (String) getDataElement(index);
    }

    public void setDatenbankname(final String datenbankname) {
        setDataElement(SPALTE_DATENBANKNAME, datenbankname);
    }

    private static int beschreibungIndex = Integer.MAX_VALUE;

    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }

        return beschreibungIndex;
    }

    /**
     * Overrides the superclass getter so that the description comes from this row's beschreibung
     * column.
     */
    @Override
    public String getBeschreibung() {
        final int index = getBeschreibungIndex();

        return (String) getDataElement(index);
    }

    public void setBeschreibung(final String beschreibung) {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
    }

    private static int tagnameIndex = Integer.MAX_VALUE;

    private int getTagnameIndex() {
        if (tagnameIndex == Integer.MAX_VALUE) {
            tagnameIndex = getObjectKeys().indexOf(SPALTE_TAGNAME);
        }

        return tagnameIndex;
    }

    public String getTagname() {
        final int index = getTagnameIndex();

        return (String) getDataElement(index);
    }

    public void setTagname(final String tagname) {
        setDataElement(SPALTE_TAGNAME, tagname);
    }

    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }

        return nameIndex;
    }

    /**
     * Likewise overrides getName to read the name column of this row.
     */
    @Override
    public String getName() {
        final int index = getNameIndex();

        return (String) getDataElement(index);
    }

    public void setName(final String name) {
        setDataElement(SPALTE_NAME, name);
    }

    private static int reihenfolgeIndex = Integer.MAX_VALUE;

    private int getReihenfolgeIndex() {
        if (reihenfolgeIndex == Integer.MAX_VALUE) {
            reihenfolgeIndex = getObjectKeys().indexOf(SPALTE_REIHENFOLGE);
        }

        return reihenfolgeIndex;
    }

    /**
     * The column value must be a Long; a null value throws NullPointerException on unboxing to
     * long.
     */
    public long getReihenfolge() {
        final int index = getReihenfolgeIndex();

        return (Long) getDataElement(index);
    }

    /**
     * The long is autoboxed to Long, which matches the cast in getReihenfolge.
     */
    public void setReihenfolge(final long reihenfolge) {
        setDataElement(SPALTE_REIHENFOLGE, reihenfolge);
    }

    private static int xmlExportElementIdIndex = Integer.MAX_VALUE;

    private int getXmlExportElementIdIndex() {
        if (xmlExportElementIdIndex == Integer.MAX_VALUE) {
            xmlExportElementIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORT_ELEMENT_ID);
        }

        return xmlExportElementIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExportElementId(
            DeletionCheckResultEntry parent);

    protected PersistentEMPSObject getXmlExportElementId() {
        final int index = getXmlExportElementIdIndex();

        final Long id = (Long) getDataElement(index);

        // A null id gives null; any other id is resolved through getObject. For example, an id of
        // 5 returns the object that getObject(5) yields.
        return id != null ? getObject(id) : null;
    }

    /**
     * Only the referenced object's id is stored; null clears the reference.
     */
    protected void setXmlExportElementId(final PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_XML_EXPORT_ELEMENT_ID, null);
        }
        else {
            setDataElement(SPALTE_XML_EXPORT_ELEMENT_ID, newObj.getId());
        }
    }

    private static int xmlExporteIdIndex = Integer.MAX_VALUE;

    private int getXmlExporteIdIndex() {
        if (xmlExporteIdIndex == Integer.MAX_VALUE) {
            xmlExporteIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORTE_ID);
        }

        return xmlExporteIdIndex;
    }

    /**
     * One such method exists for each reference column. Subclasses return the entry for this
     * element under the given parent.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExporteId(DeletionCheckResultEntry parent);

    /**
     * Resolves the xml_exporte_id column the same way getXmlExportElementId resolves its column.
     */
    protected PersistentEMPSObject getXmlExporteId() {
        final int index = getXmlExporteIdIndex();

        final Long id = (Long) getDataElement(index);

        return id != null ? getObject(id) : null;
    }

    protected void setXmlExporteId(final PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_XML_EXPORTE_ID, null);
        }
        else {
            setDataElement(SPALTE_XML_EXPORTE_ID, newObj.getId());
        }
    }

}
