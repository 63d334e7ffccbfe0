// Replacement for the maker's PIM library class de.belnevex.base.pim.LotusNotes (not available): opens a new mail in Lotus Notes through its COM interface (JACOB) for the user to finish and send.
package de.belnevex.base.pim;

import java.io.File;
import java.util.Set;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.bea.domingo.DNotesException;
import de.bea.domingo.service.NotesServiceException;

public class LotusNotes {
	/** Notes: embed a file as attachment */
	private static final int EMBED_ATTACHMENT = 1454;

	private String mailServer;
	private String mailUser;

	public void setMailServer(String mailServer) {
		this.mailServer = mailServer;
	}

	/** The mail file of the user on the server (e.g. "mail/user.nsf"). */
	public void setMailUser(String mailUser) {
		this.mailUser = mailUser;
	}

	/**
	 * Creates the mail in the user's mail file and opens it in the Notes client. Returns whether
	 * the document was saved. Throws NotesServiceException if Notes cannot be reached and
	 * DNotesException if Notes refuses a step.
	 */
	public boolean openEmailClient(String absender, Set<String> an, String betreff, Set<File> attachments, String inhalt) {
		Dispatch session;
		try {
			session = new ActiveXComponent("Notes.NotesSession");
		} catch (Throwable t) {
			throw new NotesServiceException("Lotus Notes cannot be reached", t);
		}
		try {
			Dispatch database = Dispatch.call(session, "GetDatabase", mailServer == null ? "" : mailServer, mailUser == null ? "" : mailUser).toDispatch();
			Dispatch document = Dispatch.call(database, "CreateDocument").toDispatch();
			Dispatch.call(document, "ReplaceItemValue", "Form", "Memo");
			if (absender != null) {
				Dispatch.call(document, "ReplaceItemValue", "Principal", absender);
			}
			if (an != null && !an.isEmpty()) {
				Dispatch.call(document, "ReplaceItemValue", "SendTo", String.join(",", an));
			}
			Dispatch.call(document, "ReplaceItemValue", "Subject", betreff == null ? "" : betreff);
			Dispatch body = Dispatch.call(document, "CreateRichTextItem", "Body").toDispatch();
			if (inhalt != null) {
				Dispatch.call(body, "AppendText", inhalt);
			}
			if (attachments != null) {
				for (File file : attachments) {
					Dispatch.call(body, "EmbedObject", new Variant(EMBED_ATTACHMENT), "", file.getAbsolutePath());
				}
			}
			boolean saved = Dispatch.call(document, "Save", new Variant(true), new Variant(false)).getBoolean();
			Dispatch workspace = new ActiveXComponent("Notes.NotesUIWorkspace");
			Dispatch.call(workspace, "EditDocument", new Variant(true), document);
			return saved;
		} catch (NotesServiceException e) {
			throw e;
		} catch (RuntimeException e) {
			throw new DNotesException("Lotus Notes refused the mail: " + e.getMessage(), e);
		}
	}
}
