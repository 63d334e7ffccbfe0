package de.belnevex.emps.base.ui.meldungsmanagement.messageaction;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.awt.Frame;
import java.text.DateFormat;
import java.util.Map;

import javax.swing.JOptionPane;

import org.slf4j.LoggerFactory;

/**
 * Eine MessageAction für workflowAktion (activity).<br>
 * <ul>
 * <li>Holt das action-Object ({@link WorkflowElement} action) und überprüft ob dieses schon abgeschlossen ist.</li>
 * <li>wenn das action element aktiv ist, wird in einem Dialog abgefragt, ob die Aktion beendet ist.<BR>
 * Wenn diese beendet ist, wird diese auch abgeschlossen und die Meldung als erledigt markiert.</li>
 * <li>wenn das action element bereits abgeschlossen ist, wird dies nur angezeigt und die Meldung als erledigt markiert.</li>
 * </ul>
 */
public class ActivityAktionFactory implements MessageActionFactoryInterface {
	@SuppressWarnings("unused")
	private static final org.slf4j.Logger log = LoggerFactory.getLogger(ActivityAktionFactory.class);

	/** Launcher Interface */
	private LauncherInterface launcher;
	/** Meldung welche die action enthält. */
	private Meldung meldung;
	/** Hilfsvariable fuer den Dialog. */
	private Frame frame;
	/** Übersetzer */
	private de.belnevex.base.multilingual.Translator translator;
	/** Die WorkflowAktion bei der die Meldung entstand. */
	private WorkflowElement action;

	/**
	 * Opens a dialog right away for the message's source element: a finished action is only
	 * reported, an active one asks for confirmation. The message source must be a WorkflowElement
	 * of type action; null, another class or another type throws.
	 */
	@Override
	public void create( final LauncherInterface lau, final Meldung meldung, final ModuleInterface parent, final Map attriutes
			) {

		this.launcher = lau;
		this.meldung = meldung;
		this.frame = parent.getFrame();
		this.translator = launcher.getTranslator();

		// A missing source throws with its own message here, so the later instanceof branch never
		// meets null.
		final PersistentEMPSObject quellobjekt = meldung.getMeldeQuelle();
		if (quellobjekt == null) {
			throw new NullPointerException("ActivityAktionFactory hat null als Quellobjekt der Meldung bekommen");
		}
		else if (quellobjekt instanceof WorkflowElement) {
			final WorkflowElement elem = (WorkflowElement)quellobjekt;
			if (elem.getType().isAktion()) {
				action = elem;
				// Finished is checked before active, so an element reporting both only gets the
				// info dialog and is never closed a second time.
				if (action.getStatus().isAbgeschlossen()) { // wenn das action element abgeschluesen ist
					showAbgeschlossenDialog();
				}
				else if (action.getStatus().isAktiv()) { // wenn das action element aktiv ist
					showAktivDialog();
				}
				else {
					// Any other status, for example not yet started, throws and shows no dialog.
					throw new RuntimeException("Kann Aktion nicht ausführen, da Workflowelement den Status " + action.getStatus() + " hat.");
				}

			}
			else {
				throw new RuntimeException("ActivityAktionFactory braucht WorkflowElement vom Typ Aktion als Quellobjekt der Meldung, nicht Typ " + elem.getType());
			}
		}
		else throw new ClassCastException("ActivityAktionFactory braucht WorkflowElement als Quellobjekt der Meldung, nicht " + quellobjekt.getClass());
	}

	/** Dialog der angezeigt wird wenn die action aktiv ist. Mit dieser kann man den Zustand der action änder. */
	private void showAktivDialog() {
		String message = "";
		final String nameStr = action.getName() != null ? action.getName() : "?";
		// The translated text has no %s, so nameStr is passed but never appears in the message.
		message = String.format(translator.translate("<html>Bitte bestätigen Sie, dass Sie die in der Meldung erbetene Aktion durchgeführt haben.<br> Ist Aktion beendet?</html>"), nameStr);

		final int res = JOptionPane.showConfirmDialog(frame, message, translator.translate("Aktion abschließen"), JOptionPane.YES_NO_OPTION);
		if (res == JOptionPane.YES_OPTION) {
			// The element is closed before the message is marked done, both under the logged-in
			// person; answering No or closing the dialog changes neither.
			action.setAbgeschlossen((Person)launcher.getLoginPerson());
			meldung.setMeldeAktionErledigt();
		}
	}

	/** Dialog der angezeigt wird wenn die action bereits abgeschlossen ist. Den Zustand diese kann man nicht mehr ändern. */
	private void showAbgeschlossenDialog() {
		String message = "";
		final String nameStr = action.getName() != null ? action.getName() : "?";
		String dateStr = "?";
		// Stays "?" and is not used in the message below.
		final String personStr = "?";

		// Without a closing date the message shows "?" in place of the date.
		if (action.getAbgeschlossenDatum() != null) {
			dateStr = DateFormat.getDateInstance(DateFormat.SHORT).format(action.getAbgeschlossenDatum());
		}

		message = String.format(translator.translate("<html>Das Element %s vom Typ Aktion ist bereits am %s bearbeitet worden.</html>"), nameStr, dateStr);

		JOptionPane.showMessageDialog(frame, message);
		// The message is marked done after the dialog even though the user decided nothing, since
		// the element is already closed.
		meldung.setMeldeAktionErledigt();
	}


	/**
	 * Gibt das Aktionsergebnis für diese spezielle WF Aktion zurück.
	 */
	public String getAktionsErgebnis(final Meldung meldung, final de.belnevex.base.multilingual.Translator translator) {
		// Open messages yield an empty result, not null.
		if(!meldung.getMeldeStatus().isErledigt()) {
			return "";
		}

		if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
			final WorkflowElement elem = (WorkflowElement)meldung.getMeldeQuelle();
			final Person person = elem.getHatAbgeschlossenPerson();
			if (person != null) {
				return translator.translate("Aktion abgeschlossen von") + " " + person;
			}
			else {
				// A done message whose element has no closing person is inconsistent; it is logged
				// and shown as an empty result.
				log.error("Abgeschlossene WF- Meldung mit nicht abgeschlossenem WF-Element, \nMeldung id = {}:{}\nWF-Element id = {}:{}",
						meldung.getId(), meldung,
						elem.getId(), elem);
				return "";
			}
		}
		// null only when the source is not a WorkflowElement, in contrast to "" for the cases
		// above.
		return null;
	}

	@Override
	public DateUtil getDatumErledigt(final Meldung meldung) {
		// Open messages have no done date.
		if (!meldung.getMeldeStatus().isErledigt()) {
			return null;
		}
		if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
			final WorkflowElement elem = (WorkflowElement) meldung.getMeldeQuelle();
			final DateUtil abgeschlossenDatum = elem.getAbgeschlossenDatum();
			if (abgeschlossenDatum != null) {
				return abgeschlossenDatum;
			}
			log.error("Abgeschlossene WF- Meldung mit nicht abgeschlossenem WF-Element, \nMeldung id = {}:{}\nWF-Element id = {}:{}",
					meldung.getId(), meldung,
					elem.getId(), elem);
		}
		return null;
	}

	/**
	 * The server is not needed for this action; delegates to the two-argument variant.
	 */
	@Override
	public String getAktionsErgebnis(
			final Meldung meldung,
			final de.belnevex.base.multilingual.Translator translator,
			final DataServer server) {
		return getAktionsErgebnis(meldung, translator);
	}
}
