/*
 * Runs the MLE module as one shared instance for the launcher. create reuses or builds that
 * instance and closes its old controller. It then reads the start parameters from the map and
 * hands the launcher, the start category, the single-category flag and an optional object to
 * select to the controller. The controller is built lazily in getMleController from the launcher
 * interface and RRM context held at that moment, so both must be set before its first call.
 * getFrame and getComponent return null while no controller exists.
 */
package de.belnevex.emps.mle;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mle.data.CategoryConstants;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class Mle implements ModuleInterface {

	private static Mle instance;

	private MleController mleController;
	private LauncherInterface launcherInterface;

	private Object rrmContext;

	public Mle(Object rrmContext) {
		this.rrmContext = rrmContext;
	}

	/**
	 * Initialisiert die Klasse und erstellt eine Instanz der Klasse, welche per
	 * getInstance wieder abgerufen werden kann.
	 *
	 * @param li das LauncherInterface
	 * @param map Startparameter (9: RRM-Kontext, 2: Startkategorie, 1: auszuwaehlendes Objekt)
	 */
	public static Mle create(LauncherInterface li, Map<Integer, Object> map) {
		PerformanceMeter perfFre = new PerformanceMeter("Starten des MLE");

		// On a repeated start the existing instance keeps its identity, so callers holding
		// getInstance() still see the same object. Its RRM context is replaced, and cleared when
		// the map has no RRM_CONTEXT_TREE_PATH entry.
		if (instance == null) {
			instance = new Mle(map != null ? map.get(ModuleInterface.RRM_CONTEXT_TREE_PATH) : null);
		}
		else {
			if (map != null && map.get(ModuleInterface.RRM_CONTEXT_TREE_PATH) != null) {
				instance.rrmContext = map.get(ModuleInterface.RRM_CONTEXT_TREE_PATH);
			}
			else {
				instance.rrmContext = null;
			}
			// If the old controller does not report itself closed, it is kept, and the calls below
			// reuse it with the launcher and context it was built with.
			instance.close();
			instance.setLauncherInterface(null);
		}

		// A TYPE entry that is neither a Class nor a String, or a missing entry, gives a start
		// that is not single-category and has no start category.
		boolean isSingleCategoryStart = false;
		Class<? extends PersistentEMPSObject> categoryType = null;
		if (map != null) {
			Object object = map.get(ModuleInterface.TYPE);
			if (object instanceof Class<?>) {
				isSingleCategoryStart = true;
				categoryType = (Class<? extends PersistentEMPSObject>)object;
			}
			else if (object instanceof String) {
				isSingleCategoryStart = true;
				// Class.toString gives "class " plus the full name for a class, so a name such as
				// "a.b.Foo" is compared as "class a.b.Foo". With no match the start is still
				// single-category but categoryType stays null, and if several entries match the
				// last one wins.
				String categoryString = "class " + (String)object;
				for (Class<? extends PersistentEMPSObject> klasse : CategoryConstants.CATEGORY_LIST) {
					if (categoryString.equals(klasse.toString())) {
						categoryType = klasse;
					}
				}
			}
		}

		instance.setLauncherInterface(li);
		// Forces the controller into existence only after the launcher interface is set, so a
		// newly built controller receives li and the new RRM context.
		instance.getMleController();

		instance.setSingleCategoryStart(isSingleCategoryStart);
		instance.setStartCategory(categoryType);
		instance.updateModul();

		if(map != null) {
			Object selection = map.get(ModuleInterface.OBJECT); //	Objekt, welches ausgewählt werden soll
			if (selection != null) {
				instance.getMleController().setSelectedNavigationObject(selection);
			}
		}

		perfFre.finished(true);

		return instance;
	}

	private void setLauncherInterface(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}

	/**
	 * Liefert die Instanz der Klasse zurueck.
	 *
	 * @return die Instanz.
	 */
	public static final Mle getInstance() {
		return instance;
	}

	public Object getRRMContext() {
		return rrmContext;
	}

	public synchronized MleController getMleController() {
		if (mleController == null) {
			// Takes the launcher interface and RRM context as they are at this first call; init
			// runs once per controller.
			mleController = new MleController(this, launcherInterface, rrmContext);
			mleController.init();
		}

		return mleController;
	}

	private void setSingleCategoryStart(boolean isSingleCategoryStart) {
		getMleController().setSingleCategoryStart(isSingleCategoryStart);
	}

	private void setStartCategory(Class<? extends PersistentEMPSObject> categoryType) {
		getMleController().setStartCategoryType(categoryType);
	}

	private void updateModul() {
		getMleController().updateModul();
	}

	public boolean close() {
		boolean closed = false;
		if (mleController != null) {
			closed = getMleController().close();
			// Only a successful close drops the controller, so after a refused close the next
			// getMleController call returns the same one.
			if (closed) {
				mleController = null;
			}
		}

		return closed;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public String getModuleName() {
		return "MLE";
	}

	@Override
	public Component getComponent() {
		return getFrame();
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public void setTextInfo(String text) { }

	@Override
	public void setTextError(String text) { }

	@Override
	public void setTextOk(String text) { }

	@Override
	public void setModulJToolBar(JMABMenuBar jMABToolBar) { }

	@Override
	public void setFortschrittsanzeige(String text, int percent) { }

	@Override
	public void historySelect(IAbstractPersistentEMPSObject o) { }

	@Override
	public JFrame getFrame() {
		// Reads the field directly instead of calling getMleController, so asking for the frame
		// never creates a controller.
		if (mleController != null) {
			return mleController.getFrame();
		}

		return null;
	}
}
