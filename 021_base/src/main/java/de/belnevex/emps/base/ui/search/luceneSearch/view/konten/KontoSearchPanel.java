/*
 * Panel that pairs a text field with an icon button for searching account elements through a
 * SearchPresenter. A text change or a button click passes the current text to the presenter. A
 * non-null result becomes the selected element and is sent to every registered SearchListener. The
 * panel also acts as a mandatory-field component: the mandatory flag lives on the inner text
 * field, and hasValue reports whether a selection exists.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.view.konten;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.SearchListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.search.luceneSearch.SearchPresenter;
import de.belnevex.emps.base.ui.search.luceneSearch.model.ISearchModel;
import de.belnevex.emps.base.ui.search.luceneSearch.model.konten.KontoSearchListTableModel;
import de.belnevex.emps.base.ui.search.luceneSearch.model.konten.KontoSearchModel;
import de.belnevex.emps.server.admileoweb.projekte.richclient.result.KontoSearchResultEntry;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class KontoSearchPanel extends JMABPanel implements IPflichtFeld {
    private static final long serialVersionUID = -3605201671712557057L;

    private final LauncherInterface launcher;
    private final ModuleInterface module;
    private final Window window;

    private final SearchPresenter<KontoSearchResultEntry, KontoElement> searchPresenter;

    /**
     * Created by getField; the constructor's initLayout call ensures it exists before any public
     * method runs.
     */
    private JxSearchField searchField;

    /**
     * Created by getButton during initLayout.
     */
    private JMABMenuItem seachButton;

    /**
     * Allocated lazily by getListenerList.
     */
    private List<SearchListener> listenerList;
    private KontoElement selectedObject;

    /**
     * Uses the module's frame as the parent window for the presenter's search dialog.
     */
    public KontoSearchPanel(final LauncherInterface launcher, final ModuleInterface module) {
        this(launcher, module, module.getFrame());
    }

    public KontoSearchPanel(final LauncherInterface launcher, final ModuleInterface module, final Window window) {
        super(launcher);
        this.launcher = launcher;
        this.module = module;
        this.window = window;
        // Presenter defaults are a KontoSearchModel and a KontoSearchListTableModel; the setters
        // below replace them.
        this.searchPresenter = new SearchPresenter<>(launcher, module, window);
        this.searchPresenter.setSearchModel(new KontoSearchModel(launcher));
        this.searchPresenter.setListTableModel(new KontoSearchListTableModel(launcher));
        initLayout();
    }

    private void initLayout() {
        // Three columns (a 5-pixel gap, the stretching field, a 23-pixel button slot) and one row
        // of preferred height; "1,0" and "2,0" address column 1 and column 2 of that row.
        setLayout(new TableLayout(new double[][] { { 5, TableLayout.FILL, 23 }, { TableLayout.PREFERRED } }));
        add(getField(), "1,0");
        add(getButton(), "2,0");
    }

    public void setSearchModel(final ISearchModel<KontoSearchResultEntry, KontoElement> searchModel) {
        searchPresenter.setSearchModel(searchModel);
    }

    public void setListTableModel(final KontoSearchListTableModel listTableModel) {
        searchPresenter.setListTableModel(listTableModel);
    }

    public void setSearchDialogSize(final Dimension dimension) {
        searchPresenter.setSearchDialogSize(dimension);
    }

    /**
     * A null result keeps the previous selection and sends no notification. Unlike
     * KontoSearchField, empty text is not treated specially here: it goes to the presenter like
     * any other text.
     */
    private void search(final String searchString) {
        final KontoElement selectedKontoElement = searchPresenter.search(searchString);
        if (selectedKontoElement != null) {
            setSelectedObject(selectedKontoElement);
        }
    }

    private JxSearchField getField() {
        if (searchField == null) {
            searchField = new JxSearchField(launcher, "", 14);
            // The same translated tooltip is used for the button, so field and button describe one
            // action.
            searchField.setToolTipText(tr("Suche nach Konten"));
            // Every text change starts a search on the thread that delivers the change.
            searchField.addTextChangedListener(new TextChangedListener() {
                @Override
                public void textChanged(final String text) {
                    search(text);
                }
            });
        }
        return searchField;
    }

    private JMABMenuItem getButton() {
        if (seachButton == null) {
            // Turns the menu item into a transparent, icon-only button that shows the navigation
            // search icon.
            seachButton = new JMABMenuItem(launcher).makeButtonView();
            seachButton.setOpaque(false);
            seachButton.setText(null);
            seachButton.setIcon(launcher.getGraphic().getIconsForNavigation().getSearch());
            seachButton.setToolTipText(tr("Suche nach Konten"));
            seachButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    // The search and the listener notifications it causes run on the event
                    // dispatch thread, as for a text change.
                    search(getField().getText());
                }
            });
        }
        return seachButton;
    }

    private List<SearchListener> getListenerList() {
        if (listenerList == null) {
            listenerList = new ArrayList<>();
        }
        return listenerList;
    }

    /**
     * Listeners run synchronously in registration order, on whatever thread triggered the search.
     */
    private void fireItemSelected(final KontoElement selectedItem) {
        getListenerList().stream().forEach(l -> l.itemSelected(selectedItem));
    }

    /**
     * Null is ignored. Duplicates are kept, so one listener added twice is notified twice.
     */
    public void addSearchListener(final SearchListener searchListener) {
        if (searchListener != null) {
            getListenerList().add(searchListener);
        }
    }

    public void removeSearchListener(final SearchListener searchListener) {
        if (searchListener != null) {
            getListenerList().remove(searchListener);
        }
    }

    public KontoElement getSelectedObject() {
        return selectedObject;
    }

    /**
     * Private: the selection can change only through a non-null search result, and nothing in this
     * class sets it back to null.
     */
    private void setSelectedObject(final KontoElement object) {
        this.selectedObject = object;
        fireItemSelected(object);
    }

    private String tr(final String toTranslate) {
        return launcher.getTranslator().translate(toTranslate);
    }

    @Override
    public void setEMPSModulAbbildId(final String modulAbbildId, final ModulabbildArgs... mart) {
        // Passes the same module-image id to the field and the button so both inner components
        // carry it along with the panel.
        super.setEMPSModulAbbildId(modulAbbildId, mart);
        getField().setEMPSModulAbbildId(modulAbbildId, mart);
        getButton().setEMPSModulAbbildId(modulAbbildId, mart);
    }

    @Override
    public void setIsPflichtFeld(final boolean isPflichtFeld) {
        // Reads the field directly instead of through getField(). This relies on the constructor
        // having built the field in initLayout.
        searchField.getTextField().setIsPflichtFeld(isPflichtFeld);
    }

    @Override
    public boolean getIsPflichtFeld() {
        return searchField.getTextField().getIsPflichtFeld();
    }

    @Override
    public boolean hasValue() {
        // Becomes true after the first successful search and stays true, because the selection is
        // never cleared.
        return selectedObject != null;
    }
}
