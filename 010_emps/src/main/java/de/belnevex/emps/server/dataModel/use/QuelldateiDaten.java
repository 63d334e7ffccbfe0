/*
 * Holds one language's values for the static key list inherited from SprachdateiDaten. The values
 * sit in the vector vorlagen, indexed by each key's position, and keineVorlage flags positions
 * whose value was missing. Values are loaded either from a file of lines split at TRENNZEICHEN, or
 * from the DataServer's Texte, where the text in language "ger" is the key. Both loaders first
 * rebuild the vector through clearThis and look keys up in schluesselListe, so keys must be loaded
 * before values.
 */
package de.belnevex.emps.server.dataModel.use;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * Diese Klasse verwaltet Daten der QuelltextDateien
 */
public class QuelldateiDaten extends SprachdateiDaten {

    /**
     * Key indexes start at 0, and the vector holds getSchluesselAnzahl() + 1 entries. With 3 keys
     * that is indexes 0..2 plus one spare, so setWertElement replaces entries and never appends.
     */
    private final Vector<String> vorlagen;
    private String sprache;
    private String dateiname;
    /**
     * Only holds indexes that a loader has set; getKeineVorlage reports false for every other
     * index.
     */
    private final HashMap<Integer, Boolean> keineVorlage = new HashMap<Integer, Boolean>(); // quelldateien

    public QuelldateiDaten() {
        this("");
    }
    /**
     * Konstruktor
     * @param dateiname den Dateinamen
     */
    public QuelldateiDaten(String dateiname)
    {
        vorlagen = new Vector<String>();
        // The size is taken from the key list as it is now; clearThis redoes this so the vector
        // follows a key list loaded later.
        for (int i = 0; i <= getSchluesselAnzahl(); i++)	{
            vorlagen.addElement("");
        }
        this.schreibgeschuetzt = true;
        this.dateiname = dateiname;
        this.sprache = "";
    }

    @Override
    public void setDateiname(String dateiname)	{
        this.dateiname = dateiname;
    }

    public String getDateiname()						{
        return dateiname;
    }

    @Override
    public void setSprache(String sprache)			{
        this.sprache = sprache;
    }

    public String getSprache()							{
        return sprache;
    }

    private void setKeineVorlage(int index, boolean wert) {
        keineVorlage.put(index, wert);
    }

    public boolean getKeineVorlage(int index) {
        if (keineVorlage.get(index) != null) {
            return keineVorlage.get(index);
        } else {
            return false;
        }
    }

    @Override
    public void clearThis()
    {
        vorlagen.clear();
        // The vector is filled again with empty strings, which drops every value from an earlier
        // load.
        for (int i = 0; i <= getSchluesselAnzahl(); i++)	{
            vorlagen.addElement("");
        }
    }

    @Override
    public void setWertElement(int nr, String vorlage)	{
        // A nr at or beyond the vector size makes setElementAt throw
        // ArrayIndexOutOfBoundsException.
        vorlagen.setElementAt(vorlage, nr);
    }

    public String getWertElement(int nr)				{
        return String.valueOf(vorlagen.elementAt(nr));
    }

    @Override
    public Vector<String> getWerteListe()				{
        // Returns the live vector, and this override makes the base-class word and character
        // counts read these values instead of the keys.
        return vorlagen;
    }

