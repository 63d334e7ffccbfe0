/*
 * Renders each cell of a Swing table whose values are KapazitaetenProTagProElementObject2
 * instances by returning a UebersichtsZellenPanel. Each panel is built once per value object and
 * kept in a map, so later repaints reuse it. On every call only the selection state is pushed into
 * the cached panel; its contents stay as built until clear() drops the cache.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.uebersichtGantt;

import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.msm.wpm.KapazitaetenProTagProElementObject2;

import java.awt.Component;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JTable;

public class UebersichtsTableRenderer extends DefaultRenderer {

	/**
	 * Cache of built panels, looked up through the value object's equals and hashCode; it grows by
	 * one panel per distinct cell value until cleared.
	 */
	Map<KapazitaetenProTagProElementObject2, UebersichtsZellenPanel> map = new HashMap<>();

	private final DataServer dataServer;
	private final Locale localeOfLoginPerson;

	public UebersichtsTableRenderer(DataServer dataServer, Locale localeOfLoginPerson) {
		super();
		this.dataServer = dataServer;
		this.localeOfLoginPerson = localeOfLoginPerson;
	}

	private DataServer getDataServer() {
		return dataServer;
	}

	public Locale getLocaleOfLoginPerson() {
		return localeOfLoginPerson;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// Cell values must be of this type or the cast throws; a null value would reach the panel
		// constructor, which dereferences it.
		KapazitaetenProTagProElementObject2 valueObject = (KapazitaetenProTagProElementObject2) value;

		UebersichtsZellenPanel uebersichtsdarstellungsZellenPanel = map.get(valueObject);
		if (uebersichtsdarstellungsZellenPanel == null) {
			uebersichtsdarstellungsZellenPanel = new UebersichtsZellenPanel(valueObject, getDataServer(),
					getLocaleOfLoginPerson());
			map.put(valueObject, uebersichtsdarstellungsZellenPanel);
		}

		// Selection is applied again on every render because one cached panel serves the same cell
		// in both selected and unselected repaints.
		uebersichtsdarstellungsZellenPanel.setSelected(isSelected);

		uebersichtsdarstellungsZellenPanel.setToolTipText("" + value + row + column + isSelected + hasFocus);

		return uebersichtsdarstellungsZellenPanel;
	}

	/**
	 * Call this when the data changes; panels build their header and rows only once, so cached
	 * panels would keep showing the old figures.
	 */
	public void clear() {
		map.clear();
	}
}
