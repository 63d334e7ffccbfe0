/*
 * Builds a dialog with a tree table of the objects supplied by an IPropertiesHandler, one column
 * per property, where the user can change, inherit, copy, paste, select and check values in
 * editable mode. The constructor creates a single PropertiesModel and gives it the handler, then
 * initDialog binds the lazily created table panel, menu bar, checkbox and information tree to that
 * model. The inherit, paste and select actions read the table selection, change the model's tree
 * nodes and push one grouped entry onto the model's undo stack, which the undo/redo toolbar also
 * uses. OK and check run store or validate in a background worker and then react to the state of
 * the nodes and issues.
 */
package de.belnevex.emps.base.ui.vererbung.view;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.renderer.SimpleTreeNodeTableRenderer;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoRedoToolbarComponent;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumOeffenAction;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumSchliessenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.vererbung.model.PropertiesModel;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.Property;
import de.belnevex.emps.server.dataModel.vererbung.handler.IPropertiesHandler;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssue;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssueType;
import de.belnevex.emps.server.dataModel.vererbung.memento.PropertiesTreeNodeMemento;
import de.belnevex.emps.server.dataModel.vererbung.memento.PropertiesTreeNodeMementoContainer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Mit einem {@link PropertiesDialog}-Object kann ein Dialog zur Pflege von Eigenschaften verschiedener Objekte arbeiten. Ein
 * <code>PropertiesDialog</code> Objekt besitzt zwei Attribute:<br>
 * (1) Ein Editable-Flag, welches den Moodus des Dialogs bestimmt. <br>
 * (2) Ein {@link IPropertiesHandler}, welches die Objekte bestimmt die im Dialog dargestellt werden und mit deren Hilfe die Objekte
 * bearbeitet werden.
 *
 * In der Tabelle werden zu einem jeden Objekt alle Eigenschaften aufgelistet. Zu jedem Objekt werden zwei Werte verwaltet: Ein
 * alter Wert und ein neuer Wert. Unter dem alten Wert wird der Wert verstanden, der zum Öffnen des Dialogs in der Tabelle
 * vorhanden war. Der neue Wert für ein Objekt wird durch Bearbeitung in der Tabelle gesetzt bzw. geändert.
 *
 */
public class PropertiesDialog extends AdmileoDialog {

	private final String dialogTitle;
	/**
	 * The one model behind the table. The handler, the undo stack, the tree nodes and the "always
	 * inherit" flag are all reached through it.
	 */
	private final PropertiesModel tableModel;

	/**
	 * These components are created lazily by their getters, so always access them through the
	 * getters rather than the fields.
	 */
	private AscCheckBox immerVererbenCheckBox;
	private JMABMenuBar menuBar;
	private InformationComponentTree informationComponentTree;
	private PropertiesTablePanel tablePanel;

	/**
	 * Per-property clipboard, written by the copy actions and read by the paste actions. An entry
	 * exists only between a copy and the next paste of that property. The stored value may be null
	 * when the handler allows empty values.
	 */
	private Map<Property, Object> copyObjects;


	/**
	 * Über den {@link PropertiesDialog}-Konstruktor werden zunächst die Attribute des Dialogs gesetzt. Das {@link IPropertiesHandler}
	 * Objekt definiert die Einträge in der Tabelle und das <code>editable</code> Flag bestimmt den Moodus des Dialogs.
	 *
	 * @param launcher Der Launcher der EMPS Anwendung.
	 * @param module Das Module von dem der Dialog aus aufgerufen wurde.
	 * @param parentWindow Das Parent Window der Dialogs.
	 * @param handler Der Handler der die Objekte erfasst und deren Eigenschaften in der Tabelle angezeigt werden und bearbeitbar sind.
	 * @param dialogTitle Der Titel des Dialogs.
	 * @param editable Das <code>editable</code> Flag bestimmt den Moodus des Dialogs.
	 */
	public PropertiesDialog(final LauncherInterface launcher, final ModuleInterface module, final Window parentWindow, final IPropertiesHandler handler, final String dialogTitle, final boolean editable) {
		super(parentWindow, module, launcher);

		this.dialogTitle = dialogTitle;
		// The checkbox is created here, before the model exists, only to read its initial state.
		// Its item listener reaches the model through getPropertiesModel, and only when the
		// selection changes later.
		this.tableModel = new PropertiesModel(launcher, editable, getImmerVererbenCheckBox().isSelected());
		tableModel.setHandler(handler);

		// initDialog needs the handler to be set already, because it builds the renderers and all
		// menus from the handler's properties.
		initDialog();
	}

