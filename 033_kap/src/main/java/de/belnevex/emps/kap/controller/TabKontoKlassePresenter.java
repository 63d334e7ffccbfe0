/*
 * Drives one account-class tab. It builds the view lazily and fills the status line, radio
 * buttons, cost fields and cost-distribution tree table from the project element selected in the
 * controller. Radio clicks go to methodeGeaendert and ansichtGeaendert, table edits reach
 * wertGeaendert through a vetoable listener on every tree node, and table selection feeds
 * auswahlGeaendert, which updates the toolbar actions. Each change asks the controller for a
 * planning state, applies an undo action with redo and pushes it on the controller's undo stack.
 * None of the change handlers call updateView after a successful redo.
 */
package de.belnevex.emps.kap.controller;

import de.belnevex.base.ui.table.renderer.DoubleRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.kap.action.BeschreibungBearbeitenAction;
import de.belnevex.emps.kap.action.GotoAction;
import de.belnevex.emps.kap.action.LogAction;
import de.belnevex.emps.kap.action.PositionBearbeitenAction;
import de.belnevex.emps.kap.action.PositionenLoeschenAction;
import de.belnevex.emps.kap.action.undo.position.ChangeBeschreibungUndoAction;
import de.belnevex.emps.kap.action.undo.position.ChangeBezeichnungUndoAction;
import de.belnevex.emps.kap.action.undo.projektelement.ChangeEinfachePlankostenverteilungUndoAction;
import de.belnevex.emps.kap.action.undo.projektelement.ChangeLinearePlankostenverteilungUndoAction;
import de.belnevex.emps.kap.action.undo.teilposition.ChangeVerteiltePlankostenUndoAction;
import de.belnevex.emps.kap.action.undo.teilposition.ChangeVerteiltePrognGesamtkostenUndoAction;
import de.belnevex.emps.kap.action.undo.teilposition.ChangeVerteiltePrognMehrkostenUndoAction;
import de.belnevex.emps.kap.view.information.TabKontoKlasse;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.KostenVerteilungTreeTableModel;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.ATreeNode;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.TreeNodeBuchungsPeriode;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.TreeNodeTeilPosition;
import de.belnevex.emps.projectbase.kap.kontoKlasse.view.KostenVerteilungPanel;
import de.belnevex.emps.projectbase.kap.kontoKlasse.view.KvTreeNodeTableCellRenderer;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.KvUtils;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

/**
 * Presenter fuer die Registerkarte einer Kontoklasse: Status, Methode (automatisch linear oder
 * manuell), Ansicht (Positionen ein- oder ausgeblendet) und die Kostenverteilung je
 * Buchungsperiode. Aenderungen laufen als Undo-Aktionen ueber den Undo-Stack des Controllers.
 */
public class TabKontoKlassePresenter {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private final SKontoKlasse sKontoKlasse;
	private final KapController controller;

	/**
	 * Created lazily by getView and getTableModel; every method in this class reaches them through
	 * those getters.
	 */
	private TabKontoKlasse view;
	private KostenVerteilungTreeTableModel tableModel;

	/**
	 * Kept as fields so that destroyView can remove the very same instances; a fresh lambda would
	 * be a different object, and removeActionListener would not find it.
	 */
	private final ActionListener methodeListener = e -> methodeGeaendert();
	private final ActionListener ansichtListener = e -> ansichtGeaendert();
	/**
	 * Kept as a field for the same reason: addWertListener removes this instance before adding it
	 * again.
	 */
	private final VetoableChangeListener wertListener = this::wertGeaendert;

	/**
	 * Created in getView and null until it has run; auswahlGeaendert relies on getView having been
	 * called first.
	 */
	private PositionBearbeitenAction positionBearbeitenAction;
	private PositionenLoeschenAction positionenLoeschenAction;
	private BeschreibungBearbeitenAction beschreibungBearbeitenAction;
	private GotoAction gotoAction;

	public TabKontoKlassePresenter(final LauncherInterface launcher, final ModuleInterface module, final Window window,
			final SKontoKlasse sKontoKlasse, final KapController controller) {
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.sKontoKlasse = sKontoKlasse;
		this.controller = controller;

		// Building the view here also creates the actions, so auswahlGeaendert at the end of
		// updateView finds them set.
		updateView();
	}

	public SKontoKlasse getSKontoKlasse() {
		return sKontoKlasse;
	}

	private SKvProjektElement getSelectedProjektElement() {
		return controller.getSelectedProjektElement();
	}

