/*
 * Opens a dialog, shown as soon as the constructor finishes, for editing the tree of delivery and
 * service types. Its buttons create groups or types, rename, or delete the selected node. Each
 * self-made button runs its action and then reloads the tree model. The editor registers itself as
 * an object listener on selected nodes and on the parent before a creation. objectCreated then
 * reloads the tree and scrolls to the new node, and objectDeleted reloads it.
 */
package de.belnevex.emps.projectbase.llteditor;

import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.llteditor.tree.LltTree;
import de.belnevex.emps.projectbase.llteditor.tree.LltTreeModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * Editor des Baums der Liefer- und Leistungsarten: Gruppen und Liefer- und Leistungstypen anlegen, umbenennen und
 * löschen. Neue Typen sind keine Stundenträger und haben den Gemeinkostenfaktor 1.
 */
public class LltEditor extends AdmileoDialog implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private final LltTreeModel treeModel;
	private final LltTree tree;
	private final DeletePersistentAdmileoObjectAction deleteAction;

	public LltEditor(ModuleInterface modInterface, LauncherInterface launcher, Window parent) {
		super(parent, modInterface, launcher);
		this.launcher = launcher;
		setTitle(launcher.translateModul("LLE"));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// The close button only hides and disposes the dialog; edits are sent through the objects
		// at once, so there is nothing to save here.
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				setVisible(false);
				dispose();
			}
		});

		treeModel = new LltTreeModel(launcher.getDataserver().getPM().getLieferUndLeistungsArtRoot());
		// Single selection without a context menu, with this dialog as the window.
		tree = new LltTree(modInterface, launcher, treeModel, this, null, false);
		deleteAction = new DeletePersistentAdmileoObjectAction(modInterface, launcher, this, tr("Liefer- und Leistungstyp"), "");
		deleteAction.setEnabled(false);
		// On each selection change the delete action gets the selected node, and the editor
		// listens to it so a deletion triggers a reload; deletion is enabled only for nodes with a
		// parent, so the root can never be deleted.
		tree.addTreeSelectionListener(e -> {
			deleteAction.setSelectedObject(getSelected());
			if (getSelected() != null) {
				getSelected().addEMPSObjectListener(this);
			}
			deleteAction.setEnabled(getSelected() != null && getSelected().getParent() != null);
		});

		JMABPanel buttonPanel = new JMABPanel(launcher, new GridLayout(0, 1));
		buttonPanel.add(button(tr("Neue Gruppe"), () -> neu(true)));
		buttonPanel.add(button(tr("Neuer Liefer- und Leistungstyp"), () -> neu(false)));
		buttonPanel.add(button(tr("Umbenennen"), this::umbenennen));
		buttonPanel.add(new JMABButton(launcher, deleteAction));

		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(buttonPanel, BorderLayout.NORTH);
		getMainPanel().add(new JMABScrollPane(launcher, tree), BorderLayout.CENTER);
		setSpaceArroundMainPanel(true);
		setPreferredSize(new Dimension(500, 600));
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

	/**
	 * The tree is reloaded after every action, even when the user cancelled the input and nothing
	 * changed.
	 */
	private JMABButton button(String text, Runnable aktion) {
		JMABButton button = new JMABButton(launcher, text);
		button.addActionListener(e -> {
			aktion.run();
			treeModel.reload();
		});
		return button;
	}

	/**
	 * Null when nothing is selected or the selection is not a delivery and service type.
	 */
	private LieferUndLeistungsart getSelected() {
		Object selected = tree.getSelectedObject();
		return selected instanceof LieferUndLeistungsart ? (LieferUndLeistungsart) selected : null;
	}

	/**
	 * Legt unter der gewählten Gruppe (ohne Auswahl: unter der Wurzel) eine Gruppe oder einen Typ an.
	 */
	private void neu(boolean gruppe) {
		// If the target's getIsLeaf is true, the new node goes into that node's parent group
		// instead.
		LieferUndLeistungsart parent = getSelected() != null ? getSelected() : (LieferUndLeistungsart) treeModel.getRoot();
		if (parent.getIsLeaf()) {
			parent = parent.getParent();
		}
		// Die Gruppe liefert den neuen Knoten erst, wenn der Server seine Erzeugung gemeldet hat.
		parent.addEMPSObjectListener(this);
		String name = JOptionPane.showInputDialog(this, tr("Name"));
		// A cancelled or blank input creates nothing; otherwise the trimmed name is used.
		if (name == null || name.trim().isEmpty()) {
			return;
		}
		if (gruppe) {
			parent.addLieferUndLeistungsartGruppe(name.trim(), "");
		} else {
			parent.addLieferUndLeistungsartLeaf(name.trim(), "", 1.0, false, null, (int) LieferUndLeistungsart.CONVERTTYP_INTERN);
		}
	}

	private void umbenennen() {
		LieferUndLeistungsart selected = getSelected();
		if (selected == null) {
			return;
		}
		// The input is prefilled with the current name; cancel or a blank entry leaves the name
		// unchanged.
		String name = (String) JOptionPane.showInputDialog(this, tr("Name"), tr("Umbenennen"), JOptionPane.PLAIN_MESSAGE, null, null, selected.getName());
		if (name != null && !name.trim().isEmpty()) {
			selected.setName(name.trim());
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
		// Reloads first so that a path to the new object exists before scrolling to it.
		treeModel.reload();
		tree.scrollPathToVisible(tree.getPathForObject(object));
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
		treeModel.reload();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object value) {
	}
}
