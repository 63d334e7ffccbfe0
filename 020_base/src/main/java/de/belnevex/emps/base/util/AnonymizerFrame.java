/*
 * Gives a Swing window for choosing which categories of data the server should anonymize or
 * delete, and then runs them in order. showFrame builds the form and collects every checkbox in
 * cbList, so "Alles" and "Nichts" can toggle them together. "Mach es!" goes to ActList, which
 * connects if no DataServer came from the launcher and starts an Updater. Updater then calls one
 * do-method per selected checkbox on a worker thread. Each do-method sends its own
 * AnonymizeParameter with one category flag, and for some categories a pattern text, to
 * server.anonymize, and logs progress lines to the status area.
 */
package de.belnevex.emps.base.util;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.utilities.anonymize.AnonymizeParameter;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the form's widgets as fields so the do-methods, which run later on the worker thread, can
 * read checkbox states and pattern texts when the run starts.
 */
public class AnonymizerFrame{

	private static final Logger log = LoggerFactory.getLogger(AnonymizerFrame.class);

	/**
	 * Taken from the launcher in the constructor; if that is null, ActList creates it from the
	 * connection fields on the first click and keeps it for later runs.
	 */
	private DataServer server;

	private JCheckBox cbDokumente,
	                  cbOrdnungsknoten,
	                  cbPortfolioknoten,
	                  cbListen,
	                  cbKostenbuchungen,
	                  cbSDBelege,
	                  cbArbeitspakete,
	                  cbProjekte,
	                  cbEmail,
	                  cbLocation,
	                  cbCompany,
	                  cbTeam,
	                  cbPerson,
	                  cbNotizen,
	                  cbStundenbuchungen;

	private JButton bAll, bNothing, bDoit;

	private JTextField tfServer,
	                   tfPort,
	                   tfUser,
	                   tfPassword;

	/**
	 * Filled in showFrame with every checkbox it creates, in creation order; selectAll works only
	 * on this list, so a checkbox left out of it would not follow "Alles"/"Nichts".
	 */
	private final LinkedList<JCheckBox> cbList = new LinkedList<JCheckBox>();
	private JTextField tfTeam;
	private JTextField tfCompany;
	private JTextField tfProjekte;
	private JTextField tfSDBeleg;
	private JTextField tfArbeitspaket;
	private JTextField tfKostenbuchung;
	private JTextField tfPerson;
	private JFrame f;
	private AnonTextArea statusArea;
	private JCheckBox cbStellenausschreibung;
	private JTextField tfStellenausschreibung;
	private JCheckBox cbBankkonto;
	private JCheckBox cbMeldungen;

	/**
	 * True while an Updater run is in progress; both window listeners read it to refuse disposing
	 * the frame mid-run.
	 */
	public boolean updating;
	private JCheckBox cbGutschriften;
	private JCheckBox cbLogBook;
	private JCheckBox cbInterneProjekte;
	private JCheckBox cbTelefonnummern;
	private final LauncherInterface launcher;
	private final Frame parent;
	private JCheckBox cbManBuchungen;
	private JCheckBox cbAbwBemerkungen;



	/**
	 * The window is built and shown at once, so the caller needs nothing further; when the
	 * launcher supplies a DataServer, the connection fields are locked in showFrame.
	 */
	public AnonymizerFrame(Frame parent, LauncherInterface launcher){
		this.parent = parent;
		this.launcher = launcher;
		this.server = launcher.getDataserver();
		showFrame();
	}

