/*
 * Copies a notification configuration between a transient MdmActionTempObject and a persistent
 * MdmMeldungskonfigurationsdaten object. createMeldungskonfigurationsdaten builds a new persistent
 * object from the temp object. editMeldungskonfigurationsdaten writes the temp object's values
 * onto an existing object and reconciles its recipients. fillMdmActionTempObject does the reverse
 * and loads a stored object into a temp object. Each method moves the same scalar fields first,
 * then the recipients, then the subject and message text for each language.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.IEmpfaengerObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdatenEmpfaenger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Erstellt die benötigten Objekte und weißt die Daten zu.
 */
public class MdmCreateEditFillImplementation
{
	/**
	 * The DataServer given to the constructor; only createMeldungskonfigurationsdaten uses it
	 * (through getDataServer) to create and load the new persistent object.
	 */
	public DataServer dataServer = null;

	public MdmCreateEditFillImplementation(DataServer dataServer)
	{
		this.dataServer = dataServer;
	}

	public DataServer getDataServer()
	{
		return dataServer;
	}

	/**
	 *
	 * @param mdmActionTempObject	Die Daten, aus denen die neuen
	 * 								Meldungskonfigurationsdaten erstellt werden.
	 */
	public void createMeldungskonfigurationsdaten(MdmActionTempObject mdmActionTempObject)
	{
		// Objekt zum Speichern der Daten erstellen.////////////////////////////
		Map<String, Object> map = new HashMap<>();

		// The keys are the attribute names handed to createObject. Enum values are stored as their
		// name() strings, so the temp object must return non-null enums here or name() throws a
		// NullPointerException.
		map.put("empfaenger_email_adressen", mdmActionTempObject.getEmpfaenger());
		map.put("cc_email_adressen", mdmActionTempObject.getCcEmpfaenger());
		map.put("bcc_email_adressen", mdmActionTempObject.getBccEmpfaenger());
		map.put("betroffene_person_informieren", mdmActionTempObject.getBetroffenePersonInformierenEnum().name());
		map.put("ausloeser_informieren", mdmActionTempObject.getAusloeserInformierenEnum().name());
		map.put("mdm_action_type", mdmActionTempObject.getMdmActionType().name());
		map.put("wenn_kein_empfaenger_dann_support_informieren",
				mdmActionTempObject.getWennKeinEmpfaengerDannSupportInformieren());
		map.put("long_value", mdmActionTempObject.getLongValue1());

		// The value returned by createObject is passed to getObject, and the result is cast to get
		// the newly created configuration object.
		MdmMeldungskonfigurationsdaten meldungskonfigurationsdaten =
			(MdmMeldungskonfigurationsdaten) getDataServer().getObject(
					getDataServer().createObject(MdmMeldungskonfigurationsdaten.class, map));

		// Team and person resource information are not part of the creation map; they are set on
		// the created object afterwards.
		meldungskonfigurationsdaten.setRessourcenInformationTeams(mdmActionTempObject.getRessourcenInformationTeams());
		meldungskonfigurationsdaten.setRessourcenInformationPersonen(mdmActionTempObject.getRessourcenInformationPersonen());

		/**
		 * Empfänger setzen.
		 */
		for (IEmpfaengerObject empfaengerObject : mdmActionTempObject.getAllEmpfaengerObjectOfType())
		{
			// Each recipient of the temp object gets a matching recipient on the new object with
			// the same target, alternative and notify setting, followed by its To, Cc and Bcc
			// flags.
			IEmpfaengerObject createEmpfaengerObject =
				meldungskonfigurationsdaten.createEmpfaengerObject(
						empfaengerObject.getEmpfaenger(),
						empfaengerObject.getEmpfaengerAlternativ(),
						empfaengerObject.getInformierenEnum());
			createEmpfaengerObject.setIsEmpfaenger(empfaengerObject.getIsEmpfaenger());
			createEmpfaengerObject.setIsCc(empfaengerObject.getIsCc());
			createEmpfaengerObject.setIsBcc(empfaengerObject.getIsBcc());
		}

		/**
		 * Alle Betreffdaten und Meldungsdaten geben.
		 */
		FreieTexte.FreieTexteTyp freieTexteTyp = mdmActionTempObject.getFreieTexteTyp();

		// Languages come only from the subject map. A language that has a message text but no
		// subject is skipped, and a subject without a message text is written with a null text.
		for (ISprachen sprache : mdmActionTempObject.getBetreffMap().keySet())
		{
			String betreff = mdmActionTempObject.getBetreffMap().get(sprache);
			String meldetext = mdmActionTempObject.getMeldungstextMap().get(sprache);
			// An existing text for this language and text type is updated in place; a new one is
			// created only when none is found.
			FreieTexte freieTexte =  meldungskonfigurationsdaten.getFreieTexte(sprache, freieTexteTyp);

			if(freieTexte == null)
			{
				meldungskonfigurationsdaten.createFreierText(sprache, freieTexteTyp, betreff, meldetext, false);
			}
			else
			{
				freieTexte.setName(betreff);
				freieTexte.setBeschreibung(meldetext);
			}
		}
	}

