/*
 * Shows a modal OK/Cancel dialog from the constructor for the absence calendar's display settings.
 * The controls start from the calendar's values and the module properties, and the countries come
 * from the data server. Only on OK does uebernehmen push the values into the calendar, build the
 * holiday list for the calendar's year and write every setting back to the properties.
 */
package de.belnevex.emps.orga.kalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.State;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Settings of the absence calendar: utilisation display and threshold, layout, cell size and the
 * school holidays shown. The dialog opens on construction; on OK the settings are applied to the
 * calendar and stored in the module properties.
 */
public class DialogKalenderEinstellungen {

	private final Abwesenheitskalender kalender;
	private final Properties properties;
	private final Translator dict;

	private final JCheckBox checkAuslastung;
	private final JSpinner spinnerSchwellwert;
	private final JCheckBox checkCrazyView;
	private final JCheckBox checkVertikal;
	private final JComboBox<Abwesenheitskalender.Kalendersize> comboGroesse;
	private final JCheckBox checkFerien;
	/**
	 * Holds null as its first entry, meaning no country, followed by the server's Country objects,
	 * hence the Object element type.
	 */
	private final JComboBox<Object> comboLand;
	private final JRadioButton radioBundesland;
	private final JRadioButton radioAlleBundeslaender;
	private final JComboBox<Object> comboBundesland;

