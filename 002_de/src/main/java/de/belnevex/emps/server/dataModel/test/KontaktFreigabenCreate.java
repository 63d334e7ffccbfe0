/*
 * Opens a small Swing window that connects to a DataServer and lets the user pick one organisation
 * element of the own company at the level given by the server's CRM level-separation number. On
 * the button click it sets every contact to public access and creates a
 * KontaktOrganisationsElementFreigabe linking each company or person contact to the chosen
 * element. The constructor connects and builds the window. The button listener then runs the
 * creation pass, closes the connection and exits the JVM, so each run makes one pass.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.exceptions.MeisException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class KontaktFreigabenCreate extends JFrame {
	/**
	 * Client connection shared by the window setup, the creation pass and closeServer; if
	 * getClientInstance returns null, the window is never built.
	 */
	private final DataServer dataServer;

	private JComboBox jCBOrganisationsElementEbenenTrennung;
	private JButton jBCreate;

	/**
	 * Size entry passed to TableLayout for the columns and rows that are not given as 20.
	 */
	private final double P = -2.0;
	private final String serverName;

	/**
	 * Konstruktor
	 * 
	 * @param server
	 * @param port
	 * @param user
	 * @param pwd
	 * @throws IOException
	 * @throws MeisException
	 */
	public KontaktFreigabenCreate(String server, int port, String user, String pwd) throws IOException,
			MeisException {
		this.dataServer = DataServer.getClientInstance(server, port, user, pwd);
		this.serverName = server;
		// If the connection comes back null, only an error line is printed and the frame is never
		// set up or shown.
		if (dataServer != null) {
			initialize();
		} else {
			System.err.println("Dataserver: null");
		}
	}

	/**
	 * GUI initialisieren
	 */
	private void initialize() {
		setTitle(serverName + " | KontaktFreigaben erstellen");
		// Closing the window ends the JVM directly; only the button path runs closeServer before
		// exiting.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Company companyEigene = dataServer.getObjectsByJavaConstant(Company.class, Company.EIGENE);
		// The combo box lists every organisation element of the own company (found via
		// Company.EIGENE) at this level number, so an empty level leaves the box empty and
		// getSelectedItem returns null.
		int ebenenTrennungZahl = dataServer.getCrmEbenenTrennungZahl();

		// ComboBox mit allen Elementen der Ebene der Ebenentrennung
		jCBOrganisationsElementEbenenTrennung = new JComboBox<>();
		for (OrganisationsElement tmpOrganisationsElement : companyEigene
				.getAllOrganisationsElementeInEbene(ebenenTrennungZahl)) {
			jCBOrganisationsElementEbenenTrennung.addItem(tmpOrganisationsElement);
		}

		// Button
		jBCreate = new JButton("Erstellen");
		// Runs on the Swing event thread: the window stays blocked during the whole creation pass,
		// then the connection is closed and the process exits with status 0.
		jBCreate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				createKontaktOrganisationsElementFreigaben((OrganisationsElement) jCBOrganisationsElementEbenenTrennung
						.getSelectedItem());
				System.out.println("... Fertig");
				closeServer();
				System.exit(0);
			}
		});

		// Formular anlegen
		TableLayout tableLayout1 = new TableLayout(new double[][] {
				// Spalten
				{ 20, P, P, 20, P },
				// Zeilen
				{ 20, P } });
		tableLayout1.setVGap(5);
		tableLayout1.setHGap(5);

		// Formular Panel
		JPanel jPCenter = new JPanel(tableLayout1);
		jPCenter.add(new JLabel("für"), "1,1");
		jPCenter.add(jCBOrganisationsElementEbenenTrennung, "2,1");
		jPCenter.add(jBCreate, "4,1");
		add(jPCenter, BorderLayout.CENTER);

		setBounds(200, 200, 410, 120);
		setVisible(true);
	}

	/**
	 * Gibt KontaktFreigabe aus
	 * 
	 * @param kontaktOrganisationsElementFreigabe
	 */
	private void printKontaktFreigabe(KontaktOrganisationsElementFreigabe kontaktOrganisationsElementFreigabe) {
		// Logs one line per created record: its runtime class, followed by its contact in
		// parentheses.
		System.out.println(kontaktOrganisationsElementFreigabe.getClass() + " ("
				+ kontaktOrganisationsElementFreigabe.getKontakt() + ")");
	}

	/**
	 * Zuordnungen (KontaktFreigaben) erstellen
	 * 
	 * @param organisationsElementEbenenTrennung
	 */
	private void createKontaktOrganisationsElementFreigaben(OrganisationsElement organisationsElementEbenenTrennung) {
		System.out.println("\n*** KontaktFreigaben erstellen ***");
		// Every contact is set to OEFFENTLICH first, whatever its type and whether or not a record
		// is created for it.
		for (KontaktInterface tmpKontaktInterface : dataServer.getGM().getAllKontakte()) {
			tmpKontaktInterface.setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP.OEFFENTLICH);
			// Company and Person contacts each get one record, whose create method is chosen by
			// the runtime type of the selected element. Other contact types, or a selection that
			// is not a Company, Person or Team (including null from an empty box), only get the
			// access change.
			if (tmpKontaktInterface instanceof Company) {
				Company company = (Company) tmpKontaktInterface;
				if (organisationsElementEbenenTrennung instanceof Company) {
					// The first flag is true when the element is a Company or a Team and false
					// when it is a Person. The other three flags are always false, in both the
					// company and the person branch.
					printKontaktFreigabe(company.createAndGetXKontaktcompanyOrganisationselementcompany(organisationsElementEbenenTrennung,
							true, false, false, false));
				} else if (organisationsElementEbenenTrennung instanceof Person) {
					printKontaktFreigabe(company.createAndGetXKontaktcompanyOrganisationselementperson(organisationsElementEbenenTrennung,
							false, false, false, false));
				} else if (organisationsElementEbenenTrennung instanceof Team) {
					printKontaktFreigabe(company.createAndGetXKontaktcompanyOrganisationselementteam(organisationsElementEbenenTrennung,
							true, false, false, false));
				}
			} else if (tmpKontaktInterface instanceof Person) {
				Person person = (Person) tmpKontaktInterface;
				if (organisationsElementEbenenTrennung instanceof Company) {
					printKontaktFreigabe(person.createAndGetXKontaktpersonOrganisationselementcompany(organisationsElementEbenenTrennung,
							true, false, false, false));
				} else if (organisationsElementEbenenTrennung instanceof Person) {
					printKontaktFreigabe(person.createAndGetXKontaktpersonOrganisationselementperson(organisationsElementEbenenTrennung,
							false, false, false, false));
				} else if (organisationsElementEbenenTrennung instanceof Team) {
					printKontaktFreigabe(person.createAndGetXKontaktpersonOrganisationselementteam(organisationsElementEbenenTrennung,
							true, false, false, false));
				}
			}
		}
	}

	/**
	 * Server schließen
	 */
	private void closeServer() {
		// Guards the case where getClientInstance returned null.
		if (dataServer != null) {
			dataServer.close();
		}
	}

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException,
			InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		// Set before any frame is built so the window uses the platform style.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		// Arguments are server, port, user and password in that order; extra ones are ignored. A
		// non-numeric port throws NumberFormatException, which is caught below and ends the run
		// with status -1.
		if (args != null && args.length >= 4) {
			KontaktFreigabenCreate object = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				// The constructor returns once the window is shown; the visible frame keeps the
				// application running until the button or the window close ends it.
				object = new KontaktFreigabenCreate(server, port, user, pwd);
			} catch (Exception e) {
				System.out.println(KontaktFreigabenCreate.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				if (object != null) {
					object.closeServer();
				}
				System.exit(-1);
			}
		} else {
			// With fewer than four arguments, only a usage message is printed and no connection is
			// made.
			System.out
					.println(KontaktFreigabenCreate.class
							+ " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
	}
}
