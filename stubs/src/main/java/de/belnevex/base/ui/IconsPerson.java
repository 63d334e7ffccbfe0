// Replacement for the maker's UI library class de.belnevex.base.ui.IconsPerson (not available): the Person icons of the graphic set, by name.
package de.belnevex.base.ui;

public class IconsPerson extends IconSet implements de.belnevex.images.ui.IconsPerson {

	IconsPerson(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getActivity() {
		return icon("activity");
	}

	public JxImageIcon getAngemeldeteUser() {
		return icon("angemeldeteUser");
	}

	public JxImageIcon getAuswahlverfahren() {
		return icon("auswahlverfahren");
	}

	public JxImageIcon getBewerbung() {
		return icon("bewerbung");
	}

	public JxImageIcon getBewertung() {
		return icon("bewertung");
	}

	public JxImageIcon getBewertungsVorlage() {
		return icon("bewertungsVorlage");
	}

	public JxImageIcon getCompany() {
		return icon("company");
	}

	public JxImageIcon getCostCentre() {
		return icon("costCentre");
	}

	public JxImageIcon getFixTime() {
		return icon("fixTime");
	}

	public JxImageIcon getHoliday() {
		return icon("holiday");
	}

	public JxImageIcon getHolidayAccept() {
		return icon("holidayAccept");
	}

	public JxImageIcon getHolidayQuery() {
		return icon("holidayQuery");
	}

	public JxImageIcon getIBreak() {
		return icon("iBreak");
	}

	public JxImageIcon getIPersonMessage() {
		return icon("iPersonMessage");
	}

	public JxImageIcon getKey() {
		return icon("key");
	}

	public JxImageIcon getKeyColored() {
		return icon("keyColored");
	}

	public JxImageIcon getMan() {
		return icon("man");
	}

	public JxImageIcon getManExtern() {
		return icon("manExtern");
	}

	public JxImageIcon getPerson() {
		return icon("person");
	}

	public JxImageIcon getPersonAdd() {
		return icon("personAdd");
	}

	public JxImageIcon getPersonAdvanced() {
		return icon("personAdvanced");
	}

	public JxImageIcon getPersonAway() {
		return icon("personAway");
	}

	public JxImageIcon getPersonData() {
		return icon("personData");
	}

	public JxImageIcon getPersonExtern() {
		return icon("personExtern");
	}

	public JxImageIcon getPersonPrivate() {
		return icon("personPrivate");
	}

	public JxImageIcon getPersonRol() {
		return icon("personRol");
	}

	public JxImageIcon getPersonStatus() {
		return icon("personStatus");
	}

	public JxImageIcon getPerson_Login() {
		return icon("person_Login");
	}

	public JxImageIcon getPersonaleinsatz() {
		return icon("personaleinsatz");
	}

	public JxImageIcon getRessource() {
		return icon("ressource");
	}

	public JxImageIcon getSchichtplan() {
		return icon("schichtplan");
	}

	public JxImageIcon getSkill() {
		return icon("skill");
	}

	public JxImageIcon getSkillClass() {
		return icon("skillClass");
	}

	public JxImageIcon getSkillsPerson() {
		return icon("skillsPerson");
	}

	public JxImageIcon getSkillsTeam() {
		return icon("skillsTeam");
	}

	public JxImageIcon getStellenausschreibung() {
		return icon("stellenausschreibung");
	}

	public JxImageIcon getStructure() {
		return icon("structure");
	}

	public JxImageIcon getStundensatz() {
		return icon("stundensatz");
	}

	public JxImageIcon getTeam() {
		return icon("team");
	}

	public JxImageIcon getTeamContract() {
		return icon("teamContract");
	}

	public JxImageIcon getTeamExtern() {
		return icon("teamExtern");
	}

	public JxImageIcon getTimeBooking() {
		return icon("timeBooking");
	}

	public JxImageIcon getVerstorben() {
		return icon("verstorben");
	}

	public JxImageIcon getWoman() {
		return icon("woman");
	}

	public JxImageIcon getWomanExtern() {
		return icon("womanExtern");
	}

	public JxImageIcon getZukunftsorganisation() {
		return icon("zukunftsorganisation");
	}
}
