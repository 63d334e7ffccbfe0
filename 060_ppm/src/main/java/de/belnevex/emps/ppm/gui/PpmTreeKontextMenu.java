/*
 * Builds the right-click menu for tree nodes: each time it opens, the clicked object is handed to
 * a set of actions, and those actions are added to the menu. Creating and deleting project
 * elements go in the main menu. Template import, template export and opening the project idea go
 * in the functions submenu. The actions are created on first use and kept for later popups. All of
 * them except the delete action share one ErrorCodeHelper, which is refreshed with the same
 * clicked object.
 */
package de.belnevex.emps.ppm.gui;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.action.ErrorCodeHelper;
import de.belnevex.emps.projectbase.action.ExportTemplateAction;
import de.belnevex.emps.projectbase.action.ImportTemplateAction;
import de.belnevex.emps.projectbase.action.NewProjektelementAction;
import de.belnevex.emps.projectbase.action.OpenProjektideeForPortfolioprojektAction;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Window;

public class PpmTreeKontextMenu extends AbstractKontextMenueEMPS {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private final PlanungsZustandButton planungszustandButton;

	/**
	 * Single helper instance handed to every action except the delete action; it stays null until
	 * getErrorCoceHelper first runs.
	 */
	private ErrorCodeHelper errorCodeHelper;

	/**
	 * Each action field stays null until its getter first runs, then is reused across every later
	 * popup.
	 */
	private NewProjektelementAction projektelementAnlegenAction;

	private DeletePersistentAdmileoObjectAction projektelementLoeschenAction;

	private ImportTemplateAction templateImportierenAction;

	private ExportTemplateAction templateExportierenAction;

	private OpenProjektideeForPortfolioprojektAction projektIdeeOeffnenAction;



	public PpmTreeKontextMenu(LauncherInterface launcher, ModuleInterface module, Window window,
			PlanungsZustandButton planungszustandButton) {
		super(window, module, launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.planungszustandButton = planungszustandButton;
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		// Any other input, null included, resets every action to null so none keeps the previous
		// popup's target.
		if (obj instanceof IAbstractPersistentEMPSObject)
		{
			IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject = (IAbstractPersistentEMPSObject) obj;
			// The helper updated here is the same instance each action received through
			// setErrorCodeHelper, so they share this state.
			getErrorCoceHelper().updateErrorCodeAndMnemonicedElem(iAbstractPersistentEMPSObject);
			getProjektelementAnlegenAction().setObject(iAbstractPersistentEMPSObject);
			getTemplateImportierenAction().setObject(iAbstractPersistentEMPSObject);
			getTemplateExportierenAction().setObject(iAbstractPersistentEMPSObject);
			getProjektIdeeOeffnenAction().setObject(iAbstractPersistentEMPSObject);
		}
		else
		{
			getErrorCoceHelper().updateErrorCodeAndMnemonicedElem(null);
			getProjektelementAnlegenAction().setObject(null);
			getTemplateImportierenAction().setObject(null);
			getTemplateExportierenAction().setObject(null);
			getProjektIdeeOeffnenAction().setObject(null);
		}
		// The delete action only accepts a ProjektElement, so a persistent object of another type
		// still clears its selection.
		if (obj instanceof ProjektElement)
		{
			getProjektelementLoeschenAction().setSelectedObject((ProjektElement) obj);
		}
		else
		{
			getProjektelementLoeschenAction().setSelectedObject(null);
		}

		// Both actions are added on every call; subMenuFunktionen is inherited from the
		// superclass.
		add(getProjektelementAnlegenAction());
		add(getProjektelementLoeschenAction());

		subMenuFunktionen.add(getTemplateImportierenAction());
		subMenuFunktionen.add(getTemplateExportierenAction());
		subMenuFunktionen.add(getProjektIdeeOeffnenAction());

	}

	private NewProjektelementAction getProjektelementAnlegenAction() {
		if (projektelementAnlegenAction == null) {
			projektelementAnlegenAction = new NewProjektelementAction(module, launcher, planungszustandButton);
			// Going through getErrorCoceHelper ensures this action shares the one helper instead
			// of getting its own.
			projektelementAnlegenAction.setErrorCodeHelper(getErrorCoceHelper());
		}
		return projektelementAnlegenAction;
	}

	private DeletePersistentAdmileoObjectAction getProjektelementLoeschenAction() {
		if (projektelementLoeschenAction == null) {
			// Unlike the other actions, this one is built with the window and a translated label
			// and gets no ErrorCodeHelper.
			projektelementLoeschenAction = new DeletePersistentAdmileoObjectAction(module, launcher, window, tr("ProjektElement"), null);
			// The module-image id is set once at creation with an empty argument array.
			projektelementLoeschenAction.setEMPSModulAbbildId("$PortfolioprojektActions.A_delprelem", new ModulabbildArgs[] {});
		}
		return projektelementLoeschenAction;
	}

	private ImportTemplateAction getTemplateImportierenAction() {
		if (templateImportierenAction == null) {
			templateImportierenAction = new ImportTemplateAction(module, launcher);
			templateImportierenAction.setErrorCodeHelper(getErrorCoceHelper());
		}

		return templateImportierenAction;
	}

	private ExportTemplateAction getTemplateExportierenAction() {
		if (templateExportierenAction == null) {
			templateExportierenAction = new ExportTemplateAction(module, launcher);
			templateExportierenAction.setErrorCodeHelper(getErrorCoceHelper());
		}

		return templateExportierenAction;
	}

	private OpenProjektideeForPortfolioprojektAction getProjektIdeeOeffnenAction() {
		if (projektIdeeOeffnenAction == null) {
			projektIdeeOeffnenAction = new OpenProjektideeForPortfolioprojektAction(module, launcher);
			projektIdeeOeffnenAction.setErrorCodeHelper(getErrorCoceHelper());
		}
		return projektIdeeOeffnenAction;
	}

	/**
	 * Every action getter calls this, so at most one helper exists per menu instance.
	 */
	private ErrorCodeHelper getErrorCoceHelper() {
		if (errorCodeHelper == null) {
			errorCodeHelper = new ErrorCodeHelper();
		}
		return errorCodeHelper;
	}

}
