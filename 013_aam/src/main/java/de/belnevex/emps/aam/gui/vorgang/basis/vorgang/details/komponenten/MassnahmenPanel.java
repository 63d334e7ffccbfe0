/*
 * Base for the Massnahmen field in the detail panel. It keeps the owning DetailPanel and its
 * controller, lays out one cell that fills the panel, and leaves loading, enablement, the shown
 * text and the value to subclasses. By default it reports no changes, does nothing on update and
 * can always be activated.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;

public abstract class MassnahmenPanel extends JMABPanel implements IDetailPanelKomponente {
	
	protected final DetailPanel panel;
	protected AamController controller;

	public MassnahmenPanel(DetailPanel panel) {
		super(panel.getController().getLauncher());
		this.panel = panel;
		this.controller = panel.getController();
		
		// One column and one row, both FILL, so the single child added at "0,0" takes up the whole
		// panel.
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.FILL}}));
	}

	public abstract void fill();
	protected abstract boolean getIsEnabled();
	protected abstract String getCurrentText();
	public abstract String getValue();
	
	/**
	 * Visibility comes from the Vorgangstyp held by the DetailPanel, not from the controller's
	 * current query.
	 */
	public boolean getIsSichtbar() {
		return panel.getVorgangstyp().isSichtbaresFeld(AAMPflichtfeld.MASSNAHMEN);
	}
	
	@Override
	public boolean changes() {		
		return false;
	}
	
	@Override
	public void update() {}
	
	/**
	 * Shows a message dialog over the application frame, with the text passed through the
	 * controller's translator.
	 */
	protected void showWarningNotNull() {
		UiUtils.showMessageDialog(controller.getAam().getFrame(), controller.tr("Maßnahmen ist ein Pflichtfeld und darf nicht leer sein"), controller.getTranslator());
	}
	/**
	 * This reads the type of the controller's current query. MassnahmenPanelChange and
	 * MassnahmenPanelNew override it to use the DetailPanel's Vorgangstyp instead.
	 */
	protected boolean getIsPflichtfeld() {
		return controller.getCurrentQuery().getType().isPflichtfeld(AAMPflichtfeld.MASSNAHMEN);
	}
	@Override
	public boolean isActivatable() {
		return true;
	}
}
