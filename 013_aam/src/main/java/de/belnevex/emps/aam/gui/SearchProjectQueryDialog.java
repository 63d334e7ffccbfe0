/*
 * Lets the user search project queries by subject or by number, filtered by query type, and passes
 * the chosen one to registered SearchListener objects. The search button, each text change, the
 * criterion combo and every type check box call startSearch. startSearch bumps a counter and
 * queues a SwingWorker on a single-thread executor, and a card layout swaps the result table for a
 * waiting animation meanwhile. The worker calls the data server with the pattern, number flag and
 * type list held in the shared SearchProjectQueryKonfig, then stores the list in results, which
 * the table model reads. A double click or OK notifies the listeners with the selected row and
 * disposes the dialog.
 */
package de.belnevex.emps.aam.gui;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.SearchListener;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Components are built lazily by getter methods: the first call creates and wires a component, and
 * later calls return the same instance. The constructor and getInputPanel therefore share the same
 * check boxes.
 */
public class SearchProjectQueryDialog  extends JDialog {

    private static final Logger log = LoggerFactory.getLogger(SearchProjectQueryDialog.class);

    /**
     * Receivers of the final selection, notified in registration order; adding or removing a
     * listener from inside itemSelected would make the LinkedList iterator throw
     * ConcurrentModificationException.
     */
    private final List<SearchListener> listeners = new LinkedList<SearchListener>();
    /**
     * Search state that the workers read: the number flag, the types to find and an optional
     * initial search string. The combo and check box listeners write into it, and the constructor
     * substitutes a default instance for null.
     */
    private SearchProjectQueryKonfig searchKonfig;
    private final LauncherInterface launcher;
    /**
     * Switches between the result card and the waiting card, which are keyed by the names set on
     * dataPanel and waitPanel.
     */
    private CardLayout dataWaitCl;
    private JPanel dataWaitPanel;
    private JPanel dataPanel;
    private JPanel waitPanel;
    private WaitingLabel aniLabel;
    private JPanel inputPanel;
    /**
     * Translated labels that serve both as the combo entries and, in its selection listener, as
     * the value compared to decide whether to search by number.
     */
    private final String betreffStr;
    private final String nummerStr;

    private JxComboBoxPanel<String> betreffOrNummerCB;

    private JButton startSearchButton;

    private JxSearchField searchField;

    private JMABCheckBox searchForAnfrageCb;

    private JMABCheckBox searchForQualiCb;

    private JMABCheckBox searchForInternCb;

    private JMABCheckBox searchForMehrungCb;

    private JMABCheckBox searchForMinderungCb;

    private JMABCheckBox searchForClaimCb;

    private JxTable<ProjectQuery> table;

    private SearchQueryTableModel tableModel;

    /**
     * Latest result list, replaced whole in Searcher.done; it stays null until the first search
     * finishes, a case getData covers with an empty list.
     */
    public List<ProjectQuery> results;

    /**
     * Four columns whose order must match the cases in getValue: type icon, number, subject and
     * referenced project.
     */
    private class SearchQueryTableModel extends JxEmpsTableModel<ProjectQuery> {

        public SearchQueryTableModel() {
            super(ProjectQuery.class, null, launcher);
            addSpalte(launcher.getTranslator().translate("Typ"), launcher.getTranslator().translate("Vorgangstyp"), Icon.class);
            addSpalte(launcher.getTranslator().translate("Nummer"), launcher.getTranslator().translate("Vorgangsnummer"), String.class);
            addSpalte(launcher.getTranslator().translate("Betreff"), launcher.getTranslator().translate("Betreff"), String.class);
            addSpalte(launcher.getTranslator().translate("Projekt"), launcher.getTranslator().translate("Referenzprojekt"), String.class);
        }

        protected List<ProjectQuery> getData() {
            return results != null ?  results : Collections.<ProjectQuery>emptyList();
        }

