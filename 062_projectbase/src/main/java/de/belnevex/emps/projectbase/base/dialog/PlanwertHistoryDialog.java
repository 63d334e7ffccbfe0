/*
 * Shows a document-modal dialog that lists the Planwert entries of one project node, either its
 * plan values or its forecasts, optionally together with those of all descendant nodes. show()
 * builds the table, toolbar and checkbox and then calls updateModel, which builds a ListTableModel
 * on an AscSwingWorker and installs it in done(). Toggling the checkbox runs updateModel again
 * with the recursion flag. Editing a comment records an undo action on the undo stack, changes the
 * selected Planwert and repaints the rows. Opening the selected element elsewhere is handed to the
 * optional selectObjectFunction.
 */
package de.belnevex.emps.projectbase.base.dialog;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorDialog;
import de.belnevex.emps.base.ui.icons.IconsForProjects;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.interfaces.IUndoable;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Holds only its inputs until show() is called; dlg and table stay null before then, and the
 * actions, checkbox and icon helper are created lazily on first use.
 */
public class PlanwertHistoryDialog {

	private final Window parent;
	private final ProjektKnoten knoten;
	/**
	 * Picks forecast values (getPlanwertePrognose) over plan values (getPlanwertePlan) for both
	 * the table rows and the dialog title.
	 */
	private final boolean prognose;
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private AdmileoDialog dlg;
	private AscTable<Planwert> table;
	private AbstractAction editKommentarAction;
	private JCheckBox checkRekursiv;
	/**
	 * When null, the comment edit action is never put on the toolbar, and the OK handler also
	 * refuses to write.
	 */
	private final UndoStack undoStack;
	private IconsForProjects iconsForProjects;
	private AbstractAction openInPJPAction;
	/**
	 * When null, the dialog offers no open action and ignores double clicks.
	 */
	private final Function<ProjektKnoten, ?> selectObjectFunction;

	public PlanwertHistoryDialog(Window parent, ProjektKnoten knoten, boolean prognose, LauncherInterface launcher, ModuleInterface module, UndoStack undoStack) {
		// Passing null for the select function gives a dialog without the open action.
		this(parent, knoten, prognose, launcher, module, undoStack, null);
	}

	public PlanwertHistoryDialog(Window parent, ProjektKnoten knoten, boolean prognose, LauncherInterface launcher, ModuleInterface module, UndoStack undoStack, Function<ProjektKnoten, ?> selectObjectFunction) {
		this.parent = parent;
		this.knoten = knoten;
		this.prognose = prognose;
		this.launcher = launcher;
		this.module = module;
		this.undoStack = undoStack;
		this.selectObjectFunction = selectObjectFunction;

	}

	public void show() {
		/*
		 * GUI
		 */
		table = new GenericTableBuilder(launcher, launcher.getTranslator())
				.autoFilter()
				.sorted(false)
				.saveAutoFilter(false)
				.restSpalte(7)
				.considerRendererHeight()
				.get();

		dlg = new AdmileoDialog(parent, module, launcher);
		dlg.getMainPanel().setLayout(new BorderLayout());
		ScrollpaneWithButtons scroll = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(), launcher.getGraphic(), null, table);
		dlg.getMainPanel().add(scroll, BorderLayout.CENTER);

		TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(dlg, launcher);

