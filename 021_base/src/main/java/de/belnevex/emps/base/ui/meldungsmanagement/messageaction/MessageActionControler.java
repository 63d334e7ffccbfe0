/*
 * Turns a message's action into a GUI factory: the factory class name stored on the action is
 * loaded by reflection and instantiated through its public no-argument constructor. If the
 * instance implements the factory interface, it is asked to create the action for the message.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.messageaction;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface;
import de.belnevex.emps.server.dataModel.meldungen.MeldeAktion;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageActionControler {

	private static final Logger log = LoggerFactory
			.getLogger(MessageActionControler.class);

	/**
	 * Returns true once a factory was found and create has run; a missing action or an unusable
	 * factory class gives false with a warning. Exceptions thrown by create are not caught here.
	 */
	public static boolean invokeMessageAction(Meldung meldung,
			ModuleInterface parent, LauncherInterface launcher,
			Map<Integer, Object> attribs) {
		MessageActionFactoryInterface createMessageActionFactory = createMessageActionFactory(meldung);
		if (createMessageActionFactory != null) {
			createMessageActionFactory.create(launcher, meldung, parent,
					attribs);
			return true;
		} else {
			log.warn("Meldung {} hat keine Meldeaktion!", meldung);
			return false;
		}
	}

	static MessageActionFactoryInterface createMessageActionFactory(
			Meldung meldung) {
		MeldeAktion meldeAktion = meldung.getMeldeAktion();
		if (meldeAktion == null) {
			return null;
		}
		return createMessageActionFactory(meldeAktion);

	}

	static MessageActionFactoryInterface createMessageActionFactory(
			MeldeAktion meldeAktion) {
		// A null class name means the action has no GUI factory.
		String key = meldeAktion.getFabrikKlasseGui();
		if (key == null) {
			return null;
		}
		try {
			Class<?> newClass = Class.forName(key);
			Object instance = newClass.getConstructor().newInstance();

			// A class that loads but does not implement the interface also yields null, without
			// any log entry.
			if (!(instance instanceof MessageActionFactoryInterface)) {
				return null;
			}

			return (MessageActionFactoryInterface) instance;

		} catch (Exception e) {
			log.error("error: Fehler beim Erzeugen der '{}' Klasse", key, e);
			return null;
		}
	}

}
