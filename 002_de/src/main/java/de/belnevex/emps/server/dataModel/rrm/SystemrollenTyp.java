package de.belnevex.emps.server.dataModel.rrm;

import java.util.Arrays;
import java.util.List;

/**
 * Kind of a system role. The order is the order of the columns in the table of the locks of
 * interface elements; each kind has the column of the interface element that says whether the
 * element takes part in roles of this kind.
 */
public enum SystemrollenTyp {
	/**
	 * The order of the constants is the column index in the lock table, because getOfeSperrenIndex
	 * is the ordinal. Add new kinds only at the end, and don't reorder or remove any, or stored
	 * indices will point at other kinds.
	 */
	OGM_STRUKTURELEMENT_ROLLE("is_ogm"),
	MPM_STRUKTURELEMENT_ROLLE("is_pjm"),
	OGM_MPM_STRUKTURELEMENT_ROLLE("is_ogm_pjm"),
	PERSONEN_ROLLE("is_personenrechtelement"),
	ARBEITSPAKETVERANTWORTLICHER("is_apv_element"),
	ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT("is_bucherelement"),
	EIGENES_PERSOENLICHES_ZUGRIFFSRECHT("is_persoenliches_rechteelement"),
	FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT("is_flm_persoenlichesrechtelement"),
	FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT("is_flm_allgemeines_persoenlichesrechtelement"),
	AAM_VORGANGSVERANTWORTLICHER("is_aem_verantwortlicherelement"),
	PRM_STRUKTURELEMENT_ROLLE("is_prm"),
	ANM_STRUKTURELEMENT_ROLLE("is_anm"),
	AVM_STRUKTURELEMENT_ROLLE("is_avm");

	private final String oberflaechenelementSpaltenname;

	private SystemrollenTyp(String oberflaechenelementSpaltenname) {
		this.oberflaechenelementSpaltenname = oberflaechenelementSpaltenname;
	}

	/**
	 * Returns the constant's name, the same as name().
	 */
	public String getName() {
		return name();
	}

	/**
	 * The column of the interface element for this kind.
	 */
	public String getOberflaechenelementSpaltenname() {
		return oberflaechenelementSpaltenname;
	}

	/**
	 * The column of this kind in the table of the locks.
	 */
	public int getOfeSperrenIndex() {
		return ordinal();
	}

	public static SystemrollenTyp getSystemrollenTypByOfeSperrenIndex(int index) {
		// Accepts indices 0 to 12. Any other index throws ArrayIndexOutOfBoundsException.
		return values()[index];
	}

	/**
	 * The kind whose interface element column has the given name, or null.
	 */
	public static SystemrollenTyp getSystemrollenTypByOberflaechenelementSpaltenname(String spaltenname) {
		// This is a linear search over all kinds. A null or unknown name gives null, and since
		// each column name is used once, the first match is the only one.
		for (SystemrollenTyp typ : values()) {
			if (typ.oberflaechenelementSpaltenname.equals(spaltenname)) {
				return typ;
			}
		}
		return null;
	}

	/**
	 * Roles that are held on structure elements (teams, projects, products, …).
	 */
	public static List<SystemrollenTyp> getStrukturelementSystemrollenTypen() {
		// Each call returns a new fixed-size list. Elements can be replaced, but add and remove
		// throw.
		return Arrays.asList(OGM_STRUKTURELEMENT_ROLLE, MPM_STRUKTURELEMENT_ROLLE, OGM_MPM_STRUKTURELEMENT_ROLLE, PRM_STRUKTURELEMENT_ROLLE,
				ANM_STRUKTURELEMENT_ROLLE, AVM_STRUKTURELEMENT_ROLLE);
	}

	/**
	 * Roles that are held on persons.
	 */
	public static List<SystemrollenTyp> getPersonenSystemrollenTypen() {
		return Arrays.asList(PERSONEN_ROLLE);
	}

	/**
	 * The special roles: the personal access rights and the roles of responsibility.
	 */
	public static List<SystemrollenTyp> getSpezielleSystemrollenTypen() {
		// These kinds, the person roles and the structure element roles together cover every
		// constant exactly once.
		return Arrays.asList(ARBEITSPAKETVERANTWORTLICHER, ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT, EIGENES_PERSOENLICHES_ZUGRIFFSRECHT,
				FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT, FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT, AAM_VORGANGSVERANTWORTLICHER);
	}
}
