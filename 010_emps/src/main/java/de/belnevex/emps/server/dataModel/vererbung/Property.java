package de.belnevex.emps.server.dataModel.vererbung;

import de.belnevex.base.multilingual.TranslatableString;

import java.io.Serializable;
import java.util.Objects;

/**
 * One inheritable attribute of a properties tree: its value class, the identifier that property
 * change events carry, and its texts. Two properties are equal when their identifiers are, so a
 * property still finds its values after the tree went to the client and back.
 */
public class Property implements Serializable {

	private static final long serialVersionUID = 4671829140355203388L;

	/** Copies a value, so that snapshots and the editor do not share one mutable object. */
	@FunctionalInterface
	public interface ICloneProperty {
		/**
		 * Receives only non-null values, because cloneObjectIfNeeded filters null out first.
		 */
		Object cloneObject(Object object);
	}

	private final Class<?> propertyClass;
	private final String propertyIdentifier;
	private final TranslatableString propertyName;
	private final TranslatableString propertyNameForTableHeader;
	private final TranslatableString propertyDescription;
	/**
	 * When this is null, values of this property are never copied and the same object is shared.
	 */
	private final ICloneProperty cloneProperty;

	public Property(Class<?> propertyClass, String propertyIdentifier, TranslatableString propertyName,
			TranslatableString propertyNameForTableHeader, TranslatableString propertyDescription) {
		// Without a clone function, cloneObjectIfNeeded hands every value back unchanged.
		this(propertyClass, propertyIdentifier, propertyName, propertyNameForTableHeader, propertyDescription, null);
	}

	public Property(Class<?> propertyClass, String propertyIdentifier, TranslatableString propertyName,
			TranslatableString propertyNameForTableHeader, TranslatableString propertyDescription, ICloneProperty cloneProperty) {
		this.propertyClass = propertyClass;
		this.propertyIdentifier = propertyIdentifier;
		this.propertyName = propertyName;
		this.propertyNameForTableHeader = propertyNameForTableHeader;
		this.propertyDescription = propertyDescription;
		this.cloneProperty = cloneProperty;
	}

	public Class<?> getPropertyClass() {
		return propertyClass;
	}

	public String getPropertyIdentifier() {
		return propertyIdentifier;
	}

	public TranslatableString getPropertyName() {
		return propertyName;
	}

	public TranslatableString getPropertyNameForTableHeader() {
		return propertyNameForTableHeader;
	}

	public TranslatableString getPropertyDescription() {
		return propertyDescription;
	}

	/** A copy of the value when this property has a clone function and the value is not null. */
	public Object cloneObjectIfNeeded(Object object) {
		// Here the caller gets the very same object back, so changes made through it reach the
		// original.
		if (cloneProperty == null || object == null) {
			return object;
		}
		return cloneProperty.cloneObject(object);
	}

	@Override
	public boolean equals(Object obj) {
		// Only the identifier is compared. The value class, the texts and the clone function are
		// ignored.
		return obj instanceof Property && Objects.equals(((Property) obj).propertyIdentifier, propertyIdentifier);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(propertyIdentifier);
	}

	@Override
	public String toString() {
		// Gives the identifier, which may be null.
		return propertyIdentifier;
	}
}
