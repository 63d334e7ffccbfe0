/*
 * Swing frame of the STE module, kept as a single window that the launcher opens through the
 * static create. create builds the frame only when none exists, and a successful close clears it,
 * so the next create builds a fresh window. The constructor routes the window's close button to
 * close and starts a StmController, which close asks first and which can refuse. Most
 * ModuleInterface hooks here do nothing or return null.
 */
package de.belnevex.emps.stm;

import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.WindowConstants;

/**
 * Module STE, the job manager: the window with the server jobs, their schedules, roles and logs.
 * Only one window is open at a time.
 */
public class Stm extends JMABFrame implements ModuleInterface {
	private static final long serialVersionUID = 1L;

	/**
	 * The open window, or null when none is open; static so every call to create shares it.
	 */
	private static Stm instance;

	private final LauncherInterface launcher;
	private final StmController controller;

	private Stm(LauncherInterface launcher) {
		super(launcher.translateModul("STE"));
		this.launcher = launcher;
		setEMPSModulAbbildId("M_STM", new ModulabbildArgs[0]);
		setIconImage(launcher.getIconsForModul("STE").getImage());
		// Nothing closes on its own, so the window stays open when the controller refuses; the
		// listener below sends the close button through close().
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		// Created last, once title, icon and close handling are set, and started straight away.
		controller = new StmController(this, launcher);
		controller.run();
	}

	/**
	 * Opens the job manager, or brings the open window to the front.
	 */
	public static Stm create(LauncherInterface launcher, Map<Integer, Object> parameter) {
		if (instance == null) {
			instance = new Stm(launcher);
		}
		instance.setVisible(true);
		instance.toFront();
		return instance;
	}

	@Override
	public boolean close() {
		// A refusal leaves the window visible and instance unchanged.
		if (!controller.close()) {
			return false;
		}
		setVisible(false);
		dispose();
		launcher.close(this);
		// Cleared last, so only a completed close lets create build a new frame.
		instance = null;
		return true;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	@Override
	public String getModuleName() {
		return "STE";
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
	public void setModulJToolBar(JMABMenuBar jToolBar) {
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject persistentEMPSObject) {
	}

	@Override
	public void setFortschrittsanzeige(String info, int progressPercent) {
	}

	@Override
	public void setTextError(String status) {
	}

	@Override
	public void setTextInfo(String status) {
	}

	@Override
	public void setTextOk(String status) {
	}
}
