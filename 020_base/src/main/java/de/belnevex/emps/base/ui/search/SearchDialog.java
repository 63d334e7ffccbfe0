/*
 * Runs a search over a shared search element and lets the user pick one or more result rows. A
 * search starts when the search field's text changes or the search button is clicked. It calls
 * newSearch in a SwingWorker and then, on the event thread, reapplies the search options, shows a
 * message for empty or too-large results and focuses the table. The table is built lazily over the
 * search element's model; its titled border shows hit and visible-row counts and is refreshed on
 * model and auto-filter changes. Callers read isOk after the dialog closes to learn whether a row
 * was accepted.
 */
package de.belnevex.emps.base.ui.search;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.filtering.AutoFilterListener;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * D is the row object type returned by the table's getSelectedObject; objects listed in
 * getKeinRechtObjekte can be shown but never accepted.
 */
public class SearchDialog<D> extends AdmileoDialog {
	private final Translator dict;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	/**
	 * Becomes true only through the OK command or a double-click on a permitted row; ESC and
	 * ABBRECHEN leave it unchanged.
	 */
	private boolean ok;
	private JxSearchField searchField;
	private final Searchelement searchelement;
	private AscTable<D> table;
	private JMABScrollPane scrollPaneTable;

	private SearchOptionPanel searchOptionPanel;
	private final String elementenbezeichung;
	private final StoredStates storedStates;

