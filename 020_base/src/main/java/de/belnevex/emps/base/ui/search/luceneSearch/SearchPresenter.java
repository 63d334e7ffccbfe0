/*
 * Drives a search over an ISearchModel and returns the chosen result object. search() asks the
 * model first; an exact hit the user may access is returned at once, otherwise the hits fill a
 * ListTableModel shown in a lazily built SearchDialog, and edits to its search field rerun the
 * search after a pause in a background SwingWorker. Selection, focus, double-click and OK/cancel
 * listeners keep the shared fields selectedRow and searchDialogIsExitWithOK current, and search()
 * reads them once showDialog returns. Swapping the model or table model drops the cached dialog so
 * the next one is wired to the new objects.
 */
package de.belnevex.emps.base.ui.search.luceneSearch;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.filtering.AutoFilterListener;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.luceneSearch.model.ISearchModel;
import de.belnevex.emps.base.ui.search.luceneSearch.model.NullSearchModel;
import de.belnevex.emps.base.ui.search.luceneSearch.view.SearchDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchPresenter<TableRowType, ResultType> {

	private final static Logger log = LoggerFactory.getLogger(SearchPresenter.class);
	/**
	 * Used when no size has been set; setSearchDialogSize(null) also falls back to it.
	 */
	private final static Dimension DEFAULT_SEARCH_DIALOG_SIZE = new Dimension(900, 800);

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;

	private ISearchModel<TableRowType, ResultType> searchModel;
	private ListTableModel<TableRowType> listTableModel;
	private SearchDialog<TableRowType> searchDialog;
	private Dimension searchDialogSize;
	/**
	 * True only when the dialog was left through OK or a permitted double-click; reset at the
	 * start of each search.
	 */
	private boolean searchDialogIsExitWithOK;

	/**
	 * The worker of the newest search; older workers compare themselves against it and discard
	 * their results.
	 */
	private SwingWorker<Boolean, Void> currentSwingWorker;
	private Timer timer;
	private ActionListener timerActionListener;
	private TableRowType selectedRow;

	public SearchPresenter(LauncherInterface launcher, ModuleInterface module, Window window) {
		this.launcher = launcher;
		this.module = module;
		this.window = window;
	}

	private void clear() {
		// Run after the dialog closes, so the next search starts with an empty model and table;
		// selectedRow is a separate field and survives this.
		getSearchModel().clear();
		getListTableModel().clear();
	}

	private ISearchModel<TableRowType, ResultType> getSearchModel() {
		if (searchModel == null)
			searchModel = new NullSearchModel<TableRowType, ResultType>();
		return searchModel;
	}

	public void setSearchModel(ISearchModel<TableRowType, ResultType> searchModel) {
		this.searchModel = searchModel;
		// Dropping the dialog forces getSearchDialog to rebuild it, since the old one registered
		// listeners on the previous model's options and shows its title.
		searchDialog = null;
	}

	public Dimension getSearchDialogSize() {
		if (searchDialogSize == null)
			searchDialogSize = DEFAULT_SEARCH_DIALOG_SIZE;
		return searchDialogSize;
	}

	public void setSearchDialogSize(Dimension dimension) {
		this.searchDialogSize = dimension;
	}

	private ListTableModel<TableRowType> getListTableModel() {
		if (listTableModel == null) {
			listTableModel = new ListTableModel();
		}

		return listTableModel;
	}

	public void setListTableModel(ListTableModel<TableRowType> listTableModel) {
		this.listTableModel = listTableModel;
		searchDialog = null;
	}

	public ResultType search(final String searchString) {
		// Both are reset so a value left by an earlier dialog cannot be returned for this search.
		searchDialogIsExitWithOK = false;
		selectedRow = null;

		boolean response = getSearchModel().search(searchString);

		// A false answer from the first search is logged and yields null without opening the
		// dialog.
		if (response) {

			final TableRowType exactMatch = getSearchModel().getExactSearchResult();
			// An exact hit the user lacks rights for is not returned directly; it falls through to
			// the dialog like any other result list.
			if (exactMatch != null && getSearchModel().userHasRights(exactMatch)) {
				return getSearchModel().getRealObject(getSearchModel().getExactSearchResult());
			}
			else {
				
				getSearchDialog().getResultPanel().getResultTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				getSearchDialog().getSearchPanel().getSearchField().setText(searchString);
				getListTableModel().addAll(getSearchModel().getSearchResult());
				updateSearchResultPanelBorder();
				updateSearchDialogDefaultButton();

				getSearchDialog().getSearchPanel().getSearchField().getTextField().getDocument().addDocumentListener(new DocumentListener() {

					@Override
					public void removeUpdate(DocumentEvent e) {
						doSearch();
					}

					private void doSearch() {
						String text = getSearchDialog().getSearchPanel().getSearchField().getText();

						// Runs of punctuation become spaces before searching, e.g. "A-12/b"
						// becomes "A 12 b".
						if (text != null)
							text = text.replaceAll("\\p{Punct}+", " ");

						searchWithTimer(text);
					}

					@Override
					public void insertUpdate(DocumentEvent e) {
						doSearch();
					}

					@Override
					public void changedUpdate(DocumentEvent e) {
						doSearch();
					}

				});

				getSearchDialog().showDialog();

				clear();
				// The result is read after showDialog returns, so it depends on showDialog
				// returning only once the dialog is closed; rights are checked again on the
				// selected row.
				if (searchDialogIsExitWithOK && selectedRow != null) {
					if (getSearchModel().userHasRights(selectedRow))
						return getSearchModel().getRealObject(selectedRow);
					else
						return null;
				}
				else {
					return null;
				}
			}

		}
		else {
			log.error("Unbehandelter Fehler bei der Suche " + getSearchModel().getClass().getCanonicalName());
			return null;
		}
	}

	private void searchWithTimer(final String searchString) {
		// Debounce: each call stops the pending timer and starts a new single-shot 500 ms timer,
		// so typing "ab" then "abc" within half a second runs only the search for "abc".
		if (timer != null)
			timer.stop();

		timer = new Timer(500, null);
		timer.setRepeats(false);

		if (timerActionListener != null)
			timer.removeActionListener(timerActionListener);

		timerActionListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PerformanceMeter pm = new PerformanceMeter("Suche gesamt");

				getListTableModel().clear();

				// Shows the searching message only if no successful result arrives within 300 ms;
				// a successful search stops it before it fires.
				final Timer updateBorderTimer = new Timer(300, null);
				updateBorderTimer.setRepeats(false);
				updateBorderTimer.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						updateSearchResultPanelBorderSearching();
					}

				});
				updateBorderTimer.start();

				currentSwingWorker = new SwingWorker<Boolean, Void>() {

					@Override
					protected Boolean doInBackground() {
						return getSearchModel().search(searchString);
					}

					@Override
					protected void done() {
						try {
							// only the most recently started search may update the result table
							if (equals(currentSwingWorker)) {
								// get() rethrows a failure from doInBackground as
								// ExecutionException, which is logged below; on a false result the
								// table stays empty from the clear above.
								boolean success = get();
								if (success) {
									getListTableModel().addAll(getSearchModel().getSearchResult());
									updateBorderTimer.stop();
									updateSearchResultPanelBorder();
									pm.finished(true);
								}

								// Cleared only by the newest worker, so the next call has no
								// finished timer to stop.
								timer = null;
							}
						}
						catch (InterruptedException e) {
							log.error("Caught Exception", e);
						}
						catch (ExecutionException e) {
							log.error("Caught Exception", e);
						}
					}

				};

				currentSwingWorker.execute();
			}

		};

		timer.addActionListener(timerActionListener);
		timer.restart();
	}

	private SearchDialog<TableRowType> getSearchDialog() {
		if (searchDialog == null) {
			searchDialog = new SearchDialog<TableRowType>(launcher, module, window);

			getSearchDialog().getSearchPanel().getSearchField();
			final AscTable<TableRowType> resultTable = searchDialog.getResultPanel().getResultTable();

			searchDialog.setTitle(getSearchModel().getTitle());

			searchDialog.setPreferredSize(getSearchDialogSize());
			searchDialog.setSize(getSearchDialogSize());
			searchDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

			// OK sets the exit flag, any other command clears it; either way the dialog closes and
			// search() continues.
			searchDialog.addDoActionListenerList(new DoActionListener() {

				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					if (CommandActions.OK.equals(commandAction)) {
						searchDialogIsExitWithOK = true;
					}
					else {
						searchDialogIsExitWithOK = false;
					}
					getSearchDialog().closeDialog();
				}
			});

			resultTable.setModel(getListTableModel());
			resultTable.addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent e) {

					Component otherComponent = e.getOppositeComponent();

					// Selection is kept when focus moves to the default button, so clicking OK
					// still finds the selected row; any other focus change clears it and disables
					// the button.
					if (otherComponent == null || !otherComponent.equals(getSearchDialog().getDefaultButton())) {
						resultTable.getSelectionModel().clearSelection();
						updateSearchDialogDefaultButton();
					}
				}

				@Override
				public void focusGained(FocusEvent e) {
					updateSearchDialogDefaultButton();
				}
			});

			// Refreshes the hit count in the border whenever a column filter changes the visible
			// rows.
			if (resultTable.getAutoFilter() != null) {
				resultTable.getAutoFilter().addAutoFilterListener(new AutoFilterListener() {

					@Override
					public void autoFilterChanged(int columnModelIndex) {
						updateSearchResultPanelBorder();
					}

				});
			}

			resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()) {
						updateSearchDialogDefaultButton();
						
						// selectedRow is assigned on a later pass of the event queue rather than
						// inside this listener.
						SwingUtilities.invokeLater(() -> {
							selectedRow = resultTable.getSelectedObject();
						});
					}
				}
			});

			resultTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A left double-click on a row the user may access acts like OK; otherwise a
					// message explains the missing rights and the dialog stays open.
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						TableRowType selectedObject = resultTable.getSelectedObject();
						if (getSearchModel().userHasRights(selectedObject)) {
							searchDialogIsExitWithOK = true;
							getSearchDialog().closeDialog();
						}
						else {
							UiUtils.showMessageDialog(getSearchDialog(), 
									tr("Sie haben nicht die passenden Rechte, um dieses Element anzuwählen."), 
									JOptionPane.INFORMATION_MESSAGE, 
									launcher.getTranslator());
						}
					}
				}
			});

			searchDialog.setTitle(getSearchModel().getTitle());
			// Changing any search option reruns the last search string through the same debounce
			// timer.
			getSearchModel().getSearchOptions().forEach((column) -> {
				column.stream().forEach((option) -> {
					option.addItemListener(
							(itemEvent) -> searchWithTimer(getSearchModel().getLastSearchString()));
				});
			});

			searchDialog.getSearchPanel().setSearchOptions(getSearchModel().getSearchOptions(), getSearchModel().getClass().getCanonicalName());
			
			getSearchModel().getDisplayOptions().forEach((column) -> {
				column.stream().forEach((option) -> {
					option.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							searchWithTimer(getSearchModel().getLastSearchString());
						}
					});
				});
			});

			searchDialog.getSearchPanel().setDisplayOptions(getSearchModel().getDisplayOptions(), getSearchModel().getClass().getCanonicalName());

			
		}
		return searchDialog;
	}

	private void updateSearchResultPanelBorder() {
		// E.g. a model reporting 120 hits while the table holds 80 rows gives "120 Treffer, davon
		// aktuell angezeigt: 80".
		int currentTableSize = getSearchDialog().getResultPanel().getResultTable().getRowCount();
		int resultSize = getSearchModel().getSearchResultSize();

		String borderTitle = String.format(tr("Suchergebnis: %s Treffer, davon aktuell angezeigt: %s"),
				resultSize,
				currentTableSize);

		getSearchDialog().getResultPanel().setBorder(new TitledBorder(borderTitle));
	}

	private void updateSearchResultPanelBorderSearching() {
		getSearchDialog().getResultPanel().setBorder(new TitledBorder("Die Suche läuft..."));
	}

	private void updateSearchDialogDefaultButton() {
		AscTable<TableRowType> table = getSearchDialog().getResultPanel().getResultTable();
		List<TableRowType> selectedObjects = table.getSelectedObjects();
		
		boolean buttonIsEnabled = false;
		// The empty check matters: allMatch on an empty selection is true, so without it the
		// button would be enabled with nothing selected.
		if (!table.getSelectedObjects().isEmpty()) {
			buttonIsEnabled = selectedObjects.stream().allMatch(object -> getSearchModel().userHasRights(object));
		}
		
		// Skipped when the dialog has no default button.
		if (getSearchDialog().getDefaultButton() != null) {
			getSearchDialog().getDefaultButton().setEnabled(buttonIsEnabled);
		}
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
