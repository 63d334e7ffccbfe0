/*
 * Specialises the external-value parameter panel for the local standard of a PaamBaumelement. The
 * overrides decide where values come from and go: they read the extern and intern local standard
 * values and the local-standard processing type from the element, write the extern value and
 * processing type back with undo entries, and choose the formula panel and the reference attribute
 * LOKALER_STANDARD_EXTERN. attributeChanged maps the element's extern value attributes and
 * processing-type attribute to refreshes of the datatype and processing-type panels. The element
 * field, undo stack and update methods are inherited from AbstractParameterValueExternPanel.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;

import java.awt.Window;

/**
 * Panel fuer "Lokaler Standard (extern)" von {@link PaamBaumelement}n
 *
 */
public class ParameterLokalerStandardExternPanel extends AbstractParameterValueExternPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Cached formula panel, created on first request.
     */
    private AbstractParameterFormelPanel parameterFormelPanel;

    public ParameterLokalerStandardExternPanel(Window parentWindow, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        // Titles the datatype card panel with the local standard (extern) caption.
        getDatatypeCardPanel().setBorder(new CaptionBorder(TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true)));
    }

    @Override
    protected AbstractParameterFormelPanel getParameterFormelPanel() {
        // Lazy creation builds the formula panel once, bound to the reference attribute returned
        // by getReferenzFormelparameterAttribute.
        if (parameterFormelPanel == null) {
            parameterFormelPanel = new ParameterFormelLokalerStandardPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(),
                    getReferenzFormelparameterAttribute());
        }
        return parameterFormelPanel;
    }

    @Override
    protected Object getParameterValueExtern() {
        // Reads the current extern local standard from the element held by the panel.
        return paamBaumelement.getParameterLokalerStandardExtern();
    }

    @Override
    protected void setParameterValueExtern(Object value) {

        // All eight typed attributes (intern and extern, each for dezimal, text, wahrheit and
        // zahl) go into one container, so they form a single entry on the undo stack. The
        // container is labelled with the extern caption and each entry with its own intern or
        // extern caption. Every call with an undo stack adds one container, whether or not the
        // value differs; without an undo stack, the value is written directly.
        if (getUndoStack() != null) {
            UndoActionContainerFinally undoContainer = new UndoActionContainerFinally(TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true));
            undoContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_lokaler_standard_intern_dezimal",
                    TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true)));
            undoContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_lokaler_standard_intern_text",
                    TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true)));
            undoContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_lokaler_standard_intern_wahrheit",
                    TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true)));
            undoContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_lokaler_standard_intern_zahl",
                    TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true)));
            undoContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_lokaler_standard_extern_dezimal",
                    TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true)));
            undoContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_lokaler_standard_extern_text",
                    TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true)));
            undoContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_lokaler_standard_extern_wahrheit",
                    TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true)));
            undoContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_lokaler_standard_extern_zahl",
                    TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true)));
            getUndoStack().addUndoAction(undoContainer);
        }

        // The setter runs after the container is pushed, so the entries are built while the
        // element still holds the old values.
        paamBaumelement.setParameterLokalerStandardExtern(value);
    }

    @Override
    protected Object getParameterValueIntern() {
        return paamBaumelement.getParameterLokalerStandardIntern();
    }

    @Override
    protected ParameterVerarbeitungstyp getParameterVerarbeitungstypXxxEnum() {
        // Reads the local-standard processing type, the same one written under
        // "parameter_verarbeitungstyp_lokaler_standard" below and watched in attributeChanged.
        return paamBaumelement.getParameterVerarbeitungstypLokalerStandardEnum();
    }

    @Override
    protected void setParameterVerarbeitungstypEnum(ParameterVerarbeitungstyp parameterVerarbeitungstyp) {
        if (getUndoStack() != null) {
            // The label is the XXX_AENDERN text for the processing type, followed by the local
            // standard caption in parentheses.
            getUndoStack().addUndoAction(
                    new UndoActionSetDataElement(paamBaumelement, "parameter_verarbeitungstyp_lokaler_standard",
                            TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.VERARBEITUNGSTYP(true)) + " ("
                                    + TranslatorTextePaam.LOKALER_STANDARD(true) + ")"));
        }

        paamBaumelement.setParameterVerarbeitungstypLokalerStandardEnum(parameterVerarbeitungstyp);
    }

    @Override
    protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute() {
        // Reference attribute handed to the formula panel when getParameterFormelPanel creates it.
        return ReferenzFormelparameterAttributesOfParameter.LOKALER_STANDARD_EXTERN;
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object newValue) {
        if (theObject instanceof PaamBaumelement) {
            PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
            // Only events for the displayed element are handled; values are reloaded through the
            // getters rather than taken from newValue.
            if (paamBaumelement.equals(this.paamBaumelement)) {
                // Each of the four extern typed attributes refreshes the datatype panel with the
                // current extern value.
                if ("parameter_lokaler_standard_extern_dezimal".equals(attributeName)) {
                    updateDatatypePanel(false, getParameterValueExtern());
                } else if ("parameter_lokaler_standard_extern_text".equals(attributeName)) {
                    updateDatatypePanel(false, getParameterValueExtern());
                } else if ("parameter_lokaler_standard_extern_wahrheit".equals(attributeName)) {
                    updateDatatypePanel(false, getParameterValueExtern());
                } else if ("parameter_lokaler_standard_extern_zahl".equals(attributeName)) {
                    updateDatatypePanel(false, getParameterValueExtern());
                } else if ("parameter_verarbeitungstyp_lokaler_standard".equals(attributeName)) {
                    // A processing type change refreshes the type panel first and then the
                    // datatype panel with the current extern value, so both reflect the new type.
                    updateVerarbeitungstypPanel(false, getParameterVerarbeitungstypXxxEnum());
                    updateDatatypePanel(false, getParameterValueExtern());
                }
            }
        }
    }


}
