/*
 * Edits a tree element's "do not change manually" flag through a single checkbox, with undo
 * support and sync in both directions. setObject stores the PaamBaumelement, registers listeners
 * on it and its PaamElement, and copies the flag into the checkbox. A user click that differs from
 * the element's current value first records an undo action for
 * is_parameter_manuell_nicht_veraendern and then writes the new flag. attributeChanged mirrors
 * external changes of that attribute back into the checkbox, where the equality check in the item
 * listener prevents a second write. The undo stack is set from outside, and a stack that is not
 * modifiable forces the checkbox disabled.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Panel zum setzen, ob ein Parameter manuell nicht verändert werden soll.
 */
public class ParameterNichtVeraendernPanel extends AbstractDefaultForm implements EMPSObjectListener {
	/** Id. */
	private static final long serialVersionUID = 1L;
	/** Baumelement. */
	private PaamBaumelement paamBaumelement;
	/** Checkbox. */
	private JMABCheckBox parameterNichtVeraendernCheckbox;
	/** {@link UndoStack}. */
	private UndoStack undoStack;

	/**
	 * Konstruktor.
	 *
	 * @param owner
	 * 			owner
	 * @param modul
	 * 			modul
	 * @param launcher
	 * 			launcher
	 */
	public ParameterNichtVeraendernPanel(final Window owner, final ModuleInterface modul, final LauncherInterface launcher) {

		super(owner, modul, launcher);

		final TableLayout thisLayout = new TableLayout(new double[][] {
				// Columns
				{ TableLayout.FILL },
				// Rows
				{ TableLayout.PREFERRED } });
		thisLayout.setVGap(3);
		thisLayout.setHGap(3);
		this.setLayout(thisLayout);

		add(getParameterNichtVeraendernCheckbox(), "0,0");
	}

	/**
	 * Setzt die EmpsModulId.
	 *
	 * @param empsModulAbbildId
	 * 			string
	 * @param rechteStringArray
	 * 			string
	 */
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... rechteStringArray) {
		super.setEMPSModulAbbildId(empsModulAbbildId, rechteStringArray);
		// Forwards the same id and rights to the checkbox so it follows the panel's module
		// mapping.
		getParameterNichtVeraendernCheckbox().setEMPSModulAbbildId(empsModulAbbildId, rechteStringArray);
	}

	/**
	 * Getter für den {@link UndoStack}.
	 *
	 * @return
	 * 		UndoStack
	 */
	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Setzt eine neune {@link UndoStack}.
	 *
	 * @param undoStack
	 * 			UndoStack
	 */
	public void setUndoStack(UndoStack undoStack) {
		// Needs to happen before setObject, because setObject's setEnabled and every later click
		// read this field; a null stack disables neither editing nor writing, only undo recording.
		this.undoStack = undoStack;
	}

	/**
	 * Setzt den {@link UndoStack} auf das {@link PaamBaumelement}.
	 */
	private void addToUndoStack() {
		// With no stack the click still changes the element, just without an undo entry.
		if (getUndoStack() != null) {
			// Built in the item listener before the setter call, so it is created while the
			// element still has the previous value of this attribute.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement,
					"is_parameter_manuell_nicht_veraendern",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.I_D_R_NICHT_ZU_VERAENDERN(true))));
		}
	}

	/**
	 * Getter der Checkbox.
	 * @return
	 * 		checkbox
	 */
	private JMABCheckBox getParameterNichtVeraendernCheckbox() {
		if (parameterNichtVeraendernCheckbox == null) {
			parameterNichtVeraendernCheckbox = new JMABCheckBox(getLauncherInterface());
			parameterNichtVeraendernCheckbox.setText(TranslatorTextePaam.I_D_R_NICHT_ZU_VERAENDERN(true));
			parameterNichtVeraendernCheckbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					final Object source = e.getSource();
					if (source instanceof JMABCheckBox) {
						final JMABCheckBox checkBox = (JMABCheckBox) source;
						// Only a real difference writes; example: element false, user checks the
						// box, true differs from false, so an undo action is added and true is
						// stored, whereas syncing the same value from the element leaves
						// everything unchanged.
						if (!ObjectUtils.equals(checkBox.isSelected(), paamBaumelement.getIsParameterManuellNichtVeraendern())) {
							addToUndoStack();
							paamBaumelement.setIsParameterManuellNichtVeraendern(checkBox.isSelected());
						}
					}
				}
			});
		}
		return parameterNichtVeraendernCheckbox;
	}

	/**
	 * Setzt den Parameter.
	 *
	 * @param bool
	 * 			boolean
	 */
	public void setIsParameterNichtVeraendern(boolean bool) {
		// A real state change fires the item listener, but since callers pass the element's own
		// value, the comparison there finds them equal and nothing is written.
		getParameterNichtVeraendernCheckbox().setSelected(bool);
	}

	/**
	 * Setzt ein neuer {@link PaamBaumelement}.
	 *
	 * @param object
	 * 			IAbstractPersistentEMPSObject
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// For null or any other type only the disabled state is set; the previously stored element
		// and its listeners remain.
		if (!(object instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		this.paamBaumelement = (PaamBaumelement)object;
		this.paamBaumelement.addEMPSObjectListener(this);
		// The PaamElement is used without a null check here, so it must be present.
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		// Synced before enabling; the value equals the element's, so no undo action is recorded.
		setIsParameterNichtVeraendern(paamBaumelement.getIsParameterManuellNichtVeraendern());
		setEnabled(true);
	}

	/**
	 * Entfernt Listener.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				// Checked here so removal still works if the element no longer has a PaamElement.
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
	}

	/**
	 * Stellt die Checkbox ein.
	 *
	 * @param object
	 * 			IAbstractPersistentEMPSObject
	 * @param attribute
	 * 			String
	 * @param action
	 * 			Object
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object action) {
		// Reacts only to this attribute on the stored element; other objects and attributes,
		// including events from the PaamElement, are ignored.
		if (object instanceof PaamBaumelement && ((PaamBaumelement) object).equals(paamBaumelement)
				&& "is_parameter_manuell_nicht_veraendern".equals(attribute)) {
			setIsParameterNichtVeraendern(paamBaumelement.getIsParameterManuellNichtVeraendern());
		}
	}

	/**
	 * Aktiviere bzw. Deaktiviere Komponenten.
	 *
	 * @param b
	 * 			boolean
	 */
	@Override
	public void setEnabled(boolean b) {
		// A non-modifiable stack forces false regardless of the request; a null stack leaves b as
		// passed.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			b = false;
		}
		// The checkbox receives the possibly forced value before the form itself.
		getParameterNichtVeraendernCheckbox().setEnabled(b);
		super.setEnabled(b);
	}
}
