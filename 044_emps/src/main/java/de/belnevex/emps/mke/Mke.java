/*
 * Entry point of the MKE module: it keeps one shared instance, builds it on the first create call,
 * and hands it a navigation object from the parameter map if one is given. On the first call that
 * object is parked in the controller until its GUI is ready; on later calls it is passed to the
 * controller directly. close delegates to the controller and, if that succeeds, drops the
 * controller and the shared instance on the Swing event thread. Most menu, toolbar and status
 * methods do nothing or return null.
 */
package de.belnevex.emps.mke;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class Mke implements ModuleInterface {

	/**
	 * Shared across create calls until a successful close resets it, so a second create reuses the
	 * open module.
	 */
	private static Mke instance;
	private MkeController controller;
	private final LauncherInterface launcherInterface;

	public Mke(LauncherInterface li, Map<Integer, Object> parameter) {
		// Measures the time from here until the controller's init returns.
		PerformanceMeter perfFre = new PerformanceMeter("Starten des MKE");

		this.launcherInterface = li;

		controller = new MkeController(this, launcherInterface);
		controller.init();
		perfFre.finished(true);
	}

	public static Mke create(LauncherInterface li, Map<Integer, Object> parameter) {
		// True only when this call built the instance; the controller's GUI is then still being
		// set up, so a navigation object must be parked rather than applied.
		boolean invokeLater = false;
		if (instance == null) {
			invokeLater = true;
			instance = new Mke(li, parameter);
		}

		// With no parameter map the instance is returned without changing its selection.
		if(parameter==null){
			return instance;
		}

		Object navPoint =  parameter.get(ModuleInterface.OBJECT);
		// Only PersistentAdmileoObject values under the OBJECT key are forwarded; a missing key or
		// any other type is ignored.
		if(navPoint instanceof PersistentAdmileoObject){
			if(invokeLater){
				instance.controller.invokeLaterSelectedNavigationObject((PersistentAdmileoObject) navPoint);
			}else{
				instance.controller.setSelectedNavigationObject((PersistentAdmileoObject) navPoint);
			}
		}
		return instance;
	}

	public boolean close() {
		boolean closed = false;

		// After the fields are cleared the controller is null, so close returns false.
		if(controller!=null)
			closed = controller.close();

		if (closed) {
			// The clearing runs later on the event thread, so getFrame still reaches the
			// controller until this runnable has run; the next create after it builds a new
			// instance.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					controller = null;
					instance = null;
				}
			});
		}

		return closed;
	}

	public Component getComponent() {
		return getFrame();
	}

	@Override
	public JFrame getFrame() {
		if (controller == null)
			return null;
		else
			return controller.getFrame();
	}

	@Override
	public String getModuleName() {
		return "MKE";
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}


	public void historySelect(IAbstractPersistentEMPSObject object) {

	}

	public void setTextError(String text) {

	}

	public void setTextInfo(String text) {

	}

	public void setTextOk(String text) {

	}

	public void setFortschrittsanzeige(String text, int percent) {

	}

	public void setModulJToolBar(JMABMenuBar toolBar) {

	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

}
