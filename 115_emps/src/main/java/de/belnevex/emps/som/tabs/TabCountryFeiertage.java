/*
 * Page listing a country's bank holidays for one year in a sortable table: name, date, and the
 * states the holiday is linked to. setCountry fills a year combo box with the years of all the
 * country's holidays, picks the year to show and calls ladeJahr. ladeJahr copies that year's
 * holidays into the list read by the inline table model. The tab registers as listener on the
 * current country, so creating or deleting a Bankholiday runs setCountry again and reloads both
 * the years and the rows.
 */
package de.belnevex.emps.som.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.XBankholidayState;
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
 * Übersicht der Feiertage eines Landes im gewählten Jahr, mit den Bundesländern, in denen der
 * Feiertag gilt.
 */
public class TabCountryFeiertage extends JMABScrollPane implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final Translator dict;
	private final List<Bankholiday> feiertage = new ArrayList<Bankholiday>();
	private final AbstractTableModel tableModel;
	private final JxComboBoxPanel<Integer> jxJahr;
	private final JLabel jLName = new JLabel();
	/**
	 * Year of the server date, taken once at construction; it is not updated while the tab exists.
	 */
	private final int aktuellesJahr;
	/**
	 * The country this tab is currently registered on as a listener; setCountry moves the
	 * registration when the country changes.
	 */
	private Country theCountry;

	public TabCountryFeiertage(LauncherInterface launcher, SOMGui gui) {
		super(launcher);
		this.dict = launcher.getTranslator();
		this.aktuellesJahr = new DateUtil(launcher.getDataserver().getServerDate()).getYear();

		tableModel = new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getRowCount() {
				return feiertage.size();
			}

			@Override
			public int getColumnCount() {
				return 3;
			}

			@Override
			public String getColumnName(int column) {
				switch (column) {
				case 0:
					return dict.translate("Feiertag");
				case 1:
					return dict.translate("Datum");
				default:
					return dict.translate("Bundesländer");
				}
			}

			@Override
			public Class<?> getColumnClass(int column) {
				return column == 1 ? DateUtil.class : String.class;
			}

			@Override
			public Object getValueAt(int row, int column) {
				Bankholiday feiertag = feiertage.get(row);
				switch (column) {
				case 0:
					return feiertag.getName();
				case 1:
					return feiertag.getDate();
				default:
					// Joins the names of the linked states with a comma and a space, so two links
					// give "A, B". A holiday with no state link shows an empty string.
					StringBuilder bundeslaender = new StringBuilder();
					for (XBankholidayState xBankholidayState : feiertag.getXBankholidayState()) {
						if (bundeslaender.length() > 0) {
							bundeslaender.append(", ");
						}
						bundeslaender.append(xBankholidayState.getState().getName());
					}
					return bundeslaender.toString();
				}
			}
		};
		JTable jTable = new JTable(tableModel);
		jTable.setAutoCreateRowSorter(true);

		jxJahr = new JxComboBoxPanel<Integer>(launcher, "Jahr", new ArrayList<Integer>(), null);
		jxJahr.addSelectionListener(new SelectionListener() {
			@Override
			public void itemGotSelected(Object o) {
				// Only Integer values load a year; any other selection value is ignored.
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
		setEMPSModulAbbildId("M_SOM.D_Land.L_Land_Feiertage");
	}

	/**
	 * Replaces the rows with the country's holidays of the given year and shows the country name
	 * and row count in the label. With no country, the table and the label are emptied.
	 */
	private void ladeJahr(int jahr) {
		feiertage.clear();
		if (theCountry != null) {
			feiertage.addAll(theCountry.getBankHolidaysForYear(jahr));
			jLName.setText(String.format(dict.translate("(%1$s, %2$s Feiertage)"), theCountry.getName(), feiertage.size()));
		} else {
			jLName.setText(null);
		}
		tableModel.fireTableDataChanged();
	}

	/**
	 * Zeigt die Feiertage des Landes; gewählt wird das aktuelle Jahr, sonst das letzte Jahr mit
	 * Feiertagen.
	 */
	public void setCountry(Country country) {
		// Deregisters from the previous country first, so events from a country no longer shown do
		// not reload this tab. Passing the same country again removes the listener and then adds
		// it back.
		if (theCountry != null) {
			theCountry.removeEMPSObjectListener(this);
		}
		theCountry = country;
		jxJahr.removeAllItems();
		int jahr = aktuellesJahr;
		if (country != null) {
			country.addEMPSObjectListener(this);
			TreeSet<Integer> jahre = new TreeSet<Integer>();
			// The TreeSet keeps each year once and in ascending order. The combo box therefore
			// lists the years sorted, and last() is the latest year.
			for (Bankholiday feiertag : country.getAllBankHolidays()) {
				jahre.add(feiertag.getDate().getYear());
			}
			jxJahr.addAllItems(new ArrayList<Integer>(jahre));
			// If the current year has no holidays but other years do, the largest of those years
			// is chosen. With no holidays at all, the current year is kept and loaded, and the
			// combo box stays empty.
			if (!jahre.contains(aktuellesJahr) && !jahre.isEmpty()) {
				jahr = jahre.last();
			}
			// A year is selected in the combo box only if it is in the list. ladeJahr is called
			// below in every case, so the rows are loaded even when the year has no entry.
			if (jahre.contains(jahr)) {
				jxJahr.setSelectedItem(jahr);
			}
		}
		ladeJahr(jahr);
	}

	/**
	 * Ein angelegter oder gelöschter Feiertag des Landes wird gleich gezeigt.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
		// Calls setCountry with the same country instead of ladeJahr, because a new holiday may
		// add a year to the combo box.
		if (object instanceof Bankholiday) {
			setCountry(theCountry);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
		if (object instanceof Bankholiday) {
			setCountry(theCountry);
		}
	}

	/**
	 * Changed attributes do not reload the table; only created or deleted bank holidays do.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object value) {
	}

}
