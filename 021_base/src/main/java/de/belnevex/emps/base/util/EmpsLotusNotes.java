/*
 * Opens an e-mail in the Lotus Notes client through LotusNotes, with the mail server and user read
 * from the launcher's SETTINGS properties. A translated Swing dialog reports success or the
 * failures it catches. Nothing is set up when the launcher is null.
 */
package de.belnevex.emps.base.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.pim.LotusNotes;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.bea.domingo.DNotesException;
import de.bea.domingo.service.NotesServiceException;
import de.bea.domingo.service.NotesServiceRuntimeException;

import java.io.File;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmpsLotusNotes {

	public static final String LOTUSNOTES_SERVER = "LotusNotes_Server";
	public static final String LOTUSNOTES_USER = "LotusNotes_User";

	private static final Logger log = LoggerFactory.getLogger(EmpsLotusNotes.class);
	private LotusNotes lotusNotes;
	private Properties properties;
	private Translator dict;

	public EmpsLotusNotes(LauncherInterface lau){

		if(lau != null){

			dict = lau.getTranslator();

			properties = lau.getPropertiesForModule("SETTINGS");
			// A key missing from SETTINGS yields null, which is passed on to LotusNotes unchanged.
			String mailServer = properties.getProperty(EmpsLotusNotes.LOTUSNOTES_SERVER);
			String mailUser = properties.getProperty(EmpsLotusNotes.LOTUSNOTES_USER);
			lotusNotes =  new LotusNotes();
			lotusNotes.setMailServer(mailServer);
			lotusNotes.setMailUser(mailUser);
		}
	}

	/**
	 * Null attachments become an empty set. NotesServiceException is logged and shown,
	 * DNotesException is only shown, and NotesServiceRuntimeException is only logged. The success
	 * dialog appears when LotusNotes returns true and a translator exists.
	 */
	public void openEmailClient(String absender, Set<String> an, String betreff, Set<File> attachments, String inhalt) {
		boolean documentSave = false;

		if (attachments == null) {
			attachments = new HashSet<File>();
		}

		try {
			documentSave = lotusNotes.openEmailClient(absender, an, betreff, attachments, inhalt);
		} catch (NotesServiceException e) {
			log.error("Caught Exception", e);
			showFehlerMessage();
		} catch (DNotesException e) {
			showFehlerMessage();
		} catch (NotesServiceRuntimeException nsre) {
			log.error("Caught Exception", nsre);
		}


		if (documentSave && dict != null) {
			showMessage(dict.translate("E-Mail wurde erfolgreich an Lotus Notes übertragen"));
		}

	}

	private void showFehlerMessage() {
		showMessage(dict.translate("<html>E-Mail wurde nicht an Lotus Notes übertragen." +
				"<br><ul><li>Der Server bzw. der User ist nicht richtig konfiguriert.</li>" +
				"<li>Lotus Notes wurde nicht gestartet.</li></ul></html>"));
	}

	/**
	 * Shows a modal information dialog with no parent window and a translated title.
	 */
	private void showMessage(String text) {
		JOptionPane.showMessageDialog(null,
				text,
				dict.translate("Nachricht"),
				JOptionPane.INFORMATION_MESSAGE);
	}

}
