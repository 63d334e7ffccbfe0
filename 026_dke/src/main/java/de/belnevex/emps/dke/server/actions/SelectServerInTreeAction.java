/*
 * Selects a document server in the controller's server tree. The table-bound constructor starts
 * with the table's current selection and registers as a ListSelectionListener. From then on,
 * valueChanged keeps the target server and the enabled flag in step with the table. The
 * fixed-server constructor passes a null table and registers no listener, so its target never
 * changes. actionPerformed acts only while a server is stored.
 */
package de.belnevex.emps.dke.server.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import java.awt.event.ActionEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectServerInTreeAction extends AbstractMabAction implements ListSelectionListener {

    private static final long serialVersionUID = 1L;
    private final DkeController controller;
    private final AscTable<DokumentenServer> table;
    private final Translator translator;
    private final LauncherInterface launcher;
    /**
     * Not final because valueChanged replaces it with the table's newly selected server.
     */
    private DokumentenServer dokumentenserver;


    public SelectServerInTreeAction(DkeController controller, AscTable<DokumentenServer> table) {
        // The initial target comes from the table's selection at construction time. The listener
        // is added only after the private constructor has set every field.
        this(controller, table, table.getSelectedObject());
        table.getSelectionModel().addListSelectionListener(this);
    }

    public SelectServerInTreeAction(DkeController controller, DokumentenServer dokumentenserver) {
        // The table is null here, so no selection listener is attached.
        this(controller, null, dokumentenserver);
    }

    private SelectServerInTreeAction(DkeController controller, AscTable<DokumentenServer> table, DokumentenServer dokumentenserver) {
        super(controller.getLauncherInterface());
        this.controller = controller;
        this.dokumentenserver = dokumentenserver;
        this.table = table;
        launcher = controller.getLauncherInterface();
        translator = launcher.getTranslator();
        final String title = translator.translate("Dokumentenserver im Baum selektieren");

        this.putValue(NAME, title);
        this.putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenserver());
        this.putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title,
                translator.translate("<html>Selektiert den ausgewählten Dokumentenserver im Baum <i>Server</i>.</html>")));
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		if (dokumentenserver != null) {
		    controller.selectObjectAtTree(dokumentenserver);
		}
	}

	public boolean hasEllipsis() {
		return false;
	}

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Reached only when valueChanged is invoked on an instance built without a table, because
        // only the table constructor registers the listener.
        if (table == null) {
            this.setEnabled(false);
            return;
        }

        final DokumentenServer ds = table.getSelectedObject();
        // When the table selection is cleared, only the action is disabled. dokumentenserver keeps
        // the previously selected server.
        if (ds == null) {
            this.setEnabled(false);
            return;
        }
        dokumentenserver = ds;
        this.setEnabled(true);
    }
}
