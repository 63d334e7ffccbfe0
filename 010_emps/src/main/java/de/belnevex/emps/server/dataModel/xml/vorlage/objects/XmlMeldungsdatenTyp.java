/*
 * Holds a name and an integer javaConstant, read from the name and java_constant tags, with the
 * integer converted from text through XmlStringParserHelper.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

public class XmlMeldungsdatenTyp extends AbstractAdmileoXmlObject {
    private String name;
    /**
     * Stays 0 until a java_constant tag is handled.
     */
    private int javaConstant;

    @Override
    public String getAsString() {
        String ret = "{";
        ret += "Name: " + getName();
        ret += "; JavaConatnt: " + getJavaConstant();
        ret += "}";
        return ret;
    }

    @Override
    public void setContentOfTag(String aktuellerTag, String content) {
        // Any other tag, including null, is ignored.
        if ("name".equals(aktuellerTag)) {
            setName(content);
        } else if ("java_constant".equals(aktuellerTag)) {
            setJavaConstant(content);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setJavaConstant(String javaConstant) {
        this.javaConstant = XmlStringParserHelper.getInstance().createIntegerFromString(javaConstant);
    }

    public int getJavaConstant() {
        return javaConstant;
    }

}
