/*
 * Factory for acknowledging messages. The single-message create wraps the message in a one-element
 * list and hands it to the list variant, which constructs a MessageActiveMultiMessageAction to
 * carry out the action. getCompatibleClasses names only this factory class. For finished messages
 * whose source is a workflow element, the result text and completion date are read back from that
 * element's closing person and date.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.messageaction;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.actions.AbstractMultiMessageActionFactory;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.actions.multimessageactions.MessageActiveMultiMessageAction;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MultiMessageActionFactoryInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabrik für die Aktion, eine Meldung zur Kenntnis zu nehmen
 */
public class MessageActiveAktionFactory extends AbstractMultiMessageActionFactory implements
		MultiMessageActionFactoryInterface {
	private static final Logger log = LoggerFactory.getLogger(MessageActiveAktionFactory.class);

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface#create(de.belnevex.emps.base.launcher.LauncherInterface, de.belnevex.emps.server.dataModel.meldungen.Meldung, de.belnevex.emps.base.launcher.ModuleInterface, java.util.Map)
	 */
	@Override
	public void create(LauncherInterface lau, Meldung meldung, ModuleInterface parent,
			@SuppressWarnings("rawtypes") Map attriutes) {
		// Arrays.asList yields a fixed-size list holding just this message.
		create(lau, Arrays.asList(meldung), parent, attriutes);
	}

	@Override
	public List<Class> getCompatibleClasses() {
		return Arrays.asList(MessageActiveAktionFactory.class);
	}

	@Override
	public void create(LauncherInterface lau, List<Meldung> meldungen, ModuleInterface parent, @SuppressWarnings("rawtypes") Map attriutes) {
		// The new action object is not kept; whatever it does starts from its constructor.
		new MessageActiveMultiMessageAction(parent, meldungen, lau, attriutes);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface#getAktionsErgebnis(de.belnevex.emps.server.dataModel.meldungen.Meldung, de.belnevex.base.multilingual.Translator, de.belnevex.emps.server.dataModel.DataServer)
	 */
	@Override
	public String getAktionsErgebnis(Meldung meldung, Translator translator, DataServer server) {
		// Same three outcomes as the decision factory: empty string while unfinished, null for
		// sources that are not workflow elements, and an error log plus empty string when the
		// element has no closing person.
		if(!meldung.getMeldeStatus().isErledigt()){
			return "";
		}
		else if(meldung.getMeldeQuelle() instanceof WorkflowElement){
			WorkflowElement elem = (WorkflowElement) meldung.getMeldeQuelle();
			Person person = elem.getHatAbgeschlossenPerson();
			if(person != null){
				// The person is appended through string concatenation, so its toString supplies
				// the name shown.
				return translator.translate("zur Kenntnis genommen von") + " " + person;
			}
			else{
				log.error("Abgeschlossene WF- Meldung mit nicht abgeschlossenem WF-Element, \nMeldung id = {}:{}\nWF-Element id = {}:{}", meldung.getId(), meldung, elem.getId(), elem);
				return "";
			}
		}
		else{
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface#getDatumErledigt(de.belnevex.emps.server.dataModel.meldungen.Meldung)
	 */
	@Override
	public DateUtil getDatumErledigt(Meldung meldung) {
		// Null while unfinished or for other source types. A finished message whose element lacks
		// a closing date is logged as inconsistent.
		if(!meldung.getMeldeStatus().isErledigt()){
			return null;
		}
		else if(meldung.getMeldeQuelle() instanceof WorkflowElement){
			WorkflowElement elem = (WorkflowElement) meldung.getMeldeQuelle();
			DateUtil abgeschlossenDatum = elem.getAbgeschlossenDatum();
			if(abgeschlossenDatum != null){
				return abgeschlossenDatum;
			}
			else{
				log.error("Abgeschlossene WF- Meldung mit nicht abgeschlossenem WF-Element, \nMeldung id = {}:{}\nWF-Element id = {}:{}", meldung.getId(), meldung, elem.getId(), elem);
				return null;
			}
		}
		else{
			return null;
		}
	}
}
