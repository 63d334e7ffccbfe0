/*
 * Prints one Java enum-constant line for each placeholder in the server's message management, to
 * stdout and optionally to a log file. The constructor runs doIt itself once the log is set up, so
 * creating an instance does the whole job, and main only constructs it. Each line holds a constant
 * name derived from the placeholder name, then the original name and the short code in quotes,
 * then one MdmPlatzhalterTyp value for each type flag that is set.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class MdmPlatzhalterAlsEnum {

	/**
	 * Verbindung zum Dataserver
	 */
	protected DataServer dataserver;

	/**
	 * Null when no log path was passed; output then goes only to stdout.
	 */
	private LogFileWriter logFileWriter;

	public MdmPlatzhalterAlsEnum(String server, int port, String user,
			String pwd, String logFilePath) throws IOException, MeisException {
		this(DataServer.getClientInstance(server, port, user, pwd),logFilePath);
	}

	public MdmPlatzhalterAlsEnum(DataServer dataServer, String logFilePath) throws IOException{
		this.dataserver = dataServer;
		if(logFilePath != null){
			logFileWriter = new LogFileWriter(logFilePath , "MdmPlatzhalterAlsEnum.log");
			logFileWriter.clearFile();
		}

		// All the output is produced before the constructor returns, and any runtime exception
		// from doIt reaches the caller.
		doIt();
	}

	public void doIt() {
		PerformanceMeter meter = new PerformanceMeter(MdmPlatzhalterAlsEnum.class.getSimpleName(), true);
		writeLine("MdmPlatzhalterAlsEnum gestartet ...");

		List<Platzhalter> allPlatzhalter = dataserver.getMeldungsmanagement().getAllPlatzhalter();

		for(Platzhalter platzhalter: allPlatzhalter){
			StringBuilder platzhalterString = new StringBuilder();
			// A single pass of each replacement. For example, "Datum / Uhrzeit, neu-alt" becomes
			// "DATUM___UHRZEIT_NEU_ALT" before the last step, and "__"→"_" turns the three
			// underscores into two, giving "DATUM__UHRZEIT_NEU_ALT". toUpperCase uses the default
			// locale.
			platzhalterString.append(platzhalter.getName().toUpperCase().replaceAll(" ", "_").replaceAll("/", "_").replaceAll(",", "").replaceAll("-", "_").replaceAll("__", "_"));
			platzhalterString.append("(");
			platzhalterString.append("\"");
			platzhalterString.append(platzhalter.getName());
			platzhalterString.append("\"");
			platzhalterString.append(", ");
			platzhalterString.append("\"");
			platzhalterString.append(platzhalter.getKuerzel());
			platzhalterString.append("\"");

			// Several flags can be set together; each adds its own argument, in the order OBJEKT,
			// PERSON, SAMMELMELDUNG. With no flag set, only name and short code appear.
			if(platzhalter.getIsObjektPlatzhalter()
					|| platzhalter.getIsPersonPlatzhalter()
					|| platzhalter.getIsSammelmeldungsPlatzhalter()){
				if(platzhalter.getIsObjektPlatzhalter()){
					platzhalterString.append(", ");
					platzhalterString.append("MdmPlatzhalterTyp.");
					platzhalterString.append("OBJEKT");
				}
				if(platzhalter.getIsPersonPlatzhalter()){
					platzhalterString.append(", ");
					platzhalterString.append("MdmPlatzhalterTyp.");
					platzhalterString.append("PERSON");
				}
				if(platzhalter.getIsSammelmeldungsPlatzhalter()){
					platzhalterString.append(", ");
					platzhalterString.append("MdmPlatzhalterTyp.");
					platzhalterString.append("SAMMELMELDUNG");
				}
			}

			// Every line ends with "),", the last one included.
			platzhalterString.append("),");
			writeLine(platzhalterString.toString());
		}


		// doIt writes no end paragraph; only the meter is closed.
		meter.finished(true);
	}


	protected void writeLine(String text){
		System.out.println(text);
		if(logFileWriter != null){
			logFileWriter.writeLogfile(text);
		}
	}
	protected void writeEndLogParagraph(){
		System.out.println("+----------------------------------------------------------------------------------------");
		if(logFileWriter != null){
			logFileWriter.writeEndLogParagraph();
		}
	}
	protected void sleep(long milliseconds){
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void closeServer(){
		dataserver.close();
	}

	/**
	 * There is no doIt call here, because the constructor already ran it.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		MdmPlatzhalterAlsEnum bla = null;
		if(args == null || args.length < 4){
			System.out.println(MdmPlatzhalterAlsEnum.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}else{
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				// der Log-Pfad ist optional
				String logFilePath = args.length > 4 ? args[4] : null;
				bla = new MdmPlatzhalterAlsEnum(server, port, user, pwd,logFilePath);
			} catch (Exception e) {
				System.out.println(MdmPlatzhalterAlsEnum.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				if(bla != null){
					bla.closeServer();
				}
			}
		}

		System.exit(0);
	}
}
