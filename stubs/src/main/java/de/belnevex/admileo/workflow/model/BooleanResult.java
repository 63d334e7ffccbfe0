// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.BooleanResult (not available): a yes/no answer of the workflow service.
package de.belnevex.admileo.workflow.model;

public class BooleanResult {
	private Boolean result;

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}
}
