/*
 * Access point linked to a terminal. Its name is its Bezeichnung. Deleting the terminal column
 * gives a warning rather than an OK. The point lists its links to access groups and its location
 * links, and it creates new location links through the generic createObject and getObject pair. On
 * creation the terminal and the data server are notified, and there are no logging targets.
 */
package de.belnevex.emps.server.dataModel.zks;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.ZksZutrittspunktBean;
import de.belnevex.emps.server.dataModel.zei.Terminal;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ZksZutrittspunkt extends ZksZutrittspunktBean
{

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTerminalId( DeletionCheckResultEntry parent)
	{
		// This check returns a warning, not an OK entry, and uses the default in-use message for
		// the column terminal_id.
		return new DeletionCheckResultEntryWarning(this, "terminal_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Notified in this order: terminal, then data server.
		return Arrays.asList(new PersistentAdmileoObject[] {this.getTerminal(), this.getDataServer()});
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Zutrittspunkt");
	}

	/**
	 *
	 * @return
	 * 			Gibt die Bezeichnung des Punktes zurück
	 */
	@Override
	public String getName()
	{
		return this.getBezeichnung();
	}

	/**
	 *
	 * @return
	 * 			Gibt das mit dem zks_punkt verknüpfte Terminal zurück
	 */
	public Terminal getTerminal()
	{
		// A ClassCastException follows if the stored terminal reference is not a Terminal.
		return (Terminal)super.getTerminalId();
	}

	public void setTerminal(Terminal terminal)
	{
		this.setTerminalId(terminal);
	}

	/**
	 * @return gibt die Beziehungen von Punkt und Zutrittsgruppe zurück
	 */
	public List<ZksXZutrittspunktZutrittsgruppe> getAllZksXZutrittspunktZutrittsgruppeProPunkt()
	{
		// Builds the list of group links from getDependants for ZksXZutrittspunktZutrittsgruppe.
		return getGreedyList(ZksXZutrittspunktZutrittsgruppe.class, getDependants(ZksXZutrittspunktZutrittsgruppe.class));
	}

	/**
	 * @return gibt eine Liste der ZksDflocationZutrittspunkte zurück
	 */
	public List<ZksDflocationZutrittspunkt> getZksDflocationZutrittspunktProPunkt()
	{
		// Same pattern, applied to the location link records.
		return this.getGreedyList(ZksDflocationZutrittspunkt.class, this.getDependants(ZksDflocationZutrittspunkt.class));
	}

	/**
	 *
	 * @param dfLocationId
	 * @return
	 * 			Gibt ein neue Verbindung von Zutrittspunkt und Ro zurück
	 */
	public ZksDflocationZutrittspunkt createZksDflocationZutrittspunkt(Integer dfLocationId)
	{
		// The map keys are column names of the new link record, and each maps to the value to
		// store.
		HashMap<String, Object> map = new HashMap<>();
		// This point becomes the owning reference of the new link.
		map.put("zks_zutrittspunkt_id", this);
		// The id is stored as given, with no null check here.
		map.put("df_location_id", dfLocationId);
		// The result of createObject goes to getObject, and the returned object is cast to the
		// link type.
		return (ZksDflocationZutrittspunkt)this.getObject(this.createObject(ZksDflocationZutrittspunkt.class, map));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// An empty list, so no log entries are written for a point.
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
