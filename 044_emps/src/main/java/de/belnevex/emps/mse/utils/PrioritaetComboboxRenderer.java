/*
 * Renders each Meldeprioritaet in a combo box list as its name, on a background taken from its
 * color key and darkened when selected. Any other value keeps the default rendering and logs an
 * error.
 */
package de.belnevex.emps.mse.utils;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrioritaetComboboxRenderer extends DefaultListCellRenderer {
	private final static Logger log = LoggerFactory.getLogger(PrioritaetComboboxRenderer.class);

	private static final long serialVersionUID = 2295982137893417426L;
	private final LauncherInterface launcherInterface;

	public PrioritaetComboboxRenderer(LauncherInterface launcherInterface) {
		super();
		this.launcherInterface = launcherInterface;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Null values also fail this instanceof test and take this path.
		if(!(value instanceof Meldeprioritaet)) {
			log.error("FEHLER: PrioritaetComboboxRenderer ---> getListCellRendererComponent(...)\n\tObject ist keine Meldeprioritaet!!!");
			return c;
		}
		
		Meldeprioritaet prio = (Meldeprioritaet)value;
		// Colors are set after the default rendering, so they replace the list colors it applied.
		// A selected row gets the same color one step darker.
		this.setBackground(this.launcherInterface.getColors().getFarbByName(prio.getColorkey()));
		if(isSelected) {
			this.setBackground(getBackground().darker());
		}
		this.setText(prio.getName());
		return this;
	}
}
