/*
 * Presents the overview tab for the project element currently selected in the controller, filling
 * a status line, the cost fields, the cost-distribution radio buttons and a summary table from
 * that element. The view is built lazily by getView, which also attaches one shared listener to
 * two of the radio buttons; the constructor already triggers this through updateView. updateView
 * refreshes every part from the model, while the listener turns a radio-button choice into an
 * undoable change once the user confirms it. Every read goes through the controller's current
 * selection, so each refresh reflects whichever element is selected at that moment, including
 * none.
 */
package de.belnevex.emps.kap.controller;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.summary.lines.SummaryLineSum;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.kap.action.undo.projektelement.ChangePlankostenverteilungUndoAction;
import de.belnevex.emps.kap.view.information.TabUebersicht;
import de.belnevex.emps.projectbase.kap.uebersicht.UebersichtTableModel;
import de.belnevex.emps.server.dataModel.kapNeu.KvUtils;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabUebersichtPresenter {

	private final static Logger log = LoggerFactory.getLogger(TabUebersichtPresenter.class);

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private final KapController controller;

	/**
	 * Null until the first getView call creates and configures it, so every access in this class
	 * goes through getView rather than this field.
	 */
	private TabUebersicht view;

	/**
	 * Built once and reused, so destroyView can remove the same instance that getView attached to
	 * both radio buttons.
	 */
	private ActionListener kostenVerteilungActionListener;
	private ActionListener einfacheVerteilungActionListener;

	public TabUebersichtPresenter(final LauncherInterface launcher, final ModuleInterface module, final Window window,
			final KapController controller) {
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.controller = controller;

		// updateView calls getView, so the view, its captions and its listeners already exist when
		// construction finishes.
		updateView();
	}

	private KapController getController() {
		return this.controller;
	}

	private SKvProjektElement getSelectedProjektElement() {
		return getController().getSelectedProjektElement();
	}

	/**
	 * The distribution panel is refreshed both before and after the table model is replaced, so
	 * the radio-button state set by the final call is the one that stays visible.
	 */
	public void updateView() {
		updateStatusPanel();
		updateBasisPanel();
		updateKostenVerteilungPanel();
		updateUebersichtTable();
		updateKostenVerteilungPanel();
	}

	/**
	 * The status depends on three facts: whether a parent's distribution covers this element,
	 * whether the element has its own distribution, and whether it has children. With no selection
	 * the icon and text are cleared.
	 */
	private void updateStatusPanel() {
		if (getSelectedProjektElement() == null) {
			getView().getStatusPanel().setIcon(null);
			getView().getStatusPanel().setText(null);
		} else {
			final boolean isKostenVerteilung = getSelectedProjektElement().isPlankostenVerteilung();
			final boolean isLeaf = getSelectedProjektElement().getChildren().size() == 0;
			final SKvProjektElement kostenVerteilungUeberdecktDurch = getSelectedProjektElement().getFirstRelevantParent();

			final JxImageIcon iconOK = launcher.getGraphic().getIconsForNavigation().getInfoKastenGreen();
			final JxImageIcon iconWarn = launcher.getGraphic().getIconsForNavigation().getInfoKastenYellow();
			final JxImageIcon iconErr = launcher.getGraphic().getIconsForNavigation().getInfoKastenRed();

			// No covering parent, no own distribution, and children present: green, with the text
			// for a cumulative distribution over the children.
			if ((kostenVerteilungUeberdecktDurch == null) && !isKostenVerteilung && !isLeaf) {
				getView().getStatusPanel().setIcon(iconOK);
				final String infoText = TranslatorTexteKap.INFO_TEXT_VERTEILUNG_KUMULATIV(true);
				getView().getStatusPanel().setText(infoText);
			} else if ((kostenVerteilungUeberdecktDurch == null) && !isKostenVerteilung && isLeaf) {
				getView().getStatusPanel().setIcon(iconOK);
				final String infoText = TranslatorTexteKap.INFO_TEXT_VERTEILUNG(true);
				getView().getStatusPanel().setText(infoText);
			} else if ((kostenVerteilungUeberdecktDurch == null) && isKostenVerteilung && !isLeaf) {
				// Own distribution on an element with children is the only yellow case, because it
				// covers the distributions of the elements below.
				getView().getStatusPanel().setIcon(iconWarn);
				final String infoText = TranslatorTexteKap.INFO_TEXT_VERTEILUNG_UEBERDECKT_UNTERGEORDNETE(true);
				getView().getStatusPanel().setText(infoText);
			} else if ((kostenVerteilungUeberdecktDurch == null) && isKostenVerteilung && isLeaf) {
				getView().getStatusPanel().setIcon(iconOK);
				final String infoText = TranslatorTexteKap.INFO_TEXT_VERTEILUNG(true);
				getView().getStatusPanel().setText(infoText);
			} else if ((kostenVerteilungUeberdecktDurch != null) && !isKostenVerteilung && !isLeaf) {
				getView().getStatusPanel().setIcon(iconErr);
				final String infoText = TranslatorTexteKap.INFO_TEXT_KOSTEN_VERTEILUNG_WIRD_UEBERDECKT(true, kostenVerteilungUeberdecktDurch.getNummerUndName());
				getView().getStatusPanel().setText(infoText);
			} else if ((kostenVerteilungUeberdecktDurch != null) && !isKostenVerteilung && isLeaf) {
				getView().getStatusPanel().setIcon(iconErr);
				final String infoText = TranslatorTexteKap.INFO_TEXT_KOSTEN_VERTEILUNG_WIRD_UEBERDECKT(true, kostenVerteilungUeberdecktDurch.getNummerUndName());
				getView().getStatusPanel().setText(infoText);
			} else if ((kostenVerteilungUeberdecktDurch != null) && isKostenVerteilung && !isLeaf) {
				getView().getStatusPanel().setIcon(iconErr);
				final String infoText = TranslatorTexteKap.INFO_TEXT_KOSTEN_VERTEILUNG_WIRD_UEBERDECKT(true, kostenVerteilungUeberdecktDurch.getNummerUndName());
				getView().getStatusPanel().setText(infoText);
			} else if ((kostenVerteilungUeberdecktDurch != null) && isKostenVerteilung && isLeaf) {
				getView().getStatusPanel().setIcon(iconErr);
				final String infoText = TranslatorTexteKap.INFO_TEXT_KOSTEN_VERTEILUNG_WIRD_UEBERDECKT(true, kostenVerteilungUeberdecktDurch.getNummerUndName());
				getView().getStatusPanel().setText(infoText);
			}

		}

	}

	/**
	 * With no selection every field is set to null so that no values from a previously selected
	 * element remain.
	 */
	private void updateBasisPanel() {

		if (getSelectedProjektElement() == null) {
			getView().getProjektNummerTextField().setValue(null);
			getView().getProjektNameTextField().setValue(null);
			getView().getPlankostenTextField().setValue(null);
			getView().getIstkostenTextField().setValue(null);
			getView().getObligoTextField().setValue(null);
			getView().getPlankostenVerteiltTextField().setValue(null);
			getView().getPlankostenNichtVerteiltTextField().setValue(null);
			getView().getPrognGesamtkostenTextField().setValue(null);
			getView().getPrognMehrkostenTextField().setValue(null);
			getView().getPrognRestkostenTextField().setValue(null);
		} else {
			getView().getProjektNummerTextField().setValue(getSelectedProjektElement().getNummerFull());
			getView().getProjektNameTextField().setValue(getSelectedProjektElement().getName());

			// Each amount is rounded before display, and the later comparisons and differences use
			// these rounded values, so they match what the fields show.
			final double plankosten = KvUtils.round(getSelectedProjektElement().getPlankosten());
			getView().getPlankostenTextField().setValue(plankosten);
			final double istkosten = KvUtils.round(getSelectedProjektElement().getIstkosten());
			getView().getIstkostenTextField().setValue(istkosten);
			final double obligo = KvUtils.round(getSelectedProjektElement().getObligo());
			getView().getObligoTextField().setValue(obligo);
			final double verteiltePlankosten = KvUtils.round(getSelectedProjektElement().getVerteiltePlankosten());
			getView().getPlankostenVerteiltTextField().setValue(verteiltePlankosten);
			// Example: plan 1000 and distributed 1200 turns this field red, and the tooltip
			// reports an excess of 200 formatted for the default locale.
			if (verteiltePlankosten > plankosten) {
				getView().getPlankostenVerteiltTextField().setForeground(Color.RED);
				getView().getPlankostenVerteiltTextField().setToolTipText(
						TranslatorTexteKap.PLANKOSTEN_VERTEILT(true),
						String.format(launcher.getTranslator().translate("Die verteilten Plankosten überschreiten die zur Verfügung stehenden Plankosten um %1s"),
								DecimalFormat.getInstance().format(verteiltePlankosten - plankosten)));
			} else {
				getView().getPlankostenVerteiltTextField().setForeground(null);
				getView().getPlankostenVerteiltTextField().setToolTipText(null);
			}

			// Example: plan 1000 and distributed 800 gives 200, shown in red; plan 1000 and
			// distributed 1200 gives -200, which is shown as 0 and not marked red.
			final double nichtVerteiltePlankosten = KvUtils.round(plankosten - verteiltePlankosten);
			getView().getPlankostenNichtVerteiltTextField().setValue(nichtVerteiltePlankosten < 0.0 ? 0.0 : nichtVerteiltePlankosten);
			if (nichtVerteiltePlankosten > 0.0) {
				getView().getPlankostenNichtVerteiltTextField().setForeground(Color.RED);
				getView().getPlankostenNichtVerteiltTextField().setToolTipText(
						TranslatorTexteKap.PLANKOSTEN_NICHT_VERTEILT(true),
						launcher.getTranslator().translate("Die zur Verfügung stehenden Plankosten wurden noch nicht vollständig die Laufzeit verteilt"));
			} else {
				getView().getPlankostenNichtVerteiltTextField().setForeground(null);
				getView().getPlankostenNichtVerteiltTextField().setToolTipText(null);
			}

			final double prognGesamtkosten = KvUtils.round(getSelectedProjektElement().getPrognGesamtkosten());
			getView().getPrognGesamtkostenTextField().setValue(prognGesamtkosten);
			final double prognMehrkosten = KvUtils.round(getSelectedProjektElement().getPrognMehrkosten());
			getView().getPrognMehrkostenTextField().setValue(prognMehrkosten);
			final double prognRestkosten = KvUtils.round(getSelectedProjektElement().getPrognRestkosten());
			getView().getPrognRestkostenTextField().setValue(prognRestkosten);
		}
	}

	/**
	 * Without a selection the buttons keep whatever state and visibility they had before; nothing
	 * is reset here.
	 */
	private void updateKostenVerteilungPanel() {
		if (getSelectedProjektElement() == null) {
			return;
		}

		final boolean isKostenVerteilung = getSelectedProjektElement().isPlankostenVerteilung();
		final SKvProjektElement kostenVerteilungUeberdecktDurch = getSelectedProjektElement().getFirstRelevantParent();

		// The three flags are mutually exclusive and exactly one is true: a covering parent wins,
		// and otherwise the element's own flag picks between this element and its children.
		final boolean aktuellAufUebergeordnetemPse = kostenVerteilungUeberdecktDurch != null;
		final boolean aktuellAufDiesemPse = kostenVerteilungUeberdecktDurch == null && isKostenVerteilung;
		final boolean aktuellAufUntergeordnetenPse = kostenVerteilungUeberdecktDurch == null && !isKostenVerteilung;

		getView().getAufUebergeordnetemElementRadioButton().setSelected(aktuellAufUebergeordnetemPse);
		// The parent option is hidden for a root element and the children option is hidden for a
		// leaf, but each button's selection is still set first.
		getView().getAufUebergeordnetemElementRadioButton().setVisible(getSelectedProjektElement().getParent() != null);
		getView().getAufDiesemElementRadioButton().setSelected(aktuellAufDiesemPse);
		getView().getAufUntergeordnetenElementenRadioButton().setSelected(aktuellAufUntergeordnetenPse);
		getView().getAufUntergeordnetenElementenRadioButton().setVisible(!getSelectedProjektElement().getChildren().isEmpty());

		// Changes are allowed only when no parent covers this element and the controller reports a
		// valid planning state; the parent button is not touched here and stays disabled.
		final boolean editable = kostenVerteilungUeberdecktDurch == null && getController().isValidPlanungszustand();
		getView().getAufDiesemElementRadioButton().setEnabled(editable);
		getView().getAufUntergeordnetenElementenRadioButton().setEnabled(editable);
	}

	/**
	 * A fresh model is built on every refresh, even when nothing is selected, in which case it is
	 * updated with null.
	 */
	private void updateUebersichtTable() {
		final UebersichtTableModel model = new UebersichtTableModel(launcher);
		model.update(getController().getSelectedProjektElement(), null);
		getView().getTable().setModel(model);

		// The export file and sheet names are set only while an element is selected; otherwise the
		// names from the previous selection remain.
		if (getSelectedProjektElement() != null) {
			getView().getTableExportButton().setFilename(
					TranslatorTexteKap.UI_KOSTEN_VERTEILUNG(true) + ": " + getSelectedProjektElement().getNummerFull() + " " + getSelectedProjektElement().getName() + " (" + launcher.getTranslator().translate("Übersicht") + ")");
			getView().getTableExportButton().setSheetname(launcher.getTranslator().translate("Übersicht"));
		}
	}

	/**
	 * Detaches the shared listener from the two buttons it was added to; because it uses getView,
	 * calling it before any view exists would first create one.
	 */
	public void destroyView() {
		getView().getAufDiesemElementRadioButton().removeActionListener(getKostenVerteilungActionListener());
		getView().getAufUntergeordnetenElementenRadioButton().removeActionListener(getKostenVerteilungActionListener());
	}

	/**
	 * The same listener serves both buttons. On each event it recomputes the current distribution
	 * from the model and acts only if the selected button differs from it, so clicking the option
	 * that already applies does nothing.
	 */
	public ActionListener getKostenVerteilungActionListener() {
		if (kostenVerteilungActionListener == null) {
			kostenVerteilungActionListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {

					if (getSelectedProjektElement() == null) {
						return;
					}

					final boolean isKostenVerteilung = getSelectedProjektElement().isPlankostenVerteilung();
					final SKvProjektElement kostenVerteilungUeberdecktDurch = getSelectedProjektElement().getFirstRelevantParent();

					final boolean aktuellAufUebergeordnetemPse = kostenVerteilungUeberdecktDurch != null;
					final boolean aktuellAufDiesemPse = kostenVerteilungUeberdecktDurch == null && isKostenVerteilung;
					final boolean aktuellAufUntergeordnetenPse = kostenVerteilungUeberdecktDurch == null && !isKostenVerteilung;

					// Switching to a distribution on this element, which covers the distributions
					// of the elements below.
					if (getView().getAufDiesemElementRadioButton().isSelected() && !aktuellAufDiesemPse) {
						// If the planning-state check is declined, refreshing the panel restores
						// the radio selection to match the unchanged model.
						if (!getController().askPlanungsZustandIfNeeded()) {
							updateKostenVerteilungPanel();
							return;
						}
						final int res = UiUtils.showMessageDialog(
								module.getFrame(),
								TranslatorTexteKap.INTERAKTION_UNTERGEORDNETE_VERTEILUNGEN_UEBERDECKEN(true),
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());
						// Only YES_OPTION applies the change. The action is run with redo first and
						// only then pushed onto the undo stack, so the stack contains only changes
						// that were actually made.
						if (res == JOptionPane.YES_OPTION) {
							// The last argument true makes this element carry the distribution;
							// the children branch below uses false.
							final UndoAction action = new ChangePlankostenverteilungUndoAction(launcher.getTranslator(), getSelectedProjektElement(), true);
							action.redo();
							getController().getUndoStack().addUndoAction(action);
						} else {
							// Any answer other than YES, including closing the dialog, leaves the
							// model unchanged and resets the radio buttons to its state.
							updateKostenVerteilungPanel();
						}
					} else if (getView().getAufUntergeordnetenElementenRadioButton().isSelected() && !aktuellAufUntergeordnetenPse) {
						if (!getController().askPlanungsZustandIfNeeded()) {
							updateKostenVerteilungPanel();
							return;
						}
						final int res = UiUtils.showMessageDialog(
								module.getFrame(),
								TranslatorTexteKap.INTERAKTION_VERTEILUNGEN_ZURUECKSETZEN_FRAGE(true),
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());
						if (res == JOptionPane.YES_OPTION) {
							// Passing false moves the distribution away from this element, and the
							// action goes through redo and then onto the undo stack like the other
							// branch.
							final UndoAction action = new ChangePlankostenverteilungUndoAction(launcher.getTranslator(), getSelectedProjektElement(), false);
							action.redo();
							getController().getUndoStack().addUndoAction(action);
						} else {
							updateKostenVerteilungPanel();
						}
					}
				}
			};
		}
		return kostenVerteilungActionListener;
	}

	/**
	 * Creates the view on first call and configures it once: summary line, export target,
	 * captions, radio-button texts, listeners and the diagram action. Later calls return the same
	 * instance.
	 */
	public TabUebersicht getView() {
		if (view == null) {
			view = new TabUebersicht(launcher, module, window);
			// The summary line shows the translated sum label in column 0.
			final SummaryLineSum sumline = new SummaryLineSum(Collections.singletonMap(0,
					new FormattedString(TranslatorTexteKap.SUMME(true), null, null, null, 1)));
			view.getTableWithSummary().addSummaryLine(sumline);

			// The export button exports this table, whose model updateUebersichtTable replaces on
			// each refresh.
			view.getTableExportButton().setTableOfInteresst(view.getTable());

			view.getProjektNummerTextField().setCaption(TranslatorTexteKap.UI_NUMMER(true));
			view.getProjektNameTextField().setCaption(TranslatorTexteKap.UI_NAME(true));
			view.getPlankostenTextField().setCaption(TranslatorTexteKap.PLANKOSTEN(true));
			view.getIstkostenTextField().setCaption(TranslatorTexteKap.ISTKOSTEN(true));
			view.getObligoTextField().setCaption(TranslatorTexteKap.OBLIGO(true));
			view.getPlankostenVerteiltTextField().setCaption(TranslatorTexteKap.PLANKOSTEN_VERTEILT(true));
			view.getPlankostenNichtVerteiltTextField().setCaption(TranslatorTexteKap.PLANKOSTEN_NICHT_VERTEILT(true));
			view.getPrognGesamtkostenTextField().setCaption(TranslatorTexteKap.PROGN_GESAMTKOSTEN(true));
			view.getPrognMehrkostenTextField().setCaption(TranslatorTexteKap.PROGN_MEHRKOSTEN(true));
			view.getPrognRestkostenTextField().setCaption(TranslatorTexteKap.PROGN_RESTKOSTEN(true));
			view.getTableExportButton().setToolTipText(TranslatorTexteKap.EXCEL_EXPORT(true));
			view.getKostenVerteilungPanel().setBorder(new TitledBorder(TranslatorTexteKap.UI_KOSTEN_VERTEILUNG_VORNEHMEN_AUF(true)));
			view.getAufDiesemElementRadioButton().setText(TranslatorTexteKap.UI_DIESEM_PROJEKT_ELEMENT(true));
			view.getAufDiesemElementRadioButton().setEMPSModulAbbildId("M_KAP.D_Ueberdecken");
			// Starts disabled; updateKostenVerteilungPanel enables it only when the element is
			// editable.
			view.getAufDiesemElementRadioButton().setEnabled(false);
			view.getAufDiesemElementRadioButton().addActionListener(getKostenVerteilungActionListener());
			view.getAufUebergeordnetemElementRadioButton().setText(TranslatorTexteKap.UI_UEBERGEORDNETEM_PROJEKT_ELEMENT(true));
			// The parent option gets no listener and is never enabled in this class, so it only
			// displays that a parent's distribution applies.
			view.getAufUebergeordnetemElementRadioButton().setEnabled(false);
			view.getAufUntergeordnetenElementenRadioButton().setText(TranslatorTexteKap.UI_UNTERGEORDNETEN_PROJEKT_ELEMENTEN(true));
			view.getAufUntergeordnetenElementenRadioButton().setEMPSModulAbbildId("M_KAP.D_Ueberdecken");
			view.getAufUntergeordnetenElementenRadioButton().addActionListener(getKostenVerteilungActionListener());
			// The diagram button takes its action from the controller rather than from this
			// presenter.
			view.getDiagramButton().setAction(getController().getDiagramAction());
		}
		return view;
	}

}
