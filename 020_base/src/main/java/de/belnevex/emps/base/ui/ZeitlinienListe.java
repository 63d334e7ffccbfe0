/*
 * Every setCurrentElement call rebuilds the labels in a single-column grid: one row per visible
 * time line of the element, plus one for payment dates. getPreferredSize follows the row count.
 * After each rebuild, every registered component listener gets a resize event, so components laid
 * out against it can follow the new height. setAlleAusblenden rebuilds the list for the same
 * element.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Die Namen der sichtbaren Zeitlinien eines Projektelements untereinander, je 16 Pixel hoch, wie
 * sie das {@link de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanel} daneben zeichnet,
 * dazu eine Zeile für die Zahlungstermine, falls es welche gibt.
 */
public class ZeitlinienListe extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private static final int ZEILENHOEHE = 16;

	private final LauncherInterface launcher;
	/**
	 * Kept so that setAlleAusblenden can rebuild for the same element; may be null.
	 */
	private ProjektElement currentElement;
	private boolean alleAusblenden = false;

	public ZeitlinienListe(ProjektElement projektElement, LauncherInterface launcher) {
		super(launcher, new GridLayout(0, 1));
		this.launcher = launcher;
		setCurrentElement(projektElement);
	}

	public void setCurrentElement(ProjektElement projektElement) {
		this.currentElement = projektElement;
		// Old rows go first. A null element or alleAusblenden leaves the list empty.
		removeAll();
		if (projektElement != null && !alleAusblenden) {
			for (Zeitlinie zeitlinie : projektElement.getZeitlinien()) {
				if (zeitlinie.getIsSichtbar()) {
					addZeile(zeitlinie.getName());
				}
			}
			if (!projektElement.getZahlungstermine().isEmpty()) {
				addZeile(launcher.getTranslator().translate("Zahlungstermine"));
			}
		}
		revalidate();
		repaint();
		for (ComponentListener listener : getComponentListeners()) {
			listener.componentResized(new ComponentEvent(this, ComponentEvent.COMPONENT_RESIZED));
		}
	}

	private void addZeile(String text) {
		JLabel label = new JLabel(text);
		label.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
		// The height fixes each row at ZEILENHOEHE.
		label.setPreferredSize(new Dimension(10, ZEILENHOEHE));
		add(label);
	}

	@Override
	public Dimension getPreferredSize() {
		// Two pixels are added to the rows: 3 rows give 50, and an empty list gives 2.
		return new Dimension(10, getComponentCount() * ZEILENHOEHE + 2);
	}

	public void setAlleAusblenden(boolean alleAusblenden) {
		this.alleAusblenden = alleAusblenden;
		setCurrentElement(currentElement);
	}

	public boolean isAlleAusblenden() {
		return alleAusblenden;
	}
}
