/*
 * Panel with a combo box for picking another Dokumentenkategorie whose module-specific
 * configuration the current DokumentenkategorieModulfreigabe should reuse. setObject refills the
 * combo with a null entry plus the copyable categories and preselects the category currently
 * copied from. Picking an entry writes that category's Modulfreigabe for the same module
 * abbreviation onto the current object, and picking the null entry clears the link. Writes happen
 * only while the combo is enabled, and the surrounding form controls that state.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.standard;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;

import java.util.List;

import javax.swing.BorderFactory;

public class KonfigurationVerwenden extends JMABPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setObject receives a DokumentenkategorieModulfreigabe; the selection
     * listener writes to this object.
     */
    private DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe;
    private final JxComboBoxPanel<Dokumentenkategorie> dokumentenkategorieAuswaehlen;

    public KonfigurationVerwenden(LauncherInterface launcherInterface) {
        super(launcherInterface);

        super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe");
        setLayout(new JxTableLayout(new double[][] {
                { 0, TableLayout.FILL, 0 },
                { 0, TableLayout.PREFERRED, 0 } }));
        setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Modulspezifische Konfiguration einer anderen Dokumentenkategorie verwenden")));

        dokumentenkategorieAuswaehlen = new JxComboBoxPanel<Dokumentenkategorie>(launcherInterface, launcherInterface.getTranslator().translate("Dokumentenkategorie"), null);
        dokumentenkategorieAuswaehlen.addSelectionListener(new SelectionListener<Dokumentenkategorie>() {

            @Override
            public void itemGotSelected(Dokumentenkategorie dokumentenkategorie) {
                // The isEnabled guard means that while the panel is disabled, for example by
                // DefaultKonfigurationForm.checkVisibility, a selection does not change the
                // object.
                if (dokumentenkategorieAuswaehlen.isEnabled() && dokumentenkategorie != null) {
                    // Matched by module abbreviation. If the current Modulfreigabe has Kuerzel X,
                    // the chosen category's Modulfreigabe for X becomes the copy source.
                    dokumentenkategorieModulfreigabe.setDokumentenkategorieModulfreigabe(dokumentenkategorie.getDokumentenkategorieModulfreigabeByModulkuerzel(dokumentenkategorieModulfreigabe.getModulKuerzel()));
                } else if (dokumentenkategorieAuswaehlen.isEnabled() && dokumentenkategorie == null) {
                    // The null entry removes the copy source.
                    dokumentenkategorieModulfreigabe.setDokumentenkategorieModulfreigabe(null);
                }
            }
        });
        add(dokumentenkategorieAuswaehlen, "1, 1");

        setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe");
    }

    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
        // Forwards the id to the combo so that it follows the same module-image handling as the
        // panel.
        dokumentenkategorieAuswaehlen.setEMPSModulAbbildId(id, args);
        super.setEMPSModulAbbildId(id, args);
    }

    public void setObject(PersistentEMPSObject object) {
        // Anything that is not a DokumentenkategorieModulfreigabe, null included, leaves the panel
        // unchanged.
        if (!(object instanceof DokumentenkategorieModulfreigabe)) {
            return;
        }

        this.dokumentenkategorieModulfreigabe = (DokumentenkategorieModulfreigabe) object;

        final List<Dokumentenkategorie> allCopyableDokumentenkategorien = dokumentenkategorieModulfreigabe.getAllCopyableDokumentenkategorien();
        // The list is rebuilt on every call: it is cleared, the null entry goes first, then the
        // copyable categories. This keeps the clear option always available.
        dokumentenkategorieAuswaehlen.removeAllItems();
        dokumentenkategorieAuswaehlen.addNullItem(true);
        dokumentenkategorieAuswaehlen.addAllItems(allCopyableDokumentenkategorien);

        // Preselects only when the kopiert flag is set and a copy source exists; otherwise the
        // combo keeps whatever selection the refill left.
        if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()
                && dokumentenkategorieModulfreigabe.getDokumentenkategorieModulfreigabeKopie() != null) {
            dokumentenkategorieAuswaehlen.setSelectedItem(dokumentenkategorieModulfreigabe.getDokumentenkategorieModulfreigabeKopie().getDokumentenkategorie());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The combo's enable state is what the guard in the selection listener checks.
        dokumentenkategorieAuswaehlen.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * Empty: this panel registers no listeners.
     */
    public void removeAllEMPSObjectListener() {}
}
