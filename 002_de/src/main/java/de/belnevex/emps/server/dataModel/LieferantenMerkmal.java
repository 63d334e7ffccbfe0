/*
 * Models a tree of supplier rating nodes, where a node with no parent is a schema and every other
 * node points to its parent through lieferanten_merkmal_id. Each node is either a class node
 * (getIsMerkmalsKlasse true) or a leaf criterion. The weight factors of siblings are kept summing
 * to one: fixed weights stay as they are, and the rest is split evenly over the non-fixed
 * siblings. This rebalancing runs when a child is created, when a weight is set and when a weight
 * is unfixed. Most public methods forward to the server with executeOnServer when called
 * elsewhere, and do the work in their server branch. The recursive descendant list feeds the
 * level, count, name, usage and rating queries.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.LieferantenMerkmalBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Objekte dieses Types bilden einen Baum über allen Bewertungsschematas, Merkmalsklassen und Merkmalsgruppen.
 *
 */
public class LieferantenMerkmal extends LieferantenMerkmalBean {

	/**
	 * Creation is announced to the parent node, or, for a root schema, to the DataServer instance
	 * of the same object store.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		if (getParent() == null) {
			ret.add(DataServer.getInstance(getObjectStore()));
		}
		else {
			ret.add(getParent());
		}
		return ret;
	}

	/**
	 * Entfernt rekursiv alle Kinder und anschließend dieses Objekt.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		}
		else {
			// The children are copied first, so the loop runs over a snapshot taken before any
			// child is deleted. Each child recurses the same way, so a whole subtree is gone
			// before deleteObject removes this node.
			List<PersistentEMPSObject> toRemove = new LinkedList<PersistentEMPSObject>();
			toRemove.addAll(getChildren());
			for (PersistentEMPSObject object : toRemove) {
				if (object != null) {
					object.removeFromSystem();
				}
			}
			deleteObject();
		}
	}

	/**
	 * Returns the node referenced by the lieferanten_merkmal_id column, which is null only for a
	 * schema.
	 */
	public LieferantenMerkmal getParent() {
		return (LieferantenMerkmal) super.getLieferantenMerkmalId();
	}

	public boolean isSchema() {
		return getParent() == null;
	}

	/**
	 * Creates a child and rebalances the weights. Fixed children keep their weight, and the free
	 * share (1 minus the fixed sum) is split evenly over the non-fixed children plus the new node.
	 * Example: fixed children total 0.4 and there are two non-fixed ones, so 0.6 / 3 gives 0.2
	 * each, including the new child.
	 */
	public LieferantenMerkmal createLieferantenMerkmal(boolean isMerkmalklasse, String name) {
		if (!isServer()) {
			return (LieferantenMerkmal) executeOnServer(isMerkmalklasse, name);
		}
		else {

			List<LieferantenMerkmal> anpassen = new LinkedList<LieferantenMerkmal>();
			double immutable = 0;
			List<LieferantenMerkmal> children = getChildren();
			for (LieferantenMerkmal lieferantenMerkmal : children) {
				if (lieferantenMerkmal.getGewichtungsFaktorFix() == true) {
					immutable += lieferantenMerkmal.getGewichtungsFaktor();
				}
				else {
					anpassen.add(lieferantenMerkmal);
				}
			}
			double remaining = 1 - immutable;
			// The +1 counts the node about to be created, so the divisor is at least 1 here.
			double valuetoset = remaining / (anpassen.size() + 1);
			for (LieferantenMerkmal lieferantenMerkmal : anpassen) {
				lieferantenMerkmal.setGewichtungsFaktor(valuetoset);
			}

			HashMap<String, Object> attr = new HashMap<String, Object>();
			attr.put("is_merkmals_klasse", isMerkmalklasse);
			attr.put("lieferanten_merkmal_id", this.getId());
			attr.put("gewichtungs_faktor", valuetoset);
			attr.put("name", name);
			return (LieferantenMerkmal) this.getObject(this.createObject(LieferantenMerkmal.class, attr));
		}

	}

