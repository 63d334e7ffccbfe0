/*
 * Provides an action that assigns a person, picked in a NewAPZuordnungDialogPerson, to the work
 * package selected in the PJPGui tree. On OK it checks for an existing assignment and resolves a
 * target activity through the package's selection rule. It then creates the APZuordnungPerson and
 * pushes one undo container for it. With planUebernahme set, the package's planned hours are
 * copied onto the assignment and the person becomes the package's responsible. valueChanged runs
 * on every tree selection and once from the constructor, and decides the enabled state, tooltip
 * and icon.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.NewAPZuordnungDialogPerson;
import de.belnevex.emps.projectbase.project.ProjektUtilities;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class NewAPZuordnungActionPersonExternIntern extends NewApZuordnungActionPerson implements TreeSelectionListener {
	/**
	 * When true, the label gets a translated suffix, and a confirmed assignment also takes over
	 * the package's planned hours and responsibility.
	 */
	private final boolean planUebernahme;

	public NewAPZuordnungActionPersonExternIntern(PJPGui gui) {
        this(gui, false);
    }

	public NewAPZuordnungActionPersonExternIntern(PJPGui gui, boolean planUebernahme) {
        // The label is the translated base text plus, when planUebernahme is set, a translated
        // suffix.
        super(gui.getLauncher().getTranslator().translate("Personen-Zuordnung") + gui.getTranslator().translate(planUebernahme ? " mit Planübernahme" : ""), gui);

        this.planUebernahme = planUebernahme;

        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        // Registering and then calling valueChanged once sets the initial state; the null event is
        // passed on to the inherited handler.
        gui.addTreeSelectionListener(this);
        valueChanged(null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final NewAPZuordnungDialogPerson admileoDialog = new NewAPZuordnungDialogPerson(getGui(), true, true);
        admileoDialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if(commandAction == CommandActions.OK){
			        final Person person = admileoDialog.getPerson();
			        Arbeitspaket ap = getGui().getSelectedArbeitspaket();
			        // checkAlreadyZugewiesen comes from the superclass; a false result skips both
			        // the activity lookup and the creation.
			        boolean doit = checkAlreadyZugewiesen(ap, person);
			        Activity zielLeistungsart = null;

			        if (doit ) {
			            // When the package has no selection rule for this person, zielLeistungsart
			            // stays null and creation goes ahead.
			            LeistungsartSelektionsvorschrift selektionsvorschrift = ap.getLeistungsartFromSelektionsvorschrift(person);
			            if (selektionsvorschrift != null) {
			                // The rule's target activity is used only if it is assigned to the
			                // person for the package's whole real runtime. Otherwise the user is
			                // asked, the answer decides whether to continue, and the activity
			                // stays null.
			                if (selektionsvorschrift.getZielLeistungsart().isAssignedToPerson(person, ap.getRealLaufzeitStart(), ap.getRealLaufzeitEnde())) {
			                    zielLeistungsart = selektionsvorschrift.getZielLeistungsart();
			                } else {
			                    doit = ProjektUtilities.askForStandardLeistungsart(getGui(), getGui().getLauncher().getTranslator(), person, selektionsvorschrift, ap.getRealLaufzeitStart(), ap.getRealLaufzeitEnde());
			                }
			            }
			        }

			        // When creation is skipped here, the dialog is not disposed and stays open for
			        // another try.
			        if (doit && (getGui().getUndoStack() == null || getGui().getUndoStack().checkIfModifiable())) {
			            final APZuordnungPerson zuordnung = ap.createZuordnung(person);
			            zuordnung.setActivity(zielLeistungsart);
			            // All steps go into one container, so a single undo reverses the
			            // assignment and, with plan takeover, its plan value.
			            UndoActionContainer undo = new UndoActionContainer();
			            undo.addUndoAction(getGui().getUndoActionForCreateZuordnung(zuordnung));
			            undo.setName("Zuordnung erstellen");
			            if (planUebernahme) {
			                try {
			                    // If setPlanStunden throws, the person is not made responsible and
			                    // no plan undo is added, but the assignment itself is still kept
			                    // and recorded.
			                    Planwert plan = zuordnung.setPlanStunden(ap.getPlanStunden());
			                    ap.setAPVerantwortlicher(person);
			                    undo.addUndoAction(new UndoActionCreateObject(plan));
			                } catch (IllegalPlanException e) {
			                    e.printStackTrace();
			                }
			            }
			            getGui().getUndoStack().addUndoAction(undo);

			            // A start date from the dialog sets the assignment's runtime from that
			            // date to the package's real end date.
			            if (zuordnung != null && admileoDialog.getStartDate() != null) {
			                zuordnung.setLaufzeit(admileoDialog.getStartDate(), ap.getRealDatumEnde());
			            }
			            postCreateAction(zuordnung);
			            admileoDialog.dispose();
			        }
				}else{
					admileoDialog.dispose();
				}
			}
		});

        admileoDialog.setTitle(getValue(Action.NAME).toString());
        admileoDialog.pack();
        admileoDialog.setResizable(false);
        admileoDialog.setVisible(true);
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        List<String> ttt = new ArrayList<String>();
        boolean enabled = true;

        // The inherited check runs first; the tooltip, enabled flag and icon set below are set
        // after it.
        super.valueChanged(e);

        if (getGui().getSelectedArbeitspaket() == null) {
            ttt.add(tr("Kein Arbeitspaket ausgewählt"));
        } else {
            // Reasons after the null check are collected independently. For example, a closed
            // package under a non-bookable element shows two list items.
            if (getGui().getSelectedArbeitspaket().isAbgeschlossen()) {
                ttt.add(tr("Arbeitspaket ist erledigt"));
            }

            if (getGui().getSelectedArbeitspaket().getStatus().isRuht()) {
                ttt.add(tr("Arbeitspaket hat den Status 'ruht'"));
            }

            if (!getGui().getSelectedArbeitspaket().getProjektElement().getIsbuchbar()) {
                ttt.add(tr("Projektelement ist nicht buchbar"));
            }

            // Werkvertrag packages cannot receive person assignments through this action.
            if (getGui().getSelectedArbeitspaket().getTyp().isPlanbarExternWerkvertrag()) {
                ttt.add(tr("Falscher AP-Typ"));
            }
        }

        if (ttt.size() > 0) {
            enabled = false;
            StringBuilder text = new StringBuilder(String.format("<html>%s<br><br><b>%s</b><ul>", getValue(Action.NAME), tr("Es kann keine Ressource zugewiesen werden:")));
            for (String string : ttt) {
                text.append(String.format("<li>%s</li>", string));
            }
            text.append("</ul></html>");
            setToolTipText(text.toString());
        } else {
            setToolTipText(getValue(Action.NAME) != null ? getValue(Action.NAME).toString() : null);
        }

        setEnabled(enabled);

        // The disabled look uses the arrow-left disabled variant of the external-person add icon.
        if (isEnabled()) {
            putValue(Action.SMALL_ICON, getGui().getLauncher().getGraphic().getIconsForPerson().getPersonExtern().getIconAdd());
        } else {
            putValue(Action.SMALL_ICON, getGui().getLauncher().getGraphic().getIconsForPerson().getPersonExtern().getIconAdd().getIconArrowLeftDisabled());
        }
    }
}
