/*
 * Swing action that previews the info window currently selected in a navigation tree. When
 * triggered, it reads the tree selection and acts only when that selection is an InfoFenster. It
 * then builds a controller rooted at the application's system/information folder. If the
 * controller reports that an update is required, the action regenerates the info files and records
 * the update in the module's properties. Finally it opens an InfoFensterDialog for the selected
 * entry.
 */
package de.belnevex.emps.skm.gui.infoFenster.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.infoFenster.InfoFensterDialog;
import de.belnevex.emps.base.ui.infoFenster.InfoFromServerToClientController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.AbstractAction;

public class VorschauAnzeigenAction extends AbstractAction {
    private final LauncherInterface launcherInterface;
    private final Translator translator;
    private final TreeGetterInterface treeGetterInterface;

    public VorschauAnzeigenAction(TreeGetterInterface treeGetterInterface, LauncherInterface launcherInterface) {
        this.treeGetterInterface = treeGetterInterface;
        this.launcherInterface = launcherInterface;
        // The translator is taken from the launcher once, so the label and tooltip below are
        // translated only at construction.
        this.translator = this.launcherInterface.getTranslator();

        putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getInfoEinzeln().getIconSearch());
        putValue(NAME, translator.translate("Vorschau anzeigen"));
        putValue(SHORT_DESCRIPTION, translator.translate("Zeigt die Vorschau der Information/Wartungsinformation"));
    }

    public void actionPerformed(ActionEvent ae) {

        PersistentEMPSObject selectedObject = treeGetterInterface.getJEMPSTree().getSelectedObject();

        // Any other selection, or no selection at all, makes the action do nothing.
        if (selectedObject != null && selectedObject instanceof InfoFenster) {

            InfoFromServerToClientController controller = InfoFromServerToClientController.createInfoFromServerToClientController(launcherInterface, launcherInterface.getAppliPath() + "/system/information");

            InfoFenster infoFenster = (InfoFenster) selectedObject;

            Properties properties = launcherInterface.getPropertiesForModule("InfoFenster");

            // The root folder has to exist before the info files are written into it. The
            // last-update mark is stored only after the files are written, so the next check can
            // skip the rebuild.
            if (controller.checkUpdateRequired(infoFenster, properties)) {

                String infoFensterRootFolder = controller.makeInfoFensterRootFolder(infoFenster);
                controller.createAllInfoDateien(infoFenster, infoFensterRootFolder);
                controller.setLastUpdate(infoFenster, properties);
            }

            // The dialog opens whether or not the files were rebuilt.
            openInfoFensterdialog(infoFenster);
        }
    }

    private void openInfoFensterdialog(InfoFenster infoFenster) {
        InfoFensterDialog infoFensterDialog = new InfoFensterDialog(launcherInterface, true, infoFenster);
        // Keeps the preview dialog from staying above the application's other windows.
        infoFensterDialog.setAlwaysOnTop(false);
        infoFensterDialog.setVisible(true);
    }

}
