/*
 * Shows the evaluations of one application: a tree of the job posting's contact persons on top,
 * and below it a control panel with a template chooser, an add button, two Excel export buttons
 * and a tabbed pane holding a single-evaluation table and an all-evaluations table. setBewerbung
 * is the entry point; it clears the panel, moves the object listeners to the new application and
 * its person, then refills combo, tree and tables in a SwingWorker's done step on the event
 * thread. Picking an evaluation in the tree loads the single table, while switching tabs or
 * templates refills the matching view and swaps in a placeholder panel when there is nothing to
 * show. generateHTML turns whichever table sits in the selected tab into an HTML page.
 */
package de.belnevex.emps.bwm.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.HTMLTags;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.tab.util.BewerbungPanel;
import de.belnevex.emps.bwm.model.TablemodelBewerbungsBewertungAlle;
import de.belnevex.emps.bwm.model.TablemodelBewerbungsBewertungEinzeln;
import de.belnevex.emps.bwm.model.TreeModelStellenBearbeiter;
import de.belnevex.emps.bwm.renderer.TableRendererBWM;
import de.belnevex.emps.bwm.tree.JTreeStellenbearbeiter;
import de.belnevex.emps.bwm.tree.Kontextmenue;
import de.belnevex.emps.orga.dialog.BewerbungsBewertungDurchfuehren;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertungsPunkte;
import de.belnevex.emps.server.dataModel.BewertungsVorlage;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Stellenbearbeiter;
import de.belnevex.emps.server.dataModel.XBBBS;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Einzel- und Gesamtansicht der Bewertungen einer Bewerbung.
 */
public class TabBewerbungBewertung extends JMABScrollPane implements EMPSObjectListener, BewerbungPanel, UIKonstanten {

    /**
     * Shared by all instances and used only in generateHTML, where it formats the server date in
     * the default locale's medium date style.
     */
    private static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

    private Translator dict = null;

    private final MeisGraphic graphic;

    private JMABPanel jPMain = null;

    private final LauncherInterface launcher;

    private Person thePerson = null;

    private final ModuleInterface moduleInterface;

    private final TableRendererBWM renderer;

    private JxTabbedPane jTTab;
    private JMABScrollPane jTabEinzeln;
    private JMABScrollPane jTabAlle;
    private TablemodelBewerbungsBewertungAlle tablemodelAlle;
    private TablemodelBewerbungsBewertungEinzeln tablemodelEinzeln;
    private JxTable<XBBBS> jTableEinzeln;
    private JxTable<BewerbungsBewertung> jTableAlle;
    private JMABPanel jPSteuerung;
    private JxButton jBAddBewertung;
    private JxComboBoxPanel<BewertungsVorlage> jCBBewertungsVorlage;
    /**
     * Backing list of evaluation templates for the combo. It starts empty and is replaced by the
     * posting's templates in setBewerbung's done step.
     */
    private List<BewertungsVorlage> list;
    /**
     * Placeholder for the single tab, shown whenever no evaluation is loaded into jTableEinzeln.
     */
    private JPanel emptyPanel;
    /**
     * Placeholder for the all tab, shown when the application has no evaluations for the current
     * view.
     */
    private JPanel emptyPanel2;
    private TreeModelStellenBearbeiter treemodel;
    private JTreeStellenbearbeiter jTreeStellenBearbeiter;
    private TableExcelExportButton jBExelEinzel;
    /**
     * Last BewerbungsBewertung picked in the tree. clearFields resets it to null, and
     * jTTabStateChanged shows the single table only while it is set.
     */
    private BewerbungsBewertung selection;
    /**
     * Short aliases for the TableLayout size constants, used in the layout arrays of
     * getJPSteuerung.
     */
    private final double f = TableLayout.FILL;
    private final double p = TableLayout.PREFERRED;
    private Bewerbung theBewerbung;
    private TableExcelExportButton jBExelAlle;

    /*
     * Instanziert das neue Objekt
     */
    public TabBewerbungBewertung(LauncherInterface lau, ModuleInterface mod) {
        super(lau);
        // The fields must be assigned before initialize, because building the components reads
        // launcher, dict, graphic, moduleInterface and renderer.
        launcher = lau;
        graphic = launcher.getGraphic();
        dict = launcher.getTranslator();
        moduleInterface = mod;
        renderer = new TableRendererBWM(launcher);
        initialize();
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        // Only a change on a Bewerbung with the same id as the current one reloads the whole tab
        // via setBewerbung. Changes reported by the listened Person are ignored here.
        if (theObject instanceof Bewerbung) {
            Bewerbung stelle = (Bewerbung) theObject;
            if (theBewerbung.getId() == stelle.getId()) {
                setBewerbung(stelle);
            }
        }
    }

