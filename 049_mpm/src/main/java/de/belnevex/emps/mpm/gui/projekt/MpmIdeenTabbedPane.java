/*
 * Tab pane that shows a single project-idea tab for a project element. The constructor does not
 * build that tab; the first update call creates it, adds it with a translated title and icon, and
 * marks the pane as initialized so that later calls reuse the same tab.
 */
package de.belnevex.emps.mpm.gui.projekt;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.pfm.portfolio.ProjektPanelProjektideeBasis;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

public class MpmIdeenTabbedPane extends JxTabbedPane {
	
	private ProjektPanelProjektideeBasis ideenBasisTab;
	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;
	private boolean initialized = false;
	
	public MpmIdeenTabbedPane(ModuleInterface modInterface, LauncherInterface launcher) {
		super(launcher);
		this.modInterface = modInterface;
		this.launcher = launcher;
	}

    private void initialize() {
        ideenBasisTab = new ProjektPanelProjektideeBasis(launcher, modInterface);
        addTab(launcher.getTranslator().translate("Projektidee"), launcher.getGraphic().getIconsForProject().getProjektIdee(), ideenBasisTab);
        
        initialized = true;
    }
    
    /**
     * Every call sets a visibility option on the launcher and passes the element to the tab. The
     * lazy initialize has to run first, because ideenBasisTab stays null until then.
     */
    public void update(ProjektElement elem) {
    	if(!initialized) {
    		initialize();
    	}
    	
    	launcher.setVisibilityOption("$TabNotizen_X", "m_pjm.L_Projektidee.L_Basis.L_Kommentare");
    	ideenBasisTab.setObject(elem);
    }

}
