/*
 * Binds one checkbox to the standard-function flag of a PAAM tree element in both directions.
 * setObject takes the element, registers the panel as its listener and copies the flag into the
 * checkbox. User clicks go back through the item listener, which writes the flag and, when an undo
 * stack is set, records an undo entry first. Changes made elsewhere arrive through
 * attributeChanged and update the checkbox; its listener then finds no difference and writes
 * nothing, so there is no loop and no second undo entry.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Dimension;

import javax.swing.BorderFactory;

/**
 * Panel zum Setzen eines PAAM Baumelements als Standardelement oder nicht.
 */
public class StandardelementPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private PaamBaumelement paamBaumelement;
	private JMABCheckBox standardfunktionCheckbox;
	private UndoStack undoStack;

	public StandardelementPanel(final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.STANDARDELEMENT(true)));
		// One column filling the width and one row 23 pixels high, matching the checkbox's
		// preferred height.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 23 } }));
		add(getStandardfunktionCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		// The id is passed on to the checkbox as well, so it gets the same module image id and
		// arguments as the panel.
		getStandardfunktionCheckbox().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private JMABCheckBox getStandardfunktionCheckbox() {
		if (standardfunktionCheckbox == null) {
			// Created lazily and only once, so the item listener below is attached a single time.
			standardfunktionCheckbox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.STANDARDELEMENT(true));
			standardfunktionCheckbox.setPreferredSize(new Dimension(100, 23));
			// Nur wenn die Checkbox vom Objektmodell abweicht, wird geschrieben und ein Undo-Eintrag angelegt.
			standardfunktionCheckbox.addItemListener(e -> {
				if (paamBaumelement != null && paamBaumelement.getIsStandardfunktion() != standardfunktionCheckbox.isSelected()) {
					if (getUndoStack() != null) {
						// The undo entry is created before the setter runs, while the element
						// still holds the previous value; without a stack the value is still
						// written but no entry is made.
						getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_standardfunktion",
								TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.STANDARDELEMENT(true))));
					}
					paamBaumelement.setIsStandardfunktion(standardfunktionCheckbox.isSelected());
				}
			});
		}
		return standardfunktionCheckbox;
	}

	public void setStandardfunktion(final boolean isStandardfunktion) {
		// Only the checkbox is set here; the element is written by the item listener only if
		// checkbox and element differ.
		getStandardfunktionCheckbox().setSelected(isStandardfunktion);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {
		// Any other object, including null, is ignored and the previously bound element stays.
		if (!(abstractPersistentEMPSObject instanceof PaamBaumelement)) {
			return;
		}
		this.paamBaumelement = (PaamBaumelement) abstractPersistentEMPSObject;
		this.paamBaumelement.addEMPSObjectListener(this);
		setStandardfunktion(paamBaumelement.getIsStandardfunktion());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			this.paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String key, final Object oldValue) {
		// Events for other objects or other attributes are ignored; the key must match the
		// attribute name used for the undo entry.
		if (paamBaumelement != null && paamBaumelement.equals(theObject) && "is_standardfunktion".equals(key)) {
			setStandardfunktion(paamBaumelement.getIsStandardfunktion());
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// The checkbox is switched explicitly, before the form itself.
		getStandardfunktionCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
