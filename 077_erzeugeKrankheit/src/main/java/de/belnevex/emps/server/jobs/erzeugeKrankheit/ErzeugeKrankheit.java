/*
 * A job that looks at the last time booking of each person. If that booking's type constant is 5,
 * the job books a granted one-day absence of the type loaded for KRANK on each qualifying day from
 * the booking's stamp time through the server date. start stores the log directory, opens the
 * daily log file and runs the pass only when a DataServer is given; otherwise it marks the job as
 * failed. Progress is set once per person as a percentage.
 */
package de.belnevex.emps.server.jobs.erzeugeKrankheit;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.LogStream;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ErzeugeKrankheit extends StmJobAdapter {

	private DataServer dataServer;
	private final String des = "Erzeuge Krankheit";

	private final String logFileName = "erzeugeKrankheit";
	private final Set<String> logFileNames = new TreeSet<String>();
	private LogStream logStream = null;
	private String logPath = null;

	private AbwesenheitsartAnTag abW;

	@Override
	public void start(DataServer aDataServer, String start) {
		this.logPath = start;
		// The log must be opened first because logStream stays null until initLogStream runs.
		initLogStream();
		logStream.println("dataServer wird referenziert");
		dataServer = aDataServer;
		if (dataServer != null) {
			erzeugeKrankheit();
		} else {
			error();
			setFortschrittText("Job ist fehlgeschlagen");
			logStream.println("Job ist fehlgeschlagen");
		}
	}

	public void erzeugeKrankheit() {
		logStream.println("erzeugeKrankheit wird ausgefuehrt");
		started();
		setFortschrittStatus(0);
		Date heute = dataServer.getServerDate();
		Collection<Person> allPersonen = dataServer.getAllPersons();
		int i = 0;
		for (Person anyPerson : allPersonen) {
			// Example: with 4 persons, the progress values are 0, 25, 50 and 75; finished()
			// follows the loop.
			setFortschrittStatus((int) ((i * 100.0) / allPersonen.size()));
			List<TimeBooking> allTimeBooking = anyPerson.getAllTimeBookings();
			if (allTimeBooking.size() > 0) {
				// Only the last booking in the list is checked, and earlier bookings are ignored.
				TimeBooking lastTB = allTimeBooking.get(allTimeBooking.size() - 1);
				// Buchungsart 5: Arztgang
				if (lastTB.getABuchungsartConstante().intValue() == 5) {
					logStream.println("Arztgang vorhanden von: " + anyPerson.getName() + " Abwesendheitsart: "
							+ lastTB.getBuchungsart());
					logStream.println("Stempelzeit: " + lastTB.getStempelzeit());
					this.abW = dataServer
							.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.KRANK);
					// The loop advances at the end of its body, not in the header. It covers both
					// the stamp day and heute, because it stops only once last is after heute.
					for (DateUtil last = lastTB.getStempelzeit(); (!last.after(heute));) {
						Urlaub lastAbw = anyPerson.getAbwesenheit(last);
						Duration sollStunden = anyPerson.getSollStunden(new DateUtil(last), true);
						// A day is skipped if it already has an absence or if its target hours are
						// null or zero.
						if (lastAbw == null && sollStunden != null && !sollStunden.equals(Duration.ZERO_DURATION)) {
							anyPerson.createAndGetUrlaub(last, last, null, "automatische Verbuchung (Arztgang)",
									IUrlaub.Zustand.GENEHMIGT, this.abW, dataServer.getLoggedOnUser());
						}
						last = new DateUtil(last).addDay(1);
					}
				}
			}
			i += 1;
		}

		finished();
		logStream.println("erzeugeKrankheit ist abgeschlossen");
	}

	@Override
	public String getDescription() {
		return des;
	}

	protected void initLogStream() {
		// A null start falls back to "logs/". The path is joined by plain concatenation, so a
		// given start needs a trailing separator.
		if (this.logPath == null) {
			this.logPath = "logs/";
		}
		Date dt = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date = df.format(dt);
		// The name follows the pattern logs/yyyy-MM-dd_erzeugeKrankheit.log.
		File logFile = new File(logPath + date + "_" + logFileName + ".log");
		logFileNames.add(logFile.getName());
		FileOutputStream fileOutputStream = null;
		try {
			// Append mode lets runs on the same day write to one file.
			fileOutputStream = new FileOutputStream(logFile, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		logStream = new LogStream(fileOutputStream, true);
	}

	public Set<String> getLogFileNames() {
		return logFileNames;
	}

	public String getLogFilePattern(StmJob job) {
		// This matches any name that contains erzeugeKrankheit and ends in log.
		return ".*" + logFileName + ".*log";
	}

}
