package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Company;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A letter node of the company tree: the companies of the root's type that belong to a parent
 * company, are no structure node, and whose name (without umlauts) starts with the letter. The
 * rest node (letter null) holds those whose name starts with no letter A to Z.
 */
public class CompanyA2Z extends VirtualEMPSObject implements CompanyTreeNode {

	private final CompanyRoot root;
	private final Character buchstabe;

	CompanyA2Z(CompanyRoot root, Character buchstabe) {
		super(root.getObjectStore());
		this.root = root;
		this.buchstabe = buchstabe;
	}

	/** The letter; null for the rest node. */
	public Character getBuchstabe() {
		return buchstabe;
	}

	@Override
	public List<Company> getChildren() {
		List<Company> children = new ArrayList<>();
		for (Company company : root.getCompanies()) {
			// The parent company is tested before the letter, matching the split in
			// CompanyRoot.getChildren. The identity test on the letter node puts each company
			// below exactly one node.
			if (!company.getStructure() && company.getCompany() != null && root.getA2ZFor(ersterBuchstabe(company)) == this) {
				children.add(company);
			}
		}
		return children;
	}

	/** The upper-case first letter of the name without umlauts; null for an empty name. */
	static Character ersterBuchstabe(Company company) {
		// Example: "alpha gmbh" gives 'A', and "42 Holz" gives '4', which CompanyRoot.getA2ZFor
		// maps to the rest node.
		String name = StringUtils.entferneUmlaute(company.getName());
		return name == null || name.isEmpty() ? null : name.toUpperCase().charAt(0);
	}

	@Override
	public String getName() {
		// The rest node is labelled "#".
		return buchstabe == null ? "#" : buchstabe.toString();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
