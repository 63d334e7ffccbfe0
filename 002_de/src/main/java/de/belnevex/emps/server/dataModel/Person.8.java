package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.XMeldeklassePerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldestatusPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Person extends PersonBean  implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson{

	/**
	 * One lock shared by every Person, so month records are created by one thread at a time across
	 * the whole server, not just per person.
	 */
	private static Object balanceDayCreationLock = new Object();

	/**
	 * Creates and returns the archive option record that links this person to the given report
	 * status.
	 */
	public XMeldestatusPerson createMeldungsArchivOptionenFuer(MeldeStatus meldeStatus) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("meldestatus_id", meldeStatus);
		parameters.put("person_id", this);

		return (XMeldestatusPerson) getObject(createObject(XMeldestatusPerson.class, parameters));
	}

	public List<XMeldeklassePerson> getMeldungsFreigabenAufFremde() {
		return getLazyList(XMeldeklassePerson.class, getDependants(XMeldeklassePerson.class, "person_id"));
	}

	/**
	 * Falls back to Saturday when no location applies on that date. The day is returned as a
	 * Calendar DAY_OF_WEEK constant.
	 */
	public int getWochenendTag1(DateUtil datum) {
		Location loc= this.getLocationAtDate(datum);

		if (loc != null)
			return loc.getWochenendTag1(datum);
		return Calendar.SATURDAY;
	}

	/**
	 * Compares the weekday of the date, taken in the default time zone, with the person's first
	 * weekend day at their location on that date.
	 */
	public boolean hasWochenendTag1(DateUtil datum) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(datum);

		return (cal.get(Calendar.DAY_OF_WEEK)== this.getWochenendTag1(datum));
	}

	/**
	 * Falls back to Sunday when no location applies on that date.
	 */
	public int getWochenendTag2(DateUtil datum) {
		Location loc = this.getLocationAtDate(datum);
		if (loc != null) {
			return loc.getWochenendTag2(datum);
		} else
			return Calendar.SUNDAY;
	}

	public boolean hasWochenendTag2(DateUtil datum) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(datum);
		return (cal.get(Calendar.DAY_OF_WEEK) == getWochenendTag2(datum));
	}

    /**
     * Returns null both when no row matches and when more than one row matches the person, year
     * and month.
     */
    public BalanceMonth getBalanceMonth(int jahr, int monat)  {
		List<BalanceMonth> balanceMonths = getAll(BalanceMonth.class, "person_id="+getId()+" and jahr="+jahr+" and monat="+monat, null);
		if (balanceMonths != null && balanceMonths.size()==1) {
			return balanceMonths.get(0);
		}

		return null;
	}

    /**
     * Deleted persons get no record. On a client the call is forwarded to the server, so the
     * lookup and insert below run only server-side.
     */
    public BalanceMonth createBalanceMonth(int jahr, int monat) {
		if (isDeleted())
			return null;
		if (!isServer())
			return (BalanceMonth) this.executeOnServer(Integer.valueOf(jahr), Integer.valueOf(monat));

		// Lookup and insert must run together under the lock. Otherwise two concurrent calls could
		// both miss the month and create a duplicate, after which getBalanceMonth returns null
		// because it expects exactly one row.
		synchronized (balanceDayCreationLock) {

			// The cached getAll result is cleared first so that a month inserted by another call
			// since the last query is found and not created again.
			this.clearGetAllCacheForClass(BalanceMonth.class);

			BalanceMonth bm = getBalanceMonth(jahr, monat);

			if (bm == null) {
				HashMap<String, Object> parameters = new HashMap<String, Object>();
				parameters.put("person_id", getId());
				parameters.put("jahr", jahr);
				parameters.put("monat", monat);
				bm = (BalanceMonth) getObject(createObject(BalanceMonth.class, parameters));
			}

			return bm;
		}
	}


	  /**
	   * Without a working time model the credited time is the plain span from start to ende. With
	   * a model but no week or daily model for the date it is zero.
	   */
	  public Duration berechneAngerechneteStunden(DateUtil datum, TimeUtil start, TimeUtil ende, boolean ignore_pausen) {
	        Workingtimemodel model = this.getWorkingtimeModel(datum);
	        if (model != null) {

	            Weekmodel week = model.getWorkingtimemodelWeekmodel(datum);
	            if (week == null) {
	                return Duration.ZERO_DURATION;
	            }
	            Dailymodel day = week.getDailyModel(datum.getDayOfWeek());

	            if (day == null) {
	                return Duration.ZERO_DURATION;
	            } else {
	                // If only working days count, a date with no location is treated like a
	                // non-working day and yields zero.
	                if (model.getNurArbeitstageAnrechnen()) {
	                    Location loc = getLocationAtDate(datum);

	                    if (loc != null && loc.isArbeitstag(datum))
	                    {
	                        return angerechneteStundenBerechnen(datum, day, start, ende, ignore_pausen);
	                    } else {
	                        return Duration.ZERO_DURATION;
	                    }
	                } else {
	                    return angerechneteStundenBerechnen(datum, day, start, ende, ignore_pausen);
	                }
	            }
	        }
	        return new Duration(start, ende);
	    }

	private void appendElement(Document admXmlDoc, Element elementToAppendTo, String key, String value) {
		final Element elementToAppend = admXmlDoc.createElement(key);
		elementToAppend.setTextContent(value);
		elementToAppendTo.appendChild(elementToAppend);
	}

	/**
	 * Builds one TimedResourceLink per work package assignment that the person can book in the
	 * period.
	 */
	private Element getAPNodeXML(DateUtil start, DateUtil ende, Document admXmlDoc) {
		DateFormat formatter = XmlUtils.admXmlTransferFormaterDate;

        Element ap = admXmlDoc.createElement("AP");

        // Collecting into a set merges assignments that are both the person's own and reached
        // through a team, so each is written once. Null entries in the filtered lists are skipped.
        Set<IAbstractBuchbareAPZuordnung> alleAPs = new HashSet<IAbstractBuchbareAPZuordnung>();
        List<Set<IAbstractBuchbareAPZuordnung>> apZuOnWithEndTime = filterAPsForAZV(getAPZuordnungen(), start, ende);
        for (Set<IAbstractBuchbareAPZuordnung> apZuollection : apZuOnWithEndTime) {
        	if (apZuollection != null)
        		alleAPs.addAll(apZuollection);
        }
        List<Set<IAbstractBuchbareAPZuordnung>> TeamAPs = filterAPsForAZV(getTeamArbeitspakete(start, ende), start, ende);
        for (Set<IAbstractBuchbareAPZuordnung> apZuollection : TeamAPs) {
        	if (apZuollection != null)
        		alleAPs.addAll(apZuollection);
        }

        Element timedLink;
        Element temp;
        for (IAbstractBuchbareAPZuordnung apZu : alleAPs) {
            timedLink = admXmlDoc.createElement("TimedResourceLink");
            timedLink.setAttribute("ID", "" + apZu.getId());
            timedLink.setAttribute("apID", apZu.getArbeitspaket().getNummerFull());
            SDBeleg sdb = apZu.getArbeitspaket().getProjektElement().getNearestSDBeleg();
            if (sdb != null && sdb.getCompany() != null) {
                timedLink.setAttribute("kunde",  sdb.getCompany().getName());
                timedLink.setAttribute("kundenbestellnummer",  sdb.getKundenbestellnummer() );
            } else {
                timedLink.setAttribute("kunde",  "");
                timedLink.setAttribute("kundenbestellnummer",  "" );
            }

            timedLink.setAttribute("ResourceTyp", "Mitarbeiter");


            appendElement(admXmlDoc, timedLink, "PS-Projekt", apZu.getRootElement().getName() != null ? "" + apZu.getRootElement().getName() : "");


            appendElement(admXmlDoc, timedLink, "PSP-Name", apZu.getArbeitspaket().getProjektElement().getName() != null ? "" + apZu.getArbeitspaket().getProjektElement().getName() : "");

            if (apZu.getArbeitspaket().getName() != null) {
            	appendElement(admXmlDoc, timedLink, "AP-Name", apZu.getArbeitspaket().getName() != null ? apZu.getArbeitspaket().getName() : "");
            }

            appendElement(admXmlDoc, timedLink, "AP-Status", "" + apZu.getAPStatus());

            appendElement(admXmlDoc, timedLink, "StatusWert", "768");
            appendElement(admXmlDoc, timedLink, "verfuegbareStunden", "" + apZu.getVerfuegbar().getStunden());
            appendElement(admXmlDoc, timedLink, "Istminuten", "" + apZu.getIstStunden().getMinutenAbsolut());
            appendElement(admXmlDoc, timedLink, "StandGeleistet", apZu.getStandGeleistet() == null ? "" : formatter.format(apZu.getStandGeleistet()));
            appendElement(admXmlDoc, timedLink, "nochZuLeistenMinuten", "" + apZu.getNochZuLeistenStunden().getMinutenAbsolut());
            appendElement(admXmlDoc, timedLink, "AP-Verantwortlich", "" + this.equals(apZu.getArbeitspaket().getAPVerantwortlicher()));
            appendElement(admXmlDoc, timedLink, "Erledigt", "" + apZu.getAPStatus().isErledigt());
            appendElement(admXmlDoc, timedLink, "h-Limit", ""+apZu.isBuchungsBeschraenkungStunden());
            if (apZu.getPlanStunden() != null) {
                appendElement(admXmlDoc, timedLink, "aktuellerPlan", "" + apZu.getPlanStunden().getMinutenAbsolut());
            }

            temp = admXmlDoc.createElement("Laufzeit");
            temp.setAttribute("start", formatter.format(apZu.getRealDatumStart()));
            temp.setAttribute("end", formatter.format(apZu.getRealDatumEnde()));
            timedLink.appendChild(temp);

            temp = admXmlDoc.createElement("AP-Plan");
            temp.setAttribute("aktuellePlanMinuten", apZu.getArbeitspaket().getPlanStunden() == null ? "0" : "" + apZu.getArbeitspaket().getPlanStunden().getMinutenAbsolut());
            temp.setAttribute("summeIstMinuten", "" + apZu.getArbeitspaket().getIstStunden().getMinutenAbsolut());
            // If the package has no remaining hours, the rest is written as the negated actual
            // minutes. For example, 90 actual minutes gives "-90".
            temp.setAttribute("summeRestMinuten", apZu.getArbeitspaket().getNochZuLeistenStunden() == null ? ""+-apZu.getArbeitspaket().getIstStunden().getMinutenAbsolut(): "" + apZu.getArbeitspaket().getNochZuLeistenStunden().getMinutenAbsolut());
            timedLink.appendChild(temp);

            List<Stundenbuchung> buchungen = apZu.getBuchungen();
            for (Stundenbuchung buchung : buchungen) {
                // Only this person's bookings are listed, and only those dated from start to ende,
                // with both ends inclusive.
                if (buchung.getPerson_2().equals(this)) {
                    if (!start.afterDate(buchung.getBuchungszeit()) && !ende.before(buchung.getBuchungszeit())) {
                        temp = admXmlDoc.createElement("AzzEntry");
                        temp.setAttribute("datum", formatter.format(buchung.getBuchungszeit()));
                        temp.setAttribute("minuten", "" + buchung.getMinuten());
                        if (buchung.getKommentar() != null) {
                            Element temp2 = admXmlDoc.createElement("Text");
                            // Line breaks in the comment are replaced by the transfer format's
                            // line-break marker.
                            temp2.setTextContent(buchung.getKommentar().replace("\n", XmlUtils.XML_ZEILEN_UMBRUCH));
                            temp.appendChild(temp2);
                        }
                        timedLink.appendChild(temp);
                    }
                }
            }

            ap.appendChild(timedLink);
        }

		return ap;
	}


	/**
	 * Builds one TAZ element per calendar day from start to end, both inclusive. If start is after
	 * end, an empty AZ element is returned.
	 */
	private Element getAZNodeXML(Date start, Date end, Document admXmlDoc) {
        Calendar cal = Calendar.getInstance();
		Element az = admXmlDoc.createElement("AZ");
		Workingtimemodel wtm = null;
		Weekmodel weekModel = null;
		Dailymodel dailymodel = null;
		Element tempAz = null;
		Element temp = null;
		Element zbTag;

		Element tdTag = null;
		int virtuellKommt = 0;
		int tdCount = 0;

		DateUtil startDateUtil = new DateUtil(start);
		DateUtil endDateUtil = new DateUtil(end);
		// TAZ IDs count from 1 across the whole period.
		int azCount = 1;

		DateUtil current = startDateUtil;
		DateUtil theDate;
		Urlaub theUrl;

		while (!current.afterDate(endDateUtil)) {
			tempAz = admXmlDoc.createElement("TAZ");
			tempAz.setAttribute("ID", "" + azCount++);
			// Year times 1000 plus day of year. For example, year 2020 and day 5 give 2020005, so
			// the value sorts like the date.
			tempAz.setAttribute("YD", "" + (current.getYear() * 1000 + current.getDayOfYear()));
			theUrl = null;

			// A separate copy of the day is used for the absence and exception lookups.
			theDate = new DateUtil(current.getTime());

			theUrl = this.getUrlaub(theDate);

			// A vacation entry takes precedence over a general absence. Each branch compares
			// against a different constant, so at most one Bem label is set from the vacation
			// type.
			if (theUrl != null) {
				final IAbwesenheitsartAnTag abwesenheitsartAnTag = theUrl.getAbwesenheitsartAnTag();
				Integer jc = abwesenheitsartAnTag.getJavaConstant();
				if (jc != null && jc.equals(AbwesenheitsartAnTag.URLAUB))
					tempAz.setAttribute("Bem", "Urlaub");
				if (jc != null && jc.equals(AbwesenheitsartAnTag.GLEITZEIT))
					tempAz.setAttribute("Bem", "Gleitzeit");
				if (jc != null && jc.equals(AbwesenheitsartAnTag.KRANK))
					tempAz.setAttribute("Bem", "Krank");
				if (jc != null && jc.equals(AbwesenheitsartAnTag.KRANK_OHNE_AU))
					tempAz.setAttribute("Bem", "Krank ohne AU");
				if (jc != null && jc.equals(AbwesenheitsartAnTag.DIENSTREISE))
					tempAz.setAttribute("Bem", "Dienstreise");
			} else if (this.getAbwesenheit(theDate) != null) {
				tempAz.setAttribute("Bem", this.getAbwesenheit(theDate).getName());
			}

			// AF is "0" on working days and "1" otherwise.
			tempAz.setAttribute("AF", this.isWorkingDay(current) ? "0" : "1");
			tempAz.setAttribute("buchungspflicht", "" + (this.getActivity(current) != null));

            Duration duration = this.getAngerechneteStunden(current, false);

			// Credited minutes are written only for days before the server date. Today and later
			// days carry no AZ attribute, and a null duration is written as 0.
			if (current.beforeDate(this.getServerDate()))
				tempAz.setAttribute("AZ", "" + (duration == null ? 0 : duration.getMinutenAbsolut()));

			// A holiday name is written only when the day is also not a working day for this
			// person.
			if (this.getBankHolidayName(current) != null && !this.isWorkingDay(current)) {
				tempAz.setAttribute("DD", this.getBankHolidayName(current));
			}

			zbTag = admXmlDoc.createElement("ZB");

			BalanceDay balanceDay = this.getBalanceDay(current);

			if (balanceDay != null) {
				Node balanceDayNode = balanceDay.getAsXml(admXmlDoc, null, null);
				tempAz.appendChild(balanceDayNode);
			}

			if (this.getBalanceDay(current) != null && this.getBalanceDay(current).getPauschalePauseAsDuration() != null) {
				zbTag.setAttribute("pauschalePause", String.valueOf(this.getBalanceDay(current).getPauschalePauseAsDuration().getMinutenAbsolut()));
			}

			// Stempelungen paarweise als Kommt/Geht
			List<TimeBooking> bookings = this.getTimeBoookings(current);
			int tagesMinuten;
			tdCount = 0;
			tdTag = null;
			// Bookings are paired in list order: the first of a pair opens a TD with its time as
			// "k" (come), the next closes it as "g" (go). The values are minutes since midnight,
			// so 08:30 becomes 510. TD IDs restart at 0 for every day.
			for (int i = 0; i < bookings.size(); i++) {
				cal.setTime(bookings.get(i).getStempelzeit());
				tagesMinuten = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
				if (tdTag == null) {
					tdTag = admXmlDoc.createElement("TD");
					tdTag.setAttribute("ID", "" + tdCount++);
					tdTag.setAttribute("ignorePausen", "" + bookings.get(i).getIgnorePausen());
					if (bookings.get(i).getTaetigkeit() != null) {
						tdTag.setAttribute("la", String.valueOf(bookings.get(i).getTaetigkeit().getId()));
					}
					tdTag.setAttribute("k", "" + tagesMinuten);
					tdTag.setAttribute("aussendiensttool", "" + bookings.get(i).getAussendiensttool());

					virtuellKommt = tagesMinuten;
				} else {
					tdTag.setAttribute("g", "" + tagesMinuten);
					zbTag.appendChild(tdTag);
					tdTag = null;
				}
			}

			// With an odd number of bookings the last TD has no matching go booking and gets an
			// empty "g".
			if (tdTag != null) {
				tdTag.setAttribute("g", "");
				zbTag.appendChild(tdTag);
			}

			tempAz.appendChild(zbTag);

            // The TagesMerkmale container is only created and attached when the day has at least
            // one characteristic.
            Element tagesMerkmaleTAZ = null;
            List<XTagesMerkmalPerson> merkmale = getXTagesMerkmalePerson(current);
            for (XTagesMerkmalPerson tmp : merkmale) {
                if (tagesMerkmaleTAZ == null) {
                    tagesMerkmaleTAZ = admXmlDoc.createElement("TagesMerkmale");
                }
                final Element tagesMerkmalTAZ = admXmlDoc.createElement("TagesMerkmal");
                final Element name = admXmlDoc.createElement("Name");
                name.setTextContent(tmp.getTagesMerkmal().getName());
                tagesMerkmalTAZ.appendChild(name);
                final Element id = admXmlDoc.createElement("id");
                id.setTextContent("" + tmp.getTagesMerkmal().getId());
                tagesMerkmalTAZ.appendChild(id);
                tagesMerkmaleTAZ.appendChild(tagesMerkmalTAZ);
            }

            if (tagesMerkmaleTAZ   != null) {
                tempAz.appendChild(tagesMerkmaleTAZ);
            }


            //manuelle buchungen
            Element manuelleBuchungTAZ = null;
            Element tempNode;
            List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(current);
            for (ManuelleBuchung mb : manuelleBuchungen) {
                if (manuelleBuchungTAZ == null) {
                    manuelleBuchungTAZ = admXmlDoc.createElement("manuelle_buchung");
                }
                tempNode = mb.getXmlElement(admXmlDoc);
                manuelleBuchungTAZ.appendChild(tempNode);
            }
            if (manuelleBuchungTAZ   != null) {
                tempAz.appendChild(manuelleBuchungTAZ);
            }

            wtm = this.getWorkingtimeModel(current);

			// The daily target model is written only when both a working time model and a week
			// model exist for the day.
			if (wtm != null) {
				weekModel = wtm.getWorkingtimemodelWeekmodel(current);
				if (weekModel != null) {
					dailymodel = weekModel.getDailyModel(current.getDayOfWeek());
					xmlDailymodel(admXmlDoc, tempAz, dailymodel, "dailyModel");
				}
			}



			//AD Sollzeitmodel
            IDailymodel dailymodelAD = this.getDailymodelAussendienst(current);
            if (dailymodelAD != null) {
                xmlDailymodel(admXmlDoc, tempAz, dailymodelAD, "dailyModelAD");
            }

			IUrlaubAusnahme ua = this.getUrlaubAusnahme(theDate);

			if (ua != null) {
				final Element urlaubAusnahme = admXmlDoc.createElement("urlaub_ausnahme");


				temp = admXmlDoc.createElement("datum");
				temp.setTextContent(XmlUtils.admXmlTransferFormaterDate.format(ua.getDatum()));
				urlaubAusnahme.appendChild(temp);

				if(ua.getGenehmigtDatum() != null){
					temp = admXmlDoc.createElement("genehmigt_datum");
					temp.setTextContent(XmlUtils.admXmlTransferFormaterDate.format(ua.getGenehmigtDatum()));
					urlaubAusnahme.appendChild(temp);
				}

				temp = admXmlDoc.createElement("id");
				temp.setTextContent("" + ua.getId());
				urlaubAusnahme.appendChild(temp);


				tempAz.appendChild(urlaubAusnahme);
			}

			ISollzeitAusnahme sollzeitAusnahme = getSollzeitAusnahme(theDate);
			SollzeitAusnahme.xml(admXmlDoc, tempAz, sollzeitAusnahme);

			az.appendChild(tempAz);

			// Advances by one day into a new object, so the DateUtil passed in as start is never
			// changed.
			current = new DateUtil(current.addDay(1));
		}

		return az;
	}


}
