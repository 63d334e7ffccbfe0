package de.belnevex.emps.use.model;

import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.use.FileCanNotReadException;
import de.belnevex.emps.server.dataModel.use.FileNotExistException;
import de.belnevex.emps.server.dataModel.use.QuelldateiDaten;
import de.belnevex.emps.server.dataModel.use.SprachdateiDaten;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;
import de.belnevex.emps.server.dataModel.use.UebersetzungsDaten;
import de.belnevex.emps.use.Use;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.prefs.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Diese Klasse ist das Herzstuck der Use-Anwendung. Hier werden alle Daten der
 * Anwendung gegespeichert und alle operationen durchgeführt.
 * </p>
 */
public class UseModel {

	private static final Logger log = LoggerFactory.getLogger(UseModel.class);

	/**
	 * One list of QuelldateiDaten per entry of dateiendungen, at the same index;
	 * AKTIVE_DATEIENDUNG selects the sublist in use.
	 */
	private final List<List<QuelldateiDaten>> quelldateien;
	private final Map<String, String> programmsprachen;
	private QuelldateiDaten quelldatei;
	/**
	 * Static, so every UseModel instance shares the selected ending index; changeDateityp and
	 * getHeochsteVersionsnummerZuDateiendung both overwrite it.
	 */
	protected static int AKTIVE_DATEIENDUNG;
	/**
	 * Set by readKonfig to the index of the "lang" entry at read time; pruning in holeVorlagen
	 * shifts this index together with the entries removed before it.
	 */
	protected static int LANG_DATEIENDUNG;
	/**
	 * Static, so setProgrammspracheDateiname on any instance changes the value every instance
	 * returns.
	 */
	private static String programmspracheDateiname;
	private final Suche suche;
	private UebersetzungsDaten uebersetzung;

	private final SprachcodesContainer sprachcodes;

	private final List<String> dateiendungen = new ArrayList<String>();
	private final List<String> dateiendungsComboboxEintraege = new ArrayList<String>();

	protected final static String KONFIG_FILE_PATH = Use.CONFIG_PATH
			+ System.getProperties().getProperty("file.separator") + "conf.cfg";
	private String endungSprachdateien = ".lang";

	private final String prefixSprachdatei = "emps_";

	private String programmSprache;
	private String sourceFolder;
	private String lastSaveDirPath;

	/**
	 * Character code 29 separates key and value in conf.cfg lines, e.g.
	 * LISTELEMENT<29>lang<29>Eintrag yields the ending "lang" and the combobox entry "Eintrag".
	 */
	protected final static char TRENNZEICHEN = 29;

	/**
	 * Rückgabewert von ladeZielsprache, wenn die Datei geladen wurde.
	 */
	public final static int IST_GELADEN = 0;

	/**
	 * Konstruktor
	 * 
	 * @param programmSprache
	 * @throws Throwable
	 */
	public UseModel(String programmSprache, LauncherInterface launcherInterface) throws Throwable {
		super();

		// This constructor reads no config and does not call holeVorlagen, so quelldateien,
		// dateiendungen and programmsprachen stay empty and uebersetzung stays null until a
		// subclass fills them.
		sprachcodes = new SprachcodesContainer(launcherInterface.getDataserver());

		quelldateien = new ArrayList<List<QuelldateiDaten>>();

		AKTIVE_DATEIENDUNG = 0;

		programmsprachen = new HashMap<String, String>();

		this.programmSprache = programmSprache;
		// programmsprachen is still empty at this point, so the map lookup finds nothing and the
		// name remains unset.
		setProgrammspracheDateiname(this.programmSprache);
		quelldatei = new QuelldateiDaten();

		suche = new Suche(quelldatei, uebersetzung);

		Properties properties = launcherInterface.getPropertiesForModule("USE");
		lastSaveDirPath = properties.getProperty("LastSaveDirPath", System.getProperties().getProperty("user.home") + System.getProperties().getProperty("file.separator"));
	}
	
