package de.belnevex.emps.server.jmx;

import com.sun.management.OperatingSystemMXBean;

import de.belnevex.emps.server.base.EMPSObject;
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
import java.util.InvalidPropertiesFormatException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Auf den Server-MBean kann via JMX zugegriffen werden.
 *
 */
public class Server extends AbstractMBean implements ServerMBean {
	private static final Logger log = LoggerFactory.getLogger(Server.class);

	/**
	 * Der zugehörige EMPS-Controller
	 */
	private final EMPS emps;

	/**
	 * Ein EMPSObject damit auf die Migrationsvorsprungsmethoden zugegriffen werden kann.
	 */
	private final ServerEMPSDummy systemEMPSDummy;

	/**
	 * Klasse, damit auf die Migrationsvorsprungsmethoden des EMPSObject zugegriffen werden kann.
	 */
	private class ServerEMPSDummy extends EMPSObject {
		/**
		 * On a read or format error this logs and returns null, so getName can return null.
		 */
		@Override
		protected String getTitleBarProperty() {
			try {
				return getEMPSProperties().getProperty("emps.ui.titleBar");
			} catch (InvalidPropertiesFormatException e) {
				log.error("Caught Exception", e);
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
			return null;
		}
	}

	/**
	 * Der CPU-Zeit-Wert beim letzten Abfragezeitpunkt in Millisekunden.
	 */
	private long processCPUTimeLastValueInMillisekunden = 0;

	/**
	 * This holds the summed GC time at the last query. Like the CPU value it starts at 0, so the
	 * first call measures from JVM start.
	 */
	private long garbageCollectionTimeLastValueInMillisekunden = 0;

	/**
	 * @param emps der anzuzeigende EMPS-Controller
	 */
	public Server(final EMPS emps) {
		this.emps = emps;
		this.systemEMPSDummy = new ServerEMPSDummy();
	}

    @Override
    public boolean getIsAcceptingConnections() {
        return emps.isOnline();
    }

	@Override
	public String getName() {
		return systemEMPSDummy.getTitleBarProperty();
	}

    @Override
    public int getConnections() {
        return emps.getClientConnections().size();
    }

	/**
	 * Only the last path segment is kept, so "a/b.txt" is looked up as "b.txt" relative to the
	 * working directory.
	 */
	@Override
	public boolean executeCodeFromFile(final String filename) {
		if(filename == null) {
			log.info("Execute Code via JMX: No Filename specified");
			return false;
		}

		File file = new File(new File(filename).getName());
		if(file.exists()) {
			if(file.isFile() && file.canRead()) {
				FileReader fileReader = null;
				BufferedReader bufferedReader = null;
				StringBuilder stringBuilder = new StringBuilder();
				boolean success = true;

				try {
					fileReader = new FileReader(file);
					bufferedReader = new BufferedReader(fileReader);
					// Lines are rejoined with the platform separator, so the text passed on always
					// ends with one.
					String newLine = System.getProperty("line.separator");
					String line = null;
					while ((line = bufferedReader.readLine()) != null) {
						stringBuilder.append(line);
						stringBuilder.append(newLine);
					}
					// The code runs only after the whole file has been read.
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
					// Close errors are ignored so they cannot change the returned result.
					if(bufferedReader != null) {
						try {
							bufferedReader.close();
						} catch (IOException e) {
						}
					}
					if(fileReader != null) {
						try {
							fileReader.close();
						} catch (IOException e) {
						}
					}
				}

				return success;
			} else {
				log.warn("Execute Code via JMX: Can't read file {}", file.getName());
				return false;
			}
		} else {
			log.warn("Execute Code via JMX: File {} doesn't exist", file.getName());
			return false;
		}
	}

	@Override
	/**
	 * @return Der Anteil der vom Garbage Collector genutzte CPU - Ressourcen<br>
	 * 		basierend auf Zeit(%) seit dem letzten Funktionsaufruf.
	 * 		Ist Garbage Collector der einzige Prozess der zu diesem Zeitpunkt
	 * 		CPU nutzt, so liefert die Funktion den Wert 100
	 * 		Der Anteil des derzeit ausgeführten Prozesses an der Gesamt-CPU-Auslastung
	 * 		wird hierbei nicht beachtet.
	 */
	public double getGarbageCollectorCPUPercentage() {
		OperatingSystemMXBean operatingSystemMXBean =
				(OperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean();
				;
		long processCpuTimeInNanoSeconds = 	operatingSystemMXBean.getProcessCpuTime();

		// A negative value means the platform cannot report process CPU time. That negative value
		// is returned as the result.
		if(processCpuTimeInNanoSeconds < 0){
			// Betriebssystem oder Java Version unterstützt ProcessCPU-Zeit nicht...
			log.error("getProcessCpuTime wird vom System nicht unterstützt");
			return processCpuTimeInNanoSeconds;
		}

		long processCPUTimeInMillisekunden = processCpuTimeInNanoSeconds / 1000000;
		// The baseline moves before the check below, so a call that returns 0 still resets the CPU
		// reference.
		long processCPUTimeDeltaInMillisekunden = processCPUTimeInMillisekunden - this.processCPUTimeLastValueInMillisekunden;
		this.processCPUTimeLastValueInMillisekunden = processCPUTimeInMillisekunden;

		if(processCPUTimeDeltaInMillisekunden <= 0){
			/*
			 * Sollte es mit dieser Methode möglich werden einen negativen Wert
			 * zu erhalten, so kann in diesem Fall nicht festgestellt werden,
			 * was nun den GarbageCollection-Anteil der Gesamt-CPU-Zeit ausmacht...
			 * Wird abgefangen um Division durch Null zu vermeiden...
			 */
			log.error("Keine Auslastung zwischen dieser und der letzten Anfrage");
			return 0;
		}

		log.debug("Der admileo-Prozess benötigte seit der letzten Anfrage " + (processCPUTimeDeltaInMillisekunden / 1000) + " Sekunden die CPU");

		// The GC baseline is updated only when the CPU delta was positive. After an early return,
		// the next GC delta also covers the skipped interval.
		long garbageCollectionTimeInMillisekunden = 0;
		for(GarbageCollectorMXBean gc : ManagementFactory.getGarbageCollectorMXBeans()){
	        final long time = gc.getCollectionTime();

	        // A collector that reports -1 (undefined) is left out of the sum.
	        if(time >= 0L){
	        	garbageCollectionTimeInMillisekunden += time;
	        }
	    }
		long garbageCollectionTimeDeltaInMillisekunden = garbageCollectionTimeInMillisekunden - this.garbageCollectionTimeLastValueInMillisekunden;
		this.garbageCollectionTimeLastValueInMillisekunden = garbageCollectionTimeInMillisekunden;

		log.debug("Der GarbageCollector benötigte seit der letzten Anfrage " + (garbageCollectionTimeDeltaInMillisekunden / 1000) + " Sekunden die CPU");

		// Share of process CPU time, not of wall time. Example: 50 ms GC in 2000 ms CPU gives
		// 50*100/2000 = 2.5.
		double ret = (double)(garbageCollectionTimeDeltaInMillisekunden * 100) / processCPUTimeDeltaInMillisekunden;
		log.debug("Anteil GarbageCollector seit der letzten Anfrage " + ret + " %");

		return ret;
	}
}
