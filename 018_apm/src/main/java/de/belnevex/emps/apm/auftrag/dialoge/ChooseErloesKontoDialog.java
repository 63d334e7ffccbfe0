/*
 * Lets the user pick one account from a tree built on the root that ProjektUtils.getKontoRootUser
 * returns for the server, filtered by showOnlyErloeskonten, showNoRechenKonten and
 * showNoVirtualKonten. The OK listener closes the dialog only when the selected node's getIskonto
 * is true, and cancel clears the choice. Callers read the result through getKonto after the dialog
 * is disposed.
 */
package de.belnevex.emps.apm.auftrag.dialoge;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.apm.Apm;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.projectbase.kontotree.KontoTree;
import de.belnevex.emps.projectbase.kontotree.KontoTreeModel;
import de.belnevex.emps.projectbase.kontotree.KontoTreeRenderer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class ChooseErloesKontoDialog extends ProjektDialog {

	/**
	 * Result of the dialog: taken from the tree selection on OK, reset to null on cancel.
	 */
	private KontoElement kto;
	private KontoTree tree;
	private JMABPanel treePanel;

	public ChooseErloesKontoDialog(Apm apm, LauncherInterface launcher) {
		// DOCUMENT_MODAL blocks input to the other windows of the same document until the dialog
		// is disposed.
		super(apm, launcher, apm, apm.tr("Erlöskonto zuweisen"), Dialog.ModalityType.DOCUMENT_MODAL, new Dimension(300, 500), true, false);
		this.launcher = launcher;
        
		this.addOKButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				kto = (KontoElement) tree.getSelectedObject();
				// A non-account node keeps the dialog open with an error message, so the user must
				// choose again.
				if (kto.getIskonto()) {
					dispose();
				} else {
					JOptionPane.showMessageDialog(ChooseErloesKontoDialog.this, tr("Es muss ein Konto ausgewählt werden."), tr("Es muss ein Konto ausgewählt werden."), JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		this.addAbbrechenButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Cleared so getKonto reports null after cancel, even when an earlier OK
					// attempt stored a non-account node.
					kto = null;
					dispose();
				}
		});

	}

	@Override
	protected JMABPanel getMainPanel() {
		return getTreePanel();
	}

	private JMABPanel getTreePanel() {
		// Built on the first call and reused afterwards, so tree exists only after this has run.
		if (treePanel == null) {
			KontoTreeModel treeModel = new KontoTreeModel(ProjektUtils.getKontoRootUser(server));
			treeModel.showOnlyErloeskonten();
			treeModel.showNoRechenKonten();
			treeModel.showNoVirtualKonten();
			tree = new KontoTree(launcher);
			tree.setModel(treeModel);

			tree.setCellRenderer(new KontoTreeRenderer(launcher, true));
			// Preselects the first row so the OK listener has a selection to read.
			tree.setSelectionRow(0);

			treePanel = new JMABPanel(launcher, new BorderLayout());
			treePanel.setMinimumSize(new Dimension(400, 500));

			JMABScrollPane scrPane = new JMABScrollPane(launcher, tree);
			treePanel.add(scrPane, BorderLayout.CENTER);

		}
		return treePanel;
	}

	public KontoElement getKonto() {
		return kto;
	}
}
