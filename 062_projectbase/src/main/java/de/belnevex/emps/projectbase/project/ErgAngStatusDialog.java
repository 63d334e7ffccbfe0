/*
 * Modeless dialog listing the sales documents of an order node together with the status of their
 * supplementary information, and opening a chosen document in the APM module. Rows and statuses
 * come from the node's status map: the keys become table rows and each Boolean value becomes a
 * colored status cell. getMainPanel builds the table from the lazily created model and the
 * selection listener. Selecting a row enables OK, which opens the document and closes the dialog,
 * while a double click opens it and leaves the dialog visible. getMainPanel reads ok and the
 * colors, which are assigned only after the super constructor returns.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ErgAngStatusDialog extends ProjektDialog {

    /**
     * Order node whose status map supplies the rows and whose name appears in the table border
     * title.
     */
    private final Ordnungsknoten ok;

    /**
     * Created lazily by getModel; the same instance also holds the rows.
     */
    private PersistentEMPSObjectListTableModel<SDBeleg> model;
    private Properties properties;
    private AscTable<SDBeleg> table;
    /**
     * Status per document: true means released, false means locked, and a key mapped to null means
     * no supplementary information exists.
     */
    private HashMap<SDBeleg, Boolean> belegStatusMap;

    /**
     * Taken from the launcher's color palette in the constructor and used only by the status
     * column.
     */
    private final Color red;
    private final Color green;

    public ErgAngStatusDialog(ModuleInterface modInterface, LauncherInterface launcher, Ordnungsknoten ok) {
        super(modInterface, launcher, modInterface.getFrame(), launcher.getTranslator().translate("Statusübersicht der ergänzenden Angaben pro Auftrag"), //
                Dialog.ModalityType.MODELESS, new Dimension(800, 800), true, true);

        this.ok = ok;

        green = launcher.getColors().getGreen();
        red = launcher.getColors().getRed();

        initLayout();
        // OK does nothing without a selected row; otherwise it opens the document and closes the
        // dialog.
        addOKButtonListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (table.getSelectedObject() != null) {
                    openApmWithErgAng(true);
                }
            }
        });

        // The buttons are renamed to open the APM module (using its translated abbreviation) and
        // to close.
        getBottomPanel().getOKButton().setText(String.format(tr("%1$s öffnen"), launcher.translateModulKuerzel("APM")));
        getBottomPanel().getAbbrechenButton().setText(tr("Schließen"));

        // OK starts disabled until the selection listener sees a selected row.
        setEnabledOkButton(false);
        setVisible(true);
    }

    /**
     * andClose is true from the OK button and false from a double click, matching the behaviour
     * the info text promises.
     */
    private void openApmWithErgAng(boolean andClose) {
        HashMap<Integer, Object> map = new HashMap<Integer, Object>();
        // The APM module reads its launch parameters by key: OBJECT carries the document and
        // JUMP_TO_TAB the tab to open.
        map.put(ModuleInterface.OBJECT, table.getSelectedObject());
        map.put(ModuleInterface.JUMP_TO_TAB, ModuleInterface.TabKey.ERGAENZENDE_ANGABEN);
        // APM is started with the selected document and asked to jump to the supplementary
        // information tab.
        launcher.launchModule("APM", map);
        if (andClose) {
            dispose();
        }
    }

    @Override
    protected Component getMainPanel() {
        final EMPSPanel p = new EMPSPanel(launcher, new BorderLayout());

        // Column layout and sorting are stored in the MPM module's properties under this class's
        // canonical name.
        properties = launcher.getPropertiesForModule("MPM");

        belegStatusMap = ok.getErgAngStatusMap();

        // Rows are the map's keys, so each document appears once; HashMap order is arbitrary, and
        // the table is built sorted.
        getModel().addAll(belegStatusMap.keySet());

        table = new GenericTableBuilder<SDBeleg>(launcher, launcher.getTranslator()).model(getModel())
                .settings(properties, getClass().getCanonicalName())
                .sorted(true).saveColumns(true).autoFilter().reorderingAllowed(true).get();

        // Single selection guarantees that getSelectedObject refers to exactly one document for
        // opening.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                setEnabledOkButton(table.getSelectedObject() != null);
            }
        });

        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only double clicks open the document; single clicks just select and update the
                // OK button.
                if (e.getClickCount() == 2) {
                    openApmWithErgAng(false);
                }
            }
        });

        final AbstractKontextMenueEMPS kontextMenu = new AbstractKontextMenueEMPS(this, modInterface, launcher) {
            @Override
            protected void kontextMenue(Object obj, int x, int y) {
            }
        };
        kontextMenu.setParent(table);

        final String apmtr = launcher.translateModulKuerzel("APM");
        // All three placeholders receive the same translated module abbreviation.
        final String infoText = String.format(tr("<html>Mit einem Doppelklick auf eine Zeile können Sie den Auftrag im %1s öffnen; dieser Dialog bleibt sichtbar.<br>Alternativ können Sie eine Zeile auswählen und auf '%1s öffnen' klicken. Dieser Dialog wird geschlossen und der Auftrag im %1s geöffnet.</html>"), //
                apmtr, apmtr, apmtr);
        final InformationComponentTree ict = new InformationComponentTree(launcher, translator, infoText);

        p.add(ict, BorderLayout.NORTH);

        final JPanel scrHuelle = new JPanel(new BorderLayout(0, 0));
        scrHuelle.setBorder(BorderFactory.createTitledBorder(String.format(translator.translate("Aufträge der externen Projekte und der Personalvermittlungs-Projekte unterhalb des Ordnungsknotens %1s"), ok.getName())));

        final JxScrollPane scrPane = new JxScrollPane(launcher, table);
        scrHuelle.add(scrPane, BorderLayout.CENTER);

        p.add(scrHuelle, BorderLayout.CENTER);

        return p;
    }

    /**
     * Builds the model on the first call; getData returns the model itself because the model is
     * the list filled in getMainPanel.
     */
    private ListTableModel<SDBeleg> getModel() {
        if (model == null) {
            model = new PersistentEMPSObjectListTableModel<SDBeleg>() {
                @Override
                protected List<? extends SDBeleg> getData() {
                    return this;
                }
            };

            // Status cell: released is green, locked is red, and a document without a status shows
            // "nicht vorhanden" on white.
            model.addColumn(new ColumnDelegate(FormattedString.class, tr("Status"), null, new ColumnValue<SDBeleg>() {
                @Override
                public Object getValue(SDBeleg e) {
                    final Boolean belegStatus = belegStatusMap.get(e);
                    return new FormattedString(belegStatus != null ? //
                            (belegStatus ? "freigegeben" : "gesperrt") : "nicht vorhanden", null,//
                            belegStatus != null ? (belegStatus ? green : red)
                                    : Color.white);
                }
            }));

            model.addColumn(new ColumnDelegate(String.class, tr("Auftrags-Nr."), null, new ColumnValue<SDBeleg>() {
                @Override
                public Object getValue(SDBeleg e) {
                    return e.getBelegnummer();
                }
            }));

            model.addColumn(new ColumnDelegate(String.class, tr("Bezeichnung"), null, new ColumnValue<SDBeleg>() {
                @Override
                public Object getValue(SDBeleg e) {
                    return e.getBezeichnung();
                }
            }));

            model.addColumn(new ColumnDelegate(String.class, tr("Projekt-Nr."), null, new ColumnValue<SDBeleg>() {
                @Override
                public Object getValue(SDBeleg e) {
                    return e.getProjektElement().getProjektNummerFull();
                }
            }));

            model.addColumn(new ColumnDelegate(String.class, tr("Projektname"), null, new ColumnValue<SDBeleg>() {
                @Override
                public Object getValue(SDBeleg e) {
                    // A missing extended name leaves a trailing space, so "Alpha" with no
                    // extension becomes "Alpha ".
                    final String nameErweitert = e.getProjektElement().getNameErweitert();
                    return e.getProjektElement().getName() + " " + (nameErweitert != null ? nameErweitert : "");
                }
            }));
        }

        return model;
    }
}
