package de.belnevex.emps.server.dataModel.use;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Diese Klasse verwaltet die Daten der Sprachdateien
 */
public abstract class SprachdateiDaten {
    /**
     * All of these fields are static, so every instance shares one key list, version and factor.
     */
    protected static int version = -1; //Versionsnummer
    protected static String schluesselDateiname;
    protected static TreeMap<String, Integer> schluesselListe = new TreeMap<String, Integer>();

    protected static HashMap<Integer,Boolean> HTML = new HashMap<Integer,Boolean>();
    protected boolean schreibgeschuetzt = true;
    /**
     * Highest index handed out so far; -1 means no key yet.
     */
    private static int schluesselAnzahl = - 1;

    protected static double faktor;

    /**
     * Lower bound for the value returned by getMaxSchluesselLaenge.
     */
    private final static int mindestZeichenanzahl = 15;

    private int anzahlZeichen;
    protected int anzahlWoerter;

    /**
     * Das Trennzeichen
     */
    public final static char TRENNZEICHEN = '\u001D';		// reserved char is 0x1D;

    /**
     * setzt die Versionsnummer
     *
     * @param version eine int die die Versions-Nummer darstellt
     */
    public final void setVersion(int version)		{
        SprachdateiDaten.version = version;
    }

    /**
     * Diese Methode holt die Versions-Nummer
     *
     * @return int, version die Versions-Nummer
     */
    public final int getVersion()					{
        return SprachdateiDaten.version;
    }

    /**
     * Setzt diesen Faktor
     * @param faktor ein double, der eingesetzt werden kann
     */
    public final static void setFaktor(double faktor)		{
        SprachdateiDaten.faktor = faktor;
    }

    /**
     * Diese Methode holt den Wert des zu verwendenen Faktors
     *
     * @return double, der verwendete Faktor
     */
    final static protected double getFaktor()				{
        return SprachdateiDaten.faktor;
    }



    /**
     * Diese Methode setzt den Dateinamen der Schluesseldatei
     * @param schluesselDateiname Name der Datei
     */
    public final void setSchluesselDateiname(String schluesselDateiname)	{
        SprachdateiDaten.schluesselDateiname = schluesselDateiname;
    }

    /**
     * Diese Methode holt den Namen der Schluesseldatei
     * @return der Name der Schluesseldatei
     */
    public final String getSchluesselDateiname()							{
        return SprachdateiDaten.schluesselDateiname;
    }

    /**
     * diese Methode holt die Anzahl Schluessel
     * @return int, die Anzahl Schluessel
     */
    public final static int getSchluesselAnzahl()								{
        return SprachdateiDaten.schluesselListe.size();
    }

    /**
     * Setzt wieviele Schluessel dieses Datenobjekt kennt.
     * @param size wviele Schluessel dieses Datenobjekt kennt
     */
    protected final static void setSchluesselAnzahl(int size) {
        SprachdateiDaten.schluesselAnzahl = size;
    }

    /**
     * Diese Methode fuegt einen Schluessel mit der naechsten Nummer ein
     * und merkt sich, ob er HTML enthaelt.
     *
     * @param schluessel das einzusetzende Schluessel
     */
    public final void insertSchluesselElement(String schluessel)			{
        // Pre-increment makes the first key index 0, then 1, 2 and so on, following the insert
        // order.
        schluesselListe.put(schluessel, ++SprachdateiDaten.schluesselAnzahl);
        if (schluessel.indexOf("<html>") != -1) {
            HTML.put(schluesselAnzahl, true);
        } else {
            HTML.put(schluesselAnzahl, false);
        }
    }

    /**
     * Only indices handed out by insertSchluesselElement have an entry.
     */
    public boolean isHTML(int schluessel) {
        return HTML.get(schluessel);
    }

    /**
     * Diese Methode holt den int-Wert eines zu geg Schluessels.
     *
     * @param schluessel das zu holende Schluessel
     * @return int, der Wert des Schluessels
     * @throws NumberFormatException konnte das Schluessel nicht Parsen
     * @throws Exception falls ein Fehler auftrat
     */
    public final int getSchluesselWert(String schluessel) throws NumberFormatException, Exception {
        String wertString = null;
        wertString = String.valueOf(SprachdateiDaten.schluesselListe.get(schluessel));
        int wert = -1;
        if (wertString == null)		{
            throw new Exception(TranslatorTexteUse.DER_SCHLUESSEL_EXISTIERT_NICHT());
        }
        try					{
            wert = Integer.parseInt(wertString);
        }
        catch (NumberFormatException nfe) 			{
            throw new NumberFormatException(TranslatorTexteUse.FEHLER_BEIM_HOLEN_DES_WERTES_EINES_SCHLUESSELS());
        }
        return wert;
    }