	public SearchDialog(final Searchelement searchelement, final String title,
			final String elementenbezeichung, final StoredStates storedStates) {
		super(searchelement.getParentWindow(),
				searchelement.getModuleInterface(), searchelement.getLauncher());

		this.searchelement = searchelement;
		this.elementenbezeichung = elementenbezeichung;
		this.storedStates = storedStates;

		moduleInterface = searchelement.getModuleInterface();
		launcher = searchelement.getLauncher();
		dict = launcher.getTranslator();
		setTitle(title);
		setSpaceArroundMainPanel(true);
		getMainPanel().add(getCenter(), "Center");
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Only OK records acceptance; every handled command disposes the dialog.
		addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					ok = true;
					dispose();
					break;
				case ESC:
					dispose();
					break;
				case ABBRECHEN:
					dispose();
					break;
				}
			}
		});
		// Evaluated before any row is selected, so OK starts disabled because anyMatch on an empty
		// selection is false.
		setEnableStatusOkButton();
		// Captured once so the focus listener can restore the same button after it has been
		// cleared.
		final JButton defaultButton = getDefaultButton();

		// The default button is active only while the table has focus, so Enter pressed in another
		// component, such as the search field, does not trigger it.
		getTable().addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				getRootPane().setDefaultButton(null);
			}

			@Override
			public void focusGained(FocusEvent e) {
				getRootPane().setDefaultButton(defaultButton);
			}
		});

		// Clears the default button on show; if rows exist, focusing the table fires focusGained,
		// which restores it.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				getRootPane().setDefaultButton(null);
				if(getTable().getModel().getRowCount() > 0){
					getTable().requestFocusInWindow();
				}
			}
		});

		// The minimum size comes from the preferred size after the center panel is added; the size
		// is then widened to 900 by 800.
		setMinimumSize(getPreferredSize());
		setSize(new Dimension(900, 800));

		// The border update goes through invokeLater so it runs on the event thread, after the
		// table has handled the model change and its row count is current.
		searchelement.getModel().addTableModelListener(new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						updateBorderTable();						
					}
				});
			}
		});
	}

	/**
	 * Builds a five-row grid with zero-size margins: search panel, collapsible option tree, and
	 * the result table filling the remaining height.
	 */
	private Component getCenter() {
		final JMABMenuItem searchButton = new JMABMenuItem(launcher,
				launcher.getGraphic().getIconsForNavigation().getSearch()).makeButtonView();
		
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String searchText = getSearchField().getText();
				search(searchText);
			}
		});
		
		JMABPanel searchPanel = new JMABPanel(launcher, new JxTableLayout(
				new double[][] { { JxTableLayout.FILL, 23d },
						{ JxTableLayout.PREFERRED } }));
		
		searchPanel.setBorder(BorderFactory.createTitledBorder("Suchbegriff"));
		searchPanel.add(getSearchField(), "0,0");
		searchPanel.add(searchButton, "1,0");
		
		final SearchOptionPanel optionPanel = getSearchOptionPanel();
		ComponentTreeWithRightPadding componentTreeWithRightPadding = new ComponentTreeWithRightPadding(
				launcher, moduleInterface.getModuleName() + getClass().getCanonicalName(),
				launcher.getPropertiesForModule("COMPONENTTREE")) {
			@Override
			public Dimension getPreferredSize() {
				// Keeps the tree as large as the option panel plus 35 by 30 pixels of padding, so
				// its size follows the panel's content.
				return new Dimension(optionPanel.getPreferredSize().width + 35,
						optionPanel.getPreferredSize().height + 30);
			}
		};
		
		componentTreeWithRightPadding.addNode(translate("Erweiterte Einstellungen"), optionPanel);

		final JMABPanel panel = new JMABPanel(launcher);
		panel.setLayout(new JxTableLayout(new double[][] { { 0.0, JxTableLayout.FILL, 0.0 }, { 0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0.0 } }));
		panel.add(searchPanel, "1,1");
		panel.add(componentTreeWithRightPadding, "1,2");
		panel.add(getScrollPaneTable(), "1,3");

		return panel;
	}

	/**
	 * Created once and reused, so updateBorderTable always replaces the border on this same
	 * instance.
	 */
	private JMABScrollPane getScrollPaneTable() {
		if (scrollPaneTable == null) {
			scrollPaneTable = new JMABScrollPane(launcher, getTable());
			scrollPaneTable.setBorder(new TitledBorder(dict
					.translate("Suchergebnis")));
			final Dimension size = new Dimension(800, 200);
			scrollPaneTable.setPreferredSize(size);
			scrollPaneTable.setSize(size);
		}
		return scrollPaneTable;
	}

	/**
	 * Both the text listener and the search button end in search(), so each text change starts a
	 * new background search.
	 */
	public JxSearchField getSearchField() {
		if (searchField == null) {
			searchField = new JxSearchField(launcher, "", JxSearchField.TYPE_SEARCH_PROJEKT);
			searchField.setTfPreferredSize(new Dimension(300, 23));
			searchField.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String searchText) {
					search(searchText);
				}
			});
		}
		return searchField;
	}

	/**
	 * Lazily built on first call (the constructor reaches it through getCenter). Column layout is
	 * saved under this class's canonical name, but auto-filter settings are not saved.
	 */
	public AscTable<D> getTable() {
		if (table == null) {
			TableModel model = searchelement.getModel();
			

			table = new GenericTableBuilder(launcher, launcher.getTranslator())
					.model(model)
					.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), getClass().getCanonicalName())
					.sorted(true)
					.saveColumns(true)
					.autoFilter()
					.saveAutoFilter(false)
					.get();
			
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// The auto-filter can be absent; only when it exists do filter changes refresh the
			// visible-row count in the border.
			if(table.getAutoFilter() != null) {
				table.getAutoFilter().addAutoFilterListener(new AutoFilterListener() {
					@Override
					public void autoFilterChanged(int columnModelIndex) {
						updateBorderTable();
					}
				});
			}
			table.addMouseListener(new MouseAdapter() {
				@SuppressWarnings("unchecked")
				@Override
				public void mouseClicked(MouseEvent e) {
					// A left double-click accepts the selected row unless it is in the no-rights
					// set; in that case nothing happens.
					if (e.getClickCount() == 2
							&& SwingUtilities.isLeftMouseButton(e)) {
						final D selectedObject = getTable().getSelectedObject();
						if (!searchelement.getKeinRechtObjekte().contains(
								selectedObject)) {
							ok = true;
							dispose();
						}
					}
				}
			});
			table.getSelectionModel().addListSelectionListener(
					new ListSelectionListener() {
						@Override
						public void valueChanged(ListSelectionEvent e) {
							setEnableStatusOkButton();
						}
					});

			// Adds a context menu to the table whose kontextMenue body is empty; transform maps
			// DataCollectionOrgaSuche rows to their organisation element and passes other objects
			// through unchanged.
			new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {
				@Override
				protected void kontextMenue(Object obj, int mouseX, int mouseY) {
				}

				@Override
				public Object transform(Object object) {
					if (object instanceof DataCollectionOrgaSuche) {
						DataCollectionOrgaSuche dataCollectionOrgaSuche = (DataCollectionOrgaSuche)object;
						return dataCollectionOrgaSuche
								.getOrganisationsElement(dataserver);
					}

					return object;
				};
			}.setParent(table);
		}
		return table;
	}

	/**
	 * OK is enabled if at least one selected object is permitted. For example, {a, b} with b
	 * forbidden enables it, while {b} alone or an empty selection disables it.
	 */
	private void setEnableStatusOkButton() {
		setEnabledByCommand(
				CommandActions.OK,
				getTable().getSelectedObjects().stream()
						.anyMatch(o -> !searchelement.getKeinRechtObjekte().contains(o)));
	}

	/**
	 * The cursor is reset first so a wait cursor does not stay while the timed message shows.
	 */
	private void showNoResultDialog(String searchText) {
		setCursor(Cursor.getDefaultCursor());
		final String translate = dict
				.translate("<html>Es wurde kein %1$s mit dem Suchbegriff <strong>%2$s</strong> im System gefunden.</html>");
		TimerDialog.show(this,
				String.format(translate, elementenbezeichung, searchText));
	}

	private void showTooManyResultDialog(String searchText) {
		setCursor(Cursor.getDefaultCursor());
		final String translate = dict
				.translate("<html>Es wurden zuviele %1$s mit dem Suchbegriff <strong>%2$s</strong> im System gefunden.</html>");
		TimerDialog.show(this,
				String.format(translate, elementenbezeichung, searchText));
	}

	/**
	 * A null Suchergebnis means the result was too large to hold. Otherwise the title shows the
	 * total hits and the rows left after filtering; 50 hits filtered down to 12 rows reads "50
	 * Treffer, davon aktuell angezeigt: 12".
	 */
	protected void updateBorderTable() {
		final String borderTitle;
		if (searchelement.getSuchergebnis() == null) {
			borderTitle = dict
					.translate("Zu viele Suchergebnisse. Bitte Suche verfeinern.");
		} else {
			final int size = searchelement.getSuchergebnisSize();
			final int rowCount = getTable().getRowCount();
			final String translate = dict
					.translate("Suchergebnis: %s Treffer, davon aktuell angezeigt: %s");

			borderTitle = String.format(translate, size, rowCount);
		}
		getScrollPaneTable().setBorder(new TitledBorder(borderTitle));
	}

	public SearchOptionPanel getSearchOptionPanel() {
		if (searchOptionPanel == null) {
			searchOptionPanel = new SearchOptionPanel(launcher, launcher, this,
					searchelement.getSuchkriterien(),
					searchelement.getAnzeigekriterien(), storedStates);
			searchOptionPanel
					.addListener(new SearchOptionPanel.SearchOptionListener() {
						@Override
						public void searchOptionsChanged(
								Set<ToggleButtonModelSearchOption> newOptions) {
							searchelement.applySearchOptions();
						}
					});
			searchOptionPanel.setMinimumSize(searchOptionPanel
					.getPreferredSize());
		}

		return searchOptionPanel;
	}

	public boolean isOk() {
		return ok;
	}

	protected void setOk(boolean ok) {
		this.ok = ok;
	}

	/**
	 * Switches between single and multiple-interval selection; setEnableStatusOkButton considers
	 * every selected object either way.
	 */
	public void setMehrfachAuswahl(boolean mehrfachauswahl) {
		if (mehrfachauswahl) {
			getTable().setSelectionMode(
					ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		} else {
			getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
	}

	/**
	 * Messages appear only when the table has no rows. A null result reports too many hits and an
	 * empty result reports none; a non-empty result that is filtered down to zero rows shows no
	 * message.
	 */
	public void showResultMessage() {
		if (getSearchField().getText() != null) {
			final TableModel model = getTable().getModel();
			if (model.getRowCount() == 0) {
				if (searchelement.getSuchergebnis() == null) {
					showTooManyResultDialog(getSearchField().getText());
				} else if (searchelement.getSuchergebnis().isEmpty()) {
					showNoResultDialog(getSearchField().getText());
				}
			}
		}
	}

	@Override
	public void setVisible(boolean b) {
		// The border is set before showing, and the result message is queued on the event thread
		// so it runs after the show request.
		if (b) {
			updateBorderTable();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					showResultMessage();
				}
			});

			super.setVisible(b);
		}
	}

	/**
	 * A null text only shows a prompt; an empty string still starts a search. The glass pane
	 * blocks input until done() hides it.
	 */
	private void search(final String searchText) {
		if (searchText != null) {
			final GlassPane waitingInstance = GlassPane
					.getWaitingInstance(getRootPane());
			waitingInstance.setVisible(true);
			new SwingWorker<List<Map<Void, Void>>, Void>() {
				@Override
				protected List<Map<Void, Void>> doInBackground()
						throws Exception {
					searchelement.newSearch(searchText);
					return null;
				}

				@Override
				protected void done() {
					// get() rethrows any failure from newSearch. The glass pane is hidden before
					// wrapping and rethrowing so the dialog does not stay blocked.
					try {
						get();
					} catch (InterruptedException | ExecutionException e) {
						waitingInstance.setVisible(false);
						throw new RuntimeException(e);
					}
					// Options are reapplied on the event thread after each new search, before the
					// result message and focus handling use the table's row count.
					searchelement.applySearchOptions();
					waitingInstance.setVisible(false);
					showResultMessage();
					if(getTable().getModel().getRowCount() > 0){
						getTable().requestFocusInWindow();
					}
				};
			}.execute();
		} else {
			TimerDialog.show(this,
					translate("Bitte geben Sie einen Suchbegriff ein"));
		}
	}

}
