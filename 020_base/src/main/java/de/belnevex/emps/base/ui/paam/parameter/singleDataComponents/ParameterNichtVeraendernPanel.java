/*
 * Shows one check box bound to the is_parameter_manuell_nicht_veraendern flag of a PaamBaumelement
 * and keeps box and model in step in both directions. setObject stores the element, registers this
 * panel as listener on it and on its PaamElement, and copies the flag into the box. A user click
 * then records an undo action and writes the flag, while attributeChanged pushes model changes
 * back into the box. setUndoStack should be called before edits or enabling, since without a stack
 * no undo step is recorded and the modifiability check is skipped.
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

public class ParameterNichtVeraendernPanel extends AbstractDefaultForm implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;
	/**
	 * Element currently shown; stays null until setObject receives a PaamBaumelement, and a later
	 * call with another type leaves the previous element here.
	 */
	private PaamBaumelement paamBaumelement;
    private JMABCheckBox parameterNichtVeraendernCheckbox;
    
    /**
     * Optional; when null, clicks still write the flag but without an undo entry, and setEnabled
     * does not consult modifiability.
     */
    private UndoStack undoStack;

	public ParameterNichtVeraendernPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        // One column filling the width and one row at preferred height, so the check box sits
        // alone in cell 0,0 with 3-pixel gaps.
        TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);

        add(getParameterNichtVeraendernCheckbox(), "0,0");
    }

    @Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs ...args) {
		super.setEMPSModulAbbildId(key, args);
		// Passes the same key and arguments to the check box so it carries the same id as the
		// panel.
		getParameterNichtVeraendernCheckbox().setEMPSModulAbbildId(key, args);
	}

    public UndoStack getUndoStack() {
		return undoStack;
	}
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}
	private void addToUndoStack() {
		if (this.getUndoStack() != null) {
			// Uses the same attribute key that attributeChanged listens for; it runs before the
			// setter, so the action is built while the element still holds the old value.
			this.getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_parameter_manuell_nicht_veraendern", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.I_D_R_NICHT_ZU_VERAENDERN(true))));
		}
	}
    private JMABCheckBox getParameterNichtVeraendernCheckbox() {
        // Created on first access; the constructor makes that first call, so the box and its
        // listener exist before any other method runs.
        if (parameterNichtVeraendernCheckbox == null) {
        	parameterNichtVeraendernCheckbox = new JMABCheckBox(getLauncherInterface());
        	parameterNichtVeraendernCheckbox.setText(TranslatorTextePaam.I_D_R_NICHT_ZU_VERAENDERN(true));
        	parameterNichtVeraendernCheckbox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					Object source = e.getSource();
					if (source instanceof JMABCheckBox) {
						JMABCheckBox checkBox = (JMABCheckBox)source;
						// setSelected from setIsParameterNichtVeraendern fires this listener too;
						// when the box already matches the model, as after setObject or
						// attributeChanged, nothing is written and no undo step is added, which
						// stops a loop between model and box.
						if (!ObjectUtils.equals(checkBox.isSelected(), paamBaumelement.getIsParameterManuellNichtVeraendern())) {
							addToUndoStack();
							paamBaumelement.setIsParameterManuellNichtVeraendern(checkBox.isSelected());
						}
					}
				}
        	});
        }
        return parameterNichtVeraendernCheckbox;
    }
    
    public void setIsParameterNichtVeraendern(boolean isNichtVeraendern) {
    	this.getParameterNichtVeraendernCheckbox().setSelected(isNichtVeraendern);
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
        // Listeners are registered before the value is copied, and enabling comes last so the box
        // is only turned on once it shows the element's value.
        this.setIsParameterNichtVeraendern(this.paamBaumelement.getIsParameterManuellNichtVeraendern());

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
            // Only this panel's own element and only this one attribute refresh the box; all other
            // objects and attributes are ignored.
            if (baumelement.equals(paamBaumelement) && "is_parameter_manuell_nicht_veraendern".equals(attribute)) {
                this.setIsParameterNichtVeraendern(paamBaumelement.getIsParameterManuellNichtVeraendern());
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
    	// A non-modifiable undo stack overrides the request, so the box stays disabled even when
    	// setObject passes true.
    	if (this.getUndoStack() != null && ! this.getUndoStack().checkIfModifiable()) {
    		enabled = false;
    	}
    	this.getParameterNichtVeraendernCheckbox().setEnabled(enabled);
    	super.setEnabled(enabled);
    }
}
