/*
 * Builds the right-click menu of the DKM tree. It holds subtree open and close, add and delete
 * node, cut and paste, a "Funktionen" submenu for sorting, and a reports section. Cut and paste do
 * not move nodes themselves. Their action command names a TransferHandler action, and
 * TransferActionListener runs the action of that name from the tree's ActionMap. The paste item is
 * enabled only when the shared DokumentenKnotenTransferHandler would accept what is now on the
 * system clipboard. The sorting checkbox reads the selected element's children to show whether
 * they have manual sort indexes, and toggling it clears those indexes.
 */
package de.belnevex.emps.dkm;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.action.TeilBaumOeffnenAction;
import de.belnevex.emps.base.ui.action.TeilBaumSchliessenAction;
import de.belnevex.emps.base.ui.berichtswesen.BerichtsgenerierungsController;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.dkm.action.DokumentenKnotenAddAction;
import de.belnevex.emps.dkm.action.DokumentenKnotenDeleteAction;
import de.belnevex.emps.dkm.action.SortAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;
import de.belnevex.emps.server.dataModel.models.tree.dkm.DkmTreeRoot;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.TransferHandler;

public class Kontextmenu extends AbstractKontextMenueEMPS<DokumentenKnoten> {

	private static final long serialVersionUID = 2088214169535263074L;

	private final DkmController controller;

	public Kontextmenu(final DkmController controller) {
		super(controller.getDkm(), controller.getModuleInterface(), controller.getLauncher());
		this.controller = controller;
	}

	protected void kontextMenue(final Object object, final int x, final int y) {
		// No menu is shown when nothing was clicked and nothing is selected in the tree.
		if ((object == null) && (controller.getDkm().getTree().getJEMPSTree().getSelectionPath() == null)) {
			return;
		}
		add(new TeilBaumOeffnenAction(controller.getDkm().getTree(), controller.getLauncher()));
		add(new TeilBaumSchliessenAction(controller.getDkm().getTree(), controller.getLauncher()));

		addSeparator();

		add(getMenuItemDokumentenKnotenAdd());
		// Delete is only offered when the clicked object is the tree root or a document node. Add
		// is always offered.
		if (object instanceof DkmTreeRoot || object instanceof DokumentenKnoten) {
			add(getMenuItemDokumentenKnotenDelete());
		}

		addSeparator();

		add(getMenuItemAusschneiden());
		add(getMenuItemEinfuegen());

		addSeparator();

		add(getSubmenuFunktionen());

		addSeparator();

		setBerichtswesen(true, new BerichtsgenerierungsController(moduleInterface, launcher));
	}
	
	private JMABMenuItem getMenuItemDokumentenKnotenAdd(){
		DokumentenKnotenAddAction dokumentenKnotenAddAction = new DokumentenKnotenAddAction(controller);
		JMABMenuItem itemDokumentenKnotenAdd = new JMABMenuItem(launcher, dokumentenKnotenAddAction);
		itemDokumentenKnotenAdd.setEMPSModulAbbildId(dokumentenKnotenAddAction.getEMPSModulAbbildId());
		return itemDokumentenKnotenAdd;
	}

	private JMABMenuItem getMenuItemDokumentenKnotenDelete(){
		DokumentenKnotenDeleteAction dokumentenKnotenDeleteAction;
		dokumentenKnotenDeleteAction = new DokumentenKnotenDeleteAction(controller);	
		final JMABMenuItem jMenuItemDelete = new JMABMenuItem(launcher, dokumentenKnotenDeleteAction);
		jMenuItemDelete.setEMPSModulAbbildId(dokumentenKnotenDeleteAction.getEMPSModulAbbildId());
		return jMenuItemDelete;
	}

	private JMenuItem getMenuItemAusschneiden() {
		final Icon cutIcon = graphic.getIconsForNavigation().getCut();
		final String title = dict.translate("Ausschneiden");
		final JMABMenuItem jMenuItemCut = new JMABMenuItem(launcher, title, cutIcon);
		jMenuItemCut.setToolTipText(title, dict.translate("Dokumenten-Knoten ausschneiden um ihn an einer anderen Stelle wieder einzufügen."));
		jMenuItemCut.setEMPSModulAbbildId("M_DKM.A_KnotenBearbeiten");
		// The command string is the name of the Swing cut action, so TransferActionListener can
		// find that action in the tree's ActionMap.
		jMenuItemCut.setActionCommand((String) TransferHandler.getCutAction().getValue(Action.NAME));
		jMenuItemCut.addActionListener(new TransferActionListener());

		return jMenuItemCut;
	}