        @Override
        protected Object getValue(ProjectQuery obj, int col) {
            // A null number or subject is shown as an empty string, so the String columns never
            // render null.
            String nummer = obj.getNummer();
            String betreff = obj.getBetreff();
            switch(col) {
            case 0:
                return MeisGraphic.getIcons().get(obj.getIconKey());
            case 1:
                return nummer != null ? nummer : "";
            case 2:
                return betreff != null ? betreff : "";
            case 3:
                // Relies on every query carrying a project element; a missing name still leaves
                // the separating space, so number P-100 with no name gives "P-100 ".
                ProjektElement elem = obj.getProjektElement();

                String elemId = elem.getProjektNummerFull() + " " + (elem.getName() != null ? elem.getName() : "");
                return elemId;
            default:
                // Any column index outside 0 to 3 renders as a question mark.
                return "?";
            }
        }
    }

    /**
     * Runs one search off the event thread; each instance keeps the counter value from its
     * creation, so a queued search can tell that a newer one was requested.
     */
    private class Searcher extends SwingWorker<List<ProjectQuery>, Object> {

        private final int myIndex;

        /**
         * Must be constructed on the event thread, as startSearch does, because it switches to the
         * waiting card at once, before the worker is even queued.
         */
        public Searcher() {
            super();
            myIndex = currentSearchIndex;
            getDataWaitCL().show(getDataWaitPanel(), getWaitPanel().getName());
        }

        /**
         * Example: typing a then b quickly raises the counter to 1 and then 2. If worker 1 only
         * starts after the second keystroke, 1 >= 2 fails and only worker 2 queries the server.
         */
        @Override
        protected List<ProjectQuery> doInBackground() throws Exception {
            // only run the search if no newer search has been started in the meantime
            if (myIndex >= currentSearchIndex) {
                // Text and configuration are read when the worker runs, not when it was queued, so
                // a delayed worker uses the latest input.
                String pattern = getSearchField().getText();
                boolean searchByNumber = searchKonfig.isSearchByNumber();
                List<ProjectQueryType> typesToFind = searchKonfig.getTypesToFind();
                return launcher.getDataserver().getPM().searchProjectQuery(pattern, searchByNumber, typesToFind);
            }
            // A superseded worker still finishes with this empty list and its done() displays it.
            // The newer worker queued behind it on the single executor thread replaces it
            // afterwards.
            return Collections.emptyList();
        }

        /**
         * Runs on the event thread after doInBackground. get() rethrows a failed server call as
         * ExecutionException, which is only logged, so the waiting card stays shown.
         */
        @Override
        protected void done() {
            try {
                results = get();
                // The border title carries the hit count, for example "12 Suchergebnisse" for
                // twelve rows.
                getDataPanel().setBorder(BorderFactory.createTitledBorder(results.size() + " " + launcher.getTranslator().translate("Suchergebnisse")));
                getDataWaitCL().show(getDataWaitPanel(), getDataPanel().getName());
                // The model is notified only after results is replaced, because getData reads the
                // field directly; column widths are then refit to the new contents.
                getTableModel().fireTableDataChanged();
                getTable().automaticTableColumnWidth();
            } catch (InterruptedException e) {
                log.error("Caught Exception", e);
            } catch (ExecutionException e) {
                log.error("Caught Exception", e);
            }
        }

    }

    /**
     * Uses a default configuration.
     */
    public SearchProjectQueryDialog(final JFrame parent, final LauncherInterface launcher) {
        this(parent, launcher, null);
    }

