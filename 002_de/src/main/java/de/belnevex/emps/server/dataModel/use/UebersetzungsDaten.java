package de.belnevex.emps.server.dataModel.use;

import de.belnevex.base.util.EfficientArrayList;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Diese Klasse realisiert das Zwischenspeichern der Übersetzungsdaten zwischen
 * Dateisystem und Datenbank.
 */

public class UebersetzungsDaten extends SprachdateiDaten {
	private final List<String> uebersetzungen; // speichert die Übersetzungen
	private String sprache;
	private String dateiname; // speichert den Dateinamen
	private int anzahlZeilen; // speichert die Anzahl der übersetzten Zeilen
	private boolean speichernErlaubt;
	private String datei_endung;

	/**
	 * Initialisiert die Instanzvariablen etc.
	 */
	public UebersetzungsDaten() {
		uebersetzungen = new ArrayList<String>();
		// One slot per key index from 0 through getSchluesselAnzahl() inclusive, so positions from
		// schluesselListe can be set directly.
		for (int i = 0; i <= getSchluesselAnzahl(); i++) {
			uebersetzungen.add("");
		}
		schreibgeschuetzt = false;
		sprache = "";
		dateiname = "";
		speichernErlaubt = false;
	}

	/**
	 * @return Returns the speichernErlaubt.
	 */
	public boolean getSpeichernErlaubt() {
		return speichernErlaubt;
	}

	/**
	 * @param speichernErlaubt
	 *            The speichernErlaubt to set.
	 */
	public void setSpeichernErlaubt(boolean speichernErlaubt) {
		this.speichernErlaubt = speichernErlaubt;
	}

	/**
	 * Setzt den Dateinamen auf einen übergebenen Wert.
	 *
	 * @param dateiname
	 *            Name inkl. Pfad der zu speichernden Datei
	 */
	@Override
	public void setDateiname(String dateiname) {
		this.dateiname = dateiname;
	}

	/**
	 * Gibt den Dateinamen zurück.
	 *
	 * @return Den Dateinamen.
	 */
	public String getDateiname() {
		return dateiname;
	}

	/**
	 * Speichert die übergebene Sprache.
	 *
	 * @param sprache
	 *            die zu setzende Sprache
	 */
	@Override
	public void setSprache(String sprache) {
		this.sprache = sprache;
	}

	/**
	 * Setzt die Dateiendung, die mit der Datenbank übereinstimmen soll.
	 *
	 * @param datei_endung
	 */
	public void setDateiEndung(String datei_endung) {
		this.datei_endung = datei_endung;
	}

	public String getDateiEndung() {
		return datei_endung;
	}

	/**
	 * Gibt die Sprache zurück.
	 *
	 * @return Die Sprache.
	 */
	public String getSprache() {
		return sprache;
	}

	/**
	 * Löscht alle Übersetzungen aus dem in diesem implementierten
	 * Datencontainer.
	 */
	@Override
	public void clearThis() {
		uebersetzungen.clear();
		// Refills with empty strings so set() by position stays in range after clearing.
		for (int i = 0; i <= getSchluesselAnzahl(); i++) {
			uebersetzungen.add("");
		}
		sprache = "";
	}

	@Override
	public void setWertElement(int nr, String uebersetzung) {
		// Text that is empty once HTML is removed is stored as an empty string, so markup-only
		// entries count as untranslated.
		uebersetzungen.set(nr, (StringUtils.entferneHTML(uebersetzung).isEmpty() ? "" : uebersetzung));
	}

	public String getWertElement(int nr) {
		// String.valueOf turns a null element into the text "null" instead of returning null.
		return String.valueOf(uebersetzungen.get(nr));
	}

	@Override
	public List<String> getWerteListe() {
		return uebersetzungen;
	}
	
