/*
 * Shows a modal tree of the user's accounts and lets the user confirm one account. The tree omits
 * certain account kinds, and the OK button is enabled only while the selected node is a real,
 * non-virtual leaf account; when the only-time-carrier flag is set, that account must also be a
 * time carrier. Pressing OK stores the selected KontoElement, then hides and disposes the dialog.
 * Callers show the dialog with setVisible(true) and afterwards read getSelectedKonto, which stays
 * null unless OK was pressed.
 */
package de.belnevex.emps.projectbase.einstellungen;

import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.projectbase.kontotree.KontoTreeModel;
import de.belnevex.emps.projectbase.kontotree.KontoTreeRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Dialog zum Auswählen eines Konto-Elements
 */
public class SelectKontoDialog extends ParentModalDialog {
	private static final long serialVersionUID = 1117755171536425862L;

	private JEMPSTree tree;
	private OkAbbrButtonPanel okAbbrButtonPanel;
	protected KontoElement selectedKonto;
	private final LauncherInterface launcher;
	/**
	 * Set from the constructor argument; it makes the OK rule also require the time-carrier flag.
	 */
	private final boolean onlyStundentr;

	/**
	 * Erzeugt den Dialog
	 *
	 * @param parentFrame
	 * @param hasToBeStundentraeger
	 * 		true, wenn nur Konto-Elemente selektiert werden können, die Stundenträger sind
	 * @param launcher
	 */
	public SelectKontoDialog(JFrame parentFrame, LauncherInterface launcher, boolean hasToBeStundentraeger) {
		super(parentFrame, launcher.getTranslator().translate("Konto wählen"), true);

		this.launcher = launcher;
		this.onlyStundentr = hasToBeStundentraeger;

		// The dialog is centred on its owner, and init then builds and packs the content.
		setLocationRelativeTo(parentFrame);
		init();
	}

	/**
	 * Erzeugt den Dialog
	 *
	 * @param parentDialog
	 * @param hasToBeStundentraeger
	 * 		true, wenn nur Konto-Elemente selektiert werden können, die Stundenträger sind
	 * @param launcher
	 */
	public SelectKontoDialog(JDialog parentDialog, LauncherInterface launcher, boolean hasToBeStundentraeger) {
		super(parentDialog, launcher.getTranslator().translate("Konto wählen"), true);

		this.launcher = launcher;
		this.onlyStundentr = hasToBeStundentraeger;

		setLocationRelativeTo(parentDialog);
		init();
	}

	/**
	 * Document modality blocks only the windows of the owner's document while the dialog is open;
	 * pack sizes the dialog to the tree and buttons.
	 */
	private void init() {
		setContentPane(getMainPanel());
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		pack();
	}

	private Container getMainPanel() {
		JPanel mainPanel = new JPanel(new BorderLayout());

		JScrollPane sp = new JScrollPane(getTree());
		okAbbrButtonPanel = new OkAbbrButtonPanel(true);
		// OK starts disabled and is switched only by the tree selection listener, so it cannot be
		// pressed before a valid account is chosen.
		okAbbrButtonPanel.getOKButton().setEnabled(false);
		okAbbrButtonPanel.addOKButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The selection is read again at press time; a non-KontoElement node leaves
				// selectedKonto unchanged, and hiding plus dispose ends the modal wait in the
				// caller.
				PersistentEMPSObject treeSelection = getTree().getSelectedObject();
				if (treeSelection != null && treeSelection instanceof KontoElement) {
					selectedKonto = (KontoElement)treeSelection;
				}
				setVisible(false);
				dispose();
			}
		});

		mainPanel.add(sp, BorderLayout.CENTER);
		mainPanel.add(okAbbrButtonPanel, BorderLayout.PAGE_END);

		return mainPanel;
	}

	private JEMPSTree getTree() {
		if (tree == null) {
			// The tree is rooted at the current user's account root from the data server, and the
			// three model calls set which account kinds are shown.
			KontoTreeModel model = new KontoTreeModel(ProjektUtils.getKontoRootUser(launcher.getDataserver()));
			model.showAllKontenButErloese();
			model.showNoRechenKonten();
			model.showNoVirtualKonten();

			KontoTreeRenderer renderer = new KontoTreeRenderer(launcher, false);

			tree = new JEMPSTree(model, true);
			tree.setCellRenderer(renderer);
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					// Example: a leaf that is a real account and not virtual, but not a time
					// carrier, enables OK only when onlyStundentr is false; a node with children
					// never enables it.
					boolean enableOkButton = false;
					PersistentEMPSObject treeSelection = tree.getSelectedObject();
					if (treeSelection != null && treeSelection instanceof KontoElement) {
						KontoElement konto = (KontoElement)treeSelection;
						if (konto.getIskonto() && !konto.getIsVirtual() && konto.getChildCount() == 0) {
							// Nur echte, nicht virtuelle Konten ohne Kinder sind auswählbar
							if (!onlyStundentr) {
								enableOkButton = true;
							} else {
								// Wenn onlyStundentr gesetzt ist, sind nur Stundenträger auswählbar
								enableOkButton = konto.getIsStundentraeger();
							}
						}
					}
					okAbbrButtonPanel.getOKButton().setEnabled(enableOkButton);
				}
			});
		}
		return tree;
	}

	/**
	 * Liefert das im Dialog selektierte Konto oder null, wenn nichts selektiert wurde
	 *
	 * @return
	 */
	public KontoElement getSelectedKonto() {
		return selectedKonto;
	}
}
