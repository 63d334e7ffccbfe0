/*
 * Manages one template category: it lists and creates the email and document templates filed under
 * it, and fills their placeholders. The numeric value from getJavaConstant() picks both the
 * placeholder list a caller can show (getPlatzhalter, getOnlyPlatzhalter) and the builder that
 * turns a person, an editing user and a language into a map from placeholder token to value
 * (getReplacements). replace() then writes those values into the text held in the field string,
 * first with the values and then blanking leftovers. The instance holds state across calls: the
 * lazily created placeholder maps, the line separator replaceHolder, and string itself. The
 * expected order is to put the text in string, then call getReplacements, then replace. An HTML
 * text switches the separator to "<br>\n" during the build, and only for the build steps that come
 * after that check.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.StringUtils;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance stands for one template category. The category number comes from the bean's
 * getJavaConstant() and the row id from getId(). The fields string and replaceHolder are never
 * reset by the shown methods, so values left by one template's processing stay in place for the
 * next call on the same instance.
 */
public class VorlagenStruktur
extends VorlageStrukturBean
{

	private static final Logger log = LoggerFactory.getLogger(VorlagenStruktur.class);

	@Override
	public String getName()
	{
		return super.getName();
	}

	@Override
	public String getToolTipText()
	{
		// The tooltip uses the same text as the name, so the two cannot differ.
		return getName();
	}

    public List<EmailVorlage> getEmailVorlageVorlagen()
    {
    	// A single sort column, so templates come back in alphabetical order of their name.
    	List<String> sort = new LinkedList<String>();
    	sort.add("name");
    	// The filter is built by string concatenation with the category number. For example,
    	// category 8 gives "art=8", so only email templates stored with that category are
    	// returned.
    	return getAll(EmailVorlage.class, "art=" + getJavaConstant(), sort);
    }

    /**
     * sprache must not be null, because its id is read without a check. Pass pers as null for a
     * template that is not bound to any object; such templates are the ones
     * getEmailVorlageAllgemeine later finds through "object_id IS NULL".
     */
    public EmailVorlage createAndGetEmailVorlage(ISprachen sprache, String name, String betreff, String body, PersistentEMPSObject pers)
    {
    	HashMap<String, Object> attributes = new HashMap<String, Object>();
    	attributes.put("name", name);
    	if (pers != null)
    	{
    		// object_id is only put into the map when there is an object, so the new row's column
    		// stays empty otherwise.
    		attributes.put("object_id", pers.getId());
    	}
    	attributes.put("sprachen_id", sprache.getId());
    	// art receives this category's number and vorlagen_struktur_id receives this row's id. The
    	// new template is therefore found by both getEmailVorlageVorlagen and
    	// getEmailVorlageAllgemeine.
    	attributes.put("art", this.getJavaConstant());
    	attributes.put("vorlagen_struktur_id", this.getId());
    	// createObject persists the row from the attribute map, and getObject loads it back as a
    	// typed object. Subject and body are set on that loaded object after creation, not through
    	// the map.
    	EmailVorlage freieTexte = (EmailVorlage) getObject(createObject(EmailVorlage.class, attributes));
    	freieTexte.setBetreff(betreff);
    	freieTexte.setBeschreibung(body);
    	return freieTexte;
    }

   @Override
   public List<DokumentenVorlage> getDokumentenVorlagen()
    {
    	// Document templates are filtered by this structure's id rather than by category, and
    	// sorted by file name.
    	List<String> sort = new LinkedList<String>();
    	sort.add("datei_name");
    	return getAll(DokumentenVorlage.class, "vorlagen_struktur_id=" + getId(), sort);
    }

    private HashMap<String, String> getPlatzAllgemein()
    {
    	// Lazily creates an empty map and then returns the same instance on every later call.
    	// Callers that change the returned map change the cached one.
    	if(hmAllgemein == null)
    	{
    		hmAllgemein = new HashMap<String, String>();
    	}
    	return  hmAllgemein;
    }

    private HashMap<String, String> getPlatzBewerber()
    {
    	if(hmBewerber == null)
    	{
    		// Only the applicant map is pre-filled. Its 41 keys are the person and editing-user
    		// tokens, each with "" as the value. It does not contain %schriftliche_anrede%,
    		// %verfuegbar_ab% or %person_firma%, although replace() does handle those tokens.
    		hmBewerber = new HashMap<String, String>();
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

	public HashMap<String, String> getPlatzhalter()
	{
		// Each email category (6 to 11) uses the same placeholder map as its document category (0
		// to 5). For example, BEWERBER_EMAIL (8) and BEWERBER (2) both return the cached
		// hmBewerber.
		switch(this.getJavaConstant())
		{
    		case PERSONAL: return getPlatzPersonal();
    		case ALLGEMEIN: return getPlatzAllgemein();
    		case BEWERBER: return getPlatzBewerber();
    		case RESUEMEE: return getPlatzResuemee();
    		case MELDUNG: return getPlatzMeldung();
    		case PROJEKT: return getPlatzProjekt();
    		case PERSONAL_EMAIL: return getPlatzPersonal();
    		case ALLGEMEIN_EMAIL: return getPlatzAllgemein();
    		case BEWERBER_EMAIL: return getPlatzBewerber();
    		case RESUEMEE_EMAIL: return getPlatzResuemee();
    		case MELDUNG_EMAIL: return getPlatzMeldung();
    		case PROJEKT_EMAIL: return getPlatzProjekt();
    		// AUSSENDIENST (12), AUSSENDIENST_EMAIL (13) and any other number have no case of
    		// their own and land here.
    		default: return getAllPlatzhalter();
		}
	}

    /**
     * Like the other getPlatz* helpers apart from getPlatzBewerber, this creates and caches an
     * empty map, so its categories list no placeholders.
     */
    private HashMap<String, String> getPlatzMeldung()
    {
    	if(hmMeldung == null)
    	{
    		hmMeldung = new HashMap<String, String>();
    	}
    	return  hmMeldung;
    }

    private HashMap<String, String> getPlatzPersonal()
    {
    	if(hmPersonal == null)
    	{
    		hmPersonal = new HashMap<String, String>();
    	}
    	return  hmPersonal;
    }

    private HashMap<String, String> getPlatzProjekt()
    {
    	if(hmProjekt == null)
    	{
    		hmProjekt = new HashMap<String, String>();
    	}
    	return  hmProjekt;
    }

    private HashMap<String, String> getPlatzResuemee()
    {
    	if(hmResuemee == null)
    	{
    		hmResuemee = new HashMap<String, String>();
    	}
    	return  hmResuemee;
    }

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns null instead of an empty collection.
		return null;
	}

    /**
     * Category numbers. Document categories are 0 to 5, and the email variant of each is the same
     * number plus 6 (PERSONAL 0 and PERSONAL_EMAIL 6). AUSSENDIENST and AUSSENDIENST_EMAIL use 12
     * and 13.
     */
    public final static int PERSONAL = 0;
    public final static int ALLGEMEIN = 1;
    public final static int BEWERBER = 2;
    public final static int RESUEMEE = 3;
    public final static int MELDUNG = 4;
    public final static int PROJEKT = 5;
    public final static int AUSSENDIENST = 12;
    public final static int AUSSENDIENST_EMAIL = 13;
    public final static int PERSONAL_EMAIL = 6;
    public final static int ALLGEMEIN_EMAIL = 7;
    public final static int BEWERBER_EMAIL = 8;
    public final static int RESUEMEE_EMAIL = 9;
    public final static int MELDUNG_EMAIL = 10;
    public final static int PROJEKT_EMAIL = 11;

	/**
	 * Distinguishes email templates (0) from document templates (1).
	 */
	public final static int TYP_DOKUMENTE = 1;
    public final static int TYP_EMAIL = 0;

    /**
     * Field names of this bean that are marked as translatable.
     */
    public static final HashSet<String> TRANSLATABLES = new HashSet<String>(Arrays.asList(new String[]{ "name", "beschreibung"}));

    /**
     * Every token is enclosed in percent signs, and no token occurs inside another. %be% cannot
     * match inside %be_email%, because the character after "be" differs. As a result, the order of
     * the calls in replace() does not decide which token a piece of text matches.
     */
    public static final String  PERSON_ID                                   = "%id%";

    public static final String  PERSON_TITEL                                = "%titel%";
    public static final String  PERSON_TITEL_NACHNAME                       = "%titel_nachname%";
    public static final String  PERSON_ERFASST                              = "%erfasst%";
    public static final String  PERSON_ANREDE                               = "%anrede%";
    public static final String  PERSON_SCHRIFTLICHE_ANREDE                  = "%schriftliche_anrede%";
    public static final String  PERSON_NACHNAME                             = "%nachname%";
    public static final String  PERSON_VORNAME                              = "%vorname%";
    public static final String  PERSON_ZUSATZ                               = "%zusatz%";
    public static final String  PERSON_GEBURTSTAG                           = "%geburtstag%";
    public static final String  PERSON_FAMILIENSTAND                        = "%familienstand%";
    public static final String  PERSON_NATIONALITAET                        = "%nationalitaet%";
    public static final String  PERSON_STRASSE                              = "%strasse%";
    public static final String  PERSON_LAND                                 = "%land%";
    public static final String  PERSON_PLZ                                  = "%plz%";
    public static final String  PERSON_ORT                                  = "%ort%";
    public static final String  PERSON_TELEFON                              = "%telefon%";
    public static final String  PERSON_FAX                                  = "%fax%";
    public static final String  PERSON_MOBIL                                = "%mobil%";
    public static final String  PERSON_EMAIL                                = "%email%";
    public static final String  PERSON_FUEHRERSCHEIN                        = "%fuehrerschein%";
    public static final String  PERSON_BERUF                                = "%beruf%";
    public static final String  PERSON_QUALIFIKATIONEN                      = "%qualifikationen%";
    public static final String  PERSON_PROFIL                               = "%schwerpunkte%";
    public static final String  PERSON_SCHULE                               = "%schule%";
    public static final String  PERSON_AUSBILDUNG                           = "%ausbildung%";
    public static final String  PERSON_STUDIUM                              = "%studium%";
    public static final String  PERSON_TECH_LEBENSLAUF                      = "%taetigkeiten%";
    public static final String  PERSON_EINSATZGEBIETE                       = "%einsatzgebiete%";
    public static final String  PERSON_VERFUEGBAR_AB                        = "%verfuegbar_ab%";
    public static final String  PERSON_FIRMA								= "%person_firma%";

    public static final String  BEARBEITER                                  = "%be%";
    public static final String  BEARBEITER_DURCHWAHL                        = "%be_durchwahl%";
    public static final String  BEARBEITER_TELEFONNUMMER                    = "%be_telefonnummer%";
    public static final String  BEARBEITER_KURZZEICHEN                      = "%be_kurzz%";
    public static final String  BEARBEITER_NACHNAME                         = "%be_nachname%";
    public static final String  BEARBEITER_VORNAME                          = "%be_vorname%";
    public static final String  BEARBEITER_EMAIL                            = "%be_email%";

	public static final String  BEARBEITER_FIRMA_NAME_FORM                  = "%be_firma_name_form%";
	public static final String  BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE     = "%be_firma_strasse%";
	public static final String  BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT= "%be_firma_land_plz_ort%";
	public static final String  BEARBEITER_FIRMA_TELEFON                    = "%be_firma_telefon%";
	public static final String  BEARBEITER_FIRMA_FAX			            = "%be_firma_fax%";
	public static final String  BEARBEITER_FIRMA_EMAIL		                = "%be_firma_email%";

	/**
	 * Caches, one per category group, created on first use by the getPlatz* helpers and kept for
	 * the life of the instance.
	 */
	private HashMap<String, String> hmAllgemein;
	private HashMap<String, String> hmBewerber;
	private HashMap<String, String> hmMeldung;
	private HashMap<String, String> hmPersonal;
	private HashMap<String, String> hmProjekt;
	private HashMap<String, String> hmResuemee;


	/**
	 * Stores into hmBewerber, the same field that getPlatzBewerber fills. If this method runs
	 * first, hmBewerber stays an empty map, because getPlatzBewerber only fills the field while it
	 * is null.
	 */
	private HashMap<String, String> getAllPlatzhalter()
    {
    	if(hmBewerber == null)
    	{
    		hmBewerber = new HashMap<String, String>();
    	}
    	return hmBewerber;
    }

    /**
     * Returns the tokens of the map that getPlatzhalter would return for the same category, as a
     * sorted list, without the values.
     */
    public List<String> getOnlyPlatzhalter()
    {
		switch(this.getJavaConstant())
		{
			case PERSONAL: return getKeys(getPlatzPersonal());
			case ALLGEMEIN: return getKeys(getPlatzAllgemein());
			case BEWERBER: return getKeys(getPlatzBewerber());
			case RESUEMEE: return getKeys(getPlatzResuemee());
			case MELDUNG: return getKeys(getPlatzMeldung());
			case PROJEKT: return getKeys(getPlatzProjekt());
			case PERSONAL_EMAIL: return getKeys(getPlatzPersonal());
			case ALLGEMEIN_EMAIL: return getKeys(getPlatzAllgemein());
			case BEWERBER_EMAIL: return getKeys(getPlatzBewerber());
			case RESUEMEE_EMAIL: return getKeys(getPlatzResuemee());
			case MELDUNG_EMAIL: return getKeys(getPlatzMeldung());
			case PROJEKT_EMAIL: return getKeys(getPlatzProjekt());
    		default: return getKeys(getAllPlatzhalter());
		}
	}

	/**
	 * Copies the keys into a new list, so sorting never touches the map. The sort uses natural
	 * String order. "%be%" comes before "%be_durchwahl%" because at the fourth character '%' (37)
	 * is lower than '_' (95). An empty map gives an empty list.
	 */
	private List<String> getKeys(HashMap<String, String> platzHalter)
	{
    	List<String> list = new ArrayList<String>();
		for(Iterator<Map.Entry<String, String>> iter = platzHalter.entrySet().iterator();iter.hasNext();)
 		{
			Map.Entry<String, String>e = ((Map.Entry<String, String>) iter.next());
			list.add( e.getKey());
 		}
 		Collections.sort(list);
		return list;
	}

	/**
	 * A shared DateFormat is not thread-safe, so each use formats with its own copy of it.
	 */
	private static final DateFormat df = DateFormat .getDateInstance(DateFormat.MEDIUM);
	 /**
	  * Separator placed after each curriculum entry by makeStringFromZugehoerigkeit. It starts as
	  * "\n" and becomes "<br>\n" once a build step sees "<html>" in string. No shown code switches
	  * it back.
	  */
	 String replaceHolder = "\n";

	 /**
	  * The template text being filled. replace() reads it and writes the result back into it, and
	  * the build steps inspect it for "<html>".
	  */
	 private String string;

    public HashMap<String, String> getReplacements(Person bearbeiter, PersistentEMPSObject obj, Sprachen s)
    {
		// PERSONAL, BEWERBER and RESUEMEE (and their email variants) cast obj to Person, so any
		// other object type throws ClassCastException. ALLGEMEIN accepts any object and fills the
		// person values only for a Person. MELDUNG and PROJEKT ignore both persons and return an
		// empty map.
		switch(this.getJavaConstant())
		{
			case PERSONAL: return buildHashMapPersonal(bearbeiter,(Person) obj, s);
			case ALLGEMEIN: return buildHashMapAllgemein(bearbeiter, obj, s);
			case BEWERBER: return buildHashMapBewerbung(bearbeiter,(Person) obj, s);
			case RESUEMEE: return buildHashMapResuemee(bearbeiter,(Person) obj, s);
			case MELDUNG: return buildHashMapMeldung(s);
			case PROJEKT: return buildHashMapProjekt(s);
			case PERSONAL_EMAIL: return buildHashMapPersonal(bearbeiter,(Person) obj, s);
			case ALLGEMEIN_EMAIL: return buildHashMapAllgemein(bearbeiter, obj, s);
			case BEWERBER_EMAIL: return buildHashMapBewerbung(bearbeiter,(Person) obj, s);
			case RESUEMEE_EMAIL: return buildHashMapResuemee(bearbeiter,(Person) obj, s);
			case MELDUNG_EMAIL: return buildHashMapMeldung(s);
			case PROJEKT_EMAIL: return buildHashMapProjekt(s);
    		// Categories 12 and 13 and any unknown number use the general builder.
    		default: return buildHashMapAllgemein(bearbeiter, obj, s);
		}
    }


	private HashMap<String, String> buildHashMapBewerbung(Person bearbeiter, Person person, Sprachen s)
	{
		HashMap<String, String> replacementsBewerbung = new HashMap<String, String>();

		// The applicant map is a fresh copy of the staff map with no extra entries. The caller may
		// therefore change it without affecting the source.
		replacementsBewerbung.putAll(buildHashMapPersonal(bearbeiter, person, s)	);

		return replacementsBewerbung;
	}

	/**
	 * Builds values for general templates. The editing-user part is always evaluated, and the
	 * person part only when obj is a Person. Unlike the staff builder, it fills no dates, family
	 * status, nationality, phone numbers, skills or curriculum texts. Those keys stay null, and
	 * replace() turns them into "".
	 */
	private HashMap<String, String> buildHashMapAllgemein(Person bearbeiter, Object obj, Sprachen s)
	{
        HashMap<String, String> replacementsPersonal = new HashMap<String, String>();
        // Every token is put in first with null, so the key set is fixed even when the objects
        // lack data. replacePlatzhalter later treats null as "".
        replacementsPersonal.put(PERSON_ID,        null);
        replacementsPersonal.put(PERSON_ANREDE,        null);
        replacementsPersonal.put(PERSON_TITEL,        null);
        replacementsPersonal.put(PERSON_TITEL_NACHNAME,        null);
        replacementsPersonal.put(PERSON_ERFASST,        null);
        replacementsPersonal.put(PERSON_NACHNAME,        null);
        replacementsPersonal.put(PERSON_VORNAME,        null);
        replacementsPersonal.put(PERSON_ZUSATZ,        null);
        replacementsPersonal.put(PERSON_FAMILIENSTAND,        null);
        replacementsPersonal.put(PERSON_GEBURTSTAG,        null);
        replacementsPersonal.put(PERSON_NATIONALITAET,    	null);
        replacementsPersonal.put(PERSON_STRASSE,        	null);
        replacementsPersonal.put(PERSON_LAND,        	null);
        replacementsPersonal.put(PERSON_PLZ,        	null);
        replacementsPersonal.put(PERSON_ORT,        	null);
        replacementsPersonal.put(PERSON_TELEFON,        	null);
        replacementsPersonal.put(PERSON_FAX,            null);
        replacementsPersonal.put(PERSON_MOBIL,        	null);
        replacementsPersonal.put(PERSON_EMAIL,        	null);
        replacementsPersonal.put(PERSON_FUEHRERSCHEIN,        	null);
        replacementsPersonal.put(PERSON_BERUF,        	null);
        replacementsPersonal.put(PERSON_QUALIFIKATIONEN,	null);
        replacementsPersonal.put(PERSON_PROFIL,	null);
        replacementsPersonal.put(PERSON_SCHULE,	null);
        replacementsPersonal.put(PERSON_AUSBILDUNG,	null);
        replacementsPersonal.put(PERSON_STUDIUM,	null);
        replacementsPersonal.put(PERSON_TECH_LEBENSLAUF,	null);
        replacementsPersonal.put(PERSON_EINSATZGEBIETE,	null);

        replacementsPersonal.put(BEARBEITER,   	        null);
        replacementsPersonal.put(BEARBEITER_DURCHWAHL,  	null);
        replacementsPersonal.put(BEARBEITER_TELEFONNUMMER,	null);
        replacementsPersonal.put(BEARBEITER_KURZZEICHEN,    null);
        replacementsPersonal.put(BEARBEITER_NACHNAME,   	null);
        replacementsPersonal.put(BEARBEITER_VORNAME,        null);
        replacementsPersonal.put(BEARBEITER_EMAIL,          null);

        replacementsPersonal.put(BEARBEITER_FIRMA_NAME_FORM, 						null);
        replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE,	        null);
        replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT,		null);
        replacementsPersonal.put(BEARBEITER_FIRMA_TELEFON, 	null);
        replacementsPersonal.put(BEARBEITER_FIRMA_FAX, 	    null);
        replacementsPersonal.put(BEARBEITER_FIRMA_EMAIL,    null);

		if (obj instanceof Person)
		{
            Person person = (Person)obj;
            replacementsPersonal.put(PERSON_ID,   	person.getId()+"");
            // A Person passed here must have a salutation, because its name is read without a null
            // check.
            String anrede = person.getSalutation().getName();
            replacementsPersonal.put(PERSON_ANREDE,   	anrede);
            if (person.getCompany() != null)
            {
                // %person_firma% is only added when the person has a company, so otherwise the key
                // is absent from the map rather than null.
                replacementsPersonal.put(PERSON_FIRMA,   	person.getCompany().getName());
            }
            // The written salutation adds an "n" only to the exact value "Herr". For example,
            // "Herr" becomes "Herrn", while "Frau" and any other value stay unchanged.
            replacementsPersonal.put(PERSON_SCHRIFTLICHE_ANREDE, (anrede.equals("Herr") ? (anrede + "n") : anrede));
            if(person.getTitle() != null)
            {
                replacementsPersonal.put(PERSON_TITEL,   	person.getTitle().getName());
                // When there is a title, the surname is prefixed with the title object's string
                // form and a space. Without a title it is the bare surname.
                replacementsPersonal.put(PERSON_TITEL_NACHNAME,   	 person.getTitle() + " " + person.getSurname());
            }
            else
            {
                replacementsPersonal.put(PERSON_TITEL_NACHNAME,   	 person.getSurname());
            }
            replacementsPersonal.put(PERSON_NACHNAME,   person.getSurname());
            replacementsPersonal.put(PERSON_VORNAME,   	person.getFirstname());
            replacementsPersonal.put(PERSON_ZUSATZ,   	person.getNameaffix());

            // Address fallback chain. The person's postal address comes first, then the person's
            // visiting address, then the company's postal address, then the company's visiting
            // address. The first one present wins. A person with only a visiting address and a
            // company with a postal address uses the person's visiting address.
            AdressTyp adressTypBesuch = getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_BESUCH);
            AdressTyp adressTypPost = getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_POST);
            Adresse adresse = null;
            if (person.getXObjectAdresse(adressTypPost) != null)
            {
                adresse = person.getXObjectAdresse(adressTypPost).getAdresse();
            }
            else if (person.getXObjectAdresse(adressTypBesuch) != null)
            {
                adresse = person.getXObjectAdresse(adressTypBesuch).getAdresse();
            }
            else if (person.getCompany() != null)
            {
                Company company = person.getCompany();
                if (company.getXObjectAdresse(adressTypPost) != null)
                {
                    adresse = company.getXObjectAdresse(adressTypPost).getAdresse();
                }
                else if (company.getXObjectAdresse(adressTypBesuch) != null)
                {
                    adresse = company.getXObjectAdresse(adressTypBesuch).getAdresse();
                }
            }
            if (adresse != null)
            {
	            // If a structured postcode exists, city and country come from it, and the country
	            // overwrites the one set just above. Otherwise the free-text postcode and city are
	            // used and the address's own country stays.
	            replacementsPersonal.put(PERSON_STRASSE,   adresse.getStreet1());
	            if (adresse.getCountry() != null)
	            {
	                replacementsPersonal.put(PERSON_LAND,   	adresse.getCountry().getName());
	            }
	            if (adresse.getPlz() != null)
	            {
		            replacementsPersonal.put(PERSON_PLZ,   	adresse.getPlz().getPlz());
		            replacementsPersonal.put(PERSON_ORT,   	adresse.getPlz().getCity());
		            replacementsPersonal.put(PERSON_LAND,   adresse.getPlz().getState().getCountry().getName());
            	}
            	else
            	{
            		replacementsPersonal.put(PERSON_PLZ,   	adresse.getPlzText());
		            replacementsPersonal.put(PERSON_ORT,   	adresse.getOrt());
            	}
            }
            // The person's email is set even when none of the addresses was found.
            replacementsPersonal.put(PERSON_EMAIL,   	person.getEmail());

	    }

		// Only switches the separator. The general builder does not use replaceHolder itself, but
		// the change stays in effect for later builds on this instance.
		if (string != null && string.contains("<html>"))
		{
			replaceHolder = "<br>\n";
		}
		if (bearbeiter != null)
		{
			replacementsPersonal.put(BEARBEITER, bearbeiter.getAnredeTitelVornameNachname(s));
			replacementsPersonal.put(BEARBEITER_KURZZEICHEN, bearbeiter.getToken());
			replacementsPersonal.put(BEARBEITER_NACHNAME, bearbeiter.getSurname());
			replacementsPersonal.put(BEARBEITER_VORNAME, bearbeiter.getFirstname());

			// Without a default phone number, extension and full number become "" rather than
			// staying null.
			if(bearbeiter.getDefaultTelefonNummer() != null)
			{
				replacementsPersonal.put(BEARBEITER_DURCHWAHL, bearbeiter.getDefaultTelefonNummer().getDurchwahl());
				replacementsPersonal.put(BEARBEITER_TELEFONNUMMER, bearbeiter.getDefaultTelefonNummer().getTelefonKomplett());
			}
			else
			{
				replacementsPersonal.put(BEARBEITER_DURCHWAHL, "");
				replacementsPersonal.put(BEARBEITER_TELEFONNUMMER, "");
			}

			// The editing user's own email takes precedence, and the employer's email is used only
			// when the user has none.
			String email = bearbeiter.getEmail();
			Company company = bearbeiter.getAngestelltCompany();
			if (email == null && company != null)
			{
				email = company.getEmail();
			}
			replacementsPersonal.put(BEARBEITER_EMAIL, email);

			// The name-and-form string joins the parts with a space only when both exist. For
			// example, "Muster" and "GmbH" give "Muster GmbH", and a missing legal form gives just
			// "Muster".
			if(company != null)
			{
				String name_form = "";
				if(company.getName() != null)
				{
					name_form += company.getName();
				}
				if(company.getName() != null && company.getFormOfCompany() != null)
				{
					name_form += " ";
				}
				if(company.getFormOfCompany() != null)
				{
					name_form += company.getFormOfCompany();
				}
				replacementsPersonal.put(BEARBEITER_FIRMA_NAME_FORM, name_form);
				// The company location is preferred for the visiting address, phone and fax.
				// Street and number are joined the same way as the name: "Hauptstr" and "5" give
				// "Hauptstr 5".
				Location location = company.getLocation();
				if(company.getLocation() != null)
				{
					String strasse = "";
					if(location.getStreet() != null)
					{
						strasse += location.getStreet();
					}
					if(location.getStreet() != null && location.getStreetNumber() != null)
					{
						strasse += " ";
					}
					if(location.getStreetNumber() != null)
					{
						strasse += location.getStreetNumber();
					}
					replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE, strasse);
					replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT, location.getLandPlzOrt());
					if(location.getTelefonNummer() != null)
					{
						replacementsPersonal.put(BEARBEITER_FIRMA_TELEFON, location.getTelefonNummer().getTelefonKomplett());
					}
					if(location.getFaxNummer() != null)
					{
						replacementsPersonal.put(BEARBEITER_FIRMA_FAX, location.getFaxNummer().getTelefonKomplett());
					}
				}
				else
				{
					// Without a location the company's visiting address is used.
					XObjectAdresse objectAdresse = company.getXObjectAdresse(AdressTyp.TYP_BESUCH);
					if(objectAdresse != null)
					{
						Adresse adresse = objectAdresse.getAdresse();
						if(adresse != null)
						{
							replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE, adresse.getStreet1());
							replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT, adresse.getLandPlzOrtStadtteil());
							if(adresse.getDefaultTelefonNummer() != null)
							{
								replacementsPersonal.put(BEARBEITER_FIRMA_TELEFON, adresse.getDefaultTelefonNummer().getTelefonKomplett());
							}
							if(adresse.getDefaultFaxNummer() != null)
							{
								replacementsPersonal.put(BEARBEITER_FIRMA_FAX, adresse.getDefaultFaxNummer().getTelefonKomplett());
							}
						}
					}
				}

				// The company email is set whether or not the company has an address. It can be
				// null, which replace() turns into "".
				replacementsPersonal.put(BEARBEITER_FIRMA_EMAIL, company.getEmail());
			}
		}

		return replacementsPersonal;
	}

	private HashMap<String, String> buildHashMapResuemee(Person bearbeiter, Person person, Sprachen s)
	{
		HashMap<String, String> replacementsResuemee = new HashMap<String, String>();

		// The résumé map is also just a copy of the staff map.
		replacementsResuemee.putAll(buildHashMapPersonal(bearbeiter,person, s));

		return replacementsResuemee;
	}

	private HashMap<String, String> buildHashMapProjekt(Sprachen s)
	{
		// Project and message templates have no values, so every token in such a text becomes ""
		// in replace().
		HashMap<String, String> replacementsProjekt = new HashMap<String, String>();


		return replacementsProjekt;
	}

	private HashMap<String, String> buildHashMapMeldung(Sprachen s)
	{
		HashMap<String, String> replacementsMeldung = new HashMap<String, String>();


		return replacementsMeldung;
	}

	/**
	 * Builds the full set of person values. person must not be null, because its id and salutation
	 * are read at once. bearbeiter and s may be null: a null bearbeiter leaves the editing-user
	 * tokens null, and a null s skips the profile text.
	 */
	private HashMap<String, String> buildHashMapPersonal(Person bearbeiter, Person person, Sprachen s)
	{

        HashMap<String, String> replacementsPersonal = new HashMap<String, String>();
        // Same pre-seeding as the general builder, plus %verfuegbar_ab%, so every token has a key
        // even when no value is found.
        replacementsPersonal.put(PERSON_ID,        null);
        replacementsPersonal.put(PERSON_ANREDE,        null);
        replacementsPersonal.put(PERSON_TITEL,        null);
        replacementsPersonal.put(PERSON_TITEL_NACHNAME,        null);
        replacementsPersonal.put(PERSON_ERFASST,        null);
        replacementsPersonal.put(PERSON_NACHNAME,        null);
        replacementsPersonal.put(PERSON_VORNAME,        null);
        replacementsPersonal.put(PERSON_ZUSATZ,        null);
        replacementsPersonal.put(PERSON_FAMILIENSTAND,        null);
        replacementsPersonal.put(PERSON_GEBURTSTAG,        null);
        replacementsPersonal.put(PERSON_NATIONALITAET,    	null);
        replacementsPersonal.put(PERSON_STRASSE,        	null);
        replacementsPersonal.put(PERSON_LAND,        	null);
        replacementsPersonal.put(PERSON_PLZ,        	null);
        replacementsPersonal.put(PERSON_ORT,        	null);
        replacementsPersonal.put(PERSON_TELEFON,        	null);
        replacementsPersonal.put(PERSON_FAX,            null);
        replacementsPersonal.put(PERSON_MOBIL,        	null);
        replacementsPersonal.put(PERSON_EMAIL,        	null);
        replacementsPersonal.put(PERSON_FUEHRERSCHEIN,        	null);
        replacementsPersonal.put(PERSON_BERUF,        	null);
        replacementsPersonal.put(PERSON_QUALIFIKATIONEN,	null);
        replacementsPersonal.put(PERSON_PROFIL,	null);
        replacementsPersonal.put(PERSON_SCHULE,	null);
        replacementsPersonal.put(PERSON_AUSBILDUNG,	null);
        replacementsPersonal.put(PERSON_STUDIUM,	null);
        replacementsPersonal.put(PERSON_TECH_LEBENSLAUF,	null);
        replacementsPersonal.put(PERSON_EINSATZGEBIETE,	null);
        replacementsPersonal.put(PERSON_VERFUEGBAR_AB,	null);

        replacementsPersonal.put(BEARBEITER,   	        null);
        replacementsPersonal.put(BEARBEITER_DURCHWAHL,  	null);
        replacementsPersonal.put(BEARBEITER_TELEFONNUMMER,	null);
        replacementsPersonal.put(BEARBEITER_KURZZEICHEN,    null);
        replacementsPersonal.put(BEARBEITER_NACHNAME,   	null);
        replacementsPersonal.put(BEARBEITER_VORNAME,        null);
        replacementsPersonal.put(BEARBEITER_EMAIL,          null);

        replacementsPersonal.put(BEARBEITER_FIRMA_NAME_FORM, 						null);
        replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE,	        null);
        replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT,		null);
        replacementsPersonal.put(BEARBEITER_FIRMA_TELEFON, 	null);
        replacementsPersonal.put(BEARBEITER_FIRMA_FAX, 	    null);
        replacementsPersonal.put(BEARBEITER_FIRMA_EMAIL,    null);

        replacementsPersonal.put(PERSON_ID,   	person.getId()+"");
        String anrede = person.getSalutation().getName();
        replacementsPersonal.put(PERSON_ANREDE,   	anrede);
        replacementsPersonal.put(PERSON_SCHRIFTLICHE_ANREDE, (anrede.equals("Herr") ? (anrede + "n") : anrede));
        if(person.getTitle() != null)
        {
            replacementsPersonal.put(PERSON_TITEL,   	person.getTitle().getName());
            replacementsPersonal.put(PERSON_TITEL_NACHNAME,   	 person.getTitle() + " " + person.getSurname());
        }
        else
        {
            replacementsPersonal.put(PERSON_TITEL_NACHNAME,   	 person.getSurname());
        }
        if(person.getErfassungsDatum() != null)
        {
            // Clones the shared formatter before formatting, which is what the comment on df
            // requires.
            replacementsPersonal.put(PERSON_ERFASST,   ((DateFormat) df.clone()).format(person.getErfassungsDatum()));
        }
        replacementsPersonal.put(PERSON_NACHNAME,   person.getSurname());
        replacementsPersonal.put(PERSON_VORNAME,   	person.getFirstname());
        replacementsPersonal.put(PERSON_ZUSATZ,   	person.getNameaffix());
		// The family-status name is looked up as a German long text and translated into language
		// s. If no text entry exists, the raw name is used unchanged.
		if (person.getFamilystatus() != null)
		{
			// Each lookup fetches the DataServer for this object's store; nationality below does
			// the same again.
			DataServer server = DataServer.getInstance(getObjectStore());
			String text = person.getFamilystatus().getName();
			Texte texte = server.getText(server.getSpracheByIso2("ger"), text, server.getTextTyp("lang"));
			if (texte != null)
			{
				text = texte.getText(s);
			}
			replacementsPersonal.put(PERSON_FAMILIENSTAND, text);
		}
		if (person.getPrivateBirthday() != null)
		{
			replacementsPersonal.put(PERSON_GEBURTSTAG, ((DateFormat) df.clone()).format(person.getPrivateBirthday()));
		}
		if (person.getNationalitaet() != null)
		{
			DataServer server = DataServer.getInstance(getObjectStore());
			String text = person.getNationalitaet().getNationalitaet();
			Texte texte =  server.getText(server.getSpracheByIso2("ger"), text, server.getTextTyp("lang"));
			if (texte != null)
			{
				text = texte.getText(s);
			}
			replacementsPersonal.put(PERSON_NATIONALITAET, text);
		}
		// Uses only the person's private address. Unlike the general builder, there is no fallback
		// to a company address. Postcode, city and country follow the same rules as there.
		if(person.getPrivateAdress() != null)
		{
			replacementsPersonal.put(PERSON_STRASSE,   person.getPrivateAdress().getStreet1());
			if (person.getPrivateAdress().getCountry() != null)
			{
				replacementsPersonal.put(PERSON_LAND,   	person.getPrivateAdress().getCountry().getName());
			}
			if (person.getPrivateAdress().getPlz() != null)
			{
				replacementsPersonal.put(PERSON_PLZ,   	person.getPrivateAdress().getPlz().getPlz());
				replacementsPersonal.put(PERSON_ORT,   	person.getPrivateAdress().getPlz().getCity());
				replacementsPersonal.put(PERSON_LAND,   person.getPrivateAdress().getPlz().getState().getCountry().getName());
			}
			else
			{
				replacementsPersonal.put(PERSON_PLZ,   	person.getPrivateAdress().getPlzText());
				replacementsPersonal.put(PERSON_ORT,   	person.getPrivateAdress().getOrt());
			}
			if (person.getPrivateAdress().getDefaultTelefonNummer() != null)
			{
				replacementsPersonal.put(PERSON_TELEFON, person.getPrivateAdress().getDefaultTelefonNummer().getTelefonKomplett());
			}
			if (person.getPrivateAdress().getDefaultFaxNummer() != null)
			{
				replacementsPersonal.put(PERSON_FAX, person.getPrivateAdress().getDefaultFaxNummer().getTelefonKomplett());
			}
		}


		// The mobile token gets the string form of the whole phone-number list.
		replacementsPersonal.put(PERSON_MOBIL, person.getAllTelefonTypNummernAsStringList().toString());
        replacementsPersonal.put(PERSON_EMAIL,   	person.getEmail());
		if (person.getFuehrerschein() != null)
		{
			replacementsPersonal.put(PERSON_FUEHRERSCHEIN, person.getFuehrerschein().getNameOfFreiTexteObject(s));
		}
		if (person.getBeruf() != null)
		{
			replacementsPersonal.put(PERSON_BERUF, person.getBeruf().getNameOfFreiTexteObject(s));
		}
        if (person.getVerfuegbarAb() != null)
        {
            // The availability date uses FormatUtils' day-month-year formatter, not the
            // medium-style df used for the other dates.
            replacementsPersonal.put(PERSON_VERFUEGBAR_AB,   	FormatUtils.DATE_FORMAT_DMY.format(person.getVerfuegbarAb()));
        }

		// This check must run before the makeStringFromZugehoerigkeit calls below, because those
		// append replaceHolder. An HTML template then gets "<br>\n" between curriculum entries
		// instead of "\n".
		if (string != null && string.contains("<html>"))
		{
			replaceHolder = "<br>\n";
		}
		// Skill names in language s are joined with ", " and the trailing separator is cut off.
		// "Java" and "SQL" give "Java, SQL". Skills without a name in s are skipped, and if none
		// has a name the value is "".
		if (person.getSkills().size() > 0)
		{
			String str = "";
			for (XSkillsPerson skillsPerson: person.getSkills())
			{
				String freierTexteReal = skillsPerson.getSkills().getNameOfFreiTexteObject(s);
				if (freierTexteReal != null)
				{
					str += freierTexteReal + ", ";
				}
			}
			if (!str.isEmpty())
			{
				str = str.substring(0, str.length() - ", ".length());
			}

			replacementsPersonal.put(PERSON_QUALIFIKATIONEN, str);
		}
		// The profile is only filled when a language is given. HTML markup is stripped from the
		// description, and the token stays null if stripping returns null.
		if (s != null)
		{
			FreieTexte ft = person.getFreieTexteProfil(s);
			String profil = "";
			if (ft != null)
			{
				profil = ft.getBeschreibung();
				profil = StringUtils.entferneHTML(profil);
				if (profil != null)
				{
					replacementsPersonal.put (PERSON_PROFIL, profil);
				}
			}
		}

		// Country names are joined like the skills: "A" and "B" give "A, B". With no countries the
		// token stays null.
		if (person.getAllCountries().size() > 0)
		{
			String str = "";
			for (Country element : person.getAllCountries())
			{
				str += element.getName() + ", ";
			}
			if (person.getAllCountries().size() > 0)
			{
				str = str.substring(0, str.length() - ", ".length());
			}
			replacementsPersonal.put(PERSON_EINSATZGEBIETE, str);
		}


		// The editing-user and company part repeats the general builder's logic, with the same
		// fallbacks.
		if (bearbeiter != null)
		{
			replacementsPersonal.put(BEARBEITER, bearbeiter.getAnredeTitelVornameNachname(s));
			replacementsPersonal.put(BEARBEITER_KURZZEICHEN, bearbeiter.getToken());
			replacementsPersonal.put(BEARBEITER_NACHNAME, bearbeiter.getSurname());
			replacementsPersonal.put(BEARBEITER_VORNAME, bearbeiter.getFirstname());

			if(bearbeiter.getDefaultTelefonNummer() != null)
			{
				replacementsPersonal.put(BEARBEITER_DURCHWAHL, bearbeiter.getDefaultTelefonNummer().getDurchwahl());
				replacementsPersonal.put(BEARBEITER_TELEFONNUMMER, bearbeiter.getDefaultTelefonNummer().getTelefonKomplett());
			}
			else
			{
				replacementsPersonal.put(BEARBEITER_DURCHWAHL, "");
				replacementsPersonal.put(BEARBEITER_TELEFONNUMMER, "");
			}

			String email = bearbeiter.getEmail();
			Company company = bearbeiter.getAngestelltCompany();
			if (email == null && company != null)
			{
				email = company.getEmail();
			}
			replacementsPersonal.put(BEARBEITER_EMAIL, email);

			if(company != null)
			{
				String name_form = "";
				if(company.getName() != null)
				{
					name_form += company.getName();
				}
				if(company.getName() != null && company.getFormOfCompany() != null)
				{
					name_form += " ";
				}
				if(company.getFormOfCompany() != null)
				{
					name_form += company.getFormOfCompany();
				}
				replacementsPersonal.put(BEARBEITER_FIRMA_NAME_FORM, name_form);
				Location location = company.getLocation();
				if(company.getLocation() != null)
				{
					String strasse = "";
					if(location.getStreet() != null)
					{
						strasse += location.getStreet();
					}
					if(location.getStreet() != null && location.getStreetNumber() != null)
					{
						strasse += " ";
					}
					if(location.getStreetNumber() != null)
					{
						strasse += location.getStreetNumber();
					}
					replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE, strasse);
					replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT, location.getLandPlzOrt());
					if(location.getTelefonNummer() != null)
					{
						replacementsPersonal.put(BEARBEITER_FIRMA_TELEFON, location.getTelefonNummer().getTelefonKomplett());
					}
					if(location.getFaxNummer() != null)
					{
						replacementsPersonal.put(BEARBEITER_FIRMA_FAX, location.getFaxNummer().getTelefonKomplett());
					}
				}
				else
				{
					XObjectAdresse objectAdresse = company.getXObjectAdresse(AdressTyp.TYP_BESUCH);
					if(objectAdresse != null)
					{
						Adresse adresse = objectAdresse.getAdresse();
						if(adresse != null)
						{
							replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE, adresse.getStreet1());
							replacementsPersonal.put(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT, adresse.getLandPlzOrtStadtteil());
							if(adresse.getDefaultTelefonNummer() != null)
							{
								replacementsPersonal.put(BEARBEITER_FIRMA_TELEFON, adresse.getDefaultTelefonNummer().getTelefonKomplett());
							}
							if(adresse.getDefaultFaxNummer() != null)
							{
								replacementsPersonal.put(BEARBEITER_FIRMA_FAX, adresse.getDefaultFaxNummer().getTelefonKomplett());
							}
						}
					}
				}

				replacementsPersonal.put(BEARBEITER_FIRMA_EMAIL, company.getEmail());
			}
		}

		// The four curriculum tokens are set last and can be null when the person has no entries
		// of that kind.
		replacementsPersonal.put(PERSON_AUSBILDUNG, makeStringFromZugehoerigkeit(person, FreieTexte.FreieTexteTyp.AUSBILDUNG, s));
		replacementsPersonal.put(PERSON_STUDIUM, makeStringFromZugehoerigkeit(person, FreieTexte.FreieTexteTyp.STUDIUM, s));
		replacementsPersonal.put(PERSON_SCHULE, makeStringFromZugehoerigkeit(person, FreieTexte.FreieTexteTyp.SCHULE, s));
		replacementsPersonal.put(PERSON_TECH_LEBENSLAUF, makeStringFromZugehoerigkeit(person, FreieTexte.FreieTexteTyp.TAETIGKEIT, s));

		return replacementsPersonal;
	}

	/**
	 * Lists the names of a person's curriculum entries of one kind, each followed by
	 * replaceHolder. It returns null when there are no entries and "" when entries exist but none
	 * has a text in language s.
	 */
	private String makeStringFromZugehoerigkeit(Person person, FreieTexte.FreieTexteTyp zugehoerigkeit, Sprachen s)
	{
		List<Lebenslauf> lebenslauf = person.getLebenslaufByArt(zugehoerigkeit);
		if (lebenslauf.size() < 1 )
		{
			return null;
		}
		String str = "";
		for (Lebenslauf element : lebenslauf)
		{
			List<FreieTexte> freieTexte = (List<FreieTexte>) (List) element.getFreieTexte();
			for (FreieTexte ft : freieTexte)
			{
				// Languages are compared by reference, and the entry name is appended once per
				// matching text. For example, entry "A" with one text in s and entry "B" with none
				// give "A\n". An entry with two texts in s would appear twice.
				if (ft.getSprache() == s)
				{
					str += element.getName() + replaceHolder ;
				}
			}
		}

		return str;
	}

	/**
	 * Replaces every occurrence of one token in string. The token is a regular expression, and the
	 * percent-delimited tokens match literally. A missing or null value removes the token by
	 * replacing it with "".
	 */
	private void replacePlatzhalter(String regex, Map<String, String> replacementsPersonal)
	{
		if(regex != null)
		{
			String replacement = replacementsPersonal.get(regex);
			if(replacement == null)
			{
				replacement = "";
			}
			// Writes the result back into the field, so each call works on the output of the
			// previous one.
			string = string.replaceAll(regex, replacement);
		}
	}
	/**
	 * Removes every remaining occurrence of the token from string.
	 */
	private void replacePlatzhalterLeer(String regex)
	{
		string = string.replaceAll(regex, "");
	}


    /**
     * Works on the field string in place, so string must be set before this call or replaceAll
     * throws a NullPointerException. The listed person and editing-user placeholders are
     * substituted.
     */
    public void replace(Map<String, String> replacementsPersonal)
    {
    	 // First pass: every token in the list is replaced by its value from the map, or by ""
    	 // when there is none. This includes tokens absent from the map, such as %person_firma%
    	 // for a person without a company.
    	 replacePlatzhalter(PERSON_ID, 	replacementsPersonal);
         replacePlatzhalter(PERSON_ANREDE, replacementsPersonal);
         replacePlatzhalter(PERSON_TITEL, 	replacementsPersonal);
         replacePlatzhalter(PERSON_TITEL_NACHNAME, 	replacementsPersonal);
         replacePlatzhalter(PERSON_ERFASST, 	replacementsPersonal);
         replacePlatzhalter(PERSON_NACHNAME, 	replacementsPersonal);
         replacePlatzhalter(PERSON_VORNAME, 	replacementsPersonal);
         replacePlatzhalter(PERSON_ZUSATZ, 	replacementsPersonal);
         replacePlatzhalter(PERSON_FAMILIENSTAND, 	replacementsPersonal);
         replacePlatzhalter(PERSON_GEBURTSTAG, 	replacementsPersonal);
         replacePlatzhalter(PERSON_NATIONALITAET, 	replacementsPersonal);
         replacePlatzhalter(PERSON_STRASSE, 	replacementsPersonal);
         replacePlatzhalter(PERSON_LAND, 	replacementsPersonal);
         replacePlatzhalter(PERSON_ORT, 	replacementsPersonal);
         replacePlatzhalter(PERSON_PLZ, 	replacementsPersonal);
         replacePlatzhalter(PERSON_TELEFON, 	replacementsPersonal);
         replacePlatzhalter(PERSON_FAX, 	replacementsPersonal);
         replacePlatzhalter(PERSON_MOBIL, 	replacementsPersonal);
         replacePlatzhalter(PERSON_EMAIL, 	replacementsPersonal);
         replacePlatzhalter(PERSON_FUEHRERSCHEIN, 	replacementsPersonal);
         replacePlatzhalter(PERSON_BERUF, 	replacementsPersonal);
         replacePlatzhalter(PERSON_QUALIFIKATIONEN, 	replacementsPersonal);
         replacePlatzhalter(PERSON_PROFIL, 	replacementsPersonal);
         replacePlatzhalter(PERSON_AUSBILDUNG, 	replacementsPersonal);
         replacePlatzhalter(PERSON_TECH_LEBENSLAUF, 	replacementsPersonal);
         replacePlatzhalter(PERSON_STUDIUM, 	replacementsPersonal);
         replacePlatzhalter(PERSON_VERFUEGBAR_AB, 	replacementsPersonal);
         replacePlatzhalter(PERSON_SCHRIFTLICHE_ANREDE, 	replacementsPersonal);
         replacePlatzhalter(PERSON_FIRMA, 	replacementsPersonal);
         replacePlatzhalter(BEARBEITER, 	replacementsPersonal);
         replacePlatzhalter(BEARBEITER_DURCHWAHL, 	replacementsPersonal);
         replacePlatzhalter(BEARBEITER_TELEFONNUMMER, 	replacementsPersonal);
         replacePlatzhalter(BEARBEITER_KURZZEICHEN, 	replacementsPersonal);
         replacePlatzhalter(BEARBEITER_NACHNAME, 	replacementsPersonal);
         replacePlatzhalter(BEARBEITER_VORNAME, 	replacementsPersonal);
         replacePlatzhalter(BEARBEITER_EMAIL, 	replacementsPersonal);
         replacePlatzhalter(BEARBEITER_FIRMA_NAME_FORM, 	replacementsPersonal);
         replacePlatzhalter(BEARBEITER_FIRMA_ADRESSE_BESUCH_STRASSE, 	replacementsPersonal);
         replacePlatzhalter(BEARBEITER_FIRMA_ADRESSE_BESUCH_LAND_PLZ_ORT, 	replacementsPersonal);
         replacePlatzhalter(BEARBEITER_FIRMA_TELEFON, 	replacementsPersonal);
         replacePlatzhalter(BEARBEITER_FIRMA_FAX, 	replacementsPersonal);
         replacePlatzhalter(BEARBEITER_FIRMA_EMAIL, 	replacementsPersonal);

         // Second pass blanks the person placeholders up to %taetigkeiten% still present; after
         // the first pass each of them has already been replaced by its value or by "", so this
         // only changes text a replacement value reintroduced, such as a value that itself
         // contains "%id%".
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
	 * Creates a document template in the system language under this structure and owned by the
	 * logged-on user. With a null file the template gets no name, extension or content.
	 */
	public DokumentenVorlage createAndGetDokumentenVorlage(JxFile file, PersistentEMPSObject object)
    {
    	HashMap<String, Object> attributes = new HashMap<String, Object>();
    	if (file != null)
    	{
    		attributes.put("datei_endung", file.getFileEnd());
    		attributes.put("datei_name", file.getFilename());
    	}
    	// Unlike in the email creator, the object itself is stored under object_id and is added
    	// even when it is null.
    	attributes.put("object_id", object);
    	DataServer dataserver = DataServer.getInstance(getObjectStore());
    	Sprachen sprache = dataserver.getSystemSprache();
    	attributes.put("sprachen_id", sprache);

    	attributes.put("vorlagen_struktur_id", this.getId());
    	DokumentenVorlage doku = (DokumentenVorlage) getObject(createObject(DokumentenVorlage.class, attributes));
    	// The owner is always the user logged on at the DataServer, not a user passed in.
    	doku.setPerson(DataServer.getInstance(getObjectStore()).getLoggedOnUser());
    	if (file != null	)
    	{
    		if (doku != null)
    		{
    			byte[] by;
    			// If the file cannot be read, the error is only logged, and the template is
    			// returned without its file bytes.
    			try {
    				by = JxFile.fileToByte(file);
    				doku.setDatei(by);
    			} catch (IOException e) {
    				log.error("Caught Exception", e);
    			}

    		}
    	}
    	return doku;
    }

    public List<EmailVorlage> getEmailVorlageAllgemeine()
    {
    	// Returns the email templates of this structure that are bound to no object, with no sort
    	// order.
    	return getAll(EmailVorlage.class, "object_id IS NULL and vorlagen_struktur_id=" +getId(), null);
    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no logging targets are reported.
		return Arrays.asList();
	}
}
