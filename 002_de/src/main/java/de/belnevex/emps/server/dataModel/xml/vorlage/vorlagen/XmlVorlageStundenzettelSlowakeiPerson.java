package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.SKPGYHelper;

import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Slovak timesheet of a person: for each day of the period the target time, the hours worked,
 * the absences, the time bookings and the hour bookings, written by the SKPGY helper.
 */
public class XmlVorlageStundenzettelSlowakeiPerson extends AbstractXmlVorlage {

	/**
	 * This is set in init, so init must run before addPerson.
	 */
	private SKPGYHelper skpgyHelper;

	public XmlVorlageStundenzettelSlowakeiPerson(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void addTranslations() {
	}

	@Override
	public void fillDocument() throws Exception {
		if (!(super.getAufrufObjekt() instanceof Person)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Person.");
		}

		// init must come before addKopfdaten. A subclass may move the period in init, and the
		// header writes that period.
		init();
		addKopfdaten();

		Person person = (Person) super.getAufrufObjekt();
		addPerson(person);
	}

	/**
	 * A subclass that overrides this must call super, or the helper is never created.
	 */
	protected void init() {
		skpgyHelper = new SKPGYHelper(this);
	}

	protected void addKopfdaten() {
		super.insertTag("header", true);
		// Each date is written in milliseconds with a unit attribute, which the reader needs in
		// order to interpret the number.
		super.insertTag("creation_date", super.changeToMilliseconds(new Date()), true);
		super.addAttribute("unit", "milliseconds", true);
		super.insertTag("start_date", super.changeToMilliseconds(super.getFromDate()), true);
		super.addAttribute("unit", "milliseconds", true);
		super.insertTag("end_date", super.changeToMilliseconds(super.getToDate()), true);
		super.addAttribute("unit", "milliseconds", true);
		super.setTagZeigerAufParent();
	}

	protected void addPerson(Person person) {
		super.insertTag("data_of_one_person", true);

		HelperObjectToXmlMaker.getInstance().addPersonBasics(this, true, person);

		// The helper stops before its end date, so the day after the last day is passed.
		skpgyHelper.insertTimeAndAbsence(this, person, super.getFromDate().getOnlyDate(), super.getToDate().getOnlyDate().addDay(1),
				true, true, true, true);

		super.setTagZeigerAufParent();
	}
}
