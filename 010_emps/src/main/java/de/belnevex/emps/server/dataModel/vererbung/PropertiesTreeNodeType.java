package de.belnevex.emps.server.dataModel.vererbung;

import de.belnevex.base.multilingual.TranslatableString;

import java.io.Serializable;
import java.util.Objects;

/**
 * The kind of a node of a properties tree (project, work package, account, ...), with the text the
 * tree table shows for it. Types are equal when their keys are.
 */
public class PropertiesTreeNodeType implements Serializable {

	private static final long serialVersionUID = 2470016815219311872L;

	private final String key;
	private final TranslatableString bezeichnung;

	public PropertiesTreeNodeType(String key, TranslatableString bezeichnung) {
		this.key = key;
		this.bezeichnung = bezeichnung;
	}

	public String getKey() {
		return key;
	}

	public TranslatableString getBezeichnung() {
		return bezeichnung;
	}

	@Override
	public boolean equals(Object obj) {
		// Only the key counts, and the text is ignored. Two types with the same key but different
		// texts are equal. Null keys are equal to each other.
		return obj instanceof PropertiesTreeNodeType && Objects.equals(((PropertiesTreeNodeType) obj).key, key);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(key);
	}

	@Override
	public String toString() {
		// Gives the key, which may be null.
		return key;
	}
}
