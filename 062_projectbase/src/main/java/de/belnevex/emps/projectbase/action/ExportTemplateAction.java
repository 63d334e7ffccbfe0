/*
 * Exports the selected project element as a project template. doUpdate chooses the module mapping
 * id by whether the element is a future project and enables the action for any selection.
 * actionPerformed passes selectedProjektelement, three true flags and isNewProject false to a new
 * ProjektVorlagenExporterImporter.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ExportTemplateAction extends ProjektAbstractAction {

    public ExportTemplateAction(ModuleInterface modInterface, LauncherInterface launcher) {
        super(modInterface, launcher);
        String tr = tr("Als Projekt-Vorlage exportieren");
        putValue(Action.SHORT_DESCRIPTION, tr);
        putValue(Action.NAME, tr);
        putValue(Action.SMALL_ICON, graphic.getIconsForProject().getTemplateEditor().scaleIcon16x16());
    }

    @Override
    protected void doUpdate() {
    	if(selectedProjektelement != null){
    		// Future projects get the $ModulZ id and all others the $ModulA id, so the id is
    		// recomputed on every selection change.
    		if(selectedProjektelement.isZukunftsProjekt()){
                setEMPSModulAbbildId("$ModulZ.$ProjektAktion.A_exporttemplate");
    		} else {
    			setEMPSModulAbbildId("$ModulA.$ProjektAktion.A_exporttemplate");
    		}
            setEnabled(true);
    	} else {
            setEnabled(false);
            putValue(Action.SHORT_DESCRIPTION, "");
    	}
    }

    @Override
	public void actionPerformed(ActionEvent e) {
		final boolean isNewProject = false;
		// The three literal true values take the places where ExportKstAsTemplateAction passes
		// export, showPlanTemplateOptions and null.
		new ProjektVorlagenExporterImporter(modInterface.getFrame(), modInterface, launcher, selectedProjektelement, true, true, true, isNewProject);
	}
}
