/*
 * Shows and edits one boolean flag of a PaamBaumelement, is_parameter_manuell, through a single
 * checkbox. setObject binds an element, registers this panel as listener on the element and on its
 * PaamElement, and copies the stored flag into the checkbox. User clicks reach the model only
 * through the checkbox's item listener, which records an undo step and then writes the flag. Model
 * changes come back through attributeChanged, which moves the checkbox again; the listener's
 * equality check stops that echo from writing or recording anything. setEnabled also depends on
 * whether the optional undo stack allows changes.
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

public class ParameterManuellPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Element currently bound by setObject; the item listener and attributeChanged both read it,
	 * so it must be set before the checkbox is changed programmatically.
	 */
	private PaamBaumelement paamBaumelement;
	private JMABCheckBox parameterManuellCheckbox;
	/**
	 * Optional; when null, flag changes are written without undo entries and setEnabled does not
	 * restrict the requested state.
	 */
	private UndoStack undoStack;

	public ParameterManuellPanel(Window dialog, ModuleInterface module, LauncherInterface launcher) {
		super(dialog, module, launcher);

		// One column that fills the width and one row of preferred height, so the checkbox placed
		// at cell "0,0" spans the panel.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL },{TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getParameterManuellCheckbox(), "0,0");

	}

	@Override
	public void setEMPSModulAbbildId(String componentId, ModulabbildArgs... moduleLabels) {
		// The same id and labels go to the checkbox, so the panel and its only child carry the
		// same id.
		super.setEMPSModulAbbildId(componentId, moduleLabels);
		getParameterManuellCheckbox().setEMPSModulAbbildId(componentId, moduleLabels);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		// Without a stack nothing is recorded, but the caller still performs the change.
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(
					new UndoActionSetDataElement(paamBaumelement, "is_parameter_manuell",
							TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.MANUELL(true))));
		}
	}

	/**
	 * Lazily created; the constructor makes the first call, so the item listener is attached
	 * exactly once.
	 */
	private JMABCheckBox getParameterManuellCheckbox() {
		if (parameterManuellCheckbox == null) {
			parameterManuellCheckbox = new JMABCheckBox(getLauncherInterface());
			parameterManuellCheckbox.setText(TranslatorTextePaam.MANUELL(true));

			parameterManuellCheckbox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					Object source = e.getSource();
					if (source instanceof JMABCheckBox) {
						final JMABCheckBox checkBox = (JMABCheckBox)source;
						// Acts only when the checkbox differs from the model. Example: model true,
						// user unticks, false vs true differ, so an undo step is recorded and
						// false is written; when attributeChanged later calls setSelected(false)
						// for a model already false, the values are equal and nothing happens.
						if (!ObjectUtils.equals(Boolean.valueOf(checkBox.isSelected()), Boolean.valueOf(paamBaumelement.getIsParameterManuell()))) {
							// The undo action is built before the setter runs, while the element
							// still holds the old value.
							addToUndoStack();
							paamBaumelement.setIsParameterManuell(checkBox.isSelected());
						}
					}
				}
			});
		}
		return parameterManuellCheckbox;
	}

	/**
	 * Changes only the checkbox; any write to the model goes through the item listener and its
	 * equality check.
	 */
	public void setIsParameterManuell(boolean enable) {
		getParameterManuellCheckbox().setSelected(enable);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any other object type only disables the panel; the previously bound element, if any, is
		// left in place.
		if (!(object instanceof PaamBaumelement)) {
			this.setEnabled(false);
			return;
		} else {
			paamBaumelement = (PaamBaumelement) object;
			paamBaumelement.addEMPSObjectListener(this);
			// Both registrations are removed again in removeAllEMPSObjectListener.
			paamBaumelement.getPaamElement().addEMPSObjectListener(this);
			// Runs after the field is assigned, because the item listener reads paamBaumelement
			// when the selection changes.
			setIsParameterManuell(paamBaumelement.getIsParameterManuell());
			this.setEnabled(true);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			// getPaamElement may be null here, so it is checked before removing the listener.
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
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
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object newValue) {
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement changedElement = (PaamBaumelement) theObject;
			// Only events for the bound element and its is_parameter_manuell attribute refresh the
			// checkbox; the value is re-read from the element rather than taken from newValue.
			if (changedElement.equals(paamBaumelement)) {
				if ("is_parameter_manuell".equals(attributeName)) {
					setIsParameterManuell(paamBaumelement.getIsParameterManuell());
				}
			}
		}
	}

	@Override
	public void setEnabled(boolean enable) {
		// A stack that reports it cannot be modified forces the panel off whatever was requested;
		// e.g. setObject calls setEnabled(true), but the checkbox still ends disabled.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enable = false;
		}
		getParameterManuellCheckbox().setEnabled(enable);
		super.setEnabled(enable);
	}
}
