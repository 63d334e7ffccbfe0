/*
 * Runs a Swing dialog for editing the plan cost entries of a project element, shown as a tree
 * table. showDialog resolves which element to show and seeds the node id generator. It then sets a
 * read/write state and a shared listener on each project node, loads the root into the table model
 * and refreshes the buttons before showing the dialog. The dialog, table model, Leistungsart
 * editor and tree listener are each created lazily on first access and reused by later calls.
 * Edits stay in the tree until OK, which saves the edited SProjektkontoDaten only when edits exist
 * and no visible node reports issues. Cancel, or a reload with pending edits, asks the user first.
 */
package de.belnevex.emps.projectbase.kosten.editPlankosten;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AscTableHeader;
import de.belnevex.base.ui.table.groupableHeader.ColumnGroup;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumOeffenAction;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumSchliessenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.kosten.editPlankosten.model.EditPlankostenTreeTableModel;
import de.belnevex.emps.projectbase.kosten.editPlankosten.model.FormattedXLeistungsartKostenstelle;
import de.belnevex.emps.projectbase.kosten.editPlankosten.view.EditPlankostenDialog;
import de.belnevex.emps.projectbase.kosten.editPlankosten.view.editor.FormattedXLeistungsartKostenstelleTableCellEditor;
import de.belnevex.emps.projectbase.kosten.editPlankosten.view.editor.TreeNodeTableCellEditor;
import de.belnevex.emps.projectbase.kosten.editPlankosten.view.renderer.TreeNodeTableCellRenderer;
import de.belnevex.emps.server.dataModel.projekte.PlankostenDaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.EditPlankostenIssue;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SProjektkontoDaten;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenPKTOTreeNode;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenPSETreeNode;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenRKTreeNode;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenTreeNode;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;

/**
 * Holds the state of one dialog instance. Fields other than the constructor arguments start as
 * null and are filled lazily or by showDialog.
 */
public class EditPlankostenPresenter {
  /**
   * Row height in pixels, applied to the table once when the dialog is first built.
   */
  private static final int DEFAULT_TABLE_ROW_HEIGHT = 20;

  private final LauncherInterface launcher;

  private final ModuleInterface module;

  private final Window window;

  /**
   * Module image id after translation by the launcher, lowercased. showDialog uses it as the key
   * when asking the launcher for the rights of each project element.
   */
  private final String moduleAbbildId;

  /**
   * Element currently shown, or null. For a top leaf planning element this holds the root element
   * instead of the element passed in.
   */
  private ProjektElement projektElement;

  /**
   * Created on first use by getTableModel and shared with the dialog's table. A null root means
   * nothing is loaded.
   */
  private EditPlankostenTreeTableModel tableModel;

  private EditPlankostenDialog dialog;

  /**
   * Built once, using whatever element is current at that moment. It is not rebuilt when
   * showDialog later receives another element.
   */
  private FormattedXLeistungsartKostenstelleTableCellEditor laEditor;

  /**
   * Single listener instance added to every project node and spread to new children. Created
   * lazily by getTreeNodeListener.
   */
  private SimpleTreeNodeListener treeNodeListener;

  public EditPlankostenPresenter(final LauncherInterface launcher, final ModuleInterface module, final Window window, final String modulAbbildId) {
    this.launcher = launcher;
    this.module = module;
    this.window = window;
    // The id is translated before it is lowercased, so the lowercase form of the translated value
    // is what reaches getRechtForOberflaechenElement.
    this.moduleAbbildId = this.launcher.translateModulabbildID(modulAbbildId).toLowerCase();
  }

  public ProjektElement getProjektlement() {
    return this.projektElement;
  }

