package de.belnevex.emps.base.dms.ui.listener;

import de.belnevex.emps.server.dataModel.dms.IDokument;

import java.util.List;

/**
 * Listener, der darauf reagiert, dass ein Dokument ausgewählt wurde
 */
public interface DocumentChangedListener {

	/**
	 * Ein oder mehrere Dokumente wurden ausgewählt
	 */
	void documentsSelected(List<IDokument> document);
}
