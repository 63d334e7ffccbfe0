/*
 * Collects the data for a new service appointment in an OK/Cancel dialog whose four panels are
 * stacked as designation, type, start date and end date. Each panel is bound to one lazily created
 * VServiceTermin, so edits go straight into that object, which callers fetch through
 * getServiceTermin. Attribute changes on the object and uncommitted typing in the designation
 * field both call updateOkButton, which enables OK only when designation, type and start date all
 * have values; the end date is not checked.
 */
package de.belnevex.emps.msm.gui.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.msm.gui.components.wartungUndStoerung.BezeichnungPanel;
import de.belnevex.emps.msm.gui.components.wartungUndStoerung.EndeDatumPanel;
import de.belnevex.emps.msm.gui.components.wartungUndStoerung.ServiceTerminTypAuswaehlenPanel;
import de.belnevex.emps.msm.gui.components.wartungUndStoerung.StartDatumPanel;
import de.belnevex.emps.server.dataModel.msm.msm.VServiceTermin;
import de.belnevex.emps.server.dataModel.msm.util.VirtualEMPSObjectListener;

import java.awt.Window;

public class ServiceTerminAnlegenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all four panels and created by getServiceTermin on first use.
	 */
	private VServiceTermin serviceTermin;
	private TableLayout tableLayout;
	private BezeichnungPanel bezeichnungsPanel;
	private ServiceTerminTypAuswaehlenPanel serviceTerminTypAuswaehlenPanel;
	private StartDatumPanel startDatumPanel;
	private EndeDatumPanel endeDatumPanel;
	private final LauncherInterface launcherInterface;

	public ServiceTerminAnlegenDialog(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);
		this.launcherInterface = launcherInterface;

		setTitle(TranslatorTexteMsm.XXX_ANLEGEN(true, TranslatorTexteMsm.MASCHINENSTATUS(true)));
		setIcon(getGraphic().getIconsForWerkzeugbau().getService().getIconAdd());
		setSpaceArroundMainPanel(true);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		getMainPanel().setLayout(getTableLayout());

		getMainPanel().add(getBezeichnungPanel(), "0,0");
		getMainPanel().add(getServiceTerminTypAuswaehlenPanel(), "0,1");
		getMainPanel().add(getStartDatumPanel(), "0,2");
		getMainPanel().add(getEndeDatumPanel(), "0,3");

		pack();
		// Runs after all panels exist and the dialog is packed, so OK starts in the state matching
		// the empty appointment.
		updateOkButton();
	}

	public VServiceTermin getServiceTermin() {
		if (serviceTermin == null) {
			serviceTermin = new VServiceTermin(launcherInterface.getDataserver().getObjectStore());
			// Each attribute change on the virtual appointment, from any panel, re-evaluates the
			// OK button.
			serviceTermin.addVirtualEMPSObjectListener(new VirtualEMPSObjectListener() {
				@Override
				public void attributeChanged(final String key, final Object value) {
					updateOkButton();
				};
			});
		}
		return serviceTermin;
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// One filling column and four rows at preferred height, matching cells "0,0" to "0,3"
			// used in the constructor.
			tableLayout = new TableLayout(
					new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED,
							TableLayout.PREFERRED, TableLayout.PREFERRED } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private BezeichnungPanel getBezeichnungPanel() {
		if (bezeichnungsPanel == null) {
			// The anonymous subclass overrides valueChangedUncommitted, so OK updates while the
			// designation is being typed, before the value reaches the appointment.
			bezeichnungsPanel = new BezeichnungPanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void valueChangedUncommitted() {
					updateOkButton();
				}
			};
			// The mandatory flags on designation, type and start date match the three checks in
			// updateOkButton; the end date panel gets no flag.
			bezeichnungsPanel.setIsPflichtFeld(true);
			bezeichnungsPanel.setObject(getServiceTermin());
		}
		return bezeichnungsPanel;
	}

	public ServiceTerminTypAuswaehlenPanel getServiceTerminTypAuswaehlenPanel() {
		if (serviceTerminTypAuswaehlenPanel == null) {
			serviceTerminTypAuswaehlenPanel = new ServiceTerminTypAuswaehlenPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
			serviceTerminTypAuswaehlenPanel.setIsPflichtFeld(true);
			serviceTerminTypAuswaehlenPanel.setObject(getServiceTermin());
		}
		return serviceTerminTypAuswaehlenPanel;
	}

	private StartDatumPanel getStartDatumPanel() {
		if (startDatumPanel == null) {
			startDatumPanel = new StartDatumPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			startDatumPanel.setIsPflichtFeld(true);
			startDatumPanel.setObject(getServiceTermin());
		}
		return startDatumPanel;
	}

	private EndeDatumPanel getEndeDatumPanel() {
		if (endeDatumPanel == null) {
			endeDatumPanel = new EndeDatumPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			endeDatumPanel.setObject(getServiceTermin());
		}
		return endeDatumPanel;
	}

	/**
	 * Disables first and re-enables only when all three required panels report a value; the
	 * getters create any panel that does not exist yet.
	 */
	protected void updateOkButton() {
		super.setEnabledByCommand(CommandActions.OK, false);

		// For example, with designation and start date filled in but no type chosen, the condition
		// is false and OK stays disabled.
		if (getBezeichnungPanel().hasValue() && getStartDatumPanel().hasValue()
				&& getServiceTerminTypAuswaehlenPanel().hasValue()) {
			super.setEnabledByCommand(CommandActions.OK, true);
		}
	}

}
