/*
 * Holds a node with a name, an integer level and a Long id, read from the name, level and id tags.
 * It rejects bad input outright: a null tag throws NullPointerException, and any other unmapped
 * tag throws NotSupportedXmlTagException.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

public class XmlOrdnungsknoten extends AbstractAdmileoXmlObject {
    private String name;
    private int ebene;

    /**
     * The id is boxed, so it stays null when no id tag was read, whereas ebene defaults to 0.
     */
    private Long id;

    @Override
    public String getAsString() {
        String string = "{";
        string += "XmlOrdnungsknoten --> ";
        string += "Name: " + getName();
        string += "; Ebene: " + getEbene();
        string += "}";

        return string;
    }

    @Override
    public void setContentOfTag(String aktuellerTag, String content) {
        // The null check comes first because the branches below call equals on the tag itself. A
        // null tag would otherwise fail there with a less descriptive NullPointerException.
        if (aktuellerTag == null) {
            throw new NullPointerException("Der aktuelleTag ist NULL!");
        }

        if (aktuellerTag.equals("name")) {
            setName(content);
        } else if (aktuellerTag.equals("level")) {
            setEbene(content);
        } else if (aktuellerTag.equals("id")) {
            setId(content);
        } else {
            // A tag not listed above aborts handling of this object instead of being skipped.
            throw new NotSupportedXmlTagException(aktuellerTag);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEbene(String ebene) {
        this.ebene = XmlStringParserHelper.getInstance().createIntegerFromString(ebene);
    }

    public int getEbene() {
        return ebene;
    }

    public void setId(String id) {
        this.id = XmlStringParserHelper.getInstance().createLongFromString(id);
    }

    public Long getId() {
        return id;
    }

}
