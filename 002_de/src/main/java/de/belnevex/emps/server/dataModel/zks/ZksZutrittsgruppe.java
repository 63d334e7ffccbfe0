package de.belnevex.emps.server.dataModel.zks;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ZksZutrittsgruppeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Zks-Gruppen zur Übersichtlichen Gruppierung von Zutrittspunkten
 *
 */
public class ZksZutrittsgruppe extends ZksZutrittsgruppeBean
{

	/**
	 * Creation notifies the data server and the group's schedule; the schedule may be null if none
	 * is set.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(this.getDataServer(), this.getZksZutrittszeitplan());
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Zutrittsgruppe");
	}

	/**
	 *
	 * @return
	 *          Die Bezeichnung der Zutrittsgruppe
	 */
	@Override
	public String getName()
	{
		return this.getBezeichnung();
	}

	/**
	 *
	 * @return
	 *          Gibt ein boolean zurück in dem hinterlegt ist ob die Zutrittsgruppe Aktiv ist
	 */
	public boolean isAktiv()
	{
		return super.getAktiv();
	}

	/**
	 * @return gibt eine Liste mit allen Personen und dem dazu gehörigen Zutrittsplan der Gruppe zurück
	 */
	public List<ZksXZutrittsgruppeZutrittszeitplanPerson> getAllZksXZutrittsgruppeZutrittszeitplanPersonProGruppe()
	{
		// Loads all person/schedule join rows depending on this group in one greedy fetch.
		return this.<ZksXZutrittsgruppeZutrittszeitplanPerson> getGreedyList(
				ZksXZutrittsgruppeZutrittszeitplanPerson.class, this.getDependants(ZksXZutrittsgruppeZutrittszeitplanPerson.class));
	}

	/**
	 * @return gibt eine Liste der Punkte zurück die mit der Gruppe verbunden sind
	 */
	public List<ZksXZutrittspunktZutrittsgruppe> getAllZksXZutrittspunktZutrittsgruppeProGruppe()
	{
		return this.<ZksXZutrittspunktZutrittsgruppe> getGreedyList(ZksXZutrittspunktZutrittsgruppe.class,
				this.getDependants(ZksXZutrittspunktZutrittsgruppe.class));
	}

	/**
	 * @return gibt eine Liste mit allen Personen die mit dieser Gruppe verbunden sind zurück
	 */
	public List<Person> getAllPersonenMitDieserZutrittsgruppe()
	{
		// One entry per join row, so a person linked through several rows appears several times.
		List<Person> list = new ArrayList<>();
		for( ZksXZutrittsgruppeZutrittszeitplanPerson e : this.getAllZksXZutrittsgruppeZutrittszeitplanPersonProGruppe() )
		{
			list.add(e.getPerson_2());
		}
		return list;
	}

	public void setZksZutrittsplan(ZksZutrittszeitplan zkszutrittsplan)
	{
		super.setZksZutrittszeitplanId(zkszutrittsplan);
	}

	/**
	 *
	 * @return
	 *         Gibt den Zutritszeitplan dieser Gruppe zurück
	 */
	public ZksZutrittszeitplan getZksZutrittszeitplan()
	{
		return (ZksZutrittszeitplan)super.getZksZutrittszeitplanId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZksZutrittszeitplanId( DeletionCheckResultEntry parent)
	{
		// Deleting the referenced schedule never blocks deletion; the result only names the
		// column.
		return new DeletionCheckResultEntryOK(this, "zks_zutrittszeitplan_id");
	}

	/**
	 * @return gibt eine Liste der ZksDfgroupZutrittsgruppen zurück
	 */
	public List<ZksDfgroupZutrittsgruppe> getZksDfgroupZutrittsgruppeProGruppe()
	{
		return this.getGreedyList(ZksDfgroupZutrittsgruppe.class, this.getDependants(ZksDfgroupZutrittsgruppe.class));
	}

	/**
	 *
	 * @param dfGroupId
	 * @return
	 * 			Gibt ein neue Verbindung von Groupe und Ro zurück
	 */
	public ZksDfgroupZutrittsgruppe createZksDflocationZutrittspunkt(Integer dfGroupId)
	{
		HashMap<String, Object> map = new HashMap<>();
		map.put("zks_zutrittsgruppe_id", this);
		map.put("df_group_id", dfGroupId);
		// createObject returns an identifier; getObject turns it into the cast instance.
		return (ZksDfgroupZutrittsgruppe)this.getObject(this.createObject(ZksDfgroupZutrittsgruppe.class, map));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
