// Replacement for the maker's generated REST client model de.belnevex.admileo.classic.model.EvaluateCall (not available): an evaluation over attributes of tables of the classic admileo server.
package de.belnevex.admileo.classic.model;

import java.util.List;

public class EvaluateCall {
	private List<String> attributes;
	private List<String> tables;
	private String selection;

	public EvaluateCall attributes(List<String> attributes) {
		this.attributes = attributes;
		return this;
	}

	public List<String> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<String> attributes) {
		this.attributes = attributes;
	}

	public EvaluateCall tables(List<String> tables) {
		this.tables = tables;
		return this;
	}

	public List<String> getTables() {
		return tables;
	}

	public void setTables(List<String> tables) {
		this.tables = tables;
	}

	public EvaluateCall selection(String selection) {
		this.selection = selection;
		return this;
	}

	public String getSelection() {
		return selection;
	}

	public void setSelection(String selection) {
		this.selection = selection;
	}
}
