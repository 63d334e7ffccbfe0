/*
 * Holds a result entry with a name, a description and a nichtTestrelevant flag, filled from the
 * name, TAG_BESCHREIBUNG and TAG_IST_NICHT_TESTRELEVANT tags. The flag is parsed through
 * XmlStringParserHelper inside setContentOfTag, while its setter takes a boolean directly. Any
 * other tag throws NotSupportedXmlTagException.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

public class XmlPaamTestergebnis extends AbstractAdmileoXmlObject {
    private String name;
    private String beschreibung;
    /**
     * The flag starts as false and changes only when its tag is read. Its sense is the inverse of
     * testrelevant in XmlPaamElement: true here marks the entry as nichtTestrelevant.
     */
    private boolean nichtTestrelevant = false;

    @Override
    public String getAsString() {
        String ret = "{";

        ret += "Name: " + getName();
        ret += "; Beschreibung: " + getBeschreibung();
        ret += "; Ist nicht testrelevant: " + isNichtTestrelevant();

        ret += "}";

        return ret;
    }

    @Override
    public void setContentOfTag(String aktuellerTag, String content) {
        if ("name".equals(aktuellerTag)) {
            setName(content);
        } else if ("TAG_BESCHREIBUNG".equals(aktuellerTag)) {
            setBeschreibung(content);
        } else if ("TAG_IST_NICHT_TESTRELEVANT".equals(aktuellerTag)) {
            setNichtTestrelevant(XmlStringParserHelper.getInstance().createBooleanFromString(content));
        } else {
            // A null tag also ends up here, because each comparison calls equals on the literal.
            throw new NotSupportedXmlTagException(aktuellerTag);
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

    public void setNichtTestrelevant(boolean nichtTestrelevant) {
        this.nichtTestrelevant = nichtTestrelevant;
    }

    public boolean isNichtTestrelevant() {
        return nichtTestrelevant;
    }
}
