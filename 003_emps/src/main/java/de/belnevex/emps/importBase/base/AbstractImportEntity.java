package de.belnevex.emps.importBase.base;

import de.belnevex.emps.importBase.logging.LogWriter;
import de.belnevex.emps.server.dataModel.DataServer;

/**
 * One object to be created, edited or deleted; subclasses must define equals and hashCode, since
 * duplicates from different rows are merged in a set.
 */
public abstract class AbstractImportEntity implements Comparable<AbstractImportEntity> {

	private static final int DO_NOTHING = 0;
	private static final int CREATE_OBJECT = 1;
	private static final int EDIT_OBJECT = 2;
	private static final int DELETE_OBJECT = 3;

	private final AbstractImport parentImport;
	private int action;
	private int order;

	protected AbstractImportEntity(final AbstractImport parentImport) {
		this.parentImport = parentImport;
		this.action = DO_NOTHING;
		this.order = 0;
	}

	/**
	 * Action is one of DO_NOTHING, CREATE_OBJECT, EDIT_OBJECT, DELETE_OBJECT; each setter replaces
	 * the previous action.
	 */
	private int getAction() {
		return action;
	}

	private void setAction(final int action) {
		this.action = action;
	}

	public boolean isCreateObject() {
		return getAction() == CREATE_OBJECT;
	}

	public void setCreateObject() {
		setAction(CREATE_OBJECT);
	}

	public boolean isEditObject() {
		return getAction() == EDIT_OBJECT;
	}

	public void setEditObject() {
		setAction(EDIT_OBJECT);
	}

	public boolean isDeleteObject() {
		return getAction() == DELETE_OBJECT;
	}

	public void setDeleteObject() {
		setAction(DELETE_OBJECT);
	}

	public void setDoNothing() {
		setAction(DO_NOTHING);
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(final int order) {
		this.order = order;
	}

	protected LogWriter getLogWriter() {
		return parentImport.getLogWriter();
	}

	protected AbstractImport getImport() {
		return parentImport;
	}

	protected DataServer getDataServer() {
		return parentImport.getDataServer();
	}

	/**
	 * Speichert das Objekt, abhängid von der Aktion
	 *
	 * @return TRUE wenn die Ausführung erfolgreich war, sonst FALSE
	 */
	public boolean persistElement() {
		if (isCreateObject()) {
			return createObject();
		} else if (isEditObject()) {
			return editObject();
		} else if (isDeleteObject()) {
			return deleteObject();
		}

		// An entity left at DO_NOTHING is never persisted.
		return false;
	}

	/**
	 * Methode zum Anlegen eines Objekts auf dem {@link DataServer}
	 *
	 * @return TRUE wenn die Ausführung erfolgreich war, sonst FALSE
	 */
	protected abstract boolean createObject();

	/**
	 * Methode zum Bearbeiten eines Objekts auf dem {@link DataServer}
	 *
	 * @return TRUE wenn die Ausführung erfolgreich war, sonst FALSE
	 */
	protected abstract boolean editObject();

	/**
	 * Methode zum Löschen eines Objekts auf dem {@link DataServer}
	 *
	 * @return TRUE wenn die Ausführung erfolgreich war, sonst FALSE
	 */
	protected abstract boolean deleteObject();

	@Override
	public abstract int hashCode();

	@Override
	public abstract boolean equals(final Object obj);

	// Sortierung nach der Reihenfolge (order); null wird vorangestellt
	@Override
	public int compareTo(final AbstractImportEntity o) {
		// A null argument sorts before this entity.
		if (o == null) { return 1; }

		// Lower order values are persisted first; equal orders compare as 0.
		if (getOrder() > o.getOrder()) {
			return 1;
		} else if (getOrder() < o.getOrder()) {
			return -1;
		} else {
			return 0;
		}
	}
}