	private boolean isEditable() {
		// Editing needs a selected element that no parent overrides, a valid planning state and
		// write permission; all four conditions must hold.
		return getSelectedProjektElement() != null && getSelectedProjektElement().getFirstRelevantParent() == null
				&& controller.isValidPlanungszustand() && controller.isUserHatSchreibrecht();
	}

	public void updateView() {
		final SKvProjektElement pe = getSelectedProjektElement();
		final KostenVerteilungPanel panel = getView().getKostenverteilungPanel();
		// Without a selected element only the status line is cleared; the radio buttons, cost
		// fields and table keep what they showed before.
		if (pe == null) {
			getView().getStatusComponentTree().setIcon(null);
			getView().getStatusComponentTree().setText(null);
			return;
		}

		final SKvProjektElement ueberdecktDurch = pe.getFirstRelevantParent();
		// A red status marks an element whose distribution is covered by the named parent; that
		// case also makes isEditable false.
		if (ueberdecktDurch != null) {
			getView().getStatusComponentTree().setIcon(launcher.getGraphic().getIconsForNavigation().getInfoKastenRed());
			getView().getStatusComponentTree().setText(TranslatorTexteKap.INFO_TEXT_KOSTEN_VERTEILUNG_WIRD_UEBERDECKT(true, ueberdecktDurch.getNummerUndName()));
		} else {
			getView().getStatusComponentTree().setIcon(launcher.getGraphic().getIconsForNavigation().getInfoKastenGreen());
			getView().getStatusComponentTree().setText(TranslatorTexteKap.INFO_TEXT_VERTEILUNG(true));
		}

		final boolean editable = isEditable();
		// Both flags are read from the model for this account class and set both buttons of each
		// group, so the view shows the stored state rather than the last click.
		final boolean linear = pe.isLinearePlankostenVerteilung(sKontoKlasse);
		final boolean einfach = pe.isEinfachePlankostenVerteilung(sKontoKlasse);
		getView().getAutomatischeVerteilungRadioButton().setSelected(linear);
		getView().getManuelleVerteilungRadioButton().setSelected(!linear);
		getView().getPositionenAusblendenRadioButton().setSelected(einfach);
		getView().getPositionenAnzeigenRadioButton().setSelected(!einfach);
		getView().getAutomatischeVerteilungRadioButton().setEnabled(editable);
		getView().getManuelleVerteilungRadioButton().setEnabled(editable);
		// Positionen gibt es nur bei manueller Verteilung.
		getView().getPositionenAusblendenRadioButton().setEnabled(editable && !linear);
		getView().getPositionenAnzeigenRadioButton().setEnabled(editable && !linear);

		final double plankosten = KvUtils.round(pe.getPlankosten(sKontoKlasse));
		final double verteilt = KvUtils.round(pe.getVerteiltePlankosten(sKontoKlasse));
		panel.getPlanKostenTextField().setValue(plankosten);
		panel.getVerteiltTextField().setValue(verteilt);
		// The inputs are rounded, then the difference is rounded again and clamped. For example,
		// planned costs of 100.00 with 120.00 distributed give -20.00, which is shown as 0.0, so
		// over-distribution never appears as a negative amount.
		panel.getNichtVerteiltTextField().setValue(Math.max(0.0, KvUtils.round(plankosten - verteilt)));
		panel.getIstKostenTextField().setValue(KvUtils.round(pe.getIstkosten(sKontoKlasse)));
		panel.getObligoTextField().setValue(KvUtils.round(pe.getObligo(sKontoKlasse)));
		panel.getVerteiltePrognGesamtkostenTextField().setValue(KvUtils.round(pe.getVerteiltePrognGesamtkosten(sKontoKlasse)));
		panel.getVerteiltePrognMehrkostenTextField().setValue(KvUtils.round(pe.getVerteiltePrognMehrkosten(sKontoKlasse)));
		panel.getVerteiltePrognRestkostenTextField().setValue(KvUtils.round(pe.getVerteiltePrognRestkosten(sKontoKlasse)));

		// The table is editable under the same rule as the distribution-view buttons. After it
		// rebuilds its tree, the listener is attached to every node, and the action context is
		// refreshed for the current selection.
		getTableModel().update(pe, sKontoKlasse, editable && !linear);
		addWertListener(getTableModel().getRootTreeNode());
		auswahlGeaendert();
	}

