/*
 * Builds the reporting window as two tabs: one for report templates (Berichtsvorlagen) and one for
 * reports (Berichte). Each tab is a splitter that pairs a navigation panel with a form area. The
 * getters create the tabbed pane, splitters and navigation panels on first use and keep them in
 * fields. The selected tab index decides which splitter gets a new form and which split pane is
 * exposed, and a change listener sends the matching navigation selection to the frame update
 * interface. start() has to run before the tabs exist.
 */
package de.belnevex.emps.bwe.gui;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoPanelSplitter;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.FormAreaInterface;
import de.belnevex.emps.bwe.gui.navigation.BerichtsNavigationsPanel;
import de.belnevex.emps.bwe.gui.navigation.BerichtsvorlagenNavigationsPanel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BweFrame
extends AdmileoFrame
implements SplitPaneInterface, FormAreaInterface {

	/**
	 * Shared with both navigation panels and with the tab change listener, so every form update
	 * goes through this one object.
	 */
	private final FrameUpdateInterface frameUpdateInterface;
	/**
	 * These indices must match the positions used by the two insertTab calls in start(); every
	 * index check in this class relies on them.
	 */
	public static final int TAB_BERICHTSVORLAGE = 0;
	public static final int TAB_BERICHT = 1;

	private JxTabbedPane tabbedPane;

	private AdmileoPanelSplitter berichtsvorlagenSplitter;
	private BerichtsvorlagenNavigationsPanel berichtsvorlagenNavigationsPanel;

	private AdmileoPanelSplitter berichtsSplitter;
	private BerichtsNavigationsPanel berichtsNavigationsPanel;


	public BweFrame(ModuleInterface moduleInterface, LauncherInterface launcherInterface, String frameName, FrameUpdateInterface frameUpdateInterface) {
		super(moduleInterface, launcherInterface, frameName);
		this.frameUpdateInterface = frameUpdateInterface;
	}

	public FrameUpdateInterface getFrameUpdateInterface() {
		return frameUpdateInterface;
	}

	public JMABFrame start() {
		// The module id is set on the frame returned by the superclass, not on this object, so it
		// must be set after super.start().
		JMABFrame jmabFrame = super.start();
		jmabFrame.setEMPSModulAbbildId("M_BWE");
		getTabbedPane().setBorder(BorderFactory.createEtchedBorder());

		getTabbedPane().insertTab(TranslatorTexteBwe.BERICHTSVORLAGEN(true),
				super.getGraphic().getIconsForBerichtswesen().getBerichtsvorlage(),
				getBerichtsvorlagenSplitter(), TranslatorTexteBwe.BERICHTE(true), TAB_BERICHTSVORLAGE);
		getTabbedPane().insertTab(TranslatorTexteBwe.BERICHTE(true),
				super.getGraphic().getIconsForBerichtswesen().getBericht(),
				getBerichtsSplitter(), TranslatorTexteBwe.BERICHTSVORLAGEN(true), TAB_BERICHT);

		super.addToMainPanel(getTabbedPane());

		// Runs after both tabs are inserted, so the index exists. When this changes the selection,
		// the change listener pushes the report panel's last selected tree node to the form.
		setSelectedTab(TAB_BERICHT);

		// If no stored window state exists, create returns null and the frame keeps its default
		// geometry.
		WindowState windowState = WindowState.create(super.getProperties());
		if (windowState != null) {
			windowState.apply(jmabFrame);
		}
		return jmabFrame;
	}

	private JxTabbedPane getTabbedPane() {
		if(this.tabbedPane == null) {
			this.tabbedPane = new JxTabbedPane(super.getLauncherInterface());
			// On each tab switch the form area is refreshed from that tab's own navigation: the
			// selected template for index 0, or the last selected report tree node for index 1.
			// For any other index, such as -1 with nothing selected, no update is sent.
			this.tabbedPane.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					if(tabbedPane.getSelectedIndex() == TAB_BERICHTSVORLAGE ) {
						getFrameUpdateInterface().updateForm(getBerichtsvorlagenNavigationsPanel().getSelectedObject());
					} else if(tabbedPane.getSelectedIndex() == TAB_BERICHT) {
						getFrameUpdateInterface().updateForm(getBerichtsNavigationsPanel().getLastSelectedTreeComponent());
					}
				}
			});
		}
		return this.tabbedPane;
	}

	private AdmileoPanelSplitter getBerichtsvorlagenSplitter() {
		if(this.berichtsvorlagenSplitter == null) {
			this.berichtsvorlagenSplitter = new AdmileoPanelSplitter(getLauncherInterface());
			// Only the template splitter is set to a vertical split; the report splitter keeps
			// AdmileoPanelSplitter's default orientation.
			this.berichtsvorlagenSplitter.setSplitPaneOriantation(JSplitPane.VERTICAL_SPLIT);
			this.berichtsvorlagenSplitter.setNavigationArea(getBerichtsvorlagenNavigationsPanel());
		}
		return this.berichtsvorlagenSplitter;
	}

	private BerichtsvorlagenNavigationsPanel getBerichtsvorlagenNavigationsPanel() {
		if (this.berichtsvorlagenNavigationsPanel == null) {
			this.berichtsvorlagenNavigationsPanel = new BerichtsvorlagenNavigationsPanel(super.getJFrame(), getModuleInterface(), getLauncherInterface(), getFrameUpdateInterface());
			// Starts the new panel with no object, so it opens empty until something is selected.
			this.berichtsvorlagenNavigationsPanel.setObject(null);
		}
		return this.berichtsvorlagenNavigationsPanel;
	}

	private AdmileoPanelSplitter getBerichtsSplitter() {
		if (this.berichtsSplitter == null) {
			this.berichtsSplitter = new AdmileoPanelSplitter(getLauncherInterface());
			this.berichtsSplitter.setNavigationArea(getBerichtsNavigationsPanel());
		}
		return this.berichtsSplitter;
	}

	private BerichtsNavigationsPanel getBerichtsNavigationsPanel() {
		if (this.berichtsNavigationsPanel == null) {
			this.berichtsNavigationsPanel = new BerichtsNavigationsPanel(getLauncherInterface(), getFrameUpdateInterface());
		}
		return this.berichtsNavigationsPanel;
	}


	@Override
	public JSplitPane getSplitPane() {
		// Returns null when neither known tab is selected, for example index -1 on an empty pane,
		// so callers must handle null.
		if ( getTabbedPane().getSelectedIndex() == TAB_BERICHTSVORLAGE) {
			return getBerichtsvorlagenSplitter().getSplitPane();
		} else if ( getTabbedPane().getSelectedIndex() == TAB_BERICHT) {
			return getBerichtsSplitter().getSplitPane();
		}
		return null;
	}

	@Override
	public void setFormArea(JComponent abstractForm) {
		// The form is placed only in the splitter of the visible tab. If no tab is selected, the
		// call does nothing.
		if ( getTabbedPane().getSelectedIndex() == TAB_BERICHTSVORLAGE) {
			getBerichtsvorlagenSplitter().setFormArea(abstractForm);
		} else if ( getTabbedPane().getSelectedIndex() == TAB_BERICHT) {
			getBerichtsSplitter().setFormArea(abstractForm);
		}
	}

	public int getSelectedTab() {
		return getTabbedPane().getSelectedIndex();
	}
	public void setSelectedTab(int index) {
		getTabbedPane().setSelectedIndex(index);
	}

	public void setSelectedObject(PersistentEMPSObject obj) {
		// Only switches tabs: a Berichtsvorlage opens tab 0, and any other object, null included,
		// opens tab 1. The object is not selected inside the navigation panel.
		if (obj instanceof Berichtsvorlage) {
			getTabbedPane().setSelectedIndex(TAB_BERICHTSVORLAGE);
		} else {
			getTabbedPane().setSelectedIndex(TAB_BERICHT);
		}
	}
}
