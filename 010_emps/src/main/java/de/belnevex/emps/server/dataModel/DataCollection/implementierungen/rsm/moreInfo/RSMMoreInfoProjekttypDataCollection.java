/*
 * Builds one row per root project for a person, team or company, summing booked hours and hours
 * still to be done within von..bis, filtered by a selected project type or subtype. provideDataMap
 * branches on the element kind: a company walks its teams, and a team walks its own assignments,
 * its members and then its child teams recursively. Every qualifying assignment becomes an entry
 * that putEntryCollection merges into the entries map by root project element, so one project
 * reached through several paths ends up as one summed row. The filter and period fields are set
 * only by the first constructor, and provideDataMap reads them.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.IZukunftsProjektZuordnung;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektStandortHelper;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class RSMMoreInfoProjekttypDataCollection extends DataCollectionJan<OrganisationsElement> {
	/**
	 * Single key under which provideDataMap stores the merged rows and getEntries reads them back.
	 */
	private static final int ENTRIES = 1;

	private Date von;
	private Date bis;
	private boolean ignoreRuht;
	private boolean ignoreErledigt;
	private boolean ignorePlanung;

	private Projekttyp theProjekttyp;
	private List<ProjektUntertyp> theProjektunterttyp;

	/**
	 * Shared accumulator for the whole recursion, keyed by root project element; it is never
	 * cleared, so every provideDataMap call on this instance adds to the same sums.
	 */
	private final Map<ProjektElement, RSMMoreInfoProjekttypEntryDataCollection> entries = new HashMap<>();
	/**
	 * In flat mode persons get no einsatz team, team members are taken over
	 * flatZeitraumStart..flatZeitraumEnde, and their bookings on teams outside this element are
	 * added as booked-hours-only rows.
	 */
	private boolean flatMode;
	private DateUtil flatZeitraumStart;
	private DateUtil flatZeitraumEnde;
	/**
	 * Null selects every team; otherwise a team's own assignments and members are only taken when
	 * the team is contained, but its child teams are still visited.
	 */
	private Collection<Team> selectedTeams;



	public RSMMoreInfoProjekttypDataCollection(OrganisationsElement organisationsElement, Date von, Date bis, boolean ignoreRuht, boolean ignoreErledigt,
			boolean ignorePlanung, boolean buchungspflichtig, boolean nichtBuchungspflichtig, Projekttyp theProjekttyp, List<ProjektUntertyp> theProjektunterttyp, boolean flatMode,
			DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde, Collection<Team> selectedTeams) {
		super(organisationsElement);

		this.von = von;
		this.bis = bis;
		this.ignoreRuht = ignoreRuht;
		this.ignoreErledigt = ignoreErledigt;
		this.ignorePlanung = ignorePlanung;
		this.theProjekttyp = theProjekttyp;
		this.theProjektunterttyp = theProjektunterttyp;
		this.flatMode = flatMode;
		this.flatZeitraumStart = flatZeitraumStart;
		this.flatZeitraumEnde = flatZeitraumEnde;
		this.selectedTeams = selectedTeams;
	}

	public RSMMoreInfoProjekttypDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	@Override
	public Map<Integer, Object> provideDataMap(OrganisationsElement obj) {
		if(obj instanceof Person) {
			final Person person = (Person)obj;

			Team einsatzTeam = null;

			// Outside flat mode the team is the current einsatz team, falling back to the team of
			// the last work contract; if both are missing it stays null.
			if(!flatMode) {
				einsatzTeam = person.getCurrentEinsatzTeam();
				if(einsatzTeam == null) {
					final Workcontract wc = person.getLastWorkContract();
					if(wc != null) {
						einsatzTeam = wc.getTeam();
					}
				}
			}

			addPersonZuordnungen(einsatzTeam, (Person)obj);

		} else if(obj instanceof Team) {
			addTeamZuordnungen((Team)obj);
		} else if(obj instanceof Company) {
			addCompanyZuordnungen((Company)obj);
		}

		// The value is the live values view of entries, not a copy of it.
		return Collections.singletonMap(ENTRIES, entries.values());
	}

	private void addCompanyZuordnungen(Company obj) {
		for(Team t : obj.getTeams()) {
			addTeamZuordnungen(t);
		}
	}

	@SuppressWarnings("unchecked")
	public Collection<RSMMoreInfoProjekttypEntryDataCollection> getEntries() {
		return (Collection<RSMMoreInfoProjekttypEntryDataCollection>)getObject(ENTRIES);
	}

	/**
	 * The first row for a project is stored as given; a later row replaces it with a new entry
	 * whose booked, remaining and effective durations are the sums of both, keeping the newer
	 * probability. Example: an existing 5h booked plus a new 3h booked gives 8h.
	 */
	private void putEntryCollection(RSMMoreInfoProjekttypEntryDataCollection coll) {
		final ProjektElement object = coll.getObject();
		RSMMoreInfoProjekttypEntryDataCollection old = entries.get(object);

		if(old == null) {
			old = coll;
		} else {
			old = new RSMMoreInfoProjekttypEntryDataCollection(coll.getObject(), coll.getProjektnummer(), coll.getProjektName(), coll.getIstStunden().plus(old.getIstStunden()), coll.getNochZuLeisten().plus(old.getNochZuLeisten()),coll.getWahrscheinlichkeit(), coll.getNochzuLeistenEffektiv().plus(old.getNochzuLeistenEffektiv()));
		}

		entries.put(object, old);
	}

	private void putEntryData(IAbstractBuchbareAPZuordnung data, Person person, Map<Arbeitspaket, List<Personaleinsatz>> peps, TreeSet<Integer> workingDaysPerson) {
		final String projektNummer = data.getRootElement().getProjektKnotenNummer();
		final String projektName = data.getRootElement().getName();
		Duration istStunden;
		// Booked hours for a team assignment with a given person count only that person's bookings
		// dated within von..bis; in every other case the assignment's own sum for the period is
		// used.
		if(data instanceof APZuordnungTeam && person != null) {
			final APZuordnungTeam apZuordnungTeam = (APZuordnungTeam)data;
			istStunden = Duration.ZERO_DURATION;
			for(Stundenbuchung buchung : apZuordnungTeam.getBuchungen(person)) {
				if(DateUtil.between(buchung.getBuchungszeit(), von, bis)) {
					istStunden = istStunden.plus(buchung.getArbeitszeit());
				}
			}
		} else {
			istStunden = data.getSummeBuchungenInZeitraum(von, bis);
		}
		// peps.get may yield null when the person has no staffing for this work package, and is
		// always empty for team calls, which pass an empty map; the per-date map is summed, and an
		// empty map gives zero.
		final Map<Date,Duration> nzlmap = KapaDaten.getNochZuLeistenMap(von, bis, workingDaysPerson, data, peps.get(data.getArbeitspaket()));
		final Duration nochZuLeistenStunden = nzlmap.values().stream().reduce(Duration::sum).orElse(Duration.ZERO_DURATION);


		final Double wahrscheinlichkeit = data.getArbeitspaket().getProjektElement().getRealWahrscheinlichkeit();
		// Remaining hours are weighted by the project probability, e.g. 40h at 0.25 gives 10h; a
		// null probability leaves the value unweighted.
		final Duration nochZuLeistenEffektiv = wahrscheinlichkeit != null ? nochZuLeistenStunden.mult(wahrscheinlichkeit) : nochZuLeistenStunden;

		putEntryCollection(new RSMMoreInfoProjekttypEntryDataCollection(data.getRootElement(), projektNummer, projektName, istStunden, nochZuLeistenStunden, wahrscheinlichkeit, nochZuLeistenEffektiv));
	}

	/**
	 * Future-project assignments have no bookings, so booked hours are zero, and the weighting
	 * uses getWahrscheinlichkeit of the root element instead of getRealWahrscheinlichkeit.
	 */
	private void putEntryData(IZukunftsProjektZuordnung data) {
		final String projektNummer = data.getRootElement().getProjektKnotenNummer();
		final String projektName = data.getRootElement().getName();
		final Duration istStunden = Duration.ZERO_DURATION;
		final Duration nochZuLeistenStunden = data.getNochZuLeistenInZeitraum(von, bis);
		final Double wahrscheinlichkeit = ((ProjektElement)data.getRootElement()).getWahrscheinlichkeit();
		final Duration nochZuLeistenEffektiv = wahrscheinlichkeit != null ? nochZuLeistenStunden.mult(wahrscheinlichkeit) : nochZuLeistenStunden;

		putEntryCollection(new RSMMoreInfoProjekttypEntryDataCollection((ProjektElement)data.getRootElement(), projektNummer, projektName, istStunden, nochZuLeistenStunden, wahrscheinlichkeit, nochZuLeistenEffektiv));
	}

	private void addTeamZuordnungen(Team team) {
		if(selectedTeams == null || selectedTeams.contains(team)) {
			// Template assignments are skipped; working days come from the location of the root
			// project over the assignment's real start and end.
			for(APZuordnungTeam tap : team.getAPZuordnungen(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, false)) {
				if(!tap.getIsTemplate()&& include(tap)) {
					putEntryData(tap, null, Collections.emptyMap(), KapaDaten.getWorkingDays(ProjektStandortHelper.getProjektStandort(tap.getRootElement(), team.getDataServer()), tap.getRealDatumStart(), tap.getRealDatumEnde()) );
				}
			}
			for(XTeamXProjektLieferLeistungsart tap : team.getXProjektLieferLeistungsarten(von, bis)) {
				if(tap.showInRsm() && include(tap)) {
					putEntryData(tap);
				}
			}
			if(flatMode) {
				for(Person p : team.getPersonsInZeitraum(flatZeitraumStart, flatZeitraumEnde, false)) {
					addPersonZuordnungen(null, p);
					for(Stundenbuchung buchung : p.getStundenbuchungen(von, bis, true, false)) {
						final IAbstractBuchbareAPZuordnung zuordnung = buchung.getZuordnung();
						if(zuordnung instanceof APZuordnungTeam) {
							final APZuordnungTeam apZuordnungTeam = (APZuordnungTeam)zuordnung;
							// Bookings on teams below this element are left out because those
							// teams are reached by the child-team recursion further down.
							if(include(apZuordnungTeam) && !apZuordnungTeam.getTeam().isUnterhalbVon(getObject())) {
								final String projektNummer = zuordnung.getRootElement().getProjektKnotenNummer();
								final String projektName = zuordnung.getRootElement().getName();
								final Duration istStunden = buchung.getArbeitszeit();
								final Duration nochZuLeistenStunden = Duration.ZERO_DURATION;
								// These rows carry booked hours only: probability is null and both
								// remaining and effective hours are zero.
								final Double wahrscheinlichkeit = null;

								putEntryCollection(new RSMMoreInfoProjekttypEntryDataCollection(zuordnung.getRootElement(), projektNummer, projektName, istStunden, nochZuLeistenStunden, wahrscheinlichkeit, nochZuLeistenStunden));
							}
						}
					}
				}
			} else {
				for(Person p : team.getPersonsInZeitraum(von, bis, false)) {
					addPersonZuordnungen(team, p);
				}
			}
		}
		// Child teams are visited even when this team was not selected, so a selected subteam
		// under an unselected parent is still counted.
		for(Team child : team.getTeams()) {
			addTeamZuordnungen(child);
		}
	}

	private boolean include(ProjektKnoten knoten) {
		// A subtype selection takes precedence: the root element's subtype must be in the list,
		// and a root without a subtype never matches.
		if (theProjektunterttyp != null) {
			// User hat Untertyp ausgewählt
			return knoten.getRootElement().getProjektUntertyp() != null && theProjektunterttyp.contains(knoten.getRootElement().getProjektUntertyp());
		} else if (theProjekttyp != null) {
			// User hat Haupttyp ausgewählt
			return knoten.getProjektTyp().equals(theProjekttyp) && (
					knoten.getRootElement().getProjektUntertyp() == null || knoten.getRootElement().getProjektUntertyp().getRSMColorAsHex() == null);
		}
		// With neither filter set, nothing is included and the result stays empty.
		return false;
	}

	private void addPersonZuordnungen(Team team, Person person) {
		final DateUtil startNZL = new DateUtil();
		// The end of the remaining-work window is the working-day end that KapaDaten derives for
		// the person from von..bis.
		final DateUtil endNZL = new DateUtil(KapaDaten.getWorkingDaysLaufzeitEnde(person, new DateUtil(von), new DateUtil(bis), false, false, false));

		// Staffing entries with null or zero effort or without a work package are dropped; the
		// rest are grouped by work package for lookup in putEntryData.
		final Map<Arbeitspaket, List<Personaleinsatz>> peps = person.getPersonaleinsaetze(startNZL, endNZL).parallelStream()
				.filter(p -> p.getAufwand() != null && !p.getAufwand().equals(Duration.ZERO_DURATION))
				.filter(p -> p.getArbeitspaket() != null)
				.collect(Collectors.groupingBy(t -> t.getArbeitspaket()));
		final TreeSet<Integer> workingDaysPerson = KapaDaten.getWorkingDaysPerson(person, startNZL, endNZL);

		for(IAbstractBuchbareAPZuordnung apz : person.getAPZuordnungen(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung)) {
			if(!apz.getIsTemplate() && include(apz)) {
				putEntryData(apz, null , peps, workingDaysPerson);
			}
		}

		for(XPersonXProjektLieferLeistungsart apz : person.getXProjektLLA(von, bis, false)) {
			if(apz.showInRsm() && include(apz)) {
				putEntryData(apz);
			}
		}
	}
}