	/**
	 * Sets this node's weight and spreads the rest over the non-fixed siblings other than this
	 * node. It runs locally without server forwarding and always returns true. When wirdGeloescht
	 * is true, this node's own fixed share is not added back to the free share.
	 */
	public Boolean setGewichtungsFaktorUndPasseAn(Double gewichtungsFaktor, boolean wirdGeloescht) {

		List<LieferantenMerkmal> anpassen = new LinkedList<LieferantenMerkmal>();
		double immutable = 0;
		List<LieferantenMerkmal> children = getSiblingsAndSelf();
		for (LieferantenMerkmal lieferantenMerkmal : children) {
			if (lieferantenMerkmal.getGewichtungsFaktorFix() == true) {
				immutable += lieferantenMerkmal.getGewichtungsFaktor();
			}
			else {
				if (lieferantenMerkmal.equals(this)) {
					continue;
				}
				anpassen.add(lieferantenMerkmal);
			}
		}
		double eigenerFixAnteil = getGewichtungsFaktorFix() ? getGewichtungsFaktor() : 0;
		double remaining = 0;
		if (wirdGeloescht) {
			remaining = 1 - immutable - gewichtungsFaktor;
		}
		else {
			// This node's current weight is added back first if it is fixed, because it is then
			// counted in immutable. Example: other fixed 0.2, own fixed weight 0.3, new weight
			// 0.5: remaining is 1 - 0.5 + 0.3 - 0.5 = 0.3.
			remaining = 1 - immutable + eigenerFixAnteil - gewichtungsFaktor;
		}
		double valuetoset = 0;

		// The 0.001 tolerance absorbs rounding. If the requested weight exceeds the free share,
		// the adjustable siblings drop to 0 and this node takes all that is free. Example: other
		// fixed 0.2, own weight not fixed, request 0.9; remaining is -0.1, so this node gets 0.8.
		if (remaining < -0.001) {
			valuetoset = 0;
			for (LieferantenMerkmal lieferantenMerkmal : anpassen) {
				lieferantenMerkmal.setGewichtungsFaktor(valuetoset);
			}
			gewichtungsFaktor = 1 - immutable + eigenerFixAnteil;
			super.setGewichtungsFaktor(gewichtungsFaktor);
		}
		else {
			// The free share is divided evenly over the adjustable siblings. Example: remaining
			// 0.3 with three adjustable siblings gives 0.1 each.
			valuetoset = remaining / anpassen.size();
			for (LieferantenMerkmal lieferantenMerkmal : anpassen) {
				lieferantenMerkmal.setGewichtungsFaktor(valuetoset);
			}
			super.setGewichtungsFaktor(gewichtungsFaktor);
		}

		return true;
	}

	/**
	 * Only the change from fixed to not fixed triggers rebalancing. This node then counts as
	 * adjustable, so it and every non-fixed sibling get (1 - fixed sum) / count. Example: fixed
	 * 0.5 leaves 0.5, and two adjustable nodes get 0.25 each. Setting the flag to true leaves all
	 * weights untouched.
	 */
	@Override
	public void setGewichtungsFaktorFix(boolean gewichtungsFaktorFix) {
		if (!isServer() ) {
			executeOnServer(gewichtungsFaktorFix);
		}
		else {

			boolean oldVal = super.getGewichtungsFaktorFix();
			super.setGewichtungsFaktorFix(gewichtungsFaktorFix);

			if (oldVal == true && gewichtungsFaktorFix == false) {
				double immutable = 0;
				List<LieferantenMerkmal> siblingsAndSelf = getSiblingsAndSelf();

				List<LieferantenMerkmal> toChange = new LinkedList<LieferantenMerkmal>();
				for (LieferantenMerkmal lieferantenMerkmal : siblingsAndSelf) {
					if (lieferantenMerkmal.getGewichtungsFaktorFix() == true) {
						immutable += lieferantenMerkmal.getGewichtungsFaktor();
					}
					else {
						toChange.add(lieferantenMerkmal);
					}
				}

				double newFaktor = (1 - immutable) / (toChange.size());
				for (LieferantenMerkmal lieferantenMerkmal : toChange) {
					lieferantenMerkmal.setGewichtungsFaktor(newFaktor);	
				}
			}
		}

	}

