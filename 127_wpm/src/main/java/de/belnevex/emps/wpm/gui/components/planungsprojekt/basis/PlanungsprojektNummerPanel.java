/*
 * Shows the number of a tool project element in one Long text field. setObject binds the element,
 * registers this form as its listener and loads the number. attributeChanged reloads the field
 * when the element's nummer attribute changes. This form adds no listener to the field, so it only
 * displays the number and never calls a setter on the element.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.basis;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.awt.Window;

public class PlanungsprojektNummerPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;
	private IWerkzeugProjektelement planungsprojekt;
	private AscTextField<Long> nummerTextField;
	private TableLayout tableLayout;

	public PlanungsprojektNummerPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);

		setLayout(getTableLayout());    // Layout setzten

		add(getNummerTextField(), "0,0");    // nummer zum Panel hinzufügen
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getNummerTextField().setEMPSModulAbbildId(id, args);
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
	 * Builds the Long-typed field once with its translated caption and the inherited column width.
	 */
	private AscTextField<Long> getNummerTextField() {
		if (nummerTextField == null) {
			nummerTextField = new TextFieldBuilderLong(getLauncherInterface(), TranslatorTexteMsm.getTranslator())
					.caption(TranslatorTexteMsm.NUMMER(true)).get();
			nummerTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return nummerTextField;
	}

	public void setNummer(Long nummer) {
		getNummerTextField().setValue(nummer);
	}

	/**
	 * A value that is not a project element only disables the form. Otherwise the element is
	 * bound, listened to and its number loaded before the form is enabled.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof IWerkzeugProjektelement)) {
			setEnabled(false);
			return;
		}

		this.planungsprojekt = (IWerkzeugProjektelement) object;
		this.planungsprojekt.addEMPSObjectListener(this);
		setNummer(planungsprojekt.getNummer());
		setEnabled(true);
	}

	/**
	 * Detaches this form from the element bound at the moment; with none bound it does nothing.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if (planungsprojekt != null) {
			planungsprojekt.removeEMPSObjectListener(this);
		}
	}

	/**
	 * Only a change of the nummer attribute on the bound element refreshes the field.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof IWerkzeugProjektelement) {           //prüfen ob es sich um ein Projektelement handelt
			IWerkzeugProjektelement maschine = (IWerkzeugProjektelement) theObject;
			if (maschine.equals(planungsprojekt)) {
				if ("nummer".equals(attribute)) {
					setNummer(planungsprojekt.getNummer());    // Feld mit dem neuen Wert abspeichern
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
	 * The mandatory-field flag and hasValue are delegated to the number field.
	 */
	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getNummerTextField().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getNummerTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getNummerTextField().hasValue();
	}

	@Override
	public void setEnabled(boolean b) {
		getNummerTextField().setEditable(false);
		// The form's own enabled state follows b.
		super.setEnabled(b);
	}
}
