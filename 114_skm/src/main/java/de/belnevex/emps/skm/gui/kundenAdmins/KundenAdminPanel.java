/*
 * Panel that lists customer administrators in a table, with add and remove buttons to its right
 * and a context menu on the table. Each child component is built lazily by its getter on first
 * call, and the constructor starts that chain through getCenterPanel. The buttons only change the
 * kundenAdmin flag on Person objects; the panel itself never refreshes the table. Selected rows
 * are turned into persons by index into the model's list, so the table's row order must match that
 * list.
 */
package de.belnevex.emps.skm.gui.kundenAdmins;

import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class KundenAdminPanel extends JMABPanel {

	private JPanel centerPanel;
	private JScrollPane listScroll;

	private JPanel buttonPanel;
	private JPanel buttonPanelGrid;
	private JTable kundenAdminList;
	private KundenAdminTableModel kundenAdminTableModel;
	private JMABButton addButton;
	private JMABButton removeButton;
	private final LauncherInterface launcher;
	private final JFrame frame;
	private AbstractKontextMenueEMPS kundenAdminListPopupMenu;
	private final ModuleInterface moduleInterface;

	public KundenAdminPanel(ModuleInterface moduleInterface, LauncherInterface launcher, JFrame frame) {
		super(launcher, new BorderLayout());
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.frame = frame;
		// Only the center panel is added here; building it pulls in the list and the buttons.
		add(getCenterPanel(), BorderLayout.CENTER);

	}

	private Component getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel(new BorderLayout());
			centerPanel.add(getListScroll(), BorderLayout.CENTER);
			centerPanel.add(getButtonPanel(), BorderLayout.EAST);
		}
		return centerPanel;
	}

	private Component getButtonPanel() {
		if (buttonPanel == null) {
			// The FlowLayout wrapper keeps the button grid at its preferred size instead of being
			// stretched to the full height of the EAST region.
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			buttonPanel.add(getButtonPanelGrid());
		}
		return buttonPanel;
	}

	private Component getButtonPanelGrid() {
		if (buttonPanelGrid == null) {
			// Two rows and as many columns as needed, so the two buttons stack vertically at equal
			// size.
			buttonPanelGrid = new JPanel(new GridLayout(2, 0));
			buttonPanelGrid.add(getAddButton());
			buttonPanelGrid.add(getRemoveButton());
		}
		return buttonPanelGrid;
	}

	private JButton getAddButton() {
		if (addButton == null) {
			addButton = new JMABButton(launcher, new AbstractAction(tr("Hinzufügen")) { 

				@Override
				public void actionPerformed(ActionEvent e) {
					// The search is limited to the data server's first own company root, and the
					// current admin list is passed in as well.
					SearchPerson sp = new SearchPerson(frame, launcher, "", Collections
							.singletonList(launcher.getDataserver().getCompanyEigeneErsteRoot()), false, launcher
							.getDataserver().getAllKundenAdmins(), false);
					// The result is null when the user picks nobody, and in that case nothing
					// changes.
					Person person = sp.getPerson();
					if (person != null) {
						person.setKundenAdmin(true);
					}
				}
			});
			// The add and remove buttons both register the same module image id.
			addButton.setEMPSModulAbbildId("M_SKM.L_KundenAdmins.A_Bearbeiten", new ModulabbildArgs[0]);
		}
		return addButton;
	}

	private String tr(String string) {
		return launcher.getTranslator().translate(string);
	}

	private JButton getRemoveButton() {
		if (removeButton == null) {
			removeButton = new JMABButton(launcher, new AbstractAction(tr("Entfernen")) { //$NON-NLS-1$

				@Override
				public void actionPerformed(ActionEvent e) {
					List<Person> toBeDeleted = KundenAdminPanel.this.getSelectedAdmins();

					// With no rows selected, nothing happens and no dialog is shown.
					if (toBeDeleted.size() > 0) {
						StringBuffer toBeDeletedBuffer = new StringBuffer(1000);
						for (Person person : toBeDeleted) {
							// Each person's toString value becomes one HTML list item in the
							// confirmation text.
							toBeDeletedBuffer.append("<li>" + person + "</li>");
						}
						
						// The %s in the translated template is where the list goes, so any
						// translation must keep it.
						String message = String.format(KundenAdminPanel.this.tr("<html>Wollen Sie folgende Personen wirklich aus<br>der Liste der Kunden-Administratoren entfernen?<ul>%s</ul></html>"),
								toBeDeletedBuffer.toString());
						
						// Only Yes clears the flags; No or closing the dialog leaves them
						// unchanged.
						if (JOptionPane.showConfirmDialog(frame, message, tr("Frage"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
							for (Person person : toBeDeleted) {
								person.setKundenAdmin(false);
							}
						}
					}

				}

			});
			removeButton.setEMPSModulAbbildId("M_SKM.L_KundenAdmins.A_Bearbeiten", new ModulabbildArgs[0]);
		}
		return removeButton;
	}

	private Component getListScroll() {
		if (listScroll == null) {
			listScroll = new JScrollPane(getKundenAdminList());
		}
		return listScroll;
	}

	private JTable getKundenAdminList() {
		if (kundenAdminList == null) {
			kundenAdminList = new JTable(getKundenAdminTableModel());
			// setComponentPopupMenu lets Swing show this menu when the user triggers a popup on
			// the table.
			kundenAdminList.setComponentPopupMenu(getKundenAdminListPopupMenu());
		}
		return kundenAdminList;
	}

	private JPopupMenu getKundenAdminListPopupMenu() {
		if (kundenAdminListPopupMenu == null) {
			kundenAdminListPopupMenu = new AbstractKontextMenueEMPS(frame, moduleInterface, launcher) {
				
				
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}
				
				@Override
				protected List<Object> getAllSelectedObjects() {
					return new ArrayList<Object>(KundenAdminPanel.this.getSelectedAdmins());
				}
			};
			// The parent tells the menu which component it belongs to and maps a mouse point to a
			// Person through the row index at that point.
			kundenAdminListPopupMenu.setParent(new HasKontextMenue<Person>() {

				@Override
				public JComponent getComponent() {
					return KundenAdminPanel.this.getKundenAdminList();
				}

				@Override
				public Person getObject(Point p) {
					int row = KundenAdminPanel.this.getKundenAdminList().rowAtPoint(p);
					return KundenAdminPanel.this.getKundenAdminTableModel().getKundenAdmins().get(row);
				}

				@Override
				public List<Person> getSelectedObjects() {
					// Returns the model's full admin list, whereas getAllSelectedObjects above
					// returns only the selected rows.
					return KundenAdminPanel.this.getKundenAdminTableModel()
							.getKundenAdmins();
				}

			});
		}
		return kundenAdminListPopupMenu;
	}

	private KundenAdminTableModel getKundenAdminTableModel() {
		if (kundenAdminTableModel == null) {
			kundenAdminTableModel = new KundenAdminTableModel(launcher.getTranslator(), launcher.getDataserver(),
					launcher.getGraphic());
		}
		return kundenAdminTableModel;
	}

	private List<Person> getSelectedAdmins() {
		List<Person> toBeDeleted = new ArrayList<Person>();
		// Row indices are used directly as list indices, which works because no sorter is
		// installed. For example, selecting rows 0 and 2 yields the persons at positions 0 and 2
		// of getKundenAdmins.
		int[] selectedRows = getKundenAdminList().getSelectedRows();
		for (int row : selectedRows) {
			toBeDeleted.add(getKundenAdminTableModel().getKundenAdmins().get(row));
		}
		return toBeDeleted;
	}
}
