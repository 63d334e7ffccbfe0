/*
 * Swing frame, built once through create, that shows the icons of nine resource-folder groups in
 * one table and tracks how many of them have been given a new image. getIconenGruppen supplies the
 * groups. The combo box picks one group or all of them, and the tab pane switches between that
 * selection and the icons that have no new image. Each switch builds a new TableModelIcons, moves
 * the single shared table into the visible scroll pane and resizes its rows. calculateCounts
 * recomputes the statistics labels and both progress bars from the same IconElement data, and the
 * window size and location are read from and written back to the launcher's module properties.
 */
package de.belnevex.emps.ice;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.ice.model.TableModelIcons;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>Überschrift: <em>i</em>con-<em>c</em>heck und <em>e</em>dit</p>
 * <p>Beschreibung: mabICE zum Editieren von Icons in den mabIcons</p>
 */
@SuppressWarnings("unchecked")
public class Ice extends JMABFrame implements ModuleInterface {

    /**
     * Single instance returned by create; it is built on the first call.
     */
    private static Ice zegui;

    /**
     * Only the first call builds the frame with the given launcher; later calls return the
     * existing instance, and their arguments have no effect.
     */
    public static Ice create(LauncherInterface launcher, Map<Integer, Object> modulabmeldungen) {
        if (zegui == null) {
            zegui = new Ice(launcher, modulabmeldungen);
        }
        return zegui;
    }

    private final Colors colors;
    private final Translator dict;
    private final MeisGraphic graphic;
    private JButton jBCancel;
    protected JComboBox jCBAuswahl;

    private JPanel jContentPane = null;
    private JLabel jLAuswertung;
    private JLabel jLIconsEigene;
    private JLabel jLIconsEigeneGruppe;
    private JLabel jLIconsEigeneGruppeValue;
    private JLabel jLIconsEigeneValue;
    private JLabel jLIconsSystem;
    private JLabel jLIconsSystemGruppe;
    private JLabel jLIconsSystemGruppeValue;
    private JLabel jLIconsSystemValue;
    private JLabel jLStatusLine;
    private JLabel jlUebersetzung;
    private JLabel jLVerarbeitet;
    private JLabel jLVerarbeitetGesamt;
    private JLabel jLVerarbeitetGruppe;
    private JLabel jlVorlage;
    private JProgressBar jpbProgressbarGesamt;
    private JProgressBar jpbProgressbarGruppe;
    private JMABPanel jPNorth;
    private JPanel jPSouth;
    private JMABPanel jPStatistik;
    private JPanel jPWest;
    private JMABScrollPane jScrollPane = null;
    private JTabbedPane jTTab;

    private final LauncherInterface launcher;
    /**
     * Model for the first tab; it is replaced, not updated, whenever the selection or the tab
     * changes.
     */
    private TableModelIcons model;
    /**
     * Short alias for TableLayout.PREFERRED, used in the row sizes of getJWest.
     */
    private final double p = TableLayout.PREFERRED;
    private final Properties properties;

    /**
     * Filled lazily by getIconenGruppen; its order matches the combo box entries after the leading
     * "Alle" string, so combo index i+1 is group i.
     */
    private List<IconenGruppe> vector;

    protected CheckCreateOrdner eigeneOrdner;

    private JPanel jPSouth2;

    protected JLabel jLDateiPfad;

    private JMABScrollPane jScrollPaneFehlende;

    /**
     * Model for the second tab, rebuilt from getIconsFehlende each time that tab is selected.
     */
    private TableModelIcons modelFehlende;

    /**
     * The only table: both tabs share it, and it appears in whichever scroll pane last called
     * setViewportView with it, because a Swing component has just one parent.
     */
    private JxTable jxTable;

    private Menueleiste menueleiste;


    /**
     * Order matters: the properties and translator must be set before initialize, which reads the
     * window size and builds translated labels, and iniModuleAbbild needs the panels that
     * initialize creates.
     */
    private Ice(LauncherInterface launcher, Map<Integer, Object> modulabmeldungen) {
        super();
        super.setTitle(launcher.translateModul(getModuleName()));
        properties = launcher.getPropertiesForModule("ICE");
        this.launcher = launcher;
        graphic = launcher.getGraphic();
        colors = launcher.getColors();
        dict = launcher.getTranslator();
        initialize();
        iniModuleAbbild();
    }