    /**
     * Order matters here. The query types are loaded before init() because getInputPanel checks
     * them to decide which check boxes to show. Field initialisers such as executor ran before
     * this body, so the startSearch at the end can queue work.
     */
    public SearchProjectQueryDialog(final JFrame parent, final LauncherInterface launcher, final SearchProjectQueryKonfig searchKonfi) {
        super(parent);

        this.launcher = launcher;
        this.searchKonfig = searchKonfi;

        if(this.searchKonfig == null) {
            this.searchKonfig = new SearchProjectQueryKonfig();
        }

        // Both labels must exist before init(), since getBetreffOrNummerCB uses them as combo
        // entries.
        betreffStr = launcher.getTranslator().translate("Betreff");
        nummerStr = launcher.getTranslator().translate("Vorgangsnummer");

        /*
         * Initialisiere die Queries dieses Typen
         */
        typeClaim = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class, 4);
        // Each type is fetched by a Java constant of ProjectQueryType; three check box listeners
        // fetch their types again with the same constants.
        typeMinderung = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class, 3);
        typeMehrung = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class, 2);
        typeIntern = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class, 5);
        typeCopq = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class, 1);
        typeAnfrage = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class, 0);

        // Initialisiere GUI
        if (launcher.isInSystemAbbild(typeAnfrage.getMabId())) {
            // setSelected fires no ActionEvent, so restoring a stored flag neither changes the
            // type list in searchKonfig nor starts a search. The guard is the same one
            // getInputPanel uses, so only boxes that will be shown are touched.
            getSearchForAnfrageCB().setSelected(searchKonfig.isSearchForAnfrage());
        }

        if (launcher.isInSystemAbbild(typeCopq.getMabId())) {
            getSearchForQualiCB().setSelected(searchKonfig.isSearchForQuali());
        }

        if (launcher.isInSystemAbbild(typeIntern.getMabId())) {
            getSearchForInternCB().setSelected(searchKonfig.isSearchForInterneAenderung());
        }

        if (launcher.isInSystemAbbild(typeMehrung.getMabId())) {
            getSearchForMehrungCB().setSelected(searchKonfig.isSearchForMehrung());
        }

        if (launcher.isInSystemAbbild(typeMinderung.getMabId())) {
            getSearchForMinderungCB().setSelected(searchKonfig.isSearchForMinderung());
        }

        if (launcher.isInSystemAbbild(typeClaim.getMabId())) {
            getSearchForClaimCB().setSelected(searchKonfig.isSearchForClaim());
        }

        init();

        // Set before pack, so pack sizes the dialog to 700 by 600 rather than to its components'
        // own preferred sizes.
        setPreferredSize(new Dimension(700, 600));

        pack();

        setLocationRelativeTo(parent);

        // A non-empty stored search string starts a search right away; the field is filled first
        // so the worker reads that text.
        if (searchKonfig.getSearchString() != null && !searchKonfig.getSearchString().isEmpty()) {
            getSearchField().setText(searchKonfig.getSearchString());
            startSearch();
        }
    }

    /**
     * Puts the header picture on top, the criteria and card panel in the centre and the button bar
     * below; only OK gets a listener, and it returns the selected row.
     */
    private void init() {
        final JPanel mainPanel = new JPanel(new BorderLayout());

        final String txt = launcher.getTranslator().translate("Suche nach Vorgängen");
        final JxImageIcon iconSearch = launcher.getGraphic().getIconsForNavigation().getSearch();
        final JPanel topPanel = launcher.getGraphic().getGraphicsDialog().getDialogPicture(iconSearch, new Dimension(200, 70), txt,
                JxHintergrundPanel.PICTURE_RED);

        final JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(getInputPanel(), BorderLayout.PAGE_START);
        centerPanel.add(getDataWaitPanel(), BorderLayout.CENTER);

        final OkAbbrButtonPanel bottomPanel = new OkAbbrButtonPanel(true, false);
        bottomPanel.addOKButtonListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                selectAndClose();
            }
        });

        mainPanel.add(topPanel, BorderLayout.PAGE_START);
        mainPanel.add(centerPanel, BorderLayout.CENTER);
        mainPanel.add(bottomPanel, BorderLayout.PAGE_END);

        setContentPane(mainPanel);
    }

    /**
     * Cards are registered under their component names. CardLayout shows the first card added, so
     * the dialog opens on the result panel with its start prompt.
     */
    private JPanel getDataWaitPanel() {
        if (dataWaitPanel == null) {
            dataWaitPanel = new JPanel(getDataWaitCL());
            dataWaitPanel.add(getDataPanel(), getDataPanel().getName());
            dataWaitPanel.add(getWaitPanel(), getWaitPanel().getName());
        }
        return dataWaitPanel;
    }

    private JPanel getDataPanel() {
        if (dataPanel == null) {
            dataPanel = new JPanel(new BorderLayout());
            dataPanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Bitte Suche starten")));
            // This name is the card key passed to show() in Searcher.done.
            dataPanel.setName("dataPanel");
            dataPanel.add(new JScrollPane(getTable()), BorderLayout.CENTER);
        }
        return dataPanel;
    }

    private JxTable<ProjectQuery> getTable() {
        if (table == null) {
            // The table uses the shared model, and its last argument is a key built from the
            // canonical class name.
            table = new JxTable<ProjectQuery>(launcher, getTableModel(), true, "AAM_" + this.getClass().getCanonicalName() + "_ErgebnissVorgangssuche");

            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(final MouseEvent e) {
                    // Any click count of two or more selects and closes, just like OK.
                    if(e.getClickCount() >= 2) {
                        selectAndClose();
                    }
                }
            });
        }
        return table;
    }

    private SearchQueryTableModel getTableModel() {
        if (tableModel == null) {
            tableModel = new SearchQueryTableModel();
        }
        return tableModel;
    }

    /**
     * The name set here is the card key Searcher uses to show the animation while a search is
     * pending.
     */
    private Component getWaitPanel() {
        if (waitPanel == null) {
            waitPanel = new JPanel();
            // This single cell fills the panel, and the label is centred in it.
            waitPanel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
            waitPanel.setBackground(Color.WHITE);
            waitPanel.setName("waitPanel");
            waitPanel.add(getAnimationLabel(), "0,0 ,c,c");
        }
        return waitPanel;
    }

    private WaitingLabel getAnimationLabel() {
        if (aniLabel == null) {
            aniLabel = new WaitingLabel();
            aniLabel.setBackground(Color.WHITE);
            aniLabel.setVerticalTextPosition(WaitingLabel.BOTTOM);
            aniLabel.setHorizontalTextPosition(WaitingLabel.CENTER);
            aniLabel.setText(launcher.getTranslator().translate("Bitte warten, Suchanfrage wird bearbeitet ..."));
        }
        return aniLabel;
    }

    private CardLayout getDataWaitCL() {
        if (dataWaitCl == null) {
            dataWaitCl = new CardLayout();
        }
        return dataWaitCl;
    }

    /**
     * In the top row, the combo and the search field split the free width as two FILL columns and
     * the button keeps its preferred size. The 5-pixel rows and columns are gaps, so components
     * sit in the odd cells.
     */
    private JPanel getInputPanel() {
        if (inputPanel == null) {
            inputPanel = new JPanel();
            inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.PAGE_AXIS));

            final JPanel inputTopPanel = new JPanel(new TableLayout(new double[][] { { 5, TableLayout.FILL, 5, TableLayout.FILL, 5, TableLayout.PREFERRED, 5 }, { 5, TableLayout.PREFERRED, 5 } }));
            inputTopPanel.add(getBetreffOrNummerCB(), "1,1");
            inputTopPanel.add(getSearchField(), "3,1");
            inputTopPanel.add(getStartSearchButton(), "5,1, l,b");

            // Up to six type check boxes in two rows of three. A type failing isInSystemAbbild
            // leaves its cell empty.
            final JPanel inputBottomPanel = new JPanel(new TableLayout(new double[][] { { 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5 }, { 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5 } }));
            // Anfrage
            if (launcher.isInSystemAbbild(typeAnfrage.getMabId())) {
                inputBottomPanel.add(getSearchForAnfrageCB(), "1,1");
            }
            // Qualität
            if (launcher.isInSystemAbbild(typeCopq.getMabId())) {
                inputBottomPanel.add(getSearchForQualiCB(), "3,1");
            }

            // Interne Änderung
            if (launcher.isInSystemAbbild(typeIntern.getMabId())) {
                inputBottomPanel.add(getSearchForInternCB(), "5,1");
            }

            // Mehrung
            if (launcher.isInSystemAbbild(typeMehrung.getMabId())) {
                inputBottomPanel.add(getSearchForMehrungCB(), "1,3");
            }

            // Minderung
            if (launcher.isInSystemAbbild(typeMinderung.getMabId())) {
                inputBottomPanel.add(getSearchForMinderungCB(), "3,3");
            }

            // Claim
            if (launcher.isInSystemAbbild(typeClaim.getMabId())) {
                inputBottomPanel.add(getSearchForClaimCB(), "5,3");
            }

            inputBottomPanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Vorgangstypen")));

            inputPanel.add(inputTopPanel);
            inputPanel.add(inputBottomPanel);

            inputPanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Suchkriterien")));
        }
        return inputPanel;
    }

    /**
     * Each type check box adds or removes its type in searchKonfig and then searches again, so the
     * results always follow the boxes.
     */
    private JCheckBox getSearchForClaimCB() {
        if (searchForClaimCb == null) {
            searchForClaimCb = new JMABCheckBox(launcher, launcher.getTranslator().translate("Claim"));
            searchForClaimCb.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    if (searchForClaimCb.isSelected()) {
                        searchKonfig.addTypeToFind(typeClaim);
                    } else {
                        searchKonfig.removeTypeToFind(typeClaim);
                    }
                    startSearch();
                }
            });
        }
        return searchForClaimCb;
    }

    private JCheckBox getSearchForMinderungCB() {
        if(searchForMinderungCb == null) {
            searchForMinderungCb = new JMABCheckBox(launcher, launcher.getTranslator().translate("Minderung"));
            searchForMinderungCb.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    if (searchForMinderungCb.isSelected()) {
                        searchKonfig.addTypeToFind(typeMinderung);
                    } else {
                        searchKonfig.removeTypeToFind(typeMinderung);
                    }
                    startSearch();
                }
            });
        }
        return searchForMinderungCb;
    }

    private JCheckBox getSearchForMehrungCB() {
        if(searchForMehrungCb == null) {
            searchForMehrungCb = new JMABCheckBox(launcher, launcher.getTranslator().translate("Mehrung"));
            searchForMehrungCb.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    if (searchForMehrungCb.isSelected()) {
                        searchKonfig.addTypeToFind(typeMehrung);
                    } else {
                        searchKonfig.removeTypeToFind(typeMehrung);
                    }
                    startSearch();
                }
            });
        }
        return searchForMehrungCb;
    }

    /**
     * Types loaded in the constructor; they decide check box visibility and are the objects added
     * to or removed from searchKonfig.
     */
    protected ProjectQueryType typeClaim;

    protected ProjectQueryType typeMinderung;

    protected ProjectQueryType typeMehrung;

    protected ProjectQueryType typeIntern;

    protected ProjectQueryType typeCopq;

    protected ProjectQueryType typeAnfrage;

    private JCheckBox getSearchForInternCB() {
        if(searchForInternCb == null) {
            searchForInternCb = new JMABCheckBox(launcher, launcher.getTranslator().translate("Interne Änderung"));
            searchForInternCb.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Like the listeners for Qualität and Anfrage, this one reloads its type on
                    // every click, replacing the instance loaded in the constructor before using
                    // it.
                    typeIntern = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class, 5);
                    if (searchForInternCb.isSelected()) {
                        searchKonfig.addTypeToFind(typeIntern);
                    } else {
                        searchKonfig.removeTypeToFind(typeIntern);
                    }
                    startSearch();
                }
            });
        }
        return searchForInternCb;
    }

    private JCheckBox getSearchForQualiCB() {
        if(this.searchForQualiCb == null) {
            this.searchForQualiCb = new JMABCheckBox(launcher, launcher.getTranslator().translate("Qualität"));
            this.searchForQualiCb.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    typeCopq = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class, 1);
                    if (searchForQualiCb.isSelected()) {
                        searchKonfig.addTypeToFind(typeCopq);
                    } else {
                        searchKonfig.removeTypeToFind(typeCopq);
                    }
                    startSearch();
                }
            });
        }
        return this.searchForQualiCb;
    }

    private JCheckBox getSearchForAnfrageCB() {
        if (this.searchForAnfrageCb == null) {
            this.searchForAnfrageCb = new JMABCheckBox(launcher, launcher.getTranslator().translate("Anfrage"));
            this.searchForAnfrageCb.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    typeAnfrage = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class, 0);
                    if (searchForAnfrageCb.isSelected()) {
                        searchKonfig.addTypeToFind(typeAnfrage);
                    } else {
                        searchKonfig.removeTypeToFind(typeAnfrage);
                    }
                    startSearch();
                }
            });

        }
        return this.searchForAnfrageCb;
    }

    private JxSearchField getSearchField() {
        if (this.searchField == null) {
            this.searchField = new JxSearchField(launcher, launcher.getTranslator().translate("Suchbegriff"), 13);
            this.searchField.addTextChangedListener(new TextChangedListener() {

                @Override
                public void textChanged(final String text) {
                    startSearch();
                }
            });
        }
        return this.searchField;
    }

    private JxComboBoxPanel<String> getBetreffOrNummerCB() {
        if (betreffOrNummerCB == null) {
            // Offers number first, then subject; the preselected entry comes from the stored
            // number flag.
            betreffOrNummerCB = new JxComboBoxPanel<String>(launcher, launcher.getTranslator().translate("Kriterium"), Arrays.asList(new String[] { nummerStr, betreffStr }), getStartSearchButton());
            betreffOrNummerCB.setSelectedItem(searchKonfig.isSearchByNumber() ? nummerStr : betreffStr);
            betreffOrNummerCB.addSelectionListener(new SelectionListener<String>() {

                @Override
                public void itemGotSelected(final String item) {
                    // A case-insensitive match against the translated number label turns the
                    // chosen entry back into the flag.
                    searchKonfig.setSearchByNumber(item.equalsIgnoreCase(nummerStr));
                    startSearch();
                }
            });
        }
        return betreffOrNummerCB;
    }

    private JButton getStartSearchButton() {
        if (startSearchButton == null) {
            startSearchButton = new JButton(launcher.getGraphic().getIconsForNavigation().getSearch());
            // A fixed 23 by 23 pixels keeps the icon-only button square beside the search field.
            startSearchButton.setPreferredSize(new Dimension(23, 23));
            startSearchButton.setToolTipText(launcher.getTranslator().translate("Suche starten"));
            startSearchButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    startSearch();
                }
            });
        }
        return startSearchButton;
    }

    /**
     * Counts requested searches; only startSearch raises it, and doInBackground compares it with
     * each worker's snapshot.
     */
    private int currentSearchIndex = 0;

    /**
     * Increments before creating the worker, so the new worker's snapshot equals the counter and
     * every worker still queued now lags behind it.
     */
    private void startSearch() {
        ++currentSearchIndex;
        executor.submit(new Searcher());
    }

    private void selectAndClose() {
        // Listeners get whatever getSelectedObject returns, and they are notified before the
        // dialog is hidden and disposed.
        updateListeners(getTable().getSelectedObject());
        setVisible(false);
        dispose();
    }

    void updateListeners(final ProjectQuery theQuery) {
        // Each registered listener receives the same query.
        for (Iterator<SearchListener> iter = listeners.iterator(); iter.hasNext();) {
            iter.next().itemSelected(theQuery);
        }
    }

    public void addSearchListener(final SearchListener l) {
        listeners.add(l);
    }

    public void removeSearchListener(final SearchListener l) {
        listeners.remove(l);
    }

    /**
     * A single worker thread, so searches run strictly in submission order and never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

}
