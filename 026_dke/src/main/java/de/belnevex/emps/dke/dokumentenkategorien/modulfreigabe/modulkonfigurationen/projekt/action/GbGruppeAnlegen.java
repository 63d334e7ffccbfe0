/*
 * Swing action that creates a new Geschaeftsbereich group by calling
 * createDokumentenkategorieKnoten on the SpecialProjectConfigPanel. The action itself only
 * supplies the icon, name, tooltip and module-image id.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.action;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.SpecialProjectConfigPanel;

import java.awt.event.ActionEvent;

public class GbGruppeAnlegen extends AbstractMabAction {

    private static final long serialVersionUID = 1L;
    private final LauncherInterface launcherInterface;
    private final SpecialProjectConfigPanel specialProjectConfigPanel;

    public GbGruppeAnlegen(final LauncherInterface launcherInterface, SpecialProjectConfigPanel specialProjectConfigPanel) {
        super(launcherInterface);
        this.launcherInterface = launcherInterface;
        this.specialProjectConfigPanel = specialProjectConfigPanel;
        putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getFirma().getIconAdd());
        putValue(NAME, this.launcherInterface.getTranslator().translate("Geschäftsbereichgruppe anlegen"));
        setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // No selection check here, unlike the edit and delete actions: creation is always
        // delegated to the panel.
        specialProjectConfigPanel.createDokumentenkategorieKnoten();
    }

    protected void changeToolTipText() {
        // The tooltip is the same text whether or not the action is enabled.
        putValue(SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("Geschäftsbereichgruppe anlegen"));
    }

    public boolean hasEllipsis() {
        return true;
    }

}
