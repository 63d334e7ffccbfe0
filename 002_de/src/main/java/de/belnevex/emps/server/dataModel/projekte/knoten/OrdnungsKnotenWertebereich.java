/*
 * Models one value range of a personal ordering node: a child of a PersoenlicherOrdnungsknoten
 * that selects the projects falling under one value or range of a sorting criterion. The criterion
 * is stored as an enum name string and decides which link list may be read: Filterkriterium1,
 * Geschaeftsbereich, Location, Vkgruppe, ProjektUntertyp or manually chosen ProjektElement
 * objects. Each list setter runs on the server, compares the wanted list with the existing link
 * rows, creates and removes rows, and then queues a virtual-change event. The min and max bounds
 * are stored as longs and can be read back as encoded dates or as durations. Names, conditions,
 * project lists and ID filtering are handed to the node manager of the data server.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.portfolio.OrdnungsknotenWertebereichDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.beans.OrdnungsknotenwertebereichBean;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Dieses Objekt ist ein Zwischenergebnis in einem Ordnungsknoten-Wertebereich. Es teilt den Projektbaum in Teilmengen auf.
 */

public class OrdnungsKnotenWertebereich extends OrdnungsknotenwertebereichBean {

	/**
	 * Names of the two attributes treated as translatable; one set shared by all instances.
	 */
	public static final HashSet<String> TRANSLATABLES = new HashSet<String>(Arrays.asList(new String[] {"name", "beschreibung"}));
	
	public OrdnungsKnotenWertebereich() {
		super();
	}

	/**
	 * Names the objects told when this node is created. That is the parent ordering node if one is
	 * set, otherwise the DataServer instance of the same object store, so the list always holds
	 * exactly one entry.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		if (getPortfolioknoten() != null) {
			ret.add(getPortfolioknoten());
		}
		else {
			ret.add(DataServer.getInstance(getObjectStore()));
		}
		return ret;
	};
										
	/**
	 * Wraps the manager's condition for this node and its criterion in parentheses. ret starts
	 * empty, so a condition X gives just "(X)".
	 */
	String getConditionExpression() {
		String ret = "";
		
	    return ret + "(" + getDataServer().getPM().getPersoenlicherOrdnungsknotenManager().getConditionExpression(this, getOrdnungsknotenKriterium()) + ")";
	}

	/**
	 * Liefert eine Beschreibung dieses Knotens, ohne den Eltern-Knoten zu berücksichtigen.
	 */
	@Override
	public String getName() {		
		// The criterion name is joined directly to the condition, with no separator or
		// parentheses, unlike getConditionExpression.
		return getOrdnungsknotenkriteriumStr() + getDataServer().getPM().getPersoenlicherOrdnungsknotenManager().getConditionExpression(this, getOrdnungsknotenKriterium()); 
	}

	/**
	 * All link rows of the six criterion lists are collected first and only then removed, so no
	 * lazy list is changed while it is being walked. They are removed before the node itself,
	 * because each of them points to this node. Links to project elements are in this list too.
	 */
	@Override
	public void removeFromSystem() {
		// The private list helpers do not check the criterion, so all six link kinds are cleared
		// whatever the node sorts by.
		List<PersistentEMPSObject> toBeRemoved = new LinkedList<PersistentEMPSObject>();
		toBeRemoved.addAll(getXPowbFk1());
		toBeRemoved.addAll(getXPowbGb());
		toBeRemoved.addAll(getXPowbLoc());
		toBeRemoved.addAll(getXPowbPut());
		toBeRemoved.addAll(getXPowbVkGr());
		toBeRemoved.addAll(getXPowbPrj());
		
		for (PersistentEMPSObject obj : toBeRemoved) {
			obj.removeFromSystem();
		}
		
		super.removeFromSystem();
	}
	
	/**Das Kriterium, nach dem der Knoten sortiert wird
	 */
	public OrdnungsknotenKriterium getOrdnungsknotenKriterium() {
		// Enum.valueOf throws IllegalArgumentException for a stored string that is not a constant
		// name, and NullPointerException when it is null. Every public list getter calls this
		// first.
		return OrdnungsknotenKriterium.valueOf(getOrdnungsknotenkriteriumStr());
	}
	
