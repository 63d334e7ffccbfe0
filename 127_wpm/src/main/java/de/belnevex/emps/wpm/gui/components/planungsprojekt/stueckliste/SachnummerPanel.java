/*
 * Shows and edits the Sachnummer of one IWerkzeugProjektelement in a single captioned text field.
 * setObject binds the element, listens to it, fills the field from getSachNr and makes it
 * editable. Committing the field calls setSachNr when the value differs, and a "sach_nr" attribute
 * change on the bound element refreshes the field. Each uncommitted edit also calls
 * valueChangedUncommitted, which is empty here.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste;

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

public class SachnummerPanel extends AbstractDefaultForm implements EMPSObjectListener,IPflichtFeld {
	private static final long serialVersionUID = 1L;
	/**
	 * Bound element; stays null until setObject gets an IWerkzeugProjektelement and is not cleared
	 * by a later call with another type.
	 */
	private IWerkzeugProjektelement werkzeugeinzelteil;
	private AscTextField<String> sachnummerTextField;
	private TableLayout tableLayout;

	public SachnummerPanel(java.awt.Window parentWindow, ModuleInterface launcher, LauncherInterface superFrame) {
		super(parentWindow, launcher, superFrame);
		setLayout(getTableLayout());
		add(getSachnummerTextField(), "0,0");
		
	}
	@Override
	public void setEMPSModulAbbildId(String lookUpId,
			ModulabbildArgs... moduleArgs) {
		super.setEMPSModulAbbildId(lookUpId,moduleArgs);
		// The text field receives the same module image id and arguments as the panel.
		getSachnummerTextField().setEMPSModulAbbildId(lookUpId, moduleArgs);
	}
	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// One column filling the width and one row sized to the field's preferred height.
			tableLayout = new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.PREFERRED}});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AscTextField<String> getSachnummerTextField() {
		if (sachnummerTextField == null) {
			// Created on first access; the constructor triggers that through add.
			sachnummerTextField = new TextFieldBuilderText(getLauncherInterface(), TranslatorTexteMsm.getTranslator())
				.caption(TranslatorTexteMsm.SACH_NR(true))
				.get();
			sachnummerTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
			// Needs an element bound by setObject, since it reads werkzeugeinzelteil; committing
			// the same value as getSachNr returns causes no write.
			sachnummerTextField.addCommitListener(textField -> {
				if (!ObjectUtils.equals(textField.getValue(), werkzeugeinzelteil.getSachNr())) {
					werkzeugeinzelteil.setSachNr(textField.getValue());
				}
			});
			
			// Fires on every change of the field's text, committed or not.
			sachnummerTextField.getDocument().addDocumentListener(new DocumentListener() {
				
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
		return sachnummerTextField;
	}

	/**
	 * Empty here; an override is called for every insert, removal or attribute change of the
	 * field's document.
	 */
	public void valueChangedUncommitted() {
	}

	public void setSachnummer(String dokumentennummer) {
		getSachnummerTextField().setValue(dokumentennummer);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Anything else, null included, makes the field read-only but does not release the
		// previous element.
		if (!(object instanceof IWerkzeugProjektelement)) {
			setEnabled(false);
			return;
		}
		this.werkzeugeinzelteil = (IWerkzeugProjektelement)object;
		// Needed for attributeChanged; removeAllEMPSObjectListener deregisters from the element
		// bound at that moment.
		werkzeugeinzelteil.addEMPSObjectListener(this);
		// The value is shown before the field becomes editable.
		setSachnummer(werkzeugeinzelteil.getSachNr());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// No element bound means no registration to undo.
		if (werkzeugeinzelteil != null) {
			werkzeugeinzelteil.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof IWerkzeugProjektelement) {
			IWerkzeugProjektelement maschine = (IWerkzeugProjektelement)theObject;
			// Only a change of "sach_nr" on the bound element updates the field, with the value
			// taken from the element.
			if (maschine.equals(werkzeugeinzelteil) && 
					"sach_nr".equals(attribute)) {
				setSachnummer(werkzeugeinzelteil.getSachNr());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getSachnummerTextField().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getSachnummerTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getSachnummerTextField().hasValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The field turns read-only or editable first, then the panel itself is enabled or
		// disabled.
		getSachnummerTextField().setEditable(enabled);
		super.setEnabled(enabled);
	}
}
