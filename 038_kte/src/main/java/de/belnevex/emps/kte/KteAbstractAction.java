/*
 * Base for Swing actions that act on the account element currently selected in a KontoTree. The
 * action listens to the tree's selections and unwraps each selected node to its KontoElement. It
 * remembers that element and passes it to the subclass hook valueChanged(KontoElement), where the
 * subclasses in KteMenuItem set their item's state. A later actionPerformed forwards the
 * remembered element to actionPerformed(KontoElement).
 */
package de.belnevex.emps.kte;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.kontotree.KontoTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public abstract class KteAbstractAction extends AbstractAction
		implements TreeSelectionListener {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private final KontoTree tree;
	private final Frame parent;
	/**
	 * Last selected KontoElement; null after a selection whose node is not a KontoElement, and
	 * then actionPerformed does nothing.
	 */
	private KontoElement konto;

	protected Integer errorCode;
	
	protected KteAbstractAction(LauncherInterface launcher, Frame parent,
			KontoTree tree, String text, Icon i) {
		super(text, i);
		this.launcher = launcher;
		// Without a tree no selection events arrive, so konto stays null and actionPerformed never
		// reaches the hook.
		if (tree != null) {
			tree.addTreeSelectionListener(this);
		}
		setEnabled(false);

		this.tree = tree;
		this.parent = parent;
	}
	protected String tr(String str) {return  launcher.getTranslator().translate(str);}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		PersistentEMPSObject selected = null;
		TreePath path = e.getPath();

		// Cleared first so a selection of a non-account node leaves no earlier element behind; in
		// that case the hook is not called at all.
		konto = null;

		if (path != null) {
			Object o = path.getLastPathComponent();
			if (o instanceof SimpleTreeNode)
				o = ((SimpleTreeNode) o).getRealObject();

			if (o instanceof KontoElement) {
				konto = (KontoElement) o;
				valueChanged(konto);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (konto != null) {
			actionPerformed(konto);
		}
	}

	/**
	 * Wird bei einer Wertenänderung ausgerufen!
	 * 
	 * @param projekt
	 *            das aktuell selektierte Kontoelement
	 */
	abstract public void valueChanged(KontoElement projekt);

	/**
	 * Wird bei einer Aktion mit dem Kontenelement ausgerufen!
	 * 
	 * @param projekt
	 *            das aktuell selektierte Kontoelement
	 */
	abstract public void actionPerformed(KontoElement projekt);

}