	private void initDialog() {
		setTitle(dialogTitle);
		setIcon(getGraphic().getIconsForNavigation().getEdit());

		// TableCellRenderer setzen
		getPropertiesModel().getHandler().getProperties().stream().forEach(property -> {
			// Takes the renderer the table currently uses for the property's value class and wraps
			// it, so the editable colouring is added on top of the normal rendering. This is also
			// the first call, and so the one that creates the table panel and binds it to the
			// model.
			TableCellRenderer renderer = getTablePanel().getTable().getDefaultRenderer(property.getPropertyClass());
			setDefaultRenderer(property.getPropertyClass(), new DefaultEditableTableCellRenderer(property, renderer));
		});

		if (getPropertiesModel().isEditable()) {
			// Editable layout has three rows: the information tree and the menu bar at preferred
			// height, and the table filling the rest.
			getMainPanel().setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } }));

			getMainPanel().add(getInformationComponentTree(), "0,0");
			getMainPanel().add(getMenuBar(), "0,1");
			getMainPanel().add(getTablePanel(), "0,2");

			// TableExcelExportButton
			getMenuBar().add(new JMABMenuItem(getLauncherInterface(), createTableExportAction()));
			getMenuBar().addSeparator();

			// UndoRedo
			getMenuBar().add(createUndoRedoToolbarComponent());
			getMenuBar().addSeparator();

			// Info
			getMenuBar().add(createInfoMenu());
			getMenuBar().addSeparator();

			// Vererben
			getMenuBar().add(createVererbungMenu());

			// Copy and paste apply only to non-Boolean properties. For example, with one String
			// and one Boolean property, the copy and paste menus list only the String property and
			// the select menus list only the Boolean one.
			boolean copyableProperty = getPropertiesModel().getProperties().stream().anyMatch(property -> !Boolean.class.equals(property.getPropertyClass()));
			if (copyableProperty) {
				getMenuBar().addSeparator();
				getMenuBar().add(createCopyMenu());
				getMenuBar().addSeparator();
				getMenuBar().add(createPasteMenu());
			}

			// Boolean properties get a select menu and a deselect menu instead;
			// createSelectMenu(true) sets values to true and createSelectMenu(false) sets them to
			// false.
			boolean selectableProperty = getPropertiesModel().getProperties().stream().anyMatch(property -> Boolean.class.equals(property.getPropertyClass()));

			if (selectableProperty) {
				getMenuBar().addSeparator();
				getMenuBar().add(createSelectMenu(true));
				getMenuBar().addSeparator();
				getMenuBar().add(createSelectMenu(false));
			}

			// ImmerVererben
			getMenuBar().addSeparator();
			getMenuBar().add(getImmerVererbenCheckBox());
			// Multiple selection is needed because the inherit, paste and select actions act on
			// every selected row.
			getTablePanel().getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			new TableKontextMenu(true).setParent(getTablePanel().getTable());

			if (getPropertiesModel().getHandler().isValidateProperties()) {
				// With validation enabled, the HINZUFUEGEN button is relabelled as the check
				// button and runs the validate branch below. Without validation, only OK and
				// cancel exist.
				setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);

				setNameByCommand(CommandActions.HINZUFUEGEN, getTranslator().translate("Prüfen"));
				setNameByCommand(CommandActions.ABBRECHEN, getTranslator().translate("Abbrechen"));
			} else {
				setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
			}

			// The listener runs for every button press, and each branch decides for itself whether
			// the dialog is disposed.
			addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(final CommandActions commandAction) {
					if (CommandActions.OK.equals(commandAction)) {

						AscSwingWorker<Boolean, Void> worker = new AscSwingWorker<Boolean, Void>(PropertiesDialog.this, getTranslator(),
							getTranslator().translate("Daten werden gespeichert"), null) {

							@Override
							protected Boolean doInBackground() throws Exception {
								// store runs off the event thread. Success is then judged by
								// whether any node, the root included, still reports a changed new
								// value. A single node left with a change keeps the dialog open.
								getPropertiesModel().store();

								boolean failed = getPropertiesModel().getRootTreeNode().getChildrenRekursivIncludingThis().stream()
									.map(PropertiesTreeNode.class::cast)
									.anyMatch(treeNode -> treeNode.isAnyNewValueChanged());
								return !failed;
							}

							@Override
							protected void done() {
								super.done();

								try {
									Boolean success = get();
									if (success) {
										// Only a completely stored tree closes the dialog.
										PropertiesDialog.this.dispose();
										PropertiesDialog.this.setVisible(false);
									} else {
										// When changes remain, the root's issues choose the
										// message. No issues gives a generic save error, and any
										// ERROR issue gives the conflict text. If there are only
										// warnings, no message is shown and the dialog stays open,
										// with the row status explaining the problem.
										List<PropertyIssue> issues = getPropertiesModel().getRootTreeNode().getIssues();

										if (issues.isEmpty()) {
											UiUtils.showMessageDialog(PropertiesDialog.this, getTranslator().translate("Fehler beim Speichern der Daten."), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
										} else {
											if (issues.stream().anyMatch(issue -> PropertyIssueType.ERROR.equals(issue.getTyp()))) {
												UiUtils.showMessageDialog(PropertiesDialog.this, getTranslator().translate("Die Überprüfung der erfassten Daten liefert Konflikte zurück. Die Konflikte werden im jeweiligen Status beschrieben."), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
											}
										}
									}
								} catch (InterruptedException | ExecutionException e) {
									// An exception thrown in doInBackground arrives here wrapped
									// in an ExecutionException. It is reported as a save error,
									// and the dialog stays open.
									e.printStackTrace();
									UiUtils.showMessageDialog(PropertiesDialog.this, getTranslator().translate("Fehler beim Speichern der Daten."), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
								}
							}
						};
						worker.start();
					} else if (CommandActions.HINZUFUEGEN.equals(commandAction)) {
						AscSwingWorker<Boolean, Void> worker = new AscSwingWorker<Boolean, Void>(PropertiesDialog.this, getTranslator(),
							getTranslator().translate("Daten werden geprüft"), null) {

							@Override
							protected Boolean doInBackground() throws Exception {
								// The check succeeds only if every node reports itself validated
								// afterwards. The issue types then pick one of three messages, and
								// errors take precedence over warnings.
								getPropertiesModel().validate();
								boolean failed = getPropertiesModel().getRootTreeNode().getChildrenRekursivIncludingThis().stream()
									.map(PropertiesTreeNode.class::cast)
									.anyMatch(treeNode -> !treeNode.isValidated());
								return !failed;
							}

							@Override
							protected void done() {
								try {
									super.done();
									Boolean success = get();
									if (success) {
										List<PropertyIssue> issues = getPropertiesModel().getRootTreeNode().getIssues();

										if (issues.stream().anyMatch(issue -> PropertyIssueType.ERROR.equals(issue.getTyp()))) {
											UiUtils.showMessageDialog(PropertiesDialog.this, getTranslator().translate("Die Überprüfung der erfassten Daten liefert Konflikte zurück. Die Konflikte werden im jeweiligen Status beschrieben."), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
										} else if (issues.stream().anyMatch(issue -> PropertyIssueType.WARNING.equals(issue.getTyp()))) {
											UiUtils.showMessageDialog(PropertiesDialog.this, getTranslator().translate("Die Überprüfung der erfassten Daten liefert Warnungen zurück. Die Warnungen werden im jeweiligen Status beschrieben."), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
										} else {
											UiUtils.showMessageDialog(PropertiesDialog.this, getTranslator().translate("Die erfassten Daten sind valide."), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, getTranslator());
										}
									} else {
										UiUtils.showMessageDialog(PropertiesDialog.this, getTranslator().translate("Fehler beim Überprüfen der Daten."), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
									}
								} catch (InterruptedException | ExecutionException e) {
									// A failed check run is only printed; no message dialog is
									// shown.
									e.printStackTrace();
								}
							}
						};
						worker.start();
					} else {
						// Any other command, such as cancel, closes the dialog without calling
						// store.
						dispose();
						setVisible(false);
					}
				}
			});

		} else {
			// Read-only mode shows only the table, with single selection, a close button, and a
			// context menu that has no edit actions.
			getMainPanel().setLayout(new BorderLayout());
			getMainPanel().add(getTablePanel());
			getMenuBar().add(new JMABMenuItem(getLauncherInterface(), createTableExportAction()));
			new TableKontextMenu(false).setParent(getTablePanel().getTable());
			setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
			getTablePanel().getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(final CommandActions commandAction) {
					dispose();
					setVisible(false);
				}
			});
		}

		// This is set after both branches so the tree column uses the tree renderer in either
		// mode.
		getTablePanel().getTable().setDefaultRenderer(PropertiesTreeNode.class, new SimpleTreeNodeTableRenderer());

		setSpaceArroundMainPanel(true);
		// Preferred and minimum size are both 1000x700, so the dialog opens at that size and
		// cannot be made smaller.
		setPreferredSize(new Dimension(1000, 700));
		setMinimumSize(new Dimension(1000, 700));
		pack();

		removeDefaultButton();
	}

	private Action createTableExportAction() {
		TableExcelExportButton exportButton = new TableExcelExportButton(this, getLauncherInterface());
		// Binds the export to this dialog's table, so it exports the rows and columns shown there.
		exportButton.setTableOfInteresst(getTablePanel().getTable());
		exportButton.setHideActionText(true);
		Action action = exportButton.getAction();
		// Clearing NAME makes the menu bar item show only the export icon.
		action.putValue(Action.NAME, null);
		return action;
	}

	private UndoRedoToolbarComponent createUndoRedoToolbarComponent() {
		// Uses the model's undo stack, so the entries pushed by the inherit, paste and select
		// actions can be undone and redone here.
		UndoRedoToolbarComponent component = new UndoRedoToolbarComponent(getLauncherInterface(), getUndoStack());
		component.setBorder(null);
		return component;
	}

	private JMABMenu createVererbungMenu() {
		JMABMenu vererbungMenu = new JMABMenu(getLauncherInterface());
		vererbungMenu.setText(getTranslator().translate("Eigenschaft vererben"));
		vererbungMenu.setIcon(getGraphic().getIconsForNavigation().getArrowDownBroken());
		// Adds one item per handler property, labelled with the bare property name because the
		// menu text already says what the items do.
		getPropertiesModel().getHandler().getProperties()
			.forEach(changeProperty -> vererbungMenu.add(new JMABMenuItem(
				getLauncherInterface(),
				new PropertyVererbungAction(changeProperty, false))));
		return vererbungMenu;
	}

	private JMABMenu createCopyMenu() {
		JMABMenu copyMenu = new JMABMenu(getLauncherInterface());
		copyMenu.setText(getTranslator().translate("Eigenschaft kopieren"));
		copyMenu.setIcon(getGraphic().getIconsForNavigation().getCopy());
		// Adds items only for non-Boolean properties, matching the condition under which
		// initDialog adds this menu.
		getPropertiesModel().getHandler().getProperties().stream().filter(property -> !Boolean.class.equals(property.getPropertyClass())).forEach(changeProperty -> copyMenu.add(new JMABMenuItem(
			getLauncherInterface(),
			new PropertyCopyAction(changeProperty, false))));
		return copyMenu;
	}

	private JMABMenu createPasteMenu() {
		JMABMenu pasteMenu = new JMABMenu(getLauncherInterface());
		pasteMenu.setText(getTranslator().translate("Eigenschaft einfügen"));
		pasteMenu.setIcon(getGraphic().getIconsForNavigation().getPaste());
		// Uses the same filter as the copy menu, so every property that can be copied also has a
		// paste item.
		getPropertiesModel().getHandler().getProperties().stream().filter(property -> !Boolean.class.equals(property.getPropertyClass())).forEach(changeProperty -> pasteMenu.add(new JMABMenuItem(
			getLauncherInterface(),
			new PropertyPasteAction(changeProperty, false))));
		return pasteMenu;
	}

	private JMABMenu createSelectMenu(final boolean select) {
		JMABMenu selectMenu = new JMABMenu(getLauncherInterface());
		// The select flag decides both the menu label and whether each item sets the Boolean
		// values to true or to false.
		selectMenu.setText(getTranslator().translate("Eigenschaft") + " " + (select ? (getTranslator().translate("selektieren")) : (getTranslator().translate("deselektieren"))));
		selectMenu.setIcon(getGraphic().getIconsForNavigation().getPaste());
		getPropertiesModel().getHandler().getProperties().stream().filter(property -> Boolean.class.equals(property.getPropertyClass())).forEach(changeProperty -> selectMenu.add(new JMABMenuItem(
			getLauncherInterface(),
			new PropertySelectionAction(changeProperty, select, false))));
		return selectMenu;
	}

	private JMABMenu createInfoMenu() {
		JMABMenu infoMenu = new JMABMenu(getLauncherInterface());
		infoMenu.setText(getTranslator().translate("Information"));
		infoMenu.setIcon(getGraphic().getIconsForNavigation().getInfoKasten());
		// Adds one information item per property. Each item is enabled only while exactly one row
		// is selected.
		getPropertiesModel().getHandler().getProperties()
			.forEach(changeProperty -> infoMenu.add(new JMABMenuItem(
				getLauncherInterface(),
				new PropertyInfoAction(changeProperty, false))));
		return infoMenu;
	}

	/**
	 * Über die syntaktische Folge <code>properiesDialog.setRootObject(rootObject)</code> kann ein Root-Objekt dem Dialog
	 * übergeben werden. Das Root-Objekt wird an das Model des Dialogs weitergereicht.
	 *
	 * @param rootObject Das Root-Objekt der Hierarchie.
	 */
	public void setRootObject(final Object rootObject) {
		// Only forwards the root to the model; the table content comes entirely from the model.
		getPropertiesModel().setRootObject(rootObject);
	}

	private Map<Property, Object> getCopyObjects() {
		// Created on first use, so code that reads or writes the clipboard must go through this
		// getter.
		if (copyObjects == null) {
			copyObjects = new HashMap<>();
		}
		return copyObjects;
	}

	private void setCopyObject(final Property property, final Object copyObject) {
		// Overwrites any earlier copy of the same property, so only the latest copy per property
		// is pasted.
		getCopyObjects().put(property, copyObject);
	}

	/**
	 * Die <code>setDefaultRenderer(columnClass, valueRenderer)</code> kann verwendet werden, um vor dem Aufruf der
	 * <code>setVisible(true)</code> Methode des Dialogs die Renderer für die Werte des Typs <code>columnClass</code> zu setzten.
	 *
	 * @param columnClass Die Klasse für deren Werte der Renderer gesetzt werden soll.
	 * @param valueRenderer Der Renderer für die Werte des Typs <code>columnClass</code>.
	 */
	public void setDefaultRenderer(final Class<?> columnClass, final TableCellRenderer valueRenderer) {
		// Replaces the renderer for the whole class, including the wrapper set in initDialog.
		// Editable cells of that class lose their colouring unless the new renderer provides it.
		getTablePanel().getTable().setDefaultRenderer(columnClass, valueRenderer);
	}

	/**
	 * Die <code>setDefaultEditor(columnClass, valueEditor)</code> kann verwendet werden, um vor dem Aufruf der
	 * <code>setVisible(true)</code> Methode des Dialogs die Default Editor für die Werte des Typs <code>columnClass</code> zu setzten.
	 *
	 * @param columnClass Die Klasse für deren Werte der Editor gesetzt werden soll.
	 * @param valueEditor Der Editor für die Werte des Typs <code>columnClass</code>.
	 */
	public void setDefaultEditor(final Class<?> columnClass, final TableCellEditor valueEditor) {
		getTablePanel().getTable().setDefaultEditor(columnClass, valueEditor);
	}

	private PropertiesModel getPropertiesModel() {
		return tableModel;
	}


	private UndoStack getUndoStack() {
		// Returns the model's own undo stack, shared by the toolbar component and all undoable
		// actions of this dialog.
		return getPropertiesModel().getUndoStack();
	}

	public JMABMenuBar getMenuBar() {
		if (menuBar == null) {
			menuBar = new JMABMenuBar(getLauncherInterface());
			// A left-aligned FlowLayout with zero gaps keeps the menus, separators and checkbox
			// flush in a single row.
			menuBar.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		}
		return menuBar;
	}

	private AscCheckBox getImmerVererbenCheckBox() {
		if (immerVererbenCheckBox == null) {
			immerVererbenCheckBox = new AscCheckBox(getLauncherInterface());
			immerVererbenCheckBox.setText(getTranslator().translate("Immer vererben"));
			immerVererbenCheckBox.setToolTipText(getTranslator().translate("Immer vererben"),
				getTranslator().translate("Sobald die Eigenschaft auf einem Element angepasst wird, dem weitere Elemente untergeordnet sind, wird die Eigenschaft direkt an alle untergeordneten Elemente vererbt, sofern dies möglich ist."));
			// Keeps the model's "always inherit" flag in line with the checkbox. setImmerVererben
			// also reaches the model through this listener.
			immerVererbenCheckBox.addItemListener(itemEvent -> getPropertiesModel().setImmerVererben(getImmerVererbenCheckBox().isSelected()));
		}
		return immerVererbenCheckBox;
	}

	public void setImmerVererben(boolean immerVererben) {
		getImmerVererbenCheckBox().setSelected(immerVererben);
	}

	/**
	 * Liefert die {@link InformationComponentTree} Komponente des Dialogs mit Hinweisen zur Tabellennutzung und zur Prüfung.
	 *
	 * @return Das InformationComponentTree Object des Dialogs.
	 */
	public InformationComponentTree getInformationComponentTree() {
		if (informationComponentTree == null) {
			// The information tree is added to the layout only in editable mode, since its text is
			// about the edit and check functions.
			informationComponentTree = new InformationComponentTree(getLauncherInterface(), getTranslator(),
				getTranslator().translate("<p><b>Tabellennutzung</b><br>Zusätzlich zur Toolbar besitzt jede Spalte unterhalb der Kopfzeile ein individuelles Kontextmenü mit den dedizierten Funktionen für die jeweilige Eigenschaft.</p><br>"
					+ "<p><b>Prüfung</b><br>Bevor Änderungen und Anpassungen übernommen werden, müssen diese überprüft werden. Das Überprüfen geschieht automatisch, wenn der Dialog mit OK beendet wird. <br>"
					+ "Die Ergebnisse der Prüfung werden durch den Status der jeweiligen Zeile angezeigt und in Tooltipps beschrieben.</p>"),
				true);
		}
		return informationComponentTree;
	}

	private PropertiesTablePanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new PropertiesTablePanel(getLauncherInterface(), getModuleInterface(), this);
			// The model is set on first access, so every caller of getTablePanel gets a table
			// bound to this dialog's model.
			tablePanel.getTable().setModel(getPropertiesModel());
		}
		return tablePanel;
	}

	private void cancelTableCellEditing() {
		// Calls editingCanceled directly, which removes an open cell editor without writing its
		// value back. Every action calls this first, so a half-typed value neither overwrites nor
		// hides the value the action sets.
		getTablePanel().getTable().editingCanceled(new ChangeEvent(this));
	}

	/**
	 * Die {@link TableKontextMenu} besitzt zwei verschiedene Moodi.
	 * (1) Wird die Klasse mit <code>editActionsIncluded = false</code> instantiiert, so werden nur die Actions zum Öffnen und
	 * Schließen von Teilbäumen hinzugefügt.
	 * (2) Wird {@link TableKontextMenu} hingegen mit <code>editActionsIncluded = true</code>
	 * instantiiert, so werden zusätzlich die Actions hinzugefügt, die das Kopieren und Einfügen von Werten
	 * und das Spezifische vererben von Eigenschaften möglich machen.
	 *
	 */
	private class TableKontextMenu extends AbstractKontextMenueEMPS<PropertiesTreeNode> {

		/**
		 * With false, the context menu offers only the open and close subtree actions. Read-only
		 * mode uses false.
		 */
		private final boolean editActionsIncluded;

		public TableKontextMenu(final boolean editActionsIncluded) {
			super(PropertiesDialog.this.getParentWindow(), PropertiesDialog.this.getModuleInterface(), PropertiesDialog.this.getLauncherInterface());
			this.editActionsIncluded = editActionsIncluded;
		}

		@Override
		protected void kontextMenue(final Object obj, final int x, final int y) {

			// Editing is cancelled before the menu is built, so the actions below work on
			// committed model values.
			cancelTableCellEditing();

			add(new TeilbaumOeffenAction(launcher, getTablePanel().getTable()));
			add(new TeilbaumSchliessenAction(launcher, getTablePanel().getTable()));

			if (editActionsIncluded) {
				addSeparator();

				// Actions für die Eigenschaft der Spalte unter dem Mauszeiger
				int columnIndex = getTablePanel().getTable().columnAtPoint(new Point(x, y));
				if (columnIndex != -1) {
					// Converts the view index to a model index, because the user can reorder the
					// table columns.
					int modelIndex = getTablePanel().getTable().convertColumnIndexToModel(columnIndex);
					// When getProperty yields null, only the subtree actions remain in the menu.
					Property property = getPropertiesModel().getProperty(modelIndex);
					if (property != null) {

						// Context menu actions are created with isForKontextMenu set to true, so
						// their labels include the property name, such as "<name> vererben".
						add(new PropertyInfoAction(property, true));

						addSeparator();

						add(new PropertyVererbungAction(property, true));

						addSeparator();

						// Boolean columns get select and deselect, and all other columns get copy
						// and paste, mirroring the toolbar menus.
						if (Boolean.class.equals(property.getPropertyClass())) {
							add(new PropertySelectionAction(property, true, true));
							add(new PropertySelectionAction(property, false, true));
						} else {
							add(new PropertyCopyAction(property, true));
							add(new PropertyPasteAction(property, true));
						}
					}
				}
			}
		}

		@Override
		public Object transform(final Object obj) {
			if (obj instanceof PropertiesTreeNode) {
				PropertiesTreeNode treeNode = (PropertiesTreeNode)obj;
				try {
					// Resolves the node to the data server object with the same id. If anything
					// throws, the node itself is returned.
					return launcher.getDataserver().getObject(treeNode.getId());
				} catch (Exception e) {}
			}

			return obj;
		}
	}

	/**
	 * Passes the new value of one property from each selected node down to all of its descendants,
	 * as one undoable step.
	 */
	private class PropertyVererbungAction extends AbstractMabAction {

		private final Property property;
		private final String actionName;
		private final boolean isForKontextMenu;

		public PropertyVererbungAction(final Property property, final boolean isForKontextMenu) {
			super(PropertiesDialog.this.getLauncherInterface());

			this.property = property;
			this.actionName = property.getPropertyName().toString() + " " + getTranslator().translate("vererben");
			this.isForKontextMenu = isForKontextMenu;

			// Registers on the table's selection model and evaluates once immediately, so the
			// label, tooltip and enabled state follow the current selection.
			getTablePanel().getTable().getSelectionModel().addListSelectionListener(listSelectionEvent -> updateAction());
			updateAction();
		}

		private void updateAction() {
			// Names
			if (isForKontextMenu) {
				putValue(NAME, actionName);
			} else {
				putValue(NAME, property.getPropertyName().toString());
			}
			putValue(SMALL_ICON, getGraphic().getIconsForNavigation().getArrowDownBroken());

			// ToolTipp und Enabled
			List<PropertiesTreeNode> selected = getTablePanel().getTable().getSelectedObjects();
			if (selected != null && !selected.isEmpty()) {
				// false wenn null nicht erlaubt und in einem der selektierten Objekte der aktuelle Wert leer ist.
				if (!getPropertiesModel().getHandler().userCanSetNewValueNull(property) && selected.stream().anyMatch(treeNode -> treeNode.getNewValue(property) == null)) {
					putValue(SHORT_DESCRIPTION, getTranslator().translate("Leere Werte der Eigenschaft können nicht vererbt werden"));
					setEnabled(false);
				} else {
					putValue(SHORT_DESCRIPTION, actionName);
					setEnabled(true);
				}
			} else {
				putValue(SHORT_DESCRIPTION, getTranslator().translate("Zum Vererben muss mindestens ein Objekt in der Tabelle selektiert sein"));
				setEnabled(false);
			}
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			cancelTableCellEditing();

			List<PropertiesTreeNode> selectedTreeNodes = getTablePanel().getTable().getSelectedObjects();
			if (selectedTreeNodes != null) {
				// One container collects the entries for all nodes, so a single undo reverts the
				// whole inherit step. The container is pushed even when no node changed.
				UndoActionContainer undoActionContainer = new UndoActionContainer(actionName);

				selectedTreeNodes.stream().forEach(treeNode -> {
					// The snapshot is a container for the whole subtree, because passing the value
					// down changes the descendants too. It is kept only when
					// passNewValueOnToChildrenRekursiv reports changes.
					PropertiesTreeNodeMementoContainer prevState = treeNode.saveToMementoContainer();
					boolean changes = treeNode.passNewValueOnToChildrenRekursiv(property);

					if (changes) {
						PropertiesTreeNodeMementoContainer nextState = treeNode.saveToMementoContainer();

						// Undo and redo look the node up by id in the model when they run, and do
						// nothing if no node has that id.
						long objectId = treeNode.getId();

						UndoAction undoAction = new UndoAction() {
							@Override
							public void undo() {
								PropertiesTreeNode node = getPropertiesModel().searchTreeNodeWithId(objectId);
								if (node != null) {
									node.restoreFromMementoContainer(prevState);
								}
							}

							@Override
							public void setName(final String name) {}

							@Override
							public void redo() {
								PropertiesTreeNode node = getPropertiesModel().searchTreeNodeWithId(objectId);
								if (node != null) {
									node.restoreFromMementoContainer(nextState);
								}
							}

							@Override
							public String getName() {
								return actionName;
							}
						};

						undoActionContainer.addUndoAction(undoAction);
					}
				});
				getUndoStack().addUndoAction(undoActionContainer);
			}
		}

		public boolean hasEllipsis() {
			return false;
		}
	}

	/**
	 * Copies the new value of one property from exactly one selected node into copyObjects. No
	 * node is changed, so no undo entry is created.
	 */
	private class PropertyCopyAction extends AbstractMabAction {

		private final Property property;
		private final String actionName;
		private final boolean isForKontextMenu;

		public PropertyCopyAction(final Property property, final boolean isForKontextMenu) {
			super(PropertiesDialog.this.getLauncherInterface());

			this.property = property;
			this.actionName = property.getPropertyName().toString() + " " + getTranslator().translate("kopieren");
			this.isForKontextMenu = isForKontextMenu;

			getTablePanel().getTable().getSelectionModel().addListSelectionListener(listSelectionEvent -> updateAction());
			updateAction();
		}

		private void updateAction() {
			// Names
			if (isForKontextMenu) {
				putValue(NAME, actionName);
			} else {
				putValue(NAME, property.getPropertyName().toString());
			}
			putValue(SMALL_ICON, getGraphic().getIconsForNavigation().getCopy());

			// ToolTipp und Enabled
			List<PropertiesTreeNode> selected = getTablePanel().getTable().getSelectedObjects();
			// Enabled only when exactly one row is selected, because there must be a single source
			// value.
			if (selected != null && selected.size() == 1) {
				// false wenn null nicht erlaubt und im selektierten Objekt der aktuelle Wert leer ist.
				if (!getPropertiesModel().getHandler().userCanSetNewValueNull(property) && selected.get(0).getNewValue(property) == null) {
					putValue(SHORT_DESCRIPTION, getTranslator().translate("Leere Werte dieser Eigenschaft können nicht kopiert werden"));
					setEnabled(false);
				} else {
					putValue(SHORT_DESCRIPTION, actionName);
					setEnabled(true);
				}
			} else {
				putValue(SHORT_DESCRIPTION, getTranslator().translate("Zum Kopieren muss genau ein Objekt in der Tabelle selektiert sein"));
				setEnabled(false);
			}
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			cancelTableCellEditing();

			PropertiesTreeNode selectedTreeNode = getTablePanel().getTable().getSelectedObject();
			if (selectedTreeNode != null) {
				// Stores the value reference unchanged; any cloning happens when the value is
				// pasted.
				setCopyObject(property, selectedTreeNode.getNewValue(property));
			}
		}

		public boolean hasEllipsis() {
			return false;
		}
	}

	/**
	 * Writes the copied value of one property into every selected node as one undoable step, then
	 * clears that copy.
	 */
	private class PropertyPasteAction extends AbstractMabAction {

		private final Property property;
		private final String actionName;
		private final boolean isForKontextMenu;

		public PropertyPasteAction(final Property property, final boolean isForKontextMenu) {
			super(PropertiesDialog.this.getLauncherInterface());

			this.property = property;
			this.actionName = property.getPropertyName().toString() + " " + getTranslator().translate("einfügen");
			this.isForKontextMenu = isForKontextMenu;

			getTablePanel().getTable().getSelectionModel().addListSelectionListener(listSelectionEvent -> updateAction());
			updateAction();
		}

		private void updateAction() {
			// Names
			if (isForKontextMenu) {
				putValue(NAME, actionName);
			} else {
				putValue(NAME, property.getPropertyName().toString());
			}
			putValue(SMALL_ICON, getGraphic().getIconsForNavigation().getPaste());

			// ToolTipp und Enabled
			List<PropertiesTreeNode> selected = getTablePanel().getTable().getSelectedObjects();
			if (selected != null && !selected.isEmpty()) {
				// Disabled when nothing has been copied for this property, or when any selected
				// node cannot edit it. This state is recomputed only on selection changes.
				if (!getCopyObjects().containsKey(property)) {
					putValue(SHORT_DESCRIPTION, getTranslator().translate("Die Eigenschaft wurde noch nicht kopiert."));
					setEnabled(false);
				} else if (selected.stream().anyMatch(treeNode -> !treeNode.isEditable(property))) {
					putValue(SHORT_DESCRIPTION, getTranslator().translate("Bei mindestens einem selektierten Objekt in der Tabelle ist die Eigenschaft nicht bearbeitbar"));
					setEnabled(false);
				} else {
					putValue(SHORT_DESCRIPTION, actionName);
					setEnabled(true);
				}
			} else {
				putValue(SHORT_DESCRIPTION, getTranslator().translate("Zum Einfügen muss mindestens ein Objekt in der Tabelle selektiert sein"));
				setEnabled(false);
			}
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			cancelTableCellEditing();

			// The copied value is read once before the loop. Each target receives
			// property.cloneObjectIfNeeded of it, so the property decides whether nodes share one
			// value object.
			Object copyObject = getCopyObjects().get(property);
			List<PropertiesTreeNode> selectedTreeNodes = getTablePanel().getTable().getSelectedObjects();
			if (selectedTreeNodes != null) {
				UndoActionContainer undoActionContainer = new UndoActionContainer(actionName);

				selectedTreeNodes.stream().forEach(treeNode -> {

					// A single-node memento is enough here, since only this node's own value
					// changes.
					PropertiesTreeNodeMemento prevValue = treeNode.saveToMemento();
					treeNode.setNewValue(property, property.cloneObjectIfNeeded(copyObject));
					PropertiesTreeNodeMemento nextValue = treeNode.saveToMemento();

					long objectId = treeNode.getId();
					UndoAction undoAction = new UndoAction() {
						@Override
						public void undo() {
							PropertiesTreeNode node = getPropertiesModel().searchTreeNodeWithId(objectId);
							if (node != null) {
								node.restoreFromMemento(prevValue);
							}
						}

						@Override
						public void setName(final String name) {}

						@Override
						public void redo() {
							PropertiesTreeNode node = getPropertiesModel().searchTreeNodeWithId(objectId);
							if (node != null) {
								node.restoreFromMemento(nextValue);
							}
						}

						@Override
						public String getName() {
							return actionName;
						}
					};

					undoActionContainer.addUndoAction(undoAction);
				});
				getUndoStack().addUndoAction(undoActionContainer);
				// Removing the entry makes each copy pasteable once; a new copy is needed before
				// the next paste.
				getCopyObjects().remove(property);
			}
		}

		public boolean hasEllipsis() {
			return false;
		}
	}

	/**
	 * Sets one Boolean property to true or to false on every selected node, as one undoable step.
	 */
	private class PropertySelectionAction extends AbstractMabAction {

		private final Property property;
		private final String actionName;
		private final boolean isForKontextMenu;
		private final boolean isSelect;

		public PropertySelectionAction(final Property property, final boolean isSelect, final boolean isForKontextMenu) {
			super(PropertiesDialog.this.getLauncherInterface());

			this.property = property;
			this.actionName = property.getPropertyName().toString() + " " + (isSelect ? (getTranslator().translate("selektieren")) : (getTranslator().translate("deselektieren")));
			this.isSelect = isSelect;
			this.isForKontextMenu = isForKontextMenu;

			getTablePanel().getTable().getSelectionModel().addListSelectionListener(listSelectionEvent -> updateAction());
			updateAction();
		}

		private void updateAction() {
			// Names
			if (isForKontextMenu) {
				putValue(NAME, actionName);
			} else {
				putValue(NAME, property.getPropertyName().toString());
			}
			if (isSelect) {
				putValue(SMALL_ICON, getGraphic().getIconsForAnything().getAlleauswaehlen());
			} else {
				putValue(SMALL_ICON, getGraphic().getIconsForAnything().getKeineauswaehlen());
			}

			// ToolTipp und Enabled
			List<PropertiesTreeNode> selected = getTablePanel().getTable().getSelectedObjects();
			if (selected != null && !selected.isEmpty()) {
				// Disabled as soon as any selected node cannot edit the property, so no selected
				// node is ever half-updated.
				if (selected.stream().anyMatch(treeNode -> !treeNode.isEditable(property))) {
					putValue(SHORT_DESCRIPTION, getTranslator().translate("Bei mindestens einem selektierten Objekt in der Tabelle ist die Eigenschaft nicht bearebitbar"));
					setEnabled(false);
				} else {
					putValue(SHORT_DESCRIPTION, actionName);
					setEnabled(true);
				}
			} else {
				putValue(SHORT_DESCRIPTION, getTranslator().translate("Es muss mindestens ein Objekt in der Tabelle selektiert sein"));
				setEnabled(false);
			}
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			cancelTableCellEditing();

			List<PropertiesTreeNode> selected = getTablePanel().getTable().getSelectedObjects();
			// The Boolean class check is repeated here, even though the menus only create this
			// action for Boolean properties.
			if (selected != null && Boolean.class.equals(property.getPropertyClass())) {

				UndoActionContainer undoActionContainer = new UndoActionContainer(actionName);
				selected.stream().forEach(treeNode -> {

					PropertiesTreeNodeMemento prevValue = treeNode.saveToMemento();
					// isSelect is autoboxed to Boolean, the value class this property requires.
					treeNode.setNewValue(property, isSelect);
					PropertiesTreeNodeMemento nextValue = treeNode.saveToMemento();

					long objectId = treeNode.getId();
					UndoAction undoAction = new UndoAction() {
						@Override
						public void undo() {
							PropertiesTreeNode node = getPropertiesModel().searchTreeNodeWithId(objectId);
							if (node != null) {
								node.restoreFromMemento(prevValue);
							}
						}

						@Override
						public void setName(final String name) {}

						@Override
						public void redo() {
							PropertiesTreeNode node = getPropertiesModel().searchTreeNodeWithId(objectId);
							if (node != null) {
								node.restoreFromMemento(nextValue);
							}
						}

						@Override
						public String getName() {
							return actionName;
						}
					};

					undoActionContainer.addUndoAction(undoAction);
				});
				getUndoStack().addUndoAction(undoActionContainer);
			}
		}

		public boolean hasEllipsis() {
			return false;
		}
	}

	/**
	 * Tells whether all descendants of the single selected node carry the same new value for one
	 * property.
	 */
	private class PropertyInfoAction extends AbstractMabAction {

		private final Property property;
		private final String actionName;
		private final boolean isForKontextMenu;

		public PropertyInfoAction(final Property property, final boolean isForKontextMenu) {
			super(PropertiesDialog.this.getLauncherInterface());

			this.property = property;
			this.actionName = property.getPropertyName().toString() + ": " + getTranslator().translate("Information");
			this.isForKontextMenu = isForKontextMenu;

			getTablePanel().getTable().getSelectionModel().addListSelectionListener(listSelectionEvent -> updateAction());
			updateAction();
		}

		private void updateAction() {
			// Names
			if (isForKontextMenu) {
				putValue(NAME, actionName);
			} else {
				putValue(NAME, property.getPropertyName().toString());
			}
			putValue(SMALL_ICON, getGraphic().getIconsForNavigation().getInfoKasten());

			// ToolTipp und Enabled
			List<PropertiesTreeNode> selected = getTablePanel().getTable().getSelectedObjects();
			if (selected != null && selected.size() == 1) {
				putValue(SHORT_DESCRIPTION, actionName);
				setEnabled(true);
			} else {
				putValue(SHORT_DESCRIPTION, getTranslator().translate("Es muss genau ein Objekt in der Tabelle selektiert sein"));
				setEnabled(false);
			}
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			cancelTableCellEditing();

			PropertiesTreeNode selected = getTablePanel().getTable().getSelectedObject();
			if (selected != null) {
				Object selectedValue = selected.getNewValue(property);
				// Compares the values with Objects.equals, so null matches null. A node without
				// descendants yields an empty stream, allMatch returns true, and the "all inherit"
				// text is shown. With value 5 and children 5, 5 and 7, the other text is shown.
				boolean equal = selected.getChildrenRekursiv().stream().map(PropertiesTreeNode.class::cast)
					.allMatch(treeNode -> Objects.equals(selectedValue, treeNode.getNewValue(property)));

				String text = "";
				if (equal) {
					// The format %1s has a minimum width of 1, so the property name is inserted
					// without padding.
					text = String.format(getTranslator().translate("Alle untergeordneten Objekte erben die Eigenschaft '%1s' des selektieren Objektes"), property.getPropertyName().toString());
				} else {
					text = String.format(getTranslator().translate("Mindestens ein untergeordneten Objekt erbt nicht die Eigenschaft '%1s' des selektieren Objektes"), property.getPropertyName().toString());
				}

				UiUtils.showMessageDialog(PropertiesDialog.this, text, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, getTranslator());
			}
		}

		public boolean hasEllipsis() {
			return false;
		}
	}

	/**
	 * Decorates another renderer so that editable cells get a distinct background, and keeps the
	 * selection colour for non-editable cells.
	 */
	private class DefaultEditableTableCellRenderer implements TableCellRenderer {

		private final Property property;
		private final TableCellRenderer renderer;

		public DefaultEditableTableCellRenderer(final Property property, final TableCellRenderer renderer) {
			this.property = property;
			this.renderer = renderer;
		}

		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
			// The wrapped renderer builds the component first, so only the background is changed
			// here.
			Component component = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// Asks the table with view row and column. The table maps them to the model, so the
			// answer matches the node and property shown in the cell.
			boolean editableCell = table.isCellEditable(row, column);
			if (editableCell && isSelected) {
				component.setBackground(Colors.BACKGROUND_EDITABLE.darker());
			} else if (editableCell) {
				component.setBackground(Colors.BACKGROUND_EDITABLE);
			} else if (isSelected) {
				component.setBackground(UIKonstanten.COLOR_FOR_SELECTED_CELL_TABLE_TREE);
			} else {
				// The background is reset to null so the component takes its parent's background.
				// Renderer components are reused across cells and would otherwise keep a colour
				// set for an earlier cell.
				component.setBackground(null);
			}
			return component;
		}
	}
}
