/*
 * Edits the boolean IsParameterIgnorierenBeiAuswahlliste of a PaamBaumelement through one
 * JMABCheckBox. Toggling the box records an UndoActionSetDataElement for
 * "is_parameter_ignorieren_bei_auswahlliste" on this form's own undo stack, then writes the new
 * state to the element. attributeChanged copies changes of that attribute back into the box.
 * setObject binds the element, listens to it and to its getPaamElement(), and enables the form.
 * Edits are recorded, and setEnabled follows the stack's modifiable check, only after setUndoStack
 * has been called.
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

public class ParameterIgnorierenBeiAuswahllistePanel extends AbstractDefaultForm implements EMPSObjectListener {

	private final static long serialVersionUID = 1L;

	private PaamBaumelement paamBaumelement;
	private JMABCheckBox parameterIgnorierenBeiAuswahllisteCheckbox;
	/**
	 * Stays null until setUndoStack is called. Until then, edits are applied without undo entries
	 * and setEnabled is not restricted.
	 */
	private UndoStack undoStack;

	public ParameterIgnorierenBeiAuswahllistePanel(final Window owner, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		final TableLayout tableLayout = new TableLayout(
				new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
		// Adds a gap of 3 in both directions around the single cell.
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(getParameterIgnorierenBeiAuswahllisteCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getParameterIgnorierenBeiAuswahllisteCheckbox().setEMPSModulAbbildId(id, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement,
					"is_parameter_ignorieren_bei_auswahlliste",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.IGNORIEREN_BEI_AUSWAHLLISTEN(true))));
		}
	}

	private JMABCheckBox getParameterIgnorierenBeiAuswahllisteCheckbox() {
		if (parameterIgnorierenBeiAuswahllisteCheckbox == null) {
			parameterIgnorierenBeiAuswahllisteCheckbox = new JMABCheckBox(getLauncherInterface());
			parameterIgnorierenBeiAuswahllisteCheckbox.setText(TranslatorTextePaam.IGNORIEREN_BEI_AUSWAHLLISTEN(true));
			parameterIgnorierenBeiAuswahllisteCheckbox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(final ItemEvent e) {
					final Object source = e.getSource();
					// Compares the box state with the element's flag. When
					// setIsParameterIgnorierenBeiAuswahlliste makes the box match the element, no
					// undo entry is added and nothing is written back.
					if (source instanceof JMABCheckBox
							&& !ObjectUtils.equals(((JMABCheckBox) source).isSelected(),
									paamBaumelement.getIsParameterIgnorierenBeiAuswahlliste())) {
						// Recorded before the setter, while the element still has the old flag.
						addToUndoStack();
						paamBaumelement.setIsParameterIgnorierenBeiAuswahlliste(((JMABCheckBox) source).isSelected());
					}
				}
			});
		}
		return parameterIgnorierenBeiAuswahllisteCheckbox;
	}

	public void setIsParameterIgnorierenBeiAuswahlliste(final boolean isParameterIgnorierenBeiAuswahlliste) {
		getParameterIgnorierenBeiAuswahllisteCheckbox().setSelected(isParameterIgnorierenBeiAuswahlliste);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamBaumelement)) {
			// Objects that are not PaamBaumelement only disable the form. The field keeps the
			// previously bound element and its listeners.
			setEnabled(false);
			return;
		}
		this.paamBaumelement = (PaamBaumelement) object;
		this.paamBaumelement.addEMPSObjectListener(this);
		// Events from the PaamElement reach attributeChanged too, but only events from the bound
		// PaamBaumelement itself update the box.
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		setIsParameterIgnorierenBeiAuswahlliste(paamBaumelement.getIsParameterIgnorierenBeiAuswahlliste());
		// Goes through the overridden setEnabled, so a non-modifiable undo stack still leaves the
		// box disabled.
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (this.paamBaumelement != null) {
			this.paamBaumelement.removeEMPSObjectListener(this);
			// Null-checked, since the element may have no PaamElement when the listeners are
			// removed.
			if (this.paamBaumelement.getPaamElement() != null) {
				this.paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject object,
			final String attribute, final Object value) {
		if (object instanceof PaamBaumelement) {
			final PaamBaumelement baumelement = (PaamBaumelement) object;
			if (baumelement.equals(this.paamBaumelement)) {
				// Only this attribute name is handled, so other changes to the element leave the
				// box as it is.
				if ("is_parameter_ignorieren_bei_auswahlliste".equals(attribute)) {
					setIsParameterIgnorierenBeiAuswahlliste(paamBaumelement.getIsParameterIgnorierenBeiAuswahlliste());
				}
			}
		}
	}

	public void objectCreated(final IAbstractPersistentEMPSObject newObject) { }

	public void objectDeleted(final IAbstractPersistentEMPSObject deletedObject) { }

	@Override
	public void setEnabled(boolean enabled) {
		// A stack that refuses modification disables the checkbox and the form, regardless of the
		// argument.
		if (getUndoStack() != null) {
			if (!getUndoStack().checkIfModifiable()) {
				enabled = false;
			}
		}
		getParameterIgnorierenBeiAuswahllisteCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
