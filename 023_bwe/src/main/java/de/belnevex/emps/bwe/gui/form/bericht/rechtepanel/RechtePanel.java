package de.belnevex.emps.bwe.gui.form.bericht.rechtepanel;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/**
 * Rights of a report: one tab per module the report can be called from, each listing the roles
 * allowed to call it there.
 */
public class RechtePanel extends AbstractDefaultForm {
	private static final long serialVersionUID = 1L;

	private JxTabbedPane tabbedPane;
	private final List<RechteForOneModulePanel> rechteForOneModulePanelList = new ArrayList<RechteForOneModulePanel>();

	public RechtePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.setLayout(new BorderLayout());
		// getTabbedPane also fills rechteForOneModulePanelList, so setObject and
		// removeAllEMPSObjectListener reach panels only after this call.
		this.add(getTabbedPane());
	}

	/**
	 * Builds the tab pane once, with one tab per BerichtAufrufModul value in declaration order.
	 */
	public JxTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(super.getRRMHandler());
			// Inserting at the ordinal works because values() comes in declaration order, so each
			// index equals the current tab count. insertTab with a larger index would throw.
			for (final BerichtAufrufModul berichtAufrufModul : BerichtAufrufModul.values()) {
				final String moduleId = berichtAufrufModul.getModuleId();
				RechteForOneModulePanel panel = new RechteForOneModulePanel(super.getParentWindow(), super.getModuleInterface(),
						super.getLauncherInterface(), berichtAufrufModul);
				rechteForOneModulePanelList.add(panel);
				tabbedPane.insertTab(super.getLauncherInterface().translateModul(moduleId),
						super.getLauncherInterface().getIconsForModul(moduleId).scaleIcon16x16(),
						panel,
						super.getLauncherInterface().translateModul(moduleId) + " ("
								+ super.getLauncherInterface().translateModulKuerzel(moduleId) + ")",
						berichtAufrufModul.ordinal());
			}
		}
		return tabbedPane;
	}

	/** Passes the report to every module panel. */
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Each panel already knows its module, so all panels get the same object.
		for (RechteForOneModulePanel panel : rechteForOneModulePanelList) {
			panel.setObject(object);
		}
	}

	/** Stops all module panels from listening to the report. */
	public void removeAllEMPSObjectListener() {
		for (RechteForOneModulePanel panel : rechteForOneModulePanelList) {
			panel.removeAllEMPSObjectListener();
		}
	}
}
