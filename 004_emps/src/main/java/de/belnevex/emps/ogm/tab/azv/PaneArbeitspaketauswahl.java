/*
 * Lets a user pick the bookable item (work package assignment, virtual work package or task) that
 * time is booked on, for the person and date held by the owning TabPersonAZV. A tabbed pane holds
 * a list, a favourites list, a project tree, a virtual-package tree and, when module "ASM" is
 * active, a task panel; each view is built lazily by its getter and receives person and date from
 * setPerson, setDate or the tab-change listener. On a tab change the selection of the previous tab
 * is carried into the new one. A text search collects the person's bookable items for the stored
 * date, filters them with optional "*" wildcards and hands the match to TabPersonAZV. setPerson
 * and setDate must run before searching, because search does nothing while either value is null.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplayBuchbar;
import de.belnevex.emps.ogm.renderer.AZVTreeRenderer;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnung;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaneArbeitspaketauswahl extends JMABPanel implements UIKonstanten {
    private static final Logger log = LoggerFactory.getLogger(PaneArbeitspaketauswahl.class);
    private static final boolean alleAnzeigen = false;
    private static final boolean showVAPs = true;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcher;
    private final TabPersonAZV tabPersonAZV;
    private AZVTreeRenderer treeRender;
    private JPanel sucheArbeitspaketPanel;
    private final Translator dict;
    private JxTabbedPane tabbedMitarbeiterArbeitspakete;
    private TableMitarbeiterArbeitspaket2 tableMitarbeiterArbeitspaket;
    private TreeMitarbeiterArbeitspaket scrollTreeMitarbeiterArbeitspaket;
    private TreeVirtuelleArbeitspaket scrollTreeVirtuelleArbeitspaket;
    private final MeisGraphic graphic;
    private final DataServer dataserver;
    private DateUtil datum;
    private Person person;

    /**
     * Tab that was selected before the latest tab change; the change listener reads its selection
     * so it can be re-selected in the newly shown tab.
     */
    private HasSelectedObject oldTab;

    // Zusaetzliche Registerkarte für Favoriten
    private TableMitarbeiterArbeitspaket2 tableMitarbeiterArbeitspaket2;

    // Zusaetzliche Registerkarte für Aufgaben aus dem Modul 'ASM'
    private PanelAufgaben panelAufgaben;


    public PaneArbeitspaketauswahl(
    		final ModuleInterface moduleInterface,
            final LauncherInterface launcher,
            final TabPersonAZV tabPersonAZV) {
        super(launcher);
        this.moduleInterface = moduleInterface;
        this.launcher = launcher;
        this.tabPersonAZV = tabPersonAZV;

        this.dict = launcher.getTranslator();
        this.graphic = launcher.getGraphic();
        this.dataserver = launcher.getDataserver();

        // The tab pane fills the whole panel, so this panel's size follows the pane's.
        this.setLayout(new BorderLayout());

        // Building the pane also builds the four standard views, so the table and tree fields are
        // non-null once the constructor returns; the task panel is built here only if "ASM" is
        // active.
        JxTabbedPane tabbedMitarbeiterArbeitspakete2 = getTabbedMitarbeiterArbeitspakete();

        this.add(tabbedMitarbeiterArbeitspakete2, BorderLayout.CENTER);

        // Taken after the tabs are added, so the minimum size equals the preferred size of the
        // fully filled pane.
        this.setMinimumSize(getPreferredSize());
    }


    // Panel zum integrieren des Suchfeldes...
    private Component getSucheArbeitspaketPanel() {
        // Built once on first call and reused on every later call.
        if (sucheArbeitspaketPanel == null) {
            sucheArbeitspaketPanel = new JPanel();
            JxSearchField jxSearchField = new JxSearchField(launcher, 8);
            jxSearchField.setToolTipText(dict.translate("Arbeitspaketsuche"));
            jxSearchField.setTfPreferredSize(new Dimension(200, 23));
            // Each text change reported by the field starts a new search with the whole current
            // text.
            jxSearchField.addTextChangedListener(new TextChangedListener() {
                @Override
                public void textChanged(String str) {
                    search(str);
                }
            });

            // One column 150 pixels wide and one row of preferred height; the field sits in cell
            // "0, 0".
            double[][] size = {{150}, {TableLayout.PREFERRED}};
            TableLayout tableLayout = new JxTableLayout(size);
            sucheArbeitspaketPanel.setLayout(tableLayout);
            sucheArbeitspaketPanel.add(jxSearchField, "0, 0");
        }
        return sucheArbeitspaketPanel;
    }

    public JxTabbedPane getTabbedMitarbeiterArbeitspakete() {
        if (tabbedMitarbeiterArbeitspakete == null) {
            tabbedMitarbeiterArbeitspakete = new JxTabbedPane(launcher);
            tabbedMitarbeiterArbeitspakete.setMinimumSize(new Dimension(100, 70));

            String liste = dict.translate("Liste");
            String baum = dict.translate("Baum");
            String virtuell = dict.translate("Virtuelle APs");
            String favoriten = dict.translate("Favoriten");
            String aufgaben = dict.translate("Aufgaben");

            // Tab order is list, favourites, project tree, virtual tree, then optionally tasks;
            // the index stored in the properties refers to this order.
            tabbedMitarbeiterArbeitspakete.addTab(
                    liste,
                    this.graphic.getIconsForAnything().getTable(),
                    getTableMitarbeiterArbeitspaket(),
                    dict.translate("<html><b>Arbeitspaketliste</b><br>Liste aller verfügbaren Arbeitspakete und "
                    		+ "virtueller Arbeitspakete</html>"));

            tabbedMitarbeiterArbeitspakete.addTab(
                    favoriten,
                    this.graphic.getIconsForNavigation().getFavoriten(),
                    getTableMitarbeiterArbeitspaket2(),
                    dict.translate("<html><b>Favoritenliste</b><br>Liste aller als Favorit gekennzeichneten "
                    		+ "verfügbaren Arbeitspakete</html>"));

            tabbedMitarbeiterArbeitspakete.addTab(
                    baum,
                    this.graphic.getIconsForProject().getBaumProjekt(),
                    getTreeMitarbeiterArbeitspaket(),
                    dict.translate("<html><b>Baumstruktur der Arbeitspakte</b><br>Hierachische Darstellung aller "
                    		+ "verfügbaren Arbeitspakete innerhalb der Projektstruktur</html>"));

            tabbedMitarbeiterArbeitspakete.addTab(
                    virtuell,
                    this.graphic.getIconsForProject().getBaumVirtuellesAP(),
                    getTreeVirtuelleArbeitspaket(),
                    dict.translate(
                    		"<html><b>Baumstruktur der virtuellen Arbeitspakete</b><br>Hierachische Darstellung aller "
                    				+ "virtuellen Arbeitspakete</html>"));

            // The task tab exists only when "ASM" is active, so the pane has either four or five
            // tabs.
            if (launcher.isModuleActive("ASM")) {
                tabbedMitarbeiterArbeitspakete.addTab(
                        aufgaben,
                        this.graphic.getIconsForPaam().getAufgaben(),
                        getPanelAufgaben(),
                        String.format(
                        		dict.translate(
                        				"<html><b>Registerkarten mit Aufgaben</b><br>Konfigurierbare Tabelle mit Aufgaben aus dem %s</html>"),
                        		launcher.translateModul("ASM")));
            }

            // Every tab component is cast to HasSelectedObject here, so each component added as a
            // tab has to implement it.
            tabbedMitarbeiterArbeitspakete.addChangeListener(new ChangeListener() {
                @Override
				public void stateChanged(ChangeEvent e) {
                    PersistentEMPSObject buchbar = null;
                    // oldTab is null only if the pane had no selected tab when it was built; then
                    // nothing is carried over.
                    if (oldTab != null) {
                        buchbar = oldTab.getSelectedObject();
                    }
                    Component selectedComponent = tabbedMitarbeiterArbeitspakete.getSelectedComponent();
                    HasSelectedObject newTab = (HasSelectedObject)selectedComponent;
                    DateUtil dateUtil = tabPersonAZV.getDate();
                    // Passes the owner's current date on through the owner's own accessor before
                    // the new tab is updated.
                    tabPersonAZV.getPaneArbeitspaketAuswahl().setDate(dateUtil);
                    Person personAktuell = tabPersonAZV.getPerson();
                    // Only the tab just shown gets person and date; hidden views are updated
                    // lazily when selected, which keeps setDate cheap. The task panel gets neither
                    // here.
                    if (selectedComponent == getTableMitarbeiterArbeitspaket()) {
                        tableMitarbeiterArbeitspaket.setPerson(personAktuell);
                        tableMitarbeiterArbeitspaket.setDate(dateUtil);
                    } else if (selectedComponent == getTableMitarbeiterArbeitspaket2()) {
                        tableMitarbeiterArbeitspaket2.setPerson(personAktuell);
                        tableMitarbeiterArbeitspaket2.setDate(dateUtil);
                    } else if (selectedComponent == getTreeMitarbeiterArbeitspaket()) {
                        scrollTreeMitarbeiterArbeitspaket.setPerson(personAktuell);
                        // The trees get a date only when one exists, while the tables are always
                        // given it, even null.
                        if (tabPersonAZV.getDate() != null) {
                            scrollTreeMitarbeiterArbeitspaket.setDate(dateUtil);
                        }
                    } else if (selectedComponent == getTreeVirtuelleArbeitspaket()) {
                        scrollTreeVirtuelleArbeitspaket.setPerson(personAktuell);
                        if (tabPersonAZV.getDate() != null) {
                            scrollTreeVirtuelleArbeitspaket.setDate(dateUtil);
                        }
                    }
                    // Re-selects in the new tab what was selected in the old one, so switching
                    // tabs keeps the chosen item; a null selection is passed on as null.
                    newTab.selectObject(buchbar);

                    // Must run after selectObject so the next change reads its selection from this
                    // tab.
                    oldTab = newTab;
                }
            });

            // The last used tab index is read from the owner's properties under the owner's simple
            // class name plus "MitarbeiterArbeitspaketeTab", defaulting to 0.
            int index = Integer.parseInt(tabPersonAZV.properties.getProperty(tabPersonAZV.getClass().getSimpleName() + "MitarbeiterArbeitspaketeTab", "0"));
            // A stored index beyond the last tab is ignored; e.g. index 4 with "ASM" inactive
            // gives 4 tabs, 3 >= 4 is false, so the first tab stays selected.
            if (tabbedMitarbeiterArbeitspakete.getTabCount() - 1 >= index) {
                final int i = index;
                // Deferred to the event queue, so the stored tab is selected only after
                // construction ends and the change listener then fires for it.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
					public void run() {
                        tabbedMitarbeiterArbeitspakete.setSelectedIndex(i);
                    }
                });
            }
            // Taken before the deferred selection runs, so at this point it is the pane's current
            // tab (normally the first).
            oldTab = (HasSelectedObject)tabbedMitarbeiterArbeitspakete.getSelectedComponent();
        }
        return tabbedMitarbeiterArbeitspakete;
    }


    /**
     * Stores the date for search and forwards it only to views currently on screen; a hidden view
     * gets the date from the change listener when its tab is shown.
     */
    public void setDate(DateUtil datum) {
        this.datum = datum;
        if (getTableMitarbeiterArbeitspaket().isShowing()) {
        	getTableMitarbeiterArbeitspaket().setDate(datum);
        }
        if (getTableMitarbeiterArbeitspaket2().isShowing()) {
        	getTableMitarbeiterArbeitspaket2().setDate(datum);
        }
        if (getTreeMitarbeiterArbeitspaket().isShowing()) {
        	getTreeMitarbeiterArbeitspaket().setDate(datum);
        }
        if (getTreeVirtuelleArbeitspaket().isShowing()) {
        	getTreeVirtuelleArbeitspaket().setDate(datum);
        }
    }

    /**
     * Lazily creates one renderer and returns the same instance afterwards.
     */
    public AZVTreeRenderer getTreeRenderer() {
        if (treeRender == null) {
            treeRender = new AZVTreeRenderer(launcher);
        }
        return treeRender;
    }

    /**
     * Main list view; unlike the favourites table its fifth constructor argument is false.
     */
    public TableMitarbeiterArbeitspaket2 getTableMitarbeiterArbeitspaket() {
        if (tableMitarbeiterArbeitspaket == null) {
            tableMitarbeiterArbeitspaket = new TableMitarbeiterArbeitspaket2(moduleInterface, launcher, tabPersonAZV, this, false, true);
        }
        return tableMitarbeiterArbeitspaket;
    }

    /**
     * Hole die Informationen für die Favoriten Registerkarte
     */
    public TableMitarbeiterArbeitspaket2 getTableMitarbeiterArbeitspaket2() {
        if (tableMitarbeiterArbeitspaket2 == null) {
            tableMitarbeiterArbeitspaket2 = new TableMitarbeiterArbeitspaket2(moduleInterface, launcher, tabPersonAZV, this, true, true);
        }
        return tableMitarbeiterArbeitspaket2;
    }


    /**
     * Both trees and both tables receive this panel, so they can call back into it, for example
     * through tableMitarbeiterArbeitspaketeChanged.
     */
    public TreeMitarbeiterArbeitspaket getTreeMitarbeiterArbeitspaket() {
        if (scrollTreeMitarbeiterArbeitspaket == null) {
            scrollTreeMitarbeiterArbeitspaket = new TreeMitarbeiterArbeitspaket(moduleInterface, launcher, tabPersonAZV, this);
        }
        return scrollTreeMitarbeiterArbeitspaket;
    }

    public TreeVirtuelleArbeitspaket getTreeVirtuelleArbeitspaket() {
        if (scrollTreeVirtuelleArbeitspaket == null) {
            scrollTreeVirtuelleArbeitspaket = new TreeVirtuelleArbeitspaket(moduleInterface, launcher, tabPersonAZV, this);
        }
        return scrollTreeVirtuelleArbeitspaket;
    }

    /**
     * Built on first call even when "ASM" is inactive; setPerson and selectObject call this
     * getter.
     */
    public PanelAufgaben getPanelAufgaben() {
        if (panelAufgaben == null) {
        	panelAufgaben = new PanelAufgaben(launcher, moduleInterface, tabPersonAZV, this);
        }
        return panelAufgaben;
    }

    /**
     * First moves to the tab that can show the given item, then selects it in whichever view is on
     * screen.
     */
    public void setBuchbar(IAbstractBuchbar abstractBuchbar) {
        if (abstractBuchbar != null) {
        	// wenn ein 'PaamAufgabe' ausgewählt wird, zur passenden Registerkarte Wechseln
        	if (abstractBuchbar instanceof PaamAufgabe) {
        		tabbedMitarbeiterArbeitspakete.setSelectedComponent(getPanelAufgaben());
        	} else {
        		// A virtual package cannot appear in the project tree, so the virtual tree is
        		// shown instead; the next check does the reverse for anything that is not a
        		// virtual package.
        		if (abstractBuchbar instanceof VirtuellesArbeitspaket && tabbedMitarbeiterArbeitspakete.getSelectedComponent() == getTreeMitarbeiterArbeitspaket()) {
        			tabbedMitarbeiterArbeitspakete.setSelectedComponent(getTreeVirtuelleArbeitspaket());
        		}
        		if (!(abstractBuchbar instanceof VirtuellesArbeitspaket) && tabbedMitarbeiterArbeitspakete.getSelectedComponent() == getTreeVirtuelleArbeitspaket()) {
        			tabbedMitarbeiterArbeitspakete.setSelectedComponent(getTreeMitarbeiterArbeitspaket());
        		}
        	}
        }

        // Prüfen in welchem Panel die Auswahl nun getroffen werden soll...
        if (getTableMitarbeiterArbeitspaket().isShowing()) {
            // Only the first visible view in this order gets the item; a null item is still
            // forwarded and reaches that view.
            getTableMitarbeiterArbeitspaket().selectObject((PersistentEMPSObject)abstractBuchbar);
        }
        else if (getTableMitarbeiterArbeitspaket2().isShowing()) {
        	getTableMitarbeiterArbeitspaket2().selectObject((PersistentEMPSObject)abstractBuchbar);
        }
        else if (getTreeMitarbeiterArbeitspaket().isShowing()) {
        	getTreeMitarbeiterArbeitspaket().selectObject((PersistentEMPSObject)abstractBuchbar);
        }
        else if (getTreeVirtuelleArbeitspaket().isShowing()) {
            getTreeVirtuelleArbeitspaket().selectObject((PersistentEMPSObject)abstractBuchbar);
        }
        // Selection für 'Paam-Aufgabe'
        else if (getPanelAufgaben().isShowing()) {
        	getPanelAufgaben().selectObject((PersistentEMPSObject)abstractBuchbar);
        }
    }

    /**
     * Reads the selection from whichever view is on screen, checked in tab order; returns null
     * when nothing suitable is selected.
     */
    public IAbstractBuchbar getBuchbar() {
        IAbstractBuchbar buchbar = null;
        // ist die Tafellansicht oben
        if (tableMitarbeiterArbeitspaket.isShowing()) {
            if (tableMitarbeiterArbeitspaket.getSelectedObject() instanceof IAbstractBuchbar) {
                buchbar = (IAbstractBuchbar)tableMitarbeiterArbeitspaket.getSelectedObject();
            }
        }
        // ... oder die Favoriten Tafellansicht
        else if (tableMitarbeiterArbeitspaket2.isShowing()) {
            if (tableMitarbeiterArbeitspaket2.getSelectedObject() instanceof IAbstractBuchbar) {
                buchbar = (IAbstractBuchbar)tableMitarbeiterArbeitspaket2.getSelectedObject();
            }
        }
        // ...  oder ist der Baum oben
        else if (scrollTreeMitarbeiterArbeitspaket.isShowing()) {
            PersistentEMPSObject selection = scrollTreeMitarbeiterArbeitspaket.getSelectedObject();
            // In the project tree a selection counts only while the owner has a person and the
            // node is bookable; other node types give null.
            if (tabPersonAZV.getPerson() != null && selection != null && selection instanceof IAbstractBuchbar) {
                IAbstractBuchbar auswahl = (IAbstractBuchbar)selection;
                buchbar = auswahl;
            }
        }
        else if (scrollTreeVirtuelleArbeitspaket.isShowing()) {
            PersistentEMPSObject selection = scrollTreeVirtuelleArbeitspaket.getSelectedObject();
            // The virtual tree yields only VirtuellesArbeitspaket selections; group nodes and
            // others give null.
            if (selection != null && selection instanceof VirtuellesArbeitspaket) {
                buchbar = (VirtuellesArbeitspaket)selection;
            }
        }
        // oder ist der PanelAufgaben oben
        else if (panelAufgaben.isShowing()) {
        	PersistentEMPSObject selection = panelAufgaben.getSelectedObject();
        	if (selection != null) {
        		// Any non-null selection in the task panel is cast to PaamAufgabe.
        		buchbar = (PaamAufgabe)selection;
        	}
        }

        return buchbar;
    }

    /**
     * Selects the item in every view that can hold it, whether or not it is visible; null reaches
     * all views.
     */
    public void selectObject(PersistentEMPSObject buchbar) {
    	// Immer Tabellen Zeile auswählen    (Tafelliste)
    	tableMitarbeiterArbeitspaket.selectObject(buchbar);
    	tableMitarbeiterArbeitspaket2.selectObject(buchbar);
        // Baumeintrag 'expandieren' also auswählen
        if (buchbar instanceof IAbstractBuchbareAPZuordnung
            || buchbar == null) {
        	// Only bookable assignments, or null, are passed to the project tree, since other
        	// types are not nodes there.
        	scrollTreeMitarbeiterArbeitspaket.selectObject(buchbar);
        }
        // 'Virtuelles Arbeitspaket' in Baum auswählen und anzeigen
        if (buchbar instanceof VirtuellesArbeitspaket
               || buchbar == null) {
            scrollTreeVirtuelleArbeitspaket.selectObject(buchbar);
        }
        //  PaamAufgabe in der Aufgaben-Registerkarte auswählen und anzeigen
        if (buchbar instanceof PaamAufgabe
               || buchbar == null) {
           getPanelAufgaben().selectObject(buchbar);
        }
    }

    /**
     * Takes the current selection, mirrors it into the visible tree and then reports it, possibly
     * null, to the owner via setMitarbeiterArbeitspaket.
     */
    public void tableMitarbeiterArbeitspaketeChanged() {
        IAbstractBuchbar buchbar = getBuchbar();
        if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
            PersistentEMPSObject apZuordnung = (PersistentEMPSObject)buchbar;
            if (scrollTreeMitarbeiterArbeitspaket.isShowing()) {
                if (scrollTreeMitarbeiterArbeitspaket.getSelectedObject() != apZuordnung) {
                    // Logs this method's own stack frame whenever the tree selection differs from
                    // the chosen item before it is set.
                    log.info("{} methode notwendig", new Throwable().getStackTrace()[0]);
                }
                scrollTreeMitarbeiterArbeitspaket.selectObject(apZuordnung);
            }
            else if(buchbar instanceof VirtuellesArbeitspaket) {
                if (scrollTreeVirtuelleArbeitspaket.isShowing()) {
                    if (scrollTreeVirtuelleArbeitspaket.getSelectedObject() != apZuordnung) {
                        log.info("{} methode notwendig", new Throwable().getStackTrace()[0]);
                    }
                    scrollTreeVirtuelleArbeitspaket.selectObject(apZuordnung);
                }
            }
        }

        // Runs whatever the type of the selection, so the owner is told even when nothing is
        // selected.
        tabPersonAZV.setMitarbeiterArbeitspaket(buchbar);
    }

    /**
     * Stores the person for search and passes it to all five views, creating any view not yet
     * built.
     */
    public void setPerson(Person person) {
        this.person = person;
        getTableMitarbeiterArbeitspaket().setPerson(person);
        getTableMitarbeiterArbeitspaket2().setPerson(person);
        getTreeMitarbeiterArbeitspaket().setPerson(person);
        getTreeVirtuelleArbeitspaket().setPerson(person);
        getPanelAufgaben().setPerson(person);
    }


    /**
     * Returns silently while person or date is unset; otherwise the search works on the bookable
     * items of that date.
     */
    private void search(String str) {
        if (person != null) {
            if (datum != null) {
                List<PersistentEMPSObject> allSearchObjects = getAllSearchObjects();
                Set<IAbstractBuchbar> searchObjects = new HashSet<IAbstractBuchbar>();

                for (PersistentEMPSObject obj : allSearchObjects) {
                    // Empty defaults keep the matching below free of null checks; for virtual
                    // packages nummer stays empty.
                    String name = "";
                    String struktur = "";
                    String nummer = "";

                    // Virtual packages match on their own name and their group's name; assignments
                    // match on the package name, the project path and the full package number.
                    if (obj instanceof VirtuellesArbeitspaket) {
                        VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket)obj;
                        name = obj.getName();
                        VirtuellesArbeitspaketGruppe gruppe = virtuellesArbeitspaket.getVirtuellesArbeitspaketGruppe();
                        struktur =  gruppe.getName();
                    }
                    else if (obj instanceof IAbstractBuchbareAPZuordnung) {
                        Arbeitspaket arbeitspaket = ((IAbstractBuchbareAPZuordnung) obj).getArbeitspaket();
                        name = arbeitspaket.getName();
                        // Index 0 holds the path text, index 1 the number, as built by
                        // berechneProjektStruktur.
                        ArrayList<String> list = berechneProjektStruktur((IAbstractBuchbareAPZuordnung) obj);
                        struktur = list.get(0);
                        nummer = list.get(1);
                    }
                    // A nameless item is matched against the translated word "Arbeitspaket".
                    if (name == null || name.length() == 0) {
                        name = dict.translate("Arbeitspaket");
                    }
                    // Without a "*" at either end it is a substring match; name and path ignore
                    // case, the number is compared with case.
                    if (!str.startsWith("*") && !str.endsWith("*")) {
                        if (name.toLowerCase().contains(str.toLowerCase()) || struktur.toLowerCase().contains(str.toLowerCase()) ||
                                nummer.contains(str)) {
                            searchObjects.add((IAbstractBuchbar)obj);
                        }
                    }
                    else if (str.startsWith("*") && str.endsWith("*")) {
                        // ein einzelnes "*" passt auf alles
                        String tmpStr = str.length() > 1 ? str.substring(1, str.length() - 1) : "";
                        if (name.toLowerCase().contains(tmpStr.toLowerCase()) || struktur.toLowerCase().contains(tmpStr.toLowerCase()) ||
                                nummer.contains(tmpStr)) {
                            searchObjects.add((IAbstractBuchbar)obj);
                        }
                    }
                    else if (str.endsWith("*")) {
                        String tmpStr = str.substring(0, str.length() - 1);
                        if (name.toLowerCase().startsWith(tmpStr.toLowerCase()) || struktur.toLowerCase().startsWith(tmpStr.toLowerCase()) ||
                                nummer.startsWith(tmpStr)) {
                            searchObjects.add((IAbstractBuchbar)obj);
                        }
                    }
                    else if (str.startsWith("*")) {
                        String tmpStr = str.substring(1, str.length());
                        if (name.toLowerCase().endsWith(tmpStr.toLowerCase()) || struktur.toLowerCase().endsWith(tmpStr.toLowerCase()) ||
                                nummer.endsWith(tmpStr)) {
                            searchObjects.add((IAbstractBuchbar)obj);
                        }
                    }
                }

                IAbstractBuchbar buchbar = null;
                Set<IAbstractAPZuordnung> favorieten = new HashSet<>();
                List<FavoritenAPZuordnung> personAbstractAPZuordnungen = person.getFavoritenAPZuordnung();
                for (FavoritenAPZuordnung personAbstractapzuordnung : personAbstractAPZuordnungen) {
                	IAbstractAPZuordnung abstractapzuordnung = personAbstractapzuordnung.getAPZuordnung();
                	favorieten.add(abstractapzuordnung);
                }

                // Filters by visible tab: while the project tree is shown virtual packages are
                // dropped, while the virtual tree is shown everything else is dropped, and in any
                // other tab all matches stay.
                Iterator<IAbstractBuchbar> iterator = searchObjects.iterator();
                while (iterator.hasNext()) {
                    IAbstractBuchbar abstractBuchbar = iterator.next();
                    if(abstractBuchbar instanceof VirtuellesArbeitspaket) {
                        if(tableMitarbeiterArbeitspaket.isShowing()) {
                            // do nothing
                        }
                        else if (scrollTreeMitarbeiterArbeitspaket.isShowing()) {
                            iterator.remove();
                        }
                        else if(scrollTreeVirtuelleArbeitspaket.isShowing()) {
                            // do nothing
                        }
                    }
                    else {
                        if(tableMitarbeiterArbeitspaket.isShowing()) {
                            // do nothing
                        }
                        else if (scrollTreeMitarbeiterArbeitspaket.isShowing()) {
                            // do nothing
                        }
                        else if(scrollTreeVirtuelleArbeitspaket.isShowing()) {
                            iterator.remove();
                        }
                    }
                }

                // No match shows a message, one match is applied at once, several open a list to
                // choose from.
                if (searchObjects.isEmpty()) {
                    JOptionPane.showMessageDialog(tabPersonAZV.getParentWindow(), dict.translate("Es wurde kein Objekt mit dem Namen gefunden"));
                }
                else {
                    if (searchObjects.size() == 1) {
                        buchbar = searchObjects.iterator().next();
                        // The owner is told first, then tableMitarbeiterArbeitspaketeChanged reads
                        // the visible view's selection and reports it.
                        tabPersonAZV.setBuchbar(buchbar);
                        tableMitarbeiterArbeitspaketeChanged();
                    }
                    else {
                        ListSelectionDialog lpd = new ListSelectionDialog(tabPersonAZV.getParentWindow(), true, new ListSelectionDisplayBuchbar(launcher), launcher);
                        lpd.setTitle(dict.translate("Wähle Objekt"));
                        lpd.setElements(searchObjects);
                        lpd.setVisible(true);

                        // Read after setVisible returns; a null selection means nothing was picked
                        // and nothing changes.
                        buchbar = (IAbstractBuchbar)lpd.getSelection();
                        if (buchbar != null) {
                            tabPersonAZV.setBuchbar(buchbar);
                            tableMitarbeiterArbeitspaketeChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the day's person assignments, team assignments and virtual packages from the
     * person's Tageszeitbuchung for the stored date; returns null if person or date is missing.
     */
    private List<PersistentEMPSObject> getAllSearchObjects() {
        if (person != null && datum != null) {
            List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
            Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(datum);
            List<IAbstractBuchbareAPZuordnung> mitarbeiterArbeitspakete = tageszeitbuchung.getPersonenZuordnungen();
            for (IAbstractBuchbareAPZuordnung mAP : mitarbeiterArbeitspakete) {
                ret.add((PersistentEMPSObject)mAP);
            }

            List<APZuordnungTeam> teamArbeitspakete = tageszeitbuchung.getTeamZuordnungen();
            for (APZuordnungTeam tAP : teamArbeitspakete) {
                ret.add(tAP);
            }

            List<VirtuellesArbeitspaket> virtuelleArbeitspakete = tageszeitbuchung.getVirtuelleArbeitspakete();
            for (VirtuellesArbeitspaket ap : virtuelleArbeitspakete) {
                ret.add(ap);
            }

            return ret;
        }
        return null;
    }

    /**
     * Builds the display path of an assignment's project element and returns it together with the
     * package's full number.
     */
    private static ArrayList<String> berechneProjektStruktur(IAbstractBuchbareAPZuordnung buchbareAPZuordnung) {
        Arbeitspaket arbeitspaket = buchbareAPZuordnung.getArbeitspaket();
        String struktur = "";
        ProjektElement projektElement = arbeitspaket.getProjektElement();
        // Walked from the last entry to the first, each element followed by "  /  ", then the
        // element itself; with entries e0, e1 and project element P, none archived, the text is
        // "e1  /  e0  /  P".
        List<ProjektElement> projektElemente = projektElement.getAllToRootElement(false);
        for (int i = (projektElemente.size() - 1); i >= 0; i--) {
            ProjektElement curElement = projektElemente.get(i);
            // An archived element without a parent resets the text to "(A) ", so anything appended
            // before it is dropped.
            if (curElement.getParent() == null && curElement.getIsarchiv()) {
                struktur = "(A) ";
            }
            struktur += curElement + "  /  ";
        }
        struktur = struktur + projektElement;
        String nummer = arbeitspaket.getNummerFull();
        ArrayList<String> ret = new ArrayList<>(2);
        // An archived project element gets a further "(A) " in front of the whole text.
        if (projektElement.getIsarchiv()) {
            struktur = "(A) " + struktur;
        }
        ret.add(0, struktur);
        ret.add(1, nummer);
        return ret;
    }

    public void close() {
    }


    /**
     * Passes the state on to the tab pane and both trees; the tables and the task panel are not
     * changed here.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getTabbedMitarbeiterArbeitspakete().setEnabled(enabled);
        getTreeMitarbeiterArbeitspaket().setEnabled(enabled);
        getTreeVirtuelleArbeitspaket().setEnabled(enabled);
    }

    /**
     * Forwards the id and arguments to both list views as well; trees and the task panel are not
     * given them.
     */
    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
    	super.setEMPSModulAbbildId(id, args);
    	getTableMitarbeiterArbeitspaket().setEMPSModulAbbildId(id, args);
    	getTableMitarbeiterArbeitspaket2().setEMPSModulAbbildId(id, args);
    }
}
