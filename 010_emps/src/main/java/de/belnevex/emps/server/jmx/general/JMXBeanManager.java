/*
 * Registers the server's JMX beans with the JVM's platform MBean server, entirely inside the
 * constructor. The EMPS instance supplies the object store from which the DataServer is resolved,
 * and that DataServer feeds every data-backed bean. Beans are created for the server, users,
 * external services, each document server, each connector, the job collection and each job. Each
 * one is registered through AbstractMBean.register, which logs a failure and returns null; that
 * return value is ignored here, so registration carries on with the next bean.
 */
package de.belnevex.emps.server.jmx.general;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;
import de.belnevex.emps.server.exec.EMPS;
import de.belnevex.emps.server.jmx.Connector;
import de.belnevex.emps.server.jmx.DocumentServer;
import de.belnevex.emps.server.jmx.ExternalServices;
import de.belnevex.emps.server.jmx.Job;
import de.belnevex.emps.server.jmx.Jobs;
import de.belnevex.emps.server.jmx.Server;
import de.belnevex.emps.server.jmx.Users;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse für die Verwaltung der JMX-beans
 */
public class JMXBeanManager {

    private static final Logger log = LoggerFactory.getLogger(JMXBeanManager.class);

    public JMXBeanManager(EMPS empsImpl) {
        log.info("Initializing JMX beans");
        // Same lookup as AbstractMBean.getDataServer; its collections decide how many per-item
        // beans the loops below create.
        DataServer dataServer = DataServer.getInstance(empsImpl.getObjectStore());
        MBeanServer mBeanServer = ManagementFactory.getPlatformMBeanServer();

        new Server(empsImpl).register(mBeanServer);
        new Users(empsImpl).register(mBeanServer);
        new ExternalServices(dataServer).register(mBeanServer);
        // The document servers, connectors and jobs are read once, at construction, so items that
        // appear later get no bean from this class.
        for (DokumentenServer dms : dataServer.getDM().getAllDokumentenServer()) {
            new DocumentServer(dms).register(mBeanServer);
        }
        for (KonnektorInterface konnektor : dataServer.getAllKonnektoren()) {
            new Connector(konnektor).register(mBeanServer);
        }
        new Jobs(dataServer).register(mBeanServer);
        for (StmJob job : dataServer.getAllStmJobs()) {
        	new Job(job).register(mBeanServer);
        }
    }

}
