/*
 * Keeps the stored texts in order on the server: one routine deletes text records whose German and
 * English wording repeat an earlier record, and the other takes uploaded translations for a
 * language, checks each against the placeholders of its template text and writes the accepted ones
 * through the data server. Both public operations first check isServer(), and on a client they
 * pass the same arguments on via executeOnServer, so the real work runs on the server. The
 * constructor takes the object store from the given data server, while the text work goes through
 * getDataServer().
 */
package de.belnevex.emps.server.dataModel.use;

import de.belnevex.base.ui.editor.util.PlatzhalterManagerForUSE;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hilfsobjekt fuer die Uebersetzung der USE
 */
public class UebersetzungsManagement
	extends PersistentAdmileoObject implements java.io.Serializable
{
	private static final Logger log = LoggerFactory.getLogger(UebersetzungsManagement.class);

	private static final long serialVersionUID = -4587012496090382548L;


	private transient DataServer dataServer;
	/**
	 * Taken once from the data server in the constructor and not serialized, being transient.
	 */
	private final transient ObjectStore objectStore;

	public UebersetzungsManagement(DataServer dataServer)
	{
		super();

		this.dataServer = dataServer;
		this.objectStore = dataServer.getObjectStore();
	}

	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	/**
	 * Durchsucht die gesamten Texte nach Paaren mit deutsch UND englisch gleich
	 * Loescht die gefundenen Datensaetze (Objekte)
	 *
	 * @param textTyp
	 */
	public void doppelteTexteEntfernen(TextTyp textTyp) {
		if (textTyp == null) {
			return;
		}
		// On a client the call is passed on with the same argument and returns at once, so nothing
		// below runs on the client.
		if (!isServer()) { // Aufruf direkt beim Client
			executeOnServer(textTyp);
			return;
		}

		// ################### ...AB HIER BEIM SERVER ###################
		List<Texte> list = new ArrayList<Texte>(); // alle doppelten Eintraege sammeln
		List<Texte> listDeutschGleichEnglischUnterschiedlich = new ArrayList<Texte>(); // alle Texte bei denen deutsch identisch ist, aber englisch nicht
		// Maps each German text seen so far to the English text of its first occurrence, and that
		// first record is the one kept.
		Map<String, String> deutschEnglischMap = new HashMap<String, String>();

		// doppelte Eintraege finden:
		Collection<Texte> allTexte = getDataServer().getAllTexte(textTyp);
		for (Texte texte : allTexte) {
			String deutsch = texte.getGer();
			String englisch = deutschEnglischMap.get(deutsch);
			// containsKey is checked on its own because a stored English value may be null, and
			// get cannot tell that apart from a missing key.
			if (deutschEnglischMap.containsKey(deutsch)) {  // key=deutsch ist schon enthalten
				// Same German and equal English makes the record a duplicate, while same German
				// with different English is only collected for the log below.
				if (ObjectUtils.equals(englisch, texte.getEng())) {
					list.add(texte);	// Eintrag ist duplikat, muss geloescht werden
				}
				else {
					listDeutschGleichEnglischUnterschiedlich.add(texte);
				}
			}
			else {
				deutschEnglischMap.put(deutsch, texte.getEng()); // Eintrag (deutsch / englisch) in Map setzen
			}
		}


		int anzahlTexte = list.size();
		int aktuelleBearbeitung = 0;
		int alterProzentWert = 0;

		log.debug(anzahlTexte + " doppelte Elemente: " + list);

		// doppelte Eintraege loeschen:
		for (Texte texte : list) { // list enthält alle doppelte Eintraege
			// The expression reduces to aktuelleBearbeitung / anzahlTexte * 100, so 3 of 20 done
			// gives 15; the loop body only runs when the list is non-empty, so anzahlTexte is
			// never zero here.
			int prozent = (int) (((double)(anzahlTexte - (anzahlTexte - aktuelleBearbeitung)) / anzahlTexte) * 100);

			// Logs only when the percentage is a multiple of five and differs from the last logged
			// value; for the first element the value is 0, equal to the start value, so 0% is not
			// logged.
			if (prozent % 5 == 0 && alterProzentWert != prozent) {
				alterProzentWert = prozent;

				log.debug(prozent + "% der doppelten Elemente wurden gelöscht");
			}

			// The scan over allTexte has already finished before any record is deleted here.
			texte.delete();
			aktuelleBearbeitung++;
		}

		// Texts with equal German but differing English are not deleted, only reported.
		log.debug("Doppelte Elemente (englisch unterschiedlich): " + listDeutschGleichEnglischUnterschiedlich);
	}

	/**
	 *
	 * @param destinationSprache
	 * @param dateiname
	 * @param datei_endung
	 * @param schluesselListe
	 * @param uebersetzungen
	 * @param debugMode
	 * @return List
	 */
	public List hochladen(Sprachen destinationSprache
			, String dateiname
			, String datei_endung
			, Map<String, Integer> schluesselListe
			, List<String> uebersetzungen
			, boolean debugMode) {
		// The client gets the server's result list through executeOnServer, and on the server this
		// method returns a FehlerList.
		if (!isServer()) {  // Aufruf direkt beim Client
			@SuppressWarnings("unchecked")
			List warnungList = (List) super.executeOnServer(destinationSprache, dateiname, datei_endung, schluesselListe, uebersetzungen, debugMode);

			return warnungList;
		}

		// ab hier beim Server
		Collection<Sprachen> sprachen = getDataServer().getAllLanguages();

		OnlineTranslator onlineTranslator = new OnlineTranslator(getDataServer(), getRealSprache());
		// Collects the translated error messages and is returned in every case, so an empty list
		// means no entry was rejected.
		FehlerList fehlerList = new FehlerList(onlineTranslator);

		/* Prüfung, ob eine Sprache angegeben ist */
		if (destinationSprache == null) {
			String text = onlineTranslator.translate("Es ist keine Sprache gesetzt.");
			UebersetzungsManagement.log.error(text);
			fehlerList.add(text);

			return fehlerList;
		}

		/* Prüfung, ob die Sprache schon existiert */
		if (!sprachen.contains(destinationSprache)) {
			// Only languages returned by getAllLanguages are accepted; otherwise an error is
			// returned and nothing is written.
			String text = String.format(onlineTranslator.translate("Die Sprache, mit der Kennung '%s', wurde noch nicht übersetzt."), onlineTranslator.translate(destinationSprache.getName()));
			UebersetzungsManagement.log.error(text);
			fehlerList.add(text);

			return fehlerList;
		}

		TextTyp textTyp;
		// Without an explicit ending, the text type is looked up by the last four characters of
		// dateiname, so "texte.xyz" gives ".xyz"; dateiname must then be at least four characters
		// long.
		if (datei_endung == null) {
			String endung = dateiname.substring(dateiname.length() - 4);
			textTyp = getDataServer().getTextTyp(endung);
		}
		else
		{
			textTyp = getDataServer().getTextTyp(datei_endung);
		}

		Map<String, String> alleTexte = new HashMap<String, String>();
		// Each key is a template text, and its value is an index into uebersetzungen that selects
		// the translation for it.
		Iterator<Map.Entry<String, Integer>> iter = schluesselListe.entrySet().iterator();

		if (debugMode) {
			UebersetzungsManagement.log.debug("Texte-Map zusammenstellen ...");
		}

		while (iter.hasNext()) {
			Map.Entry<String, Integer> entry = iter.next();
			String vorlagentext = String.valueOf(entry.getKey());
			// The index must lie within uebersetzungen, or get throws and the whole upload stops
			// before anything is written.
			String uebersetzung = uebersetzungen.get(Integer.parseInt(String.valueOf(entry.getValue())));

			// A fresh placeholder manager per entry, loaded with the placeholders of the template
			// text, so no result carries over between entries.
			PlatzhalterManagerForUSE platzhalterManagerForUSE = new PlatzhalterManagerForUSE();
			platzhalterManagerForUSE.setPlatzhalterList(vorlagentext);

			// A null or empty translation skips the check and keeps ergebnis at 0, so it is
			// accepted and stored as it is.
			int ergebnis = 0;
			if (uebersetzung != null && !uebersetzung.isEmpty()) {
				ergebnis = platzhalterManagerForUSE.pruefeObAllePlatzhalterImTextSind(uebersetzung);
			}

			// Prüfung, ob alle notwendigen Platzhalter vorhanden sind
			if (ergebnis == -1) {
				String text = "<b>" + String.format(onlineTranslator.translate("In dem \u00fcbersetzen Text fehlen folgende Platzhalter: %s"), platzhalterManagerForUSE.getFehlendePlatzhalter()) + "</b>";
				text +=	" => " + entry.getValue() + "  |  " + StringUtils.entferneHTML(vorlagentext) + "  |  " + StringUtils.entferneHTML(uebersetzung);
				fehlerList.add(text);

				// text now refers to a new string, so the entry already added to fehlerList stays
				// unchanged and this note reaches only the log.
				text += "\n" + onlineTranslator.translate("Der Text wird nicht in die Datenbank \u00fcbernommen");
				UebersetzungsManagement.log.info(text);
			}
			// Prüfung, ob zu viele Platzhalter vorhanden sind
			else if (ergebnis == 1) {
				String text = "<b>" + onlineTranslator.translate("Es sind zu viele Platzhalter im Text enthalten") + "</b>";
				text +=	" => " + entry.getValue() + "  |  " + StringUtils.entferneHTML(vorlagentext) + "  |  " + StringUtils.entferneHTML(uebersetzung);
				fehlerList.add(text);

				text += "\n" + onlineTranslator.translate("Der Text wird nicht in die Datenbank \u00fcbernommen");
				UebersetzungsManagement.log.info(text);
			}
			// Hinzufuegen des Textes, wenn alle Ueberpruefungen erfolgreich waren
			else {
				alleTexte.put(vorlagentext, uebersetzung);
			}
		}

		if (debugMode) {
			UebersetzungsManagement.log.info("Texte in die Datenbank schreiben ...");
		}

		// Called even when no entry passed, with an empty map; the texts are written for the
		// destination language and the text type found above.
		getDataServer().setTexte(alleTexte, destinationSprache, textTyp, debugMode);

		return fehlerList;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so this object names no logging targets.
		return Arrays.asList();
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
	}
}