	/**
	 *
	 * @param meldungskonfigurationsdaten	Das Objekt in der Datenbank das
	 *                                       geändert werden soll.
	 * @param mdmActionTempObject			Die Änderungen.
	 */
	public void editMeldungskonfigurationsdaten(MdmMeldungskonfigurationsdaten meldungskonfigurationsdaten,
			MdmActionTempObject mdmActionTempObject)
	{
		// With a null configuration object the method does nothing.
		if (meldungskonfigurationsdaten != null)
		{
			meldungskonfigurationsdaten.setEmpfaengerEmailAdressen(mdmActionTempObject.getEmpfaenger());
			meldungskonfigurationsdaten.setCcEmailAdressen(mdmActionTempObject.getCcEmpfaenger());
			meldungskonfigurationsdaten.setBccEmailAdressen(mdmActionTempObject.getBccEmpfaenger());
			meldungskonfigurationsdaten
					.setBetroffenePersonInformierenEnum(mdmActionTempObject.getBetroffenePersonInformierenEnum());
			meldungskonfigurationsdaten
					.setAusloeserInformierenEnum(mdmActionTempObject.getAusloeserInformierenEnum());
			// Unlike the two enum setters above, the action type is stored by its name string.
			meldungskonfigurationsdaten.setMdmActionType(mdmActionTempObject.getMdmActionType().name());

			meldungskonfigurationsdaten.setRessourcenInformationTeams(mdmActionTempObject.getRessourcenInformationTeams());
			meldungskonfigurationsdaten.setRessourcenInformationPersonen(mdmActionTempObject.getRessourcenInformationPersonen());

			meldungskonfigurationsdaten.setWennKeinEmpfaengerDannSupportInformieren(mdmActionTempObject
					.getWennKeinEmpfaengerDannSupportInformieren());
			meldungskonfigurationsdaten.setLongValue(mdmActionTempObject.getLongValue1());

			/**
			 * Empfänger verwalten.
			 */
			List<IEmpfaengerObject> newEmpfaengerObjectList = mdmActionTempObject.getEmpfaengerObjectList();
			// Recipients are reconciled by the pair of target and alternative. For example, stored
			// {A/null, B/X} and new {A/null, C/null} keeps A with updated flags, deletes B and
			// creates C.
			Collection<MdmMeldungskonfigurationsdatenEmpfaenger> currentEmpfaengerObjectList = meldungskonfigurationsdaten
					.getAllMdmMeldungskonfigurationsdatenEmpfaenger();


			/**
			 * Alte Einträge löschen.
			 */
			if (currentEmpfaengerObjectList != null && !currentEmpfaengerObjectList.isEmpty())
			{
				/**
				 * Kopie der Liste durchlaufen, da dabei Einträge gelöscht
				 * werden.
				 */
				Collection<MdmMeldungskonfigurationsdatenEmpfaenger> tempCurrentEmpfaengerObjecte = new ArrayList<>(
						currentEmpfaengerObjectList);

				// A stored recipient survives only if some new entry has the same target and
				// alternative. ObjectUtils.equals compares both values, so a null alternative
				// matches a null alternative.
				for (MdmMeldungskonfigurationsdatenEmpfaenger currentEmpfaengerObject : tempCurrentEmpfaengerObjecte)
				{
					boolean bleibtDrin = false;

					// The loop does not stop at the first match, so if several new entries match,
					// the flags of the last one win. Only the To, Cc and Bcc flags are copied; the
					// notify setting of a kept recipient is left as stored.
					for (IEmpfaengerObject newEmpfaengerObject : newEmpfaengerObjectList)
					{
						if (ObjectUtils.equals(currentEmpfaengerObject.getEmpfaenger(),
								newEmpfaengerObject.getEmpfaenger())
								&& ObjectUtils.equals(currentEmpfaengerObject.getEmpfaengerAlternativ(),
										newEmpfaengerObject.getEmpfaengerAlternativ()))
						{
							currentEmpfaengerObject.setIsEmpfaenger(newEmpfaengerObject.getIsEmpfaenger());
							currentEmpfaengerObject.setIsCc(newEmpfaengerObject.getIsCc());
							currentEmpfaengerObject.setIsBcc(newEmpfaengerObject.getIsBcc());
							bleibtDrin = true;
						}
					}
					if (!bleibtDrin)
					{
						// Recipients with no counterpart in the new list are deleted from the
						// stored configuration.
						currentEmpfaengerObject.delete();
					}
				}
			}

			/**
			 * Dann neue Empfänger anlegen.
			 */
			for (IEmpfaengerObject newEmpfaengerObject : newEmpfaengerObjectList)
			{
				// This second pass creates every new entry whose target and alternative pair is
				// not already present after the deletions above.
				PersistentAdmileoObject empfaenger = newEmpfaengerObject.getEmpfaenger();
				PersistentAdmileoObject empfaengerAlternativ = newEmpfaengerObject.getEmpfaengerAlternativ();
				boolean enthalten = false;

				/**
				 * Aktuelle Liste jedes Mal neu holen.
				 */
				currentEmpfaengerObjectList = meldungskonfigurationsdaten
						.getAllMdmMeldungskonfigurationsdatenEmpfaenger();

				for (IEmpfaengerObject currentEmpfaengerObject : currentEmpfaengerObjectList)
				{
					// Here getEmpfaenger() is called directly on the stored recipient, so every
					// stored recipient must have a non-null target; the alternative is still
					// compared null-safely.
					if (currentEmpfaengerObject.getEmpfaenger().equals(empfaenger)
							&& ObjectUtils.equals(currentEmpfaengerObject.getEmpfaengerAlternativ(),
									empfaengerAlternativ))
					{
						enthalten = true;
					}
				}
				if (!enthalten)
				{
					// A recipient created here gets its notify setting and its To/Cc/Bcc flags
					// from the new entry, as in createMeldungskonfigurationsdaten.
					IEmpfaengerObject createEmpfaengerObject =
						meldungskonfigurationsdaten.createEmpfaengerObject(empfaenger, empfaengerAlternativ,
							newEmpfaengerObject.getInformierenEnum());
					createEmpfaengerObject.setIsEmpfaenger(newEmpfaengerObject.getIsEmpfaenger());
					createEmpfaengerObject.setIsCc(newEmpfaengerObject.getIsCc());
					createEmpfaengerObject.setIsBcc(newEmpfaengerObject.getIsBcc());
				}
			}

			// Alle Betreffdaten und Meldungsdaten setzen.//////////////////////
			FreieTexte.FreieTexteTyp freieTexteTyp = mdmActionTempObject.getFreieTexteTyp();

			// Same per-language text handling as in createMeldungskonfigurationsdaten: the
			// language set is taken from the subject map, and texts are matched on language plus
			// the temp object's text type.
			for (ISprachen sprache : mdmActionTempObject.getBetreffMap().keySet())
			{
				String betreff = mdmActionTempObject.getBetreffMap().get(sprache);
				String meldetext = mdmActionTempObject.getMeldungstextMap().get(sprache);
				FreieTexte freieTexte =  meldungskonfigurationsdaten.getFreieTexte(sprache, freieTexteTyp);

				if(freieTexte == null)
				{
					meldungskonfigurationsdaten.createFreierText(sprache, freieTexteTyp, betreff, meldetext, false);
				}
				else
				{
					freieTexte.setName(betreff);
					freieTexte.setBeschreibung(meldetext);
				}
			}
		}
	}

