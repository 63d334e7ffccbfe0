/*
 * Builds the resource overview's detail list of leave and absence hours for a person, a team or a
 * company. provideDataMap first gathers persons through getPersonen, which walks teams recursively
 * and filters them by team selection and booking duty. Under URLAUB_VERTEILT it spreads each
 * person's remaining plannable leave over the target hours still ahead in each year. Under the
 * other types it sums, per absence kind, the target hours of each matching absence times its
 * factor. The resulting rows are stored as one list under the key ENTRIES and read back through
 * getEntries.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * RessourcenUebersicht Auswertung fuer die verplanbare Zeit
 */
public class RSMMoreInfoUrlaubDataCollection extends DataCollectionJan<OrganisationsElement> {

	/**
	 * Key of the single map slot that holds the entry list; provideDataMap writes it and
	 * getEntries reads it.
	 */
	private static final int ENTRIES = 1;
	public static enum TYP {
		URLAUB_GENEHMIGT, URLAUB_VERTEILT, ABWESENHEIT_BEZAHLT, ABWESENHEIT_NICHT_BEZAHLT
	}

	/**
	 * Both bounds are inclusive and are reduced to the date alone in the constructor.
	 */
	private DateUtil von;
	private DateUtil bis;
	private boolean buchungspflichtig;
	private boolean nichtBuchungspflichtig;
	private TYP typ;

	/**
	 * When set, getPersonen takes team members and booking duty over flatZeitraumStart to
	 * flatZeitraumEnde instead of von to bis, and checks booking duty without a team.
	 */
	private boolean flatMode;
	private DateUtil flatZeitraumStart;
	private DateUtil flatZeitraumEnde;

	/**
	 * Null means every team visited by getPersonen contributes its persons.
	 */
	private Collection<Team> selectedTeams;

	public RSMMoreInfoUrlaubDataCollection(OrganisationsElement organisationsElement, Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig,
			TYP typ, boolean flatMode, DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde, Collection<Team> selectedTeams) {

		super(organisationsElement);

		this.typ = typ;
		this.flatMode = flatMode;
		this.flatZeitraumStart = flatZeitraumStart;
		this.flatZeitraumEnde = flatZeitraumEnde;

		this.selectedTeams = selectedTeams;

		this.von = new DateUtil(von).getOnlyDate();
		this.bis = new DateUtil(bis).getOnlyDate();
		this.buchungspflichtig = buchungspflichtig;
		this.nichtBuchungspflichtig = nichtBuchungspflichtig;
	}

