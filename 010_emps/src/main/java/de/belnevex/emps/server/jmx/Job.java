/*
 * Wraps a single STM job for JMX. Each attribute passes through to the held StmJob, and the bean
 * is named after the job's normalized, quoted description.
 */
package de.belnevex.emps.server.jmx;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.jmx.general.AbstractMBean;

import java.util.Date;
import java.util.Hashtable;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class Job extends AbstractMBean implements JobMBean {
    /**
     * Must be non-null: every attribute getter and getObjectName dereference it without a check.
     */
    private final StmJob job;

    public Job(final StmJob job) {
        this.job = job;
    }

    @Override
    public boolean getIsActive() {
        return job.getAktiv();
    }

    @Override
    public String getStatus() {
        return job.getStatus();
    }

    @Override
    public Date getDateLastRun() {
        return job.getLastRunStart();
    }

    @Override
    public Date getDateLastSuccessfulRun() {
        return job.getStatusDatumSuccess();
    }

    @Override
    protected ObjectName getObjectName() throws MalformedObjectNameException, NullPointerException {
        Hashtable<String, String> properties = new Hashtable<String, String>();
        properties.put("type", getClass().getSimpleName());
        properties.put("name", quoteObjectName(StringUtils.normalize(job.getBeschreibung())));

        return new ObjectName(DOMAIN_NAME, properties);
    }

    @Override
    public boolean getIsRunning() {
        return job.isRunning();
    }

    @Override
    public Long getDurationLastRun() {
        // Converts the last-run duration to a Long of its absolute seconds. With no duration
        // recorded, the attribute is null rather than 0.
        return job.getLastRunDuration() != null ? Long.valueOf(job.getLastRunDuration().getSekundenAbsolut()) : null;
    }
}
