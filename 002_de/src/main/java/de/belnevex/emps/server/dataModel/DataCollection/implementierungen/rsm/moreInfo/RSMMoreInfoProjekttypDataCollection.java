/*
 * Aggregates actual and remaining hours per project root element for a person, a team tree or a
 * company. Only projects matching one Projekttyp or a list of project subtypes are included.
 * provideDataMap dispatches on the element type. For each selected team, it collects the team's
 * work-package assignments, its delivery/service type assignments and then its persons before
 * recursing into child teams. Flat mode changes which persons are taken and adds their bookings
 * made in teams outside the analysed element. Each matching assignment passes through
 * putEntryData, which derives actual hours, remaining hours and probability-weighted remaining
 * hours. putEntryCollection then merges the result into one entry per ProjektElement, and the
 * entry values are returned under ENTRIES.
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

/**
 * Datencollection für "RSM Div Infos"
 * 
 * 
 */
public class RSMMoreInfoProjekttypDataCollection extends DataCollectionJan<OrganisationsElement> {
	/**
	 * Single map key shared by provideDataMap and getEntries.
	 */
	private final static int ENTRIES = 1;
	private Date von;
	private Date bis;
	private boolean ignoreRuht;
	private boolean ignoreErledigt;
	private boolean ignorePlanung;
	private Projekttyp theProjekttyp;
	private List<ProjektUntertyp> theProjektunterttyp;
	/**
	 * Keyed by the root project element, so several assignments of one project add up to a single
	 * row.
	 */
	private final Map<ProjektElement, RSMMoreInfoProjekttypEntryDataCollection> entries = new HashMap<>();
	/**
	 * In flat mode, a person gets no team lookup. A team takes its persons over the flatZeitraum
	 * window and also adds their bookings made in teams not below the analysed element.
	 */
	private boolean flatMode;
	private DateUtil flatZeitraumStart;
	private DateUtil flatZeitraumEnde;
	private Collection<Team> selectedTeams;

	public RSMMoreInfoProjekttypDataCollection(final OrganisationsElement organisationsElement, final Date von, final Date bis, final boolean ignoreRuht, final boolean ignoreErledigt, final boolean ignorePlanung, final boolean buchungspflichtig, final boolean nichtBuchungspflichtig, final Projekttyp theProjekttyp,
			final List<ProjektUntertyp> theProjektunterttyp, final boolean flatMode, final DateUtil flatZeitraumStart, final DateUtil flatZeitraumEnde, final Collection<Team> selectedTeams) {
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

	public RSMMoreInfoProjekttypDataCollection(final Map<Integer, Object> map) {
		super(map);
	}

	@Override
	public Map<Integer, Object> provideDataMap(final OrganisationsElement obj) {
		if (obj instanceof Person) {
			Person person = (Person) obj;
			Team einsatzTeam = null;
			// In flat mode the team lookup is skipped and null is passed on.
			if (!flatMode) {
				einsatzTeam = person.getCurrentEinsatzTeam();
				if (einsatzTeam == null) {
					final Workcontract wc = person.getLastWorkContract();
					if (wc != null) {
						einsatzTeam = wc.getTeam();
					}
				}
			}
			addPersonZuordnungen(einsatzTeam, (Person) obj);
		} else if (obj instanceof Team) {
			addTeamZuordnungen((Team) obj);
		} else if (obj instanceof Company) {
			addCompanyZuordnungen((Company) obj);
		}

		// A values view backed by the entries map, not a separate copy. Element types other than
		// Person, Team or Company leave it as it was.
		return Collections.singletonMap(ENTRIES, entries.values());
	}

	private void addCompanyZuordnungen(final Company obj) {
		for (final Team t : obj.getTeams()) {
			addTeamZuordnungen(t);
		}
	}

	public Collection<RSMMoreInfoProjekttypEntryDataCollection> getEntries() {
		return (Collection) getObject(ENTRIES);
	}

	/**
	 * The first entry for an element is stored as is. Later entries keep the newest entry's
	 * number, name and probability and add up the three durations. For example, 4h actual and 10h
	 * remaining already stored, plus a new 2h and 5h, give 6h and 15h.
	 */
	private void putEntryCollection(final RSMMoreInfoProjekttypEntryDataCollection coll) {
		ProjektElement object = coll.getObject();
		RSMMoreInfoProjekttypEntryDataCollection old = entries.get(object);
		if (old == null) {
			old = coll;
		} else {
			old = new RSMMoreInfoProjekttypEntryDataCollection(coll.getObject(), coll.getProjektnummer(), coll.getProjektName(), coll.getIstStunden().plus(old.getIstStunden()), coll.getNochZuLeisten().plus(old.getNochZuLeisten()), coll.getWahrscheinlichkeit(),
					coll.getNochzuLeistenEffektiv().plus(old.getNochzuLeistenEffektiv()));
		}
		entries.put(object, old);
	}

	private void putEntryData(final IAbstractBuchbareAPZuordnung data, final Person person, final Map<Arbeitspaket, List<Personaleinsatz>> peps, final TreeSet<Integer> workingDaysPerson) {
		String projektNummer = data.getRootElement().getProjektKnotenNummer();
		String projektName = data.getRootElement().getName();
		Duration istStunden;
		// With a team assignment and a given person, only that person's bookings inside von..bis
		// count. In every other case, the assignment's own sum of bookings in the window is used.
		if (data instanceof APZuordnungTeam && person != null) {
			APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) data;
			istStunden = Duration.ZERO_DURATION;
			for (Stundenbuchung buchung : apZuordnungTeam.getBuchungen(person)) {
				if (DateUtil.between(buchung.getBuchungszeit(), von, bis)) {
					istStunden = istStunden.plus(buchung.getArbeitszeit());
				}
			}
		} else {
			istStunden = data.getSummeBuchungenInZeitraum(von, bis);
		}
		// Remaining hours per date come from the given working days and the deployments for this
		// work package. If peps has no key for the package, as with the empty map from the team
		// path, get passes null.
		Map<Date, Duration> nzlmap = KapaDaten.getNochZuLeistenMap(von, bis, workingDaysPerson, data, peps.get(data.getArbeitspaket()));
		// An empty per-date map sums to zero rather than to an absent value.
		Duration nochZuLeistenStunden = nzlmap.values().stream()
				.reduce(Duration::sum)
				.orElse(Duration.ZERO_DURATION);
		Double wahrscheinlichkeit = data.getArbeitspaket().getProjektElement().getRealWahrscheinlichkeit();
		// Without a probability, the effective remaining hours equal the plain remaining hours.
		Duration nochZuLeistenEffektiv = wahrscheinlichkeit != null ? nochZuLeistenStunden.mult(wahrscheinlichkeit) : nochZuLeistenStunden;
		putEntryCollection(new RSMMoreInfoProjekttypEntryDataCollection(data.getRootElement(), projektNummer, projektName, istStunden, nochZuLeistenStunden, wahrscheinlichkeit, nochZuLeistenEffektiv));
	}

