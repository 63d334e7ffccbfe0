/*
 * Read-only dialog that shows the project plan of one template element in a
 * ProjektplanViewTablePanel. The element is fixed in the constructor and passed to the panel when
 * the panel is first built, after the panel's save-as-template action has been removed. Only a
 * close button is offered, and any command hides and disposes the dialog.
 */
package de.belnevex.emps.wpm.gui.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.ProjektplanViewTablePanel;

import java.awt.Window;

public class TemplateDetailsDialog extends AdmileoDialog {

	private static final long serialVersionUID = -2396737163636576439L;

	private TableLayout tableLayout;

	/**
	 * Assigned in the constructor before the panel is built, so the panel receives this element
	 * and not null.
	 */
	private final IWerkzeugProjektelement werkzeugProjektelement;

	private ProjektplanViewTablePanel projektplanViewTablePanel;

	public TemplateDetailsDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			IWerkzeugProjektelement werkzeugProjektelement) {
		super(parent, moduleInterface, launcherInterface);
		this.werkzeugProjektelement = werkzeugProjektelement;
		// Uses the same title text as the template selection dialog.
		super.setTitle(TranslatorTexteMsm.XXX_AUSWAEHLEN(true, "Template"));
		super.setIcon(super.getGraphic().getIconsForWerkzeugbau().getPlanungsprojekt().getIconAdd());
		super.setSpaceArroundMainPanel(true);

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// The listener ignores which command arrived; every command hides and disposes the dialog.
		super.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				setVisible(false);
				dispose();
			}
		});
		super.getMainPanel().setLayout(getTableLayout());
		super.getMainPanel().add(getProjektplanViewTablePanel(), "0,0");
		super.pack();

	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// A single FILL cell, so the panel fills the dialog.
			tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private ProjektplanViewTablePanel getProjektplanViewTablePanel() {
		if (projektplanViewTablePanel == null) {
			projektplanViewTablePanel = new ProjektplanViewTablePanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
			// Removes the save-as-template action, so this view does not offer it for the template
			// being shown.
			projektplanViewTablePanel.removeAction(projektplanViewTablePanel.getSaveAsTemplateAction());
			projektplanViewTablePanel.setObject(werkzeugProjektelement);
		}
		return projektplanViewTablePanel;
	}

}
