// Replacement for the maker's generated REST client model de.belnevex.admileo.classic.model.AdmileoMethodCall (not available): the call of a method of an object of the classic admileo server.
package de.belnevex.admileo.classic.model;

import java.util.List;

public class AdmileoMethodCall {
	private Long id;
	private String methodName;
	private List<String> parameters;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public List<String> getParameters() {
		return parameters;
	}

	public void setParameters(List<String> parameters) {
		this.parameters = parameters;
	}
}
