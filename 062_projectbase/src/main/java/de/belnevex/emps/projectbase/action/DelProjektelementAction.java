/*
 * Deletes the selected project element with all its sub-elements, or the whole project when the
 * element is the root. doUpdate picks the id for setEMPSModulAbbildId by isZukunftsProjekt, names
 * the action Projekt, Teilprojekt or Projektelement, and turns the bit mask from getErrorCode into
 * enablement plus an HTML tooltip. actionPerformed asks PlanungsZustandButton first, then a
 * confirmation. removeProjektElement then deletes and synchronizes on a SwingWorker behind a
 * lazily created waiting dialog, closing the module when the root was deleted.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class DelProjektelementAction extends ProjektAbstractAction {

	/**
	 * Copies of the launcher and module, used by removeProjektElement and its worker; the same
	 * objects are also passed to the superclass constructor.
	 */
	private final LauncherInterface	launcher;
	private final ModuleInterface		module;
	private final String						delpro;
	private WaitingDialog deleteWaitingDialog;
	private final PlanungsZustandButton	planungsZustandButton;

	public DelProjektelementAction(
			final ModuleInterface modInterface,
			final LauncherInterface launcher,
			final PlanungsZustandButton planungsZustandButton) {
		super(modInterface, launcher);

		this.launcher = launcher;
		this.module = modInterface;
		this.planungsZustandButton = planungsZustandButton;

		delpro = tr("Projektelement löschen");

		putValue(NAME, delpro + '\u2026');
		putValue(SHORT_DESCRIPTION, delpro + '\u2026');
		putValue(SMALL_ICON, graphic.getIconsForProject().getProjectBraun().getIconDelete());
	}

	@Override
	protected void doUpdate() {
		if (selectedProjektelement != null) {
			if (selectedProjektelement.isZukunftsProjekt()) {
				setEMPSModulAbbildId("$PortfolioprojektActions.A_delprelem", new ModulabbildArgs[] {});
			} else {
				setEMPSModulAbbildId("$ModulA.$ProjektAktion.A_delprelem", new ModulabbildArgs[] {});
			}

			String type = null;

			// Root wins over children, so a root with children is still "Projekt". A non-root with
			// getChildCount() > 0 is "Teilprojekt", and a leaf is "Projektelement".
			if (selectedProjektelement.isRoot()) {
				type = tr("Projekt");
			} else if (selectedProjektelement.getChildCount() > 0) {
				type = tr("Teilprojekt");
			} else {
				type = tr("Projektelement");
			}

			putValue(NAME, String.format(tr("%s löschen"), type));
			putValue(SHORT_DESCRIPTION, String.format(tr("%s löschen"), type));

			if (getErrorCode() != null) {
					// Bit 0x1 is tested first and alone. When it is set, the closed-element
					// message replaces all others and the remaining bits are ignored, so 0x41
					// yields only that message.
					if (((getErrorCode()).intValue() & 0x1) != 0) {
						putValue(SHORT_DESCRIPTION, String.format(tr("<html>" + "Dieses %s kann nicht gelöscht werden, <br> "
								+ "da es abgeschlossen ist.<br></html>"), type));
						setEnabled(false);
					} else {
						// Each of the bits 0x40, 0x20, 0x400, 0x100 and 0x200 adds one bullet and
						// forces disabling. For example, 0x60 gives the costs and hours bullets,
						// while 0x80 matches none and leaves the action enabled with the plain
						// label.
						boolean disableLoeschen = false;
						String toolTextLoeschen = "<html>";
						toolTextLoeschen += tr("Dieses Projektelement kann nicht gelöscht werden:");
						toolTextLoeschen += "<ul>";
						if (((getErrorCode()).intValue() & 0x40) != 0) {
							disableLoeschen = true;
							toolTextLoeschen += "<li>";
							toolTextLoeschen += tr("In der Projektstruktur sind Kosten verbucht");
							toolTextLoeschen += "</li>";
						}
						if (((getErrorCode()).intValue() & 0x20) != 0) {
							disableLoeschen = true;
							toolTextLoeschen += "<li>";
							toolTextLoeschen += tr("In der Projektstruktur sind Stunden verbucht");
							toolTextLoeschen += "</li>";
						}
						if (((getErrorCode()).intValue() & 0x400) != 0) {
							disableLoeschen = true;
							toolTextLoeschen += "<li>";
							toolTextLoeschen += tr("In der Projektstruktur sind Elemente an Kostenänderungen beteiligt");
							toolTextLoeschen += "</li>";
						}
						if (((getErrorCode()).intValue() & 0x100) != 0) {
							disableLoeschen = true;
							toolTextLoeschen += "<li>";
							toolTextLoeschen += tr("In der Projektstruktur sind Dokumente vorhanden");
							toolTextLoeschen += "</li>";
						}
						if (((getErrorCode()).intValue() & 0x200) != 0) {
							disableLoeschen = true;
							toolTextLoeschen += "<li>";
							toolTextLoeschen += tr("In der Projektstruktur sind Stornobuchungen von Stundenbuchungen vorhanden");
							toolTextLoeschen += "</li>";
						}
						toolTextLoeschen += "</ul></html>";

						if (disableLoeschen) {
							setEnabled(false);
							putValue(SHORT_DESCRIPTION, toolTextLoeschen);
						} else {
							setEnabled(true);
						}
					}
			}
		} else {
			putValue(SHORT_DESCRIPTION, null);
			setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final List<PersistentAdmileoObject> objects = new ArrayList<PersistentAdmileoObject>();

		(objects).add(selectedProjektelement);
		for (ProjektKnoten knoten : selectedProjektelement.getAllSubProjektKnoten()) {
			(objects).add((PersistentAdmileoObject) knoten);
		}

		// Nothing happens unless askPlanungszustand returns true; only then is a confirmation
		// shown.
		if (planungsZustandButton.askPlanungszustand()) {
			if (!selectedProjektelement.isRoot()) {
				String s = "";
				// For an active project the question adds that linked work packages are deleted
				// too. The %1s receives the element name.
				if (selectedProjektelement.isAktivesProjekt()) {
					s = tr("<html>Neben den Projektelementen werden auch mit diesem Projekt verbundenen "
							+ "<br>Arbeitspakete gelöscht.<br>Soll das Element %1s inklusive aller Unterelemente wirklich gelöscht werden?</html>");
				} else {
					s = tr("<html>Soll das Element %1s inklusive aller Unterelemente wirklich gelöscht werden?</html>");
				}

				final String sf = String.format(s, selectedProjektelement.getName());
				final int userChoice = JOptionPane.showConfirmDialog(
						modInterface.getFrame(),
						sf,
						"Löschvorgang bestätigen",
						JOptionPane.OK_CANCEL_OPTION);
				if (userChoice == JOptionPane.OK_OPTION) {
					// A non-root delete passes false and keeps the module open. The root branch
					// passes true, so the module closes once the project is gone.
					removeProjektElement(selectedProjektelement, false);
				}
			} else {
				String s = "";
				if (selectedProjektelement.isAktivesProjekt()) {
					s = tr("Diese Aktion wird das gesamte Projekt und sämtliche zu diesem Projekt gehörenden Aufträge löschen."
							+ " Wollen Sie dies wirklich?");
				} else {
					s = tr("Diese Aktion wird das gesamte Projekt löschen. Wollen Sie dies wirklich?");
				}
				final int userChoice = JOptionPane.showConfirmDialog(
						modInterface.getFrame(),
						s,
						"Löschvorgang bestätigen",
						JOptionPane.OK_CANCEL_OPTION);
				if (userChoice == JOptionPane.OK_OPTION) {
					removeProjektElement(selectedProjektelement, true);
				}
			}
		}
	}

	private void removeProjektElement(final ProjektElement element, final boolean closeModule) {
		if (element.isRoot()) {
			// Text and visibility are set on the event thread before the worker starts, so the
			// dialog is already showing while the delete runs.
			getWaitingDialog().updateInfoText(tr("Das Projekt wird gelöscht. Bitte warten..."), true);
		} else {
			getWaitingDialog().updateInfoText(tr("Das Projektelement wird gelöscht. Bitte warten..."), true);
		}
		getWaitingDialog().setVisible(true);

		new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				// This runs off the event thread, with synchronize called only after
				// removeFromSystem returns.
				element.removeFromSystem();
				launcher.getDataserver().synchronize();
				return null;
			}

			@Override
			protected void done() {
				// done() runs on the event thread once the background work ends, whether it
				// returned or threw. In both cases the dialog is hidden and, in the root case, the
				// module is closed.
				getWaitingDialog().setVisible(false);
				if (closeModule) {
					module.close();
				}
			};

		}.execute();

	}

	/**
	 * Creates the dialog on first use and returns that same instance on every later delete.
	 */
	private WaitingDialog getWaitingDialog() {
		if (deleteWaitingDialog == null) {
			deleteWaitingDialog = new WaitingDialog(module.getFrame(), tr("Element löschen"), "");
		}

		return deleteWaitingDialog;
	}

}
