/*
 * Binds a description editor to the parameter limitation text of a PaamBaumelement. setObject
 * stores the element, listens on it and on its PaamElement, and loads the text. The editor's
 * text-change callback records an undo entry and writes the new text. attributeChanged reloads the
 * editor when the "parameter_limitation" attribute changes elsewhere. An optional UndoStack
 * receives undo entries and can force the panel disabled through setEnabled.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

/**
 * Panel fuer "Limitation" von {@link PaamBaumelement}n
 *
 */
public class ParameterLimitationPanel extends AbstractDefaultForm implements EMPSObjectListener {
    private static final long serialVersionUID = 1L;

    /**
     * Element being edited; null until setObject receives a PaamBaumelement.
     */
    private PaamBaumelement paamBaumelement;
    private AdmileoBeschreibungsPanel parameterLimitationPanel;
    /**
     * Optional; null means edits are written without undo entries and setEnabled skips the
     * modifiability check.
     */
    private UndoStack undoStack;

    public ParameterLimitationPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        // A single cell with FILL in both directions, so the description editor takes all the
        // space the form gets.
        TableLayout tableLayout = new TableLayout(new double[][] { {TableLayout.FILL}, {TableLayout.FILL,} });
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);

        add(getParameterLimitationPanel(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... moduleName) {
        super.setEMPSModulAbbildId(empsModulAbbildId, moduleName);
        // Forwards the module image id to the editor so it is registered under the same id as the
        // form.
        getParameterLimitationPanel().setEMPSModulAbbildId(empsModulAbbildId, moduleName);
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }

    public void setUndoStack(UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    private void addToUndoStack() {
        if (getUndoStack() != null) {
            // Uses "parameter_limitation", the attribute name attributeChanged watches; the entry
            // is added before the setter runs, while the old text is still in the element.
            getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_limitation",
                    TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.LIMITATION())));
        }
    }

    /**
     * Created lazily once and cached, so the editor listener is registered a single time and every
     * caller gets the same editor.
     */
    private AdmileoBeschreibungsPanel getParameterLimitationPanel() {
        if (parameterLimitationPanel == null) {
            parameterLimitationPanel = new AdmileoBeschreibungsPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
            parameterLimitationPanel.setCaptionTranslated(TranslatorTextePaam.LIMITATION());
            parameterLimitationPanel.addBeschreibungsEditorListener(new EditorListener() {
                @Override
                public void textChanged(String newText) {
                    // Writes only on a real difference. If loading the model text through
                    // setParameterLimitation reaches this callback, the values are equal and no
                    // undo entry or write-back results.
                    if (!ObjectUtils.equals(newText, paamBaumelement.getParameterLimitation())) {
                        addToUndoStack();
                        paamBaumelement.setParameterLimitation(newText);
                    }
                }
            });
        }

        return parameterLimitationPanel;
    }

    public void setParameterLimitation(String parameterLimitation) {
        getParameterLimitationPanel().setText(parameterLimitation);
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject obj) {
        // Non-PaamBaumelement input, null included, keeps the previous element and only disables
        // the panel.
        if (!(obj instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }

        paamBaumelement = (PaamBaumelement) obj;
        // Registers on both the element and its PaamElement; removeAllEMPSObjectListener detaches
        // from both for the last stored element.
        paamBaumelement.addEMPSObjectListener(this);
        paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        setParameterLimitation(paamBaumelement.getParameterLimitation());
        // Passes through the overridden setEnabled, so the undo stack can still prevent enabling.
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
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object newValue) {
        if (theObject instanceof PaamBaumelement) {
            // The local variable shadows the field. this.paamBaumelement is the element shown, and
            // the text is reloaded from it rather than taken from newValue.
            PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
            if (paamBaumelement.equals(this.paamBaumelement)
                    && "parameter_limitation".equals(attributeName)) {
                setParameterLimitation(this.paamBaumelement.getParameterLimitation());
            }
        }
    }

    /**
     * Creation and deletion events are ignored.
     */
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
    }

    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A non-modifiable undo stack turns any request into false for both editor and form; for
        // example, setEnabled(true) disables both.
        if ((getUndoStack() != null) && !getUndoStack().checkIfModifiable()) {
            enabled = false;
        }
        getParameterLimitationPanel().setEnabled(enabled);
        super.setEnabled(enabled);
    }


}
