/*
 * Base for the per-type paste handlers that the clipboard management picks by handled element
 * class. Subclasses decide whether copy or cut into a target is allowed and carry it out, with
 * parameters passed through as a map.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exceptions.DuplicateException;

import java.util.Map;

public abstract class PasteHandler {

	protected final DataServer dataServer;

	public PasteHandler(DataServer dataServer) {
		super();
		this.dataServer = dataServer;
	}

	public String getHandlerId() {
		// The simple class name serves as the ID that callers list to allow a handler.
		return this.getClass().getSimpleName();
	}

	public abstract boolean checkCopyPasteAllowed(Long elementId, String targetId, Map<String, Object> params);

	public abstract boolean checkCutPasteAllowed(Long elementId, String targetId, Map<String, Object> params);

	public abstract void executeCut(Long elementId, String targetId, Map<String, Object> parameters);

	/**
	 * Only copy may throw DuplicateException, and it is declared so implementations can reject a
	 * duplicate result.
	 */
	public abstract void executeCopy(Long elementId, String targetId, AdmileoClipboardCopyMode copyMode, Map<String, Object> parameters) throws DuplicateException;

	public abstract Class<? extends PersistentEMPSObject> getHandledElementClass();

}
