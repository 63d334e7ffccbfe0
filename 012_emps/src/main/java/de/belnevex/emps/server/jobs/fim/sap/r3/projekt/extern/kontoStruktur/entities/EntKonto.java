/*
 * Represents one account or account group from an imported account structure and decides whether
 * it must be created in the model or edited to match. Each entity links to its parent entity,
 * forming a tree whose depth is stored as its order. The constructor that takes an existing
 * KontoElement marks the entity for editing when the name or parent differs. The constructor that
 * takes only a number marks it for creation. createObject and editObject then apply the change
 * through the parent's KontoElement, which must already be resolved; deleting is refused, and
 * equality and hashing rely on the number alone.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.Objects;

public class EntKonto extends AbstractImportEntity {
	private final EntKonto parentEntKonto;
	private final String nummer;
	private final String name;
	/**
	 * Not final because createObject fills it with the newly created element; it stays null until
	 * then for entities built from a number.
	 */
	private KontoElement kontoElement;
	private final boolean isKontoGruppe;
	private final boolean uebernehmeProjKostenAnsichtKonfig;
			
	public EntKonto(AbstractImport ai, EntKonto parentEntKonto, KontoElement kontoElement, String name, boolean uebernehmeProjKostenAnsichtKonfig) {
		super(ai);
		this.parentEntKonto = parentEntKonto;
		this.kontoElement = kontoElement;
		this.nummer = kontoElement.getNummer();
		this.name = name;
		this.isKontoGruppe = kontoElement.isKontoGruppe();
		this.uebernehmeProjKostenAnsichtKonfig = uebernehmeProjKostenAnsichtKonfig;
		// Marks for editing only when the name differs or, given a parent entity, the element's
		// current parent is not the parent entity's element; otherwise no action is set here.
		if (getKontoElement() != null) {
			if (!Objects.equals(getKontoElement().getName(), getName()) ||
					(getParentEntKonto() != null && !Objects.equals(getKontoElement().getParent(), getParentEntKonto().getKontoElement()))) {
				setEditObject();
			}
		}
		// Order is the nesting depth: a root gets 0, its child 1 and a grandchild 2.
		if (getParentEntKonto() == null) {
			setOrder(0);
		} else {
			setOrder(getParentEntKonto().getOrder() + 1);
		}
	}
	
	public EntKonto(AbstractImport ai, EntKonto parentEntKonto, String nummer, String name, boolean isKontoGruppe) {
		super(ai);
		this.parentEntKonto = parentEntKonto;
		this.kontoElement = null;
		this.nummer = nummer;
		this.name = name;
		this.isKontoGruppe = isKontoGruppe;
		uebernehmeProjKostenAnsichtKonfig = false;

		// Entities built without an element always go to creation.
		setCreateObject();
		if (getParentEntKonto() == null) {
			setOrder(0);
		} else {
			setOrder(getParentEntKonto().getOrder() + 1);
		}
		
	}
	
	public EntKonto getParentEntKonto() {
		return parentEntKonto;
	}
	
	public KontoElement getKontoElement() {
		return kontoElement;
	}

	public String getNummer() {
		return nummer;
	}

	public String getName() {
		return name;
	}
	
	public boolean isKontoGruppe() {
		return isKontoGruppe;
	}
	
	/**
	 * Builds the chain of numbers from the root down for error messages; for root 100 and child
	 * 110, the child yields " => 100 => 110".
	 */
	private String getPath() {
		String path = "";
		if (getParentEntKonto() != null) {
			path += getParentEntKonto().getPath();
		}
		path += " => " + getNummer();
		return path;
	}
	
	@Override
	protected boolean createObject() {
		// Checks run in this order, and each failure logs and returns false without touching the
		// model; the parent must be a group whose element already exists, so a parent that is
		// itself new has to be created first.
		if (getKontoElement() != null) {
			getLogWriter().logError("Für das Anlegen darf kein KontoElement vorhanden sein");
			return false;
		}
		if (getParentEntKonto() == null) {
			getLogWriter().logError("Für das Anlegen des Kontos " + getNummer() + " muss der Pfad vorhanden sein (null)");
			return false;
		}
		

		if (getParentEntKonto().getKontoElement() == null) {
			getLogWriter().logError("Für das Anlegen muss der Pfad vorhanden sein: " + getParentEntKonto().getPath());
			return false;
		}

		if (!getParentEntKonto().getKontoElement().isKontoGruppe()) {
			getLogWriter().logError("Anlegen nur unterhalb von Konto-Gruppen möglich");
			return false;
		}

		if (getNummer() == null || getNummer().isEmpty()) {
			getLogWriter().logError("Die Nummer des Konto darf nicht leer sein");
			return false;
		}

		if (getName() == null || getName().isEmpty()) {
			getLogWriter().logError("Der Name des Konto darf nicht leer sein");
			return false;
		}

		try {
			// The new element is stored so that child entities and the log line can use it, and it
			// is flagged as imported.
			if (isKontoGruppe()) {
				kontoElement = getParentEntKonto().getKontoElement().createKontoGruppe(getNummer(), getName());
			} else {
				kontoElement = getParentEntKonto().getKontoElement().createKonto(getNummer(), getName());
			}

			kontoElement.setIsImportiert(true);

			getLogWriter().logInformation("Konto angelegt: " + getKontoElement().getNummerUndName());
			return true;
		} catch (Exception e) {
			getLogWriter().logError("Unerwarteter Fehler beim Anlegen: " + e.getMessage());
			return false;
		}
	}

	@Override
	protected boolean editObject() {
		if (getKontoElement() == null) {
			getLogWriter().logError("Für das Bearbeiten muss das KontoElement vorhanden sein");
			return false;
		}
		
		boolean umhaengen = false;
		// A root entity never moves. If the element has a parent but the target parent entity has
		// no element, an error is logged and umhaengen stays false, so only the rename below still
		// runs.
		if (getParentEntKonto() != null) {

			if (getKontoElement().getParent() != null && getParentEntKonto().getKontoElement() == null) {
				getLogWriter().logError("Konto '" + getKontoElement().getNummer() + "' kann nicht umgehängt werden. Pfad nicht vorhanden: " + getParentEntKonto().getPath());
			} else {
				umhaengen = !Objects.equals(getKontoElement().getParent(), getParentEntKonto().getKontoElement());
			}
		}
		
		try {
			if (umhaengen) {
				// Before a plain account is moved, its project cost view configurations are
				// removed when the entity was built with that option.
				if (getKontoElement().getIskonto() && uebernehmeProjKostenAnsichtKonfig) {
					getKontoElement().getAllProjektkostenAnsichtKonfiguration().stream().forEach(elem -> elem.removeFromSystem());					
				}

				String prevParentName = getKontoElement().getParent() != null ? getKontoElement().getParent().getNummerUndName() : "-";
				getKontoElement().setKontoElement(getParentEntKonto().getKontoElement(), false);
				getLogWriter().logInformation("Konto " + getKontoElement().getNummerUndName() + " umgehängt: VON " + prevParentName + " NACH " + getParentEntKonto().getKontoElement().getNummerUndName());
			}

			// Runs after any move, so a move already applied remains when an empty name makes this
			// return false.
			if (getName() == null || getName().isEmpty()) {
				getLogWriter().logError("Der Name des Konto darf nicht leer sein");
				return false;
			} else if (!Objects.equals(getKontoElement().getName(), getName())) {
				String prevName = getKontoElement().getName();
				getKontoElement().setName(getName());
				getLogWriter().logInformation("Konto '" + getKontoElement().getNummerUndName() + "' umbenannt. (Vorher: '" + prevName + "')");
			}
			
			return true;
		} catch (Exception e) {
			getLogWriter().logError("Unerwarteter Fehler beim Bearbeiten: " + e.getMessage());
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected boolean deleteObject() {
		// Every delete request logs an error and fails.
		getLogWriter().logError("Das Löschen wird nicht unterstüzt!");
		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((nummer == null) ? 0 : nummer.hashCode());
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
		EntKonto other = (EntKonto) obj;
		if (nummer == null) {
			if (other.nummer != null)
				return false;
		} else if (!nummer.equals(other.nummer))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return getNummer() + " " + getName();
	}
	
}
