package de.belnevex.emps.base.ui.diagramm.zeitlinien;

/**
 * Callback that lets views redraw after the model has changed.
 */
public interface ZeitlinienPanelModelListener {
	/**
	 * Informiert, dass sich das Model geändert hat.
	 */
	public void zeitlinienPanelModelChanged(ZeitlinienPanelModel model);
}
