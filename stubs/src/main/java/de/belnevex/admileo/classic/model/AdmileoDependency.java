// Replacement for the maker's generated REST client model de.belnevex.admileo.classic.model.AdmileoDependency (not available): a cached dependency (class, attribute, sort order, ids) of the classic admileo server.
package de.belnevex.admileo.classic.model;

import java.util.List;

public class AdmileoDependency {
	private String className;
	private String attribute;
	private List<String> sortOrder;
	private List<Long> dependencies;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public List<String> getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(List<String> sortOrder) {
		this.sortOrder = sortOrder;
	}

	public List<Long> getDependencies() {
		return dependencies;
	}

	public void setDependencies(List<Long> dependencies) {
		this.dependencies = dependencies;
	}
}
