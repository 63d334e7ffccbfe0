// Replacement for the maker's generated REST client model de.belnevex.admileo.classic.model.SerializedData (not available): a serialized value of the classic admileo server.
package de.belnevex.admileo.classic.model;

public class SerializedData {
	private String data;

	public SerializedData data(String data) {
		this.data = data;
		return this;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
