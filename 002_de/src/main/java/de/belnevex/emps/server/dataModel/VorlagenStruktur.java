/*
 * Holds one template structure, picked out by the integer type code from getJavaConstant(), and
 * turns a person, an editing user and that user's employer into text for placeholder tokens
 * written between percent signs. getPlatzhalter and getOnlyPlatzhalter choose a lazily created
 * placeholder map for the type. getReplacements chooses a builder that maps each token to its
 * text, and replace writes those texts into the template text held in the string field. The
 * builders and makeStringFromZugehoerigkeit share the replaceHolder field: it switches to an HTML
 * line break when the held text contains <html>, and list-valued tokens are joined with it. The
 * class also creates and queries EmailVorlage and DokumentenVorlage records that point back to
 * this structure by its id.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.VorlageStrukturBean;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VorlagenStruktur extends VorlageStrukturBean {
	private static final Logger log = LoggerFactory.getLogger(VorlagenStruktur.class);

	/**
	 * Type codes compared against getJavaConstant() in the three switch statements. Each document
	 * code from 0 to 5 has an email twin six higher. ANGEBOT (14) has no email twin, and
	 * AUSSENDIENST (12) and AUSSENDIENST_EMAIL (13) have no case of their own, so they reach the
	 * default branches.
	 */
	static final public int PERSONAL = 0;
	static final public int ALLGEMEIN = 1;
	static final public int BEWERBER = 2;
	static final public int RESUEMEE = 3;
	static final public int MELDUNG = 4;
	static final public int PROJEKT = 5;
	static final public int ANGEBOT = 14;
	static final public int AUSSENDIENST = 12;
	static final public int AUSSENDIENST_EMAIL = 13;
	static final public int PERSONAL_EMAIL = 6;
	static final public int ALLGEMEIN_EMAIL = 7;
	static final public int BEWERBER_EMAIL = 8;
	static final public int RESUEMEE_EMAIL = 9;
	static final public int MELDUNG_EMAIL = 10;
	static final public int PROJEKT_EMAIL = 11;
	public static final int TYP_DOKUMENTE = 1;
	public static final int TYP_EMAIL = 0;

	/**
	 * Per-type placeholder maps, created on first request and kept for the life of this instance.
	 * getPlatzhalter hands out the map object itself, so entries a caller adds stay visible to
	 * later calls.
	 */
	private HashMap<String, String> hmAllgemein;
	private HashMap<String, String> hmBewerber;
	private HashMap<String, String> hmMeldung;
	private HashMap<String, String> hmPersonal;
	private HashMap<String, String> hmProjekt;
	private HashMap<String, String> hmAngebot;
	private HashMap<String, String> hmResuemee;

	public static final Set<String> TRANSLATABLES = new HashSet<>(Arrays.asList("name", "beschreibung"));

	/**
	 * Each token is literal text between percent signs. It is the map key in the builders and the
	 * regular expression in replace. None of its characters are special in a regex, so a token
	 * matches only its exact text: %titel% does not match inside %titel_nachname%, because the
	 * character after titel differs.
	 */
	final public static String PERSON_ID = "%id%";
	final public static String PERSON_TITEL = "%titel%";
	final public static String PERSON_TITEL_NACHNAME = "%titel_nachname%";
	final public static String PERSON_ERFASST = "%erfasst%";
	final public static String PERSON_ANREDE = "%anrede%";
	final public static String PERSON_SCHRIFTLICHE_ANREDE = "%schriftliche_anrede%";
	final public static String PERSON_GRUSSFORMEL = "%grussformel%";
	final public static String PERSON_NACHNAME = "%nachname%";
	final public static String PERSON_VORNAME = "%vorname%";
	final public static String PERSON_ZUSATZ = "%zusatz%";
	final public static String PERSON_GEBURTSTAG = "%geburtstag%";
	final public static String PERSON_FAMILIENSTAND = "%familienstand%";
	final public static String PERSON_NATIONALITAET = "%nationalitaet%";

	final public static String PERSON_STRASSE = "%strasse%";
	final public static String PERSON_LAND = "%land%";
	final public static String PERSON_PLZ = "%plz%";
	final public static String PERSON_ORT = "%ort%";
	final public static String PERSON_TELEFON = "%telefon%";
	final public static String PERSON_FAX = "%fax%";
	final public static String PERSON_MOBIL = "%mobil%";
	final public static String PERSON_EMAIL = "%email%";
	final public static String PERSON_FUEHRERSCHEIN = "%fuehrerschein%";
	final public static String PERSON_BERUF = "%beruf%";
	final public static String PERSON_QUALIFIKATIONEN = "%qualifikationen%";
	final public static String PERSON_PROFIL = "%schwerpunkte%";
	final public static String PERSON_SCHULE = "%schule%";
	final public static String PERSON_AUSBILDUNG = "%ausbildung%";
	final public static String PERSON_STUDIUM = "%studium%";
	final public static String PERSON_TECH_LEBENSLAUF = "%taetigkeiten%";
	final public static String PERSON_EINSATZGEBIETE = "%einsatzgebiete%";
	final public static String PERSON_VERFUEGBAR_AB = "%verfuegbar_ab%";
	final public static String PERSON_FIRMA = "%person_firma%";

	/**
	 * Tokens for the editing user and that user's employer, filled only when a builder receives a
	 * non-null bearbeiter.
	 */
	final public static String BEARBEITER = "%be%";
	final public static String BEARBEITER_DURCHWAHL = "%be_durchwahl%";
	final public static String BEARBEITER_TELEFONNUMMER = "%be_telefonnummer%";
	final public static String BEARBEITER_KURZZEICHEN = "%be_kurzz%";
	final public static String BEARBEITER_NACHNAME = "%be_nachname%";
	final public static String BEARBEITER_VORNAME = "%be_vorname%";
	final public static String BEARBEITER_EMAIL = "%be_email%";
	final public static String BEARBEITER_MOBIL = "%be_mobil%";
	final public static String BEARBEITER_FIRMA_NAME_FORM = "%be_firma_name_form%";
	final public static String BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE = "%be_firma_strasse%";
	final public static String BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT = "%be_firma_land_plz_ort%";
	final public static String BEARBEITER_FIRMA_TELEFON = "%be_firma_telefon%";
	final public static String BEARBEITER_FIRMA_FAX = "%be_firma_fax%";
	final public static String BEARBEITER_FIRMA_EMAIL = "%be_firma_email%";

	@Override
	public String getToolTipText() {
		return getName();
	}

	/**
	 * Lists email templates whose art column equals this structure's type code, sorted by name.
	 * The filter is the type code, not vorlagen_struktur_id as in getEmailVorlageAllgemeine, so
	 * templates of other structures with the same code are included.
	 */
	public List<EmailVorlage> getEmailVorlageVorlagen() {
		List<String> sort = new LinkedList<>();
		sort.add("name");
		return this.<EmailVorlage>getAll(EmailVorlage.class, "art=" + getJavaConstant(), sort);
	}

	/**
	 * Creates an email template under this structure with the given language, name and optional
	 * owner, then sets subject and body on the created object. sprache must not be null, because
	 * its id is read. pers may be null, in which case object_id is left out of the attributes.
	 */
	public EmailVorlage createAndGetEmailVorlage(ISprachen sprache, String name, String betreff, String body,
			PersistentEMPSObject pers) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		if (pers != null) {
			attributes.put("object_id", pers.getId());
		}
		attributes.put("sprachen_id", sprache.getId());
		attributes.put("art", getJavaConstant());
		attributes.put("vorlagen_struktur_id", getId());
		// createObject receives the attribute map, its result goes to getObject, and that return
		// value is cast to EmailVorlage. Subject and body are set only after this, so they are not
		// among the creation attributes.
		EmailVorlage freieTexte = (EmailVorlage) getObject(createObject(EmailVorlage.class, attributes));
		freieTexte.setBetreff(betreff);
		freieTexte.setBeschreibung(body);

		return freieTexte;
	}

	/**
	 * Document templates are filtered by this structure's id and ordered by file name.
	 */
	@Override
	public List<DokumentenVorlage> getDokumentenVorlagen() {
		List<String> sort = new LinkedList<>();
		sort.add("datei_name");
		return this.<DokumentenVorlage>getAll(DokumentenVorlage.class, "vorlagen_struktur_id=" + getId(), sort);
	}

	/**
	 * @return erzeugt die {@link #hmAllgemein Platzhalter Allgemein} wenn noch
	 *         nicht geschehen.
	 */
	private HashMap<String, String> getPlatzAllgemein() {
		if (hmAllgemein == null) {
			hmAllgemein = new HashMap<>();
		}
		return hmAllgemein;
	}

	/**
	 * Only this getter preloads keys: every person token from %id% to %einsatzgebiete% plus every
	 * %be...% token, each mapped to an empty string, 42 entries in all. %verfuegbar_ab%,
	 * %person_firma%, %schriftliche_anrede% and %grussformel% are not among them.
	 */
	private HashMap<String, String> getPlatzBewerber() {
		if (hmBewerber == null) {
			hmBewerber = new HashMap<>();

			hmBewerber.put(PERSON_ID, "");
			hmBewerber.put(PERSON_ANREDE, "");
			hmBewerber.put(PERSON_TITEL, "");
			hmBewerber.put(PERSON_TITEL_NACHNAME, "");
			hmBewerber.put(PERSON_ERFASST, "");
			hmBewerber.put(PERSON_NACHNAME, "");
			hmBewerber.put(PERSON_VORNAME, "");
			hmBewerber.put(PERSON_ZUSATZ, "");
			hmBewerber.put(PERSON_FAMILIENSTAND, "");
			hmBewerber.put(PERSON_GEBURTSTAG, "");
			hmBewerber.put(PERSON_NATIONALITAET, "");
			hmBewerber.put(PERSON_STRASSE, "");
			hmBewerber.put(PERSON_LAND, "");
			hmBewerber.put(PERSON_PLZ, "");
			hmBewerber.put(PERSON_ORT, "");
			hmBewerber.put(PERSON_TELEFON, "");
			hmBewerber.put(PERSON_FAX, "");
			hmBewerber.put(PERSON_MOBIL, "");
			hmBewerber.put(PERSON_EMAIL, "");
			hmBewerber.put(PERSON_FUEHRERSCHEIN, "");
			hmBewerber.put(PERSON_BERUF, "");
			hmBewerber.put(PERSON_QUALIFIKATIONEN, "");
			hmBewerber.put(PERSON_PROFIL, "");
			hmBewerber.put(PERSON_SCHULE, "");
			hmBewerber.put(PERSON_AUSBILDUNG, "");
			hmBewerber.put(PERSON_STUDIUM, "");
			hmBewerber.put(PERSON_TECH_LEBENSLAUF, "");
			hmBewerber.put(PERSON_EINSATZGEBIETE, "");

			hmBewerber.put(BEARBEITER, "");
			hmBewerber.put(BEARBEITER_DURCHWAHL, "");
			hmBewerber.put(BEARBEITER_TELEFONNUMMER, "");
			hmBewerber.put(BEARBEITER_MOBIL, "");
			hmBewerber.put(BEARBEITER_NACHNAME, "");
			hmBewerber.put(BEARBEITER_VORNAME, "");
			hmBewerber.put(BEARBEITER_KURZZEICHEN, "");
			hmBewerber.put(BEARBEITER_EMAIL, "");
			hmBewerber.put(BEARBEITER_FIRMA_NAME_FORM, "");
			hmBewerber.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE, "");
			hmBewerber.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT, "");
			hmBewerber.put(BEARBEITER_FIRMA_TELEFON, "");
			hmBewerber.put(BEARBEITER_FIRMA_FAX, "");
			hmBewerber.put(BEARBEITER_FIRMA_EMAIL, "");
		}
		return hmBewerber;
	}

	/**
	 * Erzeugt Platzhalter abhängig vom Typ.
	 */
	public HashMap<String, String> getPlatzhalter() {
		// Email types resolve to the same map object as their document twins, e.g. PERSONAL_EMAIL
		// (6) returns what PERSONAL (0) returns. Codes without a case, such as 12 and 13, get
		// getAllPlatzhalter.
		switch (getJavaConstant()) {
		case PERSONAL:
			return getPlatzPersonal();
		case ALLGEMEIN:
			return getPlatzAllgemein();
		case BEWERBER:
			return getPlatzBewerber();
		case MELDUNG:
			return getPlatzMeldung();
		case PROJEKT:
			return getPlatzProjekt();
		case RESUEMEE:
			return getPlatzResuemee();
		case ANGEBOT:
			return getPlatzAngebot();
		case PERSONAL_EMAIL:
			return getPlatzPersonal();
		case ALLGEMEIN_EMAIL:
			return getPlatzAllgemein();
		case BEWERBER_EMAIL:
			return getPlatzBewerber();
		case RESUEMEE_EMAIL:
			return getPlatzResuemee();
		case MELDUNG_EMAIL:
			return getPlatzMeldung();
		case PROJEKT_EMAIL:
			return getPlatzProjekt();
		default:
			return getAllPlatzhalter();
		}
	}

	/**
	 * Like getPlatzAllgemein, this getter and the next three only create an empty map and put no
	 * entries of their own.
	 */
	private HashMap<String, String> getPlatzMeldung() {
		if (hmMeldung == null) {
			hmMeldung = new HashMap<>();
		}
		return hmMeldung;
	}

	private HashMap<String, String> getPlatzPersonal() {
		if (hmPersonal == null) {
			hmPersonal = new HashMap<>();
		}
		return hmPersonal;
	}

	private HashMap<String, String> getPlatzProjekt() {
		if (hmProjekt == null) {
			hmProjekt = new HashMap<>();
		}
		return hmProjekt;
	}

	private HashMap<String, String> getPlatzAngebot() {
		if (hmAngebot == null) {
			hmAngebot = new HashMap<>();
		}
		return hmAngebot;
	}

	private HashMap<String, String> getPlatzResuemee() {
		if (hmResuemee == null) {
			hmResuemee = new HashMap<>();
		}
		return hmResuemee;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The data server is the single object reported for notification when a structure is
		// created.
		return Arrays.asList(getDataServer());
	}

	/**
	 * Uses the same hmBewerber field as getPlatzBewerber. If getPlatzBewerber ran first, the
	 * default branches receive its 42 prefilled keys. If this runs first, it stores an empty map
	 * there, and getPlatzBewerber then finds the field non-null and returns that map without
	 * adding keys.
	 */
	private HashMap<String, String> getAllPlatzhalter() {
		if (hmBewerber == null) {
			hmBewerber = new HashMap<>();
		}
		return hmBewerber;
	}

	/**
	 * Same type dispatch as getPlatzhalter, but returns only the sorted keys. For BEWERBER the
	 * first entry is %anrede%; for types whose map is empty the list is empty.
	 */
	public List<String> getOnlyPlatzhalter() {
		switch (getJavaConstant()) {
		case PERSONAL:
			return getKeys(getPlatzPersonal());
		case ALLGEMEIN:
			return getKeys(getPlatzAllgemein());
		case BEWERBER:
			return getKeys(getPlatzBewerber());
		case MELDUNG:
			return getKeys(getPlatzMeldung());
		case PROJEKT:
			return getKeys(getPlatzProjekt());
		case ANGEBOT:
			return getKeys(getPlatzAngebot());
		case RESUEMEE:
			return getKeys(getPlatzResuemee());
		case PERSONAL_EMAIL:
			return getKeys(getPlatzPersonal());
		case ALLGEMEIN_EMAIL:
			return getKeys(getPlatzAllgemein());
		case BEWERBER_EMAIL:
			return getKeys(getPlatzBewerber());
		case RESUEMEE_EMAIL:
			return getKeys(getPlatzResuemee());
		case MELDUNG_EMAIL:
			return getKeys(getPlatzMeldung());
		case PROJEKT_EMAIL:
			return getKeys(getPlatzProjekt());
		default:
			return getKeys(getAllPlatzhalter());
		}
	}

	/**
	 * Copies the keys into a new list and sorts them in natural String order. The result therefore
	 * does not depend on HashMap iteration order, and changing the list leaves the map untouched.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private List<String> getKeys(final HashMap<String, String> platzHalter) {
		List<String> list = new ArrayList<>();
		for (Iterator iter = platzHalter.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<String, String> entry = (Map.Entry) iter.next();
			list.add(entry.getKey());
		}
		Collections.sort(list);
		return list;
	}

	// A shared DateFormat is not thread-safe, so each use formats with its own copy of it.
	private static final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * Separator appended after each line in makeStringFromZugehoerigkeit. It starts as a plain
	 * newline, and a builder changes it to "<br>\n" when the held text contains <html>. Nothing in
	 * this class sets it back, so the HTML separator stays for later calls on the same instance.
	 */
	String replaceHolder = "\n";

	/**
	 * Template text that replace edits: replacePlatzhalter and replacePlatzhalterLeer reassign it
	 * with each replaceAll result, and the builders read it only to look for <html>.
	 */
	private String string;

	/**
	 * Picks the builder by type code. obj is cast to Person for the personal, applicant and resume
	 * types and their email twins, and to Angebotskalkulation for ANGEBOT, so another object type
	 * raises ClassCastException there. ALLGEMEIN and the default accept any object. MELDUNG,
	 * PROJEKT, ANGEBOT and the email twins of the first two return empty maps, which replace turns
	 * into blanked tokens.
	 */
	public HashMap<String, String> getReplacements(Person bearbeiter, PersistentEMPSObject obj, Sprachen s) {
		switch (getJavaConstant()) {
		case (PERSONAL):
			return buildHashMapPersonal(bearbeiter, (Person) obj, s);
		case (ALLGEMEIN):
			return buildHashMapAllgemein(bearbeiter, obj, s);
		case (BEWERBER):
			return buildHashMapBewerbung(bearbeiter, (Person) obj, s);
		case (RESUEMEE):
			return buildHashMapResuemee(bearbeiter, (Person) obj, s);
		case (MELDUNG):
			return buildHashMapMeldung(s);
		case (ANGEBOT):
			return buildHashMapAngebot((Angebotskalkulation) obj);
		case (PROJEKT):
			return buildHashMapProjekt(s);
		case (PERSONAL_EMAIL):
			return buildHashMapPersonal(bearbeiter, (Person) obj, s);
		case (ALLGEMEIN_EMAIL):
			return buildHashMapAllgemein(bearbeiter, obj, s);
		case (BEWERBER_EMAIL):
			return buildHashMapBewerbung(bearbeiter, (Person) obj, s);
		case (RESUEMEE_EMAIL):
			return buildHashMapResuemee(bearbeiter, (Person) obj, s);
		case (MELDUNG_EMAIL):
			return buildHashMapMeldung(s);
		case (PROJEKT_EMAIL):
			return buildHashMapProjekt(s);
		default:
			return buildHashMapAllgemein(bearbeiter, obj, s);
		}
	}

	/**
	 * Returns a fresh copy of the personal map; the applicant types add no keys of their own.
	 */
	private HashMap<String, String> buildHashMapBewerbung(Person bearbeiter, Person person, Sprachen s) {
		HashMap<String, String> replacementsBewerbung = new HashMap<>();
		replacementsBewerbung.putAll(buildHashMapPersonal(bearbeiter, person, s));

		return replacementsBewerbung;
	}

	/**
	 * Builds the general map. Every token except %verfuegbar_ab%, %schriftliche_anrede%,
	 * %grussformel% and %person_firma% is first put with null, so the map lists them even when obj
	 * is not a Person or bearbeiter is null. replace treats a null value and a missing key alike
	 * and writes an empty string.
	 */
	private HashMap<String, String> buildHashMapAllgemein(Person bearbeiter, Object obj, Sprachen s) {

		HashMap<String, String> replacementsPersonal = new HashMap<>();
		replacementsPersonal.put(PERSON_ID, null);
		replacementsPersonal.put(PERSON_ANREDE, null);
		replacementsPersonal.put(PERSON_TITEL, null);
		replacementsPersonal.put(PERSON_TITEL_NACHNAME, null);
		replacementsPersonal.put(PERSON_ERFASST, null);
		replacementsPersonal.put(PERSON_NACHNAME, null);
		replacementsPersonal.put(PERSON_VORNAME, null);
		replacementsPersonal.put(PERSON_ZUSATZ, null);
		replacementsPersonal.put(PERSON_FAMILIENSTAND, null);
		replacementsPersonal.put(PERSON_GEBURTSTAG, null);
		replacementsPersonal.put(PERSON_NATIONALITAET, null);

		replacementsPersonal.put(PERSON_STRASSE, null);
		replacementsPersonal.put(PERSON_LAND, null);
		replacementsPersonal.put(PERSON_PLZ, null);
		replacementsPersonal.put(PERSON_ORT, null);
		replacementsPersonal.put(PERSON_TELEFON, null);
		replacementsPersonal.put(PERSON_FAX, null);
		replacementsPersonal.put(PERSON_MOBIL, null);
		replacementsPersonal.put(PERSON_EMAIL, null);
		replacementsPersonal.put(PERSON_FUEHRERSCHEIN, null);
		replacementsPersonal.put(PERSON_BERUF, null);
		replacementsPersonal.put(PERSON_QUALIFIKATIONEN, null);
		replacementsPersonal.put(PERSON_PROFIL, null);
		replacementsPersonal.put(PERSON_SCHULE, null);
		replacementsPersonal.put(PERSON_AUSBILDUNG, null);
		replacementsPersonal.put(PERSON_STUDIUM, null);
		replacementsPersonal.put(PERSON_TECH_LEBENSLAUF, null);
		replacementsPersonal.put(PERSON_EINSATZGEBIETE, null);

		replacementsPersonal.put(BEARBEITER, null);
		replacementsPersonal.put(BEARBEITER_DURCHWAHL, null);
		replacementsPersonal.put(BEARBEITER_TELEFONNUMMER, null);
		replacementsPersonal.put(BEARBEITER_MOBIL, null);
		replacementsPersonal.put(BEARBEITER_KURZZEICHEN, null);
		replacementsPersonal.put(BEARBEITER_NACHNAME, null);
		replacementsPersonal.put(BEARBEITER_VORNAME, null);
		replacementsPersonal.put(BEARBEITER_EMAIL, null);
		replacementsPersonal.put(BEARBEITER_FIRMA_NAME_FORM, null);
		replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE, null);
		replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT, null);
		replacementsPersonal.put(BEARBEITER_FIRMA_TELEFON, null);
		replacementsPersonal.put(BEARBEITER_FIRMA_FAX, null);
		replacementsPersonal.put(BEARBEITER_FIRMA_EMAIL, null);

		// Person data is filled only when obj is a Person; for any other object only the editor
		// tokens can get values.
		if (obj instanceof Person) {
			Person person = (Person)obj;
			replacementsPersonal.put(PERSON_ID, "" + person.getId());
			// The salutation is dereferenced without a null check, so a Person passed here must
			// have one.
			String anrede = person.getSalutation().getName();
			replacementsPersonal.put(PERSON_ANREDE, anrede);
			if(person.getCompany() != null) {
				replacementsPersonal.put(PERSON_FIRMA, person.getCompany().getName());
			}

			// Only the exact text "Herr" is changed. "Herr" gives "Herrn" and "Sehr geehrter
			// Herr"; any other salutation, e.g. "Frau", stays as it is and gives "Sehr geehrte
			// Frau".
			String schriftlicheAnrede = anrede;
			if (anrede.equals("Herr")) {
				schriftlicheAnrede = "Herrn";
			}
			replacementsPersonal.put(PERSON_SCHRIFTLICHE_ANREDE, schriftlicheAnrede);

			String grussformel;
			if (anrede.equals("Herr")) {
				grussformel = "Sehr geehrter " + anrede;
			} else {
				grussformel = "Sehr geehrte " + anrede;
			}
			replacementsPersonal.put(PERSON_GRUSSFORMEL, grussformel);

			if (person.getTitle() != null) {
				replacementsPersonal.put(PERSON_TITEL, person.getTitle().getName());
				// %titel% uses the title's getName(), whereas this line concatenates the title
				// object itself, so its toString() supplies the text before the surname.
				replacementsPersonal.put(PERSON_TITEL_NACHNAME, person.getTitle() + " " + person.getSurname());
			} else {
				replacementsPersonal.put(PERSON_TITEL_NACHNAME, person.getSurname());
			}

			replacementsPersonal.put(PERSON_NACHNAME, person.getSurname());
			replacementsPersonal.put(PERSON_VORNAME, person.getFirstname());
			replacementsPersonal.put(PERSON_ZUSATZ, person.getNameaffix());

			
			// Address fallback order: person postal, person visiting, then the company's postal
			// and visiting address. When none is found, the address tokens stay null.
			AdressTyp adressTypBesuch = getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_BESUCH);
			AdressTyp adressTypPost = getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_POST);
			Adresse adresse = null;
			if (person.getXObjectAdresse(adressTypPost) != null) {
				adresse = person.getXObjectAdresse(adressTypPost).getAdresse();
			} else if (person.getXObjectAdresse(adressTypBesuch) != null) {
				adresse = person.getXObjectAdresse(adressTypBesuch).getAdresse();
			} else if (person.getCompany() != null) {
				Company company = person.getCompany();
				if (company.getXObjectAdresse(adressTypPost) != null) {
					adresse = company.getXObjectAdresse(adressTypPost).getAdresse();
				} else if (company.getXObjectAdresse(adressTypBesuch) != null) {
					adresse = company.getXObjectAdresse(adressTypBesuch).getAdresse();
				}
			}

			// %land% is first taken from the address country. When a postcode record exists, it is
			// overwritten by the country reached through postcode, state and country. Without a
			// postcode record, the free-text postcode and town are used instead.
			if (adresse != null) {
				replacementsPersonal.put(PERSON_STRASSE, adresse.getStreet1());
				if (adresse.getCountry() != null) {
					replacementsPersonal.put(PERSON_LAND, adresse.getCountry().getName());
				}
				if (adresse.getPlz() != null) {
					replacementsPersonal.put(PERSON_PLZ, adresse.getPlz().getPlz());
					replacementsPersonal.put(PERSON_ORT, adresse.getPlz().getCity());
					replacementsPersonal.put(PERSON_LAND, adresse.getPlz().getState().getCountry().getName());
				} else {
					replacementsPersonal.put(PERSON_PLZ, adresse.getPlzText());
					replacementsPersonal.put(PERSON_ORT, adresse.getOrt());
				}
			}

			replacementsPersonal.put(PERSON_EMAIL, person.getEmail());
		}

		// Switches replaceHolder for HTML text. This builder joins no lists itself, but the change
		// stays on the instance for later calls.
		if (string != null && string.contains("<html>")) {
			replaceHolder = "<br>\n";
		}

		// Editor tokens. Without a default phone, the direct dial and full number become empty
		// strings rather than null.
		if (bearbeiter != null) {
			replacementsPersonal.put(BEARBEITER, bearbeiter.getAnredeTitelVornameNachname(s));
			replacementsPersonal.put(BEARBEITER_KURZZEICHEN, bearbeiter.getToken());
			replacementsPersonal.put(BEARBEITER_NACHNAME, bearbeiter.getSurname());
			replacementsPersonal.put(BEARBEITER_VORNAME, bearbeiter.getFirstname());
			if (bearbeiter.getDefaultTelefonNummer() != null) {
				replacementsPersonal.put(BEARBEITER_DURCHWAHL, bearbeiter.getDefaultTelefonNummer().getDurchwahl());
				replacementsPersonal.put(BEARBEITER_TELEFONNUMMER,
						bearbeiter.getDefaultTelefonNummer().getTelefonKomplett());
			} else {
				replacementsPersonal.put(BEARBEITER_DURCHWAHL, "");
				replacementsPersonal.put(BEARBEITER_TELEFONNUMMER, "");
			}

			// Takes the first phone number, in the order getTelefonNummern returns them, whose
			// type reports isMobilGeschaeftlich; no match gives an empty string.
			Optional<Telefonnummer> optionalMobil = bearbeiter.getTelefonNummern().stream()
					.filter(t -> t.getTelefonTyp().isMobilGeschaeftlich()).findFirst();
			if (optionalMobil.isPresent()) {
				replacementsPersonal.put(BEARBEITER_MOBIL, optionalMobil.get().getTelefonKomplett());
			} else {
				replacementsPersonal.put(BEARBEITER_MOBIL, "");
			}

			// Falls back to the employer's email when the editor has none. The employer is also
			// the source of every %be_firma_...% token, and these stay null when there is no
			// employer.
			String email = bearbeiter.getEmail();
			Company company = bearbeiter.getAngestelltCompany();
			if (email == null && company != null) {
				email = company.getEmail();
			}
			replacementsPersonal.put(BEARBEITER_EMAIL, email);
			if (company != null) {
				// name_form starts empty, so a company without a name yields "" rather than null.
				String name_form = "";
				if (company.getName() != null) {
					name_form += company.getName();
				}
				replacementsPersonal.put(BEARBEITER_FIRMA_NAME_FORM, name_form);
				Location location = company.getLocation();
				// Firm address details come from the company location when there is one. Otherwise
				// they come from the company's TYP_BESUCH address. The fax and phone keys
				// stay null when no number is found.
				if (company.getLocation() != null) {
					String strasse = "";
					if (location.getStreet() != null) {
						strasse += location.getStreet();
					}
					replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE, strasse);
					replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT, location.getLandPlzOrt());
					if (location.getTelefonNummer() != null) {
						replacementsPersonal.put(BEARBEITER_FIRMA_TELEFON,
								location.getTelefonNummer().getTelefonKomplett());
					}
					if (location.getFaxNummer() != null) {
						replacementsPersonal.put(BEARBEITER_FIRMA_FAX, location.getFaxNummer().getTelefonKomplett());
					}
				} else {
					XObjectAdresse objectAdresse = company.getXObjectAdresse(AdressTyp.TYP_BESUCH);
					if (objectAdresse != null) {
						Adresse adresse = objectAdresse.getAdresse();
						if (adresse != null) {
							replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE, adresse.getStreet1());
							replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT,
									adresse.getLandPlzOrtStadtteil());
							if (adresse.getDefaultTelefonNummer() != null) {
								replacementsPersonal.put(BEARBEITER_FIRMA_TELEFON,
										adresse.getDefaultTelefonNummer().getTelefonKomplett());
							}
							if (adresse.getDefaultFaxNummer() != null) {
								replacementsPersonal.put(BEARBEITER_FIRMA_FAX,
										adresse.getDefaultFaxNummer().getTelefonKomplett());
							}
						}
					}
				}
				// The company email is written here even when it already served as the editor's
				// fallback email above.
				replacementsPersonal.put(BEARBEITER_FIRMA_EMAIL, company.getEmail());
			}
		}

		return replacementsPersonal;
	}

	/**
	 * Like buildHashMapBewerbung, returns a fresh copy of the personal map with no extra keys.
	 */
	private HashMap<String, String> buildHashMapResuemee(Person bearbeiter, Person person, Sprachen s) {
		HashMap<String, String> replacementsResuemee = new HashMap<>();
		replacementsResuemee.putAll(buildHashMapPersonal(bearbeiter, person, s));
		return replacementsResuemee;
	}

	/**
	 * This builder and the next two ignore their arguments and return a new empty map on each
	 * call.
	 */
	private HashMap<String, String> buildHashMapAngebot(Angebotskalkulation angebotskalkulation) {
		return new HashMap<>();
	}

	private HashMap<String, String> buildHashMapProjekt(Sprachen s) {
		return new HashMap<>();
	}

	private HashMap<String, String> buildHashMapMeldung(Sprachen s) {
		return new HashMap<>();
	}

	/**
	 * Builds the personal map used by the personal, applicant and resume types. It pre-puts null
	 * for the same tokens as the general builder plus %verfuegbar_ab%. It then reads person data
	 * without a type or null check, so person must not be null, and its salutation must be set.
	 */
	private HashMap<String, String> buildHashMapPersonal(Person bearbeiter, final Person person, Sprachen s) {
		HashMap<String, String> replacementsPersonal = new HashMap<>();
		
		replacementsPersonal.put(PERSON_ID, null);
		replacementsPersonal.put(PERSON_ANREDE, null);
		replacementsPersonal.put(PERSON_TITEL, null);
		replacementsPersonal.put(PERSON_TITEL_NACHNAME, null);
		replacementsPersonal.put(PERSON_ERFASST, null);
		replacementsPersonal.put(PERSON_NACHNAME, null);
		replacementsPersonal.put(PERSON_VORNAME, null);
		replacementsPersonal.put(PERSON_ZUSATZ, null);
		replacementsPersonal.put(PERSON_FAMILIENSTAND, null);
		replacementsPersonal.put(PERSON_GEBURTSTAG, null);
		replacementsPersonal.put(PERSON_NATIONALITAET, null);

		replacementsPersonal.put(PERSON_STRASSE, null);
		replacementsPersonal.put(PERSON_LAND, null);
		replacementsPersonal.put(PERSON_PLZ, null);
		replacementsPersonal.put(PERSON_ORT, null);
		replacementsPersonal.put(PERSON_TELEFON, null);
		replacementsPersonal.put(PERSON_FAX, null);
		replacementsPersonal.put(PERSON_MOBIL, null);
		replacementsPersonal.put(PERSON_EMAIL, null);
		replacementsPersonal.put(PERSON_FUEHRERSCHEIN, null);
		replacementsPersonal.put(PERSON_BERUF, null);
		replacementsPersonal.put(PERSON_QUALIFIKATIONEN, null);
		replacementsPersonal.put(PERSON_PROFIL, null);
		replacementsPersonal.put(PERSON_SCHULE, null);
		replacementsPersonal.put(PERSON_AUSBILDUNG, null);
		replacementsPersonal.put(PERSON_STUDIUM, null);
		replacementsPersonal.put(PERSON_TECH_LEBENSLAUF, null);
		replacementsPersonal.put(PERSON_EINSATZGEBIETE, null);
		replacementsPersonal.put(PERSON_VERFUEGBAR_AB, null);

		replacementsPersonal.put(BEARBEITER, null);
		replacementsPersonal.put(BEARBEITER_DURCHWAHL, null);
		replacementsPersonal.put(BEARBEITER_TELEFONNUMMER, null);
		replacementsPersonal.put(BEARBEITER_MOBIL, null);
		replacementsPersonal.put(BEARBEITER_KURZZEICHEN, null);
		replacementsPersonal.put(BEARBEITER_NACHNAME, null);
		replacementsPersonal.put(BEARBEITER_VORNAME, null);
		replacementsPersonal.put(BEARBEITER_EMAIL, null);
		replacementsPersonal.put(BEARBEITER_FIRMA_NAME_FORM, null);
		replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE, null);
		replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT, null);
		replacementsPersonal.put(BEARBEITER_FIRMA_TELEFON, null);
		replacementsPersonal.put(BEARBEITER_FIRMA_FAX, null);
		replacementsPersonal.put(BEARBEITER_FIRMA_EMAIL, null);

		// Concatenating with "" turns the id into its decimal text, e.g. 42 becomes "42".
		replacementsPersonal.put(PERSON_ID, "" + person.getId());
		String anrede = person.getSalutation().getName();
		replacementsPersonal.put(PERSON_ANREDE, anrede);

		String schriftlicheAnrede = anrede;
		if (anrede.equals("Herr")) {
			schriftlicheAnrede = "Herrn";
		}
		replacementsPersonal.put(PERSON_SCHRIFTLICHE_ANREDE, schriftlicheAnrede);

		String grussformel;
		if (anrede.equals("Herr")) {
			grussformel = "Sehr geehrter " + anrede;
		} else {
			grussformel = "Sehr geehrte " + anrede;
		}
		replacementsPersonal.put(PERSON_GRUSSFORMEL, grussformel);

		if (person.getTitle() != null) {
			replacementsPersonal.put(PERSON_TITEL, person.getTitle().getName());
			replacementsPersonal.put(PERSON_TITEL_NACHNAME, person.getTitle() + " " + person.getSurname());
		} else {
			replacementsPersonal.put(PERSON_TITEL_NACHNAME, person.getSurname());
		}

		// df is a shared static instance, so a clone does the formatting. The medium date style of
		// the default locale applies.
		if (person.getErfassungsDatum() != null) {
			replacementsPersonal.put(PERSON_ERFASST, ((DateFormat) df.clone()).format(person.getErfassungsDatum()));
		}

		replacementsPersonal.put(PERSON_NACHNAME, person.getSurname());
		replacementsPersonal.put(PERSON_VORNAME, person.getFirstname());
		replacementsPersonal.put(PERSON_ZUSATZ, person.getNameaffix());

		// The stored name is looked up as a Texte entry through the server's language and
		// text-type lookups. If an entry exists, its text for language s is used; otherwise the
		// stored name itself is written. Nationality below works the same way.
		if (person.getFamilystatus() != null) {
			DataServer server = DataServer.getInstance(getObjectStore());
			String text = person.getFamilystatus().getName();
			Texte texte = server.getText(server.getSpracheByIso2("ger"), text, server.getTextTyp("lang"));
			if (texte != null) {
				text = texte.getText(s);
			}
			replacementsPersonal.put(PERSON_FAMILIENSTAND, text);
		}

		if (person.getPrivateBirthday() != null) {
			replacementsPersonal.put(PERSON_GEBURTSTAG, ((DateFormat) df.clone()).format(person.getPrivateBirthday()));
		}

		if (person.getNationalitaet() != null) {
			DataServer server = DataServer.getInstance(getObjectStore());
			String text = person.getNationalitaet().getNationalitaet();
			Texte texte = server.getText(server.getSpracheByIso2("ger"), text, server.getTextTyp("lang"));
			if (texte != null) {
				text = texte.getText(s);
			}
			replacementsPersonal.put(PERSON_NATIONALITAET, text);
		}

		// Only the private address feeds the person address, phone and fax tokens here. Unlike the
		// general builder, there is no fallback to postal, visiting or company addresses. %land%
		// is overwritten from the postcode record as in the general builder.
		if (person.getPrivateAdress() != null) {
			replacementsPersonal.put(PERSON_STRASSE, person.getPrivateAdress().getStreet1());
			if (person.getPrivateAdress().getCountry() != null) {
				replacementsPersonal.put(PERSON_LAND, person.getPrivateAdress().getCountry().getName());
			}
			if (person.getPrivateAdress().getPlz() != null) {
				replacementsPersonal.put(PERSON_PLZ, person.getPrivateAdress().getPlz().getPlz());
				replacementsPersonal.put(PERSON_ORT, person.getPrivateAdress().getPlz().getCity());
				replacementsPersonal.put(PERSON_LAND, person.getPrivateAdress().getPlz().getState().getCountry().getName());
			} else {
				replacementsPersonal.put(PERSON_PLZ, person.getPrivateAdress().getPlzText());
				replacementsPersonal.put(PERSON_ORT, person.getPrivateAdress().getOrt());
			}
			if (person.getPrivateAdress().getDefaultTelefonNummer() != null) {
				replacementsPersonal.put(PERSON_TELEFON, person.getPrivateAdress().getDefaultTelefonNummer().getTelefonKomplett());
			}
			if (person.getPrivateAdress().getDefaultFaxNummer() != null) {
				replacementsPersonal.put(PERSON_FAX, person.getPrivateAdress().getDefaultFaxNummer().getTelefonKomplett());
			}
		}

		// ermittle alle Telefonnummern
		replacementsPersonal.put(PERSON_MOBIL, person.getAllTelefonTypNummernAsStringList().toString());
		replacementsPersonal.put(PERSON_EMAIL, person.getEmail());

		if (person.getFuehrerschein() != null) {
			replacementsPersonal.put(PERSON_FUEHRERSCHEIN, person.getFuehrerschein().getNameOfFreiTexteObject(s));
		}
		if (person.getBeruf() != null) {
			replacementsPersonal.put(PERSON_BERUF, person.getBeruf().getNameOfFreiTexteObject(s));
		}
		// The availability date uses FormatUtils.DATE_FORMAT_DMY, not the medium style used for
		// %erfasst% and %geburtstag%.
		if (person.getVerfuegbarAb() != null) {
			replacementsPersonal.put(PERSON_VERFUEGBAR_AB, FormatUtils.DATE_FORMAT_DMY.format(person.getVerfuegbarAb()));
		}

		// Must run before the makeStringFromZugehoerigkeit calls at the end of this method,
		// because those read replaceHolder to join their lines.
		if (string != null && string.contains("<html>")) {
			replaceHolder = "<br>\n";
		}

		// Joins the skill names for language s with ", ", skipping skills that have no name in
		// that language; e.g. Java and SQL give "Java, SQL". If every name is null, the token is
		// an empty string. A person without skills keeps null.
		if (!person.getSkills().isEmpty()) {
			String str = "";
			for (XSkillsPerson skillsPerson : person.getSkills()) {
				String freierTexteReal = skillsPerson.getSkills().getNameOfFreiTexteObject(s);
				if (freierTexteReal != null) {
					str += freierTexteReal + ", ";
				}
			}
			if (!str.isEmpty()) {
				// entfernt das letzte angehangene Komma
				str = str.substring(0, str.length() - ", ".length());
			}
			replacementsPersonal.put(PERSON_QUALIFIKATIONEN, str);
		}

		// The profile is filled only when a language is given and a profile text exists. Its
		// description passes through StringUtils.entferneHTML and is written only if the result is
		// not null.
		if (s != null) {
			FreieTexte ft = person.getFreieTexteProfil(s);
			String profil = "";
			if (ft != null) {
				profil = ft.getBeschreibung();
				profil = StringUtils.entferneHTML(profil);
				if (profil != null) {
					replacementsPersonal.put(PERSON_PROFIL, profil);
				}
			}
		}

		// The list is non-empty here, so at least one ", " was appended and cutting the last two
		// characters stays in range; e.g. countries A and B give "A, B".
		if (!person.getAllCountries().isEmpty()) {
			String str = "";
			for (Country element : person.getAllCountries()) {
				str = str + element.getName() + ", ";
			}
			str = str.substring(0, str.length() - ", ".length());
			replacementsPersonal.put(PERSON_EINSATZGEBIETE, str);
		}

		// Same editor and employer logic as in buildHashMapAllgemein.
		if (bearbeiter != null) {
			replacementsPersonal.put(BEARBEITER, bearbeiter.getAnredeTitelVornameNachname(s));
			replacementsPersonal.put(BEARBEITER_KURZZEICHEN, bearbeiter.getToken());
			replacementsPersonal.put(BEARBEITER_NACHNAME, bearbeiter.getSurname());
			replacementsPersonal.put(BEARBEITER_VORNAME, bearbeiter.getFirstname());
			if (bearbeiter.getDefaultTelefonNummer() != null) {
				replacementsPersonal.put(BEARBEITER_DURCHWAHL, bearbeiter.getDefaultTelefonNummer().getDurchwahl());
				replacementsPersonal.put(BEARBEITER_TELEFONNUMMER,
						bearbeiter.getDefaultTelefonNummer().getTelefonKomplett());
			} else {
				replacementsPersonal.put(BEARBEITER_DURCHWAHL, "");
				replacementsPersonal.put(BEARBEITER_TELEFONNUMMER, "");
			}

			Optional<Telefonnummer> optionalMobil = bearbeiter.getTelefonNummern().stream()
					.filter(t -> t.getTelefonTyp().isMobilGeschaeftlich()).findFirst();
			if (optionalMobil.isPresent()) {
				replacementsPersonal.put(BEARBEITER_MOBIL, optionalMobil.get().getTelefonKomplett());
			} else {
				replacementsPersonal.put(BEARBEITER_MOBIL, "");
			}

			String email = bearbeiter.getEmail();
			Company company = bearbeiter.getAngestelltCompany();
			if (email == null && company != null) {
				email = company.getEmail();
			}
			replacementsPersonal.put(BEARBEITER_EMAIL, email);
			if (company != null) {
				String name_form = "";
				if (company.getName() != null) {
					name_form += company.getName();
				}
				replacementsPersonal.put(BEARBEITER_FIRMA_NAME_FORM, name_form);
				Location location = company.getLocation();
				if (company.getLocation() != null) {
					String strasse = "";
					if (location.getStreet() != null) {
						strasse += location.getStreet();
					}
					replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE, strasse);
					replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT, location.getLandPlzOrt());
					if (location.getTelefonNummer() != null) {
						replacementsPersonal.put(BEARBEITER_FIRMA_TELEFON,
								location.getTelefonNummer().getTelefonKomplett());
					}
					if (location.getFaxNummer() != null) {
						replacementsPersonal.put(BEARBEITER_FIRMA_FAX, location.getFaxNummer().getTelefonKomplett());
					}
				} else {
					XObjectAdresse objectAdresse = company.getXObjectAdresse(AdressTyp.TYP_BESUCH);
					if (objectAdresse != null) {
						Adresse adresse = objectAdresse.getAdresse();
						if (adresse != null) {
							replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE, adresse.getStreet1());
							replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT,
									adresse.getLandPlzOrtStadtteil());
							if (adresse.getDefaultTelefonNummer() != null) {
								replacementsPersonal.put(BEARBEITER_FIRMA_TELEFON,
										adresse.getDefaultTelefonNummer().getTelefonKomplett());
							}
							if (adresse.getDefaultFaxNummer() != null) {
								replacementsPersonal.put(BEARBEITER_FIRMA_FAX,
										adresse.getDefaultFaxNummer().getTelefonKomplett());
							}
						}
					}
				}
				replacementsPersonal.put(BEARBEITER_FIRMA_EMAIL, company.getEmail());
			}
		}

		// Each resume category becomes one line per matching entry. A category with no entries
		// gives null, which replace writes as an empty string.
		replacementsPersonal.put(PERSON_AUSBILDUNG, makeStringFromZugehoerigkeit(person, FreieTexte.FreieTexteTyp.AUSBILDUNG, s));
		replacementsPersonal.put(PERSON_STUDIUM, makeStringFromZugehoerigkeit(person, FreieTexte.FreieTexteTyp.STUDIUM, s));
		replacementsPersonal.put(PERSON_SCHULE, makeStringFromZugehoerigkeit(person, FreieTexte.FreieTexteTyp.SCHULE, s));
		replacementsPersonal.put(PERSON_TECH_LEBENSLAUF, makeStringFromZugehoerigkeit(person, FreieTexte.FreieTexteTyp.TAETIGKEIT, s));

		return replacementsPersonal;
	}

	/**
	 * Collects the names of a person's resume entries in one category. An entry adds its name plus
	 * replaceHolder once for every free text whose language is the same object as s (compared with
	 * ==, not equals). E.g. two entries, each with one text in s, give "Name1\nName2\n", or use
	 * <br>\n in HTML mode. A non-empty list with no match yields "" rather than null.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private String makeStringFromZugehoerigkeit(final Person person, FreieTexte.FreieTexteTyp zugehoerigkeit, final Sprachen s) {
		List<Lebenslauf> lebenslauf = person.getLebenslaufByArt(zugehoerigkeit);

		if (lebenslauf.isEmpty()) {
			return null;
		}

		String str = "";
		for (Lebenslauf element : lebenslauf) {
			// The raw cast is unchecked: if an element of getFreieTexte is not a FreieTexte, the
			// ClassCastException occurs inside the loop.
			List<FreieTexte> freieTexte = (List<FreieTexte>) (List) element.getFreieTexte();
			for (FreieTexte ft : freieTexte) {
				if (ft.getSprache() == s) {
					str += element.getName() + replaceHolder;
				}
			}
		}
		return str;
	}

	/**
	 * Replaces every occurrence of one token in the string field with its mapped text, or with ""
	 * when the map holds no value. String.replaceAll reads the value as a replacement pattern, so
	 * a $ or backslash in it has special meaning. A null token is skipped.
	 */
	private void replacePlatzhalter(String regex, Map<String, String> replacementsPersonal) {
		if (regex != null) {
			String replacement = replacementsPersonal.get(regex);
			if (replacement == null) {
				replacement = "";
			}
			string = string.replaceAll(regex, replacement);
		}
	}

	/**
	 * Removes every remaining occurrence of the token; the string field must not be null.
	 */
	private void replacePlatzhalterLeer(String regex) {
		string = string.replaceAll(regex, "");
	}

	/**
	 * Replaces the placeholders in the text held in the string field, one after another, and then
	 * blanks the person placeholders up to %taetigkeiten% again. Keys are done in the order
	 * written: %titel% comes before %titel_nachname%, %ort% before %plz%. The string field must be
	 * set before this is called, otherwise the first replaceAll throws a NullPointerException.
	 */
	public void replace(Map<String, String> replacementsPersonal) {
		// First pass: each token is replaced with its value from the map, in the order listed. A
		// value inserted here is not scanned for tokens already done, so a profile text containing
		// %nachname% still holds it after this pass, because %nachname% came before
		// %schwerpunkte%. %grussformel% is not among the tokens handled and stays in the text
		// unchanged.
		replacePlatzhalter(PERSON_ID, replacementsPersonal);
		replacePlatzhalter(PERSON_ANREDE, replacementsPersonal);
		replacePlatzhalter(PERSON_TITEL, replacementsPersonal);
		replacePlatzhalter(PERSON_TITEL_NACHNAME, replacementsPersonal);
		replacePlatzhalter(PERSON_ERFASST, replacementsPersonal);
		replacePlatzhalter(PERSON_NACHNAME, replacementsPersonal);
		replacePlatzhalter(PERSON_VORNAME, replacementsPersonal);
		replacePlatzhalter(PERSON_ZUSATZ, replacementsPersonal);
		replacePlatzhalter(PERSON_FAMILIENSTAND, replacementsPersonal);
		replacePlatzhalter(PERSON_GEBURTSTAG, replacementsPersonal);
		replacePlatzhalter(PERSON_NATIONALITAET, replacementsPersonal);
		replacePlatzhalter(PERSON_STRASSE, replacementsPersonal);
		replacePlatzhalter(PERSON_LAND, replacementsPersonal);
		replacePlatzhalter(PERSON_ORT, replacementsPersonal);
		replacePlatzhalter(PERSON_PLZ, replacementsPersonal);
		replacePlatzhalter(PERSON_TELEFON, replacementsPersonal);
		replacePlatzhalter(PERSON_FAX, replacementsPersonal);
		replacePlatzhalter(PERSON_MOBIL, replacementsPersonal);
		replacePlatzhalter(PERSON_EMAIL, replacementsPersonal);
		replacePlatzhalter(PERSON_FUEHRERSCHEIN, replacementsPersonal);
		replacePlatzhalter(PERSON_BERUF, replacementsPersonal);
		replacePlatzhalter(PERSON_QUALIFIKATIONEN, replacementsPersonal);
		replacePlatzhalter(PERSON_PROFIL, replacementsPersonal);
		replacePlatzhalter(PERSON_AUSBILDUNG, replacementsPersonal);
		replacePlatzhalter(PERSON_TECH_LEBENSLAUF, replacementsPersonal);
		replacePlatzhalter(PERSON_STUDIUM, replacementsPersonal);
		replacePlatzhalter(PERSON_VERFUEGBAR_AB, replacementsPersonal);
		replacePlatzhalter(PERSON_SCHRIFTLICHE_ANREDE, replacementsPersonal);
		replacePlatzhalter(PERSON_FIRMA, replacementsPersonal);
		replacePlatzhalter(BEARBEITER, replacementsPersonal);
		replacePlatzhalter(BEARBEITER_DURCHWAHL, replacementsPersonal);
		replacePlatzhalter(BEARBEITER_TELEFONNUMMER, replacementsPersonal);
		replacePlatzhalter(BEARBEITER_KURZZEICHEN, replacementsPersonal);
		replacePlatzhalter(BEARBEITER_NACHNAME, replacementsPersonal);
		replacePlatzhalter(BEARBEITER_VORNAME, replacementsPersonal);
		replacePlatzhalter(BEARBEITER_EMAIL, replacementsPersonal);
		replacePlatzhalter(BEARBEITER_MOBIL, replacementsPersonal);
		replacePlatzhalter(BEARBEITER_FIRMA_NAME_FORM, replacementsPersonal);
		replacePlatzhalter(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE, replacementsPersonal);
		replacePlatzhalter(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT, replacementsPersonal);
		replacePlatzhalter(BEARBEITER_FIRMA_TELEFON, replacementsPersonal);
		replacePlatzhalter(BEARBEITER_FIRMA_FAX, replacementsPersonal);
		replacePlatzhalter(BEARBEITER_FIRMA_EMAIL, replacementsPersonal);

		// Second pass: blanks the person tokens from %id% to %taetigkeiten%, which removes such
		// tokens brought in by later values, as in the profile example. The editor tokens,
		// %studium%, %verfuegbar_ab%, %schriftliche_anrede% and %person_firma% are not part of
		// this pass.
		replacePlatzhalterLeer(PERSON_ID);
		replacePlatzhalterLeer(PERSON_ANREDE);
		replacePlatzhalterLeer(PERSON_TITEL);
		replacePlatzhalterLeer(PERSON_TITEL_NACHNAME);
		replacePlatzhalterLeer(PERSON_ERFASST);
		replacePlatzhalterLeer(PERSON_NACHNAME);
		replacePlatzhalterLeer(PERSON_VORNAME);
		replacePlatzhalterLeer(PERSON_ZUSATZ);
		replacePlatzhalterLeer(PERSON_FAMILIENSTAND);
		replacePlatzhalterLeer(PERSON_GEBURTSTAG);
		replacePlatzhalterLeer(PERSON_NATIONALITAET);
		replacePlatzhalterLeer(PERSON_STRASSE);
		replacePlatzhalterLeer(PERSON_LAND);
		replacePlatzhalterLeer(PERSON_ORT);
		replacePlatzhalterLeer(PERSON_PLZ);
		replacePlatzhalterLeer(PERSON_TELEFON);
		replacePlatzhalterLeer(PERSON_FAX);
		replacePlatzhalterLeer(PERSON_MOBIL);
		replacePlatzhalterLeer(PERSON_EMAIL);
		replacePlatzhalterLeer(PERSON_FUEHRERSCHEIN);
		replacePlatzhalterLeer(PERSON_BERUF);
		replacePlatzhalterLeer(PERSON_QUALIFIKATIONEN);
		replacePlatzhalterLeer(PERSON_PROFIL);
		replacePlatzhalterLeer(PERSON_AUSBILDUNG);
		replacePlatzhalterLeer(PERSON_TECH_LEBENSLAUF);
	}

	/**
	 * Creates a document template under this structure, in the server's system language and owned
	 * by object, and stores the file content. file may be null; then no name, ending or content is
	 * set.
	 */
	public DokumentenVorlage createAndGetDokumentenVorlage(JxFile file, PersistentEMPSObject object) {
		Map<String, Object> attributes = new HashMap<>();
		if (file != null) {
			attributes.put("datei_endung", file.getFileEnd());
			attributes.put("datei_name", file.getFilename());
		}
		// The object itself, not its id, goes under object_id, and the language object goes under
		// sprachen_id, whereas createAndGetEmailVorlage puts ids there.
		attributes.put("object_id", object);
		DataServer dataserver = DataServer.getInstance(getObjectStore());
		Sprachen sprache = dataserver.getSystemSprache();
		attributes.put("sprachen_id", sprache);
		attributes.put("vorlagen_struktur_id", getId());
		DokumentenVorlage doku = (DokumentenVorlage) getObject(createObject(DokumentenVorlage.class, attributes));
		// After creation, the data server's logged-on user is set as the person.
		doku.setPerson(DataServer.getInstance(getObjectStore()).getLoggedOnUser());
		if (file != null) {
			// A read failure is logged, and the template is still returned, without file content.
			try {
				byte[] by = JxFile.fileToByte(file);
				doku.setDatei(by);
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}

		return doku;
	}

	/**
	 * Diese Funktion gibt alle allgemeinen Vorlagen heraus. D.h. alle Vorlagen
	 * bei denen object_id null ist.
	 */
	public List<EmailVorlage> getEmailVorlageAllgemeine() {
		// Object-independent templates are those whose object_id is NULL; the query is restricted
		// to this structure's id and passes no sort list.
		return getAll(EmailVorlage.class, "object_id IS NULL and vorlagen_struktur_id=" + getId(), null);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so a structure reports no logging targets.
		return Arrays.asList();
	}
}
