/*
 * Holds an element with a name, a long number, a testrelevant flag and internal and external
 * remarks, all filled from tags by setContentOfTag. Numeric and boolean text is converted through
 * XmlStringParserHelper before the typed setters are called, so the setters themselves take values
 * that are already parsed. Unknown tags throw NotSupportedXmlTagException. getAsString shows the
 * name, the number and the flag, but not the two remarks.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

public class XmlPaamElement extends AbstractAdmileoXmlObject {
    private String name;
    /**
     * These fields are primitive, so an element read without a number tag reports 0, and one
     * without the flag reports false.
     */
    private long nummer;
    private boolean testrelevant;
    private String interneBemerkung;
    private String externeBemerkung;

    @Override
    public String getAsString() {
        String ret = "{";

        ret += "Name: " + getName();
        ret += "; Nummer: " + getNummer();
        ret += "; Testrelevant: " + isTestrelevant();

        ret += "}";

        return ret;
    }

    @Override
    public void setContentOfTag(String aktuellerTag, String content) {
        if ("name".equals(aktuellerTag)) {
            setName(content);
        } else if ("number".equals(aktuellerTag)) {
            // Conversion happens here rather than in setNummer, which accepts a long directly;
            // code that calls the setter itself must parse the value first.
            setNummer(XmlStringParserHelper.getInstance().createLongFromString(content));
        } else if ("TAG_IST_TESTRELEVANT".equals(aktuellerTag)) {
            setTestrelevant(XmlStringParserHelper.getInstance().createBooleanFromString(content));
        } else if ("TAG_INTERNE_BEMERKUNG".equals(aktuellerTag)) {
            setInterneBemerkung(content);
        } else if ("TAG_EXTERNE_BEMERKUNG".equals(aktuellerTag)) {
            setExterneBemerkung(content);
        } else {
            // A null tag also ends up here, because each comparison calls equals on the literal
            // and returns false for null.
            throw new NotSupportedXmlTagException(aktuellerTag);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNummer(long nummer) {
        this.nummer = nummer;
    }

    public long getNummer() {
        return nummer;
    }

    public void setTestrelevant(boolean testrelevant) {
        this.testrelevant = testrelevant;
    }

    public boolean isTestrelevant() {
        return testrelevant;
    }

    public String getInterneBemerkung() {
        return interneBemerkung;
    }

    public void setInterneBemerkung(String interneBemerkung) {
        this.interneBemerkung = interneBemerkung;
    }

    public String getExterneBemerkung() {
        return externeBemerkung;
    }

    public void setExterneBemerkung(String externeBemerkung) {
        this.externeBemerkung = externeBemerkung;
    }

}
