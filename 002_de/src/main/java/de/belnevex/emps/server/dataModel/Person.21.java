package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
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
import de.belnevex.emps.server.dataModel.organisation.zeit.ZeiterfassungSchnelleingabeKommtGehtDaten;
import de.belnevex.emps.server.dataModel.organisation.zeit.ZeiterfassungSchnelleingabeStundenDaten;
import de.belnevex.emps.server.dataModel.organisation.zeit.ZeiterfassungSchnelleingabeTagDaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean
    implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage,
    HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable,
	IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {

	private static final Logger LOG = LoggerFactory.getLogger(Person.class);



	private List<BalanceDay> arbeitszeitsynchronisierungAdmAdmileoList;

	private boolean deleting;

	private DateUtil heute;

	/**
	 * Sperrobjekte je Datum für das Erstellen eines BalanceDay
	 */
	private final Map<DateUtil, Object> sycDateMap = Collections.synchronizedMap(new HashMap<>());

	private final Set<DateUtil> ignoreDate = new HashSet<>();

	/**
	 * Für welche Datum soll neu gerechnet werden
	 *
	 * @param datum
	 */
	public BalanceDay updateBalanceDay(DateUtil datum) {
		if (isDeleted()) {
			return null;
		}

		// Dates in ignoreDate are never recalculated; the stored BalanceDay, or null if none
		// exists, is returned unchanged.
		if (ignoreDate.contains(datum)) {
			return getBalanceDay(datum);
		}

		// On a client the calculation runs on the server and its result is returned as is; only
		// the server path below writes BalanceDay values.
		if (!isMasterServer() && !isServer()) {
			return (BalanceDay) executeOnServer(datum);
		}

		boolean orgaZeitkontoAendernVerbotenVorDatum = true;
		// The configured date marks the locked period: a date on or before it counts as locked,
		// since afterDate must be true to allow changes. Without a configured date nothing is
		// locked.
		Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum = DataServer.getInstance(getObjectStore())
				.getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null);
		DateUtil konfigDatum = konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit();
		if (konfigDatum == null) {
			orgaZeitkontoAendernVerbotenVorDatum = false;
		} else {
			orgaZeitkontoAendernVerbotenVorDatum = !datum.afterDate(konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit());
		}

		BalanceDay balanceDay = getBalanceDay(datum);
		// An existing BalanceDay in the locked period is returned unchanged, and the exception is
		// built only so that its stack trace is logged. While deleting, the day is still
		// recalculated.
		if (orgaZeitkontoAendernVerbotenVorDatum && balanceDay != null && !deleting) {
			try {
				try {
					throw new RuntimeException("ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM Exception " + datum + " " + getName());
				} catch (Exception e) {
					LOG.error("Caught Exception", e);
				}

				return balanceDay;
			} catch (Throwable e) {
				return balanceDay;
			}
		}

		// The lock object is keyed by the date part only, so calls for the same calendar day with
		// different times serialize on one object and cannot create two BalanceDay rows for that
		// day.
		Object object = sycDateMap.computeIfAbsent(datum.getOnlyDate(), date -> new Object());
		synchronized (object) {
			// With external time capture an existing BalanceDay is left untouched; a new one only
			// receives Soll, the field-service day model and reset check flags, and no credited
			// hours.
			boolean externeZeiterfassung = getExterneZeiterfassung(datum);
			if (!externeZeiterfassung) {
				DateUtil dateUtil = new DateUtil(datum);
				Duration angerechneteStunden = getAngerechneteStunden(dateUtil, true);

				Map<DateUtil, Duration> sollStundenMap = getSollStunden(dateUtil, dateUtil, false, true, null, false);
				Duration sollStunden = sollStundenMap.get(dateUtil);
				Workingtimemodel workingtimeModel = getWorkingtimeModel(dateUtil);

				Dailymodel tagesModell = null;
				if (workingtimeModel != null) {
					tagesModell = workingtimeModel.getTagesModell(dateUtil);
				}

				IDailymodel dailymodelAussendienst = getDailymodelAussendienst(dateUtil);

				// A missing BalanceDay is created only after all values have been computed, so a
				// failure in those calls leaves no half-filled row.
				if (balanceDay == null) {
					balanceDay = createBalanceDay(datum);
				}

				balanceDay.setAngerechnet(angerechneteStunden);
				balanceDay.setSoll(sollStunden);
				balanceDay.setDailymodelInnendienst(tagesModell);
				balanceDay.setDailymodelAussendienst(dailymodelAussendienst);
				// The three check flags are reset after every recalculation so that the checks run
				// again on the new values.
				balanceDay.setIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft(false);
				balanceDay.setIsSollzeitOhneAngerechneteZeitGeprueft(false);
				balanceDay.setIsUnvollstaendigGebuchtGeprueft(false);
			} else {
				if (balanceDay == null) {
					balanceDay = createBalanceDay(datum);
					DateUtil dateUtil = new DateUtil(datum);
					Map<DateUtil, Duration> sollStundenMap = getSollStunden(dateUtil, dateUtil, false, true, null, false);
					Duration sollStunden = sollStundenMap.get(dateUtil);

					IDailymodel dailymodelAussendienst = getDailymodelAussendienst(dateUtil);

					balanceDay.setSoll(sollStunden);
					balanceDay.setDailymodelAussendienst(dailymodelAussendienst);
					balanceDay.setIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft(false);
					balanceDay.setIsSollzeitOhneAngerechneteZeitGeprueft(false);
					balanceDay.setIsUnvollstaendigGebuchtGeprueft(false);
				}
			}

			// The entry is removed by the full datum, while it was added by datum.getOnlyDate(),
			// so the removal only hits when datum carries no time part.
			sycDateMap.remove(datum);
		}

		// A BalanceDay newly created in the locked period is still kept, and the same error is
		// logged after creation.
		if (orgaZeitkontoAendernVerbotenVorDatum && balanceDay != null) {
			try {
				try {
					throw new RuntimeException("ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM Exception " + datum + " " + getName());
				} catch (Exception e) {
					LOG.error("Caught Exception", e);
				}

				return balanceDay;
			} catch (Throwable e) {
				return balanceDay;
			}
		}

		return balanceDay;
	}

	public List<PasswordHistory> getPasswordHistory() {
		return getLazyList(PasswordHistory.class, getDependants(PasswordHistory.class
				, Collections.singletonList("change_date DESC")));
	}

	/**
	 * With no configuration, or no number set in it, changes are unlimited. For example, with a
	 * limit of 2 and two history entries dated today, a third change is refused.
	 */
	public boolean isAllowedToChangePasswordToday() {
		Konfiguration konfig = getDataServer().getKonfig("emps.password.maxPasswortChanges");
		boolean isAllowed = true;
		if (konfig != null) {
			Long maxChangesPerDay = konfig.getZahl();
			if (maxChangesPerDay != null) {
				DateUtil today = getServerDate();
				int changesToday = 0;
				for (PasswordHistory pw : getPasswordHistory()) {
					if (DateUtil.equals(pw.getChangeDate(), today)) {
						changesToday++;
					}
				}
				isAllowed = (changesToday < maxChangesPerDay);
			}
		}
		return isAllowed;
	}

	/**
	 * A day counts as locked only when the ERP setting is on, no hours are left to book, hours
	 * were to be booked, and every booking that gets exported has been transferred. A booking on a
	 * work package without a project element is treated as not exported.
	 */
	public boolean isGesperrt(Duration nochZuVerbuchendeStunden, Duration zuVerbuchendeStunden,
			List<Stundenbuchung> allStundenbuchungAtDate) {

		Konfiguration konfigOrgaERPSystem = getDataServer().getKonfig("orga.fremdsystem.erpsystem", true);
		if (!konfigOrgaERPSystem.getBool()) {
			return false;
		} else {
			boolean existsNichtUebertragen = false;
			if (nochZuVerbuchendeStunden != null && !nochZuVerbuchendeStunden.equals(Duration.ZERO_DURATION)) {
				return false;
			} else if (zuVerbuchendeStunden != null && !zuVerbuchendeStunden.equals(Duration.ZERO_DURATION)) {
				for (Stundenbuchung stundenbuchung : allStundenbuchungAtDate) {
					IAbstractBuchbar abstractBuchbar = stundenbuchung.getAbstractBuchbar();
					boolean wirdExportiert = true;
					if (abstractBuchbar instanceof IAbstractBuchbareAPZuordnung) {
						IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) abstractBuchbar;
						Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnung.getArbeitspaket();
						if (arbeitspaket != null) {
							ProjektElement projektElement = arbeitspaket.getProjektElement();
							if (projektElement != null) {
								wirdExportiert = projektElement.wirdExportiert();
							} else {
								wirdExportiert = false;
							}
						} else {
							wirdExportiert = false;
						}
					}
					if (!stundenbuchung.getWurdeUebertragen() && wirdExportiert) {
						existsNichtUebertragen = true;
						break;
					}

				}
				return !existsNichtUebertragen;
			}
		}

		return false;
	}

	/**
	 * A null date always counts as locked; today and later dates never do. Passing null for
	 * stundenbuchungen makes the bookings of that day load from the store.
	 */
	public boolean isGesperrt(DateUtil datum, List<Stundenbuchung> stundenbuchungen) {

		if (datum != null) {
			DateUtil heute = getServerDate().getOnlyDate();
			if (!datum.before(heute)) {
				return false;
			}
			Duration nochZuverbuchendeStunden = getNochZuVerbuchen(datum);
			if (nochZuverbuchendeStunden != null && !nochZuverbuchendeStunden.equals(Duration.ZERO_DURATION)) {
				return false;
			} else {
				Duration zuverbuchendeStunden = getZuverbuchendeStunden(datum);
				if (zuverbuchendeStunden != null && !zuverbuchendeStunden.equals(Duration.ZERO_DURATION)) {
					List<Stundenbuchung> allStundenbuchungAtDate;
					if (stundenbuchungen == null) {
						allStundenbuchungAtDate = getAllStundenbuchungAtDate(datum);
					} else {
						allStundenbuchungAtDate = stundenbuchungen;
					}
					return isGesperrt(nochZuverbuchendeStunden, zuverbuchendeStunden, allStundenbuchungAtDate);
				} else {
					return false;
				}
			}
		} else {
			return true;
		}
	}

	@Override
	public Dailymodel getDailymodel(DateUtil date) {
		Workingtimemodel workingtimeModel = getWorkingtimeModel(date);
		if (workingtimeModel != null) {
			return workingtimeModel.getTagesModell(date);
		} else {
			return null;
		}
	}

	public Person getKundenAdminRealPerson() {
		return (Person) super.getKundenAdminPersonId();
	}

	/**
	 * Only the first dependent person is returned, even if several point to this person through
	 * kunden_admin_person_id.
	 */
	public Person getKundenAdminDummyPerson() {
		List<Long> dependants = getDependants(Person.class, "kunden_admin_person_id");
		Person ret = null;
		if (!dependants.isEmpty()) {
			ret = (Person) getObject(dependants.get(0));
		}
		return ret;
	}

	private void setKundenAdminRealPerson(Person person) {
		super.setKundenAdminPersonId(person);
	}

	/**
	 * Switching on creates a second person with the personnel number prefixed "ca" that points
	 * back to this one. Switching off removes all such persons from the system. Setting the
	 * current state again does nothing.
	 */
	public void setKundenAdmin(boolean kundenAdmin) {
		if (!isServer()) {
			executeOnServer(kundenAdmin);
		} else {

			LazyList<Person> kundenAdminPersonen = new LazyList<Person>(
					getDependants(Person.class, "kunden_admin_person_id"), this);
			boolean isAlreadyKundenAdmin = !kundenAdminPersonen.isEmpty();
			if (isAlreadyKundenAdmin != kundenAdmin) {
				if (kundenAdmin) {
					Person newPerson = getDataServer().createPerson(getFirstname(), getNameaffix(), getSurname(),
							"ca" + getPersonelnumber(), // "ca" wie customer admin
							getSalutation(), false, getSprache());
					newPerson.setKundenAdminRealPerson(this);
				} else {
					for (Person p : kundenAdminPersonen) {
						p.removeFromSystem();
					}
				}
			}
		}
	}

	/**
	 * True only when the current session is a customer-admin session and this person is the
	 * logged-on user.
	 */
	public boolean isKundenAdmin() {
		return getDataServer().isKundenAdmin() && getDataServer().getLoggedOnUser().equals(this);
	}

	public List<RSMSnapshot> getRSMSnapshots() {
		return getLazyList(RSMSnapshot.class, getDependants(RSMSnapshot.class, Collections.singletonList("datum_erstellt")));
	}

	public RSMSnapshot createRSMSnapshot(byte[] data, long elementID, String snapshotName, String teamName, Date zeitraumVon,
			Date zeitraumBis) {
		Map<String, Object> m = new HashMap<>();
		m.put("person_id", this);
		m.put("data", data);
		m.put("team_name", teamName);
		m.put("snapshot_name", snapshotName);
		m.put("zeitraum_start", zeitraumVon);
		m.put("zeitraum_ende", zeitraumBis);
		m.put("team_id", elementID);

		return (RSMSnapshot) getObject(createObject(RSMSnapshot.class, m));
	}

	public XTagesMerkmalPerson createXTagesMerkmalPerson(TagesMerkmal tagesMerkmal, DateUtil datum) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("a_tages_merkmal_id", tagesMerkmal);
		map.put("datum", datum);

		return (XTagesMerkmalPerson) getObject(createObject(XTagesMerkmalPerson.class, map));
	}

	public List<XTagesMerkmalPerson> getXTagesMerkmalePerson(DateUtil datum) {
		String selection;

		if (datum == null) {
			selection = "person_id" + " = " + this.getId();
		} else {
			selection = "person_id" + " = " + this.getId()
			+ " and " + attributEqualsDate("datum", datum);
		}

		return getAll(XTagesMerkmalPerson.class, selection, null);
	}

	/**
	 * Returns open queries (neither rejected nor closed). For the request type, the person must be
	 * creator or responsible; for other types, the person must be responsible. A null project
	 * means all projects. Without the WFM module the list is empty.
	 */
	public List<ProjectQuery> getPendingQueries(ProjektElement projekt) {
		if (!isServer()) {
			return (List) executeOnServer(projekt);
		} else {
			if (!getDataServer().getRollenUndZugriffsrechteManagement().isModulWfmActive()) {
				return Collections.emptyList();
			}

			List<ProjectQuery> ret = new LinkedList<ProjectQuery>();
			// Status and type rows are looked up by Java constant, so renumbering those constants
			// changes which queries are filtered.
			ProjectQueryStatus statusAbgelehnt = getObjectsByJavaConstant(ProjectQueryStatus.class, 4);
			ProjectQueryStatus statusAbgeschlossen = getObjectsByJavaConstant(ProjectQueryStatus.class, 3);

			ProjectQueryType typeAnfrage = getObjectsByJavaConstant(ProjectQueryType.class, 0);

			StringBuffer select = new StringBuffer();

			if (projekt != null) {
				select.append("projektelement_id");
				select.append(" = ");
				select.append(projekt.getId());
				select.append(" AND ");
			}
			select.append("a_project_query_status_id");
			select.append(" <> ");
			select.append(statusAbgelehnt.getId());
			select.append(" AND ");
			select.append("a_project_query_status_id");
			select.append(" <> ");
			select.append(statusAbgeschlossen.getId());
			select.append(" AND ");
			select.append("(");
			select.append("(");
			select.append("a_project_query_type");
			select.append(" = ");
			select.append(typeAnfrage.getId());
			select.append(" AND (");
			select.append("person_anleger");
			select.append(" = ");
			select.append(getId());
			select.append(" OR ");
			select.append("person_verantwortlich");
			select.append(" = ");
			select.append(getId());
			select.append("))");
			select.append(" OR ");
			select.append("(");
			select.append("a_project_query_type");
			select.append(" <> ");
			select.append(typeAnfrage.getId());
			select.append(" AND ");
			select.append("person_verantwortlich");
			select.append(" = ");
			select.append(getId());
			select.append(")");
			select.append(")");

			LazyList<ProjectQuery> allFroUserAndStatus = getAll(ProjectQuery.class, select.toString(),
					Arrays.asList(new String[] { "nummer" }));

			// Nun diejenigen Projekt-Anfragen herausfiltern, für die bereits ein aktiver, dieser Anfrage entsprechender, Workflow
			// vorliegt
			for (ProjectQuery query : allFroUserAndStatus) {
				List<Workflow> activeWorkflows = query.getActiveWorkflows();
				// A query is dropped only when one of its active workflows has exactly the
				// workflow type that matches its query type; workflows of other types do not hide
				// it.
				WorkflowType correspondingWorkflowType = query.getType().getCorrespondingWorkflowType();
				if (activeWorkflows == null || activeWorkflows.isEmpty()) {
					ret.add(query);
				} else {
					boolean foundActivewfForType = false;
					for (Workflow workflow : activeWorkflows) {
						if (workflow.getType().equals(correspondingWorkflowType)) {
							foundActivewfForType = true;
							break;
						}
					}
					if (!foundActivewfForType) {
						ret.add(query);
					}
				}

			}

			return ret;
		}
	}

	/**
	 * Each day is processed in list order. Its flat-rate break is stored first, then the come and
	 * go stamps are booked as a pair, and then the manual hour bookings follow.
	 */
	public void zeiterfassungSchnelleingabe(List<ZeiterfassungSchnelleingabeTagDaten> zeiterfassungSchnelleingabeTagDatens) {
		if (!isServer()) {
			executeOnServer(zeiterfassungSchnelleingabeTagDatens);
		} else {
			Buchungsart buchungsartKommen = getObjectsByJavaConstant(Buchungsart.class, 2);
			Buchungsart buchungsartGehen = getObjectsByJavaConstant(Buchungsart.class, 3);

			for (ZeiterfassungSchnelleingabeTagDaten zeiterfassungSchnelleingabeTagDaten : zeiterfassungSchnelleingabeTagDatens) {
				Duration pauschalePause = zeiterfassungSchnelleingabeTagDaten.getPauschalePause();
				if (pauschalePause != null) {
					// updateBalanceDay can return null, for example for a deleted person, and
					// setPauschalePause would then fail.
					BalanceDay balanceDay = updateBalanceDay(zeiterfassungSchnelleingabeTagDaten.getDatum());
					balanceDay.setPauschalePause(pauschalePause);
				}
				// Kommt- und Gehtzeiten buchen
				for (ZeiterfassungSchnelleingabeKommtGehtDaten zeiterfassungSchnelleingabeKommtGehtDaten : zeiterfassungSchnelleingabeTagDaten
						.getZeiterfassungSchnelleingabeKommtGehtDatens()) {
					DateUtil stempelZeitKommen = zeiterfassungSchnelleingabeKommtGehtDaten.getStempelZeitKommen();
					DateUtil stempelZeitGehen = zeiterfassungSchnelleingabeKommtGehtDaten.getStempelZeitGehen();
					Long taetigkeitId = zeiterfassungSchnelleingabeKommtGehtDaten.getTaetigkeitId();
					Taetigkeit taetigkeit = null;
					if (taetigkeitId != null) {
						taetigkeit = (Taetigkeit) getObject(taetigkeitId);
					}
					String kommentar = zeiterfassungSchnelleingabeKommtGehtDaten.getKommentar();
					boolean aussendiensttool = zeiterfassungSchnelleingabeKommtGehtDaten.isAussendiensttool();
					createTimeBooking(stempelZeitKommen, buchungsartKommen, true, false, aussendiensttool, taetigkeit, kommentar);
					createTimeBooking(stempelZeitGehen, buchungsartGehen, true, false,
							zeiterfassungSchnelleingabeKommtGehtDaten.isAussendiensttool(), taetigkeit, kommentar);
				}

				// ManuelleBuchungen Buchen
				for (ZeiterfassungSchnelleingabeStundenDaten zeiterfassungSchnelleingabeStundenDaten :
						zeiterfassungSchnelleingabeTagDaten.getZeiterfassungSchnelleingabeStundenDatens()) {
					Duration arbeitszeit = zeiterfassungSchnelleingabeStundenDaten.getArbeitszeit();

					boolean buchungspflicht = zeiterfassungSchnelleingabeStundenDaten.isBuchungspflicht();
					String kommentar = zeiterfassungSchnelleingabeStundenDaten.getKommentar();

					createManuelleBuchung(zeiterfassungSchnelleingabeTagDaten.getDatum(), arbeitszeit, kommentar, null,
							buchungspflicht, false);
				}
			}
		}
	}

	public List<BalanceDay> getArbeitszeitsynchronisierungAdmAdmileo() {
		return arbeitszeitsynchronisierungAdmAdmileoList;
	}

	public void setArbeitszeitsynchronisierungAdmAdmileoList(List<BalanceDay> list) {
		this.arbeitszeitsynchronisierungAdmAdmileoList = list;

	}

	/**
	 * Without a team, only the element itself matches. With rekursiv_kontakt the team chain is
	 * searched upward; without it, only the direct team is checked.
	 */
	@Override
	public boolean isUnterhalbVon(OrganisationsElement organisationsElementFreigabeStart,
			boolean rekursiv_kontakt) {
		Team parent = getTeam();

		if (parent == null) {
			return this.equals(organisationsElementFreigabeStart);
		} else {
			if (rekursiv_kontakt) {
				return this.equals(organisationsElementFreigabeStart)
						|| parent.isUnterhalbVon(organisationsElementFreigabeStart, rekursiv_kontakt);
			} else {
				return this.equals(organisationsElementFreigabeStart) || parent.equals(organisationsElementFreigabeStart);
			}
		}
	}

}
