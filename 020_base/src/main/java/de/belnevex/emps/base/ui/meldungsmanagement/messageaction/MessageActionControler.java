package de.belnevex.emps.base.ui.meldungsmanagement.messageaction;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.MeldeAktion;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klassensammlung für Meldungseingang-Optionen. Jede Meldeaktion wird
 * durch ein Fabrik-Objekt implementiert und durch dies erzeugt und
 * angesprochen. Der Klassenname der Fabrik wird von der Meldeaktion
 * geliefert.
 */
public class MessageActionControler {
	private static final Logger log = LoggerFactory.getLogger(MessageActionControler.class);

	/**
	 * Returns false and opens nothing when the message has no action or its factory cannot be
	 * built.
	 */
	public static boolean invokeMessageAction(Meldung meldung, ModuleInterface parent, LauncherInterface launcher,
			Map<Integer, Object> attribs) {
		MessageActionFactoryInterface createMessageActionFactory = createMessageActionFactory(meldung);
		if (createMessageActionFactory != null) {
			createMessageActionFactory.create(launcher, meldung, parent, attribs);
			return true;
		} else {
			log.warn("Meldung {} hat keine Meldeaktion!", meldung);
			return false;
		}
	}

	/**
	 * Erzeugt die passende Dialogerzeugungsklasse.
	 *
	 * @param meldung
	 * @return die Fabrik oder null, wenn die Meldung keine Meldeaktion hat
	 */
	public static MessageActionFactoryInterface createMessageActionFactory(Meldung meldung) {
		MeldeAktion meldeAktion = meldung.getMeldeAktion();
		if (meldeAktion == null) {
			return null;
		}

		return createMessageActionFactory(meldeAktion);

	}

	/**
	 * Erzeugt die passende Dialogerzeugungsklasse.
	 *
	 * @param meldeAktion
	 * @return die Fabrik oder null, wenn sie nicht erzeugt werden kann
	 */
	public static MessageActionFactoryInterface createMessageActionFactory(MeldeAktion meldeAktion) {
		// The action stores a fully qualified class name that is loaded by reflection.
		String key = meldeAktion.getFabrikKlasseGui();
		if (key == null) {
			return null;
		}

		try {
			Class<?> newClass = Class.forName(key);

			// nur Fabrikklassen instanziieren
			if (!MessageActionFactoryInterface.class.isAssignableFrom(newClass)) {
				return null;
			}

			// Requires a public no-argument constructor; a missing constructor or a failure inside
			// it is caught below and turns into null.
			Object factory = newClass.getConstructor().newInstance();

			return (MessageActionFactoryInterface) factory;
		} catch (Exception e) {
			log.error("error: Fehler beim Erzeugen der '{}' Klasse", key, e);
		}

		return null;
	}

	/**
	 * Ermittelt die Information über die Erledigung der Aktion.
	 *
	 * @param meldung
	 * @return das Ergebnis oder null, wenn es keine Fabrik gibt
	 */
	public static String getMeldeErgebnis(Meldung meldung, Translator translator, DataServer server) {
		// A new factory instance is built on every call, so the factories keep no state between
		// calls.
		MessageActionFactoryInterface actionFactory = createMessageActionFactory(meldung);
		if (actionFactory == null) {
			return null;
		}

		return actionFactory.getAktionsErgebnis(meldung, translator, server);
	}

	public static DateUtil getDatumErledigt(Meldung meldung) {
		MessageActionFactoryInterface createMessageActionFactory = createMessageActionFactory(meldung);
		if (createMessageActionFactory == null) {
			return null;
		} else {
			return createMessageActionFactory.getDatumErledigt(meldung);
		}
	}
}
