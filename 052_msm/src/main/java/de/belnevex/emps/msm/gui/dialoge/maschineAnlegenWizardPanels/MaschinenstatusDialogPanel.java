/*
 * Builds one form for a machine status by stacking six sub-panels in a single column, from
 * KostenstelleAuswaehlenPanel down to KommentarPanel. Each sub-panel is created lazily by its
 * getter from the same parent window, module interface and launcher interface, so the
 * constructor's add calls are what first instantiate them. setObject, setEnabled and
 * removeAllEMPSObjectListener pass each call on to all six sub-panels, so the form behaves as one
 * unit. isEndDateOpen exposes the validity panel's state so that a wizard page can decide whether
 * an end date is required.
 */
package de.belnevex.emps.msm.gui.dialoge.maschineAnlegenWizardPanels;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.msm.gui.components.maschinenstatus.GueltigkeitsPanel;
import de.belnevex.emps.msm.gui.components.maschinenstatus.KommentarPanel;
import de.belnevex.emps.msm.gui.components.maschinenstatus.KostenstelleAuswaehlenPanel;
import de.belnevex.emps.msm.gui.components.maschinenstatus.LocationAuswaehlenPanel;
import de.belnevex.emps.msm.gui.components.maschinenstatus.SchichtplanAuswaehlenPanel;
import de.belnevex.emps.msm.gui.components.maschinenstatus.StundensatzPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.IMaschinenstatus;

import java.awt.Window;

public class MaschinenstatusDialogPanel extends AbstractDefaultForm {
	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	/**
	 * Each sub-panel field stays null until its getter first runs, so code should use the getters
	 * and not the fields, because only a getter guarantees an instance with its mandatory flag
	 * already set.
	 */
	private KostenstelleAuswaehlenPanel kostenstelleAuswaehlenPanel;
	private StundensatzPanel stundensatzPanel;
	private SchichtplanAuswaehlenPanel schichtplanAuswaehlenPanel;
	private LocationAuswaehlenPanel locationAuswaehlenPanel;
	private GueltigkeitsPanel gueltigkeitsPanel;
	private KommentarPanel kommentarPanel;

	/**
	 * Constructor der Klasse MaschinenstatusDialogPanel
	 */
	public MaschinenstatusDialogPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		
		// The layout is installed before the add calls because the "column,row" strings passed to
		// add are TableLayout cell constraints.
		setLayout(getTableLayout());
		
