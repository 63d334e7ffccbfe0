/*
 * Builds a notification for one action type and mails it to the resolved recipients.
 * generateMeldung takes the configuration data from the subclass and creates the message data. It
 * fills that data first with placeholders and then with recipient records, and finally calls
 * sendMdmEMail on a new thread. For each recipient record, subject and body come from the
 * configured free texts in the recipient's language, falling back to the system language and then
 * to the language found for "ger". Placeholder tokens are then replaced and HTML is removed.
 * Recipient persons are found by walking role holders upward through their parents, and each send
 * result is stored on its recipient record and logged.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.EMail;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.IEmpfaengerObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.InformierenEnum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterInterface;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.text.DateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type parameter is the configuration-data type that subclasses return from
 * getMeldungskonfigurationsdaten; the recipient logic only runs when that object is an
 * MdmMeldungskonfigurationsdaten.
 */
public abstract class MdmActionAbstract<MELDUNGSKONFIGURATIONS_DATEN extends PersistentAdmileoObject> implements MdmActionInterface<MELDUNGSKONFIGURATIONS_DATEN> {
	private final DataServer dataServer;
	/**
	 * Subclasses fill this map through put, and get and getId read it; a second put with the same
	 * key replaces the earlier entry.
	 */
	private final Map<Integer, MdmActionObject<?>> mdmActionObjectMap = new HashMap<Integer, MdmActionObject<?>>();
	/**
	 * Each getOnlineTranslator call overwrites this field with a new instance, so callers use the
	 * returned value rather than the field.
	 */
	private OnlineTranslator onlineTranslator;
	private final Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Erzeugt die Meldungsdaten mit Platzhaltern und Empfaengern und verschickt die E-Mails in einem eigenen Thread.
	 *
	 */
	public void generateMeldung() {
		// Called with null because the message data does not exist yet, so subclasses must accept
		// a null argument here.
		final MELDUNGSKONFIGURATIONS_DATEN meldungskonfigurationsDaten = getMeldungskonfigurationsdaten(null);
		if (meldungskonfigurationsDaten == null) {
			log.warn("Die Meldungskonfigurationsdaten sind null. Die Meldung konnte nicht erzeugt werden.");
			return;
		}

		final MdmMeldungsdaten mdmMeldungsdaten = createMdmMeldungsdaten();
		if (mdmMeldungsdaten != null) {
			mdmMeldungsdaten.setMdmActionType(getMdmActionType().name());
			mdmMeldungsdaten.setIsVomSystemAusgeloest(getMdmActionType().isVomSystemAusgeloest());
			// Placeholders are created before sending because subject and body later look them up
			// through getAllMdmMeldungsdatenPlatzhalter. Recipients must exist before sending, or
			// sendMdmEMail finds nothing to send.
			createMdmPlatzhalter(mdmMeldungsdaten);
			createMdmEmpfaenger(mdmMeldungsdaten);
			// The thread context is captured on the calling thread and set again inside the new
			// thread before sending. The thread is not joined, so generateMeldung returns before
			// any mail goes out and the boolean result of sendMdmEMail is discarded.
			final ThreadContext context = getDataServer().getThreadContext();
			new Thread(new Runnable() {
				@Override
				public void run() {
					getDataServer().synchronize();
					getDataServer().setThreadContext(context);
					sendMdmEMail(mdmMeldungsdaten);
				}
			}).start();

		} else {
			log.warn("Die Meldungsdaten sind null. Die Meldung konnte nicht erzeugt werden.");
		}

	}

	public MdmActionAbstract(DataServer dataServer) {
		this.dataServer = dataServer;
	}

	public DataServer getDataServer() {
		return dataServer;
	}


