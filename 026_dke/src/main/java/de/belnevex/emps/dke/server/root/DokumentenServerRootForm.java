/*
 * Root form for the document server area. It fills its whole area with a tabbed pane that holds a
 * single TabDokumentenserver tab. It takes the launcher and translator from the controller.
 * setObject and removeAllEMPSObjectListener have empty bodies, so this form ignores the object
 * passed in and keeps no listeners of its own.
 */
package de.belnevex.emps.dke.server.root;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

public class DokumentenServerRootForm extends AbstractForm {
    private static final long serialVersionUID = 1L;

    private final LauncherInterface launcher;
    private final JxTabbedPane tabbedPane;
    private final Translator translator;

    private final TabDokumentenserver serverTab;

    public DokumentenServerRootForm(DkeController controller) {
        super(controller.getLauncherInterface());

        this.launcher = controller.getLauncherInterface();
        this.translator = this.launcher.getTranslator();

        // One column and one row, both FILL, so the tabbed pane added at cell "0,0" takes the
        // whole form.
        setLayout(new TableLayout(new double[][] {
                { TableLayout.FILL },
                { TableLayout.FILL } }));

        this.tabbedPane = new JxTabbedPane(launcher);

        serverTab = new TabDokumentenserver(controller);
        // The tab title goes through the translator, and the tab icon is the document server icon
        // from the launcher graphics.
        this.tabbedPane.addTab(translator.translate("Dokumentenserver"), launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenserver(), serverTab);

        add(this.tabbedPane, "0,0");
    }

    public void setObject(IAbstractPersistentEMPSObject object) {
    }

    public void removeAllEMPSObjectListener() {
    }
}
