/*
 * Text search field for account elements that hands each typed query to a SearchPresenter and
 * keeps the element it returns as the current selection. The field registers itself as its own
 * search handler, so AscSearchField routes every search through search(). A successful or empty
 * search updates the selection, shows the element's number and name, and notifies every registered
 * SearchListener. The presenter starts with a KontoSearchModel and a KontoSearchListTableModel,
 * which the setters below can replace.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.view.konten;

import de.belnevex.base.ui.search.AscSearchField;
import de.belnevex.base.ui.search.SearchFieldHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchListener;
import de.belnevex.emps.base.ui.search.luceneSearch.SearchPresenter;
import de.belnevex.emps.base.ui.search.luceneSearch.model.ISearchModel;
import de.belnevex.emps.base.ui.search.luceneSearch.model.konten.KontoSearchListTableModel;
import de.belnevex.emps.base.ui.search.luceneSearch.model.konten.KontoSearchModel;
import de.belnevex.emps.server.admileoweb.projekte.richclient.result.KontoSearchResultEntry;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class KontoSearchField extends AscSearchField implements SearchFieldHandler {

    private final LauncherInterface launcher;

    private final ModuleInterface module;

    private final Window window;

    private final SearchPresenter<KontoSearchResultEntry, KontoElement> searchPresenter;

    /**
     * Created lazily on first access, so a field with no listeners never allocates it.
     */
    private List<SearchListener> listenerList;

    /**
     * Changes only through setSelectedObject; it is null until the first successful search.
     */
    private KontoElement selectedObject;

    public KontoSearchField(final LauncherInterface launcher, final ModuleInterface module, final Window window) {
        super(launcher, launcher.getTranslator());
        this.launcher = launcher;
        this.module = module;
        this.window = window;
        this.searchPresenter = new SearchPresenter<>(launcher, module, window);
        this.searchPresenter.setSearchModel(new KontoSearchModel(launcher));
        this.searchPresenter.setListTableModel(new KontoSearchListTableModel(launcher));
        // Registers itself as the handler, so searches started in the base field end up in
        // search() below.
        setSearchFieldHandler(this);
    }

    public KontoElement getSelectedObject() {
        return selectedObject;
    }

    /**
     * Replaces the default KontoSearchModel installed by the constructor; later searches use the
     * new model.
     */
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
     * Stores the element and shows its number and name, or an empty text for null. Listeners are
     * notified even when the value is null or unchanged. It always returns true.
     */
    public boolean setSelectedObject(final KontoElement object) {
        this.selectedObject = object;
        setText(object == null ? "" : object.getNummerUndName());
        // Listeners run in the order they were added, synchronously on the caller's thread.
        getListenerList().stream().forEach(l -> l.itemSelected(object));
        return true;
    }

    private List<SearchListener> getListenerList() {
        if (listenerList == null) {
            listenerList = new ArrayList<>();
        }
        return listenerList;
    }

    /**
     * Null is ignored. Adding the same listener twice makes it fire twice, and each removal
     * removes only one occurrence.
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

    @Override
    public String search(final String searchString, final AscSearchField autoCompleteComponent) {
        if (searchString != null && !searchString.isEmpty()) {
            final KontoElement selectedKontoElement = searchPresenter.search(searchString);
            if (selectedKontoElement == null) {
                return null;
            }
            setSelectedObject(selectedKontoElement);
        } else {
            setSelectedObject(null);
            return "";
        }
        return getSelectedItem().toString();
    }

    private String tr(final String toTranslate) {
        return launcher.getTranslator().translate(toTranslate);
    }
}
