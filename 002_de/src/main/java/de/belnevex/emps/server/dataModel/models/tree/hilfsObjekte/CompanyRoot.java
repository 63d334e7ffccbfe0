package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The root of the company tree of one company type. Structure companies and companies without a
 * parent company hang directly below it, all others below the letter node of their name; the
 * rest node and the letter nodes A to Z are created once and always shown, so a new company
 * changes the children of its letter node only.
 */
public class CompanyRoot extends VirtualEMPSObject implements CompanyTreeNode {

	private final DataServer server;
	private final Company.TYP typ;
	/**
	 * A LinkedHashMap keeps the insertion order A to Z, so getChildren lists the letter nodes
	 * alphabetically.
	 */
	private final Map<Character, CompanyA2Z> buchstabenKnoten = new LinkedHashMap<>();
	private final CompanyA2Z rest;

	public CompanyRoot(DataServer server, Company.TYP typ) {
		super(server.getObjectStore());
		this.server = server;
		this.typ = typ;
		// The nodes are built once per root. CompanyA2Z.getChildren compares them by identity, so
		// they must never be replaced.
		for (char c = 'A'; c <= 'Z'; c++) {
			buchstabenKnoten.put(c, new CompanyA2Z(this, c));
		}
		this.rest = new CompanyA2Z(this, null);
	}

	public Company.TYP getTyp() {
		return typ;
	}

	/** The companies of the type of this tree. */
	List<Company> getCompanies() {
		List<Company> companies = new ArrayList<>();
		// Each call scans all companies, and every letter node calls this once per getChildren.
		for (Company company : server.getAllEMPSObjects(Company.class, null)) {
			if (company.getCompanyTyp() == typ) {
				companies.add(company);
			}
		}
		return companies;
	}

	/** The letter node of the letter; the rest node for null or another character. */
	public CompanyA2Z getA2ZFor(Character buchstabe) {
		// Only the upper-case letters A to Z are keys. Any other character, such as a digit, falls
		// to the rest node.
		CompanyA2Z knoten = buchstabe == null ? null : buchstabenKnoten.get(buchstabe);
		return knoten == null ? rest : knoten;
	}

	@Override
	public List<PersistentEMPSObject> getChildren() {
		List<PersistentEMPSObject> children = new ArrayList<>();
		for (Company company : getCompanies()) {
			// These companies are exactly the ones no letter node takes.
			if (company.getStructure() || company.getCompany() == null) {
				children.add(company);
			}
		}
		// The order is: the direct companies, then the rest node, then A to Z.
		children.add(rest);
		children.addAll(buchstabenKnoten.values());
		return children;
	}

	/** The name shown for the root: the name of the company type. */
	public String getTreeNodeName() {
		return typ.getName();
	}

	@Override
	public String getName() {
		return getTreeNodeName();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