	private void putEntryData(final IZukunftsProjektZuordnung data) {
		String projektNummer = data.getRootElement().getProjektKnotenNummer();
		String projektName = data.getRootElement().getName();
		// These assignments contribute no actual hours, only remaining hours for the window.
		Duration istStunden = Duration.ZERO_DURATION;
		Duration nochZuLeistenStunden = data.getNochZuLeistenInZeitraum(von, bis);
		// This path reads getWahrscheinlichkeit of the root element, while the work-package path
		// reads getRealWahrscheinlichkeit.
		Double wahrscheinlichkeit = ((ProjektElement) data.getRootElement()).getWahrscheinlichkeit();
		Duration nochZuLeistenEffektiv = wahrscheinlichkeit != null ? nochZuLeistenStunden.mult(wahrscheinlichkeit) : nochZuLeistenStunden;
		putEntryCollection(new RSMMoreInfoProjekttypEntryDataCollection((ProjektElement) data.getRootElement(), projektNummer, projektName, istStunden, nochZuLeistenStunden, wahrscheinlichkeit, nochZuLeistenEffektiv));
	}

	private void addTeamZuordnungen(final Team team) {
		// A null selectedTeams takes every team. The selection gates this team's own data only,
		// and the children below are visited in any case.
		if (selectedTeams == null || selectedTeams.contains(team)) {

			for (final APZuordnungTeam tap : team.getAPZuordnungen(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, false)) {
				// Templates are skipped. For the rest, working days come from the project's
				// location and the assignment's real start and end, not from any person.
				if (!tap.getIsTemplate()) {
					if (include(tap)) {
						putEntryData(tap, null, Collections.<Arbeitspaket, List<Personaleinsatz>>emptyMap(), KapaDaten.getWorkingDays(ProjektStandortHelper.getProjektStandort(tap.getRootElement(), team.getDataServer()), tap.getRealDatumStart(), tap.getRealDatumEnde()));
					}
				}
			}
			for (final XTeamXProjektLieferLeistungsart tap : team.getXProjektLieferLeistungsarten(von, bis)) {
				// Only delivery/service type assignments flagged for RSM are taken.
				if (tap.showInRsm()) {
					if (include(tap)) {
						putEntryData(tap);
					}
				}
			}

			if (flatMode) {
				// Flat mode takes the persons in the flat window and passes a null team.
				for (final Person p : team.getPersonsInZeitraum(flatZeitraumStart, flatZeitraumEnde, false)) {
					addPersonZuordnungen(null, p);

					// und auch Buchungen, die in anderen Teams gemacht wurden dazu nehmen
					for (Stundenbuchung buchung : p.getStundenbuchungen(von, bis, true, false)) {
						IAbstractBuchbareAPZuordnung zuordnung = buchung.getZuordnung();
						if (zuordnung instanceof APZuordnungTeam) {
							APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) zuordnung;
							if (include(apZuordnungTeam)) {
								// Only bookings on team assignments whose team lies outside the
								// analysed element are added. Each one becomes a row with its
								// Arbeitszeit as actual hours, zero remaining hours and no
								// probability.
								if (!apZuordnungTeam.getTeam().isUnterhalbVon(getObject())) {
									String projektNummer = zuordnung.getRootElement().getProjektKnotenNummer();
									String projektName = zuordnung.getRootElement().getName();
									Duration istStunden = buchung.getArbeitszeit();
									Duration nochZuLeistenStunden = Duration.ZERO_DURATION;
									Double wahrscheinlichkeit = null;
									Duration nochZuLeistenEffektiv = nochZuLeistenStunden;
									putEntryCollection(new RSMMoreInfoProjekttypEntryDataCollection(zuordnung.getRootElement(), projektNummer, projektName, istStunden, nochZuLeistenStunden, wahrscheinlichkeit, nochZuLeistenEffektiv));
								}
							}
						}
					}
				}
			} else {
				// In normal mode, persons are taken over von..bis and the team is passed along.
				for (final Person p : team.getPersonsInZeitraum(von, bis, false)) {
					addPersonZuordnungen(team, p);
				}
			}
		}