	/**
	 * Each do-method follows the same pattern: a progress line, a fresh AnonymizeParameter with
	 * only its own flag set, a blocking server.anonymize call, then a completion line. If the call
	 * throws, the completion line is never written, which shows where a run stopped.
	 */
	private void doStundenbuchungen() {
		statusArea.append("Stundenbuchungen...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setStundenBuchungen(true);
		server.anonymize(ap);
		statusArea.append("Stundenbuchungen ok");
	}

	private void doNotizen(){
		statusArea.append("Notizen...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setNotizen(true);
		server.anonymize(ap);
		statusArea.append("Notizen gelöscht");
	}

	/**
	 * No "..." start line is written here, so in the status area the first sign of this step is
	 * its completion line.
	 */
	private void doBankkonten(){
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setBankKonten(true);
		server.anonymize(ap);
		statusArea.append("Bankverbindungen gelöscht");

	}

	/**
	 * The pattern text is read from its field at run time, so edits made before clicking "Mach
	 * es!" take effect; the same holds for every do-method that sets a string.
	 */
	private void doKostenbuchungen(){
		statusArea.append("Kostenbuchungen...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setKostenBuchungen(true);
		ap.setKostenbuchungString(tfKostenbuchung.getText());
		server.anonymize(ap);
		statusArea.append("Kostenbuchungen ok");
	}

	private void doSDBelege(){
		statusArea.append("SDBelege...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setSdbelege(true);
		ap.setSdbelegString(tfSDBeleg.getText());
		server.anonymize(ap);
		statusArea.append("SDBelege ok");
	}

	private void doArbeitspakete(){
		statusArea.append("Arbeitspaket...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setArbeitspakete(true);
		ap.setArbeitspaketString(tfArbeitspaket.getText());
		server.anonymize(ap);
		statusArea.append("Arbeitspakete ok");
	}

	private void doDocuments(){
		statusArea.append("Dokumente...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setDocuments(true);
		server.anonymize(ap);
		statusArea.append("Dokumente gelöscht");
	}

	private void doOrdnungsknoten(){
		statusArea.append("Ordnungsknoten");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setOrdnungsknoten(true);
		server.anonymize(ap);
		statusArea.append("Ordnungsknoten ok");
	}

	private void doPortfolioknoten(){
		statusArea.append("Portfolioknoten");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setPortfolioknoten(true);
		server.anonymize(ap);
		statusArea.append("Portfolioknoten ok");
	}

	/**
	 * One anonymize call with the lists flag, followed by six fixed completion lines; these lines
	 * are written only after that single call returns.
	 */
	private void doLists(){
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setLists(true);
		server.anonymize(ap);
		statusArea.append("Geschäftsbereiche ok");
		statusArea.append("Verkäufergruppen ok");
		statusArea.append("Projekt-Untertypen ok");
		statusArea.append("Filterkriterium1 ok");
		statusArea.append("Zahlungsarten ok");
		statusArea.append("Zahlungsziele ok");
	}

	/**
	 * Only the number pattern from tfProjekte is sent; its tooltip notes that the project name
	 * cannot be configured.
	 */
	private void doProjektNamenUndNummern(){
		statusArea.append("Projekte...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setProjektnameundnummer(true);
		ap.setProjektString(tfProjekte.getText());
		server.anonymize(ap);
		statusArea.append("Projekte ok");
	}

	private void doInterneProjekte(){
		statusArea.append("interne Teilprojekte...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setInterneProjekte(true);
		server.anonymize(ap);
		statusArea.append("interne Teilprojekte ok");
	}

	private void doLocations(){
		statusArea.append("Locations...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setLocations(true);
		server.anonymize(ap);
		statusArea.append("Locations ok");
	}

	private void doCompanies(){
		statusArea.append("Companies...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setCompanies(true);
		ap.setCompanyString(tfCompany.getText());
		server.anonymize(ap);
		statusArea.append("Companies ok");
	}

	private void doStellenausschreibungen(){
		statusArea.append("Stellenausschreibungen...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setStellenausschreibungen(true);
		ap.setStellenausschrString(tfStellenausschreibung.getText());
		server.anonymize(ap);
		statusArea.append("Stellenausschreibungen ok");
	}

	private void doTeams(){
		statusArea.append("Team...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setTeams(true);
		ap.setTeamString(tfTeam.getText());
		server.anonymize(ap);
		statusArea.append("Team ok");
	}

	/**
	 * Sends tfPerson's pattern, whose default "°°°°°°" means six digits by the placeholder rules
	 * in the window title.
	 */
	public void doPersons(){
		statusArea.append("Personen...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setPersons(true);
		ap.setPersonString(tfPerson.getText());
		server.anonymize(ap);
		statusArea.append("Personen ok");
	}

	public void doEmails(){
		statusArea.append("E-Mails...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setEmails(true);
		server.anonymize(ap);
		statusArea.append("E-Mails gelöscht");
	}

	/**
	 * Has no checkbox, so Updater calls it at the start of every run, even after "Nichts".
	 */
	public void doJobs(){
		statusArea.append("Jobs...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setJobs(true);
		server.anonymize(ap);
		statusArea.append("Jobs ok");
	}

	public void doTelefonnummern(){
		statusArea.append("Telefonnummern zu Adressen...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setTelefonnummern(true);
		server.anonymize(ap);
		statusArea.append("Telefonnummern zu Adressen ok");
	}

	public void doLogBook(){
		statusArea.append("Logbucheinträge...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setLogBook(true);
		server.anonymize(ap);
		statusArea.append("Logbucheinträge gelöscht");
	}

	public void doMeldungen(){
		statusArea.append("Meldungen...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setMeldungen(true);
		server.anonymize(ap);
		statusArea.append("Meldungen gelöscht");
	}

	public void doGutschriften(){
		statusArea.append("Gutschriften...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setGutschriften(true);
		server.anonymize(ap);
		statusArea.append("Gutschriften gelöscht");
	}


	public void doAbwBemerkungen(){
		statusArea.append("Abwesenheiten...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setAbwesenheiten(true);
		server.anonymize(ap);
		statusArea.append("Abwesenheiten ok");
	}

	public void doManuelleBuchungen(){
		statusArea.append("Manuelle Buchungen Bemerkungen...");
		AnonymizeParameter ap = new AnonymizeParameter();
		ap.setManuelleBuchungen(true);
		server.anonymize(ap);
		statusArea.append("Manuelle Buchungen Bemerkungen gelöscht");
	}



	/**
	 * Sets every checkbox in cbList to b; used with true by "Alles" and with false by "Nichts".
	 */
	protected void selectAll(boolean b){
		for (JCheckBox cb : cbList){
			cb.setSelected(b);
		}
	}



	/**
	 * Builds the whole form on a 7-column, 12-row TableLayout and shows it, sized 1000 by 550 and
	 * centred on parent. It must run before any do-method, because those read fields assigned
	 * here.
	 */
	private void showFrame(){
		f = new JFrame();
		f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// the frame may only be closed while no anonymization is running
		f.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				if (!updating){
					f.dispose();
				}else{
					JOptionPane.showMessageDialog(f, "Warte, ich mach hier noch was, auch wenns nicht so aussieht." );
				}
			}
			@Override
			public void windowClosing(WindowEvent e) {
				if (!updating){
					f.dispose();
				}else{
					JOptionPane.showMessageDialog(f, "Warte, ich mach hier noch was, auch wenns nicht so aussieht." );
				}
			}
		});
		// Row 9, the status area, takes the remaining height. Column 0 has width 0, and the six
		// other columns each get about a sixth of the width.
		double p = TableLayout.PREFERRED;
		TableLayout tablelayout = new TableLayout(new double[][]{
				{0, .166666, .166666, .166666, .166666 , .166666, .166666},
				{p, p, p, p, p, p, p, p, p, TableLayout.FILL, p, p}
		});
		tablelayout.setHGap(10);
		tablelayout.setVGap(10);
		f.setLayout(tablelayout);
		// Defaults for a direct connection; they are used only when the launcher gave no
		// DataServer, because otherwise they are overwritten and disabled just below.
		tfServer = new JTextField("localhost");
		tfPort = new JTextField("1659");
		tfUser = new JTextField("sa");
		tfPassword = new JPasswordField();
		// Constraints read "column,row" for one cell or "col1,row1, col2,row2" for a span; here
		// the field covers columns 1 to 2 of row 0.
		f.add(tfServer, "1,0, 2,0");
		f.add(tfPort, "3,0, 4,0");
		f.add(tfUser, "1,1, 2,1");
		f.add(tfPassword, "3,1, 4,1");
		// With an existing server, the connection fields only display the module title string and
		// are disabled, so ActList never reads them to reconnect.
		if (server != null){
			String modulTitleString = launcher.getModulTitleString(null, null, null, null, true);
			tfServer.setText(modulTitleString);
			tfPort.setText(modulTitleString);
			tfUser.setText(modulTitleString);
			tfUser.setText(modulTitleString);
			tfServer.setEnabled(false);
			tfPort.setEnabled(false);
			tfUser.setEnabled(false);
			tfPassword.setEnabled(false);
		}
		cbPerson = new JCheckBox("Personen", true);
		cbList.add(cbPerson);
		f.add(cbPerson, "1,2");
		// Pattern fields sit in the column right of their checkbox; by the title's rules "#" is an
		// uppercase letter, "*" lowercase and "°" a digit.
		tfPerson = new JTextField("°°°°°°");
		tfPerson.setToolTipText("Personalnummer");
		f.add(tfPerson, "2,2");
		cbTeam = new JCheckBox("Teams", true);
		cbList.add(cbTeam);
		f.add(cbTeam, "1,3");
		tfTeam = new JTextField("Team°°°");
		tfTeam.setToolTipText("Teamname");
		f.add(tfTeam, "2,3");
		cbCompany = new JCheckBox("Firmen", true);
		cbList.add(cbCompany);
		f.add(cbCompany, "1,4");
		// The tooltip asks for digits only, since customer and supplier numbers must be numeric,
		// so only "°" should be used here.
		tfCompany = new JTextField("°°°°°°°°");
		tfCompany.setToolTipText("Kunden-/Lieferantennummer, muss numerisch sein, also nur '°' eingeben");
		f.add(tfCompany, "2,4");
		cbLocation = new JCheckBox("Standorte", true);
		cbList.add(cbLocation);
		f.add(cbLocation, "1,5");
		cbStundenbuchungen = new JCheckBox("Stundenbuchungen", true);
		cbList.add(cbStundenbuchungen);
		f.add(cbStundenbuchungen, "1,6");
		cbStellenausschreibung = new JCheckBox("Stellenausschreibungen", true);
		cbList.add(cbStellenausschreibung);
		f.add(cbStellenausschreibung, "1,7");
		tfStellenausschreibung = new JTextField("Stellenausschreibung #°");
		tfStellenausschreibung.setToolTipText("Name der Stellenausschreibung");
		f.add(tfStellenausschreibung, "2,7");
		cbOrdnungsknoten = new JCheckBox("Ordnungsknoten", true);
		cbList.add(cbOrdnungsknoten);
		f.add(cbOrdnungsknoten, "3,2");
		cbPortfolioknoten = new JCheckBox("Portfolioknoten", true);
		cbList.add(cbPortfolioknoten);
		f.add(cbPortfolioknoten, "4,2");
		cbProjekte = new JCheckBox("Projekte", true);
		cbList.add(cbProjekte);
		f.add(cbProjekte, "3,3");
		tfProjekte = new JTextField("°°°°°°##");
		tfProjekte.setToolTipText("Projektnummer (Name nicht konfigurierbar)");
		f.add(tfProjekte, "4,3");
		cbInterneProjekte = new JCheckBox("Interne Teilprojektnamen", true);
		cbInterneProjekte.setToolTipText("Anonymisiert nur die 1. Stufe interner Projekte, ('internes Teilprojekt XX (fortlaufend)'");
		cbList.add(cbInterneProjekte);
		f.add(cbInterneProjekte, "3,4, 4,4");
		cbArbeitspakete = new JCheckBox("Arbeitspakete", true);
		cbList.add(cbArbeitspakete);
		f.add(cbArbeitspakete, "3,5");
		tfArbeitspaket = new JTextField("Arbeitspaket");
		tfArbeitspaket.setToolTipText("Arbeitspaketname)");
		f.add(tfArbeitspaket, "4,5");
		cbSDBelege = new JCheckBox("SDBelege", true);
		cbList.add(cbSDBelege);
		f.add(cbSDBelege, "3,6");
		tfSDBeleg = new JTextField("°°°°°");
		tfSDBeleg.setToolTipText("Belegnummer (Name nicht konfigurierbar: 'Auftrag_°°°°')");
		f.add(tfSDBeleg, "4,6");
		cbKostenbuchungen = new JCheckBox("Kostenbuchungen", true);
		cbList.add(cbKostenbuchungen);
		f.add(cbKostenbuchungen, "3,7");
		tfKostenbuchung = new JTextField("°°°°°°");
		tfKostenbuchung.setToolTipText("Nummer (Name nicht konfigurierbar: 'KB_°°°##')");
		f.add(tfKostenbuchung, "4,7");
		cbListen = new JCheckBox("Listen", true);
		cbList.add(cbListen);
		f.add(cbListen, "5,2");
		cbDokumente = new JCheckBox("Dokumente löschen", true);
		cbList.add(cbDokumente);
		f.add(cbDokumente, "5,4");
		cbNotizen = new JCheckBox("Notizen löschen", true);
		cbList.add(cbNotizen);
		f.add(cbNotizen, "5,5");
		cbEmail = new JCheckBox("E-Mails löschen", true);
		cbList.add(cbEmail);
		f.add(cbEmail, "5,6");
		cbBankkonto = new JCheckBox("Bankkonten löschen", true);
		cbList.add(cbBankkonto);
		f.add(cbBankkonto, "6,2");
		cbMeldungen = new JCheckBox("Meldungen löschen", true);
		cbList.add(cbMeldungen);
		f.add(cbMeldungen, "6,3");
		cbGutschriften = new JCheckBox("Gutschriften löschen", true);
		cbList.add(cbGutschriften);
		f.add(cbGutschriften, "6,4");
		cbLogBook = new JCheckBox("Logbucheinträge löschen", true);
		cbList.add(cbLogBook);
		f.add(cbLogBook, "6,5");
		cbTelefonnummern = new JCheckBox("Tel.nr der Adressen", true);
		cbList.add(cbTelefonnummern);
		f.add(cbTelefonnummern, "6,6");

		cbManBuchungen = new JCheckBox("Man. Tageszeitbuchungen", true);
		cbList.add(cbManBuchungen);
		f.add(cbManBuchungen, "5,7");
		cbAbwBemerkungen = new JCheckBox("Abwesenheiten", true);
		cbList.add(cbAbwBemerkungen);
		f.add(cbAbwBemerkungen, "6,7");


		// "Alles" spans columns 1 to 3 and "Nichts" columns 4 to 6 of row 10, and "Mach es!" fills
		// row 11; only bDoit starts work, the other two just change selections.
		bAll = new JButton("Alles");
		f.add(bAll, "1,10, 3,10");
		bNothing = new JButton("Nichts");
		f.add(bNothing, "4,10, 6,10");
		bDoit = new JButton("Mach es!");
		f.add(bDoit, "1,11, 6,11");
		bDoit.addActionListener(new ActList());
		bNothing.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				selectAll(false);
			}
		});
		bAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				selectAll(true);
			}
		});
		// Placed in row 9, the single FILL row, so the log grows with the window height and
		// scrolls.
		statusArea = new AnonTextArea();
		final JScrollPane scrPane = new JScrollPane(statusArea);
		f.add(scrPane, "1,9, 6,9");
		// The title also serves as the only help text explaining the placeholder syntax of all
		// pattern fields.
		f.setTitle("Anonymisierer. Textfeldeingabe: beliebig alphanumerisch, dazu Platzhalter #: Großbuchstabe, *: Kleinbuchstabe, °: Ziffer");
		f.setSize(1000, 550);
		f.setLocationRelativeTo(parent);
		f.setVisible(true);
	}


	/**
	 * Status log used by the do-methods, ActList and Updater to report progress and errors.
	 */
	class AnonTextArea extends JTextArea{

		private static final long serialVersionUID = -7650540432890140330L;
		final DecimalFormat df = new DecimalFormat("00000");

		/**
		 * Adds a newline after each message, so every append call shows as its own line.
		 */
		@Override
		public void append(String text) {
			super.append(text + "\n");
		}
	}

	/**
	 * Handler for "Mach es!": it clears the log, makes sure a server exists, then hands the work
	 * to an Updater so the event thread is not blocked by the anonymize calls.
	 */
	class ActList implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// Clears output from a previous run before the new one starts.
				statusArea.setText(null);
				// Connects only once; the port text goes through the default-locale NumberFormat,
				// so a non-numeric port throws ParseException and lands in the catch below.
				if (server == null){
					server = DataServer.getClientInstance(
							tfServer.getText(),
							NumberFormat.getInstance().parse(tfPort.getText()).intValue(),
							tfUser.getText(),
							tfPassword.getText()
					);
				}
				// A SwingWorker is a Runnable, so the executor thread runs its doInBackground;
				// done() follows once that returns or throws.
				Executors.newSingleThreadExecutor().submit(new Updater());
			}catch(Exception exc){
				// Failures to connect or to start are shown in the log as the message followed by
				// one line per stack frame, and the button stays enabled.
				log.error("Caught Exception", exc);
				statusArea.append(exc.getMessage());
				for (StackTraceElement se : exc.getStackTrace()) {
					statusArea.append(se.toString() + "\n");
				}
			}
		}
	}



	/**
	 * Runs the selected steps in a fixed order and reports the elapsed time; done() restores the
	 * button if a step fails.
	 */
	class Updater extends SwingWorker{

		@Override
		protected Object doInBackground()throws Exception {
			// Set before any step so that closing the window is refused from the first anonymize
			// call on; bDoit is disabled to prevent a second run at the same time.
			updating = true;
			bDoit.setEnabled(false);
			bDoit.setToolTipText("Warte kurz, ich schaff' hier noch" );
			// Wall-clock start in milliseconds, compared at the end to give the total run time.
			Long start = Calendar.getInstance().getTimeInMillis();
			doJobs();
			// Deletion-style categories come first, each step guarded by its checkbox state read
			// at this moment.
			if (cbListen.isSelected()) 				doLists();
			if (cbDokumente.isSelected())			doDocuments();
			if (cbNotizen.isSelected())					doNotizen();
			if (cbEmail.isSelected())				doEmails();
			if (cbBankkonto.isSelected())		doBankkonten();
			if (cbMeldungen.isSelected())		doMeldungen();
			if (cbGutschriften.isSelected())	doGutschriften();
			if (cbLogBook.isSelected())			doLogBook();
			if (cbTelefonnummern.isSelected())  doTelefonnummern();

			// Then people, organisations and booking remarks, each step only if its box is ticked.
			if (cbPerson.isSelected() )				doPersons();
			if (cbTeam.isSelected())				doTeams();
			if (cbCompany.isSelected()) 			doCompanies();
			if (cbLocation.isSelected())			doLocations();
			if (cbStundenbuchungen.isSelected()) 	doStundenbuchungen();
			if (cbStellenausschreibung.isSelected()) 	doStellenausschreibungen();
			if (cbAbwBemerkungen.isSelected())			doAbwBemerkungen();
			if (cbManBuchungen.isSelected())			doManuelleBuchungen();

			// Then structure nodes, projects and the items booked on them.
			if (cbOrdnungsknoten.isSelected())		doOrdnungsknoten();
			if (cbPortfolioknoten.isSelected())		doPortfolioknoten();
			if (cbProjekte.isSelected())			doProjektNamenUndNummern();
			if (cbInterneProjekte.isSelected()) 	doInterneProjekte();
			if (cbArbeitspakete.isSelected()) 		doArbeitspakete();
			if (cbSDBelege.isSelected())			doSDBelege();
			if (cbKostenbuchungen.isSelected()) 	doKostenbuchungen();

			Long end = Calendar.getInstance().getTimeInMillis();
			// Integer division in seconds, so for example 2500 ms shows as "2 s" and anything
			// under 1000 ms shows as "0 s".
			statusArea.append("\n\nBenötigte Zeit: " + (end.longValue() - start.longValue()) / 1000  +" s");
			// Cleared here when every step returned normally. If a step throws, done() clears the
			// flag and enables the button again.
			updating = false;
			bDoit.setEnabled(true);
			bDoit.setToolTipText(null);
			// Shown only after a full run; a failure skips this and goes through done() instead.
			JOptionPane.showMessageDialog(f, "Änderungen wurden durchgeführt", "OK", JOptionPane.INFORMATION_MESSAGE );
			return true;
		}

		/**
		 * Runs after doInBackground ends; get() rethrows a failure from any step, wrapped in an
		 * ExecutionException, and the catch logs it and re-enables the form. After a successful
		 * run it does nothing more.
		 */
		@Override
		protected void done() {
			try {
				get();
			} catch (Exception exc) {
				log.error("Caught Exception", exc);
				statusArea.append(exc.getMessage());
				updating = false;
				bDoit.setEnabled(true);
				bDoit.setToolTipText(null);
			}
		}

	}

}