    private void clearFields() {
        // Detaches both table models and empties the combo, so no data of the previous application
        // stays visible while the new one loads in the background.
        selection = null;
        jCBBewertungsVorlage.removeAllItems();
        tablemodelAlle.setBewertungsVorlage(null);
        tablemodelAlle.setParent(null);
        tablemodelEinzeln.setParent(null);

    }

    @Override
    public void close() {
    }

    private void enableBewertung() {
        // Collects the person of every Stellenbearbeiter of the application's posting. The add
        // button is enabled only if the login person is among them, which relies on Person
        // equality. For example, with entries for persons A and B and B logged in, the button is
        // enabled. fieldsEnabled may still switch it off afterwards.
        List<Person> personen = new ArrayList<>();
        for (Stellenbearbeiter element : theBewerbung.getStellenausschreibung().getStellenbearbeiter()) {
            personen.add(element.getPerson_2());
        }

        if (personen.contains(launcher.getLoginPerson())) {
            jBAddBewertung.setEnabled(true);
        }
        else {
            jBAddBewertung.setEnabled(false);
        }
    }

    /**
     * generiert das TabellenCodeString
     *
     * @return HTMLCode
     */
    protected String generateHTML() {

        String name;
        String serverDate;
        String bewertung;

        // Aktuelles Panel
        JxTable table = null;
        // Tab index 0 is the single tab. There the heading is the name of the evaluation loaded
        // into the single model, or "--" if none is loaded. On the all tab the selected template's
        // name is used, and it is dereferenced directly, so a template must be selected while that
        // tab is active.
        bewertung = null;
        if (jTTab.getSelectedIndex() == 0) {
            table = jTableEinzeln;
            BewerbungsBewertung bb = tablemodelEinzeln.getBewerbungsBewertung();
            if (bb != null) {
                bewertung = bb.getName();
            }
            else {
                bewertung = "--";
            }
        }
        else {
            table = jTableAlle;
            bewertung = jCBBewertungsVorlage.getSelectedItem().getName();
        }

        // String UND Zellenformat
        String css = "\n<style type=\"text/css\">"
        + "\n<!--\n"
        + "body {\t\n"
        + "background-color:#FFFFFF;}\n"
        + ".headtable{"
        + "\tfont-family: Arial, Helvetica, sans-serif;"
        + "\twidth: 100%;"
        + "\tfont-size: 11px;"
        + "\tcolor: black;"
        + "\tborder:thin solid #AAAAAA;"
        + "\tborder-collapse:collapse;}\n"
        + "table {"
        + "\tfont-family: Arial, Helvetica, sans-serif;"
        + "\twidth: 100%;"
        + "\tfont-size: 11px;"
        + "\tcolor: black;"
        + "\tborder:thin solid #AAAAAA;"
        + "\tborder-collapse:collapse;}\n"
        + "th {"
        + "\tfont-weight:bold;"
        + "\ttext-align:center;"
        + "\tborder:thin solid #AAAAAA;}\n"
        + "td {"
        + "\tvertical-align:top;"
        + "\tborder:thin solid #AAAAAA;"
        + "\tpadding:2px;\n}"
        + "\n-->\n"
        + "</style>";

        // Builds the person label as "Salutation Surname, Firstname". thePerson is set only by
        // setBewerbung, so an application must have been set before this method runs.
        name = thePerson.getSalutation() + " " + thePerson.getSurname() + ", " + thePerson.getFirstname();
        // The translated pattern takes the person label as its first positional argument, %1$s.
        String title = String.format(dict.translate("Bewertung für %1$s"), name);
        String str = "<html><head><title>" + title + "</title>" + css + "</head><body>";

        // The date comes from the data server rather than the local clock, and it is formatted
        // with the shared medium-style df.
        serverDate = df.format(launcher.getDataserver().getServerDate());

        // Header table: the first row spans both cells with the evaluation heading, and the next
        // row has the name on the left and the date on the right.
        str = str + "<table class=\"headtable\"><tr><td colspan=\"2\" align=\"center\"><h2>" + bewertung
        + "</h2></td></tr><td width=\"50%\">Name:&nbsp; " + name + "</td><td width=\"50%\" align=\"right\">"
        + dict.translate("Datum:") + "&nbsp;" + serverDate + "</td></tr></table>";

        // Column names and formatted cell values of the table in the active tab feed HTMLTags.
        // getHTMLEnde then closes the document.
        List newList = table.getColumnName(null);

        str = str + "<br>";
        str = str + HTMLTags.getTableHeaderAndContent(newList, table.getFormatedValues(null), null, true);

        str = str + HTMLTags.getHTMLEnde();

        return str;
    }

