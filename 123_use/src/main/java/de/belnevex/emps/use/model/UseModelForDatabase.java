/*
 * Uses a database server instead of language files as the source for the translation model. The
 * constructor reads the length factor from the preferences, registers one file ending per text
 * type, and maps the released languages to program-language file names. It then activates the
 * "lang" type and builds coloured HTML labels for the download choice. Database loads (names
 * prefixed "_xyz_") and uploads both pass the same status checks first. Each success records the
 * language in gesperrteSprachen, so this instance passes the in-editing check for it later.
 */
package de.belnevex.emps.use.model;

import de.belnevex.base.util.FehlerList;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.use.FileNotExistException;
import de.belnevex.emps.server.dataModel.use.SprachdateiDaten;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;
import de.belnevex.emps.server.dataModel.use.UebersetzungsDaten;
import de.belnevex.emps.use.Use;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.prefs.Preferences;

public class UseModelForDatabase extends UseModel {

	private final DataServer server;

	private final Preferences preferences;

	// HTML-formatierte Sprachnamen fuer die Auswahl beim Herunterladen
	private final List<String> herunterladenSprachen;

	private TextTyp aktiverTextTyp;

	public static final int IST_IN_BEARBEITUNG = 1;
	public static final int IST_NICHT_GEKAUFT = 2;
	public static final int KONNTE_NICHT_GEFUNDEN_WERDEN = 3;

	private final List<Sprachen> gesperrteSprachen;

	public UseModelForDatabase(final String programmSprache, final LauncherInterface launcherInterface,
			final Preferences preferences) throws Throwable {
		super(programmSprache, launcherInterface);

		this.server = launcherInterface.getDataserver();

		this.preferences = preferences;

		gesperrteSprachen = new ArrayList<Sprachen>();

		// holeDateiendungen must run before changeDateityp, because it sets LANG_DATEIENDUNG and
		// fills the endings list that changeDateityp indexes.
		readKonfig();
		holeDateiendungen();
		holeProgrammsprachen();
		changeDateityp(LANG_DATEIENDUNG);

		herunterladenSprachen = new ArrayList<String>();
		holeHerunterladenSprachen();
	}

	// SCHWARZ = Alle gekauften Sprachen
	// ROT = Alle freigegebenen, nicht gekauften Sprachen
	// GRAU = Alle uebrigen Sprachen
	// Unterstrichen = Sprache ist freigegeben
	private void holeHerunterladenSprachen() {
		final Collection<Sprachen> gekaufteSprachen = server.getSprachenSkmEnabled();
		final Collection<Sprachen> nichtGekaufteSprachen = server.getSprachenASCFreigegeben();

		// Removing the bought languages gives each language exactly one colour group. Example:
		// bought {A}, released {A,B}, all {A,B,C} gives A black, B red and C grey.
		nichtGekaufteSprachen.removeAll(gekaufteSprachen);

		final Collection<Sprachen> alleSprachen = server.getAllSprachen();
		alleSprachen.removeAll(gekaufteSprachen);
		alleSprachen.removeAll(nichtGekaufteSprachen);

		for (final Sprachen sprachen : gekaufteSprachen) {
			if (!sprachen.getIsFreigegeben()) {
				herunterladenSprachen.add("<html><p style=\"margin-top: 0\" align=\"left\"><font color=\"#000000\">"
						+ sprachen.getName() + "</p></font></html>");
			} else {
				herunterladenSprachen.add("<html><p style=\"margin-top: 0\" align=\"left\"><u><font color=\"#000000\">"
						+ sprachen.getName() + "</p></font</u></html>");
			}
		}

		for (final Sprachen sprachen : nichtGekaufteSprachen) {
			if (!sprachen.getIsFreigegeben()) {
				herunterladenSprachen.add("<html><p style=\"margin-top: 0\" align=\"left\"><font color=\"#ff0000\">"
						+ sprachen.getName() + "</p></font></html>");
			} else {
				herunterladenSprachen.add("<html><p style=\"margin-top: 0\" align=\"left\"><u><font color=\"#ff0000\">"
						+ sprachen.getName() + "</p></font</u></html>");
			}
		}

		for (final Sprachen sprachen : alleSprachen) {
			if (!sprachen.getIsFreigegeben()) {
				herunterladenSprachen.add("<html><p style=\"margin-top: 0\" align=\"left\"><font color=\"#888888\">"
						+ sprachen.getName() + "</p></font></html>");
			} else {
				herunterladenSprachen.add("<html><p style=\"margin-top: 0\" align=\"left\"><u><font color=\"#888888\">"
						+ sprachen.getName() + "</p></font</u></html>");
			}
		}

	}

	public List<String> getAlleMoeglicheHerunterladensprachen() {
		return herunterladenSprachen;
	}

	/**
	 * Returns 0 on success or one of the three status constants, so callers can tell why a
	 * database load was refused.
	 */
	@Override
	public int ladeZielsprache(String spracheStr) throws Throwable {
		// Hole Sprache aus der Datenbank
		if (!spracheStr.startsWith("_xyz_")) {
			return super.ladeZielsprache(spracheStr);
		} else {
			spracheStr = spracheStr.replaceFirst("_xyz_", "");
			final Sprachen sprache = server.getSpracheByName(spracheStr);
			if (sprache == null) {
				return KONNTE_NICHT_GEFUNDEN_WERDEN;
			}
			// A language released to ASC but not enabled is reported as not bought, and nothing is
			// loaded.
			if (!sprache.getSkmEnabled() && sprache.getIsAscFreigegeben()) {
				return IST_NICHT_GEKAUFT;
			}
			// A language flagged as in editing is refused only if this instance has not locked it
			// itself.
			if (sprache.getIsInBearbeitung() && !gesperrteSprachen.contains(sprache)) {
				return IST_IN_BEARBEITUNG;
			}
			// Loading comes first, then the lock, then saving is allowed, so saving is only
			// possible after the data is present.
			getUebersetzung().ladeWerteAusDatenbank(sprache, getAktiverTextTyp(), server);
			spracheSperren(sprache);
			getUebersetzung().setSpeichernErlaubt(true);
		}
		return 0;
	}

