/*
 * Plugs the SKM window into the launcher as a module. The constructor builds the SKMFrame and
 * restores its saved window state from the "SKM" module properties, and close writes the current
 * state back to the same properties. Most other interface methods return null or do nothing.
 */
package de.belnevex.emps.skm;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.skm.gui.SKMFrame;

import java.awt.Component;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

public class Skm implements ModuleInterface {
	private static Skm skm;
	private final SKMFrame skmFrame;
	private final Properties properties;

	public Skm(LauncherInterface li) {
		this.skmFrame = new SKMFrame(li, this);
		this.properties = li.getPropertiesForModule("SKM");

		// Centering comes first so that a saved window state, when present, overrides it.
		skmFrame.setLocationRelativeTo(null);
		WindowState windowState = WindowState.create(properties);
		if (windowState != null) {
			windowState.apply(skmFrame);
		}

	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	public void setModulJToolBar(JMABMenuBar menuBar) {
	}

	public boolean close() {
		// Always reports that the module may close, after saving the frame's current bounds state.
		WindowState.create(skmFrame).save(properties);
		return true;
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public Component getComponent() {
		return skmFrame;
	}

	@Override
	public JFrame getFrame() {
		return skmFrame;
	}

	public void setFortschrittsanzeige(String message, int value) {
	}

	public void setTextOk(String text) {
	}

	public void setTextError(String text) {
	}

	public void setTextInfo(String text) {
	}

	public String getModuleName() {
		return "SKE"; // NOI18N
	}

	public void historySelect(IAbstractPersistentEMPSObject history) {
	}

	public static ModuleInterface create(LauncherInterface launcher,
			Map resourceMap) {
		// Each call replaces the single static instance with a new module.
		skm = new Skm(launcher);
		return skm;
	}

	public static void main(String[] args) {
		try {
			javax.swing.UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only builds a model with no dialog owner after setting the platform look and feel; no
		// window is shown.
		new ConcreteConfigLoaderModel(null);
	}
}
