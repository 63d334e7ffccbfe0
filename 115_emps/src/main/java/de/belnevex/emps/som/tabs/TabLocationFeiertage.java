/*
 * Shows the bank holidays of a location's state in a sortable table, filtered by a year picked in
 * a combo box, with a popup item to mark a holiday invalid. The constructor builds the panels
 * through the lazy getters and only then sets the display ids, because those ids go on fields the
 * getters create. setLocation moves the change listener to the new location, fills the year box
 * from the state's holidays, preselects the current server year when it is present and reloads the
 * table model. attributeChanged passes later changes of the same location back into setLocation.
 */
package de.belnevex.emps.som.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTableHeaderRendererForTableRowSorter;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.som.model.LocationBankHolidayModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * Liste der Feiertage eines Standortes in einem Reiter (Tabellarische Ansicht)
 *
 */
public class TabLocationFeiertage extends JMABScrollPane implements EMPSObjectListener {
	/**
	 * Holidays of the location's state. Reset to null on each setLocation and filled only when
	 * both the postal code and its state are set.
	 */
	private List bankholidaysFromState;
	private Translator dict = null;

	private JMABLabel jlabel;
	private JMABLabel jLState;
	private JPanel jPBankHoliday = null;
	private JPanel jPMain = null;
	private JMABScrollPane jScrollPaneBankHoliday = null;
	private JTable jTableBankHoliday = null;
	private JxComboBoxPanel<Integer> jxBankholiYear;
	private final LauncherInterface launcher;
	/**
	 * Formats a date as its four-digit year, which makeYears then parses back into an Integer.
	 */
	private final SimpleDateFormat sdfyear = new SimpleDateFormat("yyyy"); //$NON-NLS-1$
	private Location theLocation;
	/**
	 * Year taken from the data server's date rather than the local clock, and fixed for the
	 * lifetime of the tab.
	 */
	private final int aktuellesJahr;
	private LocationBankHolidayModel tableModel;
	private final ModuleInterface moduleInterface;

	/**
	 * @param gui Das uebergeordnete Modul
	 * @param lau
	 */
	public TabLocationFeiertage(ModuleInterface gui, LauncherInterface lau) {
		super(lau);
		moduleInterface=gui;
		this.dict = lau.getTranslator();
		this.launcher = lau;

		// Aktuelles Jahr bestimmen
		final GregorianCalendar cal = new GregorianCalendar();
		// Uses the server date, so the preselected year follows the server even if the client
		// clock differs.
		final Date heute = launcher.getDataserver().getServerDate();
		cal.setTime(heute);
		aktuellesJahr = cal.get(GregorianCalendar.YEAR);
		
		// Must run before iniModuleAbbild, because the getters reached from getJPMain create the
		// label, combo box and scroll pane that iniModuleAbbild uses.
		setViewportView(getJPMain());
		iniModuleAbbild();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		if (theObject instanceof Location) {
			final Location newLocation = (Location) theObject;
			// Compares ids rather than references, so a changed copy of the shown location also
			// refreshes the tab. setLocation then rebuilds everything from the new object.
			if (theLocation.getId() == newLocation.getId()) {
				setLocation(newLocation);
			}
		}
	}

	/**
	 * Combobox mit Double-Werten
	 */
	public static class MyComboBoxEditor extends DefaultCellEditor {
		/**
		 * Cell editor that offers a fixed list of factors in a combo box.
		 */
		public MyComboBoxEditor(final List<Double> items) {
			super(getComboBox(items));
		}

		@SuppressWarnings("unchecked")
		private static JComboBox getComboBox(final List<Double> items) {
			final JComboBox comboBox = new JComboBox(items.toArray());
			comboBox.setBorder(null);
			// Starts on the first list entry. An empty list would make this call throw.
			comboBox.setSelectedIndex(0);
			return comboBox;
		}
	}

	/**
	 * This method initializes jPBankHoliday
	 *
	 */
	private JPanel getJPBankHoliday() {
		if (jPBankHoliday == null) {
			jPBankHoliday = new JPanel();
			// Gap in pixels between the layout columns.
			final double s = 3;
			// Columns are the label at preferred width, a gap, the 100-pixel year box, a gap, and
			// the state label taking the rest. Rows are an empty row, a 23-pixel row holding all
			// three widgets, and a 3-pixel bottom margin.
			double[][] size = {
					{ TableLayout.PREFERRED, s, 100, s,
							TableLayout.FILL },
					{ 0, 23, 3 } };
			jPBankHoliday.setLayout(new TableLayout(size));
			jLState = new JMABLabel(launcher);
			jxBankholiYear = new JxComboBoxPanel<Integer>(launcher, null, new ArrayList<Integer>(), null);
			// Starts with a single null entry until setLocation replaces the items.
			jxBankholiYear.addItem(null);
			jxBankholiYear.addSelectionListener(new SelectionListener() {
				@Override
				public void itemGotSelected(final Object o) {
					// Reloads the model for the chosen year and sets it on the table again.
					tableModel.setLocationAndYear(theLocation, jxBankholiYear.getSelectedItem());
					jTableBankHoliday.setModel(tableModel);
				}
			});

			jlabel = new JMABLabel(launcher, dict.translate("Verfügbare Jahr(e)"));
			jPBankHoliday.add(jlabel, "0,1");
			jPBankHoliday.add(jxBankholiYear, "2,1");
			jPBankHoliday.add(jLState, "4,1");
		}
		return jPBankHoliday;
	}

