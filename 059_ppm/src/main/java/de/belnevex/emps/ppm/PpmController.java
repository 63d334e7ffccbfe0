/*
 * Holds the current ProjektElement of one Ppm and pushes it into the frame. Tree selections arrive
 * through the SelectionListener handed over in setPpmFrame, and setObject moves the object
 * listener to the new element and refreshes tree, tabs and toolbar. Change events on the watched
 * element then refresh the toolbar, and deleting the root closes the module.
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

import java.util.Objects;

public class PpmController implements EMPSObjectListener {

	private final Ppm ppm;
	private final SelectionListener<ProjektElement> selectionListener;
	private ProjektElement currentElem;
	private PpmFrame ppmFrame;
	private final ErrorCodeHelper ech;
	private final PlanungsZustandButton planungsZustandButton;

	public PpmController(Ppm ppm, LauncherInterface launcher, PlanungsZustandButton planungsZustandButton) {
		super();
		this.ppm = ppm;
		this.planungsZustandButton = planungsZustandButton;
		this.ech = new ErrorCodeHelper();
		// Each tree selection first updates the ErrorCodeHelper and then retargets the controller.
		selectionListener = new SelectionListener<ProjektElement>() {
			@Override
			public void itemGotSelected(ProjektElement obj) {
				ech.updateErrorCodeAndMnemonicedElem(obj);
				setObject(obj);
			}
		};
	}

	public void setPpmFrame(PpmFrame ppmFrame) {
		this.ppmFrame = ppmFrame;
		ppmFrame.setSelectionlistener(selectionListener);
	}


	public void setObject(ProjektElement elem) {
		// Detaching from the old element before attaching to the new one keeps a single element
		// observed, so events from an earlier selection no longer reach this controller.
		if (currentElem!=null) {
			currentElem.removeEMPSObjectListener(this);
		}
        currentElem = elem;
        if (currentElem!=null) {
			currentElem.addEMPSObjectListener(this);
		}
       	if (elem != null) {
	        ppm.getPpmFrame().selectInTree(elem);
	        ppm.getPpmFrame().getPpmTabbedPane().setObject(elem);
	        ppm.getPpmFrame().getPpmToolbar().setObject(elem);
		}
		else {
			// A null element only clears the toolbar; the tree selection and the tab contents keep
			// showing the previous element.
			ppm.getPpmFrame().getPpmToolbar().setObject(null);
		}
	}

	public ProjektElement getObject() {
		return currentElem;
	}

	public ProjektElement getRootElem() {
		return currentElem!=null?currentElem.getRootElement():null;
	}


	public void setVisibilityOptions(LauncherInterface launcher) {
		launcher.setVisibilityOption("$ModulA", null);
		launcher.setVisibilityOption("$ModulZ", null);
		launcher.setVisibilityOption("$ModulRCM", "M_PPM.L_Portfolioprojekt");
		launcher.setVisibilityOption("$PortfolioprojektActions", "M_PPM.L_Portfolioprojekt");
		launcher.setVisibilityOption("$PortfolioprojektBasis", "M_PPM");
		launcher.setVisibilityOption("$PortfolioprojektKalkulation", "M_PPM");

		launcher.setVisibilityOption("$AdressPanelCompany_X", "M_PPM.L_Portfolioprojekt.L_Basis.L_Auftraggeber");
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Changes to plankosten or plan are matched in any letter case and do not refresh the
		// toolbar; for example "PLANKOSTEN" is ignored, while every other attribute name triggers
		// a refresh.
		if(!attribute.equalsIgnoreCase("plankosten") && !attribute.equalsIgnoreCase("plan")) {
			ppm.getPpmFrame().getPpmToolbar().setObject(currentElem);
		}

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		ppm.getPpmFrame().getPpmToolbar().setObject(currentElem);

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

       	// Objects.equals tolerates a null root. Deleting the root closes the whole module, while
       	// deleting the shown element only refreshes the toolbar.
       	if(Objects.equals(getRootElem(), theObject)) {
       		ppm.close();
       	}
       	else if(Objects.equals(currentElem, theObject)) {
			ppm.getPpmFrame().getPpmToolbar().setObject(currentElem);
       	}
	}

	public PlanungsZustandButton getPlanungsZustandButton() {
		return this.planungsZustandButton;
	}
}