	/**
	 * Leaves the filter fields unset; the stored data is read through getEntries.
	 */
	public RSMMoreInfoUrlaubDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	@Override
	public Map<Integer, Object> provideDataMap(OrganisationsElement obj) {
		List<RSMMoreInfoUrlaubEntryDataCollection> entries = new ArrayList<>();
		if(typ == TYP.URLAUB_VERTEILT) {
			// The set makes a person reached through more than one team count only once.
			for (Person p : new HashSet<Person>(getPersonen(obj))) {
				// Years before the current one are skipped: if von lies in an earlier year than
				// today, the loop starts at today's year and runs up to the year of bis.
				for (int year = DateUtil.max(new DateUtil(), von).getYear(); year <= bis.getYear(); year++) {
					UrlaubsHistory urlaubsHistory = p.getUrlaubsHistory(year);
					// A person without history for a year contributes nothing for that year.
					if (urlaubsHistory == null) {
						continue;
					}
					double restUrlaub = urlaubsHistory.getUrlaubZuVerplanen();
					if (restUrlaub > 0) {
						// Both bounds start from today and take the given year, then are moved to
						// its last and first day, so they span the whole year.
						DateUtil endOfYear = new DateUtil();
						endOfYear.set(DateUtil.YEAR, year);
						endOfYear.set(DateUtil.DAY_OF_YEAR, endOfYear.getActualMaximum(DateUtil.DAY_OF_YEAR));

						DateUtil startOfYear = new DateUtil();
						startOfYear.set(DateUtil.YEAR, year);
						startOfYear.set(DateUtil.DAY_OF_YEAR, endOfYear.getActualMinimum(DateUtil.DAY_OF_YEAR));

						// Working days from tomorrow, or from the start of the year if later, to
						// the year's end; this is the divisor below, so zero days yield no entry.
						double restTage = p.getArbeitstage(DateUtil.max(new DateUtil().addDay(1), startOfYear), endOfYear);
						if (restTage > 0) {
							// Target hours run from tomorrow (or von, if later) to bis, limited to
							// this year, with approved leave passed in, so days already taken as
							// leave are not counted as plannable time.
							Map<DateUtil, Duration> sollStundenByDate = p.getSollStunden(DateUtil.max(DateUtil.max(new DateUtil().addDay(1), von), startOfYear),
									DateUtil.min(bis, endOfYear), true, false,
									Arrays.asList(IUrlaub.Zustand.GENEHMIGT));
							// Days whose target hours are null add nothing to the sum.
							Duration sollStunden = Duration.ZERO_DURATION;
							for (Duration d : sollStundenByDate.values()) {
								if (d != null) {
									sollStunden = sollStunden.plus(d);
								}
							}
							// Resturlaub anteilig auf die Sollstunden im Zeitraum verteilen
							Duration verteilterUrlaub = sollStunden.mult(restUrlaub).div(restTage);
							// Example: 40 target hours in the range, 5 days of leave left and 20
							// working days left give 40 × 5 / 20 = 10 hours. Each row carries a
							// fixed label, an empty token and the team shortcode of obj, not of p.
							entries.add(new RSMMoreInfoUrlaubEntryDataCollection(p, verteilterUrlaub, new TranslatableString("verteilter Urlaub", new Object[0]), new TranslatableString("", new Object[0]), getTeamKurzzeichen(obj)));
						}
					}
				}
			}
		} else {
			for (Person p : new HashSet<Person>(getPersonen(obj))) {
				// Target hours over all of von to bis, called with an empty state list, unlike the
				// distributed branch.
				Map<DateUtil, Duration> sollStundenByDate = p.getSollStunden(von, bis, false, false, Collections.EMPTY_LIST);
				List<Urlaub> urlaube = p.getUrlaube(von, bis);
				// Totals per absence kind for this person only; a fresh map is made for each
				// person.
				Map<IAbwesenheitsartAnTag, Duration> abwesenheiten = new HashMap<>();
				for (Urlaub urlaub : urlaube) {
					Duration summeUrlaub = Duration.ZERO_DURATION;
					if (isUrlaubIncluded(urlaub)) {
						DateUtil start = DateUtil.max(von, urlaub.getDatumVon());
						DateUtil ende = DateUtil.min(urlaub.getDatumBis(), bis);
						// Steps day by day up to and including ende. Example: factor 0.5 over two
						// days of 8 target hours adds 8 hours; days missing from the map add
						// nothing.
						for (DateUtil day = start; !day.afterDate(ende); day = day.addDay(1)) {
							final Duration sollStunden = sollStundenByDate.get(day);
							if (sollStunden != null) {
								summeUrlaub = summeUrlaub.plus(sollStunden.mult(urlaub.getFaktor()));
							}
						}
						// Adds the total already held for the same kind, so two absences of one
						// kind end up as one row.
						final Duration duration = abwesenheiten.get(urlaub.getAbwesenheitsartAnTag());
						if (duration != null) {
							summeUrlaub = summeUrlaub.plus(duration);
						}
						abwesenheiten.put(urlaub.getAbwesenheitsartAnTag(), summeUrlaub);
					}
				}
				for (Map.Entry<IAbwesenheitsartAnTag, Duration> entry : abwesenheiten.entrySet()) {
					// Kinds whose total stays zero, such as absences only on days without target
					// hours, produce no row.
					if (entry.getValue().greaterThan(Duration.ZERO_DURATION)) {
						// Here the shortcode comes from the person's own team.
						entries.add(new RSMMoreInfoUrlaubEntryDataCollection(p, entry.getValue(),
								new TranslatableString(entry.getKey().getName(), new Object[0]),
								new TranslatableString(entry.getKey().getKurzzeichen(), new Object[0]),
								getTeamKurzzeichen(p)));
					}
				}
			}
		}
		return Collections.<Integer, Object> singletonMap(ENTRIES, entries);
	}

