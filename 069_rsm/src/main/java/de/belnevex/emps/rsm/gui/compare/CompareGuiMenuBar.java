/*
 * Supplies the compare window's menu bar: a file menu whose single entry closes the window, and a
 * view menu that picks the tree view type, the grouping, and whether the delta window is shown.
 * Each menu and item is created once by its lazy getter and cached in a field, so calling a getter
 * again returns the same instance. That lets one item be both added to a menu and placed in a
 * ButtonGroup. Building the view menu also clicks the default choices, so the actions of the
 * CompareGui receive their initial settings then.
 */
package de.belnevex.emps.rsm.gui.compare;

import de.belnevex.emps.rsm.action.TaetigkeitenAPStatusAction;
import de.belnevex.emps.rsm.action.TaetigkeitenProjekttypAction;
import de.belnevex.emps.rsm.action.ViewTypeMitarbeiterAPAction;
import de.belnevex.emps.rsm.action.ViewTypeMitarbeiterProjekteAction;
import de.belnevex.emps.rsm.action.ViewTypeProjektTeamAction;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JRadioButtonMenuItem;

public class CompareGuiMenuBar extends JMenuBar {

	private final CompareGui gui;
	private JMenu fileMenu;
	private JMenu viewMenu;
	private JCheckBoxMenuItem deltaViewItem;
	private JRadioButtonMenuItem mitarbeiterArbeitspaketItem;
	private JRadioButtonMenuItem mitarbeiterProjektItem;
	private JRadioButtonMenuItem getTeamProjektItem;
	private JRadioButtonMenuItem groupByAPStatus;
	private JRadioButtonMenuItem groupByProjektTyp;

	/**
	 * The file menu is built before the view menu. Building the view menu clicks its default
	 * items, which already runs their actions on the gui, so the gui must be able to handle them
	 * at this point.
	 */
	public CompareGuiMenuBar(CompareGui gui) {
		this.gui = gui;
		add(getFileMenu());
		add(getViewMenu());


	}

	private JMenu getViewMenu() {
		if (viewMenu == null) {

			viewMenu = new JMenu(tr("Ansicht"));

			viewMenu.add(getMitarbeiterArbeitspaketItem());
			viewMenu.add(getMitarbeiterProjektItem());
			// The team item is left out when the window is called on a person; the same check when
			// the ButtonGroup is filled below must match, or the group would hold an item that is
			// not in the menu.
			if (!gui.isCalledOnPerson()) {
				viewMenu.add(getTeamProjektItem());
			}


			viewMenu.addSeparator();

			viewMenu.add(getDeltaViewItem());

			// Makes the three view-type items mutually exclusive; the two grouping items get a
			// separate group below, so one choice of each kind stays selected.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(getMitarbeiterArbeitspaketItem());
			buttonGroup.add(getMitarbeiterProjektItem());
			if (!gui.isCalledOnPerson()) {
				buttonGroup.add(getTeamProjektItem());
			}

			viewMenu.addSeparator();

			viewMenu.add(getGroupByAPStatus());
			viewMenu.add(getGroupByProjektTyp());

			buttonGroup = new ButtonGroup();
			buttonGroup.add(getGroupByAPStatus());
			buttonGroup.add(getGroupByProjektTyp());

			// doClick runs after the groups exist, so it both selects the default in its group and
			// fires its action, giving the gui an initial view type and grouping.
			getMitarbeiterArbeitspaketItem().doClick();
			getGroupByAPStatus().doClick();
		}
		return viewMenu;
	}

	private JRadioButtonMenuItem getGroupByAPStatus() {
		if (groupByAPStatus == null) {
			groupByAPStatus = new JRadioButtonMenuItem(new TaetigkeitenAPStatusAction(gui));
		}

		return groupByAPStatus;
	}

	private JRadioButtonMenuItem getGroupByProjektTyp() {
		if (groupByProjektTyp == null) {
			groupByProjektTyp = new JRadioButtonMenuItem(new TaetigkeitenProjekttypAction(gui));
		}
		return groupByProjektTyp;
	}

	private JRadioButtonMenuItem getTeamProjektItem() {
		if (getTeamProjektItem == null) {
			getTeamProjektItem = new JRadioButtonMenuItem(new ViewTypeProjektTeamAction(gui));
		}
		return getTeamProjektItem;
	}

	private JRadioButtonMenuItem getMitarbeiterProjektItem() {
		if (mitarbeiterProjektItem == null) {
			mitarbeiterProjektItem = new JRadioButtonMenuItem(new ViewTypeMitarbeiterProjekteAction(gui));
		}
		return mitarbeiterProjektItem;
	}

	private JRadioButtonMenuItem getMitarbeiterArbeitspaketItem() {
		if (mitarbeiterArbeitspaketItem == null) {
			mitarbeiterArbeitspaketItem = new JRadioButtonMenuItem(new ViewTypeMitarbeiterAPAction(gui));
		}
		return mitarbeiterArbeitspaketItem;
	}

	private JCheckBoxMenuItem getDeltaViewItem() {
		if (deltaViewItem == null) {
			// Toggling the checkbox shows or hides the delta view window to match its new selected
			// state.
			deltaViewItem = new JCheckBoxMenuItem(new AbstractAction(tr("Delta-Ansicht")) {
				public void actionPerformed(ActionEvent e) {
					gui.getDeltaView().setVisible(getDeltaViewItem().isSelected());
				}
			});
			// setSelected only checks the item and does not fire its action, so it does not open
			// the delta view by itself.
			deltaViewItem.setSelected(true);
			// Closing the delta window through its title bar unchecks the item, so the next click
			// on the item shows the window again instead of leaving it hidden.
			gui.getDeltaView().addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					getDeltaViewItem().setSelected(false);
				}
			});
		}
		return deltaViewItem;
	}

	private JMenu getFileMenu() {
		if (fileMenu == null) {
			fileMenu = new JMenu(tr("Datei"));
			fileMenu.add( new AbstractAction("Beenden") {
				public void actionPerformed(ActionEvent e) {
					gui.close();
				}

			});
		}
		return fileMenu;
	}

	/**
	 * Menu labels are passed through the launcher's translator.
	 */
	private String tr(String string) {
		return gui.getLauncher().getTranslator().translate(string);
	}

}
