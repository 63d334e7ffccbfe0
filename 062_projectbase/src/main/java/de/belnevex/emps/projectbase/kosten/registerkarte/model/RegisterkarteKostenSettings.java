/*
 * Holds the cost tab's display options and mirrors them to and from the module properties group
 * PROPERTY_NAME, which it obtains through the launcher. Each Identifier constant's name() is the
 * property key, so loadSettings and saveSettings must use the same constant for each field.
 * Renaming a constant orphans the stored value, and the default applies on the next load. The
 * constructor loads at once, and changed values reach the properties only when saveSettings is
 * called. The list of ausgewiesene Kontoelemente is kept as a single string: convertToString
 * encodes it and convertFromString decodes it.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.AusgewiesenesKontoElement;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class RegisterkarteKostenSettings {
   
    /**
     * Name of the properties group that every load and save call uses.
     */
    private static String PROPERTY_NAME = "PROPERTIES_RK_KOSTEN";
    
    /**
     * The constants are used only through name() as property keys, so their declared order plays
     * no part.
     */
    private enum Identifier {
        KONTO_DETAILSTUFE,
        ZEIGE_VIRTUELLE_KONTEN,
        ZEIGE_ERLOES_KONTEN,
        ZEIGE_DIENSTLEISTUNGS_KONTEN,
        ZEIGE_BERECHNETE_KONTEN,
        ZEIGE_PROJEKT_WURZEL,
        ZEIGE_ABSOLUTE_WERTE_KOSTEN,
        ZEIGE_ABSOLUTE_WERTE_STUNDEN,
        ZEIGE_NACHKOMMA_STELLEN,
        ZEIGE_STUNDEN_DEZIMAL,
        AUSGEWIESENE_KONTEN_AS_STRING
    }
    
    
    private final LauncherInterface launcher;
    
    /**
     * Set to 5 when no value is stored.
     */
    private int kontoDetailstufe;
    private boolean zeigeVirtuelleKonten;
    private boolean zeigeErloesKonten;
    private boolean zeigeDienstleistungsKonten;
    private boolean zeigeBerechneteKonten;
    private boolean zeigeProjektWurzel;
    private boolean zeigeAbsoluteWerteKosten;
    private boolean zeigeAbsoluteWerteStunden;
    private boolean zeigeNachkommaStellen ;
    private boolean zeigeStundenDezimal;
    
    /**
     * Shared by reference: the getter returns this very list and the setter stores it as given.
     * Edits that callers make to it therefore show up in the next saveSettings.
     */
    private List<AusgewiesenesKontoElement> ausgewieseneKontoElemente;
    
    public RegisterkarteKostenSettings(LauncherInterface launcher) {
        this.launcher = launcher;
        loadSettings();
    }

    /**
     * Reads each key with a fallback default: 5 for the detail level, true for most flags, false
     * for the decimal-place and decimal-hours flags, and an empty string, and hence an empty list,
     * for the accounts. Boolean.parseBoolean yields false for any text other than "true" in any
     * letter case. A non-numeric detail level makes Integer.parseInt throw, and that exception
     * also escapes from the constructor.
     */
    public void loadSettings() {
        setKontoDetailstufe                  (Integer.parseInt(launcher.getPropertiesForModule(PROPERTY_NAME).getProperty(Identifier.KONTO_DETAILSTUFE.name(),                     getIntAsString(5))));
        setZeigeVirtuelleKonten              (Boolean.parseBoolean(launcher.getPropertiesForModule(PROPERTY_NAME).getProperty(Identifier.ZEIGE_VIRTUELLE_KONTEN.name(),               getBooleanAsString(true))));
        setZeigeErloesKonten                 (Boolean.parseBoolean(launcher.getPropertiesForModule(PROPERTY_NAME).getProperty(Identifier.ZEIGE_ERLOES_KONTEN.name(),                  getBooleanAsString(true))));
        setZeigeDienstleistungsKonten        (Boolean.parseBoolean(launcher.getPropertiesForModule(PROPERTY_NAME).getProperty(Identifier.ZEIGE_DIENSTLEISTUNGS_KONTEN.name(),         getBooleanAsString(true))));
        setZeigeBerechneteKonten             (Boolean.parseBoolean(launcher.getPropertiesForModule(PROPERTY_NAME).getProperty(Identifier.ZEIGE_BERECHNETE_KONTEN.name(),              getBooleanAsString(true))));
        setZeigeProjektWurzel                (Boolean.parseBoolean(launcher.getPropertiesForModule(PROPERTY_NAME).getProperty(Identifier.ZEIGE_PROJEKT_WURZEL.name(),                 getBooleanAsString(true))));
        setZeigeAbsoluteWerteKosten          (Boolean.parseBoolean(launcher.getPropertiesForModule(PROPERTY_NAME).getProperty(Identifier.ZEIGE_ABSOLUTE_WERTE_KOSTEN.name(),           getBooleanAsString(true))));
        setZeigeAbsoluteWerteStunden         (Boolean.parseBoolean(launcher.getPropertiesForModule(PROPERTY_NAME).getProperty(Identifier.ZEIGE_ABSOLUTE_WERTE_STUNDEN.name(),          getBooleanAsString(true))));
        setZeigeNachkommaStellen             (Boolean.parseBoolean(launcher.getPropertiesForModule(PROPERTY_NAME).getProperty(Identifier.ZEIGE_NACHKOMMA_STELLEN.name(),              getBooleanAsString(false))));
        setZeigeStundenDezimal               (Boolean.parseBoolean(launcher.getPropertiesForModule(PROPERTY_NAME).getProperty(Identifier.ZEIGE_STUNDEN_DEZIMAL.name(),                getBooleanAsString(false))));
        setAusgewieseneKontoElemente         (convertFromString(launcher.getPropertiesForModule(PROPERTY_NAME).getProperty(Identifier.AUSGEWIESENE_KONTEN_AS_STRING.name(),             "")));
    }
    
    /**
     * Writes the current field values under the same keys that loadSettings reads. A null account
     * list is written as an empty string.
     */
    public void saveSettings() {
        launcher.getPropertiesForModule(PROPERTY_NAME).setProperty(Identifier.KONTO_DETAILSTUFE.name(),                      getIntAsString(getKontoDetailstufe()));
        launcher.getPropertiesForModule(PROPERTY_NAME).setProperty(Identifier.ZEIGE_VIRTUELLE_KONTEN.name(),                getBooleanAsString(isZeigeVirtuelleKonten()));
        launcher.getPropertiesForModule(PROPERTY_NAME).setProperty(Identifier.ZEIGE_ERLOES_KONTEN.name(),                   getBooleanAsString(isZeigeErloesKonten()));
        launcher.getPropertiesForModule(PROPERTY_NAME).setProperty(Identifier.ZEIGE_DIENSTLEISTUNGS_KONTEN.name(),          getBooleanAsString(isZeigeDienstleistungsKonten()));
        launcher.getPropertiesForModule(PROPERTY_NAME).setProperty(Identifier.ZEIGE_BERECHNETE_KONTEN.name(),               getBooleanAsString(isZeigeBerechneteKonten()));
        launcher.getPropertiesForModule(PROPERTY_NAME).setProperty(Identifier.ZEIGE_PROJEKT_WURZEL.name(),                  getBooleanAsString(isZeigeProjektWurzel()));
        launcher.getPropertiesForModule(PROPERTY_NAME).setProperty(Identifier.ZEIGE_ABSOLUTE_WERTE_KOSTEN.name(),           getBooleanAsString(isZeigeAbsoluteWerteKosten()));
        launcher.getPropertiesForModule(PROPERTY_NAME).setProperty(Identifier.ZEIGE_ABSOLUTE_WERTE_STUNDEN.name(),          getBooleanAsString(isZeigeAbsoluteWerteStunden()));
        launcher.getPropertiesForModule(PROPERTY_NAME).setProperty(Identifier.ZEIGE_NACHKOMMA_STELLEN.name(),                getBooleanAsString(isZeigeNachkommaStellen()));
        launcher.getPropertiesForModule(PROPERTY_NAME).setProperty(Identifier.ZEIGE_STUNDEN_DEZIMAL.name(),                 getBooleanAsString(isZeigeStundenDezimal()));
        launcher.getPropertiesForModule(PROPERTY_NAME).setProperty(Identifier.AUSGEWIESENE_KONTEN_AS_STRING.name(),         convertToString(getAusgewieseneKontoElemente()));
    }

    /**
     * Produces "true" or "false", the exact text that Boolean.parseBoolean reads back.
     */
    private String getBooleanAsString(boolean b) {
        return new Boolean(b).toString();
    }
    
    /**
     * Boxes the argument and returns its decimal text, so 5 becomes "5".
     */
    private String getIntAsString(Integer i) {
        return new Integer(i).toString();
    }

    public int getKontoDetailstufe() {
        return kontoDetailstufe;
    }

    public void setKontoDetailstufe(int kontoDetailstufe) {
        this.kontoDetailstufe = kontoDetailstufe;
    }

    public boolean isZeigeVirtuelleKonten() {
        return zeigeVirtuelleKonten;
    }

    public void setZeigeVirtuelleKonten(boolean zeigeVirtuelleKonten) {
        this.zeigeVirtuelleKonten = zeigeVirtuelleKonten;
    }

    public boolean isZeigeErloesKonten() {
        return zeigeErloesKonten;
    }

    public void setZeigeErloesKonten(boolean zeigeErloesKonten) {
        this.zeigeErloesKonten = zeigeErloesKonten;
    }

    public boolean isZeigeDienstleistungsKonten() {
        return zeigeDienstleistungsKonten;
    }

    public void setZeigeDienstleistungsKonten(
            boolean zeigeDienstleistungsKonten) {
        this.zeigeDienstleistungsKonten = zeigeDienstleistungsKonten;
    }

    public boolean isZeigeBerechneteKonten() {
        return zeigeBerechneteKonten;
    }

    public void setZeigeBerechneteKonten(boolean zeigeBerechneteKonten) {
        this.zeigeBerechneteKonten = zeigeBerechneteKonten;
    }

    public boolean isZeigeProjektWurzel() {
        return zeigeProjektWurzel;
    }

    public void setZeigeProjektWurzel(boolean zeigeProjektWurzel) {
        this.zeigeProjektWurzel = zeigeProjektWurzel;
    }

    public boolean isZeigeAbsoluteWerteKosten() {
        return zeigeAbsoluteWerteKosten;
    }

    public void setZeigeAbsoluteWerteKosten(boolean zeigeAbsoluteWerteKosten) {
        this.zeigeAbsoluteWerteKosten = zeigeAbsoluteWerteKosten;
    }

    public boolean isZeigeAbsoluteWerteStunden() {
        return zeigeAbsoluteWerteStunden;
    }

    public void setZeigeAbsoluteWerteStunden(boolean zeigeAbsoluteWerteStunden) {
        this.zeigeAbsoluteWerteStunden = zeigeAbsoluteWerteStunden;
    }

    public List<AusgewiesenesKontoElement> getAusgewieseneKontoElemente() {
        return ausgewieseneKontoElemente;
    }

    public void setAusgewieseneKontoElemente(List<AusgewiesenesKontoElement> ausgewieseneKontoElemente) {
        this.ausgewieseneKontoElemente = ausgewieseneKontoElemente;
    }

    public boolean isZeigeNachkommaStellen() {
        return zeigeNachkommaStellen;
    }

    public void setZeigeNachkommaStellen(boolean zeigeNachkommaStellen) {
        this.zeigeNachkommaStellen = zeigeNachkommaStellen;
    }

    public boolean isZeigeStundenDezimal() {
        return zeigeStundenDezimal;
    }

    public void setZeigeStundenDezimal(boolean zeigeStundenDezimal) {
        this.zeigeStundenDezimal = zeigeStundenDezimal;
    }

    /**
     * Decodes a "#"-separated list of "id$Bezeichnung" entries. For example, "12$Material#7$Lohn"
     * yields two elements, id 12 "Material" and id 7 "Lohn", each built with both boolean
     * arguments set to true.
     */
    private List<AusgewiesenesKontoElement> convertFromString(String ausgewieseneKontoElementeAsString) {
        List<String> ausgewieseneKontoElementeSeperated = Arrays.asList(ausgewieseneKontoElementeAsString.split("\\#"));
        // Segments that are rejected map to null, and the filter at the end removes them, so the
        // result never contains null.
        return ausgewieseneKontoElementeSeperated.stream().map(str -> {
            // A segment counts only if it splits into exactly two parts. "abc", "1$a$b" and "5$"
            // all map to null; "5$" fails because split drops trailing empty strings. An empty
            // input string gives one empty segment and so an empty list.
            List<String> ausgewiesenesKontoElementSeperated = Arrays.asList(str.split("\\$"));
            if(ausgewiesenesKontoElementSeperated.size() == 2) {
                try {
                    // A non-numeric id such as "x$Lohn" throws here. The stack trace is printed
                    // and only that entry is dropped; the whole load does not fail.
                    long kontoElementId = Long.valueOf(ausgewiesenesKontoElementSeperated.get(0));
                    String bezeichnung = ausgewiesenesKontoElementSeperated.get(1);
                    return new AusgewiesenesKontoElement(kontoElementId, bezeichnung, true, true);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }).filter(elem -> elem != null).collect(Collectors.toList());
    }

    /**
     * Inverse of convertFromString. An empty list joins to an empty string.
     */
    private String convertToString(List<AusgewiesenesKontoElement> ausgewieseneKontoElemente) {
        if(ausgewieseneKontoElemente == null) {
            return "";
        }
        return ausgewieseneKontoElemente.stream().map(ausgewiesen -> {
            // "$" and "#" in the Bezeichnung become "-" so that they cannot break the split on
            // load. For example, id 12 with "A$B#C" is written as "12$A-B-C". An empty Bezeichnung
            // gives "12$", which convertFromString skips.
            String bezeichnung = ausgewiesen.getBezeichnung().replace("$", "-").replace("#", "-");
            return ausgewiesen.getKontoElementId() + "$" + bezeichnung;
        }).collect(Collectors.joining("#"));
    }
}
