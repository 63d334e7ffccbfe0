/*
 * Base panel for the diagrams. It stores the rows passed to setDiagrammData, replaces null with an
 * empty list, and swaps its single centre child for the panel returned by the subclass's
 * buildDiagramm. It also holds colour constants for process types and statuses that subclasses
 * use.
 */
package de.belnevex.emps.base.ui.aam.diagramme;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

public abstract class DiagrammPanelAem extends JMABPanel {

	public static final Color C_ANFRAGE = new Color(209, 119, 54);
	public static final Color C_MEHRUNG = new Color(209, 194, 54);
	public static final Color C_MINDERUNG = new Color(110, 162, 197);
	public static final Color C_CLAIM = new Color(89, 143, 179);
	public static final Color C_INTERN = new Color(166, 184, 110);
	public static final Color C_QUALITAET = new Color(242, 165, 52);
	/**
	 * The status colours reuse the type colours' RGB values pairwise in declaration order: C_OFFEN
	 * equals C_ANFRAGE, C_IN_BEARBEITUNG equals C_MEHRUNG, and so on down to C_ANTWORT_ERHALTEN
	 * equals C_QUALITAET.
	 */
	public static final Color C_OFFEN = new Color(209, 119, 54);
	public static final Color C_IN_BEARBEITUNG = new Color(209, 194, 54);
	public static final Color C_ABGESCHLOSSEN = new Color(110, 162, 197);
	public static final Color C_ABGELEHNT = new Color(89, 143, 179);
	public static final Color C_BEANTWORTET = new Color(166, 184, 110);
	public static final Color C_ANTWORT_ERHALTEN = new Color(242, 165, 52);

	protected LauncherInterface launcher;

	/**
	 * This is null until the first setDiagrammData call and never null afterwards.
	 */
	private List<ProjectQueryUebersichtDataCollection> dataCollections;

	public DiagrammPanelAem(LauncherInterface lau) {
		super(lau);
		this.launcher = lau;

		this.setLayout(new BorderLayout());
	}

	public void setDiagrammData(List<ProjectQueryUebersichtDataCollection> data) {
		this.dataCollections = data;

		if (dataCollections == null) {
			dataCollections = Collections.emptyList();
		}
		// Dropping the previous diagram keeps exactly one child in the centre.
		this.removeAll();

		// This must run after the field is assigned, because subclasses read the data through
		// getDataCollections inside buildDiagramm.
		this.add(buildDiagramm(), BorderLayout.CENTER);

		// This makes the container lay out the newly added child.
		this.revalidate();
	}

	protected List<ProjectQueryUebersichtDataCollection> getDataCollections() {
		return dataCollections;
	}

	protected abstract JPanel buildDiagramm();
}
