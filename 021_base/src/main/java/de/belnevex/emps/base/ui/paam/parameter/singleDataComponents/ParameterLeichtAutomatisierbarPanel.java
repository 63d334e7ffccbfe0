/*
 * Shows and toggles the is_parameter_leicht_automatisierbar flag of one PaamBaumelement through
 * one checkbox. The checkbox is only usable while the element reports getIsParameterManuell as
 * true. setObject binds the element, listens on it and its PaamElement, loads the flag, and
 * recomputes the enabled state. A user toggle pushes an undo action and writes the flag. A change
 * event for the flag refreshes the checkbox, and a change of is_parameter_manuell reruns setObject
 * so the manual rule is applied again.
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

public class ParameterLeichtAutomatisierbarPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Bound element. While it is null, setEnabled skips the manual check and uses only the
	 * requested state and the stack.
	 */
	private PaamBaumelement paamBaumelement;
	private JMABCheckBox parameterLeichtAutomatisierbarCheckbox;


	/**
	 * When null, toggles change the element without an undo entry, and no modifiability check is
	 * made.
	 */
	private UndoStack undoStack;

	public ParameterLeichtAutomatisierbarPanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);
		TableLayout tableLayout = new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		// Creating the checkbox here attaches its item listener before the first setObject.
		add(getParameterLeichtAutomatisierbarCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... module2com) {
		super.setEMPSModulAbbildId(empsModulAbbildId, module2com);

		// Hands the form's id and args on to the checkbox unchanged.
		getParameterLeichtAutomatisierbarCheckbox().setEMPSModulAbbildId(empsModulAbbildId, module2com);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	@SuppressWarnings("unchecked")
	private void addToUndoStack() {
		// Uses the same attribute name that attributeChanged handles, together with a translated
		// caption.
		if(getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement,
					"is_parameter_leicht_automatisierbar",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.LEICHT_AUTOMATISIERBAR(true))));
		}
	}

	private JMABCheckBox getParameterLeichtAutomatisierbarCheckbox() {
		if (parameterLeichtAutomatisierbarCheckbox == null) {
			parameterLeichtAutomatisierbarCheckbox = new JMABCheckBox(getLauncherInterface());
			parameterLeichtAutomatisierbarCheckbox.setText(TranslatorTextePaam.LEICHT_AUTOMATISIERBAR(true));
			// Fires on user clicks and also when setIsParameterLeichtAutomatisierbar changes the
			// selection.
			parameterLeichtAutomatisierbarCheckbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					Object source = e.getSource();
					// Events from any other source type are ignored.
					if(source instanceof JMABCheckBox) {
						JMABCheckBox checkbox = (JMABCheckBox) source;
						// Loading or refreshing the box sets the model's own value, so this check
						// finds no difference and records nothing. Example: the model is false and
						// the user ticks the box; the values differ, an undo action is added, and
						// the flag becomes true.
						if(!ObjectUtils.equals(checkbox.isSelected(), paamBaumelement.getIsParameterLeichtAutomatisierbar())) {
							// Called before the setter, so the undo action is built while the
							// element still holds the old flag.
							addToUndoStack();
							paamBaumelement.setIsParameterLeichtAutomatisierbar(checkbox.isSelected());
						}
					}
				}
			});
		}

		return parameterLeichtAutomatisierbarCheckbox;
	}

	public void setIsParameterLeichtAutomatisierbar(boolean isParameterLeichtAutomatisierbar){
		getParameterLeichtAutomatisierbarCheckbox().setSelected(isParameterLeichtAutomatisierbar);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject conveyedObject) {
		// Other types and null disable the form but keep the earlier element and listeners.
		if(!(conveyedObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}

		this.paamBaumelement = (PaamBaumelement) conveyedObject;
		this.paamBaumelement.addEMPSObjectListener(this);
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		setIsParameterLeichtAutomatisierbar(this.paamBaumelement.getIsParameterLeichtAutomatisierbar());
		// The manual rule in setEnabled reads the element assigned just above, so enabling comes
		// last.
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Removes the two registrations made by setObject, guarding a missing PaamElement.
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				this.paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theCreatedObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theDeletedObject) { }

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theChangedObject, String attribute, Object neuerWert) {
		if(theChangedObject instanceof PaamBaumelement){
			PaamBaumelement paamBaumelement = (PaamBaumelement) theChangedObject;
			if(paamBaumelement.equals(this.paamBaumelement)){
				// Only events on the bound element count, and only these two attributes.
				if("is_parameter_leicht_automatisierbar".equals(attribute)){
					setIsParameterLeichtAutomatisierbar(this.paamBaumelement.getIsParameterLeichtAutomatisierbar());
				} else if("is_parameter_manuell".equals(attribute)){
					// Rerunning setObject reloads the flag and calls setEnabled(true), which
					// re-evaluates both the stack and the manual flag. It also calls
					// addEMPSObjectListener again on the same two objects.
					setObject(this.paamBaumelement);
				}
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// An unmodifiable stack turns the request into false for both the checkbox and the form.
		if(getUndoStack() != null) {
			if(!getUndoStack().checkIfModifiable()) {
				enabled = false;
			}
		}
		// The requested state is applied first so that the manual rule below can still override it
		// to false. Example: the stack is modifiable and the element is not manual, so the
		// checkbox is enabled, then disabled, while the form stays enabled.
		getParameterLeichtAutomatisierbarCheckbox().setEnabled(enabled);
		// only manual parameters can be marked as easily automatable
		if(paamBaumelement != null && !paamBaumelement.getIsParameterManuell()) {
			getParameterLeichtAutomatisierbarCheckbox().setEnabled(false);
		}
		// The form receives the requested state even when the manual rule has disabled only the
		// checkbox.
		super.setEnabled(enabled);
	}
}