  /**
   * Zeigt den Dialog an
   */
  public void showDialog(final ProjektElement projektElement) {
    // Kept so the shown element can be restored when the user declines to discard pending edits.
    final ProjektElement previousElement = this.projektElement;
    if (projektElement == null) {
      	      	this.projektElement = null;
    } else if (projektElement.isTopLeafPlanung()) {
      	      	// A top leaf planning element is swapped for the element returned by
      	      	// getRootElement, so the table is built from that root.
      	      	this.projektElement = projektElement.getRootElement();
    } else {
      	      	this.projektElement = projektElement;
    }
    // A null element only clears the table root. The dialog is neither built nor hidden here.
    if (this.getProjektlement() == null) {
      	      	this.getTableModel().setRoot(null);
    } else {
      // With pending edits the user is asked first. Answering no keeps the previous element and
      // leaves the table untouched.
      boolean _canUpdateTableModel = this.canUpdateTableModel();
      if (_canUpdateTableModel) {
        // Shown while the tree is prepared, and disposed before the edit dialog becomes visible.
        final WaitingDialog waitingDialog = new WaitingDialog(this.window, this.launcher.getTranslator(), "Daten");
        waitingDialog.setVisible(true);
        final EditPlankostenPSETreeNode editPlankostenPSETreeNode = this.getProjektlement().getEditPlankostenTreeNode();
        final EditPlankostenTreeNode withMaxId = editPlankostenPSETreeNode.getChildrenRekursiv(true).stream()
          .max((a, b) -> a.compareTo(b)).orElse(null);
        // The generator starts at the largest existing node id, so new dummy nodes created later
        // get ids above every node already in the tree. withMaxId is null only when the tree has
        // no children, in which case the root's id is used.
        EditPlankostenPSETreeNode.setIdGenerator(new AtomicLong(withMaxId == null ? editPlankostenPSETreeNode.getId() : withMaxId.getId()));
        // For each project node, the element is looked up on the dataserver by id. A missing
        // object hides the node; otherwise the launcher's right applies. A right of HIDDEN is
        // raised to READABLE, so a reachable element is always at least shown read-only, and every
        // other state is kept as returned.
        final Consumer<EditPlankostenPSETreeNode> _function = (EditPlankostenPSETreeNode treeNode) -> {
          ProjektElement _object = (ProjektElement) this.launcher.getDataserver().getObject(treeNode.getSProjektElement().getId());
          final ProjektElement pse = _object;
          if ((pse == null)) {
            treeNode.setReadWriteState(ReadWriteState.HIDDEN);
          } else {
            ReadWriteState _rechtForOberflaechenElement = this.launcher.getRechtForOberflaechenElement(this.moduleAbbildId, null, pse);
            ReadWriteState rwState = _rechtForOberflaechenElement;
            boolean _equals = ReadWriteState.HIDDEN.equals(rwState);
            if (_equals) {
              rwState = ReadWriteState.READABLE;
            }
            treeNode.setReadWriteState(rwState);
          }
          // The shared listener keeps row selection in step with structure changes below this
          // node.
          SimpleTreeNodeListener _treeNodeListener = this.getTreeNodeListener();
          treeNode.addSimpleTreeNodeListener(_treeNodeListener);
        };
        // Only EditPlankostenPSETreeNode instances among the descendants get a state and the
        // listener. Other node types are left alone.
        editPlankostenPSETreeNode.getChildrenRekursiv(true).stream().filter(EditPlankostenPSETreeNode.class::isInstance)
          .map(EditPlankostenPSETreeNode.class::cast).forEach(_function);
        // This second listener, added to the root only, refreshes the OK button on every structure
        // or node change.
        SimpleTreeNodeListener _simpleTreeNodeListener = new SimpleTreeNodeListener() {
          @Override
          public void treeStructureChanged(final SimpleTreeNode parent) {
            EditPlankostenPresenter.this.updateOkButton();
          }

          @Override
          public void treeNodeChanged(final SimpleTreeNode node) {
            EditPlankostenPresenter.this.updateOkButton();
          }
        };
        editPlankostenPSETreeNode.addSimpleTreeNodeListener(_simpleTreeNodeListener);
        // The root is set only after states and listeners are in place, so the model sees the
        // prepared nodes.
        this.getTableModel().setRoot(editPlankostenPSETreeNode);
        // The number and name come from the element passed in, while the planning method comes
        // from the stored element. For a top leaf planning element that stored element is its
        // root.
        this.getDialog().setTitle(this.launcher.getTranslator().translate("Planwerte anpassen"), 
          (((projektElement.getNummerUndName() + " -  Planungsmethode: ") + this.getProjektlement().getPlanungsMethode().toString()) + ""));
        // The wait dialog is disposed before the button states are computed and the edit dialog is
        // shown.
        waitingDialog.dispose();
        waitingDialog.setVisible(false);
        // All three buttons are refreshed so their state matches the new tree and the current
        // selection before the dialog appears.
        this.updateOkButton();
        this.updateAddButton();
        this.updateDelButton();
        this.getDialog().setVisible(true);
      } else {
        // The user declined, so the element in effect before this call is put back.
        this.projektElement = previousElement;
      }
    }
  }

