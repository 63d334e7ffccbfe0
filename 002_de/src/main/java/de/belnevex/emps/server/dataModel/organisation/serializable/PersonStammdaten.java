/*
 * Takes a snapshot of a Person and the records it links to, as of a given date, and turns it into
 * plain strings, dates and flags. The rows can then be shown as table rows. The constructor does
 * all the lookups once; the getters only return what it captured, and the shown class has no
 * setters. The static factories each build a ColumnDelegate whose ColumnValue reads one getter per
 * row and wraps the value in a FormattedString, FormattedBoolean or FormattedDate. Nearly every
 * column colours its text with Colors.FREMDLEISTUNG_FOREGROUND when the row's isFLM() is true.
 * First name, surname and personnel number come from the PersonSerializable superclass.
 */
package de.belnevex.emps.server.dataModel.organisation.serializable;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.Title;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;

import java.awt.Color;
import java.io.Serializable;
import java.util.List;

public class PersonStammdaten extends PersonSerializable implements Serializable
{
	private static final long serialVersionUID = 1406815840743553994L;
	/**
	 * Team fields are filled only when the person has a team at the constructor's date; otherwise
	 * the strings stay null and the two flags stay false.
	 */
	private String teamKurzzeichen;
	private String teamName;
	private boolean erpTransfer;
	private final String anrede;
	private String titel;
	private final String kurzzeichen;
	private final boolean flm;
	private String emailGeschaeftlich;
	/**
	 * Final and assigned directly from the person, so the getter returns whatever object
	 * getPrivateBirthday supplied, which may be null.
	 */
	private final DateUtil geburtsdatum;
	private String bemerkung;
	private String hrTeam;
	private String hrTeamKurzzeichen;
	private String hrBereich;

	private String kostenstellenName;
	private String standortId;
	private String standortName;
	private DateUtil eintrittsdatum;
	private DateUtil austrittsdatum;
	/**
	 * Span over all of the person's contracts, unlike startPersonenstatus and endePersonenstatus,
	 * which cover only the contract valid at the constructor's date.
	 */
	private DateUtil startErstePersonenstatus;
	private DateUtil endeLetztePersonenstatus;
	private DateUtil startPersonenstatus;
	private DateUtil endePersonenstatus;
	private final boolean loginGesperrt;
	private String schichtplanName;
	private String zeiterfassungModus;
	private String arbeitszeitmodell;
	private boolean aussendienst;
	private String tagesmodellAussendienst;
	private boolean buchungspflicht;
	private String leistungsart;
	/**
	 * Boxed Boolean, so the getter can return null if the person's source value is null.
	 */
	private final Boolean buchungserinnerung;
	private String abwesenheitsart;
	private final String ausweisnummer;

	private String strasse;
	private String lkz;
	private String plz;
	private String ort;
	private String telefonPrivat;
	/**
	 * Set from the same contract as startPersonenstatus, so the two always hold the same date;
	 * both are null when no contract is valid at the date.
	 */
	private final DateUtil gueltigAb;
	/**
	 * Taken from the person's current contract, which does not depend on the date passed to the
	 * constructor.
	 */
	private DateUtil startAktuellerPersonenstatus;
	private final boolean versteckt;
	private boolean teamVersteckt;
	private String kostenstellenVerantwortlicher;

	private boolean personaleinsatzplanung;

	public boolean isVersteckt() {
		return versteckt;
	}

	public boolean isTeamVersteckt() {
		return teamVersteckt;
	}

