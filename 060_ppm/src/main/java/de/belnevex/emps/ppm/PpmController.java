/*
 * Tracks the element shown in the PPM window and keeps the frame's tree, tabs and toolbar in step
 * with it. setObject moves the EMPSObjectListener registration from the previous element to the
 * new one, so change events arrive only for the current element. Those events refresh the toolbar,
 * and deleting the root closes the module. Tree selections come back through the listener that
 * setPpmFrame installs, which feeds them into setObject. The frame is read through the owning Ppm,
 * so that Ppm must already hold its frame before setObject runs.
 */
package de.belnevex.emps.ppm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.ppm.gui.PpmFrame;
import de.belnevex.emps.projectbase.action.ErrorCodeHelper;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

public class PpmController implements EMPSObjectListener {
	private final Ppm ppm;
	private final SelectionListener<ProjektElement> selectionListener;
	private ProjektElement currentElem;
	private PpmFrame ppmFrame;

	/**
	 * Used only by the selection listener, separate from the toolbar's own helper.
	 */
	private final ErrorCodeHelper ech;
	
	
	private final PlanungsZustandButton planungsZustandButton;

	public PpmController(Ppm ppm, LauncherInterface launcher, PlanungsZustandButton planungsZustandButton) {
		this.ppm = ppm;
		this.planungsZustandButton = planungsZustandButton;
		ech = new ErrorCodeHelper();
		selectionListener = new SelectionListener<ProjektElement>() {
			
			@Override
			public void itemGotSelected(ProjektElement obj) {
				// Updates the error code for the chosen element before switching to it.
				ech.updateErrorCodeAndMnemonicedElem(obj);
				PpmController.this.setObject(obj);
			}
		};
	}

	public void setPpmFrame(PpmFrame ppmFrame) {
		this.ppmFrame = ppmFrame;
		ppmFrame.setSelectionlistener(selectionListener);
	}

	/**
	 * Passing null detaches the listener and clears only the toolbar; the tree and tabs keep
	 * showing the last element.
	 */
	public void setObject(ProjektElement elem) {
		if (currentElem != null) {
			currentElem.removeEMPSObjectListener(this);
		}
		currentElem = elem;
		if (currentElem != null) {
			currentElem.addEMPSObjectListener(this);
		}
		if (elem != null) {
			ppm.getPpmFrame().selectInTree(elem);
			ppm.getPpmFrame().getPpmTabbedPane().setObject(elem);
            ppm.getPpmFrame().getPpmToolbar().setObject(elem);
		} else{
			ppm.getPpmFrame().getPpmToolbar().setObject(null);
		}
	}

	public ProjektElement getObject() {
		return currentElem;
	}

	/**
	 * Null while no element is set; Ppm.close uses this value to find its map entry.
	 */
	public ProjektElement getRootElem() {
		return currentElem != null ? currentElem.getRootElement() : null;
	}

	public void setVisibilityOptions(final LauncherInterface launcher) {
		launcher.setVisibilityOption("$ModulA", null);
		launcher.setVisibilityOption("$ModulZ", null);

		launcher.setVisibilityOption("$ModulRCM", "M_PPM.L_Portfolioprojekt");
		launcher.setVisibilityOption("$PortfolioprojektActions", "M_PPM.L_Portfolioprojekt");
		launcher.setVisibilityOption("$PortfolioprojektBasis", "M_PPM");
		launcher.setVisibilityOption("$PortfolioprojektKalkulation", "M_PPM");
        launcher.setVisibilityOption("$AdressPanelCompany_X", "M_PPM.L_Portfolioprojekt.L_Basis.L_Auftraggeber");
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
	    // Changes to attributes named plankosten or plan, compared case-insensitively, leave the
	    // toolbar alone; every other attribute refreshes it.
	    if (!attribute.equalsIgnoreCase("plankosten") && !attribute.equalsIgnoreCase("plan"))
	        ppm.getPpmFrame().getPpmToolbar().setObject(currentElem);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		ppm.getPpmFrame().getPpmToolbar().setObject(currentElem);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// The listener sits only on currentElem, so this fires for the current element. It closes
		// the module when that element is its own root; otherwise the toolbar is refreshed.
		if (currentElem == getRootElem()) {
			ppm.close();
		} else {
			ppm.getPpmFrame().getPpmToolbar().setObject(currentElem);
		}
	}
	
	public PlanungsZustandButton getPlanungsZustandButton()
	{
		return planungsZustandButton;
	}
}
