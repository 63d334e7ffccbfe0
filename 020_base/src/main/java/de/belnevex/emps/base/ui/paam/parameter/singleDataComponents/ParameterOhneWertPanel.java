/*
 * Binds one check box to the is_parameter_ohne_wert flag of a PaamBaumelement. setObject takes the
 * element, listens on it and on its PaamElement, and sets the box from the stored flag; a user
 * toggle that differs from the model records an undo action and writes the new flag.
 * attributeChanged copies later model changes of that same flag back into the box, and
 * removeAllEMPSObjectListener detaches from both objects. The undo stack is optional and must be
 * set through setUndoStack before it can record steps or block editing.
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
	/**
	 * Null until setObject gets a PaamBaumelement; a call with any other type only disables the
	 * panel and keeps the previous element.
	 */
	private PaamBaumelement paamBaumelement;
	private JMABCheckBox parameterOhneWertCheckbox;
	/**
	 * When null, toggles write the flag without an undo entry and setEnabled skips the
	 * modifiability check.
	 */
	private UndoStack undoStack;

	public ParameterOhneWertPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// One filling column and one preferred-height row hold the check box in cell 0,0 with
		// 3-pixel gaps.
		TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getParameterOhneWertCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs ...args) {
		super.setEMPSModulAbbildId(key, args);
		getParameterOhneWertCheckbox().setEMPSModulAbbildId(key, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}
	private void addToUndoStack() {
		if (this.getUndoStack() != null) {
			// The attribute key must match the one attributeChanged checks; called before the
			// setter so the element still has its old value when the action is built.
			this.getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_parameter_ohne_wert", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.OHNE_WERT(true))));
		}
	}
	private JMABCheckBox getParameterOhneWertCheckbox() {
		if (parameterOhneWertCheckbox == null) {
			parameterOhneWertCheckbox = new JMABCheckBox(getLauncherInterface());
			parameterOhneWertCheckbox.setText(TranslatorTextePaam.OHNE_WERT(true));
			parameterOhneWertCheckbox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					Object source = e.getSource();
					if (source instanceof JMABCheckBox) {
						JMABCheckBox checkBox = (JMABCheckBox)source;
						// Programmatic setSelected also fires this listener; comparing with the
						// model first means a refresh from setObject or attributeChanged neither
						// writes back nor adds an undo step.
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

	public void setIsParameterOhneWert(boolean isOhneWert) {
		this.getParameterOhneWertCheckbox().setSelected(isOhneWert);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}

		this.paamBaumelement = (PaamBaumelement) object;
		this.paamBaumelement.addEMPSObjectListener(this);
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		// The box is set after both listeners are registered and before enabling.
		this.setIsParameterOhneWert(this.paamBaumelement.getIsParameterOhneWert());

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
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object newValue) {
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement baumelement = (PaamBaumelement)theObject;
			// Only this panel's element with exactly this attribute key updates the box.
			if (baumelement.equals(paamBaumelement) && "is_parameter_ohne_wert".equals(attribute)) {
				this.setIsParameterOhneWert(paamBaumelement.getIsParameterOhneWert());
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
	public void setEnabled(boolean enabled) {
		// A non-modifiable undo stack wins over the argument and keeps the check box and the panel
		// disabled.
		if (this.getUndoStack() != null && !this.getUndoStack().checkIfModifiable()) {
			enabled = false;
		}
		this.getParameterOhneWertCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
