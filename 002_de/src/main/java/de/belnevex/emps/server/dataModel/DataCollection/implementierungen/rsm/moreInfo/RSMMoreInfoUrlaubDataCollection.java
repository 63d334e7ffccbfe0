/*
 * Builds, for a person, team or company, a list of absence entries and stores it under the single
 * key ENTRIES of the data map. getPersonen first gathers the people, walking recursively through
 * teams and their child teams and filtering by selectedTeams and the booking-duty flags.
 * provideDataMap then takes one of two paths. For URLAUB_VERTEILT it spreads each person's
 * remaining vacation over the report window in proportion to target hours. For the other types it
 * sums matching absences, weighted by target hours, per absence kind. The Map constructor rebuilds
 * an instance from a stored map, and getEntries reads the list back.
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
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RSMMoreInfoUrlaubDataCollection
        extends DataCollectionJan<OrganisationsElement> {

    /**
     * Key under which provideDataMap stores the entry list and getEntries reads it back.
     */
    private static final int ENTRIES = 1;

    /**
     * Chooses the branch of provideDataMap. For the three types other than URLAUB_VERTEILT it also
     * chooses which absences isUrlaubIncluded accepts.
     */
    public static enum TYP {
        URLAUB_GENEHMIGT,
        URLAUB_VERTEILT,
        ABWESENHEIT_BEZAHLT,
        ABWESENHEIT_NICHT_BEZAHLT};

    private DateUtil von;
    private DateUtil bis;
    private boolean buchungspflichtig;
    private boolean nichtBuchungspflichtig;
    private TYP typ;
    private boolean flatMode;
    private DateUtil flatZeitraumStart;
    private DateUtil flatZeitraumEnde;
    private Collection<Team> selectedTeams;

    public RSMMoreInfoUrlaubDataCollection(
            OrganisationsElement o,
            Date von,
            Date bis,
            boolean buchungspflichtig,
            boolean nichtBuchungspflichtig,
            TYP typ,
            boolean flatMode,
            DateUtil flatZeitraumStart,
            DateUtil flatZeitraumEnde,
            Collection<Team> selectedTeams) {
        super(o);
        this.typ = typ;
        this.flatMode = flatMode;
        this.flatZeitraumStart = flatZeitraumStart;
        this.flatZeitraumEnde = flatZeitraumEnde;
        this.selectedTeams = selectedTeams;
        // Both bounds are reduced with getOnlyDate before any use, and the day loop and the
        // getSollStunden calls below start from these values.
        this.von = new DateUtil(von).getOnlyDate();
        this.bis = new DateUtil(bis).getOnlyDate();
        this.buchungspflichtig = buchungspflichtig;
        this.nichtBuchungspflichtig = nichtBuchungspflichtig;
    }

    public RSMMoreInfoUrlaubDataCollection(Map<Integer, Object> map) {
        super(map);
    }

    @Override
    public Map<Integer, Object> provideDataMap(
            OrganisationsElement organisationsElement) {
        List<RSMMoreInfoUrlaubEntryDataCollection> entries = new ArrayList<RSMMoreInfoUrlaubEntryDataCollection>();

        if (typ == TYP.URLAUB_VERTEILT) {
            // The HashSet drops duplicates, because getPersonen can reach the same person through
            // more than one team.
            for (Person p : new HashSet<Person>(getPersonen(organisationsElement))) {

                // Years run from the later of today and von up to the year of bis. Years before
                // today's year are skipped, and the loop does not run when bis lies in an earlier
                // year than today.
                for (int year = DateUtil.max(new DateUtil(), von).getYear(); year <= bis.getYear(); year++) {
                    UrlaubsHistory urlaubsHistory = p.getUrlaubsHistory(year);

                    if (urlaubsHistory != null) {
                        double restUrlaub = urlaubsHistory.getUrlaubZuVerplanen();

                        if (restUrlaub > 0) {
                            // The first and last day of the loop year are built from today's
                            // DateUtil, so the time of day of today is kept.
                            DateUtil endOfYear = new DateUtil();
                            endOfYear.set(Calendar.YEAR, year);
                            endOfYear.set(Calendar.DAY_OF_YEAR, endOfYear.getActualMaximum(Calendar.DAY_OF_YEAR));
                            DateUtil startOfYear = new DateUtil();
                            startOfYear.set(Calendar.YEAR, year);
                            startOfYear.set(Calendar.DAY_OF_YEAR, endOfYear.getActualMinimum(Calendar.DAY_OF_YEAR));
                            // Counts the working days left in the year, from tomorrow or from the
                            // start of the year, whichever is later.
                            double restTage = p.getArbeitstage(DateUtil.max(new DateUtil().addDay(1), startOfYear), endOfYear);

                            // Guards the division by restTage below.
                            if (restTage > 0) {

                                // Target hours for the part of the window that lies in this year
                                // and after today, so past days get no share.
                                Map<DateUtil, Duration> sollStundenByDate = p.getSollStunden(
                                        DateUtil.max(DateUtil.max(new DateUtil().addDay(1), von), startOfYear),
                                        DateUtil.min(bis, endOfYear),
                                        true,
                                        false,
                                        Arrays.asList(IUrlaub.Zustand.GENEHMIGT),
                                        false);

                                Duration sollStunden = Duration.ZERO_DURATION;
                                for (Duration d : sollStundenByDate.values()) {
                                    if (d != null) {
                                        sollStunden = sollStunden.plus(d);
                                    }
                                }

                                // The remaining vacation is spread in proportion to target hours.
                                // Example: 10 days left, 100 working days left in the year and 80
                                // target hours in the window give 80 * 10 / 100 = 8 hours.
                                Duration verteilterUrlaub = sollStunden.mult(restUrlaub).div(restTage);

                                // Here the team short name comes from the element the collection
                                // was built for, while the other branch uses the person's own
                                // team.
                                entries.add(new RSMMoreInfoUrlaubEntryDataCollection(p, verteilterUrlaub, new TranslatableString("verteilter Urlaub"), new TranslatableString(""), getTeamKurzzeichen(organisationsElement)));
                            }
                        }

                    }
                }
            }
        } else {
            for (Person p : new HashSet<Person>(getPersonen(organisationsElement))) {

                // Target hours for each day of the window, used as the weight of each absence day.
                Map<DateUtil, Duration> sollStundenByDate = p.getSollStunden(
                        von,
                        bis,
                        false,
                        false,
                        Collections.EMPTY_LIST,
                        false);

                List<Urlaub> urlaube = p.getUrlaube(von,
                        bis);

                Map<IAbwesenheitsartAnTag, Duration> abwesenheiten = new HashMap<IAbwesenheitsartAnTag, Duration>();

                // Each accepted absence is clipped to von..bis and summed day by day as target
                // hours times faktor. Example: three days of 8 hours with faktor 0.5 give 12
                // hours.
                for (Urlaub urlaub : urlaube) {
                    Duration summeUrlaub = Duration.ZERO_DURATION;

                    if (isUrlaubIncluded(urlaub)) {
                        DateUtil start = DateUtil.max(von, urlaub.getDatumVon());
                        DateUtil ende = DateUtil.min(urlaub.getDatumBis(), bis);

                        for (DateUtil day = start; !day.afterDate(ende); day = day.addDay(1)) {

                            // Days without a target-hours value add nothing.
                            Duration sollStunden = sollStundenByDate.get(day);
                            if (sollStunden != null) {
                                summeUrlaub = summeUrlaub.plus(sollStunden.mult(urlaub.getFaktor()));
                            }
                        }

                        // Adds the hours of earlier absences of the same kind, so each kind ends
                        // up with one total.
                        Duration duration = abwesenheiten.get(urlaub.getAbwesenheitsartAnTag());
                        if (duration != null) {
                            summeUrlaub = summeUrlaub.plus(duration);
                        }
                        abwesenheiten.put(urlaub.getAbwesenheitsartAnTag(), summeUrlaub);
                    }
                }

                for (Map.Entry<IAbwesenheitsartAnTag, Duration> entry : abwesenheiten.entrySet()) {
                    // Kinds whose total is zero are dropped, such as absences lying only on days
                    // without target hours.
                    if (entry.getValue().greaterThan(Duration.ZERO_DURATION)) {

                        entries.add(new RSMMoreInfoUrlaubEntryDataCollection(p, entry.getValue(), new TranslatableString(entry.getKey().getName()), new TranslatableString(entry.getKey().getKurzzeichen()), getTeamKurzzeichen(p)));
                    }
                }
            }
        }
        return Collections.singletonMap(ENTRIES, entries);
    }

    /**
     * Gives the team's short name for a team, the short name of the person's team for a person,
     * and the placeholder for any other element.
     */
    private String getTeamKurzzeichen(OrganisationsElement o) {
        if (o instanceof Team) {
            return (((Team) o).getTeamKurzzeichen());
        } else if (o instanceof Person) {
            // A person without a team gets the same placeholder as other elements.
            Team team = ((Person) o).getTeam();
            return team != null ? team.getTeamKurzzeichen() : "???";
        } else {
            return "???";
        }
    }

    /**
     * URLAUB_GENEHMIGT accepts only approved absences of a vacation kind. The two ABWESENHEIT
     * types accept kinds that are neither vacation nor booking-duty and split them by the paid
     * flag. URLAUB_VERTEILT falls to the default and gets false.
     */
    boolean isUrlaubIncluded(Urlaub urlaub) {
        switch (typ) {
            case URLAUB_GENEHMIGT:
                return urlaub.getAbwesenheitsartAnTag().isUrlaub()
                        &&
                        urlaub.getZustandEnum() == IUrlaub.Zustand.GENEHMIGT;
            case ABWESENHEIT_BEZAHLT:
                return !urlaub.getAbwesenheitsartAnTag().getBuchungspflicht()
                        &&
                        !urlaub.getAbwesenheitsartAnTag().isUrlaub()
                        &&
                        urlaub.getAbwesenheitsartAnTag().getBezahlt();
            case ABWESENHEIT_NICHT_BEZAHLT:
                return !urlaub.getAbwesenheitsartAnTag().getBuchungspflicht()
                        &&
                        !urlaub.getAbwesenheitsartAnTag().isUrlaub()
                        &&
                        !urlaub.getAbwesenheitsartAnTag().getBezahlt();
            default:
                return false;
        }
    }

    /**
     * A person yields itself, and a company yields the people of its teams. A team yields its
     * members in the window that pass the flag filter, plus the result for each child team. A null
     * selectedTeams admits every team, and any other element kind yields an empty list.
     */
    private final List<Person> getPersonen(OrganisationsElement o) {
        List<Person> personen = new ArrayList<Person>();
        if (o instanceof Person) {
            personen.add((Person) o);
        } else if (o instanceof Team) {
            if (selectedTeams == null || selectedTeams.contains(o)) {
                Team buchungsPflichtTeam = (Team) o;
                List<Person> personsInZeitraum;
                // In flat mode, membership and booking duty use the flat period, and
                // isBuchungspflichtigBetween is passed null instead of this team.
                if (flatMode) {
                    buchungsPflichtTeam = null;
                    personsInZeitraum = ((Team) o).getPersonsInZeitraum(flatZeitraumStart, flatZeitraumEnde, false);
                } else {
                    personsInZeitraum = ((Team) o).getPersonsInZeitraum(von, bis, false);
                }
                for (Person person : personsInZeitraum) {
                    final boolean buchungspflichtigBetween;
                    if (flatMode) {
                        buchungspflichtigBetween = person.isBuchungspflichtigBetween(buchungsPflichtTeam, flatZeitraumStart, flatZeitraumEnde);
                    } else {
                        buchungspflichtigBetween = person.isBuchungspflichtigBetween(buchungsPflichtTeam, von, bis);
                    }
                    // A person is added when their booking duty matches one of the requested
                    // flags, so if both flags are false a team gives back no one.
                    if ((buchungspflichtig && buchungspflichtigBetween)
                            || (nichtBuchungspflichtig && !buchungspflichtigBetween)) {
                        personen.add(person);
                    }
                }
            }

            // Child teams are visited even when this team is not selected, and each child is
            // checked against selectedTeams on its own.
            for (Team child : ((Team) o).getTeams()) {
                personen.addAll(getPersonen(child));
            }
        } else if (o instanceof Company) {
            for (Team t : ((Company) o).getTeams()) {
                personen.addAll(getPersonen(t));
            }
        }
        return personen;
    }

    /**
     * Reads back the list stored under ENTRIES with an unchecked cast.
     */
    public Collection<RSMMoreInfoUrlaubEntryDataCollection> getEntries() {
        return (Collection<RSMMoreInfoUrlaubEntryDataCollection>) getObject(ENTRIES);
    }
}