	/**
	 * Gibt den Aktionen die in der Tabelle markierten Teilpositionen und die Buchungsperiode der
	 * ersten markierten Zeile.
	 */
	private void auswahlGeaendert() {
		final javax.swing.JTable table = getView().getKostenverteilungPanel().getTable();
		final List<SKvTeilPosition> teilPositionen = new ArrayList<>();
		BuchungsPeriode buchungsPeriode = null;
		// getSelectedRows lists rows in ascending order, so the period comes from the topmost
		// selected row that has a period node at or above it.
		for (final int row : table.getSelectedRows()) {
			// Column 0 holds the tree node; any other value counts as no node and contributes
			// nothing.
			ATreeNode node = table.getValueAt(row, 0) instanceof ATreeNode ? (ATreeNode) table.getValueAt(row, 0) : null;
			if (node instanceof TreeNodeTeilPosition) {
				teilPositionen.add(((TreeNodeTeilPosition) node).getSKvTeilPosition());
			}
			// Climbs from a sub-position, or any other node, up to its enclosing period. A period
			// row stops at once, and a row above all periods ends with null.
			while (node != null && !(node instanceof TreeNodeBuchungsPeriode)) {
				node = node.getParent();
			}
			if (buchungsPeriode == null && node != null) {
				buchungsPeriode = ((TreeNodeBuchungsPeriode) node).getBuchungsPeriode();
			}
		}
		// Editing works on one sub-position, the first selected one; deleting receives all of
		// them, possibly an empty list.
		positionBearbeitenAction.setTeilPosition(teilPositionen.isEmpty() ? null : teilPositionen.get(0));
		positionenLoeschenAction.setTeilPositionen(teilPositionen);
		beschreibungBearbeitenAction.setKontext(getSelectedProjektElement(), sKontoKlasse, buchungsPeriode);
		gotoAction.setBuchungsPeriode(getSelectedProjektElement(), buchungsPeriode);
	}

	/**
	 * Haengt den Listener an alle Knoten des neu aufgebauten Baums (einmal je Knoten).
	 */
	private void addWertListener(final ATreeNode node) {
		// Removing first means a node that was already wired keeps a single registration, so one
		// edit does not create two undo actions.
		node.removeVetoableChangeListener(wertListener);
		node.addVetoableChangeListener(wertListener);
		// The recursion covers every level below the given node.
		for (final ATreeNode child : node.getChildren()) {
			addWertListener(child);
		}
	}

	/**
	 * Eine Eingabe in der Tabelle wird als Undo-Aktion ausgefuehrt; ohne Planungszustand wird sie
	 * abgelehnt.
	 */
	private void wertGeaendert(final PropertyChangeEvent event) throws PropertyVetoException {
		final SKvTeilPosition teilPosition;
		// A sub-position row edits that sub-position, and a period row edits the selected
		// element's default sub-position for that period. Any other source, or a missing selected
		// element, is ignored.
		if (event.getSource() instanceof TreeNodeTeilPosition) {
			teilPosition = ((TreeNodeTeilPosition) event.getSource()).getSKvTeilPosition();
		} else if (event.getSource() instanceof TreeNodeBuchungsPeriode && getSelectedProjektElement() != null) {
			teilPosition = getSelectedProjektElement().getDefaultTeilPosition(sKontoKlasse,
					((TreeNodeBuchungsPeriode) event.getSource()).getBuchungsPeriode());
		} else {
			teilPosition = null;
		}
		// A null value returns without a veto and without an undo action.
		if (teilPosition == null || event.getNewValue() == null) {
			return;
		}

		final UndoAction action;
		// The property name must match an ATreeNode.Property constant; any other name makes
		// valueOf throw IllegalArgumentException.
		switch (ATreeNode.Property.valueOf(event.getPropertyName())) {
		case VERTEILTE_PLANKOSTEN:
			action = new ChangeVerteiltePlankostenUndoAction(launcher.getTranslator(), teilPosition, (Double) event.getNewValue());
			break;
		case VERTEILTE_PROGN_GESTAMTKOSTEN:
			action = new ChangeVerteiltePrognGesamtkostenUndoAction(launcher.getTranslator(), teilPosition, (Double) event.getNewValue());
			break;
		case VERTEILTE_PROGN_MEHRKOSTEN:
			// The action receives the entered value plus the distributed planned costs; for
			// example, entering 50 with 200 distributed planned costs passes 250.
			action = new ChangeVerteiltePrognMehrkostenUndoAction(launcher.getTranslator(), teilPosition,
					(Double) event.getNewValue() + teilPosition.getVerteiltePlankostenAsDouble());
			break;
		case BEZEICHNUNG:
			// Name and description belong to the position, so a sub-position without one yields no
			// action.
			action = teilPosition.hasPosition() ? new ChangeBezeichnungUndoAction(launcher.getTranslator(), teilPosition.getPosition(), (String) event.getNewValue()) : null;
			break;
		case BESCHREIBUNG:
			action = teilPosition.hasPosition() ? new ChangeBeschreibungUndoAction(launcher.getTranslator(), teilPosition.getPosition(), (String) event.getNewValue()) : null;
			break;
		default:
			action = null;
			break;
		}
		if (action == null) {
			return;
		}
		// The planning state is only asked for once an action exists, so ignored edits never
		// prompt. A refusal throws the veto, which is the java.beans way for a vetoable listener
		// to reject the change.
		if (!controller.askPlanungsZustandIfNeeded()) {
			throw new PropertyVetoException(TranslatorTexteKap.UI_KOSTEN_VERTEILUNG(true), event);
		}
		// The action is applied before it is recorded; if redo throws, nothing reaches the undo
		// stack.
		action.redo();
		controller.getUndoStack().addUndoAction(action);
	}

