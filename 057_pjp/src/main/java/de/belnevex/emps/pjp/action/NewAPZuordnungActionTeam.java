/*
 * Provides a Swing action that assigns a team to the work package selected in the PJPGui tree. Its
 * label, and whether plan hours are copied, follow the two constructor flags. It registers itself
 * as tree-selection listener and recomputes its enabled state, HTML tooltip and icon on each
 * selection change. On invocation it opens NewAPZuordnungDialogTeam. When that dialog reports OK,
 * the listener rejects an already assigned team, checks the undo stack, optionally lets the user
 * pick an activity, creates the assignment with its undo entry, sets its duration and passes it to
 * postCreateAction.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.NewAPZuordnungDialogTeam;
import de.belnevex.emps.projectbase.project.PickLeistungsartForTeamZuordnungDialog;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class NewAPZuordnungActionTeam extends NewAPZuordnungResourceAction
		implements TreeSelectionListener {

	private final PJPGui gui;
	private final boolean planUebernahme;
	private final boolean buchbar;

	/**
	 * Erzeugt eine neue Action, um ein Team auszuwaehlen und ihm
	 * anschliessend das ausgewaehlte AP zuzuweisen.
	 * 
	 * @param gui
	 * @param buchbar
	 */
	public NewAPZuordnungActionTeam(PJPGui gui, boolean buchbar) {
		// Delegates with planUebernahme false, so the new assignment gets no copy of the work
		// package's plan hours.
		this(gui, false, buchbar);
	}

	public NewAPZuordnungActionTeam(PJPGui gui, boolean planUebernahme,
			boolean buchbar) {
		// The label is one of four translated strings chosen by the two flags; for example
		// planUebernahme true with buchbar false gives the non-buchbar variant with plan takeover.
		super(
				planUebernahme ? (buchbar ? gui
						.getLauncher()
						.getTranslator()
						.translate("buchbare Team-Zuordnung mit Plan\u00fcbernahme") : gui
						.getLauncher()
						.getTranslator()
						.translate("nicht buchbare Team-Zuordnung mit Plan\u00fcbernahme"))
						: (buchbar ? gui.getLauncher().getTranslator()
								.translate("buchbare Team-Zuordnung") : gui
								.getLauncher().getTranslator()
								.translate("nicht buchbare Team-Zuordnung")),
				gui);
		this.planUebernahme = planUebernahme;
		this.buchbar = buchbar;
		// Reuses the translated label passed to super as short description.
		this.putValue(SHORT_DESCRIPTION, this.getValue(NAME));
		this.gui = gui;
		// gui must be assigned before this point, because valueChanged reads it.
		gui.addTreeSelectionListener(this);
		// A null event computes the initial enabled state and tooltip from the current selection
		// before any tree event arrives.
		valueChanged(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Captured at click time; the duplicate check and plan hours use this value, while
		// creation and duration re-read the selection from getGui().
		final Arbeitspaket arbeitspaket = gui.getSelectedArbeitspaket();
		final NewAPZuordnungDialogTeam admileoDialog = new NewAPZuordnungDialogTeam(
				getGui(), true, false);
		// The dialog is disposed on cancel, on a duplicate team and after successful creation; it
		// stays open when the undo stack refuses modification or the activity pick is cancelled.
		admileoDialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (commandAction == CommandActions.OK) {
					Team team = admileoDialog.getTeam();
					// Ist das Team schon zugeordnet?
					if (arbeitspaket.getTeamArbeitspaket(team) != null) {
						JOptionPane
								.showMessageDialog(
										gui,
										gui.getLauncher()
												.getTranslator()
												.translate(
														"Dieses Team ist dem Arbeitspaket bereits zugewiesen!"));
						admileoDialog.dispose();
					} else if ((getGui().getUndoStack() == null)
							|| getGui().getUndoStack().checkIfModifiable()) {
						// Leistungsarten-Selektion
						boolean doit = true;
						Activity activityToUse = null;
						if (buchbar) {
							List<LeistungsartSelektionsvorschrift> vorschriften = arbeitspaket
									.getLeistungsartSelektionsvorschriftenFor(team);
							// Activity selection is offered only for buchbar assignments and only
							// when the package returns at least one selection rule for this team;
							// otherwise activityToUse stays null and setActivity is skipped.
							if (!vorschriften.isEmpty()) {
								PickLeistungsartForTeamZuordnungDialog dlg = new PickLeistungsartForTeamZuordnungDialog(
										admileoDialog, gui.getPJP(),
										gui.getLauncher(), team, vorschriften);
								dlg.setVisible(true);
								// Cancelling the pick dialog sets doit to false, so nothing is
								// created.
								if (!dlg.isOK()) {
									doit = false;
								} else {
									activityToUse = dlg
											.getSelectedLeistungsart();
								}
							}
						}
						if (doit) {
							APZuordnungTeam zuordnung = getGui()
									.getSelectedArbeitspaket()
									.createTeamZuordnung(team, buchbar);
							// Collects the creation step, and later the plan value, in one
							// container that is pushed to the undo stack as a single entry.
							UndoActionContainer undo = new UndoActionContainer();
							undo.addUndoAction(getGui()
									.getUndoActionForCreateZuordnung(
											zuordnung));
							undo.setName("Zuordnung erstellen");
							// Planstunden des Arbeitspakets uebernehmen
							if (planUebernahme) {
								try {
									// Plan hours come from the package captured at click time. On
									// IllegalPlanException the stack trace is printed and the
									// assignment stays without a plan undo step.
									Planwert plan = zuordnung
											.setPlanStunden(arbeitspaket
													.getPlanStunden());
									undo.addUndoAction(new UndoActionCreateObject(
											plan));
								} catch (IllegalPlanException e) {
									e.printStackTrace();
								}
							}
							// Without an undo stack the assignment still exists, but no undo entry
							// is recorded.
							if (getGui().getUndoStack() != null) {
								getGui().getUndoStack().addUndoAction(undo);
							}
							if (activityToUse != null) {
								zuordnung.setActivity(activityToUse);
							}
							// Laufzeit der Zuordnung setzen

							if (zuordnung != null
									&& admileoDialog.getStartDate() != null) {
								zuordnung
										.setLaufzeit(
												admileoDialog.getStartDate(),
												getGui().getSelectedArbeitspaket()
                                                        .getRealDatumEnde());
							}
							postCreateAction(zuordnung);
							admileoDialog.dispose();
						}
					}
				} else {
					admileoDialog.dispose();
				}
			}
		});
		admileoDialog.setTitle(getValue("Name").toString());
		admileoDialog.pack();
		admileoDialog.setResizable(false);
		admileoDialog.setVisible(true);
	}

	/**
	 * Aktiviert bzw. Deaktiviert je nach ausgewaehltem Element den Button
	 */
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Each entry in ttt is one reason to disable; an empty list means the action is enabled.
		List<String> ttt = new ArrayList<String>();
		boolean enabled = true;
		// The superclass runs first; setEnabled below comes later, so these checks decide the
		// final enabled state.
		super.valueChanged(e);

		if (getGui().getSelectedArbeitspaket() == null) {
			ttt.add(tr("Kein Arbeitspaket ausgew\u00E4hlt"));
		} else {
			if (getGui().getSelectedArbeitspaket().isAbgeschlossen()) {
				ttt.add(tr("Arbeitspaket ist erledigt"));
			}
			if (getGui().getSelectedArbeitspaket().getStatus().isRuht()) {
				ttt.add(tr("Arbeitspaket hat den Status 'ruht'"));
			}
			if (gui.getSelectedArbeitspaket().getTyp()
					.isPlanbarExternArbeitnehmerUeberlassung()
					|| gui.getSelectedArbeitspaket().getTyp()
							.isPlanbarExternWerkvertrag()) {
				ttt.add(tr("Falscher AP-Typ"));
			}
			if (!getGui().getSelectedArbeitspaket().getProjektElement()
					.getIsbuchbar()) {
				ttt.add(tr("Projektelement ist nicht buchbar"));
			}
		}

		// Two reasons, for example, give
		// "<html>Name<br><br><b>header</b><ul><li>r1</li><li>r2</li></ul></html>".
		if (ttt.size() > 0) {
			enabled = false;

			StringBuilder text = new StringBuilder(String.format(
					"<html>%s<br><br><b>%s</b><ul>", getValue("Name"),
					tr("Es kann keine Ressource zugewiesen werden:")));
			for (String string : ttt) {
				text.append(String.format("<li>%s</li>", string));
			}
			text.append("</ul></html>");
			setToolTipText(text.toString());
		} else {
			setToolTipText(getValue("Name") != null ? getValue("Name")
					.toString() : null);
		}
		setEnabled(enabled);
		// The enabled state picks either the team add icon or its disabled arrow-left variant.
		if (isEnabled()) {
			putValue("SmallIcon", gui.getLauncher().getGraphic().getIconsForPerson().getTeam().getIconAdd());
		} else {
			putValue(
					"SmallIcon",
                    gui.getLauncher().getGraphic().getIconsForPerson().getTeam().getIconAdd()
							.getIconArrowLeftDisabled());
		}

	}

}
