/*
 * Draws a workflow decision node the same way activities are drawn: the base decision image,
 * normal or selected, gets a subtype badge painted over its top-left corner. The constructor and
 * refreshIcon both rebuild the two composites from the element's current subtype.
 */
package de.belnevex.emps.wfm.wfelements;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class WfDecision extends WfDrawableObject{

	private JxImageIcon	instanceIcon;
	private JxImageIcon	instanceSelectedIcon;
		
	/**
	 * Icons are composed only after super(...) returns, since getSubTypeIcon reads the element
	 * through getWorkflowElement.
	 */
	public WfDecision(LauncherInterface lau, WorkflowElement element, WfEditCanvas editCanvas) {
		super(lau, element, editCanvas);
		
		setIcon(getInstanceIcon());
		setSelectedIcon(getInstanceSelectedIcon());
	}
	
	@Override
	protected void refreshIcon(){
		setIcon(getInstanceIcon());
		setSelectedIcon(getInstanceSelectedIcon());
	}
	
	/**
	 * Only one badge exists here: a non-standard subtype for which isEntscheidungUrlaub is true
	 * gets the holiday-accept icon, while null, standard and every other subtype get the empty
	 * icon.
	 */
	private JxImageIcon getSubTypeIcon() {
		if (super.getWorkflowElement().getSubtype() == null || super.getWorkflowElement().getSubtype().isStandardSubType()) {
			return graphic.getIconsForAnything().getEmpty();
		}
		
		if (getWorkflowElement().getSubtype().isEntscheidungUrlaub()) {
			return graphic.getIconsForPerson().getHolidayAccept();
		} else {
			return graphic.getIconsForAnything().getEmpty();
		}
	}

	private JxImageIcon getInstanceIcon() {
		JxImageIcon subTypeIcon = getSubTypeIcon();

		JxImageIcon iconDecision = wfGraphics.getDecision();
		// ABGR with alpha lets transparency in either image survive the merge, and the canvas
		// takes the decision image's size.
		BufferedImage bi = new BufferedImage(iconDecision.getIconWidth(), iconDecision.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
		bi.getGraphics().drawImage(iconDecision.getImage(), 0, 0, iconDecision.getIconWidth(), iconDecision.getIconHeight(), this);
		// The badge is drawn at its native size from (0,0), so it overlays only the top-left
		// region unless it is as large as the base.
		bi.getGraphics().drawImage(subTypeIcon.getImage(), 0, 0, subTypeIcon.getIconWidth(), subTypeIcon.getIconHeight(), this);

		this.instanceIcon = new JxImageIcon(bi);
		return this.instanceIcon;
	}

	private JxImageIcon getInstanceSelectedIcon() {
		// Selected variant, with the same layering over the selected decision image.
		ImageIcon subTypeIcon = getSubTypeIcon();

		JxImageIcon iconDecisionSelected = wfGraphics.getDecisionSelected();
		BufferedImage biSelected = new BufferedImage(	iconDecisionSelected.getIconWidth(), iconDecisionSelected.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
		biSelected.getGraphics().drawImage(iconDecisionSelected.getImage(), 0, 0, iconDecisionSelected.getIconWidth(), iconDecisionSelected.getIconHeight(), this);
		biSelected.getGraphics().drawImage(subTypeIcon.getImage(), 0, 0, subTypeIcon.getIconWidth(), subTypeIcon.getIconHeight(), this);

		this.instanceSelectedIcon = new JxImageIcon(biSelected);
		return this.instanceSelectedIcon;
	}
 
}