	/**
	 * Reads everything here, so later changes to person or its contracts do not show in this
	 * object. The language argument only picks translated names for the title and absence type.
	 * The date picks the team, the FLM flag and the contract to read.
	 */
	public PersonStammdaten(Person person, ISprachen sprache, DateUtil datum)
	{
		// The superclass copies the base person data that the name and personnel-number columns
		// read through getFirstname, getSurname and getPersonelnumber.
		super(person);

		// Team membership is date dependent; with no team at that date, the team name, token, ERP
		// flag and hidden flag keep their defaults.
		Team team = person.getTeamAtDate(datum);
		if (team != null)
		{
			teamKurzzeichen = team.getTeamKurzzeichen();
			teamName = team.getName();
			erpTransfer = team.getErpTransfer();
			teamVersteckt = team.getHidden();
		}
		versteckt = person.getHidden();

		anrede = person.getSalutation().getName();

		Title title = person.getTitle();

		if (title != null) {
			// Titles are free-text objects, so the name is resolved in the requested language;
			// with no title, titel stays null.
			titel = title.getNameOfFreiTexteObject(sprache);
		}

		kurzzeichen = person.getToken();
		// FLM is evaluated once for the given date and frozen; every coloured column below depends
		// on this single value.
		flm = person.isFLM(datum);

		Email email = person.getDefaultEmail(true);
		if (email != null)
		{
			emailGeschaeftlich = email.getName();
		}

		geburtsdatum = person.getPrivateBirthday();

		Workcontract workcontract;

		// Only the contract valid at datum feeds the block below. If there is none, every
		// contract-derived field stays null or false, and gueltigAb also ends up null.
		workcontract = person.getWorkContract(datum);
		if (workcontract != null)
		{

			bemerkung = workcontract.getBemerkung();
			hrTeam = workcontract.getHrTeam();
			hrTeamKurzzeichen = workcontract.getHrTeamKurzzeichen();
			hrBereich = workcontract.getHrBereich();

			// Each nested lookup is null-checked on its own. A contract with a cost centre but no
			// responsible person yields a cost-centre name with a null responsible person.
			Costcentre costcentre = workcontract.getCostcentreGueltig();
			if (costcentre != null)
			{
				kostenstellenName = costcentre.getName();

				Person verantwortlicher = costcentre.getVerantwortlicher();
				if (verantwortlicher != null)
				{
					kostenstellenVerantwortlicher = verantwortlicher.getName();
				}
			}

			Location location = workcontract.getLocation();
			if (location != null)
			{
				standortId = location.getIdentifier();
				standortName = location.getName();
			}
			eintrittsdatum = workcontract.getEntrydate();
			austrittsdatum = workcontract.getSeparationdate();

			// Validity of this one contract. The span over all contracts is computed separately
			// below.
			startPersonenstatus = workcontract.getValidFrom();
			endePersonenstatus = workcontract.getValidTo();

			Schichtplan schichtplan = workcontract.getSchichtplan();
			if (schichtplan != null)
			{
				schichtplanName = schichtplan.getName();
			}
			zeiterfassungModus = workcontract.getZeiterfassungModus(false);

			Workingtimemodel workingtimemodel = workcontract.getWorkingtimemodel();
			if (workingtimemodel != null)
			{
				arbeitszeitmodell = workingtimemodel.getName();
			}

			aussendienst = workcontract.getAussendienst();

			// Only the name of the field-service daily model is kept, not the model itself.
			Dailymodel dailymodelAussendienst = workcontract.getDailymodelAussendienst_2();
			if (dailymodelAussendienst != null)
			{
				tagesmodellAussendienst = dailymodelAussendienst.getName();
			}

			// Stored in personaleinsatzplanung and exposed through isPersonaleinsatzplanung for
			// the matching column.
			personaleinsatzplanung = workcontract.getPersonaleinsatzplanFreigegeben();

			buchungspflicht = workcontract.getBuchungspflicht();

			Activity activity = workcontract.getActivity();
			if (activity != null)
			{
				leistungsart = activity.getName();
			}

			AbwesenheitsartImVertrag abwesenheitsartTmp = workcontract.getAbwesenheitsart();
			if (abwesenheitsartTmp != null)
			{
				// Like the title, the absence type name is resolved in the requested language.
				abwesenheitsart = abwesenheitsartTmp.getNameOfFreiTexteObject(sprache);
			}
		}

		// The earliest start is read from the last element and the latest end from the first, so
		// the list is read as ordered newest first. For contracts [newest, middle, oldest], the
		// start comes from oldest.getValidFrom() and the end from newest.getValidTo().
		List<? extends Workcontract> workcontracts = person.getWorkcontracts(false);

		// An empty list leaves both span dates null instead of failing on get().
		if (!workcontracts.isEmpty()) {
			startErstePersonenstatus = workcontracts.get(workcontracts.size() - 1).getValidFrom();
			endeLetztePersonenstatus = workcontracts.get(0).getValidTo();
		}

		// The current contract may differ from the one valid at datum, for example when datum lies
		// in the past. This value is therefore independent of the date argument.
		Workcontract currentWorkcontract = person.getCurrentWorkcontract();

		if(currentWorkcontract != null) {
			startAktuellerPersonenstatus = currentWorkcontract.getValidFrom();
		}



		loginGesperrt = person.getLoginGesperrt();

		buchungserinnerung = person.getIsAutomatischeBuchungserinnerung();



		ausweisnummer = person.getAusweisnummer();


		// Address fields stay null when there is no private address.
		Adresse privateAdress = person.getPrivateAdress();

		if (privateAdress != null)
		{
			strasse = privateAdress.getStreet1();
			// Without a linked postal-code record, the address falls back to its free-text postal
			// code and city. The country token is taken from the address's own country only if one
			// is set, so lkz may stay null.
			if(privateAdress.getPlz() == null) {
				if(privateAdress.getCountry() != null) {
					lkz = privateAdress.getCountry().getToken2();
				}
				plz = privateAdress.getPlzText();
				ort = privateAdress.getOrt();
			}
			else {
				// With a postal-code record, country token, postal code and city all come from
				// that record, not from the address's own country or text fields.
				lkz = privateAdress.getPlz().getCountry().getToken2();
				plz = privateAdress.getPlz().getPlz();
				ort = privateAdress.getPlz().getCity();
			}
		}

		Telefonnummer privateDefaultTelefonnummer = person.getPrivateDefaultTelefonnummer();
		if (privateDefaultTelefonnummer != null)
		{
			telefonPrivat = privateDefaultTelefonnummer.getTelefonKomplett();
		}

		// Reuses the local contract variable from above, so this stays null exactly when no
		// contract was valid at datum.
		gueltigAb = workcontract != null ? workcontract.getValidFrom() : null;
	}

