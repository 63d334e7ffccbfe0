/*
 * Runs the PJP module window for the launcher and keeps at most one window per project root
 * element. create finds the root of the passed ProjektKnoten. If that root already has an
 * instance, create brings it to the front and selects the passed object; otherwise it builds a new
 * instance and registers it. Closing goes through close(), which saves the window state to the
 * module properties and asks the GUI whether it may close. Only an accepted close notifies the
 * launcher and lets create's listener drop the map entry.
 */
package de.belnevex.emps.pjp;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.PJPBeanFactory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class PJP implements ModuleInterface {

	private final PJPGui gui;
	private final Properties properties;
	private boolean closed;

	public PJP(LauncherInterface launcher, Map<Integer, Object> arguments) {
		this.gui = new PJPGui(launcher, arguments, this);

		// The translator goes into a static field, so each new instance overwrites it with its own
		// launcher's translator.
		PJPBeanFactory.translator = launcher.getTranslator();

		properties = launcher.getPropertiesForModule(getModuleName());

		this.gui.setLocationRelativeTo(null);

		this.gui.setSplitX(300);
		this.gui.setSplitYLeft(700);
		this.gui.setSplitYRight(200);

		// The split defaults are set first so that a stored window state, when create returns one,
		// is applied over them; when it returns null the defaults stay.
		WindowState windowState = WindowState.create(properties);
		if (windowState != null) {
			windowState.apply(gui);
		}

		// Closing is left to the listener below, which tells the launcher only when close()
		// returns true.
		this.gui.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		this.gui.addWindowListener(new WindowAdapter() {
			@Override public void windowClosing(WindowEvent e) {
				if (close()) {
					gui.getLauncher().close(PJP.this);
				}
			}
		});
	}

	/**
	 * Keyed by root element; an argument that is not a ProjektKnoten maps to the null key, so all
	 * such calls share one instance.
	 */
	private static Map<ProjektElement, PJP> instances = new HashMap<ProjektElement, PJP>();

	public static synchronized ModuleInterface create(LauncherInterface launcher, Map arguments) {
		PJP result = null;

		final Object projektelement = arguments.get(ModuleInterface.OBJECT);
		ProjektElement simpleInstance = null;
		if (projektelement instanceof ProjektKnoten) {
			simpleInstance = ((ProjektKnoten) projektelement).getRootElement();
		}

		result = instances.get(simpleInstance);
		if (result == null) {
			result = new PJP(launcher, arguments);
			instances.put(simpleInstance, result);

			// Drops the map entry when this window's close has been accepted, matched by window
			// identity, so the next create() builds a fresh instance.
			result.getFrame().addWindowListener(new WindowAdapter() {
				@Override public void windowClosing(WindowEvent e) {
					Iterator<Map.Entry<ProjektElement, PJP>> iter = instances.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<ProjektElement, PJP> next = iter.next();
						// Relies on the constructor's listener, registered earlier on the same
						// window, having already set closed; a refused close leaves the entry in
						// place.
						if (next.getValue().gui == e.getWindow() && next.getValue().closed) {
							iter.remove();
						}
					}
				}
			});
		} else {
			result.toFront((PersistentEMPSObject) projektelement);
		}

		return result;
	}

	private void toFront(PersistentEMPSObject toBeSelected) {
		// Only the iconified bit is cleared, so other state bits survive: ICONIFIED|MAXIMIZED_BOTH
		// becomes MAXIMIZED_BOTH.
		if ((gui.getState() & Frame.ICONIFIED) != 0) {
			gui.setState(gui.getState() & ~Frame.ICONIFIED);
		}

		gui.toFront();
		gui.showElementInTree(toBeSelected);
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public void setModulJToolBar(JMABMenuBar jmTb) {
		gui.setJMenuBar(jmTb);
	}

	@Override
	public boolean close() {
		// The window state is saved before the GUI is asked, so it is stored even when the close
		// is refused.
		WindowState.create(gui).save(properties);

		closed = gui.close();
		return closed;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public void setTextOk(String text) {
		
	}

	@Override
	public void setTextError(String text) {
		
	}

	@Override
	public void setTextInfo(String text) {
		
	}

	@Override
	public void setFortschrittsanzeige(String text, int value) {
		
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public Component getComponent() {
		return gui;
	}

	@Override
	public JFrame getFrame() {
		return gui;
	}

	@Override
	public String getModuleName() {
		return "PJP";
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject object) {
		gui.historySelect(object);
	}

}