	/**
	 * Konstruktor
	 * 
	 * @param programmSprache
	 * @throws Throwable
	 */
	public UseModel(final String programmSprache, final Preferences preferences) throws Throwable {
		super();

		// Must run first: holeVorlagen needs the source folder and dateiendungen read here, and
		// the loop below sizes quelldateien from dateiendungen.
		readKonfig();

		sprachcodes = new SprachcodesContainer(null);

		quelldateien = new ArrayList<List<QuelldateiDaten>>();
		// Adds one empty sublist per configured ending, so quelldateien.get(j) in holeVorlagen is
		// valid for every index j of dateiendungen.
		for (final Iterator<String> iter = dateiendungen.iterator(); iter.hasNext();) {
			iter.next();
			quelldateien.add(new ArrayList<QuelldateiDaten>());
		}

		AKTIVE_DATEIENDUNG = 0;

		programmsprachen = new HashMap<String, String>();

		// Fills programmsprachen; it has to run before setProgrammspracheDateiname, which picks
		// its file from that map.
		holeVorlagen();

		this.programmSprache = programmSprache;
		setProgrammspracheDateiname(this.programmSprache);
		quelldatei = new QuelldateiDaten();
		// Loads the templates of the "lang" ending; quelldatei has to exist before this call,
		// because versions and keys are written into it.
		changeDateityp(LANG_DATEIENDUNG);

		// Built after changeDateityp so the search gets the quelldatei selected there;
		// uebersetzung was also created there.
		suche = new Suche(quelldatei, uebersetzung);
		
		lastSaveDirPath = preferences.get("LastSaveDirPath", System.getProperties().getProperty("user.home") + System.getProperties().getProperty("file.separator"));
	}

	/**
	 * Liefert den lastSaveDirPath
	 * 
	 * @return lastSaveDirPath
	 */
	public String getLastSaveDirPath() {
		return lastSaveDirPath;
	}
	
	/**
	 * Ändert den Speicherpfad der zuletzt geöffneten Sprachdatei
	 * 
	 * @param path
	 */
	public void setLastSaveDirPath(String path) {
		this.lastSaveDirPath = path;
	}

	/**
	 * Liefert den Ordner, in dem die Quelldateien liegen
	 * 
	 * @return sourceFolder
	 */
	public String getSourceFolder() {
		return sourceFolder;
	}

	/**
	 * Ändert den Ordner, in dem die Quelldateien liegen
	 * 
	 * @param folder
	 */
	protected void setSourceFolder(final String folder) {
		sourceFolder = folder;
	}

	/**
	 * Die Methode holt sich alle Dateien aus dem Rootverzeichnis die den konfigurierten Ausgangsdateityp besitzen
	 * , dessen Dateien mit '_' vom Programm differenzieren und ingesamt die drei Voraussetzungen erfüllen um eine
	 * Quelldatei zu sein mit einem gültigem Namen, Sprachenendung und dem Tag '%<Q>% = true' speichert diese unter der
	 * Property quelldateien des Models.
	 * 
	 * @throws Throwable
	 */
	protected void holeVorlagen() throws Throwable {
		final File source = new File(getSourceFolder());
		final String[] filenames = source.list(new DateiFormatFilter(dateiendungen));

		final List<String> dateinamen = new ArrayList<String>();
		for (int i = 0; i < filenames.length; i++) {
			dateinamen.add(filenames[i]);
		}

		if (!dateinamen.isEmpty()) {
			for (int i = 0; i < dateinamen.size(); i++) {
				final QuelldateiDaten intVorlage = new QuelldateiDaten(getSourceFolder() + "/" + String.valueOf(dateinamen.get(i)));
				final String sprache = getSpracheAusDateinamen(dateinamen.get(i));
				if (sprache != null) {
					// Only files ending in ".lang" are offered as program languages; the key is
					// the language name, and a later file of the same language replaces the
					// earlier one.
					if (dateinamen.get(i).endsWith(".lang")) {
						programmsprachen.put(sprache.toString(), dateinamen.get(i));
					}

					if (checkIsVorlagendatei(dateinamen.get(i))) {
						intVorlage.setDateiname(dateinamen.get(i));
						intVorlage.setSprache(sprache);
						// Sorts the template into the sublist of the first configured ending the
						// file name ends with, keeping each sublist at the index of its ending.
						for (int j = 0; j < dateiendungen.size(); j++) {
							if (intVorlage.getDateiname().endsWith("." + dateiendungen.get(j))) {
								quelldateien.get(j).add(intVorlage);
								break;
							}
						}
					}
				}
			}
		}

		// quelldateien has one sublist per configured ending even when no file matched, so this
		// check only fires when no ending was configured at all; endings without templates are
		// pruned below instead.
		if (quelldateien.isEmpty()) {
			throw new FileNotExistException(TranslatorTexteUse.ES_KONNTEN_KEINE_SPRACHDATEIEN_GEFUNDEN_WERDEN());
		}

		// Walks the endings backwards so that removing index i does not shift the indices still to
		// be visited; dateiendungen, dateiendungsComboboxEintraege and quelldateien are parallel
		// lists and must lose the same index together, or an index would select an ending, a
		// combobox entry and a template list that do not belong together.
		for (int i = dateiendungen.size() - 1; i > -1; i--) {
			if (quelldateien.get(i).isEmpty()) {
				dateiendungen.remove(i);
				dateiendungsComboboxEintraege.remove(i);
				
				quelldateien.remove(i);
				if (i < LANG_DATEIENDUNG) {
					LANG_DATEIENDUNG--;
				}
			}
		}

		if (programmsprachen.isEmpty()) {
			throw new FileNotExistException(TranslatorTexteUse.ES_KONNTEN_KEINE_SPRACHDATEIEN_FUER_DIE_PROGRAMMSPRACHE_GEFUNDEN_WERDEN());
		}
	}

