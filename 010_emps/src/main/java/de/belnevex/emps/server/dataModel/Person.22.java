package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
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
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean implements 
OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, 
KontaktInterface, IPerson, ITextMultilanguage, 
HasStandort, 
IContract, IRollenHolder, 
IBdeErfassungsobjekt,
IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {

	private static final Logger log = LoggerFactory.getLogger(Person.class);

	private List<BalanceDay> arbeitszeitsynchronisierungAdmAdmileoList;

	private boolean deleting;

    private DateUtil heute;

	 /**
	  * Recomputes credited and target hours, the daily models and the check flags for one day and
	  * returns the day's BalanceDay, creating one when none exists. Client calls are forwarded to
	  * the server.
	  */
	 public BalanceDay updateBalanceDay(final DateUtil datum) {
	if (!this.isServer() ) {
		     return (BalanceDay) this.executeOnServer( datum );
		    }
		
		// Defaults to locked; it is cleared only when the cutoff date is unset, otherwise it is
		// true exactly when datum falls before the cutoff.
		boolean orgaZeitkontoAendernVerbotenVorDatum = true;
		
		// The cutoff configuration is dereferenced without a null check, so the entry must exist;
		// only its date value may be empty.
		Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum = DataServer.getInstance(getObjectStore()).getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null);
		DateUtil konfigDatum = konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit();
		if(konfigDatum == null) {
			orgaZeitkontoAendernVerbotenVorDatum = false;
		} else {
			orgaZeitkontoAendernVerbotenVorDatum = datum.beforeDate(konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit());
		}
		
		BalanceDay balanceDay = getBalanceDay(datum);			
		
		 // A day before the cutoff that already has a BalanceDay is returned unchanged and only
		 // logged, unless the person is being deleted. A missing BalanceDay is still created and
		 // filled even before the cutoff.
		 if(orgaZeitkontoAendernVerbotenVorDatum &&  balanceDay != null && !deleting) {
			try {
				try {
					// The exception is thrown and caught right away so that the log entry carries
					// a stack trace; the caller never sees it.
					throw new RuntimeException("ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM Exception " + datum + " " + getName());
				} catch(Exception e) {
					log.error("Caught Exception", e);
				}
			} catch(Throwable e) {	}		 
			 return balanceDay;
		 }
		    
			// With external time recording the day is not recomputed, so balanceDay stays null if
			// none existed and the method may return null.
			boolean externeZeiterfassung = getExterneZeiterfassung(datum);
			
			if (!externeZeiterfassung) {
	
				DateUtil dateUtil = new DateUtil(datum);
				Duration angerechneteStunden = getAngerechneteStunden(dateUtil, true);
	
				Map<DateUtil, Duration> sollStundenMap = getSollStunden(
						dateUtil, dateUtil, false, true, null);
				// Target hours come from a map keyed by the single requested day; the value may be
				// null if the map has no entry for it.
				Duration sollStunden = sollStundenMap.get(dateUtil);
				// The result is discarded; only the call's side effects, if any, matter here.
				getGeleisteteStunden(dateUtil);
				
				Workingtimemodel workingtimeModel = getWorkingtimeModel(dateUtil);
				Dailymodel tagesModell = null;
				if(workingtimeModel != null)
				{
					tagesModell = workingtimeModel.getTagesModell(dateUtil);
				}
				IDailymodel dailymodelAussendienst = getDailymodelAussendienst(dateUtil);
	
				if (balanceDay == null) {
					balanceDay = createBalanceDay(datum);
				}
	
				balanceDay.setAngerechnet(angerechneteStunden);
				balanceDay.setSoll(sollStunden);
				balanceDay.setDailymodelInnendienst(tagesModell);
				balanceDay.setDailymodelAussendienst(dailymodelAussendienst);
	
				// Resetting these flags makes the plausibility checks run again on the recomputed
				// values.
				balanceDay.setIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft(false);
				balanceDay.setIsSollzeitOhneAngerechneteZeitGeprueft(false);
				balanceDay.setIsUnvollstaendigGebuchtGeprueft(false);
			}
			
			// Reached even after a recompute before the cutoff, for example during deletion or for
			// a newly created day; it only logs and then returns the same value as the path below.
			if(orgaZeitkontoAendernVerbotenVorDatum && balanceDay != null) {
				try {
					try {
						throw new RuntimeException("ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM Exception " + datum + " " + getName());
					} catch(Exception e) {
						log.error("Caught Exception", e);
					}
				} catch(Throwable e) {	}		
				 return balanceDay;
			 }
	
			return balanceDay;

	}
	 
	 
	/**
	 * Newest first, ordered by change_date descending.
	 */
	public List<PasswordHistory> getPasswordHistory() {
		return getLazyList(PasswordHistory.class,
				getDependants(PasswordHistory.class,
						Collections.singletonList("change_date DESC")));
	}
	
	
	/**
	 * returns true if the amount of changed passwords today (according to
	 * passwordHistory) is below the maximum allowed changes per day.
	 * This number is configured as the configuration var
	 * emps.password.maxPasswortChanges.
	 * 
	 * @return true if another change is allowed today
	 */
	public boolean isAllowedToChangePasswordToday()
	{
		Konfiguration konfig = getDataServer()
				.getKonfig("emps.password.maxPasswortChanges");
		boolean isAllowed = true;
		if (konfig != null) {
			// A missing number means no limit. A limit of 0 blocks every change, because
			// changesToday is never below 0.
			Long maxChangesPerDay = konfig.getZahl();
			if (maxChangesPerDay != null) {
				DateUtil today = this.getServerDate();
				int changesToday = 0;
				for (PasswordHistory pw : getPasswordHistory()) {
					// Only calendar days are compared, so every change made on the server's
					// current day counts.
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
	 * 
	 * 
	 * @param nochZuVerbuchendeStunden
	 * @param zuVerbuchendeStunden
	 * @param allStundenbuchungAtDate
	 *            zu pruefende Stundenbuchungen des Tages
	 * @return true gesperrt <br>
	 *         false nicht gesperrt
	 */
	public boolean isGesperrt(Duration nochZuVerbuchendeStunden, Duration zuVerbuchendeStunden, List<Stundenbuchung> allStundenbuchungAtDate) {
		// The ERP system configuration is read with a default flag; when the ERP system is
		// disabled, days are never locked.
		Konfiguration konfigOrgaERPSystem = getDataServer().getKonfig("orga.fremdsystem.erpsystem", true);
		if(!konfigOrgaERPSystem.getBool()) {
			return false;
		} else {
			boolean existsNichtUebertragen = false; 
			// Locking is considered only when nothing is left to book and some hours had to be
			// booked; every other combination leads to false.
			if(nochZuVerbuchendeStunden == null || nochZuVerbuchendeStunden.equals(Duration.ZERO_DURATION)) {
				
				if (zuVerbuchendeStunden != null && !zuVerbuchendeStunden.equals(Duration.ZERO_DURATION)) {

					
					for (Stundenbuchung stundenbuchung : allStundenbuchungAtDate) {
						IAbstractBuchbar abstractBuchbar = stundenbuchung.getAbstractBuchbar();

						// Bookings that are not work package assignments count as exported. An
						// assignment without a work package, project element or root element
						// counts as not exported.
						boolean wirdExportiert = true;
						if(abstractBuchbar instanceof IAbstractBuchbareAPZuordnung) {
							IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung)abstractBuchbar;
							Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnung.getArbeitspaket();
							if(arbeitspaket != null) {
								ProjektElement projektElement = arbeitspaket.getProjektElement();
								if(projektElement != null) {
									ProjektElement rootElement = projektElement.getRootElement();
									if(rootElement != null) {
										wirdExportiert = rootElement.wirdExportiert();
									} else {
										wirdExportiert = false;
									}
								} else {
									wirdExportiert = false;
								}
							} else {
								wirdExportiert = false;
							}
						}

						// A single exported booking that has not yet been transferred keeps the
						// day open. Locked means every exported booking was transferred, which
						// includes the case of no exported bookings at all.
						if (!stundenbuchung.getWurdeUebertragen() && wirdExportiert) {
							existsNichtUebertragen = true;
							break;
						}
					}
					
					// wahr = gesperrt
					return !existsNichtUebertragen;
				}
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 
	 * 
	 * @param datum
	 *            zu untersuchendes Datum
	 * @param stundenbuchungen
	 *            alle moeglichen Stundenbuchungen<br>
	 *            (wird diese null uebergeben werden alle möglichen Buchungen
	 *            genutzt. Es kann sonst ein leere Liste uebergeben werden.)
	 * @return true gesperrt <br>
	 *         false nicht gesperrt
	 */
	public boolean isGesperrt(DateUtil datum, List<Stundenbuchung> stundenbuchungen) {
		if (datum != null) {
			// Only the date part is compared, so today and future days are never locked.
			DateUtil heute = getServerDate().getOnlyDate();

			// Pruefe zuerst ob das Datum vor heute liegt
			if (datum.before(heute)) {
				Duration nochZuverbuchendeStunden = this.getNochZuVerbuchen(datum);
				
				// Pruefe ob Reststunden auf 0 sind
				if (nochZuverbuchendeStunden == null || nochZuverbuchendeStunden.equals(Duration.ZERO_DURATION)) {
					Duration zuverbuchendeStunden = this.getZuverbuchendeStunden(datum);
					
					if (zuverbuchendeStunden != null && !zuverbuchendeStunden.equals(Duration.ZERO_DURATION)) {
						// A null list loads all bookings of the day; an empty list is used as
						// given and, with hours due, leads to locked.
						List<Stundenbuchung> allStundenbuchungAtDate = stundenbuchungen == null ? getAllStundenbuchungAtDate(datum) : stundenbuchungen;
						return isGesperrt(nochZuverbuchendeStunden, zuverbuchendeStunden, allStundenbuchungAtDate);
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			// A null date counts as locked.
			return true;
		}

		// Reached when nothing is left to book but no hours were due, so the day stays open.
		return false;
	}


	@Override
	public Dailymodel getDailymodel(DateUtil date) {
		Workingtimemodel workingtimeModel = this.getWorkingtimeModel(date);
		if(workingtimeModel != null) {
			return workingtimeModel.getTagesModell(date);
		}
		return null;
	}

	public Person getKundenAdminRealPerson() {
		return (Person) super.getKundenAdminPersonId();
	}

	public Person getKundenAdminDummyPerson() {
		// A real person has at most one customer-admin dummy, found through its
		// kunden_admin_person_id; only the first match is used.
		List<Long> dependants = getDependants(Person.class, "kunden_admin_person_id");
		Person ret = null;
		if(dependants.size() > 0)
		{
			ret = (Person) this.getObject(dependants.get(0));
		}

		return ret;
	}

	private void setKundenAdminRealPerson(Person person) {
		super.setKundenAdminPersonId(person);
	}

	/**
	 * Switching on creates a dummy person with personnel number "ca" plus this person's number and
	 * links it back to this person. Switching off removes every linked dummy. Nothing changes when
	 * the state stays the same.
	 */
	public void setKundenAdmin(boolean kundenAdmin) {
		if(!isServer()) {
			executeOnServer(kundenAdmin);
		} else {
			LazyList<Person> kundenAdminPersonen = new LazyList<Person>(getDependants(Person.class, "kunden_admin_person_id"), this);
			// Prüfen, ob schon Admin oder nicht
			boolean isAlreadyKundenAdmin = !kundenAdminPersonen.isEmpty();
			
			// Nur was tun, bei einem Status Wechsel
			if(isAlreadyKundenAdmin != kundenAdmin) {
				if(kundenAdmin) {
					// In einen Kundenadmin verwandeln
					Person newPerson = (Person) getDataServer().createPerson(
							getFirstname(), getNameaffix(), this.getSurname(),
							"ca" + this.getPersonelnumber(), this.getSalutation(), false, this.getSprache());
					newPerson.setKundenAdminRealPerson(this);
				} else {
					// Admins der Person rauslöschen
					for (Person p : kundenAdminPersonen) {
						p.removeFromSystem();
					}
				}
			}
		}
	}

	public boolean isKundenAdmin() {
		// True only for the currently logged-on user while the session is in customer-admin mode.
		return this.getDataServer().isKundenAdmin() && this.getDataServer().getLoggedOnUser().equals(this);
	}

	public List<RSMSnapshot> getRSMSnapshots() {
		return this.getLazyList(RSMSnapshot.class, getDependants(RSMSnapshot.class, Collections.singletonList("datum_erstellt")));
	}

	public RSMSnapshot createRSMSnapshot(byte[] data, long elementID, String snapshotName, String teamName, Date zeitraumVon, Date zeitraumBis) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("person_id", this);
		m.put("data", data);
		m.put("team_name", teamName);
		m.put("snapshot_name", snapshotName);
		m.put("zeitraum_start", zeitraumVon);
		m.put("zeitraum_ende", zeitraumBis);
		m.put("team_id", elementID);
		return (RSMSnapshot) this.getObject(this.createObject(RSMSnapshot.class, m));

	}

	public XTagesMerkmalPerson createXTagesMerkmalPerson(TagesMerkmal tagesMerkmal, DateUtil datum) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("a_tages_merkmal_id", tagesMerkmal);
		map.put("datum", datum);
		return (XTagesMerkmalPerson) this.getObject(this.createObject(XTagesMerkmalPerson.class, map));
	}

	public List<XTagesMerkmalPerson> getXTagesMerkmalePerson(DateUtil datum) {
		String selection;
		if (datum == null) {
			selection = "person_id = " + getId();
		} else {
			selection = "person_id = " + getId() + " and "
					+ attributEqualsDate("datum", datum);
		}

		return getAll(XTagesMerkmalPerson.class, selection, null);
	}

	public List<ProjectQuery> getPendingQueries(ProjektElement projekt) {
		if (!isServer()) {
			return (List<ProjectQuery>) executeOnServer(projekt);
		} else {

			// Without the workflow module no queries count as pending.
			if(!getDataServer().getRollenUndZugriffsrechteManagement().isModulWfmActive())
			{
				return Collections.emptyList();
			}

			List<ProjectQuery> ret = new LinkedList<ProjectQuery>();

			// Status and type are looked up by their Java constants; the query leaves out rejected
			// and closed requests.
			ProjectQueryStatus statusAbgelehnt = getObjectsByJavaConstant(ProjectQueryStatus.class, 4);
			ProjectQueryStatus statusAbgeschlossen = getObjectsByJavaConstant(ProjectQueryStatus.class, 3);
			ProjectQueryType typeAnfrage = getObjectsByJavaConstant(ProjectQueryType.class, 0);

			StringBuffer select = new StringBuffer();

			if(projekt != null) {
				select.append("projektelement_id = ");
				select.append(projekt.getId());
				select.append(" AND ");
			}

			select.append("a_project_query_status_id <> ");
			select.append(statusAbgelehnt.getId());
			select.append(" AND ");

			select.append("a_project_query_status_id <> ");
			select.append(statusAbgeschlossen.getId());
			select.append(" AND ");

			// Requests are included where this person is the creator or the responsible person,
			// and for other types only where this person is responsible.
			select.append("(");

			select.append("(");
			select.append("a_project_query_type = ");
			select.append(typeAnfrage.getId());
			select.append(" AND (");
			select.append("person_anleger = ");
			select.append(getId());
			select.append(" OR person_verantwortlich = ");
			select.append(getId());
			select.append("))");

			select.append(" OR ");

			select.append("(a_project_query_type <> ");
			select.append(typeAnfrage.getId());
			select.append(" AND person_verantwortlich = ");
			select.append(getId());
			select.append(")");


			select.append(")");

			LazyList<ProjectQuery> allFroUserAndStatus = getAll(ProjectQuery.class, select.toString(), Arrays.asList(new String[] {"nummer" }));
			// A query is pending unless one of its active workflows has the type that matches the
			// query type.
			for (ProjectQuery query : allFroUserAndStatus) {
				List<Workflow> activeWorkflows = query.getActiveWorkflows();

				WorkflowType correspondingWorkflowType = query.getType().getCorrespondingWorkflowType();

				// ohne aktiven Workflow des passenden Typs gilt die Anfrage als offen
				if (activeWorkflows != null && !activeWorkflows.isEmpty()) {
					boolean foundActivewfForType = false;
					// es kann mehr als einen aktiven wf geben
					for (Workflow workflow : activeWorkflows) {
						if (workflow.getType().equals(correspondingWorkflowType)) {
							foundActivewfForType = true;
							break;
						}
					}

					if (!foundActivewfForType) {
						ret.add(query);
					}

				} else {
					ret.add(query);
				}

			}

			return ret;
		}
	}

	/**
	 * Processes each day in turn: the flat break rate first, then one come and one go booking for
	 * each pair, then manual hour bookings. Client calls are forwarded to the server.
	 */
	public void zeiterfassungSchnelleingabe(
			List<ZeiterfassungSchnelleingabeTagDaten> zeiterfassungSchnelleingabeTagDatens) {
		if(!this.isServer())
		{
			this.executeOnServer(zeiterfassungSchnelleingabeTagDatens);
		}
		else
		{
			// Java constants 2 and 3 select the come and go booking types used for each pair.
			Buchungsart buchungsartKommen = getObjectsByJavaConstant(Buchungsart.class, 2);
			Buchungsart buchungsartGehen = getObjectsByJavaConstant(Buchungsart.class, 3);

			for(ZeiterfassungSchnelleingabeTagDaten zeiterfassungSchnelleingabeTagDaten: zeiterfassungSchnelleingabeTagDatens)
			{
				//Pauschale Pause behandeln
				Duration pauschalePause = zeiterfassungSchnelleingabeTagDaten.getPauschalePause();
				if(pauschalePause != null){
					// updateBalanceDay can return null with external time recording, and
					// setPauschalePause would then fail.
					BalanceDay balanceDay = this.updateBalanceDay(zeiterfassungSchnelleingabeTagDaten.getDatum());
					balanceDay.setPauschalePause(pauschalePause);
				}

				//Kommt/Geht Buchungen behandeln
				for(ZeiterfassungSchnelleingabeKommtGehtDaten zeiterfassungSchnelleingabeKommtGehtDaten:zeiterfassungSchnelleingabeTagDaten.getZeiterfassungSchnelleingabeKommtGehtDatens())
				{
					DateUtil stempelZeitKommen = zeiterfassungSchnelleingabeKommtGehtDaten.getStempelZeitKommen();
					DateUtil stempelZeitGehen = zeiterfassungSchnelleingabeKommtGehtDaten.getStempelZeitGehen();

					Long taetigkeitId = zeiterfassungSchnelleingabeKommtGehtDaten.getTaetigkeitId();
					Taetigkeit taetigkeit = null;
					if(taetigkeitId != null)
					{
						taetigkeit = (Taetigkeit) this.getObject(taetigkeitId);
					}
					String kommentar = zeiterfassungSchnelleingabeKommtGehtDaten.getKommentar();
					boolean aussendiensttool = zeiterfassungSchnelleingabeKommtGehtDaten.isAussendiensttool();

					this.createTimeBooking(stempelZeitKommen, buchungsartKommen, true, false, aussendiensttool, taetigkeit, kommentar);
					this.createTimeBooking(stempelZeitGehen, buchungsartGehen, true, false, zeiterfassungSchnelleingabeKommtGehtDaten.isAussendiensttool(), taetigkeit, kommentar);
				}
				
				//StundenBuchungen behandeln
				for(ZeiterfassungSchnelleingabeStundenDaten zeiterfassungSchnelleingabeStundenDaten:zeiterfassungSchnelleingabeTagDaten.getZeiterfassungSchnelleingabeStundenDatens())
				{
					Duration arbeitszeit = zeiterfassungSchnelleingabeStundenDaten.getArbeitszeit();
					boolean buchungspflicht = zeiterfassungSchnelleingabeStundenDaten.isBuchungspflicht();
					String kommentar = zeiterfassungSchnelleingabeStundenDaten.getKommentar();

					this.createManuelleBuchung(zeiterfassungSchnelleingabeTagDaten.getDatum(),
							arbeitszeit, kommentar, null, buchungspflicht);
				}
				
			}
		}
			
	}

	public List<BalanceDay> getArbeitszeitsynchronisierungAdmAdmileo() {
		return arbeitszeitsynchronisierungAdmAdmileoList;
	}

	public void setArbeitszeitsynchronisierungAdmAdmileoList(
			List<BalanceDay> arbeitszeitsynchronisierungAdmAdmileoList) {
		this.arbeitszeitsynchronisierungAdmAdmileoList = arbeitszeitsynchronisierungAdmAdmileoList;
	}
	
	/**
	 * Liefert zurück, ob diese Person "unterhalb" von freigabeStart ist
	 *
	 * @param organisationsElementFreigabeStart
	 * @param rekursiv_kontakt
	 *            true: ueber alle uebergeordneten Teams pruefen
	 *            </br>
	 *            false: nur die Person selbst und ihr direktes Team pruefen</br>
	 */
	@Override
	public boolean isUnterhalbVon(OrganisationsElement organisationsElementFreigabeStart, boolean rekursiv_kontakt) {
		// A person without a team is below only itself. Otherwise the recursive case climbs the
		// team chain, and the non-recursive case checks just the direct team.
		Team parent = getTeam();
		if (parent == null) {
			return equals(organisationsElementFreigabeStart);
		} else {
			if (rekursiv_kontakt) {
				return equals(organisationsElementFreigabeStart)
						|| parent.isUnterhalbVon(
								organisationsElementFreigabeStart,
								rekursiv_kontakt);
			} else {
				return equals(organisationsElementFreigabeStart)
						|| parent.equals(organisationsElementFreigabeStart);
			}
		}
	}

	/**
	 * Holt alle Kontakt Organisationselementfreigaben, die zu dieser Person
	 * gehoeren.
	 *
	 * @return alle Freigaben zu dieser Person
	 */
	@Override
	public List<KontaktOrganisationsElementFreigabe> getAllKontaktOrganisationsElementFreigaben() {
		List<KontaktOrganisationsElementFreigabe> retList = new LinkedList<KontaktOrganisationsElementFreigabe>();

		// Releases for companies, persons and teams are merged into one list in that order.
		retList.addAll(getLazyList(XKontaktpersonOrganisationselementcompany.class, getDependants(XKontaktpersonOrganisationselementcompany.class, "kontakt_person_id")));
		retList.addAll(getLazyList(XKontaktpersonOrganisationselementperson.class, getDependants(XKontaktpersonOrganisationselementperson.class, "kontakt_person_id")));
		retList.addAll(getLazyList(XKontaktpersonOrganisationselementteam.class, getDependants(XKontaktpersonOrganisationselementteam.class, "kontakt_person_id")));

		return retList;
	}

	public OrganisationsElement getCrmOrganisationsElementEbenenTrennung() {
		// System users and customer admins acting as the rights person use the separation element
		// chosen at login, when one was set.
		if((this.isSystemUser() || this.isKundenAdmin()) && ObjectUtils.equals(this, getDataServer().getRechtePerson())
				&& getDataServer().getLoginCrmOrganisationsElementEbenenTrennung() != null) {
			return this.getDataServer().getLoginCrmOrganisationsElementEbenenTrennung();
		} else {
			// Otherwise the first element in the configured CRM level of the own company, constant
			// 1, that this person lies below is used; the result is null when none matches.
			Company companyEigene = getObjectsByJavaConstant(Company.class, 1);
			
			OrganisationsElement organisationsElementEbenenTrennung = null;
			
			for(OrganisationsElement tmpOrganisationsElement : companyEigene.getAllOrganisationsElementeInEbene(DataServer.getInstance(this.getObjectStore()).getCrmEbenenTrennungZahl())) {
				if (this.isUnterhalbVon(tmpOrganisationsElement, true)) {
					organisationsElementEbenenTrennung = tmpOrganisationsElement;
					break;
				}
			}
			return organisationsElementEbenenTrennung; 
		}
	}

}
