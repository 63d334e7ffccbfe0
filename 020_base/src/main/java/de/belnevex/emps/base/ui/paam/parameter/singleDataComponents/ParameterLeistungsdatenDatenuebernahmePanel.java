/*
 * A one-checkbox form that shows and edits the "Leistungsdaten und Datenübernahme" flag of a
 * single PaamBaumelement. setObject binds the element, registers as listener on it and on its
 * PaamElement, loads the flag into the checkbox and enables the form. Toggling the checkbox first
 * records an undo action when an undo stack is set, then writes the value to the element. External
 * changes to the same attribute arrive through attributeChanged and are copied back into the
 * checkbox. Editability depends only on the requested state and on whether the undo stack allows
 * modification.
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

public class ParameterLeistungsdatenDatenuebernahmePanel extends AbstractDefaultForm
		implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until setObject accepts a PaamBaumelement; it is not cleared when a different object
	 * type is passed later.
	 */
	private PaamBaumelement paamBaumelement;
    /**
     * Built once on first access through its getter, including its item listener.
     */
    private JMABCheckBox parameterLeistungsdatenDatenuebernahmeCheckbox;
	/**
	 * When absent, toggles still change the element, but nothing goes onto an undo stack and
	 * editing is never blocked by it.
	 */
	private UndoStack undoStack;

	public ParameterLeistungsdatenDatenuebernahmePanel(Window parent, ModuleInterface modInterface, LauncherInterface launcher) {
		super(parent, modInterface, launcher);

        // one filled column, one row of preferred height
        TableLayout layout = new TableLayout(new double[][]{
                { TableLayout.FILL },
                { TableLayout.PREFERRED }
        });
        layout.setVGap(3);
        layout.setHGap(3);
        setLayout(layout);

        // The layout has one cell, "0,0", which holds the checkbox.
        add(getParameterLeistungsdatenDatenuebernahmeCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... argsArr) {
		super.setEMPSModulAbbildId(key, argsArr);

        // The checkbox gets the same key and arguments as the form itself.
        getParameterLeistungsdatenDatenuebernahmeCheckbox().setEMPSModulAbbildId(key, argsArr);
	}

	/**
	 * @return the undoStack
	 */
	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * @param undoStack the undoStack to set
	 */
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		if (getUndoStack() != null) {
			// This attribute name and the one compared in attributeChanged must stay identical.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_parameter_leistungsdaten_datenuebernahme", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.LEISTUNGSDATEN_UND_DATENUEBERNAHME(true))));
		}
	}

    private JMABCheckBox getParameterLeistungsdatenDatenuebernahmeCheckbox() {
        if (parameterLeistungsdatenDatenuebernahmeCheckbox == null) {
            parameterLeistungsdatenDatenuebernahmeCheckbox = new JMABCheckBox(getLauncherInterface());
            parameterLeistungsdatenDatenuebernahmeCheckbox.setText(TranslatorTextePaam.LEISTUNGSDATEN_UND_DATENUEBERNAHME(true));

            parameterLeistungsdatenDatenuebernahmeCheckbox.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent event) {
                    Object source = event.getSource();
                    if (source instanceof JMABCheckBox) {
                        JMABCheckBox jmabCheckBox = (JMABCheckBox) source;
                        // Programmatic updates from setObject or attributeChanged set the checkbox
                        // to the model's value, so this comparison fails and no undo entry or
                        // write follows. An element must be bound by setObject before the user can
                        // toggle.
                        if (!ObjectUtils.equals(jmabCheckBox.isSelected(),
                                paamBaumelement.getIsParameterLeistungsdatenDatenuebernahme())) {
                            // The undo action is built before
                            // setIsParameterLeistungsdatenDatenuebernahme runs, while the element
                            // still has its old value.
                            addToUndoStack();
                            paamBaumelement.setIsParameterLeistungsdatenDatenuebernahme(jmabCheckBox.isSelected());
                        }
                    }
                }
            });
        }
        return parameterLeistungsdatenDatenuebernahmeCheckbox;
    }

    public void setIsParameterLeistungsdatenDatenuebernahme(boolean isParameterLeistungsdatenDatenuebernahme) {
        getParameterLeistungsdatenDatenuebernahmeCheckbox().setSelected(isParameterLeistungsdatenDatenuebernahme);
    }

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null or a foreign type only disables the form; the previous element and its listeners
		// stay in place.
		if (!(object instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}

		paamBaumelement = (PaamBaumelement) object;
		paamBaumelement.addEMPSObjectListener(this);
		// The parent PaamElement is also observed, so its events reach attributeChanged as well.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		setIsParameterLeistungsdatenDatenuebernahme(paamBaumelement.getIsParameterLeistungsdatenDatenuebernahme());

		// The value is loaded first and the form enabled afterwards.
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Guards the case where no element was ever bound.
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);

			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	/**
	 * Creation and deletion of objects need no reaction in this form.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject object) {

	}

	public void objectDeleted(IAbstractPersistentEMPSObject object) {

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;

			// Only events for the bound element are applied.
			if (paamBaumelement.equals(this.paamBaumelement)) {
				if ("is_parameter_leistungsdaten_datenuebernahme".equals(attribute)) {
                    setIsParameterLeistungsdatenDatenuebernahme(this.paamBaumelement.getIsParameterLeistungsdatenDatenuebernahme());
				}
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// For example, a request of true with a stack whose checkIfModifiable() returns false
		// leaves both the checkbox and the form disabled.
		if ((getUndoStack() != null) && (!getUndoStack().checkIfModifiable())) {
			enabled = false;
		}

		getParameterLeistungsdatenDatenuebernahmeCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
