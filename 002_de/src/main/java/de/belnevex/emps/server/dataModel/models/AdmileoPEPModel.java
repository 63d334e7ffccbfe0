/*
 * Collects a date-range snapshot of persons and their activities for a planning view, and answers
 * the view's queries from it. The constructor walks a team tree, filters persons, and turns each
 * person's absences, project assignments and service assignments into Activity entries. Alongside
 * these it fills lookup sets and maps keyed by the person's toString or the activity name. The
 * getters only read these structures. getActivitiesOnDate keeps a transient per-person-and-date
 * cache, which is cleared once the last listener is removed. Visibility is applied after the cache
 * lookup, so hiding an activity needs no invalidation, and setSortByOrga only reorders getPersons.
 */
package de.belnevex.emps.server.dataModel.models;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.base.pep.base.Activity;
import de.belnevex.base.pep.model.AbstractPEPModel;
import de.belnevex.base.pep.model.PEPModelListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.emps.base.util.comparatoren.ComparatorDateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.OrgaComparator;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class AdmileoPEPModel extends AbstractPEPModel implements Serializable {
	private static final long serialVersionUID = 5148058597454181957L;

	private final static String ABWESENHEITEN = "Abwesenheiten";
	/**
	 * Keyed by the person's toString; the keys are exactly the persons getPersons returns, and the
	 * TreeMap keeps them in string order.
	 */
	private final Map<String, List<Activity>> activityData = new TreeMap<String, List<Activity>>();
	/**
	 * Absence names drive the green colour, the last place in getActivitiesForPerson and the rule
	 * that an absence crowds out other activities of the day.
	 */
	private final Set<String> absences = new HashSet<String>();
	private final Set<String> externalPersons = new HashSet<String>();
	private final Set<String> femalePersons = new HashSet<String>();
	/**
	 * Absence types flagged as Buchungspflicht; these do not crowd out other activities in
	 * getActivitiesOnDate.
	 */
	private final Set<String> buchungspflichtAbsences = new HashSet<String>();
	/**
	 * This set and the four below hold project names by project type, filled by the switch in
	 * addActivity; they pick colours and sort ranks.
	 */
	private final Set<String> internalProjects = new HashSet<String>();
	private final Set<String> verleihProjects = new HashSet<String>();
	private final Set<String> kstProjects = new HashSet<String>();
	private final Set<String> externeZkProjects = new HashSet<String>();
	private final Set<String> interneZkProjects = new HashSet<String>();

	private final Map<String, String> projectIcons = new HashMap<>();

	/**
	 * Holds hidden (activity, person) pairs as two-element lists from createActivityObject, which
	 * work as set entries because lists compare by their elements.
	 */
	private final Set<Object> invisibleActivities = new HashSet<Object>();
	private final Map<String, String> shortNames = new HashMap<String, String>();
	private final Map<String, String> activityCategories = new HashMap<String, String>();
	private final Map<String, String> teamForPerson = new HashMap<String, String>();
	private final Set<String> buchungspflichtigePersonen = new HashSet<String>();
	private final Map<String, Long> idForPerson = new HashMap<String, Long>();
	private final Map<String, Long> idForActivity = new HashMap<String, Long>();
	/**
	 * Days, as dateAsInt values, for which the logged-on user's getDayType returned 13 within the
	 * model's range.
	 */
	private final Set<Integer> noworkDays = new HashSet<Integer>();
	/**
	 * Running index in the order persons are reached by the team walk, used only when sortByOrga
	 * is set.
	 */
	private final Map<String, Integer> sortByOrgaPosition = new HashMap<String, Integer>();

	private Date startDate;
	private Date endDate;
	private int wochenEndTag2;
	private int wochenEndTag1;

	/**
	 * Cache keyed by a [person, date] list; it is transient, so it starts out null and
	 * getActivitiesOnDate creates it on first use.
	 */
	private transient Map<List<? extends Object>, List<Activity>> activityForDateCache;

	/**
	 * Transient, so a deserialized model falls back to alphabetical person order.
	 */
	private transient boolean sortByOrga;

	public AdmileoPEPModel() {
	}

	/**
	 * Erzeugt ein neues Model.
	 * 
	 * @param selectedTeams
	 *            Welche Teams ausgewählt wurden. Bei null werden alle Teams übernommen
	 * @param buchungspflicht
	 *            True/false/null: Personen mit/ohne/(egal) Buchungspflicht werden dargestellt
	 * @param fremde
	 *            True/false/null: nur fremde/keine fremden/(egal) Personen werden dargestellt
	 */
	public AdmileoPEPModel(final DataServer dataServer, final Team team, final int wochenEndTag1, final int wochenEndTag2,
			final Date startDate, final Date endDate, final Collection<Team> selectedTeams, final Boolean buchungspflicht,
			final Boolean fremde) {
		this();
		this.wochenEndTag1 = wochenEndTag1;
		this.wochenEndTag2 = wochenEndTag2;
		this.startDate = startDate;
		this.endDate = endDate;

		// Without both dates and a DataServer the model stays empty.
		if (getStartDate() != null && getEndDate() != null && dataServer != null) {
			// The end date is included because the loop stops only after passing it; a
			// Monday-to-Wednesday range checks three days.
			for (DateUtil d = new DateUtil(getStartDate()); !d.afterDate(getEndDate()); d = d.addDay(1)) {
				if (dataServer.getLoggedOnUser().getDayType(d) == 13) {
					noworkDays.add(DateUtil.dateAsInt(d));
				}
			}

			// An explicit stack gives a depth-first pre-order walk. Children are pushed in
			// reverse, so for team A with children B and C the order is A, then B and its subtree,
			// then C.
			final Stack<Team> teams = new Stack<Team>();
			teams.add(team);

			int index = 0;

			OrgaComparator orgaComparator = new OrgaComparator();
			while (!teams.isEmpty()) {
				final Team current = teams.pop();
				teams.addAll(new ReverseListWrapper<Team>(current.getTeams()));

				// A skipped team's children were already pushed, so its subteams are still visited
				// and can be selected on their own.
				if (current.getHidden() || (selectedTeams != null && !selectedTeams.contains(current))) {
					continue;
				}
				final List<Person> persons = current
						.getPersonsInZeitraum(getStartDate(), getEndDate(), false);

				Collections.sort(persons, orgaComparator);
				for (final Person p : persons) {
					// A null filter lets everyone through; otherwise the person's flag must equal
					// it. The external check here uses the person's server date.
					if ((buchungspflicht != null && (buchungspflicht != p.isBuchungspflichtig()))
							|| (fremde != null && (fremde != p.isFLM(p.getServerDate())))) {
						continue;
					}
					final Map<DateUtil, List<Urlaub>> abwesenheiten = p.getAbwesenheiten(
							getStartDate(), getEndDate());

					List<Activity> activities = new ArrayList<Activity>();

					for (final Map.Entry<DateUtil, List<Urlaub>> abwesenheit : abwesenheiten.entrySet()) {
						// Only the date part is used, so each absent day becomes a one-day
						// activity, while the first Urlaub's full von and bis dates go in as the
						// last two arguments.
						final DateUtil datum = abwesenheit.getKey().getOnlyDate();

						// Days without entries are skipped, and only the first Urlaub of a day
						// determines the absence type.
						if (abwesenheit.getValue().isEmpty()) {
							continue;
						}
						final IAbwesenheitsartAnTag abwesenheitsartAnTag = abwesenheit
								.getValue().iterator().next().getAbwesenheitsartAnTag();
						final String absence = abwesenheitsartAnTag.getName();
						shortNames.put(absence, abwesenheitsartAnTag.getKurzzeichen());
						activities.add(new Activity(absence, datum, datum, abwesenheit
								.getValue().iterator().next().getDatumVon(), abwesenheit
								.getValue().iterator().next().getDatumBis()));
						absences.add(absence);
						activityCategories.put(absence, ABWESENHEITEN);

						if (abwesenheitsartAnTag.getBuchungspflicht()) {
							buchungspflichtAbsences.add(absence);
						}
					}


					// Projekte aus den AP-Zuordnungen, je Wurzelelement eine Aktivität
					p.getAPZuordnungen(getStartDate(), getEndDate(), true,
							false, false)
					.stream().collect(Collectors.groupingBy(z -> z.getRootElement()))
					.entrySet().forEach(e -> {
						// Assignments are grouped by root element, so one activity spans the
						// earliest start to the latest end. For example, assignments from the 3rd
						// to the 5th and from the 10th to the 12th under one root give one
						// activity from the 3rd to the 12th.
						final ProjektElement root = e.getKey();
						final Date zuweisungStart = e.getValue().stream().map(z -> z.getRealDatumStart())
								.min(new ComparatorDateUtil(true)).orElse(null);
						final Date zuweisungEnde = e.getValue().stream().map(z -> z.getRealDatumEnde())
								.max(new ComparatorDateUtil(true)).orElse(null);
						addActivity(activities, root, zuweisungStart, zuweisungEnde);
					});

					// Unlike the assignments above, each service assignment gives its own
					// activity, unless it is marked as not shown.
					for (XPersonXProjektLieferLeistungsart zuordnung : p
							.getXProjektLLA(getStartDate(), getEndDate(), true)) {
						if(zuordnung.showInRsm() == false) {
							continue;
						}

						final ProjektElement root = zuordnung.getRootElement();
						final Date zuweisungStart = zuordnung.getRealDatumStart();
						final Date zuweisungEnde = zuordnung.getRealDatumEnde();
						addActivity(activities, root, zuweisungStart, zuweisungEnde);
					}

					// Every per-person table uses toString as its key. If the same string shows up
					// again in a later team, the later team's entries replace the earlier ones.
					idForPerson.put(p.toString(), p.getId());

					activityData.put(p.toString(), activities);
					// External status here is taken at the current date, while the filter above
					// used the server date.
					if (p.isFLM(new DateUtil())) {
						externalPersons.add(p.toString());
					}
					if (!p.getSalutation().getIsMale()) {
						femalePersons.add(p.toString());
					}
					if (p.isBuchungspflichtig()) {
						buchungspflichtigePersonen.add(p.toString());
					}
					teamForPerson.put(p.toString(), current.getTeamKurzzeichen());
					// The index only advances for persons that pass the filters, so positions are
					// dense and unique.
					sortByOrgaPosition.put(p.toString(), index++);
				}
			}
		}
	}

	/**
	 * The activity name is the project number plus a space plus the project name, and that string
	 * is the key in every project table. Project types outside the switch land in no type set and
	 * so get the default colour and sort rank.
	 */
	private void addActivity(List<Activity> activities, final ProjektElement root, final Date zuweisungStart, final Date zuweisungEnde) {
		String projektName = root.getProjektnummer() + " " + root.getName();
		final Activity activity = new Activity(projektName, zuweisungStart, zuweisungEnde, root.getRealDatumStart(), root.getRealDatumEnde());
		activities.add(activity);
		idForActivity.put(projektName, root.getId());
		activityCategories.put(projektName, root.getProjektTyp().getName());

		projectIcons.put(projektName, root.getIconKey());

		switch (root.getProjektTyp()) {
		case KST:
			kstProjects.add(projektName);
			break;
		case INT:
			internalProjects.add(projektName);
			break;
		case INT_ZUK:
			interneZkProjects.add(projektName);
			break;
		case EXT_ZUK:
			externeZkProjects.add(projektName);
			break;
		case PV:
			verleihProjects.add(projektName);
			break;
		}
	}

	/**
	 * Every key of activityData got its position in the same constructor step, so the MAX_VALUE
	 * fallback is not reached for these keys and no two persons tie. Without sortByOrga the names
	 * come back in natural string order.
	 */
	public List<String> getPersons() {
		final TreeSet<String> ret;
		if (sortByOrga) {
			ret = new TreeSet<String>(new Comparator<String>() {

				@Override
				public int compare(final String o1, final String o2) {
					final Integer pos1 = ObjectUtils.coalesce(sortByOrgaPosition.get(o1),
							Integer.MAX_VALUE);
					final Integer pos2 = ObjectUtils.coalesce(sortByOrgaPosition.get(o2),
							Integer.MAX_VALUE);
					return pos1 - pos2;
				}
			});
		} else {
			ret = new TreeSet<String>();
		}
		ret.addAll(activityData.keySet());

		return new ArrayList<String>(ret);
	}

	@Override
	public void removePEPModelListener(final PEPModelListener l) {
		super.removePEPModelListener(l);
		// listeners is the superclass's field; once nobody is listening, the cached day lists are
		// dropped.
		if (super.listeners.size() == 0 && activityForDateCache != null) {
			activityForDateCache.clear();
		}
	};

	@Override
	public void release() {
		// Empties the activity data and the activity lookup tables named below; person tables and
		// the day cache are left as they are.
		super.release();
		activityData.clear();
		absences.clear();
		buchungspflichtAbsences.clear();
		internalProjects.clear();
		kstProjects.clear();
		verleihProjects.clear();
		invisibleActivities.clear();
		shortNames.clear();
		activityCategories.clear();
	}

	@Override
	public List<Activity> getActivitiesOnDate(final String person, final Date date) {
		if (activityForDateCache == null) {
			activityForDateCache = new HashMap<List<? extends Object>, List<Activity>>();
		}
		// Date equality is by millisecond, so two times on the same day produce separate cache
		// entries.
		List<? extends Object> cacheKey = Arrays.asList((Serializable) person, date);
		List<Activity> cacheEntry = activityForDateCache.get(cacheKey);
		if (cacheEntry == null) {
			List<Activity> personData = activityData.get(person);
			// The TreeSet orders entries by Activity's natural order and keeps only one of any
			// that compare equal.
			Set<Activity> activities = new TreeSet<Activity>();
			int dateAsInt = DateUtil.dateAsInt(date);
			if (personData != null) {
				for (Activity activity : personData) {
					// The comparison is on whole days as ints, with both ends of the activity
					// included.
					if (dateAsInt >= activity.getStartDateAsInt()
							&& dateAsInt <= activity.getEndDateAsInt()) {
						if (absences.contains(activity.getName())
								&& !buchungspflichtAbsences.contains(activity.getName())) {
							// Eine nicht buchungspflichtige Abwesenheit verdrängt
							// alle anderen Aktivitäten des Tages
							activities = Collections.singleton(activity);
							// Leaving the loop keeps the singleton, so activities found before the
							// absence are dropped as well.
							break;
						}

						activities.add(activity);
					}
				}
			}
			// The cache stores the list before visibility filtering, so it stays valid when
			// visibility changes.
			cacheEntry = new ArrayList<Activity>(activities);
			activityForDateCache.put(cacheKey, cacheEntry);
		}
		// Filtering works on a copy so that removing hidden entries never changes the cached list.
		final List<Activity> activities = new ArrayList<Activity>(cacheEntry); // Clone
		// mit
		// gecachter
		// Version
		// Durch die Activities loopen
		for (final Iterator<Activity> iterator = activities.iterator(); iterator.hasNext();) {
			final Activity activity = iterator.next();
			// Und auf Sichtbarkeit prüfen
			final boolean isActivitiyVisible = isActivityVisible(activity.getName(), person);
			if (!isActivitiyVisible) {
				// Wenn nicht sichtbar, dann flieg die aus der Liste
				iterator.remove();
			}
		}
		return activities;
	}

	@Override
	public Map<String, List<String>> getActivitiesForPerson() {
		// Maps each activity name to its persons. Names are ordered by rank, other projects 0, PV
		// 2, internal 8, KST 9, absences 10, and by name within a rank, so absences come last.
		Map<String, List<String>> activities = new TreeMap<String, List<String>>(
				new Comparator<String>() {

					@Override
					public int compare(final String o1, final String o2) {
						int ret = index(o1) - index(o2);
						if (ret == 0) {
							ret = o1.compareTo(o2);
						}
						return ret;
					}

					private int index(final String o2) {
						if (absences.contains(o2)) {
							return 10;
						} else if (internalProjects.contains(o2)) {
							return 8;
						} else if (verleihProjects.contains(o2)) {
							return 2;
						} else if (kstProjects.contains(o2)) {
							return 9;
						}
						return 0;
					}
				});
		for (Map.Entry<String, List<Activity>> entry : activityData.entrySet()) {
			for (Activity activitiy : entry.getValue()) {
				String person = entry.getKey();
				String activityName = activitiy.getName();
				List<String> list = activities.get(activityName);
				if (list == null) {
					list = new ArrayList<String>();
					activities.put(activityName, list);
				}
				// A person with several activities of one name, such as many days of the same
				// absence, is listed once.
				if (!list.contains(person)) {
					list.add(person);
				}
			}
		}
		return activities;
	}

	/**
	 * Same add-if-missing step as the loop body of getActivitiesForPerson, for callers in this
	 * package.
	 */
	void addPersonToActivityMap(final Map<String, List<String>> activities, final String person,
			final String activityName) {
		List<String> list = activities.get(activityName);
		if (list == null) {
			list = new ArrayList<String>();
			activities.put(activityName, list);
		}
		if (!list.contains(person)) {
			list.add(person);
		}
	}

	@Override
	public Color getActivityColor(final String activity) {
		// The sets are checked in this order, so the first match decides; names in none of them,
		// such as other project types, get yellow.
		if (absences.contains(activity)) {
			return Color.green;
		} else if (internalProjects.contains(activity)) {
			return Color.orange;
		} else if (verleihProjects.contains(activity)) {
			return new Color(128, 128, 255); // Blau
		} else if (kstProjects.contains(activity)) {
			return new Color(255, 128, 128); // Rot
		} else if (externeZkProjects.contains(activity)) {
			return new Color(255, 128, 255); // so'n komischer Lila-farbener Ton
		} else if (interneZkProjects.contains(activity)) {
			return new Color(255, 64, 255); // so'n komischer Pink-farbener Ton
		}
		return Color.yellow;
	}

	@Override
	public Date getStartDate() {
		return startDate;
	}

	@Override
	public Date getEndDate() {
		return endDate;
	}

	@Override
	public boolean isNoWorkDay(final Date d) {
		// Gucken ob Wochenendtag oder arbeitsfreier Tag des Benutzers.
		DateUtil dUtil = new DateUtil(d);
		// A day counts as free if its weekday is one of the two configured weekend days or it was
		// collected in noworkDays by the constructor.
		return (Arrays.asList(getWochenendTag1(), getWochenEndTag2()).contains(dUtil
				.getDayOfWeek())) || (noworkDays.contains(DateUtil.dateAsInt(d)));
	}

	private int getWochenEndTag2() {
		return wochenEndTag2;
	}

	private int getWochenendTag1() {
		return wochenEndTag1;
	}

	@Override
	public String getActivityIconKey(final String activity) {
		if (absences.contains(activity)) {
			return "person_abwesend";
		}

		// Projects use the icon key stored by addActivity, or "projekt" if none was recorded.
		return ObjectUtils.coalesce(projectIcons.get(activity), "projekt");
	}

	private Object createActivityObject(final String activity, final String person) {
		// List equality by elements lets a freshly built pair find the stored one in
		// invisibleActivities.
		return Arrays.asList(activity, person);
	}

	@Override
	public boolean isActivityVisible(final String activity, final String person) {
		return !invisibleActivities.contains(createActivityObject(activity, person));
	}

	@Override
	public void setActivityVisible(final String activity, final String person, final boolean visible) {
		// Unlike setSortByOrga, this does not call fireUpdate.
		final Object activityObject = createActivityObject(activity, person);
		if (visible) {
			invisibleActivities.remove(activityObject);
		} else {
			invisibleActivities.add(activityObject);
		}
	}

	@Override
	public String getActivityShortName(final String longName) {
		String shortName = shortNames.get(longName);
		if (shortName == null) {
			// Absences have stored short names; other activities fall back to the superclass's
			// rule.
			shortName = super.getActivityShortName(longName);
		}
		return shortName;
	}

	@Override
	public String getActivityCategory(final String activity) {
		// Absences map to ABWESENHEITEN and projects to their type name; unknown names give null.
		return activityCategories.get(activity);
	}

	@Override
	public String getCategoryIconKey(final String category) {
		if (ABWESENHEITEN.equals(category)) {
			return "person_abwesend";
		}
		return "ordnungsknoten";
	}

	@Override
	public String getTeam(final String person) {
		return teamForPerson.get(person);
	}

	@Override
	public boolean isFemale(final String person) {
		return femalePersons.contains(person);
	}

	@Override
	public boolean isExternal(final String person) {
		return externalPersons.contains(person);
	}

	@Override
	public Long getIDForActivity(final String activity) {
		return idForActivity.get(activity);
	}

	@Override
	public Long getIDForPerson(final String person) {
		return idForPerson.get(person);
	}

	@Override
	public boolean isAbsence(final String name) {
		return absences.contains(name);
	}

	@Override
	public boolean isBuchungspflicht(final String person) {
		return buchungspflichtigePersonen.contains(person);
	}

	public void setSortByOrga(final boolean sortByOrga) {
		this.sortByOrga = sortByOrga;
		// Listeners are notified so they read getPersons again in the new order.
		fireUpdate();
	}
}
