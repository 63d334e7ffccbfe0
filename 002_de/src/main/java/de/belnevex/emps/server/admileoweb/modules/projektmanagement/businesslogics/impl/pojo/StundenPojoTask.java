/*
 * Builds the hours summary of one project task as a fork/join subtask forked by VorgangPojoTask.
 * Quota, planned hours and estimated progress come from the task entity. Actual hours are the sum
 * of the actual durations of all assigned resources.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.pojo;

import com.google.common.base.Stopwatch;

import de.belnevex.admileoweb.projekte.shared.gantt.StundenPojo;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;

import java.util.concurrent.RecursiveTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StundenPojoTask extends RecursiveTask<StundenPojo> {

    private static final Logger LOG = LoggerFactory.getLogger(StundenPojoTask.class);

    private final ProjektVorgang projektVorgang;

    public StundenPojoTask(ProjektVorgang projektVorgang) {
        this.projektVorgang = projektVorgang;
    }

    @Override
    protected StundenPojo compute() {
        Stopwatch sw = Stopwatch.createStarted();

        StundenPojo stundenPojo = new StundenPojo();

        // Quota and plan are turned from Duration into float through getStundenDezimal, and
        // estimated progress is cut to int by intValue; a missing value stays null.
        stundenPojo.setKontingent(projektVorgang.getStundenKontingentAsDuration() != null ? Double.valueOf(
                projektVorgang.getStundenKontingentAsDuration().getStundenDezimal()).floatValue() : null);
        stundenPojo.setPlan(projektVorgang.getPlanStundenAsDuration() != null ? Double.valueOf(
                projektVorgang.getPlanStundenAsDuration().getStundenDezimal()).floatValue() : null);
        stundenPojo.setFortschrittGeschaetzt(
                projektVorgang.getFortschrittGeschaetzt() != null ? projektVorgang.getFortschrittGeschaetzt().intValue() : null);

        // Adds the resources' actual durations with Duration.plus. With no assigned resources
        // reduce yields an empty Optional and setIst is never called, so the pojo keeps its
        // default instead of the 0 that KostenPojoTask gives for the same case.
        projektVorgang.getAllAssignedRessources().stream()
                .map(XVorgangPerson::getIstStunden)
                .reduce((duration1, duration2) -> duration1.plus(duration2))
                .map(Duration::getStundenDezimal)
                .ifPresent(istDezimal -> stundenPojo.setIst(istDezimal.floatValue()));

        LOG.debug("compute StundenPojo <{}ms>", sw.elapsed().toMillis());

        return stundenPojo;
    }
}