	/**
	 * Diese Methode liefert die Sprache zum Dreibuchstaben-Sprachcode aus einem Dateinamen
	 * einer EMPS Sprachdatei also z.B. pte_deu liefert deutsch. Wenn keine
	 * Sprache in der Sprachdatenbank gefunden wurde, oder der Dateiname kein
	 * offizieller EMPS Sprachdateiname ist wird null zurückgeliefert.
	 * 
	 * @param dateiname
	 * @return sprache
	 */
	public String getSpracheAusDateinamen(final String dateiname) {
		Object sprache = "";
		// lastIndexOf returns -1 when "_" is missing, which turns start into 0, so start >= 0
		// always holds here; a name without "_" is cut from its first character. Example:
		// "emps_deu.lang" gives start 5 and ende 8, so the code is "deu".
		final int start = String.valueOf(dateiname).lastIndexOf("_") + 1;
		final int ende = String.valueOf(dateiname).lastIndexOf(".");

		// A name without "." makes ende -1 and is rejected; so is a "." before the last "_".
		if (start >= 0 && ende >= 0 && ende >= start) {
			final String lc_3 = String.valueOf(dateiname).substring(start, ende);
			// Looks up the "original" language name whose "dreistellig" code equals the extracted
			// code; a null result means the code is unknown and the file is not treated as a
			// language file.
			if ((sprache = sprachcodes.durchsucheContainer(lc_3, "original", "dreistellig")) == null) {
				log.info("Die Sprache zum Ländercode \"{}\" konnte nicht gefunden werden.", lc_3);
				return null;
			}
		} 
		else {
			log.info("Folgender Dateiname ist kein offizieller EMPS Sprachdateiname: \"{}\".", dateiname);
			return null;
		}

		return (String) sprache;
	}

	/**
	 * Prüft, ob es sich bei der Datei um eine Quelldatei handelt, also ob der Tag '%<Q>%' den Wert true hat.
	 * 
	 * @param dateiname
	 * @throws Throwable
	 */
	private boolean checkIsVorlagendatei(final String dateiname) throws Throwable {
		final File datei = new File(sourceFolder + System.getProperties().getProperty("file.separator") + dateiname);
		FileReader fis = null;

		try {
			fis = new FileReader(datei);
			final BufferedReader br = new BufferedReader(fis);
			String zeile = "";
			int i = 0;

			while ((zeile = br.readLine()) != null) {
				if (zeile.indexOf("%<Q>%") != -1) {
					// Character 61 is '='; the value is the text after the first '=' of the first
					// line holding "%<Q>%", compared to "true" without regard to case and without
					// trimming, so "true " counts as false.
					final String quelldateiStr = zeile.substring(zeile.indexOf(61) + 1, zeile.length());

					final boolean istQuelldatei = quelldateiStr.equalsIgnoreCase("true");
					br.close();
					fis.close();
					return istQuelldatei;
				}
				i++;
			}
			br.close();
			fis.close();
		} catch (final IOException e) {
			final Throwable t = new IOException(TranslatorTexteUse.FEHLER_BEIM_PRUEFEN_OB_ES_EINE_QUELLDATEI_IST());
			t.initCause(e);
			throw t;
		}
		// Also reached when no line contains the tag, so such files are not templates.
		return false;
	}

	/**
	 * liefert den Dateinamen der Vorlagendatei.
	 * 
	 * @return dateiname
	 */
	public String getAktiveVorlageDateinamen() {
		return quelldatei.getDateiname();
	}

