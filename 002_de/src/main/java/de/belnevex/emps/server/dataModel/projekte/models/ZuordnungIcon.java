package de.belnevex.emps.server.dataModel.projekte.models;

import java.io.Serializable;

/**
 * Serializable description of the icon of a booked assignment: which kind of resource it is, the
 * status of its work package, and whether the person is female, external or the assignment
 * bookable. The client turns it into the actual icon.
 */
public class ZuordnungIcon implements Serializable {

	/**
	 * Every field is final and set only in the constructor, so an icon never changes once it is
	 * created.
	 */
	private static final long serialVersionUID = 1L;

	public enum ZuordnungTyp {
		PERSON, TEAM, SKILL, VAP, PAAM_AUFGABE
	}

	private final boolean weiblich;
	private final boolean extern;
	private final boolean buchbar;
	private final ZuordnungTyp typ;
	private final int status;

	public ZuordnungIcon(boolean weiblich, boolean extern, boolean buchbar, ZuordnungTyp typ, int status) {
		this.weiblich = weiblich;
		this.extern = extern;
		this.buchbar = buchbar;
		this.typ = typ;
		this.status = status;
	}

	public boolean isWeiblich() {
		return weiblich;
	}

	public boolean isExtern() {
		return extern;
	}

	public boolean isBuchbar() {
		return buchbar;
	}

	public ZuordnungTyp getTyp() {
		return typ;
	}

	/**
	 * The java constant of the work package status, 0 for kinds without one.
	 */
	public Integer getStatus() {
		// The int is boxed on return, so getStatus never returns null even though its type is
		// Integer.
		return status;
	}
}
