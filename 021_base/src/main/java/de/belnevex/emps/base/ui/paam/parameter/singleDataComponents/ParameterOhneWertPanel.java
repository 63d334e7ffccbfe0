/*
 * Edits the "ohne Wert" flag of a PaamBaumelement through a single checkbox. setObject binds the
 * element, subscribes this form to it and to its PaamElement, and copies the flag into the
 * checkbox. A toggle passes through the item listener, which records an undo action and writes the
 * flag back, and attributeChanged copies the flag in again when the bound element reports
 * "is_parameter_ohne_wert". The undo stack is read only when setEnabled runs, so a stack set after
 * setObject affects the enabled state only on the next setEnabled call.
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

public class ParameterOhneWertPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;

	private JMABCheckBox parameterOhneWertCheckbox;
	/**
	 * Optional; while it is null, toggles are written without undo actions and setEnabled does not
	 * restrict editing.
	 */
	private UndoStack undoStack;

	public ParameterOhneWertPanel(Window parentWindow, ModuleInterface modInterface, LauncherInterface launcherInterface) {
		super(parentWindow, modInterface, launcherInterface);

		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getParameterOhneWertCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs ... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getParameterOhneWertCheckbox().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Runs before the setter, so the action is built while the element still holds its previous
	 * flag; the attribute name is the same one attributeChanged listens for.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_parameter_ohne_wert",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.OHNE_WERT(true))));
		}
	}


	private JMABCheckBox getParameterOhneWertCheckbox() {
		if (parameterOhneWertCheckbox == null) {
			parameterOhneWertCheckbox = new JMABCheckBox(getLauncherInterface());
			parameterOhneWertCheckbox.setText(TranslatorTextePaam.OHNE_WERT(true));
			parameterOhneWertCheckbox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Guards the cast; events from any other source are ignored.
					if (e.getSource() instanceof JMABCheckBox) {
						JMABCheckBox checkBox = (JMABCheckBox) e.getSource();
						// Only a real difference records undo and writes, so setting the checkbox
						// to the stored value, e.g. stored true and setSelected(true) from
						// setObject, changes nothing in the model.
						if (!ObjectUtils.equals(checkBox.isSelected(), paamBaumelement.getIsParameterOhneWert())) {
							addToUndoStack();
							paamBaumelement.setIsParameterOhneWert(checkBox.isSelected());
						}
					}
				}
			});
		}
		return parameterOhneWertCheckbox;
	}


	public void setIsParameterOhneWert(boolean isParameterOhneWert) {
		getParameterOhneWertCheckbox().setSelected(isParameterOhneWert);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject empsObject) {
		// null fails instanceof as well; the previous element and its listener registrations stay
		// in place.
		if (!(empsObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
        }

		paamBaumelement = (PaamBaumelement) empsObject;
		paamBaumelement.addEMPSObjectListener(this);
		// Both subscriptions are removed only by removeAllEMPSObjectListener, so it belongs before
		// switching to another element.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		setIsParameterOhneWert(paamBaumelement.getIsParameterOhneWert());

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject paraIAbstractPersistentEMPSObject, String attribute, Object paraObject) {
		if (paraIAbstractPersistentEMPSObject instanceof PaamBaumelement) {
			// The local shadows the field; comparing with this.paamBaumelement limits refreshes to
			// events from the bound element.
			PaamBaumelement paamBaumelement = (PaamBaumelement) paraIAbstractPersistentEMPSObject;
			if (paamBaumelement.equals(this.paamBaumelement) && "is_parameter_ohne_wert".equals(attribute)) {
				setIsParameterOhneWert(this.paamBaumelement.getIsParameterOhneWert());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject paramIAbstractPersistentEMPSObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject paramIAbstractPersistentEMPSObject) {
	}
	@Override
	public void setEnabled(boolean enabled) {
		// With a non-modifiable stack the checkbox is disabled even when setObject asks for true.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}
		getParameterOhneWertCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
