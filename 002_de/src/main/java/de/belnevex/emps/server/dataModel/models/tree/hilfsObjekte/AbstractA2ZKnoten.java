/*
 * Base for the virtual nodes of the A-to-Z trees. It holds the display string, the data server,
 * the class marker, and the fields where subclasses cache their lazily built letter nodes and rest
 * node. Each instance registers itself as an object listener on the server when constructed, so
 * every node that is built receives server events.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Collection;
import java.util.List;

/**
 * Infoknoten im emps-Modul: Mitarbeiter
 * Abstracter Knoten des A-Z-Baumes der Mitarbeiter
 *
 */
public abstract class AbstractA2ZKnoten extends VirtualEMPSObject implements EMPSObjectListener {

	protected DataServer server;
	/**
	 * Null marks a main or structure node; letter nodes carry a class of their own.
	 */
	protected Class clazz;
	private final CharSequence translatableString;
	protected Collection<AbstractA2ZKnoten> models;
	protected AbstractA2ZKnoten rest;

	public AbstractA2ZKnoten(CharSequence translatableString, DataServer server, Class clazz) {
		super(server.getObjectStore());
		this.server = server;
		this.clazz = clazz;
		this.translatableString = translatableString;
		setObjectStore(server.getObjectStore());
		this.server.addEMPSObjectListener(this);
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public void removeFromSystem() {
	}

	@Override
	public String getToolTipText() {
		return "<html>" + this.getName() + "</html>";
	}

	/**
	 * A null class gives "A-Z". Otherwise the name is shown only if clazz is the runtime class or
	 * a subclass of it, as for an A2Z built with A2Z.class; anything else gives "???".
	 */
	@Override
	public String toString() {
		if (this.getClazz() == null) {
			return "A-Z";
		}
		if (this.getClass().isAssignableFrom(this.getClazz())) {
			return this.getName();
		} else {
			return "???";
		}
	}

	public String getIconKey() {
		return "folder";
	}

	public abstract AbstractA2ZKnoten getRest();

	public abstract List<? extends IAbstractPersistentEMPSObject> getChildren();

	public abstract Collection<? extends AbstractA2ZKnoten> getModels();

	public Class getClazz() {
		return clazz;
	}

	@Override
	public String getName() {
		// Subclass listeners read the first character of this name, so it must be non-empty.
		return translatableString.toString();
	}

	public CharSequence getTranslatableString() {
		return translatableString;
	}
}