	private void methodeGeaendert() {
		final SKvProjektElement pe = getSelectedProjektElement();
		final boolean linear = getView().getAutomatischeVerteilungRadioButton().isSelected();
		// Both buttons share this listener; clicking the button that already matches the stored
		// state does nothing.
		if (pe == null || linear == pe.isLinearePlankostenVerteilung(sKontoKlasse)) {
			return;
		}
		if (!controller.askPlanungsZustandIfNeeded()) {
			// When the planning state is refused, updateView puts the radio buttons back to the
			// stored method.
			updateView();
			return;
		}
		final UndoAction action = new ChangeLinearePlankostenverteilungUndoAction(launcher.getTranslator(), pe, sKontoKlasse, linear);
		action.redo();
		controller.getUndoStack().addUndoAction(action);
	}

	private void ansichtGeaendert() {
		final SKvProjektElement pe = getSelectedProjektElement();
		final boolean einfach = getView().getPositionenAusblendenRadioButton().isSelected();
		// Same guard as for the method: only a real switch of the view mode goes on.
		if (pe == null || einfach == pe.isEinfachePlankostenVerteilung(sKontoKlasse)) {
			return;
		}
		if (!controller.askPlanungsZustandIfNeeded()) {
			// A refusal resets the buttons to the stored mode through updateView.
			updateView();
			return;
		}
		final UndoAction action = new ChangeEinfachePlankostenverteilungUndoAction(launcher.getTranslator(), pe, sKontoKlasse, einfach);
		action.redo();
		controller.getUndoStack().addUndoAction(action);
	}

	/**
	 * Markiert in der Tabelle die Zeile der Buchungsperiode, wenn es sie gibt.
	 */
	public void selectInTable(final BuchungsPeriode buchungsPeriode) {
		final javax.swing.JTable table = getView().getKostenverteilungPanel().getTable();
		// Scans only column 0 and stops at the first period row equal to the argument; if none
		// matches, the selection is left as it was. The argument must not be null, because equals
		// is called on it.
		for (int row = 0; row < table.getRowCount(); row++) {
			final Object value = table.getValueAt(row, 0);
			if (value instanceof TreeNodeBuchungsPeriode && buchungsPeriode.equals(((TreeNodeBuchungsPeriode) value).getBuchungsPeriode())) {
				table.setRowSelectionInterval(row, row);
				// Scrolls the selected row into view when the table sits in a scroll pane.
				table.scrollRectToVisible(table.getCellRect(row, 0, true));
				return;
			}
		}
	}

	public void destroyView() {
		// Removes the four radio-button registrations made in getView, using the same listener
		// instances.
		getView().getAutomatischeVerteilungRadioButton().removeActionListener(methodeListener);
		getView().getManuelleVerteilungRadioButton().removeActionListener(methodeListener);
		getView().getPositionenAusblendenRadioButton().removeActionListener(ansichtListener);
		getView().getPositionenAnzeigenRadioButton().removeActionListener(ansichtListener);
	}

	private KostenVerteilungTreeTableModel getTableModel() {
		// The model is created once and set on the table in the same step, so the table always
		// shows the model that updateView fills.
		if (tableModel == null) {
			tableModel = new KostenVerteilungTreeTableModel(launcher);
			getView().getKostenverteilungPanel().getTable().setModel(tableModel);
		}
		return tableModel;
	}

