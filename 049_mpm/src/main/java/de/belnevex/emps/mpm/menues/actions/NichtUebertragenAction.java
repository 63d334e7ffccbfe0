/*
 * Menu action that opens a NichtUebertragenDialog for an Ordnungsknoten, which the caller must set
 * beforehand through setOrdnungsknoten. The constructor sets the action's name and icon from
 * getTitle and getIcon, and actionPerformed calls them again for the dialog's title and icon.
 * Without a node, a trigger only logs.
 */
package de.belnevex.emps.mpm.menues.actions;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mpm.dialogs.nichtuebertragen.NichtUebertragenDialog;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NichtUebertragenAction extends AbstractMabAction {

    private static final Logger log = LoggerFactory.getLogger(NichtUebertragenAction.class);

    private final LauncherInterface launcher;
    private final ModuleInterface module;
    private final Window window;
    private Ordnungsknoten ordnungsknoten;

    public NichtUebertragenAction(LauncherInterface launcher, ModuleInterface module, Window window) {
        super(launcher);
        this.launcher = launcher;
        this.module = module;
        this.window = window;

        putValue(NAME, getTitle());
        putValue(SMALL_ICON, getIcon());
    }

    private String getTitle() {
        // The %s in the translated template is filled with the name
        // ProjektUtils.getFremdSystemNamePM returns for the launcher's data server.
        return String.format(launcher.getTranslator().translate("Noch nicht an %s übertragene Stunden anzeigen"),
                ProjektUtils.getFremdSystemNamePM(launcher.getDataserver()));
    }

    private JxImageIcon getIcon() {
        return launcher.getGraphic().getIconsForProject().getBuchungOffen();
    }

    public Ordnungsknoten getOrdnungsknoten() {
        return ordnungsknoten;
    }

    public void setOrdnungsknoten(Ordnungsknoten ordnungsknoten) {
        this.ordnungsknoten = ordnungsknoten;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // If no node was set first, the action logs at debug level and opens nothing.
        if (ordnungsknoten == null) {
            log.debug("NichtUebertragenDialog kann nicht geöffnet werden: Kein Ordnungsknoten übergeben.");
            return;
        }

        // Title and icon are computed again here, so the dialog header uses the same text and icon
        // as the menu entry.
        NichtUebertragenDialog dialog = new NichtUebertragenDialog(launcher, module, this.window, getTitle(), ordnungsknoten.getName(), getIcon());
        dialog.setOrdnungsknoten(ordnungsknoten);
        dialog.setVisible(true);
    }

    public boolean hasEllipsis() {
        return false;
    }
}
