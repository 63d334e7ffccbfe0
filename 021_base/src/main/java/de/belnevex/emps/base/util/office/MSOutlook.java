/*
 * Drives an Outlook application through JACOB's COM bridge to compose and send one mail at a time.
 * setEmailAttribute has to run first to build the item, and sendMail then sends it.
 */
package de.belnevex.emps.base.util.office;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MSOutlook {
	boolean isSaveOnExit = true;
	boolean isVisible = true;
	private static final Logger log = LoggerFactory.getLogger(MSOutlook.class);

	private final ActiveXComponent axOutlook;
	private Dispatch mail = null;

	public MSOutlook() {
		super();
		axOutlook = new ActiveXComponent("Outlook.Application");
	}

	/**
	 * Does nothing before setEmailAttribute has run; a COM failure is only logged and never
	 * thrown.
	 */
	public void sendMail() {
		try {
			if (mail != null) {
				Dispatch.call(mail, "Send");
			}
		} catch (Exception e) {
			log.warn("Fehler beim Versenden der E-Mail");
		}
	}

	/**
	 * Each call creates a new item and replaces the previous one, which is then no longer sent; a
	 * null attach adds no attachment.
	 */
	public void setEmailAttribute(String empfaenger, String subject, String body, File attach) {
		final String mailItem = "0";
		final int attachType = 4;
		mail = Dispatch.invoke(axOutlook.getObject(), // outlook
				"CreateItem", // Funktionsaufruf
				2,
				new Object[] { mailItem }, // Item des Outlook Objektes
				new int[0]
				).toDispatch();
		Dispatch.put(mail, "To", empfaenger);
		Dispatch.put(mail, "Subject", subject);
		Dispatch.put(mail, "Body", body);
		Dispatch.put(mail, "ReadReceiptRequested", "false");
		if (attach != null) {
			Dispatch attachs = Dispatch.get(mail, "Attachments").toDispatch();
			Dispatch.call(attachs, "Add", new Object[] { attach.getAbsolutePath(), Integer.valueOf(attachType) });
		}
	}
}
