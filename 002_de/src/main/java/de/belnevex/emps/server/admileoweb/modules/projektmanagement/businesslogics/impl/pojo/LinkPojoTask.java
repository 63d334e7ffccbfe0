/*
 * Turns one predecessor/successor relation between two project tasks into a link pojo for the
 * Gantt data, as a fork/join subtask that ProjektPojoTask forks once for each successor relation
 * of each task.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.pojo;

import com.google.common.base.Stopwatch;

import de.belnevex.admileoweb.projekte.shared.gantt.LinkPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;

import java.util.concurrent.RecursiveTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinkPojoTask extends RecursiveTask<LinkPojo> {

    private static final Logger LOG = LoggerFactory.getLogger(LinkPojoTask.class);

    private final XVorgangVorgang xVorgangVorgang;

    public LinkPojoTask(XVorgangVorgang xVorgangVorgang) {
        this.xVorgangVorgang = xVorgangVorgang;
    }

    @Override
    protected LinkPojo compute() {
        Stopwatch sw = Stopwatch.createStarted();

        LinkPojo linkPojo = new LinkPojo();
        // Source is the preceding task's id and target the following task's id, while the link's
        // own id is the relation's id; both ends must be non-null or compute throws.
        linkPojo.setSource(xVorgangVorgang.getVorangehenderVorgang().getId());
        linkPojo.setTarget(xVorgangVorgang.getFolgenderVorgang().getId());
        linkPojo.setId(xVorgangVorgang.getId());
        // Every link gets the same fixed type string, whatever the relation holds.
        linkPojo.setType("0");
        // A missing buffer time becomes a lag of 0 instead of null.
        linkPojo.setLag(xVorgangVorgang.getPufferzeit() == null ? 0 : xVorgangVorgang.getPufferzeit());

        LOG.debug("compute LinkPojo <{}ms>", sw.elapsed().toMillis());

        return linkPojo;
    }
}
