package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Für den Automatischen Xml-Meldungseditor
 *
 */
public class XmlStandarddaten implements XmlVorlageAttributeValueConstants
{
    /**
     * den DataServer
     */
    private final DataServer server;
    /**
     * Meldetyp
     */
    private MeldeTyp meldeTyp;
    /**
     * MeldungsdatenTyp
     */
    private Meldungsdatentyp meldungsdatenTyp;
    /**
     * Meldepriorität
     */
    private Meldeprioritaet meldeprioritaet;
    /**
     * die Betreffzeile (bzw. OHNE Administrator-Zugang im Meldungseditor eingefuegten Vorlage-Betreff!)
     * <br>(es ist erlaubt Benutzer-Meldefelder "mit" in der Betreff-Spalte anzugeben!)
     */
    private final Map<String, String> betreffMap;
    /**
     * die Meldetext
     */
    private final Map<String, String> meldetextMap;
    /**
     * ob diese Messeinheit-Vorlage aktiv ist
     */
    private boolean isAktiv;
    /**
     * ob diese Messeinheit-Vorlage als kommend markiert ist
     */
    private boolean isKommend;
    /**
     * ob diese Messeinheit-Vorlage als Objektmeldung gelten soll
     */
    private boolean isObjektmeldung;

    public XmlStandarddaten(DataServer server)
    {
        this.server = server;
        // Both maps start empty and are keyed by ISO 2 language code. Putting the same code again
        // replaces the earlier text.
        this.betreffMap = new HashMap<>();
        this.meldetextMap = new HashMap<>();
    }

    @Override
    public String toString()
    {
        String ret = "{";
        ret += " Meldetyp: " + getMeldeTyp();
        ret += "; Meldungsdatentyp: " + getMeldungsdatenTyp();
        ret += "; Meldepriorität: " + getMeldeprioritaet();

        // Only the subjects are listed per language; the message texts in meldetextMap are left
        // out of this output. HashMap order is unspecified, so the language order can vary.
        for (Map.Entry<String, String> entry : this.betreffMap.entrySet())
        {
            ret += "; Sprache (ISO 2): " + entry.getKey();
            ret += "; Betreff: " + entry.getValue();
        }

        ret += "; is Aktiv: " + isAktiv();
        ret += "; is Kommend: " + isKommend();
        ret += "; is Objektmeldung: " + isObjektmeldung();

        ret += "}";

        return ret;
    }

    /**
     * das (ISO 2)Mapping zum Betreff
     * <br><br><strong>JavaDoc allgemein:</strong><br>
     * (es ist erlaubt Benutzer-Meldefelder "mit" in der Betreff-Spalte anzugeben!)
     * <br>
     * @return the betreffMap
     */
    public Map<String, String> getBetreffMap()
    {
        // Returns the live map, not a copy; changes by the caller affect this object directly.
        return betreffMap;
    }

    /**
     * Den Betreff in den (ISO 2)Betreff-Mapping
     * eintragen
     *
     * <br><strong>JavaDoc allgemein:</strong><br>
     * (es ist erlaubt Benutzer-Meldefelder "mit" in der Betreff-Spalte anzugeben!)
     *
     * @param iso2 String
     * @param betreff String
     */
    public void putBetreff(String iso2, String betreff)
    {
        this.betreffMap.put(iso2, betreff);
    }

    /**
     * das (ISO 2)Mapping zum Meldetext
     * <br><br><strong>JavaDoc allgemein:</strong><br>
     * (es ist erlaubt Benutzer-Meldefelder "mit" in der Meldetext-Spalte anzugeben!)
     * <br>
     * @return the meldetextMap
     */
    public Map<String, String> getMeldetextMap()
    {
        // Returns the live map, not a copy; changes by the caller affect this object directly.
        return meldetextMap;
    }

    /**
     * Den Meldetext in den (ISO 2)Mapping
     * eintragen
     *
     * <br><strong>JavaDoc allgemein:</strong><br>
     * (es ist erlaubt Benutzer-Meldefelder "mit" in der Meldetext-Spalte anzugeben!)
     *
     * @param iso2 String
     * @param meldetext String
     */
    public void putMeldetext(String iso2, String meldetext)
    {
        this.meldetextMap.put(iso2, meldetext);
    }

    /**
     * @return the meldeprioritaet
     */
    public Meldeprioritaet getMeldeprioritaet()
    {
        return this.meldeprioritaet;
    }

