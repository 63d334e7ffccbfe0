/*
 * Page showing the bridge days of a location in a sortable table that allows one selected row,
 * with name, date and description, plus buttons to add, edit and delete entries. setLocation fills
 * the list read by the inline table model. Each button handler calls setLocation again after its
 * action, so the table shows the current data. getSelected maps the selected view row back to the
 * model row before reading the list.
 */
package de.belnevex.emps.som.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Brueckentage;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.som.dialog.AddBrueckentage;
import de.belnevex.emps.som.dialog.EditBrueckentage;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Die Brückentage eines Standortes: Tabelle mit Name, Datum und Beschreibung, dazu Anlegen,
 * Bearbeiten und Löschen.
 */
public class TabLocationBrueckentage extends JMABScrollPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept for the add and edit dialogs and for the frame of the delete confirmation.
	 */
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	private final JLabel jLName = new JLabel();
	/**
	 * Backing list of the table model; only setLocation fills it.
	 */
	private final List<Brueckentage> brueckentage = new ArrayList<Brueckentage>();
	private final AbstractTableModel tableModel;
	private final JTable jTable;
	private Location theLocation;

	public TabLocationBrueckentage(ModuleInterface gui, LauncherInterface lau) {
		super(lau);
		this.moduleInterface = gui;
		this.launcher = lau;
		this.dict = lau.getTranslator();

		tableModel = new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getRowCount() {
				return brueckentage.size();
			}

			@Override
			public int getColumnCount() {
				return 3;
			}

			@Override
			public String getColumnName(int column) {
				switch (column) {
				case 0:
					return dict.translate("Name");
				case 1:
					return dict.translate("Datum");
				default:
					return dict.translate("Beschreibung");
				}
			}

			@Override
			public Class<?> getColumnClass(int column) {
				return column == 1 ? DateUtil.class : String.class;
			}

			@Override
			public Object getValueAt(int row, int column) {
				Brueckentage brueckentag = brueckentage.get(row);
				switch (column) {
				case 0:
					return brueckentag.getName();
				case 1:
					return brueckentag.getDatum();
				default:
					return brueckentag.getDescription();
				}
			}
		};
		jTable = new JTable(tableModel);
		jTable.setAutoCreateRowSorter(true);
		// Edit and delete act on one bridge day only, the one returned by getSelected.
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		final JButton jBAdd = new JButton(lau.getGraphic().getIconsForNavigation().getAdd());
		jBAdd.setToolTipText(dict.translate("Brückentag(e) einfügen"));
		jBAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Without a location the button does nothing. After the dialog call, setLocation
				// reloads the list so newly created bridge days can appear.
				if (theLocation != null) {
					AddBrueckentage dialog = new AddBrueckentage(moduleInterface, launcher, theLocation);
					dialog.setVisible(true);
					setLocation(theLocation);
				}
			}
		});
		final JButton jBEdit = new JButton(lau.getGraphic().getIconsForNavigation().getEdit());
		jBEdit.setToolTipText(dict.translate("Brückentag bearbeiten"));
		jBEdit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Brueckentage brueckentag = getSelected();
				// With no row selected the button does nothing.
				if (brueckentag != null) {
					new EditBrueckentage(moduleInterface, launcher, theLocation, brueckentag);
					// Reloads the rows after the edit dialog call, so a changed name, date or
					// description can show.
					setLocation(theLocation);
				}
			}
		});
		final JButton jBDelete = new JButton(lau.getGraphic().getIconsForNavigation().getDelete());
		jBDelete.setToolTipText(dict.translate("Brückentag löschen"));
		jBDelete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Brueckentage brueckentag = getSelected();
				if (brueckentag != null) {
					int del = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), String.format(
							dict.translate("<html>Möchten Sie den Brückentag <b>%1$s</b> löschen?</html>"), brueckentag.getName()),
							dict.translate("Meldung"), JOptionPane.YES_NO_OPTION);
					// Only YES removes the bridge day; NO or closing the dialog keeps it.
					if (del == JOptionPane.YES_OPTION) {
						brueckentag.removeFromSystem();
						setLocation(theLocation);
					}
				}
			}
		});

		JPanel jPNorth = new JPanel(new BorderLayout());
		JPanel jPButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 0));
		jPButtons.add(jBAdd);
		jPButtons.add(jBEdit);
		jPButtons.add(jBDelete);
		jPNorth.add(jLName, BorderLayout.CENTER);
		jPNorth.add(jPButtons, BorderLayout.EAST);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		panel.add(jPNorth, BorderLayout.NORTH);
		panel.add(new JScrollPane(jTable), BorderLayout.CENTER);
		setViewportView(panel);
		setEMPSModulAbbildId("M_SOM.D_Standort.L_Standort_Brueckentage");
	}

	/**
	 * Returns the bridge day of the selected row, or null when nothing is selected.
	 * convertRowIndexToModel is needed because the row sorter may order the view differently. For
	 * example, if sorting by date puts model row 2 in view row 0, selecting view row 0 returns
	 * brueckentage.get(2).
	 */
	private Brueckentage getSelected() {
		if (jTable.getSelectedRow() == -1) {
			return null;
		}
		return brueckentage.get(jTable.convertRowIndexToModel(jTable.getSelectedRow()));
	}

	/**
	 * Zeigt die Brückentage des Standortes; null leert die Tabelle.
	 */
	public void setLocation(Location location) {
		theLocation = location;
		// Clearing before refilling means a reload after add, edit or delete does not show the old
		// entries twice.
		brueckentage.clear();
		if (location != null) {
			brueckentage.addAll(location.getBrueckentage());
			// With a location named X that has 3 bridge days, the untranslated label reads "X, 3
			// Brückentage".
			jLName.setText(String.format(dict.translate("%1$s, %2$s Brückentage"), location.getName(), brueckentage.size()));
		} else {
			jLName.setText(null);
		}
		tableModel.fireTableDataChanged();
	}

}