	public String getTeamKurzzeichen()
	{
		return teamKurzzeichen;
	}

	public String getTeamName()
	{
		return teamName;
	}

	public boolean isErpTransfer()
	{
		return erpTransfer;
	}

	public String getAnrede()
	{
		return anrede;
	}

	public String getTitel()
	{
		return titel;
	}

	public String getKurzzeichen()
	{
		return kurzzeichen;
	}

	/**
	 * Returns the flag frozen for the constructor's date instead of any value the superclass would
	 * compute. All column factories use this for colouring, so a row's colour reflects that date.
	 */
	@Override
	public boolean isFLM()
	{
		return flm;
	}

	public String getEmailGeschaeftlich()
	{
		return emailGeschaeftlich;
	}

	public DateUtil getGeburtsdatum()
	{
		return geburtsdatum;
	}

	public String getBemerkung()
	{
		return bemerkung;
	}

	public String getHrTeam()
	{
		return hrTeam;
	}

	public String getKostenstellenName()
	{
		return kostenstellenName;
	}

	public String getStandortId()
	{
		return standortId;
	}

	public String getStandortName()
	{
		return standortName;
	}

	public DateUtil getEintrittsdatum()
	{
		return eintrittsdatum;
	}

	public DateUtil getAustrittsdatum()
	{
		return austrittsdatum;
	}

