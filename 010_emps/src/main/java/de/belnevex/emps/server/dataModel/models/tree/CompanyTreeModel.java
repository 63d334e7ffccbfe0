/*
 * Builds a tree of companies of one Company.TYP, with a CompanyRoot at the top and companies under
 * CompanyA2Z letter nodes or directly under the root. getChildrenFor records in a2zForCompany the
 * letter node each company was last listed under. attributeChanged combines that map with
 * getParent and getBuchstabenKnoten to decide which nodes receive structure-change events. The
 * constructor registers the model on the server, on the EIGENE and FREMDE objects and on every
 * existing company, and objectCreated registers companies created later.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.CompanyA2Z;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.CompanyRoot;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.CompanyTreeNode;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyTreeModel extends AbstractServerTreeModel {
	public enum UserDataKey {
		NUMBER, EXTENDED_NAME, TYP
	}

	private final CompanyRoot root;
	/**
	 * Filled only when a letter node's children are requested; the cast assumes every child of a
	 * CompanyA2Z is a Company.
	 */
	private final Map<Company, CompanyA2Z> a2zForCompany = new HashMap<Company, CompanyA2Z>();
	private final Company.TYP typ;
	private final DataServer server;

	public CompanyTreeModel(DataServer server, Company.TYP typ) {
		super(null);
		this.server = server;
		this.typ = typ;
		this.root = new CompanyRoot(server, typ);
		
		server.addEMPSObjectListener(this);
		server.getObjectsByJavaConstant(Company.class, Company.EIGENE).addEMPSObjectListener(this);
		server.getObjectsByJavaConstant(Company.class, Company.FREMDE).addEMPSObjectListener(this);
		for (Company c : server.getAllEMPSObjects(Company.class, null))
			c.addEMPSObjectListener(this);
	}

	/**
	 * Recursively visits every node from the given node, or from the root if it is null, calling
	 * getChildrenFor on each; its only effect is filling a2zForCompany along the way.
	 */
	public void traverseTree(IAbstractPersistentEMPSObject iabs) {
		if (iabs == null)
			iabs = this.getRoot();
		for (IAbstractPersistentEMPSObject obj : getChildrenFor(iabs))
			traverseTree(obj);

	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		if (parent instanceof CompanyA2Z) {
			CompanyA2Z a2z = (CompanyA2Z) parent;
			List<? extends PersistentEMPSObject> children = a2z.getChildren();
			for (PersistentEMPSObject object : children) {
				a2zForCompany.put((Company) object, a2z);
			}
			return children;
		} else if (parent instanceof CompanyTreeNode) {
			return ((CompanyTreeNode) parent).getChildren();
		}
		// Companies and unknown nodes are leaves and get a raw empty list.
		return Collections.EMPTY_LIST;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		// The root has no parent and letter nodes hang under the root. A company has a parent only
		// when its type matches this model's type, so null here means the company is not part of
		// this tree.
		if (child == root) {
			return null;
		} else if (child instanceof CompanyA2Z) {
			return root;
		} else if (child instanceof Company) {
			CompanyRoot root = (CompanyRoot) getRoot();
			Company company = (Company) child;
			if (company.getCompanyTyp() == this.typ) {
				return getBuchstabenKnoten(root, company);
			} else {
				return null;
			}
		} else {
			// Fehler
			return null;
		}
	}

	private IAbstractPersistentEMPSObject getBuchstabenKnoten(CompanyRoot root, Company company) {
		// Structure companies and companies whose getCompany is null sit directly under the root.
		// All others go under the letter for the upper-cased first character of their
		// umlaut-stripped name, for example "bauer" goes to 'B'. A null or empty name passes a
		// null character to getA2ZFor.
		if (company.getStructure() || company.getCompany() == null) {
			return root;
		} else {
			Character firstC = null;
			String name = StringUtils.entferneUmlaute(company.getName());
			if (name != null && name.length() > 0)
				firstC = name.toUpperCase().charAt(0);
			return root.getA2ZFor(firstC);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// A change to an address is handled as a change to its company, so the company's position
		// gets refreshed.
		if (theObject instanceof Adresse)
			theObject = ((Adresse) theObject).getCompany();
		IAbstractPersistentEMPSObject parent = getParent(theObject);
		if (theObject instanceof Company) {
			// When team_id_virtuel is set to a person who has an employing company, that company
			// becomes the node to refresh if its type matches, and otherwise nothing is refreshed
			// through the parent. A person with no company keeps the parent from getParent.
			if (attribute.equals("team_id_virtuel")) {
				if (obj instanceof Person) {
					Person p = (Person) obj;
					Company company = p.getAngestelltCompany();
					if (company != null) {
						if(company.getCompanyTyp() == this.typ){
							parent = company;
						}else{
							parent = null;
						}
					}
				}
			}else if(attribute.equals("show_in_flm")){
				final Company company = (Company) theObject;
				((JDBCObjectStore) server.getObjectStore()).invokeLater(new Runnable() {
					@Override
					public void run() {
						IAbstractPersistentEMPSObject buchstabenKnoten = getBuchstabenKnoten(root, company);
						fireStructureChanged(buchstabenKnoten);
					}
				}
				);
			}
		}

		if (parent != null) {
			fireStructureChanged(parent);
			// The letter node recorded by the last child listing can differ from the current
			// parent, for example after a rename, so both the old and the new grouping get
			// refreshed.
			if (theObject instanceof Company) {
				CompanyA2Z companyA2Z = a2zForCompany.get(theObject);
				if (companyA2Z != null)
					fireStructureChanged(companyA2Z);
			}
		} else {
			// Without a parent, such as a company of another type, the company's letter node is
			// still refreshed, except for attributes beginning with sort_criteria.
			if (theObject instanceof Company) {
				if (!attribute.startsWith("sort_criteria")) {
					/*
					 * Bloß nicht bei jeder Positionsänderung eine Datenaktualisierung anstoßen
					 */
					Company company = (Company) theObject;
					IAbstractPersistentEMPSObject buchstabenKnoten = getBuchstabenKnoten(root, company);
					fireStructureChanged(buchstabenKnoten);
				}
			}
		}
		// The superclass handling runs only after this model has fired its own structure events.
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);

		if (theObject instanceof Company) {
			// Companies created after construction are registered here so that their attribute
			// changes reach this model.
			theObject.addEMPSObjectListener(this);
		}
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		// A letter node counts its companies, and the root sums its letter children, so companies
		// placed directly under the root are not counted. Other nodes get null.
		if (parent instanceof CompanyA2Z) {
			return Arrays.asList(((CompanyA2Z) parent).getChildren().size());
		} else if (parent == root) {
			int count = 0;
			for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : getChildren(root)) {
				if (abstractPersistentEMPSObject instanceof CompanyA2Z) {
					CompanyA2Z currentA2z = (CompanyA2Z) abstractPersistentEMPSObject;
					count += getChildCountComponents(currentA2z).get(0);
				}
			}
			return Arrays.asList(count);
		}
		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if (object instanceof Company) {
			Company comp = (Company) object;
			// Companies get an icon from their own type, while CompanyTreeNode objects get one
			// from the model's type.
			switch (comp.getTyp()) {
			case ANGEBOTSKUNDE:
				return "Angebotskunde";
			case KUNDE:
				return "IKundeExtern";
			case FLM:
				return "Lieferantflm";
			case REM:
				return "Lieferantrem";
			default:
				return "Lieferant";
			}
		} else if (object instanceof CompanyTreeNode) {
			if (this.typ == Company.TYP.KUNDE)
				return "IKundeExtern";
			else if (this.typ == Company.TYP.MATERIALLIEFERANT)
				return "Lieferant";
			else
				return "Angebotskunde";
		}
		return null;
	}

	@Override
	public CharSequence getName(final IAbstractPersistentEMPSObject object) {
		CharSequence name = object.getName();
		if (object instanceof Company) {
			final Company comp = (Company) object;
			// Appends the number in parentheses, preferring the supplier number over the customer
			// number; for example "Meier GmbH (4711)". If both are null, string concatenation
			// yields "(null)".
			name = name + " (" + (comp.getLieferantennummer() != null ? comp.getLieferantennummer() : comp.getKundennummer()) + ")";
		} else if (object instanceof CompanyRoot) {
			name = ((CompanyRoot) object).getTreeNodeName();
		}

		return name;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return this.root;
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		if (object instanceof CompanyRoot) {
			HashMap<UserDataKey, Object> userData = new HashMap<UserDataKey, Object>();
			userData.put(UserDataKey.TYP, typ);
			return userData;
		} else if (object instanceof Company) {
			Company comp = (Company) object;
			HashMap<UserDataKey, Object> userData = new HashMap<UserDataKey, Object>();
			// Here the customer number takes precedence, which is the reverse of the order used in
			// getName.
			userData.put(UserDataKey.NUMBER, (comp.getKundennummer() == null ? comp.getLieferantennummer() : comp.getKundennummer()));
			if (comp.getExtendedName() != null)
				userData.put(UserDataKey.EXTENDED_NAME, comp.getExtendedName());
			return userData;
		}
		// Nodes other than the root and companies carry no user data.
		return null;
	}
}