	/**
	 * Diese methode ladet eine vorlagen aus der vorlagenliste in die Vorlage Daten.
	 * 
	 * @param sprache
	 * @throws Throwable
	 */
	public void ladeVorlage(final String sprache) throws Throwable {
		for (int i = 0; i < quelldateien.get(AKTIVE_DATEIENDUNG).size(); i++) {
			// Language names are compared without regard to case; the first match in the active
			// ending's list wins.
			if (quelldateien.get(AKTIVE_DATEIENDUNG).get(i).getSprache().toUpperCase().equals(sprache.toUpperCase())) {
				// The values are loaded into the object held in the list, and that same object
				// becomes quelldatei, so any later change to quelldatei also changes the list
				// entry.
				quelldateien.get(AKTIVE_DATEIENDUNG).get(i).ladeWerteAusDatei(getSourceFolder(), quelldateien.get(AKTIVE_DATEIENDUNG).get(i).getDateiname());
				quelldatei = quelldateien.get(AKTIVE_DATEIENDUNG).get(i);
				return;
			}
		}
		throw new FileNotFoundException(TranslatorTexteUse.EINE_DATEI_MIT_DIESER_SPRACHE_GIBT_ES_NICHT());
	}

	/**
	 * liefert die aktive Programmsprache.
	 * 
	 * @return programmSprache
	 */
	public String getSelectedProgrammsprache() {
		return programmSprache;
	}

	/**
	 * Ändert die Programmspreache
	 * 
	 * @param sprache
	 */
	private void setProgrammsprache(final String sprache) {
		programmSprache = sprache;
	}

	/**
	 * Liefert den Programmspracheneintrag
	 * 
	 * @return Eintrag der Programmsprachen Liste
	 */
	public String getProgrammspracheDateiname() {
		return programmspracheDateiname;
	}

	/**
	 * Setzt den Dateinamen der Programmsprache. Ist die Sprache nicht bekannt, wird ein Eintrag aus der Liste
	 * der Programmsprachen gewählt.
	 * 
	 * @param programmsprache
	 */
	public void setProgrammspracheDateiname(final String programmsprache) {
		// For an unknown language the loop keeps the last map entry; HashMap order is unspecified,
		// so which language is chosen is not fixed. On an empty map neither the name nor the
		// language changes.
		if (programmsprachen.get(programmsprache) != null) {
			programmspracheDateiname = programmsprachen.get(programmsprache);
			setProgrammsprache(programmsprache);
		} else {
			for (final Iterator<Map.Entry<String, String>> iter = programmsprachen.entrySet().iterator(); iter.hasNext();) {
				final Map.Entry<String, String> entry = iter.next();
				programmspracheDateiname = entry.getValue().toString();
				setProgrammsprache(entry.getKey().toString());
			}
		}
	}

	/**
	 * Liefert die aktive Dateiendung.
	 * 
	 * @return AKTIVE_DATEIENDUNG
	 */
	public int getSelectedDateiendung() {
		return AKTIVE_DATEIENDUNG;
	}

	/**
	 * liefert den gewählten Typ. Also .lang zum beispiel.
	 * 
	 * @return aktiverDateityp
	 */
	public String getAktiverDateityp() {
		return dateiendungen.get(AKTIVE_DATEIENDUNG);
	}

	/**
	 * liefert eine Liste mit allen gefundenen Dateiendungen.
	 * 
	 * @return Liste mit allen Dateiendungen
	 */
	public List<String> getDateiendungen() {
		return dateiendungen;
	}

	/**
	 * Setzt den übergebenen Datentyp als gewählte zum bearbeiten. Landet also die vorlagen des Datentyps.
	 * 
	 * @param dateityp
	 */
	public void changeDateityp(final int dateityp) throws Throwable {
		AKTIVE_DATEIENDUNG = dateityp;
		// Sets the ending for new translation file names, e.g. index of "lang" gives ".lang".
		endungSprachdateien = "." + dateiendungen.get(AKTIVE_DATEIENDUNG);

		// Writes the highest version and its key file name, which the templates share with
		// quelldatei; then keys are loaded from it.
		getHeochsteVersionsnummerZuDateiendung(AKTIVE_DATEIENDUNG);
		quelldatei.ladeSchluesselAusDatei();
		// Takes the first template of the ending; the list is not empty after pruning in
		// holeVorlagen, otherwise get(0) throws.
		ladeVorlage(quelldateien.get(AKTIVE_DATEIENDUNG).get(0).getSprache());
		// Every change of ending discards the current translation, unsaved values included.
		uebersetzung = new UebersetzungsDaten();

	}

