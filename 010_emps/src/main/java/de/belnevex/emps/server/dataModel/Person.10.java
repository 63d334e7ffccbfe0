package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IBreaks;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.xml.XmlUtils;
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
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;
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
import org.w3c.dom.Node;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {

	private static final Logger log = LoggerFactory.getLogger(Person.class);

	/**
	 * Builds one TAZ element per calendar day from start to end inclusive; an end before start
	 * yields an empty AZ element. Each day's children are appended in a fixed order: balance day,
	 * ZB, day features, manual bookings, daily models, holiday exception, target-time exception.
	 */
	private Element getAZNodeXML(final Date start, final Date end, final Document document) {
		final Calendar calendar = Calendar.getInstance();
		final Element azNode = document.createElement("AZ");

		DateUtil current = new DateUtil(start);

		int id = 1;

		int theKommt = 0;
		// Each step creates a new DateUtil one day later, so current is never changed in place
		// while a day is processed.
		for (; !current.afterDate(end); current = new DateUtil(current.addDay(1))) {
			final Element tazNode = document.createElement("TAZ");

			// ID counts days from 1 upward within this export, so it is a position and not a
			// database key.
			tazNode.setAttribute("ID", "" + id++);
			// YD packs year and day of year into one number, e.g. 2 February 2023 gives 2023 *
			// 1000 + 33 = 2023033.
			tazNode.setAttribute("YD", "" + (current.getYear() * 1000 + current.getDayOfYear()));

			final DateUtil theDate = new DateUtil(current.getTime());

			final Urlaub theUrl = getUrlaub(theDate);

			// When an Urlaub exists for the day, only its absence type decides Bem, and types
			// other than the five listed leave Bem unset. The general absence name is used only
			// when there is no Urlaub.
			if (theUrl != null) {
				final IAbwesenheitsartAnTag abwesenheitsartAnTag = theUrl.getAbwesenheitsartAnTag();
				final Integer javaConstant = abwesenheitsartAnTag.getJavaConstant();

				if (javaConstant != null && javaConstant.equals(AbwesenheitsartAnTag.URLAUB)) {
					tazNode.setAttribute("Bem", "Urlaub");
				}

				if (javaConstant != null && javaConstant.equals(AbwesenheitsartAnTag.GLEITZEIT)) {
					tazNode.setAttribute("Bem", "Gleitzeit");
				}

				if (javaConstant != null && javaConstant.equals(AbwesenheitsartAnTag.KRANK)) {
					tazNode.setAttribute("Bem", "Krank");
				}

				if (javaConstant != null && javaConstant.equals(AbwesenheitsartAnTag.KRANK_OHNE_AU)) {
					tazNode.setAttribute("Bem", "Krank ohne AU");
				}

				if (javaConstant != null && javaConstant.equals(AbwesenheitsartAnTag.DIENSTREISE)) {
					tazNode.setAttribute("Bem", "Dienstreise");
				}

			} else if (getAbwesenheit(theDate) != null) {
				tazNode.setAttribute("Bem", getAbwesenheit(theDate).getName());
			}

			// AF is inverted: "0" marks a working day and "1" a day off.
			tazNode.setAttribute("AF", isWorkingDay(current) ? "0" : "1");
			tazNode.setAttribute("buchungspflicht", (getActivity(current) != null) + "");

			final Duration angerechneteStunden = getAngerechneteStunden(current, false);
			// AZ is written only for days before the server date, so today and future days carry
			// no credited minutes. A null duration is written as 0.
			if (current.beforeDate(getServerDate())) {
				tazNode.setAttribute("AZ", "" + (angerechneteStunden == null ? 0L : angerechneteStunden.getMinutenAbsolut()));
			}
			// A holiday name is exported only when the day is also not a working day.
			if (getHolidayName(current) != null) {
				if (!isWorkingDay(current)) {
					tazNode.setAttribute("DD", getHolidayName(current));
				}
			}

			// ZB is created before the balance day is attached but appended to TAZ only after the
			// booking pairs. As a result the balance-day XML comes before ZB in the day element.
			final Element zbNode = document.createElement("ZB");

			final BalanceDay balanceDay = getBalanceDay(current);
			if (balanceDay != null) {
				final Node asXml = balanceDay.getAsXml(document, null, null);
				tazNode.appendChild(asXml);
			}
			if (getBalanceDay(current) != null) {
				if (getBalanceDay(current).getPauschalePauseAsDuration() != null) {
					zbNode.setAttribute("pauschalePause", String.valueOf(getBalanceDay(current).getPauschalePauseAsDuration().getMinutenAbsolut()));
				}
			}
			Element tdNode = null;

			final List<TimeBooking> bookings = getTimeBoookings(current);

			int tdId = 0;
			// Bookings are taken strictly in list order and paired up: the even-indexed one opens
			// a TD with its time as "k", the next closes it with "g". Times are minutes since
			// midnight, e.g. 08:15 gives 495. Only the opening booking supplies ignorePausen, la
			// and aussendiensttool.
			for (int i = 0; i < bookings.size(); i++) {
				calendar.setTime(bookings.get(i).getStempelzeit());
				final int time = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

				if (tdNode == null) {
					tdNode = document.createElement("TD");
					tdNode.setAttribute("ID", "" + tdId++);
					tdNode.setAttribute("ignorePausen", "" + bookings.get(i).getIgnorePausen());
					if(bookings.get(i).getTaetigkeit() != null) {
						tdNode.setAttribute("la", String.valueOf(bookings.get(i).getTaetigkeit().getId()));
					}
					tdNode.setAttribute("k", "" + time);
					tdNode.setAttribute("aussendiensttool", "" + bookings.get(i).getAussendiensttool());
					theKommt = time;
				} else {
					tdNode.setAttribute("g", "" + time);
					zbNode.appendChild(tdNode);
					tdNode = null;
				}
			}
			// An odd number of bookings leaves an open interval. It is still exported, with an
			// empty "g", so a client sees an arrival without a matching departure.
			if (tdNode != null) {
				tdNode.setAttribute("g", "");
				zbNode.appendChild(tdNode);
			}
			tazNode.appendChild(zbNode);

			// The TagesMerkmale wrapper is created lazily and appended only if at least one
			// feature exists, so days without features have no empty element.
			Element tagesMerkmaleNode = null;

			List<XTagesMerkmalPerson> xTagesMerkmalePerson = getXTagesMerkmalePerson(current);

			for (XTagesMerkmalPerson xTagesMerkmalPerson : xTagesMerkmalePerson) {
				if (tagesMerkmaleNode == null) {
					tagesMerkmaleNode = document.createElement("TagesMerkmale");
				}

				Element tagesMerkmalNode = document.createElement("TagesMerkmal");
				Element tagesMerkmalNodeName = document.createElement("Name");
				tagesMerkmalNodeName.setTextContent(xTagesMerkmalPerson.getTagesMerkmal().getName());
				tagesMerkmalNode.appendChild(tagesMerkmalNodeName);
				Element tagesMerkmalNodeId = document.createElement("id");
				tagesMerkmalNodeId.setTextContent(xTagesMerkmalPerson.getTagesMerkmal().getId() + "");
				tagesMerkmalNode.appendChild(tagesMerkmalNodeId);
				tagesMerkmaleNode.appendChild(tagesMerkmalNode);

			}

			if (tagesMerkmaleNode != null) {
				tazNode.appendChild(tagesMerkmaleNode);
			}

			// The same lazy pattern applies to manual bookings: no manuelle_buchung element is
			// written when the list is empty.
			Element manuelleBuchungenNode = null;

			final List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(current);

			for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
				if (manuelleBuchungenNode == null) {
					manuelleBuchungenNode = document.createElement("manuelle_buchung");
				}

				Element tempNode = manuelleBuchung.getXmlElement(document);
				manuelleBuchungenNode.appendChild(tempNode);
			}

			if (manuelleBuchungenNode != null) {
				tazNode.appendChild(manuelleBuchungenNode);
			}

			// The daily model is looked up through the working-time model and its week model for
			// this date. If either is missing, no dailyModel element is written.
			final Workingtimemodel wtm = getWorkingtimeModel(current);
			if (wtm != null) {
				final Weekmodel weekModel = wtm.getWorkingtimemodelWeekmodel(current);
				if (weekModel != null) {
					final Dailymodel dailymodel = weekModel.getDailyModel(current.getDayOfWeek());
					this.xmlDailymodel(document, tazNode, dailymodel, "dailyModel");
				}
			}

			final IDailymodel dailymodelAussendienst = getDailymodelAussendienst(current);
			if (dailymodelAussendienst != null) {
				this.xmlDailymodel(document, tazNode, dailymodelAussendienst, "dailyModelAD");
			}

			final IUrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(theDate);

			if (urlaubAusnahme != null) {
				final Element urlaubAusnahmeNode = document.createElement("urlaub_ausnahme");

				final Element urlaubAusnahmeNodeDatum = document.createElement("datum");
				urlaubAusnahmeNodeDatum.setTextContent(XmlUtils.admXmlTransferFormaterDate.format(urlaubAusnahme.getDatum()));
				urlaubAusnahmeNode.appendChild(urlaubAusnahmeNodeDatum);

				if (urlaubAusnahme.getGenehmigtDatum() != null) {
					final Element urlaubAusnahmeNodeGenehmigtDatum = document.createElement("genehmigt_datum");
					urlaubAusnahmeNodeGenehmigtDatum.setTextContent(XmlUtils.admXmlTransferFormaterDate.format(urlaubAusnahme.getGenehmigtDatum()));
					urlaubAusnahmeNode.appendChild(urlaubAusnahmeNodeGenehmigtDatum);
				}

				final Element urlaubAusnahmeNodeId = document.createElement("id");
				urlaubAusnahmeNodeId.setTextContent(urlaubAusnahme.getId() + "");
				urlaubAusnahmeNode.appendChild(urlaubAusnahmeNodeId);

				tazNode.appendChild(urlaubAusnahmeNode);
			}

			final ISollzeitAusnahme sollzeitAusnahme = getSollzeitAusnahme(theDate);

			// This call is made even when the exception is null, so any null handling belongs to
			// SollzeitAusnahme.xml.
			SollzeitAusnahme.xml(document, tazNode, sollzeitAusnahme);

			azNode.appendChild(tazNode);
		}
		return azNode;
	}

	/**
	 * Writes one daily model under the given element name. A null model writes nothing, and times
	 * are exported as absolute minutes.
	 */
	private void xmlDailymodel(final Document document, final Element tazNode, final IDailymodel dailymodel, final String xmlNode) {
		if (dailymodel != null) {
			final Element dailyModelNode = document.createElement(xmlNode);
			if (dailymodel.getCorestart() != null) {
				dailyModelNode.setAttribute("corestart", "" + dailymodel.getCorestart().getMinutenAbsolut());
			}
			if (dailymodel.getCoreend() != null) {
				dailyModelNode.setAttribute("coreend", "" + dailymodel.getCoreend().getMinutenAbsolut());
			}
			if (dailymodel.getFlexstart() != null) {
				dailyModelNode.setAttribute("flexstart", "" + dailymodel.getFlexstart().getMinutenAbsolut());
			}
			if (dailymodel.getFlexend() != null) {
				dailyModelNode.setAttribute("flexend", "" + dailymodel.getFlexend().getMinutenAbsolut());
			}

			if (dailymodel.getName() != null) {
				dailyModelNode.setAttribute("pausenmodel", dailymodel.getName());
			}

			dailyModelNode.setAttribute("maxworkingtime", "" + dailymodel.getMaxWorkingtime());
			dailyModelNode.setAttribute("fixtime", "" + dailymodel.getFixtime());
			dailyModelNode.setAttribute("is_aussendienst", "" + dailymodel.getIsAussendienst());
			dailyModelNode.setAttribute("id", "" + String.valueOf(dailymodel.getId()));
			// getPausenTypEnum must not be null here, otherwise the export fails.
			dailyModelNode.setAttribute("pausentyp", "" + dailymodel.getPausenTypEnum().toString());

			// The Java code is Base64-encoded from its UTF-8 bytes so that arbitrary source text,
			// including quotes and line breaks, survives as a single attribute value.
			if (dailymodel.getJavaCode() != null) {

				final byte[] authBytes = dailymodel.getJavaCode().getBytes(StandardCharsets.UTF_8);
				final String encoded = Base64.getEncoder().encodeToString(authBytes);

				dailyModelNode.setAttribute("java_code", encoded);
			}

			dailyModelNode.setAttribute("bei_dienstreise_max_arbeitszeit_ignorieren", "" + dailymodel.getBeiDienstreiseMaxArbeitszeitIgnorieren());

			// All three breaks are always written, tagged "1" to "3". xmlBreak dereferences its
			// argument, so a daily model must return non-null breaks.
			xmlBreak(document, dailyModelNode, dailymodel.getAbstractBreak1(), "1");
			xmlBreak(document, dailyModelNode, dailymodel.getAbstractBreak2(), "2");
			xmlBreak(document, dailyModelNode, dailymodel.getAbstractBreak3(), "3");

			tazNode.appendChild(dailyModelNode);
		}
	}

	/**
	 * Writes one break element. Missing times are left out rather than written as zero, while
	 * abzugsvariante and the label are always set.
	 */
	private void xmlBreak(final Document document, final Element dailyModelNode, final IBreaks b, final String bezeichung) {
		final Element breaksNode = document.createElement("break");
		if (b.getStart() != null) {
			breaksNode.setAttribute("start", "" + b.getStart().getMinutenAbsolut());
		}
		if (b.getEnde() != null) {
			breaksNode.setAttribute("ende", "" + b.getEnde().getMinutenAbsolut());
		}
		if (b.getAbzugAbAsDuration() != null) {
			breaksNode.setAttribute("abzug_ab", "" + b.getAbzugAbAsDuration().getMinutenAbsolut());
		}

		if (b.getDurationAsDuration() != null) {
			breaksNode.setAttribute("duration", "" + b.getDurationAsDuration().getMinutenAbsolut());
		}

		breaksNode.setAttribute("abzugsvariante", "" + b.getAbzugsvariante());

		breaksNode.setAttribute("bezeichung", bezeichung);

		dailyModelNode.appendChild(breaksNode);
	}

	/**
	 * On a client the call is forwarded unchanged to the server, which builds the document. The
	 * version element carries minor and major only when they are given.
	 */
	public String getAzeitAndAufgabenAsXMLString(final DateUtil start, final DateUtil end, final Integer aMinorVersion, final String aMajorVersion) {

		if (!isServer()) {
			return (String) executeOnServer(start, end, aMinorVersion, aMajorVersion);
		}

		try {

			final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			final Document document = builder.newDocument();
			final Element rootElement = document.createElement("Root");

			final Element persElement = document.createElement("Pers");

			// The AP and AZ subtrees are built before the Pers attributes are set. Any failure in
			// them ends in the catch below.
			final Element apElement = getAPNodeXML(start, end, document);
			final Element azElement = getAZNodeXML(start, end, document);

			final Element vsElement = document.createElement("version");

			persElement.setAttribute("ID", "" + getId());
			persElement.setAttribute("personelnumber", "" + getPersonelnumber());
			persElement.setAttribute("nachname", getSurname());
			persElement.setAttribute("vorname", getFirstname());
			persElement.setAttribute("iconKey", getIconkey());
			// The field-service flag is taken for the server date, not for the requested range.
			persElement.setAttribute("ad", getAussendienst(getServerDate()) ? "1" : "0");
			persElement.setAttribute("sprachen_id", getSprache().getId() + "");

			if (aMinorVersion != null) {
				vsElement.setAttribute("minor", aMinorVersion.toString());
			}
			if (aMajorVersion != null) {
				vsElement.setAttribute("major", aMajorVersion);
			}

			rootElement.appendChild(persElement);
			rootElement.appendChild(apElement);
			rootElement.appendChild(azElement);
			rootElement.appendChild(vsElement);

			document.appendChild(rootElement);

			final TransformerFactory tf = TransformerFactory.newInstance();
			final Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

			final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(document), new StreamResult(outputStream));

			// The bytes are decoded with the same UTF-8 that the transformer was told to write.
			final String xmlFileAsString = new String(outputStream.toByteArray(), "UTF-8");

			return xmlFileAsString;

		} catch (final Exception e) {
			log.error("Caught Exception", e);
			throw new RuntimeException(e.getClass().toString() + ": " + e.getMessage());
		}

	}

	/**
	 * Returns the string version as UTF-8 bytes. Null is returned only if UTF-8 is rejected as an
	 * encoding.
	 */
	public InputStream getAzeitAndAufgabenAsXML(final DateUtil start, final DateUtil end, final Integer aMinorVersion, final String aMajorVersion) {

		ByteArrayInputStream ret = null;

		try {
			ret = new ByteArrayInputStream(getAzeitAndAufgabenAsXMLString(start, end, aMinorVersion, aMajorVersion).getBytes("UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			log.error("Caught Exception", e);
		}

		return ret;
	}

	/**
	 * Creates a new history record for this person and year and returns it as loaded again through
	 * getObject.
	 */
	public UrlaubsHistory createAndGetUrlaubsHistory(final int year) {
		final HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("jahr", year);
		map.put("person_id", this);

		return (UrlaubsHistory) getObject(createObject(UrlaubsHistory.class, map));
	}

	public List<VirtuellesArbeitspaketGruppe> getAllVirtuellesArbeitspaketGruppen() {
		return getLazyList(VirtuellesArbeitspaketGruppe.class, getDependants(VirtuellesArbeitspaketGruppe.class));
	}

	/**
	 * Collects the packages of all groups in group order; duplicates across groups are not
	 * removed. On a client the call is forwarded to the server.
	 */
	public List<VirtuellesArbeitspaket> getAllVirtuelleArbeitspakete() {
		if (!isServer()) {
			return (List<VirtuellesArbeitspaket>) executeOnServer();
		}

		List<VirtuellesArbeitspaket> ret = new LinkedList<VirtuellesArbeitspaket>();

		final List<VirtuellesArbeitspaketGruppe> gruppen = getAllVirtuellesArbeitspaketGruppen();
		for (VirtuellesArbeitspaketGruppe gruppe : gruppen) {
			ret.addAll(gruppe.getAllVirtuellesArbeitspakete());
		}

		return ret;
	}

	public void createVirtuellesArbeitspaketGruppe(final String name) {

		final HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("person_id", this);

		createObject(VirtuellesArbeitspaketGruppe.class, map);

	}

	/**
	 * Only message type 17 is handled: minutes booked from the reminder start date up to
	 * yesterday, with 0 when there is no sum. Other types are logged and return null.
	 */
	@Override
	public Object getIstWert(final int meldeTyp) {
		DateUtil currentVon;
		Date currentBis;
		Duration stundenbuchungSumme;

		switch (meldeTyp) {
			// Buchungserinnerung
			case 17:
				currentVon = getBuchungserinnerungStartdatum();
				// The range ends yesterday, or the day before the configured date in debug mode,
				// so the current day is never counted.
				currentBis = new DateUtil(new DateUtil().addDay(-1));
				if (DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG)
					currentBis = new DateUtil(DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG).addDay(-1);
				stundenbuchungSumme = getStundenbuchungSumme(currentVon, currentBis, true, true, true);

				if (stundenbuchungSumme == null)
					stundenbuchungSumme = new Duration(0L);
				return stundenbuchungSumme.getMinutenAbsolut();
			default:
				log.error("FEHLER: Person.java ---> getIstWert(MeldeTyp):\n\tMeldetyp fuer diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
				return null;
		}
	}

	@Override
	public Object getSollWert(final int meldeTyp) {
		DateUtil currentVon;
		Date currentBis;
		Map<DateUtil, Duration> zuverbuchendeStunden;

		switch (meldeTyp) {
			// Buchungserinnerung
			case 17:
				currentVon = getBuchungserinnerungStartdatum();
				currentBis = new DateUtil(new DateUtil().addDay(-1));
				if (DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG)
					currentBis = new DateUtil(DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG).addDay(-1);
				zuverbuchendeStunden = getZuverbuchendeStunden(currentVon, currentBis);
				Duration istArbeitszeitSumme = new Duration(0L);

				for (Map.Entry<DateUtil, Duration> entry : zuverbuchendeStunden.entrySet()) {
					istArbeitszeitSumme = istArbeitszeitSumme.plus(entry.getValue());
				}
				return istArbeitszeitSumme.getMinutenAbsolut();
			default:
				log.error("FEHLER: Person.java ---> getSollWert(MeldeTyp):\n\tMeldetyp fuer diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
				return null;
		}
	}

	@Override
	public MeldeStrategie getMeldeStrategie(final MeldeTyp meldeTyp) {
		return meldeTyp.getMeldeKlasse().getStandardstrategie();
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		PersistentEMPSObject parent = (PersistentEMPSObject) getParent();
		if (parent == null)
			parent = this;

		if (parent instanceof Meldequelle)
			return (Meldequelle) parent;
		else
			return null;
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(final Firmenrolle firmenrolle) {
		return null;
	}

	@Override
	public List<Person> getPersonsOfSystemrolle(final Systemrolle empfaengerRolle) {
		return null;
	}

}
