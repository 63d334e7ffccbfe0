/*
 * Swing action that lets the user edit the ERP transfer flag of a team and its subteams in a
 * two-column table inside a confirm dialog. sammleTeams walks the team tree into a list, and a
 * parallel list of Booleans holds the flags under edit. Because of this, the teams themselves
 * change only after OK. setTeam must be called before the action fires; without a team it does
 * nothing.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Configures which teams transfer their hours to the ERP system: the team set with setTeam and all
 * teams below it are listed with their ERP transfer flag, which can be switched per team. Hidden
 * teams are listed only when the action was created to show them.
 */
public class ActionERPuebertragungskonfiguration extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final Translator dict;
	/**
	 * When false, hidden subteams and everything beneath them are skipped; the starting team is
	 * listed either way.
	 */
	private final boolean zeigeVersteckte;
	private Team team;

	public ActionERPuebertragungskonfiguration(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher, boolean zeigeVersteckte) {
		this.parentWindow = parentWindow;
		this.dict = launcher.getTranslator();
		this.zeigeVersteckte = zeigeVersteckte;
		putValue(NAME, dict.translate("ERP-Übertragungskonfiguration"));
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (team == null) {
			return;
		}
		final List<Team> teams = new ArrayList<Team>();
		sammleTeams(team, teams);
		// Entry i matches teams entry i, so a table row number addresses both lists.
		final List<Boolean> erpTransfer = new ArrayList<Boolean>();
		for (Team t : teams) {
			erpTransfer.add(Boolean.valueOf(t.getErpTransfer()));
		}

		final JTable table = new JTable(new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getRowCount() {
				return teams.size();
			}

			@Override
			public int getColumnCount() {
				return 2;
			}

			@Override
			public String getColumnName(int column) {
				return column == 0 ? dict.translate("Team") : dict.translate("ERP-Übertragung");
			}

			@Override
			public Class<?> getColumnClass(int column) {
				return column == 0 ? String.class : Boolean.class;
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				return column == 1;
			}

			@Override
			public Object getValueAt(int row, int column) {
				if (column == 0) {
					Team t = teams.get(row);
					// Puts the short code before the name when one exists, e.g. code "QA" and name
					// "Test" give "QA Test".
					return t.getTeamKurzzeichen() != null ? t.getTeamKurzzeichen() + " " + t.getName() : t.getName();
				}
				return erpTransfer.get(row);
			}

			@Override
			public void setValueAt(Object value, int row, int column) {
				// Only column 1 is editable, so every value lands in the flag list; the Boolean
				// column class gives JTable's checkbox editor.
				erpTransfer.set(row, (Boolean) value);
				fireTableCellUpdated(row, column);
			}
		});
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(400, 300));

		int result = JOptionPane.showConfirmDialog(parentWindow, scrollPane, dict.translate("ERP-Übertragungskonfiguration"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (result == JOptionPane.OK_OPTION) {
			// A checkbox still being edited when OK is pressed would otherwise keep its new value
			// out of erpTransfer.
			if (table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}
			for (int i = 0; i < teams.size(); i++) {
				boolean neu = erpTransfer.get(i).booleanValue();
				// Only flags that differ are written, so unchanged teams receive no setter call.
				if (teams.get(i).getErpTransfer() != neu) {
					teams.get(i).setErpTransfer(neu);
				}
			}
		}
	}

	/**
	 * Pre-order walk: each parent precedes its children, so the rows follow the team tree.
	 */
	private void sammleTeams(Team parent, List<Team> teams) {
		teams.add(parent);
		for (Team child : parent.getTeams()) {
			if (zeigeVersteckte || !child.getHidden()) {
				sammleTeams(child, teams);
			}
		}
	}

}
