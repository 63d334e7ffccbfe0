package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.IBreaks;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.PersistentEMPSObject;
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
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsJahresStatistik;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Person extends PersonBean implements OrganisationsElement,  WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson,ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {
	
	private static final Logger LOG = LoggerFactory.getLogger(Person.class);
	
	private DateUtil heute;

	/**
	 * Writes nothing for a null daily model. Times are stored as absolute minutes; null times
	 * leave their attribute out.
	 */
	private void xmlDailymodel(Document document, Element tazNode, IDailymodel dailymodel, String xmlNode) {
		if (dailymodel != null) {
			Element dailyModelNode = document.createElement(xmlNode);
			if (dailymodel.getCorestart() != null) {
				dailyModelNode.setAttribute("corestart", ""+dailymodel.getCorestart().getMinutenAbsolut());
			}
			if (dailymodel.getCoreend() != null) {
				dailyModelNode.setAttribute("coreend", ""+dailymodel.getCoreend().getMinutenAbsolut());
			}
			if (dailymodel.getFlexstart() != null) {
				dailyModelNode.setAttribute("flexstart", ""+dailymodel.getFlexstart().getMinutenAbsolut());
			}
			if (dailymodel.getFlexend() != null) {
				dailyModelNode.setAttribute("flexend", ""+dailymodel.getFlexend().getMinutenAbsolut());
			}
			if (dailymodel.getName() !=null) {
				dailyModelNode.setAttribute("pausenmodel", dailymodel.getName());
			}
			dailyModelNode.setAttribute("maxworkingtime", ""+dailymodel.getMaxWorkingtime());
			dailyModelNode.setAttribute("fixtime", ""+dailymodel.getFixtime());
			dailyModelNode.setAttribute("is_aussendienst", ""+dailymodel.getIsAussendienst());
			dailyModelNode.setAttribute("id", ""+dailymodel.getId());
			dailyModelNode.setAttribute("pausentyp", ""+dailymodel.getPausenTypEnum().toString());
			if (dailymodel.getJavaCode() != null) {
				// The Java code is Base64 encoded from UTF-8 so line breaks and markup characters
				// in it do not disturb the XML attribute.
				byte[] authBytes = dailymodel.getJavaCode().getBytes(StandardCharsets.UTF_8);
			    String encoded = Base64.getEncoder().encodeToString(authBytes);
			    dailyModelNode.setAttribute("java_code", encoded);
			}
			dailyModelNode.setAttribute("bei_dienstreise_max_arbeitszeit_ignorieren", ""+dailymodel.getBeiDienstreiseMaxArbeitszeitIgnorieren());
			// All three breaks are always written, numbered "1" to "3"; xmlBreak reads from the
			// break without a null check.
			xmlBreak(document, dailyModelNode, dailymodel.getAbstractBreak1(), "1");
			xmlBreak(document, dailyModelNode, dailymodel.getAbstractBreak2(), "2");
			xmlBreak(document, dailyModelNode, dailymodel.getAbstractBreak3(), "3");
			tazNode.appendChild(dailyModelNode);
		}
	}

	/**
	 * Writes one break element; start, end, deduction threshold and duration are in absolute
	 * minutes and left out when null.
	 */
	private void xmlBreak(Document document, Element dailyModelNode, IBreaks b, String bezeichung) {
		Element breaksNode = document.createElement("break");
		if (b.getStart() != null) {
			breaksNode.setAttribute("start", ""+b.getStart().getMinutenAbsolut());
		}
		if (b.getEnde() != null) {
			breaksNode.setAttribute("ende", ""+b.getEnde().getMinutenAbsolut());
		}
		if (b.getAbzugAbAsDuration() != null) {
			breaksNode.setAttribute("abzug_ab", ""+b.getAbzugAbAsDuration().getMinutenAbsolut());
		}
		if (b.getDurationAsDuration() != null) {
			breaksNode.setAttribute("duration", ""+b.getDurationAsDuration().getMinutenAbsolut());
		}
		breaksNode.setAttribute("abzugsvariante", "" + b.getAbzugsvariante());
		breaksNode.setAttribute("bezeichung", bezeichung);
		dailyModelNode.appendChild(breaksNode);
	}

	public String getAzeitAndAufgabenAsXMLString(DateUtil start, DateUtil end, Integer aMinorVersion, String aMajorVersion) {
		// On a client the call is passed to the server with the same arguments and the server's
		// result is returned.
		if(!isServer()) {
			return (String) executeOnServer(start, end, aMinorVersion, aMajorVersion);
		}
		try {
			DocumentBuilder builder;
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document document = builder.newDocument();
			Element rootElement = document.createElement("Root");
			Element persElement = document.createElement("Pers");

			// Root holds Pers, the work-package node, the working-time node and version, appended
			// in that order.
			Element apElement = getAPNodeXML(start, end, document);
			Element azElement = getAZNodeXML(start, end, document);
			Element vsElement = document.createElement("version");

			persElement.setAttribute("ID", ""+this.getId());
			persElement.setAttribute("personelnumber", ""+this.getPersonelnumber());
			persElement.setAttribute("nachname", this.getSurname());
			persElement.setAttribute("vorname", this.getFirstname());
			persElement.setAttribute("iconKey",  this.getIconkey());
			// "1" if the person is field staff on the server date, otherwise "0".
			persElement.setAttribute("ad", this.getAussendienst(getServerDate()) ? "1" : "0");
			persElement.setAttribute("sprachen_id", "" + this.getSprache().getId());

			// The minor and major attributes are only written when given, so a reader must allow
			// them to be missing.
			if ( aMinorVersion != null)
				vsElement.setAttribute("minor", aMinorVersion.toString());
			if ( aMajorVersion != null)
				vsElement.setAttribute("major", aMajorVersion);

			rootElement.appendChild(persElement);
			rootElement.appendChild(apElement);
			rootElement.appendChild(azElement);
			rootElement.appendChild(vsElement);

			document.appendChild(rootElement);

			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			// The bytes are written as UTF-8 and decoded as UTF-8 below, so umlauts in names
			// survive the round trip.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(document), new StreamResult(outputStream));
			String xmlFileAsString = new String(outputStream.toByteArray(), "UTF-8");

			return xmlFileAsString;
		} catch (Exception e) {
			LOG.error("Caught Exception", e);
			// Every failure is logged and rethrown unchecked, carrying only the exception class
			// and message.
			throw new RuntimeException(e.getClass().toString() + ": " + e.getMessage());
		}

	}

	public InputStream getAzeitAndAufgabenAsXML(DateUtil start, DateUtil end, Integer aMinorVersion, String aMajorVersion) {
		ByteArrayInputStream ret = null;
		try {
			// Returns null only if UTF-8 is reported unsupported; errors while building the XML
			// still propagate.
			ret = new ByteArrayInputStream(getAzeitAndAufgabenAsXMLString(start, end, aMinorVersion, aMajorVersion).getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			LOG.error("Caught Exception",e);
		}
		return ret;
	}




	public UrlaubsHistory createAndGetUrlaubsHistory(int year) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("jahr", year);
		map.put("person_id", this);

		// Creates a leave history row for this person and year and returns the loaded object.
		UrlaubsHistory urlaubsHistory = (UrlaubsHistory) getObject(createObject(UrlaubsHistory.class, map));
		return urlaubsHistory;
	}


	public List<VirtuellesArbeitspaketGruppe> getAllVirtuellesArbeitspaketGruppen() {
		return getLazyList(VirtuellesArbeitspaketGruppe.class, getDependants(VirtuellesArbeitspaketGruppe.class));
	}

	public List<VirtuellesArbeitspaket> getAllVirtuelleArbeitspakete() {
		if(!isServer()) {
			return (List<VirtuellesArbeitspaket>) executeOnServer();
		}

		List<VirtuellesArbeitspaket> ret = new LinkedList<VirtuellesArbeitspaket>();

		List<VirtuellesArbeitspaketGruppe> gruppen = getAllVirtuellesArbeitspaketGruppen();

		// Collects the virtual work packages of all groups of this person, group by group.
		for(VirtuellesArbeitspaketGruppe gruppe : gruppen) {
			ret.addAll(gruppe.getAllVirtuellesArbeitspakete());
		}

		return ret;

	}

	public VirtuellesArbeitspaketGruppe createVirtuellesArbeitspaketGruppe(String name) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("person_id", this);

		VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe = (VirtuellesArbeitspaketGruppe) getObject(createObject(VirtuellesArbeitspaketGruppe.class, map));

		return virtuellesArbeitspaketGruppe;

	}



	@Override
	public Object getIstWert(int meldeTyp) {
		switch (meldeTyp) {

		// Buchungserinnerung
		case 17:
		{
			final  DateUtil currentVon = this.getBuchungserinnerungStartdatum();
			  // The checked range ends yesterday; in debug mode it ends the day before the
			  // configured date instead.
			  Date currentBis = new DateUtil(new DateUtil().addDay(-1));

			  if ( de.belnevex.emps.server.dataModel.DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG ) {
			   currentBis = new DateUtil( DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG ).addDay(-1);
			  }

			  // The actual value is the minutes booked between the reminder start date and that
			  // end day.
			  Duration stundenbuchungSumme = getStundenbuchungSumme(currentVon, currentBis, true, true, true);
			  // A missing booking sum counts as zero minutes so the actual value is never null.
			  if ( stundenbuchungSumme == null ) {
			   stundenbuchungSumme = new Duration(0L);
			  }

			  return stundenbuchungSumme.getMinutenAbsolut();

		}


		// Unknown report types are logged and yield null.
		default:
			LOG.error("FEHLER: Person.java ---> getIstWert(MeldeTyp):\n\tMeldetyp fuer diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
			return null;
		}
	}

	@Override
	public Object getSollWert(int meldeTyp) {
		switch (meldeTyp) {

		// Buchungserinnerung
		case 17:
		{

		  final  DateUtil currentVon = this.getBuchungserinnerungStartdatum();
		  Date currentBis = new DateUtil(new DateUtil().addDay(-1));

		  if ( de.belnevex.emps.server.dataModel.DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG ) {
		   currentBis = new DateUtil( DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG ).addDay(-1);
		  }

		  // The target value is the sum of minutes still to book per day over the same range as
		  // the actual value.
		  Map<DateUtil, Duration> zuverbuchendeStunden = this.getZuverbuchendeStunden(currentVon, currentBis);

		  Duration istArbeitszeitSumme = new Duration(0L);

		  for (Map.Entry<DateUtil, Duration> entry : zuverbuchendeStunden.entrySet()) {
		   istArbeitszeitSumme = istArbeitszeitSumme.plus(entry.getValue());
		  }

		  return istArbeitszeitSumme.getMinutenAbsolut();
		}


		default:
			LOG.error("FEHLER: Person.java ---> getSollWert(MeldeTyp):\n\tMeldetyp fuer diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
			return null;
		}
	}

	
	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		return meldeTyp.getMeldeKlasse().getStandardstrategie();
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		// Falls back to this person when there is no parent; returns null if the chosen object is
		// no report source.
		PersistentEMPSObject parent = (PersistentEMPSObject) getParent();
		if (parent == null) {
			parent = this;
		}
		if (parent instanceof Meldequelle) {
			return (Meldequelle)parent;
		}
		return null;
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle firmenrolle) {
		return null;
	}

	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerRolle) {
		return null;
	}

	@Override
	public void setIsAutomatischeBuchungserinnerung(Boolean isAutomatischeBuchungserinnerung) {
		super.setIsAutomatischeBuchungserinnerung(isAutomatischeBuchungserinnerung);

		// Switching the automatic reminder off, or to null, also clears the reminder status.
		if (isAutomatischeBuchungserinnerung == null || !isAutomatischeBuchungserinnerung) {
			setBuchungserinnerungsStatus(null);
		}
	}



	private Workcontract getWorkContractByGueltigVon(DateUtil dateHeute) {
		List<? extends Workcontract> list = getAllWorkContract();
		for (Workcontract element : list) {
			if (element.getValidFrom() != null
					&& DateUtil.equals(dateHeute, element.getValidFrom())) {
				return element;
			}
		}

		return null;
	}

	public Workcontract duplicateAndGetLastWorkcontract(DateUtil validFromDate, Team angestelltTeam) {
		final DateUtil theValidFromDate;
		// A missing start date means the contract starts on the server date.
		if (validFromDate == null) {
			theValidFromDate = new DateUtil(getServerDate());
		} else {
			theValidFromDate = validFromDate;
		}

		Workcontract currentWorkContract = getCurrentWorkcontract();
		// Without a contract valid today, the last contract serves as the template.
		if(currentWorkContract == null) {
			currentWorkContract = getLastWorkContract();
		}

		// Reuses a contract that already starts on exactly this date, so calling again with the
		// same date updates that contract instead of creating a second one.
		Workcontract tc = getWorkContractByGueltigVon(theValidFromDate);

		if (tc == null) {

			if(currentWorkContract != null) {
				// Trims the current contract so it ends the day before the new valid-from date,
				// e.g. a new start of 1.7. gives an end of 30.6.; an open end (null) or an end
				// after that day is cut back, an earlier end is kept.
				if (currentWorkContract.getValidTo() == null || currentWorkContract.getValidTo().afterDate(theValidFromDate.addDay(-1))) {
					currentWorkContract.setValidTo(theValidFromDate.addDay(-1));
				}
			}

			Map<String, Object> map = new HashMap<String, Object>();
			map = Workcontract.fillWorkcontractMap(map,	currentWorkContract);
			map.put("person_id", getId());
			map.put("valid_from", theValidFromDate);
			map.put("angestellt_team_id", angestelltTeam);
			tc = (Workcontract)getObject(createObject(Workcontract.class, map));
		}

		// Runs for both a found and a newly created contract: values of the current contract are
		// copied into it, then valid_from and stand are set again so the copy cannot overwrite
		// them.
		if(currentWorkContract != null) {
			currentWorkContract.setContractValuesInContract(tc);
			tc.setValidFrom(theValidFromDate);
			tc.setStand(currentWorkContract.getStand());
		}

		return tc;
	}

	
	/**
	 * Sucht nach dem naechsten Tag, an dem noch Zeit auf Taetigkeiten
	 * verbucht werden muss. Gesucht wird hoechstens bis ein Jahr nach dem Serverdatum.
	 */
	public DateUtil getNextDayMitNichtGebuchterZeit(DateUtil oldDatum) {
		if(!isServer()) {
			return (DateUtil) executeOnServer(oldDatum);
		}

		int x = 0;
		Duration d = null;
		DateUtil datum = null;
		Date max = getServerDate().addYear(1);

		// Loops until a day has a non-null, non-zero amount still to book; a null result is
		// treated like zero and the search goes on. The first day checked is oldDatum plus one,
		// never oldDatum itself.
		while (d == null || (d.equals(Duration.ZERO_DURATION))) {
			x++;
			datum = new DateUtil(oldDatum.addDay(x));
			// Ends the search with null once the candidate day passes the server date plus one
			// year, so a person with nothing left to book cannot keep the loop running.
			if (datum.afterDate(max)) {
				return null;
			}
			d = getNochZuVerbuchen(datum);
		}
		// Recomputes the same date as datum from the final x rather than returning datum itself.
		return new DateUtil(oldDatum.addDay(x));
	}
	
	public double getUrlaubTageForYear(int year) {
		UrlaubsHistory ut = this.getUrlaubsHistory(year);
		// No leave history for the year means 0 days.
		if (ut == null) {
			return 0;
		}else{
			
			Urlaubsregelung ur = ut.getUrlaubstagregelung();
			if (ur != null) {
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(this.getPrivateBirthday());
				
				Calendar heute = new GregorianCalendar();
				heute.setTime(this.getServerDate());
				
				// With a leave rule present the days come from that rule, which is given the
				// birthday.
				return ur.getUrlaubstage(this.getPrivateBirthday());
			}else if (ut.getUrlaubstageFuerJahr() != null && ut.getResturlaubAusVorjahr() != null ) {
				return ut.getUrlaubstageFuerJahr() + ut.getResturlaubAusVorjahr();
				
			}else if (ut.getResturlaubAusVorjahr() != null) {
				return ut.getResturlaubAusVorjahr();
			} else if (ut.getResturlaubAusVorjahr() != null) {
				return ut.getResturlaubAusVorjahr();
			}
		}
		return 0;
	}
	
	public UrlaubsJahresStatistik getUrlaubByType(int year) {

		if(!isServer()) {
			return (UrlaubsJahresStatistik) executeOnServer(year);
		}

		List<Urlaub> list = getUrlaubeForYear(year);
		UrlaubsJahresStatistik ret = new UrlaubsJahresStatistik(year);

		for (Urlaub urlaub : list) {
			// Only absences whose type counts as leave enter the statistics.
			if (urlaub.getAbwesenheitsartAnTag().isUrlaub()) {
				final IUrlaub.Zustand zustand = urlaub.getZustandEnum();

				final double urlaubInTage = urlaub.getUrlaubInTage(true);


				ret.addForZustand(zustand, urlaubInTage);

				final IUrlaub.StornoZustand stornoZustand = urlaub.getStornoZustandEnum();
				
				// Each booking goes to its own state and, independently, to any of the
				// external-system groups below, so one booking can be counted in more than one
				// group.
				if (zustand == IUrlaub.Zustand.BEANTRAGT && urlaub.getFremdsystemGenehmigungBestaetigt() != null) {
					ret.addForFremdsystemZustand(IUrlaub.FremdsystemZustand.BEANTRAGT_UND_BEREITS_UEBERTRAGEN, urlaubInTage);
				}
				
				if ((zustand == IUrlaub.Zustand.ZURKENNTNIS || zustand == IUrlaub.Zustand.GENEHMIGT) && urlaub.getFremdsystemGenehmigungBestaetigt() == null) {
					ret.addForFremdsystemZustand(IUrlaub.FremdsystemZustand.ZURKENNTNIS_ODER_GENEHMIGT_UND_NICHT_UEBERTRAGEN, urlaubInTage);
				}

				// Bookings not yet confirmed by the external system count as unconfirmed unless
				// they or their cancellation were rejected.
				if (urlaub.getFremdsystemGenehmigungBestaetigt() == null && zustand != IUrlaub.Zustand.ABGELEHNT) {
					if (stornoZustand == IUrlaub.StornoZustand.KEIN || stornoZustand != IUrlaub.StornoZustand.ABGELEHNT) {
						ret.addForFremdsystemZustand(IUrlaub.FremdsystemZustand.NICHT_BESTAETIGT, urlaubInTage);
					}
				}

			}
		}
		return ret;

	}
	
	private double calUrlaubstage(Urlaub urlaub,IUrlaub.Zustand zustand ){
		double count = 0.0;
		DateUtil von = new DateUtil(urlaub.getDatumVon());  
		DateUtil bis = new DateUtil(urlaub.getDatumBis());
		bis = new DateUtil(bis.addDay(1));
		
		// The end date was moved one day forward, so this walks every day from datum_von to
		// datum_bis inclusive; days without a location add nothing.
		while(von.beforeDate(bis)){
			Location location = this.getLocationAtDate(von);
			if (location != null) {
				XBankholidayLocation xbl = location.getXBankholidayLocation(von);
				// A normal day counts factor times rating of the absence type, divided by 100;
				// e.g. factor 1 and rating 50 give 0.5.
				if (this.getDayType(von) == zustand.ordinal() && xbl == null) {					
					count +=  (urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating()) / 100.0 ;
				} else if(xbl != null ){
					Double valuation = xbl.getValuation();
					if (valuation == null) {
						valuation = 0.0;
					}
					// On a bank holiday only the part the holiday does not cover counts: a
					// valuation of 0.25 adds 0.75, a missing one adds a full day, 1 or more adds
					// nothing.
					if(valuation < 1)
						count += 1.0 - valuation;
				}			
			}
			von = new DateUtil( von.addDay(1));
		}
		return count;
	}
	
	
	public ManuelleBuchung createManuelleBuchung(DateUtil datum,
			Duration dauer, String bemerkung, ManuelleBuchungTyp buchungTyp, boolean buchungspflicht, boolean isMonatskorrektur) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("datum", datum);
		map.put("minuten", dauer.getMinutenAbsolut());
		map.put("bemerkung", bemerkung);
		map.put("a_manuelle_buchung_typ_id", buchungTyp);
		map.put("stand_geleistet", this.getServerDate());
		map.put("buchungspflicht", buchungspflicht);
		map.put("is_monatskorrektur", isMonatskorrektur);
		
		return (ManuelleBuchung)getObject(createObject(ManuelleBuchung.class, map));
		
	}
	
}