    /**
     * Konfiguriert die Modulabbildschemata der GUI und Teile derselben.
     */
    private void iniModuleAbbild() {
        this.setEMPSModulAbbildId("M_ICE");
        jPNorth.setEMPSModulAbbildId("M_ICE.D_Auswahlgruppe");
        jPStatistik.setEMPSModulAbbildId("M_ICE.D_Statistik");
        jScrollPane.setEMPSModulAbbildId("M_ICE.L_Gruppe");
        jScrollPaneFehlende.setEMPSModulAbbildId("M_ICE.L_Fehlende");
    }

    /**
     * Counts the icons across all groups that have a new icon set; getIconsFehlende returns
     * exactly the other elements.
     */
    protected int countGesamt() {
        int gesamt = 0;
        for (int i = 0; i < getIconsGesamt().size(); i++) {
            IconElement ie = getIconsGesamt().get(i);
            if (ie.getIconNeu() != null) {
                gesamt++;
            }
        }
        return gesamt;
    } // end countGesamt

    /**
     * With a group selected, only its icons that have a new icon are counted. With the leading
     * string entry selected, the item is not an IconenGruppe, so the total from countGesamt is
     * used.
     */
    private int countGruppe() {
        int gruppe = 0;
        if (jCBAuswahl.getSelectedItem() instanceof IconenGruppe) {
            IconenGruppe ig = (IconenGruppe) jCBAuswahl.getSelectedItem();
            for (int i = 0; i < ig.getIcons().size(); i++) {
                IconElement ie = ig.getIcons().elementAt(i);
                if (ie.getIconNeu() != null) {
                    gruppe++;
                }
            }
        } else {
            gruppe = countGesamt();
        }
        return gruppe;
    } // end countGruppe

    public void calculateCounts() {

        int gesamt = countGesamt();
        int gruppe = countGruppe();

        int progbarValue;

        // Example: 45 processed out of 180 icons gives 0.25 * 100 = 25. With zero icons, 0.0/0.0
        // is NaN and the int cast yields 0, so no exception is thrown.
        progbarValue = (int) (((double) gesamt / (double) getCountGesamtIcons()) * 100);
        jpbProgressbarGesamt.setValue(progbarValue);

        // Same formula applied to the current selection, which for the leading entry is every
        // icon.
        progbarValue = (int) (((double) gruppe / (double) getIconsBySelection().size()) * 100);
        jpbProgressbarGruppe.setValue(progbarValue);

        jLIconsEigeneValue.setText(gesamt + "");
        // Index 0 is the "Alle" entry: in that case the template-side group value shows the total
        // number of icons, and the own-icons group value keeps its previous text.
        if (jCBAuswahl.getSelectedIndex() == 0) {
            jLIconsSystemGruppeValue.setText("" + getIconsGesamt().size());
        } else {
            jLIconsEigeneGruppeValue.setText(gruppe + "");
        }
    }

    public boolean close() {
        // Size and location are read from the frame before dispose; only then is the launcher told
        // to close it.
        savePositions();
        this.setVisible(false);
        this.dispose();
        launcher.close(this);
        return true;
    }

    public Colors getColors() {
        return this.colors;
    }

    public Component getComponent() {
        return null;
    }

    /**
     * Adds up the group sizes, e.g. groups of 12, 30 and 8 icons give 50; initialize uses this for
     * the template total.
     */
    private int getCountGesamtIcons() {
        int value = 0;
        for (int i = 0; i < getIconenGruppen().size(); i++) {
            IconenGruppe iconGruppe = getIconenGruppen().get(i);
            value += iconGruppe.getIcons().size();
        }
        return value;
    } // end getCountGesamtIcons()

    public DataServer getDataServer() {
        return launcher.getDataserver();
    }

    /**
     * Copies each current icon into the new slot, so afterwards countGesamt equals the total and
     * getIconsFehlende is empty.
     */
    protected void duplicateAllIcons() {
        for (int i = 0; i < getIconsGesamt().size(); i++) {
            IconElement ie = getIconsGesamt().get(i);
            ie.setIconNeu(ie.getIconAktuell());
        }
    } // end duplicateAllIcons

    public JFrame getFrame() {
        return this;
    }

    /**
     * Builds a new flat list in group order on every call; the list itself is new, but its
     * elements are the same objects the groups hold.
     */
    List<IconElement> getIconsGesamt() {
        List<IconElement> vector = new ArrayList<>();
        for (int i = 0; i < getIconenGruppen().size(); i++) {
            IconenGruppe iconGruppe = getIconenGruppen().get(i);
            for (int j = 0; j < iconGruppe.getIcons().size(); j++) {
                vector.add(iconGruppe.getIcons().elementAt(j));
            }
        }
        return vector;
    } // end getIconsGesamt

