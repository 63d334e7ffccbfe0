/*
 * Holds one issue with a property as an immutable pair of a translatable description and a
 * severity from PropertyIssueType; it is Serializable with a fixed serialVersionUID.
 */
package de.belnevex.emps.server.dataModel.vererbung.issues;

import de.belnevex.base.multilingual.TranslatableString;

import java.io.Serializable;

public class PropertyIssue implements Serializable {

	private static final long serialVersionUID = 655283031108577228L;
	private final TranslatableString beschreibung;
	private final PropertyIssueType typ;

	public PropertyIssue(TranslatableString beschreibung, PropertyIssueType typ) {
		this.beschreibung = beschreibung;
		this.typ = typ;
	}

	public TranslatableString getBeschreibung() {
		return beschreibung;
	}

	public PropertyIssueType getTyp() {
		return typ;
	}

	/**
	 * Prints the type's text, a colon and the description; a null type or description passed to
	 * the constructor makes this throw NullPointerException.
	 */
	public String toString() {
		return getTyp().toString() + ": " + getBeschreibung().toString();
	}

}