    @Override
    public Bewerbung getBewerbung() {
        return theBewerbung;
    }

    // Constructor functions

    /**
     * This method initializes jPMain
     *
     * @return javax.swing.JPanel
     */
    private JMABPanel getJPMain() {
        // Built lazily on first call. One filling column and two rows: 150 pixels for the
        // contact-person tree and the preferred height for the control panel. Constraints read
        // "column,row".
        if (jPMain == null) {
            jPMain = new JMABPanel(launcher);
            double[][] size = { { TableLayout.FILL }, { 150, TableLayout.PREFERRED } };
            jPMain.setLayout(new TableLayout(size));

            jPMain.add(getJPAnsprechpersonen(), "0,0");
            jPMain.add(getJPSteuerung(), "0,1");
        }
        return jPMain;
    }

    /**
     * Beschreibung:
     * baut den Baum der Ansprechpartner zusammen
     */
    private JScrollPane getJPAnsprechpersonen() {
        // Creates a new tree on every call, but only getJPMain calls it, and only once. The model
        // receives its parent later, in setBewerbung's done step. The selection listener added
        // here is what fills the single table.
        treemodel = new TreeModelStellenBearbeiter(launcher);
        jTreeStellenBearbeiter = new JTreeStellenbearbeiter(moduleInterface, launcher, treemodel);
        jTreeStellenBearbeiter.setBorder(BorderFactory.createTitledBorder(dict.translate("Ansprechpartner")));

        jTreeStellenBearbeiter.getJEMPSTree().addTreeSelectionListener(getTreeSelectionListener());

        Kontextmenue menue = new Kontextmenue(launcher, moduleInterface, Kontextmenue.BEWERBERBEWERTUNG);

        jTreeStellenBearbeiter.getJEMPSTree().setKontextmenue(menue);

        return jTreeStellenBearbeiter;
    }

