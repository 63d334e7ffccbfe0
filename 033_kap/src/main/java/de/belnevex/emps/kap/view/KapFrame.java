/*
 * Main window of the module: the constructor places a horizontal split pane in the frame's main
 * panel, with the navigation panel on the left and the information panel on the right. All three
 * components are created lazily on the first call to their getter and then reused. As a result,
 * the constructor's call to getSplitPane also builds both panels, and later getter calls return
 * those same instances.
 */
package de.belnevex.emps.kap.view;

import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoFrame;
import de.belnevex.emps.kap.view.information.InformationPanel;
import de.belnevex.emps.kap.view.navigation.NavigationPanel;

import java.awt.BorderLayout;

import javax.swing.JSplitPane;

@SuppressWarnings("serial")
public class KapFrame extends AdmileoFrame {

	private AscSplitPane splitPane;
	private NavigationPanel navigationPanel;
	private InformationPanel informationPanel;

	public KapFrame(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(moduleInterface, launcherInterface, moduleInterface.getModuleName());

		getMainPanel().add(getSplitPane(), BorderLayout.CENTER);
	}

	public AscSplitPane getSplitPane() {
		// The first call builds the pane and pulls in both panels through their getters, which
		// creates them if they do not exist yet.
		if (splitPane == null) {
			splitPane = new AscSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			splitPane.setLeftComponent(getNavigationPanel());
			splitPane.setRightComponent(getInformationPanel());
		}
		return splitPane;
	}

	public NavigationPanel getNavigationPanel() {
		if (navigationPanel == null) {
			navigationPanel = new NavigationPanel(getLauncherInterface(), getModuleInterface());
		}
		return navigationPanel;
	}

	public InformationPanel getInformationPanel() {
		if (informationPanel == null) {
			informationPanel = new InformationPanel(getLauncherInterface(), getModuleInterface());
		}
		return informationPanel;
	}

}
