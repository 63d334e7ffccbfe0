/*
 * JMX attributes of one job: active and running flags, status, run dates, duration.
 */
package de.belnevex.emps.server.jmx;

import java.util.Date;

public interface JobMBean {
    boolean getIsActive();

    String getStatus();

    Date getDateLastRun();

    Date getDateLastSuccessfulRun();

    boolean getIsRunning();

    Long getDurationLastRun();
}
