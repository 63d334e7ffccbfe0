/*
 * Connects the module's parts. The constructor creates the SusGui window and builds the five
 * actions, each holding a reference back to this controller. It hands every action to the window
 * and disables the window's main-frame menu item. Actions call back into close and the do methods,
 * which pass the request on to the window or to the launcher.
 */
package de.belnevex.emps.sus.controller;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.sus.Sus;
import de.belnevex.emps.sus.actions.CloseSusAction;
import de.belnevex.emps.sus.actions.ExcelGenerierenButtonAction;
import de.belnevex.emps.sus.actions.FensterAnzeigenButtonAction;
import de.belnevex.emps.sus.actions.PrintMenuItemAction;
import de.belnevex.emps.sus.actions.SaveMenuItemAction;
import de.belnevex.emps.sus.gui.SusGui;

import java.awt.Component;
import java.util.Map;

import javax.swing.JFrame;

public class SusController {
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final SusGui susGui;

	private final CloseSusAction closeSusAction;
	private final FensterAnzeigenButtonAction fensterAnzeigenButtonAction;
	private final ExcelGenerierenButtonAction excelGenerierenButtonAction;
	private final PrintMenuItemAction printMenuItemAction;
	private final SaveMenuItemAction saveMenuItemAction;
	
	public SusController(Sus moduleInterface, LauncherInterface launcherInterface, Map<Integer, Object> objekte) {
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		// The window has to exist before the setters below can attach the actions to it.
		this.susGui = new SusGui(moduleInterface, this.launcherInterface);
		
		this.closeSusAction = new CloseSusAction(this, this.launcherInterface);
		this.fensterAnzeigenButtonAction = new FensterAnzeigenButtonAction(this, this.launcherInterface);
		this.excelGenerierenButtonAction = new ExcelGenerierenButtonAction(this, this.launcherInterface);
		this.printMenuItemAction = new PrintMenuItemAction(this, this.launcherInterface);
		this.saveMenuItemAction = new SaveMenuItemAction(this, this.launcherInterface);
		
		this.susGui.setCloseSusAction(closeSusAction);
		this.susGui.setFensterAnzeigenButtonAction(fensterAnzeigenButtonAction);
		this.susGui.setExcelGenerierenButtonAction(excelGenerierenButtonAction);
		this.susGui.setPrintMenuItemAction(printMenuItemAction);
		this.susGui.setSaveMenuItemAction(saveMenuItemAction);
		this.susGui.setHauptFrameJMenuItemEnabled(false);
	}

	/**
	 * Hides and disposes the window first, then asks the launcher to close this module. The result
	 * is always true, so callers never receive a refusal.
	 */
	public boolean close() {
		this.susGui.setVisible(false);
		this.susGui.dispose();
		this.launcherInterface.close(moduleInterface);
		return true;
	}

	/**
	 * getFrame and getComponent both return the same window object.
	 */
	public JFrame getFrame() {
		return this.susGui;
	}
	
	public Component getComponent() {
		return this.susGui;
	}
	
	public void doPrint() {
		this.susGui.doPrint();
	}

	public void doSave() {
		this.susGui.doSave();
	}
	
	public void doButtonAction() {
		this.susGui.doButtonAction();
	}
}
