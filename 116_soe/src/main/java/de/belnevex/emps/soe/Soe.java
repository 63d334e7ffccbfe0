/*
 * Runs one module window whose frame comes from the controller, and saves that window's size and
 * position when it closes. Construction creates the controller and takes its frame, gives the
 * frame a 700x500 size centred on screen, then applies any window state stored in the module
 * properties. Every close of the window goes through close(). That method writes the geometry back
 * into the same Properties object, tells the launcher the module has closed, and disposes the
 * frame. getFrame is the only UI getter that returns a component.
 */
package de.belnevex.emps.soe;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.soe.main.boundary.swing.SoeGuiFrame;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class Soe implements ModuleInterface
{
	/**
	 * Filled by the first call to create and kept afterwards, so one module object and one frame
	 * exist per class loader.
	 */
	private static Soe instance;

	private final WindowState windowState;
	/**
	 * The launcher's properties for the key "SOX". They are read in the constructor to restore the
	 * window and written in close.
	 */
	private final Properties p;
	private final LauncherInterface launcherInterface;
	private final SoeController soeController;
	private final SoeGuiFrame soeGuiFrame;

	/**
	 * The order matters here: the frame only exists once the controller is built, and the default
	 * size and centring are set before the stored state is applied, so a stored state overrides
	 * them.
	 */
	private Soe(final LauncherInterface launcherInterface, final Map<Integer, Object> windowSettings) {
		this.p = launcherInterface.getPropertiesForModule("SOX");
		this.launcherInterface = launcherInterface;
		this.soeController = new SoeController(this, launcherInterface);
		this.soeGuiFrame = this.soeController.getSoeGuiFrame();
		soeGuiFrame.setSize(new Dimension(700, 500));
		soeGuiFrame.setLocationRelativeTo(null);

		this.windowState = WindowState.create(p);

		// If no WindowState can be built from the properties, the frame keeps its centred 700x500
		// default.
		if (this.windowState != null)
		{
			this.windowState.apply(soeGuiFrame);

		}
		// The frame does not dispose itself when the user closes it. The windowClosing listener
		// calls close() instead, so the geometry is saved before the window goes away.
		soeGuiFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		soeGuiFrame.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(final WindowEvent e)
			{
				close();
			}
		});
	}

	/**
	 * Later calls return the first instance and ignore their own arguments.
	 */
	public static Soe create(final LauncherInterface launcherInterface, final Map<Integer, Object> windowSettings) {
		if (instance == null)
		{
			instance = new Soe(launcherInterface, windowSettings);
		}

		return instance;
	}

	/**
	 * Saves the geometry into p while the frame is still alive, then deregisters from the
	 * launcher, then disposes. It always returns true.
	 */
	public boolean close() {
		p.setProperty("width", soeGuiFrame.getWidth()+ "");
		p.setProperty("height", soeGuiFrame.getHeight()+ "");
		// getX() returns a double that is truncated to an int, so 120.0 is stored as "120".
		p.setProperty("xPos", ((Double)soeGuiFrame.getLocation().getX()).intValue()+ "");
		p.setProperty("yPos", ((Double)soeGuiFrame.getLocation().getY()).intValue()+ "");
		// Also stores a WindowState built from the live frame into the same properties.
		WindowState.create(soeGuiFrame).save(p);
		launcherInterface.close(this);
		soeGuiFrame.dispose();

		return true;
	}

	@Override
	public String getModuleName() {
		return "SOE";
	}

	public void historySelect(final IAbstractPersistentEMPSObject object) {
	}

	public void setFortschrittsanzeige(final String text, final int value) {
	}

	public void setModulJToolBar(final JMABMenuBar toolbar) {
	}

	public void setTextError(final String text) {
	}

	public void setTextInfo(final String text) {
	}

	public void setTextOk(final String text) {
	}

	public Component getComponent() {
		return null;
	}

	@Override
	public JFrame getFrame() {
		return soeGuiFrame;
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

}
