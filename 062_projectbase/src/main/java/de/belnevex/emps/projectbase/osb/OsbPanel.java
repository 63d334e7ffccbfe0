/*
 * Shows the order status reports of one project element: a combo box of its reports, read-only
 * fields for the selected one, buttons to create, delete and export to Excel, and four table
 * panels inside a component tree. setProjektelement drives the panel: it moves the object listener
 * to the new element, decides from its roles and children whether a report may be created, refills
 * the combo box and builds the layout once. Refilling the combo box or committing a choice in it
 * goes through setOsb, which hands the report to the buttons, tables and text fields. Creation and
 * deletion run while a glass pane blocks input, and the object listener refreshes the combo box
 * when the server reports a created or deleted report of this element.
 */
package de.belnevex.emps.projectbase.osb;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.FutureWaitingDialog;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.osb.Osb;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.Action;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.table.TableColumnModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OsbPanel extends EMPSPanel {

    private static final Logger log = LoggerFactory.getLogger(OsbPanel.class);
    private ProjektElement elem;
    private NewOsbButton newOsbButton;
    private AscComboBox osbCombobox;
    private AscTextField<String> fVerantwortlicher;
    private AscTextField<String> fErsteller;
    private AscTextField<String> fTimestamp;
    private Osb osb;

    /**
     * Guards initLayout, so components are added to the panel only on the first setProjektelement
     * call.
     */
    private boolean initialized = false;


    private DelOsbButton delOsbButton;

    private final ModuleInterface modInterface;

    private OsbTablePanel uTablePanel;
    private OsbTablePanel hwTablePanel;
    private OsbTablePanel dlTablePanel;
    private final EMPSObjectAdapter objectAdapter;
    private ExcelExportButton excelExportButton;
    /**
     * The list last read from the element; setOsb treats its last entry as the latest report.
     */
    private List<Osb> osbs;
    /**
     * Built lazily by ExcelExportButton.setOsb; its action is what the export button actually
     * runs.
     */
    public TableExcelExportButton teeb;
    private OsbTablePanel hTablePanel;
    /**
     * Blocks input on the frame while work runs; shown by the create, delete and setOsb paths and
     * hidden again by them or by the object listener.
     */
    private final GlassPane glassPane;


    /**
     * Button, um einen neuen OSB anzulegen
     *
     *
     */
    class NewOsbButton extends JMABButton {

        /**
         * Stored by setCreationData and passed to createOsb; may be null when the element has no
         * matching role.
         */
        private Person orderVerantwortlicher;


        /**
         *
         * Der Konstruktor, in diesem werden der Button initialisiert und der ActionListener hinzugefügt.
         *
         */
        NewOsbButton() {
            super(launcher, launcher.getGraphic().getIconsForAnything().getTable().getIconAdd());

            addActionListener(new ActionListener() {

                private Konfiguration konfiguration;

                @Override
                public void actionPerformed(final ActionEvent e) {

                    glassPane.setVisible(true);
                    // The report is created through a server future, and FutureWaitingDialog shows
                    // progress while it runs.
                    FutureWaitingDialog<Long> futureWaitingDialog = new FutureWaitingDialog<Long>("PJC", launcher, modInterface.getFrame(),
                            server.getPM().createOsb(elem, orderVerantwortlicher, konfiguration), tr("Erzeuge neuen OSB"), true);

                    // get waits for the future; a null result is treated as the user cancelling.
                    // The new report reaches the combo box through objectCreated, not through this
                    // value.
                    Long result = futureWaitingDialog.get();
                    log.info("{}", result);
                    if (result == null) {
                        TimerDialog.show(modInterface.getFrame(), tr("Benutzerabbruch"));
                    }
                    glassPane.setVisible(false);
                }
            });
        }

        /**
         *
         * {@inheritDoc}
         */
        @Override
        public void setEnabled(final boolean enabled) {
            super.setEnabled(enabled);
            if (enabled) {
                // The disabled text lists the same conditions setProjektelement checks: an order
                // role and children numbered 1 and 2.
                setToolTipText(tr("Erzeuge neuen OSB"), tr("Erzeugt einen neuen OSB. Sofern ein älterer Bericht vorhanden ist, werden die manuell eingegebenen Daten von dort in den neuen Bericht übernommen."));
            } else {
                setToolTipText(tr("Erzeuge neuen OSB"), tr("Es kann kein OSB erstellt werden. Voraussetzung ist das Vorhandensein eines Orderverantwortlichen auf dem Projektelement. Darüberhinaus muss die Projektstruktur passend sein, unterhalb des selektierten Elements müssen die Elemente 1 und 2 existieren"));
            }
        }

        /**
         * Diese Methode setzt die Daten, welche für das Erstellen eines Osbs notwendig sind. Ausserdem legt diese Methode fest, ob
         * der Button benutzbar ist.
         *
         * @param enable definiert, ob der Button benutzbar ist
         * @param verantwortlicher definiert, wer der Verantwortlicher ist
         */
        public void setCreationData(final boolean enable, final Person verantwortlicher) {
            // setEnabled runs first so the tooltip matches, then the person used by the next
            // creation is stored.
            setEnabled(enable);
            this.orderVerantwortlicher = verantwortlicher;
        }
    }


    /**
     *
     * Button, welcher einen OSB löscht.
     *
     *
     */
    class DelOsbButton extends JMABButton {

        /**
         * Der Konstruktor, innerhalb dieses wird der Button initialisiert, der ActionListener hinzugefügt
         * und der Button zunächst deaktiviert.
         */
        DelOsbButton() {
            super(launcher, launcher.getGraphic().getIconsForAnything().getTable().getIconDelete());
            // Starts disabled because no report is selected yet.
            setOsb(null);

            addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // The question names the report held in the panel's osb field, the one
                    // currently shown.
                    int antwort = UiUtils.showMessageDialog(modInterface.getFrame(),
                            String.format("<html>Soll der Order-Status-Bericht<br><b>%1s</b><br>gelöscht werden?</html>", osb.getName()),
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, translator);
                    if (antwort == JOptionPane.YES_OPTION) {

                        // removeFromSystem runs off the event thread; done closes the waiting
                        // dialog and hides the glass pane even if the deletion threw. The combo
                        // box is refreshed through objectDeleted.
                        new SwingWorker<Void, Void>() {
                            WaitingDialog wd = new WaitingDialog(modInterface.getFrame(), tr("Lösche OSB"), tr("Bitte warten"));
                            @Override
                            protected Void doInBackground() throws Exception {
                            	glassPane.setVisible(true);
                            	wd.setVisible(true);
                                osb.removeFromSystem();
                                return null;
                            }

                            @Override
                            protected void done() {
                            	wd.dispose();
                            	glassPane.setVisible(false);
                            }
                        }.execute();



                    }
                }
            });
        }

        /**
         *
         * {@inheritDoc}
         */
        @Override
        public void setEnabled(final boolean enabled) {
            super.setEnabled(enabled);
            if (enabled) {
                setToolTipText(tr("Lösche Osb"), tr("Löscht den angezeigten OSB."));
            } else {
                setToolTipText(tr("Lösche Osb"), tr("Kein OSB gewählt"));
            }
        }

        /**
         * Aktiviert den Button, sofern ein OSB übergeben wird.
         *
         *
         * @param osb der neue Osb
         */
        public void setOsb(final Osb osb) {
            // Only whether a report is given matters; the report to delete is read from the panel
            // field when clicked.
            setEnabled(osb != null);
        }
    }


    /**
     *
     * Diese Klasse repraesentiert einen Button, welcher es ermoeglicht denn aktuellen OSB als Excel Datei zu exportieren.
     *
     *
     */
    class ExcelExportButton extends JMABButton {

        /**
         *
         * Diese Methode initialisiert den Button und setzt den OSB.
         *
         */
        ExcelExportButton() {
            super(launcher);
            // Builds the shared export button right away and leaves this button disabled.
            setOsb(null);
        }

        /**
         *
         * {@inheritDoc}
         *
         */
        @Override
        public void setEnabled(final boolean enabled) {
            super.setEnabled(enabled);
            if (enabled) {
                setToolTipText(tr("Excel-Export"), tr("Exportiert den angezeigten OSB nach Excel."));
            } else {
                setToolTipText(tr("Excel-Export"), tr("Kein OSB gewählt"));
            }
        }

        /**
         *
         * Diese Methode setzt den zu exportierenden OSB und legt bei Bedarf den Export-Button an.
         *
         *
         *
         * @param osbNew der neue OSB
         */
        public void setOsb(final Osb osbNew) {

            // The first call builds teeb once, mapping four sheet names to the tables of the four
            // panels; later calls only change the file name and reattach the action.
            if (teeb == null) {
                teeb = new TableExcelExportButton(modInterface.getFrame(), launcher);
                LinkedHashMap<String, JTable> m = new LinkedHashMap<String, JTable>();
                m.put(tr("Übersicht"), getUTablePanel().getTable());
                m.put(tr("Dienstleistung"), getDLTablePanel().getTable());
                m.put(tr("Hardware"), getHWTablePanel().getTable());
                m.put(tr("Stunden"), getHTablePanel().getTable());
                teeb.setSheetNameTableMap(m);
                teeb.setOrientation(TableModelExcelCreator.ORIENTATION_LANDSCAPE);
                teeb.setZoomWidhtToOnePage(true);
            }
            if (osbNew != null) {
                // The time part of the timestamp has its colons replaced, so a time such as 12:30
                // appears as 12-30 in the file name.
                teeb.setFilename(String.format(tr("OSB vom %1s für %2s"), FormatUtils.DATE_TIME_FORMAT_SHORT.format(osbNew.getTimestamp()).replaceAll(":", "-"), osbNew.getProjektelement().getNummerUndName()));
            }
            Action action = teeb.getAction();
            // With NAME cleared, setAction gives this button no text from the action.
            action.putValue(Action.NAME, null);
            setAction(action);

            // Called after setAction, because setAction also takes over the action's enabled
            // state; this call sets the enabled state and the matching tooltip last.
            setEnabled(osbNew != null);
        }
    }

    /**
     * Konstruktor. Initialisiert die notwendigen GUI-Elemente.
     * @param modInterface Modul Interface
     * @param launcher Launcher Interface
     */
    public OsbPanel(final ModuleInterface modInterface, final LauncherInterface launcher) {
        super(launcher);

        this.modInterface = modInterface;
        // initComponents must run first: it creates the buttons, and through ExcelExportButton
        // also the four table panels used below.
        initComponents();

        glassPane = GlassPane.getInstance(modInterface.getFrame().getRootPane(), true);

        // The DL and HW tables share the U table's column model, so column widths and order stay
        // in step across the three; the H table keeps its own.
        TableColumnModel columnModel = getUTablePanel().getTable().getColumnModel();
        getDLTablePanel().getTable().setColumnModel(columnModel);
        getHWTablePanel().getTable().setColumnModel(columnModel);

        // One scroll model for three scroll bars: scrolling one of these tables horizontally
        // scrolls the other two.
        BoundedRangeModel model = getUTablePanel().getScrollPane().getHorizontalScrollBar().getModel();
        getDLTablePanel().getScrollPane().getHorizontalScrollBar().setModel(model);
        getHWTablePanel().getScrollPane().getHorizontalScrollBar().setModel(model);

        // Registered on the current element by setProjektelement; it reacts only to reports of
        // that element.
        objectAdapter = new EMPSObjectAdapter() {

            @Override
            public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
                super.objectCreated(theObject);
                if (theObject instanceof Osb && ((Osb) theObject).getProjektelement().equals(elem)) {
                    setOsbsInCombobox();
                    glassPane.setVisible(false);
                }
            }

            @Override
            public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
                super.objectDeleted(theObject);
                if (theObject instanceof Osb && ((Osb) theObject).getProjektelement().equals(elem)) {
                    setOsbsInCombobox();
                    glassPane.setVisible(false);
                }
            }
        };

    }

    private void setOsbsInCombobox() {
        osbCombobox.removeAllItems();

        // The list is read from the element each time, so it reflects creations and deletions
        // already reported.
        osbs = elem.getOsbs();
        osbCombobox.setModel(new ListComboBoxModel(osbs));

        // With reports present the first entry is selected and shown through setOsb; with none,
        // everything is cleared and the combo box is disabled with an explanatory tooltip.
        if(!osbs.isEmpty()) {
            osbCombobox.setSelectedIndex(0);
            setOsb((Osb) osbCombobox.getModel().getSelectedItem());

            osbCombobox.setEnabled(true);
            osbCombobox.setToolTipText(null);
        } else {
            setOsb(null);
            osbCombobox.setEnabled(false);
            osbCombobox.setToolTipText(tr("Kein OSB vorhanden."));
        }
    }

    /**
     * Diese Methode dient dem Setzen des OSBs
     * @param osb der neue OSB
     */
    protected void setOsb(final Osb osb) {
    	// The glass pane covers the updates of the four tables and is hidden again at the end.
    	glassPane.setVisible(true);

        this.osb = osb;

        // Latest means the last entry of osbs: with reports [A, B, C], selecting C gives true and
        // A gives false. The flag goes to every table panel.
        boolean currentOsbIstLatest = false;
        // An empty list skips the comparison; that is the case in which setOsbsInCombobox passes
        // null.
        if (!osbs.isEmpty() && osb.equals(osbs.get(osbs.size() - 1))) {
            currentOsbIstLatest = true;
        }

        delOsbButton.setOsb(osb);
        excelExportButton.setOsb(osb);

        getUTablePanel().setOsb(osb, currentOsbIstLatest);
        getDLTablePanel().setOsb(osb, currentOsbIstLatest);
        getHWTablePanel().setOsb(osb, currentOsbIstLatest);
        getHTablePanel().setOsb(osb, currentOsbIstLatest);

        // The text fields are only filled for a report; null leaves them unchanged.
        if (osb != null) {
            fVerantwortlicher.setValue(osb.getVerantwortlicher().getName());
            fErsteller.setValue(osb.getErsteller().getName());
            fTimestamp.setValue(FormatUtils.DATE_TIME_FORMAT_SHORT.format(osb.getTimestamp()));
        }
        glassPane.setVisible(false);
    }

    /**
     * @param elem Projektelement
     */
    public void setProjektelement(final ProjektElement elem) {
        // The listener moves from the old element to the new one, so events of only one element
        // are received.
        if (this.elem != null) {
        	this.elem.removeEMPSObjectListener(objectAdapter);
        }
        this.elem = elem;
        if (elem != null) {
            elem.addEMPSObjectListener(objectAdapter);
        }

        List<ProjektElement> children = elem.getChildren();
        boolean foundOne = false;
        boolean foundTwo = false;
        boolean roleExists = false;
        List<XProjektelementFirmenrollePerson> rollen = elem.getRollen();
        // Picks the role whose name contains "order" in any case and whose priority is lowest
        // below 300. With priorities 200 and 100 the person of the 100 role wins; a role at 300 or
        // above never counts, and a tie keeps the first found.
        long prio = 300L;
        Person orderVerantwortlicher = null;
        for (XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : rollen) {
            if (xProjektelementFirmenrollePerson.getFirmenrolle().getName().toLowerCase().contains("order")
                    && xProjektelementFirmenrollePerson.getFirmenrolle().getPrioritaet() < prio) {
                roleExists = true;
                orderVerantwortlicher = xProjektelementFirmenrollePerson.getPerson_2();
                prio = xProjektelementFirmenrollePerson.getFirmenrolle().getPrioritaet();
            }
        }

        // Children are only checked when a responsible person was found; project numbers are
        // trimmed, so " 1 " counts as 1.
        if (orderVerantwortlicher != null) {
        	for (ProjektElement child : children) {
        		if (child.getProjektnummer().trim().equals("1")) {
        			foundOne = true;
        		}
        		if (child.getProjektnummer().trim().equals("2")) {
        			foundTwo = true;
        		}
        	}
        }

        // Creation needs all three: the role, child 1 and child 2.
        newOsbButton.setCreationData(foundOne && foundTwo && roleExists, orderVerantwortlicher);

        // Refilling the combo box also selects and shows the first report.
        setOsbsInCombobox();

        // Layout is built only on the first call; later elements reuse it.
        initLayout();
    }

    /**
     * Diese Methode initialisiert das Layout und setzt die einzelnen GUI-Elemente in das Modul. Im Falle des bereits initialisierten Layouts,
     * wird dieses nicht neu initialisiert.
     */
    private void initLayout() {
        if (!initialized) {
            // Columns are a 5 pixel margin, four fixed widths for the combo box and three text
            // fields, three preferred columns for the buttons and a fill column. Rows 0 and 2 hold
            // the toolbar and the tree.
            setLayout(new JxTableLayout(new double[][] { { 5, 150, 120, 150, 150, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL },
                    { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } }));

            add(osbCombobox, "1,0");
            add(fTimestamp, "2,0");
            add(fErsteller, "3,0");
            add(fVerantwortlicher, "4,0");
            add(newOsbButton, "5,0, c, b");
            add(delOsbButton, "6,0, c, b");
            add(excelExportButton, "7,0, c, b");
            // The tree spans all columns of the last, filling row.
            add(new JxScrollPane(launcher, getComponentTree()), "0,2, 8,2");
            initialized = true;
        }
    }

    /**
     *
     * Diese Methode erzeugt den ComponentTree innerhalb des Moduls.
     *
     * @return der erzeugte Komponententree
     */
    private ComponentTree getComponentTree() {
        // The tree gets an identifier made of the canonical class name with a fixed suffix
        // appended, and the module's COMPONENTTREE properties.
        ComponentTree cTree = new ComponentTree(launcher, getClass().getCanonicalName() + "sdlhf9", launcher.getPropertiesForModule("COMPONENTTREE"));
        cTree.addNode(tr("Übersicht"), getUTablePanel());
        cTree.addNode(tr("Dienstleistung"), getDLTablePanel());
        cTree.addNode(tr("Hardware"), getHWTablePanel());
        cTree.addNode(tr("Stunden"), getHTablePanel());
        return cTree;
    }

    /**
     *
     * Diese Methode erzeugt oder gibt das U-TabelPanel zurück.
     *
     * @return das U-Tablepanel
     */
    private OsbTablePanel getUTablePanel() {
        // Each of the four getters creates its panel on first call and returns the same instance
        // afterwards; the first calls come from ExcelExportButton.setOsb during initComponents.
        if (uTablePanel == null) {
            uTablePanel = new OsbTablePanel(modInterface, launcher, Osb.OsbTableTyp.U);
        }

        return uTablePanel;
    }

    /**
     *
     * Diese Methode erzeugt oder gibt das DL-TabelPanel zurück.
     *
     * @return das DL-Tablepanel
     */
    private OsbTablePanel getDLTablePanel() {
        if (dlTablePanel == null) {
            dlTablePanel = new OsbTablePanel(modInterface, launcher, Osb.OsbTableTyp.DL);
        }

        return dlTablePanel;
    }

    /**
     *
     * Diese Methode erzeugt oder gibt das HW-TabelPanel zurück.
     *
     * @return das HW-TabelPanel
     */
    private OsbTablePanel getHWTablePanel() {
        if (hwTablePanel == null) {
            hwTablePanel = new OsbTablePanel(modInterface, launcher, Osb.OsbTableTyp.HW);
        }

        return hwTablePanel;
    }

    /**
    *
    * Diese Methode erzeugt oder gibt das H-TabelPanel zurück.
    *
    * @return das H-TabelPanel
    */
   private OsbTablePanel getHTablePanel() {
       if (hTablePanel == null) {
           hTablePanel = new OsbTablePanel(modInterface, launcher, Osb.OsbTableTyp.H);
       }

       return hTablePanel;
   }

   /**
    *
    * Diese Methode initialisiert die Komponenenten.
    *
    */
   private void initComponents() {
       // The buttons are created before the combo box; ExcelExportButton's constructor already
       // builds the table panels and the export button.
       newOsbButton = new NewOsbButton();
       delOsbButton = new DelOsbButton();
       excelExportButton = new ExcelExportButton();

       osbCombobox = new AscComboBox(launcher);
       osbCombobox.setCaption(tr("Vorhandene Berichte"));
       osbCombobox.setEditMode(ComboBoxEditMode.SELECT_ONLY);
       // A committed choice shows the selected report through setOsb.
       osbCombobox.addCommitListener(new ComboBoxCommitListener() {

           @Override
           public void valueCommited(final AscComboBox comboBox) {
               setOsb((Osb) comboBox.getSelectedItem());
           }
       });
       osbCombobox.setRenderer(new DefaultListCellRenderer() {

           @Override
           public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected,
                   final boolean cellHasFocus) {
               super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
               if (value instanceof Osb) {
                   // Reports are listed by their combo box timestamp text; other values keep the
                   // default rendering.
                   setText(((Osb) value).getTimestampForCombobox());
               }
               return this;
           }
       });

       // These fields are read-only and are filled by setOsb.
       fVerantwortlicher = new TextFieldBuilderText(launcher, translator).caption(tr("Veranwortlicher")).editable(false).get();
       fErsteller = new TextFieldBuilderText(launcher, translator).caption(tr("Ersteller")).editable(false).get();
       fTimestamp = new TextFieldBuilderText(launcher, translator).caption(tr("Angelegt am")).editable(false).get();
   }

}
