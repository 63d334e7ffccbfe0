/*
 * Swing action that deletes the selected sub-positions that have a project element, after the user
 * confirms them in a table dialog. setTeilPositionen enables the action only when the planning
 * state is valid and at least one such sub-position is selected. actionPerformed applies the same
 * filter, lists the matching sub-positions as preselected table rows, and on OK wraps one
 * ChangeLoeschenKennzeichenUndoAction per still-selected row in a single UndoActionContainer. That
 * container is applied and then pushed onto the controller's undo stack.
 */
package de.belnevex.emps.kap.action;

import de.belnevex.base.ui.table.renderer.TimeUtilRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.kap.action.undo.teilposition.ChangeLoeschenKennzeichenUndoAction;
import de.belnevex.emps.kap.controller.KapController;
import de.belnevex.emps.kap.model.table.LoeschenTableModel;
import de.belnevex.emps.kap.view.dialog.TableDialog;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.TreeNodeTeilPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Action um mehrere Positionen zu löschen
 *
 */
public class PositionenLoeschenAction extends AbstractMabAction {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private final KapController controller;
	private List<SKvTeilPosition> teilPositionen;

	public PositionenLoeschenAction(LauncherInterface launcher,
									ModuleInterface module,
									Window window,
									KapController controller) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.controller = controller;

		putValue(NAME, TranslatorTexteKap.DIALOG_TITLE_POSITIONEN_LOESCHEN(true));
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());
		// Passing null here starts the action disabled with the "no deletable position" tooltip;
		// NAME must already be set because the tooltip reads it.
		setTeilPositionen(null);
	}

	public List<SKvTeilPosition> getTeilPositionen() {
		return teilPositionen;
	}

	public void setTeilPositionen(List<SKvTeilPosition> teilPositionen) {
		this.teilPositionen = teilPositionen;

		// The result is false for a null list, and also for an empty one, since anyMatch on an
		// empty stream is false. For example, [A without project element, B with one] gives true
		// because of B.
		boolean loeschbareTeilPositionen = teilPositionen != null && teilPositionen.stream()
				.anyMatch(teilPos -> {
					// Nur Teilpositionen mit Projektelement sind löschbar
					if(!teilPos.hasProjektElement())
						return false;

					return true;
				});

		// The planning-state check wins over the selection check, so an invalid state disables the
		// action even when deletable sub-positions are selected.
		if(!controller.isValidPlanungszustand()) {
			setEnabled(false);
			putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText((String) getValue(NAME), TranslatorTexteKap.FEHLER_PLANUNGSZUSTAND_BEREITS_AKTIV(true)));
		} else if(!loeschbareTeilPositionen) {
			setEnabled(false);
			putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText((String) getValue(NAME), TranslatorTexteKap.TOOLTIP_POSITIONEN_LOESCHEN_KEINE_LOESCHBAREN_POSITION_SELEKTIERT(true)));
		} else {
			setEnabled(true);
			putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText((String) getValue(NAME), TranslatorTexteKap.TOOLTIP_POSITIONEN_LOESCHEN(true)));
		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Baue die entsprechenden TreeNodes
		List<TreeNodeTeilPosition> teilPositionTreeNodes = getTeilPositionen().stream()
				.filter(teilPos -> {
					// Gleicher Filter wie in setTeilPositionen
					if(!teilPos.hasProjektElement())
						return false;
					return true;
				})
				.map(teilPos -> new TreeNodeTeilPosition(teilPos))
				.collect(Collectors.toList());


		// Repeats the conditions of setTeilPositionen at click time; if either fails, the method
		// returns without showing a dialog.
		if(!controller.isValidPlanungszustand())
			return;

		// The list is empty when none of the sub-positions has a project element.
		if(teilPositionTreeNodes.isEmpty())
			return;

		// If the controller's confirmation returns false, the method stops before any dialog is
		// built.
		if(!controller.askPlanungsZustandIfNeeded())
			return;

		LoeschenTableModel tableModel = new LoeschenTableModel();
		tableModel.addAll(teilPositionTreeNodes);

		TableDialog<TreeNodeTeilPosition> tableDialog = new TableDialog<>(launcher, module, window);
		tableDialog.setTitle(TranslatorTexteKap.DIALOG_TITLE_POSITIONEN_LOESCHEN(true),
				controller.getSelectedProjektElement().getNummerUndName()
		);

		tableDialog.getTextArea().setText(TranslatorTexteKap.INTERAKTION_POSITIONEN_LOESCHEN_FRAGE(true));
		tableDialog.getTable().setModel(tableModel);
		// Every row starts selected, so pressing OK unchanged deletes all listed rows; the user
		// deselects rows to keep them.
		tableDialog.getTable().selectAll();
		// Date columns of type FormattedDate are drawn with TimeUtilRenderer.
		tableDialog.getTable().setDefaultRenderer(FormattedDate.class, new TimeUtilRenderer());

		tableDialog.setIcon(launcher.getGraphic().getIconsForNavigation().getEdit());
		tableDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		tableDialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Any command other than OK skips the change and only closes the dialog below.
				if(CommandActions.OK.equals(commandAction)) {
					// Only the rows still selected when OK is pressed are turned into undo
					// actions.
					List<SKvTeilPosition> toBeDeleted = tableDialog.getTable().getSelectedObjects()
							.stream()
							.map(treeNode -> treeNode.getSKvTeilPosition())
							.collect(Collectors.toList());

					// Bundling every row in one container makes the whole deletion a single undo
					// step.
					UndoActionContainer action = new UndoActionContainer(TranslatorTexteKap.UNDO_POSITIONEN_GELOESCHT(true));
					action.addAllUndoActions(
							toBeDeleted.stream()
									.map(teilPos -> new ChangeLoeschenKennzeichenUndoAction(launcher.getTranslator(), teilPos, true))
									.collect(Collectors.toList())
					);
					// The container is applied through redo before it is pushed, so the stack
					// entry stands for a change that has already been made.
					action.redo();
					controller.getUndoStack().addUndoAction(action);
				}
				// Runs for both OK and any other command, so the dialog closes either way.
				tableDialog.closeDialog();
			}
		});

		// The preferred size is set before showDialog so the dialog opens at 900 by 400.
		tableDialog.setPreferredSize(new Dimension(900, 400));
		tableDialog.showDialog();
	}

	@Override
	public boolean hasEllipsis() {
		return false;
	}
}
