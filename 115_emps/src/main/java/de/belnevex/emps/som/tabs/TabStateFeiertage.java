/*
 * Shows the Bankholiday entries of one State for a chosen year in a sortable two-column table, and
 * lets the user unlink a holiday from the state. setState collects the years that have holidays
 * into the year combo box, picks one, and calls ladeJahr. ladeJahr refills the feiertage list that
 * the inline table model reads from. The tab listens only on the state it shows, so creating or
 * deleting an XBankholidayState link rebuilds the view through setState. Deleting removes the link
 * objects, not the holiday itself.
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
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.XBankholidayState;
import de.belnevex.emps.som.SOMGui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Die Feiertage eines Bundeslandes im gewählten Jahr; ein Feiertag des Landes kann für das
 * Bundesland entfernt werden.
 */
public class TabStateFeiertage extends JMABScrollPane implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final SOMGui gui;
	private final Translator dict;
	/**
	 * Rows of the table model in model order. ladeJahr replaces the whole content and fires a full
	 * data change.
	 */
	private final List<Bankholiday> feiertage = new ArrayList<Bankholiday>();
	private final AbstractTableModel tableModel;
	private final JTable jTable;
	private final JxComboBoxPanel<Integer> jxJahr;
	/**
	 * Current year by the server date, read once in the constructor. setState prefers this year.
	 */
	private final int aktuellesJahr;
	private State theState;

	public TabStateFeiertage(SOMGui somGui) {
		super(somGui.getLauncher());
		this.gui = somGui;
		final LauncherInterface launcher = somGui.getLauncher();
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
				return 2;
			}

			@Override
			public String getColumnName(int column) {
				return column == 0 ? dict.translate("Feiertag") : dict.translate("Datum");
			}

			@Override
			public Class<?> getColumnClass(int column) {
				// The column class decides which default renderer and which sort comparison the
				// table uses for the date column.
				return column == 0 ? String.class : DateUtil.class;
			}

			@Override
			public Object getValueAt(int row, int column) {
				Bankholiday feiertag = feiertage.get(row);
				return column == 0 ? feiertag.getName() : feiertag.getDate();
			}
		};
		jTable = new JTable(tableModel);
		jTable.setAutoCreateRowSorter(true);
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		jxJahr = new JxComboBoxPanel<Integer>(launcher, "Jahr", new ArrayList<Integer>(), null);
		jxJahr.addSelectionListener(new SelectionListener() {
			@Override
			public void itemGotSelected(Object o) {
				if (o instanceof Integer) {
					ladeJahr((Integer) o);
				}
			}
		});

		final JButton jBDelete = new JButton(launcher.getGraphic().getIconsForNavigation().getDelete());
		jBDelete.setToolTipText(dict.translate("Feiertag für das Bundesland entfernen"));
		jBDelete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (jTable.getSelectedRow() == -1 || theState == null) {
					return;
				}
				// The selected row is a view index. With the row sorter on, it is converted to the
				// model index before reading feiertage; otherwise a sorted table would unlink a
				// different holiday.
				Bankholiday feiertag = feiertage.get(jTable.convertRowIndexToModel(jTable.getSelectedRow()));
				int del = JOptionPane.showConfirmDialog(gui.getFrame(), String.format(
						dict.translate("<html>Möchten Sie den Feiertag <b>%1$s</b> für das Bundesland <b>%2$s</b> entfernen?</html>"),
						feiertag.getName(), theState.getName()), dict.translate("Meldung"), JOptionPane.YES_NO_OPTION);
				if (del == JOptionPane.YES_OPTION) {
					// Each link of this state that points at the chosen holiday is removed,
					// duplicates included.
					for (XBankholidayState xBankholidayState : theState.getXBankholidayState()) {
						if (feiertag.equals(xBankholidayState.getBankHoliday())) {
							xBankholidayState.removeFromSystem();
						}
					}
					// Rebuilds the years and the table. A year whose last holiday was unlinked
					// drops out of the combo box.
					setState(theState);
				}
			}
		});

		JPanel jPNorth = new JPanel(new BorderLayout());
		JPanel jPButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 0));
		jPButtons.add(jBDelete);
		jPNorth.add(jxJahr, BorderLayout.WEST);
		jPNorth.add(jPButtons, BorderLayout.EAST);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		panel.add(jPNorth, BorderLayout.NORTH);
		panel.add(new JScrollPane(jTable), BorderLayout.CENTER);
		setViewportView(panel);
		setEMPSModulAbbildId("M_SOM.D_Bundesland.L_Bundesland_Feiertage");
	}

	private void ladeJahr(int jahr) {
		feiertage.clear();
		if (theState != null) {
			// With no state the list stays empty and the table shows no rows.
			feiertage.addAll(theState.getBankHolidays(jahr));
		}
		tableModel.fireTableDataChanged();
	}

	/**
	 * Zeigt die Feiertage des Bundeslandes; gewählt wird das aktuelle Jahr, sonst das letzte Jahr
	 * mit Feiertagen.
	 */
	public void setState(State state) {
		// The listener moves from the old state to the new one, so only one state reports changes
		// at a time. Passing the same state again removes the listener and then adds it back.
		if (theState != null) {
			theState.removeEMPSObjectListener(this);
		}
		theState = state;
		jxJahr.removeAllItems();
		int jahr = aktuellesJahr;
		if (state != null) {
			state.addEMPSObjectListener(this);
			TreeSet<Integer> jahre = new TreeSet<Integer>();
			for (Bankholiday feiertag : state.getBankHolidays()) {
				jahre.add(feiertag.getDate().getYear());
			}
			jxJahr.addAllItems(new ArrayList<Integer>(jahre));
			// The current year is chosen when it has holidays, otherwise the latest year that has
			// any. For example, with holidays only in the two years before the current one, the
			// TreeSet's last element, the later of the two, is chosen. With no holidays the
			// current year stays.
			if (!jahre.contains(aktuellesJahr) && !jahre.isEmpty()) {
				jahr = jahre.last();
			}
			// When the set is empty the combo box gets no selection, but ladeJahr below still runs
			// and yields an empty table.
			if (jahre.contains(jahr)) {
				jxJahr.setSelectedItem(jahr);
			}
		}
		ladeJahr(jahr);
	}

	/**
	 * Ein Feiertag, der für das Bundesland angelegt oder entfernt wird, wird gleich gezeigt.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
		// Only link objects trigger a reload; other created objects are ignored.
		if (object instanceof XBankholidayState) {
			setState(theState);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
		if (object instanceof XBankholidayState) {
			setState(theState);
		}
	}

	/**
	 * Attribute changes do not rebuild the table.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object value) {
	}

}
