/*
 * A toolbar with four project actions, plus the planning-state button at the right side of its own
 * panel. The actions are created lazily through their getters. Three of them share one
 * ErrorCodeHelper, which setObject updates before handing the object on. setObject is the only way
 * the actions learn the current object, and the delete action receives it only when it is a
 * ProjektElement.
 */
package de.belnevex.emps.ppm.gui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.action.CallPjpAction;
import de.belnevex.emps.projectbase.action.ErrorCodeHelper;
import de.belnevex.emps.projectbase.action.NewProjektelementAction;
import de.belnevex.emps.projectbase.action.OpenLLEAction;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JToolBar;

public class PpmToolbar extends JToolBar {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private final PlanungsZustandButton planungszustandButton;

	private ErrorCodeHelper errorCodeHelper;

	private NewProjektelementAction projektelementAnlegenAction;
	private DeletePersistentAdmileoObjectAction projektelementLoeschenAction;

	private CallPjpAction pjpOeffnenAction;
	private OpenLLEAction lleOeffnenAction;

	public PpmToolbar(LauncherInterface launcher, ModuleInterface module, Window window, PlanungsZustandButton planungszustandButton) {
		super();

		this.launcher = launcher;
		this.module = module;
		this.window = window;

		this.planungszustandButton = planungszustandButton;

		// The add order sets the display order: create, delete, PJP, LLE, then the planning-state
		// panel.
		initToolbar();
	}

	private void initToolbar() {
		add(getProjektelementAnlegenAction());
		add(getProjektelementLoeschenAction());

		add(getPJPOeffnenAction());
		add(getLLEOeffnenAction());
		
		// BorderLayout.EAST places the button at the right edge of this panel.
		final JPanel planungsZustandPanel = new JPanel(new BorderLayout());
		planungsZustandPanel.add(planungszustandButton, BorderLayout.EAST);
		
		add(planungsZustandPanel);
	}

	public void setObject(final IAbstractPersistentEMPSObject obj) {
		// The else branch is the null case and clears all actions.
		if (obj != null) {
			// The shared helper is updated before the actions that use it receive the object.
			getErrorCoceHelper().updateErrorCodeAndMnemonicedElem(obj);

			getProjektelementAnlegenAction().setObject(obj);

			getPJPOeffnenAction().setObject(obj);
			getLLEOeffnenAction().setObject(obj);

		} else {
			getErrorCoceHelper().updateErrorCodeAndMnemonicedElem(null);
			getProjektelementAnlegenAction().setObject(null);
			getPJPOeffnenAction().setObject(null);
			getLLEOeffnenAction().setObject(null);

		}

		// Anything that is not a ProjektElement, null included, clears the delete action's
		// selection; the other three actions accept any persistent object.
		if (obj instanceof ProjektElement) {
			getProjektelementLoeschenAction().setSelectedObject((ProjektElement) obj);
		} else {
			getProjektelementLoeschenAction().setSelectedObject(null);
		}
	}

	private NewProjektelementAction getProjektelementAnlegenAction() {
		// Each getter builds its action once and reuses it after that.
		if (projektelementAnlegenAction == null) {
			projektelementAnlegenAction = new NewProjektelementAction(module, launcher, planungszustandButton);
			projektelementAnlegenAction.setErrorCodeHelper(getErrorCoceHelper());
		}
		return projektelementAnlegenAction;
	}

	private DeletePersistentAdmileoObjectAction getProjektelementLoeschenAction() {
		if (projektelementLoeschenAction == null) {
			// Unlike the other actions, this one gets no error code helper. It is tied to an id
			// under $PortfolioprojektActions, the key that PpmController registers with the
			// launcher.
			projektelementLoeschenAction = new DeletePersistentAdmileoObjectAction(module, launcher, window, tr("ProjektElement"), null);
			projektelementLoeschenAction.setEMPSModulAbbildId("$PortfolioprojektActions.A_delprelem");
		}
		return projektelementLoeschenAction;
	}

	private CallPjpAction getPJPOeffnenAction() {
		if (pjpOeffnenAction == null) {
			pjpOeffnenAction = new CallPjpAction(module, launcher);
			pjpOeffnenAction.setErrorCodeHelper(getErrorCoceHelper());
		}
		return pjpOeffnenAction;
	}

	private OpenLLEAction getLLEOeffnenAction() {
		if (lleOeffnenAction == null) {
			lleOeffnenAction = new OpenLLEAction(module, launcher);
			lleOeffnenAction.setErrorCodeHelper(getErrorCoceHelper());
		}
		return lleOeffnenAction;
	}

	/**
	 * A single lazily built helper shared by setObject and three of the actions.
	 */
	private ErrorCodeHelper getErrorCoceHelper() {
		if (errorCodeHelper == null) {
			errorCodeHelper = new ErrorCodeHelper();
		}
		return errorCodeHelper;
	}


	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
