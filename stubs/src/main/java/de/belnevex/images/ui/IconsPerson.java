// Replacement for the maker's image library type de.belnevex.images.ui.IconsPerson (not available): the person icons of the graphic set (de.belnevex.base.ui.IconsPerson implements it).
package de.belnevex.images.ui;

public interface IconsPerson {

	JxImageIcon getAuswahlverfahren();

	JxImageIcon getBewertung();

	JxImageIcon getBewertungsVorlage();

	JxImageIcon getCompany();

	JxImageIcon getCostCentre();

	JxImageIcon getFixTime();

	JxImageIcon getHoliday();

	JxImageIcon getHolidayAccept();

	JxImageIcon getHolidayQuery();

	JxImageIcon getIBreak();

	JxImageIcon getKey();

	JxImageIcon getMan();

	JxImageIcon getManExtern();

	JxImageIcon getPerson();

	JxImageIcon getPersonAdvanced();

	JxImageIcon getPersonData();

	JxImageIcon getPersonExtern();

	JxImageIcon getPersonPrivate();

	JxImageIcon getPersonRol();

	JxImageIcon getPersonStatus();

	JxImageIcon getPerson_Login();

	JxImageIcon getPersonaleinsatz();

	JxImageIcon getSchichtplan();

	JxImageIcon getSkill();

	JxImageIcon getSkillClass();

	JxImageIcon getSkillsPerson();

	JxImageIcon getSkillsTeam();

	JxImageIcon getStellenausschreibung();

	JxImageIcon getTeam();

	JxImageIcon getTeamContract();

	JxImageIcon getTimeBooking();

	JxImageIcon getVerstorben();

	JxImageIcon getWoman();

	JxImageIcon getWomanExtern();
}
