/*
 * Swing action that deletes the Geschaeftsbereich group selected in the SpecialProjectConfigPanel
 * after a yes/no confirmation. Control goes from a type check on the selection, to a question
 * dialog naming the group, to the panel's deleteGeschaeftsbereichsgruppe. The node is not passed
 * on, so the panel deletes based on its own current selection.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.Dke;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.SpecialProjectConfigPanel;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnoten;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class GbGruppeLoeschen extends AbstractMabAction {

    private static final long serialVersionUID = 1L;

    private final LauncherInterface launcher;
    private final SpecialProjectConfigPanel specialProjectConfigPanel;
    /**
     * Cached from the launcher in the constructor and used for the name and the confirmation text.
     */
    private final Translator translator;

    public GbGruppeLoeschen(LauncherInterface launcher, SpecialProjectConfigPanel specialProjectConfigPanel) {
        super(launcher);
        this.launcher = launcher;
        this.specialProjectConfigPanel = specialProjectConfigPanel;

        translator = launcher.getTranslator();
        putValue(SMALL_ICON, launcher.getGraphic().getIconsForAnything().getFirma().getIconDelete());
        putValue(NAME, translator.translate("Geschäftsbereichgruppe löschen"));
        setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any selection that is not a DokumentenkategorieKnoten, null included, makes the action
        // do nothing.
        if (specialProjectConfigPanel.getSelectedObject() instanceof DokumentenkategorieKnoten) {
            final DokumentenkategorieKnoten dokumentenkategorieKnoten = (DokumentenkategorieKnoten) specialProjectConfigPanel.getSelectedObject();
            // The translated template is filled by String.format with the group name. A
            // translation must keep the %s placeholder, or the name is lost; extra format
            // specifiers would make format throw.
            final int result = UiUtils.showMessageDialog(Dke.getInstance().getFrame(), String.format(translator.translate("<html>Wollen Sie die Geschäftsbereichsgruppe <b>%s</b> löschen?</html>"), dokumentenkategorieKnoten.getName()),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, translator);
            // Only YES_OPTION leads to deletion; every other result of the dialog leaves the group
            // in place.
            if (result == JOptionPane.YES_OPTION) {
                // Called without an argument, so it acts on the panel's selection, which is the
                // group shown in the question as long as the selection has not changed in between.
                specialProjectConfigPanel.deleteGeschaeftsbereichsgruppe();
            }
        }
    }

    /**
     * When disabled, the HTML hint asks the user to mark the group to delete.
     */
    protected void changeToolTipText() {
        if (isEnabled()) {
            putValue(SHORT_DESCRIPTION, launcher.getTranslator().translate("Geschäftsbereichgruppe löschen"));
        } else {
            putValue(
                    SHORT_DESCRIPTION,
                    launcher.getTranslator()
                            .translate("<html>"
                                    + "<head></head>"
                                    + "<body>"
                                    + "<p style=\"margin-top: 0\" align=\"left\">Gesch&#228;ftsbereichsgruppe l&#246;schen</p>"
                                    + "<p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p>"
                                    + "<p style=\"margin-top: 0\" align=\"left\">Markieren Sie die Gesch&#228;ftsbereichsgruppe, die Sie l&#246;schen wollen.</p></body></html>"));
        }
    }

    /**
     * Always true, matching the confirmation dialog this action opens.
     */
    public boolean hasEllipsis() {
        return true;
    }

}