		for (final Team child : team.getTeams()) {
			addTeamZuordnungen(child);
		}
	}

	private boolean include(final ProjektKnoten knoten) {
		// A subtype list, when set, decides on its own: the root's subtype must be in it.
		// Otherwise the project type must match, and the root must have no subtype or one without
		// an RSM colour. With neither filter set, nothing is included.
		if (theProjektunterttyp != null) {
			return knoten.getRootElement().getProjektUntertyp() != null && theProjektunterttyp.contains(knoten.getRootElement().getProjektUntertyp());
		} else if (theProjekttyp != null) {
			return knoten.getProjektTyp().equals(theProjekttyp) && (knoten.getRootElement().getProjektUntertyp() == null || knoten.getRootElement().getProjektUntertyp().getRSMColorAsHex() == null);
		}
		return false;
	}

	private void addPersonZuordnungen(final Team team, final Person person) {
		// Remaining hours are counted from today up to the end date that KapaDaten derives from
		// the person's working days in von..bis.
		DateUtil startNZL = new DateUtil();
		DateUtil endNZL = new DateUtil(KapaDaten.getWorkingDaysLaufzeitEnde(person, new DateUtil(von), new DateUtil(bis), false, false, false));
		// Only deployments with nonzero effort and a work package are kept. They are grouped by
		// work package so putEntryData can look up the ones for each assignment.
		final Map<Arbeitspaket, List<Personaleinsatz>> peps = person.getPersonaleinsaetze(startNZL, endNZL).parallelStream().filter(p -> p.getAufwand() != null && !p.getAufwand().equals(Duration.ZERO_DURATION)).filter(p -> p.getArbeitspaket() != null)
				.collect(Collectors.groupingBy(t -> t.getArbeitspaket()));
		// The person's working days over the same window feed the per-date remaining-hours
		// calculation.
		final TreeSet<Integer> workingDaysPerson = KapaDaten.getWorkingDaysPerson(person, startNZL, endNZL);
		for (IAbstractBuchbareAPZuordnung apz : person.getAPZuordnungen(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung)) {
			// Template assignments are skipped and the rest pass through the project type filter.
			if (!apz.getIsTemplate()) {
				if (include(apz)) {
					putEntryData(apz, null, peps, workingDaysPerson);
				}
			}
		}

		for (XPersonXProjektLieferLeistungsart apz : person.getXProjektLLA(von, bis, false)) {
			// Only delivery/service type assignments flagged for RSM and passing the type filter
			// add rows.
			if (apz.showInRsm()) {
				if (include(apz)) {
					putEntryData(apz);
				}
			}
		}
	}
}
