/*
 * Scrollable page showing a continent's name in a label and its countries in a sortable table,
 * with the number of states and locations of each country. setContinent copies the continent's
 * countries into the list that the inline table model reads. It then fires a data change so the
 * table rebuilds its rows.
 */
package de.belnevex.emps.som.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Continent;
import de.belnevex.emps.server.dataModel.Country;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Overview of a continent: its countries with the number of their states and locations.
 */
public class TabContinent extends JMABScrollPane {

	private static final long serialVersionUID = 1L;

	private final Translator dict;
	private final JLabel labelName = new JLabel();
	/**
	 * Backing list of the table model. Model rows follow its order; the row sorter only reorders
	 * the view.
	 */
	private final List<Country> countries = new ArrayList<Country>();
	private final AbstractTableModel tableModel;

	public TabContinent(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);
		this.dict = launcher.getTranslator();

		tableModel = new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getRowCount() {
				return countries.size();
			}

			@Override
			public int getColumnCount() {
				return 3;
			}

			@Override
			public String getColumnName(int column) {
				switch (column) {
				case 0:
					return dict.translate("Land");
				case 1:
					return dict.translate("Bundesländer");
				default:
					return dict.translate("Standorte");
				}
			}

			@Override
			public Class<?> getColumnClass(int column) {
				// Declaring Long for the two count columns lets the row sorter compare them as
				// numbers rather than as text, so 10 sorts after 9 instead of before it.
				return column == 0 ? String.class : Long.class;
			}

			@Override
			public Object getValueAt(int row, int column) {
				Country country = countries.get(row);
				switch (column) {
				case 0:
					return country.getName();
				case 1:
					return Long.valueOf(country.getStateCount());
				default:
					return Long.valueOf(country.getLocationCount());
				}
			}
		};
		JTable table = new JTable(tableModel);
		table.setAutoCreateRowSorter(true);

		JPanel panel = new JPanel(new BorderLayout());
		labelName.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.add(labelName, BorderLayout.NORTH);
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
		setViewportView(panel);
	}

	public void setContinent(Continent continent) {
		// The old countries are cleared before the null check, so a null continent leaves an empty
		// table and a blank label.
		countries.clear();
		if (continent != null) {
			labelName.setText(dict.translate("Kontinent:") + " " + continent.getName());
			countries.addAll(continent.getCountries());
		} else {
			labelName.setText(null);
		}
		// Needed because the table model does not notice changes to the countries list on its own.
		tableModel.fireTableDataChanged();
	}

}
