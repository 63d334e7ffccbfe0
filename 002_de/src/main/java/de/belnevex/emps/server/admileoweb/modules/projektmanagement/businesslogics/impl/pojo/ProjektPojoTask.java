/*
 * Root of the fork/join tree that turns a project head and all its tasks into the Gantt payload: a
 * list of task pojos and a list of link pojos. compute forks one VorgangPojoTask per task and one
 * LinkPojoTask per successor relation before joining any of them, so the subtasks can run in
 * parallel. Each VorgangPojoTask in turn forks its own cost, hours, rate and resource subtasks.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.pojo;

import com.google.common.base.Stopwatch;

import de.belnevex.admileoweb.projekte.shared.gantt.LinkPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ForkJoinTask;
import java.util.concurrent.RecursiveTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektPojoTask extends RecursiveTask<ProjektPojo> {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(ProjektPojoTask.class);

    private final ProjektKopf projektKopf;

    public ProjektPojoTask(ProjektKopf projektKopf) {
        this.projektKopf = projektKopf;
    }

    @Override
    protected ProjektPojo compute() {
        Stopwatch sw = Stopwatch.createStarted();

        ProjektPojo projektPojo = new ProjektPojo();

        // Orders tasks by sortOrder, treating null as 0; sorted is stable on this ordered stream,
        // so tasks with equal keys keep the order getAllVorgaenge returned.
        List<ProjektVorgang> projektVorgaenge = projektKopf.getAllVorgaenge().stream()
                .sorted(Comparator.comparing(projektVorgang -> projektVorgang.getSortOrder() != null ? projektVorgang.getSortOrder() : 0)).toList();

        // peek forks each task while toList collects them, so every fork happens before the first
        // join below; forking and joining in one stream would run the tasks one after another.
        List<VorgangPojoTask> vorgangPojoTasks = projektVorgaenge.stream().map(VorgangPojoTask::new).peek(ForkJoinTask::fork).toList();

        List<LinkPojoTask> linkPojoTasks = projektVorgaenge.stream()
                .map(ProjektVorgang::getAllNachfolger)
                .flatMap(Collection::stream)
                .map(LinkPojoTask::new).peek(ForkJoinTask::fork).toList();

        // Joins in list order, so the data list keeps the sorted order whichever subtask finishes
        // first; an exception thrown inside a subtask is rethrown here.
        List<VorgangPojo> vorgangPojos = vorgangPojoTasks.stream().map(ForkJoinTask::join).toList();
        projektPojo.setData(vorgangPojos);
        List<LinkPojo> linkPojos = linkPojoTasks.stream().map(ForkJoinTask::join).toList();
        projektPojo.setLinks(linkPojos);

        LOG.debug("compute ProjektPojo <{}ms>", sw.elapsed().toMillis());

        return projektPojo;
    }
}
