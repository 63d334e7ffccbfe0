/*
 * Edits the parameter postfix text of a PaamBaumelement through one text field built by
 * TextFieldBuilderTextWithoutTrim. Committing the field compares its value with the stored postfix
 * and, if they differ, records an undo action under parameter_postfix and writes the new value.
 * attributeChanged pushes changes of that attribute from the element back into the field, and
 * setObject binds the element, listens on it and on its PaamElement, and loads the current
 * postfix. When an assigned undo stack reports it cannot be modified, the field is made read-only
 * and the panel disabled.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderTextWithoutTrim;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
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

public class ParameterPostfixPanel extends AbstractDefaultForm implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;
	/**
	 * Null until setObject receives a PaamBaumelement; a commit before that would dereference it.
	 */
	private PaamBaumelement paamBaumelement;
    private AscTextField<String> parameterPostfixPanel;
    
    /**
     * Optional; without it commits are applied directly and no undo step is kept.
     */
    private UndoStack undoStack;

	public ParameterPostfixPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        // Single filling column and preferred-height row, placing the text field in cell 0,0 with
        // 3-pixel gaps.
        TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);

        add(getParameterPostfixPanel(), "0,0");
    }

    @Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs ...args) {
		super.setEMPSModulAbbildId(key, args);
		// The text field receives the same key and arguments as the panel.
		getParameterPostfixPanel().setEMPSModulAbbildId(key, args);
	}

    public UndoStack getUndoStack() {
		return undoStack;
	}
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}
	private void addToUndoStack() {
		if (this.getUndoStack() != null) {
			// Same attribute key as in attributeChanged; called ahead of the setter so the action
			// is built while the old postfix is still stored.
			this.getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_postfix", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.POSTFIX())));
		}
	}
    
    private AscTextField<String> getParameterPostfixPanel() {
        if (parameterPostfixPanel == null) {
        	parameterPostfixPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator()).caption(TranslatorTextePaam.POSTFIX()).get();
            parameterPostfixPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
            parameterPostfixPanel.addCommitListener(new CommitListener<String>() {
                @Override
				public void valueCommited(AscTextField<String> source) {
                	// Committing an unchanged value adds no undo step and writes nothing.
                	if (!ObjectUtils.equals(source.getValue(), paamBaumelement.getParameterPostfix())) {
                		addToUndoStack();
                		paamBaumelement.setParameterPostfix(source.getValue());
                	}
                }
            });
        }
        return parameterPostfixPanel;
    }
    
    public void setParameterPostfix(String postfix) {
    	// Should setValue lead to a commit, the equality check in the commit listener keeps it
    	// from adding an undo step.
    	this.getParameterPostfixPanel().setValue(postfix);
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
        if (!(object instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }

        this.paamBaumelement = (PaamBaumelement) object;
        this.paamBaumelement.addEMPSObjectListener(this);
        // Registration on the PaamElement mirrors the removal in removeAllEMPSObjectListener.
        this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        this.setParameterPostfix(this.paamBaumelement.getParameterPostfix());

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
            // Refreshes the field only for this panel's element and the parameter_postfix
            // attribute.
            if (baumelement.equals(paamBaumelement) && "parameter_postfix".equals(attribute)) {
                this.setParameterPostfix(paamBaumelement.getParameterPostfix());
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
    	if (this.getUndoStack() != null && !this.getUndoStack().checkIfModifiable()) {
    		enabled = false;
    	}
    	// The text field is only switched between editable and read-only, so its content stays
    	// visible while locked; the panel itself also receives the flag.
    	this.getParameterPostfixPanel().setEditable(enabled);
    	super.setEnabled(enabled);
    }
}
