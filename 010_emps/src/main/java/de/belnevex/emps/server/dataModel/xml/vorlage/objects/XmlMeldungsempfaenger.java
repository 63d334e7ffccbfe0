/*
 * Describes one recipient entry: a kommend flag parsed from the is_incoming tag, plus a recipient
 * and an alternative recipient that are set by separate calls. getAsString reports only the flag.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

public class XmlMeldungsempfaenger extends AbstractAdmileoXmlObject {
    private boolean kommend;

    /**
     * Both are typed as the common base class, so a caller must check the concrete type before
     * using type-specific data. Both stay null until set.
     */
    private AbstractAdmileoXmlObject empfaenger;
    private AbstractAdmileoXmlObject alternativEmpfaenger;

    @Override
    public String getAsString() {
        String ret = "{";

        ret += "Kommend: " + isKommend();

        ret += "}";

        return ret;
    }

    @Override
    public void setContentOfTag(String aktuellerTag, String content) {
        // Every other tag is ignored, which leaves kommend at false unless is_incoming arrives.
        if ("is_incoming".equals(aktuellerTag)) {
            setKommend(content);
        }
    }

    public void setKommend(String kommend) {
        this.kommend = XmlStringParserHelper.getInstance().createBooleanFromString(kommend);
    }

    public boolean isKommend() {
        return this.kommend;
    }

    public void setEmpfaenger(AbstractAdmileoXmlObject empfaenger) {
        this.empfaenger = empfaenger;
    }

    public AbstractAdmileoXmlObject getEmpfaenger() {
        return this.empfaenger;
    }
    
    public void setAlternativEmpfaenger(AbstractAdmileoXmlObject alternativEmpfaenger) {
        this.alternativEmpfaenger = alternativEmpfaenger;
    }

    public AbstractAdmileoXmlObject getAlternativEmpfaenger() {
        return this.alternativEmpfaenger;
    }

}