    /**
     * Diese Methode l\u00E4dt die Werte einer Sprachdatei.
     * @param ordner der Ordner der Sprachdatei
     * @param dateiname Name der Datei
     * @throws Throwable moegliche Exceptions die geworfen werden
     */
    public void ladeWerteAusDatei(String ordner, String dateiname) throws Throwable
    {
        String position;
        int index;
        String schluessel;
        String zeile;
        String vorlage;
        int hasGleichheitszeichen;

        clearThis();

        setDateiname(dateiname);
        // The name is resolved inside ordner, with the platform separator put in front of it.
        File datei = new File (ordner, System.getProperties().getProperty("file.separator") + getDateiname());
        // Existence is checked before readability. Both exceptions are thrown outside the try, so
        // they reach the caller without being wrapped.
        if (!datei.exists()) {
            throw new FileNotExistException(TranslatorTexteUse.DIE_QUELLTEXTDATEI_KONNTE_NICHT_GEFUNDEN_WERDEN());
        } else if (!datei.canRead()) {
            throw new FileCanNotReadException(TranslatorTexteUse.DIE_QUELLTEXTDATEI_KONNTE_NICHT_GEFUNDEN_WERDEN());
        }

        FileReader fis=null;
        BufferedReader br=null;

        try {
            fis = new FileReader(datei);
            br = new BufferedReader(fis);

            zeile = "";
            hasGleichheitszeichen = -1;
            while((zeile = br.readLine()) != null)
            {
                // Splits at the first separator only. Later separators stay in the value, and
                // lines with no separator are skipped.
                hasGleichheitszeichen = zeile.indexOf(SprachdateiDaten.TRENNZEICHEN);
                if(hasGleichheitszeichen != -1) 		{
                    //den schluessel extrahieren
                    schluessel = zeile.substring(0,hasGleichheitszeichen);
                    //den quelltext
                    vorlage = zeile.substring(hasGleichheitszeichen + 1, zeile.length());

                    //position des schluessels holen
                    position = String.valueOf(schluesselListe.get(schluessel));
                    // String.valueOf turns a missing map entry into the text "null", so this test
                    // is what skips keys not in schluesselListe.
                    if (position != null && !position.equals("null"))			{
                        //Index rauskriegen
                        index = Integer.parseInt(position);
                        //Wert an index
                        if (!vorlage.equals(""))
                        {
                            setWertElement(index, vorlage);
                            setKeineVorlage(index, false);
                        } else     	{
                            // An empty value is shown as its key in red HTML and flagged, so
                            // missing translations stay visible.
                            setWertElement(index, "<html><p style=\"margin-top: 0\" align=\"left\"><font color=\"#ff0000\">" + schluessel + "</p></font></html>");
                            setKeineVorlage(index, true);
                        }
                    }
                    position = null;
                }
            }
            br.close();
            fis.close();
        } catch (IOException e) {
            // Read errors are rethrown as one IOException with a translated message, keeping the
            // original as its cause.
            Throwable t = new IOException(TranslatorTexteUse.FEHLER_BEIM_LADEN_DER_WERTE());
            t.initCause(e);
            throw t;
        }
    }

    /**
     * l&auml;d die Werte aus der Datenbank
     *
     * @param sprache die zu verwendende Sprache
     * @param textTyp der zu verwendende Texttyp (zum Filtern)
     * @param server ein DataServer
     * @throws Throwable Fehler es auftreten
     */
    public void ladeWerteAusDatenbank(Sprachen sprache, TextTyp textTyp, DataServer server) throws Throwable
    {
        String position;
        int index;
        String schluessel;
        String vorlage;

        clearThis();

        // A null file name marks the values as coming from the database.
        setDateiname(null);

        Sprachen keyLanguage = server.getSpracheByIso2("ger");
        // Only Texte of the given textTyp are visited; the key side uses the language found under
        // "ger".
        Collection<Texte> texte = server.getAllTexte(textTyp);
        for (Texte text : texte) {
            //schluessel
            schluessel = text.getText(keyLanguage);
            //vorlage in sprache
            vorlage = text.getText(sprache);

            //position des schluessels holen
            position = String.valueOf(schluesselListe.get(schluessel));
            if (position != null && !position.equals("null"))			{
                //Index rauskriegen
                index = Integer.parseInt(position);
                // A Texte with no text in the chosen language is handled like an empty value.
                if (vorlage == null) {
                    setWertElement(index, "<html><p style=\"margin-top: 0\" align=\"left\"><font color=\"#ff0000\">" + schluessel + "</p></font></html>");
                    setKeineVorlage(index, true);
                }
                else if (!vorlage.equals(""))
                {
                    setWertElement(index, vorlage);
                    setKeineVorlage(index, false);
                } else     	{
                    setWertElement(index, "<html><p style=\"margin-top: 0\" align=\"left\"><font color=\"#ff0000\">" + schluessel + "</p></font></html>");
                    setKeineVorlage(index, true);
                }
            }
            position = null;
        }

        // The language name is stored only after all values are set, so a failure partway leaves
        // the previous name.
        setSprache(sprache.getName());
    }
}
