// Replacement for the maker's PIM library class de.belnevex.base.pim.Outlook (not available): drives Microsoft Outlook through COM (JACOB) to open a new mail or read the selected one.
package de.belnevex.base.pim;

import java.io.File;
import java.util.Date;
import java.util.Set;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.util.DateUtil;

public class Outlook {
	private static final int OL_MAIL_ITEM = 0;

	/** The mail selected in Outlook's active window, or null if none is selected. */
	public static Mail getMail() {
		ActiveXComponent outlook = new ActiveXComponent("Outlook.Application");
		Dispatch explorer = Dispatch.call(outlook, "ActiveExplorer").toDispatch();
		Dispatch selection = Dispatch.get(explorer, "Selection").toDispatch();
		if (Dispatch.get(selection, "Count").getInt() < 1) {
			return null;
		}
		Dispatch item = Dispatch.call(selection, "Item", new Variant(1)).toDispatch();
		String subject = Dispatch.get(item, "Subject").getString();
		Date received = Dispatch.get(item, "ReceivedTime").getJavaDate();
		return new Mail(subject, received == null ? null : new DateUtil(received));
	}

	/** Opens a new mail in Outlook with the given content for the user to finish and send. */
	public void openEmailClient(Set<String> an, String betreff, Set<File> attachments, String inhalt) {
		ActiveXComponent outlook = new ActiveXComponent("Outlook.Application");
		Dispatch mail = Dispatch.call(outlook, "CreateItem", new Variant(OL_MAIL_ITEM)).toDispatch();
		if (an != null && !an.isEmpty()) {
			Dispatch.put(mail, "To", String.join("; ", an));
		}
		if (betreff != null) {
			Dispatch.put(mail, "Subject", betreff);
		}
		if (inhalt != null) {
			Dispatch.put(mail, "Body", inhalt);
		}
		if (attachments != null) {
			Dispatch attachs = Dispatch.get(mail, "Attachments").toDispatch();
			for (File file : attachments) {
				Dispatch.call(attachs, "Add", file.getAbsolutePath());
			}
		}
		Dispatch.call(mail, "Display");
	}
}
