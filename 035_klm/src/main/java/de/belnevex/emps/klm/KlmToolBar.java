/*
 * Builds the module's single-row menu bar: a search field and button, a history menu and four
 * action buttons made by KlmMenuItem. Typing in the field or pressing the button calls search(),
 * which runs an organisation search on a SwingWorker and, when it finishes, passes a Company
 * result to klm.historySelect or a Person result to klm.selectAnsprechpartner. Picking an entry in
 * the history menu also goes to klm.historySelect. saveHistory writes the menu's current entries
 * back to the login person under this module's name.
 */
package de.belnevex.emps.klm;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheFirmaKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JMenuBar;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KlmToolBar extends JMenuBar {

    private static final Logger log = LoggerFactory.getLogger(KlmToolBar.class);
    private final FlowLayout layout;

    private final JMABMenuItem itemKundeNeu;
    private final JMABMenuItem itemKundeLoeschen;
    private final JMABMenuItem itemKundeKonvertieren;
    private final JMABMenuItem itemLME;

    /**
     * Holds only the Company entries of the login person's stored history for this module.
     */
    private final LinkedList<PersistentEMPSObject> historyList;
    private final JxHistoryMenu2 mHistory;

    private final JxSearchField searchField;
    private final JMABMenuItem searchButton;
    private final Klm klm;
    private final LauncherInterface launcher;
    public KlmToolBar(final Klm klm, final LauncherInterface launcher) {
        super();
        this.klm = klm;
        this.launcher = launcher;

        // A left-aligned flow layout with zero gaps packs the components against each other from
        // the left edge, in the order they are added at the end of the constructor.
        layout = new FlowLayout(FlowLayout.LEFT);
        layout.setHgap(0);
        layout.setVgap(0);
        setLayout(layout);

        //History anlegen und mit den Elementen des Benutzers fuellen
        historyList = new LinkedList<PersistentEMPSObject>();
        // History is read per module name, so each module keeps its own list. Entries that are not
        // a Company are dropped here.
        for (PersistentEMPSObject element : klm.getLauncher().getLoginPerson().getHistory(klm.getModuleName())) {
            if (element instanceof Company) {
                historyList.add(element);
            }
        }
        // The menu gets the module name, root object and launcher from klm, and its listener hands
        // every selected entry straight to klm.historySelect.
        mHistory = new JxHistoryMenu2(klm.getModuleName(), klm.getRootObject(), klm.getLauncher());
        mHistory.addHistoryMenuListener(new HistoryMenuListener() {
            public void historyItemSelected(PersistentEMPSObject object) {
                klm.historySelect(object);
            }
        });

        //Suche in der Toolbar ==========================
        //Erzeuge Suchfeld
        searchField = new JxSearchField(launcher, 4);
        searchField.setToolTipText(launcher.getTranslator().translate("Suche nach Firmen und Ansprechpartnern"));
        // Every text change starts a new search. search() returns early on empty text, so clearing
        // the field starts nothing.
        searchField.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(final String text) {
                search();
            }
        });

        // The button shows only the navigation search icon, with its text removed, and runs the
        // same search as typing.
        searchButton = new JMABMenuItem(launcher).makeButtonView();
        searchButton.setText(null);
        searchButton.setIcon(launcher.getGraphic().getIconsForNavigation().getSearch());
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                search();
            }
        });

        /* Toolbutton anlegen */
        itemKundeNeu = KlmMenuItem.createMenu(klm, launcher, klm.getTree(), 1, null).makeButtonView();
        itemKundeLoeschen = KlmMenuItem.createMenu(klm, launcher, klm.getTree(), 2, null).makeButtonView();
        itemKundeKonvertieren = KlmMenuItem.createMenu(klm, launcher, klm.getTree(), 4, null).makeButtonView();
        itemLME = KlmMenuItem.createMenu(klm, launcher, klm.getTree(), 7, null).makeButtonView();

        // Under the flow layout, this add order is the left-to-right order on screen.
        add(searchField);
        add(searchButton);
        add(mHistory);
        add(itemKundeNeu);
        add(itemKundeLoeschen);
        add(itemKundeKonvertieren);
        add(itemLME);
    }

    @Override
    public Dimension getPreferredSize() {
        // Keeps the width the layout computes but fixes the height at 30 pixels, so the bar does
        // not grow with its content.
        return new Dimension(super.getPreferredSize().width, 30);
    }

    /**
     * Adds to the history menu itself, not to historyList.
     */
    public void addHistoryElement(Company comp) {
        mHistory.addHistoryElement(comp);
    }

    public void saveHistory() {
        // Stores the menu's current entries, not historyList, on the login person under this
        // module's name.
        klm.getLauncher().getLoginPerson().setHistory(mHistory.getHistoryElements(), klm.getModuleName());
    }

    public void setSearchType(List<Company.TYP> suchtyp) {

    }

    private void search() {
        final String selectedValue = searchField.getText();
        // With null or empty text no worker is started.
        if (selectedValue == null || selectedValue.isEmpty()) {
            return;
        }

        // doInBackground runs off the event dispatch thread, and done() runs on it, so the result
        // is applied to klm from the UI thread.
        SwingWorker<OrganisationsElement, Void> worker = new SwingWorker<OrganisationsElement, Void>() {
            @Override
            protected OrganisationsElement doInBackground() throws Exception {
                SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(
                        klm.getFrame(), klm, launcher);
                searchOrganisationselement.setEigene(false);
                searchOrganisationselement.setNurAktiv(false);

                // Company matches are limited to these five types.
                List<Company.TYP> typen = Arrays.asList(Company.TYP.KUNDE, Company.TYP.ANGEBOTSKUNDE, Company.TYP.MATERIALLIEFERANT,
                        Company.TYP.REM, Company.TYP.FLM);

                SucheFirmaKonfig sucheFirmaKonfig = new SucheFirmaKonfig(typen);
                searchOrganisationselement.setSucheFirmaKonfig(sucheFirmaKonfig);

                SuchePersonKonfig suchePersonKonfig = new SuchePersonKonfig();
                // Person matches are limited to three groups, and people who have left are
                // included as well.
                suchePersonKonfig.setPersonengruppen(Arrays.asList(Person.PERSONEN_GRUPPE.KLM, Person.PERSONEN_GRUPPE.REM, Person.PERSONEN_GRUPPE.FLM));
                suchePersonKonfig.setAuchAusgetretene(true);
                searchOrganisationselement.setSuchePersonKonfig(suchePersonKonfig);


                // Every tree model name maps to null. Only the set of keys is given to the search.
                Map<String, IAbstractPersistentEMPSObject> treemodelNamen = new HashMap<String, IAbstractPersistentEMPSObject>();
                treemodelNamen.put("kundeangebot_mit_personen", null);
                treemodelNamen.put("kunde_mit_personen", null);
                treemodelNamen.put("lieferant_mit_personen", null);
                treemodelNamen.put("resuemeelieferanten_mit_personen", null);
                treemodelNamen.put("fremdleistungslieferanten_mit_personen", null);

                searchOrganisationselement.setTreemodelNamen(treemodelNamen);
                // selectedValue was read before the worker started, so typing during the search
                // does not change this query.
                return searchOrganisationselement.search(selectedValue);
            }

            @Override
            protected void done() {
                try {
                    // get() rethrows a failure from doInBackground as an ExecutionException. A
                    // null result means nothing is selected.
                    OrganisationsElement suchergebnis = get();
                    if (suchergebnis == null) {
                        return;
                    }

                    // A Company is selected the same way as a history entry, and a Person opens as
                    // a contact person. Any other result type is ignored.
                    if ((Object) suchergebnis instanceof Company) {
                        klm.historySelect(suchergebnis);
                    } else if ((Object) suchergebnis instanceof Person) {
                        klm.selectAnsprechpartner((Person) (Object) suchergebnis);
                    }
                } catch (InterruptedException e) {
                    // Both failures are only logged, and the UI is left as it was.
                    log.error("Caught Exception", e);
                } catch (ExecutionException e) {
                    log.error("Caught Exception", e);
                }
            }

        };
        worker.execute();
    }
}