	/**
	 * Direct children are the nodes whose lieferanten_merkmal_id references this node.
	 */
	public List<LieferantenMerkmal> getChildren() {
		return this.getGreedyList(LieferantenMerkmal.class, getDependants(LieferantenMerkmal.class, "lieferanten_merkmal_id", Arrays.asList("id")));
	}

	public String getName(Sprachen sprache) {
		return "holla, mach hier mal was";
	}

	@Override
	public String getName() {
		return super.getName();
	}
	
	public Bewertbar getBewertbar() {
		return Bewertbar.get(super.getBewertbarStr());
	}

	/**
	 * A class may only be added below a schema that is itself flagged as a class node, and only
	 * when it has no children or only class children. No nested class node qualifies.
	 */
	public boolean isKlasseAnlegenErlaubt() {
		
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		else {
			if (!isSchema() && getIsMerkmalsKlasse()) {
				return false;
			}
			else if (!getIsMerkmalsKlasse()) {
				return false;
			}
			else {

				boolean hasOnlyMerkmalsGruppenChildren = true;
				for (LieferantenMerkmal child : getChildren()) {
					if (!child.getIsMerkmalsKlasse()) {
						hasOnlyMerkmalsGruppenChildren = false;
						break;
					}
				}
				return getChildren().size() == 0 || hasOnlyMerkmalsGruppenChildren;
			}
		}
	}

	/**
	 * A leaf criterion may be added below any class node, schema or not, as long as it has no
	 * children or only leaf children. With the check above, classes and leaves never share one
	 * parent.
	 */
	public boolean isMerkmalAnlegenErlaubt() {
		
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		else {
			if (!getIsMerkmalsKlasse()) {
				return false;
			}
			else {

				boolean hasOnlyMerkmalsChildren = true;
				for (LieferantenMerkmal child : getChildren()) {
					if (child.getIsMerkmalsKlasse()) {
						hasOnlyMerkmalsChildren = false;
						break;
					}
				}
				return getChildren().size() == 0 || hasOnlyMerkmalsChildren;
			}
		}
	}
	
	public void setKOKriteriumKlasse(LieferantenKlasse klasse) {
		super.setKOKriteriumKlasseId(klasse);
	}

	public LieferantenKlasse getKOKriteriumKlasse() {
		return (LieferantenKlasse) super.getKOKriteriumKlasseId();
	}

	/**
	 * Collects the ids of this node and of all non-class descendants, then counts the rows in
	 * x_lieferantenmerkmal_valuation_punkte that reference them. With no leaf in the subtree it
	 * returns false without a query. A null result from evaluate counts as in use.
	 */
	public Boolean isUsed() {
		
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		else {

			List<LieferantenMerkmal> children = getAllChildrenRekursiv();
			children.add(this);
			String ids = "";
			boolean isFirst = true;
			
			for (LieferantenMerkmal lieferantenMerkmal : children) {
				if (!lieferantenMerkmal.getIsMerkmalsKlasse()) {
					if (!isFirst) {
						ids += ", ";
					}
					ids += lieferantenMerkmal.getId();
					isFirst = false;
				}
			}
			
			if (ids.length() == 0) {
				return false;
			}

			List<Map> maps = this.getObjectStore().evaluate(Arrays.asList(new String[] { "count(*)" }), Arrays.asList(new String[] { "x_lieferantenmerkmal_valuation_punkte" }), "lieferanten_merkmal_id in (" + ids + ")");
			return (maps == null || Integer.parseInt(maps.get(0).get("count") + "") != 0);
		}
	}

	/**
	 * A schema has no siblings, so it gets an empty list rather than a list holding itself. The
	 * weight methods therefore see no nodes for a schema.
	 */
	public List<LieferantenMerkmal> getSiblingsAndSelf() {
		if (getParent() != null) {
			return getParent().getChildren();
		}
		return new LinkedList<LieferantenMerkmal>();
	}

