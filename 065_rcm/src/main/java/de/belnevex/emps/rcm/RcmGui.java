package de.belnevex.emps.rcm;

import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.rcm.guiKomponenten.RcmMenuBar;
import de.belnevex.emps.rcm.guiKomponenten.RcmToolbar;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The RCM main frame. The constructor sets the module image id, the module icon, a BorderLayout
 * and the menu bar. init is guarded by isInitialized, so a second call adds no components twice;
 * it places the split pane in the centre and the toolbar panel at the top, then shows the frame.
 * The split pane holds the controller's tree in a scroll pane on the left and the controller's tab
 * pane on the right.
 */
public class RcmGui extends JMABFrame {

	private final RcmController controller;
	private AscSplitPane mainSplit;
	private JMABPanel topPanel;
	private JMABScrollPane rightPanel;
	private boolean isInitialized;
	private RcmMenuBar rcmMenuBar;

	public RcmGui(RcmController rcmController) {

		this.controller = rcmController;
		// The ModulabbildArgs array passed here is empty.
		this.setEMPSModulAbbildId("M_RCM", new ModulabbildArgs[] {});
		this.setIconImage(rcmController.getLauncher()
				.getIconsForModul("RCM").getImage());
		this.setLayout(new BorderLayout(3, 3));

		this.setJMenuBar(getRcmMenuBar());

	}

	public void init() {
		// The split pane is built here rather than in the constructor, because it calls back into
		// the controller for the tree and tabs, which may use the GUI.
		if (!isInitialized) {
			this.add(getMainSplitPane(), BorderLayout.CENTER);
			this.add(getTopPanel(), BorderLayout.NORTH);
			isInitialized = true;
			setVisible(true);
		}
	}

	private RcmMenuBar getRcmMenuBar() {
		if (null == rcmMenuBar) {
			rcmMenuBar = new RcmMenuBar(controller.getLauncher(),
					controller.getModuleInterface());
		}
		return rcmMenuBar;
	}
	private JPanel getTopPanel() {
		if (topPanel == null) {
			topPanel = new JMABPanel(controller.getLauncher(),
					new BorderLayout());
			topPanel.setLayout(new BorderLayout());
			topPanel.add(new RcmToolbar(controller),
					BorderLayout.NORTH);
		}
		return topPanel;
	}

	public JSplitPane getMainSplitPane() {
		if (mainSplit == null) {
			mainSplit = new AscSplitPane();
			JMABScrollPane treeSp = new JMABScrollPane(controller.getLauncher(), controller.getTree());
			mainSplit.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			mainSplit.setLeftComponent(treeSp);
			mainSplit.setRightComponent(getRightPanel());
		}
		return mainSplit;
	}




	/**
	 * While rightPanel is null, returns the tab pane from the controller.
	 */
	protected JComponent getRightPanel() {
		if (null == rightPanel) {
			return controller.getRcmTabs();
		}
		return rightPanel;
	}

}
