/*
 * Links an XmlExport to a module and holds that link's dependants: XmlExportobjekt rows assigning
 * order nodes with active and recursive flags, and access-right objects. changeZuweisung and
 * changeRekursion forward to the server when called on a client. On the server they expand the
 * target to all subnodes when inheritance is requested, then update the matching row or create a
 * new one. Removal deletes assignments and access rights before the module link itself. Inline
 * objects and dependencies include the assignment rows, so they travel with this object.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XmlExportmodulBean;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlExportmodul extends XmlExportmodulBean
{
    private static final TranslatableString KLASSENNAME = new TranslatableString("XML-Exportmodul", new Object[0]);

    private static final Logger log = LoggerFactory.getLogger(XmlExportmodul.class);

    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Creating a module link notifies its parent export.
        return Arrays.asList(getXmlExport());
    }

    @Override
    public String getName() {
        // Produces names like "A <=> B" from the export name and the module abbreviation, so the
        // referenced export must be set.
        return getXmlExport().getName() + " <=> " + getModulKuerzel();
    }

    @Override
    public void removeFromSystem() {
        // Both dependant lists are collected first; each dependant is then removed before
        // super.removeFromSystem removes this object.
        List<PersistentEMPSObject> objectList = new ArrayList<PersistentEMPSObject>();

        // Objekte die zum selben Exportmodul gehören löschen sich gleich mit
        objectList.addAll(getAllXmlExportobjekt());
        objectList.addAll(getAllXmlExportrecht());

        for (PersistentEMPSObject object : objectList) {
            object.removeFromSystem();
        }

        super.removeFromSystem();
    }

    public XmlExport getXmlExport() {
        // The stored reference is cast to XmlExport, which other methods rely on for the export
        // name and export type.
        return (XmlExport) super.getXmlExportId();
    }

    /**
     * Ohne gesetzten Wert: 1 beim Exporttyp mit der Java-Konstante 2, sonst 0.
     */
    @Override
    public Integer getObjekteinstellung() {
        // An unset value falls back to a default chosen by the export type's Java constant. This
        // needs a non-null export and export type, while a stored value is returned unchanged.
        Integer objekteinstellung = super.getObjekteinstellung();
        if(objekteinstellung == null) {
            if(getXmlExport().getXmlExporttyp().getJavaConstant() == XmlExporttyp.XML_EXPORTTYP_PROJEKT) {
                return XmlExport.OBJEKTEINSTELLUNG_ALLES_NICHT_REKURSIV;
            } else {
                return XmlExport.OBJEKTEINSTELLUNG_ALLES_REKURSIV;
            }

        } else {
            return objekteinstellung;
        }
    }

    public List<XmlExportobjekt> getAllXmlExportobjekt() {
        // Returns all XmlExportobjekt rows that depend on this module.
        return getGreedyList(XmlExportobjekt.class, getDependants(XmlExportobjekt.class));
    }

    public XmlExportobjekt createAndGetXmlExportobjekt(PersistentAdmileoObject object, boolean isAktiv, boolean isRekursiv) {
        // A null object only logs an error and yields null, and no row is created.
        if(object == null) {
            log.error("XmlExportobjekt konnte nicht erzeugt werden. Das mitgelieferte PersistentAdmileoObject ist null");
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();

        // Only order nodes can be stored. Any other type logs an error and returns null, which
        // changeZuweisung and changeRekursion ignore, so such objects are simply not assigned.
        if(object instanceof Ordnungsknoten) {
            map.put("ordnungsknoten_id", object.getId());
        } else {
            log.error("XmlExportobjekt konnte nicht erzeugt werden. Das mitgelieferte PersistentAdmileoObject kann nicht in die Tabelle xml_exportobject eingefügt werden.");
            return null;
        }

        // The keys are the column names of the new XmlExportobjekt row, with this module's id as
        // its owner.
        map.put("xml_exportmodul_id",getId());
        map.put("is_aktiv",isAktiv);
        map.put("is_rekursiv",isRekursiv);

        return (XmlExportobjekt) getObject(createObject(XmlExportobjekt.class, map));
    }

    public XmlExportobjekt getXmlExportobjectByObject(PersistentAdmileoObject object) {
        // Matches rows of this module whose order-node or project-element id equals the object's
        // id. The result counts only when there is exactly one match; none or several yield null.
        LazyList<XmlExportobjekt> all = getAll(XmlExportobjekt.class, "xml_exportmodul_id = " + getId() +
                " and (ordnungsknoten_id = " + object.getId() + " or projektelement_id = " + object.getId() + ")", null);

        if(all != null && all.size() == 1) {
            return all.get(0);
        }

        return null;
    }

    @Override
    public Collection<? extends PersistentEMPSObject> getInlineObjects() {
        // Assignment rows are listed before the objects the superclass already provides.
        List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
        ret.addAll(getAllXmlExportobjekt());
        ret.addAll(super.getInlineObjects());
        return ret;
    }

    @Override
    public Collection<Dependency> getInlineDependencies() {
        final List<Dependency> ret = new ArrayList<Dependency>();
        ret.addAll(super.getInlineDependencies());
        // Adds the XmlExportobjekt dependency after those of the superclass, matching the rows
        // returned by getInlineObjects.
        ret.add(getDependancy(XmlExportobjekt.class));
        return ret;
    }

    /**
     * Ordnet ein Objekt dem Exportmodul zu bzw. setzt, ob die bestehende Zuordnung aktiv ist.
     *
     * @param object
     *      Das zu zuweisende Objekt
     * @param isAktiv
     *      Soll das Objekt aktiv sein, oder nicht?
     * @param isVererbt
     *      Soll das Objekt in den Unterobjekten der übermittelten Objekte geändert werden?
     */
    public void changeZuweisung(PersistentAdmileoObject object, boolean isAktiv, boolean isVererbt) {
        // On a client the call is sent to the server with the same arguments and nothing else runs
        // locally.
        if(!isServer()) {
            executeOnServer(object, isAktiv, isVererbt);
            return;
        }

        List<PersistentAdmileoObject> objectList = getZuweisungsobjekte(object, isVererbt);

        XmlExportobjekt xmlExportobject;
        for (PersistentAdmileoObject persistentAdmileoObject : objectList) {
            xmlExportobject = getXmlExportobjectByObject(persistentAdmileoObject);

            if(xmlExportobject == null) {
                // New assignments created here are always recursive; only the active flag comes
                // from the caller.
                createAndGetXmlExportobjekt(persistentAdmileoObject, isAktiv, true);
            } else {
                xmlExportobject.setIsAktiv(isAktiv);
            }
        }
    }

    /**
     * Ändert die Rekursion für das uebergebene Objekt
     *
     * @param object
     *      Das zu zuweisende Objekt
     * @param isRekursiv
     *      Soll die Rekursion sein, oder nicht?
     * @param isVererbt
     *      Soll das Objekt in den Unterobjekten der übermittelten Objekte geändert werden?
     */
    public void changeRekursion(PersistentAdmileoObject object, boolean isRekursiv, boolean isVererbt) {
        if(!isServer()) {
            // Same client-to-server forwarding as in changeZuweisung.
            executeOnServer(object, isRekursiv, isVererbt);
            return;
        }

        List<PersistentAdmileoObject> objectList = getZuweisungsobjekte(object, isVererbt);

        XmlExportobjekt xmlExportobject;
        for (PersistentAdmileoObject persistentAdmileoObject : objectList) {
            xmlExportobject = getXmlExportobjectByObject(persistentAdmileoObject);

            if(xmlExportobject == null) {
                // New assignments created here start inactive and take only the recursion flag
                // from the caller.
                createAndGetXmlExportobjekt(persistentAdmileoObject, false, isRekursiv);
            } else {
                xmlExportobject.setIsRekursiv(isRekursiv);
            }
        }
    }

    /**
     * Holt die Objekte, welche zu einer Objekt-Zuweisung benötigt werden.
     * Im Normalfall: object
     * Aber zusätzlich, falls vererbt werden soll und es sich beim Object um einen Ordnungsknoten handelt: Alle Unterknoten des ursprünglichen Ordnungsknotens
     *
     * @param object
     *      Das ursprüngliche Objekt
     * @param isVererbt
     *      Soll das Objekt rekursiv zugewiesen werden?
     * @return
     *      Liste mit den Objekten, welche zugewiesen werden
     */
    private List<PersistentAdmileoObject> getZuweisungsobjekte(PersistentAdmileoObject object, boolean isVererbt) {
        final List<PersistentAdmileoObject> objectList = new ArrayList<PersistentAdmileoObject>();
        // The original object always comes first. Its subnodes are added only when inheritance is
        // requested and it is an order node, and a null child list adds nothing.
        objectList.add(object);

        // Wenn vererbt werden soll und es sich bei dem Object um einen Ordnungsknoten handelt
        if(isVererbt && object instanceof Ordnungsknoten) {
            final Ordnungsknoten ordnungsknoten = (Ordnungsknoten) object;
            final List<Ordnungsknoten> children = ordnungsknoten.getChildrenRekursiv();

            if(children != null) {
                objectList.addAll(children);
            }
        }

        return objectList;
    }

    public List<ZugriffsrechtObject> getAllXmlExportrecht() {
        // Returns the access-right objects that depend on this module; removeFromSystem deletes
        // them together with the module.
        return getGreedyList(ZugriffsrechtObject.class, getDependants(ZugriffsrechtObject.class));
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnXmlExportId(DeletionCheckResultEntry parent) {
        // Deletion through the export reference is always reported as allowed, without checking
        // dependants.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // This object names no logging targets.
        return Arrays.asList();
    }
}
