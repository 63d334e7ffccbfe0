/*
 * Wraps a resource read from the import source as a tree node and links it to a matching
 * organisation element on the data server. The constructor resolves that link once, either by
 * stored ID or by name. getName, getIcon and the import flag then show whether a match was found,
 * and create turns an imported node into a person assignment on the parent work package. The node
 * carries no dates: its date getters return null and its date setters do nothing.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.model;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public class MSPTreeNodeRessourcenZuordnung implements MSPTreeNode {
	
	private final String name;
	private final ProjectRessource projectRessource;

	/**
	 * Null while no match is known; getName and getIcon then fall back to the import data.
	 */
	private OrganisationsElement admileoRessource;

	/**
	 * Decides whether create builds an assignment; the constructor sets it first and setImport can
	 * change it later.
	 */
	private boolean admileoImport;
	
	public MSPTreeNodeRessourcenZuordnung(DataServer dataServer, String name, ProjectRessource ressource) {
		this.projectRessource = ressource;
		
		this.name = this.projectRessource.getName();
		this.admileoImport = false;
		
		// A stored ID is taken as it is: the object is fetched and the import flag set without any
		// name check.
		if(ressource.getAdmileoId()!=null) {
			admileoRessource = (OrganisationsElement) dataServer.getObject(ressource.getAdmileoId());
			admileoImport = true;

		} else {
			// Ohne ID die Person ueber den Namen suchen; bei mehreren Treffern nur buchungspflichtige behalten
			admileoRessource = dataServer.getPersonByPattern(name);
			// A pattern match fills the resource but leaves the import flag off; only the unique
			// search hit below turns it on.
			if (admileoRessource == null) {
				List<Person> searchPersons = new ArrayList<Person>(dataServer.searchPersons(name));
				// A single hit needs no filtering. Example: three hits, two of them not bookable
				// now or later, leave one person, who is then taken.
				if (searchPersons.size() > 1) {
					for (Iterator<Person> i = searchPersons.iterator(); i.hasNext();) {
						Person p = i.next();
						if (!p.isBuchungspflichtigNowOrInFuture()) {
							i.remove();
						}
					}
				}
				// If no hit or several hits remain, the resource stays null and the flag stays
				// off.
				if (searchPersons.size() == 1) {
					admileoRessource = (OrganisationsElement) searchPersons.iterator().next();
					admileoImport = true;
				}
			}
		}
	}

	public void setAdmileoRessource(OrganisationsElement admileoRessource) {
		this.admileoRessource = admileoRessource;
	}

	public OrganisationsElement getAdmileoRessource() {
		return admileoRessource;
	}

	@Override
	public String getName() {
		// Unresolved nodes get the text Fehler! in front of the import name so they stand out in
		// the tree.
		if (admileoRessource == null)
			return "Fehler! - " + name;
		else
			return String.valueOf(admileoRessource);
	}

	public ProjectRessource getProjectRessource() {
		return projectRessource;
	}

	/**
	 * Hash and equality cover all four fields; since the resource and the import flag change
	 * through setters, a node's hash changes with them.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (admileoImport ? 1231 : 1237);
		result = prime * result + ((admileoRessource == null) ? 0 : admileoRessource.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((projectRessource == null) ? 0 : projectRessource.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MSPTreeNodeRessourcenZuordnung other = (MSPTreeNodeRessourcenZuordnung) obj;
		if (admileoImport != other.admileoImport)
			return false;
		if (admileoRessource == null) {
			if (other.admileoRessource != null)
				return false;
		} else if (!admileoRessource.equals(other.admileoRessource))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (projectRessource == null) {
			if (other.projectRessource != null)
				return false;
		} else if (!projectRessource.equals(other.projectRessource))
			return false;
		return true;
	}

	@Override
	public Icon getIcon() {
		if (admileoRessource == null)
			return projectRessource.getIcon();

		
		// A resolved resource is treated as a person: an icon key wins, otherwise the salutation
		// picks the man or woman icon.
		Person admileoperson = (Person) admileoRessource;
		if ((!(admileoperson.getIconkey() == null))) {
			return MeisGraphic.createGraphic(null).getIconByName(admileoperson.getIconkey());
		}
		else {
		Salutation sal = admileoperson.getSalutation();
		if (sal.getIsMale()) {
			return MeisGraphic.createGraphic(null).getIconsForPerson().getMan();
		} else {
			return MeisGraphic.createGraphic(null).getIconsForPerson().getWoman();
		}
		}
	}

	@Override
	public boolean isImport() {
		return admileoImport;
	}

	@Override
	public PersistentEMPSObject create(PersistentEMPSObject parent, DataServer dataServer, int index, boolean termine, boolean termineaktiv) {
		// Only imported nodes create an object; the parent must then be a work package and the
		// resource a person, otherwise the caller gets null.
		if (isImport()) {
			Arbeitspaket parentArbeitspaket = (Arbeitspaket) parent;
			Person admileoPerson = (Person) getAdmileoRessource();
			APZuordnungPerson zuordnung = parentArbeitspaket.createZuordnung(admileoPerson);

			// Wenn eine Leistungsart mit der Person verknüpft werden kann,
			// wird sie automatisch gesetzt!

			LeistungsartSelektionsvorschrift selektionsvorschrift = parentArbeitspaket.getLeistungsartFromSelektionsvorschrift(admileoPerson);
			// The activity type from the work package's selection rule is set only when it is
			// assigned to the person over the assignment's real runtime; otherwise the assignment
			// keeps whatever createZuordnung gave it.
			if (selektionsvorschrift != null) {
				if (selektionsvorschrift.getZielLeistungsart().isAssignedToPerson(admileoPerson,	zuordnung.getRealLaufzeitStart(), zuordnung.getRealLaufzeitEnde())) {
					zuordnung.setActivity(selektionsvorschrift.getZielLeistungsart());
				}
			}
			return zuordnung;
		} else
			return null;
	}

	@Override
	public void setImport(boolean admileoImport) {
		// Lets the user override the flag chosen by the constructor.
		this.admileoImport = admileoImport;

	}

	@Override
	public Date getFinishdatum() {
		return null;
	}

	@Override
	public Date getStartdatum() {
		return null;
	}

	@Override
	public void setFinishdatum(Date finish) {
	}

	@Override
	public void setStartdatum(Date start) {
	}
}
