/*
 * Shows the name of a tool project element in one text field and keeps the two in step. setObject
 * binds the element, registers this form as its listener and loads the name. A committed value is
 * written back by the commit listener built in getNameTextField. attributeChanged reloads the
 * field when the element's name attribute changes. Every document edit, committed or not, is also
 * reported to valueChangedUncommitted.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.basis;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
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

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PlanungsprojektNamePanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;
	private IWerkzeugProjektelement planungsprojekt;
	private AscTextField<String> nameTextField;
	private TableLayout tableLayout;

	public PlanungsprojektNamePanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		setLayout(getTableLayout());    // Layout setzten

		add(getNameTextField(), "0,0");    // Nametextfeld zum Panel hinzufügen
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getNameTextField().setEMPSModulAbbildId(id, args);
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
	 * Builds the text field once with its translated caption and the inherited column width
	 * COLUMNS_FOR_TEXTFIELD.
	 */
	private AscTextField<String> getNameTextField() {
		if (nameTextField == null) {
			nameTextField = new TextFieldBuilderText(getLauncherInterface(), TranslatorTexteMsm.getTranslator()).caption(TranslatorTexteMsm.NAME(true)).get();
			nameTextField.setColumns(COLUMNS_FOR_TEXTFIELD);

			nameTextField.addCommitListener(textField -> {
				// The commit listener reads planungsprojekt, so a commit is expected only after
				// setObject has bound an element. It writes only when the value differs from the
				// stored name.
				if (!ObjectUtils.equals(textField.getValue(), planungsprojekt.getName())) {
					planungsprojekt.setName(textField.getValue());
				}
			});
			// Insert, remove and attribute changes of the document all go to the same hook, on
			// each edit and before any commit.
			nameTextField.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(DocumentEvent e) {
					valueChangedUncommitted();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					valueChangedUncommitted();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					valueChangedUncommitted();
				}
			});
		}
		return nameTextField;
	}

	/**
	 * Called on every document change of the name field. It is empty here, so it has no effect
	 * unless a subclass overrides it.
	 */
	public void valueChangedUncommitted() {

	}

	public void setName(String name) {
		getNameTextField().setValue(name);
	}

	/**
	 * A value that is not a project element only disables the form. The previous binding and the
	 * shown name are left untouched.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof IWerkzeugProjektelement)) {
			setEnabled(false);
			return;
		}

		this.planungsprojekt = (IWerkzeugProjektelement) object;
		this.planungsprojekt.addEMPSObjectListener(this);
		setName(planungsprojekt.getName());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (planungsprojekt != null) {
			planungsprojekt.removeEMPSObjectListener(this);
		}
	}

	/**
	 * Reloads the field only when the name attribute of the bound element changes.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof IWerkzeugProjektelement) {           //prüfen ob es sich um ein Projektelement handelt
			IWerkzeugProjektelement maschine = (IWerkzeugProjektelement) theObject;
			if (maschine.equals(planungsprojekt)) {
				if ("name".equals(attribute)) {
					setName(planungsprojekt.getName());    // Feld mit dem neuen Wert abspeichern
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
	 * The mandatory-field flag and hasValue are held by the text field.
	 */
	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getNameTextField().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getNameTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getNameTextField().hasValue();
	}

	/**
	 * Makes the text field editable or read-only according to b, then switches the form.
	 */
	@Override
	public void setEnabled(boolean b) {
		getNameTextField().setEditable(b);
		super.setEnabled(b);
	}
}