		// Column 0, rows 0 to 5: each add also runs the lazy getter, so all six sub-panels exist
		// once the constructor returns.
		add(getKostenstelleAuswaehlenPanel(), "0,0");
		add(getStundensatzPanel(), "0,1");
		add(getSchichtplanAuswaehlenPanel(), "0,2");
		add(getLocationAuswaehlenPanel(), "0,3");
		add(getGueltigkeitsPanel(), "0,4");
		add(getKommentarPanel(), "0,5");
	}

	/**
	 * Erfragt die {@link TableLayout} des Panels {@link MaschinenstatusDialogPanel}
	 * @return die {@link TableLayout}
	 */
	private TableLayout getTableLayout() {
		// Created once and reused, so repeated calls return the same layout the panel was built
		// with.
		if(tableLayout == null) {
			// One FILL column stretches every sub-panel to the form's width, and each PREFERRED
			// row takes its component's preferred height.
			tableLayout = new TableLayout(new double[][]{
					{TableLayout.FILL},
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}
			});
			// Leaves a 3-pixel gap between rows and between columns.
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	/**
	 * Erfragt das Panel {@link KostenstelleAuswaehlenPanel} der KLasse {@link MaschinenstatusDialogPanel}
	 * @return das Panel {@link KostenstelleAuswaehlenPanel}
	 */
	private KostenstelleAuswaehlenPanel getKostenstelleAuswaehlenPanel() {
		if(kostenstelleAuswaehlenPanel == null) {
			kostenstelleAuswaehlenPanel = new KostenstelleAuswaehlenPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			// Marked as a mandatory field, as are the next four panels.
			kostenstelleAuswaehlenPanel.setIsPflichtFeld(true);
		}
		return kostenstelleAuswaehlenPanel;
	}

	/**
	 * Erfragt das Panel {@link StundensatzPanel} der KLasse {@link MaschinenstatusDialogPanel}
	 * @return das Panel {@link StundensatzPanel}
	 */
	private StundensatzPanel getStundensatzPanel() {
		if(stundensatzPanel == null) {
			stundensatzPanel = new StundensatzPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			stundensatzPanel.setIsPflichtFeld(true);
		}
		return stundensatzPanel;
	}

	/**
	 * Erfragt das Panel {@link SchichtplanAuswaehlenPanel} der KLasse {@link MaschinenstatusDialogPanel}
	 * @return das Panel {@link SchichtplanAuswaehlenPanel}
	 */
	private SchichtplanAuswaehlenPanel getSchichtplanAuswaehlenPanel() {
		if(schichtplanAuswaehlenPanel == null) {
			schichtplanAuswaehlenPanel = new SchichtplanAuswaehlenPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			schichtplanAuswaehlenPanel.setIsPflichtFeld(true);
		}
		return schichtplanAuswaehlenPanel;
	}

	/**
	 * Erfragt das Panel {@link LocationAuswaehlenPanel} der KLasse {@link MaschinenstatusDialogPanel}
	 * @return das Panel {@link LocationAuswaehlenPanel}
	 */
	private LocationAuswaehlenPanel getLocationAuswaehlenPanel() {
		if(locationAuswaehlenPanel == null) {
			locationAuswaehlenPanel = new LocationAuswaehlenPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			locationAuswaehlenPanel.setIsPflichtFeld(true);
		}
		return locationAuswaehlenPanel;
	}

	/**
	 * Erfragt das Panel {@link GueltigkeitsPanel} der KLasse {@link MaschinenstatusDialogPanel}
	 * @return das Panel {@link GueltigkeitsPanel}
	 */
	private GueltigkeitsPanel getGueltigkeitsPanel() {
		if(gueltigkeitsPanel == null) {
			gueltigkeitsPanel = new GueltigkeitsPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			gueltigkeitsPanel.setIsPflichtFeld(true);
		}
		return gueltigkeitsPanel;
	}

	/**
	 * Erfragt das Panel {@link KommentarPanel} der KLasse {@link MaschinenstatusDialogPanel}
	 * @return das Panel {@link KommentarPanel}
	 */
	private KommentarPanel getKommentarPanel() {
		if(kommentarPanel == null) {
			// No setIsPflichtFeld call here, so KommentarPanel is the only sub-panel not marked
			// mandatory.
			kommentarPanel = new KommentarPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return kommentarPanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Anything that is not an IMaschinenstatus, including null, is turned into null, so every
		// sub-panel receives either a machine status or null; passing some other persistent object
		// hands null to all six panels instead of that object.
		if(!(object instanceof IMaschinenstatus)){
			object = null;
		}
		getKostenstelleAuswaehlenPanel().setObject(object);
		getStundensatzPanel().setObject(object);
		getSchichtplanAuswaehlenPanel().setObject(object);
		getLocationAuswaehlenPanel().setObject(object);
		getGueltigkeitsPanel().setObject(object);
		getKommentarPanel().setObject(object);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Detaches listeners from every sub-panel in the same order they were added.
		getKostenstelleAuswaehlenPanel().removeAllEMPSObjectListener();
		getStundensatzPanel().removeAllEMPSObjectListener();
		getSchichtplanAuswaehlenPanel().removeAllEMPSObjectListener();
		getLocationAuswaehlenPanel().removeAllEMPSObjectListener();
		getGueltigkeitsPanel().removeAllEMPSObjectListener();
		getKommentarPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The superclass call comes first for the form itself; Swing's setEnabled does not
		// propagate to child components, which is why each sub-panel is switched explicitly.
		super.setEnabled(enabled);
		getKostenstelleAuswaehlenPanel().setEnabled(enabled);
		getStundensatzPanel().setEnabled(enabled);
		getSchichtplanAuswaehlenPanel().setEnabled(enabled);
		getLocationAuswaehlenPanel().setEnabled(enabled);
		getGueltigkeitsPanel().setEnabled(enabled);
		getKommentarPanel().setEnabled(enabled);
	}

	/**
	 * Delegates to GueltigkeitsPanel; the wizard page uses this to accept a machine status without
	 * an end date.
	 */
	public boolean isEndDateOpen() {
		return getGueltigkeitsPanel().isEndDateOpen();
	}
	
	
}
