/*
 * Holds one resource entry read from an XML template and derives hour and cost figures from its
 * time bookings. A parser feeds scalar values in through setContentOfTag one tag at a time. The
 * person, the team and the bookings are attached separately through setPerson, setTeam and
 * addStundenbuchung. Every aggregate method walks getStundenbuchungList, filters by month and year
 * and/or Leistungsart name, sums booked minutes and divides by 60. The cost variants instead
 * multiply each booking's hours by the Betrag of its Stundensatz. Month filters compare
 * Calendar.MONTH, which is zero-based (January is 0), against the caller's monat.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class XmlRessource extends AbstractAdmileoXmlObject {
	private String				name;
	private int					ebene;
	private XmlPerson			person;
	private XmlTeam				team;
	private String				status;
	private Date				startdatum;
	private Date				endedatum;
	private double				planStunden;
	private double				geleisteteStunden;
	private double				nochZuLeistendeStunden;
	private double				fertigstellungsgrad;
	/**
	 * Created lazily by addStundenbuchung and stays null until the first booking is added.
	 */
	private List<XmlStundenbuchung>	stundenbuchungList;

	@Override
	public String getAsString() {
		// Builds the text by concatenation; person and team appear through their own toString, and
		// unset dates print as null.
		String string = "{";
		string += "Name: " + getName();
		string += "; Ebene: " + getEbene();
		string += "; Person: " + getPerson();
		string += "; Team: " + getTeam();
		string += "; Status: " + getStatus();
		string += "; Laufzeit: " + getStartdatum() + " - " + getEndedatum();
		string += "; Aktueller Plan (h): " + getPlanStunden();
		string += "; Geleistet (h): " + getGeleisteteStunden();
		string += "; Noch zu leisten (h): " + getNochZuLeistendeStunden();
		string += "; Fertigstellungsgrad (%): " + getFertigstellungsgrad();
		string += "}";
		return string;
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		// Maps each known tag to one field, converting numbers and dates through
		// XmlStringParserHelper; any other tag raises NotSupportedXmlTagException. Person, team
		// and bookings are never set here and must come through their setters.
		if ("name".equals(aktuellerTag)) {
			setName(content);
		} else if ("level".equals(aktuellerTag)) {
			setEbene(content);
		} else if ("ressource_status".equals(aktuellerTag)) {
			setStatus(content);
		} else if ("start_date".equals(aktuellerTag)) {
			setStartdatum(XmlStringParserHelper.getInstance().createDateFromString(content));
		} else if ("end_date".equals(aktuellerTag)) {
			setEndedatum(XmlStringParserHelper.getInstance().createDateFromString(content));
		} else if ("plan".equals(aktuellerTag)) {
			setPlanStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("archieved".equals(aktuellerTag)) {
			setGeleisteteStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("still_to_achieve".equals(aktuellerTag)) {
			setNochZuLeistendeStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("degree_of_completion".equals(aktuellerTag)) {
			setFertigstellungsgrad(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public void setEbene(String ebene) {
		// Parses the level text to an int via the helper, so this setter takes a String while the
		// getter returns int.
		this.ebene = XmlStringParserHelper.getInstance().createIntegerFromString(ebene);
	}

	/**
	 * @return the ebene
	 */
	public int getEbene() {
		return ebene;
	}

	/**
	 * @return the person
	 */
	public XmlPerson getPerson() {
		return person;
	}

	public void setPerson(XmlPerson person) {
		this.person = person;
	}

	public void setTeam(XmlTeam team) {
		this.team = team;
	}

	/**
	 * @return the team
	 */
	public XmlTeam getTeam() {
		return team;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	public void setStartdatum(Date startdatum) {
		this.startdatum = startdatum;
	}

	/**
	 * @return the startdatum
	 */
	public Date getStartdatum() {
		return startdatum;
	}

	public void setEndedatum(Date endedatum) {
		this.endedatum = endedatum;
	}

	/**
	 * @return the endedatum
	 */
	public Date getEndedatum() {
		return endedatum;
	}

	public void setPlanStunden(double planStunden) {
		this.planStunden = planStunden;
	}

	/**
	 * @return the planStunden
	 */
	public double getPlanStunden() {
		return planStunden;
	}

	public void setGeleisteteStunden(double geleisteteStunden) {
		this.geleisteteStunden = geleisteteStunden;
	}

	/**
	 * @return the geleisteteStunden
	 */
	public double getGeleisteteStunden() {
		return geleisteteStunden;
	}

	public void setNochZuLeistendeStunden(double nochZuLeistendeStunden) {
		this.nochZuLeistendeStunden = nochZuLeistendeStunden;
	}

	/**
	 * @return the nochZuLeistendeStunden
	 */
	public double getNochZuLeistendeStunden() {
		return nochZuLeistendeStunden;
	}

	public void setFertigstellungsgrad(double fertigstellungsgrad) {
		this.fertigstellungsgrad = fertigstellungsgrad;
	}

	/**
	 * @return the fertigstellungsgrad
	 */
	public double getFertigstellungsgrad() {
		return fertigstellungsgrad;
	}

	public List<XmlStundenbuchung> getStundenbuchungList() {
		// With no bookings yet, an immutable empty list is returned instead of null; otherwise the
		// internal list itself is returned, so changes to it change this object.
		if (stundenbuchungList == null) {
			return Collections.emptyList();
		}
		return stundenbuchungList;
	}

	public void addStundenbuchung(XmlStundenbuchung stundenbuchung) {
		if (stundenbuchungList == null) {
			stundenbuchungList = new ArrayList<>();
		}
		stundenbuchungList.add(stundenbuchung);
	}

	/**
	 * Sums the minutes of bookings whose date falls in the given zero-based month and year. For
	 * example, 90 and 30 minutes give 120 / 60 = 2.0 hours; a total of zero or less yields 0.
	 */
	public double getStundenFuerMonat(int monat, int jahr) {
		double minuten = 0;
		double stunden = 0;
		// Calendar.getInstance uses the default time zone and locale, so which month a booking
		// date lands in depends on that zone.
		Calendar calendar = Calendar.getInstance();
		for (XmlStundenbuchung stundenbuchung : getStundenbuchungList()) {
			calendar.setTime(stundenbuchung.getDatum());

			if ((calendar.get(Calendar.MONTH) == monat) && (calendar.get(Calendar.YEAR) == jahr)) {
				minuten += stundenbuchung.getGebuchteMinuten();
			}
		}

		if (minuten > 0) {
			stunden = minuten / 60;
		}

		return stunden;
	}

	/**
	 * Unlike the hour sum, cost is computed per booking. Bookings with no positive minutes or
	 * without a Stundensatz add nothing; 90 minutes at Betrag 80 add 1.5 * 80 = 120.
	 */
	public double getKostenFuerMonat(int monat, int jahr) {
		double minuten = 0;
		double kosten = 0;
		Calendar calendar = Calendar.getInstance();
		for (XmlStundenbuchung stundenbuchung : getStundenbuchungList()) {
			calendar.setTime(stundenbuchung.getDatum());

			if ((calendar.get(Calendar.MONTH) == monat) && (calendar.get(Calendar.YEAR) == jahr)) {
				// minuten is overwritten, not accumulated, because each booking is priced on its
				// own before being added to kosten.
				minuten = stundenbuchung.getGebuchteMinuten();
				if (minuten > 0) {
					minuten = minuten / (double) 60;

					if (stundenbuchung.getStundensatz() != null) {
						kosten += minuten * stundenbuchung.getStundensatz().getBetrag();
					}
				}
			}
		}

		return kosten;
	}

	/**
	 * Uses the same per-booking pricing as getKostenFuerMonat but over every booking regardless of
	 * date, since the booking date is never read here.
	 */
	public double getGesamtKosten() {
		double minuten = 0;
		double kosten = 0;

		for (XmlStundenbuchung stundenbuchung : getStundenbuchungList()) {
			minuten = stundenbuchung.getGebuchteMinuten();
			if (minuten > 0) {
				minuten = minuten / (double) 60;

				if (stundenbuchung.getStundensatz() != null) {
					kosten += minuten * stundenbuchung.getStundensatz().getBetrag();
				}
			}
		}
		return kosten;
	}

	/**
	 * Collects distinct Leistungsart names in first-seen order. The contains check makes this
	 * quadratic in the number of bookings, and each booking needs a Leistungsart because its name
	 * is read directly.
	 */
	public List<String> getLeistungsart() {
		List<String> stringList = new ArrayList<>();
		for (XmlStundenbuchung stundenbuchung : getStundenbuchungList()) {
			XmlLeistungsart leistungsart = stundenbuchung.getLeistungsart();
			if (!stringList.contains(leistungsart.getName())) {
				stringList.add(leistungsart.getName());
			}
		}

		return stringList;
	}

	public List<String> getLeistungsart(Date startdatum, Date enddatum) {
		// Missing bounds give an immutable empty list rather than all names.
		if ((startdatum == null) || (enddatum == null)) {
			return Collections.emptyList();
		}
		List<String> stringList = new ArrayList<>();
		for (XmlStundenbuchung stundenbuchung : getStundenbuchungList()) {
			// after and before are strict, so bookings dated exactly at startdatum or enddatum are
			// left out; bookings without a date are skipped.
			if ((stundenbuchung.getDatum() != null) && stundenbuchung.getDatum().after(startdatum) && stundenbuchung.getDatum()
					.before(enddatum)) {
				XmlLeistungsart leistungsart = stundenbuchung.getLeistungsart();
				if (!stringList.contains(leistungsart.getName())) {
					stringList.add(leistungsart.getName());
				}
			}
		}
		return stringList;
	}

	/**
	 * Totals minutes across all dates for bookings whose Leistungsart name equals the argument,
	 * then converts to hours as getStundenFuerMonat does; a null argument returns 0 at once.
	 */
	public double getGesamtGeleisteteStundenFuerLeistungsart(String leistungsart) {
		double minuten = 0;
		double stunden = 0;

		if (leistungsart == null) {
			return stunden;
		}

		Calendar calendar = Calendar.getInstance();
		for (XmlStundenbuchung stundenbuchung : getStundenbuchungList()) {
			calendar.setTime(stundenbuchung.getDatum());
			String laName = stundenbuchung.getLeistungsart().getName();
			// Checking laName for null first lets bookings whose Leistungsart has no name be
			// skipped.
			if ((laName != null) && laName.equals(leistungsart)) {
				minuten += stundenbuchung.getGebuchteMinuten();
			}

		}

		if (minuten > 0) {
			stunden = minuten / 60;
		}

		return stunden;
	}

	/**
	 * Prices matching bookings one by one as in getGesamtKosten, limited to the given Leistungsart
	 * name; null returns 0.
	 */
	public double getGesamtKostenFuerLeistungsart(String leistungsart) {
		double minuten = 0;
		double kosten = 0;

		if (leistungsart == null) {
			return kosten;
		}

		for (XmlStundenbuchung stundenbuchung : getStundenbuchungList()) {
			minuten = stundenbuchung.getGebuchteMinuten();
			String laName = stundenbuchung.getLeistungsart().getName();
			if ((laName != null) && laName.equals(leistungsart) && minuten > 0) {
				minuten = minuten / (double) 60;
				if (stundenbuchung.getStundensatz() != null) {
					kosten += minuten * stundenbuchung.getStundensatz().getBetrag();
				}
			}
		}

		return kosten;
	}

	/**
	 * Combines the name filter with the month and year filter. With a null leistungsart nothing
	 * matches, since equals(null) is false, so the result is 0.
	 */
	public double getStundenFuerMonatFuerLeistungsart(int monat, int jahr, String leistungsart) {
		double minuten = 0;
		double stunden = 0;
		Calendar calendar = Calendar.getInstance();
		for (XmlStundenbuchung stundenbuchung : getStundenbuchungList()) {
			calendar.setTime(stundenbuchung.getDatum());
			String laName = stundenbuchung.getLeistungsart().getName();
			if ((laName != null) && laName.equals(leistungsart)) {
				if ((calendar.get(Calendar.MONTH) == monat) && (calendar.get(Calendar.YEAR) == jahr)) {
					minuten += stundenbuchung.getGebuchteMinuten();
				}
			}
		}

		if (minuten > 0) {
			stunden = minuten / 60;
		}

		return stunden;
	}

	/**
	 * Cost counterpart of getStundenFuerMonatFuerLeistungsart, pricing each matching booking by
	 * its own Stundensatz.
	 */
	public double getKostenFuerMonatFuerLeistungsart(int monat, int jahr, String leistungsart) {
		double minuten = 0;
		double kosten = 0;
		Calendar calendar = Calendar.getInstance();
		for (XmlStundenbuchung stundenbuchung : getStundenbuchungList()) {
			calendar.setTime(stundenbuchung.getDatum());

			String laName = stundenbuchung.getLeistungsart().getName();
			if ((laName != null) && laName.equals(leistungsart)) {
				if ((calendar.get(Calendar.MONTH) == monat) && (calendar.get(Calendar.YEAR) == jahr)) {
					minuten = stundenbuchung.getGebuchteMinuten();
					if (minuten > 0) {
						minuten = minuten / (double) 60;

						if (stundenbuchung.getStundensatz() != null) {
							kosten += minuten * stundenbuchung.getStundensatz().getBetrag();
						}
					}
				}
			}
		}

		return kosten;
	}

}
