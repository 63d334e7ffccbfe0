/*
 * Draws a workflow activity node whose normal and selected icons are composites: a base activity
 * image with a subtype-specific badge painted over its top-left corner. The constructor builds
 * both composites, and refreshIcon rebuilds them the same way, so the badge follows the element's
 * current subtype each time it runs.
 */
package de.belnevex.emps.wfm.wfelements;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class WfActivity extends WfDrawableObject{

	/**
	 * Holds the most recently built normal composite and is overwritten on every getInstanceIcon
	 * call.
	 */
	private JxImageIcon	instanceIcon;
	private JxImageIcon	instanceSelectedIcon;
	
	/**
	 * Icons are composed only after super(...) returns, since getSubTypeIcon reads the element
	 * through getWorkflowElement.
	 */
	public WfActivity(LauncherInterface lau, WorkflowElement element, WfEditCanvas editCanvas) {
		super(lau, element, editCanvas);
		setIcon(getInstanceIcon());
		setSelectedIcon(getInstanceSelectedIcon());
	}
	
	@Override
	protected void refreshIcon(){
		setIcon(getInstanceIcon());
		setSelectedIcon(getInstanceSelectedIcon());
	}
	
	private JxImageIcon getSubTypeIcon() {
		// A missing or standard subtype gets the empty icon, so the plain activity image shows
		// with only the empty icon drawn over it.
		if (super.getWorkflowElement().getSubtype() == null || super.getWorkflowElement().getSubtype().isStandardSubType()) {
			return graphic.getIconsForAnything().getEmpty();
		}
		
		// Narrowed to int so it can be matched against the WorkflowElementSubtype case constants
		// in the switch.
		int subTypeConst = (int) super.getWorkflowElement().getSubtype().getJavaConstant();
		
		// java constants of the workflow subtypes
		switch (subTypeConst) {
			case WorkflowElementSubtype.ACTION_HOLIDAY:
				return graphic.getIconsForPerson().getHolidayAccept();
			case WorkflowElementSubtype.ACTION_BEWERTUNG_MATERIAL_LIEFERANTEN:
				return graphic.getIconsForProject().getLieferant();
			case WorkflowElementSubtype.ACTION_BEWERTUNG_FLM_LIEFERANTEN:
				return graphic.getIconsForProject().getLieferantFlm();
			case WorkflowElementSubtype.ACTION_BEWERTUNG_REM_LIEFERANTEN:
				return graphic.getIconsForProject().getLieferantRem();
			case WorkflowElementSubtype.ACTION_AEM_STATUSAENDERUNG:
				return graphic.getIconsForAnything().getPassiv2aktiv();
			case WorkflowElementSubtype.ACTION_AEM_FREIGABE_PLANAENDERUNGEN:
				// The euro icon is passed the OK navigation image, scaled to 8 by 8, through
				// getAddImage, so this one subtype uses a second small image.
				return graphic.getIconsForAnything().getEuro().getAddImage(graphic.getIconsForNavigation().getOk().scaleIcon(8, 8).getImage());
			case WorkflowElementSubtype.ACTION_AEM_NEU_VORGANGSTYP_NEU_WORKFLOW:
				return graphic.getGraphicsWorkFlow().getWorkflow().getIconAdd();
			// Any other non-standard subtype falls back to the empty icon, the same as a standard
			// one.
			default:
				return graphic.getIconsForAnything().getEmpty();
		}
	}

	private JxImageIcon getInstanceIcon() {
		JxImageIcon subTypeIcon = getSubTypeIcon();

		JxImageIcon iconActivity = wfGraphics.getActivity();
		// 4-byte ABGR keeps an alpha channel, so transparent parts of the base and the badge stay
		// transparent instead of turning opaque.
		BufferedImage bi = new BufferedImage(iconActivity.getIconWidth(), iconActivity.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
		bi.getGraphics().drawImage(iconActivity.getImage(), 0, 0, iconActivity.getIconWidth(), iconActivity.getIconHeight(), this);
		// The badge is drawn at the origin at its own size, not scaled to the canvas: a 16x16
		// badge on a 32x32 activity covers only the top-left quarter, and any part beyond the base
		// size is clipped.
		bi.getGraphics().drawImage(subTypeIcon.getImage(), 0, 0, subTypeIcon.getIconWidth(), subTypeIcon.getIconHeight(), this);

		this.instanceIcon = new JxImageIcon(bi);
		return this.instanceIcon;
	}

	private JxImageIcon getInstanceSelectedIcon() {
		// Same layering as getInstanceIcon but over the selected base image; getSubTypeIcon is
		// called again rather than shared.
		ImageIcon subTypeIcon = getSubTypeIcon();

		JxImageIcon iconActivitySelected = wfGraphics.getActivitySelected();
		BufferedImage biSelected = new BufferedImage(	iconActivitySelected.getIconWidth(), iconActivitySelected.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
		biSelected.getGraphics().drawImage(iconActivitySelected.getImage(), 0, 0, iconActivitySelected.getIconWidth(), iconActivitySelected.getIconHeight(), this);
		biSelected.getGraphics().drawImage(subTypeIcon.getImage(), 0, 0, subTypeIcon.getIconWidth(), subTypeIcon.getIconHeight(), this);

		this.instanceSelectedIcon = new JxImageIcon(biSelected);
		return this.instanceSelectedIcon;
	}
}
