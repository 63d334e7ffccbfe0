// Replacement for the maker's generated REST client model de.belnevex.admileo.classic.model.AdmileoTreeNode (not available): a node of a tree of the classic admileo server.
package de.belnevex.admileo.classic.model;

public class AdmileoTreeNode {
	private Long id;
	private String name;
	private String toolTipText;
	private Integer childCount;
	private Integer childCountComponents;
	private String iconKey;
	private SerializedData userData;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getToolTipText() {
		return toolTipText;
	}

	public void setToolTipText(String toolTipText) {
		this.toolTipText = toolTipText;
	}

	public Integer getChildCount() {
		return childCount;
	}

	public void setChildCount(Integer childCount) {
		this.childCount = childCount;
	}

	public Integer getChildCountComponents() {
		return childCountComponents;
	}

	public void setChildCountComponents(Integer childCountComponents) {
		this.childCountComponents = childCountComponents;
	}

	public String getIconKey() {
		return iconKey;
	}

	public void setIconKey(String iconKey) {
		this.iconKey = iconKey;
	}

	public SerializedData getUserData() {
		return userData;
	}

	public void setUserData(SerializedData userData) {
		this.userData = userData;
	}
}
