/*
 * Builds a modeless dialog whose main area is a vertical split. The top holds a horizontal split
 * of the SourcePanel and TargetPanel, and the bottom holds the UmbuchenPanel. Every component is
 * created lazily, so the first call to getVertikalSplitPane from showDialog builds the whole tree.
 * After that, the public panel getters return those same instances. showDialog is called after
 * construction, and closeDialog hides and then disposes the window.
 */
package de.belnevex.emps.projectbase.umbuchen.view;

import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.umbuchen.view.panels.SourcePanel;
import de.belnevex.emps.projectbase.umbuchen.view.panels.TargetPanel;
import de.belnevex.emps.projectbase.umbuchen.view.panels.UmbuchenPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JSplitPane;

public class UmbuchenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 4436794113240003261L;

	private JMABSplitPane vertikalSplitPane;
	private JMABSplitPane horizontalSplitPane;


	private SourcePanel sourcePanel;
	private TargetPanel targetPanel;
	private UmbuchenPanel umbuchenPanel;

	public UmbuchenDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);
	}

	/**
	 * The layout and preferred size are set before pack(), and the proportional divider locations
	 * only after it. JSplitPane derives a proportional location from its current size, which is
	 * zero before the window has been laid out.
	 */
	public void showDialog() {
		setTitle(tr("Stunden umbuchen"), "");
		setIcon(getLauncherInterface().getGraphic().getIconsForNavigation().getEdit());
		setModalityType(Dialog.ModalityType.MODELESS);
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getVertikalSplitPane(), BorderLayout.CENTER);
		setPreferredSize(new Dimension(1250, 1000));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);
		setNameByCommand(CommandActions.HINZUFUEGEN, getTranslator().translate("Umbuchen"));
		// The add button, relabelled by the line above, starts disabled, and nothing in this class
		// enables it.
		setEnabledByCommand(CommandActions.HINZUFUEGEN, false);
		setSpaceArroundMainPanel(true);
		pack();
		// The top part gets 60 percent of the height. If the pane ends up 900 pixels tall, the
		// divider lands near 540. The next line splits source and target evenly.
		getVertikalSplitPane().setDividerLocation(0.6);
		getHorizontalSplitPane().setDividerLocation(0.5);
		removeDefaultButton();
		setVisible(true);
	}

	public void closeDialog() {
		setVisible(false);
		dispose();
	}

	private JMABSplitPane getVertikalSplitPane() {
		if (vertikalSplitPane == null) {
			// Building the vertical pane pulls in the horizontal pane and all three panels through
			// their getters.
			vertikalSplitPane = new JMABSplitPane(getLauncherInterface(), JSplitPane.VERTICAL_SPLIT, getHorizontalSplitPane(), getUmbuchenPanel());
		}
		return vertikalSplitPane;
	}

	private JMABSplitPane getHorizontalSplitPane() {
		if (horizontalSplitPane == null) {
			horizontalSplitPane = new JMABSplitPane(getLauncherInterface(), JSplitPane.HORIZONTAL_SPLIT, getSourcePanel(), getTargetPanel());
		}
		return horizontalSplitPane;
	}

	public SourcePanel getSourcePanel() {
		if (sourcePanel == null) {
			sourcePanel = new SourcePanel(getLauncherInterface(), getModuleInterface());
		}
		return sourcePanel;
	}

	public TargetPanel getTargetPanel() {
		if (targetPanel == null) {
			targetPanel = new TargetPanel(getLauncherInterface(), getModuleInterface());
		}
		return targetPanel;
	}

	public UmbuchenPanel getUmbuchenPanel() {
		if (umbuchenPanel == null) {
			umbuchenPanel = new UmbuchenPanel(getLauncherInterface(), getModuleInterface());
		}
		return umbuchenPanel;
	}

	private String tr(String text) {
		return getLauncherInterface().getTranslator().translate(text);
	}
}
