/*
 * Assigns each person tied to a company a passive status. getAll reads the company's teams and
 * loads every work contract whose employing team is among them. It then collects the contracts'
 * persons into a set, so a person with several such contracts is handled once. Each person goes
 * through ordered checks for the statuses absent, left, new and undefined, and otherwise gets
 * NICHT_PASSIV. A contract only counts for a check if its team's current company equals the given
 * company. The handler keeps no state besides the DataServer passed to its constructor.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.navigation.helper;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

 public class PersonPassivHandler {

    private final DataServer dataServer;

    public PersonPassivHandler(DataServer dataServer) {
        this.dataServer = dataServer;
    }

    /**
     * Returns one PersonPassiv per distinct person, in the iteration order of the person set, and
     * an empty list when the company has no teams.
     */
    public List<PersonPassiv> getAll(Company company) {
        return getAllPersons(company).stream()
                .map(person -> getPersonPassiv(person, company))
                .collect(Collectors.toList());
    }

    private Set<Person> getAllPersons(Company company) {

        return getAllWorkContracts(company).stream()
                .map(Workcontract::getPerson_2)
                .collect(Collectors.toSet());
    }

    /**
     * Loads the contracts by an SQL-style condition on the team id rather than walking the teams'
     * members.
     */
    private List<Workcontract> getAllWorkContracts(Company company) {
        Collection<Team> allTeams = company.getAllTeams();
        if (!allTeams.isEmpty()){
            // Team ids 3 and 7 give "3,7", so the condition becomes "angestellt_team_id IN (3,7)".
            String teamIds = allTeams.stream().map(t -> String.valueOf(t.getId())).collect(Collectors.joining(","));
            String condition = "angestellt_team_id IN (" + teamIds + ")";
            return dataServer.getAllEMPSObjects(Workcontract.class, condition, null);
        } else {
            // A company without teams returns here without any query, so no condition with an
            // empty IN list is ever built.
            return Collections.emptyList();
        }
    }

    /**
     * The order of the checks decides overlaps. ABWESEND needs a current contract, while the other
     * three need none, so it never competes with them. AUSGETRETEN and UNDEFINIERT split on
     * whether the last contract has a separation date. NEU therefore wins only when there is no
     * separation date and the first contract in the list starts after the server date.
     */
    private PersonPassiv getPersonPassiv(Person person, Company company) {
        if (isAbwesend(person, company)) {
            return new PersonPassiv(person, company, PersonPassivStatus.ABWESEND);
        }
        if (isAusgetreten(person, company)) {
            return new PersonPassiv(person, company, PersonPassivStatus.AUSGETRETEN);
        }
        if (isNeu(person, company)) {
            return new PersonPassiv(person, company, PersonPassivStatus.NEU);
        }
        if (isUndefiniert(person, company)) {
            return new PersonPassiv(person, company, PersonPassivStatus.UNDEFINIERT);
        }
        return new PersonPassiv(person, company, PersonPassivStatus.NICHT_PASSIV);
    }

    /**
     * True only when there is no current contract and the last contract belongs to this company
     * with no separation date set.
     */
    private boolean isUndefiniert(Person person, Company company) {
        Workcontract currentWorkcontract = person.getCurrentWorkcontract();

        if (currentWorkcontract == null) {
            Workcontract lastWorkContract = person.getLastWorkContract();
            if (lastWorkContract != null && isReferingTo(lastWorkContract, company)) {
                return lastWorkContract.getSeparationdate() == null;
            }
        }

        return false;
    }


    private boolean isAusgetreten(Person person, Company company) {
        Workcontract currentWorkcontract = person.getCurrentWorkcontract();

        if (currentWorkcontract == null) {
            Workcontract lastWorkContract = person.getLastWorkContract();
            if (lastWorkContract != null && isReferingTo(lastWorkContract, company)) {
                return lastWorkContract.getSeparationdate() != null;
            }
        }

        return false;
    }

    /**
     * Treats the first element of getAllWorkContract as the newest contract and compares its entry
     * date with the server date, not the local clock.
     */
    private boolean isNeu(Person person, Company company) {
        Workcontract currentWorkcontract = person.getCurrentWorkcontract();

        if (currentWorkcontract == null) {
            List<? extends Workcontract> allWorkcontract = person.getAllWorkContract();
            if (!allWorkcontract.isEmpty()) {
                Workcontract newestWorkcontract = allWorkcontract.get(0);
                DateUtil entrydate = newestWorkcontract.getEntrydate();
                if (isReferingTo(newestWorkcontract, company) && entrydate != null) {
                    return entrydate.after(dataServer.getServerDate());
                }
            }
        }
        return false;
    }

    /**
     * Any absence type set on a current contract at this company makes the person absent, whatever
     * that type is.
     */
    private boolean isAbwesend(Person person, Company company) {
        Workcontract currentWorkcontract = person.getCurrentWorkcontract();
        if (currentWorkcontract != null && isReferingTo(currentWorkcontract, company)) {
            AbwesenheitsartImVertrag abwesenheitsart = currentWorkcontract.getAbwesenheitsart();
            return abwesenheitsart != null;
        }
        return false;
    }

    /**
     * Uses the team's current company, so a contract counts for a company its team belongs to now;
     * a contract without a team never counts.
     */
    private boolean isReferingTo(Workcontract workcontract, Company company) {
        Team team = workcontract.getAngestelltTeam();
        if (team != null) {
            return Objects.equals(team.getCurrentCompany(), company);
        }
        return false;
    }

}