	/**
	 * The earliest valid-from date is the day after the nearest earlier start date among the other
	 * schemas with the same Bewertbar. If that earlier schema has ratings, the day after its
	 * latest rating is used when later. Example: earlier start on day 10 and latest rating on day
	 * 20 gives day 21, and with no ratings it gives day 11. With no earlier schema the result is
	 * null.
	 */
	public DateUtil getFirstPossibleDateForSchema() {
		
		if (!isServer()) {
			return (DateUtil) executeOnServer();
		}
		else {

			List<DateUtil> dateUtils = new LinkedList<DateUtil>();
			// The earlier schema is found by looking up the returned date in this map. If two
			// schemas start on equal dates, only the one put last stays reachable.
			HashMap<DateUtil, LieferantenMerkmal> dateSchemaMap = new HashMap<DateUtil, LieferantenMerkmal>();
			for (LieferantenMerkmal lm : getDataServer().getGM().getAllLieferantenMerkmalSchemata(getBewertbar())) {
				if (lm != this) {
					DateUtil dga = new DateUtil(lm.getGueltigAb());
					dateUtils.add(dga);
					dateSchemaMap.put(dga, lm);
				}
			}
			DateUtil dateBeforeDate = DateUtil.getDateBeforeDate(getGueltigAb(), dateUtils);
			DateUtil dateOne = dateBeforeDate != null ? dateBeforeDate.addDay(1) : null;
	
			LieferantenMerkmal schemaBevor = dateSchemaMap.get(dateBeforeDate);
			if (schemaBevor != null) {
				DateUtil dateTwo = null;
				for (LieferantenBewertung lb : schemaBevor.getAllBewertungen()) {
					DateUtil lbDate = lb.getDate();
					if (dateTwo == null || lbDate.after(dateTwo)) {
						dateTwo = lbDate;
					}	
				}
				dateTwo = dateTwo == null ? dateTwo : dateTwo.addDay(1);
				if (dateTwo == null) {
					return dateOne;
				}
				else if (dateOne == null) {
					return dateTwo;
				}		
				else if (dateOne == null && dateTwo == null) {
					return null;
				}
				else {
					return dateTwo.after(dateOne) ? dateTwo : dateOne;
				}	
			}
			return dateOne;
		}
	}

	/**
	 * The latest valid-from date is the day before the next later start date among the other
	 * schemas with the same Bewertbar, or null when no schema follows.
	 */
	public DateUtil getLatestPossibleDateForSchema() {

		if (!isServer()) {
			return (DateUtil) executeOnServer();
		}
		else {

			List<DateUtil> dateUtils = new LinkedList<DateUtil>();
			for (LieferantenMerkmal lm : getDataServer().getGM().getAllLieferantenMerkmalSchemata(getBewertbar())) {
				if (lm != this) {
					dateUtils.add(new DateUtil(lm.getGueltigAb()));
				}
			}
			DateUtil dateAfterDate = DateUtil.getDateAfterDate(getGueltigAb(), dateUtils);
			return dateAfterDate != null ? dateAfterDate.addDay(-1) : null;
			
		}
	}
	
	/**
	 * Returns the absolute depth (a schema is 0) of the deepest descendant, or 0 when there are no
	 * descendants. Example: schema, then class, then leaf gives 2.
	 */
	public int getMaxLevel(){

		if (!isServer()) {
			return (Integer) executeOnServer();
		}
		else {

			int retInt = 0;
			for (LieferantenMerkmal lm : getAllChildrenRekursiv()) {
				retInt = Math.max(retInt, lm.getLevel());
			}
			return retInt;
		}
	}

	/**
	 * The list holds the direct children first, then each child's subtree appended in turn. It is
	 * newly built, so isUsed and getAllBewertungen can add this node to it.
	 */
	public List<LieferantenMerkmal> getAllChildrenRekursiv(){

		if (!isServer()) {
			return (List<LieferantenMerkmal>) executeOnServer();
		}
		else {
	
			List<LieferantenMerkmal> retList = new LinkedList<LieferantenMerkmal>();
			List<LieferantenMerkmal> children = getChildren();
			retList.addAll(children);
			for (LieferantenMerkmal lm : children) {
				retList.addAll(lm.getAllChildrenRekursiv());
			}
			return retList;
		}
		
	}