    public MeisGraphic getGraphic() {
        return graphic;
    }

    /**
     * Groups are created only on the first call. Each path is resolved through MeisGraphic's
     * class; if a folder is missing, getResource returns null and getPath throws
     * NullPointerException. The last group's name comes from launcher.translateModul rather than
     * the dictionary.
     */
    protected List<IconenGruppe> getIconenGruppen() {
        if (vector == null) {
            vector = new ArrayList<>();
            vector.add(new IconenGruppe(dict.translate("Fahnen"), MeisGraphic.class.getResource("image/icons/location/").getPath()));
            vector.add(new IconenGruppe(dict.translate("Navigation"), MeisGraphic.class.getResource("image/icons/navigation/").getPath()));
            vector.add(new IconenGruppe(dict.translate("Personen"), MeisGraphic.class.getResource("image/icons/persons/").getPath()));
            vector.add(new IconenGruppe(dict.translate("Projekte"), MeisGraphic.class.getResource("image/icons/projects/").getPath()));
            vector.add(new IconenGruppe(dict.translate("Sonstige"), MeisGraphic.class.getResource("image/icons/anything/").getPath()));
            vector.add(new IconenGruppe(dict.translate("Standort"), MeisGraphic.class.getResource("image/icons/location/").getPath()));
            vector.add(new IconenGruppe(dict.translate("Systemkonfiguration"), MeisGraphic.class.getResource("image/icons/skm/").getPath()));
            vector.add(new IconenGruppe(dict.translate("Text-Editor"), MeisGraphic.class.getResource("image/icons/editor/").getPath()));
            vector.add(new IconenGruppe(launcher.translateModul("WFE"), MeisGraphic.class.getResource("image/icons/workFlow/").getPath()));
        }
        return vector;
    }

    public List<IconElement> getIconsBySelection() {
        // jCBAuswahl is still null when getJCenter first runs, because the tabs are built before
        // the west panel; that first call therefore falls back to all icons.
        if (jCBAuswahl != null && jCBAuswahl.getSelectedItem() instanceof IconenGruppe) {
            IconenGruppe iconGruppe = (IconenGruppe) jCBAuswahl.getSelectedItem();
            return iconGruppe.getIcons();
        }

        return getIconsGesamt();
    } // end getIconsBySelection

    /**
     * Creates the shared table and its context menu. It must run before getJCFehlende, which
     * reuses jxTable.
     */
    private JScrollPane getJCenter() {
        if (jScrollPane == null) {
            jScrollPane = new JMABScrollPane(launcher);

            model = new TableModelIcons(new ArrayList<>(), launcher.getTranslator());
            model.setVector(getIconsBySelection());
            jxTable = new JxTable(launcher, model, false, this.getModuleName() + ".Uebersicht");
            jxTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jxTable.setRowHeight(20);
            new Kontextmenue(launcher, this, jxTable);

            jScrollPane.setViewportView(jxTable);
        }
        return jScrollPane;
    } // end getJCenter

