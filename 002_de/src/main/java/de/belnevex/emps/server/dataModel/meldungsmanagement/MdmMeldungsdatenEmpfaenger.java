/*
 * Collects the recipients of one message (MdmMeldungsdaten) through its
 * MdmXMeldungsdatenEmpfaengerPerson dependants and answers questions about them: who is to, cc or
 * bcc, which address strings to send to, and which language, salutation data and locale to use.
 * Address strings merge the free-text address field with each matching person's address and drop
 * invalid ones. For cc and bcc they also drop addresses already used, so cc depends on the to
 * result and bcc on both. Removal happens on the server, which deletes the dependants before this
 * object.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.MdmMeldungsdatenEmpfaengerBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MdmMeldungsdatenEmpfaenger extends MdmMeldungsdatenEmpfaengerBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Alle Empfänger einer Meldung");
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getMdmMeldungsdaten());
	}

	@Override
	public void removeFromSystem()
	{
		// On a client an undeleted object is only handed to executeOnServer; the real deletion
		// happens when the server calls this method again.
		if(!isServer())
		{
			//Wenn Loeschung vom Client kommt, wird ein execute auf dem Server erzeugt, das den removeFromSystem erneut aufruft.
			if(!isDeleted())//Ungeloescht, also vom Client kommend
				super.executeOnServer();//Loeschung findet im naechsten Aufruf auf dem Server statt
			return;
		}

		//Vom Server kommend
		if(isDeleted())//Bereits geloescht
			return;

		// Dependants are copied into a separate list and removed before super.removeFromSystem, so
		// the linking rows go before the object they point to.
		List<PersistentEMPSObject> delete = new ArrayList<>();
		delete.addAll(getAllMdmXMeldungsdatenEmpfaengerPerson());
		for(PersistentEMPSObject persistentEMPSObject : delete)
			persistentEMPSObject.removeFromSystem();
		super.removeFromSystem();
	}

	@Override
	public String getName(){
		// string stays null when there are no dependants, so the text then shows null in place of
		// names; with persons A and B it holds "A; B; ".
		String string = null;
		for(MdmXMeldungsdatenEmpfaengerPerson object : getAllMdmXMeldungsdatenEmpfaengerPerson()) {
			if(string == null)
				string = "";
			string+= object.getName()+"; ";
		}
		OnlineTranslator translate = new OnlineTranslator(getDataServer(), getRealSprache());
		String format = String.format(translate.translate("Meldungsempfänger: [%s]"), string);
		return format;
	}

	public List<MdmXMeldungsdatenEmpfaengerPerson> getAllMdmXMeldungsdatenEmpfaengerPerson() {
		// Loads every linking row whose mdm_meldungsdaten_empfaenger_id column points at this
		// object; the to, cc and bcc filters below each rerun this and pick rows by their flag, so
		// a row with several flags lands in several lists.
		return getGreedyList(MdmXMeldungsdatenEmpfaengerPerson.class, getDependants(MdmXMeldungsdatenEmpfaengerPerson.class, "mdm_meldungsdaten_empfaenger_id"));
	}

	public List<MdmXMeldungsdatenEmpfaengerPerson> getAllEmpfaenger_MdmXMeldungsdatenEmpfaengerPerson() {
		List<MdmXMeldungsdatenEmpfaengerPerson> list = new ArrayList<>();
		for(MdmXMeldungsdatenEmpfaengerPerson object : getAllMdmXMeldungsdatenEmpfaengerPerson())
			if(object.getIsEmpfaenger())
				list.add(object);
		return list;
	}

	public List<MdmXMeldungsdatenEmpfaengerPerson> getAllCC_MdmXMeldungsdatenEmpfaengerPerson() {
		List<MdmXMeldungsdatenEmpfaengerPerson> list = new ArrayList<>();
		for(MdmXMeldungsdatenEmpfaengerPerson object : getAllMdmXMeldungsdatenEmpfaengerPerson())
			if(object.getIsCc())
				list.add(object);
		return list;
	}

	public List<MdmXMeldungsdatenEmpfaengerPerson> getAllBCC_MdmXMeldungsdatenEmpfaengerPerson() {
		List<MdmXMeldungsdatenEmpfaengerPerson> list = new ArrayList<>();
		for(MdmXMeldungsdatenEmpfaengerPerson object : getAllMdmXMeldungsdatenEmpfaengerPerson())
			if(object.getIsBcc())
				list.add(object);
		return list;
	}

	/**
	 * Only exactly one to-recipient counts; zero or several give null, which getSprache, getIsMale
	 * and getSurname treat as having no single recipient.
	 */
	public MdmXMeldungsdatenEmpfaengerPerson getEmpfaenger() {
		List<MdmXMeldungsdatenEmpfaengerPerson> empfaenger = getAllEmpfaenger_MdmXMeldungsdatenEmpfaengerPerson();
		if(empfaenger != null && empfaenger.size() == 1)
			return empfaenger.get(0);
		return null;
	}

	public MdmMeldungsdaten getMdmMeldungsdaten() {
		return (MdmMeldungsdaten)super.getMdmMeldungsdatenId();
	}

	public String getEmpfaengerEmailAdressenReadyForSending(){
		// The to list is never filtered against other addresses.
		return getEmpfangerCcOrBccEmailAdressenReadyForSending(getEmpfaengerEmailAdressen(), getAllEmpfaenger_MdmXMeldungsdatenEmpfaengerPerson(), null);
	}

	public String getCcEmailAdressenReadyForSending(){
		return getEmpfangerCcOrBccEmailAdressenReadyForSending(getCcEmailAdressen(), getAllCC_MdmXMeldungsdatenEmpfaengerPerson(), getEmpfaengerEmailAdressenReadyForSending());
	}

	public String getBccEmailAdressenReadyForSending(){
		// Builds the exclusion list for bcc from the to and cc strings joined by a comma, skipping
		// whichever is null or empty.
		String adressenDieNichtEnthaltenSeinDuerfen = getEmpfaengerEmailAdressenReadyForSending();
		String ccEmailAdressenReadyForSending = getCcEmailAdressenReadyForSending();
		if(adressenDieNichtEnthaltenSeinDuerfen == null || adressenDieNichtEnthaltenSeinDuerfen.isEmpty())
			adressenDieNichtEnthaltenSeinDuerfen = ccEmailAdressenReadyForSending;
		else if(ccEmailAdressenReadyForSending != null && !ccEmailAdressenReadyForSending.isEmpty())
			adressenDieNichtEnthaltenSeinDuerfen+= ","+ccEmailAdressenReadyForSending;
		return getEmpfangerCcOrBccEmailAdressenReadyForSending(getBccEmailAdressen(), getAllBCC_MdmXMeldungsdatenEmpfaengerPerson(), adressenDieNichtEnthaltenSeinDuerfen);
	}

	/**
	 * Gathers candidates in a HashSet, so duplicates collapse but the output order follows set
	 * iteration, not input order. Each is trimmed, kept only if StringUtils.checkEmailValid
	 * accepts it and the comma-split exclusion list lacks it, and joined with commas. The result
	 * is null when nothing survives.
	 */
	private String getEmpfangerCcOrBccEmailAdressenReadyForSending(String emailAdressen,
			List<MdmXMeldungsdatenEmpfaengerPerson> empfaengerList, String adressenDieNichtEnthaltenSeinDuerfen) {
		Set<String> emailSet = new HashSet<>();
		if(emailAdressen != null && !emailAdressen.isEmpty()){
			// Semicolons are turned into commas so both separators split the free-text field.
			emailAdressen = emailAdressen.replace(';', ',');
			String[] split = emailAdressen.split(",");
			emailSet.addAll(Arrays.asList(split));
		}

		if(empfaengerList != null && !empfaengerList.isEmpty())
			for(MdmXMeldungsdatenEmpfaengerPerson object : empfaengerList)
				emailSet.add(object.getEmpfaengerEmailAdresse());

		List<String> adressenDieNichtEnthaltenSeinDuerfenList = new ArrayList<>();
		if(adressenDieNichtEnthaltenSeinDuerfen != null && !adressenDieNichtEnthaltenSeinDuerfen.isEmpty()){
			String[] split = adressenDieNichtEnthaltenSeinDuerfen.split(",");
			adressenDieNichtEnthaltenSeinDuerfenList.addAll(Arrays.asList(split));
		}

		String empfaenger = null;
		for(String email : emailSet) {
			if(email != null)
				email = email.trim();
			if(StringUtils.checkEmailValid(email)){
				if(!adressenDieNichtEnthaltenSeinDuerfenList.contains(email)){
					if(empfaenger == null)
						empfaenger = email;
					else
						empfaenger+= ","+email;
				}
			}
		}
		return empfaenger;
	}

	/**
	 * Prefers the single to-recipient's language. Otherwise it uses the language shared by all
	 * to-recipients. If they differ or there are none, it falls back to the data server's system
	 * language and then to the language found by the code "ger".
	 */
	public Sprachen getSprache() {
		if(getEmpfaenger() != null)
			return getEmpfaenger().getSprache();
		else{
			Sprachen sprache = null;
			List<MdmXMeldungsdatenEmpfaengerPerson> empfaenger = getAllEmpfaenger_MdmXMeldungsdatenEmpfaengerPerson();
			if(empfaenger != null && !empfaenger.isEmpty())
				for(MdmXMeldungsdatenEmpfaengerPerson object : empfaenger){
					if(sprache == null)
						sprache = object.getSprache();
					else if(!sprache.equals(object.getSprache())){
						// The first differing language abandons the common-language search.
						sprache = null;
						break;
					}
				}
			if(sprache == null){
				if(getDataServer().getSystemSprache() != null)
					sprache = getDataServer().getSystemSprache();
				else
					sprache = getDataServer().getSpracheByIso2("ger");
			}
			return sprache;
		}
	}

	public Boolean getIsMale() {
		if(getEmpfaenger() != null)
			return getEmpfaenger().getIsMale();
		else
			return null;
	}

	public String getSurname(){
		if(getEmpfaenger() != null)
			return getEmpfaenger().getSurname();
		else
			return null;
	}

	public Locale getLocale(){
		// Exactly one linking row of any kind, not only to, supplies its own locale. Otherwise the
		// first available country-less locale matching getSprache's iso1 code is used, e.g. "de"
		// gives the plain German locale, else the JVM default.
		List<MdmXMeldungsdatenEmpfaengerPerson> list = getAllMdmXMeldungsdatenEmpfaengerPerson();
		if(list != null && list.size() == 1){
			MdmXMeldungsdatenEmpfaengerPerson mdmXMeldungsdatenEmpfaengerPerson = list.get(0);
			return mdmXMeldungsdatenEmpfaengerPerson.getLocale();
		}
		else{
			String language = getSprache().getIso1();
			for(Locale locale : Locale.getAvailableLocales()) {
				if(locale.getLanguage().equalsIgnoreCase(language) && (locale.getCountry() == null || locale.getCountry().isEmpty()))
					return locale;
			}
			return Locale.getDefault();
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMdmMeldungsdatenId(DeletionCheckResultEntry parent)
	{
		// Reports OK for the message-data reference without further checks.
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Passes null for the explicit address, gender, surname and language.
	 */
	public MdmXMeldungsdatenEmpfaengerPerson createEmpfaengerCcOrBcc(Person empfaenger, InformierenEnum informierenEnum, boolean isBetroffenePerson, boolean isAusloeser){
		return createMeldungsdatenEmpaengerPerson(empfaenger, null, isBetroffenePerson, isAusloeser, informierenEnum, null, null, null);
	}

	public MdmXMeldungsdatenEmpfaengerPerson createMeldungsdatenEmpaengerPerson(Person empfaenger,
			String empfaengerEmailAdresse, boolean isBetroffenePerson, boolean isAusloeser, InformierenEnum informierenEnum,
			Boolean isMale, String surname, Sprachen sprache){
		// A null person creates nothing and returns null.
		if(empfaenger == null)
			return null;

		Map<String, Object> map = new HashMap<>();
		// Keys are the column names of the new row; setting this id is what makes the row show up
		// in getAllMdmXMeldungsdatenEmpfaengerPerson.
		map.put("mdm_meldungsdaten_empfaenger_id", getId());
		map.put("person_id", empfaenger);
		map.put("empfaenger_email_adresse", empfaengerEmailAdresse);
		map.put("is_betroffene_person", isBetroffenePerson);
		map.put("is_ausloeser", isAusloeser);
		map.put("informieren", informierenEnum);
		map.put("is_male", isMale);
		map.put("surname", surname);
		map.put("sprachen_id", sprache);
		return (MdmXMeldungsdatenEmpfaengerPerson) super.getObject(super.createObject(MdmXMeldungsdatenEmpfaengerPerson.class, map));
	}

	/**
	 * The first row flagged as the affected person wins; null when none is flagged.
	 */
	public Person getBetroffenePerson(){
		List<MdmXMeldungsdatenEmpfaengerPerson> list = getAllMdmXMeldungsdatenEmpfaengerPerson();
		for(MdmXMeldungsdatenEmpfaengerPerson object : list)
			if(object.getIsBetroffenePerson())
				return object.getPerson();
		return null;
	}

	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