    /**
     * Diese methode holt die maximale Schlüssel Länge
     *
     * @param nr die Nummer des Schluessels
     * @return int, die maximale Schlüssel Länge
     */
    public static int getMaxSchluesselLaenge(int nr) {
        double laenge = 0;
        String element = "";

        Iterator<Map.Entry<String, Integer>> iterator = schluesselListe.entrySet().iterator();

        while (iterator.hasNext())		{
            Map.Entry<String, Integer> entry = iterator.next();

            if (entry.getValue().equals(nr))		{
                element = String.valueOf(entry.getKey());
                break;
            }
        }

        if (element.equals(""))		{
            return -1;
        }
        // wenn html tags in dem elementstring existieren dann entfernen
        if (element.indexOf("<html>") != -1) {
            element = element.replaceAll("<[^ ]*>", "");
            laenge = laenge + element.length();
        } else {
            laenge = laenge + element.length();
        }
        // Scales the length and rounds up, then raises it to at least 15. Example: 10 chars with a
        // factor of 1.25 gives 12.5, rounded up to 13, raised to 15. 20 chars gives 25.
        laenge = laenge * getFaktor();
        int ohneKomma = (int) laenge;
        if (laenge > ohneKomma) {
            ohneKomma++;
        }
        if (ohneKomma < mindestZeichenanzahl)		{
            ohneKomma = mindestZeichenanzahl;
        }
        return ohneKomma;
    }


    /**
     * diese methode l&auml;d die schl&uuml;ssel aus der datei
     *
     * @throws Throwable Fehler, falls ein Fehler auftrat
     */
    public final void ladeSchluesselAusDatei() throws Throwable {
        if (schluesselDateiname == null)			{
            throw new FileNotExistException(TranslatorTexteUse.DIE_SCHLUESSELDATEI_KONNTE_NICHT_GEFUNDEN_WERDEN());
        }

        File datei = new File (schluesselDateiname);
        if (!datei.exists())	{
            throw new FileNotExistException(TranslatorTexteUse.DIE_SCHLUESSELDATEI_KONNTE_NICHT_GEFUNDEN_WERDEN());
        } else if (!datei.canRead()) {
            throw new FileCanNotReadException(TranslatorTexteUse.DIE_SCHLUESSELDATEI_KONNTE_NICHT_GEFUNDEN_WERDEN());
        }
        //Hashmap loeschen
        String position;
        String schluessel;
        String zeile;
        int hasGleichheitszeichen;

        //BufferedReader aus dem befehl
        FileReader fis=null;
        BufferedReader br=null;

        // Resets the shared key state before reading. Value objects built earlier keep their old
        // slot count until clearThis runs.
        SprachdateiDaten.schluesselAnzahl = -1;
        schluesselListe = null;
        schluesselListe = new TreeMap<String,Integer>();
        HTML = null;
        HTML = new HashMap<Integer,Boolean>();
        try {
            fis = new FileReader(datei);
            br = new BufferedReader(fis);

            //		 	den BufferedReader einlesen
            zeile = "";
            hasGleichheitszeichen = -1;
            while((zeile = br.readLine()) != null)
            {
                hasGleichheitszeichen = zeile.indexOf(SprachdateiDaten.TRENNZEICHEN);
                if(hasGleichheitszeichen != -1)
                {
                    schluessel = zeile.substring(0,hasGleichheitszeichen);

                    position = String.valueOf(schluesselListe.get(schluessel));
                    // wenn das element in der HashMap nicht enthalten ist, wird es eingesetzt
                    if (position == null || position.equals("null"))	{
                        insertSchluesselElement(schluessel);
                    }
                }
            }
            br.close();
            fis.close();
        } catch (IOException e) {
            Throwable t = new IOException(TranslatorTexteUse.FEHLER_BEIM_LADEN_DER_SCHLUESSEL());
            t.initCause(e);
            throw t;
        }
    }