	/**
	 * Ladet leere Daten für die eingestellte dateiendung
	 * 
	 * @param sprache
	 */
	public void neueZielsprache(final String sprache) {
		uebersetzung.clearThis();
		uebersetzung.setSprache(sprache);

		// With an unknown language the lookup returns null, and String.valueOf turns it into
		// "null" inside the file name.
		final String lc_3 = String.valueOf(sprachcodes.durchsucheContainer(sprache, "dreistellig", "original"));
		// Example: directory "/home/x/", code "deu" and ending ".lang" give
		// "/home/x/emps_deu.lang"; the directory string is used as is, so it needs a trailing
		// separator.
		uebersetzung.setDateiname(getLastSaveDirPath() + prefixSprachdatei + lc_3 + endungSprachdateien);
		// A new target language may not be saved directly; speichernUnter is needed to choose a
		// name.
		uebersetzung.setSpeichernErlaubt(false);
	}

	/**
	 * Ladet eine Sparchdatei die auch eine Zielsprachendatei ist.
	 * 
	 * @param dateiname
	 */
	public int ladeZielsprache(final String dateiname) throws Throwable {
		// An unrecognized file name gives a null language, which is passed on unchanged.
		uebersetzung.ladeWerteAusDatei(dateiname, getSpracheAusDateinamen(dateiname));
		uebersetzung.setSpeichernErlaubt(true);
		return IST_GELADEN;
	}

	/**
	 * liefert den aktuellen Zielsprachendateinamen.
	 * 
	 * @return dateiname
	 */
	public String getZielsprachenDateiname() {
		return uebersetzung.getDateiname();
	}

	/**
	 * ruft die die Speichermethode in uebersetzung auf.
	 * 
	 * @throws Throwable
	 */
	public void speichern() throws Throwable {
		uebersetzung.speichern();
	}

	/**
	 * ruft die Speichern unter Methode in uebersetzung auf.
	 * 
	 * @throws Throwable
	 */
	public void speichernUnter(final String dateiname) throws Throwable {
		uebersetzung.setDateiname(dateiname);
		uebersetzung.speichern();
	}
	
	/**
	 * liefert true wenn die übersetzungsdatei gespeichert werden darf.
	 * 
	 * @return speichernErlaubt
	 */
	public boolean getSpeichernErlaubt() {
		return uebersetzung.getSpeichernErlaubt();
	}
	
	/**
	 * liefert Maximale Schlüssellänge der übersetzungen und der Vorlage.
	 * 
	 * @param nr
	 * @return SprachdateiDaten.getMaxSchluesselLaenge(nr)
	 */
	public int getMaxSchluesselLaenge(final int nr) {
		return SprachdateiDaten.getMaxSchluesselLaenge(nr);
	}

	/**
	 * liefert Werte aus der Vorlagendatei als string
	 * 
	 * @param nr
	 * @return quelldatei.getWertElement(nr)
	 */
	public String getVorlageElement(final int nr) {
		return quelldatei.getWertElement(nr);
	}

	/**
	 * liefert Werte aus der übersetzungsdatei als string
	 * 
	 * @param nr
	 * @return uebersetzung.getWertElement(nr)
	 */
	public String getUebersetzungElement(final int nr) {
		return uebersetzung.getWertElement(nr);
	}

	/**
	 * ändert das Übersetzungselement mit angegebener id.
	 * 
	 * @param nr Zeilennummer
	 * @param uebersetzung Neuer Inhalt der Übersetzung
	 */
	public void setUebersetzungElement(final int nr, final String uebersetzung) {
		this.uebersetzung.setWertElement(nr, uebersetzung);
	}

	/**
	 * ändert das Übersetzungselement mit angegebener id.
	 * 
	 * @param zeile
	 * @param uebersetzung
	 */
	public void setUebersetzungElementInSuche(final int zeile, final String uebersetzung) {
		((UebersetzungsDaten) suche.getErgebnis().get(1)).setWertElement(zeile, uebersetzung);
	}

	/**
	 * liefert die Ergebnisse aus der Methode suche der Klasse such als Liste von SprachdateiDaten Objekten.
	 * 
	 * @param suchstring
	 * @param suchspalte
	 * @return ergebnis
	 */
	public List<SprachdateiDaten> suche(final String suchstring, final int suchspalte) {
		// Refreshed before each search because quelldatei and uebersetzung are replaced in other
		// methods, while suche still holds the objects it was built with.
		suche.setVorlage(quelldatei);
		suche.setUebersetzung(uebersetzung);
		return suche.suchen(suchstring, suchspalte);
	}

