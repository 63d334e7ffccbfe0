/*
 * Starts the module and then hands every launcher request to a UseModus that is chosen during
 * construction. If a launcher is given, the online mode is used and the paths are built from the
 * launcher's application path. If no launcher is given, as when started from main, the offline
 * mode is used and the paths are built from the working directory. The static paths are set as a
 * side effect of construction, so they stay empty strings until the first instance exists.
 */
package de.belnevex.emps.use;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;
import de.belnevex.emps.use.view.UseModus;
import de.belnevex.emps.use.view.UseModusOffline;
import de.belnevex.emps.use.view.UseModusOnline;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Use implements ModuleInterface {

	private final static Logger log = LoggerFactory.getLogger(Use.class);
	/**
	 * Holds the single instance kept by create; once it is set, later create calls return it and
	 * ignore their arguments.
	 */
	private static Use instance;
	/**
	 * Set in the constructor to either the online or the offline mode; every interface method
	 * below delegates to it.
	 */
	private UseModus useModus;

	/**
	 * Overwritten by each constructor run, together with CONFIG_PATH; empty until then.
	 */
	public static String APP_PATH = "";
	public static String CONFIG_PATH = "";

	public static final double MAX_ZEICHENLAENGEN_FAKTOR = 1.5;

	public Use(LauncherInterface launcherInterface, Map<Integer, Object> properties) {
		final PerformanceMeter perfUse = new PerformanceMeter("USE starten");

		try {
			// A failure to switch the look and feel is only logged, so startup continues with the
			// default.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}

		if (launcherInterface != null) {
			APP_PATH = launcherInterface.getAppliPath();
			// An application path of /opt/app on Unix, for example, yields /opt/app/system/config.
			CONFIG_PATH = APP_PATH + System.getProperties().getProperty("file.separator") + "system"
					+ System.getProperties().getProperty("file.separator") + "config";
			useModus = new UseModusOnline(launcherInterface, this);
			// Shows the start message at progress value 0 through the online mode; it must follow
			// the assignment of useModus, which it delegates to.
			setFortschrittsanzeige("<html><center> " + TranslatorTexteUse.DER_UEBERSETZER_EDITOR_WIRD_GESTARTET()
					+ " <br><br>" + TranslatorTexteUse.BITTE_HABEN_SIE_ETWAS_GEDULD() + "</center></html>", 0);
		} else {
			APP_PATH = System.getProperties().getProperty("user.dir");
			// The offline config lies directly under the working directory, for example
			// /home/u/work/config, without the system folder.
			CONFIG_PATH = APP_PATH + System.getProperties().getProperty("file.separator") + "config";
			useModus = new UseModusOffline(this);
		}

		perfUse.finished(true);
	}

	public static Use create(LauncherInterface launcherInterface, Map<Integer, Object> properties) {
		// Only the first call constructs; later calls return the same object even when they pass a
		// different launcher.
		if (instance == null) {
			instance = new Use(launcherInterface, properties);
		}
		return instance;
	}

	public static void main(String[] args) {
		try {
			// A standalone start passes no launcher, which selects the offline mode.
			Use.create(null, null);
		} catch (Throwable e) {
			// Throwable is caught so that startup errors are logged instead of leaving main.
			log.error("Exception in 'public static void main(String[] args)'", e);
		}
	}

	@Override
	public boolean close() {
		return useModus.close();
	}

	@Override
	public Component getComponent() {
		return useModus.getComponent();
	}

	public JFrame getFrame() {
		return useModus.getFrame();
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return useModus.getMenuItems();
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return useModus.getModulJToolBar();
	}

	@Override
	public String getModuleName() {
		return useModus.getModuleName();
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return useModus.getSKMConfigurationPanel();
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject objekt) {
		useModus.historySelect(objekt);
	}

	@Override
	public void setModulJToolBar(JMABMenuBar toolBar) {
		useModus.setModulJToolBar(toolBar);
	}

	/** Setzt die Beschreibungszeile in der Symbolleiste */
	public void setTextInfo(String nachr) {
		useModus.setTextInfo(nachr);
	}

	/** Setzt die Beschreibungszeile in der Symbolleiste */
	public void setTextError(String nachr) {
		useModus.setTextError(nachr);
	}

	/** Setzt die Beschreibungszeile in der Symbolleiste */
	public void setTextOk(String nachr) {
		useModus.setTextOk(nachr);
	}

	public void setFortschrittsanzeige(final String textAnzeige, final int alt) {
		useModus.setFortschrittsanzeige(textAnzeige, alt);
	}
}
