/*
 * A one-checkbox form that shows and edits the "leicht automatisierbar" flag of a single
 * PaamBaumelement. setObject binds the element, registers the panel as listener on it and on its
 * PaamElement, copies the flag into the checkbox and enables the form. A user toggle goes through
 * the item listener, which records an undo action and then writes the new value to the element.
 * Changes made elsewhere come back through attributeChanged and refresh the checkbox. Whether the
 * checkbox is editable depends on the requested state, on whether the undo stack allows
 * modification, and on the element's manual flag.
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
	 * Null until setObject receives a PaamBaumelement; a later call with any other object leaves
	 * the previous element bound.
	 */
	private PaamBaumelement paamBaumelement;
    /**
     * Created lazily by its getter, so every caller gets the same instance with a single item
     * listener.
     */
    private JMABCheckBox parameterLeichtAutomatisierbarCheckbox;
	/**
	 * Optional; while it is null, edits are still written to the element but no undo action is
	 * recorded and nothing blocks editing.
	 */
	private UndoStack undoStack;

	public ParameterLeichtAutomatisierbarPanel(Window parent, ModuleInterface modInterface, LauncherInterface launcher) {
		super(parent, modInterface, launcher);

        // one filled column, one row of preferred height
        TableLayout layout = new TableLayout(new double[][]{
                { TableLayout.FILL },
                { TableLayout.PREFERRED }
        });
        layout.setVGap(3);
        layout.setHGap(3);
        setLayout(layout);

        // Cell "0,0" is the only cell of the layout above.
        add(getParameterLeichtAutomatisierbarCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... argsArr) {
		super.setEMPSModulAbbildId(key, argsArr);

        // The checkbox receives the same key and arguments as the form.
        getParameterLeichtAutomatisierbarCheckbox().setEMPSModulAbbildId(key, argsArr);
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
			// The attribute name must match the one checked in attributeChanged, or undo and
			// refresh would address different data.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_parameter_leicht_automatisierbar", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.LEICHT_AUTOMATISIERBAR(true))));
		}
	}

    private JMABCheckBox getParameterLeichtAutomatisierbarCheckbox() {
        if (parameterLeichtAutomatisierbarCheckbox == null) {
            parameterLeichtAutomatisierbarCheckbox = new JMABCheckBox(getLauncherInterface());
            parameterLeichtAutomatisierbarCheckbox.setText(TranslatorTextePaam.LEICHT_AUTOMATISIERBAR(true));

            parameterLeichtAutomatisierbarCheckbox.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent event) {
                    Object source = event.getSource();
                    if (source instanceof JMABCheckBox) {
                        JMABCheckBox jmabCheckBox = (JMABCheckBox) source;
                        // Guards against echo: when setObject or attributeChanged set the checkbox
                        // from the model, the values already match, so no undo entry or write
                        // happens. This listener assumes setObject has already bound an element.
                        if (!ObjectUtils.equals(jmabCheckBox.isSelected(),
                                paamBaumelement.getIsParameterLeichtAutomatisierbar())) {
                            // Runs before the setter, so the action is built while the element
                            // still holds its previous value.
                            addToUndoStack();
                            paamBaumelement.setIsParameterLeichtAutomatisierbar(jmabCheckBox.isSelected());
                        }
                    }
                }
            });
        }
        return parameterLeichtAutomatisierbarCheckbox;
    }

    public void setIsParameterLeichtAutomatisierbar(boolean isParameterLeichtAutomatisierbar) {
        getParameterLeichtAutomatisierbarCheckbox().setSelected(isParameterLeichtAutomatisierbar);
    }

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null or any other type disables the form and keeps the old binding and listeners.
		if (!(object instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}

		paamBaumelement = (PaamBaumelement) object;
		paamBaumelement.addEMPSObjectListener(this);
		// Listens on the parent PaamElement too, so its change events also reach this panel.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		setIsParameterLeichtAutomatisierbar(paamBaumelement.getIsParameterLeichtAutomatisierbar());

		// Enabling comes after the value is loaded, so setEnabled can read the manual flag of the
		// newly bound element.
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Nothing has been bound yet if setObject never accepted an element.
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);

			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	/**
	 * Creation and deletion events need no reaction here.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject object) {

	}

	public void objectDeleted(IAbstractPersistentEMPSObject object) {

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;

			// Events from other elements are ignored.
			if (paamBaumelement.equals(this.paamBaumelement)) {
				if ("is_parameter_leicht_automatisierbar".equals(attribute)) {
                    setIsParameterLeichtAutomatisierbar(this.paamBaumelement.getIsParameterLeichtAutomatisierbar());
				} else if ("is_parameter_manuell".equals(attribute)) {
					// A change of the manual flag reruns setObject, which reloads the value and
					// recomputes editability through setEnabled(true).
					setObject(this.paamBaumelement);
				}
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A stack that refuses modification overrides any caller request.
		if ((getUndoStack() != null) && (!getUndoStack().checkIfModifiable())) {
			enabled = false;
		}


		getParameterLeichtAutomatisierbarCheckbox().setEnabled(enabled);

		// only editable for manual parameters
		if (paamBaumelement != null && !paamBaumelement.getIsParameterManuell()) {
			getParameterLeichtAutomatisierbarCheckbox().setEnabled(false);
		}

		super.setEnabled(enabled);
	}
}
