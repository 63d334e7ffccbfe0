/*
 * Shows the internal imported value of a PaamBaumelement as read-only text in a single-cell
 * layout. setObject stores the element, registers this form as listener on it and on its
 * PaamElement, and fills the text field. attributeChanged refills the field when one of the four
 * typed external imported-value attributes of that element changes, and
 * removeAllEMPSObjectListener detaches from both objects again. The setEnabled override keeps the
 * form disabled and the field non-editable, whatever is requested.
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

public class ParameterImportierterWertInternPanel extends AbstractDefaultForm implements EMPSObjectListener
{

    private static final long serialVersionUID = 1L;
    private PaamBaumelement paamBaumelement;
    private AscTextField<String> parameterImportierterWertInternTextField;

    public ParameterImportierterWertInternPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
    {
        super(parentWindow, moduleInterface, launcherInterface);
        // One column filling the width and one row of preferred height hold the text field at cell
        // 0,0.
        TableLayout tableLayout = new TableLayout(new double[][] { {	TableLayout.FILL },
        															{	TableLayout.PREFERRED }
        });
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);

        add(getParameterImportierterWertInternTextField(), "0,0");
    }
    

    @Override
    public void setEMPSModulAbbildId(String key, ModulabbildArgs... args)
    {
        super.setEMPSModulAbbildId(key, args);
        // The text field receives the same key and arguments as the form itself.
        getParameterImportierterWertInternTextField().setEMPSModulAbbildId(key, args);
    }

    private AscTextField<String> getParameterImportierterWertInternTextField()
    {
        if (parameterImportierterWertInternTextField == null) {
        	// Created on first call and cached; editable(false) makes the field display-only from
        	// the start.
        	parameterImportierterWertInternTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator())
                    .caption(TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true))
                    .editable(false)
                    .get();
        	parameterImportierterWertInternTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
        }
        return parameterImportierterWertInternTextField;
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject object)
    {
        // A null or non-PaamBaumelement object only disables the form. The previously stored
        // element and its listeners stay as they were.
        if (!(object instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }

        paamBaumelement = (PaamBaumelement)object;
        paamBaumelement.addEMPSObjectListener(this);
        // Listeners go onto both the element and its PaamElement, matching the two removals in
        // removeAllEMPSObjectListener.
        paamBaumelement.getPaamElement().addEMPSObjectListener(this);

        updateTextFieldValue();

        setEnabled(true);
    }
    
    private void updateTextFieldValue() {
        // Clearing first means a missing element or a null internal value leaves the field empty
        // instead of showing a stale value. Otherwise toString() is shown, e.g. a value 12 appears
        // as the text 12.
        getParameterImportierterWertInternTextField().setValue(null);

        if (paamBaumelement != null) {
        	Object parameterValue = paamBaumelement.getParameterImportierterWertIntern();
        	if (parameterValue != null) {
                getParameterImportierterWertInternTextField().setValue(parameterValue.toString());
        	}
        }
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
            // The comparison uses the field, not the shadowing local. Only the four external typed
            // attributes trigger a reread of the internal value; other attributes, the internal
            // ones included, are not handled.
            if (paamBaumelement.equals(this.paamBaumelement)) {
                if ("parameter_importierter_wert_extern_dezimal".equals(attribute)) {
                	updateTextFieldValue();
                }
                else if ("parameter_importierter_wert_extern_text".equals(attribute)) {
                	updateTextFieldValue();
                }
                else if ("parameter_importierter_wert_extern_wahrheit".equals(attribute)) {
                	updateTextFieldValue();
                }
                else if ("parameter_importierter_wert_extern_zahl".equals(attribute)) {
                	updateTextFieldValue();
                }
            }
        }
    }

    /**
     * Creation and deletion events are ignored; only attribute changes refresh the field.
     */
    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject)
    {
    }

    // Ignorierte Methoden von EMPSObjectListener
    @Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

    @Override
    public void setEnabled(boolean enabled) {
        // The argument is ignored: super always receives false, so even setObject's
        // setEnabled(true) leaves the form disabled and the field not editable.
        super.setEnabled(false);
        getParameterImportierterWertInternTextField().setEditable(false);
    }
}
