/*
 * Shows one checkbox for the is_parameter_farben_aktiviert flag of a PaamBaumelement and keeps
 * checkbox and element in step both ways. setObject binds the element, listens on it and its
 * PaamElement, loads the flag into the checkbox and enables the panel. A user toggle goes through
 * the item listener, which records an undo action and then writes the flag, while attributeChanged
 * copies model changes back. Without an undo stack, edits are written unrecorded and editing is
 * never vetoed.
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

public class ParameterIsFarbenAktiviertPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setObject receives a PaamBaumelement; read by the item listener, the undo action
	 * and attributeChanged.
	 */
	private PaamBaumelement paamBaumelement;
	private JMABCheckBox parameterIsFarbenAktiviertCheckbox;
	/**
	 * Optional; while null, no undo actions are recorded and setEnabled skips the modifiability
	 * check.
	 */
	private UndoStack undoStack;

	public ParameterIsFarbenAktiviertPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		//WÃ¤hlt ab, welche Constraints benutzt werden sollen
		double[][] constraints = new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } };
		// One column filling the width and one row of preferred height, so the checkbox added at
		// cell "0,0" spans the panel.
		TableLayout layout = new TableLayout(constraints);
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);
		add(getParameterIsFarbenAktiviertCheckbox(), "0,0");
	}

	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs...args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getParameterIsFarbenAktiviertCheckbox().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public UndoStack getUndoStack() { return undoStack; }
	public void setUndoStack(UndoStack undoStack) { this.undoStack = undoStack; }

	private void addToUndoStack() {
		if(getUndoStack() != null) {
			// Called before the setter in the item listener, so the action is built while the
			// element still holds the old flag.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_parameter_farben_aktiviert", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.FARBEN_AKTIVIEREN(true))));
		}
	}

	private JMABCheckBox getParameterIsFarbenAktiviertCheckbox() {
		// Created once on first call; the constructor, the setters and setEnabled all work on this
		// one instance.
		if(parameterIsFarbenAktiviertCheckbox == null) {
			parameterIsFarbenAktiviertCheckbox = new JMABCheckBox(getLauncherInterface());
			parameterIsFarbenAktiviertCheckbox.setText(TranslatorTextePaam.FARBEN_AKTIVIEREN(true));
			parameterIsFarbenAktiviertCheckbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					Object source = e.getSource();
					if(source instanceof JMABCheckBox) {
						JMABCheckBox checkbox = (JMABCheckBox) source;

						// setSelected from setObject or attributeChanged also fires this listener,
						// but the element already holds that value, so nothing is written or
						// recorded. Example: the element is true, attributeChanged selects the
						// box, and true equals true, so the block is skipped.
						if(!ObjectUtils.equals(checkbox.isSelected(), paamBaumelement.getIsParameterFarbenAktiviert())) {
							addToUndoStack();
							paamBaumelement.setIsParameterFarbenAktiviert(checkbox.isSelected());
						}
					}
				}
			});
		}

		return parameterIsFarbenAktiviertCheckbox;
	}

	public void setIsParameterIsFarbenAktiviert(boolean isParameterFarbenAktiviert) {
		getParameterIsFarbenAktiviertCheckbox().setSelected(isParameterFarbenAktiviert);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null or any other type only disables the panel; the element bound before stays bound
		// with its listeners.
		if(!(object instanceof PaamBaumelement)){
			setEnabled(false);
			return;
		}

		paamBaumelement = (PaamBaumelement) object;
		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		setIsParameterIsFarbenAktiviert(paamBaumelement.getIsParameterFarbenAktiviert());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// The null checks make this a no-op before setObject and skip the PaamElement when the
		// element has none.
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if(paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object attributeValue) {
		if(theObject instanceof PaamBaumelement) {
			PaamBaumelement baumelement = (PaamBaumelement) theObject;
			// Only events for the bound element and this attribute refresh the checkbox;
			// PaamElement events are ignored here.
			if(baumelement.equals(paamBaumelement) && "is_parameter_farben_aktiviert".equals(attributeName)) {
				setIsParameterIsFarbenAktiviert(paamBaumelement.getIsParameterFarbenAktiviert());
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A stack reporting not modifiable turns any request into false, e.g. setObject asks for
		// true but the checkbox stays disabled.
		if(getUndoStack() != null) {
			if(!getUndoStack().checkIfModifiable()) {
				enabled = false;
			}
		}
		getParameterIsFarbenAktiviertCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

}