	public DateUtil getStartErstePersonenstatus()
	{
		return startErstePersonenstatus;
	}

	public DateUtil getEndeLetztePersonenstatus()
	{
		return endeLetztePersonenstatus;
	}

	public DateUtil getStartAktuellerPersonenstatus()
	{
		return startAktuellerPersonenstatus;
	}

	public DateUtil getStartPersonenstatus()
	{
		return startPersonenstatus;
	}

	public DateUtil getEndePersonenstatus()
	{
		return endePersonenstatus;
	}

	public boolean isLoginGesperrt()
	{
		return loginGesperrt;
	}

	public String getSchichtplanName()
	{
		return schichtplanName;
	}

	public String getZeiterfassungModus()
	{
		return zeiterfassungModus;
	}

	public String getArbeitszeitmodell()
	{
		return arbeitszeitmodell;
	}

	public boolean isAussendienst()
	{
		return aussendienst;
	}

	public String getTagesmodellAussendienst()
	{
		return tagesmodellAussendienst;
	}

	/**
	 * Protected, not public. Within the shown code it is read only by the getBuchungspflicht
	 * column below.
	 */
	protected boolean isBuchungspflicht()
	{
		return buchungspflicht;
	}

	public String getLeistungsart()
	{
		return leistungsart;
	}

	public Boolean getBuchungserinnerung()
	{
		return buchungserinnerung;
	}

	public String getAbwesenheitsart()
	{
		return abwesenheitsart;
	}

	public String getAusweisnummer()
	{
		return ausweisnummer;
	}

	public String getStrasse()
	{
		return strasse;
	}

	public String getLkz()
	{
		return lkz;
	}

	public String getPlz()
	{
		return plz;
	}

	public String getOrt()
	{
		return ort;
	}

	public String getTelefonPrivat()
	{
		return telefonPrivat;
	}

	public String getKostenstellenVerantwortlicher()
	{
		return kostenstellenVerantwortlicher;
	}

	public DateUtil getGueltigAb() {
		return gueltigAb;
	}

