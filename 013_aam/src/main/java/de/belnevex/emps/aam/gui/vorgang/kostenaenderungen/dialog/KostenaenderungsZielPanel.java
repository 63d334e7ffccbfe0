/*
 * Shows the target of a cost change as one of two stacked sub-panels, one for cost values and one
 * for hour values, switched through a CardLayout. currentType records which card is visible. Each
 * value getter uses it to forward to the matching sub-panel or to return null, so callers get only
 * the fields of the active kind. setKostenaenderung loads the same change into both sub-panels,
 * then picks the card from the change's isStunden flag. Three getters also check data server
 * settings before they forward.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.dialog;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.Kostengruppe;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.CardLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

public class KostenaenderungsZielPanel extends JMABPanel {
	private final ProjectQuery query;
	private CardLayout cardLayout;
	private KostenaenderungsZielPanelKosten panelKosten;
	private KostenaenderungsZielPanelStunden panelStunden;
	private final static int TYP_KOSTEN = 0;
	private final static int TYP_STUNDEN = 1;
	/**
	 * Starts as TYP_KOSTEN to match the cost card, which CardLayout shows first because init adds
	 * it first; the setters rely on this field naming the visible card.
	 */
	private int currentType = TYP_KOSTEN;
	private final LauncherInterface launcher;
	private final AamController controller;
	private final Window parent;

	public KostenaenderungsZielPanel(AamController controller, Window parent, ProjectQuery query) {
		super(controller.getLauncher());
		this.controller = controller;
		this.parent = parent;
		this.query = query;
		launcher = controller.getLauncher();
		init();
	}

	private String tr(final String key) {
		return launcher.getTranslator().translate(key);
	}

	public boolean isTypStunden() {
		return currentType == TYP_STUNDEN;
	}
	
	private void init() {
		setBorder(BorderFactory.createTitledBorder(tr("Ziel der Kosten\u00e4nderung")));
		setLayout(getCardLayout());

		// Each card is registered under its sub-panel's own name, the same key that setTypKosten
		// and setTypStunden pass to show; the cost card must be added first so the initial card
		// agrees with currentType.
		add(getPanelKosten(), getPanelKosten().getName());
		add(getPanelStunden(), getPanelStunden().getName());
	}

	private KostenaenderungsZielPanelKosten getPanelKosten() {
		if (panelKosten == null) {
			panelKosten = new KostenaenderungsZielPanelKosten(controller, parent, query);
		}
		return panelKosten;
	}

	private KostenaenderungsZielPanelStunden getPanelStunden() {
		if (panelStunden == null) {
			panelStunden = new KostenaenderungsZielPanelStunden(controller, parent, query);
		}
		return panelStunden;
	}

	private CardLayout getCardLayout() {
		if (cardLayout == null) {
			cardLayout = new CardLayout();
		}
		return cardLayout;
	}

	/**
	 * Null while the cost card is active, because an activity belongs only to an hours change.
	 */
	public Activity getLeistungsart() {
		if (currentType == TYP_KOSTEN) {
			return null;
		} else {
			return getPanelStunden().getLeistungsart();
		}
	}

	public KontoElement getKonto() {
		if (!isTypStunden()) {
			return getPanelKosten().getKonto();

		} else {
			return null;
		}
	}

	/**
	 * Null unless the cost card is active and Kostengruppen are enabled on the data server; the
	 * cost sub-panel applies the same setting check itself.
	 */
	public Kostengruppe getKostengruppe() {
		if (!isTypStunden() && AamController.useKostengruppen(launcher.getDataserver())) {
			return getPanelKosten().getKostengruppe();

		} else {
			return null;
		}
	}

	/**
	 * getLeistungserbringer and getXLeistungsartKostenstelle split on the same
	 * useLeistungserbringer flag, so for an hours change exactly one of them can return a value
	 * and for a cost change both return null.
	 */
	public XTeamXLeistungsartKostenstelle getLeistungserbringer() {
		if (isTypStunden() && AamController.useLeistungserbringer(launcher.getDataserver())) {
			return getPanelStunden().getLeistungserbringer();

		} else {
			return null;
		}
	}

	public ProjektElement getProjektElement() {
		switch (currentType) {
		case TYP_KOSTEN: {
			return getPanelKosten().getProjektElement();
		}

		case TYP_STUNDEN: {
			return getPanelStunden().getProjektElement();
		}

		// Reached only if currentType held a value other than the two constants, which the setters
		// never assign.
		default: {
			return null;
		}
		}
	}

	/**
	 * Requires a non-null change, since isStunden is called on it. Both sub-panels are loaded
	 * regardless of type, so whichever card ends up visible already holds this change's data.
	 */
	public void setKostenaenderung(Kostenaenderung planaenderung) {
		getPanelKosten().setKostenaenderung(planaenderung);
		getPanelStunden().setKostenaenderung(planaenderung);

		if (planaenderung.isStunden()) {
			setTypStunden();

		} else {
			setTypKosten();
		}
	}

	public void setTypKosten() {
		// Skips show when this card is already active; currentType changes only here and in
		// setTypStunden, so it stays in step with the visible card.
		if (currentType != TYP_KOSTEN) {
			getCardLayout().show(this, getPanelKosten().getName());
			currentType = TYP_KOSTEN;
		}
	}

	public void setTypStunden() {
		if (currentType != TYP_STUNDEN) {
			getCardLayout().show(this, getPanelStunden().getName());
			currentType = TYP_STUNDEN;
		}
	}

	public Double getWertKosten() {
		if (currentType == TYP_KOSTEN) {
			return getPanelKosten().getWertKosten();

		} else {
			return null;
		}
	}

	/**
	 * Null for the cost type; any other value of currentType reads the hours sub-panel.
	 */
	public Duration getWertStunden() {
		if (currentType == TYP_KOSTEN) {
			return null;

		} else {
			return getPanelStunden().getWertStunden();
		}
	}

	public XLeistungsartKostenstelle getXLeistungsartKostenstelle() {
		if (isTypStunden() && !AamController.useLeistungserbringer(launcher.getDataserver())) {
			return getPanelStunden().getXLeistungsartKostenstelle();

		} else {
			return null;
		}
	}
}
