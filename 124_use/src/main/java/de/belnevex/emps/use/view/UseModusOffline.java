/*
 * Runs USE standalone. The base constructor loads the preferences and the translator, and this
 * class then loads an icon catalog and builds the UseController on a worker thread behind a
 * waiting dialog. On request it writes the window geometry and the language settings back to the
 * preferences. If no translator is registered in TranslatorTexteUse, the process exits.
 */
package de.belnevex.emps.use.view;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;
import de.belnevex.emps.use.controller.UseController;
import de.belnevex.images.ui.MeisGraphic;

import java.io.File;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse beinhaltet die Offline-Implementierung für das USE. <br>
 * In diesem Fall handelt es sich also um die Verwendung dieses Projekts als
 * Standalone. 
 * 
 * @see UseModusOnline
 */
public class UseModusOffline extends UseModus {

	private final static Logger log = LoggerFactory.getLogger(UseModusOffline.class);
	
	/**
	 * Lets the anonymous Thread below hand this instance to the UseController, because this inside
	 * the Thread refers to the Thread.
	 */
	private final UseModusOffline useModusOffline = this;
	private UseController useController;
	/**
	 * This is separate from the base class's private meisGraphic, which the one-argument
	 * constructor leaves null, so getMeisGraphic() does not return this catalog.
	 */
	private MeisGraphic meisGraphic;

	/**
	 * Parametrisierter Konstruktor
	 * @param moduleInterface Das Use als ModuleInterface
	 * @see 	UseModus
	 */
	public UseModusOffline(ModuleInterface moduleInterface) {
		super(moduleInterface);
		
		if(TranslatorTexteUse.getTranslator() != null) {

			this.initMeisGraphic();

			// The controller is created off the calling thread while the dialog is shown, so
			// useController may still be null when the constructor returns.
			Thread thread = new Thread(){
				@Override
				public void run(){
					useController = new UseController(useModusOffline, meisGraphic);
				}
			};

			WaitingDialogThread wd = new WaitingDialogThread(new JFrame(), TranslatorTexteUse.getTranslator(), thread, TranslatorTexteUse.BITTE_WARTEN());
			wd.setStringPainted(true);

			wd.start();
		} else {
			log.warn("Das Programm kann aus unerfindlichen Gründen nicht gestartet werden!!!");
			System.exit(0);
		}
		
	}


	private void initMeisGraphic() {
		// Looks for config/icons.jar under the working directory; if the file is absent, the
		// catalog is created from null.
		File file = new File(System.getProperties().getProperty("user.dir")+"/config/icons.jar");

		if(file.exists())
			this.meisGraphic = MeisGraphic.createGraphic(file);
		else
			this.meisGraphic = MeisGraphic.createGraphic(null);
	}

	@Override
	public void saveProperties() {
		if (this.useController != null) {
			UseGUI useGui = this.useController.getUseGui();

			if(this.getPreferences() != null) {	
				this.getPreferences().put("SizeX", "" + useGui.getSize().width);
				this.getPreferences().put("SizeY", "" + useGui.getSize().height);
				this.getPreferences().put("LocationX", "" + useGui.getLocation().x);
				this.getPreferences().put("LocationY", "" + useGui.getLocation().y);
				this.getPreferences().put("DividerLocation", "" + useGui.getDividerLocation());

				this.getPreferences().put("LastSaveDirPath", "" + this.useController.getLastSaveDirPath());
				this.getPreferences().put("ProgramLanguage", this.useController.getProgrammsprache());
				// For example, user.dir /opt/use and the file name emps_eng.lang give
				// /opt/use/source_lang/emps_eng.lang, which initTranslator loads on the next start
				// if that file exists.
				this.getPreferences().put("ProgramLanguageDir", System.getProperties().getProperty("user.dir")+System.getProperties().getProperty("file.separator")+"source_lang"+System.getProperties().getProperty("file.separator")+useController.getProgrammspracheDateiname());
			}

		}
	}

	/**
	 * Beendet das USE
	 * @return immer true
	 * @see     UseController#close()
	 */
	@Override
	public boolean close(){
		this.useController.close();

		return true;
	}
}