  /**
   * OK is enabled only when canSaveChanges holds. The tooltip is cleared with null when enabled
   * and explains the conflicts otherwise.
   */
  private void updateOkButton() {
    final boolean canSave = this.canSaveChanges();
    this.getDialog().setEnabledByCommand(CommandActions.OK, canSave);
    this.getDialog().setTooltipByCommand(CommandActions.OK, (canSave ? null : this.launcher.getTranslator().translate("Die Planwerte können erst gespeichert werden, wenn keine Konflikte mehr vorliegen.")));
  }

  /**
   * Finds the project node from the first selected row: a plan cost or RK node yields its parent,
   * and a project node yields itself. For a selected plan cost node the RK test fails, and so does
   * the project test in its else branch, so the parent from the first check is kept.
   */
  private void updateAddButton() {
    final EditPlankostenTreeNode firstSelected = this.getDialog().getTable().getSelectedObject();
    EditPlankostenPSETreeNode parent = null;
    if ((firstSelected instanceof EditPlankostenPKTOTreeNode)) {
      	      final EditPlankostenPKTOTreeNode plankostenTreeNode = ((EditPlankostenPKTOTreeNode)firstSelected);
      	      	parent = plankostenTreeNode.getParent();
    }
    if ((firstSelected instanceof EditPlankostenRKTreeNode)) {
      	      final EditPlankostenRKTreeNode plankostenTreeNode = ((EditPlankostenRKTreeNode)firstSelected);
      	      	parent = plankostenTreeNode.getParent();
    } else {
      boolean _is = firstSelected instanceof EditPlankostenPSETreeNode;
      if (_is) {
        parent = ((EditPlankostenPSETreeNode) firstSelected);
      }
    }
    // With no selection, or a node of another type, there is no parent and the button is disabled.
    if ((parent == null)) {
      	      	this.getDialog().getAddButton().setToolTipText(this.launcher.getTranslator().translate("Zum Anlegen neuer Plankosten muss ein Element selektiert sein."));
      	      	this.getDialog().getAddButton().setEnabled(false);
    } else {
      // The parent decides whether new plan costs may be created. Only the first reported issue
      // becomes the tooltip.
      final List<EditPlankostenIssue> issues = parent.canCreatePlankosten();
      boolean _isEmpty = issues.isEmpty();
      if (_isEmpty) {
        this.getDialog().getAddButton().setToolTipText(this.launcher.getTranslator().translate("Neue Plankosten anlegen."));
        this.getDialog().getAddButton().setEnabled(true);
      } else {
        final String reason = issues.get(0).toString();
        this.getDialog().getAddButton().setToolTipText(reason);
        this.getDialog().getAddButton().setEnabled(false);
      }
    }
  }

