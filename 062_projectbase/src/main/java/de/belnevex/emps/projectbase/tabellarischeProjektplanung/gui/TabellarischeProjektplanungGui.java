/*
 * Hosts a tabular project planner: a JTable whose cells are drawn and edited by per-type renderers
 * and editors, with buttons below it and edit actions offered through a menu, a popup and a
 * toolbar. The table model reports errors, requests for confirmation and undo points back through
 * the InteractionListener methods, which answer with dialogs, wait cursors and undo snapshots.
 * Before a change, createMementoForUndo pushes a copy of all entries onto the undo stack. Undo and
 * redo later write a snapshot back into the live model list. Each change to the model queues a
 * column width pass on the dispatcher. close asks any registered CloseListeners to end the
 * session, after a confirmation when unsaved changes would be discarded.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.CursorToolkit;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.action.CopyAction;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.action.DeleteAction;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.action.ExportToExcelAction;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.action.PasteAction;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.action.ToggleAutomatischeSummenbildungAction;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor.APVerantwortlicherEditor;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor.BoolEditor;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor.DatumEditor;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor.KostenEditor;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor.LeistungsartEditor;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor.NameEditor;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor.NummerEditor;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor.StatusEditor;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor.StundenEditor;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor.SymbolEditor;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer.ProjektplanungRendererAPVerantwortlicher;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer.ProjektplanungRendererBool;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer.ProjektplanungRendererDate;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer.ProjektplanungRendererFertigstellung;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer.ProjektplanungRendererKosten;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer.ProjektplanungRendererLeistungsart;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer.ProjektplanungRendererNummer;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer.ProjektplanungRendererStatus;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer.ProjektplanungRendererStunden;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer.ProjektplanungRendererSymbol;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer.ProjektplanungRendererText;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Entry;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Interaction;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.ProjektplanungTableModel;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.APVerantwortlicher;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Bool;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Datum;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Fertigstellung;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Kosten;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.LeistungsartTyp;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Name;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.NewElement;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Nummer;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Stunden;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Takes part in the model's protocol as its InteractionListener, so it must be registered through
 * setTableModel to receive errors, confirmations and undo points.
 */
public class TabellarischeProjektplanungGui extends JPanel implements ProjektplanungTableModel.InteractionListener {

	private JTable jTable;
	private JPanel buttonPanel;
	private final Translator translator;
	private final MeisGraphic graphic;
	private final TableModelListener automaticTableColumnWidthListener;
	private JMenu editMenu;
	private final UndoStack undoStack;
	private JPopupMenu popupMenu;
	private JCheckBoxMenuItem autoSummeCheckBoxMenuItem;
	private List<Action> editActions;
	private JToolBar toolBar;
	/**
	 * Notified in the order they were added, each time close goes ahead.
	 */
	private final List<CloseListener> closeListeners = new ArrayList<CloseListener>();
	private final NotificationDispatcher dispatcher;
    private final boolean editable;
	private final String fremdSystemName;
    /**
     * While true, createMementoForUndo pushes nothing, so changes made in that time get no undo
     * step of their own.
     */
    private boolean inhibitCreateMementosForUndo;
    private final Colors colors;
	
