/*
 * Edits the imported value of a PaamBaumelement as plain text through one captioned text field.
 * setObject binds the element, registers listeners on it and its PaamElement, and loads the
 * current value. A commit in the field writes back to the element, recording an undo action first
 * when an undo stack is set. attributeChanged reloads the field when the element's
 * parameter_importierter_wert attribute changes. setEnabled turns editing off while the undo stack
 * reports itself not modifiable. The undo stack comes from outside through setUndoStack and may
 * stay null.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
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

public class ParameterImportierterWertTextPanel extends AbstractDefaultForm implements EMPSObjectListener
{

    private static final long serialVersionUID = 1L;
    private PaamBaumelement paamBaumelement;
    private AscTextField<String> parameterImportierterWertPanel;
    /**
     * When null, committed values are still written, only without an undo entry, and setEnabled
     * skips the modifiability check.
     */
    private UndoStack undoStack;

    public ParameterImportierterWertTextPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
    {
        super(parentWindow, moduleInterface, launcherInterface);
        TableLayout tableLayout = new TableLayout(new double[][] { {TableLayout.FILL },
                                                                   {TableLayout.PREFERRED}
        });
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);

        add(getParameterImportierterWertPanel(), "0,0");
    }
    

    @Override
    public void setEMPSModulAbbildId(String key, ModulabbildArgs... args)
    {
        super.setEMPSModulAbbildId(key, args);
        getParameterImportierterWertPanel().setEMPSModulAbbildId(key, args);
    }

    public UndoStack getUndoStack()
    {
        return undoStack;
    }

    public void setUndoStack(UndoStack undoStack)
    {
        this.undoStack = undoStack;
    }

    private void addToUndoStack()
    {
        if (getUndoStack() != null) {
            // Called before the setter in the commit listener, so the action is created while the
            // attribute still holds the old value. The caption is XXX_AENDERN applied to
            // IMPORTIERTER_WERT.
            getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_importierter_wert", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.IMPORTIERTER_WERT(true))));
        }
    }

    private AscTextField<String> getParameterImportierterWertPanel()
    {
        if (parameterImportierterWertPanel == null) {
        	// The constructor makes the first call, which builds the field. Later calls return the
        	// cached field, so the commit listener is attached only once.
        	parameterImportierterWertPanel = new TextFieldBuilderText(getLauncherInterface(), TranslatorTextePaam.getTranslator())
                    .caption(TranslatorTextePaam.IMPORTIERTER_WERT(true))
                    .get();
        	parameterImportierterWertPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
        	parameterImportierterWertPanel.addCommitListener(new CommitListener<String>()
            {
                @Override
                public void valueCommited(AscTextField<String> textField)
                {
                    // Writes only when the committed value differs from the element's, compared
                    // with ObjectUtils.equals. For example, committing abc while the element holds
                    // abc adds no undo entry and sets nothing, so committing a value just loaded
                    // from the element records nothing.
                    if (!ObjectUtils.equals(textField.getValue(), paamBaumelement.getParameterImportierterWert())) {
                        addToUndoStack();
                        paamBaumelement.setParameterImportierterWert((String)textField.getValue());
                    }
                }
            });
        }
        return parameterImportierterWertPanel;
    }

    public void setParameterImportierterWert(String parameterImportierterWert)
    {
        getParameterImportierterWertPanel().setValue(parameterImportierterWert);
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject object)
    {
        // A null or other object only disables the panel; the previous element and its listeners
        // are kept.
        if (!(object instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }

        paamBaumelement = (PaamBaumelement)object;
        paamBaumelement.addEMPSObjectListener(this);
        paamBaumelement.getPaamElement().addEMPSObjectListener(this);

        // Loaded after the element is stored and before editing is enabled, so the field shows the
        // new element's value.
        setParameterImportierterWert(paamBaumelement.getParameterImportierterWert());

        setEnabled(true);
    }

    @Override
    public void removeAllEMPSObjectListener()
    {
        if (paamBaumelement != null) {
            paamBaumelement.removeEMPSObjectListener(this);
            if (paamBaumelement.getPaamElement() != null) {
                paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
            }
        }
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
    {
        if (theObject instanceof PaamBaumelement) {
            PaamBaumelement paamBaumelement = (PaamBaumelement)theObject;
            if (paamBaumelement.equals(this.paamBaumelement)) {
                // Refreshes only for this exact attribute of the bound element. The qualified this
                // reaches the field past the shadowing local variable.
                if ("parameter_importierter_wert".equals(attribute)) {
                    setParameterImportierterWert(ParameterImportierterWertTextPanel.this.paamBaumelement.getParameterImportierterWert());
                }
            }
        }
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject)
    {
    }

    // Ignorierte Methoden von EMPSObjectListener
    @Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

    @Override
    public void setEnabled(boolean b)
    {
        // A non-modifiable undo stack overrides a request to enable; e.g. setObject's
        // setEnabled(true) then leaves the field read-only. The field's editable flag and the
        // form's enabled state always receive the same value.
        if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
            b = false;
        }

        getParameterImportierterWertPanel().setEditable(b);
        super.setEnabled(b);
    }
}
