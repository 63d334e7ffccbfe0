/*
 * Search text field that passes the entered text to a SearchPresenter and turns the result into
 * the current selection of project nodes. The field registers itself as its own
 * SearchFieldHandler, so its search method receives the field's requests. A found node goes
 * through setSelectedObject, which stores it, writes a display text into the field and notifies
 * every registered SearchListener with the node's concrete type. The search model, table model and
 * dialog size are only forwarded to the presenter.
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
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.search.result.projekt.ProjektSearchResultEntry;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class ProjekteSearchField extends AscSearchField implements SearchFieldHandler {

	private static final long serialVersionUID = -8796746879604475328L;
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;

	/**
	 * Created in the constructor from the same launcher, module and window; the model and size
	 * setters below only forward to it.
	 */
	private final SearchPresenter<ProjektSearchResultEntry, ProjektKnoten> searchPresenter;

	/**
	 * Stays null until getListenerList is first called by add, remove or setSelectedObject.
	 */
	private List<SearchListener> listenerList;

	/** Das aktuell ausgewählte Item. */
	private ProjektKnoten selectedObject;



	public ProjekteSearchField(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher, launcher.getTranslator());
		this.launcher = launcher;
		this.module = module;
		this.window = window;

		searchPresenter = new SearchPresenter<>(launcher, module, window);

		// Makes this class's search method the handler for the field's search requests.
		setSearchFieldHandler(this);
	}

	public ProjektKnoten getSelectedObject() {
		return selectedObject;
	}

	/**
	 * Setzt das Model für die Suche.
	 *
	 * @param searchModel
	 *            das Search-Interface
	 */
	public void setSearchModel(ISearchModel<ProjektSearchResultEntry, ProjektKnoten> searchModel) {
		searchPresenter.setSearchModel(searchModel);
	}

	/**
	 * Setzt das Model für die Tabelle.
	 *
	 * @param listTableModel
	 *            das neue Tabellenmodel
	 */
	public void setListTableModel(ListTableModel<ProjektSearchResultEntry> listTableModel) {
		searchPresenter.setListTableModel(listTableModel);
	}


	/**
	 * Setzt die Größe des Dialogs.
	 *
	 * @param dimension Grösse des Dialogs
	 */
	public void setSearchDialogSize(Dimension dimension) {
		searchPresenter.setSearchDialogSize(dimension);
	}


	/**
	 * Setzt das Element und feuert einen Event. Ist der Wert NULL, ist keine Auswahl getroffen.
	 *
	 * @param selectedObject
	 *            der Projektknoten oder NULL
	 * @return false, wenn der Typ des Elements nicht unterstützt wird
	 */
	public boolean setSelectedObject(ProjektKnoten selectedObject) {
		// A null selection clears the text and still notifies listeners; null is cast to
		// ProjektElement so the call picks that itemSelected overload.
		if (selectedObject == null) {
			this.selectedObject = selectedObject;
			setText("");

			getListenerList().stream().forEach(listener -> listener.itemSelected((ProjektElement) null));
		}
		else if (selectedObject instanceof ProjektElement) {
			// Each supported branch stores the node, builds its display text and notifies
			// listeners with the concrete type; an Arbeitspaket, for example, shows its full
			// number, a space, then its name.
			ProjektElement projektElement = (ProjektElement) selectedObject;

			this.selectedObject = selectedObject;
			setText(projektElement.getNummerUndName());

			getListenerList().stream().forEach(listener -> listener.itemSelected(projektElement));
		}
		else if (selectedObject instanceof Arbeitspaket) {
			Arbeitspaket arbeitspaket = (Arbeitspaket) selectedObject;

			this.selectedObject = selectedObject;
			setText(arbeitspaket.getNummerFull() + " " + arbeitspaket.getName());

			getListenerList().stream().forEach(listener -> listener.itemSelected(arbeitspaket));
		}
		else if (selectedObject instanceof APZuordnungPerson) {
			APZuordnungPerson apZuordnungPerson = (APZuordnungPerson) selectedObject;

			this.selectedObject = selectedObject;
			// Assignments show the full number of their work package followed by the assignment's
			// own name.
			setText(apZuordnungPerson.getArbeitspaket().getNummerFull() + " " + apZuordnungPerson.getName());

			getListenerList().stream().forEach(listener -> listener.itemSelected(apZuordnungPerson));
		}
		else if (selectedObject instanceof APZuordnungTeam) {
			APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) selectedObject;

			this.selectedObject = selectedObject;
			setText(apZuordnungTeam.getArbeitspaket().getNummerFull() + " " + apZuordnungTeam.getName());

			getListenerList().stream().forEach(listener -> listener.itemSelected(apZuordnungTeam));
		}
		else {
			// Unsupported node types leave the selection, the text and the listeners untouched.
			return false;
		}

		return true;
	}

	private List<SearchListener> getListenerList() {
		if (listenerList == null) {
			listenerList = new ArrayList<>();
		}
		return listenerList;
	}

	public void addSearchListener(SearchListener listener) {
		// Null listeners are ignored and duplicates are not checked, so a listener added twice is
		// notified twice; remove takes out one occurrence.
		if (listener != null) {
			getListenerList().add(listener);
		}
	}

	public void removeSearchListener(SearchListener listener) {
		if (listener != null) {
			getListenerList().remove(listener);
		}
	}



	@Override
	public String search(String search, AscSearchField field) {
		ProjektKnoten itemFromSearch = searchPresenter.search(search);

		// When the presenter finds nothing, null is returned and the previous selection stays;
		// otherwise the node becomes the selection before the string form of getSelectedItem is
		// returned.
		if (itemFromSearch == null) {
			return null;
		} else {
			setSelectedObject(itemFromSearch);
			return getSelectedItem().toString();
		}
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
