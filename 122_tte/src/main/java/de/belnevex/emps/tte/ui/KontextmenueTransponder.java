/*
 * Builds the right-click menu for a tree that holds terminal manufacturers, transponder types and
 * transponders. kontextMenue checks the clicked object's type and adds items made by the private
 * getItem helpers. Each helper sets a translated caption, an icon and a module-image id, and wires
 * an action listener that opens an insert dialog, removes objects or selects the holder in the
 * person tree. The multiselection comes from getAllSelectedObjects of the base menu and is read
 * both when choosing items and when enabling them.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.zei.ATerminalHersteller;
import de.belnevex.emps.server.dataModel.zei.Transponder;
import de.belnevex.emps.server.dataModel.zei.TransponderTyp;

import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class KontextmenueTransponder extends AbstractKontextMenueEMPS {

	public KontextmenueTransponder(LauncherInterface lau, ModuleInterface moduleInterface) {
		super(moduleInterface.getFrame(), moduleInterface, lau);
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		// Read once up front; only the transponder branch uses it, to collect a multiselection.
		java.util.List<Object> allSelectedObjects = getAllSelectedObjects();

		// A null click target adds no items here.
		if(obj != null) {
			// A manufacturer node offers only the creation of a new transponder type under it.
			if(obj instanceof ATerminalHersteller terminalHersteller) {
				add(getItemNeuerTransponderTyp(terminalHersteller));
			} else if(obj instanceof TransponderTyp transponderTyp) {
				add(getItemAddTransponder(transponderTyp));
				// The action gets the type's class name as a string plus a caption; module id and
				// target object are set before it is added to the menu.
				DeletePersistentAdmileoObjectAction deleteAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncher(), parentWindow, transponderTyp.getKlassenname().toString(), dict.translate("Objekt löschen"));
				deleteAction.setEMPSModulAbbildId(getEMPSModulAbbildId());
				deleteAction.setSelectedObject(transponderTyp);
				add(deleteAction );
			} else if(obj instanceof Transponder transponder) {
				add(getItemLoescheTransponder(transponder));

				// With two or more selected nodes, a bulk delete item is added next to the single
				// delete item.
				if(allSelectedObjects.size() > 1) {
					List<Transponder> liste = new LinkedList<Transponder>();
					for(Object object : allSelectedObjects) {
						// Only tree nodes whose real object is a Transponder are collected. For
						// example, selecting two transponders and one type yields a list of two.
						if(object instanceof SimpleTreeNode) {
							Object thisObject = ((SimpleTreeNode)object).getRealObject();
							if(thisObject instanceof Transponder) {
								liste.add((Transponder)thisObject);
							}
						}
					}

					add(getItemLoescheMarkierteTransponder(liste));
					if(liste.size() == 2) {


					}
				}

				// Added on every transponder click; its enabled state decides whether it can be
				// used.
				add(getItemOeffneInPersonenbaum(transponder));


			}
		}
	}

	/**
	 * True only when the selection list exists and holds at least two entries.
	 */
	private boolean mehrfachauswahlAktiv() {
		if(getAllSelectedObjects() != null && getAllSelectedObjects().size() > 1) {
			return true;
		}
		return false;
	}

	@SuppressWarnings("unused")
	private void showMessage(String text) {
		String title = dict.translate("Fehler");
		JOptionPane.showMessageDialog(this, text, title, JOptionPane.ERROR_MESSAGE);
	}

	private JMenuItem getItemAddTransponder(final TransponderTyp obj) {
		Icon icon = graphic.getIconsForNavigation().getAdd();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Transponder hinzufügen"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());

		// The listener only constructs the dialog with frame, launcher and the clicked type;
		// nothing further is called on it here.
		item.addActionListener( event -> new DialogInsertTransponder(moduleInterface.getFrame(), launcher, obj));
		return item;
	}

	private JMenuItem getItemNeuerTransponderTyp(final ATerminalHersteller obj) {
		Icon icon = graphic.getIconsForNavigation().getAdd();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Neuer Transpondertyp"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());

		item.addActionListener( event -> new DialogInsertTransponderTyp(moduleInterface.getFrame(), launcher, obj));
		return item;
	}

	private JMenuItem getItemLoescheTransponder(final Transponder obj) {
		Icon icon = graphic.getIconsForNavigation().getDelete();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Transponder löschen"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());
		// Enabled whenever anything is selected; a click removes only this one transponder,
		// without confirmation.
		item.setEnabled(!getAllSelectedObjects().isEmpty());

		item.addActionListener( event -> { obj.removeFromSystem(); }
				);
		return item;
	}

	private JMenuItem getItemOeffneInPersonenbaum(final Transponder obj) {
		Icon icon = graphic.getIconsForPerson().getPerson();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Inhaber im Personenbaum selektieren"), icon);
		// Uses a fixed module-image id instead of this menu's own id.
		item.setEMPSModulAbbildId("M_TTE.D_Personen" );
		// Needs exactly one selected entry and an assigned person. For example, two selected
		// transponders disable it even if each has a holder.
		item.setEnabled(!getAllSelectedObjects().isEmpty() && !mehrfachauswahlAktiv() && obj.getPerson() != null);

		item.addActionListener( event -> { moduleInterface.historySelect(obj.getPerson()); }
				);
		return item;
	}

	private JMenuItem getItemLoescheMarkierteTransponder(List<Transponder> transponder) {
		Icon icon = graphic.getIconsForNavigation().getDelete();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Markierte Transponder löschen"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());
		item.setEnabled(!getAllSelectedObjects().isEmpty());

		// Removes every transponder in the list captured when the menu was built, in list order.
		item.addActionListener( event -> {
			for(Transponder obj : transponder) {
				obj.removeFromSystem();
			}
		});
		return item;
	}
}