	/**
	 * Builds the table and the button panel first and the dispatcher and width listener last;
	 * setTableModel needs that listener, so it can only be called once the constructor has
	 * finished.
	 */
	public TabellarischeProjektplanungGui(Translator translator, MeisGraphic graphic, Colors colors, boolean editable, final String fremdSystemName) {
		this.translator = translator;
		this.graphic = graphic;
		this.colors = colors;
        this.editable = editable;
		this.fremdSystemName = fremdSystemName;
		// The undo and redo actions belong to the stack and are shared by the edit menu, popup and
		// toolbar, so their icons are set here once for every place they appear.
		undoStack = new UndoStack(Integer.MAX_VALUE, translator, graphic);
		undoStack.getUndoAction().putValue("SmallIcon", graphic.getIconsForEditor().getIEditorRueckgaengig());
		undoStack.getRedoAction().putValue("SmallIcon", graphic.getIconsForEditor().getIEditorWiederherstellen());
		setLayout(new BorderLayout());
		add(new JScrollPane(getJTable()), BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
		
		// Width recalculations are throttled through this dispatcher; it is shut down in
		// removeNotify, so no width jobs run after the planner's window is disposed.
		dispatcher = new NotificationDispatcher(true, 50, 10000);
		// Sends any change event from the model, whatever its kind, to a full width pass.
		automaticTableColumnWidthListener = new TableModelListener() {
			@Override
            public void tableChanged(TableModelEvent e) {
				automaticTableColumnWidth();
			}
		};
		// At this point the table still has the empty default model of new JTable(), with no
		// columns, so this first pass changes no width.
		automaticTableColumnWidth();
	}
	
	public void addCloseListener(CloseListener closeListener) {
		closeListeners.add(closeListener);
	}
	
	public void removeCloseListener(CloseListener closeListener) {
		closeListeners.remove(closeListener);
	}
	
	/**
	 * Sizes each column to its widest content. Header text and every cell go through their
	 * renderers, and the largest preferred width wins. Example: header 60 px, cells 45 and 80 px,
	 * intercell spacing 1 → width 81. The job is handed to the dispatcher and not run at once.
	 */
	@SuppressWarnings("serial")
	private void automaticTableColumnWidth() {
		dispatcher.submit(new Runnable() {
			
			@Override
			public void run() {
				// Walks the whole table on every pass, so the cost grows with rows times columns.
				for(int col = 0; col < getJTable().getColumnCount(); col++) {
					// Starts from the header width, so an empty column never gets narrower than
					// its title; row -1 is passed because the header belongs to no row.
					int width = getJTable().getTableHeader().getDefaultRenderer().getTableCellRendererComponent(TabellarischeProjektplanungGui.this.getJTable(), getJTable().getColumnModel().getColumn(col).getIdentifier(), false, false, -1, col).getPreferredSize().width;
					for(int row = 0; row < getJTable().getRowCount(); row++) {
						TableCellRenderer cellRenderer = getJTable().getCellRenderer(row, col);
						Component comp = cellRenderer.getTableCellRendererComponent(getJTable(), getTableModel().getValueAt(row, col), false, false, row, col);
						if(comp != null) {
							width = Math.max(width, comp.getPreferredSize().width);
						}
					}
					// Adds the gap between cells so the widest content is not clipped by the grid
					// line.
					width += getJTable().getIntercellSpacing().width;
					// Sets both the width and the preferred width so the column takes the new size
					// now and keeps it. Auto-resize is off, so the table does not squeeze columns
					// back to fit the viewport.
					getJTable().getColumnModel().getColumn(col).setWidth(width);
					getJTable().getColumnModel().getColumn(col).setPreferredWidth(width);
				}
			}
			
			// Every width job has the same hash and equals any object, so all of them compare
			// equal to each other for any equality-based lookup in the dispatcher.
			@Override
			public int hashCode() {
				return 456879213;
			}
			
			@Override
			public boolean equals(Object obj) {
				return true;
			}
		});
	}

	private String tr(String s) {
		return translator.translate(s);
	}
	
	/**
	 * Asks for confirmation only when closing without saving and the undo stack holds changes. If
	 * the user answers no, the listeners are not called and the planner stays open.
	 */
	public void close(boolean save) {
		boolean doClose = true;
			if (!save && !undoStack.isUndoEmpty()) {
				// OK_OPTION and YES_OPTION share the same value, so a yes answer counts as
				// consent.
				doClose = (JOptionPane.showConfirmDialog(this, tr("Wollen Sie wirklich beenden und alle Änderungen verwerfen?"), tr("Beenden"), JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION);
			}
		if(doClose) {
			// The save flag is passed through unchanged, so listeners decide whether to store the
			// model.
			for(CloseListener l : closeListeners) {
				l.closing(save);
			}
		}
	}

	/**
	 * Stops the width dispatcher when the component leaves its window.
	 */
	@Override
	public void removeNotify() {
		super.removeNotify();
		// Shut down when the planner's window is disposed, not in close: a failed save keeps the
		// planner open, and its column widths must still follow the table.
		dispatcher.shutdown();
	}
	
	/**
	 * Built once and cached. Editable planners get OK, date check and cancel; read-only planners
	 * get only a close button that never saves.
	 */
	private JPanel getButtonPanel() {
		if(buttonPanel == null) {
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			if(editable) {
				JPanel layoutPanel = new JPanel(new GridLayout(1, 3, 4, 4));
				layoutPanel.add(new JButton(new AbstractAction(tr("OK")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						// OK first has the model check the schedule; close(true) runs only when
						// the check passes, so an invalid plan cannot be saved from here.
						if(!getTableModel().terminePruefen()) {
							JOptionPane.showMessageDialog(TabellarischeProjektplanungGui.this, tr("Der eingegebene Terminplan ist nicht korrekt. Bitte überprüfen Sie die rot markierten Felder auf Korrektheit."), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
						} else {
							close(true);
						}
					}
				}));
				// Runs the same schedule check as OK but never closes; either way the selection is
				// cleared afterwards.
				layoutPanel.add(new JButton(new AbstractAction(tr("Termine prüfen")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						if(!getTableModel().terminePruefen()) {
							JOptionPane.showMessageDialog(TabellarischeProjektplanungGui.this, tr("Der eingegebene Terminplan ist nicht korrekt. Bitte überprüfen Sie die rot markierten Felder auf Korrektheit."), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(TabellarischeProjektplanungGui.this, tr("Der eingegebene Terminplan ist korrekt."), tr("Fehler"), JOptionPane.INFORMATION_MESSAGE);
						}
						getJTable().clearSelection();
					}
				}));
				// Cancel goes through close(false), so unsaved undo history triggers the discard
				// question.
				layoutPanel.add(new JButton(new AbstractAction(tr("Abbrechen")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						close(false);
					}
				}));
				buttonPanel.add(layoutPanel);
			} else {
				JPanel layoutPanel = new JPanel(new GridLayout(1, 1, 4, 4));
				layoutPanel.add(new JButton(new AbstractAction(tr("Schließen")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						close(false);
					}
				}));
				buttonPanel.add(layoutPanel);
			}
		}
		return buttonPanel;
	}
	
