/*
 * Provides an action that creates one work package of a fixed APTyp under the project element
 * selected in the PJPGui tree. The tree-selection callback keeps the action's enabled flag, HTML
 * tooltip and icon in step with the selection, and the constructor also runs it once. Triggering
 * the action opens a NewAPDialog. On OK, createAP builds the package through the selected element
 * and queues an undo entry, and the listener then applies the entered start date. The type chosen
 * at construction decides the label, the icon, the dialog flags and the creation branch.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.ui.ApIcon;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.NewAPDialog;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.exceptions.WrongAPTypeException;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewAPAction extends AbstractPJPAction implements TreeSelectionListener{
    private static final Logger log = LoggerFactory.getLogger(NewAPAction.class);

    /**
     * Fixed for the action's lifetime; every label, icon, dialog flag and creation branch below is
     * chosen from it.
     */
    private final APTyp apTyp;

    public NewAPAction(PJPGui gui, APTyp apTyp) {
        // The name starts empty because the instance method nameForApTyp cannot be called before
        // super returns; it is filled in right after.
        super(gui,
                "",
                NewAPAction.getIcon(gui, apTyp, gui.getLauncher().getGraphic()));

        this.apTyp = apTyp;

        putValue(Action.NAME, nameForApTyp(apTyp));
        // Both descriptions copy the name set just above, so the order of these three puts
        // matters.
        putValue(Action.LONG_DESCRIPTION,getValue(Action.NAME));
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        // Registering and then calling valueChanged once sets the initial enabled state, tooltip
        // and icon; valueChanged never reads its event argument, so null is accepted.
        gui.addTreeSelectionListener(this);
        valueChanged(null);
    }

    /**
     * Liefert für den Dialog das passende Icon zum APTyp
     */
    private static JxImageIcon getIcon(PJPGui gui, APTyp apTyp, MeisGraphic graphic) {
        // Default icon for types that match none of the branches below. The first matching
        // predicate wins, so a type answering true to several gets the earliest branch's icon.
        Icon ret = graphic.getIconsForProject().getPackageWhite().getIconAdd();

        if (apTyp.isPlanbarExternArbeitnehmerUeberlassung()) {
            ret = graphic.getIconsForProject().getPackageWhiteExtern().getIconAdd();
        } else if (apTyp.isPlanbarExternIntern()) {
            ret = graphic.getIconsForProject().getPackageWhiteInternExtern().getIconAdd();
        } else if (apTyp.isPlanbarExternWerkvertrag()) {
            ret = new JxImageIcon(new ApIcon(graphic, 1));
        } else if (apTyp.isNichtPlanbar()) {
            // Non-plannable types get an ApIcon built from the status looked up as APStatus.AKTIV,
            // with all four boolean flags false.
            ret = new ApIcon(gui.getLauncher().getDataserver().getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV),
            		apTyp,
            		false,
            		false,
            		false,
            		false,
            		graphic);
        }
        // Wrapping gives callers a JxImageIcon, from which valueChanged takes the add or disabled
        // variant.
        return new JxImageIcon(ret);
    }

    private String nameForApTyp(APTyp apTyp) {
        // Checks run in this order and the first match decides, so a type for which isPlanbar is
        // true gets the Typ 2 label even if a later check would also match; a type matching none
        // gets the literal "!!!".
        if (apTyp.isPlanbar()) {
            return tr("internes Arbeitspaket (Typ 2)");
        } else if (apTyp.isPlanbarExternIntern()) {
            return tr("intern/extern gemischtes Arbeitspaket (Typ 3)");
        } else if (apTyp.isPlanbarExternArbeitnehmerUeberlassung()) {
            return tr("externes Arbeitspaket Arbeitnehmerüberlassung (Typ 4)");
        } else if (apTyp.isPlanbarExternWerkvertrag()) {
            return tr("externes Arbeitspaket Werkvertrag (Typ 5)");
        } else if (apTyp.isNichtPlanbar()) {
            return tr("nicht planbares Arbeitspaket (Typ 1)");
        }
        return "!!!";
    }

    /**
     * Returns null without creating anything when an undo stack exists and refuses modification.
     * The Bestellung/Lieferung/Versand branch also returns null, after creating its object, so the
     * caller skips follow-up work in both cases. Only the Werkvertrag branch uses the company.
     */
    protected Arbeitspaket createAP(String apName, long apNummer, Company company) {
        if (getGui().getUndoStack() != null && !getGui().getUndoStack().checkIfModifiable()) {
            return null;
        }
        if (apTyp.isPlanbarExternWerkvertrag()) {
            final Arbeitspaket ap = getGui().getSelectedProjektElement().createArbeitspaket(apName, apNummer, apTyp);
            // The undo entry is queued through two nested invokeLater calls, so it is added only
            // after the current event and the events queued ahead of the inner runnable have been
            // handled. By then the company setup and postCreateAction below have already run.
            SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getGui().getUndoStack().addUndoAction(new UndoActionCreateObject(ap, tr("AP anlegen")));
						}
					});
				}
			});
            // A WrongAPTypeException is only logged; the package still exists and is still passed
            // to postCreateAction and returned.
            try {
				ap.createExternesAPWerkVertrag(company);
			} catch (WrongAPTypeException e) {
				log.error("Caught Exception", e);
			}
            postCreateAction(ap);
            return ap;
        } else if (apTyp.isPlanbarBestellungLieferungVersand()) {
            // Creates through the element directly and records no undo entry here; returning null
            // stops the caller from setting a start date.
            getGui().getSelectedProjektElement().createBestellungLieferungVersand(apName, apNummer);
            return null;
        } else {
            final Arbeitspaket ap = getGui().getSelectedProjektElement().createArbeitspaket(apName, apNummer, apTyp);
            SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getGui().getUndoStack().addUndoAction(new UndoActionCreateObject(ap, tr("AP anlegen")));
						}
					});
				}
			});
            // Non-plannable packages are set to the AKTIV status right after creation, before
            // postCreateAction sees them.
            if(apTyp.isNichtPlanbar()){
            	ap.setStatus(getGui().getLauncher().getDataserver().getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));
            }
            postCreateAction(ap);
            return ap;
        }
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        // The second flag is false only for the Bestellung/Lieferung/Versand type. The third is
        // true only for Werkvertrag, the single createAP branch that reads the company.
        final NewAPDialog admileoDialog = new NewAPDialog(getGui(), !apTyp.isPlanbarBestellungLieferungVersand(), apTyp.isPlanbarExternWerkvertrag());

        admileoDialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (commandAction == CommandActions.OK) {
					// The element is read before createAP so that its real end date can serve as
					// the package's end when a start date was entered.
					ProjektElement pe = getGui().getSelectedProjektElement();
					Arbeitspaket ap = createAP(admileoDialog.getAPName(),
							admileoDialog.getAPNummer(),
							admileoDialog.getCompany());
					if (ap != null && admileoDialog.getStartDate() != null) {
						ap.setLaufzeit(admileoDialog
								.getStartDate(), pe.getRealDatumEnde());
					}
				}
				// Runs for OK and for every other command, so the dialog closes whether or not a
				// package was created.
				admileoDialog.dispose();
			}
		});

        admileoDialog.setTitle(getValue(Action.NAME).toString());
        admileoDialog.pack();
        admileoDialog.setResizable(false);
        admileoDialog.setVisible(true);
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        // Collects every reason the action is blocked instead of stopping at the first; any entry
        // disables it.
        List<String> ttt = new ArrayList<String>();
        boolean enabled = true;

        if (getGui().getSelectedProjektElement() == null) {
            ttt.add(tr("Kein Projektelement ausgewählt"));
        }

        if (getGui().getSelectedProjektElement() != null && getGui().getSelectedProjektElement().getRootElement().getIsarchiv()) {
            ttt.add(tr("Das Projekt liegt im Archiv"));
        }

        if (getGui().getSelectedProjektElement() != null && !getGui().getSelectedProjektElement().getIsbuchbar()) {
            ttt.add(tr("Das Projektelement ist nicht buchbar"));
        }

        // Packages may only be added to leaf elements. For example, an archived element with two
        // children yields two list items, the archive one and the leaf one, and the action is
        // disabled.
        if (getGui().getSelectedProjektElement() != null && getGui().getSelectedProjektElement().getChildCount() > 0) {
            ttt.add(tr("Das Projektelement ist kein Blatt des Baumes"));
        }

        if (ttt.size() > 0) {
            enabled = false;
            StringBuilder text = new StringBuilder(String.format("<html>%s<br><br><b>%s</b><ul>", getValue(Action.NAME), tr("Es kann kein AP angelegt werden:")));
            for (String string : ttt) {
                text.append(String.format("<li>%s</li>", string));
            }
            text.append("</ul></html>");
            setToolTipText(text.toString());
        } else {
            setToolTipText(getValue(Action.NAME) != null ? getValue(Action.NAME).toString() : null);
        }

        setEnabled(enabled);

        // The icon is rebuilt on every selection change, and its disabled variant is used whenever
        // the action is off, so it always matches the enabled flag just set.
        if (isEnabled()) {
            putValue(Action.SMALL_ICON, NewAPAction.getIcon(getGui(), apTyp, getGui().getLauncher().getGraphic()).getIconAdd());
        } else {
            putValue(Action.SMALL_ICON,
                	NewAPAction.getIcon(getGui(), apTyp, getGui().getLauncher().getGraphic()).getIconDisabled());
        }
    }
}
