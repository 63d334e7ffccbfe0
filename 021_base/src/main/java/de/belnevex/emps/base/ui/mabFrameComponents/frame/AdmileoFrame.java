/*
 * Builds a module's main window on AbstractFrame, taking the title, window icon and properties
 * from the launcher for the given module token. start creates the underlying JMABFrame only once;
 * for administrators or in developer mode it also adds a SusPanel, right-aligned, to the status
 * bar. setEMPSModulAbbildId must follow start. Menu bar and tool bar are built lazily on first
 * request unless replaced through their setters, and data server, graphics and translator are
 * looked up from the launcher on every call.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.frame;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.frameworkBasics.frame.AbstractFrame;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultMenubarInterface;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultToolbarInterface;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.sus.SusPanel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.FlowLayout;
import java.io.NotActiveException;

/**
 * Ein Frame innerhalb des M(ab):EOS Frameworks
 */
public class AdmileoFrame extends AbstractFrame<MabAction>{

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private DefaultMenubarInterface<MabAction> jxMenubar;
	private DefaultToolbarInterface<MabAction> jxToolbar;
	private JMABFrame frame;

	public AdmileoFrame(final ModuleInterface moduleInterface, final LauncherInterface launcher, final String moduleToken) {
		this(moduleInterface, launcher, moduleToken, null);
	}

	/**
	 * Without a translated title, the logged-on user string becomes the title; a module without an
	 * icon gives a null image.
	 */
	public AdmileoFrame(final ModuleInterface moduleInterface, final LauncherInterface launcher, final String moduleToken, String transatedModuleTitle) {
		super(moduleInterface, transatedModuleTitle == null ? launcher.getLoggedOnUserString() : transatedModuleTitle,
				launcher.getIconsForModul(moduleToken) == null ? null : launcher.getIconsForModul(moduleToken).getImage(),
						launcher.getPropertiesForModule(moduleToken));
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcher;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public DataServer getDataServer(){
		return getLauncherInterface().getDataserver();
	}

	public MeisGraphic getGraphic(){
		return getLauncherInterface().getGraphic();
	}

	public Translator getTranslator(){
		return getLauncherInterface().getTranslator();
	}


	public String translate(String key){
		return getTranslator().translate(key);
	}


	/**
	 * Only the first call runs super.start and the status-bar setup; later calls return the cached
	 * frame, so the SusPanel is added at most once.
	 */
	@Override
	public JMABFrame start() {

		if(frame == null){
			frame = super.start();


			// A missing login person skips the check entirely; with one, either administrator
			// rights or developer mode is enough.
			if(getLauncherInterface().getLoginPerson() != null){

				if(getLauncherInterface().getLoginPerson().isAdministrator()
						|| getLauncherInterface().getDeveloperMode()){

					// The status bar's layout is replaced by a right-aligned FlowLayout with zero
					// gaps before the panel is added.
					super.getDefaultStatusbar().getStatusbar().setLayout(new FlowLayout(FlowLayout.RIGHT, 0 , 0));
					super.getDefaultStatusbar().getStatusbar().add(new SusPanel(getLauncherInterface(), frame));

				}
			}

		}

		return frame;
	}

	/**
	 * Throws NotActiveException while frame is null, that is before start; afterwards it registers
	 * the id on the JFrame with an empty argument array.
	 */
	public void setEMPSModulAbbildId(final String id) throws NotActiveException {
		if(frame == null){
			throw new NotActiveException("Diese Methode kann noch nicht ausgeführt werden,"
					+ " da das Frame noch nicht initialisiert wurde. \n"
					+ "\tBitte erst die Methode 'start()' ausführen.");
		}

		getJFrame().setEMPSModulAbbildId(id, new ModulabbildArgs[0]);
	}

	/**
	 * Builds the menu bar from launcher-supplied graphics, translator, help, window menu and help
	 * link only when none is set. A value passed to setDefaultMenubar is returned as is, and
	 * setting null makes the next call build a new one.
	 */
	public DefaultMenubarInterface<MabAction> getDefaultMenubar() {
		if(jxMenubar == null){
			jxMenubar = new JxMenubar(launcherInterface, getLauncherInterface().getGraphic(), getLauncherInterface().getTranslator(), getLauncherInterface().getHelp(), getLauncherInterface().createWindowMenu(), getLauncherInterface().getLinkHilfeOfLoginPorsonOrDefault());
		}

		return jxMenubar;
	}

	public void setDefaultMenubar(DefaultMenubarInterface<MabAction> defaultMenubar) {
		this.jxMenubar = defaultMenubar;
	}

	public DefaultToolbarInterface<MabAction> getDefaultToolbar() {
		// Same lazy rule as the menu bar: a JxToolbar is built only while no tool bar has been
		// set.
		if(jxToolbar == null){
			jxToolbar = new JxToolbar(launcherInterface);
		}

		return jxToolbar;
	}

	public void setDefaultToolbar(DefaultToolbarInterface<MabAction> defaultToolbar) {
		this.jxToolbar = defaultToolbar;
	}

}