    /**
     * @param meldeprioritaet the meldeprioritaet to set
     */
    public void setMeldeprioritaet(String meldeprioritaet)
    {
        // The string goes through createIntegerFromString first, so "-" or a non-numeric value
        // looks up priority value 0 instead of failing here.
        this.meldeprioritaet = server.getMeldungsmanagement().getMeldeprioritaetByValue(createIntegerFromString(meldeprioritaet));
    }

    /**
     * @return the meldeTyp
     */
    public MeldeTyp getMeldeTyp()
    {
        return this.meldeTyp;
    }

    /**
     * @param meldeTyp the meldeTyp to set
     */
    public void setMeldeTyp(String meldeTyp)
    {
        // As with the priority, "-" or an unparsable string becomes constant 0 before the lookup
        // in the DataServer.
        this.meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, createIntegerFromString(meldeTyp));
    }

    /**
     * @return the meldungsdatenTyp
     */
    public Meldungsdatentyp getMeldungsdatenTyp()
    {
        return this.meldungsdatenTyp;
    }

    /**
     * @param meldungsdatenTyp the meldungsdatenTyp to set
     */
    public void setMeldungsdatenTyp(String meldungsdatenTyp)
    {
        // Matches the exact enum constant name, case-sensitive. If no constant matches, the
        // previous value stays unchanged rather than being reset to null. A null argument throws
        // NullPointerException at the equals call.
        List<Meldungsdatentyp> asList = Arrays.asList(Meldungsdatentyp.values());
        for (Meldungsdatentyp typ : asList)
        {
            if (meldungsdatenTyp.equals(typ.name()))
            {
                this.meldungsdatenTyp = typ;
                break;
            }
        }
    }

    /**
     * Ob diese Messeinheit-Vorlage aktiv ist
     * <br><strong>true</strong> = aktiv
     * @return the isAktiv
     */
    public boolean isAktiv()
    {
        return isAktiv;
    }

    /**
     * Ob diese Messeinheit-Vorlage aktiv ist
     * <br><strong>true</strong> = aktiv
     * @param isAktiv the isAktiv to set
     */
    public void setAktiv(String isAktiv)
    {
        this.isAktiv = createBooleanFromString(isAktiv);
    }

    /**
     * Ob diese Messeinheit-Vorlage als kommend markiert ist
     * <br><strong>true</strong> = kommend
     * @return the isKommend
     */
    public boolean isKommend()
    {
        return isKommend;
    }

    /**
     * Ob diese Messeinheit-Vorlage als kommend markiert ist
     * <br><strong>true</strong> = kommend
     * @param isKommend the isKommend to set
     */
    public void setKommend(String isKommend)
    {
        this.isKommend = createBooleanFromString(isKommend);
    }

    /**
     * OB diese Messeinheit-Vorlage als Objektmeldung gelten soll
     * <br><strong>true</strong> = Objektmeldung
     *
     * @return the isObjektmeldung
     */
    public boolean isObjektmeldung()
    {
        return isObjektmeldung;
    }

    /**
     * OB diese Messeinheit-Vorlage als Objektmeldung gelten soll
     * <br><strong>true</strong> = Objektmeldung
     *
     * @param isObjektmeldung the isObjektmeldung to set
     */
    public void setObjektmeldung(String isObjektmeldung)
    {
        this.isObjektmeldung = createBooleanFromString(isObjektmeldung);
    }

    /**
     * Erstellt einen Integer aus dem übergebenen String
     * ("-" ergibt 0)
     *
     * @param integerOderValueEmptyString String
     * @return Integer
     */
    public Integer createIntegerFromString(String integerOderValueEmptyString)
    {
        try
        {
            // "-" marks an empty cell and yields 0 without parsing. A null argument throws
            // NullPointerException, which this catch does not handle.
            if (!integerOderValueEmptyString.equals("-"))
            {
                return Integer.parseInt(integerOderValueEmptyString);
            }
        }
        catch (NumberFormatException ex)
        {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Erstellt einen Boolean aus dem übergebenen String
     * ("-" ergibt false)
     *
     * @param booleanOderValueEmptyString String
     * @return Boolean
     */
    public Boolean createBooleanFromString(String booleanOderValueEmptyString)
    {
        try
        {
            // "-" marks an empty cell and yields false. Boolean.parseBoolean accepts "true" in any
            // case; every other text, e.g. "yes" or "1", yields false. A null argument throws
            // NullPointerException.
            if (!booleanOderValueEmptyString.equals("-"))
            {
                return Boolean.parseBoolean(booleanOderValueEmptyString);
            }
        }
        catch (NumberFormatException ex)
        {
            ex.printStackTrace();
        }

        return Boolean.FALSE;
    }
}
