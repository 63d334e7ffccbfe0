/*
 * Acts as the meta object through which machine-management data is created, queried and
 * bulk-deleted, and which registers the active and archive tree models. deleteAll,
 * getMaschinengruppeRoot and createZustand share one pattern: off the server they forward through
 * executeOnServer and return its result; on the server they build a column map, pass it to
 * createObject, fetch the object with getObject and attach free texts. Queries go through getAll
 * or getAllGreedy with SQL-style filter strings. The root Maschinengruppe is the group with no
 * parent and is created on demand.
 */
package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.msm.AZustand;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.PlanstundenpriorisierungsTyp;
import de.belnevex.emps.server.dataModel.msm.Planungseinheit;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.XObjectFertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.misc.MsmZustandstyp;
import de.belnevex.emps.server.dataModel.msm.msm.tree.MsmTreeModelAktiv;
import de.belnevex.emps.server.dataModel.msm.msm.tree.MsmTreeModelArchiv;

import java.awt.Color;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ForkJoinPool;

public class MaschinenManagement extends PersistentAdmileoObject implements Serializable {
	private static final long serialVersionUID = 8774481200194988143L;

	private static final TranslatableString KLASSENNAME = new TranslatableString("Maschinenmanagement");

	/**
	 * Both references are transient, so they are left out of the serialized form; objectStore is
	 * taken once from the DataServer in the constructor.
	 */
	private transient DataServer dataServer;
	private final transient ObjectStore objectStore;

	/**
	 * Keys used by registerTreeAndTableModels and by getTreeModelMsmAktiv and
	 * getTreeModelMsmArchiv when they ask getTreeModelRoot for a root; the lazy getters pass the
	 * same literal strings as model names.
	 */
	public static final String TREEMODEL_MSM_AKTIV 	 = "msm_struktur";
	public static final String TREEMODEL_MSM_ARCHIV = "msm_archiv";

	private MsmTreeModelAktiv treeModelStruktur;
	private MsmTreeModelArchiv treeModelArchiv;