	@Override
	public abstract MELDUNGSKONFIGURATIONS_DATEN getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten);

	/**
	 * Picks the language in three steps: the requested language if it is among the released
	 * languages, else the system language, else the language looked up with "ger". Example: for a
	 * null sprache and a set system language, the translator uses the system language.
	 */
	protected Translator getOnlineTranslator(Sprachen sprache) {
		if (sprache != null && getDataServer().getSprachenFreigegeben().contains(sprache)) {
			onlineTranslator = new OnlineTranslator(getDataServer(), sprache);
		} else if (getDataServer().getSystemSprache() != null) {
			onlineTranslator = new OnlineTranslator(getDataServer(), getDataServer().getSystemSprache());
		} else {
			onlineTranslator = new OnlineTranslator(getDataServer(), getDataServer().getSpracheByIso2("ger"));
		}

		return onlineTranslator;
	}

	protected void put(int key, MdmActionObject<?> mdmActionObject) {
		mdmActionObjectMap.put(key, mdmActionObject);
	}

	public MdmActionObject<?> get(int key) {
		return mdmActionObjectMap.get(key);
	}

	/**
	 * liefert die ID des Objekts, das unter dem key abgelegt ist. Wenn kein
	 * Objekt vorhanden ist, wird null zurueck gegeben.
	 */
	public Object getId(int key) {
		if (get(key) != null) {
			return get(key).getId();
		} else {
			return null;
		}
	}

	/**
	 * Ersetzt alle enthaltenen Platzhalter eines Textes mit nutzbarem Inhalt.
	 *
	 */
	public String makeViewOfText(String text, MdmMeldungsdatenEmpfaenger empfaenger, List<MdmMeldungsdatenPlatzhalter> platzhalterList) {
		// A null or empty text is returned as it is. Otherwise each placeholder of the action type
		// is tried in list order, and String.replace swaps every occurrence of its unique token at
		// once. A token appearing twice is replaced twice with the same view.
		if (text != null && !text.isEmpty()) {
			List<MdmPlatzhalterInterface> list = getMdmActionType().getPlatzhalterList();
			for (MdmPlatzhalterInterface mdmPlatzhalterInterface : list) {

				MdmPlatzhalterGeneratorViewerAbstract realPlatzhalterInstance = mdmPlatzhalterInterface.getRealPlatzhalterInstance(getDataServer());

				// Placeholders without a real instance are skipped, so their tokens stay in the
				// text unchanged.
				if (realPlatzhalterInstance == null) {
					continue;
				}

				// The stored placeholder is matched by unique number and may be null when the
				// message data has no entry for it; the viewer receives it either way.
				MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter = getMdmMeldungsdatenPlatzhalter(mdmPlatzhalterInterface, platzhalterList);

				if (text.contains(mdmPlatzhalterInterface.getPlatzhalterEindeutig())) {
					try {
						// A new translator is built for each placeholder found. An exception here,
						// including one from a null recipient, is only logged, and that token
						// stays in the text.
						String viewPlatzhalter = realPlatzhalterInstance.viewPlatzhalter(mdmMeldungsdatenPlatzhalter, empfaenger, getOnlineTranslator(empfaenger.getSprache()));
						if (viewPlatzhalter != null) {
							text = text.replace(mdmPlatzhalterInterface.getPlatzhalterEindeutig(), viewPlatzhalter);
						}
						else {
							// When the viewer yields null, the generic placeholder view is
							// inserted instead.
							text = text.replace(mdmPlatzhalterInterface.getPlatzhalterEindeutig(), mdmPlatzhalterInterface.getPlatzhalterView());
						}
					} catch (Exception e) {
						log.error("Caught Exception", e);
					}
				}
			}
	        return text;
		}

		return text;
	}

	/**
	 * A linear search that returns the first entry whose enum's unique number equals the
	 * placeholder's, compared with ==, or null when none matches.
	 */
	private MdmMeldungsdatenPlatzhalter getMdmMeldungsdatenPlatzhalter(MdmPlatzhalterInterface mdmPlatzhalterInterface, List<MdmMeldungsdatenPlatzhalter> platzhalterList) {
		for (MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter : platzhalterList) {
			if (mdmPlatzhalterInterface.getEindeutigeNummer() == mdmMeldungsdatenPlatzhalter.getPlatzhalterEnum().getEindeutigeNummer()) {
				return mdmMeldungsdatenPlatzhalter;
			}
		}
		return null;
	}

	/**
	 * Ergänzt den Text um einen Standard-Fuß mit System, Datum und Uhrzeit
	 *
	 */
	protected String addMailTextFooter(String text, MdmMeldungsdatenEmpfaenger empfaenger, MdmMeldungsdaten mdmMeldungsdaten) {
		if (text == null) {
			text = "";
		}

		final Translator translator = getOnlineTranslator(empfaenger.getSprache());

		text += "\n\n";
		text += translator.translate("Dies ist eine automatisch generierte E-Mail!");

		text += "\n\n";
		text += translator.translate("admileo-System") + ": " + mdmMeldungsdaten.getAdmileoSystemName();

		text += "\n";
		text += translator.translate("Datum") + ": ";
		text += DateFormat.getDateInstance(DateFormat.SHORT, empfaenger.getLocale()).format(mdmMeldungsdaten.getZeitstempel());
		text += ", ";
		text += translator.translate("Uhrzeit") + ": ";
		text += DateFormat.getTimeInstance(DateFormat.MEDIUM, empfaenger.getLocale()).format(mdmMeldungsdaten.getZeitstempel());

		return text;
	}

	@Override
	public void createMdmPlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten == null) {
			return;
		}
		List<MdmPlatzhalterInterface> platzhalterList = getMdmActionType().getPlatzhalterList();
		for (MdmPlatzhalterInterface platzhalterInterface : platzhalterList) {
			if (platzhalterInterface instanceof MdmPlatzhalter) {
				MdmPlatzhalterGeneratorViewerAbstract realPlatzhalterInstance = ((MdmPlatzhalter) platzhalterInterface).getRealPlatzhalterInstance(getDataServer());

				if (realPlatzhalterInstance != null) {
					realPlatzhalterInstance.generatePlatzhalter(mdmMeldungsdaten);
				}
			}
		}
	}

	@Override
	public void createMdmEmpfaenger(MdmMeldungsdaten mdmMeldungsdaten) {
		// Recipients are only created when the configuration data is an
		// MdmMeldungskonfigurationsdaten. For other types no recipient record exists, and
		// sendMdmEMail sends nothing.
		MELDUNGSKONFIGURATIONS_DATEN object = getMeldungskonfigurationsdaten(mdmMeldungsdaten);
		if (mdmMeldungsdaten != null && object instanceof MdmMeldungskonfigurationsdaten) {
			MdmMeldungskonfigurationsdaten meldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten)object;
			final Person betroffenePerson = mdmMeldungsdaten.getPerson_2();
			final InformierenEnum betroffenePersonInfo = meldungskonfigurationsdaten.getBetroffenePersonInformierenEnum();
			final Person ausloeser = mdmMeldungsdaten.getAusloeser();
			final InformierenEnum ausloeserInfo = meldungskonfigurationsdaten.getAusloeserInformierenEnum();

			// One recipient record holds the configured To and BCC addresses and the CC addresses
			// from the overridable getCCEmpfaenger. The affected person, the trigger and the
			// resolved role persons are all added to this same record.
			MdmMeldungsdatenEmpfaenger createMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten.createMdmMeldungsdatenEmpfaenger(true, false, meldungskonfigurationsdaten.getEmpfaengerEmailAdressen(), getCCEmpfaenger(meldungskonfigurationsdaten, mdmMeldungsdaten), meldungskonfigurationsdaten.getBccEmailAdressen());
			if (betroffenePerson != null) {
				createMdmMeldungsdatenEmpfaenger.createEmpfaengerCcOrBcc(betroffenePerson, betroffenePersonInfo, true, false);
			}
			if (ausloeser != null) {
				createMdmMeldungsdatenEmpfaenger.createEmpfaengerCcOrBcc(ausloeser, ausloeserInfo, false, true);
			}



			List<? extends IEmpfaengerObject> allEmpfaengerObjectOfType = meldungskonfigurationsdaten.getAllEmpfaengerObjectOfType();

			for (IEmpfaengerObject empfaengerObject : allEmpfaengerObjectOfType) {
				InformierenEnum informierenEnum = empfaengerObject.getInformierenEnum();
				try {
	                // The calling objects are fetched again for every recipient object. An
	                // UnsupportedOperationException skips only the current recipient object and is
	                // logged at debug level.
	                List<PersistentEMPSObject> aufrufobjektList = getAufrufobjekte(mdmMeldungsdaten);
	                if (aufrufobjektList != null) {
	                	for (PersistentEMPSObject aufrufobjekt : aufrufobjektList) {
	                		Set<Person> empfaengerList = getEmpfaenger(aufrufobjekt, empfaengerObject, false);
	                		for (Person empfaenger : empfaengerList) {
	                			createMdmMeldungsdatenEmpfaenger.createEmpfaengerCcOrBcc(empfaenger, informierenEnum, false, false);
	                		}
	                	}
	                }
                } catch (UnsupportedOperationException e) {
                	log.debug("Caught Exception", e);
                }
			}

		}
	}

	/**
	 * Hook for subclasses; the default returns the configured CC addresses unchanged.
	 */
	protected String getCCEmpfaenger(MdmMeldungskonfigurationsdaten meldungskonfigurationsdaten, MdmMeldungsdaten meldungsdaten) {
		return meldungskonfigurationsdaten.getCcEmailAdressen();
	}

	/**
	 * Resolves persons for one recipient object on one calling object. The primary pass uses
	 * getEmpfaenger, and the alternative pass (isEmpfaengerAlternativ true) uses
	 * getEmpfaengerAlternativ. When nothing is found, the search moves on to the parent holder in
	 * primary mode, and it ends where the parent is not a PersistentEMPSObject.
	 */
	private Set<Person> getEmpfaenger(PersistentEMPSObject aufrufobjekt, IEmpfaengerObject empfaengerObject, boolean isEmpfaengerAlternativ) {
		Set<Person> empfaengerSet = new HashSet<Person>();
		PersistentAdmileoObject empfaenger = empfaengerObject.getEmpfaenger();

		// The role-type filter applies only to the primary pass. If the holder does not allow the
		// recipient's system-role type, the result is empty and neither the alternative nor the
		// parent is tried.
		if (!isEmpfaengerAlternativ) {
			Systemrolle systemrolle = null;
			if (empfaenger instanceof Firmenrolle) {
				systemrolle = ((Firmenrolle)empfaenger).getSystemrolle();
			} else if (empfaenger instanceof Systemrolle) {
				systemrolle = (Systemrolle)empfaenger;
			}
			if (systemrolle != null && aufrufobjekt instanceof IRollenHolder && !((IRollenHolder)aufrufobjekt).getPossibleSystemrollenTyp().contains(systemrolle.getSystemrollenTypEnum())) {
				return empfaengerSet;
			}
		}

		if (isEmpfaengerAlternativ) {
			empfaenger = empfaengerObject.getEmpfaengerAlternativ();
		}

		// A Person recipient is returned directly, whatever the calling object is.
		if (empfaenger instanceof Person) {
			empfaengerSet.add((Person)empfaenger);
		}
		else if (aufrufobjekt instanceof Arbeitspaket) {
			Arbeitspaket arbeitspaket = (Arbeitspaket)aufrufobjekt;

			// For work packages, only a system role with the APV right is resolved, to the work
			// package's responsible person; any other role falls through to the fallbacks.
			if (empfaenger instanceof Systemrolle && ((Systemrolle) empfaenger).getIsApvrecht()) {
				empfaengerSet.add(arbeitspaket.getAPVerantwortlicher());
			}

			// For work packages the alternative is tried on every empty primary result, unlike the
			// role-holder branch below.
			if (empfaengerSet.isEmpty() && !isEmpfaengerAlternativ) {
				empfaengerSet = getEmpfaenger(aufrufobjekt, empfaengerObject, true);
			}

			// Climbs to the project element and restarts in primary mode there, so that element's
			// role-type filter applies again.
			if (empfaengerSet.isEmpty()) {
				IRollenHolder parent = arbeitspaket.getProjektElement();
				if (parent instanceof PersistentEMPSObject) {
					empfaengerSet = getEmpfaenger((PersistentEMPSObject)parent, empfaengerObject, false);
				}
			}

		}
		else if (aufrufobjekt instanceof IRollenHolder) {
			IRollenHolder rollenholder = (IRollenHolder)aufrufobjekt;

			// A company role matches assignments with the same company role. A system role matches
			// assignments whose company role maps to that system role.
			if (empfaenger instanceof Firmenrolle) {
				Firmenrolle firmenrolle = (Firmenrolle)empfaenger;
				List<Rollenzuweisung> rollen = rollenholder.getAllZuweisungen();
				for (Rollenzuweisung rollenzuweisung : rollen) {
					if (firmenrolle.equals(rollenzuweisung.getFirmenrolle())) {
						empfaengerSet.add(rollenzuweisung.getPerson_2());
					}
				}
			} else if (empfaenger instanceof Systemrolle) {
				Systemrolle systemrolle = (Systemrolle)empfaenger;
				List<Rollenzuweisung> rollen = rollenholder.getAllZuweisungen();
				for (Rollenzuweisung rollenzuweisung : rollen) {
					if (systemrolle.equals(rollenzuweisung.getFirmenrolle().getSystemrolle())) {
						empfaengerSet.add(rollenzuweisung.getPerson_2());
					}
				}
			}

			// The alternative is skipped when it is a Person and the holder has a parent role
			// holder. Example: a system-role recipient with no matching assignment and a Person as
			// alternative searches the parent first, and uses that person only at the top holder.
			if (empfaengerSet.isEmpty() && !isEmpfaengerAlternativ && (!(empfaengerObject.getEmpfaengerAlternativ() instanceof Person) || (empfaengerObject.getEmpfaengerAlternativ() instanceof Person && !(rollenholder.getParentRollenHolder() instanceof IRollenHolder)))) {
				empfaengerSet = getEmpfaenger(aufrufobjekt, empfaengerObject, true);
			}

			if (empfaengerSet.isEmpty()) {
				IRollenHolder parent = rollenholder.getParentRollenHolder();
				if (parent instanceof PersistentEMPSObject) {
					empfaengerSet = getEmpfaenger((PersistentEMPSObject)parent, empfaengerObject, false);
				}
			}
		}
		return empfaengerSet;
	}

	/**
	 * May return null, in which case no role-based recipients are added.
	 */
	public abstract List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten);

	/**
	 *
	 * @return true, wenn alle zu versendenden E-Mails versendet werden konnten, sonst false.
	 */
	@Override
	public boolean sendMdmEMail(MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten == null) {
			return false;
		}
		boolean isSend = true;
		List<MdmMeldungsdatenEmpfaenger> allMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten.getAllMdmMeldungsdatenEmpfaenger();
		for (MdmMeldungsdatenEmpfaenger mdmMeldungsdatenEmpfaenger : allMdmMeldungsdatenEmpfaenger) {
			if (mdmMeldungsdatenEmpfaenger.getIsEmailSenden() && !mdmMeldungsdatenEmpfaenger.getIsEmailErfolgreichVersendet() &&
					mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending() != null &&
					!mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending().isEmpty()) {
				// Subject and body are built per record because the language and the placeholder
				// views depend on the recipient.
				String betreff = getBetreffKomplett(mdmMeldungsdaten, mdmMeldungsdatenEmpfaenger, getMdmActionType().getFreieTexteTyp());
				String text = getMeldetextKomplett(mdmMeldungsdaten, mdmMeldungsdatenEmpfaenger, getMdmActionType().getFreieTexteTyp());

				boolean sendOneEmail = sendOneEmail(mdmMeldungsdatenEmpfaenger, betreff, text, mdmMeldungsdaten.getAnhaengePfadeAsCollection());
				if (!sendOneEmail) {
					isSend = false;
				}
			}
		}
		return isSend;
	}

	protected String getBetreffKomplett(MdmMeldungsdaten mdmMeldungsdaten, MdmMeldungsdatenEmpfaenger mdmMeldungsdatenEmpfaenger, FreieTexte.FreieTexteTyp freieTexteTyp) {
		// A text counts as missing when it is null, empty or empty after entferneHTML, and then
		// the next language in the fallback chain is tried. Placeholders are replaced before HTML
		// is removed, so HTML inside placeholder views is removed too.
		String betreff = getMeldungskonfigurationsdaten(mdmMeldungsdaten).getNameOfFreiTexteObject(mdmMeldungsdatenEmpfaenger.getSprache(), freieTexteTyp);

		if (betreff == null || betreff.isEmpty() || StringUtils.entferneHTML(betreff).isEmpty()) {
			betreff = getMeldungskonfigurationsdaten(mdmMeldungsdaten).getNameOfFreiTexteObject(getDataServer().getSystemSprache(), freieTexteTyp);
		}
		if (betreff == null || betreff.isEmpty() || StringUtils.entferneHTML(betreff).isEmpty()) {
			betreff = getMeldungskonfigurationsdaten(mdmMeldungsdaten).getNameOfFreiTexteObject(getDataServer().getSpracheByIso2("ger"), freieTexteTyp);
		}

		betreff = makeViewOfText(betreff, mdmMeldungsdatenEmpfaenger, mdmMeldungsdaten.getAllMdmMeldungsdatenPlatzhalter());
		betreff = StringUtils.entferneHTML(betreff);
		return betreff;
	}

	protected String getMeldetextKomplett(MdmMeldungsdaten mdmMeldungsdaten, MdmMeldungsdatenEmpfaenger mdmMeldungsdatenEmpfaenger, FreieTexte.FreieTexteTyp freieTexteTyp) {
		// Uses the same language fallback as the subject, but reads the description instead of the
		// name.
		String text = getMeldungskonfigurationsdaten(mdmMeldungsdaten).getBeschreibungOfFreiTexteObject(mdmMeldungsdatenEmpfaenger.getSprache(), freieTexteTyp);

		if (text == null || text.isEmpty() || StringUtils.entferneHTML(text).isEmpty()) {
			text = getMeldungskonfigurationsdaten(mdmMeldungsdaten).getBeschreibungOfFreiTexteObject(getDataServer().getSystemSprache(), freieTexteTyp);
		}
		if (text == null || text.isEmpty() || StringUtils.entferneHTML(text).isEmpty()) {
			text = getMeldungskonfigurationsdaten(mdmMeldungsdaten).getBeschreibungOfFreiTexteObject(getDataServer().getSpracheByIso2("ger"), freieTexteTyp);
		}

		text = makeViewOfText(text, mdmMeldungsdatenEmpfaenger, mdmMeldungsdaten.getAllMdmMeldungsdatenPlatzhalter());
		text = StringUtils.entferneHTML(text);
		// The footer is added after HTML removal, so its line breaks remain.
		text = addMailTextFooter(text, mdmMeldungsdatenEmpfaenger, mdmMeldungsdaten);
		return text;
	}

	/**
	 * Any exception from sending counts as a failure and is not logged here. The finally block
	 * always records the result on the record and logs it.
	 */
	protected boolean sendOneEmail(MdmMeldungsdatenEmpfaenger mdmMeldungsdatenEmpfaenger, String betreff, String meldetext, Collection<String> anhang) {
		boolean isSent = false;
		EMail createEMail = getDataServer().createEMail();
		try {
			isSent = createEMail.send(mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending(), mdmMeldungsdatenEmpfaenger.getCcEmailAdressenReadyForSending(), mdmMeldungsdatenEmpfaenger.getBccEmailAdressenReadyForSending(), betreff, meldetext, anhang);
		} catch (Exception e) {
			isSent = false;
		} finally {
			setEMailSentState(isSent, mdmMeldungsdatenEmpfaenger, betreff);
		}

		return isSent;
	}

	/**
	 * With a null record, nothing is stored and the log shows "unbekannt" for the addresses. The
	 * failure message leaves out the BCC addresses.
	 */
	public void setEMailSentState(boolean isSent, MdmMeldungsdatenEmpfaenger mdmMeldungsdatenEmpfaenger, String betreff) {
		String empfaengerEmailAdressen = null;
		String ccEmailAdressen = null;
		String bccEmailAdressen = null;
		if (mdmMeldungsdatenEmpfaenger != null) {
			mdmMeldungsdatenEmpfaenger.setIsEmailErfolgreichVersendet(isSent);
			empfaengerEmailAdressen = mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending();
			ccEmailAdressen = mdmMeldungsdatenEmpfaenger.getCcEmailAdressenReadyForSending();
			bccEmailAdressen = mdmMeldungsdatenEmpfaenger.getBccEmailAdressenReadyForSending();
		}

		if (isSent) {
			log.info("==> 1. E-Mail verschickt (admileo: Meldung aus dem MDM): Empfänger: {} (CC: {}; BCC: {}); Betreff: {}", new Object[]{
					(empfaengerEmailAdressen == null) ? "unbekannt" : empfaengerEmailAdressen,
							(ccEmailAdressen == null) ? "-" : ccEmailAdressen, (bccEmailAdressen == null) ? "-" : bccEmailAdressen,
									(betreff == null) ? "-" : betreff});
		} else {
			log.warn("==> 2. E-Mail konnte nicht verschickt werden (admileo: Meldung aus dem MDM). Beim verschicken ist was schief gelaufen! Das kann mehrere Ursachen haben! Empfänger: {} (CC: {}); Betreff: {}", new Object[]{
					(empfaengerEmailAdressen == null) ? "unbekannt" : empfaengerEmailAdressen,
							(ccEmailAdressen == null) ? "-" : ccEmailAdressen,
									(betreff == null) ? "-" : betreff});
		}
	}

}
