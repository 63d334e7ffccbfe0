/*
 * Holds one on/off choice per kind of business data, plus a few text values, as a plain
 * serializable bean. Every boolean starts false, so a new instance selects nothing until a setter
 * switches a category on. The accessors only read or assign their own field. No method checks
 * combinations, so a text value is kept whether or not the flag it sits beside is set.
 */
package de.belnevex.emps.server.base.utilities.anonymize;

import java.io.Serializable;

/**
 * All fields are booleans or Strings, which are serializable themselves, so an instance can be
 * written and read whole through Java serialization.
 */
public class AnonymizeParameter implements Serializable {

	/**
	 * Fixed explicitly so the serialized form keeps the same identity across recompilation.
	 * Changing it makes streams written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -5923456940977397838L;

	/**
	 * The fields are private and start false, so the setters are the only way to switch a category
	 * on.
	 */
	private boolean stundenBuchungen = false;
	private boolean jobs = false;
	private boolean notizen = false;
	private boolean bankKonten = false;
	private boolean companies = false;
	/**
	 * These String fields start as the empty string, so their getters return "" rather than null
	 * until a setter runs. The setters store whatever they are given, null included.
	 */
	private String companyString = "";
	private boolean documents = false;
	private boolean emails = false;
	private boolean gutschriften = false;
	private boolean interneProjekte = false;
	private boolean kostenBuchungen = false;
	private String kostenbuchungString = "";
	private boolean lists = false;
	private boolean locations = false;
	private boolean logBook = false;
	private boolean meldungen = false;
	private boolean ordnungsknoten = false;
	private boolean portfolioknoten = false;
	private boolean persons = false;
	private String personString = "";
	private boolean projektnameundnummer = false;
	private String projektString = "";
	private boolean sdbelege = false;
	private String sdbelegString = "";
	private boolean stellenausschreibungen = false;
	private String stellenausschrString = "";
	private boolean teams = false;
	private String teamString = "";
	private boolean telefonnummern = false;
	private boolean arbeitspakete = false;
	private boolean manuelleBuchungen = false;
	private boolean abwesenheiten = false;
	/**
	 * Unlike the other String fields this one has no initializer, so getArbeitspaketString returns
	 * null until setArbeitspaketString assigns a value.
	 */
	private String arbeitspaketString;


