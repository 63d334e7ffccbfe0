/*
 * Offers the command to import a project template below the selected project element. doUpdate
 * picks the module image id by whether the element is a Zukunftsprojekt, then reads getErrorCode
 * to set enablement and tooltip. actionPerformed hands the selected element to
 * ProjektVorlagenExporterImporter in import mode.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.Planungsmethode;

import java.awt.event.ActionEvent;

/**
 * Projektvorlage: Funktion unterhalb eines vorhandenen Projektelements importieren ...
 *
 */
public class ImportTemplateAction extends ProjektAbstractAction {

	public ImportTemplateAction(ModuleInterface modInterface, LauncherInterface launcher)
	{
		super(modInterface, launcher);
		final String tr = tr("Projekt-Vorlage hier importieren");
		putValue(SHORT_DESCRIPTION, tr);
		putValue(NAME, tr);
		putValue(SMALL_ICON, graphic.getIconsForProject().getTemplateEditor().scaleIcon16x16());
	}

	@Override
	protected void doUpdate()
	{
		if ( selectedProjektelement != null )
		{
			// The id differs between Zukunftsprojekt and other projects, and it is set before
			// getErrorCode is read below.
			if ( selectedProjektelement.isZukunftsProjekt() ) {
				setEMPSModulAbbildId("$ModulZ.$ProjektAktion.A_neuprelem");
			}
			else {
				setEMPSModulAbbildId("$ModulA.$ProjektAktion.A_neuprelem");
			}

			// The checks run in order, so a code of 10 (bits 2 and 8 set) shows the account
			// message, and a code of 0 enables the action. With no element selected none of this
			// runs and the previous state stays.
			if ( getErrorCode() == null )
			{
				setEnabled(false);
				putValue(SHORT_DESCRIPTION, tr("Projekt-Vorlage importieren hier nicht möglich."));
			}
			else if ( (getErrorCode() & 2) != 0 )
			{	// Konten zugewiesen
				setEnabled(false);
				putValue(SHORT_DESCRIPTION, tr("Es sind Konten zugewiesen."));
			}
			else if ( (getErrorCode() & 8) != 0 )
			{	// Liefer- und Leistungstypen zugewiesen
				setEnabled(false);
				putValue(SHORT_DESCRIPTION, tr("Es sind Liefer- und Leistungstypen zugewiesen sind."));
			}
			else
			{	// okay, enabled
				setEnabled(true);
				putValue(SHORT_DESCRIPTION, tr("<html>Eine Projekt-Vorlage oder den Teil einer<br>Projekt-Vorlage direkt unterhalb des gewählten<br>Projektelements importieren"));
			}
		}
	}

	/*
	 * Aktion
	 */

	@Override
	public void actionPerformed(ActionEvent e)
	{
		boolean isExport = false;

		// Plan elements are shown only for BOTTOM_UP planning.
		boolean showPlanElemente =
				 selectedProjektelement.getPlanungsMethode() == Planungsmethode.BOTTOM_UP;

		Boolean importTemplateRoot = null;

		boolean isNewProject = false;

		// The importer is not kept in a variable; its constructor does the work.
		new ProjektVorlagenExporterImporter(modInterface.getFrame(), modInterface, launcher,
						selectedProjektelement, isExport, showPlanElemente, importTemplateRoot, isNewProject);
	}

}
