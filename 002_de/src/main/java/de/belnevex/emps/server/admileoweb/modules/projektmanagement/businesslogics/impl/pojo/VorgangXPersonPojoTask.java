/*
 * Maps one resource assignment of a project task to the Gantt resource pojo, as the subtask that
 * VorgangPojoTask forks once per assigned resource. The assignment may point to a person, an
 * Arbeitsgruppe or a team, and compute picks one of these as the displayed resource. It also
 * copies the assignment's own flags and marks whether the record may be deleted. The persons from
 * getAllPerson are listed as TeamPojo entries.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.pojo;

import com.google.common.base.Stopwatch;

import de.belnevex.admileoweb.projekte.shared.gantt.GanttResourceType;
import de.belnevex.admileoweb.projekte.shared.gantt.TeamPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangXPersonPojo;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.RecursiveTask;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VorgangXPersonPojoTask extends RecursiveTask<VorgangXPersonPojo> {

    private static final Logger LOG = LoggerFactory.getLogger(VorgangXPersonPojoTask.class);

    private final XVorgangPerson xVorgangPerson;

    public VorgangXPersonPojoTask(XVorgangPerson xVorgangPerson) {
        this.xVorgangPerson = xVorgangPerson;
    }

    @Override
    protected VorgangXPersonPojo compute() {
        Stopwatch sw = Stopwatch.createStarted();

        Optional<WebPerson> personInOptional = xVorgangPerson.getPerson_2();
        Optional<Arbeitsgruppe> arbeitsgruppeInOptional = xVorgangPerson.getArbeitsgruppe();

        Optional<WebTeam> teamInOptional = xVorgangPerson.getTeam();

        VorgangXPersonPojo vorgangXPersonPojo = new VorgangXPersonPojo();

        // Fixed priority: a present person wins over an Arbeitsgruppe, which wins over a team, so
        // an assignment holding both a person and a team shows as PERSON. If all three Optionals
        // are empty, resource id, name and type stay unset while the other fields are still
        // filled.
        if (personInOptional.isPresent()) {
            WebPerson person = personInOptional.get();
            vorgangXPersonPojo.setResourceId(person.getId());
            vorgangXPersonPojo.setName(person.getName());
            vorgangXPersonPojo.setResourceType(GanttResourceType.PERSON);
        } else if (arbeitsgruppeInOptional.isPresent()) {
            Arbeitsgruppe arbeitsgruppe = arbeitsgruppeInOptional.get();
            vorgangXPersonPojo.setResourceId(arbeitsgruppe.getId());
            vorgangXPersonPojo.setName(arbeitsgruppe.getName());
            vorgangXPersonPojo.setResourceType(GanttResourceType.ARBEITSGRUPPE);
        } else if (teamInOptional.isPresent()) {
            WebTeam webTeam = teamInOptional.get();
            vorgangXPersonPojo.setResourceId(webTeam.getId());
            vorgangXPersonPojo.setName(webTeam.getName());
            vorgangXPersonPojo.setResourceType(GanttResourceType.TEAM);
        }

        vorgangXPersonPojo.setId(xVorgangPerson.getId());
        vorgangXPersonPojo.setResponsible(xVorgangPerson.isVerantwortlich());
        vorgangXPersonPojo.setActive(xVorgangPerson.getAktiv());
        vorgangXPersonPojo.setRolle(xVorgangPerson.getRolle());
        // getVorgang must be non-null here, since its id is read directly.
        vorgangXPersonPojo.setVorgangId(xVorgangPerson.getVorgang().getId());

        List<Stundenbuchung> buchungen = xVorgangPerson.getBuchungen();

        // The record counts as deletable only when it has no bookings, with null and an empty list
        // treated alike; a single booking makes it non-deletable.
        vorgangXPersonPojo.setRecordDeletable(buchungen == null || buchungen.isEmpty());

        // Every person returned by getAllPerson becomes one TeamPojo, in the same order.
        List<TeamPojo> teamPojos = xVorgangPerson.getAllPerson().stream().map(this::createTeamPojo).collect(Collectors.toList());
        vorgangXPersonPojo.setPersonen(teamPojos);

        LOG.debug("compute VorgangXPersonPojo <{}ms>", sw.elapsed().toMillis());

        return vorgangXPersonPojo;
    }

    /**
     * Copies only the id and name of the person; no other field of the TeamPojo is set here.
     */
    private TeamPojo createTeamPojo(WebPerson webPerson) {
        TeamPojo teamPojo = new TeamPojo();
        teamPojo.setId(webPerson.getId());
        teamPojo.setName(webPerson.getName());
        return teamPojo;
    }

}
