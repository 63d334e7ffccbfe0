/*
 * Minimal module with the fixed name TEST and no menus or configuration panel. Its status and
 * progress texts go to the log instead of a user interface. Its component is a frame created on
 * the first request, and close disposes that frame if it exists and always reports success.
 */
package de.belnevex.emps.base.launcher;

import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Component;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A module for test and demo programs: it has its own frame, no menus, and writes its status texts to the log.
 */
public class TestModuleInterface implements ModuleInterface {

	private static final Logger log = LoggerFactory.getLogger(TestModuleInterface.class);

	/**
	 * Null until getFrame creates it; close allows for that.
	 */
	private JFrame frame;
	/**
	 * Only stored for the launcher to set and read back; this class never builds a toolbar itself.
	 */
	private JMABMenuBar toolBar;

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return Collections.emptyMap();
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return toolBar;
	}

	@Override
	public void setModulJToolBar(final JMABMenuBar jToolBar) {
		this.toolBar = jToolBar;
	}

	@Override
	public String getModuleName() {
		return "TEST";
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public void historySelect(final IAbstractPersistentEMPSObject persistentEMPSObject) {
	}

	@Override
	public void setFortschrittsanzeige(final String info, final int progressPercent) {
		// Logged as, for example, "Lade 40%" for info "Lade" and 40.
		log.info("{} {}%", info, progressPercent);
	}

	@Override
	public void setTextError(final String status) {
		log.error(status);
	}

	@Override
	public void setTextInfo(final String status) {
		log.info(status);
	}

	@Override
	public void setTextOk(final String status) {
		log.info(status);
	}

	@Override
	public boolean close() {
		if (frame != null) {
			frame.dispose();
		}
		// Returning true means this module never refuses to close.
		return true;
	}

	@Override
	public Component getComponent() {
		return getFrame();
	}

	@Override
	public JFrame getFrame() {
		if (frame == null) {
			// The frame title is the module name, TEST.
			frame = new JFrame(getModuleName());
		}
		return frame;
	}
}