	/**
	 * liefert ein String Array in dem hintereinader die statistikwerte in folgender Reihenfolge stehen. <br>
	 * [vorZeilen vorWoerter vorZeichen uebZeilen uebWoerter uebZeichen version]
	 * 
	 * @param v
	 * @param ue
	 * @return statistik.
	 */
	public String[] getStatistik(final QuelldateiDaten v, final UebersetzungsDaten ue) {
		final String[] statistik = { "", "", "", "", "", "", "" };

		// A line count of -1 is shown as "0"; the translation counts and word or character counts
		// have no such mapping.
		if (v.getZeilen() == -1) {
			statistik[0] = "0";
		} else {
			statistik[0] = String.valueOf(v.getZeilen());
		}

		statistik[1] = String.valueOf(v.getWoerter());
		statistik[2] = String.valueOf(v.getZeichen());

		statistik[3] = String.valueOf(ue.getZeilen());
		statistik[4] = String.valueOf(ue.getWoerter());
		statistik[5] = String.valueOf(ue.getZeichen());

		// The version comes from the model's quelldatei, not from the v passed in.
		statistik[6] = String.valueOf(quelldatei.getVersion());

		return statistik;
	}

	/**
	 * liefert die Combobox-Einträge aller möglichen Dateiendungen.
	 * 
	 * @return dateiendungsComboboxEintraege
	 */
	public List<String> getAlleMoeglicheDateitypen() {
		return dateiendungsComboboxEintraege;
	}

	/**
	 * liefert eine Liste von allen gefundenen Programmsprachen.
	 * 
	 * @return sprachen
	 */

	public List<String> getAlleMoeglicheProgrammsprachen() {
		final List<String> sprachen = new ArrayList<String>();
		for (final Iterator<Map.Entry<String, String>> iter = programmsprachen.entrySet().iterator(); iter.hasNext();) {
			final Map.Entry<String, String> entry = iter.next();
			sprachen.add(entry.getKey());
		}
		return sprachen;
	}

	/**
	 * liefert eine Liste von allen gefundenen Vorlagensprachen.
	 * 
	 * @return sprachen.
	 */
	public List<String> getAlleMoeglicheVorlagesprachen() {
		final List<String> sprachen = new ArrayList<String>();
		for (int i = 0; i < quelldateien.get(AKTIVE_DATEIENDUNG).size(); i++) {
			sprachen.add(quelldateien.get(AKTIVE_DATEIENDUNG).get(i).getSprache());
		}
		return sprachen;
	}

	/**
	 * liefert eine Liste von allen gefundenen Zielsprachen.
	 * 
	 * @return sprachen.
	 */
	public List<String> getAlleMoeglicheZielsprachen() {
		final List<String> sprachen = new ArrayList<String>();
		for (int i = 0; i < sprachcodes.getLaendercodes().size(); i++) {
			sprachen.add(String.valueOf(sprachcodes.getLaendercodeAttribute(i, "original")));
		}
		return sprachen;
	}

	/**
	 * ermittelt die höchste Versionsnummer der Vorlagendateien der Dateiendung und schreibt sie in die
	 * jeweilige Vorlage.
	 * 
	 * @param endung
	 * @throws Throwable
	 */
	public void getHeochsteVersionsnummerZuDateiendung(final int endung) throws Throwable {
		// Also changes the shared active ending index.
		AKTIVE_DATEIENDUNG = endung;
		int version = 0;
		quelldatei.setVersion(-1);

		for (final Iterator<QuelldateiDaten> iter = quelldateien.get(AKTIVE_DATEIENDUNG).iterator(); iter.hasNext();) {
			final QuelldateiDaten element = iter.next();
			final File datei = new File(getSourceFolder() + System.getProperties().getProperty("file.separator") + element.getDateiname());
			if (!datei.exists()) {
				throw new FileNotExistException(TranslatorTexteUse.FEHLER_BEIM_LADEN_DER_DATEIVERSION());
			} else if (!datei.canRead()) {
				throw new FileCanNotReadException(TranslatorTexteUse.FEHLER_BEIM_LADEN_DER_DATEIVERSION());
			} else {
				// Files without a version line return -1 and keep their current version; a version
				// only goes up, never down.
				if ((version = getDateiVersion(datei)) != -1) {
					if (version > element.getVersion()) {
						element.setVersion(version);
						element.setSchluesselDateiname(getSourceFolder() + System.getProperties().getProperty("file.separator") + element.getDateiname());
					}
				}
			}
		}
	}

