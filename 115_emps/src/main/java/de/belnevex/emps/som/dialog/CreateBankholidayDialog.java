/*
 * Modal dialog that creates one public holiday in a country and links it to the federal states the
 * user selects. Choosing a country refills the state list and selects all of it through
 * makeStates. OK validates the input and refuses a date on which the country already has a
 * holiday; otherwise it creates the holiday, adds one state link per selected state and closes.
 * Passing a country fixes the combo box and fills the list at once.
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.State;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modaler Dialog zum Anlegen eines Feiertages für ein Land. Der Feiertag gilt in den markierten
 * Bundesländern; beim Öffnen sind alle Bundesländer markiert. Ist ein Land übergeben, ist es
 * vorbelegt und gesperrt.
 */
public class CreateBankholidayDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	/**
	 * This field and the two after it are created in getJPCenter, so they are null until
	 * getJContentPane has run in the constructor.
	 */
	private JxComboBoxPanel<Country> jCBCountry;
	private JxTextField jTName;
	private JxPanelSingleDate jxDatum;
	private final DefaultListModel<State> statesModel = new DefaultListModel<State>();
	private final JList<State> jLStates = new JList<State>(statesModel);

	public CreateBankholidayDialog(JFrame gui, LauncherInterface lau, Country country) {
		super(gui, lau.getTranslator().translate("Einfügen Feiertag"), true);
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.launcher = lau;
		// This must come before the preselection below, since it is what creates jCBCountry.
		setContentPane(getJContentPane());

		if (country != null) {
			jCBCountry.setSelectedItem(country);
			jCBCountry.setEnabled(false);
			// makeStates is called here directly, so the state list is filled whether or not
			// setSelectedItem notifies the selection listener.
			makeStates(country);
		}

		setSize(300, 420);
		setResizable(false);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});
		setLocationRelativeTo(gui);
	}

	private JPanel getJContentPane() {
		JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getHoliday(), new Dimension(260, 70),
				null, JxHintergrundPanel.PICTURE_GREEN);
		JPanel jContentPane = new JPanel(new BorderLayout());
		jContentPane.add(jpanel, BorderLayout.NORTH);
		jContentPane.add(getJPCenter(), BorderLayout.CENTER);
		jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
		return jContentPane;
	}

	private JPanel getJPCenter() {
		JPanel jP2 = new JPanel();
		double f = TableLayout.FILL;
		// Columns are 3-pixel margins around one filling column. Rows are three 46-pixel rows for
		// country, name and date, plus a last row that takes the rest of the height for the state
		// list.
		double[][] size = { { 3, f, 3 }, { 46, 46, 46, f } };
		jP2.setLayout(new TableLayout(size));
		jCBCountry = new JxComboBoxPanel<Country>(launcher, "Land", Country.class, null, "name", true, null);
		// Every country picked in the combo box replaces the state list and selects all of its
		// states.
		jCBCountry.addSelectionListener(new SelectionListener() {
			@Override
			public void itemGotSelected(Object o) {
				makeStates((Country) o);
			}
		});
		jTName = new JxTextField(launcher, "Name", dict, JxTextField.MAX_CHARACTER_ENDLESS, 0);
		jxDatum = new JxPanelSingleDate(dict.translate("Datum"), launcher);
		jLStates.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane jSPStates = new JScrollPane(jLStates);
		jSPStates.setBorder(BorderFactory.createTitledBorder(dict.translate("Gültig in Bundesländern")));

		jP2.add(jCBCountry, "1,0");
		jP2.add(jTName, "1,1");
		jP2.add(jxDatum, "1,2");
		jP2.add(jSPStates, "1,3");
		return jP2;
	}

	/**
	 * Füllt die Liste mit den Bundesländern des Landes und markiert alle.
	 */
	private void makeStates(Country country) {
		// The list is cleared first so states of the previously chosen country never remain; a
		// null country leaves the list empty.
		statesModel.clear();
		if (country != null) {
			for (State state : country.getStates()) {
				statesModel.addElement(state);
			}
		}
		if (!statesModel.isEmpty()) {
			// Selects indices 0 to size-1, for example 0 to 15 for 16 states; this is skipped on
			// an empty list, where the interval would end at -1.
			jLStates.setSelectionInterval(0, statesModel.size() - 1);
		}
	}

	private JPanel getJPSouth() {
		JPanel jPSouth = new JPanel(new FlowLayout());
		jPSouth.setPreferredSize(new Dimension(100, 33));
		JButton jBOk = new JButton(graphic.getIconsForNavigation().getOk());
		jBOk.setPreferredSize(new Dimension(50, 23));
		jBOk.setToolTipText(dict.translate("Ok"));
		jBOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				Country country = jCBCountry.getSelectedItem();
				String name = jTName.getText();
				// A name of only blanks counts as missing; the dialog stays open so the user can
				// correct the input.
				if (country == null || jxDatum.getDate() == null || name == null || name.trim().length() == 0) {
					showMessage(dict.translate("<html>Es wurde nicht alle Daten richtig eingegeben<html>"));
					return;
				}
				DateUtil datum = new DateUtil(jxDatum.getDate());
				// Only one holiday per country and date is allowed; the name of the existing one
				// is shown and nothing is created.
				Bankholiday vorhanden = country.getBankHoliday(datum);
				if (vorhanden != null) {
					showMessage(String.format(dict.translate("<html>Am gewählten Datum gibt es bereits den Feiertag <b>%1$s</b></html>"),
							vorhanden.getName()));
					return;
				}
				// The trimmed name is stored; if no state is selected, the holiday exists in the
				// country without any state link.
				Bankholiday feiertag = country.createBankHoliday(datum, name.trim());
				for (State state : jLStates.getSelectedValuesList()) {
					state.createXBankholidayState(feiertag);
				}
				setVisible(false);
				dispose();
			}
		});
		JButton jBCancel = new JButton(graphic.getIconsForNavigation().getCancel());
		jBCancel.setPreferredSize(new Dimension(50, 23));
		jBCancel.setToolTipText(dict.translate("Abbruch"));
		jBCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Cancel closes the dialog without creating anything.
				setVisible(false);
				dispose();
			}
		});
		jPSouth.add(jBOk);
		jPSouth.add(jBCancel);
		return jPSouth;
	}

	private void showMessage(String text) {
		JOptionPane.showMessageDialog(this, text, dict.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
	}

}
