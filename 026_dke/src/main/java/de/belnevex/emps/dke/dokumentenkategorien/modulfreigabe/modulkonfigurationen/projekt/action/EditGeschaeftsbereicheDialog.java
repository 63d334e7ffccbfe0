/*
 * Swing action that lets the user change which Geschaeftsbereiche belong to the
 * DokumentenkategorieKnoten selected in the SpecialProjectConfigPanel. actionPerformed loads every
 * Geschaeftsbereich from the data server and shows them in a multi-selection ListSelectionDialog,
 * with the node's current ones preselected. After setVisible returns, it reads the selection and
 * applies only the difference to the node. changeToolTipText switches the tooltip between a short
 * label when the action is enabled and a hint when it is disabled.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplayPersistenstEMPSObject;
import de.belnevex.emps.dke.Dke;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.SpecialProjectConfigPanel;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnoten;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * @uml.dependency   supplier="de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.SpecialProjectConfigPanel"
 */
public class EditGeschaeftsbereicheDialog extends AbstractMabAction {

    private static final long serialVersionUID = 1L;

    /**
     * The launcher serves as the source of the translator, the icons and the data server.
     */
    private final LauncherInterface launcher;
    private final Translator translator;
    private final SpecialProjectConfigPanel specialProjectConfigPanel;

    public EditGeschaeftsbereicheDialog(LauncherInterface launcher, SpecialProjectConfigPanel specialProjectConfigPanel) {
        super(launcher);
        this.launcher = launcher;
        this.specialProjectConfigPanel = specialProjectConfigPanel;
        this.translator = launcher.getTranslator();
        putValue(SMALL_ICON, launcher.getGraphic().getIconsForAnything().getFirma().getIconEdit());
        putValue(NAME, translator.translate("Geschäftsbereichsgruppe bearbeiten"));
        putValue(SHORT_DESCRIPTION,
                translator.translate("<html><b>Geschäftsbereichsgruppe bearbeiten</b><br>Geschäftsbereiche zur Gruppe hinzufügen oder daraus entfernen.</html>"));

        // Same module-image id as every other action and form in this Modulfreigabe area.
        setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only a DokumentenkategorieKnoten carries Geschaeftsbereiche, so any other selection does
        // nothing. A null selection also does nothing, because instanceof is false for null.
        final Object selectedObject = specialProjectConfigPanel.getSelectedObject();
        if (!(selectedObject instanceof DokumentenkategorieKnoten)) {
            return;
        }

        DokumentenkategorieKnoten selektierterKnoten = (DokumentenkategorieKnoten) selectedObject;
        List<Geschaeftsbereich> alleGeschaeftsbereiche = launcher.getDataserver().getAllgeschaeftsbereiche();
        // The node's assignment from before the dialog opens. It is used to preselect entries and
        // as the baseline for both passes below.
        List<Geschaeftsbereich> zugewieseneBereiche = selektierterKnoten.getGeschaeftsbereiche();

        ListSelectionDialog listSelectionDialog = new ListSelectionDialog(Dke.getInstance().getFrame(), translator.translate("Geschäftsbereichsgruppe bearbeiten"), Dke.getInstance(), true,
                new ListSelectionDisplayPersistenstEMPSObject(), launcher);
        listSelectionDialog.setMultiSelection(true);
        listSelectionDialog.setElements(alleGeschaeftsbereiche);
        // Preselecting the current assignment means that confirming without changes produces an
        // identical selection, so neither pass alters the node.
        listSelectionDialog.setSelectedObjects(zugewieseneBereiche);

        listSelectionDialog.setVisible(true);

        // Read once setVisible has returned. A null result leaves the node untouched.
        List<Geschaeftsbereich> selection = (List<Geschaeftsbereich>) listSelectionDialog.getMultiSelection();

        if (selection != null) {
            // Remove pass: drops each previously assigned bereich that is missing from the
            // selection. For example, with assigned {A, B} and selection {B, C}, A is removed
            // here, B is kept, and the add pass then adds only C.
            for (Geschaeftsbereich geschaeftsbereich : zugewieseneBereiche) {
                if (!selection.contains(geschaeftsbereich)) {
                    selektierterKnoten.removeGeschaeftsbereich(geschaeftsbereich);
                }
            }

            // nur noch nicht zugewiesene Geschaeftsbereiche hinzufuegen
            auswahl: for (Geschaeftsbereich geschaeftsbereich : selection) {
                // Membership is checked with equals against the baseline list, and continue
                // auswahl moves straight to the next selected bereich.
                for (Geschaeftsbereich zugewiesenerGeschaeftsbereich : zugewieseneBereiche) {
                    if (zugewiesenerGeschaeftsbereich.equals(geschaeftsbereich)) {
                        continue auswahl;
                    }
                }
                selektierterKnoten.addGeschaeftsbereich(geschaeftsbereich);
            }
        }

    }

    /**
     * Always true, which marks the action as one that opens a further dialog.
     */
    public boolean hasEllipsis() {
        return true;
    }

    /**
     * When this runs, it replaces the tooltip set in the constructor. When disabled, the HTML hint
     * asks the user to first mark the group that should receive Geschaeftsbereiche.
     */
    protected void changeToolTipText() {
        if (isEnabled()) {
            putValue(SHORT_DESCRIPTION, translator.translate("Geschäftsbereiche bearbeiten"));
        } else {
            putValue(
                    SHORT_DESCRIPTION,
                    translator.translate("<html>"
                            + "<head></head>"
                            + "<body>"
                            + "<p style=\"margin-top: 0\" align=\"left\">Gesch&#228;ftsbereiche hinzuf&#252;gen</p>"
                            + "<p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p>"
                            + "<p style=\"margin-top: 0\" align=\"left\">Markieren Sie die Gesch&#228;ftsbereichsgruppe, der Sie Gesch&#228;ftsbreiche hinzuf&#252;gen m&#246;chten.</p></body></html>"));
        }
    }
}
