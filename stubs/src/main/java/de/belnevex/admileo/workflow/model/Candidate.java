// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.Candidate (not available): a candidate (person, team or role) for a task of the workflow service.
package de.belnevex.admileo.workflow.model;

public class Candidate {
	private Long id;
	private String name;
	private CandidateType type;
	private String expression;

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

	public CandidateType getType() {
		return type;
	}

	public void setType(CandidateType type) {
		this.type = type;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}
}
