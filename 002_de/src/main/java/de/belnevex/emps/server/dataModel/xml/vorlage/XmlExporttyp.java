/*
 * Describes one kind of XML export, such as person, project, team or ordering node, and derives
 * its behaviour from getJavaConstant. That constant decides which module codes may use the type
 * and whether level selection and object assignment are offered. The type also lists the XmlExport
 * and XmlVorlage objects that depend on it, with an optional query-based filter on the
 * is_sa_export column, and adds XmlExport to the inherited inline dependencies.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.XmlExporttypBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XmlExporttyp extends XmlExporttypBean {

	/**
	 * The switch statements below compare getJavaConstant against these values, so they must equal
	 * the constants stored for the matching rows.
	 */
	public static final int XML_EXPORTTYP_PERSON = 1;
	public static final int XML_EXPORTTYP_PROJEKT = 2;
	public static final int XML_EXPORTTYP_TEAM = 3;
	public static final int XML_EXPORTTYP_FIRMA = 4;
	public static final int XML_EXPORTTYP_ARBEITSPAKET = 5;
	public static final int XML_EXPORTTYP_RESSOURCE = 6;
	public static final int XML_EXPORTTYP_ORDNUNGSKNOTEN = 7;

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	public List<XmlExport> getAllXmlExport() {
		// Resolves the dependants registered for XmlExport and loads them eagerly into a list.
		return getGreedyList(XmlExport.class, getDependants(XmlExport.class));
	}

	public List<XmlVorlage> getAllXmlVorlage() {
		return getGreedyList(XmlVorlage.class, getDependants(XmlVorlage.class));
	}

	public List<XmlExport> getAllXmlExport(Boolean isSaExporte) {
		// A null flag means no filter and gives the same result as the no-argument overload.
		if(isSaExporte == null) {
			return getAllXmlExport();
		} else if(isSaExporte) {
			// The SQL condition is built from this type's id; a bare is_sa_export matches only
			// rows where the column is true.
			return getAll(XmlExport.class, "xml_exporttyp_id = " + getId() + " AND is_sa_export", null);
		} else if(!isSaExporte) {
			// Rows whose is_sa_export is NULL satisfy neither this condition nor the one above, so
			// they appear only in the unfiltered list.
			return getAll(XmlExport.class, "xml_exporttyp_id = " + getId() + " AND is_sa_export = false", null);
		}

		return null;
	}

	public List<String> getAllowedModules(){
		List<String> modulesList = new ArrayList<String>();
		// Person, team and company allow the same three codes, project two and ordering node one;
		// work package, resource and any other constant fall through and return an empty new list.
		switch(getJavaConstant()) {
			case XML_EXPORTTYP_PERSON:
				modulesList.add("OGM");
				modulesList.add("PSM");
				modulesList.add("FLM");
				break;
			case XML_EXPORTTYP_PROJEKT:
				modulesList.add("MPM");
				modulesList.add("PJP");
				break;
			case XML_EXPORTTYP_TEAM:
				modulesList.add("OGM");
				modulesList.add("PSM");
				modulesList.add("FLM");
				break;
			case XML_EXPORTTYP_FIRMA:
				modulesList.add("OGM");
				modulesList.add("PSM");
				modulesList.add("FLM");
				break;
			case XML_EXPORTTYP_ORDNUNGSKNOTEN:
				modulesList.add("MPM");
				break;
		}

		return modulesList;
	}

	public boolean isEbenenauswahl() {
			// Only project exports offer level selection.
			switch(getJavaConstant()) {
				case XML_EXPORTTYP_PROJEKT:
					return true;
				default:
					return false;
			}
		}

	public boolean isObjektzuweisung() {
			// Object assignment is offered for project and ordering-node exports, the two kinds of
			// target an XmlExportobjekt can hold.
			switch(getJavaConstant()) {
				case XML_EXPORTTYP_PROJEKT:
				case XML_EXPORTTYP_ORDNUNGSKNOTEN:
					return true;
				default:
					return false;
			}
		}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<>();
		 // The inherited dependencies come first, then XmlExport is appended.
		 ret.addAll(super.getInlineDependencies());
		ret.add(getDependancy(XmlExport.class));
		return ret;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