	/**
	 * This method initializes jPMain
	 *
	 */
	private JPanel getJPMain() {
		if (jPMain == null) {
			jPMain = new JPanel();
			jPMain.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
			jPMain.setLayout(new BorderLayout());
			// The scroll pane is built first, which also creates the table model that the year
			// listener relies on.
			jPMain.add(getJScrollPaneBankHoliday(), BorderLayout.CENTER);
			jPMain.add(getJPBankHoliday(), BorderLayout.NORTH);
		}
		return jPMain;
	}

	/**
	 * This method initializes jScrollPaneBankHoliday
	 *
	 */
	private JScrollPane getJScrollPaneBankHoliday() {
		if (jScrollPaneBankHoliday == null) {
			jScrollPaneBankHoliday = new JMABScrollPane(launcher);
			jScrollPaneBankHoliday.setPreferredSize(new Dimension(400, 250));
			jScrollPaneBankHoliday.setViewportView(getJTableBankHoliday());
		}
		return jScrollPaneBankHoliday;
	}

	/**
	 * This method initializes jTableBankHoliday
	 *
	 */
	private JTable getJTableBankHoliday() {
		if (jTableBankHoliday == null) {
			// theLocation is still null when the tab is constructed. The real location arrives
			// later through setLocation.
			tableModel = new LocationBankHolidayModel(launcher.getTranslator(), theLocation);
			jTableBankHoliday = new JTable(tableModel);
			jTableBankHoliday.getTableHeader().setReorderingAllowed(false);
			final TableRowSorter<LocationBankHolidayModel> sorter = new TableRowSorter<LocationBankHolidayModel>(tableModel);
			jTableBankHoliday.setRowSorter(sorter);
			// Only one column sorts at a time.
			sorter.setMaxSortKeys(1);
			jTableBankHoliday.getTableHeader().setDefaultRenderer(new JxTableHeaderRendererForTableRowSorter(launcher.getGraphic()));

			// Allowed factors for column 3, in the order the editor lists them.
			final List<Double> list = new ArrayList<Double>();
			list.add(0.0);
			list.add(1.0);
			list.add(0.75);
			list.add(0.5);
			list.add(0.25);
			final TableColumn selColumn = jTableBankHoliday.getColumnModel().getColumn(3);
			selColumn.setCellEditor(new MyComboBoxEditor(list));
			selColumn.setCellRenderer(new javax.swing.table.TableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(final JTable table, final Object value,
						final boolean isSelected, final boolean hasFocus, final int row, final int column) {

					@SuppressWarnings("unchecked")
					final JComboBox comboBox = new JComboBox();
					comboBox.setBorder(null);
					comboBox.addItem(0.0);
					comboBox.addItem(1.0);
					comboBox.addItem(0.75);
					comboBox.addItem(0.5);
					comboBox.addItem(0.25);
					// The text "-" is shown as the first entry, 0.0. Any other value is selected
					// directly.
					if (value.equals("-")) {
						comboBox.setSelectedIndex(0);
					} else {
						comboBox.setSelectedItem(value);
					}
					return comboBox;
				}
			});
			final JMenuItem itemLoeschen = new JMenuItem(dict.translate("Feiertag ungültig setzen"));
			final JPopupMenu popupMenu = new JPopupMenu();
			itemLoeschen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Does nothing when no row is selected.
					if (jTableBankHoliday.getSelectedRow() != -1) {
						final LocationBankHolidayModel model = (LocationBankHolidayModel)jTableBankHoliday.getModel();
						// The selected index is a view row. After sorting, view row 0 may be model
						// row 4, so the index is converted before the model is asked.
						final Bankholiday holiday = model.getObjektAt(jTableBankHoliday.getRowSorter().convertRowIndexToModel(jTableBankHoliday.getSelectedRow()));
						final XBankholidayLocation bankholidayLocation = model.getXBankholiday(holiday);
						// A null link is treated as an already invalid holiday, which the else
						// branch reports.
						if (bankholidayLocation != null) {
							final String meldung = String.format(dict.translate("<html>Möchten sie den Feiertag <strong>%1$s</strong> ungültig setzen?</html>"), holiday.getName());
							final int del = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), meldung, dict.translate("Meldung"), JOptionPane.YES_NO_OPTION);
							if (del == JOptionPane.YES_OPTION) {
								// Leaves the actual change to the model's setValueAt, called with
								// null in column 0 and again with the converted model row.
								model.setValueAt(null, jTableBankHoliday.getRowSorter().convertRowIndexToModel(jTableBankHoliday.getSelectedRow()), 0);
							}
						} else {
							JOptionPane.showMessageDialog(moduleInterface.getFrame(), String.format(dict.translate("<html>Der Feiertag <strong>%1$s</strong> ist bereits ungültig gesetzt.</html>"), holiday.getName()), dict.translate("Meldung"), JOptionPane.INFORMATION_MESSAGE);
						}
					}
				}
			});
			popupMenu.add(itemLoeschen);
			jTableBankHoliday.setComponentPopupMenu(popupMenu);
		}
		return jTableBankHoliday;
	}

	private void iniModuleAbbild() {
		// Display ids for this tab and its parts. The label and the year box share one id.
		setEMPSModulAbbildId("M_SOM.D_Standort.L_Standort_Feiertag");    //$NON-NLS-1$
		jLState.setEMPSModulAbbildId("M_SOM.D_Standort.L_Standort_Feiertag.D_Anzeige_Feiertage");    //$NON-NLS-1$
		jlabel.setEMPSModulAbbildId("M_SOM.D_Standort.L_Standort_Feiertag.D_Jahresauswahl");    //$NON-NLS-1$
		jxBankholiYear.setEMPSModulAbbildId("M_SOM.D_Standort.L_Standort_Feiertag.D_Jahresauswahl");    //$NON-NLS-1$
		jScrollPaneBankHoliday.setEMPSModulAbbildId("M_SOM.D_Standort.L_Standort_Feiertag.D_Tabelle_Feiertage");    //$NON-NLS-1$
	}

	/**
	 * Collects the distinct years of Bankholiday dates and Holiday start dates and ignores other
	 * entries. The TreeSet sorts the years and drops duplicates, so dates in 2024, 2023 and 2024
	 * give [2023, 2024]. Returns null instead of an empty list when no year is found.
	 */
	private List<Integer> makeYears(final List theList) {
		final TreeSet<Integer> treeset = new TreeSet<Integer>();
		for (int i = 0; i < theList.size(); i++) {
			if (theList.get(i) instanceof Bankholiday) {
				final Bankholiday theBankholiday = (Bankholiday) theList.get(i);
				treeset.add(new Integer(sdfyear.format(theBankholiday.getDate())));
			}
			else if (theList.get(i) instanceof Holiday) {
				final Holiday theHoliday = (Holiday) theList.get(i);
				treeset.add(new Integer(sdfyear.format(theHoliday.getVon())));
			}
		}
		final List<Integer> vector = new java.util.LinkedList<Integer>();
		final Iterator iter = treeset.iterator();
		while (iter.hasNext()) {
			vector.add((Integer) iter.next());
		}

		if (vector.size() == 0) {
			return null;
		}
		return vector;
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {

	}

	/**
	 * Only clears the year choices. The table keeps its current rows.
	 */
	public void setEmptyFields() {
		jxBankholiYear.removeAllItems();
	}

	public void setLocation(final Location lo) {
		// Detaching from the previous location stops its changes from reaching this tab.
		if (theLocation != null) {
			theLocation.removeEMPSObjectListener(this);
		}

		theLocation = lo;

		if (theLocation != null) {
			theLocation.addEMPSObjectListener(this);
			bankholidaysFromState = null;
			if (theLocation.getPlz() != null && theLocation.getPlz().getState() != null) {
				bankholidaysFromState = theLocation.getPlz().getState().getBankHolidays();
			}

			// Old years are always cleared, so a location without state holidays leaves the box
			// empty and, further down, disabled.
			jxBankholiYear.removeAllItems();
			if (bankholidaysFromState != null && bankholidaysFromState.size() > 0) {
				final List<Integer> listYears = new ArrayList<Integer>();
				final List<Integer> vector = makeYears(bankholidaysFromState);
				for (int i = 0; i < vector.size(); i++) {
					listYears.add(vector.get(i));
				}
				// Keeps the years in ascending order before they go into the box.
				Collections.sort(listYears);
				jxBankholiYear.addAllItems(listYears);

				// The current year is preselected only when holidays exist for it. Otherwise no
				// explicit selection is made here.
				if (aktuellesJahrEnthalten(listYears)) {
					jxBankholiYear.setSelectedItem(aktuellesJahr);
				}
			}
			if (jxBankholiYear.getAllItems().size() > 0) {
				jxBankholiYear.setEnabled(true);
			} else {
				jxBankholiYear.setEnabled(false);
			}
			final Integer year = jxBankholiYear.getSelectedItem();
			if (year != null) {
				tableModel.setLocationAndYear(theLocation, year);
			} else {
				tableModel.setLocationAndYear(theLocation, 0);
			}
			if (theLocation.getPlz() != null && theLocation.getPlz().getState() != null) {
				// Shows the state name and the number of rows loaded for the selected year, such
				// as "(Name, 12 Feiertage)". Without a state the previous text stays.
				jLState.setText(String.format(dict.translate("(%1$s, %2$s Feiertage)"), theLocation.getPlz().getState().getName(), tableModel.getRowCount()));
			}
		}
	}

	private boolean aktuellesJahrEnthalten(final List<Integer> listYears) {
		for (final Integer integer : listYears) {
			// Each entry is unboxed before the comparison, so this compares numbers with the
			// server year.
			if (integer == aktuellesJahr) {
				return true;
			}
		}
		return false;
	}

}