	public TabKontoKlasse getView() {
		// Everything in this block runs once per presenter, so listeners, renderers and action
		// buttons are added only a single time.
		if (view == null) {
			view = new TabKontoKlasse(launcher, module);

			view.getMethodePanel().setBorder(new TitledBorder(TranslatorTexteKap.UI_METHODE_PLANKOSTEN_VERTEILUNG(true)));
			view.getAutomatischeVerteilungRadioButton().setText(TranslatorTexteKap.UI_PLANKOSTEN_VERTEILUNG_AUTOMATISCH(true));
			view.getManuelleVerteilungRadioButton().setText(TranslatorTexteKap.UI_PLANKOSTEN_VERTEILUNG_MANUELL(true));
			// The group keeps the two method buttons mutually exclusive; the listener then reads
			// which one is selected.
			final ButtonGroup methode = new ButtonGroup();
			methode.add(view.getAutomatischeVerteilungRadioButton());
			methode.add(view.getManuelleVerteilungRadioButton());
			view.getAutomatischeVerteilungRadioButton().addActionListener(methodeListener);
			view.getManuelleVerteilungRadioButton().addActionListener(methodeListener);

			view.getAnsichtPanel().setBorder(new TitledBorder(TranslatorTexteKap.UI_VERTEILUNG_AUF_POSITIONEN(true)));
			view.getPositionenAusblendenRadioButton().setText(TranslatorTexteKap.UI_POSITIONEN_AUSBLENDEN(true));
			view.getPositionenAnzeigenRadioButton().setText(TranslatorTexteKap.UI_POSITIONEN_EINBLENDEN(true));
			final ButtonGroup ansicht = new ButtonGroup();
			ansicht.add(view.getPositionenAusblendenRadioButton());
			ansicht.add(view.getPositionenAnzeigenRadioButton());
			view.getPositionenAusblendenRadioButton().addActionListener(ansichtListener);
			view.getPositionenAnzeigenRadioButton().addActionListener(ansichtListener);

			final KostenVerteilungPanel panel = view.getKostenverteilungPanel();
			// Tree-node cells use the tree renderer, and the FormattedDouble cells set below get
			// the decimal renderer.
			panel.getTable().setDefaultRenderer(ATreeNode.class, new KvTreeNodeTableCellRenderer());
			positionBearbeitenAction = new PositionBearbeitenAction(launcher, module, window, controller);
			positionenLoeschenAction = new PositionenLoeschenAction(launcher, module, window, controller);
			beschreibungBearbeitenAction = new BeschreibungBearbeitenAction(launcher, module, window, controller);
			gotoAction = new GotoAction(launcher, module, window, controller);
			// The LogAction is created inline and not kept, so auswahlGeaendert never updates it;
			// it only knows the account class.
			for (final Action action : new Action[] { positionBearbeitenAction, positionenLoeschenAction, beschreibungBearbeitenAction, gotoAction,
					new LogAction(launcher, module, window, controller, sKontoKlasse) }) {
				final JMABButton button = new JMABButton(launcher, action);
				// The action's name is not shown as button text.
				button.setHideActionText(true);
				panel.getButtonPanel().add(button);
			}
			panel.getTable().getSelectionModel().addListSelectionListener(e -> {
				// Waits for the final event of a drag or keyboard selection, so the actions are
				// updated once rather than at every intermediate step.
				if (!e.getValueIsAdjusting()) {
					auswahlGeaendert();
				}
			});
			panel.getTable().setDefaultRenderer(FormattedDouble.class, new FormattedValueRenderer(new DoubleRenderer(FormatUtils.DECIMAL_MIT_NKS)));
			panel.getPlankostenPanel().setBorder(new TitledBorder(TranslatorTexteKap.PLANUNG(true)));
			panel.getPlanKostenTextField().setCaption(TranslatorTexteKap.PLANKOSTEN(true));
			panel.getVerteiltTextField().setCaption(TranslatorTexteKap.PLANKOSTEN_VERTEILT(true));
			panel.getNichtVerteiltTextField().setCaption(TranslatorTexteKap.PLANKOSTEN_NICHT_VERTEILT(true));
			panel.getAktuellerStandPanel().setBorder(new TitledBorder(TranslatorTexteKap.AKTUELLER_STAND(true)));
			panel.getIstKostenTextField().setCaption(TranslatorTexteKap.ISTKOSTEN(true));
			panel.getObligoTextField().setCaption(TranslatorTexteKap.OBLIGO(true));
			panel.getPrognosePanel().setBorder(new TitledBorder(TranslatorTexteKap.PROGN_KOSTEN(true)));
			panel.getVerteiltePrognGesamtkostenTextField().setCaption(TranslatorTexteKap.PROGN_GESAMTKOSTEN(true));
			panel.getVerteiltePrognMehrkostenTextField().setCaption(TranslatorTexteKap.PROGN_MEHRKOSTEN(true));
			panel.getVerteiltePrognRestkostenTextField().setCaption(TranslatorTexteKap.PROGN_RESTKOSTEN(true));
		}
		return view;
	}
}
