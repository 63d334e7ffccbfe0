/*
 * Summarizes all STM jobs for JMX: how many are faulty, and whether any is running. Both are
 * computed by scanning dataServer.getAllStmJobs() on each call.
 */
package de.belnevex.emps.server.jmx;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.jmx.general.AbstractMBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Auf den Jobs-MBean kann via JMX zugegriffen werden.
 *
 */
public class Jobs extends AbstractMBean implements JobsMBean {
	/**
	 * Der zugehörige DataServer
	 */
	private final DataServer dataServer;

	/**
	 * @param dataServer der anzuzeigende DataServer
	 */
	public Jobs(final DataServer dataServer) {
		this.dataServer = dataServer;
	}

    @Override
    public int getNumberOfFaultyJobs() {
        return getFaultyJobs().size();
    }

    private List<StmJob> getFaultyJobs() {
        List<StmJob> ret = new ArrayList<StmJob>();

        for (StmJob job : dataServer.getAllStmJobs()) {
            StmJobInterface.StmStatus status = job.getStmStatus();
            // A status counts as faulty unless it equals OK or WARNUNG. A null status is faulty
            // too, since equals is called on the constants.
            if (!StmJobInterface.StmStatus.OK.equals(status) && !StmJobInterface.StmStatus.WARNUNG.equals(status)) {
                ret.add(job);
            }
        }

        return ret;
    }

    @Override
    public boolean getIsJobRunning() {
        // Returns at the first running job. An empty job list gives false.
        for (StmJob job : dataServer.getAllStmJobs()) {
            if (job.isRunning()) {
                return true;
            }
        }

        return false;
    }
}