    /**
     * Beschreibung:
     * baut die Panels zusammen
     */
    public JxTabbedPane getJPBewertung() {
        // Built lazily. Both tabs start with a placeholder, and their content is later swapped
        // with setViewportView instead of adding or removing tabs.
        if (jTTab == null) {
            jTTab = new JxTabbedPane(launcher);

            emptyPanel = new JPanel();
            emptyPanel.setLayout(new BorderLayout());
            JLabel label = new JLabel(dict.translate("<html><strong>Keine Bewertung ausgewählt</strong></html>"));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            emptyPanel.add(label, BorderLayout.CENTER);

            emptyPanel2 = new JPanel();
            emptyPanel2.setLayout(new BorderLayout());
            JLabel label2 = new JLabel(dict.translate("<html><strong>Keine Bewertungen vorhanden</strong></html>"));
            label2.setHorizontalAlignment(SwingConstants.CENTER);
            emptyPanel2.add(label2, BorderLayout.CENTER);

            jTabEinzeln = new JMABScrollPane(launcher, emptyPanel);
            jTabAlle = new JMABScrollPane(launcher, emptyPanel2);

            tablemodelEinzeln = new TablemodelBewerbungsBewertungEinzeln(launcher);
            tablemodelAlle = new TablemodelBewerbungsBewertungAlle(launcher);

            // The single table hides its header. The last argument joins the module name with a
            // per-table suffix.
            jTableEinzeln = new JxTable(launcher, tablemodelEinzeln, true, moduleInterface.getModuleName() + "Bewerbung.BewertungEinzeln");
            jTableEinzeln.setTableHeader(null);
            jTableAlle = new JxTable<BewerbungsBewertung>(launcher, tablemodelAlle, true, moduleInterface.getModuleName() + "Bewerbung.BewertungAlle") {
                // In the all table each evaluation is a column. Only columns 1 to columnCount-2
                // map to evaluations, with column c mapping to element c-1 of refreshData(). For
                // example, with 5 columns, columns 1 to 3 give evaluations 0 to 2, while columns 0
                // and 4 give null.
                @Override
                public BewerbungsBewertung getObject(Point p) {
                    int column = columnAtPoint(p);
                    if (column > 0 && column < tablemodelAlle.getColumnCount() - 1) {
                        List<BewerbungsBewertung> data = tablemodelAlle.refreshData();
                        return data.get(column - 1);
                    }
                    else {
                        return null;
                    }
                }
            };

            // Only whole columns can be selected, which matches the one-evaluation-per-column
            // layout.
            jTableAlle.setRowSelectionAllowed(false);
            jTableAlle.setColumnSelectionAllowed(true);
            jTableAlle.setTableHeader(null);

            // One renderer instance serves both tables for skill and points cells, and the all
            // table additionally uses it for Stellenbearbeiter cells.
            jTableEinzeln.setDefaultRenderer(Skills.class, renderer);
            jTableEinzeln.setDefaultRenderer(BewerbungsBewertungsPunkte.class, renderer);
            jTableAlle.setDefaultRenderer(Skills.class, renderer);
            jTableAlle.setDefaultRenderer(BewerbungsBewertungsPunkte.class, renderer);
            jTableAlle.setDefaultRenderer(Stellenbearbeiter.class, renderer);
            jTableEinzeln.automaticTableColumnWidth();
            jTableAlle.automaticTableColumnWidth();



            jTableAlle.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {

                @Override
                protected void kontextMenue(Object obj, int x, int y) {
                    // A delete item is added only when the clicked object is a
                    // BewerbungsBewertung. Choosing it calls removeFromSystem directly, with no
                    // further prompt in this code.
                    if (obj instanceof BewerbungsBewertung) {
                        final BewerbungsBewertung bewerbungsBewertung = (BewerbungsBewertung) obj;

                        this.add(getLoeschen(bewerbungsBewertung));
                    }
                }

                private Component getLoeschen(final BewerbungsBewertung bewerbungsBewertung) {
                    JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, dict.translate("löschen"));

                    item.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            bewerbungsBewertung.removeFromSystem();
                        }
                    });

