/*
 * Module controller that keeps one Pdm per project root element in a static map, each owning a
 * PdmFrame. create looks up the root of the ProjektElement passed under ModuleInterface.OBJECT. It
 * either brings the existing frame forward with that element selected or builds and registers a
 * new instance. close saves the window state, drops the map entry and tells the launcher, and
 * changeProjektForInstance re-keys the entry when the frame switches projects. The other
 * ModuleInterface members return null or do nothing.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

//In this Controller u'll find the PlanverteilungsManager
public class Pdm implements ModuleInterface{
	/**
	 * Keyed by root element, so all elements of one project share one manager window. It is built
	 * lazily by getInstances.
	 */
	private static Map<ProjektElement, Pdm> instances;
	private PdmFrame frame;
	private LauncherInterface launcher;

	private Pdm (LauncherInterface launcher, LaufzeitKnoten knoten){
		this.launcher = launcher;
		frame = new PdmFrame(launcher, this, knoten);
	}
	
	public static Pdm create(LauncherInterface launcher, Map<Integer, Object> paramMap){
		LaufzeitKnoten knoten = null;
		if (paramMap != null && paramMap.containsKey(ModuleInterface.OBJECT)){
			Object obj = paramMap.get(ModuleInterface.OBJECT);
			if (obj instanceof ProjektElement){
				knoten = (ProjektElement) obj;
			}
		}

		// Ensures the map exists before the direct field accesses below.
		getInstances();
		if (knoten != null){
			ProjektElement rootElement = knoten.getRootElement();
			Pdm instance = instances.get(rootElement);
			if (instance != null){
				// For an already open project, a second request only selects the new element and
				// raises the frame, and no second window is created.
				PdmFrame frame = ((PdmFrame)instance.getFrame());
				frame.selectLaufzeitKnoten(knoten);
				frame.toFront();
				return instance;
			}
			instance = new Pdm(launcher, knoten);
			instances.put(rootElement, instance);
			return instance;
		}
		// A missing parameter map, or an OBJECT that is not a ProjektElement, yields no module.
		return null;
	}
	
	private static Map<ProjektElement, Pdm> getInstances() {
		if (instances == null){
			instances = new HashMap<ProjektElement, Pdm>();
		}
		return instances;
	}

	
	public boolean close(){
		Properties props = frame.getProperties();
		if(null != props) {
			// Window state is saved only when the frame supplies properties to store it in.
			WindowState.create(frame).save(props);
		}
		// Removes by the frame's current root, which matches the key as long as
		// changeProjektForInstance ran on each project switch.
		instances.remove(frame.getRoot());
		launcher.close(this);
		return true;
	}
	
	@Override
	public Component getComponent() {
		return null;
	}

	@Override
	public JFrame getFrame() {
		return frame;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public String getModuleName() {
		return "Planverteilungs-Manager";
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject o) {
		
	}

	@Override
	public void setFortschrittsanzeige(String text, int value) {
		
	}

	@Override
	public void setModulJToolBar(JMABMenuBar toolbar) {
		
	}

	@Override
	public void setTextError(String string) {
		
	}

	@Override
	public void setTextInfo(String string) {
		
	}

	@Override
	public void setTextOk(String string) {
		
	}

	public void changeProjektForInstance(ProjektElement oldRoot,	ProjektElement newRoot) {
		getInstances().remove(oldRoot);
		// Removing before putting moves the single entry to the new root, and this instance keeps
		// being the one create finds for it.
		getInstances().put(newRoot, this);
	}

}
