// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.CopyRollenzuordnungenRequest (not available): copies the role assignments of one content object to another of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public class CopyRollenzuordnungenRequest {
	private Long sourceNavigationTreeId;
	private String sourceContentObjectKeyStringRepresentation;
	private Long targetNavigationTreeId;
	private String targetContentObjectKeyStringRepresentation;

	public Long getSourceNavigationTreeId() {
		return sourceNavigationTreeId;
	}

	public void setSourceNavigationTreeId(Long sourceNavigationTreeId) {
		this.sourceNavigationTreeId = sourceNavigationTreeId;
	}

	public String getSourceContentObjectKeyStringRepresentation() {
		return sourceContentObjectKeyStringRepresentation;
	}

	public void setSourceContentObjectKeyStringRepresentation(String sourceContentObjectKeyStringRepresentation) {
		this.sourceContentObjectKeyStringRepresentation = sourceContentObjectKeyStringRepresentation;
	}

	public Long getTargetNavigationTreeId() {
		return targetNavigationTreeId;
	}

	public void setTargetNavigationTreeId(Long targetNavigationTreeId) {
		this.targetNavigationTreeId = targetNavigationTreeId;
	}

	public String getTargetContentObjectKeyStringRepresentation() {
		return targetContentObjectKeyStringRepresentation;
	}

	public void setTargetContentObjectKeyStringRepresentation(String targetContentObjectKeyStringRepresentation) {
		this.targetContentObjectKeyStringRepresentation = targetContentObjectKeyStringRepresentation;
	}
}
