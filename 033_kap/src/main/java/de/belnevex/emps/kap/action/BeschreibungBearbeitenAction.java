/*
 * Lets the user edit the description of the default position that belongs to one project element,
 * account class and booking period. The controller passes in that context through setKontext,
 * which also decides whether the action is enabled and picks its tooltip from the context, the
 * planning state, the selected element's editability and the user's write permission. Running the
 * action opens a text editor dialog preloaded with the current description. On OK with changed
 * text, it either creates a new position with that description or changes the existing one, in
 * both cases through an undo action that is applied and then pushed onto the controller's undo
 * stack.
 */
package de.belnevex.emps.kap.action;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoEditorDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.kap.action.undo.position.ChangeBeschreibungUndoAction;
import de.belnevex.emps.kap.action.undo.projektelement.AddPositionUndoAction;
import de.belnevex.emps.kap.controller.KapController;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class BeschreibungBearbeitenAction extends AbstractMabAction {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private final KapController controller;

	/**
	 * These three fields form the editing context; all must be non-null for the action to do
	 * anything.
	 */
	private SKvProjektElement sKvProjektElement;
	private SKontoKlasse sKontoKlasse;
	private BuchungsPeriode buchungsPeriode;

	public BeschreibungBearbeitenAction(LauncherInterface launcher, ModuleInterface module, Window window, KapController controller) {
		super(launcher);

		this.launcher= launcher;
		this.module= module;
		this.window = window;
		this.controller = controller;

		putValue(NAME, TranslatorTexteKap.DIALOG_TITLE_BESCHREIBUNG_BEARBEITEN(true));
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForAnything().getEinzelMeldung());
		setKontext(null, null, null);
	}

	public SKvProjektElement getSKvProjektElement() {
		return sKvProjektElement;
	}

	public SKontoKlasse getSKontoKlasse() {
		return sKontoKlasse;
	}

	public BuchungsPeriode getBuchungsPeriode() {
		return buchungsPeriode;
	}

	/**
	 * Called with nulls from the constructor, so a new action starts disabled with the no-period
	 * tooltip until a full context is set.
	 */
	public void setKontext(SKvProjektElement sKvProjektElement, SKontoKlasse sKontoKlasse, BuchungsPeriode buchungsPeriode) {
		this.sKvProjektElement = sKvProjektElement;
		this.sKontoKlasse = sKontoKlasse;
		this.buchungsPeriode = buchungsPeriode;

		if (getSKvProjektElement() == null || getSKontoKlasse() == null || getBuchungsPeriode() == null) {
			setEnabled(false);
			putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText((String)getValue(NAME), TranslatorTexteKap.TOOLTIP_KEINE_BUCHUNGSPERIODE_SELEKTIERT(true)));
		} else {
			// A full context is not enough: an invalid planning state disables the action first,
			// and only then are the selected element's editability and the write permission
			// checked.
			if (!controller.isValidPlanungszustand()) {
				setEnabled(false);
				putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText((String)getValue(NAME), TranslatorTexteKap.FEHLER_PLANUNGSZUSTAND_BEREITS_AKTIV(true)));
			} else if (controller.getSelectedProjektElement() != null && controller.getSelectedProjektElement().isEditable() && controller.isUserHatSchreibrecht()) {
				setEnabled(true);
				putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText((String)getValue(NAME), TranslatorTexteKap.TOOLTIP_BESCHREIBUNG_BEARBEITEN(true)));
			} else {
				setEnabled(false);
				putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText((String)getValue(NAME), TranslatorTexteKap.TOOLTIP_KEINE_BEARBEITUNG_MOEGLICH(true)));
			}

		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Repeats the context check because the action can still be invoked directly even when
		// disabled.
		if (getSKvProjektElement() == null || getSKontoKlasse() == null || getBuchungsPeriode() == null) {
			return;
		}

		// The controller may ask the user about the planning state here; a false answer cancels
		// before any dialog is shown.
		if (!controller.askPlanungsZustandIfNeeded()) {
			return;
		}

		// The default sub-position is looked up once, when the dialog opens, and that same
		// reference decides later whether to create or change.
		final SKvTeilPosition defaultTeilPosition = getSKvProjektElement().getDefaultTeilPosition(getSKontoKlasse(), getBuchungsPeriode());
		final String beschreibung = (defaultTeilPosition == null ? null : defaultTeilPosition.getPosition().getBeschreibung());

		final AdmileoEditorDialog dialog = new AdmileoEditorDialog(window, launcher, module);
		dialog.setTitle(TranslatorTexteKap.DIALOG_TITLE_BESCHREIBUNG_BEARBEITEN(true));
		dialog.setIcon(launcher.getGraphic().getIconsForAnything().getEinzelMeldung());
		dialog.setText(beschreibung);
		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Cancel, or OK with text that was not really changed, leaves the data alone but
				// still closes and disposes the dialog below.
				if (CommandActions.OK.equals(commandAction) && dialog.isTextReallyChanged()) {
					final String text = dialog.getText();

					// With no default sub-position yet, a new position and sub-position are built
					// for the chosen period and account class and added to the project element.
					if (defaultTeilPosition == null) {
						SKvTeilPosition defaultTeilposition = new SKvTeilPosition(getBuchungsPeriode(), true, 0L, (Long)null);
						String defaultTeilpositionName = launcher.getSpeziellesWort("kap_position_aus_einfacher_verteilung");
						// The new position number is one above the controller's current highest,
						// for example 8 when the highest is 7.
						SKvPosition neuePosition = new SKvPosition(getSKontoKlasse(), controller.getHighestPositionsNummer()+1, defaultTeilpositionName, text);
						defaultTeilposition.setPosition(neuePosition);

						final String undoName = TranslatorTexteKap.UNDO_BEARBEITET_XXX(true, TranslatorTexteKap.BESCHREIBUNG(true));
						UndoAction action = new AddPositionUndoAction(undoName, getSKvProjektElement(), neuePosition);
						// redo applies the change immediately; the action is pushed afterwards so
						// an undo reverses a change that has already happened.
						action.redo();
						controller.getUndoStack().addUndoAction(action);
					} else {
						// With an existing default sub-position, only the description of its
						// position is replaced, again applied through redo before being pushed
						// onto the undo stack.
						final ChangeBeschreibungUndoAction changeBeschreibungAction = new ChangeBeschreibungUndoAction(launcher.getTranslator(), defaultTeilPosition.getPosition(), text);
						changeBeschreibungAction.redo();
						controller.getUndoStack().addUndoAction(changeBeschreibungAction);
					}
				}
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		dialog.setVisible(true);
	}

	public boolean hasEllipsis() {
		return false;
	}

}