	private JMenuItem getMenuItemEinfuegen() {
		final Icon pasteIcon = graphic.getIconsForNavigation().getPaste();
		final String title = dict.translate("Einfügen");
		final JMABMenuItem jMenuItemPaste = new JMABMenuItem(launcher, title, pasteIcon);
		jMenuItemPaste.setToolTipText(title, dict.translate("Einen zuvor ausgeschnittenen Dokumenten-Knoten an dieser Stelle einfügen."));
		jMenuItemPaste.setEMPSModulAbbildId("M_DKM.A_KnotenBearbeiten");
		jMenuItemPaste.setActionCommand((String) TransferHandler.getPasteAction().getValue(Action.NAME));
		jMenuItemPaste.addActionListener(new TransferActionListener());
		// Passing a Transferable to TransferSupport gives isDrop() == false. canImport therefore
		// checks the paste path, using the last export action and the cut node. For example, with
		// no prior cut the item is disabled.
		DokumentenKnotenTransferHandler dokumentenKnotenTransferHandler = DokumentenKnotenTransferHandler.getInstance(controller.getDkm().getTree());
		jMenuItemPaste.setEnabled(dokumentenKnotenTransferHandler.canImport(new TransferHandler.TransferSupport(controller.getDkm().getTree(), Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null))));

		return jMenuItemPaste;
	}

	private JMABMenu getSubmenuFunktionen() {
		final JMABMenu funktionen = new JMABMenu(launcher, tr("Funktionen"));
		funktionen.setEMPSModulAbbildId("M_DKM.A_KnotenBearbeiten");
		funktionen.add(new JMABMenuItem(launcher, new SortAction(controller)));

		final String title = tr("automatische Sortierung");
		final JMABCheckBoxMenuItem automatischeSortierung = new JMABCheckBoxMenuItem(launcher, title);
		automatischeSortierung.setEMPSModulAbbildId("M_DKM.A_KnotenBearbeiten");
		// Starts unchecked. It stays that way when the selection is not a SortableTreeElement.
		automatischeSortierung.setSelected(false);

		PersistentEMPSObject obj = controller.getDkm().getTree().getSelectedObject();
		if (obj instanceof SortableTreeElement) {
			boolean alleZeigenA2Z = true;
			for (SortableTreeElement element : ((SortableTreeElement) obj).getSubTreeElements()) {
				// A sort index of 0 or more means manual order. The box is checked only if every
				// child has a negative index, for example children with -1 and -1. One child at 2
				// leaves it unchecked. With no children at all it is checked.
				if (element.getIndexForSorting() >= 0) {
					alleZeigenA2Z = false;
				}
			}
			automatischeSortierung.setSelected(alleZeigenA2Z);
		}

		// Added after the initial setSelected, so setting the starting state does not fire it.
		// Each toggle, on or off, sets the sort index of every direct child of the selected node
		// or root to null.
		automatischeSortierung.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				PersistentEMPSObject obj = controller.getDkm().getTree().getSelectedObject();
				if (obj instanceof DokumentenKnoten) {
					for (DokumentenKnoten dokumentenKnoten : ((DokumentenKnoten) obj).getChildren()) {
						dokumentenKnoten.setSortIndex(null);
					}
				}
				else if (obj instanceof DkmTreeRoot) {
					for (DokumentenKnoten dokumentenKnoten : ((DkmTreeRoot) obj).getChildren()) {
						dokumentenKnoten.setSortIndex(null);
					}
				}
			}
		});
		automatischeSortierung.setToolTipText(title, tr("Löscht die manuelle Sortierung und setzt die autmatische Sortierung der Elemente in der Reihenfolge A-Z in Kraft."));
		funktionen.add(automatischeSortierung);

		return funktionen;
	}

	/**
	 * Forwards cut and paste menu clicks to the tree's own ActionMap entries.
	 */
	class TransferActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			String action = e.getActionCommand();
			JEMPSTree dkmTree = controller.getDkm().getTree().getJEMPSTree();
			Action a = dkmTree.getActionMap().get(action);
			if (a != null) {
				// The JEMPSTree is passed as the event source because Swing's transfer actions
				// take the component to work on from the event source.
				a.actionPerformed(new ActionEvent(dkmTree, ActionEvent.ACTION_PERFORMED, null));
			}
		}
	}
}
