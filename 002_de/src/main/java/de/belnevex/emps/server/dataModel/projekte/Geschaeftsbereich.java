/*
 * Represents a business area and the objects that depend on it: project subtypes, project phases,
 * query products, and pairs of root cause and query type, with each link stored as its own
 * dependant object. Almost every list-building or mutating method first checks isServer(). Off the
 * server, it forwards the same arguments through executeOnServer and returns that result. On the
 * server, it reads or changes the dependants directly. Enabling a phase, product or root cause
 * creates one link object carrying the foreign keys, disabling removes it, and the get/is helpers
 * find that link by scanning the dependant list.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.base.util.comparatoren.IStringIDComparable;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ExportGdiParameter;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProductCategory;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.aam.Projektphase;
import de.belnevex.emps.server.dataModel.aam.XGeschaeftsbereichProjektphase;
import de.belnevex.emps.server.dataModel.aam.XGeschaeftsbereichQueryProduct;
import de.belnevex.emps.server.dataModel.aam.XGeschaeftsbereichRootCauseQueryType;
import de.belnevex.emps.server.dataModel.beans.AGeschaeftsbereichBean;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class Geschaeftsbereich extends AGeschaeftsbereichBean implements IStringIDComparable {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is announced only to the DataServer of this object's own store.
		return Arrays.asList(DataServer.getInstance(this.getObjectStore()));
	}

	/**
	 * Entfernt alle {@link ProjektUntertyp} dieses {@link Geschaeftsbereich} und anschließend den Geschaeftsbereich selbst.
	 */
	@Override
	public void removeFromSystem() {
		// Off the server the whole removal is delegated; on the server the subtypes are removed
		// before the area itself.
		if (!isServer()) {
			executeOnServer();
		} else {
			// The subtypes are copied into a separate list first, so the loop runs over a snapshot
			// that the removals cannot alter while it iterates.
			List<PersistentEMPSObject> toRemoveList = new ArrayList<PersistentEMPSObject>();
			toRemoveList.addAll(getProjektUntertypen());
			for (PersistentEMPSObject object : toRemoveList) {
				object.removeFromSystem();
			}
			// The area is deleted last, after every subtype in the snapshot has been removed.
			deleteObject();
		}
	}


	@Override
	public String getToolTipText() {
		// The tooltip shows the description rather than the name.
		return super.getBeschreibung();
	}

	/**
	 * @return eine Liste mit allen {@link ProjektUntertyp} für diesen {@link Geschaeftsbereich}
	 */
	public List<ProjektUntertyp> getProjektUntertypen() {
		// Returns every subtype of this area, whatever its Projekttyp.
		return getLazyList(ProjektUntertyp.class, getDependants(ProjektUntertyp.class));
	}


	public List<ProjektUntertyp> getProjektUntertypen(Projekttyp typ) {
		// Queries by the enum name of the type and this area's id; for area id 7 the condition
		// reads projekt_typ_str = '<typ name>' AND a_geschaeftsbereich_id = 7. typ.name() is
		// called directly, so typ must not be null.
		return getAll(ProjektUntertyp.class, "projekt_typ_str = '" + typ.name() + "' AND a_geschaeftsbereich_id = " + getId(), null);
	}


	/**
	 * Tauscht die {@link ProjektUntertyp} dieses {@link Geschaeftsbereich} mit denen des übergebenen {@link Geschaeftsbereich}
	 * und überträgt die TKS-Nutzung auf den übergebenen Geschaeftsbereich.
	 *
	 * @param newGeschaeftsbereich
	 */
	public void changeProjektUntertypen(Geschaeftsbereich newGeschaeftsbereich) {
		if (!isServer()) {
			executeOnServer(newGeschaeftsbereich);
		} else {
			// Both lists are read before any reassignment, so the second loop moves only the
			// target's original subtypes and does not undo the first loop.
			List<ProjektUntertyp> oldProjektUntertypenList = getProjektUntertypen();
			List<ProjektUntertyp> newProjektUntertypenList = newGeschaeftsbereich.getProjektUntertypen();

			for (ProjektUntertyp projektUntertyp : oldProjektUntertypenList) {
				projektUntertyp.setGeschaeftsbereich(newGeschaeftsbereich);
			}
			for (ProjektUntertyp projektUntertyp : newProjektUntertypenList) {
				projektUntertyp.setGeschaeftsbereich(this);
			}

			// TKS use moves to the target: afterwards this area has it off and the target has it
			// on, whatever either had before.
			this.setUseTks(false);
			newGeschaeftsbereich.setUseTks(true);
		}
	}

	/**
	 * @see de.belnevex.emps.server.dataModel.beans.AGeschaeftsbereichBean#getAPlanversionId()
	 */
	public Planversion getPlanversion() {
		return (Planversion)super.getAPlanversionId();
	}


	@Override
	protected void fireObjectCreate() {
		// Runs the inherited creation handling before adding the subtypes.
		super.fireObjectCreate();

		// Only on the server, one subtype is created through the PM for each value of
		// Projekttyp.getAll(); with three project types, a new area gets three subtypes.
		if (isServer()) {
			DataServer server = DataServer.getInstance(getObjectStore());

			for (Projekttyp projekttyp : Projekttyp.getAll()) {
				server.getPM().createProjektUntertyp(projekttyp, this, true);
			}
		}
	}


	public List<XGeschaeftsbereichProjektphase> getXProjektphasen() {
		// Link objects are found through their a_geschaeftsbereich_id column.
		return getLazyList(XGeschaeftsbereichProjektphase.class, getDependants(XGeschaeftsbereichProjektphase.class, "a_geschaeftsbereich_id"));
	}


	public List<Projektphase> getProjektphasen() {
		if (!isServer()) {
			return (List<Projektphase>) executeOnServer();
		}

		// Maps each link to its phase in link order, so the result has one entry per link.
		List<Projektphase> ret = new LinkedList<Projektphase>();
		List<XGeschaeftsbereichProjektphase> xGbPhasen = getXProjektphasen();
		for (XGeschaeftsbereichProjektphase xGbPhase : xGbPhasen) {
			ret.add(xGbPhase.getProjektphase());
		}

		return ret;
	}


	public List<XGeschaeftsbereichQueryProduct> getXQueryProduct() {
		return getLazyList(XGeschaeftsbereichQueryProduct.class, getDependants(XGeschaeftsbereichQueryProduct.class, "a_geschaeftsbereich_id"));
	}


	public List<ProjectQueryProduct> getProdukte() {
		if (!isServer()) {
			return (List<ProjectQueryProduct>) executeOnServer();
		}

		// Same mapping as for phases: one product per link, in link order.
		List<ProjectQueryProduct> ret = new LinkedList<ProjectQueryProduct>();

		List<XGeschaeftsbereichQueryProduct> xGbProducts = getXQueryProduct();

		for (XGeschaeftsbereichQueryProduct xGbProduct : xGbProducts) {
			ret.add(xGbProduct.getProjectQueryProduct());
		}

		return ret;
	}


	/**
	 * @return Die Standard-Produktkategorie oder null
	 */
	public ProjectQueryProductCategory getStandardProduktKategorie() {
		if (!isServer()) {
			return (ProjectQueryProductCategory) executeOnServer();
		}

		// The query filters only on is_default and returns the first hit, or null when no category
		// is flagged.
		List<ProjectQueryProductCategory> allDefaultCategories = getAll(ProjectQueryProductCategory.class, "is_default IS true", null);
		if (allDefaultCategories.isEmpty()) {
			return null;
		}

		return allDefaultCategories.get(0);
	}


	public List<ProjectQueryProduct> getProdukteInKategorie(ProjectQueryProductCategory kategorie) {
		if (!isServer()) {
			return (List<ProjectQueryProduct>) executeOnServer(kategorie);
		}

		List<ProjectQueryProduct> ret = new LinkedList<ProjectQueryProduct>();

		List<XGeschaeftsbereichQueryProduct> xGbProducts = getXQueryProduct();

		for (XGeschaeftsbereichQueryProduct xGbProduct : xGbProducts) {
			ProjectQueryProduct product = xGbProduct.getProjectQueryProduct();
			// Products without a category are skipped before equals is called, and a null
			// kategorie therefore matches nothing.
			if((product.getCategory() != null) && product.getCategory().equals(kategorie)) {
				ret.add(xGbProduct.getProjectQueryProduct());
			}
		}

		return ret;
	}


	public List<XGeschaeftsbereichRootCauseQueryType> getXRootCauseQueryType() {
		return getLazyList(XGeschaeftsbereichRootCauseQueryType.class, getDependants(XGeschaeftsbereichRootCauseQueryType.class, "a_geschaeftsbereich_id"));
	}


	public List<ProjectQueryRootCause> getGruendeNachVorgangstyp(ProjectQueryType projectQueryType) {
		if (!isServer()) {
			return (List<ProjectQueryRootCause>) executeOnServer(projectQueryType);
		}

		List<ProjectQueryRootCause> ret = new LinkedList<ProjectQueryRootCause>();

		List<XGeschaeftsbereichRootCauseQueryType> xGbRootCause = getXRootCauseQueryType();

		for (XGeschaeftsbereichRootCauseQueryType xGb : xGbRootCause) {
			// Filtering by query type lets one area offer different root causes for each type.
			if(xGb.getProjectQueryType().equals(projectQueryType)) {
				ret.add(xGb.getProjectQueryRootCause());
			}
		}

		return ret;
	}


	public void setPlanverison(Planversion planversion) {
		super.setAPlanversionId(planversion);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public Company getCompany() {
		return (Company)super.getCompanyId();
	}

	public void setCompany(Company comp) {
		super.setCompanyId(comp);
	}

	public List<Geschaeftsjahr> getOffeneGeschaeftsJahre() {
		// Open fiscal years come from the owning company, not from the area itself.
		return getCompany().getOffeneGeschaeftsJahre();
	}

	/**
	 * @see de.belnevex.emps.server.dataModel.beans.AGeschaeftsbereichBean#getName()
	 */
	@Override
	public String getComparableString() {
		return getName();
	}


	/**
	 * Damit Geschaeftsbereiche in gemischten Sortierten Listen benutzt werden können.
	 * Vergleicht nur die Geschaeftsbereiche anhand des Namens.
	 */
	@Override
	public int compareTo(Object o) {
		// Two areas compare by name with String.compareTo, so "Bau" sorts before "Vertrieb"; any
		// other object falls back to the inherited comparison.
		if (o instanceof Geschaeftsbereich) {
			Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) o;
			return getName().compareTo(geschaeftsbereich.getName());
		}
		return super.compareTo(o);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Geschäftsbereich");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		// The company reference never blocks deletion and always yields OK.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAPlanversionId(DeletionCheckResultEntry parent) {
		// The plan version reference yields a warning naming the column a_planversion_id and this
		// area's name.
		return new DeletionCheckResultEntryWarning(this, "a_planversion_id",
				new TranslatableString("Die Planversion wird für den Geschäftsbereich %s importiert", getName()));
	}

	public ProjektnummerStrategie getProjektnummerStrategie() {
		// The strategy is stored as a name and resolved again through ProjektnummerStrategie.get;
		// the setter stores name(), so both sides rely on the same names.
		String dbProjektnummerStrategieAsString = (String) super.getProjektnummerStrategieName();
		return ProjektnummerStrategie.get(dbProjektnummerStrategieAsString);
	}

	public void setProjektnummerStrategie(ProjektnummerStrategie projektnummerStrategie) {
		super.setProjektnummerStrategieName(projektnummerStrategie.name());
	}

	public XGeschaeftsbereichQueryProduct getXGeschaeftsbereichQueryProduct(ProjectQueryProduct projectQueryProduct) {
		// A null product returns null before any round trip to the server.
		if (projectQueryProduct == null) {
			return null;
		}
		if (!this.isServer()) {
			return (XGeschaeftsbereichQueryProduct) executeOnServer(projectQueryProduct);
		}
		// Scans the product links linearly; findAny returns a match, or null when the product is
		// not linked.
		return getXQueryProduct()
				.stream()
				.filter(elem -> Objects.equals(elem.getProjectQueryProduct(), projectQueryProduct))
				.findAny()
				.orElse(null);
	}


	public boolean isProjectQueryProductEnabled(ProjectQueryProduct projectQueryProduct) {
		// A product counts as enabled exactly when a link to it exists.
		return (getXGeschaeftsbereichQueryProduct(projectQueryProduct) != null);
	}

	public void setProjectQueryProductEnabled(ProjectQueryProduct projectQueryProduct, boolean enabled) {
		if (projectQueryProduct == null) {
			return;
		}
		if (!this.isServer()) {
			executeOnServer(projectQueryProduct, enabled);
		} else {
			// Looking up first makes the call idempotent: enabling an enabled product or disabling
			// a disabled one changes nothing.
			XGeschaeftsbereichQueryProduct xGeschaeftsbereichQueryProduct = getXGeschaeftsbereichQueryProduct(projectQueryProduct);

			if (enabled && xGeschaeftsbereichQueryProduct == null) {
					final HashMap<String, Object> attribs = new HashMap<>();
					// Attribute keys are the link's column names, and the values are the
					// referenced objects themselves.
					attribs.put("a_geschaeftsbereich_id", this);
					attribs.put("a_project_query_product_id", projectQueryProduct);
					createObject(XGeschaeftsbereichQueryProduct.class, attribs);
			}

			if (!enabled && xGeschaeftsbereichQueryProduct != null) {
					xGeschaeftsbereichQueryProduct.removeFromSystem();
			}
		}
	}

	public XGeschaeftsbereichProjektphase getXGeschaeftsbereichProjektphase(Projektphase projektphase) {
		if (projektphase == null) {
			return null;
		}
		if (!this.isServer()) {
			return (XGeschaeftsbereichProjektphase) executeOnServer(projektphase);
		}
		return getXProjektphasen()
				.stream()
				.filter(elem -> Objects.equals(elem.getProjektphase(), projektphase))
				.findAny()
				.orElse(null);
	}

	public boolean isProjektphaseEnabled(Projektphase projektphase) {
		return (getXGeschaeftsbereichProjektphase(projektphase) != null);
	}

	public void setProjektphaseEnabled(Projektphase projektphase, boolean enabled) {
		if (projektphase == null) {
			return;
		}
		if (!this.isServer()) {
			executeOnServer(projektphase, enabled);
		} else {
			// Same lookup-then-create-or-remove pattern as for products, keyed by the phase.
			XGeschaeftsbereichProjektphase xGeschaeftsbereichProjektphase = getXGeschaeftsbereichProjektphase(projektphase);

			if (enabled && xGeschaeftsbereichProjektphase == null) {
					final HashMap<String, Object> attribs = new HashMap<>();
					attribs.put("a_geschaeftsbereich_id", this);
					attribs.put("a_projektphase_id", projektphase);
					createObject(XGeschaeftsbereichProjektphase.class, attribs);
			}

			if (!enabled && xGeschaeftsbereichProjektphase != null) {
					xGeschaeftsbereichProjektphase.removeFromSystem();
			}
		}
	}

	public XGeschaeftsbereichRootCauseQueryType getXGeschaeftsbereichRootCauseQueryType(ProjectQueryRootCause projectQueryRootCause,
			ProjectQueryType projectQueryType) {
		if (projectQueryRootCause == null || projectQueryType == null) {
			return null;
		}
		if (!this.isServer()) {
			return (XGeschaeftsbereichRootCauseQueryType) executeOnServer(projectQueryRootCause, projectQueryType);
		}
		// Both filters must hold, so a link matches only the exact pair of root cause and query
		// type.
		return getXRootCauseQueryType()
				.stream()
				.filter(elem -> Objects.equals(elem.getProjectQueryRootCause(), projectQueryRootCause))
				.filter(elem -> Objects.equals(elem.getProjectQueryType(), projectQueryType))
				.findAny()
				.orElse(null);
	}

	public boolean isProjectQueryRootCauseEnabled(ProjectQueryRootCause projectQueryRootCause, ProjectQueryType projectQueryType) {
		return (getXGeschaeftsbereichRootCauseQueryType(projectQueryRootCause, projectQueryType) != null);
	}

	public void setProjectQueryRootCauseEnabled(ProjectQueryRootCause projectQueryRootCause, ProjectQueryType projectQueryType, boolean enabled) {
		if (projectQueryRootCause == null || projectQueryType == null) {
			return;
		}
		if (!this.isServer()) {
			executeOnServer(projectQueryRootCause, projectQueryType, enabled);
		} else {
			// Links are per pair, so the same root cause can be enabled or disabled separately for
			// each query type.
			XGeschaeftsbereichRootCauseQueryType xGeschaeftsbereichRootCauseQueryType = getXGeschaeftsbereichRootCauseQueryType(projectQueryRootCause,
					projectQueryType);

			if (enabled && xGeschaeftsbereichRootCauseQueryType == null) {
					final HashMap<String, Object> attribs = new HashMap<>();
					attribs.put("a_geschaeftsbereich_id", this);
					attribs.put("a_project_query_root_cause_id", projectQueryRootCause);
					attribs.put("a_project_query_type_id", projectQueryType);
					createObject(XGeschaeftsbereichRootCauseQueryType.class, attribs);
			}

			if (!enabled && xGeschaeftsbereichRootCauseQueryType != null) {
					xGeschaeftsbereichRootCauseQueryType.removeFromSystem();
			}
		}
	}

	public List<ProjektElement> getProjekte() {
		if (!this.isServer()) {
			return (List<ProjektElement>) executeOnServer();
		} else {
			// Only rows with no projektelement_id and with this area's id are returned.
			return getAll(ProjektElement.class, "projektelement_id IS NULL AND a_geschaeftsbereich_id = " + getId(), null);
		}
	}

	public ExportGdiParameter getExportGdiParameter() {
		// Scans every ExportGdiParameter in the store and returns the first whose area equals this
		// one, or null; this method has no server check.
		return getAll(ExportGdiParameter.class).stream()
				.filter(param -> Objects.equals(this, param.getGeschaeftsbereich()))
				.findFirst()
				.orElse(null);
	}


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
