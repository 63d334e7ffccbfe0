/*
 * Module frame that splits its window vertically and fills the navigation area with a
 * MkeNavigationPanel once the base frame has started. The navigation panel is created on first use
 * and then reused, so start, startNavigation and addActionToNavigation all work on the same
 * instance, and actions can be added before or after start.
 */
package de.belnevex.emps.mke.gui;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoFrameSplitter;
import de.belnevex.emps.mke.gui.navigation.MkeNavigationPanel;

import java.io.NotActiveException;

import javax.swing.JSplitPane;

//TODO nicht als JDialog??
public class MkeFrame extends AdmileoFrameSplitter {

	private MkeNavigationPanel navigationPanel;
	private final FrameUpdateInterface frameUpdateInterface;

	public MkeFrame(ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			String moduleToken, FrameUpdateInterface frameUpdateInterface) {
		super(moduleInterface, launcherInterface, moduleToken);
		this.frameUpdateInterface = frameUpdateInterface;
		// Set in the constructor, ahead of any call to start().
		super.setSplitPaneOriantation(JSplitPane.VERTICAL_SPLIT);
	}

	public FrameUpdateInterface getFrameUpdateInterface() {
		return frameUpdateInterface;
	}

	@Override
	public JMABFrame start() {
		JMABFrame jmabFrame = super.start();
		setNavigationArea(getNavigationPanel());
		try {
			// A NotActiveException here is only printed; start still returns the frame with its
			// navigation area set.
			setEMPSModulAbbildId("M_MKE");
		} catch (NotActiveException e) {
			e.printStackTrace();
		}
		return jmabFrame;
	}

	private MkeNavigationPanel getNavigationPanel() {
		// Lazy creation; getJFrame() is read at this moment, so the panel gets whatever frame
		// exists when it is first requested.
		if (navigationPanel == null) {
			navigationPanel = new MkeNavigationPanel(getJFrame(), super.getModuleInterface(),
					super.getLauncherInterface(), getFrameUpdateInterface());
		}
		return navigationPanel;
	}

	public void startNavigation() {
		getNavigationPanel().start();
	}
	
	public void addActionToNavigation(MabAction mabAction) {
		getNavigationPanel().addAction(mabAction);
	}
}