	public DialogKalenderEinstellungen(Component parent, ModuleInterface moduleInterface, LauncherInterface launcher, Abwesenheitskalender kalender) {
		this.kalender = kalender;
		this.properties = launcher.getPropertiesForModule(moduleInterface.getModuleName());
		this.dict = launcher.getTranslator();

		checkAuslastung = new JCheckBox(dict.translate("Auslastung anzeigen"), kalender.isShowAuslastung());
		// A missing threshold falls back to 100, and the value is rounded to whole percent, e.g.
		// 87.6 becomes 88. The value must lie between 0 and 1000 for SpinnerNumberModel to accept
		// it.
		double schwellwert = kalender.getSchwellwert() != null ? kalender.getSchwellwert() : 100.0;
		spinnerSchwellwert = new JSpinner(new SpinnerNumberModel((int) Math.round(schwellwert), 0, 1000, 5));
		checkCrazyView = new JCheckBox(dict.translate("Wochentage ausrichten"), kalender.isCrazyView());
		checkVertikal = new JCheckBox(dict.translate("Vertikale Ansicht"), kalender.isVerticalView());
		comboGroesse = new JComboBox<Abwesenheitskalender.Kalendersize>(Abwesenheitskalender.Kalendersize.values());
		comboGroesse.setSelectedItem(kalender.getGroese());

		// rbCountry holds whether holidays were shown last time. It is stored as false whenever no
		// country was chosen, so the box then starts unchecked.
		checkFerien = new JCheckBox(dict.translate("Ferien anzeigen"), Boolean.parseBoolean(properties.getProperty("rbCountry", "true")));
		DefaultComboBoxModel<Object> laender = new DefaultComboBoxModel<Object>();
		laender.addElement(null);
		for (Country country : launcher.getDataserver().getAllCountries()) {
			laender.addElement(country);
		}
		comboLand = new JComboBox<Object>(laender);
		comboLand.setRenderer(new NameRenderer());
		comboBundesland = new JComboBox<Object>(new DefaultComboBoxModel<Object>());
		comboBundesland.setRenderer(new NameRenderer());
		radioBundesland = new JRadioButton(dict.translate("Bundesland"));
		radioAlleBundeslaender = new JRadioButton(dict.translate("Alle Bundesländer"));
		ButtonGroup group = new ButtonGroup();
		group.add(radioBundesland);
		group.add(radioAlleBundeslaender);
		if (Boolean.parseBoolean(properties.getProperty("rbState", "true"))) {
			radioBundesland.setSelected(true);
		} else {
			radioAlleBundeslaender.setSelected(true);
		}

		// Stored ids default to 0. The instanceof check leaves the combo on the blank entry when
		// the id resolves to nothing or to something other than a Country.
		Object land = launcher.getDataserver().getObject(Long.parseLong(properties.getProperty("country", "0")));
		comboLand.setSelectedItem(land instanceof Country ? land : null);
		// The state list must be filled before the stored state is selected, because a
		// non-editable JComboBox only selects an item its model contains.
		fillBundeslaender();
		Object bundesland = launcher.getDataserver().getObject(Long.parseLong(properties.getProperty("state", "0")));
		if (bundesland instanceof State) {
			comboBundesland.setSelectedItem(bundesland);
		}
		// Each later change of country refills the state list, and DefaultComboBoxModel then
		// selects the first state, or nothing for the blank country.
		comboLand.addActionListener(e -> fillBundeslaender());

		// Two columns, with rows added as needed. The empty labels fill the right cell so each
		// label or checkbox lines up with its control, giving eight rows.
		JPanel panel = new JPanel(new GridLayout(0, 2, 6, 4));
		panel.add(checkAuslastung);
		panel.add(new JLabel());
		panel.add(new JLabel(dict.translate("Schwellwert Auslastung (%)")));
		panel.add(spinnerSchwellwert);
		panel.add(checkCrazyView);
		panel.add(checkVertikal);
		panel.add(new JLabel(dict.translate("Größe")));
		panel.add(comboGroesse);
		panel.add(checkFerien);
		panel.add(new JLabel());
		panel.add(new JLabel(dict.translate("Land")));
		panel.add(comboLand);
		panel.add(radioBundesland);
		panel.add(comboBundesland);
		panel.add(radioAlleBundeslaender);
		panel.add(new JLabel());

		// Blocks until the dialog closes. Cancel or closing the window leaves both the calendar
		// and the properties unchanged.
		int option = JOptionPane.showConfirmDialog(parent, panel, dict.translate("Einstellungen"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (option == JOptionPane.OK_OPTION) {
			uebernehmen();
		}
	}

	/**
	 * Clears the state list and refills it from the selected country; with the blank country it
	 * stays empty. The cast holds because the combo is built with a DefaultComboBoxModel.
	 */
	private void fillBundeslaender() {
		DefaultComboBoxModel<Object> model = (DefaultComboBoxModel<Object>) comboBundesland.getModel();
		model.removeAllElements();
		Object land = comboLand.getSelectedItem();
		if (land instanceof Country) {
			for (State state : ((Country) land).getStates()) {
				model.addElement(state);
			}
		}
	}

	/** Applies the settings to the calendar and stores them. */
	private void uebernehmen() {
		Abwesenheitskalender.Kalendersize groesse = (Abwesenheitskalender.Kalendersize) comboGroesse.getSelectedItem();
		double schwellwert = ((Number) spinnerSchwellwert.getValue()).doubleValue();

		kalender.setSchwellwert(schwellwert);
		kalender.setCrazyView(checkCrazyView.isSelected());
		kalender.setVerticalView(checkVertikal.isSelected());
		kalender.setGroese(groesse);
		kalender.setShowAuslastung(checkAuslastung.isSelected());

		Object land = comboLand.getSelectedItem();
		Object bundesland = comboBundesland.getSelectedItem();
		// Holidays need a chosen country. For example, a ticked box with the blank country sets
		// null holidays and stores rbCountry as false.
		boolean ferien = checkFerien.isSelected() && land instanceof Country;
		if (ferien) {
			List<Holiday> holidays = new ArrayList<Holiday>();
			if (radioBundesland.isSelected()) {
				// With the state option but no state selected, an empty list is passed rather than
				// null.
				if (bundesland instanceof State) {
					holidays.addAll(((State) bundesland).getHolidayForYear(kalender.getYear()));
				}
			} else {
				// Appends each state's holidays for the calendar's year in turn; entries that
				// several states share are not merged.
				for (State state : ((Country) land).getStates()) {
					holidays.addAll(state.getHolidayForYear(kalender.getYear()));
				}
			}
			kalender.setHolidays(holidays, true);
		} else {
			kalender.setHolidays(null, true);
		}

		properties.setProperty("ShowAuslastung", String.valueOf(checkAuslastung.isSelected()));
		properties.setProperty("Auslastung", String.valueOf((int) schwellwert));
		properties.setProperty("CrazyView", String.valueOf(checkCrazyView.isSelected()));
		properties.setProperty("VerticalView", String.valueOf(checkVertikal.isSelected()));
		properties.setProperty("Groesse", groesse.name());
		properties.setProperty("rbCountry", String.valueOf(ferien));
		properties.setProperty("rbState", String.valueOf(radioBundesland.isSelected()));
		// Stores 0 when nothing is selected, which the constructor resolves back to the blank
		// entry. The state is stored even when all states or no holidays are chosen.
		properties.setProperty("country", land instanceof Country ? String.valueOf(((Country) land).getId()) : "0");
		properties.setProperty("state", bundesland instanceof State ? String.valueOf(((State) bundesland).getId()) : "0");
	}

	/** Shows countries and states by name. */
	private static class NameRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = 1L;

		/**
		 * Replaces countries and states with their names, and null with a space, before the
		 * default rendering. Other values pass through unchanged.
		 */
		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			Object text = value;
			if (value instanceof Country) {
				text = ((Country) value).getName();
			} else if (value instanceof State) {
				text = ((State) value).getName();
			} else if (value == null) {
				text = " ";
			}
			return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
		}
	}
}