	/**
	 * liefert die Versionsnummer aus der übergebenen Datei. Ist keine Versionsnummer vorhanden, liefert die Methode -1
	 * zurück.
	 * 
	 * @param datei
	 * @return versionsNr
	 * @throws Throwable
	 */
	private int getDateiVersion(final File datei) throws Throwable {
		FileReader fis = null;
		try {
			fis = new FileReader(datei);
			final BufferedReader br = new BufferedReader(fis);
			String zeile = "";
			int i = 0;

			while ((zeile = br.readLine()) != null) {
				if (zeile.toUpperCase().indexOf("%<V>%") != -1) {
					// Takes the trimmed text after the first '='; the tag is found without regard
					// to case, unlike "%<Q>%".
					zeile = zeile.substring(zeile.indexOf(61) + 1, zeile.length()).trim();
					int version = -1;
					try {
						// A non-numeric version stops the whole scan with an exception instead of
						// being skipped.
						version = Integer.parseInt(zeile);
					} catch (final NumberFormatException e) {
						final Throwable t = new NumberFormatException(TranslatorTexteUse.DIE_VERSIONSNUMMER_IST_KEINE_ZAHL());
						t.initCause(e);
						throw t;
					}

					br.close();
					fis.close();

					return version;
				}
				i++;
			}
			br.close();
			fis.close();
		} catch (final IOException e) {
			final Throwable t = new IOException(TranslatorTexteUse.FEHLER_BEIM_LADEN_DER_DATEIVERSION());
			t.initCause(e);
			throw t;
		}

		return -1;
	}

	/**
	 * liefert die Anzahl der Übersetzungen.
	 * 
	 * @return maxZeilen
	 */
	public int getMaxZeilen() {
		return SprachdateiDaten.getSchluesselAnzahl();
	}

	/**
	 * list die Konfigurationsdatei aus.
	 * 
	 * @throws Throwable
	 */
	public void readKonfig() throws Throwable {
		final File datei = new File(KONFIG_FILE_PATH);
		if (!datei.exists()) {
			throw new FileNotExistException(TranslatorTexteUse.DIE_KONFIGURATIONSDATEI_KONNTE_NICHT_GEFUNDEN_WERDEN());
		} else if (!datei.canRead()) {
			throw new FileCanNotReadException(TranslatorTexteUse.DIE_KONFIGURATIONSDATEI_KONNTE_NICHT_GELESEN_WERDEN());
		} else {
			FileReader fis = null;
			try {
				fis = new FileReader(datei);
				final BufferedReader br = new BufferedReader(fis);
				String zeile = "";
				int i = 0;

				while ((zeile = br.readLine()) != null) {
					// Only lines that start with "#" count as comments; a "#" later in the line
					// does not.
					if (zeile.indexOf("#") != 0) {
						if (zeile.equals("")) {
							i++;
							continue;
						} else if (zeile.toUpperCase().indexOf("MAXZEICHENLAENGENFAKTOR") != -1) {
							final String faktorStr = zeile.substring(zeile.indexOf(TRENNZEICHEN) + 1, zeile.length());
							try {
								// The factor is static in SprachdateiDaten and therefore applies
								// to every instance.
								SprachdateiDaten.setFaktor(Double.parseDouble(faktorStr));
							} catch (final NumberFormatException e) {
								// Resets the factor to 1.0 before failing, so a bad value never
								// leaves a partly applied setting.
								SprachdateiDaten.setFaktor(1.0);
								log.info("Der max. Zeichenlängenfaktor scheint keine Zahl zu sein!");
								final Throwable t = new NumberFormatException(TranslatorTexteUse.DER_MAX_ZEICHENLÄNGENFAKTOR_IST_KEINE_ZAHL());
								t.initCause(e);
								throw t;
							}
						} else if (zeile.toUpperCase().indexOf("LISTELEMENT") != -1) {
							// Needs two separators; the ending is the text between the first and
							// last, the combobox entry is what follows the last.
							final String endung = zeile.substring(zeile.indexOf(TRENNZEICHEN) + 1, zeile.lastIndexOf(TRENNZEICHEN));
							final String endungsEintrag = zeile.substring(zeile.lastIndexOf(TRENNZEICHEN) + 1, zeile.length());
							// The ending and its entry are added together, keeping both lists
							// parallel by index.
							addDateiendung(endung.toLowerCase());
							addDateiendungsComboboxEintrag(endungsEintrag);
							// Compared before lowercasing, so only an exact "lang" sets
							// LANG_DATEIENDUNG.
							if (endung.equals("lang")) {
								LANG_DATEIENDUNG = dateiendungsComboboxEintraege.size() - 1;
							}
						} else if (zeile.toUpperCase().indexOf("SOURCEFOLDER") != -1) {
							// The folder value is resolved under Use.APP_PATH; a later
							// SOURCEFOLDER line replaces an earlier one.
							setSourceFolder(Use.APP_PATH + System.getProperties().getProperty("file.separator") + zeile.substring(zeile.indexOf(TRENNZEICHEN) + 1, zeile.length()));
						}
					}
					i++;
				}
				br.close();
				fis.close();
			} catch (final IOException e) {
				final Throwable t = new IOException(TranslatorTexteUse.FEHLER_BEIM_LESEN_DER_KONFIGURATIONSDATEI());
				t.initCause(e);
				throw t;
			}
		}
	}

