/*
 * Abstract base for the capacity table views: a subclass implements `updateTableModel` to reload
 * rows for a scaling, a start date and a duration, and can keep a first-call flag here.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;

import java.awt.Window;

public abstract class GesamtkapazitaetTablePanel extends AbstractDefaultForm {

	private static final long serialVersionUID = -1881917431856108932L;

	/**
	 * Starts as true; nothing in this class clears it, so the subclass or its caller has to reset
	 * it through `setFirstCall`.
	 */
	private boolean isFirstCall = true;

	public GesamtkapazitaetTablePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
	}

	
	public boolean isFirstCall() {
		return isFirstCall;
	}
	
	public void setFirstCall(boolean isFirstCall) {
		this.isFirstCall = isFirstCall;
	}
	
	/**
	 * Update Table Model
	 * @param skalierungEnum
	 */
	public abstract void updateTableModel(GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, DateUtil dateUtil, GesamtkapazitaetEnums.DauerInterface dauerInterface);
	

}
