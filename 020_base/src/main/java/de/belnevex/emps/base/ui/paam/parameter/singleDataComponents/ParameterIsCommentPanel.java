/*
 * Edits the is_parameter_comment flag of a PaamBaumelement through one checkbox labelled with the
 * PFLICHTLESEN text. setObject binds the element, listens to it and its PaamElement, and sets the
 * checkbox from the flag. The checkbox's item listener writes the selection back, pushing an undo
 * action first when an undo stack is set. attributeChanged mirrors outside changes of the flag
 * into the checkbox, and setEnabled disables the checkbox while the undo stack is not modifiable.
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

public class ParameterIsCommentPanel extends AbstractDefaultForm implements EMPSObjectListener
{

    private static final long serialVersionUID = 1L;
    private PaamBaumelement paamBaumelement;
    private JMABCheckBox parameterIsCommentCheckbox;
    /**
     * Set from outside via setUndoStack. Null means selections are written without undo entries
     * and no modifiability check applies.
     */
    private UndoStack undoStack;

    public ParameterIsCommentPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
    {
        super(parentWindow, moduleInterface, launcherInterface);
        TableLayout tableLayout = new TableLayout(new double[][] { {TableLayout.FILL }, 
                                                                   {TableLayout.PREFERRED}});
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);

        add(getParameterIsCommentCheckbox(), "0,0");
    }
    
    @Override
    public void setEMPSModulAbbildId(String key, ModulabbildArgs... args)
    {
        super.setEMPSModulAbbildId(key, args);
        getParameterIsCommentCheckbox().setEMPSModulAbbildId(key, args);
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
            // Called before the setter, so the action is created while the flag still has its old
            // value. The caption is XXX_AENDERN applied to PFLICHTLESEN.
            getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_parameter_comment", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.PFLICHTLESEN(true))));
        }
    }

    private JMABCheckBox getParameterIsCommentCheckbox()
    {
        if (parameterIsCommentCheckbox == null) {
        	parameterIsCommentCheckbox = new JMABCheckBox(getLauncherInterface());
        	parameterIsCommentCheckbox.setText(TranslatorTextePaam.PFLICHTLESEN(true));
        	// The listener is added once, when the checkbox is first built. It handles any item
        	// event, including those that follow a programmatic setSelected, so the equality check
        	// below decides whether anything is written.
        	parameterIsCommentCheckbox.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent e)
                {
                    Object source = e.getSource();
                    if (source instanceof JMABCheckBox) {
                        JMABCheckBox checkBox = (JMABCheckBox)source;
                        // Compares the new selection with the stored flag. If
                        // setIsParameterIsComment(true) runs after the element's flag became true,
                        // the two are equal, so neither an undo action nor a write happens. A
                        // mismatch, such as unticking while the flag is true, records undo and
                        // stores false.
                        if (!ObjectUtils.equals(checkBox.isSelected(), paamBaumelement.getIsParameterComment())) {
                            addToUndoStack();
                            paamBaumelement.setIsParameterComment(checkBox.isSelected());
                        }
                    }
                }
            });
        }
        return parameterIsCommentCheckbox;
    }
    
    public void setIsParameterIsComment(boolean isComment) 
    {
    	getParameterIsCommentCheckbox().setSelected(isComment);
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

        // Runs after paamBaumelement is reassigned, so any item event it causes is compared with
        // the new element's flag, not the previous one's.
        setIsParameterIsComment(paamBaumelement.getIsParameterComment());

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
                // Only this attribute of the bound element is mirrored. The qualified this reaches
                // the field past the shadowing local variable.
                if ("is_parameter_comment".equals(attribute)) {
                    setIsParameterIsComment(ParameterIsCommentPanel.this.paamBaumelement.getIsParameterComment());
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
        // A non-modifiable undo stack turns an enable request into a disable for both the checkbox
        // and the form. With no undo stack the request passes through unchanged.
        if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
            b = false;
        }

        getParameterIsCommentCheckbox().setEnabled(b);
        super.setEnabled(b);
    }
}
