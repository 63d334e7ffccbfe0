/*
 * Wraps one tree object as a table row and holds the export object that stores its active and
 * recursive flags in a given module, creating that object only when a flag is first set. The
 * listener passed in, which insertRows gives as the table model, is kept registered on whichever
 * export object the row currently holds.
 */
package de.belnevex.emps.epe.gui.komponenten.utils;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportmodul;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportobjekt;

public class JaNeinTableRowElement {

    private final PersistentAdmileoObject baumElement;
    private final XmlExportmodul xmlExportmodul;
    private final EMPSObjectListener listener;

    /**
     * Null until the module has an export object for the tree object; the getters then fall back
     * to defaults.
     */
    private XmlExportobjekt xmlExportobjekt;

    public JaNeinTableRowElement(PersistentAdmileoObject baumElement, XmlExportmodul xmlExportmodul, EMPSObjectListener listener) {
        this.baumElement = baumElement;
        this.xmlExportmodul = xmlExportmodul;
        this.listener = listener;
        this.xmlExportobjekt = getXmlExportmodul().getXmlExportobjectByObject(baumElement);
        if (xmlExportobjekt != null)
            xmlExportobjekt.addEMPSObjectListener(this.listener);
    }

    public PersistentAdmileoObject getBaumElement() {
        return baumElement;
    }

    public XmlExportobjekt getXmlExportobjekt() {
        return xmlExportobjekt;
    }

    /**
     * Moves the listener from the old export object to the new one; the argument must not be null,
     * since it is dereferenced.
     */
    public void setXmlExportobjekt(XmlExportobjekt xmlExportobjekt) {
        if (this.xmlExportobjekt != null)
            this.xmlExportobjekt.removeEMPSObjectListener(listener);

        this.xmlExportobjekt = xmlExportobjekt;
        this.xmlExportobjekt.addEMPSObjectListener(listener);
    }

    /**
     * Defaults to false while no export object exists.
     */
    public boolean isAktiv() {
        if (xmlExportobjekt != null) {
            return xmlExportobjekt.getIsAktiv();
        }

        return false;
    }

    /**
     * The first set creates the export object through the module with the current recursive value,
     * true by default, and registers the listener on it.
     */
    public void setAktiv(boolean b) {
        if (xmlExportobjekt == null) {
            xmlExportobjekt = getXmlExportmodul().createAndGetXmlExportobjekt(baumElement, b, isRekursiv());
            xmlExportobjekt.addEMPSObjectListener(listener);
        } else {
            xmlExportobjekt.setIsAktiv(b);
        }
    }

    /**
     * Defaults to true while no export object exists, so an object created by setAktiv starts
     * recursive.
     */
    public boolean isRekursiv() {
        if (xmlExportobjekt != null) {
            return xmlExportobjekt.getIsRekursiv();
        }

        return true;
    }

    public void setRekursiv(boolean b) {
        if (xmlExportobjekt == null) {
            xmlExportobjekt = getXmlExportmodul().createAndGetXmlExportobjekt(baumElement, isAktiv(), b);
            xmlExportobjekt.addEMPSObjectListener(listener);
        } else {
            xmlExportobjekt.setIsRekursiv(b);
        }
    }

    public XmlExportmodul getXmlExportmodul() {
        return this.xmlExportmodul;
    }
}
