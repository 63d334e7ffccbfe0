/*
 * Shows a captioned legend strip with one icon label for each of the AuslastungsbewertungTyp
 * ratings OK, WARNUNG, UEBERLASTET and HOFFNUNGSLOS_UEBERLASTETET. The constructor first puts a
 * translated caption border around the inherited border, then installs a one-row table layout and
 * places the lazily created labels in its first four columns. Each label takes its icon from the
 * rating constant and its text from the translated name and description. The form holds no data
 * object, so its object and listener hooks are empty.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.AuslastungsbewertungTyp;

import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class LegendeAuslastungsbewertungPanel extends AbstractDefaultForm {

    private static final long serialVersionUID = 1L;
    /**
     * Field initializers run after the superclass constructor returns, so this captures the border
     * AbstractDefaultForm already set; setCaptionTranslated wraps this border rather than
     * discarding it.
     */
    private final Border defaultBorder = getBorder();

    private String captionTranslated;

    private TableLayout tableLayout;
    private JMABLabel okLabel;
    private JMABLabel warnungLabel;
    private JMABLabel ueberlastLabel;
    private JMABLabel hoffnungslosUeberlastetLabel;

    public LegendeAuslastungsbewertungPanel(Window parentWindow, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        // This runs after defaultBorder has been initialized, so the caption is layered over the
        // inherited border.
        setCaptionTranslated(TranslatorTexteMsm.LEGENDE(true));

        setLayout(getTableLayout());

        // Constraints read "column,row": the labels fill columns 0 to 3 of the single row, and
        // FILL column 4 stays empty.
        add(getOKLabel(), "0,0");
        add(getWarnungLabel(), "1,0");
        add(getUeberlastLabel(), "2,0");
        add(getHoffnungslosUeberlastetLabel(), "3,0");

    }

    /**
     * Forwards the id and args to the form itself and then to the labels called below, creating
     * any label that does not exist yet.
     */
    @Override
    public void setEMPSModulAbbildId(String empsModulabbildId, ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(empsModulabbildId, args);

        getOKLabel().setEMPSModulAbbildId(empsModulabbildId, args);
        getWarnungLabel().setEMPSModulAbbildId(empsModulabbildId, args);
        getUeberlastLabel().setEMPSModulAbbildId(empsModulabbildId, args);
    }

    /**
     * Left empty because the legend content is fixed and does not depend on any persistent object.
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
     * A non-null, non-empty caption gives a compound border with the CaptionBorder outside and the
     * default border inside; null or empty restores the default alone. Each call starts again from
     * getDefaultBorder, so repeated calls replace the caption instead of stacking borders.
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
     * Built once. Four PREFERRED columns size to their labels, and the trailing FILL column takes
     * the spare width so the labels stay packed on the left, with 3-pixel gaps.
     */
    private TableLayout getTableLayout() {
        if (tableLayout == null) {
            tableLayout = new TableLayout(new double[][] {
                    { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                            TableLayout.PREFERRED, TableLayout.FILL },
                    { TableLayout.PREFERRED } });

            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
        }

        return tableLayout;
    }

    /**
     * Created on first call so that the constructor and setEMPSModulAbbildId share one instance;
     * the text is the translated name, a colon and the translated description, e.g. name N and
     * description D give "N: D".
     */
    public JMABLabel getOKLabel() {
        if (okLabel == null) {
            okLabel = new JMABLabel(getRRMHandler(), AuslastungsbewertungTyp.OK.getIcon());

            okLabel.setText(super.translate(AuslastungsbewertungTyp.OK.getName()) + ": "
                    + super.translate(AuslastungsbewertungTyp.OK.getBeschreibung()));

        }

        return okLabel;
    }

    /**
     * Same lazy pattern as getOKLabel, using the WARNUNG icon and texts.
     */
    public JMABLabel getWarnungLabel() {
        if (warnungLabel == null) {
            warnungLabel = new JMABLabel(getRRMHandler(), AuslastungsbewertungTyp.WARNUNG.getIcon());

            warnungLabel.setText(super.translate(AuslastungsbewertungTyp.WARNUNG.getName()) + ": "
                    + super.translate(AuslastungsbewertungTyp.WARNUNG.getBeschreibung()));
        }

        return warnungLabel;
    }

    /**
     * Same lazy pattern, using the UEBERLASTET icon and texts.
     */
    public JMABLabel getUeberlastLabel() {
        if (ueberlastLabel == null) {
            ueberlastLabel = new JMABLabel(getRRMHandler(),
                    AuslastungsbewertungTyp.UEBERLASTET.getIcon());

            ueberlastLabel.setText(super.translate(AuslastungsbewertungTyp.UEBERLASTET.getName())
                    + ": "
                    + super.translate(AuslastungsbewertungTyp.UEBERLASTET.getBeschreibung()));
        }

        return ueberlastLabel;
    }

    /**
     * Same lazy pattern, using the HOFFNUNGSLOS_UEBERLASTETET icon and texts; this label sits in
     * column 3.
     */
    public JMABLabel getHoffnungslosUeberlastetLabel() {
        if (hoffnungslosUeberlastetLabel == null) {
            hoffnungslosUeberlastetLabel = new JMABLabel(getRRMHandler(),
                    AuslastungsbewertungTyp.HOFFNUNGSLOS_UEBERLASTETET.getIcon());
            hoffnungslosUeberlastetLabel.setText(super.translate(AuslastungsbewertungTyp.HOFFNUNGSLOS_UEBERLASTETET.getName())
                    + ": "
                    + super.translate(AuslastungsbewertungTyp.HOFFNUNGSLOS_UEBERLASTETET.getBeschreibung()));
        }

        return hoffnungslosUeberlastetLabel;
    }

}
