/*
 * Represents a report (Meldung) delivered to one person and handles mailing it. When a record is
 * created on the master server, a background thread waits 2000 ms and then calls
 * checkForSendingOfEmail. That method picks a translation language and may send a business mail
 * under the strategy of the report's source. If the person allows it, it then walks the person's
 * mail forwards, filtering them by report class, address flags and priority, and skipping
 * addresses already mailed. sendEmail builds the subject and body from the placeholder manager and
 * the report's fields. Status and read-state methods delegate to the wrapped Meldung.
 */
package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XMeldungPersonBean;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.PlatzhalterErsetzerManager;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XMeldungPerson extends XMeldungPersonBean implements MdmMeldung, MeldungMeldeStatusComparatorInterface {

    private static final TranslatableString KLASSENNAME = new TranslatableString("Persönliche Meldung");
    private static final Logger log = LoggerFactory.getLogger(XMeldungPerson.class);

	@Override
    public TranslatableString getKlassenname()
	{
		return KLASSENNAME;
	}

	@Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// On creation, the receiving person and the report are notified.
		return Arrays.asList(new PersistentAdmileoObject[]{getPerson_2(), getMeldung()});
	}

	@Override
	public String getName() {
	    final OnlineTranslator translator = new OnlineTranslator(getDataServer(), getRealSprache());
		// The pattern is translated first, so the person is inserted into the translated text.
		return String.format(translator.translate("Meldung für '%s'"), getPerson_2());
	}

	public Person getPerson_2()
	{
		return (Person) getPersonId();
	}

	public Meldung getMeldung()
	{
		return (Meldung) getMeldungId();
	}

	@Override
    public void setArchiviert(boolean archiviert) {
		// With no linked report, the call is ignored entirely and the archived flag stays
		// unchanged.
		if(getMeldung() != null)
		{
			// If the report's status is archivable, the report's last status change is stamped
			// with now before the flag is stored, whether archiviert is true or false.
			if(getMeldung().getMeldeStatus().getArchivierbar())
				getMeldung().setLetzerStatuswechsel(new Date());
			super.setArchiviert(archiviert);
		}
	}

    @Override
    protected void fireObjectCreate() {
        super.fireObjectCreate();

        // Only the master server schedules mail; on other servers creation fires no mail check.
        if(isMasterServer())
        {
            //Nur E-Mail verschicken wenn mindestens auf MasterServer verbunden
            try {
                    // Each creation starts its own thread, so fireObjectCreate returns without
                    // waiting for the 2000 ms pause or for the mail to be sent.
                    new Thread(() -> {
                        try {
                            Thread.sleep(2000);
                            checkForSendingOfEmail();
                        }catch (InterruptedException e) {
                            // If the thread is interrupted during the sleep, the error is logged
                            // and no mail check runs.
                            log.error("Caught Exception", e);
                        }
                        return;
                    }).start();
            } catch (NullPointerException e) {
                log.error("Caught Exception", e);
            }
        }
    }

	public void checkForSendingOfEmail() throws NullPointerException {

	    if(!this.isServer())
        {
            // Off the server, the work is handed to executeOnServer and nothing else runs locally.
            executeOnServer();
            return;
        }

		final DataServer server  = DataServer.getInstance(getObjectStore());
        Translator translator = null;

		// With no receiving person, nothing can be addressed, so a warning is logged and no mail
		// is sent.
		if(getPerson_2() == null)
        {
			log.warn("0. E-Mail (admileo: Meldung aus dem MDM) konnte nicht verschickt werden. Person ist null! NICHT OK!");
			return;
		}

		// The language is chosen in this order: the person's language, then the system language,
		// then the language found for the ISO code "ger".
		if(getPerson_2().getSprache() == null) {
		    if(server.getSystemSprache() != null) {
		        translator = new OnlineTranslator(server, server.getSystemSprache());
		    } else {
                translator = new OnlineTranslator(server, server.getSpracheByIso2("ger"));
            }
        } else {
            translator = new OnlineTranslator(server, getPerson_2().getSprache());
        }

		// The report class is resolved once here and later matched against each forward's class
		// assignment; the report and its type must be set at this point.
		final MeldeKlasse meldeKlasse = getMeldung().getMeldeTyp().getMeldeKlasse();

		MeldeStrategie meldeStrategie = null;
		XMeldestrategieMeldeTyp meldestrategieMeldeTyp = null;
		// The flag records whether a business mail went out, which later clears the first flag for
		// the business address. The list collects every address already mailed so that forwards do
		// not repeat them.
		boolean isGeschaeftlicheEmailVersendet = false;

		final List<String> alreadySentToEMailList = new ArrayList<>();

		// A strategy is looked up only when the source implements Meldequelle. The source's
		// strategy for the report type comes first, then the report class's standard strategy.
		if (getMeldung().getMeldeQuelle() instanceof Meldequelle) {
			final Meldequelle meldequelle = (Meldequelle) getMeldung().getMeldeQuelle();
			meldeStrategie = meldequelle.getMeldeStrategie(getMeldung().getMeldeTyp()); //Strategie über den Meldetyp abfragen

			if(meldeStrategie == null) {
				meldeStrategie = getMeldung().getMeldeTyp().getMeldeKlasse().getStandardstrategie();
			}

			if(meldeStrategie != null)
			{
				meldestrategieMeldeTyp = meldeStrategie.getXMeldestrategieMeldeTyp(getMeldung().getMeldeTyp());

		        // A business mail is sent only when the strategy has an entry for this type with
		        // "always send business mail" set, and the person has a non-empty address.
		        if(meldestrategieMeldeTyp != null && meldestrategieMeldeTyp.getIsGeschaeftsemailImmerSenden())
		        {
		            // E-mail der Person
		            final String email = getPerson_2().getEmail();
		            if(email != null && !email.equals(""))
		            {
		                // UMBUCHUNGSERINNERUNG
		            	if(meldestrategieMeldeTyp.getMeldeTyp().getJavaConstant() == MeldeTyp.UMBUCHUNGSERINNERUNG)
			            {
		                    if(meldestrategieMeldeTyp.getEmailWiederholungAnCcSenden())
		                    {
		                        sendEmail(server, translator, email, meldestrategieMeldeTyp.getCcEmailAdresse());
		                        isGeschaeftlicheEmailVersendet = true;
		                        alreadySentToEMailList.add(email);
		                    } else {
		                    	if (getMeldung().getMeldeQuelle() instanceof Arbeitspaket) {
		                    		if(!((Arbeitspaket)getMeldung().getMeldeQuelle()).getIsUmbuchungserinnerungsWiederholung()) {
		                    			sendEmail(server, translator, email, meldestrategieMeldeTyp.getCcEmailAdresse());
		    		                    isGeschaeftlicheEmailVersendet = true;
		    		                    alreadySentToEMailList.add(email);
		                    		} else {
		                    			sendEmail(server, translator, email);
	    		                        isGeschaeftlicheEmailVersendet = true;
			                            alreadySentToEMailList.add(email);
		                    		}
		                    	} else {
		                    		sendEmail(server, translator, email);
		                    		isGeschaeftlicheEmailVersendet = true;
		                            alreadySentToEMailList.add(email);
		                    	}
		                    }
			            } else {
	                        // Meldung enspricht nicht der Umbuchungserinnerung, dann nur als Standard versenden
	                        sendEmail(server, translator, email, meldestrategieMeldeTyp.getCcEmailAdresse());
	                        isGeschaeftlicheEmailVersendet = true;
	                        alreadySentToEMailList.add(email);
		                }
		            }
		        }
			}
 		}

		// Nur weiter senden, wenn der User dies zugelassen hat
		if(!getPerson_2().getMdmEmailBenachrichtigung())
		{
			// After any business mail, forwards are only processed if the person has enabled mail
			// notification; otherwise the method ends here.
			return;
		}

		final List<EmailWeiterleitung> emaiWeiterleitungslist = getPerson_2().getEmailWeiterleitungen();

		if(emaiWeiterleitungslist != null && !emaiWeiterleitungslist.isEmpty()) {
			// A missing report, type or class stops all forwards with a warning, since the
			// forwards are matched by class.
			if(getMeldung() == null || getMeldung().getMeldeTyp() == null || getMeldung().getMeldeTyp().getMeldeKlasse() == null) {
				log.warn("2. E-Mail (admileo: Meldung aus dem MDM) konnte nicht verschickt werden. Die Meldung, dessen Meldetyp oder die Meldeklasse des Meldetyps ist null! ({}) NICHT OK", getPerson_2().getName());
				return;
			}

			for(EmailWeiterleitung emailWeiterleitung : emaiWeiterleitungslist) {
				// Each address flag starts true and may be cleared by one rule. Sending starts
				// disallowed and can only be enabled by the priority check.
				boolean emailAdresseNummerEins = true;
				boolean emailAdresseNummerZwei = true;
				boolean emailAdresseNummerDrei = true;
				boolean sendenErlaubt = false;

				// Null forwards are skipped, as are forwards with no assignment for this report
				// class.
				if(emailWeiterleitung != null && emailWeiterleitung.getMeldeklassenZuordnung(meldeKlasse) != null) {

					final XMeldeklasseEmailWeiterleitung xMeldeklasseEmailWeiterleitung = emailWeiterleitung.getMeldeklassenZuordnung(meldeKlasse);

					if(emailWeiterleitung.getEmail() == null) {
						continue;
					}

					// The first flag is cleared for the business address when internal mail is not
					// allowed or a business mail has already gone out.
					if(emailWeiterleitung.getEmail().equalsIgnoreCase(emailWeiterleitung.getPerson_2().getEmail()) &&
							(!emailWeiterleitung.getPerson_2().getMdmBenachrichtigeInterneEmail() ||
							isGeschaeftlicheEmailVersendet)) {
						emailAdresseNummerEins = false;
					}

					// The second flag is cleared when the forward targets the forward person's
					// private address and private notification is off.
					if(emailWeiterleitung.getEmail().equalsIgnoreCase(emailWeiterleitung.getPerson_2().getPrivateEmail()) &&
							!emailWeiterleitung.getPerson_2().getMdmBenachrichtigePrivateEmail()) {
						emailAdresseNummerZwei = false;
					}

					// The third flag is cleared for an address that is neither the business nor
					// the private address, when user-address notification is off.
					if(!emailWeiterleitung.getPerson_2().getMdmBenachrichtigeBenutzerEmail() &&
						!emailWeiterleitung.getEmail().equalsIgnoreCase(emailWeiterleitung.getPerson_2().getEmail()) &&
						!emailWeiterleitung.getEmail().equalsIgnoreCase(emailWeiterleitung.getPerson_2().getPrivateEmail())) {
						emailAdresseNummerDrei = false;
					}

					// The forward is skipped when any of the three flags is cleared.
					if(!emailAdresseNummerEins || !emailAdresseNummerZwei || !emailAdresseNummerDrei) {
						continue;
					}

					// -1: nie senden, -2: immer senden, sonst nur unterhalb der Priorität
					final int prio = xMeldeklasseEmailWeiterleitung.getKleinerAlsPrioritaet();
					// Example: with a threshold of 3, a report priority value of 2 is sent because
					// 3 > 2, while a value of 3 is not. Any threshold other than -2 sends nothing
					// when the report has no priority.
					if(prio != -1) {
						if(prio == -2) {
							sendenErlaubt = true;
						}
						else if(getMeldung().getMeldeprioritaet() != null && prio > getMeldung().getMeldeprioritaet().getValue()) {
							sendenErlaubt = true;
						}
					}

					if(sendenErlaubt) {
						// A repeated address skips only this entry; later forwards are still sent.
						if(alreadySentToEMailList.contains(emailWeiterleitung.getEmail())) {
							log.info("E-Mail wurde nicht verschickt (admileo: Meldung aus dem MDM). Die Meldung wurde bereits an diese E-Mail versendet. ({}; {}) OK", getPerson_2().getName(), emailWeiterleitung.getEmail());
							continue;
						}

						// The strategy's CC is used when a strategy entry exists; otherwise the
						// mail has no CC. Only forwarded mails set the state-change flag, while
						// the business mail above does not.
						if(meldestrategieMeldeTyp != null) {
							sendEmail(server, translator, emailWeiterleitung.getEmail(), meldestrategieMeldeTyp.getCcEmailAdresse());
							setIsZustandAendernDaEmailVersendetWurde(true);
							alreadySentToEMailList.add(emailWeiterleitung.getEmail());
						} else {
							sendEmail(server, translator, emailWeiterleitung.getEmail());
							setIsZustandAendernDaEmailVersendetWurde(true);
							alreadySentToEMailList.add(emailWeiterleitung.getEmail());
						}
					}
				}
			}
		} else {
		    log.info("1. E-Mail (admileo: Meldung aus dem MDM) konnte nicht verschickt werden. Die Person ({}) hat keine Einstellungen für die Weiterleitung per E-Mail vorgenommen! OK!", getPerson_2().getName());
			return;
		}
	}

	/**sendet eine MDM Meldung per Mail
	 *
	 * @param server
	 * @param translator
	 * @param email
	 */
	private void sendEmail(final DataServer server, final Translator translator,  final  String email)
	{
		// Delegates with a null CC, which the four-argument overload passes on to the mail sender
		// and logs as "-".
		sendEmail(server, translator, email, null);
	}

	/**sendet eine MDM Meldung per Mail inkl. einer CC Mailadresse
	 *
	 * @param server
	 * @param translator
	 * @param emailAdresse Empfaenger
	 * @param ccEmailAdresse CC
	 */
	private void sendEmail(final DataServer server, final Translator translator, final String emailAdresse, final String ccEmailAdresse)
    {

		try {
        	String betreff = null;

			// The body text is the placeholder message for this record and person with HTML
			// removed, and the subject comes from the same manager.
			final PlatzhalterErsetzerManager pem = this.getDataServer().getPlatzhalterErsetzerManager();
        	String platzhalterText = pem.generatePersonMessage(this, translator, getPerson_2());
        	platzhalterText = StringUtils.entferneHTML(platzhalterText);

        	betreff = pem.generatePersonMessageBetreff(this, translator, getPerson_2());

        	// Example: a generated subject "X" becomes "X (" + translated suffix + ")"; a null or
        	// empty subject is replaced by the translated suffix alone.
        	if (betreff != null && !betreff.equals("")) {
        		betreff = betreff + " (" + translator.translate("Meldung aus dem MDM von admileo") + ")";
        	} else {
        		betreff = translator.translate("Meldung aus dem MDM von admileo");
        	}

        	String text = "";

        	// The header line shows the system's title bar property.
        	text += "\n" + translator.translate("admileo-System") + ": " + getObjectStore().getAdmileoProperty("emps.ui.titleBar") + "\n";
        	text += "\n" + translator.translate("Art der Meldung") + ": " + (getMeldung().getSammelmeldung() ? (translator.translate("Sammelmeldung")) : (translator.translate("Einzelmeldung")));
        	// The report's priority must be set here; a null priority throws, and the exception is
        	// caught below, so no mail is sent.
        	text += "\n" + translator.translate("Priorität") + ": " + translator.translate(getMeldung().getMeldeprioritaet().getName());
        	// The date (short) and the time (medium) are formatted separately from the same
        	// timestamp, in the receiving person's locale.
        	text += "\n" + translator.translate("Datum") + ": " + DateFormat.getDateInstance(DateFormat.SHORT, getPerson_2().getLocale()).format(getMeldung().getZeitstempel());
        	text += "\n" + translator.translate("Uhrzeit") + ": " + DateFormat.getTimeInstance(DateFormat.MEDIUM, getPerson_2().getLocale()).format(getMeldung().getZeitstempel());
        	text += "\n" + translator.translate("Meldeklasse") + ": " + translator.translate(getMeldung().getMeldeTyp().getMeldeKlasse().getName());
        	text += "\n" + translator.translate("Meldetyp") + ": " + translator.translate(getMeldung().getMeldeTyp().getName());
        	// A missing assignment or source is shown as an empty string, which is still passed
        	// through the translator.
        	text += "\n" + translator.translate("Zuordnung") + ": " + translator.translate(getMeldung().getMeldeZuordnung() == null ? "" : getMeldung().getMeldeZuordnung().getName());
        	text += "\n" + translator.translate("Quellobjekt") + ": " + translator.translate(getMeldung().getMeldeQuelle() == null ? "" : getMeldung().getMeldeQuelle().getName());
        	text += "\n\n" + platzhalterText;
        	text += "\n\n" + translator.translate("Dies ist eine automatisch generierte E-Mail!");

        	// A new mail object is created for each send, and the CC may be null.
        	DataServer.getInstance(getObjectStore()).createEMail().send(emailAdresse,ccEmailAdresse, betreff, text);

        	log.info("E-mail verschickt (admileo: Meldung aus dem MDM): "
        			+ " Empfänger: {} (CC: {}); Betreff:{}", emailAdresse, ccEmailAdresse == null ? "-" : ccEmailAdresse, betreff);

		} catch (Exception e) {
            // All exceptions are logged and not rethrown, so the caller keeps processing forwards
            // and still records the address as sent.
            log.error("3. E-Mail (admileo: Meldung aus dem MDM) konnte nicht verschickt werden. Beim verschicken ist was schief gelaufen! Das kann mehrere Ursachen haben!");
			log.error("Caught Exception", e);
		}
	}

    @Override
    public String getMeldetext(Translator translator)
    {
        PlatzhalterErsetzerManager phem = getDataServer().getPlatzhalterErsetzerManager();
        // Unlike sendEmail, this uses the overload without a person argument.
        return phem.generatePersonMessage(this, translator);
    }

    public String getMeldebetreff(Translator translator)
    {
        PlatzhalterErsetzerManager phem = getDataServer().getPlatzhalterErsetzerManager();
        return phem.generatePersonMessageBetreff(this, translator);
    }

    @Override
    public Collection<PersistentEMPSObject> getInlineObjects()
    {
        List<PersistentEMPSObject> ret = new ArrayList<>();
        // The wrapped report is listed first, ahead of the inline objects from the superclass.
        ret.add(getMeldung());
        ret.addAll(super.getInlineObjects());
        return ret;
    }

    @Override
    public de.belnevex.emps.server.dataModel.meldungen.MeldeStatus getMeldeStatus() {
    	// A null-safe status: null when no report is linked.
    	if(getMeldung() == null) {
    		return null;
    	} else {
    		return getMeldung().getMeldeStatus();
    	}
    }

    @Override
    public boolean isMeldung() { return true; }

    @Override
    public void setMeldungGelesen() {
    	// These state setters delegate to the report without a null check, so they require a
    	// linked report.
    	getMeldung().setMeldungGelesen();
    }

    @Override
    public void setMeldungInArbeit() {
    	getMeldung().setMeldungInArbeit();
    }

    @Override
    public void setNextMeldeStatus() {
    	getMeldung().setNextMeldeStatus();
    }

    @Override
    public boolean darfWiedervorlagenHaben() {
    	return true;
    }

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnMeldungId(DeletionCheckResultEntry parent) {
		// Deleting the referenced report yields a warning with the default in-use message, while
		// the person column returns OK.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() { return Arrays.asList();   }
}
