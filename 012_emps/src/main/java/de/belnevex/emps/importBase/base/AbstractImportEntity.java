/*
 * Base for one unit of imported data that knows its parent import and carries one of four
 * exclusive actions (nothing, create, edit, delete). persistElement dispatches that action to the
 * subclass's create, edit or delete method. compareTo orders entities by the order field so the
 * import can persist them in a set sequence, and subclasses must define equals/hashCode because
 * the import collects entities in a hash set.
 */
package de.belnevex.emps.importBase.base;

import de.belnevex.emps.importBase.logging.LogWriter;
import de.belnevex.emps.server.dataModel.DataServer;

public abstract class AbstractImportEntity implements Comparable<AbstractImportEntity> {
	// Konstanten
	private static final int DO_NOTHING=0;
	private static final int CREATE_OBJECT=1;
	private static final int EDIT_OBJECT=2;
	private static final int DELETE_OBJECT=3;
	
	// Felder
	private final AbstractImport			parentImport;
	/**
	 * Holds exactly one of the constants above, so setting an action replaces any earlier one.
	 */
	private int action;
	/**
	 * Defaults to 0, so entities whose order is never set all compare as equal.
	 */
	private int order;
	
	protected AbstractImportEntity(AbstractImport parentImport) {
		super();
		this.parentImport = parentImport;
		this.action = DO_NOTHING;
		this.order = 0;
	}
	
	private int getAction() {
		return action;
	}

	private void setAction(int action) {
		this.action = action;
	}
	
	// Soll das Objekt angelegt werden?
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
	public void setOrder(int order) {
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
	 * Returns false without touching anything for DO_NOTHING; otherwise returns the result of the
	 * matching subclass method.
	 */
	public boolean persistElement() {
		if (isCreateObject()) {
			return createObject();
		} else if (isEditObject()) {
			return editObject();
		} else if (isDeleteObject()) {
			return deleteObject();
		}
		
		return false;
	}
	
	protected abstract boolean createObject();
	protected abstract boolean editObject();
	protected abstract boolean deleteObject();
	
	/**
	 * Equal entities coming from different rows merge into one entry in the import's hash set.
	 */
	@Override
	public abstract int hashCode();
	@Override
	public abstract boolean equals(Object other);
	
	@Override
	public int compareTo(AbstractImportEntity o) {
		if (o == null) {
			return 1;
		}
		
		if (getOrder() > o.getOrder()) {
			return 1;
		} else if (getOrder() < o.getOrder()) {
			return -1;
		} else {
			return 0;
		}
	}
}
