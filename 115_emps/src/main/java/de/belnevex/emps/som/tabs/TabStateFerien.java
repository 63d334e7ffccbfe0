/*
 * Shows the Holiday periods of one State in a sortable table backed by HolidayModel, filtered to
 * the year picked in a combo box, with buttons to edit or delete the selected period. setState
 * hands the state to the model, fills the combo box with the years in which periods start, and
 * sets the model's year. The combo box listener sets the model's year again whenever another year
 * is picked. After an edit or a delete, setState is called with the same state, so the year list
 * and the table are rebuilt.
 */
package de.belnevex.emps.som.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.som.dialog.EditFerien;
import de.belnevex.emps.som.model.HolidayModel;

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

/**
 * Die Ferien eines Bundeslandes im gewählten Jahr, mit Bearbeiten und Löschen.
 */
public class TabStateFerien extends JMABScrollPane {

	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	private final HolidayModel tableModel;
	private final JTable jTable;
	private final JxComboBoxPanel<Integer> jxJahr;
	/**
	 * Current year by the server date, read once. setState prefers it and falls back to it when
	 * the state has no periods.
	 */
	private final int aktuellesJahr;
	/**
	 * The state currently shown. It is null until setState is called, and setState(null) clears
	 * it.
	 */
	private State theState;

	public TabStateFerien(ModuleInterface gui, LauncherInterface lau) {
		super(lau);
		this.moduleInterface = gui;
		this.launcher = lau;
		this.dict = lau.getTranslator();
		this.aktuellesJahr = new de.belnevex.base.util.DateUtil(lau.getDataserver().getServerDate()).getYear();

		tableModel = new HolidayModel(lau);
		jTable = new JTable(tableModel);
		jTable.setAutoCreateRowSorter(true);
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		jxJahr = new JxComboBoxPanel<Integer>(lau, "Jahr", new ArrayList<Integer>(), null);
		jxJahr.addSelectionListener(new SelectionListener() {
			@Override
			public void itemGotSelected(Object o) {
				if (o instanceof Integer) {
					// Selections that are not Integer, null included, leave the model's year
					// unchanged.
					tableModel.setJahr((Integer) o);
				}
			}
		});

		final JButton jBEdit = new JButton(lau.getGraphic().getIconsForNavigation().getEdit());
		jBEdit.setToolTipText(dict.translate("Ferien bearbeiten"));
		jBEdit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Holiday holiday = getSelected();
				if (holiday != null) {
					// setState runs once the EditFerien constructor returns and rebuilds the years
					// and the table from the state.
					new EditFerien(moduleInterface, launcher, holiday);
					setState(theState);
				}
			}
		});
		final JButton jBDelete = new JButton(lau.getGraphic().getIconsForNavigation().getDelete());
		jBDelete.setToolTipText(dict.translate("Ferien löschen"));
		jBDelete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Holiday holiday = getSelected();
				if (holiday != null) {
					int del = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), String.format(
							dict.translate("<html>Möchten Sie die Ferien <b>%1$s</b> löschen?</html>"), holiday.getName()),
							dict.translate("Meldung"), JOptionPane.YES_NO_OPTION);
					if (del == JOptionPane.YES_OPTION) {
						// The whole period is removed, not only its link to this state. setState
						// then drops it from the table and, if it was the last one, its year from
						// the combo box.
						holiday.removeFromSystem();
						setState(theState);
					}
				}
			}
		});

		JPanel jPNorth = new JPanel(new BorderLayout());
		JPanel jPButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 0));
		jPButtons.add(jBEdit);
		jPButtons.add(jBDelete);
		jPNorth.add(jxJahr, BorderLayout.WEST);
		jPNorth.add(jPButtons, BorderLayout.EAST);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		panel.add(jPNorth, BorderLayout.NORTH);
		panel.add(new JScrollPane(jTable), BorderLayout.CENTER);
		setViewportView(panel);
		setEMPSModulAbbildId("M_SOM.D_Bundesland.L_Bundesland_Ferien");
	}

	private Holiday getSelected() {
		if (jTable.getSelectedRow() == -1) {
			return null;
		}
		// The selected row is a view index under the row sorter. It is converted to the model
		// index before asking the model, so a sorted table still returns the right Holiday.
		return tableModel.getObjectAtRow(jTable.convertRowIndexToModel(jTable.getSelectedRow()));
	}

	/**
	 * Zeigt die Ferien des Bundeslandes; die Jahresauswahl bietet die Jahre, in denen Ferien
	 * beginnen, und wählt das aktuelle Jahr, sonst das letzte.
	 */
	public void setState(State state) {
		theState = state;
		tableModel.setParent(state);
		jxJahr.removeAllItems();
		Integer jahr = null;
		if (state != null) {
			TreeSet<Integer> jahre = new TreeSet<Integer>();
			for (Holiday holiday : state.getHolidays()) {
				// Only the year in which a period starts (getVon) is offered in the combo box.
				jahre.add(holiday.getVon().getYear());
			}
			List<Integer> liste = new ArrayList<Integer>(jahre);
			jxJahr.addAllItems(liste);
			// For example, with periods starting only in the two years before the current one, the
			// later of those two is selected.
			if (jahre.contains(aktuellesJahr)) {
				jahr = aktuellesJahr;
			} else if (!jahre.isEmpty()) {
				jahr = jahre.last();
			}
		}
		if (jahr != null) {
			jxJahr.setSelectedItem(jahr);
		}
		// With no state or no periods, jahr stays null and the model gets the current year
		// instead.
		tableModel.setJahr(jahr != null ? jahr : aktuellesJahr);
	}

}
