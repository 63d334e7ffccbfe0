/*
 * Gantt panel that shows the project plan of one element. setObject stores the element and
 * discards the tree and Gantt models so that the lazy getters rebuild them for it. It then
 * installs the new models in the tree panel and raster and sets the visible period from the
 * element's network node. The getters create their model on first use and then keep it;
 * getGanttModel and getTreeModel read getObject, so they must run after an element is set. Passing
 * anything that is not a WerkzeugProjektelement only disables the panel and leaves the previous
 * models in place.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.gantt;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.diagramm.gantt.AdmileoGanttPanel;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;

import java.awt.Window;

public class ProjektplanViewGanttPanel extends
		AdmileoGanttPanel<ProjektplanViewGanttModel, ProjektplanGanttTreeModel, WerkzeugProjektelement> {

	private static final long serialVersionUID = 1L;
	
	private WerkzeugProjektelement werkzeugeinzelteil;
	private ProjektplanViewGanttModel ganttModel;
	private WorkingDayModel workingDayModel;
	private ProjektplanGanttTreeModel treeModel;
	private ProjektplanZeitlinienPanelModel zeitlinienPanelModel;
	
	public ProjektplanViewGanttPanel(final Window parentWindow,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
	}

	@Override
	public WorkingDayModel getWorkingDayModel() {
		// The calendar is fetched once by location number and cached for the panel's lifetime, so
		// a later setObject does not reload it.
		if (workingDayModel == null) {
			workingDayModel = getDataServer().getLocationByNumber("2000");
		}
		return workingDayModel;
	}

	@Override
	public ProjektplanGanttTreeModel getTreeModel() {
		if (treeModel == null) {
			treeModel = new ProjektplanGanttTreeModel(new ProjektplanGanttTreeNode(getObject()));
		}
		return treeModel;
	}

	@Override
	public ProjektplanViewGanttModel getGanttModel() {
		if (ganttModel == null) {
			ganttModel = new ProjektplanViewGanttModel(getObject());
		}
		return ganttModel;
	}

	@Override
	public ProjektplanZeitlinienPanelModel createZeitlinienModel(
			IAbstractPersistentEMPSObject werkzeugeinzelteil) {
		// One timeline model is created on the first call and the same instance is returned for
		// every element passed in.
		if (zeitlinienPanelModel == null) {
			zeitlinienPanelModel = new ProjektplanZeitlinienPanelModel();
		}
		return zeitlinienPanelModel;
	}

	@Override
	public String getTreeHeaderTitle() {
		return TranslatorTexteMsm.PROJEKTPLAN(true);
	}

	@Override
	public WerkzeugProjektelement getObject() {
		return werkzeugeinzelteil;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof WerkzeugProjektelement)) {
			setEnabled(false);
			return;
		}
		this.werkzeugeinzelteil = (WerkzeugProjektelement) object;
		// Clearing both models makes the getters on the next lines build new ones for the new
		// element; without this, the panel would keep the previous element's rows.
		this.treeModel = null;
		this.ganttModel = null;
		getTreePanel().setModel(getTreeModel());
		getGanttRaster().setModel(getGanttModel());
		getGanttRaster().setShowAnfangstermine(true);
		// The network node is read without a null check, so the element must have a node at this
		// point.
		DateUtil fruehestenStarttermin = getObject().getVorgangsknotenNetzplanWerkzeugProjektelement().getFruehesterAnfangstermin();
		DateUtil fertigstellungsdatum = getObject().getVorgangsknotenNetzplanWerkzeugProjektelement().getSpaetesterEndtermin();
		// The period runs from the node's earliest start to its latest end, padded by 10 days on
		// each side: a start on day 20 and an end on day 50 give a period from day 10 to day 60.
		// If either date is missing, the period is left unchanged.
		if(fruehestenStarttermin != null && fertigstellungsdatum != null)
			setLaufzeit(fruehestenStarttermin.addDay(-10),fertigstellungsdatum.addDay(10));
		super.setAufloesung(getGanttRaster().getAufloesung());
		updateGanttRowVisibility();
		setEnabled(true);
		super.update();
		getGanttRaster().scrollRectToVisibleToday();
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

}
