/*
 * Holds one tree element: a Strukturnummer, a status, a nullable level and a linked XmlPaamElement
 * set by a separate call. setContentOfTag maps tags onto the three text-based values and throws
 * NotSupportedXmlTagException for tags it cannot map. getAsString embeds the linked element
 * through its toString, so it prints null when no element is set.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

public class XmlPaamBaumelement extends AbstractAdmileoXmlObject {
    private String strukturnummer;
    private String status;
    /**
     * The level is boxed so that it can remain unset internally; getEbene still reports 0 in that
     * case.
     */
    private Integer ebene;

    private XmlPaamElement paamElement;

    @Override
    public String getAsString() {
        String ret = "{";
        ret += "Strukturnummer: " + getStrukturnummer();
        ret += "; Status: " + getStatus();
        ret += "; Ebene: " + getEbene();
        ret += "; PaamElement: " + getPaamElement();
        ret += "}";

        return ret;
    }

    @Override
    public void setContentOfTag(String aktuellerTag, String content) {
        if ("TAG_STRUKTURNUMMER".equals(aktuellerTag)) {
            setStrukturnummer(content);
        } else if ("TAG_STATUS".endsWith(aktuellerTag)) {
            setStatus(content);
        } else if ("level".endsWith(aktuellerTag)) {
            // The text is converted to Integer here, because setEbene takes an already parsed
            // value.
            setEbene(XmlStringParserHelper.getInstance().createIntegerFromString(content));
        } else {
            // Any tag that reaches this point aborts with NotSupportedXmlTagException.
            throw new NotSupportedXmlTagException(aktuellerTag);
        }

    }

    public void setStrukturnummer(String strukturnummer) {
        this.strukturnummer = strukturnummer;
    }

    public String getStrukturnummer() {
        return strukturnummer;
    }

    public void setPaamElement(XmlPaamElement paamElement) {
        this.paamElement = paamElement;
    }

    public XmlPaamElement getPaamElement() {
        return paamElement;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public Integer getEbene() {
        // An unset level is reported as 0, so callers never get null; for example, an element read
        // without a level tag yields 0.
        if(ebene == null) {
            return 0;
        }
        
        return ebene;
    }

    public void setEbene(Integer ebene) {
        this.ebene = ebene;
    }

}