	public void setOrdnungsknotenKriterium(OrdnungsknotenKriterium kriterium) {
		// Stores the constant's name, the form getOrdnungsknotenKriterium parses back; a null
		// argument throws NullPointerException.
		super.setOrdnungsknotenkriteriumStr(kriterium.name());
	}

	/**
	 * Liefert den übergeordneten Portfolioknoten
	 */
	public PersoenlicherOrdnungsknoten getPortfolioknoten() {
		// The parent is held in the rechenknoten reference column; a referenced object of another
		// type fails the cast with ClassCastException.
		return (PersoenlicherOrdnungsknoten) getRechenknotenId();
	}

	public void setProjekttyp(Projekttyp pTyp) {
		super.setProjektTypStr(pTyp.name());
	}
	
	public Projekttyp getProjekttyp() {
		return Projekttyp.get(super.getProjektTypStr());
	}
	
	public Company getAuftraggeber() {
		// The client company is read from the company reference column and cast to Company.
		return (Company) super.getCompanyId();
	}
	
	public void setAuftraggeber(Company auftraggeber) {
		super.setCompanyId(auftraggeber);
	}
	
	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}
	
	public void setPerson(Person p) {
		// Pairs with getPerson_2; both use the person reference column.
		super.setPersonId(p);
	}
	
	/**
	 * Wandelt den Datumswert in einen Long um
	 */
	public void setWertMinAsDate(Date datum) {
		// A null date clears the lower bound instead of encoding anything.
		if (datum!=null)
			setWertMin(longFromDate(datum));
		else
			setWertMin(null);
	}
	
	/**
	 * Wandelt den Datumswert in einen Long um
	 */
	public void setWertMaxAsDate(Date datum) {
		if (datum!=null)
			setWertMax(longFromDate(datum));
		else
			setWertMax(null);
	}
	
	/**
	 * Packs a date into year*10000 + month*100 + day and drops the time of day. The month is
	 * Calendar's zero-based index, so month index 11 and day 31 give 1131 in the low four digits.
	 * dateFromLong undoes exactly this, because the GregorianCalendar constructor also takes a
	 * zero-based month.
	 */
	private long longFromDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR)*10000 + cal.get(Calendar.MONTH)*100 + cal.get(Calendar.DAY_OF_MONTH);
	}
	
	private DateUtil dateFromLong(long date) {
		// Splits the long back: the quotient by 10000 is the year, the next two digits are the
		// zero-based month and the last two are the day. The result is midnight in the default
		// time zone.
		Calendar cal = new GregorianCalendar((int)(date/10000), (int)((date%10000)/100), (int) (date%100));
		return new DateUtil(cal.getTime());
	}

	/**
	 * Wandelt den Long-Wert in einen Datumswert um
	 */
	public DateUtil getWertMaxAsDate() {
		// A missing upper bound yields null, not a date.
		Long wert_max = getWertMax();
		if (wert_max!=null)
			return dateFromLong(wert_max);
		return null;
	}

	/**
	 * Wandelt den Long-Wert in einen Datumswert um
	 */
	public DateUtil getWertMinAsDate() {
		Long wert_min = getWertMin();
		if (wert_min!=null)
			return dateFromLong(wert_min);
		return null;
	}
	
	
	public void setFilterkriterien1(final List<Filterkriterium1> filterkriterien1) {
		// On a client the call is forwarded with the same list and nothing changes locally; only
		// the server branch does the comparison.
		if (!isServer()) {
			executeOnServer(filterkriterien1);
		}
		else {
			List<XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1> toBeRemoved = new LinkedList<XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1>();
			List<Filterkriterium1> toBeAdded = new LinkedList<Filterkriterium1>();

			// Link rows whose Filterkriterium1 is no longer in the wanted list are collected for
			// removal; List.contains decides by equals.
			for (XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1 xPwx : getXPowbFk1()) {
				if (!filterkriterien1.contains(xPwx.getFilterkriterium1())) {
					toBeRemoved.add(xPwx);
				}
			}
			// getFilterkriterien1 throws unless the criterion is FK1, so on any other node the
			// method fails here, before any row is created or removed.
			List<Filterkriterium1> filterkriterienBereitsZugeordnet = getFilterkriterien1();
			for (Filterkriterium1 fk1 : filterkriterien1) {
				if (!filterkriterienBereitsZugeordnet.contains(fk1)) {
					toBeAdded.add(fk1);
				}
			}
			// Each new link row is built from a column-name map holding the criterion object and
			// this node as owner. A value listed twice that is not yet linked gets two rows, since
			// toBeAdded is not de-duplicated.
			for (Filterkriterium1 fk1 : toBeAdded) {
				HashMap<String, Object> attribs = new HashMap<String, Object>();
			    attribs.put("a_filterkriterium1_id", fk1);
			    attribs.put("ordnungsknotenwertebereich_id", this);
			    createObject(XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1.class, attribs);
			}
		    // Removals run after all additions. Both lists were computed from the state before any
		    // change.
		    for (XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1 xPwx : toBeRemoved) {
		    	xPwx.removeFromSystem();
		    }
		    
		    ((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {			
				@Override
				public void run() {
					 getObjectStore().fireVirtualObjectChange(getId(), "x_ordnungsknoten_filterkriterium1", null);		
				}
			});
		    
		}
	}
	
	/**
	 * liefert die Liste der zugeordneten Filterkriterien 1.
	 */
	public List<Filterkriterium1> getFilterkriterien1() {
		// The criterion check comes before the client/server split, so a wrong criterion also
		// throws on a client, without any server call.
		if (getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.FK1)
			throw new RuntimeException("Dieser Knoten sortiert nicht nach Filterkriterien");
		if (!isServer())
			return (List)executeOnServer();
		
		// Maps each link row to its target in the lazy list's order; no rows give an empty list,
		// never null.
		List<XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1> xOkFk = getXPowbFk1();
		List<Filterkriterium1> ret = new ArrayList<Filterkriterium1>(xOkFk.size());
		for (int i = 0; i < xOkFk.size(); i++) {
			XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1 cross = xOkFk.get(i);
			ret.add(cross.getFilterkriterium1());
		}
		return ret;
	}
	
	/**
	 * Link rows that point to this node through the ordnungsknotenwertebereich_id column, wrapped
	 * as a lazy list. The other five list helpers differ only in the link class.
	 */
	private LazyList<XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1> getXPowbFk1() {
		return getLazyList(XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1.class,
				getDependants(XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1.class, "ordnungsknotenwertebereich_id"));
	}
	
	
	/**
	 * Same comparison as setFilterkriterien1, keyed on geschaeftsbereich_id. It only works on GB
	 * nodes, because getGeschaeftsbereiche runs before any change.
	 */
	public void setGeschaeftsbereiche(final List<Geschaeftsbereich> gbs) {
		if (!isServer()) {
			executeOnServer(gbs);
		}
		else {
			List<XPersoenlicherOrdnungsknotenWertebereichGB> toBeRemoved = new LinkedList<XPersoenlicherOrdnungsknotenWertebereichGB>();
			List<Geschaeftsbereich> toBeAdded = new LinkedList<Geschaeftsbereich>();

			for (XPersoenlicherOrdnungsknotenWertebereichGB xPwx : getXPowbGb()) {
				if (!gbs.contains(xPwx.getGeschaeftsbereich())) {
					toBeRemoved.add(xPwx);
				}
			}
			List<Geschaeftsbereich> bereitsZugeordnet = getGeschaeftsbereiche();
			for (Geschaeftsbereich gb : gbs) {
				if (!bereitsZugeordnet.contains(gb)) {
					toBeAdded.add(gb);
				}
			}
			for (Geschaeftsbereich gb : toBeAdded) {
				HashMap<String, Object> attribs = new HashMap<String, Object>();
			    attribs.put("geschaeftsbereich_id", gb);
			    attribs.put("ordnungsknotenwertebereich_id", this);
			    createObject(XPersoenlicherOrdnungsknotenWertebereichGB.class, attribs);
			}
		    for (XPersoenlicherOrdnungsknotenWertebereichGB xPwx : toBeRemoved) {
		    	xPwx.removeFromSystem();
		    }
		    
		    ((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {			
				@Override
				public void run() {
					 getObjectStore().fireVirtualObjectChange(getId(), "x_persoenlicher_ordnungsknoten_wertebereich_gb", null);		
				}
			});
		    
		}
	}
	
	/**
	 * Throws unless the criterion is GB; otherwise returns the linked Geschaeftsbereich objects in
	 * link-row order.
	 */
	public List<Geschaeftsbereich> getGeschaeftsbereiche() {
		if (getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.GB)
			throw new RuntimeException("Dieser Knoten sortiert nicht nach Geschäftsbereichen");
		if (!isServer())
			return (List)executeOnServer();
		
		List<XPersoenlicherOrdnungsknotenWertebereichGB> xPowb = getXPowbGb();
		List<Geschaeftsbereich> ret = new ArrayList<Geschaeftsbereich>(xPowb.size());
		for (int i = 0; i < xPowb.size(); i++) {
			XPersoenlicherOrdnungsknotenWertebereichGB cross = xPowb.get(i);
			ret.add(cross.getGeschaeftsbereich());
		}
		return ret;
	}
	
	private LazyList<XPersoenlicherOrdnungsknotenWertebereichGB> getXPowbGb() {
		return getLazyList(XPersoenlicherOrdnungsknotenWertebereichGB.class, 
				getDependants(XPersoenlicherOrdnungsknotenWertebereichGB.class, "ordnungsknotenwertebereich_id"));
	}
	
	
	
	
	/**
	 * Project elements are synced in the same way. It works only on nodes with criterion MANUELL.
	 * removeFromSystem deletes these links as well.
	 */
	public void setProjektelemente(final List<ProjektElement> projekte) {
		if (!isServer()) {
			executeOnServer(projekte);
		}
		else {
			List<XPersoenlicherOrdnungsknotenProjektelement> toBeRemoved = new LinkedList<XPersoenlicherOrdnungsknotenProjektelement>();
			List<ProjektElement> toBeAdded = new LinkedList<ProjektElement>();

			for (XPersoenlicherOrdnungsknotenProjektelement xPwx : getXPowbPrj()) {
				if (!projekte.contains(xPwx.getProjektElement())) {
					toBeRemoved.add(xPwx);
				}
			}
			List<ProjektElement> bereitsZugeordnet = getProjektelemente();
			for (ProjektElement pe : projekte) {
				if (!bereitsZugeordnet.contains(pe)) {
					toBeAdded.add(pe);
				}
			}
			for (ProjektElement pe : toBeAdded) {
				HashMap<String, Object> attribs = new HashMap<String, Object>();
			    // Links store the element under projektelement_id, the column the link class
			    // resolves in getProjektElement.
			    attribs.put("projektelement_id", pe);
			    attribs.put("ordnungsknotenwertebereich_id", this);
			    createObject(XPersoenlicherOrdnungsknotenProjektelement.class, attribs);
			}
		    for (XPersoenlicherOrdnungsknotenProjektelement xPwx : toBeRemoved) {
		    	xPwx.removeFromSystem();
		    }
		    
		    ((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {			
				@Override
				public void run() {
					 getObjectStore().fireVirtualObjectChange(getId(), "x_persoenlicher_ordnungsknoten_wertebereich_projektelement", null);		
				}
			});
		    
		}
	}
	
	/**
	 * Manually chosen elements can only be read on MANUELL nodes; any other criterion throws.
	 */
	public List<ProjektElement> getProjektelemente() {
		if (getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.MANUELL)
			throw new RuntimeException("Dieser Knoten sortiert nicht nach Projekten");
		if (!isServer())
			return (List)executeOnServer();
		
		List<XPersoenlicherOrdnungsknotenProjektelement> xPowb = getXPowbPrj();
		List<ProjektElement> ret = new ArrayList<ProjektElement>(xPowb.size());
		for (int i = 0; i < xPowb.size(); i++) {
			XPersoenlicherOrdnungsknotenProjektelement cross = xPowb.get(i);
			ret.add(cross.getProjektElement());
		}
		return ret;
	}
	
	private LazyList<XPersoenlicherOrdnungsknotenProjektelement> getXPowbPrj() {
		return getLazyList(XPersoenlicherOrdnungsknotenProjektelement.class, 
				getDependants(XPersoenlicherOrdnungsknotenProjektelement.class, "ordnungsknotenwertebereich_id"));
	}
	
	
	
	
	/**
	 * Location links are synced the same way, under location_id. The comparison needs the
	 * criterion STANDORT, since getStandorte is called before any change.
	 */
	public void setStandorte(final List<Location> locs) {
		if (!isServer()) {
			executeOnServer(locs);
		}
		else {
			List<XPersoenlicherOrdnungsknotenWertebereichLocation> toBeRemoved = new LinkedList<XPersoenlicherOrdnungsknotenWertebereichLocation>();
			List<Location> toBeAdded = new LinkedList<Location>();

			for (XPersoenlicherOrdnungsknotenWertebereichLocation xPwx : getXPowbLoc()) {
				if (!locs.contains(xPwx.getLocation())) {
					toBeRemoved.add(xPwx);
				}
			}
			List<Location> bereitsZugeordnet = getStandorte();
			for (Location loc : locs) {
				if (!bereitsZugeordnet.contains(loc)) {
					toBeAdded.add(loc);
				}
			}
			for (Location loc : toBeAdded) {
				HashMap<String, Object> attribs = new HashMap<String, Object>();
			    attribs.put("location_id", loc);
			    attribs.put("ordnungsknotenwertebereich_id", this);
			    createObject(XPersoenlicherOrdnungsknotenWertebereichLocation.class, attribs);
			}
		    for (XPersoenlicherOrdnungsknotenWertebereichLocation xPwx : toBeRemoved) {
		    	xPwx.removeFromSystem();
		    }
		    
		    ((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {			
				@Override
				public void run() {
					 getObjectStore().fireVirtualObjectChange(getId(), "x_persoenlicher_ordnungsknoten_wertebereich_location", null);		
				}
			});
		    
		}
	}
	
	public List<Location> getStandorte() {
		if (getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.STANDORT)
			throw new RuntimeException("Dieser Knoten sortiert nicht nach Standorten");
		if (!isServer())
			return (List)executeOnServer();
		
		List<XPersoenlicherOrdnungsknotenWertebereichLocation> xPowb = getXPowbLoc();
		List<Location> ret = new ArrayList<Location>(xPowb.size());
		for (int i = 0; i < xPowb.size(); i++) {
			XPersoenlicherOrdnungsknotenWertebereichLocation cross = xPowb.get(i);
			ret.add(cross.getLocation());
		}
		return ret;
	}
	
	private LazyList<XPersoenlicherOrdnungsknotenWertebereichLocation> getXPowbLoc() {
		return getLazyList(XPersoenlicherOrdnungsknotenWertebereichLocation.class, 
				getDependants(XPersoenlicherOrdnungsknotenWertebereichLocation.class, "ordnungsknotenwertebereich_id"));
	}
	

	/**
	 * Syncs Vkgruppe links under vkgruppe_id; getVkGruppen throws unless the criterion is VKGR.
	 */
	public void setVkGruppen(final List<Vkgruppe> vkGrs) {
		if (!isServer()) {
			executeOnServer(vkGrs);
		}
		else {
			List<XPersoenlicherOrdnungsknotenWertebereichVkGruppe> toBeRemoved = new LinkedList<XPersoenlicherOrdnungsknotenWertebereichVkGruppe>();
			List<Vkgruppe> toBeAdded = new LinkedList<Vkgruppe>();

			for (XPersoenlicherOrdnungsknotenWertebereichVkGruppe xPwx : getXPowbVkGr()) {
				if (!vkGrs.contains(xPwx.getVkgruppe())) {
					toBeRemoved.add(xPwx);
				}
			}
			List<Vkgruppe> bereitsZugeordnet = getVkGruppen();
			for (Vkgruppe vkG : vkGrs) {
				if (!bereitsZugeordnet.contains(vkG)) {
					toBeAdded.add(vkG);
				}
			}
			for (Vkgruppe vkG : toBeAdded) {
				HashMap<String, Object> attribs = new HashMap<String, Object>();
			    attribs.put("vkgruppe_id", vkG);
			    attribs.put("ordnungsknotenwertebereich_id", this);
			    createObject(XPersoenlicherOrdnungsknotenWertebereichVkGruppe.class, attribs);
			}
		    for (XPersoenlicherOrdnungsknotenWertebereichVkGruppe xPwx : toBeRemoved) {
		    	xPwx.removeFromSystem();
		    }
		    
		    ((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {			
				@Override
				public void run() {
					 getObjectStore().fireVirtualObjectChange(getId(), "x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe", null);		
				}
			});
		    
		}
	}
	
	public List<Vkgruppe> getVkGruppen() {
		if (getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.VKGR)
			throw new RuntimeException("Dieser Knoten sortiert nicht nach Verkäufergruppen");
		if (!isServer())
			return (List)executeOnServer();
		
		List<XPersoenlicherOrdnungsknotenWertebereichVkGruppe> xPowb = getXPowbVkGr();
		List<Vkgruppe> ret = new ArrayList<Vkgruppe>(xPowb.size());
		for (int i = 0; i < xPowb.size(); i++) {
			XPersoenlicherOrdnungsknotenWertebereichVkGruppe cross = xPowb.get(i);
			ret.add(cross.getVkgruppe());
		}
		return ret;
	}
	
	private LazyList<XPersoenlicherOrdnungsknotenWertebereichVkGruppe> getXPowbVkGr() {
		return getLazyList(XPersoenlicherOrdnungsknotenWertebereichVkGruppe.class, 
				getDependants(XPersoenlicherOrdnungsknotenWertebereichVkGruppe.class, "ordnungsknotenwertebereich_id"));
	}
	
	
	
	
	/**
	 * Syncs ProjektUntertyp links under a_projekt_untertyp_id and requires the criterion PUTYP.
	 * The loop variable vkG holds a ProjektUntertyp here.
	 */
	public void setProjektUntertypen(final List<ProjektUntertyp> puts) {
		if (!isServer()) {
			executeOnServer(puts);
		}
		else {
			List<XPersoenlicherOrdnungsknotenWertebereichProjektuntertyp> toBeRemoved = new LinkedList<XPersoenlicherOrdnungsknotenWertebereichProjektuntertyp>();
			List<ProjektUntertyp> toBeAdded = new LinkedList<ProjektUntertyp>();

			for (XPersoenlicherOrdnungsknotenWertebereichProjektuntertyp xPwx : getXPowbPut()) {
				if (!puts.contains(xPwx.getProjektUntertyp())) {
					toBeRemoved.add(xPwx);
				}
			}
			List<ProjektUntertyp> bereitsZugeordnet = getProjektUntertypen();
			for (ProjektUntertyp vkG : puts) {
				if (!bereitsZugeordnet.contains(vkG)) {
					toBeAdded.add(vkG);
				}
			}
			for (ProjektUntertyp vkG : toBeAdded) {
				HashMap<String, Object> attribs = new HashMap<String, Object>();
			    attribs.put("a_projekt_untertyp_id", vkG);
			    attribs.put("ordnungsknotenwertebereich_id", this);
			    createObject(XPersoenlicherOrdnungsknotenWertebereichProjektuntertyp.class, attribs);
			}
		    for (XPersoenlicherOrdnungsknotenWertebereichProjektuntertyp xPwx : toBeRemoved) {
		    	xPwx.removeFromSystem();
		    }
		    
		    ((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {			
				@Override
				public void run() {
					 getObjectStore().fireVirtualObjectChange(getId(), "x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp", null);		
				}
			});
		    
		}
	}
	
	public List<ProjektUntertyp> getProjektUntertypen() {
		if (getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.PUTYP)
			throw new RuntimeException("Dieser Knoten sortiert nicht nach Projekt-Untertypen");
		if (!isServer())
			return (List)executeOnServer();
		
		List<XPersoenlicherOrdnungsknotenWertebereichProjektuntertyp> xPowb = getXPowbPut();
		List<ProjektUntertyp> ret = new ArrayList<ProjektUntertyp>(xPowb.size());
		for (int i = 0; i < xPowb.size(); i++) {
			XPersoenlicherOrdnungsknotenWertebereichProjektuntertyp cross = xPowb.get(i);
			ret.add(cross.getProjektUntertyp());
		}
		return ret;
	}
	
	private LazyList<XPersoenlicherOrdnungsknotenWertebereichProjektuntertyp> getXPowbPut() {
		return getLazyList(XPersoenlicherOrdnungsknotenWertebereichProjektuntertyp.class, 
				getDependants(XPersoenlicherOrdnungsknotenWertebereichProjektuntertyp.class, "ordnungsknotenwertebereich_id"));
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Reads wertMax as a Duration. The same long also backs getWertMaxAsDate, so the caller must
	 * pick the reading that matches how the bound was written.
	 */
	public Duration getWertMaxAsDuration() {
		Long wertMax = getWertMax();
		if (wertMax == null) {
			return null;
		}
		return new Duration(wertMax);
	}

	public Duration getWertMinAsDuration() {
		Long wertMin = getWertMin();
		if (wertMin == null) {
			return null;
		}
		return new Duration(wertMin);
	}

	/**
	 * Writes the duration's absolute minute count; null clears the bound.
	 */
	public void setWertMaxAsDuration(Duration wertMax) {
		if (wertMax == null) {
			setWertMax(null);
		}
		else {
			setWertMax(wertMax.getMinutenAbsolut());
		}
	}

	public void setWertMinAsDuration(Duration wertMin) {
		if (wertMin == null) {
			setWertMin(null);
		}
		else {
			setWertMin(wertMin.getMinutenAbsolut());
		}
	}
	
	
	/**
	 * Builds a fresh data map on each server call from a new
	 * OrdnungsknotenWertebereichDataCollection; clients get the server's result.
	 */
	public Map<Object, Object> getDataCollectionMap() {
		if (!isServer())
			return (Map<Object, Object>)executeOnServer();
		
		return new OrdnungsknotenWertebereichDataCollection().provideDataMap(this);		
	}
	
	public List<ProjektElement> getProjekte() {
		if (!isServer())
			return (List<ProjektElement>)executeOnServer();
		
		// Die Projekte, die zu diesem OrdnungsKnotenWertebereich gehören 
		return DataServer.getInstance(getObjectStore()).getPM().getPersoenlicherOrdnungsknotenManager().projekteFor(this);
	}
	
	/**
	 * Counts through getProjekte, so on a client this costs a server call; a null list counts as
	 * 0.
	 */
	public int getProjektCount() {
		List<ProjektElement> projekte = getProjekte();
		if (projekte == null) {
			return 0;
		}
		return projekte.size();
	}
	
	public void fireProjekteChanged() {
		// Fires on this node and then, if there is one, on the parent node, so listeners on either
		// id are told about the changed virtual project list.
		getObjectStore().fireVirtualObjectChange(getId(), "projekte_virtuell", null);
		PersoenlicherOrdnungsknoten portfolioknoten = getPortfolioknoten();
		if (portfolioknoten != null) {
			getObjectStore().fireVirtualObjectChange(portfolioknoten.getId(), "projekte_virtuell", null);
		}
	}
	
	public List<Long> getFilteredIDs(List<Long> source) {
		// Passes this node and its criterion to the project manager, which decides which of the
		// source IDs stay.
		return getDataServer().getPM().getFilteredIDs(this, getOrdnungsknotenKriterium(), source) ;
	}
	
	@Override
	public TranslatableString getKlassenname() {	
		return new TranslatableString("Ordnungsknoten-Wertebereich");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(
			DeletionCheckResultEntry parent) {
		// The parent-node and person columns return OK entries, but the company column reports an
		// error entry labelled Auftraggeber.
		return new DeletionCheckResultEntryError(this, new TranslatableString("Auftraggeber"));
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRechenknotenId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Arrays.asList with no arguments returns an empty fixed-size list, so no logging target
		// is named.
		return Arrays.asList();
	}
}