	/**
	 * Builds the table once: a renderer and an editor are chosen by the class the model reports
	 * for a column. Name and NewElement share one text renderer and are both edited with a
	 * NameEditor.
	 */
	public JTable getJTable() {
		if(jTable == null) {
			jTable = new JTable();

			ProjektplanungRendererText textRenderer = new ProjektplanungRendererText();
			jTable.setDefaultRenderer(Name.class, textRenderer);
			jTable.setDefaultRenderer(NewElement.class, textRenderer);
			jTable.setDefaultRenderer(Symbol.class, new ProjektplanungRendererSymbol(graphic));
			jTable.setDefaultRenderer(Status.class, new ProjektplanungRendererStatus(translator));
			jTable.setDefaultRenderer(Nummer.class, new ProjektplanungRendererNummer());
			jTable.setDefaultRenderer(Datum.class, new ProjektplanungRendererDate(translator));
			jTable.setDefaultRenderer(Bool.class, new ProjektplanungRendererBool());
			jTable.setDefaultRenderer(Stunden.class, new ProjektplanungRendererStunden());
			jTable.setDefaultRenderer(Kosten.class, new ProjektplanungRendererKosten());
			jTable.setDefaultRenderer(LeistungsartTyp.class, new ProjektplanungRendererLeistungsart(translator));
			jTable.setDefaultRenderer(Fertigstellung.class, new ProjektplanungRendererFertigstellung());
			jTable.setDefaultRenderer(APVerantwortlicher.class, new ProjektplanungRendererAPVerantwortlicher());

			// Each editor gets this component, through which it can reach translator, graphics,
			// colors and the model.
			jTable.setDefaultEditor(Symbol.class, new SymbolEditor(this));
			jTable.setDefaultEditor(Name.class, new NameEditor(this));
			jTable.setDefaultEditor(NewElement.class, new NameEditor(this));
			jTable.setDefaultEditor(Bool.class, new BoolEditor(this));
			jTable.setDefaultEditor(Datum.class, new DatumEditor(this));
			jTable.setDefaultEditor(Stunden.class, new StundenEditor(this));
			jTable.setDefaultEditor(Kosten.class, new KostenEditor(this));
			jTable.setDefaultEditor(Status.class, new StatusEditor(this));
			jTable.setDefaultEditor(Nummer.class, new NummerEditor(this));
			jTable.setDefaultEditor(LeistungsartTyp.class, new LeistungsartEditor(this));
			jTable.setDefaultEditor(APVerantwortlicher.class, new APVerantwortlicherEditor(this));
						
			// Eigenschaften
			jTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTable.setRowHeight(20);
			// getPopupMenu builds the edit actions, which call getJTable again; this works only
			// because jTable is assigned above, so the call returns the half-built table and does
			// not recurse.
			jTable.setComponentPopupMenu(getPopupMenu());
			jTable.setRowSelectionAllowed(true);
			jTable.setColumnSelectionAllowed(false);
			// setCellSelectionEnabled(true) runs last and itself allows both row and column
			// selection, so single cells can be selected.
			jTable.setCellSelectionEnabled(true);
			jTable.setDragEnabled(true);
			// The copy and paste actions in the action map work through the table's transfer
			// handler at the moment they run, so setting it after the popup menu was built still
			// affects them.
			if(editable)
			    jTable.setTransferHandler(new TabellarischeProjektplanungTransferHandler(this));
		}
		return jTable;
	}
	
