/*
 * Lets the user pick a person and a date range, then loads that person's time bookings into a
 * table. Selecting a person stores thePerson, fills the read-only name and number fields and
 * enables the search button. The date panel stores dateFrom and dateTo. Clicking the button runs
 * viewTimeBookings, which hands the range and person to the TableModelAllBooking behind the table.
 * initialize builds the search area, the person area and the table before any interaction, so the
 * model and text fields exist when the listeners fire.
 */
package de.belnevex.emps.zem.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxPanelMultiDayDate;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.zem.Zem;
import de.belnevex.emps.zem.model.TableModelAllBooking;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Dimension;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Panel zur Anzeige aller Zeitbuchungen einer Person. 
 */

public class JPAlleZeitbuchungen
		extends JMABScrollPane {

	private final Translator dict;
	private MeisGraphic graphic = null;
	private JPanel jPNorth = null;
	private JScrollPane jScrollPane = null;
	private JxTable jTable = null;
	/**
	 * Created together with the table in getJTable; viewTimeBookings writes the range and person
	 * into it.
	 */
	private TableModelAllBooking model;
	private JPanel jPContent;
	private final LauncherInterface launcher;
	private JxPanelMultiDayDate jxMDPTimeDuration;
	private final Zem moduleInterface;
	private final Colors colors;
	private JPanel jPSuche;

	/**
	 * graphic, dict and colors must be assigned before initialize, because the lazy getters it
	 * triggers use them.
	 */
	public JPAlleZeitbuchungen(Zem gui) {
		super(gui.getLauncher());
		this.moduleInterface = gui;
		this.launcher = gui.getLauncher();
		graphic = launcher.getGraphic();
		dict = launcher.getTranslator();
		colors = launcher.getColors();
		initialize();

	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setPreferredSize(new Dimension(400, 300));
		// All content sits in this scroll pane's viewport, so the whole panel scrolls below its
		// 400x300 preferred size.
		this.setViewportView(getJPContent());
	}

	private JPanel getJPContent() {
		if (jPContent == null) {
			jPContent = new JPanel();
			// A single column: the search and person rows take their preferred height, and the
			// table row fills the rest.
			double[][] size = { { JxTableLayout.FILL },
					{ JxTableLayout.PREFERRED,
							JxTableLayout.PREFERRED,
							JxTableLayout.FILL } };
			jPContent.setLayout(new JxTableLayout(size));
			jPContent.add(getJPSuche(), "0,0");
			jPContent.add(getJPNorth(), "0,1");
			jPContent.add(getJScrollPane(), "0,2");
		}
		return jPContent;
	}
	
	
	private JPanel getJPSuche() {
		if (jPSuche == null) {
			jPSuche = new JPanel();
			
			spp2 = new SearchPersonPanel(moduleInterface, moduleInterface, launcher);
			spp2.setKtmElemente(false);
			spp2.addSearchListener(new SearchListener<Person>() {

				@Override
				public void objectChanged(Person person) {
					// A null selection disables the search button but leaves the previous name and
					// number in the fields.
					thePerson = person;
					if (thePerson != null) {
						String str = dict
								.translate("Zeitbuchungen von %1$s (Personalnummer: %2$s)");
						str = String.format(str,
								thePerson.getFirstname()
								+ " "
								+ thePerson.getSurname(),
								thePerson.getPersonelnumber());
						jTName.setText(thePerson.getFirstname()
								+ " "
								+ thePerson.getSurname());
						jTPersonalnummer.setText(thePerson
								.getPersonelnumber());
						jxBOk.setEnabled(true);
					} else {
						jxBOk.setEnabled(false);
					}

				}
			});

			// The logged-in user's working-day model is handed to the date-range panel.
			WorkingDayModel mo = launcher.getLoginPerson()
					.getWorkingDayModel();

			jxMDPTimeDuration = new JxPanelMultiDayDate(
					moduleInterface.getFrame(),
					dict.translate("von"),
					dict.translate("bis"),
					graphic, colors, mo, dict, launcher);
			jxMDPTimeDuration
					.addChangeListener(new DateListener() {
						@Override
						public void itemDateSelected(
								DateUtil date) {
						}

						@Override
						public void itemDateSelected(
								DateUtil from,
								DateUtil to) {
							// DateUtil values are stored in plain Date fields; they stay null
							// until a range is picked.
							dateFrom = from;
							dateTo = to;

						}
					});

			jxBOk = new JxButton(launcher, graphic
					.getIconsForNavigation().getSearch(), true);
			jxBOk.setToolTipText(dict
					.translate("Alle Zeitbuchungen der Person suchen"));
			jxBOk.addClickListener(new ClickListener() {
				@Override
				public void itemClick() {
					viewTimeBookings();
				}
			});

			jPSuche.setBorder(BorderFactory
					.createTitledBorder(dict.translate("Suche")));

			// Stays disabled until the search listener receives a non-null person.
			jxBOk.setEnabled(false);

			// A 3px margin, then person search 130px, date range 200px and the 23px search button.
			double[][] size = { { 3, 130, 200, 23, JxTableLayout.FILL },
					{ JxTableLayout.PREFERRED } };
			jPSuche.setLayout(new JxTableLayout(size));
			jPSuche.add(spp2, "1,0");
			jPSuche.add(jxMDPTimeDuration, "2,0");
			jPSuche.add(jxBOk, "3,0");
		}
		return jPSuche;
	}

	/**
	 * Shared between the search and date listeners and viewTimeBookings.
	 */
	private Person thePerson = null;
	private Date dateFrom = null;
	private Date dateTo = null;
	private JxButton jxBOk;
	private SearchPersonPanel spp2;
	private JxTextField jTPersonalnummer;
	private JxTextField jTName;

	Date theDate;
	Calendar cal;

	/**
	 * This method initializes jPNorth
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPNorth() {
		if (jPNorth == null) {

			jPNorth = new JPanel();
			// Both fields are read-only and filled only by the person search listener.
			jTName = new JxTextField(launcher, dict.translate("Name"), dict, 50, 0);
			jTName.setEditable(false);
			jTPersonalnummer = new JxTextField(launcher,
					dict.translate("P-Nr"), dict, 50,
					0);
			jTPersonalnummer.setEditable(false);

			jPNorth.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Person")));
			double[][] size = { { 3, 150, 50 }, { JxTableLayout.PREFERRED } };
			jPNorth.setLayout(new JxTableLayout(size));

			jPNorth.add(jTName, "1,0");
			jPNorth.add(jTPersonalnummer, "2,0");

		}
		return jPNorth;
	}

	/**
	 * Shows the waiting dialog, then sets range and person on the event thread, where the table
	 * loads; dateFrom and dateTo may still be null if no range was picked.
	 */
	private void viewTimeBookings() {

		if (thePerson != null) {
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					final WaitingDialog wd = new WaitingDialog(moduleInterface, dict, dict.translate("Buchungen"));
					wd.setVisible(true);
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// The fields are read when this Runnable runs, so a person or range
							// chosen after the click but before then is the one used.
							model.setDatumVonBis(dateFrom, dateTo);
							model.setParent(thePerson);

							wd.dispose();
						}
					});
				}
			});
			t.start();

		}
		else
			moduleInterface.setTextInfo(dict.translate("Es wurde keine Person ausgewählt"));
	}

	/**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTable
	 *
	 * @return de.belnevex.emps.base.ui.JxTable
	 */
	private JxTable getJTable() {
		if (jTable == null) {
			// The table's saved settings are keyed by the module name plus "ZeitbuchungenAlle".
			model = new TableModelAllBooking(launcher);
			jTable = new JxTable(launcher, model, true,
					moduleInterface.getModuleName() + "ZeitbuchungenAlle");
		}
		return jTable;
	}
}
