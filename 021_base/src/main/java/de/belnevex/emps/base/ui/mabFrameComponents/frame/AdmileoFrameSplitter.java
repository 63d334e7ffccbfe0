/*
 * Frame variant whose main panel is a split pane with a navigation area and a form area, so it can
 * act as the FormAreaInterface of a form container. The AdmileoPanelSplitter is created on first
 * use by any method. The first start puts it into the main panel and replaces both areas with
 * placeholders whose titles are translated. All setters delegate to that one splitter, so calls
 * made before start act on the panel start later installs, although start then overwrites both
 * areas.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.frame;

import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.defaultForm.FormEmpty;

import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * Ein FrameSplitter innerhalb des M(ab):EOS Frameworks
 */
public class AdmileoFrameSplitter extends AdmileoFrame implements SplitPaneInterface, FormAreaInterface{

	private final LauncherInterface launcherInterface;
	private AdmileoPanelSplitter admileoPanelSplitter;
	private final String moduleToken;
	/**
	 * Guards the one-time layout in start, separately from the frame caching in AdmileoFrame.
	 */
	private boolean isStarted;

	public AdmileoFrameSplitter(final ModuleInterface moduleInterface, final LauncherInterface moduleLauncher, final String moduleToken) {
		this(moduleInterface, moduleLauncher, moduleToken, null);
	}

	public AdmileoFrameSplitter(final ModuleInterface moduleInterface, final LauncherInterface moduleLauncher, final String moduleToken, String transatedModuleTitle) throws HeadlessException {
		super(moduleInterface, moduleLauncher, moduleToken, transatedModuleTitle);
		this.launcherInterface = moduleLauncher;
		this.moduleToken = moduleToken;

		isStarted = false;
	}

	/**
	 * super.start returns the same frame on every call. The isStarted check ensures the splitter
	 * is added and the areas reset only once, so a later start does not overwrite forms set after
	 * the first one.
	 */
	@Override
	public JMABFrame start() {
		JMABFrame frame = super.start();

		if(!isStarted){
			isStarted = true;
			super.addToMainPanel(getAdmileoPanelSplitter());

			JMABPanel navigationPanel = new JMABPanel(launcherInterface);
			navigationPanel.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Navigationsbereich")));
			setNavigationArea(navigationPanel);

			FormEmpty formEmpty = new FormEmpty(moduleToken, getLauncherInterface());
			formEmpty.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Informationsbereich")));
			setFormArea(formEmpty);
		}


		return frame;
	}

	public void setSplitPaneOriantation(final int orientation) {
		getAdmileoPanelSplitter().setSplitPaneOriantation(orientation);
	}

	public void setNavigationArea(final Component component) {
		getAdmileoPanelSplitter().setNavigationArea(component);
	}

	@Override
	public void setFormArea(final JComponent abstractForm){
		getAdmileoPanelSplitter().setFormArea(abstractForm);
	}

	public JSplitPane getSplitPane() {
		return getAdmileoPanelSplitter().getSplitPane();
	}

	/**
	 * Liefert den AdmileoPanelSplitter und erstellt ihn bei Bedarf zuvor.
	 *
	 * @return der bestehende AdmileoPanelSplitter
	 */
	private AdmileoPanelSplitter getAdmileoPanelSplitter(){

		// Created on first access and then reused, so every delegating method here works on the
		// same splitter.
		if(this.admileoPanelSplitter == null){
			this.admileoPanelSplitter = new AdmileoPanelSplitter(launcherInterface);
		}

		return admileoPanelSplitter;
	}

	public void setMinimumSplitfaktor(final int minimumSplitfaktor) {
		getAdmileoPanelSplitter().setMinimumSplitfaktor(minimumSplitfaktor);
	}
}
