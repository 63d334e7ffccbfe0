/*
 * Swing action that creates a work package of one fixed type under the project element selected in
 * the GUI tree. The constructor registers the action as tree selection listener and calls
 * valueChanged once, so enablement, tooltip and icon are set before any selection event arrives.
 * actionPerformed opens a dialog. On OK, the dialog values go to createAP, which checks the undo
 * stack, creates the object through the selected element, schedules an undo entry and calls
 * postCreateAction.
 */
package de.belnevex.emps.pjp.action;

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
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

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

/**
 * Legt ein neues Arbeitspaket an und zeigt dafür einen Dialog.
 * Die Action ist erlaubt, sobald im Baum ein buchbares Blatt eines
 * nicht archivierten Projekts selektiert ist.
 */
public class NewAPAction extends AbstractPJPAction implements TreeSelectionListener {
	private final static Logger log = LoggerFactory.getLogger(NewAPAction.class);

	/**
	 * Fixed per instance; it selects the name, icon, dialog options and creation branch.
	 */
	private final APTyp apTyp;

	public NewAPAction(final PJPGui gui, final APTyp apTyp) {
		// The name is passed empty because nameForApTyp is an instance method (it uses tr) and
		// cannot be called inside the super call; it is set right after.
		super(gui, "", getIcon(gui, apTyp, gui.getLauncher().getGraphic()));

		this.apTyp = apTyp;
		putValue(Action.NAME, nameForApTyp(apTyp));

		putValue(Action.LONG_DESCRIPTION, getValue(Action.NAME));
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));

		//TreeSelectionListener setzen
		gui.addTreeSelectionListener(this);
		//ActionEnabled explizit auf Initialzustand pruefen
		valueChanged(null);
	}

	/**
	 * Starts from the white add-package icon and replaces it with the icon of the first matching
	 * type check; a type that matches none keeps the default. The result is wrapped again so
	 * callers can pick its add or disabled variant. For the non-plannable type, the active status
	 * is fetched from the data server on every call.
	 */
	private static JxImageIcon getIcon(final PJPGui gui, final APTyp apTyp, final MeisGraphic graphic) {
		Icon ret = graphic.getIconsForProject().getPackageWhite().getIconAdd();

		if (apTyp.isPlanbarExternArbeitnehmerUeberlassung())
			ret = graphic.getIconsForProject().getPackageWhiteExtern().getIconAdd();
		else if (apTyp.isPlanbarExternIntern())
			ret = graphic.getIconsForProject().getPackageWhiteInternExtern().getIconAdd();
		else if (apTyp.isPlanbarExternWerkvertrag())
			ret = new JxImageIcon(new ApIcon(graphic, 1));
		else if (apTyp.isNichtPlanbar())
			ret = new ApIcon(gui.getLauncher().getDataserver().getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV), apTyp, false, false, false, false, graphic);

		return new JxImageIcon(ret);
	}

	/**
	 * The checks run in this order and the first true one wins, so a type for which several hold
	 * gets the earliest label; if none holds, the untranslated marker "!!!" is returned.
	 */
	private String nameForApTyp(final APTyp apTyp) {
		if (apTyp.isPlanbar()) return tr("internes Arbeitspaket (Typ 2)");
		if (apTyp.isPlanbarExternIntern())return tr("intern/extern gemischtes Arbeitspaket (Typ 3)");
		if (apTyp.isPlanbarExternArbeitnehmerUeberlassung()) return tr("externes Arbeitspaket Arbeitnehmerüberlassung (Typ 4)");
		if (apTyp.isPlanbarExternWerkvertrag()) return tr("externes Arbeitspaket Werkvertrag (Typ 5)");
		if (apTyp.isNichtPlanbar()) return tr("nicht planbares Arbeitspaket (Typ 1)");
		return "!!!";
	}

	/**
	 * Returns null without creating anything when an undo stack exists and refuses modification; a
	 * missing undo stack does not block. It also returns null for the order/delivery/shipping
	 * type, although that object is still created.
	 */
	protected Arbeitspaket createAP(final String apName, final long apNummer, final Company company) {
		final Arbeitspaket ap;
		if (getGui().getUndoStack() != null) {
			if (! getGui().getUndoStack().checkIfModifiable()) {
				return null;
			}
		}

		if (apTyp.isPlanbarExternWerkvertrag()) {
			ap = getGui().getSelectedProjektElement().createArbeitspaket(apName, apNummer, apTyp);
			// The undo entry is posted two event-queue turns later, so it is added only after the
			// current event has finished, including the company setup and postCreateAction below.
			// The stack is checked for null again at that time.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							if (getGui().getUndoStack() != null) {
								getGui().getUndoStack().addUndoAction(new UndoActionCreateObject(ap, tr("AP anlegen")));
							}
						}
					});
				}
			});
			try {
				// Only this type receives the company from the dialog. A WrongAPTypeException is
				// logged, and the package is still passed to postCreateAction and returned.
				ap.createExternesAPWerkVertrag(company);
			} catch (WrongAPTypeException e) {
				log.error("Caught Exception", e);
			}
			postCreateAction(ap);
			return ap;
		} else {
			if (apTyp.isPlanbarBestellungLieferungVersand()) {
				getGui().getSelectedProjektElement().createBestellungLieferungVersand(apName, apNummer);
				return null;
			} else {
				ap = getGui().getSelectedProjektElement().createArbeitspaket(apName, apNummer, apTyp);
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								if (getGui().getUndoStack() != null) {
									getGui().getUndoStack().addUndoAction(new UndoActionCreateObject(ap, tr("AP anlegen")));
								}
							}
						});
					}
				});

				if (apTyp.isNichtPlanbar()) {
					ap.setStatus(getGui().getLauncher().getDataserver().getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));
				}
				postCreateAction(ap);
				return ap;
			}
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// A new dialog is built on each call. Its listener runs createAP only for OK and disposes
		// the dialog for every command.
		final NewAPDialog dialog = new NewAPDialog(getGui(), !apTyp.isPlanbarBestellungLieferungVersand(), apTyp.isPlanbarExternWerkvertrag());
		dialog.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(final CommandActions commandAction) {
				if (commandAction == CommandActions.OK) {
					// The element is read before createAP so that its real end date can close the
					// new run time. When createAP returns null or no start date was chosen, the
					// run time is left unset.
					final ProjektElement pe = getGui().getSelectedProjektElement();

					final Arbeitspaket ap = createAP(dialog.getAPName(), dialog.getAPNummer(), dialog.getCompany());
					if (ap != null && dialog.getStartDate() != null) {
						ap.setLaufzeit(dialog.getStartDate(), pe.getRealDatumEnde());
					}
				}
				dialog.dispose();
			}

		});

		dialog.setTitle(getValue(Action.NAME).toString());
		dialog.pack();
		dialog.setResizable(false);
		dialog.setVisible(true);
	}

	@Override
	public void valueChanged(final TreeSelectionEvent e) {
		// Collects one message per failed rule, and the action is enabled only when the list stays
		// empty. Example: an archived, non-bookable element yields two entries, giving an HTML
		// tooltip with the name, a bold heading and a two-item list. The event argument is never
		// read, so the constructor can pass null.
		final List<String> ttt = new ArrayList<>();
		boolean enabled = true;

		if (getGui().getSelectedProjektElement() == null) {
			ttt.add(tr("Kein Projektelement ausgewählt"));
		}

		if (getGui().getSelectedProjektElement() != null) {
			if (getGui().getSelectedProjektElement().getRootElement().getIsarchiv()) {
				ttt.add(tr("Das Projekt liegt im Archiv"));
			}
			if (!getGui().getSelectedProjektElement().getIsbuchbar()) {
				ttt.add(tr("Das Projektelement ist nicht buchbar"));
			}
			if (getGui().getSelectedProjektElement().getChildCount() > 0) {
				ttt.add(tr("Das Projektelement ist kein Blatt des Baumes"));
			}
		}

		if (ttt.size() > 0) {
			enabled = false;

			final StringBuilder text = new StringBuilder(String.format("<html>%s<br><br><b>%s</b><ul>", getValue(Action.NAME), tr("Es kann kein AP angelegt werden:")));
			for (final String string : ttt) {
				text.append(String.format("<li>%s</li>", string));
			}
			text.append("</ul></html>");
			setToolTipText(text.toString());
		}
		else {
			setToolTipText(getValue(Action.NAME) != null ? getValue(Action.NAME).toString() : null);
		}

		setEnabled(enabled);

		if (isEnabled()) {
			putValue(Action.SMALL_ICON, getIcon(getGui(), apTyp, getGui().getLauncher().getGraphic()).getIconAdd());
		}
		else {
			putValue(Action.SMALL_ICON, getIcon(getGui(), apTyp, getGui().getLauncher().getGraphic()).getIconDisabled());
		}
	}

}