	/**
	 * Schreibt die Übersetzungen aus der Arbeitsworkspace auf die Festplatte
	 */
	public void speichern() throws Throwable {
		String sdateiname = this.dateiname;
		File datei = new File(sdateiname);

		if (datei.exists()) {
			if (!datei.canWrite()) {
				throw (new FileCanNotWriteException(
						TranslatorTexteUse.DIE_AUSGEWAEHLTE_DATEI_EXISTIERT_BEREITS_UND_KANN_NICHT_UEBERSCHRIEBEN_WERDEN()));
			}
		}
		OutputStreamWriter fis = null;
		try {
			fis = new OutputStreamWriter(new FileOutputStream(datei), "cp1252");
			BufferedWriter br = new BufferedWriter(fis);
			// Header lines are tagged %<C>%, %<S>%, %<V>% and %<Q>%; the loader skips any line
			// without the 0x1D separator, so the header is ignored when reading back.
			String header = "" + "%<C>% " + "Language File" + "\n" + "%<S>% "
					+ this.getSprache() + "\n" + "%<V>% " + "Version" + "="
					+ this.getVersion() + "\n" + "%<Q>% " + "Quelldatei" + "=" + false
					+ "\n";
			br.write(header);
			br.newLine();
			br.flush();

			String zeile = "";
			Iterator<Map.Entry<String, Integer>> iter = schluesselListe.entrySet().iterator();
			List<String> sortedSchluesselListe = new ArrayList<String>();
			while (iter.hasNext()) {
				Map.Entry<String, Integer> entry = iter.next();
				sortedSchluesselListe.add(entry.getKey());
			}

			// Keys are written in German collation order, so the file order does not depend on the
			// map's iteration order.
			Collections.sort(sortedSchluesselListe, new Comparator<String>() {

				@Override
				public int compare(String o1, String o2) {
					return Collator.getInstance(Locale.GERMANY).compare(o1, o2);
				}
			});

			for (String string : sortedSchluesselListe) {
				Integer value = schluesselListe.get(string);
				// Schlüssel und Übersetzung werden durch das Steuerzeichen 0x1D getrennt
				zeile = string + String.valueOf('\u001d') + uebersetzungen.get(Integer
						.parseInt(String.valueOf(value)));
				br.write(zeile);
				br.newLine();
				br.flush();
			}

			fis.close();
			br.close();

		} catch (IOException e) {
			Throwable t = new FileSaveException(TranslatorTexteUse.FEHLER_BEIM_SPEICHERN_DER_DATEI());
			t.initCause(e);
			throw (t);
		}
		// Only reached when writing succeeded; on failure the exception leaves speichernErlaubt
		// unchanged.
		setSpeichernErlaubt(true);
	}

	/**
	 * Lädt Daten aus dem Arbeitsworkspace auf den Server und speichert sie in
	 * die Datenbank
	 *
	 * @see #hochladen(Sprachen, DataServer, boolean)
	 */
	public FehlerList hochladen(Sprachen destinationSprache, DataServer server) {
		return hochladen(destinationSprache, server, false);
	}

	/**
	 * Lädt Daten aus dem Arbeitsworkspace auf den Server und speichert sie in
	 * die Datenbank
	 */
	public FehlerList hochladen(Sprachen destinationSprache, DataServer dataServer, boolean debugMode) {
		FehlerList fehlerList = new FehlerList(
				new OnlineTranslator(dataServer, dataServer.getRealSprache()));

		Object hochladen = dataServer.getUebersetzungsManagement()
				.hochladen(destinationSprache, this.dateiname,
						this.datei_endung, this.schluesselListe, this.uebersetzungen, debugMode);
		// The server answer is either a FehlerList used as is, or a list whose elements are added
		// as error texts; any other result gives the empty list created above.
		if (hochladen instanceof FehlerList)
			fehlerList = (FehlerList) hochladen;
		else if (hochladen instanceof EfficientArrayList) {
			for (Object object : (EfficientArrayList<?>) hochladen)
				fehlerList.add(object.toString());
		}
		return fehlerList;
	}

	/**
	 * Weist die örtliche Variable anzahlZeilen mit dem Wert der übersetzten
	 * Zeilen zu.
	 *
	 * @return Die Anzahl der übersetzten Zeilen. Leere Einträge und
	 *         "&lt;NICHT_IM_SUCHERGEBNIS&gt;" werden nicht gezählt
	 */
	@Override
	public int getZeilen() {
		// Recounted on every call; the field only keeps the last result.
		anzahlZeilen = 0;
		Iterator<String> e = getWerteListe().iterator();
		while (e.hasNext()) {
			String element = String.valueOf(e.next());
			if (!element.equals("") && !element.equals("<NICHT_IM_SUCHERGEBNIS>")) {
				anzahlZeilen++;
			}
		}
		return anzahlZeilen;
	}

