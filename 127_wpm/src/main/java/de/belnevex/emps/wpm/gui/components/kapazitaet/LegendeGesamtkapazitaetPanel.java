/*
 * Shows a captioned legend of three read-only text fields, each with a translated text on a
 * background coloured COLOR_FUEHREND, COLOR_NICHT_FUEHREND or COLOR_SONSTIGES from
 * PlanstundenpriorisierungsTyp. The constructor layers the caption border over the inherited one,
 * installs a one-row table layout and places the fields in its first three columns. The fields are
 * created lazily, so the constructor and setEMPSModulAbbildId work on the same instances. The form
 * binds no data object.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.PlanstundenpriorisierungsTyp;

import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class LegendeGesamtkapazitaetPanel extends AbstractDefaultForm {

    private static final long serialVersionUID = 1L;
    /**
     * Field initializers run after the superclass constructor, so this captures the border the
     * base form set up, for setCaptionTranslated to wrap.
     */
    private final Border defaultBorder = getBorder();

    private String captionTranslated;

    private TableLayout tableLayout;
    private AscTextField<String> fuehrendLabel;
    private AscTextField<String> nichtFuehrendLabel;
    private AscTextField<String> sonstigesLabel;

    public LegendeGesamtkapazitaetPanel(Window parentWindow, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        setCaptionTranslated(TranslatorTexteMsm.LEGENDE(true));

        setLayout(getTableLayout());

        // Columns 0 to 2 of the single row; column 3 is the FILL column and stays empty.
        add(getFuehrendLabel(), "0,0");
        add(getNichtFuehrendLabel(), "1,0");
        add(getSonstigesdLabel(), "2,0");

    }

    /**
     * Forwards the id to the form and to all three fields, building any field that does not exist
     * yet through its getter.
     */
    @Override
    public void setEMPSModulAbbildId(String empsModulabbildId, ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(empsModulabbildId, args);

        getFuehrendLabel().setEMPSModulAbbildId(empsModulabbildId, args);
        getNichtFuehrendLabel().setEMPSModulAbbildId(empsModulabbildId, args);
        getSonstigesdLabel().setEMPSModulAbbildId(empsModulabbildId, args);
    }

    /**
     * Left empty because the legend shows fixed texts and colours, not data from a persistent
     * object.
     */
    @Override
    public void setObject(IAbstractPersistentEMPSObject emps) {
    }

    @Override
    public void removeAllEMPSObjectListener() {
    }

    public Border getDefaultBorder() {
        return defaultBorder;
    }

    public String getCaptionTranslated() {
        return captionTranslated;
    }

    /**
     * A non-null, non-empty caption produces a CaptionBorder outside the default border; null or
     * empty falls back to the default border. Building from getDefaultBorder each time keeps
     * repeated calls from nesting borders.
     */
    public void setCaptionTranslated(String captionTranslated) {
        this.captionTranslated = captionTranslated;

        if ((getCaptionTranslated() != null) && !getCaptionTranslated().isEmpty()) {
            setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(getCaptionTranslated()),
                    getDefaultBorder()));
        }
        else {
            setBorder(getDefaultBorder());
        }

    }

    /**
     * Three PREFERRED columns for the fields plus a trailing FILL column that absorbs extra width;
     * 3-pixel gaps in both directions.
     */
    private TableLayout getTableLayout() {
        if (tableLayout == null) {
            tableLayout = new TableLayout(new double[][] {
                    { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                            TableLayout.FILL },
                    { TableLayout.PREFERRED } });

            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
        }

        return tableLayout;
    }

    /**
     * Builds a non-editable text field through the builder; its background is set to
     * COLOR_FUEHREND, so the field works as a colour swatch that carries its own translated
     * caption.
     */
    public AscTextField<String> getFuehrendLabel() {
        if (fuehrendLabel == null) {
            fuehrendLabel = new TextFieldBuilderText(getRRMHandler(), getTranslator()).editable(false)
                    .get();
            fuehrendLabel.setValue(TranslatorTexteMsm.FUEHRENDE_STUNDEN(true));
            fuehrendLabel.setBackground(PlanstundenpriorisierungsTyp.COLOR_FUEHREND);
        }

        return fuehrendLabel;
    }

    /**
     * Same pattern with the COLOR_NICHT_FUEHREND background.
     */
    public AscTextField<String> getNichtFuehrendLabel() {
        if (nichtFuehrendLabel == null) {
            nichtFuehrendLabel = new TextFieldBuilderText(getRRMHandler(), getTranslator())
                    .editable(false).get();

            nichtFuehrendLabel.setValue(TranslatorTexteMsm.NICHT_FUEHRENDE_STUNDEN(true));
            nichtFuehrendLabel.setBackground(PlanstundenpriorisierungsTyp.COLOR_NICHT_FUEHREND);
        }

        return nichtFuehrendLabel;
    }

    /**
     * Same pattern; the undefined-hours text is shown on COLOR_SONSTIGES.
     */
    public AscTextField<String> getSonstigesdLabel() {
        if (sonstigesLabel == null) {
            sonstigesLabel = new TextFieldBuilderText(getRRMHandler(), getTranslator())
                    .editable(false).get();

            sonstigesLabel.setValue(TranslatorTexteMsm.FUEHRENDE_STUNDEN_NICHT_DEFINIERT(true));
            sonstigesLabel.setBackground(PlanstundenpriorisierungsTyp.COLOR_SONSTIGES);
        }

        return sonstigesLabel;
    }

}
