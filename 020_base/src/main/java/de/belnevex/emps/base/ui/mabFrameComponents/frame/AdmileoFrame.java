/*
 * Builds a module's main window on top of AbstractFrame, taking its title, icon and properties
 * from the launcher for a module token. The launcher also supplies the data server, graphics,
 * translator and help, for this frame and for its default menu bar and toolbar. start() creates
 * the Swing frame once and caches it, and setEMPSModulAbbildId works only after that. The menu bar
 * and toolbar are built on first request unless a caller sets its own.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.frame;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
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

import java.awt.FlowLayout;
import java.io.NotActiveException;

public class AdmileoFrame extends AbstractFrame<MabAction> {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private DefaultMenubarInterface<MabAction> jxMenubar;
	private DefaultToolbarInterface<MabAction> jxToolbar;
	/**
	 * Null until start() runs; after that it holds the frame that every later start() call
	 * returns.
	 */
	private JMABFrame frame;

	/**
	 * Passes a null title, so the logged-on user string becomes the window title.
	 */
	public AdmileoFrame(final ModuleInterface moduleInterface, final LauncherInterface launcher, final String moduleToken) {
		this(moduleInterface, launcher, moduleToken, null);
	}

	public AdmileoFrame(final ModuleInterface moduleInterface, final LauncherInterface launcher, final String moduleToken, final String transatedModuleTitle) {
		// With no translated title, the title falls back to the logged-on user string; a module
		// without icons gets a null image instead of failing on getImage().
		super(moduleInterface,
				transatedModuleTitle == null ? launcher.getLoggedOnUserString() : transatedModuleTitle,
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

	public DataServer getDataServer() {
		return getLauncherInterface().getDataserver();
	}

	public MeisGraphic getGraphic() {
		return getLauncherInterface().getGraphic();
	}

	public Translator getTranslator() {
		return getLauncherInterface().getTranslator();
	}

	public String translate(final String text) {
		return getTranslator().translate(text);
	}

	@Override
	public JMABFrame start() {
		// Only the first call builds the frame and fills the status bar, so calling start() again
		// neither rebuilds the frame nor adds a second SusPanel.
		if (frame == null) {
			frame = super.start();

			// The status panel appears only for a logged-in person who is an administrator, or for
			// any logged-in person while developer mode is on; with no login person it is skipped
			// even in developer mode.
			if (getLauncherInterface().getLoginPerson() != null
					&& (getLauncherInterface().getLoginPerson().isAdministrator() || getLauncherInterface().getDeveloperMode())) {
				// A right-aligned flow layout with zero gaps pushes the panel to the right edge of
				// the status bar.
				super.getDefaultStatusbar().getStatusbar().setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
				super.getDefaultStatusbar().getStatusbar().add(new SusPanel(getLauncherInterface(), frame));
			}
		}

		return frame;
	}

	public void setEMPSModulAbbildId(final String id) throws NotActiveException {
		// Enforces the call order: without an earlier start() there is no frame to attach the id
		// to.
		if (frame == null) {
			throw new NotActiveException("Diese Methode kann noch nicht ausgeführt werden, da das Frame noch nicht initialisiert wurde. " + '\n' + '\t'
					+ "Bitte erst die Methode 'start()' ausführen.");
		}

		// Passes an empty argument array, so the id is set without extra module arguments.
		getJFrame().setEMPSModulAbbildId(id, new ModulabbildArgs[0]);
	}

	public DefaultMenubarInterface<MabAction> getDefaultMenubar() {
		// Built on first use from the launcher's services; setting null through setDefaultMenubar
		// makes the next call build a new default.
		if (jxMenubar == null) {
			jxMenubar = new JxMenubar(launcherInterface, getLauncherInterface().getGraphic(), getLauncherInterface().getTranslator(), getLauncherInterface()
					.getHelp(), getLauncherInterface().createWindowMenu(), getLauncherInterface().getLinkHilfeOfLoginPorsonOrDefault());
		}
		return jxMenubar;
	}

	public void setDefaultMenubar(final DefaultMenubarInterface<MabAction> defaultMenubar) {
		this.jxMenubar = defaultMenubar;
	}

	public DefaultToolbarInterface<MabAction> getDefaultToolbar() {
		// Built on first use like the menu bar; a toolbar set through setDefaultToolbar is
		// returned as it is.
		if (jxToolbar == null) {
			jxToolbar = new JxToolbar(launcherInterface);
		}

		return jxToolbar;
	}

	public void setDefaultToolbar(final DefaultToolbarInterface<MabAction> defaultToolbar) {
		this.jxToolbar = defaultToolbar;
	}
}
