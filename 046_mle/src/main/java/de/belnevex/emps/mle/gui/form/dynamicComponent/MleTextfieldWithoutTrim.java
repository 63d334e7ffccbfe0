/*
 * Overrides the text field getter of MleTextfield so this form field uses a text field built by
 * TextFieldBuilderTextWithoutTrim. The field is created on first request and cached, with its
 * tooltip taken from the parent's name and tooltip text.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderTextWithoutTrim;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.PersistentEMPSObject;

public class MleTextfieldWithoutTrim extends MleTextfield {

    private static final long serialVersionUID = 1L;

    private AscTextField<String> textfield;

    public MleTextfieldWithoutTrim(RRMHandler rrmHandler, Translator translator, MeisGraphic iconSet, AbstractCategory<? extends PersistentEMPSObject> category, String fieldName) {
        super(rrmHandler, translator, iconSet, category, fieldName);
    }

    @Override
    protected AscTextField<String> getTextfield() {
        // Created only on the first call, so builder and tooltip setup run once and every caller
        // shares the same instance.
        if (textfield == null) {
            textfield = new TextFieldBuilderTextWithoutTrim(super.getRRMHandler(), super.getTranslator())
                    .get();
            textfield.setToolTipText(super.getName(), super.getToolTipText());
        }
        return textfield;
    }
}
