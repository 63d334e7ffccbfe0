/*
 * Sort and lookup key made of an integer category, an MsmBelegungstyp sub-category and a string
 * prefix. getIdentifier joins prefix, category and sub-category into one string, equals and
 * hashCode use all three fields, and compareTo orders by category and then by sub-category name.
 */
package de.belnevex.emps.msm.old.model.kapaDiagramm;

import de.belnevex.emps.server.dataModel.msm.misc.MsmBelegungstyp;

public class Key implements Comparable<Key>{

	private int category;
	private MsmBelegungstyp subCategory;
	private String praefix;

	/**
	 * Passes an empty prefix, so category 3 gives the category string "3".
	 */
	public Key(int category, MsmBelegungstyp subCategory){
		this(category, subCategory, "");
	}

	public Key(int category, MsmBelegungstyp subCategory, String praefix){
		this.category = category;
		this.subCategory = subCategory;
		this.praefix = praefix;
	}

	public int getCategory(){
		return category;
	}

	public String getCategoryString(){
		return praefix + String.valueOf(category);
	}

	public String getIdentifier(){
		return getCategoryString() + getSubCategory();
	}

	public MsmBelegungstyp getSubCategory(){
		return subCategory;
	}

	@Override
	public int compareTo(Key o) {
		// A null argument sorts after this key.
		if(o == null)
			return -1;

		if(equals(o))
			return 0;

		// The prefix is never compared, so two keys that differ only in prefix compare as 0.
		if(o.getCategory() < getCategory()) return 1;
		if(o.getCategory() > getCategory()) return -1;
		// Sub-category names sort descending: if this is "B" and o is "A", "A".compareTo("B") < 0
		// gives -1, so "B" comes first.
		if(o.getSubCategory().getName().compareTo(getSubCategory().getName()) < 0) return -1;
		if(o.getSubCategory().getName().compareTo(getSubCategory().getName()) > 0) return 1;

		return 0;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + category;
		result = prime * result + ((praefix == null) ? 0 : praefix.hashCode());
		result = prime * result + ((subCategory == null) ? 0 : subCategory.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Key other = (Key) obj;
		if (category != other.category)
			return false;
		if (!praefix.equals(other.praefix))
			return false;
		if (subCategory != other.subCategory)
			return false;
		return true;
	}
}
