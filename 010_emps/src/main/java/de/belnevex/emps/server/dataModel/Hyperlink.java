/*
 * Models a hyperlink that belongs to another persistent object, which is stored as an id and
 * looked up through the DataServer. Each create, change and delete event of the hyperlink is
 * followed by a virtual change on that target object, named "createHyperlink", "hyperlink" or
 * "deleteHyperlink", so the target's listeners hear of it. The stored type string is mapped to the
 * dialog's HyperlinkType to classify web, file and object links.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.ui.editor.gui.AscHyperlinkEinfuegenDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.HyperlinkBean;

import java.awt.datatransfer.DataFlavor;
import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Hyperlink extends HyperlinkBean {
	private static final Logger log = LoggerFactory.getLogger(Hyperlink.class);



	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is announced to the target object only.
		return Arrays.asList(getObject());
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);

		// Firing einer "hyperlink"-Aenderung auf dem Objekt
		PersistentEMPSObject object = getObject();
		// With no target found, only the hyperlink's own event is fired.
		if (object != null) {
			getObjectStore().fireVirtualObjectChange(object.getId(), "hyperlink", this);
		}
	}


	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();

		// Firing einer "createHyperlink" auf dem Objekt
		PersistentEMPSObject object = getObject();
		if (object != null) {
			getObjectStore().fireVirtualObjectChange(object.getId(), "createHyperlink", this);
		}
	}


	@Override
	protected synchronized void fireObjectDelete() {
		super.fireObjectDelete();

		// Firing einer "deleteHyperlink" auf dem Objekt
		PersistentEMPSObject object = getObject();
		if (object != null) {
			getObjectStore().fireVirtualObjectChange(object.getId(), "deleteHyperlink", this);
		}
	}


	public PersistentAdmileoObject getObject() {
		return (PersistentAdmileoObject) DataServer.getInstance(getObjectStore()).getObject(super.getObjectId());
	}

	public void setObject(PersistentAdmileoObject object) {
		super.setObjectId(object.getId());
	}

	public AscHyperlinkEinfuegenDialog.HyperlinkType getHyperlinkTypEnum() {
		if (super.getHyperlinkTyp() != null) {
			// Returns null when no type is stored; a name that is no HyperlinkType constant makes
			// valueOf throw IllegalArgumentException.
			return AscHyperlinkEinfuegenDialog.HyperlinkType.valueOf(super.getHyperlinkTyp());
		}
		return null;
	}

	public boolean isWebHyperlink() {
		if (AscHyperlinkEinfuegenDialog.HyperlinkType.WEB_LINK.equals(getHyperlinkTypEnum())) {
			return true;
		}
		return false;
	}

	public boolean isSecuredWebHyperlink() {
		if (AscHyperlinkEinfuegenDialog.HyperlinkType.WEB_LINK.equals(getHyperlinkTypEnum())
				&& getAddress().startsWith("https://")) {
			return true;
		}
		return false;
	}

	public boolean isFileHyperlink() {
		if (AscHyperlinkEinfuegenDialog.HyperlinkType.FILE_LINK.equals(getHyperlinkTypEnum())) {
			return true;
		}
		return false;
	}

	public boolean isObjectHyperlink() {
		if (AscHyperlinkEinfuegenDialog.HyperlinkType.OBJECT_LINK.equals(getHyperlinkTypEnum())) {
			return true;
		}
		return false;
	}

	public static DataFlavor getDataFlavor() {
		try {
			// Flavor for passing the Hyperlink by reference inside the same JVM; if the class
			// cannot be found, the error is logged and null is returned.
			return new DataFlavor("application/x-java-jvm-local-objectref; class=" + Hyperlink.class.getCanonicalName());
		} catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	public DeletionCheckResultEntry checkDeletionForColumnObjectId(DeletionCheckResultEntry parent) {
		// Every call returns an error entry with the default in-use message for the object
		// reference.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
}
