package de.belnevex.emps.server.dataModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.EfficientArrayList;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.LazyList;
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
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage,
		HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource,
		IAuslastungsgruppe, WebPerson {

	/**
	 * A person counts as invalid when no work contract is current; if a last contract exists it
	 * must also have no separation date and no entry lying in the future, so people who have left
	 * or not yet started are not invalid.
	 */
	public boolean isUngueltig() {
		Workcontract lastWorkContract = getLastWorkContract();
		boolean hatKeinGultigenVertrag = getCurrentWorkcontract() == null;

		if (lastWorkContract != null) {
			boolean hatKeinAustritt = lastWorkContract.getSeparationdate() == null;
			return hatKeinGultigenVertrag && hatKeinAustritt && !hasEintrittInZukunft();
		}

		return hatKeinGultigenVertrag;
	}

	/**
	 * Returns the root company of the team the last contract employed the person in, but only for
	 * invalid persons; every other case yields null.
	 */
	public Company getUngueltigCompany() {
		if (isUngueltig()) {
			Workcontract lastWorkContract = getLastWorkContract();
			if (lastWorkContract != null) {
				Team angestelltTeam = lastWorkContract.getAngestelltTeam();
				return angestelltTeam.getRootCompany();
			}
			return null;
		}
		return null;
	}

	@Override
	public boolean hasChildren() {
		return false;
	}

	/**
	 * Liefert alle Adressen zurück, die mit einer Person durch ein xadresse verknüpft sind.
	 * @return Liste alle adressen
	 */
	@Override
	public List<Adresse> getAllAdressen() {
		// The set removes addresses linked more than once through several XObjectAdresse entries;
		// the resulting order is that of the HashSet, not of the links.
		List<Adresse> retList = new LinkedList<Adresse>();
		Set<Adresse> tempRetList = new HashSet<Adresse>();
		for (XObjectAdresse adresse : getXObjectAdressen()) {
			tempRetList.add(adresse.getAdresse());
		}
		retList.addAll(tempRetList);
		return retList;
	}

	@Override
	public KONTAKT_TYP getKontakt_typ() {
		return KONTAKT_TYP.PERSON;
	}

	@Override
	public boolean isFreierKontakt() {
		return super.getFreierkontakt();
	}

	@Override
	public List<Telefonnummer> getAllTelefonTypNummern() {
		// Collects the person's own numbers and those of all linked addresses; the set drops
		// duplicates, so a number reachable both ways appears once and the order is not stable.
		Set<Telefonnummer> retSet = new HashSet<Telefonnummer>();
		retSet.addAll(getTelefonNummern());
		for (XObjectAdresse xOAdresse : getXObjectAdressen()) {
			if (xOAdresse.getAdresse().getTelefonNummern() != null && !xOAdresse.getAdresse().getTelefonNummern().isEmpty()) {
				retSet.addAll(xOAdresse.getAdresse().getTelefonNummern());
			}
		}
		return new LinkedList<Telefonnummer>(retSet);
	}

	public static DataFlavor getDataFlavour() {
		// The flavor names this class as a JVM-local object; if the class cannot be resolved the
		// method returns null, so callers must check for it.
		String mimeType = DataFlavor.javaJVMLocalObjectMimeType + "; class=" + Person.class.getCanonicalName();
		try {
			return new DataFlavor(mimeType);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		String mimeTypeJavaObject = DataFlavor.javaJVMLocalObjectMimeType + "; class=" + getClass().getCanonicalName();
		String mimeTypePlainText = "text/plain; charset=unicode";

		// The object flavor is built from getClass(), so a subclass instance matches only its own
		// class name; plain unicode text is accepted as well.
		return flavor.getMimeType().equals(mimeTypeJavaObject) || flavor.getMimeType().equals(DataFlavor.getTextPlainUnicodeFlavor().getMimeType());
	}

	/**
	 * Only day types 10 and 17 of the location's working day model count as working days; without
	 * a location on that date the result is always false.
	 */
	public boolean isBuchungspflichtigAnTag(DateUtil date) {
		boolean isArbeitstag = false;

		Location location = getLocationAtDate(date);

		if (location != null) {
			int type = location.getWorkingDayModel().getDayType(date);
			if (type == 10 || type == 17) {
				isArbeitstag = true;
			}
		}
		// bei Abwesenheit entscheidet die Buchungspflicht der Abwesenheitsart
		Urlaub abw = getAbwesenheit(date);
		// An absence without an exception for that date can only clear the flag: the day stays
		// bookable only if it was already a working day and the absence type requires booking.
		if (abw != null && getUrlaubAusnahme(date) == null) {
			if (abw.getAbwesenheitsartAnTag().getBuchungspflicht() && isArbeitstag) {
				isArbeitstag = true;
			} else {
				isArbeitstag = false;
			}
		}
		return isArbeitstag;
	}

	public List<XPersonWorkflow> getXPersonWorkflow() {
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		return getLazyList(XPersonWorkflow.class, getDependants(XPersonWorkflow.class, sort));
	}

	public XPersonWorkflow createAndXPersonWorkflow(Workflow workflow) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("workflow_id", workflow);
		return (XPersonWorkflow) getObject(createObject(XPersonWorkflow.class, map));
	}

	public XBankholidayLocation getXBankholidayLocation(DateUtil date) {
		Location location = getLocationAtDate(date);

		if (location == null) {
			return null;
		}

		return location.getXBankholidayLocation(date);
	}

	public void createProtokollierungEintrag(DateUtil einschaltDatum, DateUtil ausschaltDatum, Person einschaltPerson) {

		// Null arguments are left out of the attribute map rather than stored as null values.
		HashMap attributes = new HashMap();
		attributes.put("person_id", getId());

		if (einschaltDatum != null) {
			attributes.put("einschaltdatum", einschaltDatum);
		}

		if (ausschaltDatum != null) {
			attributes.put("ausschaltdatum", ausschaltDatum);
		}

		if (einschaltPerson != null) {
			attributes.put("einschaltperson_id", einschaltPerson.getId());
		}

		// A switch-on date always creates a new entry. A switch-off date alone closes the newest
		// open entry by switch-on date; if none is open, a new entry holding only the switch-off
		// date is created.
		if (einschaltDatum != null) {
			createObject(Protokollierung.class, attributes);
		} else if (ausschaltDatum != null) {
			List<Protokollierung> list = getAll(Protokollierung.class, "person_id=" + getId() + " AND ausschaltdatum is NULL ", Arrays.asList(new String[] { "einschaltdatum DESC " }));
			if (list != null) {
				if (!list.isEmpty()) {
					Protokollierung protokollierung = list.get(0);

					if (protokollierung != null) {
						protokollierung.setAusschaltdatum(ausschaltDatum);
					}
				} else {
					createObject(Protokollierung.class, attributes);
				}
			}
		}
	}

	@Override
	public void setPersonelnumber(String personelnumber) {
		// The new number is stored first; only a purely numeric number, e.g. "1042", is copied as
		// template id 1042 to every fingerprint, any other value leaves the fingerprints
		// unchanged.
		super.setPersonelnumber(personelnumber);

		try {
			// bei gleicher Personalnummer
			long templateId = Long.parseLong(personelnumber);

			for (Fingerprint fingerprint : getAllFingerprints()) {
				fingerprint.setTemplateId(templateId);
			}
		} catch (NumberFormatException e) {
			// do nothing
		}
	}

	@Override
	public List<XPrivateransprechpartnerOrganisationselementperson> getAllPrivateKontaktFreigaben() {
		return getLazyList(XPrivateransprechpartnerOrganisationselementperson.class,
				getDependants(XPrivateransprechpartnerOrganisationselementperson.class, "privater_ansprechpartner_id"));
	}

	@Override
	public List<NichtDublette> getNichtDubletten() {
		List<NichtDublette> ret = new LinkedList<NichtDublette>();
		// Non-duplicate records may reference this person in either slot, so both object1_id and
		// object2_id dependants are gathered; object1 matches come first.
		LazyList<NichtDublette> greedyList = getGreedyList(NichtDublette.class, getDependants(NichtDublette.class, "object1_id"));
		for (NichtDublette dubletten : greedyList) {
			ret.add(dubletten);
		}
		greedyList = getGreedyList(NichtDublette.class, getDependants(NichtDublette.class, "object2_id"));
		for (NichtDublette dubletten : greedyList) {
			ret.add(dubletten);
		}
		return ret;
	}

	public Locale getLocale() {
		// Throws if no language is set. Without a country, only a locale with empty country
		// matches; with one, language and country must match case-insensitively; otherwise the JVM
		// default locale is returned.
		final String language = getSprache().getIso1();
		String localeCountry = getLocaleCountry();
		for (Locale locale : Locale.getAvailableLocales()) {
			if (locale.getLanguage().equalsIgnoreCase(language)) {
				if (localeCountry == null && (locale.getCountry() == null || locale.getCountry().isEmpty())) {
					return locale;
				} else if (localeCountry != null && locale.getCountry().equalsIgnoreCase(localeCountry)) {
					return locale;
				}

			}
		}
		return Locale.getDefault();
	}

	@Override
	public void setPrivatePic(byte[] privatePic) {
		// On a client the picture is sent to the server; in both cases the cached copy is dropped
		// and hasPic is set so the next read loads the new value.
		if (!isServer()) {
			executeOnServer(privatePic);
		} else {
			super.setPrivatePic(privatePic);
		}
		if (this.privatePic != null) {
			this.privatePic = null;
		}
		hasPic = true;
	}

	private Reference<byte[]> privatePic;

	private boolean hasPic = true;

	@Override
	public byte[] getPrivatePic() {
		// das Bild wird über eine SoftReference zwischengespeichert
		if (hasPic && (privatePic == null || privatePic.get() == null)) {
			byte[] data = null;
			if (!isServer()) {
				data = (byte[]) executeOnServer();
			} else {
				// If the query returns no row, the empty array marks the person as having no
				// picture.
				data = new byte[0];
				List<Map> eval = getObjectStore().evaluate(Collections.singletonList("private_pic"),
						Collections.singletonList("person"), "id=" + getId());
				for (Map map : eval) {
					data = (byte[]) map.get("private_pic");
				}
			}
			if (data == null || data.length == 0) {
				hasPic = false;
			} else {
				if (isServer()) {
					privatePic = new SoftReference<byte[]>(data);
				} else {
					privatePic = new SoftReference<byte[]>(data);
				}
			}
		}
		if (hasPic) {
			// Between loading and this read the soft reference may already be cleared, in which
			// case null is returned despite hasPic.
			byte[] bs = privatePic.get();
			if (bs != null) {
				return bs;
			}
		}
		return null;
	}

	public boolean isSystemUser() {
		boolean isSystemUser = false;
		if (getIsAdmin() || getIsAscAdmin()) {
			isSystemUser = true;
		} else {
			// A personnel number that is not numeric counts as 0 and so never marks a system user;
			// only negative numbers such as "-5" do.
			Long personelNumber = 0L;
			try {
				personelNumber = Long.valueOf(getPersonelnumber());
			} catch (NumberFormatException e) {
				// do nothing
			}

			isSystemUser = personelNumber < 0;
		}

		return isSystemUser;
	}

	public List<XPersonXProjektLieferLeistungsart> getXProjektLLA(boolean includeArchiv) {
		List<XPersonXProjektLieferLeistungsart> ret = getLazyList(XPersonXProjektLieferLeistungsart.class, getDependants(XPersonXProjektLieferLeistungsart.class));

		if (!includeArchiv) {
			// The copy keeps the lazy list itself untouched while archived entries are removed.
			ret = new ArrayList<>(ret);
			Iterator<XPersonXProjektLieferLeistungsart> iter = ret.iterator();
			while (iter.hasNext()) {
				XPersonXProjektLieferLeistungsart next = iter.next();
				if (next.getRootElement().getIsarchiv()) {
					iter.remove();
				}
			}
		}
		return ret;
	}

	public List<XPersonXProjektLieferLeistungsart> getXProjektLLA(Date laufzeitStart, Date laufzeitEnde, boolean includeArchiv) {
		List<XPersonXProjektLieferLeistungsart> ret = new EfficientArrayList<XPersonXProjektLieferLeistungsart>();

		for (XPersonXProjektLieferLeistungsart llinP : getXProjektLLA(includeArchiv)) {
			// Start and end are the real dates of each assignment; only those overlapping the
			// given runtime are kept.
			if (DateUtil.zeitraumUeberlappend(llinP.getRealDatumStart(), llinP.getRealDatumEnde(), laufzeitStart, laufzeitEnde)) {
				ret.add(llinP);
			}
		}
		return ret;
	}

	public String getPrivateEmail() {
		LinkedList<Email> tempList = new LinkedList<Email>(getEmails(false));
		for (Email email : tempList) {
			if (email.getDefaultEmail()) {
				return email.getEmail();
			}
		}
		// keine defaultEmailAdresse gefunden
		if (tempList.isEmpty()) {
			return null;
		}
		return tempList.getFirst().getEmail();
	}

	public Email getDefaultEmail(boolean geschaeftlich) {
		List<Email> linkedList = getEmails(geschaeftlich);
		for (Email email : linkedList) {
			if (email.getDefaultEmail()) {
				return email;
			}
		}
		return null;
	}

	public void setPrivateEmail(String em) {
		if (getPrivateEmail() != null) {
			// This changes or removes the private address with the lowest id, which need not be
			// the default one getPrivateEmail returned. An empty or null value deletes it.
			Email tempmail = new LinkedList<Email>(getEmails(false)).getFirst();
			if (em != null && !em.isEmpty()) {
				tempmail.setEmail(em);
			} else {
				tempmail.removeFromSystem();
			}
		} else {
			if (em != null && !em.isEmpty()) {
				createEmail(em, false, false);
			}
		}

	}

	public List<Email> getEmails(boolean geschaeftlich) {
		List<Email> retList = new LinkedList<Email>(getEmailAdressen());

		if (geschaeftlich) {
			Iterator<Email> i = retList.iterator();
			while (i.hasNext()) {
				if (!i.next().isGeschaeftlich()) {
					i.remove();
				}
			}
		} else {
			Iterator<Email> i = retList.iterator();
			while (i.hasNext()) {
				if (i.next().isGeschaeftlich()) {
					i.remove();
				}
			}
		}

		Collections.sort(retList, (o1, o2) -> {
			// The id difference is clamped to the int range, because a plain cast of a large long
			// difference could flip its sign and break the ordering. Lists are sorted by ascending
			// id.
			long retLong = o1.getId() - o2.getId();
			if (retLong < Integer.MIN_VALUE) {
				return Integer.MIN_VALUE;
			} else if (retLong > Integer.MAX_VALUE) {
				return Integer.MAX_VALUE;
			} else {
				return (int) retLong;
			}
		});
		return retList;
	}

	public String getEmail() {
		LinkedList<Email> tempList = new LinkedList<Email>(getGeschaeftlicheEmails());
		for (Email email : tempList) {
			if (email.getDefaultEmail()) {
				return email.getEmail();
			}
		}
		// keine defaultEmailAdresse gefunden
		List<Email> allEmailAdressen = getEmailAdressen();
		if (allEmailAdressen.isEmpty()) {
			return null;
		}
		return (new LinkedList<Email>(allEmailAdressen).getFirst()).getEmail();
	}

	@Deprecated
	public void setEmail(String em) {
		// Only the default business address is changed or deleted; if there is none, a non-empty
		// value creates a new default business address.
		if (getEmail() != null) {
			for (Email email : getGeschaeftlicheEmails()) {
				if (email.getDefaultEmail()) {
					if (em != null && !em.isEmpty()) {
						email.setEmail(em);
					} else {
						email.removeFromSystem();
					}
					return;
				}
			}
		}
		// keine defaultEmailAdresse gefunden, erstellen
		if (em != null && !em.isEmpty()) {
			createEmail(em, true, true);
		}

	}

	public List<Email> getGeschaeftlicheEmails() {
		List<Email> retList = new LinkedList<Email>(getEmailAdressen());

		Iterator<Email> i = retList.iterator();
		while (i.hasNext()) {
			if (!i.next().isGeschaeftlich()) {
				i.remove();
			}
		}

		Collections.sort(retList, (o1, o2) -> {
			long retLong = o1.getId() - o2.getId();
			if (retLong < Integer.MIN_VALUE) {
				return Integer.MIN_VALUE;
			} else if (retLong > Integer.MAX_VALUE) {
				return Integer.MAX_VALUE;
			} else {
				return (int) retLong;
			}
		});
		return retList;
	}

	public Telefonnummer getPrivateDefaultTelefonnummer() {
		List<Telefonnummer> telefonNummern = getTelefonNummern();
		for (Telefonnummer telefonnummer : telefonNummern) {
			if (telefonnummer.getDefaultTelefonnummer() && telefonnummer.getTelefonTyp().isTelefonPrivat()) {
				return telefonnummer;
			}
		}
		return null;
	}

	public List<Arbeitspaket> getAPZuordnungenByAPTyp(APTyp apTyp) {
		List<APZuordnungPerson> apZuordnungen = getAPZuordnungen();
		List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
		for (APZuordnungPerson abstractBuchbareAPZuordnung : apZuordnungen) {
			Arbeitspaket ap = abstractBuchbareAPZuordnung.getArbeitspaket();
			// Throws if an assigned work package has no type.
			if (ap.getTyp().equals(apTyp)) {
				ret.add(ap);
			}
		}

		return ret;
	}

	public ErrorLog createErrorLog(String inhalt) {
		Map<String, Object> objectData = new HashMap<String, Object>();
		objectData.put("person_id", this);
		objectData.put("log_inhalt", inhalt);
		objectData.put("datum", getServerDate());

		return (ErrorLog) getObject(createObject(ErrorLog.class, objectData));
	}

	public List<ErrorLog> getErrorLogs() {
		return getLazyList(ErrorLog.class, getDependants(ErrorLog.class, Collections.singletonList("datum DESC")));
	}

	public boolean isEinloggenErlaubt() {
		boolean einloggenErlaubt = true;

		// A blocked login always denies access, before any other check.
		if (Boolean.TRUE.equals(getLoginGesperrt())) {
			einloggenErlaubt = false;
		} else {
			if (!isFLM(getServerDate())) {
				Team team = getTeam();

				// Personen in versteckten Teams dürfen sich nicht einloggen
				if (team != null && Boolean.TRUE.equals(team.getHidden())) {
					einloggenErlaubt = false;
				}
			}

			List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = getAllPaamGruppenknotenRecht();
			// A role that can be assigned grants login immediately, overriding the hidden team
			// check and the contract check below.
			if (allPaamGruppenknotenRecht.stream().filter(r -> (r.getFirmenrolle().getIsZuweisbar())).count() > 0L)
				return true;

			// Nur Nicht-Systemuser benötigen einen Vertrag
			if (!isSystemUser() && getCurrentWorkcontract() == null) {
				einloggenErlaubt = false;
			}
		}

		return einloggenErlaubt;
	}
	
	private final Map<DateUtil, Object> sycDateMap = Collections.synchronizedMap(new HashMap<DateUtil, Object>());
	
	/**
	 * Enthält die DateUtil Objekte, die ignoriert werden sollen.
	 */
	private final Set<DateUtil> ignoreDate = new HashSet<DateUtil>();
	
	private List<PaamGruppenknoten> allPaamGruppenknotenGueltigList;
		
	public void addIgnoreDate(DateUtil datum) {
		ignoreDate.add(datum);
	}
	public void removeIgnoreDate(DateUtil datum) {
		ignoreDate.remove(datum);
	}
}
