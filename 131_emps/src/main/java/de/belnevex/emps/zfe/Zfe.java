/*
 * Runs the ZFE module as a single shared instance: create builds it once, has a
 * ControllerHauptfenster wired to the launcher, applies any window geometry saved in the module
 * properties to the main frame and shows it. close writes the frame's size and position back into
 * those same properties, disposes the frame and deregisters the module from the launcher. Apart
 * from getFrame and getModuleName, the remaining module hooks return null or do nothing.
 */
package de.belnevex.emps.zfe;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.zfe.controller.ControllerHauptfenster;

import java.awt.Component;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class Zfe implements ModuleInterface{

    /**
     * Set on the first create call; every later call returns this instance and ignores its
     * launcher and arguments.
     */
    private static Zfe zfe;
	private final LauncherInterface launcher;
	private final Properties properties;
	/**
	 * Assigned only in init, so getFrame and close need create to have run first.
	 */
	private static ControllerHauptfenster zfeController;

	public Zfe(final LauncherInterface launcher, final Map<Integer, Object> args) {
		this.launcher = launcher;
		this.properties = launcher.getPropertiesForModule(getModuleName());
	}

	private void init() {
		zfeController = new ControllerHauptfenster(this, launcher);

		// A null result means no usable saved state, and the frame keeps its default geometry.
		WindowState frameState = WindowState.create(this.properties);
		if (frameState != null) {
			frameState.apply(zfeController.getZfeHauptfenster());
		}

		zfeController.showFrame();
	}

	public static ModuleInterface create(LauncherInterface launcher, Map<Integer, Object> aargs) {
	
		if (zfe == null) {
			zfe = new Zfe(launcher, aargs);
			zfe.init();
		}
		return zfe;
	}

	@Override
	public boolean close() {
		// Values are stored as strings, with the location cast to int; a frame at x 120.0 is saved
		// as "120".
		properties.setProperty("width", ""+ zfeController.getZfeHauptfenster().getWidth());
		properties.setProperty("height", ""+ zfeController.getZfeHauptfenster().getHeight());
		properties.setProperty("xPos", ""+ (int)zfeController.getZfeHauptfenster().getLocation().getX());
		properties.setProperty("yPos", ""+ (int)zfeController.getZfeHauptfenster().getLocation().getY());

		WindowState frameState = WindowState.create(zfeController.getZfeHauptfenster());
		frameState.save(properties);
		
		zfeController.getZfeHauptfenster().dispose();
		// Runs after the frame is disposed, so the launcher is told of the close only once the
		// window is gone.
		launcher.close(this);
		
		return true;
	}



	public Component getComponent() {
		return null;
	}



	@Override
	public JFrame getFrame() {
		return zfeController.getZfeHauptfenster();
	}



	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}



	@Override
	public String getModuleName() {
		return "ZFE";
	}



	public JMABMenuBar getModulJToolBar() {
		return null;
	}



	public Component getSKMConfigurationPanel() {
		return null;
	}



	public void historySelect(IAbstractPersistentEMPSObject element) {
		
	}



	public void setFortschrittsanzeige(String text, int fortschritt) {
		
	}



	public void setModulJToolBar(JMABMenuBar mabToolbar) {
		
	}



	public void setTextError(String string) {
		
	}



	public void setTextInfo(String string) {
		
	}



	public void setTextOk(String string) {
		
	}

}
