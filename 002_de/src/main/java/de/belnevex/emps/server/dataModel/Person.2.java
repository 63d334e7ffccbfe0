package de.belnevex.emps.server.dataModel;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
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
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Person extends PersonBean implements OrganisationsElement,
		WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage,
		HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter,
		Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {

	private Comparator<IAbstractBuchbareAPZuordnung> comparatorAPZuordnungen;
	public Boolean heuteAbwesend;
	private Reference<byte[]> privatePic;
	private boolean hasPic = true;

	public void removeSkills(Skills skill) {
		XSkillsPerson xsp = null;
		for (Iterator iter = getSkills().iterator(); iter.hasNext();) {
			xsp = (XSkillsPerson) iter.next();

			// Ids are compared with ==. Every matching person-skill link is removed, not only the
			// first one.
			if (skill.getId() == xsp.getSkills().getId()) {
				xsp.removeFromSystem();
			}
		}
	}

	public XSkillsPerson addSkill(Skills skills) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("skills_id", skills.getId());

		// The new link is created and then fetched back as an object by the returned id.
		return (XSkillsPerson) getObject(createObject(XSkillsPerson.class, map));
	}

	public WorkingDayModel getWorkingDayModel() {
		return this;
	}

	@Override
	public String getToolTipText() {
		final StringBuilder builder = new StringBuilder()
				.append("<html><table cellspacing=\"0\" cellpadding=\"0\">");
		builder.append("<tr><td valign=\"bottom\"></td><td>");
		builder.append(getSalutation()).append(" ");
		builder.append(getFullName()).append("<hr>");
		builder.append("</td></tr>");
		if (getTeam() != null && getTeam().getName() != null) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("Team"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getTeam().getName());
			builder.append("</td></tr>");
		}
		if (getEmail() != null) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("E-Mail"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getEmail());
			builder.append("</td></tr>");
		}
		if (getBuilding() != null) {
			builder.append("<tr><td><b>")
			.append(new TranslatableString("Gebäude"))
			.append("&nbsp;&nbsp;</b></td>");
			builder.append(getBuilding());
			builder.append("</td></tr>");
		}
		if (getAbteilung() != null && !getAbteilung().trim().isEmpty()) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("Abteilung"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getAbteilung());
			builder.append("</td></tr>");
		}
		if (getFunktion() != null && !getFunktion().trim().isEmpty()) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("Funktion"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getFunktion());
			builder.append("</td></tr>");
		}
		if (getDefaultTelefonNummer() != null) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("Telefon"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getDefaultTelefonNummer().getTelefonKomplett());
			builder.append("</td></tr>");
		}
		if (getDefaultMobilNummer() != null) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("Mobil"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getDefaultMobilNummer().getTelefonKomplett());
			builder.append("</td></tr>");
		}
		if (getDefaultFaxNummer() != null) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("Fax"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getDefaultFaxNummer().getTelefonKomplett());
			builder.append("</td></tr>");
		}
		if (getXObjectAdresse() != null) {
			builder.append("<tr><td valign=\"top\"><b>")
					.append(new TranslatableString("Adresse"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(StringUtils.entferneTagHtml(getXObjectAdresse()
					.getAdresse().getToolTipText()));
			builder.append("</td></tr>");
		}
		builder.append("</table>");
		// The closing tag is written as "<html>" rather than "</html>".
		builder.append("<html>");
		return builder.toString();
	}

	public List<IAbstractBuchbareAPZuordnung> getAPZuordnungen(Date datum) {
		// A single day is queried as the period from that day to the same day, with no status
		// filtering.
		return getAPZuordnungen(datum, datum, false, false, false);
	}

	public List<APZuordnungPerson> getAPZuordnungen() {
		List<APZuordnungPerson> list = new LinkedList<APZuordnungPerson>();
		for (PersistentEMPSObject obj : getGreedyList(APZuordnungPerson.class, getDependants(APZuordnungPerson.class))){
			APZuordnungPerson apzuordnung = (APZuordnungPerson) obj;
			// Template assignments are never returned, so all date-filtered lookups also see only
			// real assignments.
			if (!apzuordnung.getIsTemplate()){
				list.add(apzuordnung);
			}
		}
		return list;
	}

	public List<IAbstractBuchbareAPZuordnung> getAPZuordnungen(Date zeitraumStart, Date zeitRaumEnde,
			boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung) {
		// On a client the whole query runs on the server and the result comes back from there;
		// nothing below this point runs client-side.
		if (!this.isServer()) {
			return (List<IAbstractBuchbareAPZuordnung>) executeOnServer(zeitraumStart,
					zeitRaumEnde, ignoreRuht, ignoreErledigt, ignorePlanung);
		}
		List<APZuordnungPerson> apZuordnungen = getAPZuordnungen();
		List<IAbstractBuchbareAPZuordnung> ret = new ArrayList<IAbstractBuchbareAPZuordnung>();
		DateUtil von = null;
		DateUtil bis = null;

		// Both bounds are required; giving only one of them behaves like giving none.
		if (zeitraumStart != null && zeitRaumEnde != null) {
			von = new DateUtil(zeitraumStart);
			bis = new DateUtil(zeitRaumEnde);
		}
		for (APZuordnungPerson zuordnung : apZuordnungen) {
			boolean add = false;
			// Without a complete period (either date null) every non-template assignment is
			// checked only against the status filters, not against dates.
			if (von == null && bis == null) {
				// Each ignore flag excludes assignments in that status; with all flags false every
				// candidate is kept.
				add = (!ignoreRuht || !zuordnung.getAPStatus().isRuht())
						&& (!ignoreErledigt || !zuordnung.getAPStatus()
								.isErledigt())
						&& (!ignorePlanung || !zuordnung.getAPStatus()
								.isPlanung());

			} else {
				Date start = zuordnung.getRealDatumStart();
				Date end = zuordnung.getRealDatumEnde();
				// Only assignments whose real start/end period overlaps the requested one are then
				// checked against the status filters.
				if (DateUtil.zeitraumUeberlappend(von, bis, start, end)) {
					add = (!ignoreRuht || !zuordnung.getAPStatus().isRuht())
							&& (!ignoreErledigt || !zuordnung.getAPStatus()
									.isErledigt())
							&& (!ignorePlanung || !zuordnung.getAPStatus()
									.isPlanung());
				}
			}
			if (add) {
				ret.add(zuordnung);
			}
		}
		// The result is always sorted by work-package path, regardless of the order in which the
		// dependants were loaded.
		Collections.sort(ret, getComparatorAPZuordnungen());
		return ret;
	}

	/**
	 * The comparator is created lazily once per instance and reused. It keeps no state, so sharing
	 * it across calls has no effect on the results.
	 */
	private Comparator<IAbstractBuchbareAPZuordnung> getComparatorAPZuordnungen() {
		if (comparatorAPZuordnungen == null) {
			comparatorAPZuordnungen = new Comparator<IAbstractBuchbareAPZuordnung>() {

				private String makeString(IAbstractBuchbareAPZuordnung zuordnung) {
					ProjektKnoten current = zuordnung.getArbeitspaket();
					// The path is built from the leaf upwards by prepending, so the root segment
					// ends up first and the key orders by project hierarchy.
					String ret = "";

					while (current != null) {
						// Each ancestor's number is right-aligned in ten characters behind a dot,
						// so keys compare by position rather than length. For example, number 7
						// under parent 12 gives ".        12.         7", which sorts before
						// parent 12 with child 10, although a plain "7" > "10".
						ret = String.format(".%10s",
								current.getProjektKnotenNummer()) + ret;
						current = current.getParent();
					}

					return ret;
				}

				@Override
				public int compare(IAbstractBuchbareAPZuordnung o1,
						IAbstractBuchbareAPZuordnung o2) {
					// Ordering is case-insensitive on the padded path. Two assignments under the
					// same work package compare equal, and their relative order is only what
					// Collections.sort leaves stable from the input.
					return makeString(o1).compareToIgnoreCase(makeString(o2));
				}
			};
		}
		return comparatorAPZuordnungen;
	}
	// ///////////////////////////////////////////////////////////////////////
	// Historyelemente
	// ///////////////////////////////////////////////////////////////////////
	@Override
	public List<PersistentEMPSObject> getHistory(String cons) {
		if (!isServer()) {
			return (List<PersistentEMPSObject>) executeOnServer(cons);
		} else {
			final String selectionString = "person_id = " + getId()
					+ " AND is_favoriten_eintrag = false "
					+ " AND modulname = '" + String.valueOf(cons).replace("'", "''") + "'";
			// Sorting by id ascending returns the entries in the order in which setHistory created
			// them.
			List<Personalhistory> vpersis = getAll(Personalhistory.class, selectionString, Arrays.asList("id asc"));
			List<Long> ids = new LinkedList<>();
			for (Personalhistory h : vpersis) {
				if (h != null){
					ids.add(h.getObjectId());
				}
			}
			// Only the ids of the referenced objects are passed on, so the list loads them lazily.
			return getLazyList(ids);
		}
	}

	public List<PersistentEMPSObject> getFavoriten(String cons) {
		if (!isServer()) {
			return (List<PersistentEMPSObject>) executeOnServer(cons);
		} else {
			final String selectionString = "person_id = " + getId()
					+ " AND is_favoriten_eintrag = true "
					+ " AND modulname = '" + String.valueOf(cons).replace("'", "''") + "'";
			List<Personalhistory> vpersis = getAll(Personalhistory.class, selectionString, Arrays.asList("id asc"));
			List<Long> ids = new LinkedList<>();
			for (Personalhistory h : vpersis) {
				if (h != null){
					ids.add(h.getObjectId());
				}
			}
			return getLazyList(ids);
		}
	}
	@Override
	public void setHistory(List<PersistentEMPSObject> historyElements, String modulCode) {
		if (!isServer()) {
			executeOnServer(historyElements, modulCode);
		} else {
			List<PersistentEMPSObject> elements = new LinkedList<>();
			if (historyElements != null) {
				for (int i = 0; i < historyElements.size(); ++i) {
					Object element = historyElements.get(i);
					// Elements may arrive either as objects or as Long ids, as after transfer from
					// a client; ids are resolved to objects here. Any other type fails the Long
					// cast.
					if (element instanceof PersistentEMPSObject) {
						elements.add((PersistentEMPSObject) element);
					} else {
						// Null entries are kept while converting but skipped when writing, so they
						// leave no row behind.
						if (element == null) {
							elements.add(null);
						} else {
							elements.add(getObject(((Long) element).longValue()));
						}
					}
				}
			}
			historyElements = elements;

			final String selectionString = "person_id = " + getId()
					+ " AND is_favoriten_eintrag = false "
					+ " AND modulname = '" + String.valueOf(modulCode).replace("'", "''") + "'";
			// Only non-favourite rows are removed, so favourites for the same module stay
			// untouched.
			List<Personalhistory> vpersis = getAll(Personalhistory.class, selectionString, null);
			for (Personalhistory personalhistory : vpersis) {
				if (personalhistory != null){
					personalhistory.removeFromSystem();
				}
			}
			for (PersistentEMPSObject object : historyElements) {
				if (object != null) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("person_id", getId());
					map.put("object_id", object.getId());
					map.put("modulname", modulCode);
					map.put("is_favoriten_eintrag", false);
					createObject(Personalhistory.class, map);
				}
			}

		}
	}
	@Override
	public void delete() {
		super.delete();

		// gecachte Personen Liste löschen
		onDelete();
	}

	@Override
	public void removeFromSystem() {
		super.removeFromSystem();

		// gecachte Personen Liste löschen
		onDelete();
	}

	private void onDelete() {
		// gecachte Personen Liste löschen
		Company.personsWithAustrittOnYear.clear();
		Company.personsPassiveForCompany.clear();
	}

	public void createCRMZugriffsrechte(Person loggedOnPerson) {
		DataServer dataServer = getDataServer();
		// The access type must be a valid constant name; an unknown value makes valueOf throw.
		ZUGRIFFS_TYP zugriffsTYP = ZUGRIFFS_TYP.valueOf(getZugriffsTyp());
		// A private contact only gets a personal release for the logged-on person; no
		// organisation-element assignment is created.
		if (loggedOnPerson != null
				&& zugriffsTYP == ZUGRIFFS_TYP.PRIVAT) {
			// Nur Privat-Kontakt
			loggedOnPerson.createAndGetPrivateKontaktFreigabe(this);
		} else {
			boolean aendern = false;
			boolean aendernRechtVergabe = false;
			boolean lesenRechtVergabe = false;
			OrganisationsElement organisationsElementEbenenTrennung = null;
			// With personal access the logged-on person receives full change and granting rights
			// on this contact.
			if (loggedOnPerson != null
					&& zugriffsTYP == ZUGRIFFS_TYP.PERSOENLICH) {
					aendern = true;
					aendernRechtVergabe = true;
					lesenRechtVergabe = true;
					organisationsElementEbenenTrennung = loggedOnPerson;

			} else if (loggedOnPerson != null) {
				// Nach Emps Standard Freigabe
				organisationsElementEbenenTrennung = loggedOnPerson
						.getCrmOrganisationsElementEbenenTrennung();

			} else {
				// Wenn nicht angemeldet, dann auf EigeneFirma erstem Root
				organisationsElementEbenenTrennung = dataServer
						.getCompanyEigeneErsteRoot();
			}
			// The second argument is true for company and team but false for person.
			if (organisationsElementEbenenTrennung instanceof Company) {
				createAndGetXKontaktpersonOrganisationselementcompany(
						organisationsElementEbenenTrennung, true, aendern,
						aendernRechtVergabe, lesenRechtVergabe);
			} else if (organisationsElementEbenenTrennung instanceof Person) {
				createAndGetXKontaktpersonOrganisationselementperson(
						organisationsElementEbenenTrennung, false, aendern,
						aendernRechtVergabe, lesenRechtVergabe);
			} else if (organisationsElementEbenenTrennung instanceof Team) {
				createAndGetXKontaktpersonOrganisationselementteam(
						organisationsElementEbenenTrennung, true, aendern,
						aendernRechtVergabe, lesenRechtVergabe);
			}
		}
	}

	@Override
	public void fireObjectChange(final String attribute, final Object newValue) {

		// A change to the virtual holiday attribute invalidates the cached absent-today flag, so
		// it will be determined again.
		if (attribute.equals("urlaub_virtual")) {
			heuteAbwesend = null;
		}
		if(attribute.equals("private_pic")) {
			if (newValue == null) {
				this.privatePic = null;
			} else {
				// The picture bytes are held only softly and may be reclaimed under memory
				// pressure. hasPic still records whether a picture exists at all.
				this.privatePic = new SoftReference<>((byte[]) newValue);
			}
			this.hasPic = newValue != null;
		}
		// The local cache fields are updated before listeners are notified, so listeners already
		// see the new state.
		super.fireObjectChange(attribute, newValue);
		// Any attribute whose name contains "team" invalidates the static person caches, since
		// team membership affects them.
		if (attribute.toLowerCase().contains(
				"team".toLowerCase())) {
			// gecachte Personen Liste löschen
			Company.personsWithAustrittOnYear.clear();
			Company.personsPassiveForCompany.clear();
		}

		// Virtual change events are fired only on the server, so clients receive them exactly once
		// through the object store.
		if (isServer()) {
			if (attribute.equals("freigabe_resuemee")) {
				if (isEigeneOrgaPerson()) {
					Company rootCompany = getRootCompany();
					if (rootCompany != null) {
						// The event goes to the parent of the root company; getCompany() must not
						// return null here, or the id lookup fails.
						Company parent = rootCompany.getCompany();
						getObjectStore().fireVirtualObjectChange(
								parent.getId(),
								"freigabe_resuemee_virtuel",
								ObjectChangeData.ofPersistentObject(this));
					}
				}else if(isBewerber()){
					getObjectStore().fireVirtualObjectChange(DataServer.getInstance(getObjectStore()).getId(),
							"freigabe_resuemee_virtuel", ObjectChangeData.ofPersistentObject(this));
				}
			} else if (attribute.toLowerCase().contains(
					"team".toLowerCase())) {

				if (getTeam() != null) {
					Company rootCompany = getRootCompany();
					if (rootCompany != null) {
						Company parent = rootCompany.getCompany();
						getObjectStore().fireVirtualObjectChange(
								parent.getId(),
								"team_virtuel",
									ObjectChangeData.ofPersistentObject(this));
					}
				}else if(isBewerber()){
					getObjectStore().fireVirtualObjectChange(DataServer.getInstance(getObjectStore()).getId(),
							"team_virtuel",
								ObjectChangeData.ofPersistentObject(this));
				}


			} else if (attribute.equals("hidden") ) {
				if(getTeam() != null) {
					getObjectStore().fireVirtualObjectChange(getTeam().getId(),
							attribute + "_virtuel",
							ObjectChangeData.ofPersistentObject(this));
				}
			}
		}
	}

	private Dependency getSkillsValuationDependency() {
		return getDependancy(SkillsValuation.class, Arrays.asList("enforce DESC"));
	}

	public List<SkillsValuation> getSkillsValuation() {
		return getGreedyList(SkillsValuation.class, getSkillsValuationDependency().getDependencies());
	}

	public SkillsValuation createSkillsValuation(final Date enforce, final Date valid) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("enforce", enforce);
		map.put("valid", valid);

		return (SkillsValuation) getObject(createObject(SkillsValuation.class, map));
	}

	public TimeBooking createTimeBooking(Date stempelzeit, String terminal, Buchungsart buchungsart) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("terminal", terminal);
		map.put("a_buchungsart_id", buchungsart);

		return (TimeBooking) getObject(createObject(TimeBooking.class, map));
	}

	public TimeBooking createTimeBooking(Date stempelzeit, Buchungsart buchungsart,
			boolean manuell) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("a_buchungsart_id", buchungsart);
		map.put("manuell", manuell);

		return (TimeBooking) getObject(createObject(TimeBooking.class, map));
	}

	public TimeBooking createTimeBooking(Date stempelzeit, Buchungsart buchungsart,
			boolean manuell, boolean ignorePausen) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("a_buchungsart_id", buchungsart);
		map.put("manuell", manuell);
		map.put("ignore_pausen", ignorePausen);

		return (TimeBooking) getObject(createObject(TimeBooking.class, map));
	}

	public TimeBooking createTimeBooking(Date stempelzeit, Buchungsart buchungsart,
			boolean manuell, boolean ignorePausen, boolean aussendiensttool,
			Taetigkeit taetigkeit, String kommentar) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("a_buchungsart_id", buchungsart);
		map.put("manuell", manuell);
		map.put("ignore_pausen", ignorePausen);
		map.put("aussendiensttool", aussendiensttool);
		map.put("a_taetigkeit_id", taetigkeit);
		map.put("beschreibung", kommentar);

		return (TimeBooking) getObject(createObject(TimeBooking.class, map));
	}

	public List<TimeBooking> getTimeBoookings(Date dateFrom, Date dateTo) {
		return getTimeBookings(dateFrom, dateTo, true, true);
	}

	public List<TimeBooking> getTimeBookings(Date dateFrom, Date dateTo, boolean innendienst, boolean aussendienst) {
		// If neither booking source is wanted, the result is null, not an empty list.
		if(!innendienst && !aussendienst){
			return null;
		}

		List<String> sort = new LinkedList<String>();
		// Sorting also by id keeps bookings with identical stamp times in a stable order.
		sort.add("stempelzeit");
		sort.add("id");
		String selection = "person_id=" + getId() + " and "
				+ attributBetweenDates("stempelzeit::DATE", dateFrom, dateTo);
		// Nur einschränken, wenn genau eine der beiden Buchungsquellen gewünscht ist
		if(!innendienst || !aussendienst){
			if(innendienst){
				selection += " and aussendiensttool = false";
			}else{
				selection += " and aussendiensttool = true";
			}
		}
		return getAllGreedy(TimeBooking.class, selection, sort);
	}

	public List<BalanceDay> getBalanceDay(Date von, Date bis) {
		List<String> sort = new LinkedList<String>();
		sort.add("datum");

		String selectionExpression = "person_id = " + getId() + " and "
				+ attributBetweenDates("datum::DATE", von, bis);
		return getAllGreedy(BalanceDay.class, selectionExpression, sort);
	}

	public List<UrlaubAusnahme> getUrlaubAusnahmen(Date von, Date bis) {
		List<String> sort = new LinkedList<String>();
		sort.add("datum");

		String selectionExpression = "person_id = " + getId() + " and "
				+ attributBetweenDates("datum::DATE", von, bis);
		return getAllGreedy(UrlaubAusnahme.class, selectionExpression, sort);
	}

	public List<SollzeitAusnahme> getSollzeitAusnahmen(Date von, Date bis) {
		List<String> sort = new LinkedList<String>();
		sort.add("datum");

		String selectionExpression = "person_id = " + getId() + " and "
				+ attributBetweenDates("datum::DATE", von, bis);
		return getAllGreedy(SollzeitAusnahme.class, selectionExpression, sort);
	}
}
