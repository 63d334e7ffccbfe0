/*
 * Lazily creates one shared module instance whose constructor builds and initializes a
 * PrmController and measures the startup time. create then reads the optional TYPE and OBJECT map
 * entries to select a navigation object. On the call that creates the instance, the selection goes
 * through the controller's invokeLater variant; on later calls it is set directly. close asks the
 * controller to close and, only if it agrees, clears the controller and the shared instance on the
 * event thread, so the next create builds a new module.
 */
package de.belnevex.emps.prm;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Das PaamModul
 */
public class Prm implements ModuleInterface
{
	private final static Logger log = LoggerFactory.getLogger(Prm.class);

	/**
	 * Returned by create. It is null before the first create and again after a successful close
	 * has run its queued reset.
	 */
	private static Prm instance;

	private PrmController controller;

	private final LauncherInterface launcherInterface;

	/**
	 * The map is not read here; create reads it after construction. controller.init() runs before
	 * the meter finishes, so the measured time includes the controller setup.
	 */
	public Prm(LauncherInterface li, Map<Integer, Object> map) {
		PerformanceMeter perfFre = new PerformanceMeter("Starten des PRM");
		launcherInterface = li;
		controller = new PrmController(this, launcherInterface);
		controller.init();
		perfFre.finished(true);
	}

	public static Prm create(LauncherInterface li, Map<Integer, Object> map) {
		// This is true only when this call created the instance, and it picks the deferred
		// selection path further down.
		boolean invokeLater = false;
		if (instance == null) {
			invokeLater = true;
			instance = new Prm(li, map);
		}
		// Without a map nothing is selected, even when an existing instance is returned.
		if (map == null) {
			return instance;
		}
		// Eintrag TYPE: ob das Original selektiert werden soll
		Object type = map.get(ModuleInterface.TYPE);
		boolean originalSelektieren = false;
		// Only a String entry is parsed. Boolean.parseBoolean gives true for "true" in any case
		// and false for any other text.
		if (type instanceof String) {
			String typeString = (String) type;
			try {
				originalSelektieren = Boolean.parseBoolean(typeString);
			}
			catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}

		// Eintrag OBJECT: das zu selektierende Objekt
		Object object = map.get(ModuleInterface.OBJECT);
		// Any other value, or a missing OBJECT entry, selects nothing.
		if (object instanceof PersistentAdmileoObject)
		{
			if (invokeLater) {
				instance.controller.invokeLaterSelectedNavigationObject((PersistentAdmileoObject) object, originalSelektieren);
			}
			else {
				instance.controller.setSelectedNavigationObject((PersistentAdmileoObject) object, originalSelektieren);
			}
		}

		return instance;
	}

	@Override
	public boolean close()
	{
		// This stays false when no controller exists, so close reports failure and no reset is
		// queued.
		boolean closed = false;
		if (controller != null)
		{
			closed = controller.close();
		}
		if (closed)
		{
			// The reset is posted to the event thread, so getFrame still returns the controller's
			// frame until the queued task has run.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					controller = null;
					instance = null;
				}
			});
		}

		return closed;
	}

	@Override
	public Component getComponent()
	{
		return getFrame();
	}

	@Override
	public JFrame getFrame()
	{
		// This is null after close's queued reset has run.
		if (controller == null) {
			return null;
		}
		return controller.getFrame();
	}

	@Override
	public String getModuleName()
	{
		return "PDM";
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems()
	{
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar()
	{
		return null;
	}

	@Override
	public Component getSKMConfigurationPanel()
	{
		return null;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject object)
	{
	}

	@Override
	public void setFortschrittsanzeige(String text, int percent)
	{
	}

	@Override
	public void setModulJToolBar(JMABMenuBar toolbar)
	{
	}

	@Override
	public void setTextError(String text)
	{
	}

	@Override
	public void setTextInfo(String text)
	{
	}

	@Override
	public void setTextOk(String text)
	{
	}
}