	/**
	 * Moves both the width listener and the error listener from the old model to the new one.
	 * Without the removal, an old model would keep queuing width jobs and reporting errors to this
	 * view.
	 */
	public void setTableModel(ProjektplanungTableModel tableModel) {
		TableModel oldModel = getTableModel();
		if(oldModel != null) {
			oldModel.removeTableModelListener(automaticTableColumnWidthListener);
			if(oldModel instanceof ProjektplanungTableModel)
			    ((ProjektplanungTableModel)oldModel).removeErrorListener(this);
		}
		getJTable().setModel(tableModel);
		if(tableModel != null) {
			tableModel.addTableModelListener(automaticTableColumnWidthListener);
			tableModel.addErrorListener(this);
		}
	}
	
	/**
	 * Returns a new list with each entry's copy() in the same order, so the snapshot holds its own
	 * entry objects and not the live rows.
	 */
	private List<Entry> createMemento(List<Entry> source) {
		List<Entry> memento = new ArrayList<Entry>();
		for (Entry entry : source) {
			memento.add(entry.copy());
		}
		return memento;
	}
	
	/**
	 * Called by the model before a change, with the action name shown by the undo stack. The
	 * snapshot is taken now, before the change, and becomes the state that undo restores.
	 */
	@SuppressWarnings("serial")
    @Override
	public void createMementoForUndo(final String nameOfAction) {
		// The model is itself a List of entries, so the instanceof test only fails when no
		// planning model is set.
		if(!inhibitCreateMementosForUndo && getTableModel() instanceof List<?>) {
			final List<Entry> model = getTableModel();
			final List<Entry> undoMemento = createMemento(model);
			// Each undo action keeps a reference to the live model list and writes snapshots back
			// into it in place, so the table keeps the same model object.
			undoStack.addUndoAction(new UndoAction() {
				private List<Entry> redoMemento;
				@Override
				public String getName() {
					return nameOfAction;
				}
				@Override
				public void redo() {
					// Stays null until undo has run once, so redo before any undo does nothing.
					if(redoMemento != null) {
						replaceEntries(model, redoMemento);
						autoWidthLater();
					}
				}
				@Override
				public void setName(String name) { }
				@Override
				public void undo() {
					// Before the undo snapshot is written back, the current rows are saved for
					// redo. This is a plain list of the live entries, not copies.
					redoMemento = new ArrayList<Entry>();
					redoMemento.addAll(model);
					replaceEntries(model, undoMemento);
					autoWidthLater();
				}
				// Makes originalList equal to newList with as few writes as possible. Equal
				// positions are left alone, differing positions are overwritten, and then the tail
				// is cut or appended. Example: 5 rows back to 3 → indices 0–2 compared, then index
				// 3 removed twice; 2 rows to 4 → indices 0–1 compared, then new rows 2 and 3
				// appended.
				private void replaceEntries(List<Entry> originalList, List<Entry> newList) {
					boolean optimize = true;	// false: replace the whole list instead of only the differing entries
					if(optimize) {
						int changed = 0;
						int i;
						// The shorter list sets how far positions are compared, so newList.get(i)
						// and originalList.get(i) never go out of range.
						if(originalList.size() >= newList.size()) {
							// erstmal die bestehenden Einträge der originalList ersetzen, sofern sie sich unterscheiden
							for(i = 0; i < newList.size(); i++) {
								if(!originalList.get(i).equals(newList.get(i))) {
									originalList.set(i, newList.get(i));
									changed++;
								}
							}
							// alle restlichen Einträge der originalList löschen
							while(i < originalList.size()) {
								// Removes at the same index each time; the list shrinks until its
								// size equals i.
								originalList.remove(i);
							}
						} else {
							// erstmal die bestehenden Einträge der newList in die originalList ersetzen, sofern sie sich unterscheiden
							for(i = 0; i < originalList.size(); i++) {
								if(!originalList.get(i).equals(newList.get(i))) {
									originalList.set(i, newList.get(i));
									changed++;
								}
							}
							// alle restlichen Einträge der newList in die originalList kopieren
							for(; i < newList.size(); i++) {
								originalList.add(newList.get(i));
							}
						}
					} else {
						originalList.clear();
						originalList.addAll(newList);
					}
				}
				// Queues the width pass on the event thread after the undo or redo call has
				// returned, so it measures the restored rows.
				private void autoWidthLater() {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							automaticTableColumnWidth();
						}
					});
				}
			});
		}
	}
	
	/**
	 * Drops the most recent undo step; error uses this to discard the snapshot that was pushed for
	 * a change the model then rejected.
	 */
	public void removeLastMementoForUndo() {
		undoStack.removeLastUndoAction();
	}
	
	/**
	 * Shows a translated message for each model error and, for some errors, picks a column whose
	 * editor is reopened on the row that caused it.
	 */
	@Override
	public void error(Entry cause, de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Error error) {
		int editingColumn = -1;
		switch(error) {
		case PLAN_KLEINER_ALS_GELEISTET: {
			// The wording depends on whether the model plans in hours or in costs.
			if(getTableModel().isPlanungStunden()) {
				JOptionPane.showMessageDialog(this, tr("Der eingegebene Plan ist kleiner als die geleisteten Stunden"), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this, tr("Der eingegebene Plan ist geringer als die Ist-Kosten"), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			}
			editingColumn = getTableModel().getPlanColumn();
			break;
		}
		case KEINE_BUCHUNGSBESCHRAENKUNG_MOEGLICH_DA_PLAN_KLEINER_ALS_GELEISTET: {
			JOptionPane.showMessageDialog(this, tr("Die Buchungsbeschränkung kann nicht gesetzt werden, da der Plan geringer ist als die bereits geleisteten Stunden"), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			break;
		}
		case PLAN_KLEINER_ALS_VERPLANT: {
			if(getTableModel().isPlanungStunden()) {
				JOptionPane.showMessageDialog(this, tr("Der eingegebene Plan ist kleiner als die bereits verplanten Stunden"), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this, tr("Der eingegebene Plan ist kleiner als die bereits verplanten Kosten"), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			}
			editingColumn = getTableModel().getPlanColumn();
			break;
		}
		case PLAN_GROESSER_ALS_VERFUEGBAR: {
			if(getTableModel().isPlanungStunden()) {
				JOptionPane.showMessageDialog(this, tr("Für die Erhöhung des Plans sind nicht genügend Stunden verfügbar"), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this, tr("Für die Erhöhung des Plans sind nicht genügend Kosten verfügbar"), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			}
			editingColumn = getTableModel().getPlanColumn();
			break;
		}
		case NICHT_BUCHBAR_SETZEN_NICHT_MOEGLICH_DA_GELEISTET: {
			JOptionPane.showMessageDialog(this, tr("Die Team-Zuordnung kann nicht auf \"nicht buchbar\" gesetzt werden, da Stunden gebucht wurden."), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			break;
		}
		// No dialog here; the name editor is only reopened so the entry can be corrected.
		case KEINE_PERSON_GEFUNDEN: {
			editingColumn = getTableModel().getNameColumn();
			break;
		}
		case AP_NR_SCHON_VERGEBEN: {
			JOptionPane.showMessageDialog(this, tr("Die Arbeitspaket-Nummer ist bereits vergeben"), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			editingColumn = getTableModel().getNummerColumn();
			break;
		}
		case LOESCHEN_NICHT_MOEGLICH_DA_STUNDEN_GEBUCHT: {
			JOptionPane.showMessageDialog(this, tr("Das gewählte Element kann nicht gelöscht werden, da bereits Stunden gebucht wurden"), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			break;
		}
		case PROJEKT_ELEMENT_KANN_NICHT_GELOESCHT_WERDEN: {
			JOptionPane.showMessageDialog(this, tr("Das Projektelement kann nicht gelöscht werden"), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			break;
		}
		// Errors without their own case show the bare enum name, untranslated.
		default:
			JOptionPane.showMessageDialog(this, error.name(), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			break;
		}
		// A column stays at -1 unless a case above chose one, so plain message errors leave
		// editing alone.
		if(editingColumn >= 0) {
			final int theEditingColumn = editingColumn;
			// cancel the running edit, then reopen the editor on the faulty cell
			getJTable().editingCanceled(new ChangeEvent(this));
			// Reopening is deferred until the current event has finished, so the reopened editor
			// is not at once closed by the edit that is still finishing.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getJTable().clearSelection();
					// The row is looked up from the entry, since its position may have changed. If
					// the entry is no longer in the model, indexOf gives -1, and editCellAt
					// refuses an out-of-range row.
					getJTable().editCellAt(getTableModel().indexOf(cause), theEditingColumn);
				}
			});
		}
		// Every error, with or without a dialog, removes the last undo step.
		removeLastMementoForUndo();
	}
	
	/**
	 * Answers the model's requests. The answer is false only when the user declines a question;
	 * wait cursor requests and kinds not listed here return true.
	 */
	@Override
	public boolean interaction(List<Entry> causes, Interaction interaction) {
		boolean success = true;
		switch(interaction) {
		case ELEMENTE_LOESCHEN:
			String text;
			// One or zero causes get the singular question; two or more get the plural one.
			if(causes.size() > 1) {
				text = tr("Wollen Sie die ausgewählten Elemente wirklich löschen?");
			} else {
				text = tr("Wollen Sie das ausgewählte Element wirklich löschen?");
			}
			success = (JOptionPane.showConfirmDialog(this, text, tr("Frage"), JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION);
			break;
		case ERP_PLAN_UEBERSCHREIBEN:
			if(getTableModel().isPlanungStunden()) {
				// The translated text must keep its two %s placeholders in this order: external
				// system name, then the plan value of the model's first entry.
				text = String.format(tr("<html>Das Projektelement besitzt eine Planvorgabe aus %s in Höhe von %s Stunden. <br>Möchten Sie den eingegebenen Wert in Form eines admileo-Ersatz-Planes vergeben?</html>"), fremdSystemName, getTableModel().get(0).getPlan().getStunden());
			} else {
				text = String.format(tr("<html>Das Projektelement besitzt eine Planvorgabe aus %s in Höhe von %s. <br>Möchten Sie den eingegebenen Wert in Form eines admileo-Ersatz-Planes vergeben?</html>"), fremdSystemName, getTableModel().get(0).getPlanKosten().getKosten());
			}
			success = (JOptionPane.showConfirmDialog(this, text, tr("Frage"), JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION);
			break;
		case WAIT_ON:
			CursorToolkit.startWaitCursor(this);
			break;
		case WAIT_OFF:
			CursorToolkit.stopWaitCursor(this);
			break;
		}
		return success;
	}
	
	/**
	 * Returns false while no planning model is set.
	 */
	public boolean isAutomatischeSummenbildung() {
	    if (getTableModel() instanceof ProjektplanungTableModel){
	        ProjektplanungTableModel model = getTableModel();
	        return model.isAutomatischeSummenbildung();
	    }
	    return false;
	}
	
	/**
	 * Returns null both before setTableModel and whenever the table holds a model of another type;
	 * callers above check for that.
	 */
	public ProjektplanungTableModel getTableModel() {
	    if (getJTable().getModel() instanceof ProjektplanungTableModel)
	        return (ProjektplanungTableModel) getJTable().getModel();
	    return null;
	}
	
	public void setAutomatischeSummenbildung(boolean automatischeSummenbildung) {
	    if (getTableModel() instanceof ProjektplanungTableModel){
            ProjektplanungTableModel model = getTableModel();
            model.setAutomatischeSummenbildung(automatischeSummenbildung);
            // Keeps the menu checkbox in line with the model; with no model set, neither changes.
            getAutoSummeCheckBoxMenuItem().setSelected(automatischeSummenbildung);
        }
	}
	
	private JCheckBoxMenuItem getAutoSummeCheckBoxMenuItem(){
	    if(autoSummeCheckBoxMenuItem == null) {
	        autoSummeCheckBoxMenuItem = new JCheckBoxMenuItem(new ToggleAutomatischeSummenbildungAction(this));
	    }
        return autoSummeCheckBoxMenuItem;
	}
	
	/**
	 * Built once and cached, with null as a separator marker. Read-only planners get copy,
	 * separator, export; editable planners get undo, redo, separator, copy, paste, delete,
	 * separator, export. The popup and the toolbar share these action instances.
	 */
	public List<? extends Action> getEditActions() {
		if(editActions == null) {
			editActions = new ArrayList<Action>();
			if(editable) {
    			editActions.add(undoStack.getUndoAction());
    			editActions.add(undoStack.getRedoAction());
    			editActions.add(null);
			}
			editActions.add(getCopyAction());
			if(editable) {
    			editActions.add(getPasteAction());
    			editActions.add(new DeleteAction(this));
			}
			editActions.add(null);
			editActions.add(new ExportToExcelAction(this));
		}
		return editActions;
	}

	/**
	 * Wraps the table's built-in copy action; each call returns a new wrapper, so menu and popup
	 * hold separate instances.
	 */
	private Action getCopyAction() {
		Action action = getJTable().getActionMap().get("copy");
		return new CopyAction(tr("Kopieren"), getGraphic().getIconsForNavigation().getCopy(), action, this);
	}
	
	private Action getPasteAction() {
		Action action = getJTable().getActionMap().get("paste");
		return new PasteAction(tr("Einfügen"), getGraphic().getIconsForNavigation().getPaste(), action, this);
	}
	
	/**
	 * Built once. It creates its own copy, paste and delete actions so they can carry keyboard
	 * shortcuts, but shares the undo and redo actions with the popup and toolbar.
	 */
	public JMenu getEditMenu() {
		if(editMenu == null) {
			editMenu = new JMenu(tr("Bearbeiten"));
			if(editable) {
			    JMenuItem undoMenuItem = new JMenuItem(undoStack.getUndoAction());
			    // Ctrl+Z and Ctrl+Y are set only here; the popup and toolbar show the same actions
			    // without shortcuts.
			    undoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
			    editMenu.add(undoMenuItem);
			    JMenuItem redoMenuItem = new JMenuItem(undoStack.getRedoAction());
			    redoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
			    editMenu.add(redoMenuItem);
			    editMenu.addSeparator();
			}
			JMenuItem copyMenuItem = new JMenuItem(getCopyAction());
			copyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
			editMenu.add(copyMenuItem);
			if(editable) {
    			JMenuItem pasteMenuItem = new JMenuItem(getPasteAction());
    			pasteMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
    			editMenu.add(pasteMenuItem);
    			JMenuItem deleteMenuItem = new JMenuItem(new DeleteAction(this));
    			deleteMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    			editMenu.add(deleteMenuItem);
    			editMenu.addSeparator();
    			editMenu.add(getAutoSummeCheckBoxMenuItem());
			}
            editMenu.addSeparator();
			editMenu.add(new ExportToExcelAction(this));
		}
		return editMenu;
	}
	
	/**
	 * Turns each null marker from getEditActions into a separator, so the popup lists the actions
	 * in the same order and groups as the toolbar.
	 */
	public JPopupMenu getPopupMenu() {
		if(popupMenu == null) {
			popupMenu = new JPopupMenu();
			for(Action action : getEditActions()) {
				if(action == null) {
					popupMenu.addSeparator();
				} else {
					popupMenu.add(action);
				}
			}
		}
		return popupMenu;
	}
	
	/**
	 * Built once from the same action list as the popup; editable planners also get a toggle
	 * button for automatic sums.
	 */
	public JToolBar getToolBar() {
		if(toolBar == null) {
			toolBar = new JToolBar();
			toolBar.setFloatable(false);
			toolBar.setRollover(true);
			toolBar.setFocusable(false);
			for(Action action : getEditActions()) {
				if(action == null) {
					toolBar.addSeparator();
				} else {
					toolBar.add(action);
				}
			}
			if(editable) {
    			toolBar.addSeparator();
    			final JToggleButton comp = new JToggleButton(new ToggleAutomatischeSummenbildungAction(this));
    			// Clears the action's name on the button so it shows only what else the action
    			// supplies, such as an icon.
    			comp.setText(null);
    			toolBar.add(comp);
			}
			// All toolbar components are made unfocusable so clicking them leaves keyboard focus
			// and selection in the table the actions work on.
			for(Component c : toolBar.getComponents()) {
				c.setFocusable(false);
			}
		}
		return toolBar;
	}
	
	public Translator getTranslator() {
		return translator;
	}
	
	public MeisGraphic getGraphic(){
		return graphic;
	}
	
	/**
	 * Returns null for a missing status, a missing inner value, or a value with no case here; the
	 * five listed values map to translated text.
	 */
	public String getStatusString(Status status) {
		String statusString = null;
		if(status != null && status.getStatus() != null) {
			switch(status.getStatus()) {
            case AKTIV:
            	statusString = getTranslator().translate("aktiv");
                break;
            case ERLEDIGT:
            	statusString = getTranslator().translate("erledigt");
                break;
            case IN_PLANUNG:
                statusString = getTranslator().translate("in Planung");
                break;
            case NACHARBEIT:
                statusString = getTranslator().translate("in Nacharbeit");
                break;
            case RUHT:
                statusString = getTranslator().translate("ruht");
                break;
			}
		}
		return statusString;
	}
	
	public boolean isEditable() {
	    return editable;
	}

    public void setInhibitCreateMementosForUndo(boolean b) {
        this.inhibitCreateMementosForUndo = b;
    }
    
    public Colors getColors() {
        return colors;
    }

	/**
	 * Called once per registered listener by close after it goes ahead; save is true only for the
	 * OK path.
	 */
	public interface CloseListener {
		void closing(boolean save);
	}
}
