/*
 * Models an info window on the server side that owns two kinds of child records: attached files
 * (InfoFensterDatei) and per-person acknowledgment records (XPersonInfoFenster), both linked by
 * info_fenster_id. Children are created through createObject with a map of column names to values.
 * They are read back through getDependants or a filtered getAll query. Removal, duplication and
 * listing of file paths run only on the server; called on a client, they forward through
 * executeOnServer and return its result. Boolean columns left null read as false.
 */
package de.belnevex.emps.server.dataModel.infoFenster;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.InfoFensterBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoFenster extends InfoFensterBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation of a window is reported to the DataServer of its own object store.
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public void removeFromSystem()
	{
		if (!isServer()) {
			executeOnServer();
		} else {
			// Files and then acknowledgment records are removed before super removes the window
			// itself.
			for (InfoFensterDatei infoFensterDatei : getAllInfoFensterDateien()) {
				infoFensterDatei.removeFromSystem();
			}

			for (XPersonInfoFenster personInfoFenster : getAllXPersonInfoFenster()) {
				personInfoFenster.removeFromSystem();
			}

			super.removeFromSystem();
		}
	}

	public InfoFensterDatei createInfoFensterDatei(String pfad, byte[] datei) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("pfad", pfad);
		parameter.put("daten", datei);
		// Links the new file to this window; the map keys are column names of the new row.
		parameter.put("info_fenster_id", getId());

		return (InfoFensterDatei) getObject(createObject(InfoFensterDatei.class, parameter));
	}

	public XPersonInfoFenster createXPersonInfoFenster(boolean is_quittiert, Person loginPerson, InfoFenster infoFenster) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("is_quittiert", is_quittiert);
		// Calls getId on loginPerson, so a null person throws a NullPointerException before
		// anything is created.
		parameter.put("person_id", loginPerson.getId());
		parameter.put("info_fenster_id", getId());

		return (XPersonInfoFenster) getObject(createObject(XPersonInfoFenster.class, parameter));
	}

	@Override
	public Boolean getIsWartungsInfo() {
		Boolean isWartungsInfo = super.getIsWartungsInfo();
		// An unset column reads as false, so callers may unbox the result without a null check.
		if (isWartungsInfo == null) {
			return false;
		} else {
			return isWartungsInfo;
		}
	}

	@Override
    public Collection<Dependency> getInlineDependencies()
    {
        List<Dependency> ret = new ArrayList<Dependency>();
        ret.addAll(super.getInlineDependencies());
        ret.add(getDependancy(InfoFensterDatei.class));
        ret.add(getDependancy(XPersonInfoFenster.class));
        return ret;
    }

	public List<XPersonInfoFenster> getAllXPersonInfoFenster() {
		return getGreedyList(XPersonInfoFenster.class, getDependants(XPersonInfoFenster.class));
    }

	public List<InfoFensterDatei> getAllInfoFensterDateien() {
		return getGreedyList(InfoFensterDatei.class, getDependants(InfoFensterDatei.class));
    }

	public XPersonInfoFenster getXPersonInfoFenster(Person person){
		// Matches rows by both this window's id and the person's id; the first match is returned,
		// or null when the list is null or empty.
		LazyList<XPersonInfoFenster> one = getAll(XPersonInfoFenster.class, "info_fenster_id = "+getId() +" AND person_id = "+person.getId(), null);
		return one != null && !one.isEmpty() ? one.get(0) : null;
	}

	public InfoFenster dupliziereInformation(String ordner){
		if(!isServer()){
			return (InfoFenster) executeOnServer((Object) ordner);
		}
		else{
			DataServer server = DataServer.getInstance(getObjectStore());
			// The copy takes its name, maintenance flag, start and end from this window and its
			// folder from the argument. Each file is copied by path and data, while acknowledgment
			// records are not copied.
			InfoFenster infoFenster = server.createInfoFenster(getName(), getIsWartungsInfo());
			infoFenster.setOrdner(ordner);
			infoFenster.setStart(getStart());
			infoFenster.setEnde(getEnde());

			for (InfoFensterDatei infoFensterDatei : this.getAllInfoFensterDateien()) {
				infoFenster.createInfoFensterDatei(infoFensterDatei.getPfad(), infoFensterDatei.getDaten());
			}

			return infoFenster;
		}
	}

	@Override
	public Boolean getIsAktiv() {
		Boolean isAktiv = super.getIsAktiv();
		if (isAktiv == null) {
			return false;
		} else {
			return isAktiv;
		}
	}

	public List<String> getAllInfoFensterDateiPfade() {
		if (!isServer()) {
			return (List<String>) executeOnServer();
		} else {
			List<String> list = new ArrayList<String>();
			for (InfoFensterDatei infoFensterDatei : getAllInfoFensterDateien()) {
				// Files without a path are skipped, so the list can be shorter than the number of
				// files.
				if (infoFensterDatei.getPfad() != null) {
					list.add(infoFensterDatei.getPfad());
				}
			}
			return list;
		}
	}

	/**
	 * @return boolean true, wenn fuer die Info schon personenbezogene Quittungen vorhanden sind
	 */
	public boolean isPersonInfoFensterVorhanden(){
		// Any row for this window counts, whatever its is_quittiert value: a single unacknowledged
		// row already gives true.
		List<Map> evaluate = super.getDataServer().getObjectStore().evaluate(Arrays.asList("is_quittiert"), Arrays.asList("x_person_info_fenster"), "info_fenster_id=" + getId());
		if(evaluate == null || evaluate.isEmpty()){
			return false;
		}
		else return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list: no logging targets.
		return Arrays.asList();
	}

}
