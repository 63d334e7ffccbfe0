/*
 * Base model for combo boxes that list persistent objects and call synchronize whenever one of
 * them changes. A subclass supplies the objects through getPersistentEMPSObjects, and getData
 * fetches them and registers one shared listener on each. That listener calls synchronize on any
 * attribute change, creation or deletion. A map records for each object whether it is watched as
 * an item (OWN), at a subclass's request (DERIVED) or both, so the listener is attached once per
 * object and detached only when neither reason is left.
 */
package de.belnevex.emps.base.ui.comboBox;

import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PersistentEMPSObjectComboBoxModel<T extends PersistentEMPSObject> extends SynchronizedListComboBoxModel<T>
{
	private static final long serialVersionUID = -2600405567050847571L;
	private EMPSObjectListener listener;
	private Map<IAbstractPersistentEMPSObject, LISTENING_STATE> listening;

	private EMPSObjectListener getListener()
	{
		if (null == this.listener)
		{
			// Created once and reused, so adding and removing on an object always pass the same
			// listener instance.
			this.listener = new EMPSObjectListener() {

				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
					synchronize();
				}

				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
					synchronize();
				}

				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
					synchronize();
				}
			};
		}
		return listener;
	}

	private enum LISTENING_STATE
	{
		OWN, DERIVED, BOTH
	}

	private Map<IAbstractPersistentEMPSObject, LISTENING_STATE> getListening()
	{
		if (null == listening)
		{
			this.listening = new HashMap<IAbstractPersistentEMPSObject, LISTENING_STATE>();
		}
		return listening;
	}

	@Override
	protected String getTooltipForItem(T item)
	{
		if (item instanceof PersistentAdmileoObject)
		{
			return ((PersistentAdmileoObject) item).getBeschreibung();
		}

		return super.getTooltipForItem(item);
	}

	public PersistentEMPSObjectComboBoxModel()
	{
		this(true);
	}

	public PersistentEMPSObjectComboBoxModel(boolean sorted)
	{
		super(sorted);

		// Runs inside the constructor, before any subclass fields are set, so an override that
		// returns a subclass field yields null here, and a null object is ignored. Entries added
		// here are marked OWN and are dropped again by the next getData.
		for (IAbstractPersistentEMPSObject obj : this.getToListenTo())
		{
			addEMPSObjectListener(obj, true);
		}
	}

	protected Collection<? extends IAbstractPersistentEMPSObject> getToListenTo()
	{
		// Standard-Implementierung, bitte ueberschreiben, wenn die Liste der Objekte sich innerhalb der Elemente veraendern soll
		return Collections.emptySet();
	}

	/**
	 * For subclasses: registers the object as DERIVED, which getData leaves in place.
	 */
	protected void addEMPSObjectListener(IAbstractPersistentEMPSObject obj)
	{
		addEMPSObjectListener(obj, false);
	}

	private void addEMPSObjectListener(IAbstractPersistentEMPSObject obj, boolean ownListener)
	{
		if (null != obj)
		{
			final LISTENING_STATE oldState = getListening().get(obj);
			final LISTENING_STATE newState;

			// Only the first registration of an object attaches the listener; later ones just
			// widen the state, e.g. DERIVED followed by an own registration gives BOTH.
			if (null == oldState)
			{
				// Nicht bekannt
				newState = ownListener ? LISTENING_STATE.OWN : LISTENING_STATE.DERIVED;
				obj.addEMPSObjectListener(getListener());
			}
			else if (oldState == LISTENING_STATE.DERIVED && ownListener)
			{
				// Bekannt, aber verspaetet auch der eigene hinzu
				newState = LISTENING_STATE.BOTH;
			}
			else if (oldState == LISTENING_STATE.OWN && !ownListener)
			{
				// Bekannt, aber verspaetet auch der derived hinzu
				newState = LISTENING_STATE.BOTH;
			}
			else
			{
				// Bereits bekannt
				newState = oldState;
			}

			getListening().put(obj, newState);
		}
	}

	protected void removeEMPSObjectListener(IAbstractPersistentEMPSObject obj)
	{
		removeEMPSObjectListener(obj, false);
	}
	private void removeEMPSObjectListener(IAbstractPersistentEMPSObject obj, boolean ownListener)
	{
		// For example, BOTH removed as own leaves DERIVED with the listener still attached, while
		// OWN removed as derived, or DERIVED removed as own, changes nothing.
		if (null != obj && getListening().containsKey(obj))
		{
			final LISTENING_STATE oldState = getListening().get(obj);
			LISTENING_STATE newState = null;

			if (null != oldState)
			{
				if (oldState == LISTENING_STATE.OWN && ownListener)
				{
					// Listener sollte nicht mehr nutzen
					newState = null;
					obj.removeEMPSObjectListener(getListener());
				}
				else if (oldState == LISTENING_STATE.DERIVED && !ownListener)
				{
					// Listener sollte nicht mehr nutzen
					newState = null;
					obj.removeEMPSObjectListener(getListener());
				}
				else if (oldState == LISTENING_STATE.BOTH)
				{
					// "einseitig" entfernt
					newState = ownListener ? LISTENING_STATE.DERIVED : LISTENING_STATE.OWN;
				}
				else
				{
					// Keine Aenderung, wenn es gar nicht vorhanden war
					newState = oldState;
				}
			}

			// Wird entfernt oder neu eingetragen
			if (null == newState)
			{
				getListening().remove(obj);
			}
			else
			{
				getListening().put(obj, newState);
			}
		}
	}

	protected abstract List<T> getPersistentEMPSObjects();

	protected final List<T> getData()
	{
		// The order matters: old item registrations go first, then the current objects are fetched
		// and each is registered as own. An object already DERIVED becomes BOTH, and null entries
		// are skipped.
		this.removeAllEMPSObjectListeners();

		final List<T> objects = getPersistentEMPSObjects();
		for (T t : objects)
		{
			addEMPSObjectListener(t, true);
		}

		return objects;
	}

	public void removeAllEMPSObjectListeners()
	{
		// Iterates over a copy because removeEMPSObjectListener removes or rewrites entries, which
		// would break iteration over the live map. DERIVED entries are left alone, so an object a
		// subclass registered keeps reporting changes after every reload.
		for (Map.Entry<IAbstractPersistentEMPSObject, LISTENING_STATE> entry : new HashMap<IAbstractPersistentEMPSObject, LISTENING_STATE>(getListening()).entrySet())
		{
			if (Arrays.asList(LISTENING_STATE.BOTH, LISTENING_STATE.OWN).contains(entry.getValue()))
			{
				removeEMPSObjectListener(entry.getKey(), true);
			}
		}
	}
}
