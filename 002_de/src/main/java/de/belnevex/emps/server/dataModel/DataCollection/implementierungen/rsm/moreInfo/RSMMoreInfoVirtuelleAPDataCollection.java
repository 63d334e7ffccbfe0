/*
 * Sums, for a person, team or company, the hours booked on each virtual work package between von
 * and bis, and returns them as entries under the single key ENTRIES. Team and company requests
 * walk recursively through child teams, taking people from the selected teams only. For a team or
 * company, besuchtePersonen lets each person be handled just once. Both entries and
 * besuchtePersonen are instance fields that are filled during provideDataMap and are not reset, so
 * they accumulate over every call on one instance. The Map constructor rebuilds an instance from
 * stored data, and getEntries reads the list back.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RSMMoreInfoVirtuelleAPDataCollection extends DataCollectionJan<OrganisationsElement> {

    private static final int ENTRIES = 1;

    private Date von;
    private Date bis;
    private Collection<Team> selectedTeams;
    /**
     * Filled by addPersonZuordnungen and put into the returned map as is.
     */
    private final List<RSMMoreInfoVirtuelleAPEntryDataCollection> entries = new ArrayList<RSMMoreInfoVirtuelleAPEntryDataCollection>();
    /**
     * Holds every person already handled by addTeamZuordnungen in this instance.
     */
    private final Set<Person> besuchtePersonen = new HashSet<Person>();

    public RSMMoreInfoVirtuelleAPDataCollection(OrganisationsElement o, Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig,
            Collection<Team> selectedTeams) {
        super(o);
        this.von = von;
        this.bis = bis;
        this.selectedTeams = selectedTeams;
    }

    public RSMMoreInfoVirtuelleAPDataCollection(Map<Integer, Object> map) {
        super(map);
    }

    @Override
    public Map<Integer, Object> provideDataMap(OrganisationsElement obj) {
        if (obj instanceof Person) {
            Person person = (Person) obj;
            // Uses the current assignment team, or else the team of the last work contract, and
            // the team can stay null.
            Team einsatzTeam = person.getCurrentEinsatzTeam();
            if (einsatzTeam == null) {
                Workcontract wc = person.getLastWorkContract();
                if (wc != null) {
                    einsatzTeam = wc.getTeam();
                }
            }
            // A single person is handled directly, without the selectedTeams check or
            // besuchtePersonen.
            addPersonZuordnungen(einsatzTeam, (Person) obj, true);
        } else if (obj instanceof Team) {
            addTeamZuordnungen((Team) obj);
        } else if (obj instanceof Company) {
            addCompanyZuordnungen((Company) obj);
        }

        return Collections.singletonMap(ENTRIES, this.entries);
    }

    public Collection<RSMMoreInfoVirtuelleAPEntryDataCollection> getEntries() {
        return (Collection<RSMMoreInfoVirtuelleAPEntryDataCollection>) getObject(ENTRIES);
    }

    private void addCompanyZuordnungen(Company obj) {
        for (Team t : obj.getTeams()) {
            addTeamZuordnungen(t);
        }
    }

    private void addTeamZuordnungen(Team team) {
        if (selectedTeams == null || selectedTeams.contains(team)) {
            // A person who is in more than one team visited here is added only for the first
            // team, so their entries do not repeat.
            for (Person p : team.getPersonsInZeitraum(von, bis, false)) {
                if (besuchtePersonen.add(p)) {
                    addPersonZuordnungen(team, p, false);
                }
            }
        }
        for (Team child : team.getTeams()) {
            addTeamZuordnungen(child);
        }
    }

    private void addPersonZuordnungen(Team team, Person person, boolean teamZuordnungen) {
        final Map<VirtuellesArbeitspaket, Duration> buchungen = new HashMap<VirtuellesArbeitspaket, Duration>();
        // Bookings without a virtual work package are skipped. coalesce starts a package's total
        // at zero, so 2 hours and then 3 hours on one package give 5 hours.
        for (Stundenbuchung buchung : person.getStundenbuchungen(von, bis, false, true)) {
            final VirtuellesArbeitspaket vap = buchung.getVirtuellesArbeitspaket();
            if (vap != null) {
                buchungen.put(vap, ObjectUtils.coalesce(buchungen.get(vap), Duration.ZERO_DURATION).plus(buchung.getArbeitszeit()));
            }
        }
        
        // One entry per package of this person. The order follows the HashMap and is not defined.
        for (Map.Entry<VirtuellesArbeitspaket, Duration> entry: buchungen.entrySet()) {
            entries.add(new RSMMoreInfoVirtuelleAPEntryDataCollection(entry.getKey(), entry.getValue()));
        }
    }

}
