/*
 * Collects the name, description and completion date for a new planning project in a dialog. One
 * in-memory VWerkzeugProjektelement of type PLANUNGSPROJEKT is created lazily and bound to all
 * three input panels, and the public getters read the values back from that element, typically
 * after the dialog closes. The OK button is enabled only while the name panel holds a value.
 * updateOkButton runs at the end of the constructor, on every uncommitted change in the name
 * panel, and on every attribute change the element reports to its listener.
 */
package de.belnevex.emps.wpm.gui.dialoge;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.VWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.basis.PlanungsprojektBeschreibungPanel;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.basis.PlanungsprojektFertigstellungsdatumPanel;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.basis.PlanungsprojektNamePanel;

import java.awt.Window;

public class PlanungsprojektAnlegenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

    private TableLayout tableLayout;
    private PlanungsprojektNamePanel planungsprojektNamePanel;
    private PlanungsprojektBeschreibungPanel planungsprojektBeschreibungPanel;
    private PlanungsprojektFertigstellungsdatumPanel fertigstellungsdatumPanel;

	/**
	 * Shared by the three panels and the getters; it is built on first access, so all of them see
	 * the same object.
	 */
	private VWerkzeugProjektelement werkzeugeinzelteil;

	public PlanungsprojektAnlegenDialog(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		// Set Layout and Components
		super.setTitle(
				TranslatorTexteMsm.XXX_ANLEGEN(true, TranslatorTexteMsm.PLANUNGSPROJEKT(true)),
				""
		);
		super.setIcon(getGraphic().getIconsForWerkzeugbau().getPlanungsprojekt().getIconAdd());
		super.setSpaceArroundMainPanel(true);
		super.getMainPanel().setLayout(getTableLayout());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		super.getMainPanel().add(
				getPlanungsprojektNamePanel(),
				"0,0"
		);

		super.getMainPanel().add(
				getPlanungsprojektBeschreibungPanel(),
				"0,1"
		);

		super.getMainPanel().add(
				getPlanungsprojektFertigstellungsdatumPanel(),
				"0,2"
		);

		// The OK state is set after the panels exist, so the dialog opens with OK disabled while
		// the name is empty.
		super.pack();

		// Update Components
		updateOkButton();
	}

	private VWerkzeugProjektelement getWerkzeugProjektelement() {
		if(werkzeugeinzelteil == null) {
			werkzeugeinzelteil = new VWerkzeugProjektelement(getDataServer());
			// The type is set before the listener is attached, so this change does not trigger
			// updateOkButton.
			werkzeugeinzelteil.setWerkzeugProjektelementTypEnum(WerkzeugProjektelementTyp.PLANUNGSPROJEKT);

			// Every attribute change, such as a committed name, re-evaluates the OK button;
			// creation and deletion events are ignored.
			werkzeugeinzelteil.addEMPSObjectListener(new EMPSObjectListener() {
				public void attributeChanged(IAbstractPersistentEMPSObject theObject,
						String attribute, Object obj) {
					updateOkButton();
				}
				public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
			});
		}

		return werkzeugeinzelteil;
	}

	private TableLayout getTableLayout() {
		if(tableLayout == null) {
			// The description row fills the spare height, while the name and date rows keep their
			// preferred size.
			tableLayout = new JxTableLayout(
					new double[][] {
							{ TableLayout.FILL },
							{
								TableLayout.PREFERRED,
								TableLayout.FILL,
								TableLayout.PREFERRED
							}
					}
			);
		}

		return tableLayout;
	}

	private PlanungsprojektNamePanel getPlanungsprojektNamePanel() {
		if(planungsprojektNamePanel == null) {
			planungsprojektNamePanel = new PlanungsprojektNamePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void valueChangedUncommitted() {
					updateOkButton();
				}
			};

			// Marked as required, matching the OK rule that needs a name.
			planungsprojektNamePanel.setIsPflichtFeld(true);
			planungsprojektNamePanel.setObject(getWerkzeugProjektelement());
		}

		return planungsprojektNamePanel;
	}

	private PlanungsprojektBeschreibungPanel getPlanungsprojektBeschreibungPanel() {
		if(planungsprojektBeschreibungPanel == null) {
			planungsprojektBeschreibungPanel = new PlanungsprojektBeschreibungPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
			planungsprojektBeschreibungPanel.setObject(getWerkzeugProjektelement());
		}

		return planungsprojektBeschreibungPanel;
	}

	private PlanungsprojektFertigstellungsdatumPanel getPlanungsprojektFertigstellungsdatumPanel() {
		if(fertigstellungsdatumPanel == null) {
			fertigstellungsdatumPanel = new PlanungsprojektFertigstellungsdatumPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			fertigstellungsdatumPanel.setObject(getWerkzeugProjektelement());
		}

		return fertigstellungsdatumPanel;
	}

	private void updateOkButton() {
		// Disabling first and then enabling only on a name lets the method switch OK both ways, so
		// clearing the name disables it again.
		super.setEnabledByCommand(CommandActions.OK, false);

		if(getPlanungsprojektNamePanel().hasValue()) {
			super.setEnabledByCommand(CommandActions.OK, true);
		}
	}

	/*
	 * Getter Planung
	 */
	public String getPlanungsprojektName() {
		// Returns what the panels have written into the element, not the raw panel text.
		return getWerkzeugProjektelement().getName();
	}

	public String getBeschreibung() {
		return getWerkzeugProjektelement().getBeschreibung();
	}

	public DateUtil getFertigstellungsdatum() {
		// Reads the completion date that the date panel stored in the element.
		return getWerkzeugProjektelement().getFertigstellungstermin();
	}
}
