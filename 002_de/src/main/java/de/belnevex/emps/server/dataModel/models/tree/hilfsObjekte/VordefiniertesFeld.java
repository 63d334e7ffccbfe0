/*
 * Describes predefined contact fields for companies; the only entry is KONTAKT_TYP. Each entry is
 * a virtual object with a translatable name and description, a data type, a text-field component
 * and a function that reads the value from a Company. values creates the entry on first use in a
 * static field and returns it in a new array. valueOf and toString map between that static field's
 * name and the instance through reflection, and valueOf runs values itself before it looks
 * anything up.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class VordefiniertesFeld extends VirtualEMPSObject implements IFelder {

	// Stays the first declared field: toString() reads the declared fields statically in order
	private static VordefiniertesFeld KONTAKT_TYP;

	private final TranslatableString name;
	private final Collection<? extends FixComponent> children;
	private final TranslatableString beschreibung;
	private final KontaktZusatzfelderVerwaltung.DATENTYP datentyp;
	private final RkeComponentMainTreeNode.HasWert hasWert;

	/**
	 * Creates KONTAKT_TYP on the first call with the given store. Later calls reuse it and ignore
	 * the store argument. The returned array is new on every call, but it holds the shared entry.
	 * The value function returns the name of the company's type.
	 */
	public static VordefiniertesFeld[] values(ObjectStore ObjectStore) {
		if (KONTAKT_TYP == null) {
			KONTAKT_TYP = new VordefiniertesFeld(new TranslatableString("Kontakttyp"), new TranslatableString("Um was für eine Art von Firma handelt es sich"), KontaktZusatzfelderVerwaltung.DATENTYP.ZEICHENKETTE,
				Arrays.asList(new FixComponent(KontaktZusatzfelderVerwaltung.COMPONENT.TEXTFELD, ObjectStore)), new RkeComponentMainTreeNode.HasWert() {
					
					@Override
					public String getWert(Company company) {
						return company.getCompanyTyp().getName().toString();
					}
				}, ObjectStore
			);
		}
		return new VordefiniertesFeld[]{KONTAKT_TYP};
	}
	
	/**
	 * Resolves a static field by name; for example, "KONTAKT_TYP" gives the shared entry. values
	 * runs first so that field is no longer null when it is read. A name with no declared field
	 * ends in IllegalArgumentException.
	 */
	public static VordefiniertesFeld valueOf(String fieldName, ObjectStore objectStore) {
		values(objectStore);
		try {
			Field declaredField = VordefiniertesFeld.class.getDeclaredField(fieldName);
			Object object = declaredField.get(null);
			if (object instanceof VordefiniertesFeld) {
				return (VordefiniertesFeld) object;
			}
		} catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
		}
		throw new IllegalArgumentException();
	}
	
	/**
	 * Hands each component this field through setVordefiniertesFeld. children is iterated here, so
	 * it must not be null.
	 */
	private VordefiniertesFeld(TranslatableString name, TranslatableString beschreibung, KontaktZusatzfelderVerwaltung.DATENTYP datentyp, Collection<? extends FixComponent> children, RkeComponentMainTreeNode.HasWert hasWert, ObjectStore objectStore) {
		super(objectStore);
		this.name = name;
		this.beschreibung = beschreibung;
		this.datentyp = datentyp;
		this.children = children;
		this.hasWert = hasWert;
		for (FixComponent fixComponent : children) {
			fixComponent.setVordefiniertesFeld(this);
		}
	}
	
	public Collection<? extends IAbstractPersistentEMPSObject> getChildren() {
		return children;
	}

	@Override
	public String getName() {
		return name.getString();
	}
	
	/**
	 * Returns the name of the static field that holds this entry, so valueOf(toString(), store)
	 * gives the same entry back.
	 */
	@Override
	public String toString() {
		Field[] declaredFields = VordefiniertesFeld.class.getDeclaredFields();
		for (int i = 0; i < declaredFields.length; i++) {
			Field field = declaredFields[i];
			try {
				Object object = field.get(null);
				if (object instanceof VordefiniertesFeld) {
					VordefiniertesFeld vordefiniertesFeld = (VordefiniertesFeld) object;
					if (vordefiniertesFeld.equals(this)) {
						return field.getName();
					}
				}
			} catch (IllegalArgumentException | IllegalAccessException e) {
			}
		}
		throw new IllegalStateException();
	}

	public String getBeschreibung() {
		return beschreibung.getString();
	}

	@Override
	public KontaktZusatzfelderVerwaltung.DATENTYP getDatentyp() {
		return datentyp;
	}
	
	/**
	 * Delegates to the value function given at construction; for KONTAKT_TYP this reads
	 * company.getCompanyTyp().
	 */
	public String getWert(Company company) {
		return hasWert.getWert(company);
	}

	/**
	 * Limits the field to Company objects, given by that class's canonical name.
	 */
	@Override
	public String getTypbegrenzung() {
		return Company.class.getCanonicalName();
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
