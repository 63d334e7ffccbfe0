// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.WorkflowModelIssue (not available): a problem found in a workflow model of the workflow service.
package de.belnevex.admileo.workflow.model;

public class WorkflowModelIssue {
	private Boolean warning;
	private Integer rowNum;
	private Integer colNum;
	private String message;
	private String debugMessage;

	public Boolean getWarning() {
		return warning;
	}

	public void setWarning(Boolean warning) {
		this.warning = warning;
	}

	public Integer getRowNum() {
		return rowNum;
	}

	public void setRowNum(Integer rowNum) {
		this.rowNum = rowNum;
	}

	public Integer getColNum() {
		return colNum;
	}

	public void setColNum(Integer colNum) {
		this.colNum = colNum;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDebugMessage() {
		return debugMessage;
	}

	public void setDebugMessage(String debugMessage) {
		this.debugMessage = debugMessage;
	}
}