	/**
	 *
	 * @param mdmActionTempObject		Das Objekt, das mit den Daten gefüllt
	 * 									wird.
	 * @param meldungskonfigurationsdaten	Das Objekt in der Datenbank, aus dem
	 *                                       gefüllt wird. Ist es null, passiert
	 *                                       nichts.
	 */
	public void fillMdmActionTempObject(MdmActionTempObject mdmActionTempObject,
			MdmMeldungskonfigurationsdaten meldungskonfigurationsdaten)
	{
		// Without a configuration object the temp object is left untouched.
		if (meldungskonfigurationsdaten != null)
		{
			mdmActionTempObject.setEmpfaenger(meldungskonfigurationsdaten.getEmpfaengerEmailAdressen());
			mdmActionTempObject.setCcEmpfaenger(meldungskonfigurationsdaten.getCcEmailAdressen());
			mdmActionTempObject.setBccEmpfaenger(meldungskonfigurationsdaten.getBccEmailAdressen());
			mdmActionTempObject.setBetroffenePersonInformierenEnum(meldungskonfigurationsdaten
					.getBetroffenePersonInformierenEnum());
			mdmActionTempObject.setAusloeserInformierenEnum(meldungskonfigurationsdaten
					.getAusloeserInformierenEnum());
			// Here the action type is read back as an enum through getMdmActionTypeEnum, while
			// editing stores it as a name string.
			mdmActionTempObject.setMdmActionType(meldungskonfigurationsdaten.getMdmActionTypeEnum());

			mdmActionTempObject.setRessourcenInformationTeams(meldungskonfigurationsdaten.getRessourcenInformationTeams());
			mdmActionTempObject.setRessourcenInformationPersonen(meldungskonfigurationsdaten.getRessourcenInformationPersonen());

			mdmActionTempObject.setWennKeinEmpfaengerDannSupportInformieren(meldungskonfigurationsdaten
					.getWennKeinEmpfaengerDannSupportInformieren());
			mdmActionTempObject.setLongValue1(meldungskonfigurationsdaten.getLongValue());

			/**
			 * Empfänger holen.
			 */
			Collection<MdmMeldungskonfigurationsdatenEmpfaenger> allEmpfaengerObjecte = meldungskonfigurationsdaten
					.getAllMdmMeldungskonfigurationsdatenEmpfaenger();

			// Each stored recipient is added to the temp object through its
			// createEmpfaengerObject, copying target, alternative, notify setting and the To, Cc
			// and Bcc flags. Nothing here removes recipients the temp object already holds.
			for (MdmMeldungskonfigurationsdatenEmpfaenger empfaengerObject : allEmpfaengerObjecte)
			{
				IEmpfaengerObject createEmpfaengerObject = mdmActionTempObject.createEmpfaengerObject(
						empfaengerObject.getEmpfaenger(), empfaengerObject.getEmpfaengerAlternativ(),
						empfaengerObject.getInformierenEnum());

				createEmpfaengerObject.setIsEmpfaenger(empfaengerObject.getIsEmpfaenger());
				createEmpfaengerObject.setIsCc(empfaengerObject.getIsCc());
				createEmpfaengerObject.setIsBcc(empfaengerObject.getIsBcc());
			}

			// Alle Betreffdaten und Meldungsdaten holen.//////////////////////
			List<IFreieTexte> freieTexteList = meldungskonfigurationsdaten.getFreieTexte(meldungskonfigurationsdaten.getMdmActionTypeEnum().getFreieTexteTyp());

			// The texts loaded here are those of the text type belonging to the stored action
			// type, not the text type of the temp object that create and edit use.
			for (IFreieTexte freieTexte : freieTexteList)
			{
					// The language is cast to Sprachen, so a text whose language is another
					// ISprachen implementation throws a ClassCastException. Each text supplies
					// both maps: its name becomes the subject and its description the message
					// text.
					mdmActionTempObject.putBetreff((Sprachen)freieTexte.getSprache(), freieTexte.getName());
					mdmActionTempObject.putMeldungstext((Sprachen)freieTexte.getSprache(), freieTexte.getBeschreibung());
			}
		}
	}
}
