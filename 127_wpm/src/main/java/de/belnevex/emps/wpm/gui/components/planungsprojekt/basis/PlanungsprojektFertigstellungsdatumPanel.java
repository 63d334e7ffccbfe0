/*
 * Shows the fertigstellungstermin date of a tool project element in one date field and keeps the
 * two in step. setObject binds the element, registers this form as its listener and loads the
 * date. A date chosen in the field is written back by the listener created in
 * getFertigstellungsdatumTextField. attributeChanged reloads the field when that attribute changes
 * on the element. The bound element in planungsprojekt is the state both directions share.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.basis;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.awt.Window;

public class PlanungsprojektFertigstellungsdatumPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;
	private IWerkzeugProjektelement planungsprojekt;
	private AscSingleDatePanel fertigstellungsdatumTextField;
	private TableLayout tableLayout;

	public PlanungsprojektFertigstellungsdatumPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		setLayout(getTableLayout());    // Layout setzten

		add(getFertigstellungsdatumTextField(), "0,0");    // fertigstellung zum Panel hinzufügen
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getFertigstellungsdatumTextField().setEMPSModulAbbildId(id, args);
	}

	/**
	 * Created once and reused: a single cell, 0,0, fills the width at preferred height, with
	 * 3-pixel gaps.
	 */
	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			tableLayout = new TableLayout(new double[][]{
					{TableLayout.FILL},
					{TableLayout.PREFERRED}
			});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	/**
	 * Builds the date field on first use with the launcher's translator, graphic and colours, so
	 * every caller gets the same instance.
	 */
	private AscSingleDatePanel getFertigstellungsdatumTextField() {
		if (fertigstellungsdatumTextField == null) {
			fertigstellungsdatumTextField = new AscSingleDatePanel(getLauncherInterface(), TranslatorTexteMsm.getTranslator(), getGraphic(), getLauncherInterface().getColors());
			fertigstellungsdatumTextField.setCaption(TranslatorTexteMsm.SPAETESTER_ENDTERMIN(true));
			fertigstellungsdatumTextField.addSingleDateListener(date -> {
				// The listener reads planungsprojekt, so date events are expected only after
				// setObject has bound an element. It writes only when the chosen date differs from
				// the stored one.
				if (!ObjectUtils.equals(date, planungsprojekt.getFertigstellungstermin())) {
					planungsprojekt.setFertigstellungstermin(date);
				}
			});
		}
		return fertigstellungsdatumTextField;
	}

	public void setFertigstellungsdatum(DateUtil fertigstellungsdatum) {
		getFertigstellungsdatumTextField().setDate(fertigstellungsdatum);
	}

	/**
	 * A value that is not a project element only disables the form. The element bound before, its
	 * listener and the shown date stay as they were.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof IWerkzeugProjektelement)) {
			setEnabled(false);
			return;
		}

		this.planungsprojekt = (IWerkzeugProjektelement) object;
		this.planungsprojekt.addEMPSObjectListener(this);
		setFertigstellungsdatum(planungsprojekt.getFertigstellungstermin());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (planungsprojekt != null) {
			planungsprojekt.removeEMPSObjectListener(this);
		}
	}

	/**
	 * Reacts only to the fertigstellungstermin attribute of the bound element; other objects and
	 * attributes are ignored.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof IWerkzeugProjektelement) {
			IWerkzeugProjektelement object = (IWerkzeugProjektelement) theObject;
			if (object.equals(planungsprojekt)) {
				if ("fertigstellungstermin".equals(attribute)) {
					setFertigstellungsdatum(planungsprojekt.getFertigstellungstermin());    // Feld mit dem neuen Wert abspeichern
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * The mandatory-field flag and hasValue belong to the date field; this form delegates to it.
	 */
	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getFertigstellungsdatumTextField().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getFertigstellungsdatumTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getFertigstellungsdatumTextField().hasValue();
	}

	/**
	 * The date field is made editable or read-only according to b rather than disabled, and then
	 * the form itself is switched.
	 */
	@Override
	public void setEnabled(boolean b) {
		getFertigstellungsdatumTextField().setEditable(b);
		super.setEnabled(b);
	}
}
