/*
 * Message-action factory that treats one message and many messages the same way. The
 * single-message create wraps its message in a list, and both paths build a
 * MessageActiveMultiMessageAction from the parent, the messages, the launcher and the attributes.
 * The result text and the completion date are delegated to static helpers of
 * MessageActiveAktionFactoryServer.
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
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer.MessageActiveAktionFactoryServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageActiveAktionFactory extends AbstractMultiMessageActionFactory implements MultiMessageActionFactoryInterface
{
	private static final Logger log = LoggerFactory.getLogger(MessageActiveAktionFactory.class);
	
	@Override
	public void create(LauncherInterface lau, Meldung meldung, ModuleInterface parent, @SuppressWarnings("rawtypes") Map attriutes) {
		// Arrays.asList gives a fixed-size one-element list, so adding or removing elements on it
		// throws UnsupportedOperationException.
		create(lau, Arrays.asList(meldung), parent, attriutes);
	}


	@Override
	public List<Class> getCompatibleClasses()
	{
		// Only this factory class is listed, so no other factory type is declared compatible here.
		return Arrays.asList(new Class[] {MessageActiveAktionFactory.class});
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void create(LauncherInterface lau, List<Meldung> selectedMeldungen, ModuleInterface parent, Map attriutes)
	{
		// The action object is not kept; constructing it is all this method does, so any dialog or
		// work belongs to that constructor.
		new MessageActiveMultiMessageAction(parent, selectedMeldungen, lau, attriutes);
	}
	
	/**
	 * Delegates to the static server-side helper with the same message, translator and server.
	 */
	public String getAktionsErgebnis(Meldung meldung, Translator translator, DataServer server) {
		return MessageActiveAktionFactoryServer.getAktionsErgebnisStatic(meldung, translator, server);
	}
	
	/**
	 * Likewise takes the completion date from the server-side static helper.
	 */
	public DateUtil getDatumErledigt(Meldung meldung) {
		return MessageActiveAktionFactoryServer.getDatumErledigtStatic(meldung);
	}
}
