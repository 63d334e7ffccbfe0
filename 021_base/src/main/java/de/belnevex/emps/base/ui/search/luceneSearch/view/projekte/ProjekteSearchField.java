/*
 * Shows a chosen project node as text in a search field and turns typed text into a node through a
 * SearchPresenter. The constructor registers the field as its own SearchFieldHandler, so each
 * search started by the base field arrives at search(txt, field). That method asks the presenter
 * for a node and, on a hit, hands it to setSelectedObject. setSelectedObject stores the node,
 * writes its label into the field and notifies the registered SearchListeners. The model, table
 * model and dialog-size setters only pass configuration on to the presenter that search uses.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.view.projekte;

import de.belnevex.base.ui.search.AscSearchField;
import de.belnevex.base.ui.search.SearchFieldHandler;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchListener;
import de.belnevex.emps.base.ui.search.luceneSearch.SearchPresenter;
import de.belnevex.emps.base.ui.search.luceneSearch.model.ISearchModel;
import de.belnevex.emps.server.admileoweb.projekte.richclient.result.ProjektSearchResultEntry;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class ProjekteSearchField extends AscSearchField implements SearchFieldHandler {

	private static final long serialVersionUID = -8796746879604475328L;

	private final LauncherInterface launcher;
	private final ModuleInterface module;
    private final Window window;
    private final SearchPresenter<ProjektSearchResultEntry, ProjektKnoten> searchPresenter;

    /**
     * Stays null until getListenerList first runs, so every access goes through that method rather
     * than the field.
     */
    private List<SearchListener> listenerList;
	private ProjektKnoten selectedObject;

    public ProjekteSearchField(LauncherInterface launcher, ModuleInterface module, Window window) {
        super(launcher, launcher.getTranslator());
        this.launcher = launcher;
        this.module = module;
        this.window = window;
        this.searchPresenter = new SearchPresenter<>(launcher, module, window);

        // Without this registration the base field would not route its searches to search(txt,
        // field) below.
        setSearchFieldHandler(this);
    }

    public ProjektKnoten getSelectedObject() {
		return selectedObject;
	}

	public void setSearchModel(ISearchModel<ProjektSearchResultEntry, ProjektKnoten> searchModel) {
        this.searchPresenter.setSearchModel(searchModel);
    }

    public void setListTableModel(ListTableModel<ProjektSearchResultEntry> listTableModel) {
        this.searchPresenter.setListTableModel(listTableModel);
    }

    public void setSearchDialogSize(Dimension dimension) {
        this.searchPresenter.setSearchDialogSize(dimension);
    }

    /**
     * Accepts null or one of four node types, and the first matching instanceof branch wins. For
     * example, an Arbeitspaket with full number "1.2" and name "Test" shows as "1.2 Test". Any
     * other type returns false and leaves the stored node, the text and the listeners untouched.
     */
    public boolean setSelectedObject(ProjektKnoten projektKnoten) {
		// Null clears the selection and empties the text. Listeners get null through the
		// ProjektElement variant of itemSelected.
		if(projektKnoten == null) {
			selectedObject = projektKnoten;
			setText("");
			getListenerList().stream().forEach(listener -> listener.itemSelected((ProjektElement) null));
			return true;
		} else if (projektKnoten instanceof ProjektElement) {
			ProjektElement projektElement = (ProjektElement) projektKnoten;
			this.selectedObject = projektKnoten;
			setText(projektElement.getNummerUndName());
			getListenerList().stream().forEach(listener -> listener.itemSelected(projektElement));
			return true;
		} else if (projektKnoten instanceof Arbeitspaket) {
			Arbeitspaket arbeitspaket = (Arbeitspaket) projektKnoten;
			this.selectedObject = projektKnoten;
			setText(arbeitspaket.getNummerFull() + " " + arbeitspaket.getName());
			getListenerList().stream().forEach(listener -> listener.itemSelected(arbeitspaket));
			return true;
		} else if (projektKnoten instanceof APZuordnungPerson) {
			APZuordnungPerson apZuordnungPerson = (APZuordnungPerson) projektKnoten;
			this.selectedObject = projektKnoten;
			// Person and team assignments have no number of their own, so the label is the number
			// of their Arbeitspaket followed by the assignment's name.
			setText(apZuordnungPerson.getArbeitspaket().getNummerFull() + " " + apZuordnungPerson.getName());
			getListenerList().stream().forEach(listener -> listener.itemSelected(apZuordnungPerson));
			return true;
		} else if (projektKnoten instanceof APZuordnungTeam) {
			APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) projektKnoten;
			this.selectedObject = projektKnoten;
			setText(apZuordnungTeam.getArbeitspaket().getNummerFull() + " " + apZuordnungTeam.getName());
			getListenerList().stream().forEach(listener -> listener.itemSelected(apZuordnungTeam));
			return true;
		}

		return false;
	}

	/**
	 * Creates the list on first call, so callers never see null.
	 */
	private List<SearchListener> getListenerList() {
		if(listenerList == null) {
			listenerList = new ArrayList<SearchListener>();
		}
		return listenerList;
	}

	/**
	 * Null is ignored. The list does not check for duplicates, so a listener added twice is
	 * notified twice.
	 */
	public void addSearchListener(SearchListener searchListener) {
		if(searchListener != null) {
			getListenerList().add(searchListener);
		}
	}

	/**
	 * List.remove drops only the first occurrence of the listener.
	 */
	public void removeSearchListener(SearchListener searchListener) {
		if(searchListener != null) {
			getListenerList().remove(searchListener);
		}
	}

    @Override
    public String search(String txt, AscSearchField field) {
        final ProjektKnoten projekteSearchEntry = searchPresenter.search(txt);
        if (projekteSearchEntry == null) {
            return null;
        }
        setSelectedObject(projekteSearchEntry);
        return super.getSelectedItem().toString();
    }

    private String tr(String string) {
		return launcher.getTranslator().translate(string);
	}

}
