/*
 * Role entry read from a rights XML file, holding an id, name, position, a selection flag, the
 * role type as a string and a map from element id to XMLRecht. Each role-type predicate compares
 * one SystemrollenTyp constant against that type string. The two lookup methods link the entry to
 * the server's rights management. They find a Systemrolle by name and create one with this entry's
 * type when none exists.
 */
package de.belnevex.emps.sre.importExport.data;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XMLSystemrolle extends PersistentEMPSObject {
	
	private static final Logger log = LoggerFactory.getLogger(XMLSystemrolle.class);

	private Long id;
	private String name;
	private int position;
	private boolean selected;
	private String systemrollenTyp;
	/**
	 * Keyed by element id; getRecht returns null when no right is stored for that id.
	 */
	private Map<Long, XMLRecht> ofeRechtMap;
	private Systemrolle systemrolle;

	public XMLSystemrolle() {
		// With this constructor id is null, so getId, which unboxes to long, throws
		// NullPointerException until setId is called.
		this(null, null);
	}

	public XMLSystemrolle(Long id, String name) {
		this.id = id;
		this.name = name;
		selected = false;
		// Each instance starts with its own empty map and selected false; position stays 0 and the
		// type null until set.
		ofeRechtMap = new HashMap<Long, XMLRecht>();
	}

	/**
	 * Looks the role up by this entry's name and creates it with this entry's type only when none
	 * exists. Either way the found or new role is logged and returned.
	 */
	public Systemrolle getOrCreateAndGetSystemrolle(LauncherInterface launcherInterface) {
		DataServer server = launcherInterface.getDataserver();
		Systemrolle systemrolle = server.getRollenUndZugriffsrechteManagement().getSystemRolleByName(getName());
		if (systemrolle == null) {
			systemrolle = server.getRollenUndZugriffsrechteManagement().createAndGetSystemrolle(getName(), getSystemrollenTyp());
			log.info("Neue Systemrolle erstellt.\n\tNAME: {}", systemrolle.getName());
		} else {
			log.info("Passende Systemrolle gefunden.\n\tNAME: {}", systemrolle.getName());
		}
		return systemrolle;
	}

	/**
	 * Same lookup but with an explicit name, and the result shows which case happened: a newly
	 * created role is returned, while an existing role with that name yields null.
	 */
	public Systemrolle getCreateAndGetSystemrolle (LauncherInterface launcherInterface, String srName) {
		DataServer server = launcherInterface.getDataserver();
		Systemrolle systemrolle = server.getRollenUndZugriffsrechteManagement().getSystemRolleByName(srName);
		if (systemrolle == null) {
			systemrolle = server.getRollenUndZugriffsrechteManagement().createAndGetSystemrolle(srName, getSystemrollenTyp());
			log.info("Neue Systemrolle erstellt.\n\tNAME: {}", systemrolle.getName());
			return systemrolle;
		}
		return null;
	}

	/**
	 * @return the ofeRechtMap
	 */
	public Map<Long, XMLRecht> getOfeRechtMap() {
		return ofeRechtMap;
	}

	/**
	 * @param ofeRechtMap the ofeRechtMap to set
	 */
	public void setOfeRechtMap(Map<Long, XMLRecht> ofeRechtMap) {
		// Replaces the map reference, so later getRecht calls read the new map.
		this.ofeRechtMap = ofeRechtMap;
	}

	public XMLRecht getRecht(long ofeId) {
		return ofeRechtMap.get(ofeId);
	}

	public void setSystemrolle(Systemrolle systemrolle) {
		this.systemrolle = systemrolle;
	}

	public Systemrolle getSystemrolle() {
		return this.systemrolle;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isApvRecht() {
		// The constant is the receiver of equals, so a null type string makes each role-type
		// predicate return false rather than throw.
		return SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER.equals(getSystemrollenTyp());
	}

	public boolean isBucherRecht() {
		return SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT.equals(getSystemrollenTyp());
	}

	public boolean isOgm() {
		return SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE.equals(getSystemrollenTyp());
	}


	public boolean isOgmPjm() {
		return SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE.equals(getSystemrollenTyp());
	}

	public boolean isPersoenlichesRecht() {
		return SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT.equals(getSystemrollenTyp());
	}

	public boolean isPersonenRecht() {
		return SystemrollenTyp.PERSONEN_ROLLE.equals(getSystemrollenTyp());
	}


	public boolean isPjm() {
		return SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE.equals(getSystemrollenTyp());
	}

	public boolean isFlmAllgemeinesPersoenliches() {
		return SystemrollenTyp.FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT.equals(getSystemrollenTyp());
	}

	public boolean isFlmPersoenliches() {
		return SystemrollenTyp.FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT.equals(getSystemrollenTyp());
	}

	public boolean isAemVerantwortlicher() {
		return SystemrollenTyp.AAM_VORGANGSVERANTWORTLICHER.equals(getSystemrollenTyp());
	}


	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isSelected() {
		return selected;
	}


	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public String getSystemrollenTyp() {
		return systemrollenTyp;
	}
	
	public void setSystemrollenTyp(String systemrollenTyp) {
		this.systemrollenTyp = systemrollenTyp;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
