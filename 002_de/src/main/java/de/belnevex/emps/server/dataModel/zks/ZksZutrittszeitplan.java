package de.belnevex.emps.server.dataModel.zks;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ZksZutrittszeitplanBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Ein Zutrittsplan hat eine Bezeichnung und
 * legt fest wann und in welchen Zeitintervallen Personen/Personengruppen Zutritt gewährt wird.
 *
 */
public class ZksZutrittszeitplan extends ZksZutrittszeitplanBean
{
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(this.getDataServer());
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Zutrittsplan");
	}

	/**
	 *
	 * @return
	 * 			Gibt den Namen des Zutrittsplans zurück
	 */
	@Override
	public String getName()
	{
		return this.getBezeichnung();
	}

	/**
	 * Diese Funktion liefert das neu erzeugte Objekt zurück, wenn es sich bei den Parameter nicht um null handelt,
	 * sonst null
	 *
	 * @param von
	 *            TimeUtil
	 * @param bis
	 *            TimeUtil
	 * @return liefert ein Objekt von dem Typ ZksUhrzeitintervall zurück
	 */
	public ZksUhrzeitintervall createZksUhrzeitintervall(TimeUtil von, TimeUtil bis)
	{
		if( von != null && bis != null )
		{
			HashMap<String, Object> map = new HashMap<>();
			map.put("zks_zutrittszeitplan_id", this);
			map.put("von", von);
			map.put("bis", bis);
			// The new interval belongs to this plan through zks_zutrittszeitplan_id.
			return (ZksUhrzeitintervall)this.getObject(this.createObject(ZksUhrzeitintervall.class, map));
		}
		return null;
	}

	/**
	 * @return Gibt eine Liste alle Uhrzeitintervalle mit diesem Zutrittsplan zurück
	 */
	public List<ZksUhrzeitintervall> getAllZksUhrzeitintervallProZeitplan()
	{
		return this.getGreedyList(ZksUhrzeitintervall.class, this.getDependants(ZksUhrzeitintervall.class));
	}

	/**
	 * @deprecated
	 * @return gibt eine Liste alle verbundenen Personen Zutrittsplänen zurück
	 */
	@Deprecated
	public List<ZksXZutrittsgruppeZutrittszeitplanPerson> getAllZksXZutrittsgruppeZutrittszeitplanPersonProZeitplan()
	{
		return this.<ZksXZutrittsgruppeZutrittszeitplanPerson> getGreedyList(
				ZksXZutrittsgruppeZutrittszeitplanPerson.class, this.getDependants(ZksXZutrittsgruppeZutrittszeitplanPerson.class));
	}

	/**
	 * @return gibt eine Liste aller Zutrittsgruppen dieses Zutrittsplans zurück
	 */
	public List<ZksZutrittsgruppe> getAllZksZutrittsgruppeProZeitplan()
	{
		// Groups whose schedule reference points to this plan.
		return this.getGreedyList(ZksZutrittsgruppe.class, this.getDependants(ZksZutrittsgruppe.class));
	}

	/**
	 * @return gibt eine Liste der ZksDftimeZutrittszeitplan zurück
	 */
	public List<ZksDftimeZutrittszeitplan> getZksDftimeZutrittszeitplanProPlan()
	{
		return this.getGreedyList(ZksDftimeZutrittszeitplan.class, this.getDependants(ZksDftimeZutrittszeitplan.class));
	}

	/**
	 *
	 * @param dfTimeId
	 * @return
	 * 			Gibt ein neue Verbindung zwischen Zutrittszeitplan und Zeitplan zurück
	 */
	public ZksDftimeZutrittszeitplan createZksDflocationZutrittspunkt(Integer dfTimeId)
	{
		HashMap<String, Object> map = new HashMap<>();
		map.put("zks_zutrittszeitplan_id", this);
		map.put("df_time_id", dfTimeId);
		// The created identifier is resolved through getObject before casting.
		return (ZksDftimeZutrittszeitplan)this.getObject(this.createObject(ZksDftimeZutrittszeitplan.class, map));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// No logging targets: plan changes are not logged against other objects.
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
