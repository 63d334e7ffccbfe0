/*
 * Value object with no setters: every field is set once in the constructor. Both equals and
 * hashCode use all seven fields, so two beans built from the same address data behave as one key
 * in a map or set.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.helper;

import java.util.Objects;

/**
 * One address of a company as the import sees it, with the Java constant of its address type;
 * compared by all values, so an unchanged address can be told from a changed one.
 */
public class AddressBean {

	private final int addressTypConstant;
	private final String name1;
	private final String name2;
	private final String name3;
	private final String street;
	private final String plz;
	private final String ort;

	public AddressBean(int addressTypConstant, String name1, String name2, String name3, String street, String plz, String ort) {
		this.addressTypConstant = addressTypConstant;
		this.name1 = name1;
		this.name2 = name2;
		this.name3 = name3;
		this.street = street;
		this.plz = plz;
		this.ort = ort;
	}

	public int getAddressTypConstant() {
		return addressTypConstant;
	}

	public String getName1() {
		return name1;
	}

	public String getName2() {
		return name2;
	}

	public String getName3() {
		return name3;
	}

	public String getStreet() {
		return street;
	}

	public String getPlz() {
		return plz;
	}

	public String getOrt() {
		return ort;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AddressBean other = (AddressBean) obj;
		// Objects.equals lets a null part match only null. An address that differs only in name3
		// counts as a different address.
		return addressTypConstant == other.addressTypConstant && Objects.equals(name1, other.name1) && Objects.equals(name2, other.name2)
				&& Objects.equals(name3, other.name3) && Objects.equals(street, other.street) && Objects.equals(plz, other.plz)
				&& Objects.equals(ort, other.ort);
	}

	@Override
	public int hashCode() {
		return Objects.hash(addressTypConstant, name1, name2, name3, street, plz, ort);
	}

	@Override
	public String toString() {
		// Null parts print as 'null', for example "[1] A, null, null, Main St 1, 12345 Town".
		return "[" + addressTypConstant + "] " + name1 + ", " + name2 + ", " + name3 + ", " + street + ", " + plz + " " + ort;
	}
}