		// The toolbar button and a double click on a row run the same action; the double click is
		// ignored while that action is disabled.
		if (selectObjectFunction != null) {
			scroll.addAction(getOpenInPJPAction());
			table.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2 && getOpenInPJPAction().isEnabled()) {
						getOpenInPJPAction().actionPerformed(null);
					}
				}
			});
		}

		// Comment editing is offered only with an undo stack, because every accepted edit is
		// recorded there first.
		if (undoStack != null) {
			scroll.addAction(getEditKommentarAction());
		}

		tableExcelExportButton.setFilename(tr("Pflichtfelder"));
		tableExcelExportButton.setTableOfInteresst(table);
		tableExcelExportButton.setSheetname(tr("Pflichtfelder"));

		scroll.addButton(tableExcelExportButton);

		dlg.getMainPanel().add(getCheckRekursiv(), BorderLayout.NORTH);

		// Intermediate events during a drag are skipped. The edit action is enabled only for
		// exactly one selected row, so selecting 0 or 2 rows disables it. The action is created
		// here even without an undo stack; it is then just never shown.
		ListSelectionListener l = e -> {
			if (!e.getValueIsAdjusting()) {
				getEditKommentarAction().setEnabled(table.getSelectedRowCount() == 1);
			}
		};

		table.getSelectionModel().addListSelectionListener(l);
		// The first load is non-recursive, matching the checkbox, which starts unchecked.
		updateModel(knoten, prognose, false);

		dlg.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// The close-only action panel's command disposes the dialog whatever the command is.
		dlg.addDoActionListenerList(commandAction -> dlg.dispose());
		dlg.setTitle(prognose ? tr("Prognosen") : tr("Planwerte"), knoten.getName());
		dlg.pack();
		// Modality is set before setVisible because a modal dialog's setVisible(true) blocks. The
		// fixed 850x500 size overrides the size that pack() computed.
		dlg.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		dlg.setSize(new Dimension(850, 500));
		dlg.setVisible(true);
	}

	private JCheckBox getCheckRekursiv() {
		if (checkRekursiv == null) {
			checkRekursiv = new JCheckBox(String.format(tr("%s untergeordneter Elemente anzeigen"), prognose ? tr("Prognosen") : tr("Pläne")));
			// The item listener fires on both check and uncheck and reloads with the box's current
			// state.
			checkRekursiv.addItemListener(e -> updateModel(knoten, prognose, getCheckRekursiv().isSelected()));
		}
		return checkRekursiv;
	}

	private Action getOpenInPJPAction() {
		if (openInPJPAction == null) {
			openInPJPAction = new AbstractAction("", launcher.getIconsForModul("PJP").scaleIcon16x16()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The selected row's node is read inside doInBackground and passed to
					// selectObjectFunction; its return value is discarded.
					new AscSwingWorker<Void, Void>(dlg,
							launcher.getTranslator(), "",
							dlg.getRootPane()) {
						@Override
						protected Void doInBackground() throws Exception {
							selectObjectFunction.apply(table.getSelectedObject().getProjektKnoten());
							return null;
						}
					}.start();
				}
			};
			openInPJPAction.putValue(Action.SHORT_DESCRIPTION, openInPJPAction.getValue(AbstractAction.NAME));
		}
		return openInPJPAction;
	}

	private Action getEditKommentarAction() {
		if (editKommentarAction == null) {
			editKommentarAction = new AbstractAction(tr("Kommentar bearbeiten"), launcher.getGraphic().getIconsForNavigation().getEdit()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					final AdmileoEditorDialog editorDialog = new AdmileoEditorDialog(dlg, launcher, module);
					editorDialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
					editorDialog.setText(table.getSelectedObject().getKommentar());
					editorDialog.addDoActionListenerList(new DoActionListener() {

						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							// Changes apply only on OK while the undo stack is present and
							// modifiable. Any other command, or a refused stack, just closes the
							// editor without touching the Planwert.
							if (commandAction == CommandActions.OK
									&& undoStack != null
									&& undoStack.checkIfModifiable()) {
								// The undo entry for the "kommentar" attribute is added before
								// setKommentar changes the value.
								undoStack.addUndoAction(new UndoActionSetDataElement((IUndoable) table.getSelectedObject(), "kommentar", tr("Plankommentar ändern")));
								table.getSelectedObject().setKommentar(editorDialog.getText());
								// The row index of the selected object is not tracked, so every
								// row from 0 to getRowCount() - 1 is reported as updated.
								AbstractTableModel model = (AbstractTableModel) table.getModel();
								model.fireTableRowsUpdated(0, model.getRowCount() - 1);
							}
							editorDialog.dispose();

						}
					});
					editorDialog.setVisible(true);
				}
			};
			editKommentarAction.putValue(AbstractAction.SHORT_DESCRIPTION, editKommentarAction.getValue(AbstractAction.NAME));
			// Starts disabled; only the selection listener in show() enables it, once a single row
			// is selected.
			editKommentarAction.setEnabled(false);
		}
		return editKommentarAction;
	}

	/**
	 * Builds the model off the event thread and swaps it in within done(). If the load is
	 * interrupted or throws, an empty ListTableModel is installed instead. The selection is
	 * cleared after each swap, so a new single-row selection is needed before the comment can be
	 * edited again.
	 */
	private void updateModel(final ProjektKnoten knoten, final boolean prognose, final boolean rekursiv) {
		new AscSwingWorker<TableModel, Void>(dlg, launcher.getTranslator(), "") {

			@Override
			protected TableModel doInBackground() throws Exception {
				return createTableModel(knoten, prognose, rekursiv);
			}

			@Override
			protected void done() {
				try {
					table.setModel(get());
				} catch (InterruptedException | ExecutionException e) {
					table.setModel(new ListTableModel<>());
				}
				table.clearSelection();
				super.done();
			};
		}.start();
	}

	/**
	 * Non-recursive: the node's own list, in the order the node returns it. Recursive: the node
	 * plus getChildKnotenRekursiv(), flattened and sorted newest first by change time, because b
	 * is compared to a. For times 10:00, 12:00 and 11:00 the rows come out as 12:00, 11:00, 10:00.
	 */
	private TableModel createTableModel(ProjektKnoten knoten, boolean prognose, boolean rekursiv) {
		ListTableModel<Planwert> planModel = new ListTableModel<>();
		if (!rekursiv) {
			planModel.addAll(prognose ? knoten.getPlanwertePrognose() : knoten.getPlanwertePlan());
		} else {
			List<ProjektKnoten> allKnoten = new ArrayList<>();
			allKnoten.add(knoten);
			allKnoten.addAll(knoten.getChildKnotenRekursiv());

			planModel.addAll(allKnoten
					.stream()
					.map(k -> prognose ? k.getPlanwertePrognose() : k.getPlanwertePlan())
					.flatMap(Collection::stream)
					.sorted((a, b) -> b.getAenderungszeit().compareTo(a.getAenderungszeit()))
					.collect(Collectors.toList()));
		}
		// Columns are added in display order: Zeitpunkt, Symbol, Nummer, Element, Person, Stunden,
		// Kosten, Kommentar.
		planModel.addColumn(new ColumnDelegate(Date.class, tr("Zeitpunkt"), new ColumnValue<Planwert>() {
			@Override
			public Object getValue(Planwert e) {
				return e.getAenderungszeit();
			}
		}));
		planModel.addColumn(new ColumnDelegate(Icon.class, tr("Symbol"), new ColumnValue<Planwert>() {
			@Override
			public Object getValue(Planwert e) {
				// The first icon request creates the shared IconsForProjects helper through
				// getIcons().
				return getIcons().getIconFor(e.getProjektKnoten());
			}
		}));
		planModel.addColumn(new ColumnDelegate(String.class, tr("Nummer"), new ColumnValue<Planwert>() {
			@Override
			public Object getValue(Planwert e) {
				return getProjektNummer(e.getProjektKnoten());
			}
		}));
		planModel.addColumn(new ColumnDelegate(String.class, tr("Element"), new ColumnValue<Planwert>() {
			@Override
			public Object getValue(Planwert e) {
				return e.getProjektKnoten().getName();
			}
		}));
		planModel.addColumn(new ColumnDelegate(String.class, tr("Person"), new ColumnValue<Planwert>() {
			@Override
			public Object getValue(Planwert e) {
				// An entry without a person is shown as the translated "<System>".
				if (e.getPerson_2() != null) {
					return e.getPerson_2().toString();
				} else {
					return tr("<System>");
				}
			}
		}));
		planModel.addColumn(new ColumnDelegate(Duration.class, tr("Stunden"), new ColumnValue<Planwert>() {
			@Override
			public Object getValue(Planwert e) {
				// Stunden and Kosten exclude each other: getIsStunden() decides whether the value
				// appears as a Duration here or as a Double in Kosten. An entry whose isNull() is
				// true leaves both cells empty.
				if (e.isNull())
					return null;
				else
					return e.getIsStunden() ? e.getWertAsDuration() : null;
			}
		}));
		planModel.addColumn(new ColumnDelegate(Double.class, tr("Kosten"), new ColumnValue<Planwert>() {
			@Override
			public Object getValue(Planwert e) {
				if (e.isNull())
					return null;
				else
					return e.getIsStunden() ? null : e.getWertAsDouble();

			}
		}));

		planModel.addColumn(new ColumnDelegate(HTMLString.class, tr("Kommentar"), new ColumnValue<Planwert>() {
			@Override
			public Object getValue(Planwert e) {
				// Wrapped as HTMLString so the column is rendered with the HTML renderer type.
				return new HTMLString(e.getKommentar());
			}
		}));

		return planModel;
	}

	private IconsForProjects getIcons() {
		if (iconsForProjects == null) {
			iconsForProjects = new IconsForProjects(launcher.getDataserver(), launcher.getGraphic());

		}
		return iconsForProjects;
	}

	/**
	 * Walks up through getParent() until it reaches a ProjektElement or an Arbeitspaket and
	 * returns that node's full number. A node directly under a work package therefore shows the
	 * work package's number.
	 */
	protected String getProjektNummer(ProjektKnoten projektKnoten) {
		if (projektKnoten instanceof ProjektElement) {
			return ((ProjektElement) projektKnoten).getProjektNummerFull();
		} else if (projektKnoten instanceof Arbeitspaket) {
			return ((Arbeitspaket) projektKnoten).getNummerFull();
		} else {
			return getProjektNummer(projektKnoten.getParent());
		}
	}

	/**
	 * Translates through the launcher's translator; used for every label, title and column header
	 * in the dialog.
	 */
	private String tr(String string) {
		return launcher.getTranslator().translate(string);
	}

}
