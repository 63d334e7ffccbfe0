/*
 * Holds an editable, in-memory copy of address data together with an address type, and writes it
 * to the data server on demand. It either wraps an existing Adresse or starts empty. When it wraps
 * one, the values are read in at construction and written back by apply. When it starts empty,
 * apply creates a new Adresse through copy. The address type decides in copy whether name1 is
 * stored.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.util.HashMap;

/**
 * Diese Kapselt alle relevanten Informationen einer Adresse. Wenn Attribute imm
 * {@link Adresse} geändert werden, muss die Methode {@link #apply(DataServer)} bzw.
 * {@link #copy(DataServer)} erweitert werden.
 */
public class VirtualAdresse implements IAdresse {
	private String name1;
	private String name2;
	private String name3;
	private String ort;
	private Plz plz;
	private String plzText;
	private String street1;
	/**
	 * The wrapped persistent address. It is null when the type-only constructor is used, which
	 * makes apply create a new address instead of updating one.
	 */
	private Adresse adresse;
	private String stadtteil;
	private Country country;
	private String postFachOrt;
	private String postfachPlz;
	private AdressTyp adressTyp;

	public VirtualAdresse(AdressTyp adressTyp) {
		this.adressTyp = adressTyp;
	}

	/**
	 * Reads nine values from adresse through initData, so adresse must be non-null. The
	 * post-office-box fields are not taken from it and start as null.
	 */
	public VirtualAdresse(Adresse adresse, AdressTyp adressTyp) {
		this.adresse = adresse;
		initData(adresse);
		this.adressTyp = adressTyp;
	}

	private void initData(Adresse adresse) {
		setName1(adresse.getName1());
		setName2(adresse.getName2());
		setName3(adresse.getName3());
		setStreet1(adresse.getStreet1());
		setCountry(adresse.getCountry());
		setPlz(adresse.getPlz());
		setPlzText(adresse.getPlzText());
		setStadtteil(adresse.getStadtteil());
		setOrt(adresse.getOrt());
	}
	public String getName1() {
		return this.name1;
	}
	public String getName2() {
		return this.name2;
	}
	public String getName3() {
		return this.name3;
	}
	public String getOrt() {
		return this.ort;
	}
	public Plz getPlz() {
		return this.plz;
	}
	public String getPlzText() {
		return this.plzText;
	}
	@Override
	public String getStreet1() {
		return this.street1;
	}
	/**
	 * Returns the identity hash code from Object, widened to long, because the class does not
	 * override hashCode. The value is tied to this instance, not to its field values.
	 */
	public long getId() {
		return hashCode();
	}
	/**
	 * Always returns null.
	 */
	public String getName() {
		return null;
	}

	public void setName1(String name1) { this.name1 = name1; }
	public void setName2(String name2) { this.name2 = name2; }
	public void setName3(String name3) { this.name3 = name3; }
	@Override
	public void setOrt(String ort) { this.ort = ort; }
	@Override
	public void setPlz(Plz plz) { this.plz = plz; }
	@Override
	public void setPlzText(String plzText) { this.plzText = plzText; }
	public void setStreet1(String street1) { this.street1 = street1; }
	public String getStadtteil() { return stadtteil; }
	@Override
	public void setStadtteil(String stadtTeil) { stadtteil = stadtTeil; }
	public Country getCountry() { return country; }
	@Override
	public void setCountry(Country country) { this.country = country; }
	public String getPostfachOrt() { return postFachOrt; }
	public void setPostfachOrt(String postFachOrt) { this.postFachOrt = postFachOrt; }
	public void setPostfachPlz(String postfachPlz) { this.postfachPlz = postfachPlz; }
	public String getPostfachPlz() { return postfachPlz; }
	/**
	 * The argument is ignored. The type given at construction or through setAdressTyp is returned.
	 */
	public AdressTyp getAdressTypByObject(PersistentAdmileoObject object) { return adressTyp; }
	public void setAdressTyp(AdressTyp adressTyp) { this.adressTyp = adressTyp; }

	/**
	 * Writes the same nine values that initData read back onto the wrapped address and returns
	 * that address. Without a wrapped address it delegates to copy. The address created there is
	 * not stored in the adresse field, so every such call creates another one.
	 */
	public Adresse apply(DataServer server) {
		if (adresse == null) {
			return copy(server);
		}

		adresse.setName1(this.getName1());
		adresse.setName2(this.getName2());
		adresse.setName3(this.getName3());
		adresse.setStreet1(this.getStreet1());
		adresse.setPlz(this.getPlz());
		adresse.setPlzText(this.getPlzText());
		adresse.setOrt(this.getOrt());
		adresse.setCountry(this.getCountry());
		adresse.setStadtteil(this.getStadtteil());
		return adresse;
	}

	/**
	 * Creates a new Adresse on the server from an attribute map keyed by column names, then
	 * fetches the created object back through getObject. adressTyp must be non-null, because its
	 * java constant is read first.
	 */
	public Adresse copy(DataServer server) {
		final HashMap<String, Object> attributeMap = new HashMap<>();

		// For the TYP_BESUCH type, name1 is left out of the map, so the new address gets no name1
		// from this object.
		if (adressTyp.getJavaConstant() != AdressTyp.TYP_BESUCH) {
			attributeMap.put("name1", getName1());
		}
		attributeMap.put("name2", getName2());
		attributeMap.put("name3", getName3());
		attributeMap.put("street1", getStreet1());
		attributeMap.put("stadtteil", getStadtteil());
		// A chosen Plz wins over free text. With a Plz, only plz_id is stored and plzText and ort
		// are dropped. Example: with plz null and plzText and ort set, the map gets plz_text and
		// ort but no plz_id.
		if (getPlz() != null) {
			attributeMap.put("plz_id", getPlz().getId());
		} else {
			attributeMap.put("plz_text", getPlzText());
			attributeMap.put("ort", getOrt());
		}
		// The key is always put into the map. Its value is null when no country is set.
		attributeMap.put("a_country_id", getCountry() != null ? getCountry().getId() : null);

		return (Adresse)server.getObject(server.createObject(Adresse.class, attributeMap));
	}

	@Override
	public String getLandPlzOrtStadtteil() {
		// Builds the display line through the static IAdresse helper. It passes false and a null
		// for one argument, plus the post-office-box values set on this object.
		return IAdresse.getLandPlzOrtStadtteil(false, getPlz(), getStadtteil(), getCountry(), getPlzText(),
				getOrt(), null, getPostfachPlz(), getPostfachOrt());
	}
}
