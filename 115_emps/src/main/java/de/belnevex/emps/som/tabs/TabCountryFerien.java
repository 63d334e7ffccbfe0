/*
 * Page listing the school holidays of all states of a country for one year, in a sortable table
 * with state, holiday name, first day and last day. setCountry collects the years of all the
 * states' holidays into a year combo box, picks the year and calls ladeJahr. ladeJahr gathers each
 * state's holidays for that year into the list read by the inline table model. The tab registers
 * no listener, so the rows change only through setCountry or a year chosen in the combo box.
 */
package de.belnevex.emps.som.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.som.SOMGui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Übersicht der Ferien aller Bundesländer eines Landes im gewählten Jahr.
 */
public class TabCountryFerien extends JMABScrollPane {

	private static final long serialVersionUID = 1L;

	private final Translator dict;
	private final List<Holiday> ferien = new ArrayList<Holiday>();
	private final AbstractTableModel tableModel;
	private final JxComboBoxPanel<Integer> jxJahr;
	private final JLabel jLName = new JLabel();
	/**
	 * Year of the server date, taken once at construction.
	 */
	private final int aktuellesJahr;
	private Country theCountry;

	public TabCountryFerien(LauncherInterface launcher, SOMGui gui) {
		super(launcher);
		this.dict = launcher.getTranslator();
		this.aktuellesJahr = new DateUtil(launcher.getDataserver().getServerDate()).getYear();

		tableModel = new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getRowCount() {
				return ferien.size();
			}

			@Override
			public int getColumnCount() {
				return 4;
			}

			@Override
			public String getColumnName(int column) {
				switch (column) {
				case 0:
					return dict.translate("Bundesland");
				case 1:
					return dict.translate("Ferien");
				case 2:
					return dict.translate("Von");
				default:
					return dict.translate("Bis");
				}
			}

			@Override
			public Class<?> getColumnClass(int column) {
				// Columns 0 and 1 hold text; columns 2 and 3 hold dates.
				return column < 2 ? String.class : DateUtil.class;
			}

			@Override
			public Object getValueAt(int row, int column) {
				Holiday holiday = ferien.get(row);
				switch (column) {
				case 0:
					return holiday.getState().getName();
				case 1:
					return holiday.getName();
				case 2:
					return holiday.getVon();
				default:
					return holiday.getBis();
				}
			}
		};
		JTable jTable = new JTable(tableModel);
		jTable.setAutoCreateRowSorter(true);

		jxJahr = new JxComboBoxPanel<Integer>(launcher, "Jahr", new ArrayList<Integer>(), null);
		jxJahr.addSelectionListener(new SelectionListener() {
			@Override
			public void itemGotSelected(Object o) {
				if (o instanceof Integer) {
					ladeJahr((Integer) o);
				}
			}
		});

		JPanel jPNorth = new JPanel(new BorderLayout());
		jPNorth.add(jxJahr, BorderLayout.WEST);
		jLName.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		jPNorth.add(jLName, BorderLayout.CENTER);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		panel.add(jPNorth, BorderLayout.NORTH);
		panel.add(new JScrollPane(jTable), BorderLayout.CENTER);
		setViewportView(panel);
		setEMPSModulAbbildId("M_SOM.D_Land.L_Land_Ferien");
	}

	private void ladeJahr(int jahr) {
		ferien.clear();
		if (theCountry != null) {
			// Rows are grouped by state, in the order getStates returns them. Within each state
			// they follow the order getHolidayForYear returns. The row sorter reorders only the
			// view.
			for (State state : theCountry.getStates()) {
				ferien.addAll(state.getHolidayForYear(jahr));
			}
			// The label shows only the country name, without a count.
			jLName.setText(theCountry.getName());
		} else {
			jLName.setText(null);
		}
		tableModel.fireTableDataChanged();
	}

	/**
	 * Zeigt die Ferien der Bundesländer des Landes; gewählt wird das aktuelle Jahr, sonst das
	 * letzte Jahr mit Ferien.
	 */
	public void setCountry(Country country) {
		theCountry = country;
		jxJahr.removeAllItems();
		int jahr = aktuellesJahr;
		if (country != null) {
			TreeSet<Integer> jahre = new TreeSet<Integer>();
			for (State state : country.getStates()) {
				for (Holiday holiday : state.getHolidays()) {
					// Each holiday adds only the year of its first day. A holiday running across
					// the turn of a year adds only the earlier year to the combo box.
					jahre.add(holiday.getVon().getYear());
				}
			}
			jxJahr.addAllItems(new ArrayList<Integer>(jahre));
			// Falls back to the latest year with holidays when the current year has none. With no
			// holidays at all, the current year is loaded and the combo box stays empty.
			if (!jahre.contains(aktuellesJahr) && !jahre.isEmpty()) {
				jahr = jahre.last();
			}
			if (jahre.contains(jahr)) {
				jxJahr.setSelectedItem(jahr);
			}
		}
		// Called in every case, so the table and label always match the new country, including
		// null.
		ladeJahr(jahr);
	}

}
