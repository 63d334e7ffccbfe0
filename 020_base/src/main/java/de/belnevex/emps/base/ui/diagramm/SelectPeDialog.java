/*
 * Modal dialog that shows the project tree below a given root element and lets the user pick one
 * ProjektElement. The OK button starts disabled and the tree's selection listener enables it only
 * while the selection is a ProjektElement. Pressing OK copies that selection into selectedElem and
 * hides and disposes the dialog; getSelectedElement then returns it, or null when OK was never
 * pressed.
 */
package de.belnevex.emps.base.ui.diagramm;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Dialog zur Auswahl eines Projektelementes
 *
 */
public class SelectPeDialog extends ParentModalDialog {

	private static final long serialVersionUID = 5920373523199248822L;
	/**
	 * TableLayout sizes: S is a fixed 3-pixel gap, while TableLayout reads -1 as fill the
	 * remaining space and -2 as the preferred size.
	 */
	private static final int S = 3;
	private static final double F = -1.0;
	private static final double P = -2.0;
	
	private JEMPSTree tree;
	
	private OkAbbrButtonPanel okAbbrButtonPanel;
	
	/** das ausgewählte Projektelement */
	private ProjektElement selectedElem;
	
	private final LauncherInterface launcher;
	
	private final ProjektElement rootElem;
	
	/**
	 * Dialog zur Auswahl eines Projektelementes
	 * @param parentFrame
	 * @param rootElement	das Wurzelelement des Baums
	 * @param launcher
	 */
	public SelectPeDialog(final JFrame parentFrame, final ProjektElement rootElement, final LauncherInterface launcher) {
		// The title comes from the translator; init later switches modality to document-modal.
		super(parentFrame, launcher.getTranslator().translate("Projektelement wählen"), true);
		this.launcher = launcher;
		this.rootElem = rootElement;
		setLocationRelativeTo(parentFrame);
		init();
	}


	/**
	 * Dialog zur Auswahl eines Projektelementes
	 * @param parentDialog
	 * @param rootElement	das Wurzelelement des Baums
	 * @param launcher
	 */
	public SelectPeDialog(final JDialog parentDialog, final ProjektElement rootElement, final LauncherInterface launcher) {
		super(parentDialog, launcher.getTranslator().translate("Projektelement wählen"), true);
		this.launcher = launcher;
		this.rootElem = rootElement;
		setLocationRelativeTo(parentDialog);
		init();
	}
	
	/**
	 * Must run after launcher and rootElem are set, as getMainPanel builds the tree from them;
	 * disabling OK relies on getMainPanel having created okAbbrButtonPanel.
	 */
	private void init() {
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		this.setContentPane(getMainPanel());
		this.setSize(350, 400);
		
		okAbbrButtonPanel.getOKButton().setEnabled(false);
	}
	
	/**
	 * @return	das ausgewählte Projektelement
	 */
	public ProjektElement getSelectedElement() {		
		return selectedElem;		
	}
	
	
	private Container getMainPanel() {
		// Three columns (gap, fill, gap) and five rows: gap, header picture, tree filling the
		// rest, buttons, gap; the header spans columns 0 to 2 and rows 0 to 1.
		double [][] sizes = {{S, F, S}, {S, P, F, P, S}};
		TableLayout layout = new TableLayout(sizes);
		layout.setHGap(3);
		layout.setVGap(3);
		JPanel mainPanel = new JPanel(layout);

		final JScrollPane sp = new JScrollPane(getTree());

		okAbbrButtonPanel = new OkAbbrButtonPanel(true);
		okAbbrButtonPanel.addOKButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				PersistentEMPSObject treeSelection = getTree().getSelectedObject();
				
				// Only a ProjektElement is kept; any other selection leaves selectedElem as it
				// was.
				if(treeSelection != null && treeSelection instanceof ProjektElement) {
					selectedElem = (ProjektElement)treeSelection;
				}

				setVisible(false);
				dispose();
			}
		});

		mainPanel.add(launcher.getGraphic().getGraphicsDialog().getDialogPicture(launcher.getGraphic().getIconsForProject().getProjectBlau(), new Dimension(200,70), launcher.getTranslator().translate("Projektelement auswählen"), JxHintergrundPanel.PICTURE_RED),"0,0,2,1");
		mainPanel.add(sp, "1, 2");
		mainPanel.add(okAbbrButtonPanel, "1, 3");

		return mainPanel;
	}

	/**
	 * Built once on first call from the tree model returned for rootElem; later calls, including
	 * the OK listener, get the same tree.
	 */
	private JEMPSTree getTree() {
		if(tree == null) {
			tree = new JEMPSTree(launcher.getDataserver().getPM().getTreeModelOrdnungsbaumOhneAP(rootElem), true);
			tree.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(final TreeSelectionEvent e) {

					boolean enableOkButton = false;
					PersistentEMPSObject treeSelection = tree.getSelectedObject();
					
					// instanceof is false for null, so the null check does not change the result.
					enableOkButton = treeSelection != null && treeSelection instanceof ProjektElement;
					
					okAbbrButtonPanel.getOKButton().setEnabled(enableOkButton);
				}
			});
		
		}
		return tree;
	}
}
