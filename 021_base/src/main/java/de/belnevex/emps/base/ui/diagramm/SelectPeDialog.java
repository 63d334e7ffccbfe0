/*
 * Shows a modal dialog with a tree of project elements under a given root and records the one the
 * user confirms. The tree's selection listener enables OK only while a ProjektElement is selected.
 * Pressing OK stores that element, then hides and disposes the dialog. getSelectedElement then
 * returns it, or null if OK was never pressed with a ProjektElement selected.
 */
package de.belnevex.emps.base.ui.diagramm;

import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class SelectPeDialog extends ParentModalDialog {

    private static final long serialVersionUID = 5920373523199248822L;

    /**
     * S is the 3-pixel margin row and column and the layout gap; F and P are negative sentinel
     * sizes passed to TableLayout, not pixel counts.
     */
    private static final int S = 3;
    private static final double F = -1.0;
    private static final double P = -2.0;

    /**
     * Baum, aus dem das Projektelement ausgewählt wird.
     */
    private JEMPSTree tree;

    private OkAbbrButtonPanel okAbbrButtonPanel;

    /**
     * Null until OK is pressed with a ProjektElement selected.
     */
    private ProjektElement selectedElem;

    private final LauncherInterface launcher;

    private final ProjektElement rootElem;

    public SelectPeDialog(JFrame parentFrame, final ProjektElement rootElement, final LauncherInterface launcher) {
        super(parentFrame, launcher.getTranslator().translate("Projektelement wählen"), true);
        this.launcher = launcher;
        this.rootElem = rootElement;
        this.setLocationRelativeTo(parentFrame);
        init();
    }

    public SelectPeDialog(final JDialog parentDialog, final ProjektElement rootElement, final LauncherInterface launcher) {
        super(parentDialog, launcher.getTranslator().translate("Projektelement wählen"), true);
        this.launcher = launcher;
        this.rootElem = rootElement;
        this.setLocationRelativeTo(parentDialog);
        init();
    }

    private void init() {
        // Replaces the plain modal flag given to super with document modality.
        this.setModalityType(ModalityType.DOCUMENT_MODAL);
        this.setContentPane(getMainPanel());
        this.setSize(350, 400);
        // Must run after setContentPane, because getMainPanel is what creates okAbbrButtonPanel;
        // OK starts disabled because no element is selected yet.
        okAbbrButtonPanel.getOKButton().setEnabled(false);
    }

    public ProjektElement getSelectedElement() {
        return selectedElem;
    }

    private Container getMainPanel() {

        // @formatter:off
        double[][] sizes = {
                { S, F, S},
                { S, P, F, P, S}};
        // @formatter:on

        TableLayout layout = new TableLayout(sizes);
        // The grid is three columns (margin, content, margin) and five rows. The picture spans
        // "0,0,2,1", the tree sits in the row sized F, and the buttons go in the P row below it.
        layout.setHGap(S);
        layout.setVGap(S);
        JPanel mainPanel = new JPanel(layout);

        // getTree runs before okAbbrButtonPanel exists, but its listener reads the panel field
        // only when the selection later changes.
        JScrollPane sp = new JScrollPane(getTree());

        okAbbrButtonPanel = new OkAbbrButtonPanel(true);
        okAbbrButtonPanel.addOKButtonListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                PersistentEMPSObject treeSelection = getTree().getSelectedObject();
                // If the selection is not a ProjektElement, selectedElem keeps its previous value,
                // yet the dialog still closes.
                if (treeSelection != null && treeSelection instanceof ProjektElement) {
                    selectedElem = (ProjektElement) treeSelection;
                }

                setVisible(false);
                dispose();
            }
        });

        mainPanel.add(launcher.getGraphic().getGraphicsDialog().getDialogPicture(launcher.getGraphic()
                .getIconsForProject().getProjectBlau(), new Dimension(200, 70), launcher.getTranslator().translate(
                "Projektelement auswählen"), JxHintergrundPanel.PICTURE_RED), "0,0,2,1");
        mainPanel.add(sp, "1, 2");
        mainPanel.add(okAbbrButtonPanel, "1, 3");

        return mainPanel;
    }

    private JEMPSTree getTree() {
        if (tree == null) {
            // Created lazily on the first call and reused afterwards, so the OK listener reads the
            // same tree the dialog shows.
            tree = new JEMPSTree(launcher.getDataserver().getPM().getTreeModelOrdnungsbaumOhneAP(rootElem), true);
            tree.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));
            tree.addTreeSelectionListener(new TreeSelectionListener() {

                @Override
                public void valueChanged(TreeSelectionEvent e) {
                    boolean enableOkButton = false;
                    PersistentEMPSObject treeSelection = tree.getSelectedObject();
                    // Recomputed on every selection change, so deselecting or picking a
                    // non-ProjektElement node disables OK again.
                    enableOkButton = (treeSelection != null && treeSelection instanceof ProjektElement);
                    okAbbrButtonPanel.getOKButton().setEnabled(enableOkButton);
                }
            });
        }

        return tree;
    }
}