	/**
	 * Keeps only the non-class descendants; this node itself is never included.
	 */
	public List<LieferantenMerkmal> getAllChildrenRekursivOnlyLeaves(){

		if (!isServer()) {
			return (List<LieferantenMerkmal>) executeOnServer();
		}
		else {

			List<LieferantenMerkmal> allChildrenRekursiv =  new LinkedList<LieferantenMerkmal>();
			for (LieferantenMerkmal lieferantenMerkmal : getAllChildrenRekursiv()) {
				if (!lieferantenMerkmal.getIsMerkmalsKlasse()) {
					allChildrenRekursiv.add(lieferantenMerkmal);
				}
			}
			return allChildrenRekursiv;
		}
		
	}
	
	public int getMerkmalCount(){

		if (!isServer()) {
			return (Integer) executeOnServer();
		}
		else {

			return getAllChildrenRekursivOnlyLeaves().size();
		}
		
	}
	
	/**
	 * Counts the parent hops up to the root, so a schema is 0 and its children are 1.
	 */
	public int getLevel(){
		LieferantenMerkmal parent = getParent();
		if (parent == null) {
			return 0;
		}
		else {
			return parent.getLevel() + 1;
		}
		
	}

	/**
	 * Climbs until it reaches a node with a Bewertbar value, and returns this node itself if it
	 * has one.
	 */
	public LieferantenMerkmal getSchema() {
		LieferantenMerkmal parent = this;
		while (parent.getBewertbar() == null) {
			parent = parent.getParent();
		}
		return parent;
	}

	/**
	 * A name is valid when no descendant of the schema has exactly that name (case-sensitive
	 * equals). The schema's own name is not compared.
	 */
	public boolean isNameValid(String name) {
		if (!isServer()) {
			return (Boolean) executeOnServer(name);
		}
		else {
			LieferantenMerkmal schema = getSchema();
			boolean isValid = true;
			for (LieferantenMerkmal lm : schema.getAllChildrenRekursiv()) {

				if (lm.getName().equals(name)) {
					isValid = false;
					break;
				}
			}
			return isValid;
		}
	}

	/**
	 * Gathers the ratings reached through XLieferantenmerkmalBewertungPunkte rows of this node and
	 * all descendants. Each rating appears once, in the order first found.
	 */
	public List<LieferantenBewertung> getAllBewertungen() {
		if (!isServer()) {
			return (List<LieferantenBewertung>) executeOnServer();
		}
		else {
	
			List<LieferantenMerkmal> allChilds = getAllChildrenRekursiv();
			List<LieferantenBewertung> retList = new LinkedList<LieferantenBewertung>();
			allChilds.add(this);
			for (LieferantenMerkmal lmChild : allChilds) {
				
				List<XLieferantenmerkmalBewertungPunkte> lebList = getGreedyList(XLieferantenmerkmalBewertungPunkte.class, lmChild.getDependants(XLieferantenmerkmalBewertungPunkte.class, "lieferanten_merkmal_id"));
				for (XLieferantenmerkmalBewertungPunkte lieferantenEinzelBewertung : lebList) {
					LieferantenBewertung lb = lieferantenEinzelBewertung.getLieferantenBewertung();
					if (!retList.contains(lb))
						retList.add(lb);
					}
			}
			return retList;
		
		}
	}

	/**
	 * A reference through the KO class column always blocks deletion, while a parent reference
	 * does not.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKOKriteriumKlasseId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferantenMerkmalId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * The schema check comes first, so a root flagged as a class is still named "Schema".
	 */
	@Override
	public TranslatableString getKlassenname() {
		if (isSchema()) {
			return new TranslatableString("Schema");
		}
		else {
			if (getIsMerkmalsKlasse()) {
				return new TranslatableString("Merkmalklasse");
			}
			else {
				return new TranslatableString("Merkmal");
			}
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