  /**
   * Only plan cost nodes in the selection count; other selected rows are ignored. Every counted
   * node's parent must report no delete issues.
   */
  private void updateDelButton() {
    final List<EditPlankostenPKTOTreeNode> _tmp = this.getDialog().getTable().getSelectedObjects().stream().filter(EditPlankostenPKTOTreeNode.class::isInstance)
      .map(EditPlankostenPKTOTreeNode.class::cast)
      .collect(Collectors.<EditPlankostenPKTOTreeNode>toList());
    final List<EditPlankostenPKTOTreeNode> selectedPlankosten = _tmp;
    final Predicate<EditPlankostenPKTOTreeNode> _function = (EditPlankostenPKTOTreeNode treeNode) -> {
      EditPlankostenPSETreeNode _parent = treeNode.getParent();
      List<EditPlankostenIssue> _canDeletePlankosten = _parent.canDeletePlankosten();
      return _canDeletePlankosten.isEmpty();
    };
    final boolean canDelete = selectedPlankosten.stream().allMatch(_function);
    // allMatch is true on an empty stream, so the empty selection is checked first to keep the
    // button off when no plan cost row is selected.
    boolean _isEmpty = selectedPlankosten.isEmpty();
    if (_isEmpty) {
      	      	this.getDialog().getDelButton().setToolTipText(this.launcher.getTranslator().translate("Zum Löschen muss mindestens ein Plankosten-Element selektiert sein"));
      	      	this.getDialog().getDelButton().setEnabled(false);
    } else {
      if ((!canDelete)) {
        	      	this.getDialog().getDelButton().setToolTipText(this.launcher.getTranslator().translate("Nicht alle selektierten Planwerte können gelöscht werden."));
        	      	this.getDialog().getDelButton().setEnabled(false);
      } else {
        // Both conditions already hold in this branch, so the button ends up enabled.
        boolean _isEmpty_1 = selectedPlankosten.isEmpty();
        boolean _not = (!_isEmpty_1);
        this.getDialog().getDelButton().setEnabled((_not && canDelete));
        this.getDialog().getDelButton().setToolTipText(this.launcher.getTranslator().translate("Selektierte Plankosten löschen"));
      }
    }
  }

  /**
   * Returns true without asking when nothing was edited. A yes to the dialog means the user
   * agreed to continue.
   */
  private boolean canUpdateTableModel() {
    boolean _isUserMadeChanges = this.isUserMadeChanges();
    if (_isUserMadeChanges) {
      final int res = UiUtils.showMessageDialog(this.getDialog(), 
        this.launcher.getTranslator().translate("Beim erneuten Laden der Daten werden die bereits gemachten Anpassungen verworfen. Wollen Sie fortfahren?"), 
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, this.launcher.getTranslator());
      return (res == JOptionPane.YES_OPTION);
    }
    return true;
  }

  /**
   * Lazily creates the single model for this presenter. getDialog later installs the same instance
   * in the table.
   */
  private EditPlankostenTreeTableModel getTableModel() {
    if ((this.tableModel == null)) {
      EditPlankostenTreeTableModel _editPlankostenTreeTableModel = new EditPlankostenTreeTableModel(this.launcher);
      this.tableModel = _editPlankostenTreeTableModel;
    }
    return this.tableModel;
  }

  /**
   * Walks all descendants of the root, keeps plan cost nodes and takes their SProjektkontoDaten.
   * Only those marked edited are kept. With no root it returns an empty list.
   */
  public List<SProjektkontoDaten> getAllModified() {
    EditPlankostenPSETreeNode _root = this.getTableModel().getRoot();
    boolean _tripleEquals = (_root == null);
    if (_tripleEquals) {
      return Collections.<SProjektkontoDaten>emptyList();
    }
    final Function<EditPlankostenPKTOTreeNode, SProjektkontoDaten> _function_1 = (EditPlankostenPKTOTreeNode treeNode) -> {
      return treeNode.getSProjektkontoDaten();
    };
    return this.getTableModel().getRoot().getChildrenRekursiv(true).stream().filter(EditPlankostenPKTOTreeNode.class::isInstance)
      .map(EditPlankostenPKTOTreeNode.class::cast)
      .map(_function_1).filter(elem -> elem.isEdited())
      .collect(Collectors.<SProjektkontoDaten>toList());
  }

  /**
   * Recomputed on every call by walking the whole tree; no result is cached.
   */
  public boolean isUserMadeChanges() {
    List<SProjektkontoDaten> _allModified = this.getAllModified();
    boolean _isEmpty = _allModified.isEmpty();
    return (!_isEmpty);
  }

  /**
   * Passes the edited entries to the current element and returns its boolean result. It needs a
   * non-null projektElement.
   */
  private boolean saveChangesWithoutError() {
    final List<SProjektkontoDaten> changes = this.getAllModified();
    return this.getProjektlement().saveSPlankostenDaten(changes);
  }

