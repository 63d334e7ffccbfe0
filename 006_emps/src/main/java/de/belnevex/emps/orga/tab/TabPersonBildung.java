/*
 * Shows a person's education in a component tree with three nodes: school, vocational training and
 * university. The university node puts a row of three combo boxes, for the person's Studium,
 * StudiumNote and StudiumAbschluss, above a free-text panel. All panels and combos are created
 * through lazy getters while the constructor runs, so the fields are set once it returns.
 * setPerson, which setBewerbung also calls with the application's person, blanks every section and
 * detaches the listener from the old person at once. It then fills the panels and combo selections
 * on the event thread. Combo selections flow the other way and write the chosen value straight
 * onto the current person.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.mle.MLEButton;
import de.belnevex.emps.base.ui.tab.util.BewerbungPanel;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.orga.panel.TaetigkeitenPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Studium;
import de.belnevex.emps.server.dataModel.StudiumAbschluss;
import de.belnevex.emps.server.dataModel.StudiumNote;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class TabPersonBildung extends JMABScrollPane implements EMPSObjectListener,
                                                              IPersonPanel,
                                                              BewerbungPanel {
    private JPanel jPMain = null;

    /**
     * Person currently shown, null until the first setPerson. The deferred fill in setPerson reads
     * it, and the combo selection listeners write to it.
     */
    private Person thePerson;
    /**
     * Set only by setBewerbung; that application's person becomes thePerson.
     */
    private Bewerbung theBewerbung;

    private final LauncherInterface launcher;

    private TaetigkeitenPanel jPStudium;
    private TaetigkeitenPanel jPAusbildung;
    private TaetigkeitenPanel jPSchule;

    private final Translator dict;
    private final ModuleInterface moduleInterface;
    private JMABPanel jPStudiumHoechstes;

    private JxButton jBStudium;
    private JxButton jBStudiumNote;
    private JxButton jBStudiumAbschluss;

    private JxComboBoxPanel<Studium> jCBStudium;
    private JxComboBoxPanel<StudiumNote> jCBStudiumNote;
    private JxComboBoxPanel<StudiumAbschluss> jCBStudiumAbschluss;

    public TabPersonBildung(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
        super(launcherInterface);
        this.moduleInterface = moduleInterface;
        this.launcher = launcherInterface;
        dict = launcher.getTranslator();
        // initialize creates every panel and combo through the getters. It must run before the
        // setEMPSModulAbbildId calls below, which would otherwise dereference null fields.
        initialize();
        this.setEMPSModulAbbildId("$Person_Modul_all_X.L_Ausbildung");
        jPStudium.setEMPSModulAbbildId("$Person_Modul_all_X.L_Ausbildung");
        jPAusbildung.setEMPSModulAbbildId("$Person_Modul_all_X.L_Ausbildung");
        jPSchule.setEMPSModulAbbildId("$Person_Modul_all_X.L_Ausbildung");
        jCBStudium.setEMPSModulAbbildId("$Person_Modul_all_X.L_Ausbildung");
        jCBStudiumNote.setEMPSModulAbbildId("$Person_Modul_all_X.L_Ausbildung");
        jCBStudiumAbschluss.setEMPSModulAbbildId("$Person_Modul_all_X.L_Ausbildung");
    }

    private JPanel getJPMain() {
        if (jPMain == null) {
            jPMain = new JPanel();
            // A single FILL cell, so the component tree takes the whole panel.
            double[][] size = {
                    {TableLayout.FILL}, //Spalten
                    {TableLayout.FILL} // Zeilen
            };
            jPMain.setLayout(new TableLayout(size));

            // The university node stacks the combo row (NORTH) over its free-text panel (SOUTH).
            // With BorderLayout each of them keeps its preferred height.
            final JMABPanel jmabPanel = new JMABPanel(launcher);
            jmabPanel.setLayout(new BorderLayout());
            jmabPanel.add(getJPStudiumHoechstes(), BorderLayout.NORTH);
            jmabPanel.add(getJPStudium(), BorderLayout.SOUTH);

            final ComponentTree componentTree = new ComponentTree(launcher,
                                                                 TabPersonEinstellungen.class.getCanonicalName(),
                                                                 launcher.getPropertiesForModule("COMPONENTTREE"));
            componentTree.addNode(dict.translate("Schule"), getJPSchule());
            componentTree.addNode(dict.translate("Ausbildung"), getJPAusbildung());
            componentTree.addNode(dict.translate("Studium"), jmabPanel);

            jPMain.add(componentTree, "0,0");
        }
        return jPMain;
    }

    private TaetigkeitenPanel getJPStudium() {
        if (jPStudium == null) {
            // The three section panels differ only in the FreieTexteTyp passed in. The last
            // constructor argument is false for all of them here.
            jPStudium = new TaetigkeitenPanel(launcher, moduleInterface, FreieTexte.FreieTexteTyp.STUDIUM, false);
        }
        return jPStudium;
    }

    private TaetigkeitenPanel getJPAusbildung() {
        if (jPAusbildung == null) {
            jPAusbildung = new TaetigkeitenPanel(launcher, moduleInterface, FreieTexte.FreieTexteTyp.AUSBILDUNG, false);
        }
        return jPAusbildung;
    }

    private TaetigkeitenPanel getJPSchule() {
        if (jPSchule == null) {
            jPSchule = new TaetigkeitenPanel(launcher, moduleInterface, FreieTexte.FreieTexteTyp.SCHULE, false);
        }
        return jPSchule;
    }

    private void initialize() {
        // Minimum and preferred size are both 100x100. setViewportView then places the main panel
        // inside this scroll pane.
        setMinimumSize(new Dimension(100, 100));
        setPreferredSize(new Dimension(100, 100));
        this.setViewportView(getJPMain());
    }

    /**
     * The three listener callbacks are empty, so the tab refreshes only through setPerson, even
     * though setPerson registers it on the person.
     */
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
    }

    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
    }

    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
    }

    /**
     * Relies on the sections and combos that the constructor created.
     */
    private void clearFields() {
        jPAusbildung.setPerson(null);
        jPSchule.setPerson(null);
        jPStudium.setPerson(null);
        jCBStudium.setSelectedItem(null);
        jCBStudiumNote.setSelectedItem(null);
        jCBStudiumAbschluss.setSelectedItem(null);
    }

    @Override
    public void setPerson(final Person p) {
        // Clearing happens synchronously, before the new person is stored. The old data disappears
        // at once, and the new data appears only in done().
        clearFields();
        // Detaches from the previous person so its changes stop reaching this tab. The new person
        // is attached later, in done().
        if (thePerson != null) {
            thePerson.removeEMPSObjectListener(this);
        }
        thePerson = p;
        // The worker does nothing in the background; it only defers the fill to done(), which
        // SwingWorker runs on the event dispatch thread. done() reads the field thePerson, not p,
        // so if setPerson is called twice before it runs, both runs use the latest person.
        new SwingWorker<Object, Object>() {

            @Override
            protected Object doInBackground() throws Exception {
                return null;
            }

            @Override
            protected void done() {
                // A null person leaves every section and combo cleared.
                if (thePerson != null) {
                    thePerson.addEMPSObjectListener(TabPersonBildung.this);
                    jPAusbildung.setPerson(thePerson);
                    jPSchule.setPerson(thePerson);
                    jPStudium.setPerson(thePerson);
                    // Collects the Sprachen of each XPersonDatensprache in iteration order and
                    // passes the same list to all three sections. For example, a person with two
                    // Datensprachen yields a two-element list.
                    final List<Sprachen> list = new ArrayList<Sprachen>();
                    for (final XPersonDatensprache element: thePerson.getAllXPersonDatensprachen()) {
                        list.add(element.getSprache());
                    }
                    jPAusbildung.setMaxErlaubteSprachen(list);
                    jPSchule.setMaxErlaubteSprachen(list);
                    jPStudium.setMaxErlaubteSprachen(list);
                    jCBStudium.setSelectedItem(thePerson.getStudium());
                    jCBStudiumNote.setSelectedItem(thePerson.getStudiumNote());
                    jCBStudiumAbschluss.setSelectedItem(thePerson.getStudiumAbschluss());
                }
            }
        }.execute();
    }

    @Override
    public Person getPerson() {
        return thePerson;
    }


    public void close() {
    }


    @Override
    public Bewerbung getBewerbung() {
        return theBewerbung;
    }


    @Override
    public void setBewerbung(final Bewerbung bewerbung) {
        // bewerbung must not be null, because getPerson_2 is called on it directly. That person
        // then goes through the full setPerson path.
        theBewerbung = bewerbung;
        setPerson(theBewerbung.getPerson_2());
    }


    private JMABPanel getJPStudiumHoechstes() {
        if (jPStudiumHoechstes == null) {
            jPStudiumHoechstes = new JMABPanel(launcher);

            // Each combo is built for its entity class and sorted by
            // ComparatorPersistentEMPSObject with the logged-in user's language. Its label is
            // translated through dict.
            jCBStudium = new JxComboBoxPanel<Studium>(launcher, dict.translate("Studiengang"), Studium.class,
                                                      null, true, null, new ComparatorPersistentEMPSObject(
                                                                                                           launcher.getLoginPerson().getSprache(), false));
            jCBStudiumNote = new JxComboBoxPanel<StudiumNote>(launcher, dict.translate("Note"), StudiumNote.class,
                                                              null, true, null, new ComparatorPersistentEMPSObject(
                                                                                                                   launcher.getLoginPerson().getSprache(), false));
            jCBStudiumAbschluss = new JxComboBoxPanel<StudiumAbschluss>(launcher, dict.translate("Abschluss"),
                                                                        StudiumAbschluss.class, null, true, null, new ComparatorPersistentEMPSObject(
                                                                                                                                                     launcher.getLoginPerson().getSprache(), false));
            // Each selection is written straight to thePerson, so a person must already be set
            // when the user picks a value.
            jCBStudium.addSelectionListener(new SelectionListener<Studium>() {

                @Override
                public void itemGotSelected(final Studium o) {
                    thePerson.setStudium(o);

                }
            });
            jCBStudiumNote.addSelectionListener(new SelectionListener<StudiumNote>() {

                @Override
                public void itemGotSelected(final StudiumNote o) {
                    thePerson.setStudiumNote(o);

                }
            });
            jCBStudiumAbschluss.addSelectionListener(new SelectionListener<StudiumAbschluss>() {

                @Override
                public void itemGotSelected(final StudiumAbschluss o) {
                    thePerson.setStudiumAbschluss(o);

                }
            });

            // One MLEButton per entity class, each placed in the 30-pixel column to the right of
            // its combo.
            jBStudium = new MLEButton(launcher, Studium.class, "M_MLE.F_MLE_Studium", true);
            jBStudiumNote = new MLEButton(launcher, StudiumNote.class, "M_MLE.F_MLE_Studium_Note", true);
            jBStudiumAbschluss = new MLEButton(launcher, StudiumAbschluss.class, "M_MLE.F_MLE_Studiumabschluss", true);

            // Eleven columns: combos at 0, 4 and 8, buttons at 2, 6 and 10, and 3-pixel gaps at
            // the odd indices. Columns 0 and 4 are FILL and split whatever width is left, while
            // column 8 keeps its preferred width. For example, with 600 px available and a note
            // combo preferring 150 px, the fixed parts take 3*30+5*3=105 px, leaving 345 px, about
            // 172 px for each fill column.
            final double[][] size = { { TableLayout.FILL, 3, 30, 3,
                                      TableLayout.FILL, 3, 30, 3,
                                      TableLayout.PREFERRED, 3, 30,
            }, { TableLayout.PREFERRED } };
            jPStudiumHoechstes.setLayout(new TableLayout(size));

            jPStudiumHoechstes.add(jCBStudium, "0,0");
            jPStudiumHoechstes.add(jBStudium, "2,0");
            jPStudiumHoechstes.add(jCBStudiumAbschluss, "4,0");
            jPStudiumHoechstes.add(jBStudiumAbschluss, "6,0");
            jPStudiumHoechstes.add(jCBStudiumNote, "8,0");
            jPStudiumHoechstes.add(jBStudiumNote, "10,0");
        }

        return jPStudiumHoechstes;
    }
}
