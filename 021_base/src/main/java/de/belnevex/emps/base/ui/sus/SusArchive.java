/*
 * Buffers rows of seven load figures keyed by timestamp and writes them as comma-separated lines
 * to a file, then reads such a file back into the same map layout. addStatistikZeile fills the
 * buffer. writeToFile flushes it once it holds MAX_EINTRAEGE rows, or at any size when forced, and
 * the finalizer forces a flush. The file is appended to until it grows past MAX_LOG_FILE_SIZE,
 * after which the next flush rewrites it. Each line is the epoch milliseconds followed by the
 * seven values in list order.
 */
package de.belnevex.emps.base.ui.sus;

import de.belnevex.base.util.SystemInformation;
import de.belnevex.emps.server.dataModel.Person;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SusArchive {

	/**
	 * Row count at which writeToFile flushes without override.
	 */
	public static final int MAX_EINTRAEGE = 10;

	/**
	 * 102400 bytes; a larger file is truncated by the next flush.
	 */
	public static final int MAX_LOG_FILE_SIZE = 100 * 1024;

	private static final Logger log = LoggerFactory.getLogger(SusArchive.class);
	
	private final String archiveFile;

	/**
	 * Keyed by timestamp, so a second row for the same Date replaces the first.
	 */
	final private Map<Date, List<Double>> loadData;

	public SusArchive(String pFilename) {

		this.archiveFile = pFilename;
		loadData = new HashMap<Date, List<Double>>();

	}

	@Override
	protected void finalize() throws IOException {
		// Forces out pending rows when the garbage collector finalizes the object, whatever their
		// count.
		writeToFile(true);
	}

	public void addStatistikZeile(Date t, double sRam, double sCpu,
			double cRam, double cCpu, double cEffizienz, double cConnection,
			double userCount) {

		// The list order is sCpu, sRam, cCpu, cRam, unlike the parameter order; the writer and
		// readFromFile both work by position.
		List<Double> data = new ArrayList<Double>();
		data.add(sCpu);
		data.add(sRam);
		data.add(cCpu);
		data.add(cRam);
		data.add(cEffizienz);
		data.add(cConnection);
		data.add(userCount);
		loadData.put(t, data);
	}

	public boolean writeToFile(boolean override) throws IOException {
		boolean status = false;
		// '.' is forced as the decimal separator so that a locale comma cannot clash with the
		// field separator.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator('.');

		NumberFormat nf = new DecimalFormat("0.00", dfs);

		// Returns false and writes nothing while fewer than 10 rows are buffered and override is
		// false.
		if (loadData.size() >= MAX_EINTRAEGE || override) {
			try {
				File logFile = new File(archiveFile);

				// zu große Datei wird überschrieben, sonst wird angehängt
				FileWriter logFileWriter;
				// File.length gives 0 for a missing file, so the first flush appends and thereby
				// creates it.
				if (logFile.length() > MAX_LOG_FILE_SIZE) {
					logFileWriter = new FileWriter(logFile, false);
				} else {
					logFileWriter = new FileWriter(logFile, true);
				}

				// HashMap iteration order is unspecified, so lines are not written in time order.
				Set<Date> sData = loadData.keySet();
				for (Date key : sData) {
					List<Double> row = loadData.get(key);
					logFileWriter.write((key.getTime() + ","));
					// Every value except efficiency is truncated to an int, e.g. 45.7 becomes 45;
					// efficiency keeps two decimals, e.g. 0.456 becomes "0.46".
					logFileWriter.write((row.get(0).intValue() + ","));
					logFileWriter.write((row.get(1).intValue() + ","));
					logFileWriter.write((row.get(2).intValue() + ","));
					logFileWriter.write((row.get(3).intValue() + ","));
					logFileWriter.write((nf.format(row.get(4)) + ","));
					logFileWriter.write((row.get(5).intValue() + ","));
					logFileWriter.write((row.get(6).intValue() + "\n"));
				}

				logFileWriter.close();

				// Runs only after a successful write; on an IOException the rows stay buffered and
				// the exception is rethrown.
				loadData.clear();
				status = true;
			} catch (IOException e) {
				log.error("Caught Exception", e);
				throw e;
			}
		}

		return status;

	}

	/**
	 * A line needs at least eight comma-separated numeric fields; shorter or unparsable lines are
	 * skipped. The file is deleted only after it has been read to the end.
	 */
	public Map<Date, List<Double>> readFromFile(boolean delete) {
		Map<Date, List<Double>> logData = new HashMap<Date, List<Double>>();
		int i = 0;
		String line;
		try {
			FileReader logFile = new FileReader(archiveFile);
			BufferedReader logBuffer = new BufferedReader(logFile);
			while ((line = logBuffer.readLine()) != null) {
				String[] tokenizedLine = line.split(",");
				try {
					List<Double> loadValues = new ArrayList<Double>();
					loadValues.add(Double.parseDouble(tokenizedLine[1]));
					loadValues.add(Double.parseDouble(tokenizedLine[2]));
					loadValues.add(Double.parseDouble(tokenizedLine[3]));
					loadValues.add(Double.parseDouble(tokenizedLine[4]));
					loadValues.add(Double.parseDouble(tokenizedLine[5]));
					loadValues.add(Double.parseDouble(tokenizedLine[6]));
					loadValues.add(Double.parseDouble(tokenizedLine[7]));
					logData.put(new Date(Long.parseLong(tokenizedLine[0])),
							loadValues);
				} catch (Exception e) {
					// ungültige Zeilen werden übersprungen
				}
				i++;
			}
			logBuffer.close();
			logFile.close();
			if (delete) {
				File delFile = new File(archiveFile);
				delFile.delete();
			}
		} catch (IOException e) {
			// Datei nicht lesbar: bisher gelesene Daten zurückgeben
		}
		return logData;
	}

	/**
	 * The Person object itself is stored under "person_id", together with client CPU info,
	 * physical memory and the current time.
	 */
	public Map<String, Object> getHeaderData(Person p) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("client_cpu_model", SystemInformation.getCPUInfo());
		map.put("client_ram_size", SystemInformation.getPhysicalMemory());
		map.put("person_id", p);
		map.put("date", new Date());
		return map;
	}

}
