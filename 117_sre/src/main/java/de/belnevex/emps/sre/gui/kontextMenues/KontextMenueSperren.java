/*
 * Builds a context menu for locking and unlocking surface elements, with a single-lock submenu and
 * an overall-lock submenu that each hold a lock item and an unlock item. When an item is chosen,
 * the code reads the selected rows of the system-image tree from the controller's GUI and casts
 * each row's last path component to Oberflaechenelement. It maps the selected column of the
 * currently selected table to a SystemrollenTyp. It then passes the elements, that role type and a
 * lock/unlock flag to the data server's role and access rights management. setAnzeigeModus enables
 * or disables the unlock items based on the lock state of the selected elements' ancestors.
 */
package de.belnevex.emps.sre.gui.kontextMenues;

import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;

public class KontextMenueSperren extends JMABPopupMenu {
	private SreController sreController;
	private LauncherInterface launcherInterface;

	/**
	 * Two submenus. The four items below are the ones whose enabled state setErlaubtesRecht
	 * switches.
	 */
	private JMABMenu jmEinzelsperren;
	private JMABMenu jmGesamtsperren;
	private JMABMenuItem jmiEinzelSperrung;
	private JMABMenuItem jmiEinzelEntsperrung;
	private JMABMenuItem jmiGesamtSperrung;
	private JMABMenuItem jmiGesamtEntsperrung;

