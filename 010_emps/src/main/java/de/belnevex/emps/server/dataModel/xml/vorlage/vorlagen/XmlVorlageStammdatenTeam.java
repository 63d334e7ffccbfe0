/*
 * Builds an XML master-data report for the persons of a team, which must be the call object.
 * fillDocument() chooses the person source from the criteria map and sets the isOgmPerson flag. It
 * then writes a header that carries the flag, followed by one person element per person.
 * insertPerson reads the same flag again to decide whether a person gets a colour and an external
 * company name. addTranslations separately writes a translations block that maps each German label
 * used by the report to its translated text. Nested elements are written by moving a shared tag
 * pointer down and then back with setTagZeigerAufParent.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.zei.Transponder;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageStammdatenTeam extends AbstractXmlVorlage {
	/**
	 * Chooses the report mode. When false, the persons come from the flm_personen source and every
	 * person counts as FLM in the output. When true, only persons whose own FLM check succeeds get
	 * the FLM details. The field starts as false and keeps that value when fillDocument() finds no
	 * criteria.
	 */
	private boolean isOgmPerson;
	public XmlVorlageStammdatenTeam(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}
	@Override
	public void fillDocument() throws ClassCastException {
		// The type check runs before any tag is written, so a wrong call object leaves the
		// document untouched.
		if (! (super.getAufrufObjekt() instanceof Team)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Team.");
		}
		// Without criteria the list stays empty, so the document gets only the header and no
		// person elements.
		List<Person> personenListe = Collections.emptyList();
		if (getKriteriumMap()!=null&&!getKriteriumMap().isEmpty()) {
			// Criterion KRITERIUM_PERSONEN_TYP selects the person source. "flm_personen" takes all
			// persons of the team. Any other value takes the persons of the team and its sub-teams
			// for today only, since both dates are the current moment. The flag set here is written
			// into the header and read again for every person.
			if ("flm_personen".equals(super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP))) {
				isOgmPerson = false;
				personenListe = ((Team)getAufrufObjekt()).getAllPersonen();
			} else {
				isOgmPerson = true;
				personenListe = ((Team)getAufrufObjekt()).getPersonsInZeitraumRekursiv(new Date(), new Date());
			}
		}
		// The header must be written after the flag is chosen, because addKopfdaten reads
		// isOgmPerson to fill ogm_persons.
		addKopfdaten();
		fillDocument(personenListe);
	}
	/**
	 * Lets callers or subclasses set the flag before they call addKopfdaten or insertPerson
	 * directly. fillDocument() overwrites it whenever the criteria map is non-empty.
	 */
	protected void setIsOgmPerson(boolean isOgmPerson) {
		this.isOgmPerson = isOgmPerson;
	}
	protected boolean isOgmPerson() {
		return isOgmPerson;
	}
	
	@Override
	public void addTranslations() {
		// With no translator, the method returns before opening the translations element, so the
		// document has no such block at all.
		Translator translator = super.getTranslator();
		if (translator==null)
			return;
		// Each translated element uses the untranslated German label as its key and the
		// translator's result as its value. This lets the consumer look up a label by the same
		// text the report uses.
		super.insertTag("translations", true);{
		
			super.insertTag("translated", true);
			super.addAttribute("key", "Stammdaten");
			super.addAttribute("value", translator.translate("Stammdaten"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Anrede");
			super.addAttribute("value", translator.translate("Anrede"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Titel");
			super.addAttribute("value", translator.translate("Titel"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Vorname");
			super.addAttribute("value", translator.translate("Vorname"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Zusatz");
			super.addAttribute("value", translator.translate("Zusatz"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Nachname");
			super.addAttribute("value", translator.translate("Nachname"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Kurzzeichen");
			super.addAttribute("value", translator.translate("Kurzzeichen"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "E-Mail");
			super.addAttribute("value", translator.translate("E-Mail"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Geburtsdatum");
			super.addAttribute("value", translator.translate("Geburtsdatum"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Personalnummer");
			super.addAttribute("value", translator.translate("Personalnummer"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Kostenstelle");
			super.addAttribute("value", translator.translate("Kostenstelle"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Lieferantennummer");
			super.addAttribute("value", translator.translate("Lieferantennummer"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Team-Kurzzeichen");
			super.addAttribute("value", translator.translate("Team-Kurzzeichen"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Team-Bezeichnung");
			super.addAttribute("value", translator.translate("Team-Bezeichnung"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Einsatzteam-Kurzzeichen");
			super.addAttribute("value", translator.translate("Einsatzteam-Kurzzeichen"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Einsatzteam-Bezeichnung");
			super.addAttribute("value", translator.translate("Einsatzteam-Bezeichnung"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Austrittsdatum");
			super.addAttribute("value", translator.translate("Austrittsdatum"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Gültigkeit vom ersten Personenstatus");
			super.addAttribute("value", translator.translate("Gültigkeit vom ersten Personenstatus"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Gültigkeit vom letzten Personenstatus");
			super.addAttribute("value", translator.translate("Gültigkeit vom letzten Personenstatus"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Gültigkeit bis");
			super.addAttribute("value", translator.translate("Gültigkeit bis"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Benutzer gesperrt");
			super.addAttribute("value", translator.translate("Benutzer gesperrt"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Schichtplan");
			super.addAttribute("value", translator.translate("Schichtplan"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Zeiterfassung");
			super.addAttribute("value", translator.translate("Zeiterfassung"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Arbeitszeitmodell ZE");
			super.addAttribute("value", translator.translate("Arbeitszeitmodell ZE"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Mit Außendienst-Manager");
			super.addAttribute("value", translator.translate("Mit Außendienst-Manager"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Arbeitszeitmodell ADM");
			super.addAttribute("value", translator.translate("Arbeitszeitmodell ADM"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Buchungspflicht");
			super.addAttribute("value", translator.translate("Buchungspflicht"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Buchungserinnerung");
			super.addAttribute("value", translator.translate("Buchungserinnerung"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Leistungsart");
			super.addAttribute("value", translator.translate("Leistungsart"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Abwesenheitsart");
			super.addAttribute("value", translator.translate("Abwesenheitsart"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Stempelnummer");
			super.addAttribute("value", translator.translate("Stempelnummer"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Ausweisnummer");
			super.addAttribute("value", translator.translate("Ausweisnummer"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Firmen-Standort");
			super.addAttribute("value", translator.translate("Firmen-Standort"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Straße");
			super.addAttribute("value", translator.translate("Straße"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "LKZ");
			super.addAttribute("value", translator.translate("LKZ"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Plz");
			super.addAttribute("value", translator.translate("Plz"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Ort");
			super.addAttribute("value", translator.translate("Ort"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Int.");
			super.addAttribute("value", translator.translate("Int."), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Vorwahl");
			super.addAttribute("value", translator.translate("Vorwahl"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Telefon");
			super.addAttribute("value", translator.translate("Telefon"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Eintrittsdatum");
			super.addAttribute("value", translator.translate("Eintrittsdatum"), true);
			
			super.insertTag("translated", true);
			// The placeholder key is passed to translate unformatted, so the %1s marker stays in
			// the translated value for the consumer to fill in.
			super.addAttribute("key", "Stand: %1s");
			super.addAttribute("value", translator.translate("Stand: %1s"), true);
			
			super.insertTag("translated", true);
			// Both placeholders stay unformatted here as well, so a translation must keep %1s and
			// %2s for the page numbers to appear.
			super.addAttribute("key", "Seite %1s von %2s");
			super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Fremde");
			super.addAttribute("value", translator.translate("Fremde"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Eigene");
			super.addAttribute("value", translator.translate("Eigene"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Fremdleistungsfirma");
			super.addAttribute("value", translator.translate("Fremdleistungsfirma"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Anzahl Personen");
			super.addAttribute("value", translator.translate("Anzahl Personen"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Stunden an ERP-System übertragen");
			super.addAttribute("value", translator.translate("Stunden an ERP-System übertragen"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Ja");
			super.addAttribute("value", translator.translate("Ja"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Nein");
			super.addAttribute("value", translator.translate("Nein"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Beschreibung");
			super.addAttribute("value", translator.translate("Beschreibung"), true);
		
		} super.setTagZeigerAufParent();
	}
	
	/**
	 * Null entries are skipped. Person elements follow the order of the list.
	 */
	protected void fillDocument(List<Person> personenListe) {
		for (Person person : personenListe) {
			if (person == null)
				continue;
			insertPerson(person);
		}
	}
	
	protected void addKopfdaten() {
		// The header holds only the ogm_persons flag, written through changeToString.
		super.insertTag("header", true); {
			super.insertTag("ogm_persons", super.changeToString(isOgmPerson()));	
		}
		super.setTagZeigerAufParent();
	}
	
	protected void insertPerson(Person person) {
		// insertTagInRoot attaches every person directly under the root, whatever the tag pointer
		// points to before the call.
		super.insertTagInRoot("person", true); {
			// FLM status is checked at the person's server date, not at the date used to build the
			// person list.
			boolean isFlmPerson = person.isFLM(person.getServerDate());
			// The value is true when the person is FLM or when the report runs in flm_personen
			// mode. For example, in the other mode a non-FLM person gets "false" and no colour
			// attribute.
			super.insertTag("is_flm_person", super.changeToString(isFlmPerson || !isOgmPerson()), true);
			// The colour goes on the is_flm_person tag and follows a fixed precedence. A future
			// entry gives grey, then a current contract with a team gives blue, then an invalid
			// person gives red, and anything else gives black. A person with a future entry and a
			// current team is therefore grey.
			if (isFlmPerson || !isOgmPerson()) {
				
				if (person.hasEintrittInZukunft()) {
					super.addAttribute("color", "grey");
				}
				else if (person.getCurrentWorkcontract()!=null && person.getCurrentWorkcontract().getTeam()!=null) {
					super.addAttribute("color", "blue");
				}
				else if (person.isUngueltig()) {
					super.addAttribute("color", "red");
				} else {
					super.addAttribute("color", "black");
				}
				
				// The pointer returns to the person element in both branches, so the tags that
				// follow become siblings of is_flm_person.
				super.setTagZeigerAufParent();
				super.insertTag("TAG_FREMDLEISTUNGSFIRMA_NAME", super.changeToString(person.getAngestelltCompany()));
			}
			else {
				super.setTagZeigerAufParent();
			}
			
			// The salutation name is translated when a translator exists, used as is otherwise,
			// and written as "" when the name is null.
			super.insertTag("salutation", person.getSalutation().getName()!=null?
						(super.getTranslator()==null?person.getSalutation().getName():super.getTranslator().translate(person.getSalutation().getName()))
						:"");
			super.insertTag("title", person.getTitle()!=null?person.getTitle().getName():"");
			super.insertTag("forename", person.getFirstname()!=null?person.getFirstname():"");
			super.insertTag("name_affix", person.getNameaffix());
			super.insertTag("surname", person.getSurname()!=null?person.getSurname():"");
			super.insertTag("name_token", person.getToken());
			super.insertTag("e_mail", person.getEmail());
			// Dates are written as epoch milliseconds with a unit attribute, or "-" when missing.
			// For example, one second after the epoch gives "1000".
			super.insertTag("birthday", person.getPrivateBirthday()!=null?String.valueOf(person.getPrivateBirthday().getTime()):"-", true);
				super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
			super.insertTag("personnel_number", person.getPersonelnumber()!=null?person.getPersonelnumber():"");
			
			// Falls back to the last contract, so a person without a current contract still gets
			// dates, mode and models from their most recent contract. Every contract-based tag
			// below uses this variable.
			Workcontract currentWorkcontract = person.getCurrentWorkcontract();
			if (currentWorkcontract == null)
				currentWorkcontract = person.getLastWorkContract();

			// The cost centre falls back to the one valid on that contract, and only when a
			// contract exists at all.
			Costcentre currentKostenstelle = person.getCurrentKostenstelle();
			if(currentKostenstelle == null)
			{
				if(currentWorkcontract != null)
				{
					currentKostenstelle = currentWorkcontract.getCostcentreGueltig();
				}
			}

			super.insertTag("cost_center", currentKostenstelle!=null?currentKostenstelle.getName():"");
			// Without an employing company, the supplier number is written as "" rather than
			// through changeToString.
			if (person.getAngestelltCompany()!=null)
				super.insertTag("supplier_number", super.changeToString(person.getAngestelltCompany().getLieferantennummer()));
			else
				super.insertTag("supplier_number", "");
			// Employment-team and assignment-team tags are empty strings when the person has no
			// current team of that kind.
			super.insertTag("team_token", person.getCurrentAngestelltTeam()!=null?super.changeToString(person.getCurrentAngestelltTeam().getTeamKurzzeichen()):"");
			super.insertTag("team_name", person.getCurrentAngestelltTeam()!=null?super.changeToString(person.getCurrentAngestelltTeam().getName()):"");
			super.insertTag("assignment_team_token", person.getCurrentEinsatzTeam()!=null?super.changeToString(person.getCurrentEinsatzTeam().getTeamKurzzeichen()):"");
			super.insertTag("assignment_team_name", person.getCurrentEinsatzTeam()!=null?super.changeToString(person.getCurrentEinsatzTeam().getName()):"");
			// The ERP transfer flag comes from the assignment team, not from the employment team.
			super.insertTag("TAG_STUNDEN_AN_ERP_SYSTEM_UEBERTRAGEN", person.getCurrentEinsatzTeam()!=null?super.changeToString(person.getCurrentEinsatzTeam().getErpTransfer()):"");
			super.insertTag("entry_date", currentWorkcontract!=null&&currentWorkcontract.getEntrydate()!=null?String.valueOf(currentWorkcontract.getEntrydate().getTime()):"-", true);
				super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
			super.insertTag("leaving_date", currentWorkcontract!=null&&currentWorkcontract.getSeparationdate()!=null?String.valueOf(currentWorkcontract.getSeparationdate().getTime()):"-", true);
				super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
			// Two valid_from elements are written, told apart by the type attribute. The
			// first_work_contract one uses the person's first contract, while the
			// last_work_contract one uses the contract chosen above.
			super.insertTag("valid_from",person.getFirstWorkcontract()!=null&&person.getFirstWorkcontract().getValidFrom()!=null?String.valueOf(person.getFirstWorkcontract().getValidFrom().getTime()):"-", true);
				super.addAttribute("unit", "milliseconds");
				super.addAttribute("type", "first_work_contract");
			super.setTagZeigerAufParent();

			super.insertTag("valid_from",currentWorkcontract!=null&&currentWorkcontract.getValidFrom()!=null?String.valueOf(currentWorkcontract.getValidFrom().getTime()):"-", true);
				super.addAttribute("unit", "milliseconds");
				super.addAttribute("type", "last_work_contract");
			super.setTagZeigerAufParent();
			// valid_to comes from the same chosen contract and carries the last_work_contract
			// type.
			super.insertTag("valid_to",currentWorkcontract!=null&&currentWorkcontract.getValidTo()!=null?String.valueOf(currentWorkcontract.getValidTo().getTime()):"-", true);
				super.addAttribute("unit", "milliseconds");
				super.addAttribute("type", "last_work_contract");
			super.setTagZeigerAufParent();
			
			// Yes and no are translated once here and reused by every yes/no tag below.
			final String ja = super.getTranslator()==null?"Ja":super.getTranslator().translate("Ja");
			final String nein = super.getTranslator()==null?"Nein":super.getTranslator().translate("Nein");
			super.insertTag("locked_user", person.getLoginGesperrt()?ja:nein);
			super.insertTag("booking_obligatory", person.getBuchungspflicht(new DateUtil())?ja:nein);
			// A null reminder setting counts as no.
			super.insertTag("booking_reminder", person.getIsAutomatischeBuchungserinnerung()!=null&&person.getIsAutomatischeBuchungserinnerung()?ja:nein);
			// erweiterte Zeiterfassung
			if(currentWorkcontract==null)
			{
				// Without a contract, the mode is written as no and the TAG_BESCHREIBUNG element
				// is left out entirely.
				super.insertTag("time_registration_mode", nein);
			}
			else
			{
				// Beschreibung und Modus
				String beschreibung = "";
				String bemerkung = currentWorkcontract.getBemerkung();
				if(bemerkung != null)
				{
					// HTML is stripped from the remark. A null remark gives an empty description.
					beschreibung = StringUtils.entferneHTML(bemerkung);
				}
				super.insertTag("TAG_BESCHREIBUNG", beschreibung);
				
				String zeiterfassungModus = currentWorkcontract.getZeiterfassungModus(true);
				// The mode text from getZeiterfassungModus(true) is translated when a translator
				// exists.
				super.insertTag("time_registration_mode", super.getTranslator()==null?zeiterfassungModus:super.getTranslator().translate(zeiterfassungModus));
			}

			// The field-service flag is no when there is no contract, otherwise it follows
			// getAussendienst.
			super.insertTag("azv_per_adm", currentWorkcontract==null?nein:(currentWorkcontract.getAussendienst()?ja:nein));
			super.insertTag("activity_type", currentWorkcontract!=null&&currentWorkcontract.getActivity()!=null?currentWorkcontract.getActivity().getName():"");
			super.insertTag("absence_type", currentWorkcontract!=null&&currentWorkcontract.getAbwesenheitsart()!=null?currentWorkcontract.getAbwesenheitsart().getName():"");
			// Transponders are joined with ", " and the trailing separator is then cut off. For
			// example, A and B first give "A, B, " and then "A, B".
			if (person.getAllTransponders()!=null&&!person.getAllTransponders().isEmpty()) {
				String transponderString = "";
				for (Transponder transponder : person.getAllTransponders()) {
					transponderString += transponder.toString() + ", ";
				}
				if (!transponderString.isEmpty())
					transponderString = transponderString.substring(0, transponderString.length()-2);
				super.insertTag("time_card_number", transponderString);
			} else
				super.insertTag("time_card_number", "");
			super.insertTag("identification_number", person.getAusweisnummer());
			super.insertTag("time_model", currentWorkcontract!=null&&currentWorkcontract.getWorkingtimemodel()!=null?currentWorkcontract.getWorkingtimemodel().getName():"");
			// The schedule and the field-service day model are each looked up twice, each time
			// with a fresh DateUtil.
			super.insertTag("shift_schedule", person.getSchichtplan(new DateUtil())==null?"":person.getSchichtplan(new DateUtil()).getName());
			super.insertTag("time_model_adm", person.getDailymodelAussendienst(new DateUtil())==null?"":person.getDailymodelAussendienst(new DateUtil()).getName());
			super.insertTag("location", person.getGueltigeLocation()!=null?person.getGueltigeLocation().getName():"");
			
			
			String intern = "";
			String vorwahl = "";
			String nummer = "";
			
			String strasse = "";
			String lkz = "";
			String plz = "";
			String ort = "";
			// Address and phone values stay empty strings when there is no private address. In
			// that case the phone tags are empty even if the person has a default number.
			if (person.getPrivateAdress()!=null) {
				strasse = person.getPrivateAdress().getStreet1();
				// Without a postcode entity, the country code, postcode and city come from the
				// address's own fields, and the country is optional. With a postcode entity, all
				// three come from that entity and its country.
				if (person.getPrivateAdress().getPlz()==null) {
					if (person.getPrivateAdress().getCountry()!=null) {
						lkz = person.getPrivateAdress().getCountry().getToken2();
					}
					plz = person.getPrivateAdress().getPlzText();
					ort = person.getPrivateAdress().getOrt();
				}
				else {
					lkz = person.getPrivateAdress().getPlz().getCountry().getToken2();
					plz = person.getPrivateAdress().getPlz().getPlz();
					ort = person.getPrivateAdress().getPlz().getCity();
				}
				
				Telefonnummer telefonnummer = person.getPrivateDefaultTelefonnummer();
				if (telefonnummer !=null) {
					intern = telefonnummer.getLaenderVorwahl();
					// A missing area code is written as "". The country code and number are kept
					// as returned.
					vorwahl = telefonnummer.getOrtsVorwahl()==null?"":telefonnummer.getOrtsVorwahl();
					nummer = telefonnummer.getNummer();
					String durchwahl = telefonnummer.getDurchwahl();
					
					// Number and extension are combined only when both exist, for example "12345"
					// and "67" give "12345 67". If both are null, the result is "". If only the
					// extension exists, it is dropped and the number stays null.
					if (nummer == null && durchwahl ==null) {
						nummer = "";
					} else if(nummer != null && durchwahl != null) {
						nummer = nummer + " " + durchwahl;
					}
				} 
			}
			
			// The address and phone tags are always written in this order, even when their values
			// are empty.
			super.insertTag("street", strasse);
			super.insertTag("country_code", lkz);
			super.insertTag("post_code", plz);
			super.insertTag("city", ort);
			super.insertTag("telephone_country_code", intern);
			super.insertTag("area_code", vorwahl);
			super.insertTag("telephone_number", nummer);
			
			
			
		} super.setTagZeigerAufParent();
	}
}
