/*
 * Tree action that opens the Logbuch dialog for the object currently selected in the LaeTree, but
 * only when that object is a PersistentEMPSObject; any other selection does nothing. The owner
 * window is taken once, in the constructor, from the tree's top-level ancestor.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.Logbuch;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

/**
 * Action zum Anzeigen des Logbuchs
 *
 */
public class LogbuchAction extends AbstractMabAction {

	private final LaeTree tree;
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window parent;

	/**
	 * Konstruktor
	 *
	 * @param translator
	 * @param tree
	 */
	public LogbuchAction(final LauncherInterface launcher, final ModuleInterface module, final Translator translator, final LaeTree tree) {
		super(launcher, translator.translate("Logbuch"), launcher.getGraphic().getIconsForNavigation().getLogbook());
		this.launcher = launcher;
		this.module = module;
		this.tree = tree;

		// If the tree is not yet inside a Window when the action is built, parent stays null and
		// the dialog is opened without an owner. Later re-parenting of the tree does not change
		// it.
		if (tree.getTopLevelAncestor() instanceof Window) {
			this.parent = (Window)tree.getTopLevelAncestor();
		} else {
			parent = null;
		}
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		final Object laeObject = tree.getSelectedLaeObject();
		if (laeObject instanceof PersistentEMPSObject) {
			final PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject)laeObject;
			final Logbuch logbuch = new Logbuch(module, launcher, parent, persistentEMPSObject);
			// DOCUMENT_MODAL blocks input only to windows in the owner's window hierarchy. Because
			// the dialog is modal, setVisible(true) returns only after it closes.
			logbuch.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			logbuch.setVisible(true);
		}
	}

	/**
	 * @see de.belnevex.base.util.rrm.components.AbstractMabAction#hasEllipsis()
	 */
	@Override
	public boolean hasEllipsis() {
		// Returns true because the action opens a further dialog rather than acting immediately.
		return true;
	}
}
