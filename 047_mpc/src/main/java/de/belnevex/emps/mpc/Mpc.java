/*
 * Keeps one module window in a static field. The first create call builds it and later calls reuse
 * it, and each call passes the parameter map to the GUI to select an object and then applies the
 * stored window state. Closing, whether from the window or through close(), saves the frame's
 * current state to the module properties, tells the launcher, disposes the frame and clears the
 * static field, so the next create builds a fresh window. setTitle is blocked except during
 * construction.
 */
package de.belnevex.emps.mpc;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class Mpc extends JMABFrame implements ModuleInterface {
	private final LauncherInterface launcher;
	/**
	 * Null until the first create and again after close; create uses it to decide whether to build
	 * a new window.
	 */
	private static Mpc mpcInstance = null;
	private final Translator translator;
	private final Properties props;
	private final MpcGui mpcGui;

	private final WindowState windowState;

	/**
	 * Only true around the single setTitle call in the constructor, so any later setTitle call is
	 * ignored.
	 */
	private boolean allowSetTitle;

	/**
	 * The launcher visibility option is set only when a window is built. Both a new and a reused
	 * window then get the parameter map and the saved window state, so a second call with an
	 * object in the map selects that object in the existing window.
	 */
	public static Mpc create(LauncherInterface launcherInterface, Map<Integer, Object> paramMap) {
		// One MPC Module only
		if (mpcInstance == null) {
			launcherInterface.setVisibilityOption("$Modul", "M_MPC");
			mpcInstance = new Mpc(launcherInterface, paramMap);
		}
		mpcInstance.setParamMap(paramMap);
		mpcInstance.applyWindowState();

		return mpcInstance;
	}

	private Mpc(LauncherInterface launcher, Map<Integer, Object> paramMap) {
		super();
		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		setEMPSModulAbbildId("M_MPC");

		setIconImage(launcher.getIconsForModul("MPC").getImage());
		launcher.makeVisible(true);

		// props must be loaded before WindowState.create below reads it and before close writes
		// back to it.
		this.props = launcher.getPropertiesForModule("MPC");
		this.mpcGui = new MpcGui(launcher, this);

		add(mpcGui, BorderLayout.CENTER);

		setSize(new Dimension(700, 500));
		setLocationRelativeTo(null);

		windowState = WindowState.create(props);

		// Swing does not close the frame by itself; the listener below routes closing through
		// close() so state is saved and the launcher is told.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		Toolkit.getDefaultToolkit().setDynamicLayout(true);

		allowSetTitle = true;
		setTitle(launcher.getModulTitleString("MPC", null, null, null, false));
		allowSetTitle = false;
		setVisible(true);
	}

	private void applyWindowState() {
		// Skips applying when no window state was created from the properties.
		if (windowState != null) {
			windowState.apply(this);
		}
	}

	@Override
	public void setTitle(String title) {
		if (allowSetTitle) {
			super.setTitle(title);
		}
	}

	private void setParamMap(Map<Integer, Object> paramMap) {
		// A null map or a missing OBJECT entry leaves the selection unchanged; a value of another
		// type fails at the cast.
		if (paramMap != null) {
			// Objekt selektieren
			Object obj = paramMap.get(ModuleInterface.OBJECT);
			PersistentEMPSObject persObj = (PersistentEMPSObject) obj;
			if (persObj != null) {
				mpcGui.update(persObj);
			}
		}
	}

	public MpcGui getMpcGui() {
		return this.mpcGui;
	}

	public String tr(String text) {
		return translator.translate(text);
	}

	/**
	 * State is read from the frame before dispose, while it still has its bounds. Clearing
	 * mpcInstance last lets create build a new window. Always returns true.
	 */
	public boolean close() {
		WindowState.create(this).save(props);
		launcher.close(this);
		dispose();
		mpcInstance = null;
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
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public String getModuleName() {
		return "APM";
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void setFortschrittsanzeige(String text, int value) {
	}

	@Override
	public void setModulJToolBar(JMABMenuBar toolbar) {
	}

	@Override
	public void setTextError(String text) {
	}

	@Override
	public void setTextInfo(String text) {
	}

	@Override
	public void setTextOk(String text) {
	}
}
