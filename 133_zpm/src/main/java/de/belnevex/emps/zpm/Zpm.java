/*
 * Opens project windows and tracks one frame per project root in a static map, so a second launch
 * for the same project brings the existing window forward and selects the requested object instead
 * of opening another. create converts the launcher parameters, looks up the root of the passed
 * element, and either reuses or builds a frame. The frame hosts a ZpmGui panel, which rekeys the
 * map through updateInstanceMap whenever it switches to another root. close() lets the document
 * management client and the planning-state button veto the close, then removes the frame from the
 * map, saves the window geometry and disposes it.
 */
package de.belnevex.emps.zpm;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.base.util.LaunchModuleUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class Zpm extends JMABFrame implements ModuleInterface {

	/**
	 * Maps each project root to the frame showing it; created on the first call to create and
	 * shared by all frames.
	 */
	private static HashMap<ProjektElement, Zpm> instanceMap;
	ProjektElement elem = null;

	private final LauncherInterface launcher;
	
	private Properties props;

	private ZpmGui zpmGui;


	private int dividerLoc;

	private WindowState windowState;
	private final ProjektElement elemToOpenWith;
	
	/**
	 * With no element in the parameters, a frame is built but not registered, and its constructor
	 * closes it at once. Otherwise the element's root is the lookup key, so launching with any
	 * element of an already open project reuses that frame.
	 */
	public static Zpm create(LauncherInterface launcherInterface, Map<Integer, Object> paramMap)
	{
		if (instanceMap == null)
		{
			instanceMap = new HashMap<ProjektElement, Zpm>();
		}
		HashMap<LaunchModuleUtils.ParamObject, Object> convertedParamMap = LaunchModuleUtils.convertParamMap(paramMap);
		ProjektElement element = (ProjektElement)convertedParamMap.get(LaunchModuleUtils.ParamObject.PROJEKTELEMENT);
		if (element != null){
			Zpm zpmInstance = instanceMap.get(element.getRootElement());
			if (zpmInstance != null)
			{
				selectObject(convertedParamMap, zpmInstance);
				zpmInstance.toFront();
				return zpmInstance;
			}
			// Constructing the frame already registers it, because ZpmGui.update calls
			// updateInstanceMap with the same root; this put writes that key again and leaves one
			// entry.
			zpmInstance =  new Zpm(launcherInterface, convertedParamMap);
			instanceMap.put(element.getRootElement(), zpmInstance);
			selectObject(convertedParamMap, zpmInstance);
			return zpmInstance;
			
		}
		else {
			return new Zpm(launcherInterface, convertedParamMap);
		}
	}
	
	/**
	 * Visibility options are set first, before any component exists. Without an element no GUI is
	 * built and close() runs; since zpmGui is still null, it returns true once the document
	 * management check passes.
	 */
	private Zpm(LauncherInterface launcher, Map<LaunchModuleUtils.ParamObject,Object> convertedParamMap ) 
	{
		setVisibilityOptions(launcher);
		this.launcher = launcher;
		this.elemToOpenWith=(ProjektElement)convertedParamMap.get(LaunchModuleUtils.ParamObject.PROJEKTELEMENT);
		if (elemToOpenWith != null) {
			launcher.setUserSelectedObject(elemToOpenWith);

			launcher.makeVisible(true);
			zpmGui = new ZpmGui(launcher, this, dividerLoc);
			zpmGui.update(elemToOpenWith, false);
			add(zpmGui, BorderLayout.CENTER);
			initPropertiesAndWindow();
			setVisible(true);
		}
		else{
			close();
		}
		
	}

	/**
	 * Moves a frame to the requested element: the tree and view switch to the element, the base
	 * tab is chosen, and a passed document is then selected through ZpmGui.selectDokument.
	 */
	private static void selectObject(
		HashMap<LaunchModuleUtils.ParamObject, Object> convertedParamMap,
		Zpm zpmInstance
	) {
		ProjektElement element = (ProjektElement) convertedParamMap.get(LaunchModuleUtils.ParamObject.PROJEKTELEMENT);
		SDBeleg sdbeleg=(SDBeleg)convertedParamMap.get(LaunchModuleUtils.ParamObject.SDBELEG);
		KostenBuchung kostenBuchung=(KostenBuchung)convertedParamMap.get(LaunchModuleUtils.ParamObject.KOSTENBUCHUNG);
		Dokument dokument=(Dokument)convertedParamMap.get(LaunchModuleUtils.ParamObject.DOKUMENT);
		zpmInstance.selectProjektElement(element);
		// The base tab is chosen first because the document selection is queued on the event
		// thread, so it runs later and ends on the documents tab.
		zpmInstance.getZpmGui().getZpmTabbedPane().setSelectedIndex(ZpmTabbedPane.TAB.PROJEKTBASIS.ordinal());
		if (dokument != null){
			zpmInstance.selectDokument(dokument);
		}
		zpmInstance.toFront();
	}

	public void selectProjektElement(ProjektElement elem){
		if (zpmGui != null){
			zpmGui.update(elem, false);
		}
	}

	public void selectDokument(Dokument dok)
	{
		if (zpmGui != null){
			zpmGui.selectDokument(dok);
		}
	}

	/**
	 * A 700 x 500 default, centred on screen, is replaced by any saved WindowState.
	 */
	private void initPropertiesAndWindow()
	{
		setSize(new Dimension(700, 500));
		setLocationRelativeTo(null);

		windowState = WindowState.create(props);
		if (windowState != null)
		{
			windowState.apply(this);
		}
		// With closing disabled, the window listener routes the title-bar close to close(), which
		// may veto it.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		Toolkit.getDefaultToolkit().setDynamicLayout(true);
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				final JFrame tmp = (JFrame) e.getSource();
				// Both sides are reset when either one falls below 200, so a resize to 500 x 150
				// becomes 200 x 200.
				if (tmp.getWidth() < 200 || tmp.getHeight() < 200)
				{
					tmp.setSize(200, 200);
				}
			}
		});
	}

	private void setVisibilityOptions(LauncherInterface launcher) {
		launcher.setVisibilityOption("$ModulZ", "M_ZPM");
		launcher.setVisibilityOption("$ModulA", null);
		launcher.setVisibilityOption("$ProjektAktion", "A_ProjektAktion");
		launcher.setVisibilityOption("$ProjektBasis", "L_Projekt.L_Basis");
		launcher.setVisibilityOption("$ProjektKosten", "L_Projekt.L_Kosten");
		launcher.setVisibilityOption("$AdressPanelCompany_X", "M_ZPM.L_Projekt.L_Basis.D_Adressen");
		launcher.setVisibilityOption("$PlanungszustandButton", "M_ZPM.A_ProjektAktion.A_Planungszustand");
	}

	/**
	 * Rekeys this frame when its panel moves to another project root; on the first load oldRoot is
	 * null and the remove finds nothing.
	 */
	public void updateInstanceMap(ProjektElement oldRoot, ProjektElement newRoot) {
		instanceMap.remove(oldRoot);
		instanceMap.put(newRoot, this);
	}

	public PlanungsZustandButton getPlanungsZustandButton() {
		return zpmGui.getPlanungszustandButton();
	}
	

	ZpmGui getZpmGui() {
		return zpmGui;
	}

	@Override
	public boolean close() {

		// The document management client is asked first; if it refuses, nothing else is checked
		// and the window stays open.
		if(!DokumentenManagementRichClient.getInstance(launcher).tryModuleClose(this)) {
			return false;
		}

		boolean doClose = true;
		if(zpmGui != null) {
			// If the current user holds the planning state of the project, closing requires
			// agreeing to release it; a refusal keeps the window open and close returns false.
			if(zpmGui.getPlanungszustandButton().isOwnPlanungszustand()) {
				if(zpmGui.getPlanungszustandButton().askStopPlanungsZustand()) {
					doClose = true;
					zpmGui.getRootElem().setPlanungszustandPerson(null);
				}
				else {
					doClose = false;
				}
			}

			if(doClose) {
				if (elemToOpenWith != null) {
					// Removal is by value, so every key still pointing at this frame is dropped.
					instanceMap.values().removeAll(Collections.singleton(this));
				}
				WindowState.create(this).save(props);
				launcher.close(this);
				dispose();
				return true;
			}
		}
		else {
			// Without a panel, as after a constructor that had no element, there is nothing to
			// release or save.
			return true;
		}
		return false;

	}

	/* +++++++++++++++++ ModuleInterface ++++++++++++++++++++++ */

	@Override
	public Component getComponent() {
		// The frame itself serves as the module's component and frame; the remaining interface
		// methods return null or do nothing.
		return this;
	}

	@Override
	public JFrame getFrame() {
		return this;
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
		return null;
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject o) {}

	@Override
	public void setModulJToolBar(JMABMenuBar toolbar) {}

	@Override
	public void setTextError(String string) {}

	@Override
	public void setTextInfo(String string) {}

	@Override
	public void setTextOk(String string) {}

	@Override
	public void setFortschrittsanzeige(String text, int value) {}
	
	public ProjektElement getElemToOpenWith() {
		return elemToOpenWith;
	}
}
