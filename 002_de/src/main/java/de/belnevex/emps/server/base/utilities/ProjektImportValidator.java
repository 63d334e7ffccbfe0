/*
 * Runs a Swing window for checking project data held by a DataServer. The user ticks checks, may
 * pick a log file, and presses Start. The checks then run on a background thread, one after
 * another, in a fixed order. Each check in the inner helper sends an SQL condition to the object
 * store, turns the ids it gets back into objects and reports them through say(). say() puts every
 * message on the event thread, so it reaches the text area, the logger and the chosen file in the
 * order it was sent. The isCanceled flag is read between checks, so a check that is running still
 * finishes.
 */
package de.belnevex.emps.server.base.utilities;

import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.exceptions.MeisException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektImportValidator {
	private final static Logger log = LoggerFactory.getLogger(ProjektImportValidator.class);

	/**
	 * The inner helper's constructor reads this field, so it must be assigned before the helper is
	 * created in the constructor.
	 */
	private final DataServer dataServer;
	private JLabel messageLabel;
	private JTextArea textArea;


	private final DataHelper dataHelper;


	private JCheckBox cbArchivNichtAbgesclossenProjekt;
	private JCheckBox cbAbgeschlosseneProjekteAktiveAP;
	private JCheckBox cbAbgeschlosseneApAktiveAPZ;
	private JCheckBox cbApAktivAlleApzAbgeschlossen;
	private JCheckBox cbTerminePruefen;
	private JCheckBox cbKstPrjOhneKst;
	private JCheckBox cbPrjOhneGb;
	private JCheckBox cbPrjOhneSo;
	private final String serverNameNPort;
	private OkAbbrButtonPanel buttonPanel;
	private final JFrame frame;
	/**
	 * Set by the Cancel button or by closing the window, and never cleared. startCheck reads it
	 * before each check and again at the end.
	 */
	protected boolean isCanceled;
	private JCheckBox cbArchivNichtAbgesclossenAp;
	private JCheckBox cbAbgeschlosseneProjekteAktiveUnterElemente;
	private JCheckBox cbApNebenProjekten;
	/**
	 * Written by the file chooser on the event thread and read inside say(). Null means messages
	 * go only to the text area and the logger.
	 */
	private volatile File selectedLogFile;

	/**
	 * A null server name becomes an empty string, so the log file name never contains the text
	 * "null". The window is built and shown while this constructor runs.
	 */
	public ProjektImportValidator(DataServer dataServer, String serverNameNPort) throws FileNotFoundException {
		this.dataServer = dataServer;
		this.dataHelper = new DataHelper();
		this.serverNameNPort = serverNameNPort!=null?serverNameNPort:"";

		frame = new JFrame("Teste Datenintegrität ");
		// Closing is handled by the listener below, which sets the cancel flag before it disposes
		// the frame.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancelTest();
				ProjektImportValidator.this.frame.setVisible(false);
				ProjektImportValidator.this.frame.dispose();
			}
		});
		frame.setPreferredSize(new Dimension(300, 600));
		frame.setContentPane(getMainPanel());
		frame.pack();
		frame.setVisible(true);

	}
	/**
	 * buttonPanel must already exist, and getMainPanel creates it during construction. This only
	 * sets a flag, so a check that is already running goes on to its end.
	 */
	private void cancelTest() {
		isCanceled = true;
		buttonPanel.getAbbrechenButton().setEnabled(false);
	}
	private JPanel getMainPanel() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(getEinstellungenPanel(), BorderLayout.PAGE_START);
		JScrollPane sp = new JScrollPane(getTextArea());
		mainPanel.add(sp,BorderLayout.CENTER);
		// Start is disabled as soon as it is pressed, so a second run cannot begin while one is
		// still going. startCheck turns it back on when its runnable ends.
		buttonPanel = new OkAbbrButtonPanel(true, true);
		buttonPanel.getOKButton().setText("Start");
		buttonPanel.addOKButtonListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if(e.getSource() instanceof JButton) {
					((JButton)e.getSource()).setEnabled(false);
					startCheck();
				}
			}
		});
		buttonPanel.addAbbrechenButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancelTest();
			}
		});
		mainPanel.add(buttonPanel, BorderLayout.PAGE_END);
		return mainPanel;
	}

	private JPanel getEinstellungenPanel() {
		JPanel einstellungePanel = new JPanel();
		einstellungePanel.setLayout(new BoxLayout(einstellungePanel, BoxLayout.PAGE_AXIS));

		cbArchivNichtAbgesclossenProjekt = new JCheckBox("Prüfe auf nicht abgeschlossene Projekte im Archiv");
		cbArchivNichtAbgesclossenAp = new JCheckBox("Prüfe auf nicht abgeschlossene Arbeitspakete im Archiv");
		cbAbgeschlosseneProjekteAktiveUnterElemente = new JCheckBox("Prüfe auf abgeschlossene Projekte mit nicht angeschlossenen Unterelementen (außer Garantie)");
		cbAbgeschlosseneProjekteAktiveAP = new JCheckBox("Prüfe auf abgeschlossene Projekte mit nicht abgeschlossenen AP");
		cbAbgeschlosseneApAktiveAPZ = new JCheckBox("Prüfe auf abgeschlossene AP mit nicht abgeschlossenen APZ");
		cbApAktivAlleApzAbgeschlossen = new JCheckBox("Prüfe Aktive AP mit ausschlieslich abgeschlossenen APZ");
		// This check and the date check below are shown but cannot be selected, so startCheck
		// never reads their state.
		cbApAktivAlleApzAbgeschlossen.setEnabled(false);
		cbTerminePruefen = new JCheckBox("Prufe ob untergeordnete Elemente Termine der übergeordneten überschreiten");
		cbTerminePruefen.setEnabled(false);
		cbPrjOhneGb = new JCheckBox("Prüfe, ob es Projekte ohne Geschäftsbereich gibt");
		cbPrjOhneSo = new JCheckBox("Prüfe, ob es Projekte ohne Standort gibt");
		cbKstPrjOhneKst = new JCheckBox("Prüfe, ob es Kostenstellen-Leistungen ohne Kostenstelle gibt");
		cbApNebenProjekten = new JCheckBox("Prüfe, ob es Arbeitspakete gibt die im Baum parallel zu Projekten hängen");
		JPanel logFilePanel = new JPanel();
		logFilePanel.setLayout(new TableLayout(new double[][]{{TableLayout.FILL,TableLayout.PREFERRED},{TableLayout.PREFERRED}}));
		JTextField logFileTF = new JTextField();
		logFileTF.setEditable(false);
		JButton logFileChoose = new JButton("Log-Datei");
		logFileChoose.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The default name joins the prefix, the server text and the year, month, day,
				// hour and minute of the server's clock, with no separators or padding. From main,
				// server "localhost" and port 1659 give a name that starts
				// "ProjektImportValidatorlocalhost1659".
				Calendar cal = Calendar.getInstance();
				cal.setTime(dataServer.getServerDate());
				final String logFileNAme = "ProjektImportValidator"+
						serverNameNPort +
						cal.get(Calendar.YEAR) +
						cal.get(Calendar.MONTH)+
						cal.get(Calendar.DAY_OF_MONTH)+
						cal.get(Calendar.HOUR_OF_DAY)+
						cal.get(Calendar.MINUTE);
				File logFile = new File(logFileNAme);
				final JFileChooser fileChooser = new JFileChooser();
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fileChooser.setSelectedFile(logFile);
				if(fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
					logFile = fileChooser.getSelectedFile();
					try {
						// Opening a FileOutputStream creates the file or empties it, and says
						// whether it can be written. If it fails, the exception is only logged and
						// the earlier selection stays in place.
						try (FileOutputStream out = new FileOutputStream(logFile)) {
							logFileTF.setText(logFile.getAbsolutePath());
							selectedLogFile = logFile;
						}
					} catch (IOException e1) {
						log.error("Caught Exception", e1);
					}
				} else {
					// Cancelling the dialog clears any earlier choice, so later messages are not
					// written to a file.
					logFileTF.setText("");
					selectedLogFile = null;
				}
			}
		});
		logFilePanel.add(logFileTF, "0,0");
		logFilePanel.add(logFileChoose, "1,0");

		einstellungePanel.add(cbArchivNichtAbgesclossenProjekt);
		einstellungePanel.add(cbArchivNichtAbgesclossenAp);
		einstellungePanel.add(cbAbgeschlosseneProjekteAktiveUnterElemente);
		einstellungePanel.add(cbAbgeschlosseneProjekteAktiveAP);
		einstellungePanel.add(cbAbgeschlosseneApAktiveAPZ);
		einstellungePanel.add(cbApAktivAlleApzAbgeschlossen);
		einstellungePanel.add(cbTerminePruefen);
		einstellungePanel.add(cbPrjOhneGb);
		einstellungePanel.add(cbPrjOhneSo);
		einstellungePanel.add(cbKstPrjOhneKst);
		einstellungePanel.add(cbApNebenProjekten);

		einstellungePanel.add(logFilePanel);
		return einstellungePanel;
	}
	private void startCheck() {
		// The checks are run in the order listed here, whatever order the boxes appear in on
		// screen. Each one is skipped if its box is not ticked or a cancel came in earlier.
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
				say("Starte Überprüfung");
				if(cbArchivNichtAbgesclossenProjekt.isSelected() && !isCanceled)
					dataHelper.checkNichtAbgeschlossenProjektInArchiv();
				if(cbArchivNichtAbgesclossenAp.isSelected() && !isCanceled)
					dataHelper.checkNichtAbgeschlossenApInArchiv();
				if(cbAbgeschlosseneProjekteAktiveUnterElemente.isSelected() && !isCanceled)
					dataHelper.checkAbgeschlosseneProjekteNichtAbgeschlosseneUnterProjekte();
				if(cbAbgeschlosseneProjekteAktiveAP.isSelected() && !isCanceled)
					dataHelper.checkAbgeschlosseneProjekteNichtAbgeschlosseneAP();
				if(cbAbgeschlosseneApAktiveAPZ.isSelected() && !isCanceled)
					dataHelper.checkApAbgeschlossenApzNichtAbgeschlossen();
				if(cbPrjOhneGb.isSelected() && !isCanceled)
					dataHelper.checkPrjOhneGb();
				if(cbPrjOhneSo.isSelected() && !isCanceled)
					dataHelper.checkPrjOhneStandort();
				if(cbKstPrjOhneKst.isSelected() && !isCanceled)
					dataHelper.checkKstPrjOhneKst();
				if(cbApNebenProjekten.isSelected() && !isCanceled)
					dataHelper.checkApNebenProjekten();
				// On cancel the window is disposed as well, but the messages queued by say() are
				// still handled on the event thread.
				if(isCanceled) {
					say("Überprüfung vom Nutzer abgebrochen");
					frame.setVisible(false);
					frame.dispose();
				} else {
					say("Überprüfung abgeschlossen");
				}
				} catch (RuntimeException ex) {
					log.error("Caught Exception", ex);
					say("Fehler bei der Überprüfung: " + ex);
				}
				// This line is outside the try block, so Start is enabled again after success,
				// cancel or a caught runtime error.
				buttonPanel.getOKButton().setEnabled(true);
			}
		};
		// Every press of Start sends the runnable to a new single-thread executor, which keeps the
		// database queries off the event thread.
		Executors.newSingleThreadExecutor().submit(runnable);
	}

	private void say(final String message) {

		// Messages are queued on the event thread, which keeps the Swing calls on one thread and
		// the file writes in the order the messages were sent.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				log.info(message);
				textArea.append(message+"\n");
				if(selectedLogFile != null) {
					// The file is opened in append mode for each message, so earlier lines are
					// kept. A failed write is logged, and the message still shows in the text
					// area.
					try (FileWriter writer = new FileWriter(selectedLogFile, true)) {
						writer.write(message+System.lineSeparator());
					} catch (IOException e) {
						log.error("Caught Exception", e);
					}
				}
			}
		});
	}

	/**
	 * Creates the area once, on first use, and returns that same instance after that.
	 */
	private JTextArea getTextArea() {
		if(textArea == null)
			textArea = new JTextArea();
		return textArea;
	}

	/**
	 * Creates the label once, on first use, and returns that same instance after that.
	 */
	private JLabel getMessagelabel() {
		if(messageLabel == null) {
			messageLabel = new JLabel();
		}
		return messageLabel;
	}


	public static void main(String[] args) throws ClassNotFoundException,
			InstantiationException, IllegalAccessException,
			UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		String server = "localhost";
		int port = 1659;

		// Server and port are replaced only when exactly two arguments are given. Otherwise the
		// defaults are used.
		if(args.length == 2) {
			server = args[0];
			try {
				// If the port text cannot be parsed, the exception is logged and the default 1659
				// stays.
				port = Integer.valueOf(args[1]);
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}
		try {
			final DataServer dataServer = DataServer.getClientInstance(server, port, "sa", "<password>");
			@SuppressWarnings("unused")
			final ProjektImportValidator importValidator = new ProjektImportValidator(dataServer, server+port);
		} catch (IOException e2) {
			log.error("Caught Exception", e2);
		} catch (MeisException e) {
			log.error("Caught Exception", e);
		}
	}
	/**
	 * Extends VirtualEMPSObject so the checks can use getObject(id) to load stored objects by
	 * their ids. Each check follows the same steps: query, collect, time, print rows, then a
	 * summary and the end marker.
	 */
	private class DataHelper extends VirtualEMPSObject {

		public DataHelper() {
			super(dataServer.getObjectStore());
		}
		/**
		 * Printed after each check's summary so the results of different checks stay apart in the
		 * output.
		 */
		private final String checkEndMarker = "----------------------------------------------------------";
		public void checkApNebenProjekten() {
			say("Prüfe, ob es Arbeitspakete parallel zu Projekten im Baum gibt");
			say("laufende Nummer;Projektnummer;AP Nummer;AP Name;Geschäftsbereich");
			// An Arbeitspaket matches when the project element it belongs to has at least one
			// sub-element, meaning the package sits next to project elements in the tree.
			String eval = "(select count(*) from get_all_sub_projektelemente(arbeitspaket.projektelement_id)) > 0";
			PerformanceMeter meter = new PerformanceMeter();
			final List<Map> result = getObjectStore().evaluate(
					Arrays.asList("id"),
					Arrays.asList("arbeitspaket"),
					eval);
			final List<Arbeitspaket> foundElemns = new LinkedList<Arbeitspaket>();
			// A null result is handled like an empty one, so the summary then reports 0 elements.
			if(result != null) {
				for (Map map : result) {
					foundElemns.add((Arbeitspaket)getObject((Long)map.get("id")));
				}
			}
			// The meter value divided by 1000 is what gets reported as seconds.
			final double seconds = meter.finished(false)/1000L;
			if(!foundElemns.isEmpty()) {
				for (Arbeitspaket ap : foundElemns) {
					// Rows are separated by semicolons to match the header printed above. The
					// running number is the list position plus one, so the first match prints as
					// 1.
					say(foundElemns.indexOf(ap)+1+";"+ap.getProjektElement().getProjektNummerFull()+";"+ap.getNummer()+";"+ap.getName()+";"+ap.getProjektElement().getRootElement().getGeschaeftsbereich());
				}
			}
			say("Prüfung abgeschlossen in "+seconds+"s, "+foundElemns.size()+" Elemente gefunden");
			say(checkEndMarker);
		}

		public void checkApAbgeschlossenApzNichtAbgeschlossen() {

		}

		public void checkKstPrjOhneKst() {
			say("Prüfe, ob es Kostenstellen-Leistungen ohne Kostenstelle gibt");
			// Matches top-level elements with no parent whose type string equals the name of the
			// KST constant and which have no cost centre set.
			String eval = "projektelement_id is null AND projekt_typ_str = '"+Projekttyp.KST.name()+"' AND a_costcentre_id is null";
			PerformanceMeter meter = new PerformanceMeter();
			final List<Map> result = getObjectStore().evaluate(
					Arrays.asList("id"),
					Arrays.asList("projektelement"),
					eval);
			final List<ProjektElement> foundElemns = new LinkedList<ProjektElement>();
			if(result != null) {
				for (Map map : result) {
					foundElemns.add((ProjektElement)getObject((Long)map.get("id")));
				}
			}
			final double seconds = meter.finished(false)/1000L;
			if(!foundElemns.isEmpty()) {
				for (ProjektElement elem : foundElemns) {
					say(foundElemns.indexOf(elem)+1+":\t"+elem.getProjektNummerFull()+" "+elem.getName());
				}
			}
			say("Prüfung abgeschlossen in "+seconds+"s, "+foundElemns.size()+" Elemente gefunden");
			say(checkEndMarker);

		}
		public void checkPrjOhneStandort() {
			say("Prüfe, ob es Projekte ohne Standort gibt");
			// Matches top-level elements, those with no parent element, that have no location set.
			String eval = "projektelement_id is null  AND location_id is null";
			PerformanceMeter meter = new PerformanceMeter();
			final List<Map> result = getObjectStore().evaluate(
					Arrays.asList("id"),
					Arrays.asList("projektelement"),
					eval);
			final List<ProjektElement> foundElemns = new LinkedList<ProjektElement>();
			if(result != null) {
				for (Map map : result) {
					foundElemns.add((ProjektElement)getObject((Long)map.get("id")));
				}
			}
			final double seconds = meter.finished(false)/1000L;
			if(!foundElemns.isEmpty()) {
				for (ProjektElement elem : foundElemns) {
					say(foundElemns.indexOf(elem)+1+":\t"+elem.getProjektNummerFull()+" "+elem.getName());
				}
			}
			say("Prüfung abgeschlossen in "+seconds+"s, "+foundElemns.size()+" Elemente gefunden");
			say(checkEndMarker);

		}
		public void checkPrjOhneGb() {
			say("Prüfe, ob es Projekte ohne Geschäftsnbereich gibt");
			// Matches top-level elements that have no Geschäftsbereich reference set.
			String eval = "projektelement_id is null  AND a_geschaeftsbereich_id is null";
			PerformanceMeter meter = new PerformanceMeter();
			final List<Map> result = getObjectStore().evaluate(
					Arrays.asList("id"),
					Arrays.asList("projektelement"),
					eval);
			final List<ProjektElement> foundElemns = new LinkedList<ProjektElement>();
			if(result != null) {
				for (Map map : result) {
					foundElemns.add((ProjektElement)getObject((Long)map.get("id")));
				}
			}
			final double seconds = meter.finished(false)/1000L;
			if(!foundElemns.isEmpty()) {
				for (ProjektElement elem : foundElemns) {
					say(foundElemns.indexOf(elem)+1+":\t"+elem.getProjektNummerFull()+" "+elem.getName());
				}
			}
			say("Prüfung abgeschlossen in "+seconds+"s, "+foundElemns.size()+" Elemente gefunden");
			say(checkEndMarker);

		}

		public void checkAbgeschlosseneProjekteNichtAbgeschlosseneUnterProjekte() {
			say("Prüfe, ob es abgeschlossene Projekte mit nicht abgeschlossenen Unterprojekten (außer Garantie) gibt...");
			// Matches sub-elements that are not guarantee elements and that meet the not-closed
			// condition, while their root element meets the closed condition. Both conditions come
			// as SQL text from ProjektElementStatus.
			final String evalString = "projektelement_id IS NOT NULL AND isgarantie IS FALSE AND " +
					ProjektElementStatus.getSqlNichtAbgeschlossen() +
					" AND (SELECT count(id) FROM get_root_projektelement(id) WHERE " +
					ProjektElementStatus.getSqlAbgeschlossen()+")" +
				" > 0";
			PerformanceMeter meter = new PerformanceMeter();
			final List<Map> result = getObjectStore().evaluate(
					Arrays.asList("id"),
					Arrays.asList("projektelement"),
					evalString);
			final List<ProjektElement> foundElemns = new LinkedList<ProjektElement>();
			if(result != null) {
				for (Map map : result) {
					foundElemns.add((ProjektElement)getObject((Long)map.get("id")));
				}
			}
			final double seconds = meter.finished(false)/1000L;
			if(!foundElemns.isEmpty()) {
				for (ProjektElement elem : foundElemns) {
					say(foundElemns.indexOf(elem)+1+":\t"+elem.getProjektNummerFull()+" "+elem.getName());
				}
			}
			say("Prüfung abgeschlossen in "+seconds+"s, "+foundElemns.size()+" Elemente gefunden");
			say(checkEndMarker);

		}
		public void checkAbgeschlosseneProjekteNichtAbgeschlosseneAP() {

			say("Prüfe, ob unter abgeschlossenen Projekten nicht abgeschlossene AP liegen...");
			// This subquery gives the id of the status row whose java_constant is 2. Packages that
			// have exactly that status are left out.
			final String selectApStatusId = "SELECT id FROM a_apstatus WHERE java_constant = 2";
			// Looks only at the package's direct project element, not its root. The count is above
			// 0 when that element meets the closed condition.
			final String selectPseIsAbgeschlossen = "SELECT count(id) FROM projektelement WHERE "+ProjektElementStatus.getSqlAbgeschlossen()+" AND id = arbeitspaket.projektelement_id";
			PerformanceMeter pm = new PerformanceMeter();
			// A package with no status is not reported here, because in SQL a comparison with null
			// using != gives null, not true.
			final String eval = "a_apstatus_id != ("+selectApStatusId+") AND ("+selectPseIsAbgeschlossen+") > 0";
			// Unlike the other checks, this one asks the DataServer for typed objects straight
			// away, so there is no step that turns ids into objects.
			final List<Arbeitspaket> arbeitspakete =
					dataServer.getAllEMPSObjects(Arbeitspaket.class, eval, null);
			final double seconds = pm.finished(false)/1000L;
			arbeitspakete.stream().forEach(ap->say(ap.getProjektElement().getProjektnummerFull()+" - AP "+ap.getNummer()+" "+ap.getName()));
			say("Prüfung abgeschlossen in "+seconds+"s, "+arbeitspakete.size()+" Arbeitspakete gefunden");
			say(checkEndMarker);
		}

		public void checkNichtAbgeschlossenApInArchiv() {
			say("Prüfe, ob nicht abgeschlossene Arbeitpakete im Archiv liegen...");
			// IS NOT TRUE also matches rows where the status comparison gives null. So a package
			// with no status counts as not closed when its root element is archived.
			final String evalString = "(a_apstatus_id = (select id from a_apstatus where java_constant = 2)) is not true and ((select isarchiv from get_root_projektelement(projektelement_id)) = TRUE)";
			PerformanceMeter meter = new PerformanceMeter();
			final List<Map> result = getObjectStore().evaluate(
					Arrays.asList("id"),
					Arrays.asList("arbeitspaket"),
					evalString);
			final List<Arbeitspaket> foundElemns = new LinkedList<Arbeitspaket>();
			if(result != null) {
				for (Map map : result) {
					foundElemns.add((Arbeitspaket)getObject((Long)map.get("id")));
				}
			}
			final double seconds = meter.finished(false)/1000L;
			if(!foundElemns.isEmpty()) {
				for (Arbeitspaket ap : foundElemns) {

					// Prints the full package number, the name and the name of the current status.
					say(foundElemns.indexOf(ap)+1+":\t"+ap.getNummerFull()+" "+ap.getName()+" Status: "+ap.getStatus().getName());
				}
			}
			say("Prüfung abgeschlossen in "+seconds+"s, "+foundElemns.size()+" Arbeitspakete gefunden");
			say(checkEndMarker);
		}

		public void checkNichtAbgeschlossenProjektInArchiv() {
			say("Prüfe, ob nicht abgeschlossene Projektelemente im Archiv liegen...");
			// Matches top-level elements that are marked as archived and meet the not-closed
			// condition from ProjektElementStatus.
			final String evalString =  "projektelement_id IS NULL AND isarchiv = true AND " + ProjektElementStatus.getSqlNichtAbgeschlossen();
			PerformanceMeter meter = new PerformanceMeter();
			final List<Map> result = getObjectStore().evaluate(
					Arrays.asList("id"),
					Arrays.asList("projektelement"),
					evalString);
			final List<ProjektElement> foundElemns = new LinkedList<ProjektElement>();
			if(result != null) {
				for (Map map : result) {
					foundElemns.add((ProjektElement)getObject((Long)map.get("id")));
				}
			}
			final double seconds = meter.finished(false)/1000L;
			if(!foundElemns.isEmpty()) {
				for (ProjektElement elem : foundElemns) {
					say(foundElemns.indexOf(elem)+1+":\t"+elem.getProjektNummerFull()+" "+elem.getName());
				}
			}
			say("Prüfung abgeschlossen in "+seconds+"s, "+foundElemns.size()+" Elemente gefunden");
			say(checkEndMarker);
		}

		@Override
		public ObjectStore getObjectStore() {
			return dataServer.getObjectStore();
		}
		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();
		}

	}
}