  /**
   * False without a root. Otherwise every node from getVisibleChildrenRekursiv must have an empty
   * issue list; nodes not returned there are not checked.
   */
  private boolean canSaveChanges() {
    EditPlankostenPSETreeNode _root = this.getTableModel().getRoot();
    boolean _tripleEquals = (_root == null);
    if (_tripleEquals) {
      return false;
    } else {
      final List<EditPlankostenTreeNode> _tmp = this.getTableModel().getRoot().getVisibleChildrenRekursiv(true);
      final Predicate<EditPlankostenTreeNode> _function = (EditPlankostenTreeNode elem) -> {
        List<EditPlankostenIssue> _issues = elem.getIssues();
        return _issues.isEmpty();
      };
      return _tmp.stream().allMatch(_function);
    }
  }

  /**
   * Builds and wires the dialog only on the first call; later calls return the same instance with
   * all listeners already attached.
   */
  private EditPlankostenDialog getDialog() {
    if (this.dialog == null) {
      EditPlankostenDialog _editPlankostenDialog = new EditPlankostenDialog(this.launcher, this.module, this.window);
      	      this.dialog = _editPlankostenDialog;
      	      	      	      this.dialog.setIcon(this.launcher.getGraphic().getIconsForPerson().getTimeBooking());
      	      this.dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
      	      	      	      // OK with no edits closes the dialog. OK with edits saves when no
      	      	      	      // issues remain and closes only if the save succeeded; otherwise it
      	      	      	      // shows an error and stays open. Any other command closes directly
      	      	      	      // without edits, or after the user confirms discarding them.
      	      	      	      final DoActionListener _function = new DoActionListener() {
        @Override
        public void doActionAndDispose(final CommandActions commandAction) {
        boolean closeDialog = false;
        boolean _equals = CommandActions.OK.equals(commandAction);
        if (_equals) {
          final boolean _isUserMadeChanges = EditPlankostenPresenter.this.isUserMadeChanges();
          if (_isUserMadeChanges) {
            final boolean _canSaveChanges = EditPlankostenPresenter.this.canSaveChanges();
            if (_canSaveChanges) {
              final boolean _saveChangesWithoutError = EditPlankostenPresenter.this.saveChangesWithoutError();
              if (_saveChangesWithoutError) {
                closeDialog = true;
              } else {
                UiUtils.showMessageDialog(EditPlankostenPresenter.this.getDialog(), 
                  EditPlankostenPresenter.this.launcher.getTranslator().translate("Unerwarteter Fehler"), 
                  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, EditPlankostenPresenter.this.launcher.getTranslator());
              }
            } else {
              UiUtils.showMessageDialog(
                EditPlankostenPresenter.this.getDialog(), 
                                                                                                                                                                            EditPlankostenPresenter.this.launcher.getTranslator().translate("Die erforderlichen Daten wurden noch nicht vollständig erfasst. Bitte ergänzen Sie die erforderlichen Daten"), 
                                                                                                                                                                            JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, EditPlankostenPresenter.this.launcher.getTranslator());
            }
          } else {
            closeDialog = true;
          }
        } else {
          boolean _isUserMadeChanges_1 = EditPlankostenPresenter.this.isUserMadeChanges();
          if (_isUserMadeChanges_1) {
            final int res = UiUtils.showMessageDialog(EditPlankostenPresenter.this.getDialog(), 
              EditPlankostenPresenter.this.launcher.getTranslator().translate("Wenn Sie den Dialog beenden, werden die gemachten Anpassungen verworfen. Wollen Sie fortfahren?"), 
              JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, EditPlankostenPresenter.this.launcher.getTranslator());
            closeDialog = (res == JOptionPane.YES_OPTION);
          } else {
            closeDialog = true;
          }
        }
        if (closeDialog) {
          // Both cases that set closeDialog end here, so the dialog is disposed and hidden
          // together.
          EditPlankostenPresenter.this.getDialog().dispose();
          EditPlankostenPresenter.this.getDialog().setVisible(false);
        }
        }
      };
      	      	      	      this.dialog.addDoActionListenerList(_function);
      	      final AscTable<EditPlankostenTreeNode> table = dialog.getTable();
      	      	      	      	      table.setRowHeight(EditPlankostenPresenter.DEFAULT_TABLE_ROW_HEIGHT);
      	      	      table.setModel(this.getTableModel());
      	      	      // Selection changes refresh only the add and delete buttons. The OK button
      	      	      // follows tree events from the root listener instead.
      	      	      final ListSelectionListener _listSelectionListener = new ListSelectionListener() {
          @Override
          public void valueChanged(final ListSelectionEvent e) {
            EditPlankostenPresenter.this.updateAddButton();
            EditPlankostenPresenter.this.updateDelButton();
          }
        };
        table.getSelectionModel().addListSelectionListener(_listSelectionListener);
      	      // Editors and renderers are chosen by column class. The Leistungsart editor is the
      	      // shared instance that the checkbox below reconfigures.
      	      table.setDefaultRenderer(EditPlankostenTreeNode.class, new TreeNodeTableCellRenderer(this.launcher));
      	      	      table.setDefaultEditor(EditPlankostenTreeNode.class, new TreeNodeTableCellEditor(this.launcher, this.module, 1));
      	      	      table.setDefaultEditor(FormattedXLeistungsartKostenstelle.class, this.getLaEditor());
      	      	      	      	      	      	      	      this.dialog.getLeistungsartenPanel().setBorder(new TitledBorder(this.launcher.getTranslator().translate("Leistungsarten")));
      	      	      	      this.dialog.getGueltigeLeistungsartenCheckBox().setText(this.launcher.getTranslator().translate("Zeige nur gültige Leistungsarten"));
      	      	      	      	      // The ActionListener is attached only afterwards, and
      	      	      	      	      // setSelected fires no action event. The editor therefore
      	      	      	      	      // keeps the filter set by its constructor until the user
      	      	      	      	      // clicks.
      	      	      	      	      this.dialog.getGueltigeLeistungsartenCheckBox().setSelected(true);
      	      	      	      final ActionListener _function_1 = (ActionEvent evt) -> {
        final boolean onlyGueltige = this.getDialog().getGueltigeLeistungsartenCheckBox().isSelected();
        this.getLaEditor().setNurGueltigeLeistungsarten(onlyGueltige);
      };
      	      	      	      	      this.dialog.getGueltigeLeistungsartenCheckBox().addActionListener(_function_1);
      	      // The group makes the two radio buttons mutually exclusive.
      	      final ButtonGroup buttonGroup = new ButtonGroup();
      	      	      buttonGroup.add(this.dialog.getChangeKostenRadioButton());
      	      	      buttonGroup.add(this.dialog.getChangeStundenRadioButton());
      	      this.dialog.getStundensatzPanel().setBorder(
      	      	      	      	      	      	      new TitledBorder(this.launcher.getTranslator().translate("Beim Bearbeiten des Stundensatzes")));
      	      	      	      this.dialog.getChangeKostenRadioButton().setText(this.launcher.getTranslator().translate("Kosten anpassen"));
      	      	      	      	      	      // Per the panel title, this sets what changes when
      	      	      	      	      	      // an hourly rate is edited: "Kosten" sets the model
      	      	      	      	      	      // flag to false and "Stunden" sets it to true.
      	      	      	      	      	      final ActionListener _function_2 = (ActionEvent evt) -> {
        this.getTableModel().setChangeStunden(false);
      };
      	      	      	      	      this.dialog.getChangeKostenRadioButton().addActionListener(_function_2);
      	      	      this.dialog.getChangeStundenRadioButton().setText(this.launcher.getTranslator().translate("Stunden anpassen"));
      	      	      	      	      	      final ActionListener _function_3 = (ActionEvent evt) -> {
        this.getTableModel().setChangeStunden(true);
      };
      	      	      	      	      this.dialog.getChangeStundenRadioButton().addActionListener(_function_3);
      	      // The initial radio choice mirrors the model flag. setSelected fires no action, so
      	      // the model is not changed here.
      	      boolean _isChangeStunden = this.getTableModel().isChangeStunden();
      if (_isChangeStunden) {
        this.dialog.getChangeStundenRadioButton().setSelected(true);
      } else {
        this.dialog.getChangeKostenRadioButton().setSelected(true);
      }
      // Assumes the table header is an AscTableHeader. Columns 2 to 4 are grouped under Plankosten
      // and 5 to 8 under Planstunden, so the column model needs at least nine columns or getColumn
      // throws.
      final AscTableHeader ascTableHeader = ((AscTableHeader) table.getTableHeader());
      final ColumnGroup groupPlankosten = new ColumnGroup(this.launcher.getTranslator().translate("<html><center>Plankosten"));
      		  groupPlankosten.add(table.getColumnModel().getColumn(2));
      		  groupPlankosten.add(table.getColumnModel().getColumn(3));
      		  groupPlankosten.add(table.getColumnModel().getColumn(4));
      		  final ColumnGroup groupPlanstunden = new ColumnGroup(this.launcher.getTranslator().translate("<html><center>Planstunden"));
      		  groupPlanstunden.add(table.getColumnModel().getColumn(5));
      		  groupPlanstunden.add(table.getColumnModel().getColumn(6));
      		  groupPlanstunden.add(table.getColumnModel().getColumn(7));
      		  groupPlanstunden.add(table.getColumnModel().getColumn(8));
      		  ascTableHeader.addColumnGroup(groupPlankosten);
      		  ascTableHeader.addColumnGroup(groupPlanstunden);
      // The context menu offers subtree expand and collapse. transform maps a project node to its
      // dataserver object and a plan cost node with an id to its PlankostenDaten's plankosten; any
      // other row, including a plan cost node without an id, goes to super.transform.
      final AbstractKontextMenueEMPS<EditPlankostenTreeNode> kontextMenu = new AbstractKontextMenueEMPS<EditPlankostenTreeNode>(
        this.getDialog(), this.module, this.launcher) {
        protected void kontextMenue(final Object obj, final int x, final int y) {
          add(new TeilbaumOeffenAction(EditPlankostenPresenter.this.launcher, EditPlankostenPresenter.this.getDialog().getTable()));
          add(new TeilbaumSchliessenAction(EditPlankostenPresenter.this.launcher, EditPlankostenPresenter.this.getDialog().getTable()));
        }
        
        @Override
        public Object transform(final Object obj) {
          if ((obj instanceof EditPlankostenPSETreeNode)) {
            	            final EditPlankostenPSETreeNode treeNode = ((EditPlankostenPSETreeNode)obj);
            		            return EditPlankostenPresenter.this.launcher.getDataserver().getObject(treeNode.getSProjektElement().getId());
          }
          if ((obj instanceof EditPlankostenPKTOTreeNode)) {
            	            final EditPlankostenPKTOTreeNode treeNode = ((EditPlankostenPKTOTreeNode)obj);
            	            if ((treeNode.getSProjektkontoDaten().getId() != null)) {
              	              PlankostenDaten _object = (PlankostenDaten) EditPlankostenPresenter.this.launcher.getDataserver().getObject(treeNode.getSProjektkontoDaten().getId());
              	              final PlankostenDaten daten = _object;
              	              	              return daten.getPlankosten();
            }
          }
          return super.transform(obj);
        }
      };
      	      	      kontextMenu.setParent(this.getDialog().getTable());
      	      	      	      	      	      // Uses the same parent resolution as updateAddButton
      	      	      	      	      	      // but skips the issue check, which the button's
      	      	      	      	      	      // enabled state already covers. After a dummy plan
      	      	      	      	      	      // cost is created, the parent row is expanded so the
      	      	      	      	      	      // new child is visible.
      	      	      	      	      	      final ActionListener _function_4 = (ActionEvent evt) -> {
        EditPlankostenTreeNode firstSelected = this.getDialog().getTable().getSelectedObject();
        EditPlankostenPSETreeNode parent = null;
        if ((firstSelected instanceof EditPlankostenPKTOTreeNode)) {
          	          final EditPlankostenPKTOTreeNode plankostenTreeNode = ((EditPlankostenPKTOTreeNode)firstSelected);
          	          	          parent = plankostenTreeNode.getParent();
        }
        if ((firstSelected instanceof EditPlankostenRKTreeNode)) {
          	          final EditPlankostenRKTreeNode plankostenTreeNode = ((EditPlankostenRKTreeNode)firstSelected);
          	          	          parent = plankostenTreeNode.getParent();
        } else {
          boolean _is = firstSelected instanceof EditPlankostenPSETreeNode;
          if (_is) {
            parent = ((EditPlankostenPSETreeNode) firstSelected);
          }
        }
        if ((parent != null)) {
          parent.createDummyPlankosten();
          int _indexOf = this.getTableModel().indexOf(parent);
          this.getTableModel().setExpanded(_indexOf, true);
        }
      };
      	      	      	      	      this.dialog.getAddButton().addActionListener(_function_4);
      	      	      // Any active cell edit is cancelled, discarding its uncommitted value,
      	      	      // before rows are marked. Selected plan cost nodes are only flagged as
      	      	      // deleted; nothing is stored until OK.
      	      	      final ActionListener _function_5 = (ActionEvent evt) -> {
        final TableCellEditor activeEditor = this.getDialog().getTable().getCellEditor();
        if (activeEditor != null) {
          activeEditor.cancelCellEditing();
        }
        final Predicate<EditPlankostenTreeNode> _function_6 = (EditPlankostenTreeNode elem) -> {
          return (elem instanceof EditPlankostenPKTOTreeNode);
        };
        final Function<EditPlankostenTreeNode, EditPlankostenPKTOTreeNode> _function_7 = (EditPlankostenTreeNode elem) -> {
          return ((EditPlankostenPKTOTreeNode) elem);
        };
        final Consumer<EditPlankostenPKTOTreeNode> _function_8 = (EditPlankostenPKTOTreeNode entry) -> {
          entry.setDeleted(true);
        };
        this.getDialog().getTable().getSelectedObjects().stream().filter(_function_6).map(_function_7).forEach(_function_8);
      };
      	      	      	      	      this.dialog.getDelButton().addActionListener(_function_5);
      	      // setSize after pack overrides the packed size with a fixed 1000 by 600.
      	      this.dialog.removeDefaultButton();
      	      	      this.dialog.pack();
      	      	      this.dialog.setSize(1000, 600);
    }
    return this.dialog;
  }

