/*
 * Presents companies of one company type as a tree: a root, letter nodes under it, and companies
 * under their letter node. Children are produced on demand by getChildrenFor, which also records
 * the letter node each company was found under in a shared map. Change events are turned into
 * structure-change notifications by working out the affected parent, with getParent and
 * getBuchstabenKnoten deciding where a company belongs. Names, icons, child counts and user data
 * are derived per node for display.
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
import java.util.StringJoiner;

public class CompanyTreeModel extends AbstractServerTreeModel {
	/**
	 * Keys of the user-data maps returned for the root and for companies.
	 */
	public static enum UserDataKey {
		NUMBER,
		EXTENDED_NAME,
		TYP
	}

	private final CompanyRoot root;
	/**
	 * Filled only while letter nodes are expanded through getChildrenFor; attributeChanged reads
	 * it so that it can also refresh the letter node a company was last listed under.
	 */
	private final Map<Company, CompanyA2Z> a2zForCompany = new HashMap<Company, CompanyA2Z>();
	private final Company.TYP typ;
	private final DataServer server;

	public CompanyTreeModel(DataServer server, Company.TYP typ) {
		super(null);
		this.server = server;
		this.typ = typ;
		root = new CompanyRoot(server, typ);
		server.addEMPSObjectListener(this);

		// Listens to the own-company and foreign-company constant objects as well as to each
		// loaded company, so that edits on them arrive here.
		server.getObjectsByJavaConstant(Company.class, Company.EIGENE).addEMPSObjectListener(this);
		server.getObjectsByJavaConstant(Company.class, Company.FREMDE).addEMPSObjectListener(this);

		for (Company c : server.getAllEMPSObjects(Company.class, null)) {
			c.addEMPSObjectListener(this);
		}
	}

	/**
	 * Walks every node below the given one, starting at the root when given null, and through
	 * getChildrenFor fills the company-to-letter map for all letter nodes.
	 */
	public void traverseTree(IAbstractPersistentEMPSObject iabs) {
		if (iabs == null) {
			iabs = getRoot();
		}
		for (IAbstractPersistentEMPSObject obj : getChildrenFor(iabs)) {
			traverseTree(obj);
		}
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		// Each child of a letter node is cast to Company, so letter nodes are expected to hold
		// only companies.
		if (parent instanceof CompanyA2Z a2z) {
			List<? extends PersistentEMPSObject> children = a2z.getChildren();
			for (PersistentEMPSObject object : children) {
				a2zForCompany.put((Company) object, a2z);
			}
			return children;
		} else if (parent instanceof CompanyTreeNode) {
			return ((CompanyTreeNode) parent).getChildren();
		}
		return Collections.EMPTY_LIST;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		// A company belongs in this tree only when its company type equals the model's type;
		// companies of any other type, and unknown objects, get no parent.
		if (child == root) {
			return null;
		} else if (child instanceof CompanyA2Z) {
			return root;
		} else {
			if (child instanceof Company) {
				CompanyRoot root = (CompanyRoot) getRoot();
				Company company = (Company) child;
				if (company.getCompanyTyp() == typ) {
					return getBuchstabenKnoten(root, company);
				}
			}
		}
		return null;
	}

	private IAbstractPersistentEMPSObject getBuchstabenKnoten(CompanyRoot root, Company company) {
		// Only a non-structure company that has a parent company is filed under a letter; any
		// other company sits directly under the root. The letter is the first character of the
		// name after umlaut removal, upper-cased, so "acme" goes to 'A'. A null or empty name
		// passes a null letter to getA2ZFor.
		if (!company.getStructure() && company.getCompany() != null) {
			Character firstC = null;
			String name = StringUtils.entferneUmlaute(company.getName());
			if (name != null && name.length() > 0) {
				firstC = name.toUpperCase().charAt(0);
			}
			return root.getA2ZFor(firstC);
		} else {
			return root;
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// An address change is handled as a change of the company it belongs to, so the company
		// node is refreshed.
		if (theObject instanceof Adresse) { // Company für ChangeListener
			theObject = ((Adresse) theObject).getCompany();
		}
		IAbstractPersistentEMPSObject parent = getParent(theObject);

		if (theObject instanceof Company) {
			// When a person is assigned, the refresh targets that person's employing company if it
			// has this model's type. A company of another type clears the parent, which sends the
			// event to the company's letter node below instead.
			if (attribute.equals("team_id_virtuel")) {
				if (obj instanceof Person) {
					Person p = (Person) obj;
					Company company = p.getAngestelltCompany();
					if (company != null) {
						if (company.getCompanyTyp() == typ) {
							parent = company;
						} else {
							parent = null;
						}
					}
				}
			} else if (attribute.equals("show_in_flm")) {
				// The letter node is computed and refreshed later through the object store's
				// queue, not during this event; the cast requires a JDBC object store.
				final Company company = (Company) theObject;

				JDBCObjectStore jdbcObjectStore = ((JDBCObjectStore) server.getObjectStore());
				jdbcObjectStore.invokeLater(new Runnable() {

					@Override
					public void run() {
						IAbstractPersistentEMPSObject buchstabenKnoten = getBuchstabenKnoten(root, company);
						fireStructureChanged(buchstabenKnoten);
					}
				});
			}
		}

		// Besides the parent, the letter node recorded during the last expansion is refreshed,
		// which may differ from the current one after a rename.
		if (parent != null) {
			fireStructureChanged(parent);
			if (theObject instanceof Company) {
				CompanyA2Z companyA2Z = a2zForCompany.get(theObject);
				if (companyA2Z != null) {
					fireStructureChanged(companyA2Z);
				}
			}
		} else if (theObject instanceof Company && !attribute.startsWith("sort_criteria")) { // Wenn es Company ist-> Buchstabenknoten: fireStructureChanged ausloesen
			Company company = (Company) theObject;
			IAbstractPersistentEMPSObject buchstabenKnoten = getBuchstabenKnoten(root, company);
			fireStructureChanged(buchstabenKnoten);
		}

		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// New companies are registered as listeners so that their later attribute changes reach
		// attributeChanged.
		super.objectCreated(theObject);
		if (theObject instanceof Company) {
			theObject.addEMPSObjectListener(this);
		}
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		if (parent instanceof CompanyA2Z) {
			return Arrays.asList(((CompanyA2Z) parent).getChildren().size());
		} else if (parent == root) {
			int count = 0;
			List<? extends IAbstractPersistentEMPSObject> children = getChildren(root);
			for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : children) {
				if (abstractPersistentEMPSObject instanceof CompanyA2Z currentA2z) {
					count += getChildCountComponents(currentA2z).get(0);
				}
			}
			return Arrays.asList(count);
		}
		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if (object instanceof Company comp) {
			// Company icons follow the company's own getTyp, while generic tree nodes use the
			// model's type.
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
			if (typ == Company.TYP.KUNDE) {
				return "IKundeExtern";
			} else if (typ == Company.TYP.MATERIALLIEFERANT) {
				return "Lieferant";
			} else {
				return "Angebotskunde";
			}
		}
		return null;
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof Company comp) {
			StringJoiner namen = new StringJoiner(" ");
			namen.add(comp.getName());
			Adresse besuchsAdresse = comp.getBesuchsAdresse();
			if (besuchsAdresse != null) {
				String name2 = besuchsAdresse.getName2();
				if (name2 != null && !name2.trim().isEmpty()) {
					namen.add(name2);
				}
				String name3 = besuchsAdresse.getName3();
				if (name3 != null && !name3.trim().isEmpty()) {
					namen.add(name3);
				}
			}
			// The number in brackets prefers the supplier number and falls back to the customer
			// number, e.g. "Acme" with name2 "Nord" and customer number 4711 gives "Acme Nord
			// (4711)".
			namen.add("(" + (comp.getLieferantennummer() != null ? comp.getLieferantennummer() : comp.getKundennummer()) + ")");
			return namen.toString();
		} else if (object instanceof CompanyRoot) {
			return ((CompanyRoot) object).getTreeNodeName();
		}
		return object.getName();
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		if (object instanceof CompanyRoot) {
			HashMap<UserDataKey, Object> userData = new HashMap<>();
			userData.put(UserDataKey.TYP, typ);
			return userData;
		} else if (object instanceof Company comp) {
			HashMap<UserDataKey, Object> userData = new HashMap<>();
			// Unlike getName, the number here prefers the customer number over the supplier
			// number.
			userData.put(UserDataKey.NUMBER, comp.getKundennummer() != null ? comp.getKundennummer() : comp.getLieferantennummer());
			// Nur den ExtendedName setzen, wenn es einen gibt
			if (comp.getExtendedName() != null) {
				userData.put(UserDataKey.EXTENDED_NAME, comp.getExtendedName());
			}
			return userData;
		}
		return null;
	}

}
