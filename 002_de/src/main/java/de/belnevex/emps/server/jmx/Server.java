/*
 * Exposes server state for monitoring: whether clients are accepted, the configured title-bar
 * name, the client connection count, a hook that runs code read from a file, and the garbage
 * collector's share of process CPU time. The GC figure is stateful: the last process CPU time and
 * the last summed GC time are kept in fields, so each call measures only the interval since the
 * previous call. The name is read through a small EMPSObject subclass that owns a properties
 * handler in SERVER mode.
 */
package de.belnevex.emps.server.jmx;

import com.sun.management.OperatingSystemMXBean;

import de.belnevex.emps.server.base.EMPSObject;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandler;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandlerImpl;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exec.EMPS;
import de.belnevex.emps.server.jmx.general.AbstractMBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Server extends AbstractMBean implements ServerMBean {

	private final static Logger log = LoggerFactory.getLogger(Server.class);

	private final EMPS emps;
	private final ServerEMPSDummy systemEMPSDummy;

	/**
	 * An IllegalArgumentException from getProperty is logged and turned into null, so getName can
	 * return null.
	 */
	private class ServerEMPSDummy extends EMPSObject {
		private final AdmileoPropertiesHandler propertiesHandler = new AdmileoPropertiesHandlerImpl(AdmileoPropertiesHandler.AdmileoPropertiesMode.SERVER);

		protected String getTitleBarProperty() {
			try {
				return propertiesHandler.getProperty("emps.ui.titleBar");
			} catch (IllegalArgumentException e) {
				log.error("Caught Exception", e);
				return null;
			}
		}
	}

	/**
	 * Both readings start at 0, so the first call measures against process start rather than
	 * against an earlier call.
	 */
	private long processCPUTimeLastValueInMillisekunden = 0;
	private long garbageCollectionTimeLastValueInMillisekunden = 0;

	public Server(EMPS emps) {
		this.emps = emps;
		this.systemEMPSDummy = new ServerEMPSDummy();
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.jmx.ServerMBean#getIsAcceptingConnections()
	 */
	@Override
	public boolean getIsAcceptingConnections() {
		return emps.isOnline();
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.jmx.ServerMBean#getName()
	 */
	@Override
	public String getName() {
		return systemEMPSDummy.getTitleBarProperty();
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.jmx.ServerMBean#getConnections()
	 */
	@Override
	public int getConnections() {
		return emps.getClientConnections().size();
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.jmx.ServerMBean#executeCodeFromFile(java.lang.String)
	 */
	@Override
	public boolean executeCodeFromFile(String filename) {
		if (filename == null) {
			log.info("Execute Code via JMX: No Filename specified");
			return false;
		}
		// Only the last path segment is kept and resolved against the working directory, so
		// "/tmp/a/run.txt" reads "run.txt" from the current directory.
		File file = new File(new File(filename).getName());

		if (!file.exists()) {
			log.warn("Execute Code via JMX: File {} doesn't exist", file.getName());
			return false;
		}
		if (!file.isFile() || !file.canRead()) {
			log.warn("Execute Code via JMX: Can't read file {}", file.getName());
			return false;
		}

		FileReader fileReader = null;
		BufferedReader bufferedReader = null;

		StringBuilder stringBuilder = new StringBuilder();
		boolean success = true;
		try {
			fileReader = new FileReader(file);
			bufferedReader = new BufferedReader(fileReader);

			// Each line is rejoined with the platform separator, so the assembled text also ends
			// with one.
			final String newLine = System.getProperty("line.separator");
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line);
				stringBuilder.append(newLine);
			}

			// The whole text is passed to the DataServer in a single call; a RuntimeException from
			// it is logged and reported as false instead of reaching the JMX client.
			DataServer dataServer = getDataServer(emps);
			log.info("Execute Code via JMX: Executing Code from {}", file.getName());
			dataServer.executeCodeOnServer(stringBuilder.toString());

		} catch (FileNotFoundException e) {
			log.error("Caught Exception", e);
			success = false;
		} catch (RuntimeException e) {
			log.error("Caught Exception", e);
			success = false;
		} catch (IOException e) {
			log.error("Caught Exception", e);
			success = false;
		} finally {
			// Close failures are swallowed so they cannot change the result already decided above.
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
			}
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
				}
			}
		}
		return success;
	}

	/**
	 * Liefert den prozentualen Anteil der GarbageCollector-Zeit an der CPU-Zeit des Prozesses
	 * seit der letzten Anfrage
	 */
	@Override
	public double getGarbageCollectorCPUPercentage()
	{
		OperatingSystemMXBean operatingSystemMXBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

		// getProcessCpuTime returns a negative value when unsupported; that value is passed back
		// unchanged, so callers see a negative percentage.
		long processCpuTimeInNanoSeconds = operatingSystemMXBean.getProcessCpuTime();
		if (processCpuTimeInNanoSeconds < 0)
		{
			log.error("getProcessCpuTime wird vom System nicht unterstützt");
			return processCpuTimeInNanoSeconds;
		}

		long processCPUTimeInMillisekunden = processCpuTimeInNanoSeconds / 1000000;
		long processCPUTimeDeltaInMillisekunden = processCPUTimeInMillisekunden - this.processCPUTimeLastValueInMillisekunden;
		// The stored value is updated before the zero check, so the next call always measures from
		// this reading.
		this.processCPUTimeLastValueInMillisekunden = processCPUTimeInMillisekunden;

		// Guards the division below: two calls with no CPU time between them give a delta of 0 and
		// return 0 instead of dividing by zero.
		if (processCPUTimeDeltaInMillisekunden <= 0)
		{
			log.error("Keine Auslastung zwischen dieser und der letzten Anfrage");
			return 0;
		}

		log.debug("Der admileo-Prozess benötigte seit der letzten Anfrage " + (processCPUTimeDeltaInMillisekunden / 1000) + " Sekunden die CPU");

		long garbageCollectionTimeInMillisekunden = 0;
		for (GarbageCollectorMXBean gc : ManagementFactory.getGarbageCollectorMXBeans())
		{
			// getCollectionTime reports -1 for collectors that do not track time; those are
			// skipped and the rest are summed.
			long time = gc.getCollectionTime() /* ms */;
			if (time >= 0)
				garbageCollectionTimeInMillisekunden += time;

		}

		long garbageCollectionTimeDeltaInMillisekunden = garbageCollectionTimeInMillisekunden - this.garbageCollectionTimeLastValueInMillisekunden;
		this.garbageCollectionTimeLastValueInMillisekunden = garbageCollectionTimeInMillisekunden;

		log.debug("Der GarbageCollector benötigte seit der letzten Anfrage " + (garbageCollectionTimeDeltaInMillisekunden / 1000) + " Sekunden die CPU");

		// The product is formed in long before dividing by a double, so the fraction is kept: 150
		// ms of GC over 3000 ms of CPU gives 150*100/3000.0 = 5.0.
		double ret = (garbageCollectionTimeDeltaInMillisekunden * 100) / (double) processCPUTimeDeltaInMillisekunden;
		log.debug("Anteil GarbageCollector seit der letzten Anfrage " + ret + " %");

		return ret;
	}

}
