/*
 * Holds the settings for the import: a source file path, a set of boolean flags choosing which
 * parts to take over, a Swing tree model, the selected tree node and a map from ProjectMeilenstein
 * to Boolean. Setters store the new value and then call fireModelUpdateChanged, which calls
 * modelUpdateChanged on each registered ModelChangeListener so that views can re-read the model
 * through the getters. Most setters return early when the value is unchanged, so listeners hear
 * only about real changes. setSelectedNode always notifies, and setTheTree never does.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.model;

import de.belnevex.emps.projectbase.pie.base.ModelChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class MSPModel {

	/**
	 * Listeners are held in registration order and duplicates are allowed, so a listener added
	 * twice is notified twice; remove drops only the first match.
	 */
	private transient List<ModelChangeListener> changeListener = new ArrayList<ModelChangeListener>();

	/**
	 * Starts non-null, and setDateipfad calls equals on the current value, so that value must stay
	 * non-null.
	 */
	private String dateipfad = "C:\\Test.xml";
	private boolean chkProjektstruktur = true;
	private boolean chkPSE = true;
	private boolean chkPSENotes = true;
	private boolean chkAP = true;
	private boolean chkAPNotes = true;
	private boolean chkTermine = true;
	private boolean chkTermineAktiv = true;
	private boolean chkTermineEnabled = false;
	private boolean chkMeilensteine = true;
	private boolean chkMeilensteineNotes = true;
	private boolean chkProjektbeschreibung = true;
	private boolean chkProjektressourcen = true;
	private boolean chkPersonen = true;
	private boolean chkSkills = true;
	private boolean chkProjektkosten = true;
	private boolean chkaktuelleKosten = true;
	private boolean chkgeplanteKosten = true;
	private boolean chkProjektkalender = true;
	private boolean chkPersonenkalender = true;
	private boolean chkArbeitszeiten = true;
	private boolean chkUrlaub = true;
	/**
	 * Replaced through setTheTree without notifying listeners.
	 */
	private DefaultTreeModel theTree;
	private DefaultMutableTreeNode selectedNode;
	/**
	 * The constructor creates it empty; entries put into the map returned by getZeitlinien notify
	 * no listener.
	 */
	private HashMap<ProjectMeilenstein, Boolean> zeitlinien;

	public MSPModel() {
		super();
		// The notification fired here reaches no one, because no listener can be registered before
		// the constructor returns.
		setZeitlinien(new HashMap<ProjectMeilenstein, Boolean>());
	}

	public void addModelChangeListener(ModelChangeListener listener) {
		this.changeListener.add(listener);
	}

	public void removeModelChangeListener(ModelChangeListener listener) {
		this.changeListener.remove(listener);
	}

	public void setDateipfad(String dateipfad) {
		// Uses equals, so an equal but distinct string fires nothing.
		if (this.dateipfad.equals(dateipfad)) {
			return;
		} else {
			this.dateipfad = dateipfad;
			fireModelUpdateChanged();
		}
	}

	public String getDateipfad() {
		return dateipfad;
	}

	public boolean isChkProjektstruktur() {
		return chkProjektstruktur;
	}

	/**
	 * Every guarded boolean setter below follows this pattern: the same value returns silently,
	 * and a changed value is stored before firing so listeners read the new state in
	 * modelUpdateChanged.
	 */
	public void setChkProjektstruktur(boolean chkProjektstruktur) {
		if (this.chkProjektstruktur == chkProjektstruktur) {
			return;
		} else {
			this.chkProjektstruktur = chkProjektstruktur;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkPSE() {
		return chkPSE;
	}

	public void setChkPSE(boolean chkPSE) {
		if (this.chkPSE == chkPSE) {
			return;
		} else {
			this.chkPSE = chkPSE;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkPSENotes() {
		return chkPSENotes;
	}

	public void setChkPSENotes(boolean chkPSENotes) {
		if (this.chkPSENotes == chkPSENotes) {
			return;
		} else {
			this.chkPSENotes = chkPSENotes;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkAP() {
		return chkAP;
	}

	public void setChkAP(boolean chkAP) {
		if (this.chkAP == chkAP) {
			return;
		} else {
			this.chkAP = chkAP;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkAPNotes() {
		return chkAPNotes;
	}

	public void setChkAPNotes(boolean chkAPNotes) {
		if (this.chkAPNotes == chkAPNotes) {
			return;
		} else {
			this.chkAPNotes = chkAPNotes;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkTermine() {
		return chkTermine;
	}

	public void setChkTermine(boolean chkTermine) {
		if (this.chkTermine == chkTermine) {
			return;
		} else {
			this.chkTermine = chkTermine;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkMeilensteine() {
		return chkMeilensteine;
	}

	public void setChkMeilensteine(boolean chkMeilensteine) {
		if (this.chkMeilensteine == chkMeilensteine) {
			return;
		} else {
			this.chkMeilensteine = chkMeilensteine;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkMeilensteineNotes() {
		return chkMeilensteineNotes;
	}

	public void setChkMeilensteineNotes(boolean chkMeilensteineNotes) {
		if (this.chkMeilensteineNotes == chkMeilensteineNotes) {
			return;
		} else {
			this.chkMeilensteineNotes = chkMeilensteineNotes;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkProjektbeschreibung() {
		return chkProjektbeschreibung;
	}

	public void setChkProjektbeschreibung(boolean chkProjektbeschreibung) {
		if (this.chkProjektbeschreibung == chkProjektbeschreibung) {
			return;
		} else {
			this.chkProjektbeschreibung = chkProjektbeschreibung;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkProjektressourcen() {
		return chkProjektressourcen;
	}

	public void setChkProjektressourcen(boolean chkProjektressourcen) {
		if (this.chkProjektressourcen == chkProjektressourcen) {
			return;
		} else {
			this.chkProjektressourcen = chkProjektressourcen;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkPersonen() {
		return chkPersonen;
	}

	public void setChkPersonen(boolean chkPersonen) {
		if (this.chkPersonen == chkPersonen) {
			return;
		} else {
			this.chkPersonen = chkPersonen;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkSkills() {
		return chkSkills;
	}

	public void setChkSkills(boolean chkSkills) {
		if (this.chkSkills == chkSkills) {
			return;
		} else {
			this.chkSkills = chkSkills;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkProjektkosten() {
		return chkProjektkosten;
	}

	public void setChkProjektkosten(boolean chkProjektkosten) {
		if (this.chkProjektkosten == chkProjektkosten) {
			return;
		} else {
			this.chkProjektkosten = chkProjektkosten;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkaktuelleKosten() {
		return chkaktuelleKosten;
	}

	public void setChkaktuelleKosten(boolean chkaktuelleKosten) {
		if (this.chkaktuelleKosten == chkaktuelleKosten) {
			return;
		} else {
			this.chkaktuelleKosten = chkaktuelleKosten;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkgeplanteKosten() {
		return chkgeplanteKosten;
	}

	public void setChkgeplanteKosten(boolean chkgeplanteKosten) {
		if (this.chkgeplanteKosten == chkgeplanteKosten) {
			return;
		} else {
			this.chkgeplanteKosten = chkgeplanteKosten;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkProjektkalender() {
		return chkProjektkalender;
	}

	public void setChkProjektkalender(boolean chkProjektkalender) {
		if (this.chkProjektkalender == chkProjektkalender) {
			return;
		} else {
			this.chkProjektkalender = chkProjektkalender;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkPersonenkalender() {
		return chkPersonenkalender;
	}

	public void setChkPersonenkalender(boolean chkPersonenkalender) {
		if (this.chkPersonenkalender == chkPersonenkalender) {
			return;
		} else {
			this.chkPersonenkalender = chkPersonenkalender;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkArbeitszeiten() {
		return chkArbeitszeiten;
	}

	public void setChkArbeitszeiten(boolean chkArbeitszeiten) {
		if (this.chkArbeitszeiten == chkArbeitszeiten) {
			return;
		} else {
			this.chkArbeitszeiten = chkArbeitszeiten;
			fireModelUpdateChanged();
		}
	}

	public boolean isChkUrlaub() {
		return chkUrlaub;
	}

	public void setChkUrlaub(boolean chkUrlaub) {
		if (this.chkUrlaub == chkUrlaub) {
			return;
		} else {
			this.chkUrlaub = chkUrlaub;
			fireModelUpdateChanged();
		}
	}

	/**
	 * Iterates the live ArrayList, so a listener that adds or removes listeners inside
	 * modelUpdateChanged makes the iterator throw ConcurrentModificationException.
	 */
	private void fireModelUpdateChanged() {
		for (ModelChangeListener listener : changeListener) {
			listener.modelUpdateChanged();
		}
	}

	public DefaultTreeModel getTheTree() {
		return theTree;
	}

	/**
	 * Casts to DefaultTreeModel, so any other TreeModel implementation throws ClassCastException;
	 * null passes the cast.
	 */
	public void setTheTree(TreeModel theModel) {
		this.theTree = (DefaultTreeModel) theModel;
	}

	public DefaultMutableTreeNode getSelectedNode() {
		return selectedNode;
	}

	public boolean isChkTermineAktiv() {
		return chkTermineAktiv;
	}

	public void setChkTermineAktiv(boolean chkTermineAktiv) {
		if (this.chkTermineAktiv == chkTermineAktiv) {
			return;
		} else {
			this.chkTermineAktiv = chkTermineAktiv;
			fireModelUpdateChanged();
		}
	}

	public void setZeitlinien(HashMap<ProjectMeilenstein, Boolean> zeitlinien) {
		// Compares by reference, so passing the same map instance again, even after its entries
		// changed, fires nothing, while a different map with equal contents does fire.
		if (this.zeitlinien == zeitlinien) {
			return;
		} else {
			this.zeitlinien = zeitlinien;
			fireModelUpdateChanged();
		}
	}

	public HashMap<ProjectMeilenstein, Boolean> getZeitlinien() {
		return zeitlinien;
	}

	/**
	 * Notifies even when the same node is passed again, unlike the guarded setters.
	 */
	public void setSelectedNode(DefaultMutableTreeNode selectedNode) {
		this.selectedNode = selectedNode;
		fireModelUpdateChanged();
	}

}
