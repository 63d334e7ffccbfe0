package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.xml.XmlUtils;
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
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.XMeldeklassePerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldestatusPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource
{
	// -----------------------------------------
	// FREIGABEN
	// -----------------------------------------

	public List<XMeldeklassePerson> getMeldungsFreigabenAufEigene()
	{
		return this.<XMeldeklassePerson>getLazyList(XMeldeklassePerson.class, getDependants(XMeldeklassePerson.class,
				"besitzer_person_id"));
	}
	/**
	 * Creates a link that lets the given person see this person's messages of the given class;
	 * this person is stored as owner (besitzer_person_id).
	 */
	public XMeldeklassePerson meldungenFreigebenFuer(MeldeKlasse meldeKlasse, Person person)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("meldeklasse_id", meldeKlasse);
		map.put("besitzer_person_id", this);
		map.put("person_id", person);
		return (XMeldeklassePerson) this.getObject(this.createObject(XMeldeklassePerson.class, map));
	}

	/**
	 * Deletion options are stored as the same XMeldestatusPerson record as archive options, so
	 * both calls create the same kind of link for this person.
	 */
	public XMeldestatusPerson createMeldungsLoeschOptionenFuer(MeldeStatus meldeStatus)
	{
		return createMeldungsArchivOptionenFuer( meldeStatus);
	}

	public XMeldestatusPerson createMeldungsArchivOptionenFuer( MeldeStatus meldeStatus)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("meldestatus_id", meldeStatus);
		map.put("person_id", this);
		return (XMeldestatusPerson) this.getObject(this.createObject(XMeldestatusPerson.class, map));
	}


	public List<XMeldeklassePerson> getMeldungsFreigabenAufFremde()
	{
		return this.<XMeldeklassePerson>getLazyList(XMeldeklassePerson.class, getDependants(XMeldeklassePerson.class, "person_id"));
	}

	/**
	 * @param datum
	 * @return den ersten Wochenendtag, der an diesem Stichtag am Standort der Person gilt.
	 * Falls dieser nicht ermittelt werden kann, wird der Wert 7 zurückgegeben
	 */
	public int getWochenendTag1(DateUtil datum)
	{
		Location officeManagement = this.getLocationAtDate(datum);
		if(officeManagement != null)
		{
			return officeManagement.getWochenendTag1(datum);
		}
		// Fallback weekend day when no location applies on that date; getWochenendTag2 uses 1 in
		// the same case.
		return 7;
	}

	public int getWochenendTag2(DateUtil datum)
	{
		Location officeManagement = this.getLocationAtDate(datum);
		if(officeManagement != null)
		{
			return officeManagement.getWochenendTag2(datum);
		}
		return 1;
	}

	// -----------------------------------------------------------------------------------------------------------------
	public BalanceMonth getBalanceMonth(int jahr, int monat)
	{
		// The condition is built by string concatenation of the id and two ints, so only numeric
		// values enter it.
		String condition = "person_id=" + this.getId() + " and jahr=" + jahr + " and monat=" + monat;

		List<BalanceMonth> list = getAll(BalanceMonth.class, condition, null);
		// Returns null both when no row exists and when more than one matches; a duplicate row for
		// the same month therefore reads as missing.
		if(list != null && list.size() == 1)
		{
			return list.get(0);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Guards the check-then-create in createBalanceMonth across all Person instances on the
	 * server, so two concurrent calls cannot both find no BalanceMonth for the same person, year
	 * and month and each create one.
	 */
	private static Object balanceDayCreationLock = new Object();
	public BalanceMonth createBalanceMonth(int jahr, int monat)
	{
		// On a client the call is forwarded to the server, because the lock and the duplicate
		// check only serialise callers within the server process.
		if (!isServer()) {
			return (BalanceMonth) executeOnServer(jahr, monat);
		} else {
			BalanceMonth ret;
			synchronized (balanceDayCreationLock) {
				// The getAll cache is cleared inside the lock so the lookup below sees a
				// BalanceMonth created by a caller that held the lock just before; with a stale
				// cache a duplicate would be created.
				clearGetAllCacheForClass(BalanceMonth.class);
				ret = getBalanceMonth(jahr, monat);
				if (ret == null) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("person_id", getId());
					map.put("jahr", jahr);
					map.put("monat", monat);
					ret = (BalanceMonth) getObject(createObject(BalanceMonth.class, map));
				}
			}
			return ret;
		}
	}

	/**
	 * Credited time for one day. Without a working time model the raw span from start to end is
	 * credited; with a model but no week model, or no daily model for that weekday, zero is
	 * credited.
	 */
	public Duration berechneAngerechneteStunden(DateUtil datum, TimeUtil start, TimeUtil ende, boolean ignore_pausen)
	{
		Workingtimemodel workingtimemodel = getWorkingtimeModel(datum);
		if(workingtimemodel != null)
		{
			Weekmodel weekmodel = workingtimemodel.getWorkingtimemodelWeekmodel(datum);
			if(weekmodel != null)
			{
				Dailymodel dailymodel = weekmodel.getDailyModel(datum.getDayOfWeek());

				if(dailymodel != null)
				{
					// When the model credits working days only, a day that is not a working day at
					// the person's location, or a date with no location, yields zero.
					if (workingtimemodel.getNurArbeitstageAnrechnen())
					{
						Location location = this.getLocationAtDate(datum);
						if(location != null && location.isArbeitstag(datum))
							return angerechneteStundenBerechnen(datum, dailymodel, start, ende, ignore_pausen);
						else
							return Duration.ZERO_DURATION;
					}
					else
					{
						return angerechneteStundenBerechnen(datum, dailymodel, start, ende, ignore_pausen);
					}
				}
			}
			else
			{
				return Duration.ZERO_DURATION;
			}
		}
		else
		{
			return new Duration(start, ende);
		}
		// Reached only when a week model exists but has no daily model for the weekday.
		return Duration.ZERO_DURATION;
	}


	private void appendElement(Document root, Element parent, String key, String value){
		Element newElement = root.createElement(key);
		newElement.setTextContent(value);
		parent.appendChild(newElement);
	}
	/**
	 * Builds the AP element with one TimedResourceLink per assigned and team work package in the
	 * period. Both sources are merged into a set so an assignment reached by both paths is written
	 * once.
	 */
	private Element getAPNodeXML(DateUtil startUtil, DateUtil endUtil, Document document)
	{
		DateFormat dateFormat = XmlUtils.admXmlTransferFormaterDate;

		Element apElement = document.createElement("AP");
		Set<IAbstractBuchbareAPZuordnung> set = new HashSet<IAbstractBuchbareAPZuordnung>();

		List<Set<IAbstractBuchbareAPZuordnung>> apzuordnungen = filterAPsForAZV(getAPZuordnungen(), startUtil, endUtil);
		for(Set<IAbstractBuchbareAPZuordnung> list : apzuordnungen)
		{
			// filterAPsForAZV may return null entries; they are skipped.
			if(list != null)
				set.addAll(list);
		}
		List<Set<IAbstractBuchbareAPZuordnung>> teamAPs = filterAPsForAZV(getTeamArbeitspakete(startUtil, endUtil), startUtil, endUtil);
		for(Set<IAbstractBuchbareAPZuordnung> list : teamAPs)
		{
			if(list != null)
				set.addAll(list);
		}
		for(IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung : set)
		{
			Element timedResourceLinkElement = document.createElement("TimedResourceLink");

			timedResourceLinkElement.setAttribute("ID", "" + abstractBuchbareAPZuordnung.getId());
			timedResourceLinkElement.setAttribute("apID", abstractBuchbareAPZuordnung.getArbeitspaket().getNummerFull());
			SDBeleg theSdBeleg = abstractBuchbareAPZuordnung.getArbeitspaket().getProjektElement().getNearestSDBeleg();
			// Customer and order number are written as empty strings when no SD document or
			// company is found, so the attributes are always present.
			if(theSdBeleg != null && theSdBeleg.getCompany() != null) {
				timedResourceLinkElement.setAttribute("kunde", theSdBeleg.getCompany().getName());
				timedResourceLinkElement.setAttribute("kundenbestellnummer", theSdBeleg.getKundenbestellnummer());
			}
			else {
				timedResourceLinkElement.setAttribute("kunde", "");
				timedResourceLinkElement.setAttribute("kundenbestellnummer", "");
			}

			timedResourceLinkElement.setAttribute("ResourceTyp", "Mitarbeiter");

			appendElement(document, timedResourceLinkElement, "PS-Projekt", abstractBuchbareAPZuordnung.getRootElement().getName()!=null? abstractBuchbareAPZuordnung.getRootElement().getName() + "":"");
			appendElement(document,timedResourceLinkElement, "PSP-Name", abstractBuchbareAPZuordnung.getArbeitspaket().getProjektElement().getName()!=null? abstractBuchbareAPZuordnung.getArbeitspaket().getProjektElement().getName() + "":"");

			// AP-Name is omitted entirely when the work package has no name, whereas project and
			// PSP names fall back to an empty string.
			if(abstractBuchbareAPZuordnung.getArbeitspaket().getName() != null)
				appendElement(document,timedResourceLinkElement, "AP-Name", abstractBuchbareAPZuordnung.getArbeitspaket().getName()!=null? abstractBuchbareAPZuordnung.getArbeitspaket().getName():"");
			appendElement(document,timedResourceLinkElement, "AP-Status", "" + abstractBuchbareAPZuordnung.getStatus());
			appendElement(document,timedResourceLinkElement,"StatusWert", "768");

			// Verfügbare Stunden:
			appendElement(document,timedResourceLinkElement,"verfuegbareStunden", "" + abstractBuchbareAPZuordnung.getVerfuegbar().getStunden());


			appendElement(document, timedResourceLinkElement, "Istminuten", ""+ abstractBuchbareAPZuordnung.getIstStunden().getMinutenAbsolut());

			appendElement(document,timedResourceLinkElement,"StandGeleistet", abstractBuchbareAPZuordnung.getStandGeleistet() == null ? "" : dateFormat.format(abstractBuchbareAPZuordnung.getStandGeleistet()));
			appendElement(document,timedResourceLinkElement,"nochZuLeistenMinuten", "" + abstractBuchbareAPZuordnung.getNochZuLeistenStunden().getMinutenAbsolut());
			appendElement(document,timedResourceLinkElement,"AP-Verantwortlich","" + this.equals(abstractBuchbareAPZuordnung.getArbeitspaket().getAPVerantwortlicher()));
			appendElement(document, timedResourceLinkElement, "Erledigt", ""+ abstractBuchbareAPZuordnung.getStatus().isErledigt());
			appendElement(document, timedResourceLinkElement, "h-Limit", ""+ abstractBuchbareAPZuordnung.isBuchungsBeschraenkungStunden());
			if(abstractBuchbareAPZuordnung.getPlanStunden() != null)
				appendElement(document, timedResourceLinkElement, "aktuellerPlan", "" + abstractBuchbareAPZuordnung.getPlanStunden().getMinutenAbsolut());

			Element laufzeitElement = document.createElement("Laufzeit");
			laufzeitElement.setAttribute("start", dateFormat.format(abstractBuchbareAPZuordnung.getRealDatumStart()));
			laufzeitElement.setAttribute("end", dateFormat.format(abstractBuchbareAPZuordnung.getRealDatumEnde()));
			timedResourceLinkElement.appendChild(laufzeitElement);

			Element apPlanElement = document.createElement("AP-Plan");
			apPlanElement.setAttribute("aktuellePlanMinuten", abstractBuchbareAPZuordnung.getArbeitspaket().getPlanStunden() == null ? "0" : "" + abstractBuchbareAPZuordnung.getArbeitspaket().getPlanStunden().getMinutenAbsolut());
			apPlanElement.setAttribute("summeIstMinuten", ""+ abstractBuchbareAPZuordnung.getArbeitspaket().getIstStunden().getMinutenAbsolut());
			// Without a remaining-time value the remaining minutes are written as the negated
			// actual minutes, e.g. 90 actual minutes gives "-90".
			apPlanElement.setAttribute("summeRestMinuten", abstractBuchbareAPZuordnung.getArbeitspaket().getNochZuLeistenStunden() == null ? ""  + -abstractBuchbareAPZuordnung.getArbeitspaket().getIstStunden().getMinutenAbsolut() :"" + abstractBuchbareAPZuordnung.getArbeitspaket().getNochZuLeistenStunden().getMinutenAbsolut());

			timedResourceLinkElement.appendChild(apPlanElement);


			for(Stundenbuchung buchung : abstractBuchbareAPZuordnung.getBuchungen())
			{
				// Only bookings made by this person are exported, even on shared work packages.
				if(buchung.getPerson_2().equals(this))
				{

					// Keeps bookings with start <= booking time <= end, both ends inclusive.
					if(!startUtil.afterDate(buchung.getBuchungszeit()))
					{
						if(!endUtil.before(buchung.getBuchungszeit()))
						{
							Element azzEntryElement = document.createElement("AzzEntry");
							azzEntryElement.setAttribute("datum", dateFormat.format(buchung.getBuchungszeit()));
							azzEntryElement.setAttribute("minuten","" + buchung.getMinuten());

							if(buchung.getKommentar() != null)
							{
								Element azzEntryTextElement = document.createElement("Text");
								// Line breaks in the comment are replaced by
								// XmlUtils.XML_ZEILEN_UMBRUCH before being stored as text content.
								azzEntryTextElement.setTextContent
								(buchung.getKommentar().replace("\n", XmlUtils.XML_ZEILEN_UMBRUCH));
								azzEntryElement.appendChild(azzEntryTextElement);
							}

							timedResourceLinkElement.appendChild(azzEntryElement);
						}
					}
				}
			}

			apElement.appendChild(timedResourceLinkElement);
		}

		return apElement;
	}

}
