/*
 * Abstract base for the description field of a DetailPanel: it keeps the panel and its controller,
 * gives itself a one-cell layout, and leaves filling, enabling, current text and value to
 * subclasses. Visibility is read from the panel's Vorgangstyp, and the mandatory flag from the
 * type of the controller's current query; subclasses may override either. The defaults report no
 * changes, do nothing on update and always allow activation.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;

public abstract class BeschreibungPanel extends JMABPanel implements IDetailPanelKomponente {

	protected final DetailPanel panel;
	protected AamController controller;

	public BeschreibungPanel(DetailPanel panel) {
		super(panel.getController().getLauncher());
		this.panel = panel;
		this.controller = panel.getController();
		// A single FILL column and a single FILL row, so the editor a subclass adds at cell 0,0
		// takes up the whole panel.
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.FILL}}));
	}
	
	@Override	
	public abstract void fill();
	
	protected abstract boolean getIsEnabled();
	
	protected abstract String getCurrentText();
	
	public abstract String getValue();
		
	public boolean getIsSichtbar(){
		return panel.getVorgangstyp().isSichtbaresFeld(AAMPflichtfeld.BESCHREIBUNG);
	}	

	@Override
	public boolean changes() {
		return false;
	}
	
	@Override
	public void update() {};
	
	@Override
	public boolean isActivatable() {
		return true;
	}
	
	protected void showWarningNotNull(){
		UiUtils.showMessageDialog(controller.getAam().getFrame(), controller.tr("Beschreibung ist ein Pflichtfeld und darf nicht leer sein"), controller.getTranslator());
	}
	
	protected boolean getIsPflichtfeld(){
		return controller.getCurrentQuery().getType().isPflichtfeld(AAMPflichtfeld.BESCHREIBUNG);
	}
}