	/**
	 * Every factory follows the same shape: the column type class, a translated header and
	 * sometimes a translated description, then an anonymous ColumnValue. The table calls getValue
	 * per row. A new Translator produces a new delegate each call; nothing is cached.
	 */
	public static ColumnDelegate<PersonStammdaten> getTeamkurzzeichen(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Team-Kurzzeichen"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						// Rows of FLM persons get the special foreground; for others null is
						// passed, so the cell keeps its default colour.
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getTeamKurzzeichen(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getTeam(Translator translator)
	{
		// This overload also takes a second translated text, a longer description of the column
		// next to the short header.
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Team"),
				translator.translate("Name des Teams"), new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getTeamName(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getHrTeam(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("HR-Team"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getHrTeam(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getHrTeamKurzzeichen(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("HR-Teamkurzzeichen"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getHrTeamKurzzeichen(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getHrBereich(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("HR-Bereich"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getHrBereich(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getAnrede(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Anrede"),
				translator.translate("Anrede der Person"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getAnrede(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getVorname(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Vorname"),
				translator.translate("Vorname der Person"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getFirstname(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getNachname(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Nachname"),
				translator.translate("Nachname der Person"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getSurname(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getPersonalnummer(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Personalnummer"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getPersonelnumber(), foreGround, null);
					}
				});
	}

	/*
	 * FLM
	 */
	public static ColumnDelegate<PersonStammdaten> getFremd(Translator translator)
	{
		// The cell value and the colour both come from isFLM(), so cells showing true are coloured
		// and cells showing false are not.
		return new ColumnDelegate<PersonStammdaten>(FormattedBoolean.class, translator.translate("Fremdleister"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedBoolean(e.isFLM(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getKostenstellenname(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Kostenstellenname"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getKostenstellenName(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getKostenstellenVerantwortlicher(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Kst-Verantwortlicher"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						// Unlike the other columns, this one always passes a null foreground, so
						// FLM rows are not highlighted here.
						return new FormattedString(e.getKostenstellenVerantwortlicher(), null, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getBuchungspflicht(Translator translator)
	{
		// The description text explains the flag in the user's language; the value is read through
		// the protected isBuchungspflicht.
		return new ColumnDelegate<PersonStammdaten>(FormattedBoolean.class, translator.translate("Buchungspflicht"),
				translator.translate("Wenn die Person eine Buchungspflicht hat, muss sie Ihre Arbeitszeit auf Projekte verbuchen"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						// A primitive boolean, so rows without a contract at the snapshot date
						// show false rather than an empty cell.
						return new FormattedBoolean(e.isBuchungspflicht(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getLeistungsart(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Leistungsart"),
				translator.translate("Die beim Buchen der Arbeitszeit auf Projekte verwendete Leistungsart."),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getLeistungsart(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getZeiterfassungModus(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Zeiterfassungsart"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						// Shows the mode string captured from the contract; it is null when no
						// contract was valid at the snapshot date.
						return new FormattedString(e.getZeiterfassungModus(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getSchichtplanName(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Schichtplan"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getSchichtplanName(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getAussendienst(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedBoolean.class, translator.translate("Außendienst"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedBoolean(e.isAussendienst(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getPersonaleinsatzplanung(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedBoolean.class, translator.translate("Personaleinsatzplanung"),

				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						// Reads personaleinsatzplanung, which stays false when no contract was
						// valid at the snapshot date.
						return new FormattedBoolean(e.isPersonaleinsatzplanung(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getFremdsystemTeam(Translator translator)
	{
		// Reads the same getHrTeam value as the HR-Team column, only under a different header; the
		// two Fremdsystem columns below likewise mirror the HR token and HR area columns.
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Fremdsystem Team"),

				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getHrTeam(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getFremdsystemTeamkurzzeichen(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Fremdsystem Teamkurzzeichen"),

				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getHrTeamKurzzeichen(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getFremdsystemBereich(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Fremdsystem Bereich"),

				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getHrBereich(), foreGround, null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getTagesmodellAussendienst(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Tagesmodell Außendienst"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getTagesmodellAussendienst(), foreGround, null);
					}
				});
	}

	/*
	 * Standort
	 */

	public static ColumnDelegate<PersonStammdaten> getStandortId(Translator translator)
	{
		// Location fields come from the contract's location and are null when either the contract
		// or the location is missing.
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Standort ID"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getStandortId(),foreGround,null);
					}

				});
	}

	public static ColumnDelegate<PersonStammdaten> getStandortName(Translator translator)
	{
		return new ColumnDelegate<PersonStammdaten>(FormattedString.class, translator.translate("Standortname"),
				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedString(e.getStandortName(),foreGround,null);
					}
				});
	}

	public static ColumnDelegate<PersonStammdaten> getGueltigAb(Translator translator)
	{
		// Typed as FormattedDate so the table renders and sorts it as a date. The wrapped value is
		// null for persons without a contract at the snapshot date.
		return new ColumnDelegate<PersonStammdaten>(FormattedDate.class, translator.translate("Gültig von"),

				new ColumnValue<PersonStammdaten>()
				{
					@Override
					public Object getValue(PersonStammdaten e)
					{
						Color foreGround = e.isFLM() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
						return new FormattedDate(e.getGueltigAb(), foreGround, null);
					}
				});
	}

	/**
	 * Read by both the HR team token column and the Fremdsystem team token column.
	 */
	public String getHrTeamKurzzeichen() {
		return hrTeamKurzzeichen;
	}

	/**
	 * Read by both the HR area column and the Fremdsystem area column.
	 */
	public String getHrBereich() {
		return hrBereich;
	}

	public boolean isPersonaleinsatzplanung()
	{
		return (personaleinsatzplanung);
	}
}
