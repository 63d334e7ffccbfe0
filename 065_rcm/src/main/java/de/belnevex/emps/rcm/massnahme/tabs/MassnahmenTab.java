/*
 * Lays out the measure view as a vertical split, with the measure table from MassnahmenController
 * on top. Below sits either the sub-tab pane or a centred module logo. showSubTabs switches the
 * lower part and swaps it only when the requested component is not already in place.
 */
package de.belnevex.emps.rcm.massnahme.tabs;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.rcm.massnahme.MassnahmenController;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class MassnahmenTab extends JMABPanel {
	private final MassnahmenController controller;
	private JMABSplitPane splitPane;
	private ComponentTree massnahmeGruppenleiste;
	
	private JMABScrollPane massnahmeBasisTabScrPane;
	private ComponentTree.ComponentTreeNode massnahmeBasisNode;
	private JPanel rcmLogoPanel;


	public MassnahmenTab(MassnahmenController controller) {
		super(controller.getLauncher());

		this.controller = controller;
		init();
	}


	private void init() {
		setLayout(new BorderLayout());

		splitPane = new JMABSplitPane(controller.getLauncher());
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(getMassnahmenTabelle());
		splitPane.setBottomComponent(getMassnahmenTabbedPane());
		add(splitPane);
	}


	private JMABPanel getMassnahmenTabelle() {
		return controller.getMassnahmenTabelleGui();
	}


	private JxTabbedPane getMassnahmenTabbedPane() {
		return controller.getMassnahmeTabsController().getGui();
	}
	
	
	/**
	 * Built once and reused, so the equals check in showSubTabs finds the same instance. The
	 * 100-by-100 logo sits in the middle cell "1 1" of a three-by-three table layout.
	 */
	private JPanel getRcmIconPanel() {
		if(null == rcmLogoPanel) {
			double F = -1.0;
			double P = -2.0;
			JLabel rcmLogo = new JLabel(controller.getLauncher().getIconsForModul("RCM"));
			rcmLogo.setPreferredSize(new Dimension(100, 100));

			rcmLogoPanel = new JPanel();
			rcmLogoPanel.setLayout(new JxTableLayout(new double[][] {
				{F, P, F},
				{F, P, F}
			}));
			rcmLogoPanel.add(rcmLogo, "1 1");
		}

		return rcmLogoPanel;
	}
	
	/**
	 * Example: calling showSubTabs(false) while the tabs are shown puts the logo panel in. Calling
	 * it again with false leaves the split pane untouched.
	 */
	public void showSubTabs(boolean show) {
		if(show && !splitPane.getBottomComponent().equals(getMassnahmenTabbedPane())) {
			splitPane.setBottomComponent(getMassnahmenTabbedPane());
		} else if(!show && !splitPane.getBottomComponent().equals(getRcmIconPanel())){
			splitPane.setBottomComponent(getRcmIconPanel());
		}
	}


	public String tr(String text) {
		return controller.tr(text);
	}
}
