/*
 * Opens a dialog that creates a new task, seeded with the task currently selected, if any. On OK
 * it checks that the chosen workflow has a start state; if there is none, it only shows an
 * information message. Otherwise it creates the task through the data server's task management
 * from the dialog's values. When both a template and an origin task are present, it links the
 * origin and the new task to each other through processing entries that carry HTML links, and it
 * may copy all of the origin's comments into one comment. Finally, it may open the document dialog
 * for the new task.
 */
package de.belnevex.emps.avm.action.aufgabe;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.avm.gui.dialogPanels.CreatePaamAufgabeDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.tabellarischeDarstellung.OpenDokumentenPanelDialogAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamKommentartyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Action zum Anlegen einer neuen PaamAufgabe
 *
 *
 */

public class OpenCreatePaamAufgabeAction extends AbstractAvmAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Passed unchanged to each creation dialog the action opens.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * The last task given to setObject, or null if the selection was not a task; it becomes the
	 * dialog's initial object.
	 */
	private PaamAufgabe paamAufgabe;

	public OpenCreatePaamAufgabeAction(AvmController controller, LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(controller, launcherInterface);

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		putValue(javax.swing.Action.NAME, TranslatorTexteAsm.XXX_ANLEGEN(true, TranslatorTexteAsm.AUFGABE(true)));
		putValue(javax.swing.Action.SHORT_DESCRIPTION, TranslatorTexteAsm.AUFGABE_ANLEGEN_TOOLTIP(true));
		putValue(javax.swing.Action.SMALL_ICON, super.getGraphic().getIconsForPaam().getAufgabe().getIconAdd());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final CreatePaamAufgabeDialog dialog = new CreatePaamAufgabeDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), defaultPaamBaumelementInfoInterface);
		// Whatever the dialog still holds as its object is read back later as the origin task.
		dialog.setObject(getObject());
		dialog.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if(CommandActions.OK.equals(commandAction)) {

					PaamWorkflowZustand workflowZustand = dialog.getWorkflowZustand();
					// A null start state stops creation. Only the message is shown, and the dialog
					// is still disposed at the end of the listener.
					if(workflowZustand == null) {
						JOptionPane.showMessageDialog(dialog, TranslatorTexteAsm.translate(
								"<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">"
								+ "Der Workflow der gew&#228;hlten Aufgabenart hat keinen Startzustand.</p><p style=\"margin-top: 0\" align=\"left\">"
								+ "L&#246;sungsvorschl&#228;ge:</p><ul><li><p style=\"margin-top: 0\" align=\"left\">"
								+ "W&#228;hlen Sie eine andere Aufgabenart.</p></li><li><p style=\"margin-top: 0\" align=\"left\">"
								+ "Geben Sie dem Workflow einen Startzustand.</p></li></ul></body></html>", true), TranslatorTexteAsm.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
					} else {

					// The remaining values are read only once a start state is known.
					String betreff = dialog.getBetreff();
					String kommentar = dialog.getKommentar();
					Person initiator = dialog.getInitiator();
					Person ersteller = dialog.getErsteller();
					PaamAufgabenart aufgabenart = dialog.getAufgabenart();
					PaamVersion version = dialog.getVersion();
					PaamBaumelement baumelement = dialog.getBaumelement();
					PaamBewertungsklasse interneBewertungsklasse = dialog.getInterneBerwertungsklasse();
					PaamBewertungsklasse externeBewertungsklasse = dialog.getExterneBerwertungsklasse();

					// The task is created with the dialog's comment here, so reassigning kommentar
					// below does not change the new task's own comment.
					PaamAufgabe createdPaamAufgabe = getLauncherInterface().getDataserver().getPaamManagement()
							.createPaamAufgabe(betreff, kommentar, initiator, ersteller, aufgabenart, workflowZustand, version, baumelement, interneBewertungsklasse, externeBewertungsklasse);


					///////////////////////////////
					//Prüfen, ob aus einer Vorlage oder Ursprungsaufgabe gearbeitet wird

					PaamAufgabenvorlage paamAufgabenvorlage = dialog.getPaamAufgabenvorlage();
					// The origin is null unless the dialog's object is a task.
					PaamAufgabe ursprungsaufgabe = (dialog.getObject() instanceof PaamAufgabe) ? (PaamAufgabe) dialog.getObject() : null;


					// The linking block runs only when a template and an origin task are both
					// present; with only one of them, the task is created without any links.
					if (
							//Direkt aus einer Vorlage gestartet
							paamAufgabenvorlage != null &&


							//Kopie einer Aufgabe
							ursprungsaufgabe != null
							) {


						// The origin's launch map is turned into a link string, which is embedded
						// as the href of the HTML comment below.
						String objectAsLinkString = VerknuepfungKopierenAction.getObjectAsLinkString(
								VerknuepfungKopierenAction.getLaunchMap(
										ursprungsaufgabe
										)
										);

		                // Builds an HTML paragraph naming the origin as "number - name", with the
		                // link attached.
		                kommentar = "<html><p>" + translate("Erstellt aus der folgenden Ursprungsaufgabe:") + "</p>" +
		                        "<p> <a href=\"" + objectAsLinkString + "\">" +
		                        ursprungsaufgabe.getNummer() + " - " + ursprungsaufgabe.getName() +
		                        "</a></p></html>";
						// Stores that note on the new task as an internal comment of type
						// BEZIEHUNG_ZUR_URSPRUNGSAUFGABE, with the origin passed as the related
						// task.
						createdPaamAufgabe.createPaamAufgabenverabeitung(PaamVerarbeitungstyp.BEZIEHUNG_ZUR_URSPRUNGSAUFGABE, ersteller, null, null, kommentar, PaamKommentartyp.INTERNER_KOMMENTAR, ursprungsaufgabe, null);




						// When the template asks for all comments, they are gathered into one HTML
						// string under a bold heading rather than copied entry by entry.
						if (paamAufgabenvorlage.getIsAlleKommentareUebernehmen()) {

							String ursprungskommentare = "<html><p><b>" + translate("Alle Kommentare der Ursprungsaufgabe") + ":</b></p>";

							//Alle Kommentare der Aufgabe kopieren - aber innere Objekte nicht verknüpfen
	                		List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = ursprungsaufgabe.getAllPaamAufgabenverarbeitung();
	                		// Entries whose description yields null from entferneHTML are skipped.
	                		// For example, with three entries of which one has no text, two
	                		// sections are added, each headed by its creation time and creator.
	                		for (PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung) {
	                            	String beschreibung = paamAufgabenverarbeitung.getBeschreibung();
									if (StringUtils.entferneHTML(beschreibung) != null){
	                            		ursprungskommentare +=
	                            				"<p></p>" +

	                            				"<p><u>" + paamAufgabenverarbeitung.getErstelltAm() + " " + paamAufgabenverarbeitung.getErsteller() + ":</u>";

	                            		// The description is inserted after entferneTagHtml,
	                            		// inside its own div.
	                            		ursprungskommentare += "<div>" + StringUtils.entferneTagHtml(beschreibung) + "</div>";

	                            		ursprungskommentare += "</p>";
	                            	}
	                		}
	                		ursprungskommentare += "</html>";
	                		// Saved as one AUFGABENKOMMENTAR entry on the new task, which refers
	                		// to the origin. If no entry qualified, it holds only the heading.
	                		createdPaamAufgabe.createPaamAufgabenverabeitung(PaamVerarbeitungstyp.AUFGABENKOMMENTAR, ersteller, null, null,
									ursprungskommentare , PaamKommentartyp.INTERNER_KOMMENTAR, ursprungsaufgabe, null);
						}




						if (paamAufgabenvorlage.getIsAnhaengeUebernehmen()) {
							//Anhänge werden noch nicht übernommen
						}




						// A second link is built, this time pointing at the new task, for the note
						// recorded on the origin.
						objectAsLinkString = VerknuepfungKopierenAction.getObjectAsLinkString(
								VerknuepfungKopierenAction.getLaunchMap(
										createdPaamAufgabe
										)
										);

		                kommentar = "<html><p>" + translate("Folgende Aufgabe wurde aus dieser Aufgabe erstellt:") + "</p>" +
		                        "<p> <a href=\"" + objectAsLinkString + "\">" +
		                        createdPaamAufgabe.getNummer() + " - " + createdPaamAufgabe.getName() +
		                        "</a></p></html>";

		                // Storing the new task as the last argument gives the origin a
		                // BEZIEHUNG_ZUR_KOPIE entry, so each task now carries a link to the other.
		                ursprungsaufgabe.createPaamAufgabenverabeitung(PaamVerarbeitungstyp.BEZIEHUNG_ZUR_KOPIE, ersteller, null, null,
                		kommentar , PaamKommentartyp.INTERNER_KOMMENTAR, null, createdPaamAufgabe);
					}

					//Ende Aufgabenvorlage oder Ursprungsaufgabe
					/////////////////////////////////////////////////////








					dialog.setVisible(false);

					//	Zu dem Speichern des Dokuments öffnen
					if (dialog.isDateiHinzufuegenErlaubt() && createdPaamAufgabe != null) {	//Testen, ob Superadmin oder Berechtigter
						// Opens only if the dialog allows adding files and a task was created; the
						// original ActionEvent is passed through.
						final OpenDokumentenPanelDialogAction openDokumentenPanelDialogAction =
								new OpenDokumentenPanelDialogAction(getParentWindow(),
										getModuleInterface(), getLauncherInterface());
						openDokumentenPanelDialogAction.setPaamAufgabe(createdPaamAufgabe);
						openDokumentenPanelDialogAction.actionPerformed(e);
					}
				}
			}
				// Runs for every command, so the dialog is disposed whether the user confirmed or
				// cancelled.
				dialog.dispose();
				dialog.setVisible(false);
			}
		});

		dialog.setVisible(true);
	}

	@Override
	public void setObject(Object object) {
		// Always enabled; a null or non-task selection just means the new task is created without
		// an origin.
		setEnabled(true);
		paamAufgabe = null;
		if (object instanceof PaamAufgabe) {
			paamAufgabe = (PaamAufgabe) object;
		}
	}

	@Override
	public PaamAufgabe getObject() {
		return paamAufgabe;
	}
}