    /**
     * l&auml;d Schlüssel aus einer Datenbank
     *
     * @param server ein DataServer
     * @param typ der zu verwendende TextTyp (zum Filtern)
     */
    public void ladeSchluesselAusDatenbank(DataServer server, TextTyp typ) {
        String position;
        String schluessel;

        SprachdateiDaten.setSchluesselAnzahl(-1); // gibt an wie viele schluessel es gibt
        schluesselListe = null; // die liste der schluessel
        schluesselListe = new TreeMap<String,Integer>(); // sortiert die schluessel, "name wert"
        HTML = null; // hashmap ob der schluessel ein html element enthält
        HTML = new HashMap<Integer,Boolean>();

        Sprachen keyLanguage = server.getSpracheByIso2("ger");
        List<Texte> texte = server.getAllTexte(typ);
        // Sorting first makes key indices follow the collation order of the German texts.
        Collections.sort(texte, new ComparatorTexte(keyLanguage));
        for (Texte text : texte) {
            //schluessel
            schluessel = text.getText(keyLanguage);

            // Texte with no German text get no key.
            if (schluessel != null) {
                position = String.valueOf(schluesselListe.get(schluessel));
                // wenn das element in der HashMap nicht enthalten ist, wird es eingesetzt
                if (position == null || position.equals("null"))	{
                    insertSchluesselElement(schluessel);
                }
            }
        }

        setSprache(keyLanguage.getName());
    }



    /**
     * Diese Methode setzt den Dateinamen der Datei (abstract).
     * @param dateiname Name der Datei
     */
    abstract protected void setDateiname(String dateiname);
    /**
     * Diese Methode setzt die Sprache
     * @param sprache eine sprache
     */
    abstract protected void setSprache(String sprache);
    /**
     * Diese Methode l&ouml;scht alle Elemente der Liste
     */
    abstract protected void clearThis();
    /**
     * Diese Methode setzt einen String an die nr-Stelle.
     *
     * @param nr die Stelle
     * @param vorlage der einzusetzende Wert
     */
    abstract protected void setWertElement(int nr, String vorlage);


    //---------- Statistik --------------



    /**
     * Diese Methode errechnet die Zeilenanzahl.
     * @return die Zeilenanzahl
     */
    public int getZeilen()						{
        // Returns the highest index, which is one less than the number of keys, and -1 when none
        // are loaded.
        return schluesselAnzahl;
    }

    /**
     * Diese Methode errechnet die Wortanzahl.
     * @return die Wortanzahl
     */
    public int getWoerter()						{
        this.anzahlWoerter = 0;
        Iterator<?> e = null;
        // The base list is a Map, so without an override that returns a List this method returns
        // -1.
        if (getWerteListe() instanceof List<?>) {
            e = ((List<?>) getWerteListe()).iterator();
        } else	{
            return -1;
        }

        String element;
        String[] elementArr;
        while(e.hasNext())
        {
            element = String.valueOf(e.next());
            // Removes tags, then counts space-separated pieces. Example: "Datei laden" gives 2.
            element = element.replaceAll("<[^<]*>","");
            if (element.equals(""))		{
                continue;
            }
            elementArr = element.split(" "); //Leehrzeichen

            if (elementArr.length > 0 && !elementArr[0].equals("")) {
                this.anzahlWoerter = this.anzahlWoerter + elementArr.length;
            }
        }
        return this.anzahlWoerter;
    }

    /**
     * Diese Methode errechnet die Zeichenanzahl.
     * @return die Zeichenanzahl
     */
    public int getZeichen()						{
        this.anzahlZeichen = 0;
        Iterator<?> e = null;
        if (getWerteListe() instanceof List<?>) {
            e = ((List<?>) getWerteListe()).iterator();
        } else	{
            return -1;
        }

        String element;
        while(e.hasNext())
        {
            element = String.valueOf(e.next());
            // Tags and spaces are not counted.
            element = element.replaceAll("<[^<]*>","").replaceAll(" ","");
            // Each character reference with 3 or 4 characters between "&#" and ";" counts as one
            // character. Example: "&#228;" counts as 1.
            element = element.replaceAll("&#[^<][^<][^<];","-").replaceAll("&#[^<][^<][^<][^<];","-");
            this.anzahlZeichen = this.anzahlZeichen + element.length();
        }

        return this.anzahlZeichen;
    }




    /**
     * Diese methode liefert die Werteliste
     *
     * @return Object, die Werteliste
     */
    public Object getWerteListe() {
        // Subclasses override this with their list of values.
        return schluesselListe;
    }

}
