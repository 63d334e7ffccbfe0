package de.belnevex.emps.server.base.deletehandler;

/**
 * Interner Status Handler für das Löschen, verwaltet den Status von Löschprozessen
 */
public interface DeleteStatusHandler {

	/**
	 * Ids that were never recorded by the handler are reported as RECORDED.
	 */
	DeleteStatus getDeleteStatus(long id);

	void undelete(long id);

	void commitDelete(long id);

	void deleteInitiated(long id);

}
