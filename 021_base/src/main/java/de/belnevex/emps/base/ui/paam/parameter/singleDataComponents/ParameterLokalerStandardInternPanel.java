/*
 * Shows the internal local standard value of a PaamBaumelement in a read-only text field.
 * setObject stores the element, listens on it and on its PaamElement, and fills the field.
 * attributeChanged refills the field when one of the four extern local standard attributes
 * changes. The panel never writes to the element and keeps no undo stack; setEnabled always leaves
 * the form disabled and the field non-editable.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

/**
 * Panel fuer "Lokaler Standard (intern)" von {@link PaamBaumelement}n
 *
 */
public class ParameterLokalerStandardInternPanel extends AbstractDefaultForm implements EMPSObjectListener {
    private static final long serialVersionUID = 1L;

    /**
     * Element displayed; null until setObject receives a PaamBaumelement.
     */
    private PaamBaumelement paamBaumelement;
    private AscTextField<String> parameterLokalerStandardInternTextField;

    public ParameterLokalerStandardInternPanel(Window parentWindow, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        // One filling column and one row at preferred height; the field sits at "0,0".
        TableLayout tableLayout = new TableLayout(new double[][] { {TableLayout.FILL}, {TableLayout.PREFERRED,} });
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);

        add(getParameterLokalerStandardInternTextField(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... moduleName) {
        super.setEMPSModulAbbildId(empsModulAbbildId, moduleName);
        // Registers the text field under the same module image id as the form.
        getParameterLokalerStandardInternTextField().setEMPSModulAbbildId(empsModulAbbildId, moduleName);
    }

    private AscTextField<String> getParameterLokalerStandardInternTextField() {
        // Created once and cached, so the constructor, setEMPSModulAbbildId and setEnabled share
        // one field.
        if (parameterLokalerStandardInternTextField == null) {
            // Built non-editable from the start and captioned with the local standard (intern)
            // text, then sized with the form's COLUMNS_FOR_TEXTFIELD.
            parameterLokalerStandardInternTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator())
                    .caption(TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true)).editable(false).get();
            parameterLokalerStandardInternTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
        }

        return parameterLokalerStandardInternTextField;
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject obj) {
        if (!(obj instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }

        // Any other object, null included, keeps the old element and calls setEnabled(false).
        paamBaumelement = (PaamBaumelement) obj;
        paamBaumelement.addEMPSObjectListener(this);
        paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        updateTextFieldValue();
        setEnabled(true);
    }

    private void updateTextFieldValue() {
        // Clearing first means a null element or a null model value leaves an empty field instead
        // of the previous element's text.
        getParameterLokalerStandardInternTextField().setValue(null);
        if (paamBaumelement != null) {
            Object modelValue = paamBaumelement.getParameterLokalerStandardIntern();
            if (modelValue != null) {
                // Shows the value's toString, so an Integer 42 appears as "42" and Boolean.TRUE as
                // "true".
                getParameterLokalerStandardInternTextField().setValue(modelValue.toString());
            }
        }
    }

    @Override
    public void removeAllEMPSObjectListener() {
        if (paamBaumelement != null) {
            paamBaumelement.removeEMPSObjectListener(this);
            // Detaches from the PaamElement only when one is present.
            if (paamBaumelement.getPaamElement() != null) {
                paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
            }
        }
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object newValue) {
        if (theObject instanceof PaamBaumelement) {
            PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
            // Only the displayed element is considered. A change to the extern dezimal, text,
            // wahrheit or zahl attribute reloads the intern value from the model; other attribute
            // names are ignored.
            if (paamBaumelement.equals(this.paamBaumelement)) {
                if ("parameter_lokaler_standard_extern_dezimal".equals(attributeName)) {
                    updateTextFieldValue();
                } else if ("parameter_lokaler_standard_extern_text".equals(attributeName)) {
                    updateTextFieldValue();
                } else if ("parameter_lokaler_standard_extern_wahrheit".equals(attributeName)) {
                    updateTextFieldValue();
                } else if ("parameter_lokaler_standard_extern_zahl".equals(attributeName)) {
                    updateTextFieldValue();
                }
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
        // The argument is not used, so the form is always disabled: the setEnabled(true) in
        // setObject and setEnabled(false) end the same way.
        super.setEnabled(false);
        // immer readonly
        getParameterLokalerStandardInternTextField().setEditable(false);
    }


}
