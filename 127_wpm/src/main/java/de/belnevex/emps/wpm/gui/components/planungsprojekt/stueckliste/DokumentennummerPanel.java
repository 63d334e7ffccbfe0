/*
 * Shows and edits the document number of one IWerkzeugProjektelement in a single captioned text
 * field. setObject binds the element, registers this panel as its listener, loads the stored
 * number into the field and makes it editable. A commit in the field writes the value back to the
 * element, and attributeChanged copies a "dokumentennummer" change on the bound element back into
 * the field. Every edit made before a commit also reaches valueChangedUncommitted, which does
 * nothing here.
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

public class DokumentennummerPanel extends AbstractDefaultForm implements EMPSObjectListener,IPflichtFeld {
	private static final long serialVersionUID = 1L;
	/**
	 * Element being edited; null until setObject receives an IWerkzeugProjektelement, and left
	 * unchanged when setObject receives anything else.
	 */
	private IWerkzeugProjektelement werkzeugeinzelteil;
	private AscTextField<String> dokumentennummerTextField;
	private TableLayout tableLayout;

	public DokumentennummerPanel(java.awt.Window parentWindow, ModuleInterface launcher, LauncherInterface superFrame) {
		super(parentWindow, launcher, superFrame);
		setLayout(getTableLayout());
		add(getDokumentennummerTextField(), "0,0");
		
	}
	@Override
	public void setEMPSModulAbbildId(String lookUpId,
			ModulabbildArgs... moduleArgs) {
		super.setEMPSModulAbbildId(lookUpId,moduleArgs);
		// Gives the text field the same module image id as the panel.
		getDokumentennummerTextField().setEMPSModulAbbildId(lookUpId, moduleArgs);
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

	private AscTextField<String> getDokumentennummerTextField() {
		if (dokumentennummerTextField == null) {
			// Built lazily; the constructor's add call creates it, so the field exists before any
			// other method uses it.
			dokumentennummerTextField = new TextFieldBuilderText(getLauncherInterface(), TranslatorTexteMsm.getTranslator())
				.caption(TranslatorTexteMsm.DOKUMENTENNUMMER(true))
				.get();
			dokumentennummerTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
			
			// Reads and writes werkzeugeinzelteil, so a commit expects setObject to have bound an
			// element first; an unchanged value is not written again.
			dokumentennummerTextField.addCommitListener(textField -> {
				if (!ObjectUtils.equals(textField.getValue(), werkzeugeinzelteil.getDokumentennummer())) {
					werkzeugeinzelteil.setDokumentennummer(textField.getValue());
				}
			});
			// Reports every insert, removal or attribute change of the field's text before it is
			// committed.
			dokumentennummerTextField.getDocument().addDocumentListener(new DocumentListener() {
				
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
		return dokumentennummerTextField;
	}

	/**
	 * Called on each document event of the field; an override runs once per edit, for example once
	 * per typed character.
	 */
	public void valueChangedUncommitted() {
	}

	public void setDokumentennummer(String dokumentennummer) {
		getDokumentennummerTextField().setValue(dokumentennummer);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null or an object of another type leaves the field non-editable and keeps any previously
		// bound element and its listener registration.
		if (!(object instanceof IWerkzeugProjektelement)) {
			setEnabled(false);
			return;
		}
		this.werkzeugeinzelteil = (IWerkzeugProjektelement)object;
		// Registration lets attributeChanged see changes to the element made elsewhere;
		// removeAllEMPSObjectListener undoes it for the element bound at that time.
		werkzeugeinzelteil.addEMPSObjectListener(this);
		// The stored value is loaded before the field becomes editable.
		setDokumentennummer(werkzeugeinzelteil.getDokumentennummer());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Nothing was registered if no element was ever bound.
		if (werkzeugeinzelteil != null) {
			werkzeugeinzelteil.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof IWerkzeugProjektelement) {
			IWerkzeugProjektelement maschine = (IWerkzeugProjektelement)theObject;
			// Reacts only to the bound element and only to the "dokumentennummer" attribute; the
			// new value is read from the element, not from obj.
			if (maschine.equals(werkzeugeinzelteil) && "dokumentennummer".equals(attribute)) {
				setDokumentennummer(werkzeugeinzelteil.getDokumentennummer());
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
		getDokumentennummerTextField().setIsPflichtFeld(isPflichtFeld);
	}
	@Override
	public boolean getIsPflichtFeld() {
		return getDokumentennummerTextField().getIsPflichtFeld();
	}
	@Override
	public boolean hasValue() {
		return getDokumentennummerTextField().hasValue();
	}
	@Override
	public void setEnabled(boolean enabled) {
		// Setting the field non-editable keeps its value visible but blocks typing; the panel's
		// own enabled state is then set as well.
		getDokumentennummerTextField().setEditable(enabled);
		super.setEnabled(enabled);
	}
}
