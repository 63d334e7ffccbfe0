package de.belnevex.emps.base.ui.zuordnungsDialog;

/**
 * Generischer Container-Wrapper.
 *
 * Speichert ein Objekt <code>T</code> und einen <code>String</code> als Name des Objekts.
 *
 * @param <T> Die Klasse, welche in dem <code>ZuordnungElement</code> gespeichert wird.
 */
public class ZuordnungElement<T> {
	private final T objekt;
	private final String name;

	public ZuordnungElement(final T objekt) {
		// The name is taken once from toString at construction, so later changes to the object do
		// not change the displayed name; a null object throws here.
		this(objekt, objekt.toString());
	}

	public ZuordnungElement(final T objekt, final String name) {
		this.objekt = objekt;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public T getObjekt() {
		return objekt;
	}
}
