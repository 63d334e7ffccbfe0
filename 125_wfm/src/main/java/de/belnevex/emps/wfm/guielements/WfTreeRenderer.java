/*
 * Renders workflow tree nodes with an icon, a font, a colour and a text. Category nodes and
 * workflow types get the category icon and their translated name. Workflow wrappers are styled by
 * whether they are abstract, a plan version or closed. Every node, whether or not it is recognised
 * here, gets its child count from the tree model appended in brackets. The standard font and
 * colour are taken from the label on first use and cached in fields.
 */
package de.belnevex.emps.wfm.guielements;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenWfKategorie;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.wfm.model.WorkflowWrapper;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.images.ui.IconsWorkFlow;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;

/**
 * Darstellung der Workflow-Knoten im Baum
 */
@SuppressWarnings("serial")
public class WfTreeRenderer extends EMPSTreeRender {

	private final Translator translator;
	private final IconsWorkFlow wfIcons;

	/**
	 * Caches that the private getters below fill on first use.
	 */
	private JxImageIcon iconWf;
	private Font stdFont, abstractWfFont;
	private Color stdFg, planungsFg;



	public WfTreeRenderer(LauncherInterface launcher) {
		super(launcher);
		translator = launcher.getTranslator();
		wfIcons = launcher.getGraphic().getGraphicsWorkFlow();
	}


    @Override
	public Component getTreeCellRendererComponent(final JTree tree,
			final Object value, final boolean sel, final boolean expanded,
			final boolean leaf, final int row, final boolean hasFocus) {
		// The base renderer runs first, so the branches below override its icon, font, colour and
		// text.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		if (value instanceof VirtuellerKnotenWfKategorie) {
			final VirtuellerKnotenWfKategorie kat = (VirtuellerKnotenWfKategorie) value;
			setIcon(wfIcons.getWorkflowKategorie());
			setText(translator.translate(kat.getName()));
			setToolTipText(getText());
			setFont(getStdFont());
			setForeground(getStdFG());
		} else if (value instanceof WorkflowWrapper) {
			Workflow wf = ((WorkflowWrapper)value).getWorkflow();
            String text = wf.getName();
            // Abstract workflows are shown in bold. Plan versions also get the plan colour, their
            // own icon and a translated suffix, e.g. Name becomes "Name (Planversion)".
            if (wf.isAbstractWorkflow()) {
                setFont(getAbstractWfFont());
                if (wf.getIsPlanversion()) {
                    setForeground(getPlanungsFg());
                    text += " " + translator.translate("(Planversion)");
                    setIcon(wfIcons.getWorkflowPlanung());
                } else {
                    setForeground(getStdFG());
                    setIcon(wfIcons.getWorkflowAbstract());
                }
            } else {
                setFont(getStdFont());
                setIcon(wfIcons.getWorkflow());
                // Open non-abstract workflows keep the foreground colour set by the base renderer.
                if (wf.getStatus().isAbgeschlossen()) {
                    // Abgeschlossene Workflows ausgegraut darstellen
            		if (sel) {
            			setForeground(Color.WHITE);
            		} else {
            			setForeground(Color.LIGHT_GRAY);
            		}
                }
            }
            setText(text);
        	// The tooltip is set before the count is appended, so it shows the name without the
        	// count.
        	setToolTipText(getText());
		} else if (value instanceof WorkflowType) {
			WorkflowType type = (WorkflowType)value;
			setIcon(wfIcons.getWorkflowKategorie());
			setFont(getStdFont());
			setForeground(getStdFG());
            setText(translator.translate(type.getName()));
        	setToolTipText(getText());
		}

        // Example: a workflow type with three children is shown as "Name [3]".
        setText(getText() + " [" + tree.getModel().getChildCount(value) + "]");
		return this;
	}


    private Color getPlanungsFg() {
        if (planungsFg == null) {
            planungsFg = WfEdit.COL_PLANVERSION;
        }
        return planungsFg;
    }


    /**
     * Captured on the first call, after the base renderer has configured that cell, and reused for
     * all later cells; the bold font is derived from it.
     */
    private Font getStdFont() {
        if (stdFont == null) {
            stdFont = super.getFont();
        }
        return stdFont;
    }


    private Font getAbstractWfFont() {
        if (abstractWfFont == null) {
            abstractWfFont = getStdFont().deriveFont(Font.BOLD);
        }
        return abstractWfFont;
    }


    /**
     * Captures whatever foreground is in effect at the first call, which follows the base
     * renderer's configuration for that cell.
     */
    private Color getStdFG() {
        if (stdFg == null) {
            stdFg = super.getForeground();
        }
        return stdFg;
    }

}
