/*
 * A Swing window that creates contact release records for every contact against one organisation
 * element the user selects. The constructor connects to the data server and builds the window. The
 * combo box lists the own company's organisation elements at the CRM level-separation depth the
 * server reports. The button sets every contact's access type to public and creates one release
 * per contact, whose kind depends on the contact type and the selected element type. It then
 * closes the connection and exits. main sets the system look and feel, then builds the window from
 * four command-line arguments.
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

/**
 * Dient dem initialen erstellen von KontaktFreigaben für mehrere Kontakte
 */
@SuppressWarnings("serial")
public class KontaktFreigabenCreate extends JFrame {
	/**
	 * Shared by the GUI setup, the button action and closeServer.
	 */
	private final DataServer dataServer;

	private JComboBox jCBOrganisationsElementEbenenTrennung;
	private JButton jBCreate;

	// TableLayout: bevorzugte Größe
	private final double P = -2.0;

	private final String serverName;

	
	public KontaktFreigabenCreate(String server, int port, String user, String pwd) throws IOException, MeisException {
		dataServer = DataServer.getClientInstance(server, port, user, pwd);
		this.serverName = server;

		// Without a server connection the window is never built or shown.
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
		this.setTitle(serverName + " | KontaktFreigaben erstellen"); 
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);;

		/*
		 * Organisationselemente der eigenen Company in der CRM-Ebene der Ebenentrennung
		 */
		Company companyEigene = dataServer.getObjectsByJavaConstant(Company.class, Company.EIGENE);
		int ebenenTrennungZahl = dataServer.getCrmEbenenTrennungZahl();
		
		// Combobox für OrganisationsElement Ebene setzen
    	jCBOrganisationsElementEbenenTrennung = new JComboBox();
    	// The combo box holds the element objects themselves, so the default renderer shows each
    	// one's toString.
    	for (OrganisationsElement tmpOrganisationsElement : companyEigene.getAllOrganisationsElementeInEbene(ebenenTrennungZahl)) {
    		jCBOrganisationsElementEbenenTrennung.addItem(tmpOrganisationsElement);
    	}
		
		jBCreate = new JButton("Erstellen");
		jBCreate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// If the combo box is empty, null is passed, none of the instanceof checks match,
				// and only the access types are changed.
				createKontaktOrganisationsElementFreigaben((OrganisationsElement) jCBOrganisationsElementEbenenTrennung.getSelectedItem());
				System.out.println("... Fertig");
				// The work runs on the event dispatch thread, so the window does not respond until
				// the creation loop ends and the JVM exits.
				closeServer();
				System.exit(0);
			}
		});

		// Columns are a 20-pixel margin, the label, the combo box, a 20-pixel gap and the button;
		// rows are a 20-pixel margin and the content row, which the "column,row" cell strings
		// below address.
		TableLayout tableLayout1 = new TableLayout(new double[][] {
				{ 20, P, P, 20, P },
				{ 20, P } });
		tableLayout1.setVGap(5);
		tableLayout1.setHGap(5);
		JPanel jPCenter = new JPanel(tableLayout1);

		jPCenter.add(new JLabel("für"), "1,1");
		jPCenter.add(jCBOrganisationsElementEbenenTrennung, "2,1");
		jPCenter.add(jBCreate, "4,1");
		
		this.add(jPCenter, BorderLayout.CENTER);
		this.setBounds(200, 200, 410, 120);
		this.setVisible(true);
	}

	private void printKontaktFreigabe(KontaktOrganisationsElementFreigabe kontaktOrganisationsElementFreigabe) {
		System.out.println(kontaktOrganisationsElementFreigabe.getClass() + " (" + kontaktOrganisationsElementFreigabe.getKontakt() + ")");
	}
	
	/**
	 * Erstellt die Freigaben für alle Kontakte
	 */
	private void createKontaktOrganisationsElementFreigaben(OrganisationsElement organisationsElementEbenenTrennung) {

		System.out.println("\n*** KontaktFreigaben erstellen ***");
		for (KontaktInterface tmpKontaktInterface : dataServer.getGM().getAllKontakte()) {
			
			// Zugriffstyp aller Kontakte auf öffentlich setzen
			tmpKontaktInterface.setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP.OEFFENTLICH);

			// Six creation calls cover the contact types Company and Person crossed with the
			// element types Company, Person and Team. The second boolean argument is true for
			// Company and Team elements and false for Person elements, and the other three are
			// false in every call. Contacts that are neither Company nor Person only get the
			// access type change.
			if (tmpKontaktInterface instanceof Company) {
				Company company = (Company)tmpKontaktInterface;
				if (organisationsElementEbenenTrennung instanceof Company) {
					printKontaktFreigabe(company.createAndGetXKontaktcompanyOrganisationselementcompany(organisationsElementEbenenTrennung, true, false, false, false));
				}
				else if (organisationsElementEbenenTrennung instanceof Person) {
					printKontaktFreigabe(company.createAndGetXKontaktcompanyOrganisationselementperson(organisationsElementEbenenTrennung, false, false, false, false));
				}
				else if (organisationsElementEbenenTrennung instanceof Team) {
					printKontaktFreigabe(company.createAndGetXKontaktcompanyOrganisationselementteam(organisationsElementEbenenTrennung, true, false, false, false));
				}
			} else if (tmpKontaktInterface instanceof Person) {
				Person person = (Person)tmpKontaktInterface;
				if (organisationsElementEbenenTrennung instanceof Company) {
					printKontaktFreigabe(person.createAndGetXKontaktpersonOrganisationselementcompany(organisationsElementEbenenTrennung, true, false, false, false));
				}
				else if (organisationsElementEbenenTrennung instanceof Person) {
					printKontaktFreigabe(person.createAndGetXKontaktpersonOrganisationselementperson(organisationsElementEbenenTrennung, false, false, false, false));
				}
				else if (organisationsElementEbenenTrennung instanceof Team) {
					printKontaktFreigabe(person.createAndGetXKontaktpersonOrganisationselementteam(organisationsElementEbenenTrennung, true, false, false, false));
				}
			}
		}

	}

	/**
	 * DataServer schließen
	 */
	private void closeServer() {
		if (dataServer != null) {
			dataServer.close();
		}
	}
	
	public static void main(String[] args) throws IOException, MeisException,
			ClassNotFoundException, InstantiationException,
			IllegalAccessException, UnsupportedLookAndFeelException {

		// Set before any Swing component is created, so every component built afterwards uses the
		// system look and feel.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if (args == null || args.length < 4) {
			System.out.println(KontaktFreigabenCreate.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		} else {
			KontaktFreigabenCreate object = null;
			// Any exception from parsing the arguments or from the constructor prints its stack
			// trace and ends the JVM with status -1.
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				object = new KontaktFreigabenCreate(server, port, user, pwd);
			} catch (Exception e) {
				System.out.println(KontaktFreigabenCreate.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				
				if(object != null) {
					object.closeServer();
				}
				System.exit(-1);
			}
		}
	}

}
