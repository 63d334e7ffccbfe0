package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.plankostenspeicher;

import de.belnevex.emps.server.dataModel.XProjektSettingsDefaultPlankostenspeicher;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SKontoElement;

import java.io.Serializable;
import java.util.Objects;

/**
 * A default plan cost store of the project settings as an element of the inheritable store list:
 * name, project number pattern and account. The id is null for a store that is not stored yet.
 * Equal when all values are.
 */
public class SPlankostenSpeicher implements Serializable {

	private static final long serialVersionUID = -1942570063348175298L;

	private final Long id;
	private String name;
	private String projektnummerString;
	private SKontoElement kontoElement;

	public SPlankostenSpeicher(XProjektSettingsDefaultPlankostenspeicher speicher) {
		this.id = speicher.getId();
		this.name = speicher.getName();
		this.projektnummerString = speicher.getProjektelementString();
		// The account is wrapped in its own element. A store without an account gives null.
		this.kontoElement = speicher.getKontoelement() == null ? null : new SKontoElement(speicher.getKontoelement());
	}

	/** A copy of the store, with its id, for editing without touching the original. */
	public SPlankostenSpeicher(SPlankostenSpeicher speicher) {
		this.id = speicher.id;
		this.name = speicher.name;
		this.projektnummerString = speicher.projektnummerString;
		// The account element is shared with the source, not copied. Setting a new account on the
		// copy replaces only the copy's reference.
		this.kontoElement = speicher.kontoElement;
	}

	/** A new store. */
	public SPlankostenSpeicher(String name, String projektnummerString, SKontoElement kontoElement) {
		// A null id marks a store that is not stored yet.
		this.id = null;
		this.name = name;
		this.projektnummerString = projektnummerString;
		this.kontoElement = kontoElement;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProjektnummerString() {
		return projektnummerString;
	}

	public void setProjektnummerString(String projektnummerString) {
		this.projektnummerString = projektnummerString;
	}

	public SKontoElement getKontoElement() {
		return kontoElement;
	}

	public void setKontoElement(SKontoElement kontoElement) {
		this.kontoElement = kontoElement;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SPlankostenSpeicher)) {
			return false;
		}
		SPlankostenSpeicher other = (SPlankostenSpeicher) obj;
		// All four fields count, the id included. A stored store and a new one with the same
		// values are unequal. Two new stores with the same values are equal.
		return Objects.equals(id, other.id) && Objects.equals(name, other.name) && Objects.equals(projektnummerString, other.projektnummerString)
				&& Objects.equals(kontoElement, other.kontoElement);
	}

	@Override
	public int hashCode() {
		// The hash covers the mutable fields. Changing name, pattern or account while the object
		// is in a hash-based collection makes it unfindable there.
		return Objects.hash(id, name, projektnummerString, kontoElement);
	}

	@Override
	public String toString() {
		return name;
	}
}