                    return item;
                }
            });

            // Tab order matters: index 0 is the single tab and index 1 is the all tab.
            // generateHTML and every setTitleAt(1, ...) rely on it.
            jTTab.addTab(dict.translate("Einzeln"), graphic.getIconsForPerson().getSkill(), jTabEinzeln);
            jTTab.addTab(dict.translate("Alle"), graphic.getIconsForPerson().getSkillClass(), jTabAlle);

            // Every tab switch reruns jTTabStateChanged, which refreshes the now visible tab and
            // the export buttons.
            jTTab.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    jTTabStateChanged();
                }
            });
        }
        return jTTab;
    }

    /**
     * Beschreibung:
     * baut die Panels zusammen
     */
    private JMABPanel getJPSteuerung() {
        // Built lazily. It calls getJPBewertung, so the tables exist before the export buttons
        // below are wired to them.
        if (jPSteuerung == null) {
            jPSteuerung = new JMABPanel(launcher);
            jPSteuerung.setBorder(BorderFactory.createTitledBorder(dict.translate("Bewertungen")));

            jBAddBewertung = new JxButton(launcher, graphic.getIconsForNavigation().getAdd(), true);
            jBAddBewertung.setToolTipText(dict.translate("Bewertung durchführen"));

            jBAddBewertung.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Without a selected template the click does nothing. Otherwise it creates the
                    // evaluation dialog for the current application and template.
                    if (jCBBewertungsVorlage.getSelectedItem() != null) {
                        new BewerbungsBewertungDurchfuehren(moduleInterface, launcher, theBewerbung, jCBBewertungsVorlage.getSelectedItem());
                    }
                }
            });

            // The combo is created with an empty list and gets the posting's templates in
            // setBewerbung.
            list = new ArrayList<>();
            jCBBewertungsVorlage = new JxComboBoxPanel(launcher, "Bewertungsvorlage", list, null);
            String text = dict
            .translate("<html>Die Bewertungsvorlagen kommen aus der Stellenausschreibung (Bewertungsvorlagen)<br>Um eine Bewertung durchzuführen, muss eine Bewertungsvorlage der Stellenausschreibung zugewiesen sein.</html>");
            jCBBewertungsVorlage.setToolTipText(text);

            jCBBewertungsVorlage.addSelectionListener(new SelectionListener<BewertungsVorlage>() {

                @Override
                public void itemGotSelected(BewertungsVorlage bv) {
                    // Hands the chosen template to the all model first. If the current application
                    // has no evaluations for the selected template, the all tab shows emptyPanel2.
                    // Otherwise the model gets the application as parent and the table is shown.
                    // theBewerbung is dereferenced here, so this must only fire once an
                    // application is set.
                    tablemodelAlle.setBewertungsVorlage(bv);

                    // With no template the name stays empty, so the tab title becomes "Alle-".
                    String nameBewertungsVorlage = "";
                    if (bv != null) {
                        nameBewertungsVorlage = bv.getName();
                    }

                    // die aktuelle Bewertungsvorlage beinhaltet keine Bewertungen

                    if (theBewerbung.getBewerbungsBewertung(jCBBewertungsVorlage.getSelectedItem()).size() == 0) {
                        jTabAlle.setViewportView(emptyPanel2);

                    }  // Bewertungen in der Bewertungsvorlage vorhanden
                    else {
                        jTabAlle.setViewportView(jTableAlle);
                        tablemodelAlle.setBewertungsVorlage(bv);
                        tablemodelAlle.setParent(theBewerbung);
                        jTableAlle.automaticTableColumnWidth();

                        // Bezeichnung des Tabs ändern
                        jTTab.setTitleAt(1, dict.translate("Alle") + "-" + nameBewertungsVorlage);
                    }

                    jTTab.setTitleAt(1, dict.translate("Alle") + "-" + nameBewertungsVorlage);
                }

            });

            // Layout definieren
            double[][] sizePerson = { { p, f, 180, 3, 30, 3 }, { p, 420 } };
            // Columns: preferred, fill, 180 for the combo, a 3 gap, 30 for the add button, and a 3
            // gap. Rows: preferred for the controls and 420 for the tabbed pane, which spans
            // columns 0 to 5 of row 1.
            TableLayout tableLayoutPerson = new TableLayout(sizePerson);
            jPSteuerung.setLayout(tableLayoutPerson);

            // Komponenten hizufügen
            jPSteuerung.add(jCBBewertungsVorlage, "2,0");
            jPSteuerung.add(jBAddBewertung, "4,0");
            jPSteuerung.add(getJPBewertung(), "0,1, 5,1");

            // Both export buttons start disabled. The tree listener and jTTabStateChanged enable
            // the one that matches the visible tab.
            jBExelEinzel = new TableExcelExportButton(moduleInterface.getFrame(), launcher);
            jBExelEinzel.setTableOfInteresst(jTableEinzeln);
            jBExelEinzel.setFilename(launcher.getTranslator().translate("Einzelbewertung"));
            jBExelEinzel.setSheetname(launcher.getTranslator().translate("Einzelbewertung"));
            jBExelEinzel.setPreferredSize(new Dimension(23, 23));
            jBExelEinzel.setEnabled(false);

            jBExelAlle = new TableExcelExportButton(moduleInterface.getFrame(), launcher);
            jBExelAlle.setTableOfInteresst(jTableAlle);
            jBExelAlle.setFilename(launcher.getTranslator().translate("Alle Bewertungen"));
            jBExelAlle.setSheetname(launcher.getTranslator().translate("Alle Bewertungen"));
            jBExelAlle.setPreferredSize(new Dimension(23, 23));
            jBExelAlle.setEnabled(false);

            JPanel tmpPanel = new JPanel();
            // Two 30-pixel button columns, each after a 3-pixel gap. The first row fills, so the
            // buttons sit at the bottom of the cell in column 1 of the control row.
            double[][] tmpSize = { { 3, 30, 3, 30 }, { f, p } };
            tmpPanel.setLayout(new TableLayout(tmpSize));
            tmpPanel.add(jBExelEinzel, "1,1");
            tmpPanel.add(jBExelAlle, "3,1");

            jPSteuerung.add(tmpPanel, "1,0");
        }
        return jPSteuerung;
    }

    /**
     * wird gefeuert sobald sich etwas im Tree geändert hat
     */
    public TreeSelectionListener getTreeSelectionListener() {
        TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {

                // Events without a new lead path are ignored. A SimpleTreeNode is unwrapped to its
                // real object, and only a BewerbungsBewertung changes selection, so other nodes
                // keep the previous one.
                Object lastPathComponent = null;

                if (e.getNewLeadSelectionPath() != null) {
                    TreePath tp = e.getNewLeadSelectionPath();
                    if (tp != null) {
                        lastPathComponent = tp.getLastPathComponent();
                    }
                    else {
                        return;
                    }
                    if (lastPathComponent instanceof SimpleTreeNode) {
                        lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
                    }

                    if (lastPathComponent != null && lastPathComponent instanceof BewerbungsBewertung) {
                        selection = ((BewerbungsBewertung) lastPathComponent);
                        if (selection != null) {
                            // The single model is always loaded, but the table and its export
                            // button are shown only while the single tab is active. Otherwise the
                            // hidden tab keeps its placeholder until jTTabStateChanged replaces it
                            // on switching.
                            tablemodelEinzeln.setParent(selection);
                            if (jTTab.getSelectedIndex() == 0) {
                                jTabEinzeln.setViewportView(jTableEinzeln);
                                jBExelEinzel.setEnabled(true);
                                jTableEinzeln.automaticTableColumnWidth();
                            }
                            else {
                                jTabEinzeln.setViewportView(emptyPanel);
                            }
                        }
                    }
                }
            }
        };
        return treeSelectionListener;
    }

    // Hauptfunktionen

    /**
     * Beschreibung:
     * Komponenten initialisieren
     */
    private void initialize() {
        // getJPMain builds the whole component tree, including getJPSteuerung and getJPBewertung.
        // That is why the tree, buttons, tabbed pane and tables are non-null by the time their
        // module image ids are set below.
        this.setBounds(0, 0, 500, 500);
        this.setPreferredSize(new Dimension(500, 500));
        this.setViewportView(getJPMain());

        // Each part gets its module image id, and both export buttons share the same one.
        setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewertung", new ModulabbildArgs[0]);
        jTreeStellenBearbeiter.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewertung.D_Stellenbearbeiter", new ModulabbildArgs[0]);
        jPSteuerung.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewertung.D_Bewertung", new ModulabbildArgs[0]);
        jBExelEinzel.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewertung.D_Bewertung.A_Excel", new ModulabbildArgs[0]);
        jBExelAlle.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewertung.D_Bewertung.A_Excel", new ModulabbildArgs[0]);
        jBAddBewertung.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewertung.D_Bewertung.A_BewertungDurchfuehren", new ModulabbildArgs[0]);
        jTTab.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewertung.D_Bewertung.L_Bewertungen", new ModulabbildArgs[0]);
        jTableEinzeln.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewertung.D_Bewertung.L_Bewertungen.D_Einzeln", new ModulabbildArgs[0]);
        jTableAlle.setEMPSModulAbbildId("M_BWM.D_Bewerbung.L_Bewertung.D_Bewertung.L_Bewertungen.D_Alle", new ModulabbildArgs[0]);
    }

    /**
     * aktualisiert den Titel bzw. die Struktur
     */
    private void jTTabStateChanged() {
        // Rebuilds the visible tab and keeps exactly one export button possibly enabled. The
        // no-evaluations test counts all evaluations of the application, unlike itemGotSelected,
        // which counts per template. On the single tab the table is shown only if a tree selection
        // exists. For example, with two evaluations and nothing picked, the tab shows the
        // placeholder and export stays off. Requires theBewerbung to be non-null.
        if (jTTab.getSelectedComponent() == jTabEinzeln) {

            //Export Excel
            jBExelAlle.setEnabled(false);

            // keine Bewertungen vorhanden
            if (theBewerbung.getBewerbungsBewertung().size() == 0) {
                jTabEinzeln.setViewportView(emptyPanel);
                jBExelEinzel.setEnabled(false);
            }
            else {
                jTabEinzeln.setViewportView(jTableEinzeln);

                if (selection instanceof BewerbungsBewertung) {
                    BewerbungsBewertung bb = selection;
                    tablemodelEinzeln.setParent(bb);
                    //Export Excel
                    jBExelEinzel.setEnabled(true);
                    jTableEinzeln.automaticTableColumnWidth();
                }
                else {
                    jTabEinzeln.setViewportView(emptyPanel);
                    jBExelEinzel.setEnabled(false);
                }
            }
        }
        else {
            // Export Excel
            jBExelEinzel.setEnabled(false);
            // keine Bewertungen vorhanden
            if (theBewerbung.getBewerbungsBewertung().size() == 0) {
                jTabAlle.setViewportView(emptyPanel2);
                jBExelAlle.setEnabled(false);
            }
            else {
                // The all tab reloads from the combo's current template, so it always matches the
                // chooser after a switch.
                jTabAlle.setViewportView(jTableAlle);
                tablemodelAlle.setBewertungsVorlage(jCBBewertungsVorlage.getSelectedItem());
                tablemodelAlle.setParent(theBewerbung);
                jTableAlle.automaticTableColumnWidth();
                jBExelAlle.setEnabled(true);
            }

        }
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    }

    @Override
    public void setBewerbung(Bewerbung bew) {

        // Clears first, then removes this tab as listener from the old application and person
        // before replacing them, so the old objects no longer call attributeChanged here.
        clearFields();

        if (theBewerbung != null) {
            theBewerbung.removeEMPSObjectListener(this);
        }

        if (thePerson != null) {
            thePerson.removeEMPSObjectListener(this);
        }

        theBewerbung = bew;

        // For a non-null application this listens to both it and its person. getPerson_2 is
        // expected to be non-null here.
        if (theBewerbung != null) {
            theBewerbung.addEMPSObjectListener(this);
            thePerson = theBewerbung.getPerson_2();
            thePerson.addEMPSObjectListener(this);
        }

        // doInBackground calls getBewerbungsBewertung for the combo's current item and discards
        // the result. All component updates happen in done, which Swing runs on the event thread.
        new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                BewertungsVorlage bv = jCBBewertungsVorlage.getSelectedItem();
                theBewerbung.getBewerbungsBewertung(bv);

                return null;
            }

            @Override
            protected void done() {
                BewertungsVorlage bv;

                // A null application skips everything, leaving the panel as clearFields left it.
                // Otherwise the combo is refilled from the posting's templates, the single tab
                // gets its placeholder, and the all model loads for whatever template the combo
                // now selects. The tab title changes only when such a template exists. The tree
                // gets the application and its selection is cleared.
                if (theBewerbung != null) {
                    theBewerbung.addEMPSObjectListener(TabBewerbungBewertung.this);

                    jCBBewertungsVorlage.removeAllItems();
                    list = theBewerbung.getStellenausschreibung().getBewertungsVorlagen();
                    jCBBewertungsVorlage.addAllItems(list);

                    // Aktiv
                    jTabEinzeln.setViewportView(emptyPanel);
                    jTabAlle.setViewportView(jTableAlle);
                    bv = jCBBewertungsVorlage.getSelectedItem();
                    tablemodelAlle.setBewertungsVorlage(bv);
                    tablemodelAlle.setParent(theBewerbung);
                    jTableAlle.automaticTableColumnWidth();
                    if (bv != null) {
                        jTTab.setTitleAt(1, dict.translate("Alle") + "-" + bv.getName());
                    }
                    treemodel.setParent(theBewerbung);
                    jTreeStellenBearbeiter.getJEMPSTree().selectObject(null);

                    Set<PersistentEMPSObject> set = new HashSet<>();
                    set.add(theBewerbung.getPerson_2());

                    // Order matters: enableBewertung sets the add button first, jTTabStateChanged
                    // refreshes the visible tab, and fieldsEnabled runs last, because it can only
                    // narrow the button's state, for example for an archived posting.
                    enableBewertung();
                    jTTabStateChanged();

                    // State aktualisiern
                    fieldsEnabled(!theBewerbung.getStellenausschreibung().getArchiv());
                }
            }
        }.execute();

    }

    /**
     * Felder aktivieren bzw deaktiveren
     *
     * @param b
     */
    private void fieldsEnabled(boolean b) {
        // b is false for an archived posting. The add button stays enabled only if b is true and
        // enableBewertung already enabled it. For example, a login person who is a
        // Stellenbearbeiter on an archived posting gets a disabled button, while b = true never
        // re-enables it. The export buttons are not touched.
        jCBBewertungsVorlage.setEnabled(b);
        jTabEinzeln.setEnabled(b);
        jTabAlle.setEnabled(b);
        jTableAlle.setEnabled(b);
        jCBBewertungsVorlage.setEnabled(b);
        jTreeStellenBearbeiter.setEnabled(b);
        jBAddBewertung.setEnabled(b && jBAddBewertung.isEnabled());
    }
}