	public KontextMenueSperren(SreController sreController, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.sreController = sreController;
		this.launcherInterface = launcherInterface;

		jmEinzelsperren = new JMABMenu(launcherInterface,
				TranslatorTexteSre.EINZELSPERRE(true));

		jmGesamtsperren = new JMABMenu(launcherInterface,
				TranslatorTexteSre.GESAMTSPERRE(true));

		jmiEinzelSperrung = new JMABMenuItem(launcherInterface,
				TranslatorTexteSre.SPERREN(true));
		jmiEinzelSperrung.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JTree tree = KontextMenueSperren.this.sreController.getSreGui()
						.getTreePanel().getTreeSystemabbild();
				// JTree returns null from getSelectionRows when nothing is selected, so the action
				// ends here without calling the server.
				if (tree.getSelectionRows() == null) {
					return;
				}
				List<Oberflaechenelement> ofeList = new ArrayList<Oberflaechenelement>();
				for (int i : tree.getSelectionRows()) {
					// Row indices are visible tree rows. The cast assumes every tree node is an
					// Oberflaechenelement.
					ofeList.add((Oberflaechenelement) tree.getPathForRow(i).getLastPathComponent());
				}
				// false means lock; einzelsperrung forwards this flag unchanged as "entsperren".
				einzelsperrung(false, ofeList);
			}
		});

		jmiEinzelEntsperrung = new JMABMenuItem(launcherInterface,
				TranslatorTexteSre.ENTSPERREN(true));
		jmiEinzelEntsperrung.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JTree tree = KontextMenueSperren.this.sreController.getSreGui()
						.getTreePanel().getTreeSystemabbild();
				// Same steps as the lock item, except the rows are first boxed into a list and
				// true (unlock) is passed at the end.
				List<Integer> selectedRows = new ArrayList<Integer>();
				if (tree.getSelectionRows() == null) {
					return;
				}
				for (int i : tree.getSelectionRows()) {
					Integer integer = i;
					selectedRows.add(integer);
				}

				List<Oberflaechenelement> ofeList = new ArrayList<Oberflaechenelement>();
				for (Integer i : selectedRows) {
					ofeList.add((Oberflaechenelement) tree.getPathForRow(i).getLastPathComponent());
				}
				einzelsperrung(true, ofeList);
			}
		});

		jmiGesamtSperrung = new JMABMenuItem(launcherInterface,
				TranslatorTexteSre.SPERREN(true));
		jmiGesamtSperrung.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Unlike the single items, the overall items read the tree selection inside
				// gesamtperrung itself.
				gesamtperrung(false);
			}
		});

		jmiGesamtEntsperrung = new JMABMenuItem(launcherInterface,
				TranslatorTexteSre.ENTSPERREN(true));
		jmiGesamtEntsperrung.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				gesamtperrung(true);
			}
		});

		// The submenus go into the popup, and each receives its lock item before its unlock item.
		add(jmEinzelsperren);
		add(jmGesamtsperren);
		jmEinzelsperren.add(jmiEinzelSperrung);
		jmEinzelsperren.add(jmiEinzelEntsperrung);
		jmGesamtsperren.add(jmiGesamtSperrung);
		jmGesamtsperren.add(jmiGesamtEntsperrung);
	}


	/**
	 * Sets the wait cursor, then takes the selected column of the selected table as the role
	 * index. It sends the elements to the server's single-lock call and restores the default
	 * cursor once that call returns.
	 */
	private void einzelsperrung(boolean entsperren, List<Oberflaechenelement> ofeList) {
		Cursor cursorWait = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		Cursor cursorGo = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		sreController.getSreGui().setCursor(cursorWait);
		// The column index picks the system role:
		// SystemrollenTyp.getSystemrollenTypByOfeSperrenIndex turns it into the role type sent to
		// the server.
		int selectedColulmn = sreController.getSreGui()
				.getTabbedPanePanel().getSelectedTable().getSelectedColumn();
		DataServer server = launcherInterface.getDataserver();
		server.getRollenUndZugriffsrechteManagement()
		.einzelsperrungOberflaechenelemente(entsperren, ofeList,
				SystemrollenTyp.getSystemrollenTypByOfeSperrenIndex(selectedColulmn));
		sreController.getSreGui().setCursor(cursorGo);
	}

	/**
	 * Works like einzelsperrung but calls the server's overall-lock method. The selection check
	 * comes before the wait cursor, so an empty selection never changes the cursor.
	 */
	private void gesamtperrung(boolean entsperren) {
		Cursor cursorWait = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		Cursor cursorGo = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		JTree tree = sreController.getSreGui().getTreePanel().getTreeSystemabbild();
		List<Integer> selectedRows = new ArrayList<Integer>();
		if (tree.getSelectionRows() == null) {
			return;
		}
		sreController.getSreGui().setCursor(cursorWait);
		for (int i : tree.getSelectionRows()) {
			Integer integer = i;
			selectedRows.add(integer);
		}
		List<Oberflaechenelement> ofeList = new ArrayList<Oberflaechenelement>();
		for (Integer i : selectedRows) {
			ofeList.add((Oberflaechenelement) tree.getPathForRow(i).getLastPathComponent());
		}
		int selectedColulmn = sreController.getSreGui().getTabbedPanePanel()
				.getSelectedTable().getSelectedColumn();

		DataServer server = launcherInterface.getDataserver();
		server.getRollenUndZugriffsrechteManagement()
		.gesamtperrungOberflaechenelemente(entsperren, ofeList,
				SystemrollenTyp.getSystemrollenTypByOfeSperrenIndex(selectedColulmn));

		sreController.getSreGui().setCursor(cursorGo);
	}

	/**
	 * Returns false and leaves only the lock items enabled when no tree row is selected, when no
	 * table column is selected (index -1), or when the column maps to no role type. Otherwise it
	 * returns true after setting the items from the ancestor check.
	 */
	public boolean setAnzeigeModus() {
		JTree tree = sreController.getSreGui().getTreePanel().getTreeSystemabbild();
		boolean entsperrt = true; // bleibt true, solange kein Elternelement gesperrt ist
		List<Integer> selectedRows = new ArrayList<Integer>();
		int selectedColulmn = sreController.getSreGui().getTabbedPanePanel()
				.getSelectedTable().getSelectedColumn();
		if (tree.getSelectionRows() == null || selectedColulmn < 0) {
			setErlaubtesRecht(false);
			return false;
		}
		for (int i : tree.getSelectionRows()) {
			Integer integer = i;
			selectedRows.add(integer);
		}

		SystemrollenTyp systemrollenTypByOfeSperrenIndex = SystemrollenTyp
				.getSystemrollenTypByOfeSperrenIndex(selectedColulmn);
		if (systemrollenTypByOfeSperrenIndex == null) {
			setErlaubtesRecht(false);
			return false;
		}

		// Only ancestors are checked, not the selected element itself. For example, with tree A >
		// B > C and C selected, B's value true and A's false give entsperrt false. Because
		// entsperrt is shared across all selected rows, a single locked ancestor disables
		// unlocking for the whole selection, and the while loop stops climbing once it is false.
		for (int i : selectedRows) {
			Oberflaechenelement selectedOberflaechenelement = (Oberflaechenelement) tree.getPathForRow(i)
					.getLastPathComponent();
			if (selectedOberflaechenelement.getParent() != null) {
				Oberflaechenelement oberflaechenelement = selectedOberflaechenelement.getParent();
				while (oberflaechenelement != null && entsperrt) {
					// The value is read from the role's column, named by
					// getOberflaechenelementSpaltenname, and unboxed. True means the ancestor is
					// not locked.
					entsperrt = (Boolean) oberflaechenelement.getDataElement(systemrollenTypByOfeSperrenIndex
							.getOberflaechenelementSpaltenname());

					oberflaechenelement = oberflaechenelement.getParent();
				}
			}
		}

		setErlaubtesRecht(entsperrt);
		return true;
	}

	/**
	 * The lock items are always enabled. Only the two unlock items follow the flag.
	 */
	private void setErlaubtesRecht(boolean entsperrt) {
		if (entsperrt) {
			jmiEinzelSperrung.setEnabled(true);
			jmiEinzelEntsperrung.setEnabled(true);
			jmiGesamtSperrung.setEnabled(true);
			jmiGesamtEntsperrung.setEnabled(true);
		} else {
			jmiEinzelSperrung.setEnabled(true);
			jmiEinzelEntsperrung.setEnabled(false);
			jmiGesamtSperrung.setEnabled(true);
			jmiGesamtEntsperrung.setEnabled(false);
		}
	}

}