	/**
	 * Boolean properties use is-prefixed getters and String properties use get-prefixed ones,
	 * following JavaBeans naming so bean-based tools can find each property by name.
	 */
	public boolean isStundenBuchungen() {
		return stundenBuchungen;
	}
	public void setStundenBuchungen(boolean stundenBuchungen) {
		this.stundenBuchungen = stundenBuchungen;
	}
	public boolean isNotizen() {
		return notizen;
	}
	public void setNotizen(boolean notizen) {
		this.notizen = notizen;
	}
	public boolean isBankKonten() {
		return bankKonten;
	}
	public void setBankKonten(boolean bankKonten) {
		this.bankKonten = bankKonten;
	}
	public boolean isCompanies() {
		return companies;
	}
	public void setCompanies(boolean companies) {
		this.companies = companies;
	}
	public String getCompanyString() {
		return companyString;
	}
	public void setCompanyString(String companyString) {
		this.companyString = companyString;
	}
	public boolean isDocuments() {
		return documents;
	}
	public void setDocuments(boolean documents) {
		this.documents = documents;
	}
	public boolean isEmails() {
		return emails;
	}
	public void setEmails(boolean emails) {
		this.emails = emails;
	}
	public boolean isGutschriften() {
		return gutschriften;
	}
	public void setGutschriften(boolean gutschriften) {
		this.gutschriften = gutschriften;
	}
	public boolean isInterneProjekte() {
		return interneProjekte;
	}
	public void setInterneProjekte(boolean interneProjekte) {
		this.interneProjekte = interneProjekte;
	}
	public boolean isKostenBuchungen() {
		return kostenBuchungen;
	}
	public void setKostenBuchungen(boolean kostenBuchungen) {
		this.kostenBuchungen = kostenBuchungen;
	}
	public String getKostenbuchungString() {
		return kostenbuchungString;
	}
	public void setKostenbuchungString(String kostenbuchungString) {
		this.kostenbuchungString = kostenbuchungString;
	}
	public boolean isLists() {
		return lists;
	}
	public void setLists(boolean lists) {
		this.lists = lists;
	}
	public boolean isLocations() {
		return locations;
	}
	public void setLocations(boolean locations) {
		this.locations = locations;
	}
	public boolean isLogBook() {
		return logBook;
	}
	public void setLogBook(boolean logBook) {
		this.logBook = logBook;
	}
	public boolean isMeldungen() {
		return meldungen;
	}
	public void setMeldungen(boolean meldungen) {
		this.meldungen = meldungen;
	}
	public boolean isOrdnungsknoten() {
		return ordnungsknoten;
	}
	/**
	 * The accessors are not in field order, as here where both Knoten getters come before their
	 * setters, so find them by name rather than by position.
	 */
	public boolean isPortfolioknoten() {
		return portfolioknoten;
	}
	public void setOrdnungsknoten(boolean ordnungsknoten) {
		this.ordnungsknoten = ordnungsknoten;
	}
	public void setPortfolioknoten(boolean portfolioknoten) {
		this.portfolioknoten = portfolioknoten;
	}
	public boolean isPersons() {
		return persons;
	}
	public void setPersons(boolean persons) {
		this.persons = persons;
	}
	public String getPersonString() {
		return personString;
	}
	public void setPersonString(String personString) {
		this.personString = personString;
	}
	public boolean isProjektnameundnummer() {
		return projektnameundnummer;
	}
	public void setProjektnameundnummer(boolean projektnameundnummer) {
		this.projektnameundnummer = projektnameundnummer;
	}
	public String getProjektString() {
		return projektString;
	}
	public void setProjektString(String projektString) {
		this.projektString = projektString;
	}
	public boolean isSdbelege() {
		return sdbelege;
	}
	public void setSdbelege(boolean sdbelege) {
		this.sdbelege = sdbelege;
	}
	public String getSdbelegString() {
		return sdbelegString;
	}
	public void setSdbelegString(String sdbelegString) {
		this.sdbelegString = sdbelegString;
	}
	public boolean isStellenausschreibungen() {
		return stellenausschreibungen;
	}
	public void setStellenausschreibungen(boolean stellenausschreibungen) {
		this.stellenausschreibungen = stellenausschreibungen;
	}
	public String getStellenausschrString() {
		return stellenausschrString;
	}
	public void setStellenausschrString(String stellenausschrString) {
		this.stellenausschrString = stellenausschrString;
	}
	public boolean isTeams() {
		return teams;
	}
	public void setTeams(boolean teams) {
		this.teams = teams;
	}
	public String getTeamString() {
		return teamString;
	}
	public void setTeamString(String teamString) {
		this.teamString = teamString;
	}
	public boolean isTelefonnummern() {
		return telefonnummern;
	}
	public void setTelefonnummern(boolean telefonnummern) {
		this.telefonnummern = telefonnummern;
	}
	public boolean isArbeitspakete() {
		return arbeitspakete;
	}
	public void setArbeitspakete(boolean arbeitspakete) {
		this.arbeitspakete = arbeitspakete;
	}
	public String getArbeitspaketString() {
		return arbeitspaketString;
	}
	public void setArbeitspaketString(String arbeitspaketString) {
		this.arbeitspaketString = arbeitspaketString;
	}
	public boolean isJobs() {
		return jobs;
	}
	public void setJobs(boolean jobs) {
		this.jobs = jobs;
	}
	public boolean isManuelleBuchungen() {
		return manuelleBuchungen;
	}
	public void setManuelleBuchungen(boolean manuelleBuchungen) {
		this.manuelleBuchungen = manuelleBuchungen;
	}
	public boolean isAbwesenheiten() {
		return abwesenheiten;
	}
	/**
	 * The parameter name differs from the field, but the value is stored unchanged in
	 * abwesenheiten and is what isAbwesenheiten returns.
	 */
	public void setAbwesenheiten(boolean abwesenheitsBemerkungen) {
		this.abwesenheiten = abwesenheitsBemerkungen;
	}
}
