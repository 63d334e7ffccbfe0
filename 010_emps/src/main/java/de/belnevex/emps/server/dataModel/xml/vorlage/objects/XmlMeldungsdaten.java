/*
 * Holds one set of settings read from XML: four flags and three integer day counts come from tag
 * text through setContentOfTag, while the type object, two XmlTexte lists and the recipient list
 * are attached through separate setter and add calls. Each string setter converts its text through
 * the shared XmlStringParserHelper instance and stores the result as a primitive. The three lists
 * are allocated only on their first add. Until then each getAll method returns an immutable empty
 * list, and after that it returns the live internal list. Tags that no branch recognises are
 * ignored without error.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XmlMeldungsdaten extends AbstractAdmileoXmlObject {
    /**
     * The primitive fields default to false and 0 until a matching tag is handled, so a missing
     * tag cannot be told apart from an explicit false or 0.
     */
    private boolean gehendeMeldungSenden;
    private boolean aktiv;
    private boolean meldungAnBetroffenePersonSenden;
    private int anzahlTagePufferzeitFehlerA;
    private int anzahlTagePufferzeitFehlerB;
    private int anzahlTagePufferzeitFehlerC;
    private boolean meldungLoeschenErlaubt;
    private XmlMeldungsdatenTyp xmlMeldungsdatenTyp;
    /**
     * Both text lists and the recipient list stay null until their first add; reading them through
     * the getAll methods hides that null from callers.
     */
    private List<XmlTexte> meldetextList;
    private List<XmlTexte> betreffList;

    private List<XmlMeldungsempfaenger> xmlMeldungsempfaengerList;

    @Override
    public String getAsString() {
        // Only the seven scalar values are rendered, for example {Gehende Meldung senden: true;
        // Aktiv: false; ...}; the type, texts and recipients are left out.
        String ret = "{";
        ret += "Gehende Meldung senden: " + isGehendeMeldungSenden();
        ret += "; Aktiv: " + isAktiv();
        ret += "; Meldung an betroffene Person senden: " + isMeldungAnBetroffenePersonSenden();
        ret += "; Anzahl Tage Pufferzeit Fehler A: " + getAnzahlTagePufferzeitFehlerA();
        ret += "; Anzahl Tage Pufferzeit Fehler B: " + getAnzahlTagePufferzeitFehlerB();
        ret += "; Anzahl Tage Pufferzeit Fehler C: " + getAnzahlTagePufferzeitFehlerC();
        ret += "; Meldung loeschen erlaubt: " + isMeldungLoeschenErlaubt();
        ret += "}";

        return ret;
    }

    @Override
    public void setContentOfTag(String aktuellerTag, String content) {
        // Tags are matched exactly and case-sensitively, with the literal as the receiver. A null
        // or unknown tag therefore falls through every branch and is skipped, and the field keeps
        // its previous value.
        if ("TAG_IS_GEHENDE_MELDUNG_SENDEN".equals(aktuellerTag)) {
            setGehendeMeldungSenden(content);
        } else if ("is_active".equals(aktuellerTag)) {
            setAktiv(content);
        } else if ("TAG_IS_MELDUNG_AN_BETROFFENE_PERSON_SENDEN".equals(aktuellerTag)) {
            setMeldungAnBetroffenePersonSenden(content);
        } else if ("TAG_ANZAHL_TAGE_PUFFERZEIT_FEHLER_A".equals(aktuellerTag)) {
            setAnzahlTagePufferzeitFehlerA(content);
        } else if ("TAG_ANZAHL_TAGE_PUFFERZEIT_FEHLER_B".equals(aktuellerTag)) {
            setAnzahlTagePufferzeitFehlerB(content);
        } else if ("TAG_ANZAHL_TAGE_PUFFERZEIT_FEHLER_C".equals(aktuellerTag)) {
            setAnzahlTagePufferzeitFehlerC(content);
        } else if ("TAG_IS_MELDUNG_LOESCHEN_ERLAUBT".equals(aktuellerTag)) {
            setMeldungLoeschenErlaubt(content);
        }
    }

    public boolean isGehendeMeldungSenden() {
        return gehendeMeldungSenden;
    }

    public void setGehendeMeldungSenden(String gehendeMeldungSenden) {
        // Every boolean setter in this class converts through the same helper singleton, so all of
        // them follow the same parsing rules.
        this.gehendeMeldungSenden = XmlStringParserHelper.getInstance().createBooleanFromString(gehendeMeldungSenden);
    }

    public boolean isAktiv() {
        return aktiv;
    }

    public void setAktiv(String aktiv) {
        this.aktiv = XmlStringParserHelper.getInstance().createBooleanFromString(aktiv);
    }

    public boolean isMeldungAnBetroffenePersonSenden() {
        return meldungAnBetroffenePersonSenden;
    }

    public void setMeldungAnBetroffenePersonSenden(String meldungAnBetroffenePersonSenden) {
        this.meldungAnBetroffenePersonSenden = XmlStringParserHelper.getInstance().createBooleanFromString(meldungAnBetroffenePersonSenden);
    }

    public int getAnzahlTagePufferzeitFehlerA() {
        return anzahlTagePufferzeitFehlerA;
    }

    public void setAnzahlTagePufferzeitFehlerA(String anzahlTagePufferzeitFehlerA) {
        // The three day counts share one integer conversion, so each accepts the same text forms
        // as the others.
        this.anzahlTagePufferzeitFehlerA = XmlStringParserHelper.getInstance().createIntegerFromString(anzahlTagePufferzeitFehlerA);
    }

    public int getAnzahlTagePufferzeitFehlerB() {
        return anzahlTagePufferzeitFehlerB;
    }

    public void setAnzahlTagePufferzeitFehlerB(String anzahlTagePufferzeitFehlerB) {
        this.anzahlTagePufferzeitFehlerB = XmlStringParserHelper.getInstance().createIntegerFromString(anzahlTagePufferzeitFehlerB);
    }

    public int getAnzahlTagePufferzeitFehlerC() {
        return anzahlTagePufferzeitFehlerC;
    }

    public void setAnzahlTagePufferzeitFehlerC(String anzahlTagePufferzeitFehlerC) {
        this.anzahlTagePufferzeitFehlerC = XmlStringParserHelper.getInstance().createIntegerFromString(anzahlTagePufferzeitFehlerC);
    }

    public boolean isMeldungLoeschenErlaubt() {
        return meldungLoeschenErlaubt;
    }

    public void setMeldungLoeschenErlaubt(String meldungLoeschenErlaubt) {
        this.meldungLoeschenErlaubt = XmlStringParserHelper.getInstance().createBooleanFromString(meldungLoeschenErlaubt);
    }

    public void setXmlMeldungsdatenTyp(XmlMeldungsdatenTyp xmlMeldungsdatenTyp) {
        this.xmlMeldungsdatenTyp = xmlMeldungsdatenTyp;
    }

    public XmlMeldungsdatenTyp getXmlMeldungsdatenTyp() {
        return xmlMeldungsdatenTyp;
    }

    public void addMeldetext(XmlTexte xmlText) {
        // The list is created on the first add and keeps insertion order from then on.
        if (meldetextList == null) {
            meldetextList = new ArrayList<XmlTexte>();
        }
        meldetextList.add(xmlText);
    }

    public List<XmlTexte> getAllMeldetext() {
        if (meldetextList == null) {
            // Collections.emptyList() is immutable, so a caller must not add to this result before
            // addMeldetext has run. Once addMeldetext has run, the returned list is the internal
            // one, and changing it changes this object.
            return Collections.emptyList();
        }
        return meldetextList;
    }

    public void addBetreff(XmlTexte xmlText) {
        if (betreffList == null) {
            betreffList = new ArrayList<XmlTexte>();
        }
        betreffList.add(xmlText);
    }

    public List<XmlTexte> getAllBetreff() {
        if (betreffList == null) {
            return Collections.emptyList();
        }
        return betreffList;
    }

    /**
     * Same lazy allocation as the text lists: each call appends one recipient, and duplicates are
     * kept.
     */
    public void addXmlMeldungsempfaengerList(XmlMeldungsempfaenger xmlMeldungsempfaenger) {
        if (xmlMeldungsempfaengerList == null) {
            xmlMeldungsempfaengerList = new ArrayList<XmlMeldungsempfaenger>();
        }
        xmlMeldungsempfaengerList.add(xmlMeldungsempfaenger);
    }

    /**
     * Returns an immutable empty list before the first add, and the live internal list afterwards.
     */
    public List<XmlMeldungsempfaenger> getAllXmlMeldungsempfaengerList() {
        if (xmlMeldungsempfaengerList == null) {
            return Collections.emptyList();
        }
        return xmlMeldungsempfaengerList;
    }
}
