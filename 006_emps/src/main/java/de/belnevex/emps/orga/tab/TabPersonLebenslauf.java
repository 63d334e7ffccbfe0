/*
 * Shows a person's career entries in one TaetigkeitenPanel of type TAETIGKEIT that fills the
 * scroll pane. setPerson, which setBewerbung also calls with the application's person, clears the
 * panel synchronously. On the event thread it then gives the panel the person and the list of that
 * person's data languages.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.tab.util.BewerbungPanel;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.orga.panel.TaetigkeitenPanel;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

public class TabPersonLebenslauf extends JMABScrollPane implements
                                                        IPersonPanel, BewerbungPanel {

    private static final long serialVersionUID = 1L;
    private Person thePerson;
    private final LauncherInterface launcher;
    private TaetigkeitenPanel jPTaetigkeiten;
    private final ModuleInterface moduleInterface;
    private Bewerbung theBewerbung;

    public TabPersonLebenslauf(final ModuleInterface moduleInterface, final LauncherInterface launcher) {
        super(launcher);
        this.moduleInterface = moduleInterface;
        this.launcher = launcher;

        // initialize creates jPTaetigkeiten through its getter. It must come before the next call,
        // which would otherwise dereference null.
        initialize();
        this.setEMPSModulAbbildId("$Person_Modul_all_X.L_Lebenslauf");
        jPTaetigkeiten.setEMPSModulAbbildId("$Person_Modul_all_X.L_Lebenslauf");
    }

    private TaetigkeitenPanel getJPTaetigkeiten() {
        if (jPTaetigkeiten == null) {
            // Unlike the education tab's section panels, this panel is created with the final flag
            // true.
            jPTaetigkeiten = new TaetigkeitenPanel(launcher, moduleInterface, FreieTexte.FreieTexteTyp.TAETIGKEIT, true);
        }
        return jPTaetigkeiten;
    }

    private void initialize() {
        setMinimumSize(new Dimension(100, 100));
        setPreferredSize(new Dimension(100, 100));
        this.setViewportView(getJPTaetigkeiten());
    }

    @Override
    public void setPerson(final Person p) {
        clearFields();
        thePerson = p;
        // Nothing runs in the background; done() performs the fill on the event thread and reads
        // the field thePerson, so overlapping calls use the latest person.
        new SwingWorker<Object, Object>() {

            @Override
            protected Object doInBackground() throws Exception {
                return null;
            }

            @Override
            protected void done() {
                // A null person leaves the panel cleared.
                if (thePerson != null) {
                    jPTaetigkeiten.setPerson(thePerson);
                    // Gathers the Sprachen of each XPersonDatensprache in iteration order. A
                    // person with no Datensprachen passes an empty list.
                    final List<Sprachen> list = new ArrayList<Sprachen>();
                    for (final XPersonDatensprache element: thePerson.getAllXPersonDatensprachen()) {
                        list.add(element.getSprache());
                    }
                    jPTaetigkeiten.setMaxErlaubteSprachen(list);
                }
            }
        }.execute();

    }

    private void clearFields() {
        jPTaetigkeiten.setPerson(null);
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
        // bewerbung must not be null, because getPerson_2 is called on it directly before
        // setPerson runs.
        this.theBewerbung = bewerbung;
        setPerson(theBewerbung.getPerson_2());
    }

}