	public MaschinenManagement(final DataServer dataServer) {
		this.dataServer = dataServer;
		this.objectStore = dataServer.getObjectStore();
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public DataServer getDataServer() {
		return dataServer;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	/**
	 * Nothing is notified when this object is created; null is returned, not an empty collection.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	/**
	 * Deletes every XObjectFertigungsverfahren, then WerkzeugProjektelement, Fertigungsverfahren
	 * and Werkzeugmaschine in that order, each including its dependants; off the server the whole
	 * call is forwarded instead.
	 */
	public void deleteAll() {
		if (!isServer()) {
			executeOnServer();
		} else {

			List<XObjectFertigungsverfahren> allEMPSObjects = this.getDataServer().getAllEMPSObjects(XObjectFertigungsverfahren.class, null);
			for (XObjectFertigungsverfahren object : allEMPSObjects) {
				object.deleteIncludingDependants();
			}
			List<WerkzeugProjektelement> werkzeugeinzelteile = this.getDataServer().getAllEMPSObjects(WerkzeugProjektelement.class, null);
			// The query is repeated after each pass, and deletion runs again until it comes back
			// empty, so any element still present after a pass is caught by the next one.
			while (!werkzeugeinzelteile.isEmpty()) {
				List<WerkzeugProjektelement> tempWerkzeugProjektelemente = this.getDataServer().getAllEMPSObjects(WerkzeugProjektelement.class, null);
				for (WerkzeugProjektelement object : tempWerkzeugProjektelemente) {
					object.deleteIncludingDependants();
				}

				werkzeugeinzelteile = this.getDataServer().getAllEMPSObjects(WerkzeugProjektelement.class, null);
			}
			List<Fertigungsverfahren> fertigungsverfahren = this.getDataServer().getAllEMPSObjects(Fertigungsverfahren.class, null);
			for (Fertigungsverfahren object : fertigungsverfahren) {
				object.deleteIncludingDependants();
			}

			List<Werkzeugmaschine> werkzeugmaschinen = this.getDataServer().getAllEMPSObjects(Werkzeugmaschine.class, null);
			for (Werkzeugmaschine object : werkzeugmaschinen) {
				object.deleteIncludingDependants();
			}
		}
	}

	public void registerTreeAndTableModels() {
		registerTreeModel(TREEMODEL_MSM_AKTIV    , getTreeModelAktiv());
		registerTreeModel(TREEMODEL_MSM_ARCHIV    , getTreeModelArchiv());
	}

	/**
	 * Creates the model on first use and returns the same instance afterwards; getTreeModelArchiv
	 * below works the same way.
	 */
	private MsmTreeModelAktiv getTreeModelAktiv() {
		if(treeModelStruktur == null)
			treeModelStruktur = new MsmTreeModelAktiv("msm_struktur", getDataServer());

		return treeModelStruktur;
	}

	private MsmTreeModelArchiv getTreeModelArchiv() {
		if(treeModelArchiv == null)
			treeModelArchiv = new MsmTreeModelArchiv("msm_archiv", getDataServer());

		return treeModelArchiv;
	}

	public SimpleTreeModel getTreeModelMsmAktiv() {
		return new SimpleTreeModel(getTreeModelRoot(null, TREEMODEL_MSM_AKTIV));
	}

	public SimpleTreeModel getTreeModelMsmArchiv() {
		return new SimpleTreeModel(getTreeModelRoot(null, TREEMODEL_MSM_ARCHIV));
	}

	/**
	 * The empty filter string selects every machine, returned as a plain List rather than the
	 * LazyList that getAll gives.
	 */
	public List<Werkzeugmaschine> getAllWerkzeugmaschinen() {
		return getAllGreedy(Werkzeugmaschine.class, "", null);
	}

	public List<Maschinengruppe> getAllMaschinengruppen() {
		return getAllGreedy(Maschinengruppe.class, "", null);
	}

	/**
	 * Returns the first group whose parent column is null. When none exists, the server creates
	 * one, and later calls find it with the same query. The method is synchronized on this
	 * instance, so two concurrent calls here cannot both see an empty list and each create a root.
	 */
	public synchronized Maschinengruppe getMaschinengruppeRoot() {
		LazyList<Maschinengruppe> list = getAll(Maschinengruppe.class, "msm_maschinengruppe_id is null", null);
		if(list != null && list.size() >= 1) {
			return list.get(0);
		} else {
			if (!isServer()) {
				return (Maschinengruppe) executeOnServer();
			} else {

				// The empty column map sets no msm_maschinengruppe_id, which is what lets the new
				// group match the is-null query above.
				Map<String, Object> map = new HashMap<String, Object>();

				Maschinengruppe maschinengruppe = (Maschinengruppe) this.getObject(super.createObject(Maschinengruppe.class, map));
				FreieTexte createFreierText = maschinengruppe.createFreierText(maschinengruppe.getRealSprache(),
						FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
						StringUtils.translate("Verwaltungstruktur der Maschinen"),
						StringUtils.translate("Wurzelelement des Maschinen-Managers"), true);

				createFreierText.getName();
				return maschinengruppe;
			}
		}
	}

	/**
	 * Groups archived machines, meaning those with no active Maschinenstatus, by the year their
	 * last active status ends; machines that never had one go under ####. Keys are strings in a
	 * TreeMap, so four-digit years sort in numeric order, and #### comes before all of them
	 * because '#' precedes the digits.
	 */
	public TreeMap<String, java.util.Collection<Werkzeugmaschine>> getWerkzeugmaschinenArchivedByYear() {
		TreeMap<String, java.util.Collection<Werkzeugmaschine>> ret = new TreeMap<>();
		List<Werkzeugmaschine> allWerkzeugmaschinen = getAllWerkzeugmaschinen();
		for ( Werkzeugmaschine wzm : allWerkzeugmaschinen ) {
			if ( wzm.getActiveMaschinenstatus() == null ) {
				Maschinenstatus lastActive = wzm.getLastActiveMaschinenstatus();
				if ( lastActive != null ) {
					String year= String.valueOf(lastActive.getGueltigkeitEnde().getYear());
					if (!ret.containsKey(year)) {
						// TreeSet orders machines by their natural ordering, so Werkzeugmaschine
						// must implement Comparable, or add throws ClassCastException.
						ret.put(year, new TreeSet<Werkzeugmaschine>());
					}
					ret.get(year).add(wzm);
				} else if ( lastActive == null ) {
					if (!ret.containsKey("####")) {
						ret.put("####", new TreeSet<Werkzeugmaschine>());
					}
					ret.get("####").add(wzm);
				}
			}
		}
		return ret;
	}

	public List<Planungseinheit> getAllPlanungseinheiten() {

		return getAllGreedy(Planungseinheit.class, "",
				Arrays.asList(new String[] { "endtermin" }));
	}

	/**
	 * Unlike getAllZustaende, which returns a LazyList, this loads greedily and passes bezeichnung
	 * in the column list argument.
	 */
	public List<AZustand> getZustaende() {
		return getAllGreedy(AZustand.class, "",
				Arrays.asList(new String[] { "bezeichnung" }));
	}

	public List<AZustand> getAllZustaende() {
		return getAll(AZustand.class);
	}

	public List<AZustand> getMaschinenZustaende() {
		// the column stores the enum constant name (see createZustand)
		return getAll(AZustand.class, "typ = '" + MsmZustandstyp.maschinengebunden.name() + "'", null);
	}

	public List<AZustand> getFertigungsZustaende() {
		return getAll(AZustand.class, "typ = '" + MsmZustandstyp.fertigungsgebunden.name() + "'", null);
	}

	public List<WerkzeugProjektelement> getAllWerkzeugProjektelemente() {
		return getAll(WerkzeugProjektelement.class);
	}

	/**
	 * Returns null for a null type or a null or empty name before any forwarding, so such input
	 * never reaches the server. On the server the type is stored by constant name, which
	 * MsmZustandstyp.get reads back, and position is stored even when null.
	 */
	public AZustand createZustand(MsmZustandstyp zustandstyp, String name, Integer position, Color color) {
		if(zustandstyp == null || name == null || name.isEmpty()) {
			return null;
		} else if (!isServer()) {
			return (AZustand) executeOnServer(zustandstyp, name, position, color);
		} else {
			Map<String, Object> map = new HashMap<>();
			map.put("typ", zustandstyp.name());
			map.put("bezeichnung", name);
			map.put("position", position);
			// farbe is set only for a non-null color and holds the string produced by
			// Colors.makeStringFromColor.
			if(color != null) {
				map.put("farbe", Colors.makeStringFromColor(color));
			}
			return (AZustand) this.getObject(super.createObject(AZustand.class, map));
		}
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
		// Always throws, so a deletion check on this object never succeeds.
		throw new UnsupportedOperationException("Instanzen von " + getClass() + " können nicht gelöscht werden.");
	}

	/**
	 * Returns null for a null name but accepts an empty one. Name and description are not stored
	 * as columns; they go into a free text in the given language, or in the new object's real
	 * language when sprache is null.
	 */
	public Fertigungsverfahren createAndGetFertigungsverfahren(String name, String beschreibung, Long pufferzeit,
															   PlanstundenpriorisierungsTyp planstundenpriorisierungsTyp, String spezifikation, ISprachen sprache) {
		if (name == null) {
			return null;
		}
		Map<String, Object> map = new HashMap<>();

		map.put("pufferzeit", pufferzeit);
		// The priority type is stored by its enum constant name, or as null when none is given.
		map.put("planstundenpriorisierung", planstundenpriorisierungsTyp != null ? planstundenpriorisierungsTyp.name() : null);
		map.put("spezifikation", spezifikation);

		Fertigungsverfahren fertigungsverfahren = (Fertigungsverfahren) this
				.getObject(super.createObject(Fertigungsverfahren.class, map));

		if (sprache == null) {
			sprache = fertigungsverfahren.getRealSprache();
		}
		fertigungsverfahren.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
				name, beschreibung, true);

		return fertigungsverfahren;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so this object has no logging targets.
		return Arrays.asList();
	}
}