  /**
   * Created once with the element current at first access; getDialog installs it as the
   * Leistungsart column editor.
   */
  public FormattedXLeistungsartKostenstelleTableCellEditor getLaEditor() {
    if ((this.laEditor == null)) {
      FormattedXLeistungsartKostenstelleTableCellEditor _formattedXLeistungsartKostenstelleTableCellEditor = new FormattedXLeistungsartKostenstelleTableCellEditor(this.launcher, this.module, 1, this.getProjektlement(), true);
      this.laEditor = _formattedXLeistungsartKostenstelleTableCellEditor;
    }
    return this.laEditor;
  }

  /**
   * One shared instance, so the contains check below can recognise it on child nodes.
   */
  public SimpleTreeNodeListener getTreeNodeListener() {
    if ((this.treeNodeListener == null)) {
      SimpleTreeNodeListener _simpleTreeNodeListener = new SimpleTreeNodeListener() {
        @Override
        public void treeStructureChanged(final SimpleTreeNode parent) {
          // When a node's children change, the listener adds itself to any child that lacks it, so
          // new nodes are tracked too. It then selects the visible child that is largest under
          // compareTo; the id generator in showDialog seeds new nodes above existing ids.
          if ((parent instanceof EditPlankostenTreeNode)) {
            final EditPlankostenTreeNode node = ((EditPlankostenTreeNode) parent);
            // The contains check prevents registering the listener twice on the same child.
            node.getChildren().stream().filter(child -> !child.getListeners().contains(this))
              .forEach(child -> child.addSimpleTreeNodeListener(this));
            final EditPlankostenTreeNode nodeWithHighestId = 
              node.getVisibleChildren().stream().max((a, b) -> a.compareTo(b)).orElse(null);
            EditPlankostenPresenter.this.getDialog().getTable().selectObject(nodeWithHighestId);
          }
        }

        @Override
        public void treeNodeChanged(final SimpleTreeNode node) {
          // A changed plan cost node is selected, so the row being edited stays highlighted.
          // Changes to other node types do not move the selection.
          if ((node instanceof EditPlankostenPKTOTreeNode)) {
            	            final EditPlankostenPKTOTreeNode pkdTreeNode = ((EditPlankostenPKTOTreeNode)node);
            	            	            EditPlankostenPresenter.this.getDialog().getTable().selectObject(pkdTreeNode);
          }
        }
      };
      this.treeNodeListener = _simpleTreeNodeListener;
    }
    return this.treeNodeListener;
  }
}
