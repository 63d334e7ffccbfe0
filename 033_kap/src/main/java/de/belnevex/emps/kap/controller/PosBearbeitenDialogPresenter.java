/*
 * Backs a dialog that creates, edits or only shows a cost position and its sub-positions, one
 * sub-position per booking period. All edits go to a working copy of the position, and the copy is
 * written back through undo actions only when the dialog ends with OK. Whenever a watched object
 * fires an update event, updateView rebuilds the tree table, re-registers listeners and re-runs
 * validation. propertyChange carries cell edits from the tree nodes into the copy, and
 * updateOKButton turns validation problems into a disabled OK button with an HTML tooltip.
 * showDialog is the entry point: it builds the view, opens the dialog and applies the result after
 * the dialog's own showDialog call returns.
 */
package de.belnevex.emps.kap.controller;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.kap.action.undo.projektelement.AddPositionUndoAction;
import de.belnevex.emps.kap.action.undo.projektelement.RemovePositionUndoAction;
import de.belnevex.emps.kap.model.table.buchungsPeriodenWaehlen.BuchungsPeriodenWaehlenTableModel;
import de.belnevex.emps.kap.model.table.buchungsPeriodenWaehlen.BuchungsPeriodenWahlenTableEntry;
import de.belnevex.emps.kap.model.table.positionBearbeiten.PositionBearbeitenTreeTableModel;
import de.belnevex.emps.kap.model.table.positionBearbeiten.PositionTreeNode;
import de.belnevex.emps.kap.model.table.positionBearbeiten.TeilpositionTreeNode;
import de.belnevex.emps.kap.view.dialog.LinearVerteilenDialog;
import de.belnevex.emps.kap.view.dialog.PosBearbeitenDialog;
import de.belnevex.emps.kap.view.dialog.TableDialog;
import de.belnevex.emps.kap.view.information.DoubleTableCellEditor;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.ATreeNode;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.KvUtils;
import de.belnevex.emps.server.dataModel.kapNeu.events.IUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.listener.IUpdateEventListener;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvObject;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PosBearbeitenDialogPresenter implements IUpdateEventListener, PropertyChangeListener {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	/**
	 * Supplies the root and selected project elements, the highest position number and the undo
	 * stack that the results are pushed onto.
	 */
	private final KapController controller;

	//Das eigentliche Objekt in der KW
	private final SKvPosition position;
	//Eine Kopie der Position welche im Dialog benutzt wird.
	//Änderungen werden dadurch erst beim OK übernommen.
	private SKvPosition positionCopy;

	/**
	 * Target project element for the position, which may differ from the position's own one. It
	 * changes through the search panel and is read by validation and when the result is applied.
	 */
	private SKvProjektElement projektElement;
	/**
	 * Chosen account class. During editing it lives only in this field; the copy takes it over in
	 * showDialog when the dialog ends with OK.
	 */
	private SKontoKlasse kontoKlasse;

	/**
	 * Objects this presenter is registered on as update listener, so they can be unregistered
	 * again before each rebuild and after the dialog closes.
	 */
	private List<SKvObject> listenTo;
	/**
	 * Created on first use and bound to the copy that exists at that moment.
	 */
	private PositionBearbeitenTreeTableModel treeTableModel;

	private PosBearbeitenDialog dialog;
	private PropertyChangeListener tableEntryListener;

	/**
	 * The dialog's default button, taken from the dialog once and then removed as its default;
	 * validation enables or disables it.
	 */
	private JButton defaultButton;
	/**
	 * Controls every editable flag set in updateView and the enabled state of the table buttons.
	 */
	private boolean editable;

	/**
	 * Edit or view mode for an existing position: the copy made here receives all edits, and the
	 * position itself stays untouched until OK.
	 */
	public PosBearbeitenDialogPresenter(final LauncherInterface launcher, final ModuleInterface module, final Window window, final KapController controller, final SKvPosition position, boolean editable) {
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.controller = controller;

		this.projektElement = position.getProjektElement();
		this.kontoKlasse = position.getSKontoKlasse();
		this.position = position;
		this.positionCopy = new SKvPosition(position);
		this.editable = editable;

	}

	/**
	 * Create mode: there is no original position, and the copy gets the next free number and a
	 * default name. Each booking period with a non-null default value becomes a sub-position on
	 * the copy, with its plan costs converted by KvUtils.toLong. For example, {P1=100.0, P2=null}
	 * yields one sub-position, for P1. Create mode is always editable.
	 */
	public PosBearbeitenDialogPresenter(LauncherInterface launcher, ModuleInterface module, Window window,
			KapController controller, SKontoKlasse sKontoKlasse, Map<BuchungsPeriode, Double> defaultWerteJeBuchungsPeriode) {
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.controller = controller;

		this.projektElement = controller.getSelectedProjektElement();
		this.kontoKlasse = sKontoKlasse;
		this.position = null;
		this.positionCopy = new SKvPosition(kontoKlasse, controller.getHighestPositionsNummer() + 1, "Neue Position",
				"");
		defaultWerteJeBuchungsPeriode.entrySet().stream().filter(e -> e.getValue() != null).forEach(e -> {
			final long plankosten = KvUtils.toLong(e.getValue());
			final SKvTeilPosition teilPos = new SKvTeilPosition(e.getKey(), false, plankosten, (Long) null);
			// The sub-position is attached by calling setPosition on the sub-position itself, not
			// by adding it to a list on the copy.
			teilPos.setPosition(positionCopy);
		});
		this.editable = true;
	}

	private SKvPosition getPosition() {
		return this.position;
	}

	private SKvPosition getPositionCopy() {
		return this.positionCopy;
	}

	private SKvProjektElement getProjektElement() {
		return this.projektElement;
	}

	/**
	 * A null argument is ignored, so a search hit with no matching element in the tree keeps the
	 * previous element. Otherwise the view is rebuilt so the account-class choices follow the new
	 * element.
	 */
	private void setProjektElement(final SKvProjektElement projektElement) {
		if (projektElement == null)
			return;

		this.projektElement = projektElement;

		updateView();
	}

	private SKontoKlasse getKontoKlasse() {
		return this.kontoKlasse;
	}

	/**
	 * Called from the combo box commit listener; null is ignored and keeps the current class.
	 */
	private void setKontoKlasse(final SKontoKlasse kontoKlasse) {
		if (kontoKlasse == null)
			return;

		this.kontoKlasse = kontoKlasse;

		updateView();
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * Rebuilds the view at once, which also creates the dialog if it does not exist yet.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		updateView();
	}

	public List<SKvObject> getListenTo() {
		if (listenTo == null) {
			listenTo = new ArrayList<>();
		}
		return listenTo;
	}

	/**
	 * First unregisters from every object that was watched so far. Otherwise sub-positions removed
	 * from the copy would keep notifying this presenter.
	 */
	private void updateListenTo() {
		getListenTo().stream().forEach(obj -> obj.removeUptateEventListener(this));
		getListenTo().clear();

		// Depth-first walk starting at the copy; only SKvPosition nodes are expanded, so
		// sub-positions are leaves. A copy with three sub-positions ends with four registered
		// objects.
		final Stack<SKvObject> workStack = new Stack<>();
		workStack.add(getPositionCopy());
		while (!workStack.isEmpty()) {
			final SKvObject next = workStack.pop();

			next.addUptateEventListener(this);
			getListenTo().add(next);
			if (next instanceof SKvPosition) {
				final SKvPosition position = (SKvPosition) next;
				workStack.addAll(position.getTeilPositionen());
			}
		}
	}

	/**
	 * Any update from a watched object leads to a full rebuild; there is no partial refresh.
	 */
	@Override
	public void updateEventFired(final IUpdateEvent event) {
		updateView();
	}

	/**
	 * Order matters: listeners are refreshed first, then the tree, then the project element,
	 * account class and position fields, and the buttons and validation come last because they
	 * read the state set above.
	 */
	private void updateView() {
		// Wenn sich irgendwas an den SKvObjekten aendert, wird die View neu gezeichnet
		updateListenTo();

		// Tree ...
		final PositionTreeNode rootTreeNode = getTreeTableModel().getPositionTreeNode();
		// The plan-conform prognosis flag on the root row is editable only if at least one
		// sub-position does not already follow the plan.
		rootTreeNode.setVerteiltePlankostenEditable(isEditable());
		rootTreeNode.setPrognoseGemaessPlanEditable(isEditable()
				&& rootTreeNode.getPosition().getTeilPositionen().stream().anyMatch(tp -> !tp.isPrognoseGemaessPlan()));
		rootTreeNode.setVerteiltePrognGesamtkostenEditable(isEditable());
		rootTreeNode.setVerteiltePrognMehrkostenEditable(isEditable());
		// Listeners are removed from the old nodes before those nodes are dropped, so discarded
		// nodes cannot feed propertyChange.
		rootTreeNode.getChildrenRekursiv(true).stream().forEach(child -> child.removePropertyChangeListener(this));
		rootTreeNode.removeChildren(rootTreeNode.getChildren());

		// Fresh nodes are built on every rebuild, one per sub-position of the copy, and each takes
		// its editable flags from isEditable.
		rootTreeNode.addChildren(rootTreeNode.getPosition().getTeilPositionen().stream().map(teilPos -> {
			final TeilpositionTreeNode teilPosTreeNode = new TeilpositionTreeNode(teilPos);
			teilPosTreeNode.setBezeichnungEditable(isEditable());
			teilPosTreeNode.setVerteiltePlankostenEditable(isEditable());
			teilPosTreeNode.setPrognoseGemaessPlanEditable(isEditable() && !teilPos.isPrognoseGemaessPlan());
			teilPosTreeNode.setVerteiltePrognGesamtkostenEditable(isEditable());
			teilPosTreeNode.setVerteiltePrognMehrkostenEditable(isEditable());
			return teilPosTreeNode;
		}).collect(Collectors.toList()));

		// propertyChange handles events from both PositionTreeNode and TeilpositionTreeNode
		// sources, so listeners go on every node returned by getChildrenRekursiv(true).
		rootTreeNode.getChildrenRekursiv(true).stream().forEach(child -> child.addPropertyChangeListener(this));

		// Projektelement ...
		final ProjektElement rootProjektElement = (ProjektElement) launcher.getDataserver()
				.getObject(controller.getRootKvProjektElement().getPersistetObjectId());
		final ProjektElement selectedProjektElement = (ProjektElement) launcher.getDataserver()
				.getObject(getProjektElement().getPersistetObjectId());
		getDialog().getSearchProjektelementPanel().setRootElement(rootProjektElement);
		getDialog().getSearchProjektelementPanel().setSelectedProjektElement(selectedProjektElement);
		getDialog().getSearchProjektelementPanel().setEnabled(isEditable());

		// Sobald ich das Projektelement ändere, ändert sich auch die Kontoklasse -> also OnDemand
		final List<SKontoKlasse> selectableKontoKlassen = getProjektElement().getSKontoKlassen();
		// The account class choices depend on the project element. If the current account class is
		// not in the list, the first entry is shown instead and also taken over into the field.
		// Otherwise the field changes only through the commit listener.
		getDialog().getKontoKlasseComboBox().setModel(new ListComboBoxModel<>(selectableKontoKlassen));
		if (selectableKontoKlassen.contains(getKontoKlasse())) {
			getDialog().getKontoKlasseComboBox().setSelectedItem(getKontoKlasse());
		} else if (!selectableKontoKlassen.isEmpty()) {
			// The field is set directly rather than through setKontoKlasse, because setKontoKlasse
			// would call updateView again from inside updateView.
			this.kontoKlasse = selectableKontoKlassen.get(0);
			getDialog().getKontoKlasseComboBox().setSelectedIndex(0);
		}
		getDialog().getKontoKlasseComboBox().setEnabled(isEditable());

		// Position ...
		getDialog().getPositionsBezeichnungTextField().setEditable(isEditable());
		getDialog().getPositionsBezeichnungTextField().setValue(positionCopy.getBezeichnung());
		getDialog().getPositionsBeschreibungPanel().setEnabled(isEditable());
		getDialog().getBuchungsPeriodenHinzufuegenButton().setEnabled(isEditable());
		getDialog().getPositionsBeschreibungPanel().setText(positionCopy.getBeschreibung());
		getDialog().getPositionsBeschreibungPanel().setEnabled(isEditable());
		getDialog().getBuchungsPeriodenHinzufuegenButton().setEnabled(isEditable());
		getDialog().getBuchungsPeriodenEntfernenButton().setEnabled(isEditable());

		// A new position shows highest number plus one, the same value the constructor gave the
		// copy. Existing positions show their own number, and the title tells editing apart from
		// view-only.
		if (position == null) {
			getDialog().setTitle(TranslatorTexteKap.DIALOG_TITLE_POSITION_ANLEGEN(true));
			getDialog().getPositionsNummerTextField().setValue(controller.getHighestPositionsNummer() + 1);
		} else if (isEditable()) {
			getDialog().setTitle(TranslatorTexteKap.DIALOG_TITLE_POSITION_BEARBEITEN(true));
			getDialog().getPositionsNummerTextField().setValue(position.getNummer());
		} else {
			getDialog().setTitle(TranslatorTexteKap.DIALOG_TITLE_POSITION_ANZEIGEN(true));
			getDialog().getPositionsNummerTextField().setValue(position.getNummer());
		}
		getTreeTableModel().expandAll();

		// Both calls depend on state set above: the table selection and the project element and
		// account class.
		updateTableButtons();
		updateOKButton();
	}

	/**
	 * Removing periods and distributing linearly both need at least one selected row and edit
	 * mode. This also runs from the table's selection listener.
	 */
	private void updateTableButtons() {
		getDialog().getBuchungsPeriodenEntfernenButton()
				.setEnabled(!getDialog().getTable().getSelectedObjects().isEmpty() && isEditable());
		getDialog().getPlankostenLinearVerteilenButton()
				.setEnabled(!getDialog().getTable().getSelectedObjects().isEmpty() && isEditable());
	}

	/**
	 * Validation runs in three stages, each only if the ones before found nothing. Stage one needs
	 * an editable project element, stage two an account class whose distribution is neither simple
	 * nor linear, and stage three may collect several problems at once.
	 */
	private void updateOKButton() {
		if (defaultButton == null) {
			defaultButton = getDialog().getDefaultButton();
			getDialog().removeDefaultButton();
		}

		// Stays at 0 unless the third stage is reached.
		double verfuegbarePlankosten = 0.0d;
		List<String> problems = new ArrayList<>();
		if (problems.isEmpty()) {
			final boolean hasProjektElement = getProjektElement() != null;
			if (!hasProjektElement) {
				problems.add(TranslatorTexteKap.FEHLER_KEIN_PROJEKTELEMENT_SELEKTIERT(true));
			} else if (!getProjektElement().isEditable()) {
				problems.add(TranslatorTexteKap.FEHLER_KEINE_PLANKOSTEN_VERTEILUNG_AUF_PROJEKTELEMENT(true,
						getProjektElement().getName()));
			}
		}
		if (problems.isEmpty()) {
			final boolean hasKontoKlasse = getKontoKlasse() != null;
			if (!hasKontoKlasse) {
				problems.add(TranslatorTexteKap.FEHLER_KEINE_KONTOKLASSE_SELEKTIERT(true));
			} else if (getProjektElement().isEinfachePlankostenVerteilung(getKontoKlasse())) {
				problems.add(TranslatorTexteKap.FEHLER_PLANKOSTEN_VERTEILUNG_OHNE_POSITIONEN(true, getProjektElement().getName(),
						getKontoKlasse().getName()));
			} else if (getProjektElement().isLinearePlankostenVerteilung(getKontoKlasse())) {
				problems.add(TranslatorTexteKap.FEHLER_PLANKOSTEN_VERTEILUNG_LINEAR(true, getProjektElement().getName(),
						getKontoKlasse().getName()));
			}
		}
		if (problems.isEmpty()) {
			final List<BuchungsPeriode> bpAufProjektElement = getProjektElement().getBuchungsPerioden();
			// Booking periods used by relevant sub-positions but missing on the project element
			// are reported as one comma-separated list; sub-positions without a period are
			// skipped.
			final List<BuchungsPeriode> nichtVorhandeneBuchungsPerioden = getPositionCopy().getRelevanteTeilPositionen()
					.stream().map(teilPos -> teilPos.getBuchungsPeriode()).filter(Objects::nonNull)
					.filter(bp -> !bpAufProjektElement.contains(bp)).collect(Collectors.toList());
			if (!nichtVorhandeneBuchungsPerioden.isEmpty()) {
				final String asString = nichtVorhandeneBuchungsPerioden.stream().map(bp -> bp.toString())
						.collect(Collectors.joining(", "));
				problems.add(TranslatorTexteKap.FEHLER_BUCHUNGSPERIODEN_NICHT_VORHANDEN(true, getProjektElement().getName(), asString));
			}

			// The flag is true when the whole amount on the copy must fit into the free budget.
			// That holds for a new position and for a position moved to another project element or
			// account class, since the original's share is not counted in that element and class.
			boolean threadLikeNewPosition = false;
			if (getPosition() == null) {
				//Das ist eine neue Position
				threadLikeNewPosition = true;
			} else if (!Objects.equals(getProjektElement().getPersistetObjectId(), getPosition().getProjektElement().getPersistetObjectId())) {
				//Die neue Position referenziert ein anderes Projektelement
				threadLikeNewPosition = true;
			} else if (!Objects.equals(getKontoKlasse().getId(), getPosition().getSKontoKlasse().getId())) {
				//Hier wird eine andere Kontoklasse benutzt
				threadLikeNewPosition = true;
			}

			// Example: plan 1000 and distributed 800 leave 200 free. A new position with 250
			// fails. An unmoved position whose original holds 100 may grow to 250, because its
			// limit is 200 + 100 = 300.
			double plankosten = getProjektElement().getPlankosten(getKontoKlasse());
			double verteiltePlankosten = getProjektElement().getVerteiltePlankosten(getKontoKlasse());
			verfuegbarePlankosten = plankosten - verteiltePlankosten;
			final double verteiltAufDiesePosition = getPositionCopy().getVerteiltePlankostenAsDouble();
			if (threadLikeNewPosition && verteiltAufDiesePosition > verfuegbarePlankosten) {
				problems.add(TranslatorTexteKap.FEHLER_PLANKOSTEN_DUERFEN_NICHT_UEBERSCHRITTEN_WERDEN(true, getProjektElement().getNummerFull(),
						getKontoKlasse().getName(), plankosten));
			} else if(getPosition() != null && verteiltAufDiesePosition > (verfuegbarePlankosten+getPosition().getVerteiltePlankostenAsDouble())){
				problems.add(TranslatorTexteKap.FEHLER_PLANKOSTEN_DUERFEN_NICHT_UEBERSCHRITTEN_WERDEN(true, getProjektElement().getNummerFull(),
						getKontoKlasse().getName(), plankosten));
			}

			// Checks the text field itself, not the name stored on the copy.
			final boolean hasBezeichnung = getDialog().getPositionsBezeichnungTextField().hasValue();
			if (!hasBezeichnung) {
				problems.add(TranslatorTexteKap.TOOLTIP_POSITIONS_BEZEICHNUNG_FEHLT(true));
			}

			// A position with no sub-positions at all is rejected.
			final boolean hasTeilpositionen = !getPositionCopy().getTeilPositionen().isEmpty();
			if (!hasTeilpositionen) {
				problems.add(TranslatorTexteKap.TOOLTIP_POSITION_SIND_KEINE_TEILPOSITIONEN_ZUGEORDNET(true));
			}
		}

		// Without problems the tooltip is cleared; otherwise the heading depends on create versus
		// edit mode, followed by an HTML list of all collected problems.
		if (problems.isEmpty()) {
			defaultButton.setToolTipText(null);
			defaultButton.setEnabled(true);
		} else {
			String toolTip = "<html>";
			if(this.getPosition() == null) {
				toolTip += launcher.getTranslator().translate("Das Anlegen der neuen Position ist nicht möglich:");
			}else {
				toolTip += launcher.getTranslator().translate("Das Bearbeiten der Position ist nicht möglich:");
			}
			toolTip += "<ul>";
			toolTip += problems.stream().map(str -> "<li>" + str + "</li>").collect(Collectors.joining());
			toolTip += "</ul></html>";
			defaultButton.setToolTipText(toolTip);
			defaultButton.setEnabled(false);
		}
	}

	/**
	 * Created lazily around positionCopy and set as the table model in getDialog.
	 */
	public PositionBearbeitenTreeTableModel getTreeTableModel() {
		if (treeTableModel == null) {
			treeTableModel = new PositionBearbeitenTreeTableModel(positionCopy);
		}
		return treeTableModel;
	}

	/**
	 * Returns true only when the dialog ends with OK and the change has been executed and pushed
	 * onto the undo stack.
	 */
	public boolean showDialog() {
		updateView();

		// The focus request is queued with invokeLater instead of being made before the dialog is
		// opened.
		SwingUtilities.invokeLater(() -> getDialog().getPositionsBezeichnungTextField().requestFocusInWindow());

		getDialog().showDialog();

		// After the dialog closes, the copy and its sub-positions no longer drive this presenter's
		// view.
		getListenTo().stream().forEach(obj -> obj.removeUptateEventListener(this));
		getListenTo().clear();

		if (getDialog().isOk()) {
			// A changed account class is kept only in the field during editing, so the copy is
			// rebuilt here with the new class through the copy constructor.
			if (!Objects.equals(getPositionCopy().getSKontoKlasse().getId(), getKontoKlasse().getId())) {
				this.positionCopy = new SKvPosition(positionCopy, getKontoKlasse());
			}
			if(getPosition() == null) {
				// The action is executed once through redo before being pushed, so undoing it
				// later removes the new position again.
				final UndoAction action = new AddPositionUndoAction(TranslatorTexteKap.UNDO_POSITION_ANGELEGT(true), getProjektElement(),
						getPositionCopy());
				action.redo();
				controller.getUndoStack().addUndoAction(action);
			} else {
				// Editing is stored as removing the original from its old project element plus
				// adding the copy to the chosen one. Both sit in one container, so a single undo
				// step reverts both.
				final UndoActionContainer action = new UndoActionContainer(TranslatorTexteKap.UNDO_POSITION_BEARBEITET(true));
				action.addUndoAction(new RemovePositionUndoAction("", getPosition().getProjektElement(), getPosition()));
				action.addUndoAction(new AddPositionUndoAction("", getProjektElement(), getPositionCopy()));
				action.redo();
				controller.getUndoStack().addUndoAction(action);
			}
			return true;
		}
		return false;
	}

	/**
	 * Builds the dialog on first use and wires all listeners exactly once; later calls return the
	 * same instance.
	 */
	private PosBearbeitenDialog getDialog() {
		if (dialog == null) {
			this.dialog = new PosBearbeitenDialog(launcher, module, window);

			this.dialog.getBasisPanel().setBorder(new TitledBorder(TranslatorTexteKap.BASIS(true)));
			this.dialog.getSearchProjektelementPanel().setIsPflichtFeld(true);
			// Maps the selected persisted element to the SKvProjektElement in the controller's
			// tree that has the same persisted id. A null selection is ignored, and no match
			// passes null, which setProjektElement also ignores.
			this.dialog.getSearchProjektelementPanel().addSearchListener(new SearchListener<ProjektElement>() {
				@Override
				public void objectChanged(final ProjektElement object) {
					if (object == null)
						return;

					final SKvProjektElement sKvProjektElement = controller.getRootKvProjektElement()
							.getChildrenRekursiv(true).stream().map(SKvProjektElement.class::cast)
							.filter(holder -> holder.getPersistetObjectId() == object.getId()).findAny().orElse(null);
					setProjektElement(sKvProjektElement);
				}
			});

			this.dialog.getKontoKlasseComboBox().setIsPflichtFeld(true);
			this.dialog.getKontoKlasseComboBox().setCaption(TranslatorTexteKap.KONTO_KLASSE(true));
			// A committed selection goes through setKontoKlasse, which rebuilds the view.
			this.dialog.getKontoKlasseComboBox().addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(final AscComboBox comboBox) {
					final SKontoKlasse kontoKlasse = (SKontoKlasse) getDialog().getKontoKlasseComboBox()
							.getSelectedItem();
					setKontoKlasse(kontoKlasse);
				}
			});

			this.dialog.getPositionsPanel().setBorder(new TitledBorder(TranslatorTexteKap.POSITION(true)));
			this.dialog.getPositionsNummerTextField().setCaption(TranslatorTexteKap.NUMMER(true));
			this.dialog.getPositionsBeschreibungPanel().setCaptionTranslated(TranslatorTexteKap.BESCHREIBUNG(true));

			this.dialog.getPositionsBezeichnungTextField().setCaption(TranslatorTexteKap.NAME(true));
			this.dialog.getPositionsBezeichnungTextField().setSelectAllOnFocusGain(true);
			this.dialog.getPositionsBezeichnungTextField().setMandatory(true);
			// On insert, remove and change alike, the complete field text is copied into the
			// copy's name, deferred with invokeLater.
			this.dialog.getPositionsBezeichnungTextField().getDocument()
					.addDocumentListener(new DocumentListener() {
						@Override
						public void removeUpdate(final DocumentEvent e) {
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									getPositionCopy().setBezeichnung(
											getDialog().getPositionsBezeichnungTextField().getText());

								}
							});
						}

						@Override
						public void insertUpdate(final DocumentEvent e) {
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									getPositionCopy().setBezeichnung(
											getDialog().getPositionsBezeichnungTextField().getText());

								}
							});
						}

						@Override
						public void changedUpdate(final DocumentEvent e) {
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									getPositionCopy().setBezeichnung(
											getDialog().getPositionsBezeichnungTextField().getText());

								}
							});
						}
					});

			// Description edits go straight into the copy, with no deferral.
			this.dialog.getPositionsBeschreibungPanel().addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					getPositionCopy().setBeschreibung(text);
				}
			});

			this.dialog.getTableScrollPane().setPreferredSize(new Dimension(200, 200));
			// Cells of type FormattedString use the booking-period combo editor, and
			// FormattedDouble cells use the double editor; both start editing on a double click.
			this.dialog.getTable().setDefaultEditor(FormattedString.class,
					new PosBearbeitenDialogPresenter.BuchungsPeriodeTableCellEditor(2));
			this.dialog.getTable().setDefaultEditor(FormattedDouble.class,
					new DoubleTableCellEditor(launcher, module, window, 2));

			this.dialog.getTable().setModel(getTreeTableModel());

			this.dialog.getBuchungsPeriodenHinzufuegenButton().addActionListener(evt -> buchungsPeriodenHinzufuegen());
			this.dialog.getBuchungsPeriodenEntfernenButton().addActionListener(evt -> buchungsPeriodenEntfernen());
			this.dialog.getPlankostenLinearVerteilenButton().addActionListener(evt -> linearVerteilen());
			// Every selection change refreshes the enabled state of the remove and distribute
			// buttons.
			this.dialog.getTable().getSelectionModel().addListSelectionListener(evt -> updateTableButtons());
		}

		return this.dialog;
	}

	/**
	 * Returns the project element's booking periods that no sub-position of the copy uses yet. For
	 * periods P1 to P3 with P2 already used, it returns P1 and P3.
	 */
	private List<BuchungsPeriode> getNochNichtVerwendeteBuchungsPerioden() {
		final List<BuchungsPeriode> aktuelleBuchungsPerioden = getPositionCopy().getTeilPositionen().stream()
				.map(teilPos -> teilPos.getBuchungsPeriode()).collect(Collectors.toList());
		return getProjektElement().getBuchungsPerioden().stream().filter(bp -> !aktuelleBuchungsPerioden.contains(bp))
				.collect(Collectors.toList());
	}

	/**
	 * Offers only unused periods. On OK, each selected period becomes a new sub-position with zero
	 * plan costs attached to the copy; the dialog closes in both cases.
	 */
	private void buchungsPeriodenHinzufuegen() {
		final TableDialog<BuchungsPeriodenWahlenTableEntry> bpDialog = new TableDialog<>(launcher, module, window);
		final List<BuchungsPeriodenWahlenTableEntry> tableEntries = getNochNichtVerwendeteBuchungsPerioden().stream()
				.map(bp -> new BuchungsPeriodenWahlenTableEntry(bp)).collect(Collectors.toList());
		final BuchungsPeriodenWaehlenTableModel bptableModel = new BuchungsPeriodenWaehlenTableModel();
		bptableModel.addAll(tableEntries);
		bpDialog.getTable().setModel(bptableModel);
		bpDialog.setTitle(TranslatorTexteKap.UI_BUCHUNGSPERIODEN_WAHLEN(true), "");

		bpDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		bpDialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.OK.equals(commandAction)) {
					bpDialog.getTable().getSelectedObjects().stream().map(entry -> entry.getBuchungsPeriode())
							.forEach(bp -> new SKvTeilPosition(bp, false, 0L, (Long) null)
									.setPosition(getPositionCopy()));
				}
				bpDialog.closeDialog();
			}
		});

		bpDialog.setPreferredSize(new Dimension(500, 600));
		bpDialog.removeDefaultButton();
		bpDialog.showDialog();
	}

	/**
	 * Splits an entered value equally over the selected sub-position rows; selected position rows
	 * are filtered out. For example, 300 over three rows gives 100 each: replace mode sets 100,
	 * while add mode turns an existing 50 into 150.
	 */
	private void linearVerteilen() {
		final LinearVerteilenDialog verteilenDialog = new LinearVerteilenDialog(launcher, module, getDialog());
		verteilenDialog.getWertTextField().setMandatory(true);
		verteilenDialog.getWertTextField().setCaption(TranslatorTexteKap.WERT(true));
		// The OK button is enabled only while the value field has a value; it starts disabled, set
		// just before the dialog is shown.
		verteilenDialog.getWertTextField().getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(final DocumentEvent e) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						//CHECKSTYLE IGNORE LineLength FOR NEXT 3 LINES
						final boolean canVerteilenPlankostenAusfuehren = verteilenDialog.getWertTextField()
								.hasValue();
						if (canVerteilenPlankostenAusfuehren) {
							verteilenDialog.getDefaultButton().setEnabled(true);
						} else {
							verteilenDialog.getDefaultButton().setEnabled(false);
						}

					}
				});
			}

			@Override
			public void insertUpdate(final DocumentEvent e) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						//CHECKSTYLE IGNORE LineLength FOR NEXT 3 LINES
						final boolean canVerteilenPlankostenAusfuehren = verteilenDialog.getWertTextField()
								.hasValue();
						if (canVerteilenPlankostenAusfuehren) {
							verteilenDialog.getDefaultButton().setEnabled(true);
						} else {
							verteilenDialog.getDefaultButton().setEnabled(false);
						}

					}
				});
			}

			@Override
			public void changedUpdate(final DocumentEvent e) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						//CHECKSTYLE IGNORE LineLength FOR NEXT 3 LINES
						final boolean canVerteilenPlankostenAusfuehren = verteilenDialog.getWertTextField()
								.hasValue();
						if (canVerteilenPlankostenAusfuehren) {
							verteilenDialog.getDefaultButton().setEnabled(true);
						} else {
							verteilenDialog.getDefaultButton().setEnabled(false);
						}

					}
				});
			}
		});
		verteilenDialog.getErsetzenRadioButton().setText(TranslatorTexteKap.UI_PLANKOSTEN_LINEAR_VERTEILEN_METHODE_ERSETZEN(true));
		verteilenDialog.getHinzufuegenRadioButton().setText(TranslatorTexteKap.UI_PLANKOSTEN_LINEAR_VERTEILEN_METHODE_HINZUFUEGEN(true));
		// The button group makes the two modes exclusive, and replace is preselected.
		final ButtonGroup group = new ButtonGroup();
		group.add(verteilenDialog.getErsetzenRadioButton());
		group.add(verteilenDialog.getHinzufuegenRadioButton());
		verteilenDialog.getErsetzenRadioButton().setSelected(true);
		verteilenDialog.setTitle(TranslatorTexteKap.UI_PLANKOSTEN_VERTEILUNG_AUTOMATISCH(true) + ": " + TranslatorTexteKap.PLANKOSTEN(true), "");

		verteilenDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		verteilenDialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.OK.equals(commandAction)) {
					if (verteilenDialog.getWertTextField().hasValue()) {
						final List<TeilpositionTreeNode> selectedTeilPosTreeNodes = getDialog().getTable()
								.getSelectedObjects().stream()
								.filter(treeNode -> treeNode instanceof TeilpositionTreeNode)
								.map(TeilpositionTreeNode.class::cast).collect(Collectors.toList());

						if (!selectedTeilPosTreeNodes.isEmpty()) {
							// The entered value is cast to double and divided by the number of
							// selected sub-position rows, which is non-zero here because of the
							// check above.
							final double jeTeilPos = (double) verteilenDialog.getWertTextField().getValue()
									/ selectedTeilPosTreeNodes.size();
							selectedTeilPosTreeNodes.stream().map(treeNode -> treeNode.getTeilPosition())
									.forEach(teilPos -> {
										if (verteilenDialog.getErsetzenRadioButton().isSelected()) {
											teilPos.setVerteiltePlankosten(jeTeilPos);
										} else {
											teilPos.setVerteiltePlankosten(
													teilPos.getVerteiltePlankostenAsDouble() + jeTeilPos);
										}
									});
						}
					}
				}
				verteilenDialog.setVisible(false);
				verteilenDialog.dispose();
			}
		});

		verteilenDialog.setPreferredSize(new Dimension(300, 250));
		verteilenDialog.pack();
		verteilenDialog.getDefaultButton().setEnabled(false);
		verteilenDialog.setVisible(true);
	}

	/**
	 * Detaches every selected sub-position from the copy by clearing its position; selected
	 * position rows are ignored.
	 */
	private void buchungsPeriodenEntfernen() {
		getDialog().getTable().getSelectedObjects().stream()
				.filter(obj -> obj instanceof TeilpositionTreeNode).map(TeilpositionTreeNode.class::cast)
				.map(treeNode -> treeNode.getTeilPosition()).forEach(teilPos -> teilPos.setPosition(null));
	}

	/**
	 * Events from the root row distribute a total over all sub-positions, while events from a
	 * sub-position row write that single value into its sub-position.
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		if (evt.getSource() instanceof PositionTreeNode) {
			final PositionTreeNode positionTreeNode = (PositionTreeNode) evt.getSource();
			if (ATreeNode.Property.VERTEILTE_PLANKOSTEN.name().equals(evt.getPropertyName())) {
				final double gesamt = (double) evt.getNewValue();
				final int anzahlTeilPos = positionTreeNode.getPosition().getTeilPositionen().size();
				// Every sub-position gets the total divided by their count, rounded down to cents,
				// and the last one also takes the remainder. For 100 over three, that is 33.33
				// each and 33.34 for the last; the final Math.round to cents absorbs
				// floating-point noise.
				final double wertJeBuchungsPeriode = Math.floor(gesamt / anzahlTeilPos * 100.0) / 100.0; // Auf 2 Nachkommastellen abrunden
				final double aufschlagLetzteTeilPos = gesamt - wertJeBuchungsPeriode * anzahlTeilPos;

				IntStream.range(0, anzahlTeilPos).forEach(index -> {
					double wert = index == anzahlTeilPos -1 ? wertJeBuchungsPeriode + aufschlagLetzteTeilPos : wertJeBuchungsPeriode;
					positionTreeNode.getPosition().getTeilPositionen().get(index).setVerteiltePlankosten(Math.round(wert * 100.0) / 100.0);
				});
			}
			// Switching the root to plan-conform prognosis clears the prognosis total of every
			// sub-position; switching it off changes nothing.
			if (ATreeNode.Property.PROGNOSE_GEMAESS_PLAN.name().equals(evt.getPropertyName())) {
				if ((boolean) evt.getNewValue() == true) {
					positionTreeNode.getPosition().getTeilPositionen().stream()
							.forEach(teilPos -> teilPos.setVerteiltePrognGesamtkosten((Long) null));
				}
			}
			// Same floor-and-remainder split as for plan costs, applied to the prognosis totals.
			if (ATreeNode.Property.VERTEILTE_PROGN_GESTAMTKOSTEN.name().equals(evt.getPropertyName())) {
				final double gesamt = (double) evt.getNewValue();
				final int anzahlTeilPos = positionTreeNode.getPosition().getTeilPositionen().size();
				final double wertJeBuchungsPeriode = Math.floor(gesamt / anzahlTeilPos * 100.0) / 100.0; // Auf 2 Nachkommastellen abrunden
				final double aufschlagLetzteTeilPos = gesamt - wertJeBuchungsPeriode * anzahlTeilPos;

				IntStream.range(0, anzahlTeilPos).forEach(index -> {
					double wert = index == anzahlTeilPos -1 ? wertJeBuchungsPeriode + aufschlagLetzteTeilPos : wertJeBuchungsPeriode;
					positionTreeNode.getPosition().getTeilPositionen().get(index).setVerteiltePrognGesamtkosten(Math.round(wert * 100.0) / 100.0);
				});
			}
			// Same floor-and-remainder split, applied to the prognosis extra costs.
			if (ATreeNode.Property.VERTEILTE_PROGN_MEHRKOSTEN.name().equals(evt.getPropertyName())) {
				final double gesamt = (double) evt.getNewValue();
				final int anzahlTeilPos = positionTreeNode.getPosition().getTeilPositionen().size();
				final double wertJeBuchungsPeriode = Math.floor(gesamt / anzahlTeilPos * 100.0) / 100.0; // Auf 2 Nachkommastellen abrunden
				final double aufschlagLetzteTeilPos = gesamt - wertJeBuchungsPeriode * anzahlTeilPos;

				IntStream.range(0, anzahlTeilPos).forEach(index -> {
					double wert = index == anzahlTeilPos -1 ? wertJeBuchungsPeriode + aufschlagLetzteTeilPos : wertJeBuchungsPeriode;
					positionTreeNode.getPosition().getTeilPositionen().get(index).setVerteiltePrognMehrkosten(Math.round(wert * 100.0) / 100.0);
				});
			}
		}
		if (evt.getSource() instanceof TeilpositionTreeNode) {
			final TeilpositionTreeNode treeNode = (TeilpositionTreeNode) evt.getSource();
			// On a sub-position row the BEZEICHNUNG value is the booking-period text. If it cannot
			// be parsed, the stack trace is printed and the period stays null.
			if (ATreeNode.Property.BEZEICHNUNG.name().equals(evt.getPropertyName())) {
				BuchungsPeriode buchungsPeriode = null;
				if (evt.getNewValue() != null) {
					try {
						buchungsPeriode = new BuchungsPeriode((String) evt.getNewValue());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				//CHECKSTYLE IGNORE LineLength FOR NEXT 3 LINES
				final SKvTeilPosition neueTeilpos = new SKvTeilPosition(buchungsPeriode, false, treeNode.getTeilPosition()
						.getVerteiltePlankosten(), treeNode.getTeilPosition().getRealVerteiltePrognGesamtkosten());
				treeNode.getTeilPosition().setPosition(null);
				neueTeilpos.setPosition(getPositionCopy());
			}
			if (ATreeNode.Property.VERTEILTE_PLANKOSTEN.name().equals(evt.getPropertyName())) {
				treeNode.getTeilPosition().setVerteiltePlankosten((double) evt.getNewValue());
			}
			// Only a switch to true clears this sub-position's prognosis total.
			if (ATreeNode.Property.PROGNOSE_GEMAESS_PLAN.name().equals(evt.getPropertyName())) {
				if ((boolean) evt.getNewValue() == true) {
					treeNode.getTeilPosition().setVerteiltePrognGesamtkosten((Long) null);
				}
			}
			if (ATreeNode.Property.VERTEILTE_PROGN_GESTAMTKOSTEN.name().equals(evt.getPropertyName())) {
				treeNode.getTeilPosition()
						.setVerteiltePrognGesamtkosten((double) evt.getNewValue());
			}
			if (ATreeNode.Property.VERTEILTE_PROGN_MEHRKOSTEN.name().equals(evt.getPropertyName())) {
				treeNode.getTeilPosition().setVerteiltePrognMehrkosten((double) evt.getNewValue());
			}
		}

	}

	//Auswählbar sind die noch nicht verwendeten Buchungsperioden des Projektelementes
	//sowie die aktuell gesetzte Buchungsperiode der Teilposition
	private class BuchungsPeriodeTableCellEditor extends AbstractTableCellEditor {

		/**
		 * Created once and reused for every cell this editor opens.
		 */
		private AscComboBox comboBox;

		public BuchungsPeriodeTableCellEditor(final int clickCount) {
			super(clickCount);
		}

		/**
		 * A committed selection ends cell editing at once, so the chosen period reaches the table
		 * without an extra step.
		 */
		private AscComboBox getComboBox() {
			if (comboBox == null) {
				comboBox = new AscComboBox(launcher);
				comboBox.addCommitListener(new ComboBoxCommitListener() {
					@Override
					public void valueCommited(final AscComboBox comboBox) {
						stopCellEditing();
					}
				});
			}
			return comboBox;
		}

		/**
		 * The current cell text is parsed into a period, with a parse failure leaving it null. The
		 * choices are the unused periods plus the current one, sorted, so the current period stays
		 * selectable even though the copy already uses it.
		 */
		@Override
		public Component getTableCellEditorComponent(final JTable table, final Object value,
				final boolean isSelected, final int row, final int column) {
			BuchungsPeriode selected = null;
			if (value instanceof FormattedString) {
				try {
					selected = new BuchungsPeriode(value.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			final List<BuchungsPeriode> selectable = new ArrayList<>(getNochNichtVerwendeteBuchungsPerioden());
			if (selected != null) {
				selectable.add(selected);
			}
			// A null on the left sorts first; otherwise BuchungsPeriode.compareTo decides.
			selectable.sort((a, b) -> a == null ? -1 : a.compareTo(b));
			final ListComboBoxModel<BuchungsPeriode> model = new ListComboBoxModel<>(selectable);
			getComboBox().setModel(model);
			getComboBox().setSelectedItem(selected);
			return getComboBox();
		}

		@Override
		public Object getCellEditorValue() {
			final Object selected = getComboBox().getSelectedItem();
			return selected == null ? null : selected.toString();
		}
	}
}
