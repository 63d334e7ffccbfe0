/*
 * Modal dialog that lets the user pick one workflow for a persistent object. The choices are the
 * workflows the data server returns for the object's class, minus those passed in as already
 * taken, and setUsedWorkflows can shrink that list later. OK copies the combo box selection into
 * the workflow field and closes the dialog, while Cancel and the window close button clear that
 * field. After the dialog has been shown and closed, getWorkflow yields the chosen workflow or
 * null.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AddWorkflow extends JDialog {
	private final Translator dict;
	/**
	 * Size marker for the stretching middle column in getJPCenter's table layout; preferred below
	 * marks the row that takes its content's height.
	 */
	private final double fill = -1.0;

    private JMABButton jBCancel = null;
    private JMABButton jBOk = null;
    private JPanel jPanel2;
    private JPanel jPCenter;
    private JxComboBoxPanel<Workflow> jxcbWorkflows;
    private Workflow workflow;
	private final double preferred = -2.0;
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	private final PersistentEMPSObject persis;
	/**
	 * Workflows to leave out of the combo box; they are matched through Workflow.equals when
	 * removed from the server's list.
	 */
	private final List<Workflow> tobeRomove;

    /**
     * Builds the whole dialog but does not show it; the third super argument makes it modal, so a
     * caller's setVisible(true) returns only after OK, Cancel or a window close.
     */
    public AddWorkflow(ModuleInterface mod, LauncherInterface lau, PersistentEMPSObject per, List<Workflow> tobeRomove) {
        super(mod.getFrame(), lau.getTranslator().translate("Workflow hinzufügen"), true);
        this.launcher = lau;
        this.persis = per;
        this.tobeRomove = tobeRomove;
        dict = lau.getTranslator();
        graphic = launcher.getGraphic();

        this.addWindowListener(new WindowAdapter(){
            @Override
			public void windowClosing(WindowEvent e){
                // Closing by the window frame counts as cancel: null tells the caller that nothing
                // was chosen.
                workflow = null;
                AddWorkflow.this.dispose();
            }
        });
        initialize();
        this.setLocationRelativeTo(mod.getFrame());
    }

    /**
     * Null until OK accepts a selection, and null again after Cancel or a window close.
     */
    public Workflow getWorkflow() {
        return workflow;
    }

    private JPanel getJPCenter() {
        if (jPCenter == null) {
            jPCenter = new JPanel();
            // Columns are a 3-pixel margin, the stretching middle and another 3-pixel margin; rows
            // are a 3-pixel top margin and one row of preferred height, so cell 1,1 places the
            // combo box inside the margins.
            double size[][] = {{3.0, fill, 3.0}, {3.0, preferred}};
            jPCenter.setLayout(new TableLayout(size));
            List<Workflow> list = launcher.getDataserver().getWorkflows(persis.getClass());
            
            // Drops the workflows the caller marked as used; removeAll throws NullPointerException
            // if tobeRomove is null.
            list.removeAll(tobeRomove);
                       
            jxcbWorkflows = new JxComboBoxPanel<Workflow>(launcher, "Workflow", list, null);
            jxcbWorkflows.addSelectionListener(new SelectionListener(){
                public void itemGotSelected(Object o) {
                    // Tracks the current selection, but OK reads the combo box again.
                    workflow = (Workflow) o;
                }
            });
            jPCenter.add(jxcbWorkflows, "1,1");
        }
        return jPCenter;
    }

    private void showMessage(String text) {
        String title = dict.translate("Nachricht");
        javax.swing.JOptionPane.showMessageDialog(this, text, title, javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }

    private JPanel getJPSouth() {
        if (jPanel2 == null) {
            jPanel2 = new JPanel();

            jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
            jBCancel.setPreferredSize(new Dimension(50, 23));
            jBCancel.setToolTipText(dict.translate("Abbrechen"));
            jBCancel.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    workflow = null;
                    setVisible(false);
                    dispose();
                }
            });

            jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
            jBOk.setToolTipText(dict.translate("Ok"));
            jBOk.setPreferredSize(new Dimension(50, 23));
            jBOk.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    workflow = (Workflow) jxcbWorkflows.getSelectedItem();
                    // An empty selection keeps the dialog open with a message, so OK never closes
                    // it with workflow still null.
                    if (workflow == null) {
                        showMessage(dict.translate("Es wurde kein Workflow ausgewählt"));
                    } else {
                        setVisible(false);
                        dispose();
                    }
                }
            });
            jPanel2.add(jBOk, null);
            jPanel2.add(jBCancel, null);
        }
        return jPanel2;
    }

    private void initialize() {
        this.setLayout(new BorderLayout());
        JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getGraphicsWorkFlow().getWorkflow(), new Dimension(250, 70), dict.translate("Workflow"), JxHintergrundPanel.PICTURE_GREEN);
        this.add(jpanel, BorderLayout.NORTH);
        this.add(getJPCenter(), BorderLayout.CENTER);
        this.add(getJPSouth(), BorderLayout.SOUTH);
        // pack runs after all three regions are added, so the fixed, non-resizable size fits them.
        this.pack();
        this.setResizable(false);
    }

    public void setUsedWorkflows(List<Workflow> list) {
        // Needs jxcbWorkflows, so it works only after the constructor has run initialize; each
        // workflow in list is removed from the current items, then the combo box is emptied and
        // refilled with what remains.
        Collection<Workflow> collection = jxcbWorkflows.getAllItems();
        for (Workflow workflow : list) {
            collection.remove(workflow);
        }
        jxcbWorkflows.removeAllItems();
        jxcbWorkflows.addAllItems(collection);
    }
}
