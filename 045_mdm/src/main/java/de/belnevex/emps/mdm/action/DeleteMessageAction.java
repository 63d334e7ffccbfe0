/*
 * Swing action that deletes the selected messages after asking the user. The controller decides
 * which selected messages are deletable. actionPerformed puts each non-deletable message into at
 * most one reason counter and builds a translated explanation from the counters that are above
 * zero. It then shows a yes/no confirmation, or only an information dialog when nothing can be
 * deleted. On yes, deletion goes through the Person when the controller is a person
 * MessageController holding a Person, and otherwise through the data server's message management.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.emps.mdm.person.MessageController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteMessageAction extends AbstractAction {

	private static final Logger log = LoggerFactory.getLogger(DeleteMessageAction.class);
	private static final long serialVersionUID = -1793516179798616557L;

	/**
	 * Controller that supplies the selection, the deletable subset, the translator and the parent
	 * frame; its concrete type also chooses the deletion path at the end.
	 */
	private final AbstractMessageController instance;

	/**
	 * Used for the label, tooltip and icon, for the module name and abbreviation in the strategy
	 * texts, and to resolve a source's standard strategy through the data server.
	 */
	private final LauncherInterface launcherInterface;

	public DeleteMessageAction(final AbstractMessageController instance, final LauncherInterface launcherInterface) {
		this.instance = instance;
		this.launcherInterface = launcherInterface;
		putValue(NAME, launcherInterface.getTranslator().translate("Meldungen löschen"));
		// The tooltip is HTML passed through the translator, so Swing renders it as formatted
		// multi-line text.
		putValue(SHORT_DESCRIPTION,
				launcherInterface
						.getTranslator()
						.translate("<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Die markierten Meldungen werden unwiderruflich aus dem System entfernt.</p><p style=\"margin-top:0\" align=\"left\">Folgende Meldungen k&#246;nnen gel&#246;scht werden:</p><ul><li><p style=\"margin-top:0\" align=\"left\">Archivierte Meldungen</p></li><li><p style=\"margin-top:0\" align=\"left\">Meldungen im Status Erledigt</p></li><li><p style=\"margin-top:0\" align=\"left\">Meldungen im Status Information</p></li><li><p style=\"margin-top:0\" align=\"left\">Meldungen im Status Gelesen</p></li></ul><p style=\"margin-top:0\" align=\"left\">Es k&#246;nnen grunds&#228;tzlich keine Meldungen gel&#246;scht werden, die zu einem</p><p style=\"margin-top:0\" align=\"left\">Workflow geh&#246;ren. Au&#223;erdem k&#246;nnen keine Meldungen gel&#246;scht werden,</p><p style=\"margin-top:0\" align=\"left\">die noch zu vorhandenen Personenmeldungen geh&#246;ren.</p></body></html>"));
		putValue(SMALL_ICON,
				launcherInterface.getGraphic().getIconsForNavigation().getDelete());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// getDeleteableMessages alone decides deletability; the loop below only counts why the
		// other selected messages are excluded.
		List<Meldung> selectedMessages = instance.getSelectedMessages();

		List<Meldung> deleteableMessages = instance.getDeleteableMessages(selectedMessages);

		List<Meldung> notDeleteableMessages = new ArrayList<Meldung>();

		// The loop compares each message status against these three statuses with equals.
		MeldeStatus neu = instance.getLauncher().getDataserver().getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.NEU);
		MeldeStatus aktion = instance.getLauncher().getDataserver().getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.AKTION);
		MeldeStatus inArbeit = instance.getLauncher().getDataserver().getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.IN_ARBEIT);

		// Each counter belongs to one reason, and the first matching branch of the if-chain wins,
		// so a message that has person messages and also belongs to a workflow counts only as a
		// person message.
		int amountNotDeleteableMessages = 0;
		int amountWorklfowMessages = 0;
		int amountPersonMessages = 0;
		int amountNeuMessages = 0;
		int amountAktionMessages = 0;
		int amountInArbeitMessages = 0;
		int amountMeldestrategieVerbietetLoeschen = 0;
		int amountObjektmeldungseinstellungenMSEVerbietetLoeschen = 0;
		for (Meldung meldung : selectedMessages) {
			// Null entries are skipped and count in no counter, but they are still part of
			// selectedMessages.size(), which the dialog texts use.
			if (meldung == null) continue;

			MeldeStatus meldeStatus = meldung.getMeldeStatus();

			// Deletable messages need no reason and are skipped, so only excluded messages reach
			// the classification below.
			if (!deleteableMessages.contains(meldung)) {
				amountNotDeleteableMessages++;
				notDeleteableMessages.add(meldung);
			}
			else {
				continue;
			}

			// The order of the checks sets the priority: attached person messages first, then a
			// workflow element as source or assignment, then the three open statuses, then
			// strategy or object settings.
			if (!meldung.getAllMeldungen().isEmpty()) {
				amountPersonMessages++;
			}
			else if (meldung.getMeldeQuelle() instanceof WorkflowElement || meldung.getMeldeZuordnung() instanceof WorkflowElement) {
				amountWorklfowMessages++;
			}
			else if (meldeStatus.equals(neu)) {
				amountNeuMessages++;
			}
			else if (meldeStatus.equals(aktion)) {
				amountAktionMessages++;
			}
			else if (meldeStatus.equals(inArbeit)) {
				amountInArbeitMessages++;
			}
			else if (!instance.isObjektMdm()) {
				if (meldung.getMeldeTyp().getIsMeldestrategie() && !meldung.getIsObjektMeldung()) {
					MeldeTyp meldeTyp = meldung.getMeldeTyp();
					Meldequelle meldequelle = (Meldequelle) meldung.getMeldeQuelle();

					MeldeStrategie meldeStrategie = null;
					//wenn Meldung an eine Quelle(z.B. Projekt) geht muss vorrangig die Strategie die der quelle entspricht gefunden werden
					if (meldequelle != null) {
						meldeStrategie = meldequelle.getMeldeStrategie(meldeTyp);
					}
					//Wenn die Strategie noch nicht gefunden wurde muss die Standardstrategie der Meldequelle geprüft werden
					if (meldeStrategie == null && meldequelle != null) {
						meldeStrategie = launcherInterface.getDataserver().getMeldungsmanagement().getMeldeKlasse(meldequelle).getStandardstrategie();
					}
					//Wenn die Strategie immernoch nicht stimmt muss die Standardstrategie vom Meldetyp ermittelt werden
					if (meldeStrategie == null) {
						meldeStrategie = meldeTyp.getMeldeKlasse().getStandardstrategie();
					}
					// The strategy's settings for this type and extra object give the data entry
					// for the message's data type. When no entry exists, deletion counts as
					// allowed, so only an explicit false raises the counter.
					MeldungsDaten meldungsdatenOfMeldungsdatenTyp = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, meldung.getExtraobjekt()).getMeldungsdatenOfMeldungsdatenTyp(meldung.getMeldungsdatentypEnum());
					Boolean isMeldungLoeschenErlaubt = false;
					if (meldungsdatenOfMeldungsdatenTyp != null) {
						isMeldungLoeschenErlaubt = meldungsdatenOfMeldungsdatenTyp.getIsMeldungLoeschenErlaubt();
					}
					else {
						isMeldungLoeschenErlaubt = true;
					}
					if (!isMeldungLoeschenErlaubt) {
						amountMeldestrategieVerbietetLoeschen++;
					}
				}
			}
			else if (instance.isObjektMdm()) {
				// In object mode the flag comes from the message type's own setting for the data
				// type and the getIsKommend value, with no strategy lookup.
				if (!meldung.getMeldeTyp().getMeldetypMeldungsdatenTyp(meldung.getMeldungsdatentypEnum(), meldung.getIsKommend()).getIsMeldungLoeschenErlaubt()) {
					amountObjektmeldungseinstellungenMSEVerbietetLoeschen++;
				}
			}
		}

		List<PersistentAdmileoObject> personenMeldungen = new ArrayList<PersistentAdmileoObject>();

		for (Meldung tempMeldung : deleteableMessages) {
			((List) personenMeldungen).add(tempMeldung);
			List<XMeldungPerson> personen = tempMeldung.getPersonen();
			if (personen != null && !personen.isEmpty()) {
				personenMeldungen.addAll(personen);
			}
		}

		// The %1s and %2s placeholders are %s with a minimum width of 1, so the counts print in
		// full; with 2 of 5 messages excluded the numbers 2 and 5 are filled in.
		String nichtLoeschabreMeldungeString = String.format(instance.getTranslator().translate("Es können insgesamt %1s der %2s gewählten Meldungen nicht gelöscht werden."),
				notDeleteableMessages.size(), selectedMessages.size());

		String personMessagesString = String.format(
				instance.getTranslator().translate("%1s der nicht löschbaren Meldungen gehören zu noch vorhandenen Personenmeldungen."), amountPersonMessages);

		String workflowString = String.format(instance.getTranslator().translate("%1s der nicht löschbaren Meldungen gehören zu Workflows."), amountWorklfowMessages);

		// The three status texts share one template and differ only in the count and the name of
		// the status object.
		String neuMessagesString = String.format(instance.getTranslator().translate("%1s der nicht löschbaren Meldungen befinden sich im Status %2s."),
				amountNeuMessages, neu.getName());
		String aktionMessagesString = String.format(instance.getTranslator().translate("%1s der nicht löschbaren Meldungen befinden sich im Status %2s."),
				amountAktionMessages, aktion.getName());
		String inArbeitMessagesString = String.format(instance.getTranslator().translate("%1s der nicht löschbaren Meldungen befinden sich im Status %2s."),
				amountInArbeitMessages, inArbeit.getName());
		// The launcher supplies the name and abbreviation of the module "MSE", and these are
		// placed in the text after the count.
		String meldestrategieVerbietetLoeschenString = String
				.format(instance
						.getTranslator()
						.translate("Bei %1s der nicht löschbaren Meldungen verbietet die Meldestrategie das Löschen der Meldungen (siehe %2s (%3s))."),
								amountMeldestrategieVerbietetLoeschen,
								launcherInterface.translateModul("MSE"),
								launcherInterface.translateModulKuerzel("MSE"));
		String objektmeldungseinstellungenMSEVerbietetLoeschen = String
				.format(instance
						.getTranslator()
						.translate("Bei %1s der nicht löschbaren Meldungen verbietet die Objektmeldungseinstellung das Löschen der Meldungen (siehe %2s (%3s))."),
								amountObjektmeldungseinstellungenMSEVerbietetLoeschen,
								launcherInterface.translateModul("MSE"),
								launcherInterface.translateModulKuerzel("MSE"));

		// The deletable count is the selected count minus the excluded count; 5 selected with 2
		// excluded gives 3.
		String finalString = String.format(instance.getTranslator().translate("Wollen Sie die %1s löschbaren Meldungen löschen?"),
				(selectedMessages.size() - amountNotDeleteableMessages));

		// The result stays NO_OPTION when only the information dialog is shown, so nothing is
		// deleted in that case.
		int result = JOptionPane.NO_OPTION;

		// When nothing was excluded, a plain confirmation without reasons is shown.
		if (notDeleteableMessages.isEmpty()) {
			result = JOptionPane.showConfirmDialog(instance.getMessageFrame(),
					instance.getTranslator().translate("Wollen Sie die Meldungen wirklich löschen?"),
					instance.getTranslator().translate("Frage"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		}
		else {
			// Only reasons with a count above zero are appended, each on its own line after the
			// total.
			StringBuffer string = new StringBuffer();

			string.append(nichtLoeschabreMeldungeString);

			if (amountPersonMessages > 0) {
				string.append("\n");
				string.append(personMessagesString);
			}
			if (amountWorklfowMessages > 0) {
				string.append("\n");
				string.append(workflowString);
			}
			if (amountNeuMessages > 0) {
				string.append("\n");
				string.append(neuMessagesString);
			}
			if (amountAktionMessages > 0) {
				string.append("\n");
				string.append(aktionMessagesString);
			}
			if (amountInArbeitMessages > 0) {
				string.append("\n");
				string.append(inArbeitMessagesString);
			}
			if (amountMeldestrategieVerbietetLoeschen > 0) {
				string.append("\n");
				string.append(meldestrategieVerbietetLoeschenString);
			}
			if (amountObjektmeldungseinstellungenMSEVerbietetLoeschen > 0) {
				string.append("\n");
				string.append(objektmeldungseinstellungenMSEVerbietetLoeschen);
			}

			// If at least one message remains deletable, the question is appended and a yes/no
			// dialog is shown; when every selected message is excluded, only the information is
			// shown.
			if (selectedMessages.size() != amountNotDeleteableMessages) {
				string.append("\n");
				string.append(finalString);
				result = JOptionPane.showConfirmDialog(instance.getMessageFrame(), string.toString(),
						instance.getTranslator().translate("Frage"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			}
			else {
				JOptionPane.showMessageDialog(instance.getMessageFrame(), string.toString(), instance.getTranslator().translate("Information"),
						JOptionPane.INFORMATION_MESSAGE);
			}
		}

		if (result == JOptionPane.YES_OPTION) {
			// A person MessageController whose controller object is a Person has the Person delete
			// the messages, and the method returns before the message-management call.
			if (instance instanceof MessageController) {
				MessageController messageController = (MessageController) instance;
				PersistentEMPSObject controllerObject = messageController.getControllerObject();
				if (controllerObject instanceof Person) {
					Person person = (Person) controllerObject;
					person.loescheMeldungen(deleteableMessages);
					return;
				}
			}
			// Every other case removes the list through message management; the Boolean result is
			// only used for the log entry.
			Boolean fertig = instance.getLauncher().getDataserver().getMeldungsmanagement().removeMessages(deleteableMessages);
			if (fertig) {
				log.info("Meldungen gelöscht: {}", fertig);
			}
		}
	}
}
