package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder,
		KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder,
		IPersonalEinsatzZuordnung {
	private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);

	public static enum TemplateOption {
		PSESTRUKTUR,
		PSEPLAN, AP, APPLAN, APRESS, APRESSPLAN, LLT, LLTPLAN, LLTRESS, LLTRESSPLAN, PLANBAR;
	}

	/**
	 * With groupByKonto the plan values of all elements are summed per account; otherwise one
	 * total is produced per element across its accounts.
	 */
	private Map<PersistentEMPSObject, Double> getRechenKontoPlandatenSummen(boolean groupByKonto) {

		Map<ProjektElement, Map<KontoElement, Double>> rechenkontoPlandaten = createRechenkontoPlandaten(null);
		Map<PersistentEMPSObject, Double> retMap = new HashMap<PersistentEMPSObject, Double>();
		if (groupByKonto) {
			for (Map.Entry<ProjektElement, Map<KontoElement, Double>> entry : rechenkontoPlandaten.entrySet()) {
				Map<KontoElement, Double> elem2Map = entry.getValue();
				for (Map.Entry<KontoElement, Double> konto2Double : elem2Map.entrySet()) {
					KontoElement kto = konto2Double.getKey();
					Double oldVal = retMap.get(kto);
					if (oldVal == null) {
						oldVal = 0.0;
					}
					retMap.put(kto, oldVal + konto2Double.getValue());
				}
			}
		} else {
			for (Map.Entry<ProjektElement, Map<KontoElement, Double>> entry : rechenkontoPlandaten.entrySet()) {
				Map<KontoElement, Double> ktoDoubleMap = entry.getValue();
				Double planSumme = 0.0;
				for (Double d : ktoDoubleMap.values()) {
					planSumme += d;
				}
				retMap.put(entry.getKey(), planSumme);
			}
		}
		return retMap;
	}

	public String getProjektNummerFull() {
		return getProjektnummerFull();
	}

	/**
	 * Walks up from this element to the first one that has sales documents and returns the company
	 * of its first document; null if no ancestor has any.
	 */
	public Company getNearestKundeExtern() {
		ProjektElement elem = this;
		Company kunde = null;

		if (elem.getSDBelege().size() == 0) {
			do {
				if (elem.getParent() == null) {
					return kunde;
				} else {
					elem = elem.getParent();
				}
			} while (elem.getSDBelege().size() == 0);

			kunde = elem.getSDBelege().get(0).getCompany();
		} else {
			kunde = elem.getSDBelege().get(0).getCompany();
		}
		return kunde;
	}

	/**
	 * Same search as for the customer, returning the first sales document found or null.
	 */
	public SDBeleg getNearestSDBeleg() {
		ProjektElement elem = this;
		SDBeleg beleg = null;
		if (elem.getSDBelege().size() == 0) {
			do {
				if (elem.getParent() == null) {
					return beleg;
				} else {
					elem = elem.getParent();
				}
			} while (elem.getSDBelege().size() == 0);

			beleg = elem.getSDBelege().get(0);
		} else {
			beleg = elem.getSDBelege().get(0);
		}
		return beleg;
	}

	private Map<Person, List<Systemrolle>> effectiveRollenForPerson = new HashMap<>();
	private final Map<Person, List<Firmenrolle>> effectiveFirmenRollenForPerson = new HashMap<>();

	public List<? extends ISystemrolle> getAllEffectiveIRollenForPerson(Person person) {
		final List<? extends ISystemrolle> allEffectiveRollenForPerson = getAllEffectiveRollenForPerson(person);
		return allEffectiveRollenForPerson;
	}


	/**
	 * Depth first: this element's queries come before those of its children.
	 */
	public List<ProjectQuery> getQueriesRekursiv() {
		final List<ProjectQuery> queries = new ArrayList<>();
		queries.addAll(getQueries());

		for (ProjektElement child : getChildren()) {
			queries.addAll(child.getQueriesRekursiv());
		}

		return queries;
	}

	/**
	 * On the client the result is cached per person for the life of this object and never
	 * refreshed; on the server it is recomputed on each call.
	 */
	public List<Systemrolle> getAllEffectiveRollenForPerson(Person person) {
		if (!isServer()) {
			List<Systemrolle> rollen = effectiveRollenForPerson.get(person);
			if (rollen == null) {
				rollen = (List<Systemrolle>) executeOnServer(person);
				effectiveRollenForPerson.put(person, rollen);
			}

			return rollen;
		}


		final DataServer dataServer = DataServer.getInstance(getObjectStore());

		// OK, damit solange gewartet wird, bis der Baum aktualisiert ist!
		dataServer.getPM().getOrdnungsManager().waitForCurrentlyCalculating();

		final Set<ISystemrolle> ret = new HashSet<>();

		//Vorhandene
		for (XProjektelementFirmenrollePerson myRollen : getRollen()) {
			if (ObjectUtils.equals(myRollen.getPerson_2(), person)) {
				ret.add(myRollen.getFirmenrolle().getSystemrolle());
			}
		}

		// Roles come from this element plus, recursively, its parent; only the top element falls
		// back to its ordering node.
		if (getParent() != null) {
			ret.addAll(getParent().getAllEffectiveRollenForPerson(person));
		} else if (getCurrentOrdnungsknoten() != null) {
			ret.addAll(getCurrentOrdnungsknoten().getAllEffectiveRollenForPerson(person));
		}

		// Wenn eines der zugehörigen TEAMS die ProjektInfo machen darf => schalte dass für alle Teammitglieder frei
		final PerformanceMeter pm = new PerformanceMeter("Team-Projekt-Info bestimmen");

		final Map<Team, List<Systemrolle>> rollenForTeams = new HashMap<>();
		// Only the person's team roles flagged getIsOgmPjm are considered; without any, the team
		// search below is skipped.
		for (XTeamFirmenrollePerson rollenZuordnung : person.getTeamRollen()) {
			if (rollenZuordnung.getFirmenrolle().getSystemrolle().getIsOgmPjm()) {
				List<Systemrolle> rollen = rollenForTeams.get(rollenZuordnung.getTeam());
				if (rollen == null) {
					rollen = new ArrayList<>();
					rollenForTeams.put(rollenZuordnung.getTeam(), rollen);
				}
				rollen.add(rollenZuordnung.getFirmenrolle().getSystemrolle());
			}
		}

		// Team roles apply if the team belongs to someone involved in this element's queries or is
		// assigned, directly or through a person's current deployment team, to work here.
		if (!rollenForTeams.isEmpty()) {

			final Set<Team> teams = new HashSet<>();

			final List<ProjectQuery> queries = getQueries();
			for (ProjectQuery query : queries) {
				final Set<Person> beteiligtePersonen = new HashSet<>();
				beteiligtePersonen.add(query.getPersonAnleger());
				beteiligtePersonen.add(query.getPersonVerantwortlich());
				beteiligtePersonen.addAll(query.getPersonenInformationAn());

				for (Person beteiligtePerson : beteiligtePersonen) {
					if (beteiligtePerson != null) {
						teams.add(beteiligtePerson.getTeam());
					}
				}
			}

			for (IAbstractAPZuordnung z : getAllZuordnungenRekursiv()) {
				if (z instanceof APZuordnungTeam) {
					teams.add(((APZuordnungTeam) z).getTeam());
				} else if (z instanceof APZuordnungPerson) {
					teams.add(((APZuordnungPerson) z).getPerson_2().getCurrentEinsatzTeam());
				}
			}

			for (Team team : teams) {
				if (team != null) {
					final List<Systemrolle> rollenForTeam = rollenForTeams.get(team);
					if (rollenForTeam != null) {
						ret.addAll(rollenForTeam);
					}
				}
			}
		}

		pm.finished(999L);

		return new ArrayList(ret);
	}

	/**
	 * Same inheritance as the system-role variant but without the team-based extension.
	 */
	public List<Firmenrolle> getAllEffectiveFirmenrollenForPerson(Person person) {
		if (!isServer()) {
			List<Firmenrolle> rollen = effectiveFirmenRollenForPerson.get(person);
			if (rollen == null) {
				rollen = (List<Firmenrolle>) executeOnServer(person);
				effectiveFirmenRollenForPerson.put(person, rollen);
			}

			return rollen;
		}


		final DataServer dataServer = DataServer.getInstance(getObjectStore());

		// OK, damit solange gewartet wird, bis der Baum aktualisiert ist!
		dataServer.getPM().getOrdnungsManager().waitForCurrentlyCalculating();

		final Set<Firmenrolle> ret = new HashSet<>();

		//Vorhandene
		for (XProjektelementFirmenrollePerson myRollen : getRollen()) {
			if (ObjectUtils.equals(myRollen.getPerson_2(), person)) {
				ret.add(myRollen.getFirmenrolle());
			}
		}

		if (getParent() != null) {
			ret.addAll(getParent().getAllEffectiveFirmenrollenForPerson(person));
		} else if (getCurrentOrdnungsknoten() != null) {
			ret.addAll(getCurrentOrdnungsknoten().getAllEffectiveFirmenrollenForPerson(person));
		}

		return new ArrayList<Firmenrolle>(ret);
	}

	public ProjektElement exportAsTemplate(final String name, final String projektnummerFull,
			final Set<ProjektElement> selection,
			final Set<TemplateOption> set) {
		if (!isServer()) {
			return (ProjektElement) executeOnServer(name, projektnummerFull, selection, set);
		}
		// Holds the id produced inside the transaction; it stays -1 if the runnable never sets it,
		// and a null template id from copyRecursive would fail when unboxed into set.
		final AtomicLong id = new AtomicLong(-1L);
		executeInTransaction(new Runnable() {
			@Override public void run() {
				final JDBCObjectStore objectStore = (JDBCObjectStore) getObjectStore();
				// The root is copied as a template with no parent and no date offset, so the
				// template keeps the source dates.
				final Long templateId = copyRecursive(null, true, projektnummerFull,
						objectStore, 0, // Wurzelebene bekommt keinen Offset
						true, // Wurzel der Kopie soll hier angelegt werden
						selection, set);
				if (templateId != null && name != null) {
					objectStore.changeAttribute(templateId, "name", name);
				}
				id.set(templateId);
			}
		});
		return (ProjektElement) getObject(id.get());
	}

	public void importAsProject(final ProjektElement parentOfTemplate, final String projektnummerFull,
			final Set<ProjektElement> selection,
			final boolean includingTemplateRoot, final Set<TemplateOption> templateOptions,
			final boolean laufzeitWurzelAnpassen) {

		if (!isServer()) {
			executeOnServer(parentOfTemplate, projektnummerFull, selection, includingTemplateRoot, templateOptions,
					laufzeitWurzelAnpassen);
		} else {
			final DateUtil templateStart = getRealDatumStart();
			final DateUtil templateEnde = getRealDatumEnde();
			// Template duration in days, used afterwards to stretch the parent's runtime to the
			// same length starting at the parent's own start date.
			final int laufzeitTemplate = templateEnde.differenzInTag(templateStart);
			final DateUtil parentOfTemplateStart = parentOfTemplate.getRealDatumStart();
			parentOfTemplate.getRealDatumEnde();
			// Signed day offset from the template start to the target parent start; every copied
			// date is moved by it, so a later parent gives a positive shift, e.g. template
			// starting on day 10 and parent on day 25 shifts all copies by 15 days.
			final int timeShift = DateUtil.differenzInTagNichtAbsolut(templateStart, parentOfTemplateStart);
			final AtomicLong projectId = new AtomicLong(-1L);
			executeInTransaction(new Runnable() {
				@Override public void run() {
					final JDBCObjectStore os = (JDBCObjectStore) getObjectStore();
					projectId.set(
							copyRecursive(parentOfTemplate.getId(), false, projektnummerFull, os, timeShift,
									includingTemplateRoot, selection,
									templateOptions));
				}
			});
			// Korrekte Zeiten nach dem Kopieren setzen!
			if (laufzeitWurzelAnpassen) {
				parentOfTemplate
						.setLaufzeit(parentOfTemplateStart, parentOfTemplateStart.addDay(laufzeitTemplate));
			}

			// Only a root parent records which template it came from and takes over the template's
			// replacement plan hours and production cost maximum.
			if (parentOfTemplate.isRoot()) {
				parentOfTemplate.setProjektelementTemplateId(getDataServer().getObject(getId()));
				if (templateOptions.contains(TemplateOption.PSEPLAN)) {
					if (isErsatzPlanStundenFuehrend()) {
						try {
							parentOfTemplate.addErsatzplanStunden(getErsatzplanStunden());
						} catch (IllegalPlanException e) {
							e.printStackTrace();
						}
					}
					parentOfTemplate.setHerstellkostenMax(getHerstellkostenMax());

				}
			}
		}
	}

	public Long copyRecursive(Long newParentId, boolean generateTemplate, String projektnummerFull, ObjectStore os,
			int shiftDays, boolean includingRoot, Set<ProjektElement> selection, Set<TemplateOption> templateOptions) {
		// The client call forwards neither shiftDays nor includingRoot.
		if (!isServer()) {
			return (Long) executeOnServer(newParentId, generateTemplate, projektnummerFull, os, selection,
					templateOptions);
		}
		Long peCopyId = null;
		// A non-null selection restricts copying to selected elements; an unselected element
		// returns null and its whole subtree is skipped, even if descendants are selected.
		if (selection != null && !selection.contains(this)) {
			return null;
		}
		// Without the root, the existing element under newParentId takes the root's place: its
		// children are attached there, and for a project import the root's accounts, delivery
		// types and work packages are copied onto it.
		if (includingRoot) {
			peCopyId = copy(newParentId, generateTemplate, projektnummerFull, os, shiftDays, templateOptions);
		} else {
			peCopyId = newParentId;
			if (!generateTemplate) {
				copyUnderlyingObjects(generateTemplate, os, shiftDays, templateOptions, peCopyId);
			}
		}
		final ProjektElement newProjekt = (ProjektElement) getObject(peCopyId);
		for (ProjektElement elem : getChildren()) {
			// The child's full number is derived from the new copy, not the source, so the
			// children of an imported project follow the target numbering.
			String childProjektnummerFull = newProjekt.buildProjektnummerFullForChild(elem.getProjektnummer());
			elem.copyRecursive(peCopyId, generateTemplate, childProjektnummerFull, os, shiftDays, true, selection,
					templateOptions);
		}

		return peCopyId;
	}

	/**
	 * @param shiftDays Anzahl Tage, um die die Daten der Projekte/Arbeitspakete verschoben werden
	 * Erzeugt eine Kopie dieses Projektes
	 */
	public long copy(Long parentId, boolean generateTemplate, String projektnummerFull, ObjectStore os, int shiftDays,
			Set<TemplateOption> templateOptions) {
		if (!isServer()) {
			return (Long) executeOnServer(parentId, generateTemplate, projektnummerFull, os, shiftDays, templateOptions);
		}
		ProjektElement parentProjektElement = null;
		ProjektnummerStrategie projektnummerStrategie = null;
		if (parentId == null) {
			projektnummerStrategie = getProjektnummerStrategie();
		} else {
			parentProjektElement = (ProjektElement) getObject(parentId);
			projektnummerStrategie = parentProjektElement.getProjektnummerStrategie();
		}

		// Numbering rules come from the parent's strategy when a parent exists, otherwise from
		// this element; any reported conflict aborts the copy with -1 before anything is written.
		List<SetProjektnummerIssue> projektnummerIssues = projektnummerStrategie.canCreateProjektelementWithProjektnummerFull(
				getDataServer(), parentProjektElement, projektnummerFull, generateTemplate);
		if (!projektnummerIssues.isEmpty()) {
			final String issuesAsString = projektnummerIssues.stream().map(konflikt -> konflikt.toString())
					.collect(Collectors.joining(" | "));
			log.error(
					"Projektelement {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}",
					projektnummerFull, issuesAsString);
			// -1 signals failure to callers instead of an exception; copyRecursive passes it on as
			// the new id.
			return -1;
		}

		Object projektnummerStrategieNameAsPGObject = null;
		try {
			projektnummerStrategieNameAsPGObject = projektnummerStrategie.asPGObject();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("projektnummer_full", projektnummerFull);
		attributes.put("projektnummer_strategie_name", projektnummerStrategieNameAsPGObject);
		attributes.put("name", getName());
		attributes.put("laufzeit_start", getRealDatumStart().addDay(shiftDays));
		attributes.put("laufzeit_ende", getRealDatumEnde().addDay(shiftDays));
		attributes.put("anfangstermin_start", getRealDatumStart().addDay(shiftDays));
		attributes.put("anfangstermin_ende", getRealDatumEnde().addDay(shiftDays));
		attributes.put("isbuchbar", true);
		attributes.put("is_template", generateTemplate);
		attributes.put("projektelement_id", parentId);
		attributes.put("projekt_typ_str", getProjektTyp().name());
		final ProjektElementStatus initialStatus = ProjektElementStatus.getInitialFor(getProjektTyp());
		if (initialStatus != null) {
			try {
				attributes.put("status_string", initialStatus.asPGObject());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Erzeuge Projektsettings

		HashMap<String, Object> settingsAttr = new HashMap<>();
		settingsAttr.put("is_planstunden_limit", isBuchungsBeschraenkungStunden());
		settingsAttr.put("is_plankosten_limit", isBuchungsBeschraenkungKosten());
		// Settings are created before the element so their id can be stored as a foreign key in
		// the element row; on a later failure they are not removed.
		long settingID = os.createObject("projekt_settings", settingsAttr, null);
		attributes.put("projekt_settings_id", settingID);

		// Planning method, business area and subtype are set only for a top-level copy; a template
		// root always gets bottom-up planning and the business area of the source's root.
		if (parentId == null) {
			if (generateTemplate) {
				attributes.put("planungsmethode_str", Planungsmethode.BOTTOM_UP.name());
				attributes.put("a_geschaeftsbereich_id", getRootElement().getGeschaeftsbereich().getId());
			} else if (isRoot()) {
				attributes.put("planungsmethode_str", getPlanungsMethode() != null ? getPlanungsMethode() : null);

				attributes.put("a_geschaeftsbereich_id",
						getGeschaeftsbereich() != null ? getGeschaeftsbereich().getId() : null);

				attributes.put("a_projekt_untertyp",
						getProjektUntertyp() != null ? getProjektUntertyp().getId() : null);

				attributes.put("projektelement_template_id", getId());

			}
		}

		// Every copy, not only the root, records the element it was copied from.
		attributes.put("projektelement_template_id", getId());
		if (templateOptions.contains(TemplateOption.PSEPLAN)) {
			attributes.put("herstellkosten_max", getHerstellkostenMax());
		}
		long peID = os.createObject("projektelement", attributes, null);

		// A plan value is written only when the source leads with replacement plan hours, carrying
		// their absolute minutes onto the new element.
		if (templateOptions.contains(TemplateOption.PSEPLAN) && isErsatzPlanStundenFuehrend()) {

			// erzeuge Planwert des zugewiesenen Einstellwertes
			Long minuten = getErsatzplanStunden().getMinutenAbsolut();
			Map<String, Object> planwertAttributes = getCreatePlanwertAttributes(minuten, true, false);
			planwertAttributes.put("projektelement_id", peID);
			os.createObject("planwert", planwertAttributes, null);
		}

		// Accounts, delivery types and work packages are copied only after the element row exists,
		// because they reference peID.
		copyUnderlyingObjects(generateTemplate, os, shiftDays, templateOptions, peID);

		return peID;
	}

	private void copyUnderlyingObjects(boolean generateTemplate, ObjectStore os, int shiftDays,
			Set<TemplateOption> templateOptions, long peID) {
		// Each kind of dependent object is copied only if its template option is set; an empty
		// option set copies just the element structure.
		if (templateOptions.contains(TemplateOption.PSEPLAN)) {
			for (XProjektKonto xproko : getXProjektKonten()) {
				xproko.copy(peID, os, shiftDays, templateOptions);
			}
		}
		if (templateOptions.contains(TemplateOption.LLT)) {

			for (XProjektLieferLeistungsart xprollt : getXProjektLieferleistungsarten()) {
				xprollt.copy(peID, os, shiftDays, templateOptions);
			}
		}
		if (templateOptions.contains(TemplateOption.AP)) {
			for (Arbeitspaket ap : getArbeitspakete()) {
				ap.copy(peID, generateTemplate, os, shiftDays, templateOptions);
			}
		}
	}

	public void exportAsActiveProject(final String projektnummerFull) {
		if (!isServer()) {
			executeOnServer(projektnummerFull);
		} else {
			getDataServer().executeInTransaction(new Runnable() {
				@Override public void run() {
					exportAsActiveProject(null, projektnummerFull);
				}
			});

		}
	}

}