	/**
	 * Returns "???" for a company or any other element type.
	 */
	private String getTeamKurzzeichen(OrganisationsElement obj) {
		if(obj instanceof Team) {
			return ((Team)obj).getTeamKurzzeichen();
		} else if (obj instanceof Person) {
			return ((Person) obj).getTeam().getTeamKurzzeichen();
		} else {
			return "???";
		}
	}

	/**
	 * Decides per type which absences count. URLAUB_GENEHMIGT takes leave kinds in approved state
	 * only. The two absence types take non-leave kinds without booking duty, split by the paid
	 * flag, in any state. URLAUB_VERTEILT falls to the default and returns false.
	 */
	boolean isUrlaubIncluded(Urlaub urlaub) {
		switch (typ) {
		case URLAUB_GENEHMIGT:
			return urlaub.getAbwesenheitsartAnTag().isUrlaub() &&
					urlaub.getZustandEnum() == IUrlaub.Zustand.GENEHMIGT;
		case ABWESENHEIT_BEZAHLT:
			return !urlaub.getAbwesenheitsartAnTag().getBuchungspflicht() &&
					!urlaub.getAbwesenheitsartAnTag().isUrlaub() &&
					urlaub.getAbwesenheitsartAnTag().getBezahlt();
		case ABWESENHEIT_NICHT_BEZAHLT:
			return !urlaub.getAbwesenheitsartAnTag().getBuchungspflicht() &&
					!urlaub.getAbwesenheitsartAnTag().isUrlaub() &&
					!urlaub.getAbwesenheitsartAnTag().getBezahlt();
		default:
			return false;
		}
	}

	/**
	 * Returns the persons of a person, a team or a company. A team's own members are added only if
	 * the team is selected, but its child teams are always visited and filtered on their own; a
	 * company delegates to each of its teams.
	 */
	private final List<Person> getPersonen(OrganisationsElement o) {
		List<Person> personen = new ArrayList<>();
		if(o instanceof Person){
			personen.add((Person)o);
		}else if(o instanceof Team){
			final Team team = (Team) o;

			if(selectedTeams == null || selectedTeams.contains(o)) {

				Team buchungsPflichtTeam = team;
				List<Person> personsInZeitraum;
				// In flat mode no team is passed to the booking duty check and the flat period
				// replaces von to bis.
				if(flatMode) {
					buchungsPflichtTeam = null;
					personsInZeitraum = team.getPersonsInZeitraum(flatZeitraumStart, flatZeitraumEnde, false);
				} else {
					personsInZeitraum = team.getPersonsInZeitraum(von, bis, false);
				}

				for (Person person : personsInZeitraum) {
					boolean buchungspflichtigBetween;
					if(flatMode) {
						buchungspflichtigBetween = person.isBuchungspflichtigBetween(buchungsPflichtTeam, flatZeitraumStart, flatZeitraumEnde);
					} else {
						buchungspflichtigBetween = person.isBuchungspflichtigBetween(buchungsPflichtTeam, von, bis);
					}
					// Persons with booking duty are added when buchungspflichtig is set, those
					// without when nichtBuchungspflichtig is set.
					if((buchungspflichtig && buchungspflichtigBetween) || (nichtBuchungspflichtig && !buchungspflichtigBetween)){
						personen.add(person);
					}
				}
			}

			for(Team child : team.getTeams()){
				personen.addAll(getPersonen(child));
			}

		}else if(o instanceof Company){
			final Company company = (Company) o;
			for(Team t : company.getTeams()){
				personen.addAll(getPersonen(t));
			}
		}
		return personen;
	}

	/**
	 * Unchecked cast of the list stored under ENTRIES by provideDataMap.
	 */
	public Collection<RSMMoreInfoUrlaubEntryDataCollection> getEntries() {
		return (Collection<RSMMoreInfoUrlaubEntryDataCollection>) getObject(ENTRIES);
	}
}