	/**
	 * Speichert die Daten aus einer Übersetzungsdatei diesem Datencontainer
	 *
	 * @param dateiname
	 *            Dateinamen der zu öffnenden Übersetzungsdaten
	 * @throws Throwable
	 */
	public void ladeWerteAusDatei(String dateiname, String sprache) throws Throwable {
		// Clearing first means keys missing from the file stay empty rather than keeping previous
		// values.
		this.clearThis();
		this.setSprache(sprache);
		this.setDateiname(dateiname);

		File uebersetzungsdatei = new File(dateiname);

		if (!uebersetzungsdatei.exists()) {
			throw (new FileNotExistException(TranslatorTexteUse.DIE_DATEI_KONNTE_NICHT_GEFUNDEN_WERDEN()));
		}

		if (!uebersetzungsdatei.canRead()) {
			throw (new FileCanNotReadException(TranslatorTexteUse.DIE_DATEI_KONNTE_NICHT_GELESEN_WERDEN()));
		}

		FileInputStream fis = null;

		try {
			fis = new FileInputStream(uebersetzungsdatei);
			// The file is read as cp1252, so it must have been written in that encoding for
			// non-ASCII text to survive.
			BufferedReader br = new BufferedReader(new InputStreamReader(fis, "cp1252"));
			String zeile = "";

			int hasGleichheitszeichen = -1;
			while ((zeile = br.readLine()) != null) {
				// Split at the first 0x1D, so the value may itself contain that character.
				hasGleichheitszeichen = zeile.indexOf('\u001d');

				if (hasGleichheitszeichen != -1) { // Testen ob Zeichen gefunden
					String schluessel = zeile.substring(0, hasGleichheitszeichen);
					String wert = zeile.substring(hasGleichheitszeichen + 1, zeile.length());
					// String.valueOf yields "null" for an unknown key, hence the string comparison
					// below; such lines are skipped.
					String position = String.valueOf(schluesselListe.get(schluessel));
					if (position != null && !position.equals("null")) {
						this.setWertElement(Integer.parseInt(position), wert);
						position = null;
					}
				} else {
					if (zeile.indexOf("%<V>%") != -1) {
					} else if (zeile.indexOf("%<S>%") != -1) {
					}
				}
			}
			fis.close();
			br.close();

		} catch (IOException e) {
			Throwable t = new FileLoadException(TranslatorTexteUse.FEHLER_BEIM_LADEN_DER_DATEI());
			t.initCause(e);
			throw (t);
		}
	}

	/**
	 * Speichert die Texte aus der Datenbank in diesem Datencontainer
	 *
	 * @throws Throwable
	 */
	public void ladeWerteAusDatenbank(Sprachen sprache, TextTyp textTyp, DataServer server) throws Throwable {
		this.clearThis();
		/*
		 * Während des Ladens ist die Sprache Undefined; am Ende wird die
		 * übergebene Sprache gesetzt.
		 */
		this.setSprache("Undefined");
		this.setDateiEndung(textTyp.getDateiEndung());
		this.setDateiname(null);

		// Texts are matched to keys through their German text, so a text without a German entry
		// matching a key is skipped.
		Sprachen keyLanguage = server.getSpracheByIso2("ger");
		Collection<Texte> texte = server.getAllTexte(textTyp);
		for (Texte text : texte) {
			String schluessel = text.getText(keyLanguage);
			String wert = text.getText(sprache);
			String position = String.valueOf(schluesselListe.get(schluessel));
			if (position != null && !position.equals("null")) {
				// A missing translation and the literal text "null" are both stored as empty.
				if (wert == null)
					this.setWertElement(Integer.parseInt(position), "");
				else if (wert.equals("null"))
					this.setWertElement(Integer.parseInt(position), "");
				else
					this.setWertElement(Integer.parseInt(position), wert);
				position = null;
			}
		}
		// Set only after all texts are loaded; if loading throws, the language stays "Undefined".
		this.setSprache(sprache.getName());
	}
}