	/**
	 * Methode um im Model einen Eintrag für die JComboBox hinzuzufügen.
	 * 
	 * @param endungsEintrag
	 */
	public void addDateiendungsComboboxEintrag(final String endungsEintrag) {
		dateiendungsComboboxEintraege.add(endungsEintrag);
	}

	/**
	 * Fügt eine Dateiendung hinzu.
	 * 
	 * @param dateiendung
	 */
	public void addDateiendung(final String dateiendung) {
		dateiendungen.add(dateiendung);
	}

	/**
	 * liefert das Objekt quelldatei.
	 * 
	 * @return quelldatei
	 */
	public QuelldateiDaten getVorladeDaten() {
		return quelldatei;
	}

	/**
	 * liefert das Objekt uebersetzung.
	 * 
	 * @return uebersetzung
	 */
	public UebersetzungsDaten getUebersetzungsDaten() {
		return uebersetzung;
	}

	/**
	 * liefert die ZweistelligenIso1 aus der SprachDB der übersetzung
	 * 
	 * @return ZweistelligeIso1
	 */
	public Object getIso1DerUebersetzung() {
		return sprachcodes.durchsucheContainer(uebersetzung.getSprache(), "zweistellig", "original");
	}

	/**
	 * liefert die Iso2 aus der SprachDB der übersetzung.
	 * 
	 * @return Iso2
	 */
	public Object getIso2DerUebersetzung() {
		return sprachcodes.durchsucheContainer(uebersetzung.getSprache(), "dreistellig", "original");
	}

	/**
	 * setzt den Namensbestandteil der Uebersetzerdateinamensendung
	 * 
	 * @param dateiEndung
	 */
	public void setUebersetzungDateiendung(final String dateiEndung) {
		uebersetzung.setDateiEndung(dateiEndung);
	}

	/**
	 * liefert den Namensbestandteil des Uebersetzungsdateinamensendung
	 * 
	 * @return DateiEndung
	 */
	public String getUebersetzerDateiendung() {
		return uebersetzung.getDateiEndung();
	}

	/**
	 * Diese Methode liefert die Sprache durch den übergebenen Wert des dreistelligen Sprachcodes.
	 * 
	 * @param iso2
	 * @return sprache
	 */
	public Object getSpracheDurchIso2(final String iso2) {
		return sprachcodes.durchsucheContainer(iso2, "original", "dreistellig");
	}

	protected SprachcodesContainer getSprachcodes() {
		return sprachcodes;
	}

	protected Map<String, String> getProgrammsprachen() {
		return programmsprachen;
	}

	protected void setEndungSprachdateien(final String endungSprachdatei) {
		endungSprachdateien = endungSprachdatei;
	}

	protected void setUebersetzung(final UebersetzungsDaten daten) {
		uebersetzung = daten;
	}

	protected UebersetzungsDaten getUebersetzung() {
		return uebersetzung;
	}

	protected List<List<QuelldateiDaten>> getQuelldateien() {
		return quelldateien;
	}

	protected QuelldateiDaten getQuelldatei() {
		return quelldatei;
	}

	/**
	 * liefert die Sprache der aktuellen Zielsprache
	 * 
	 * @return sprache
	 */
	public String getZielsprache() {
		return this.uebersetzung.getSprache();
	}
}
