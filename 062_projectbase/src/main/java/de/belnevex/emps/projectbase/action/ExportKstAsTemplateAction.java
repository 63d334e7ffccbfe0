/*
 * Opens the project template exporter for a KST project element; the action is enabled only when
 * projektelement is set and has type KST. actionPerformed hands the element to a new
 * ProjektVorlagenExporterImporter with the export and plan-template options on, null for the next
 * argument and the new-project flag off. The created instance is not stored.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ExportKstAsTemplateAction extends ProjektAbstractAction {

	public ExportKstAsTemplateAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		putValue(Action.NAME, tr("Als Projekt-Vorlage exportieren..."));
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		putValue(Action.SMALL_ICON, graphic.getIconsForProject().getTemplateElementKostenstelle());

	}

	@Override
	protected void doUpdate() {
        setEnabled(projektelement != null && projektelement.getProjektTyp() == Projekttyp.KST);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Repeats doUpdate's null check, so a stale enabled state cannot pass a null element on.
		if (projektelement != null) {
			// Named final locals label the boolean arguments at the constructor call below.
			final boolean export = true;
			final boolean showPlanTemplateOptions = true;
			final boolean isNewProject = false;
			new ProjektVorlagenExporterImporter(modInterface.getFrame(), modInterface, launcher, projektelement, export, showPlanTemplateOptions,
					null, isNewProject);
		}
	}
}
