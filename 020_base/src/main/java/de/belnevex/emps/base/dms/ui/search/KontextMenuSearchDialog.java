/*
 * Supplies the right-click menu for rows of a document search table, where each row is a
 * DokumentenSearchDataCollection. Rows whose collection allows opening get "open" and "save as"
 * items, both built for the row's Dokument. transform hands the Dokument, not the collection, to
 * the inherited menu handling. The constructor installs an "open with" extension. That extension
 * computes module entries for the row's reference object and keeps only the modules whose
 * reference types, categories and visibility rights fit, mapping each kept module to the row's
 * Dokument.
 */
package de.belnevex.emps.base.dms.ui.search;

import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.dms.DMSModul;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.actions.ActionOpenDocument;
import de.belnevex.emps.base.dms.ui.actions.ActionSaveDocumentAs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.LauncherInterface.MENU;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.kontextMenue.KontextmenueErweiterungOeffnenMit;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DokumentenSearchDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DokumentenSearchDataCollection.Key;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

import java.awt.Component;
import java.awt.Window;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class KontextMenuSearchDialog extends AbstractKontextMenueEMPS<DokumentenSearchDataCollection> {
    private static final long serialVersionUID = 1L;
    private final DokumentenManagementRichClient dokumentenManagementClient;
    /**
     * Kept next to the inherited moduleInterface; the open and save-as actions receive this
     * reference.
     */
    private final ModuleInterface moduleInterfaceLokal;

    public KontextMenuSearchDialog(ModuleInterface moduleInterface, LauncherInterface launcher, DokumentenManagementRichClient dokumentenManagementClient) {
        super(moduleInterface.getFrame(), moduleInterface, launcher);
        this.moduleInterfaceLokal = moduleInterface;
        this.dokumentenManagementClient = dokumentenManagementClient;
        // The extension gets this menu as its owner, and when it calculates items it reads
        // dokumentenManagementClient, which is assigned just above.
        this.setKontextmenueErweiterungOeffnenMit(getMyKontextmenueErweiterungOeffnenMit());
    }

    @Override
    public Object transform(Object obj) {
        // Search rows carry the document inside a collection, so the collection is unwrapped to
        // its Dokument entry; any other object is left to the inherited transformation.
        if (obj instanceof DokumentenSearchDataCollection) {
            DokumentenSearchDataCollection dataCollection = (DokumentenSearchDataCollection) obj;
            return dataCollection.getEMPSObject(Key.DOKUMENT);
        }
        return super.transform(obj);
    }

    private KontextmenueErweiterungOeffnenMit<DokumentenSearchDataCollection> getMyKontextmenueErweiterungOeffnenMit() {
        // The extension gets this forwarding implementation rather than the module interface
        // itself; getModuleName is the only method that does not forward.
        ModuleInterface moduleInterfaceDummy = new ModuleInterfaceImplementation();

        return new KontextmenueErweiterungOeffnenMitExtension(parentWindow, getLauncher(), moduleInterfaceDummy, this);
    }


    private final class KontextmenueErweiterungOeffnenMitExtension extends KontextmenueErweiterungOeffnenMit<DokumentenSearchDataCollection> {

        private KontextmenueErweiterungOeffnenMitExtension(Window parentWindow, LauncherInterface launcherInterface,
                ModuleInterface moduleInterface,
                AbstractKontextMenueEMPS<DokumentenSearchDataCollection> abstractKontextMenueEMPSOhneOpenWith) {
            super(parentWindow, launcherInterface, moduleInterface, abstractKontextMenueEMPSOhneOpenWith);
        }

        /**
         * Returns a map from module token to the objects that entry opens. For a search row, the
         * inherited calculation runs on the reference object, and each surviving token maps to a
         * list holding only the row's Dokument, so the inherited lists are discarded.
         */
        public HashMap<String, List<Object>> calculateItems(Object originalObject, Object additionalObject) {
            if (originalObject instanceof DokumentenSearchDataCollection) {
                DokumentenSearchDataCollection dataCollection = (DokumentenSearchDataCollection) originalObject;
                Dokument dokument = (Dokument) dataCollection.getEMPSObject(Key.DOKUMENT);
                Dokumentenkategorie dokumentenkategorie = (Dokumentenkategorie) dataCollection.getEMPSObject(Key.DOKUMENTENKATEGORIE);
                PersistentEMPSObject referenzobjekt = dataCollection.getEMPSObject(Key.REFERENZOBJEKT);
                HashMap<String, List<Object>> calculateItems = super.calculateItems(referenzobjekt, additionalObject);
                HashMap<String, List<Object>> dokumentItems = new HashMap<>();
                for (String modulToken : calculateItems.keySet()) {
                    // Tokens without a known DMSModul are skipped instead of failing.
                    DMSModul dmsModul = DMSModul.getInstanceByModulkuerzel(modulToken);
                    if (dmsModul == null) {
                        // Modul nicht bekannt (sollte nicht vorkommen, aber man kann nie wissen ...)
                        continue;
                    }

                    boolean passenderTyp = false;
                    // The reference object must be an instance of at least one of the module's
                    // reference types; the loop checks all types even after a match.
                    for (Class<?> clazz : dmsModul.getReferenzobjekttypen()) {
                        if (clazz.isInstance(referenzobjekt)) {
                            passenderTyp = true;
                        }
                    }

                    // The checks short-circuit in order, so categories are fetched only for a
                    // matching type and rights only when categories exist. Example: the type
                    // matches and two categories exist, but the rights container for the row's
                    // category under this token is not visible, so the token is dropped.
                    if (!passenderTyp
                            || dokumentenManagementClient.getDokumentkategorien(modulToken, referenzobjekt).isEmpty()
                            || !dokumentenManagementClient.getRechteForKategorie(dokumentenkategorie, referenzobjekt, modulToken).isVisible()) {
                        // Referenzobjekt passt nicht zum Modul ODER
                        // Keine Kategorien vorhanden ODER
                        // kein Zugriffsrecht
                        continue;
                    }

                    LinkedList<Object> objects = new LinkedList<>();
                    objects.add(dokument);
                    dokumentItems.put(modulToken, objects);
                }
                // Empty when no module passes, for example when the inherited calculation returned
                // no tokens.
                return dokumentItems;
            }
            // Objects that are not search rows get the inherited result unchanged.
            return super.calculateItems(originalObject, additionalObject);
        }
    }


    /**
     * Forwards each ModuleInterface call to the outer menu's inherited moduleInterface.
     */
    private final class ModuleInterfaceImplementation implements ModuleInterface {
        public boolean close() {
            return KontextMenuSearchDialog.this.moduleInterface.close();
        }

        public Component getComponent() {
            return KontextMenuSearchDialog.this.moduleInterface.getComponent();
        }

        public JFrame getFrame() {
            return KontextMenuSearchDialog.this.moduleInterface.getFrame();
        }

        public Map<MENU, List<JMenuItem>> getMenuItems() {
            return KontextMenuSearchDialog.this.moduleInterface.getMenuItems();
        }

        /**
         * The only member that does not forward; it returns a constant name.
         */
        public String getModuleName() {
            return "";
        }

        public JMABMenuBar getModulJToolBar() {
            return KontextMenuSearchDialog.this.moduleInterface.getModulJToolBar();
        }

        public Component getSKMConfigurationPanel() {
            return KontextMenuSearchDialog.this.moduleInterface.getSKMConfigurationPanel();
        }

        public void historySelect(IAbstractPersistentEMPSObject objekt) {
            KontextMenuSearchDialog.this.moduleInterface.historySelect(objekt);
        }

        public void setFortschrittsanzeige(String str, int fortschritt) {
            KontextMenuSearchDialog.this.moduleInterface.setFortschrittsanzeige(str, fortschritt);
        }

        public void setModulJToolBar(JMABMenuBar moduleToolbar) {
            KontextMenuSearchDialog.this.moduleInterface.setModulJToolBar(moduleToolbar);
        }

        public void setTextError(String error) {
            KontextMenuSearchDialog.this.moduleInterface.setTextError(error);
        }

        public void setTextInfo(String info) {
            KontextMenuSearchDialog.this.moduleInterface.setTextInfo(info);
        }

        public void setTextOk(String ok) {
            KontextMenuSearchDialog.this.moduleInterface.setTextOk(ok);
        }
    }

    @Override
    protected void kontextMenue(Object obj, int x, int y) {
        if (obj instanceof DokumentenSearchDataCollection) {
            DokumentenSearchDataCollection dataCollection = (DokumentenSearchDataCollection) obj;
            Dokument dokument = (Dokument) dataCollection.getEMPSObject(Key.DOKUMENT);
            // Both items depend on the open permission set per hit during the search; rows without
            // it, and objects that are not search rows, get no items here.
            if (dataCollection.getOeffnenErlaubt()) {
                add(getMenuItemDokumentOeffnen(dokument));
                add(getMenuItemSpeichernUnter(dokument));
            }
        }
    }

    private JMenuItem getMenuItemDokumentOeffnen(Dokument dokument) {
        // The action gets the launcher, the locally kept module interface, this menu and the row's
        // document; save-as below is built the same way.
        return new JMABMenuItem(launcher, new ActionOpenDocument(launcher, moduleInterfaceLokal, this, dokument));
    }

    private JMenuItem getMenuItemSpeichernUnter(Dokument dokument) {
        return new JMABMenuItem(launcher, new ActionSaveDocumentAs(launcher, moduleInterfaceLokal, this, dokument));
    }

}
