/*
 * Runs USE inside the launcher. The base constructor takes the graphic, the translator and the RRM
 * handler from the launcher, and this class then takes the launcher's icon catalog and builds the
 * UseController synchronously. The controller's UseGui serves as both the component and the frame,
 * and saveProperties writes its geometry and language settings to the preferences.
 */
package de.belnevex.emps.use.view;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;
import de.belnevex.emps.use.Use;
import de.belnevex.emps.use.controller.UseController;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse beinhaltet die Onlineimplementierungen für das USE. <br>
 * Kann loser oder wie vorgesehen, online vom Launcher als ModuleInterface gerufen werden.
 * @see UseModusOffline 
 */
public class UseModusOnline extends UseModus {

	private final static Logger log = LoggerFactory.getLogger(UseModusOnline.class);
	
	private final UseModusOnline useModusOnline = this;
	private UseController useController;
	/**
	 * A copy of the launcher's catalog kept in this class; the base class's own field is filled
	 * from the same launcher.
	 */
	private MeisGraphic meisGraphic;

	
	/**
	 * Parametrisierter Konstruktor
	 * @param launcherInterface Vom Launcher als globale Komponente übergeben
	 * @param moduleInterface Vom Launcher und als ModuleInterface übergeben
	 */
	public UseModusOnline(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(moduleInterface, launcherInterface);

		// Dereferences launcherInterface, so this class needs a non-null launcher.
		this.initMeisGraphic(launcherInterface);
		
		// If initTranslator left no translator in TranslatorTexteUse, no controller is built and
		// only a warning is logged.
		if(TranslatorTexteUse.getTranslator() != null) {
			useController = new UseController(useModusOnline, meisGraphic);
		} else {
			log.warn("Der Translator ist null!!!");
		}
	}

	private void initMeisGraphic(LauncherInterface launcherInterface) {
		meisGraphic = launcherInterface.getGraphic();
	}

	@Override
	public void saveProperties() {
		if (useController != null) {
			UseGUI useGui = useController.getUseGui();

			if(this.getPreferences() != null) {	
				this.getPreferences().put("SizeX", "" + useGui.getSize().width);
				this.getPreferences().put("SizeY", "" + useGui.getSize().height);
				this.getPreferences().put("LocationX", "" + useGui.getLocation().x);
				this.getPreferences().put("LocationY", "" + useGui.getLocation().y);
				this.getPreferences().put("DividerLocation", "" + useGui.getDividerLocation());

				this.getPreferences().put("LastSaveDirPath", "" + useController.getLastSaveDirPath());
				// The empty-string prefix turns a null language into the text "null", because
				// Preferences.put rejects null values.
				this.getPreferences().put("ProgramLanguage", "" + useController.getProgrammsprache());
				// Unlike the offline variant, the language file path is stored under config below
				// Use.APP_PATH, and initTranslator reads it back on the next start.
				this.getPreferences().put("ProgramLanguageDir", Use.APP_PATH + System.getProperties().getProperty("file.separator")+"config"+System.getProperties().getProperty("file.separator")+useController.getProgrammspracheDateiname());
			}

		}
	}


	/*
	 * @see de.belnevex.emps.use.view.UseModus#close()
	 */
	@Override
	public boolean close() {
		return useController.close();
	}

	/*
	 * @see de.belnevex.emps.use.view.UseModus#getComponent()
	 */
	@Override
	public Component getComponent() {
		return useController.getUseGui();
	}

	/*
	 * @see de.belnevex.emps.use.view.UseModus#getFrame()
	 */
	@Override
	public JFrame getFrame() {
		return useController.getUseGui();
	}
}
