/*
 * Provides a form for the master data of a WerkzeugProjektelement: number, name, description,
 * completion date and a status choice. The constructor places the five sub-panels in a table
 * layout, passes the module image id down and then calls setObject(null), so a new form starts
 * empty and disabled. setObject either binds all five sub-panels to the same element and enables
 * the form, or unbinds them all and disables it. Overridden methods push the enabled state, the
 * module image id and listener removal down to the child panels.
 */
package de.belnevex.emps.wpm.gui.forms.planungsprojekt;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.Fertigstellungsstatus;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.basis.PlanungsprojektBeschreibungOpenPanel;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.basis.PlanungsprojektFertigstellungsdatumPanel;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.basis.PlanungsprojektNamePanel;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.basis.PlanungsprojektNummerPanel;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.basis.WerkzeugeinezelteilStatusAuswaehlenPanel;

import java.awt.Window;

/**
 *
 * Zeigt Stammdatenfelder des Planungsprojektes an
 *
 *
 */
public class PlanungsprojektBasis
extends AbstractDefaultForm
{

	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;

	private PlanungsprojektNummerPanel planungsprojektNummerPanel;
	private PlanungsprojektNamePanel planungsprojektNamePanel;
	private PlanungsprojektBeschreibungOpenPanel planungsprojektBeschreibungPanel;
	private PlanungsprojektFertigstellungsdatumPanel fertigstellungsdatumPanel;
	private WerkzeugeinezelteilStatusAuswaehlenPanel status;

	/**
	 * Holds the element last bound by setObject. Only the binding branch writes it, so after
	 * setObject(null) it still refers to the previous element.
	 */
	private WerkzeugProjektelement werkzeugeinzelteil;

	public PlanungsprojektBasis(Window parentWindow, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface)
    {
        super(parentWindow, moduleInterface, launcherInterface);

        setLayout(getTableLayout());

        // Row 1 puts the number in the 150-pixel column and lets the name span from column 2 to
        // column 3, as given by the constraint 2,1,3,1.
        add(getPlanungsprojektNummerPanel(), "1,1");
        add(getPlanungsprojektNamePanel(), "2,1,3,1");
        // Row 2 puts the description across columns 1 to 3.
        add(getPlanungsprojektBeschreibungPanel(), "1,2,3,2");
        // Row 3 puts the completion date under the number and the status in the 200-pixel column;
        // column 3 of this row stays empty.
        add(getPlanungsprojektFertigstellungsdatumPanel(), "1,3");
        add(getStatusPanel(), "2,3");

        // Because this method is overridden below, this single call also reaches the number, name,
        // description and date panels.
        setEMPSModulAbbildId("M_WPM.D_WPM_Planungsprojekt.L_WPM_PlanungsprojektBasis");

        // Starting with no object sends the form through the non-element branch of setObject,
        // which disables it and every sub-panel.
        setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Calls super first, then passes the same id and arguments to the number, name,
		// description and date panels.
		super.setEMPSModulAbbildId(id, args);
		getPlanungsprojektNummerPanel().setEMPSModulAbbildId(id, args);
		getPlanungsprojektNamePanel().setEMPSModulAbbildId(id, args);
		getPlanungsprojektBeschreibungPanel().setEMPSModulAbbildId(id, args);
		getPlanungsprojektFertigstellungsdatumPanel().setEMPSModulAbbildId(id, args);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// The columns are a zero-width edge, 150 px, 200 px, fill and a zero-width edge; the
			// rows are a zero-height edge, three preferred rows and a zero-height edge. With the
			// 3-pixel gaps, the empty edges leave a 3-pixel border around the fields.
			tableLayout = new TableLayout(new double[][]{{0, 150, 200, TableLayout.FILL, 0}, {0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 0}});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private PlanungsprojektNummerPanel getPlanungsprojektNummerPanel() {
		if (planungsprojektNummerPanel == null) {
			planungsprojektNummerPanel = new PlanungsprojektNummerPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return planungsprojektNummerPanel;
	}

	private PlanungsprojektNamePanel getPlanungsprojektNamePanel() {
		if (planungsprojektNamePanel == null) {
			planungsprojektNamePanel = new PlanungsprojektNamePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return planungsprojektNamePanel;
	}

	private PlanungsprojektBeschreibungOpenPanel getPlanungsprojektBeschreibungPanel() {
		if (planungsprojektBeschreibungPanel == null) {
			planungsprojektBeschreibungPanel = new PlanungsprojektBeschreibungOpenPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
		}
		return planungsprojektBeschreibungPanel;
	}

	private PlanungsprojektFertigstellungsdatumPanel getPlanungsprojektFertigstellungsdatumPanel() {
		if (fertigstellungsdatumPanel == null) {
			fertigstellungsdatumPanel = new PlanungsprojektFertigstellungsdatumPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return fertigstellungsdatumPanel;
	}

	private WerkzeugeinezelteilStatusAuswaehlenPanel getStatusPanel(){
		if (status == null) {
			status = new WerkzeugeinezelteilStatusAuswaehlenPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			// Limits the selectable entries to the planning-project statuses. This happens once,
			// when the panel is first created.
			status.setAuswahlelemente(Fertigstellungsstatus.getAllPlanungsprojektStatus());
		}
		return status;
	}


	@Override
	public void setObject(IAbstractPersistentEMPSObject object)
	{
		// Any object that is not a WerkzeugProjektelement, including null, disables the form and
		// unbinds the four field panels and the status panel.
		if (! (object instanceof WerkzeugProjektelement))
		{
			this.setEnabled(false);
			getPlanungsprojektNummerPanel().setObject(null);
			getPlanungsprojektNamePanel().setObject(null);
			getPlanungsprojektBeschreibungPanel().setObject(null);
			getPlanungsprojektFertigstellungsdatumPanel().setObject(null);
			getStatusPanel().setObject(null);
		}
		else
		{
			// The instanceof test above guarantees that this cast succeeds; the same element is
			// then handed to all five sub-panels.
			werkzeugeinzelteil =  (WerkzeugProjektelement) object;

			getPlanungsprojektNummerPanel().setObject(werkzeugeinzelteil);
			getPlanungsprojektNamePanel().setObject(werkzeugeinzelteil);
			getPlanungsprojektBeschreibungPanel().setObject(werkzeugeinzelteil);
			getPlanungsprojektFertigstellungsdatumPanel().setObject(werkzeugeinzelteil);
			getStatusPanel().setObject(werkzeugeinzelteil);

			// The form is enabled only after every sub-panel holds the element, whereas the other
			// branch disables the form first and then unbinds the sub-panels.
			this.setEnabled(true);
		}
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
		getPlanungsprojektNummerPanel().removeAllEMPSObjectListener();
		getPlanungsprojektNamePanel().removeAllEMPSObjectListener();
		getPlanungsprojektBeschreibungPanel().removeAllEMPSObjectListener();
		getPlanungsprojektFertigstellungsdatumPanel().removeAllEMPSObjectListener();
	}

	/**
	 * Overridden so that enabling or disabling the form also reaches the four field panels and the
	 * status panel, not just the container.
	 */
	@Override
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		getPlanungsprojektNummerPanel().setEnabled(b);
		getPlanungsprojektNamePanel().setEnabled(b);
		getPlanungsprojektBeschreibungPanel().setEnabled(b);
		getPlanungsprojektFertigstellungsdatumPanel().setEnabled(b);
		getStatusPanel().setEnabled(b);
	}
}