	@Override
	public void readKonfig() throws Throwable {

		// Defaults to 1.5 when the key is missing; a non-numeric stored value makes parseDouble
		// throw.
		final String faktor = preferences.get("MAX_ZEICHENLAENGEN_FAKTOR", String.valueOf(1.5));
		SprachdateiDaten.setFaktor(Double.parseDouble(faktor));

		setSourceFolder(Use.CONFIG_PATH);
	}

	private void holeDateiendungen() {
		for (final TextTyp textTyp : server.getAllTextTypenMitTexte()) {
			super.addDateiendung(textTyp.getDateiEndung());
			super.addDateiendungsComboboxEintrag(textTyp.getName());

			if (textTyp.getDateiEndung().equals("lang")) {
				// size minus one is the position of the ending just added. For example, if "lang"
				// is the third text type, LANG_DATEIENDUNG becomes 2.
				LANG_DATEIENDUNG = getDateiendungen().size() - 1;
			}

		}
	}

	protected void holeProgrammsprachen() throws FileNotExistException {
		final List<Sprachen> freigegebeneSprachen = server.getSprachenFreigegeben();

		for (final Sprachen sprachen : freigegebeneSprachen) {
			// Maps the display name to the file name, for example iso2 "en" to "emps_en.lang".
			getProgrammsprachen().put(sprachen.getName(), "emps_" + sprachen.getIso2() + ".lang");
		}

		// No released language means no program language can be offered, so construction fails
		// with this exception.
		if (getProgrammsprachen().isEmpty()) {
			throw new FileNotExistException(TranslatorTexteUse.ES_KONNTEN_KEINE_SPRACHDATEIEN_FUER_DIE_PROGRAMMSPRACHE_GEFUNDEN_WERDEN());
		}

	}

	@Override
	public List<String> getAlleMoeglicheVorlagesprachen() {
		final List<String> sprachen = new ArrayList<String>();
		for (final Sprachen sprache : server.getSprachenQuellen()) {
			sprachen.add(sprache.getName());
		}
		return sprachen;
	}

	@Override
	public void changeDateityp(final int dateityp) throws Throwable {

		AKTIVE_DATEIENDUNG = dateityp;
		// Adds the leading dot, for example "lang" becomes ".lang".
		setEndungSprachdateien("." + getDateiendungen().get(AKTIVE_DATEIENDUNG));
		setAktiverTextTyp(server.getTextTyp(getDateiendungen().get(AKTIVE_DATEIENDUNG)));
		getQuelldatei().setVersion(getAktiverTextTyp().getVersion());
		getQuelldatei().ladeSchluesselAusDatenbank(server, getAktiverTextTyp());

		// After the key change, the template is reloaded as "ger" and the translation data is
		// replaced with an empty instance, so old target values do not carry over.
		ladeVorlage("ger");

		setUebersetzung(new UebersetzungsDaten());
	}

	private TextTyp getAktiverTextTyp() {
		return aktiverTextTyp;
	}

	private void setAktiverTextTyp(final TextTyp textTyp) {
		aktiverTextTyp = textTyp;
	}

	@Override
	public void ladeVorlage(final String iso2OrName) throws Throwable {
		// Tries the ISO2 code first and then the display name; if neither matches, null is passed
		// on to the load.
		Sprachen sprache = server.getSpracheByIso2(iso2OrName);
		if (sprache == null) {
			sprache = server.getSpracheByName(iso2OrName);
		}

		final TextTyp textTyp = server.getTextTyp(getDateiendungen().get(AKTIVE_DATEIENDUNG));

		getQuelldatei().ladeWerteAusDatenbank(sprache, textTyp, server);
	}

	// Lade hoch
	// return
	// Erfolgreich->0
	// Fehler->FehlerList
	// IST_IN_BEARBEITUNG
	// IST_NICHT_GEKAUFT
	public Object hochladen(final Sprachen sprache) throws Throwable {

		if (!sprache.getSkmEnabled() && sprache.getIsAscFreigegeben()) {
			return IST_NICHT_GEKAUFT;
		}

		if (sprache.getIsInBearbeitung() && !gesperrteSprachen.contains(sprache)) {
			return IST_IN_BEARBEITUNG;
		}

		// The language is created on the server before the upload when it is not yet in the texts.
		if (!sprache.isInTexte()) {
			server.createLanguage(sprache);
		}

		final FehlerList fehlerList = getUebersetzung().hochladen(sprache, server);

		// The lock is applied even when errors are returned.
		spracheSperren(sprache);

		if (fehlerList != null && !fehlerList.isEmpty()) {
			return fehlerList;
		}
		return 0;
	}

	public void spracheSperren(final Sprachen sprache) {
		// The contains check keeps each language in the list only once.
		if (!gesperrteSprachen.contains(sprache)) {
			gesperrteSprachen.add(sprache);
		}
		sprache.setIsInBearbeitung(true);

	}

	public void sprachenEntsperren() {
		for (final Sprachen sprache : gesperrteSprachen) {
			sprache.setIsInBearbeitung(false);
		}
	}
}
