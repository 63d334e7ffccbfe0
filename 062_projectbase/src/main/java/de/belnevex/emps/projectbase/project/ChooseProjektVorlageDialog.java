/*
 * Lets the user pick a project template of a given project type from a tree and returns the chosen
 * element. The OK button starts disabled and is enabled only while the tree selection is a project
 * element of the required type. Closing the window or pressing cancel marks the dialog as
 * cancelled, so getProjektElement returns null. A double-click on a valid selection also closes
 * the dialog.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.projectbase.tree.ProjektVorlagenTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class ChooseProjektVorlageDialog extends ProjektDialog {
	private JMABScrollPane scrollPane;
	protected boolean abgebrochen = false;
	private ProjektVorlagenTree vorlagenTree;
	private final Projekttyp projektTyp;
	private Object selectedObject;
	/**
	 * Tooltip for the disabled OK button. It names the required project type, which is inserted
	 * through %1s.
	 */
	private final String falseText;

	public ChooseProjektVorlageDialog(Frame parent, LauncherInterface launcher, ModuleInterface modInterface, Projekttyp projektTyp) {
		super(modInterface, launcher, parent, launcher.getTranslator().translate("Projekt-Vorlage wählen"), new Dimension(400, 600), true, true);
		this.projektTyp = projektTyp;
		initLayout();
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				abgebrochen = true;
				super.windowClosing(e);
			}
		});
		this.addAbbrechenButtonListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				abgebrochen = true;
				dispose();

			}
		});
		falseText = String.format(tr("<html>Der Projekttyp stimmt nicht überein. <br>Wählen sie eine Vorlage des Typs<b> %1s </b></html>"), projektTyp.getName());
		// No template is chosen yet, so OK stays disabled until updateSelectedObject accepts a
		// selection.
		getBottomPanel().getOKButton().setEnabled(false);
		getBottomPanel().getOKButton().setToolTipText(falseText);
		setVisible(true);
	}

	@Override
	protected Component getMainPanel() {
		if (scrollPane == null) {
			vorlagenTree = new ProjektVorlagenTree(launcher, projektTyp);
			vorlagenTree.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double-click closes the dialog only while selectedObject holds a template
					// of the right type, which the selection listener stores there.
					if (e.getClickCount() == 2) {
						if (selectedObject != null) {
							dispose();
						}
					}
				}

			});
			vorlagenTree.addTreeSelectionListener(new TreeSelectionListener() {

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					updateSelectedObject();
				}
			});
			scrollPane = new JMABScrollPane(launcher, vorlagenTree);
		}

		return scrollPane;
	}


	protected void updateSelectedObject() {
		Object realObject = vorlagenTree.getSelectedObject();
		// A selection that is not a project element leaves selectedObject and the OK button as
		// they were.
		if (realObject instanceof ProjektElement) {
			ProjektElement elem = (ProjektElement) realObject;
			// Compares the types with equals. A template of another type clears selectedObject and
			// disables OK again with the explanatory tooltip.
			if (elem.getProjektTyp().equals(projektTyp)) {
				selectedObject = elem;
				getBottomPanel().getOKButton().setEnabled(true);
				getBottomPanel().getOKButton().setToolTipText("");
			} else {
				selectedObject = null;
				getBottomPanel().getOKButton().setEnabled(false);
				getBottomPanel().getOKButton().setToolTipText(falseText);

			}
		}
	}
	public ProjektElement getProjektElement() {
		if (abgebrochen) {
			return null;
		}
		// Reads the tree's current selection directly instead of the selectedObject field, and
		// returns null for anything that is not a project element.
		PersistentEMPSObject selectedObject = vorlagenTree.getSelectedObject();
		return (selectedObject instanceof ProjektElement) ? (ProjektElement) selectedObject : null;

	}

}