    /**
     * Depends on the jxTable created in getJCenter. Putting the table into this pane takes it out
     * of the first pane until initialize or the tab listener puts it back.
     */
    private JScrollPane getJCFehlende() {
        if (jScrollPaneFehlende == null) {
            jScrollPaneFehlende = new JMABScrollPane(launcher);

            modelFehlende = new TableModelIcons(new ArrayList<>(), launcher.getTranslator());
            modelFehlende.setVector(getIconsFehlende());
            jxTable.setModel(modelFehlende);

            jScrollPaneFehlende.setViewportView(jxTable);
        }

        return jScrollPaneFehlende;
    } // end getJCFehlende()

    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.setMinimumSize(new Dimension(600, 480));
            // The tabs are added before the west panel, so the table is filled before the combo
            // box exists; see getIconsBySelection.
            jContentPane.add(getTabbedPane(), BorderLayout.CENTER);
            jContentPane.add(getJSouth(), BorderLayout.SOUTH);
            jContentPane.add(getJWest(), BorderLayout.WEST);
        }
        return jContentPane;
    }

    private JPanel getJPAuswahl() {
        if (jPNorth == null) {
            jPNorth = new JMABPanel(launcher);
            // One column of 150 pixels plus one that fills the rest, and a single row of 23
            // pixels.
            double[][] size = {{150, TableLayout.FILL}, {23}};
            jPNorth.setLayout(new TableLayout(size));

            List v = new ArrayList<>();
            v.add(dict.translate("Alle"));
            v.addAll(getIconenGruppen());
            jCBAuswahl = new JComboBox<>(v.toArray());
            // This is set before the listener is attached, so the first selection triggers no
            // reload.
            jCBAuswahl.setSelectedItem(getIconenGruppen().get(0));
            jCBAuswahl.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (jCBAuswahl.getSelectedItem() instanceof IconenGruppe) {
                        IconenGruppe iconGruppe = (IconenGruppe) jCBAuswahl.getSelectedItem();
                        model = new TableModelIcons(getIconsBySelection(), launcher.getTranslator());
                        jLIconsSystemGruppeValue.setText("" + getIconsBySelection().size());
                        setGruppenName(iconGruppe.getName());
                    } else {
                        model = new TableModelIcons(getIconsGesamt(), launcher.getTranslator());
                        setGruppenName(dict.translate("Alle"));
                    }
                    // Selecting tab 0 first lets the tab listener move the table back into the
                    // first pane when the second tab was showing; the model set just after then
                    // replaces the one the listener installed.
                    jTTab.setSelectedIndex(0);
                    calculateCounts();
                    jxTable.setModel(model);
                    setRowHeights();
                    jxTable.repaint();
                }
            });
            // Needs the labels from initFields, which initialize calls before it builds the
            // content pane.
            this.jLIconsSystemGruppeValue.setText("" + getIconsBySelection().size());

            jLAuswertung = new JLabel("Auswertung");
            jPNorth.add(jCBAuswahl, "0,0");
            jPNorth.add(jLAuswertung, "0,1");
            jPNorth.setBorder(BorderFactory.createTitledBorder(dict.translate("Gruppenauswahl")));
        }
        return jPNorth;
    }

    /**
     * Passt die Zeilenhöhen der Tabelle an die Höhe der größten Icons je Zeile an.
     */
    protected void setRowHeights() {
        // Walks the model's list in order and sets the height of row i from element i.
        TableModelIcons tmi = (TableModelIcons) jxTable.getModel();
        for (int i = 0; i < tmi.getVector().size(); i++) {
            IconElement ic = tmi.getVector().get(i);
            // Example: a current icon 16 pixels high and a new icon 24 pixels high give 24 + 4 =
            // 28 pixels. A null current icon would throw here.
            int rowHeight = ic.getIconAktuell().getIconHeight();
            if (ic.getIconNeu() != null) {
                if (ic.getIconNeu().getIconHeight() > rowHeight) {
                    rowHeight = ic.getIconNeu().getIconHeight();
                }
            }

            rowHeight += 4;
            jxTable.setRowHeight(i, rowHeight);
        }
    }

    private JPanel getJSouth() {
        if (jPSouth == null) {
            jPSouth = new JPanel();
            jPSouth2 = new JPanel();
            // One filling column; a 23-pixel row for the path label and a 33-pixel row for the
            // button panel.
            double[][] size = {{TableLayout.FILL}, {23, 33}};
            jLDateiPfad = new JLabel(dict.translate("Dateipfad: "));

            jBCancel = new JButton();
            jBCancel.setPreferredSize(new Dimension(100, 23));
            jBCancel.setText(dict.translate("Beenden"));
            jBCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    close();
                }
            });

            jPSouth.setLayout(new TableLayout(size));
            jPSouth2.setLayout(new FlowLayout());

            // The constraint places the label in row 0, aligned right and filling the row
            // vertically.
            jPSouth.add(jLDateiPfad, "0,0, r, f");
            jPSouth.add(jPSouth2, "0,1");
            jPSouth2.add(jBCancel, null);
        }
        return jPSouth;
    }

    private JPanel getJWest() {
        if (jPWest == null) {
            jPWest = new JPanel();
            // Both rows take the height their panels prefer.
            double[][] size = {{TableLayout.FILL}, {p, p}};
            jPWest.setLayout(new TableLayout(size));
            jPWest.add(getJPAuswahl(), "0,0");
            jPWest.add(getStatistik(), "0,1");
        }
        return jPWest;
    }

    public LauncherInterface getLauncher() {
        return launcher;
    }

    public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
        return null;
    }

    public String getModuleName() {
        return "ICE";
    }

    public JMABMenuBar getModulJToolBar() {
        return null;
    }

    public Component getSKMConfigurationPanel() {
        return null;
    }

    private JPanel getStatistik() {
        if (jPStatistik == null) {
            jPStatistik = new JMABPanel(launcher);
            // The width is split 70/30. There are fourteen 20-pixel rows: rows 3 and 7 stay empty
            // as gaps between the three sections, and row 13 is unused.
            double[][] size = {{0.7, 0.3}, {20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20}};
            jPStatistik.setLayout(new TableLayout(size));
            jPStatistik.setBorder(BorderFactory.createTitledBorder(dict.translate("Statistik")));

            // "0,0,1,0" spans both columns of row 0; the section headings and progress bars use
            // the same kind of span.
            jPStatistik.add(jlVorlage, "0,0,1,0");
            jPStatistik.add(jLIconsSystem, "0,1");
            jPStatistik.add(jLIconsSystemValue, "1,1");
            jPStatistik.add(jLIconsSystemGruppe, "0,2");
            jPStatistik.add(jLIconsSystemGruppeValue, "1,2");

            jPStatistik.add(jlUebersetzung, "0,4,1,4");
            jPStatistik.add(jLIconsEigene, "0,5");
            jPStatistik.add(jLIconsEigeneValue, "1,5");
            jPStatistik.add(jLIconsEigeneGruppe, "0,6");
            jPStatistik.add(jLIconsEigeneGruppeValue, "1,6");

            jPStatistik.add(jLVerarbeitet, "0,8,1,8");
            jPStatistik.add(jLVerarbeitetGesamt, "0,9,1,9");
            jPStatistik.add(jpbProgressbarGesamt, "0,10,1,10");
            jPStatistik.add(jLVerarbeitetGruppe, "0,11,1,11");
            jPStatistik.add(jpbProgressbarGruppe, "0,12,1,12");
        }
        return jPStatistik;
    }

    public JTabbedPane getTabbedPane() {
        if (jTTab == null) {
            jTTab = new JTabbedPane();
            jTTab.addTab(dict.translate("Gruppe"), graphic.getIconsForPerson().getPerson(), getJCenter(), null);
            jTTab.addTab(dict.translate("Fehlende Icons"), graphic.getIconsForNavigation().getSearch(), getJCFehlende(), null);
            // The tabs are added before this listener, so building them does not switch any model.
            jTTab.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    // Index 1 is the second tab. Its list is recomputed on every visit, so icons
                    // given a new image in the meantime drop out of it. Any other index shows the
                    // current selection. Both branches move the single table into the pane that is
                    // now visible.
                    if (jTTab.getSelectedIndex() == 1) {
                        modelFehlende = new TableModelIcons(getIconsFehlende(), launcher.getTranslator());
                        jxTable.setModel(modelFehlende);
                        setRowHeights();
                        jScrollPaneFehlende.setViewportView(jxTable);
                    } else {
                        model = new TableModelIcons(getIconsBySelection(), launcher.getTranslator());
                        jxTable.setModel(model);
                        setRowHeights();
                        jScrollPane.setViewportView(jxTable);
                    }
                }
            }); // end addChangeLister
        }
        return jTTab;
    }

    /**
     * Collects the elements that have no new icon yet, which are the ones countGesamt does not
     * count.
     */
    private List<IconElement> getIconsFehlende() {
        List<IconElement> vector = new ArrayList<>();
        for (int i = 0; i < getIconsGesamt().size(); i++) {
            IconElement ie = getIconsGesamt().get(i);
            if (ie.getIconNeu() == null) {
                vector.add(ie);
            }
        }
        return vector;
    }

    public Translator getTranslator() {
        return this.dict;
    }

    @Override
    public void historySelect(IAbstractPersistentEMPSObject object) {
    }

    public void setGruppenName(String groupName) {
        // The translated pattern carries %1$s for the group name; the title of the first tab is
        // set to the bare name.
        this.jLIconsSystemGruppe.setText(
                String.format(dict.translate("Gruppe: %1$s"), groupName));
        jLIconsEigeneGruppe.setText(
                String.format(dict.translate("Gruppe: %1$s"), groupName));
        jTTab.setTitleAt(0, groupName);
    }

    /**
     * Must run before getJContentPane, because getStatistik and getJPAuswahl add these labels and
     * bars to their panels.
     */
    private void initFields() {
        this.jpbProgressbarGesamt = new JProgressBar();
        jpbProgressbarGesamt.setStringPainted(true);
        jpbProgressbarGruppe = new JProgressBar();
        jpbProgressbarGruppe.setStringPainted(true);
        this.jlVorlage = new JLabel(dict.translate("<html><strong>Vorlage Icons</strong></html>"));
        this.jlUebersetzung = new JLabel(dict.translate("<html><strong>Eigene Icons</strong></html>"));
        this.jLIconsSystem = new JLabel(dict.translate("Gesamt:"));
        this.jLIconsSystemValue = new JLabel("0");
        this.jLIconsSystemValue.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLIconsSystemGruppe = new JLabel(dict.translate("Gruppe:"));
        this.jLIconsSystemGruppeValue = new JLabel("0");
        this.jLIconsSystemGruppeValue.setHorizontalAlignment(SwingConstants.RIGHT);
        jLIconsEigene = new JLabel(dict.translate("Gesamt:"));
        jLIconsEigeneValue = new JLabel("0");
        jLIconsEigeneValue.setHorizontalAlignment(SwingConstants.RIGHT);
        jLIconsEigeneGruppe = new JLabel(dict.translate("Gruppe:"));
        jLIconsEigeneGruppeValue = new JLabel("0");
        jLIconsEigeneGruppeValue.setHorizontalAlignment(SwingConstants.RIGHT);
        jLVerarbeitet = new JLabel(dict.translate("<html><strong>Verarbeitet</strong></html>"));
        jLVerarbeitetGesamt = new JLabel(dict.translate("Gesamt:"));
        jLVerarbeitetGruppe = new JLabel(dict.translate("Gruppe:"));
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setIconImage(launcher.getIconsForModul("ICE").getImage());

        int sx = 1024;
        int sy = 768;
        int lx = 0;
        int ly = 0;

        // Stored values replace the 1024x768 defaults above. Missing keys fall back to 940x470 at
        // 0,0, and a stored value that is not a number makes parseInt throw NumberFormatException.
        sx = Integer.parseInt(properties.getProperty("SizeX", "940"));
        sy = Integer.parseInt(properties.getProperty("SizeY", "470"));
        lx = Integer.parseInt(properties.getProperty("LocationX", "0"));
        ly = Integer.parseInt(properties.getProperty("LocationY", "0"));

        menueleiste = new Menueleiste(launcher, this);
        this.setJMenuBar(menueleiste);

        initFields();

        this.setSize(sx, sy);
        this.setContentPane(getJContentPane());
        this.setLocation(lx, ly);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });

        getCountGesamtIcons();
        this.jLIconsSystemValue.setText("" + getCountGesamtIcons());
        // Changing from the first group to the leading entry fires the combo box listener, which
        // loads all icons and updates the counts.
        jCBAuswahl.setSelectedIndex(0);

        this.jTTab.setTitleAt(0, dict.translate("Alle"));
        model = new TableModelIcons(getIconsGesamt(), launcher.getTranslator());
        this.jLIconsSystemGruppeValue.setText("" + getIconsGesamt().size());

        // getJCFehlende left the table in the second pane; this line puts it back into the first
        // tab's pane.
        jScrollPane.setViewportView(jxTable);
        jxTable.setModel(model);
        jxTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        setRowHeights();
        jxTable.repaint();

    }

    protected void savePositions() {
        // Reads from the top-level container of the content pane, which is this frame; any
        // fractional part is dropped by the int cast.
        properties.setProperty("SizeX", "" + (int) jContentPane.getRootPane().getParent().getSize().getWidth());
        properties.setProperty("SizeY", "" + (int) jContentPane.getRootPane().getParent().getSize().getHeight());
        properties.setProperty("LocationX", "" + (int) jContentPane.getRootPane().getParent().getLocation().getX());
        properties.setProperty("LocationY", "" + (int) jContentPane.getRootPane().getParent().getLocation().getY());
    }

    public void setModulJToolBar(JMABMenuBar toolbar) {
    }

    public void setTextError(String text) {
        this.jLStatusLine.setForeground(Color.RED);
        jLStatusLine.setText(text);
    }

    public void setTextInfo(String text) {
        this.jLStatusLine.setForeground(null);
        jLStatusLine.setText(text);
    }

    public void setTextOk(String text) {
        this.jLStatusLine.setForeground(Color.GREEN.darker().darker());
        jLStatusLine.setText(text);

    }

    public JxTable getJxTable() {
        return jxTable;
    }

    public void setFortschrittsanzeige(String text, int value) {
    }

}
