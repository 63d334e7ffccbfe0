/*
 * Panel combining a search text field and a search button that look up project nodes through a
 * SearchPresenter and keep the last found node as the selection. Every text change triggers a
 * search on the thread that fires it, while the button runs the same search on a new worker thread
 * and applies the result on the Swing event thread. A found node is stored and announced to every
 * registered SearchListener with its concrete type; a search without a result leaves the previous
 * selection in place. As a mandatory field, the panel counts as filled once a node is selected.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.view.projekte;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.model.ListTableModel;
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
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.search.result.projekt.ProjektSearchResultEntry;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class ProjekteSearchPanel extends JMABPanel implements IPflichtFeld {

	private static final long serialVersionUID = -3605201671712557057L;

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private final SearchPresenter<ProjektSearchResultEntry, ProjektKnoten> searchPresenter;

	private JxSearchField searchField;
	private JMABMenuItem seachButton;

	private List<SearchListener> listenerList;

	/** Das aktuell ausgewählte Item. */
	private ProjektKnoten selectedObject;



	public ProjekteSearchPanel(LauncherInterface launcher, ModuleInterface module) {
		// Uses the module's frame as the owning window.
		this(launcher, module, module.getFrame());
	}

	public ProjekteSearchPanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;

		searchPresenter = new SearchPresenter<>(launcher, module, window);

		// initLayout creates the field and the button, so searchField is non-null for
		// setIsPflichtFeld and getIsPflichtFeld after construction.
		initLayout();
	}

	private void initLayout() {
		// Three columns, a fixed 5.0 gap, the field taking the remaining width and a fixed 23.0
		// column for the button, in one row of preferred height; "1,0" and "2,0" below address
		// column and row.
		setLayout(new TableLayout(new double[][] { { 5.0, TableLayout.FILL, 23.0 }, { TableLayout.PREFERRED } }));

		add(getField(), "1,0");
		add(getButton(), "2,0");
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
	 * Called from the text-change listener.
	 */
	private void search(String text) {
		// A null result is ignored, so text that matches nothing does not clear the selection.
		ProjektKnoten item = searchPresenter.search(text);
		if (item != null) {
			setSelectedObject(item);
		}

		/*
		 * Ansonsten wird der Selected-Wert nicht gesetzt und bleibt unverändert.
		 */
	}


	private JxSearchField getField() {
		if (searchField == null) {
			searchField = new JxSearchField(launcher, "", 1);
			searchField.setToolTipText(tr("Suche nach Projekten und untergeordneten Elementen"));
			searchField.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					search(text);
				}
			});
		}
		return searchField;
	}

	public void setText(String text) {
		getField().setText(text);
	}

	private JMABMenuItem getButton() {
		if (seachButton == null) {
			seachButton = new JMABMenuItem(launcher).makeButtonView();
			seachButton.setOpaque(false);
			seachButton.setText(null);
			seachButton.setIcon(launcher.getGraphic().getIconsForNavigation().getSearch());
			seachButton.setToolTipText(tr("Suche nach Projekten und untergeordneten Elementen"));

			seachButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The text is read on the event thread before the worker starts, so the worker
					// only works with this copied string.
					final String searchFor = getField().getText();

					// Each click starts its own thread for the search, so the presenter's search
					// is not run on the event thread.
					Thread worker = new Thread(new Runnable() {
						@Override
						public void run() {
							final ProjektKnoten item = searchPresenter.search(searchFor);
							if (item != null) {
								// Selection and listener calls are handed back to the Swing event
								// thread; a null result changes nothing.
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										setSelectedObject(item);
									}
								});
							}
						}
					});

					worker.start();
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
	 * Chooses the itemSelected overload by the node's concrete type, testing ProjektElement first;
	 * any other type, including null, throws, which setSelectedObject avoids because it only
	 * receives non-null search results.
	 */
	private void fireItemSelected(ProjektKnoten selectedObject) {
		if (selectedObject instanceof ProjektElement) {
			getListenerList().stream().forEach(listener -> listener.itemSelected((ProjektElement) selectedObject));
		}
		else if (selectedObject instanceof Arbeitspaket) {
			getListenerList().stream().forEach(listener -> listener.itemSelected((Arbeitspaket) selectedObject));
		}
		else if (selectedObject instanceof APZuordnungPerson) {
			getListenerList().stream().forEach(listener -> listener.itemSelected((APZuordnungPerson) selectedObject));
		}
		else if (selectedObject instanceof APZuordnungTeam) {
			getListenerList().stream().forEach(listener -> listener.itemSelected((APZuordnungTeam) selectedObject));
		}
		else {
			throw new RuntimeException(getClass().getCanonicalName() + "#fireItemSelected: Typ nicht implementiert");
		}
	}


	public void addSearchListener(SearchListener listener) {
		if (listener != null) {
			getListenerList().add(listener);
		}
	}

	public void removeSearchListener(SearchListener listener) {
		if (listener != null) {
			getListenerList().remove(listener);
		}
	}

	public ProjektKnoten getSelectedObject() {
		return selectedObject;
	}


	/**
	 * The field is set before firing, so listeners that call getSelectedObject already see the new
	 * node.
	 */
	private void setSelectedObject(ProjektKnoten selectedObject) {
		this.selectedObject = selectedObject;
		fireItemSelected(selectedObject);
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}


	@Override
	public void setEMPSModulAbbildId(String abbildId, ModulabbildArgs... args) {
		// Passes the same id and arguments to the field and the button, so the panel and both
		// children carry it.
		super.setEMPSModulAbbildId(abbildId, args);
		getField().setEMPSModulAbbildId(abbildId, args);
		getButton().setEMPSModulAbbildId(abbildId, args);
	}

	/**
	 * Delegates to the inner text field, which exists from construction on.
	 */
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		searchField.getTextField().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return searchField.getTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		// Nothing in this class resets the selection to null, so this stays true once any search
		// has found a node.
		return selectedObject != null;
	}

}
