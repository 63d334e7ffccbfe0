/*
 * Combines a text field and a search button into one panel that resolves input into a project node
 * through a SearchPresenter. Every text change and every button click runs search. A non-null
 * result becomes the stored selection and is dispatched by type to the registered SearchListeners.
 * The panel reports as a required field through its text field and counts as having a value once a
 * node was found.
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
import de.belnevex.emps.server.admileoweb.projekte.richclient.result.ProjektSearchResultEntry;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class ProjekteSearchPanel extends JMABPanel implements IPflichtFeld {

	private static final long serialVersionUID = -3605201671712557057L;

	private final LauncherInterface launcher;
	private final ModuleInterface module;
    private final Window window;
    private final SearchPresenter<ProjektSearchResultEntry, ProjektKnoten> searchPresenter;

    /**
     * Created by getField inside the constructor's initLayout call, so it is non-null for the rest
     * of the panel's life.
     */
    private JxSearchField searchField;
    private JMABMenuItem seachButton;
	/**
	 * Filled lazily by getListenerList; null ignored on add and remove, duplicates allowed.
	 */
	private List<SearchListener> listenerList;
	private ProjektKnoten selectedObject;

	public ProjekteSearchPanel(LauncherInterface launcher, ModuleInterface module) {
        // Uses the module's frame as the owner window for the presenter's dialog.
        this(launcher, module, module.getFrame());
    }
	
	public ProjekteSearchPanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
        this.module = module;
        this.window = window;
        this.searchPresenter = new SearchPresenter<>(launcher, module, window);

		initLayout();
	}

	private void initLayout() {
		// Three columns hold a 5-pixel left gap, the field stretched over the remaining width, and
		// a 23-pixel column for the button, all in one row of preferred height.
		setLayout(new TableLayout(new double[][] {{5, TableLayout.FILL, 23}, {TableLayout.PREFERRED}}));
		add(getField(), "1,0");
		add(getButton(), "2,0");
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
	 * A null result keeps the previous selection. As a result, the selection here only ever
	 * changes to a node the presenter actually returned.
	 */
	private void search(String txt) {
        final ProjektKnoten projekteSearchEntry = searchPresenter.search(txt);
        if (projekteSearchEntry != null) {
            setSelectedObject(projekteSearchEntry);
        }
    }
	
	private JxSearchField getField() {
		if(searchField == null) {
			searchField = new JxSearchField(launcher, "", 1);
			searchField.setToolTipText(tr("Suche nach Projekten und untergeordneten Elementen"));

			// Searches on each text change, not only on the button, so typing can open the
			// presenter's dialog repeatedly.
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
		if(seachButton == null) {
			seachButton = new JMABMenuItem(launcher).makeButtonView();
            seachButton.setOpaque(false);
			seachButton.setText(null);
			seachButton.setIcon(launcher.getGraphic().getIconsForNavigation().getSearch());
			seachButton.setToolTipText(tr("Suche nach Projekten und untergeordneten Elementen"));

			seachButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The search runs on the event thread, as for a text change, so the
					// presenter's dialog, setSelectedObject and the listeners run there too.
					search(getField().getText());
				}
			});
		}

		return seachButton;
	}

	private List<SearchListener> getListenerList() {
		if(listenerList == null) {
			listenerList = new ArrayList<SearchListener>();
		}
		return listenerList;
	}

	/**
	 * Casts the node to its concrete type so each listener gets the matching itemSelected call,
	 * checking types in the order shown. A node of any other ProjektKnoten type throws a
	 * RuntimeException, and no listener is called.
	 */
	private void fireItemSelected(ProjektKnoten projektKnoten) {
		if(projektKnoten instanceof ProjektElement) {
			getListenerList().stream().forEach(searchListener -> searchListener.itemSelected((ProjektElement) projektKnoten));
		} else if(projektKnoten instanceof Arbeitspaket) {
			getListenerList().stream().forEach(searchListener -> searchListener.itemSelected((Arbeitspaket) projektKnoten));
		} else if(projektKnoten instanceof APZuordnungPerson) {
			getListenerList().stream().forEach(searchListener -> searchListener.itemSelected((APZuordnungPerson) projektKnoten));
		} else if(projektKnoten instanceof APZuordnungTeam) {
			getListenerList().stream().forEach(searchListener -> searchListener.itemSelected((APZuordnungTeam) projektKnoten));
		} else {
			throw new RuntimeException(this.getClass().getCanonicalName() + "#fireItemSelected: Typ nicht implementiert");
		}
	}
	
	public void addSearchListener(SearchListener searchListener) {
		if(searchListener != null) {
			getListenerList().add(searchListener);
		}
	}
	
	public void removeSearchListener(SearchListener searchListener) {
		if(searchListener != null) {
			getListenerList().remove(searchListener);
		}
	}

	public ProjektKnoten getSelectedObject() {
		return selectedObject;
	}

	/**
	 * The node is stored before listeners run, so a listener calling getSelectedObject already
	 * sees it. An unsupported type is therefore kept even though fireItemSelected then throws.
	 */
	private void setSelectedObject(ProjektKnoten projektKnoten) {
		this.selectedObject = projektKnoten;
		fireItemSelected(projektKnoten);
	}

	private String tr(String string) {
		return launcher.getTranslator().translate(string);
	}

    /**
     * Setzt die Modulabbild-Id für das Panel, das Suchfeld und den Suchbutton.
     */
    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... modulabbildArgs) {
        super.setEMPSModulAbbildId(id, modulabbildArgs);
        getField().setEMPSModulAbbildId(id, modulabbildArgs);
        getButton().setEMPSModulAbbildId(id, modulabbildArgs);
    }

	/**
	 * Uses searchField directly, which holds because the constructor has already created it.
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
		// True once any search has found a node. Nothing in this class sets the selection back to
		// null.
		return selectedObject != null ? true : false;
	}
}
