/*
 * Decorates each workflow tree node after the superclass has prepared the label: category nodes
 * and workflow types get the category icon and their translated name, workflows get an icon, font
 * and colour by kind, and every node ends with its child count in brackets. Because the renderer
 * reuses one component for all rows, most branches set font and colour back explicitly. The
 * standard font and colour are captured lazily on first use and cached, along with the bold font
 * and the planning colour.
 */
package de.belnevex.emps.wfm.guielements;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IconsWorkFlow;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenWfKategorie;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.wfm.model.WorkflowWrapper;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;

/**
 *
 * Renderer für den WorkflowTree.
 *
 */
public class WfTreeRenderer extends EMPSTreeRender {

	private final Translator translator;

	private final IconsWorkFlow wfIcons;
	private JxImageIcon iconWf;

	/*** kann null sein*/
	private Font stdFont;
	/**kann null sein*/
	private Font abstractWfFont;
	/** kann null sein */
	private Color stdFg;
	/** kann null sein **/
	private Color planungsFg;


	public WfTreeRenderer(LauncherInterface launcher) {
		super(launcher);

		this.translator = launcher.getTranslator();
		this.wfIcons = launcher.getGraphic().getGraphicsWorkFlow();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		if (value instanceof VirtuellerKnotenWfKategorie) { // Kategorie
			VirtuellerKnotenWfKategorie kat = (VirtuellerKnotenWfKategorie) value;
			setIcon(wfIcons.getWorkflowKategorie());
			setText(translator.translate(kat.getName()));
			setToolTipText(getText());

			//reset stuff für den Fall das ich nicht beide nodes als label nutzen kann
			setFont(getStdFont());
			setForeground(getStdFG());
		} else if (value instanceof WorkflowWrapper) {
			Workflow wf = ((WorkflowWrapper)value).getWorkflow();
			String text = wf.getName();

			// Abstract workflows are bold; a planning version also gets the planning colour, its
			// own icon and a translated suffix, so the name is followed by a space and the
			// translated "(Planversion)".
			if(wf.isAbstractWorkflow())
			{
				this.setFont(getAbstractWfFont());
				if(wf.getIsPlanversion())
				{
					this.setForeground(getPlanungsFg());
					//Zusatztext und Icon der Planversion
					text += " " + translator.translate("(Planversion)");
					setIcon(wfIcons.getWorkflowPlanung());
				}
				else
				{
					this.setForeground(getStdFG());
					setIcon(wfIcons.getWorkflowAbstract());
				}
			}
			else
			{
				//WorkFlow setzen
				this.setFont(getStdFont());
				setIcon(wfIcons.getWorkflow());
				// Only completed concrete workflows change colour, white when selected and light
				// grey otherwise; other concrete workflows keep the foreground the superclass call
				// left.
				if(wf.getStatus().isAbgeschlossen())
				{
					if(sel)
					{
						setForeground(Color.WHITE);
					}
					else
					{
						setForeground(Color.LIGHT_GRAY);
					}
				}
			}

			setText(text);
			setToolTipText(getText());
		} else if (value instanceof WorkflowType) {
			WorkflowType type = (WorkflowType) value;
			setIcon(wfIcons.getWorkflowKategorie());
			this.setFont(getStdFont());
			this.setForeground(getStdFG());

			setText(translator.translate(type.getName()));
			setToolTipText(getText());
		}

		// Applied to every node, even one no branch above handled; a planning version with no
		// children shows its name, the suffix and then " [0]".
		setText(getText() + " [" + tree.getModel().getChildCount(value)	+ "]");

		return this;
	}

	/**
	 * Methode zum Anfordern und Zwischenlagern der Schriftfarbe von
	 * Planversionen. Wird im Workflow Browser Baum benutzt.
	 */
	private Color getPlanungsFg() {
		if(planungsFg == null)
		{
			planungsFg = WfEdit.COL_PLANVERSION;
		}
		return planungsFg;
	}

	/**
	 * holt und zwischenlagert die standart Schriftart
	 */
	private Font getStdFont() {
		// Cached on the first call, which getAbstractWfFont also triggers before any setFont of
		// this class, so the plain font is captured rather than the bold one.
		if(stdFont == null)
		{
			stdFont = super.getFont();
		}
		return stdFont;
	}

	/**
	 * holt und zwischenlagert die Schriftart für abstrakte Workflows
	 */
	private Font getAbstractWfFont() {
		if(abstractWfFont == null)
		{
			abstractWfFont = getStdFont().deriveFont(Font.BOLD);
		}
		return abstractWfFont;
	}

	/**
	 * holt und zwischenspeichert die Standardschriftfarbe
	 */
	private Color getStdFG() {
		if(stdFg == null)
		{
			stdFg = super.getForeground();
		}
		return stdFg;
	}
}
