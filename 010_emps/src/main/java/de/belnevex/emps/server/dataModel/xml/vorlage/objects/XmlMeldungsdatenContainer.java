/*
 * Groups several XmlMeldungsdaten entries under a name and a description, together with one
 * XmlAbwesenheitsartAnTag. setContentOfTag fills only the name and the description from tag text.
 * The entries and the XmlAbwesenheitsartAnTag are attached through their own add and setter calls.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XmlMeldungsdatenContainer extends AbstractAdmileoXmlObject {
    private String name;
    private String beschreibung;

    private XmlAbwesenheitsartAnTag xmlAbwesenheitsartAnTag;

    private List<XmlMeldungsdaten> xmlMeldungsdatenList;

    @Override
    public String getAsString() {
        // Only name and description appear; an unset value prints as null.
        String ret = "{";
        ret += "Name: " + getName();
        ret += "; Beschreibung: " + getBeschreibung();
        ret += "}";

        return ret;
    }

    @Override
    public void setContentOfTag(String aktuellerTag, String content) {
        // Any other tag, including null, is ignored without error.
        if ("name".equals(aktuellerTag)) {
            setName(content);
        } else if ("TAG_BESCHREIBUNG".equals(aktuellerTag)) {
            setBeschreibung(content);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBeschreibung(String beschreibung) {
        this.beschreibung = beschreibung;
    }

    public String getBeschreibung() {
        return beschreibung;
    }

    /**
     * The list is created on the first add, keeps insertion order and allows the same entry twice.
     */
    public void addXmlMeldungsdaten(XmlMeldungsdaten xmlMeldungsdaten) {
        if (xmlMeldungsdatenList == null) {
            xmlMeldungsdatenList = new ArrayList<XmlMeldungsdaten>();
        }
        xmlMeldungsdatenList.add(xmlMeldungsdaten);
    }

    /**
     * Returns an immutable empty list before the first add, and after that the live list, whose
     * changes affect this container.
     */
    public List<XmlMeldungsdaten> getAllXmlMeldungsdaten() {
        if (xmlMeldungsdatenList == null) {
            return Collections.emptyList();
        }
        return xmlMeldungsdatenList;
    }

    public void setXmlAbwesenheitsartAnTag(XmlAbwesenheitsartAnTag xmlAbwesenheitsartAnTag) {
        this.xmlAbwesenheitsartAnTag = xmlAbwesenheitsartAnTag;
    }

    public XmlAbwesenheitsartAnTag getXmlAbwesenheitsartAnTag() {
        return xmlAbwesenheitsartAnTag;
    }

}
