/*
 * Builds the right-click menu for a row of the document version table. For a DokumentVersion it
 * adds open and save-as items, a separator, then items to show and to edit the version's comment.
 * Each item wraps an action built from the top panel and the clicked version. The show and edit
 * items use the same action class and differ only in the dialog Mode. The launcher the items use
 * comes from the base menu, which receives it in the constructor.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.dms.ui.actions.OpenDocumentVersionAction;
import de.belnevex.emps.base.dms.ui.actions.SaveDocumentVersionAsAction;
import de.belnevex.emps.base.dms.ui.actions.ShowEditDocumentVersionCommentAction;
import de.belnevex.emps.base.dms.ui.dialog.ShowEditDocumentVersionCommentDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;

import javax.swing.JMenuItem;

public class DokumentVersionTableKontextmenue extends AbstractKontextMenueEMPS<DokumentVersion> {

    private static final long serialVersionUID = 1L;
    private final RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten;

    public DokumentVersionTableKontextmenue(LauncherInterface launcher, RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten) {
        // The owning frame and module interface are reached through the top panel's
        // RegisterkarteDokumente, so the top panel must already be linked to its tab.
        super(dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getModuleInterface().getFrame(), dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getModuleInterface(), launcher);
        this.dokumentenkategorienregisterkarten = dokumentenkategorienregisterkarten;
    }

    private JMenuItem getMenuItemDokumentVersionOeffnen(DokumentVersion dokumentVersion) {
        return new JMABMenuItem(launcher, new OpenDocumentVersionAction(dokumentenkategorienregisterkarten, dokumentVersion));
    }

    private JMenuItem getMenuItemSpeichernUnter(DokumentVersion dokumentVersion) {
        return new JMABMenuItem(launcher, new SaveDocumentVersionAsAction(dokumentenkategorienregisterkarten, dokumentVersion));
    }

    private JMenuItem getMenuItemKommentarBearbeiten(DokumentVersion dokumentVersion) {
        return new JMABMenuItem(launcher, new ShowEditDocumentVersionCommentAction(dokumentenkategorienregisterkarten, dokumentVersion, ShowEditDocumentVersionCommentDialog.Mode.EDIT));
    }

    private JMenuItem getMenuItemKommentarAnzeigen(DokumentVersion dokumentVersion) {
        return new JMABMenuItem(launcher, new ShowEditDocumentVersionCommentAction(dokumentenkategorienregisterkarten, dokumentVersion, ShowEditDocumentVersionCommentDialog.Mode.SHOW));
    }

    @Override
    protected void kontextMenue(Object obj, int x, int y) {

        if (obj != null && obj instanceof DokumentVersion) {
            DokumentVersion dokumentVersion = (DokumentVersion) obj;

            add(getMenuItemDokumentVersionOeffnen(dokumentVersion));
            add(getMenuItemSpeichernUnter(dokumentVersion));
            addSeparator();
            add(getMenuItemKommentarAnzeigen(dokumentVersion));
            add(getMenuItemKommentarBearbeiten(dokumentVersion));

        }
    }

}
