/*
 * Hyperlinks are attached to an owning object whose id is stored in the bean. Every creation,
 * change and deletion is repeated as a virtual object change on that owner's id, with the names
 * "createHyperlink", "hyperlink" and "deleteHyperlink", carrying this hyperlink's data. The owner
 * is looked up again through the DataServer on each access. The stored type string is mapped to
 * the dialog's HyperlinkType enum, and the is-methods classify the link from that enum.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.ui.editor.gui.AscHyperlinkEinfuegenDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.beans.HyperlinkBean;

import java.awt.datatransfer.DataFlavor;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Hyperlink extends HyperlinkBean {

	private static final Logger log = LoggerFactory.getLogger(Hyperlink.class);

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {

		// The owning object is the only recipient of the creation notice.
		return Arrays.asList(getObject());
	}

	@Override
	public void fireObjectChange(final String attribute, final Object newValue) {

		super.fireObjectChange(attribute, newValue);

		// If the owner lookup finds nothing, the normal change event is still fired, but no
		// virtual event is sent.
		final PersistentEMPSObject object = getObject();

		if (object != null) {
			getObjectStore().fireVirtualObjectChange(object.getId(), "hyperlink",
					ObjectChangeData.ofPersistentObject(this));
		}

	}

	@Override
	protected void fireObjectCreate() {

		super.fireObjectCreate();

		final PersistentEMPSObject object = getObject();

		if (object != null) {
			getObjectStore().fireVirtualObjectChange(object.getId(), "createHyperlink",
					ObjectChangeData.ofPersistentObject(this));
		}
	}

	/**
	 * Löscht das Objekt
	 */
	@Override
	public void delete() {

		// The owner is resolved before the superclass deletion runs, so the event is sent to the
		// object the hyperlink belonged to at that time.
		final PersistentEMPSObject object = getObject();
		super.delete();
		onDelete(object);
	}

	/**
	 * Löscht endgültig das Objekt
	 */
	@Override
	public void removeFromSystem() {

		final PersistentEMPSObject object = getObject();
		super.removeFromSystem();
		onDelete(object);
	}

	private void onDelete(PersistentEMPSObject object) {

		if (object != null) {
			getObjectStore().fireVirtualObjectChange(object.getId(), "deleteHyperlink",
					ObjectChangeData.ofPersistentObject(this));
		}
	}

	public PersistentAdmileoObject getObject() {

		// Looked up by id in the DataServer for this object store on every call and cast to
		// PersistentAdmileoObject.
		return (PersistentAdmileoObject) DataServer.getInstance(getObjectStore())
				.getObject(super.getObjectId());
	}

	public void setObject(PersistentAdmileoObject object) {

		// Only the id of the given object is kept, so later reads go through getObject.
		super.setObjectId(object.getId());
	}

	public AscHyperlinkEinfuegenDialog.HyperlinkType getHyperlinkTypEnum() {

		if (super.getHyperlinkTyp() != null) {
			// Enum.valueOf throws IllegalArgumentException for a stored string that matches no
			// constant.
			return AscHyperlinkEinfuegenDialog.HyperlinkType.valueOf(super.getHyperlinkTyp());
		}

		return null;
	}

	public boolean isWebHyperlink() {

		// Calling equals on the constant makes a missing type yield false instead of throwing.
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
			// This MIME type describes a reference to a local JVM object of class Hyperlink, so
			// drag and drop inside the same JVM transfers the instance itself.
			return new DataFlavor("application/x-java-jvm-local-objectref; class=" + Hyperlink.class.getCanonicalName());
		} catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	public DeletionCheckResultEntry checkDeletionForColumnObjectId(DeletionCheckResultEntry parent) {
		// For the object column the check always reports the hyperlink as in use.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
