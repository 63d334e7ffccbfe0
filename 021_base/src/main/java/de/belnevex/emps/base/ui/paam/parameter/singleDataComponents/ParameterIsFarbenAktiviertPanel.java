/*
 * Shows and edits the is_parameter_farben_aktiviert flag of a PaamBaumelement with one checkbox
 * captioned by the FARBEN_AKTIVIEREN text. setObject binds the element, listens on it and on its
 * PaamElement, and copies the element's flag into the checkbox. A selection change that differs
 * from the element's flag first pushes an undo action and then writes the flag. Events for the
 * same key copy the flag back into the checkbox. An undo stack that is set and not modifiable
 * keeps the checkbox disabled whatever setEnabled receives.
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
	private PaamBaumelement paamBaumelement;
	private JMABCheckBox parameterIsFarbenAktiviertCheckbox;
	private UndoStack undoStack;

	public ParameterIsFarbenAktiviertPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		// eine Spalte (fill), eine Zeile (preferred)
		TableLayout layout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}});
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);
		// The lazy getter creates the checkbox and its item listener here, so both exist as soon
		// as the panel does.
		add(getParameterIsFarbenAktiviertCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... daten) {
		super.setEMPSModulAbbildId(empsModulAbbildId, daten);
		// The checkbox receives the same module-image id and arguments as the panel.
		getParameterIsFarbenAktiviertCheckbox().setEMPSModulAbbildId(empsModulAbbildId, daten);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Skipped when no undo stack was set. It runs before setIsParameterFarbenAktiviert in the
	 * listener, so the action is created while the element still has the old value.
	 */
	private void addToUndoStack() {
		if(getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_parameter_farben_aktiviert", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.FARBEN_AKTIVIEREN(true))));
		}
	}

	private JMABCheckBox getParameterIsFarbenAktiviertCheckbox() {
		if(parameterIsFarbenAktiviertCheckbox == null) {
			parameterIsFarbenAktiviertCheckbox = new JMABCheckBox(getLauncherInterface());
			parameterIsFarbenAktiviertCheckbox.setText(TranslatorTextePaam.FARBEN_AKTIVIEREN(true));

			// Selection changes made in code through setIsParameterIsFarbenAktiviert reach this
			// listener just like user clicks.
			parameterIsFarbenAktiviertCheckbox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					Object object = e.getSource();
					if(object instanceof JMABCheckBox) {
						JMABCheckBox checkbox = (JMABCheckBox) object;
						// Example: an element with the flag false is bound while the box is
						// checked. setSelected(false) fires, and isSelected false equals the
						// element's false, so nothing is written. A user then checking the box
						// differs, so one undo action is pushed and true is stored.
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

	public void setIsParameterIsFarbenAktiviert(boolean parameterIsFarbenAktiviert) {
		getParameterIsFarbenAktiviertCheckbox().setSelected(parameterIsFarbenAktiviert);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) theObject;
			paamBaumelement.addEMPSObjectListener(this);
			// Listens on the PaamElement as well. attributeChanged only reacts to events whose
			// source equals the bound PaamBaumelement.
			paamBaumelement.getPaamElement().addEMPSObjectListener(this);
			setIsParameterIsFarbenAktiviert(paamBaumelement.getIsParameterFarbenAktiviert());
			setEnabled(true);
		} else {
			// Other object types keep the previous element bound and only disable the panel.
			setEnabled(false);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			// Skipped when the element has no PaamElement.
			if(paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attributeKey, Object attributeNewValue) {
		if(theObject instanceof PaamBaumelement) {
			PaamBaumelement paam = (PaamBaumelement) theObject;
			if(paam.equals(paamBaumelement)) {
				if("is_parameter_farben_aktiviert".equals(attributeKey)) {
					// The value comes from the bound element, not from attributeNewValue, and
					// other keys are ignored. The resulting selection change matches the element,
					// so no undo entry follows.
					setIsParameterIsFarbenAktiviert(paamBaumelement.getIsParameterFarbenAktiviert());
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) { }

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) { }

	@Override
	public void setEnabled(boolean enabled) {
		// A non-modifiable undo stack wins over the argument, so a call with true still ends up
		// disabled.
		if(getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}

		getParameterIsFarbenAktiviertCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
