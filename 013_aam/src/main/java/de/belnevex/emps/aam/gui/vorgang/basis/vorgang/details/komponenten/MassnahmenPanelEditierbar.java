/*
 * Shared base for the new and change variants. It builds one editor panel, caption and tooltip
 * taken from the translated Massnahmen field, and places it in the single layout cell; the value
 * is read back with getTextOrNull. fill loads the subclass's current text, applies its enablement
 * and sets visibility from getIsSichtbar, which subclasses may override.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;

import java.awt.Dimension;

public abstract class MassnahmenPanelEditierbar extends MassnahmenPanel implements IDetailPanelKomponente {

	protected AdmileoEditorPanel jxEditorPanel;

	public MassnahmenPanelEditierbar(DetailPanel panel) {
		super(panel);
		
		jxEditorPanel = new AdmileoEditorPanel(null, panel.getController().getAam(), panel.getController().getLauncher());
		jxEditorPanel.setCaptionTranslated(panel.getController().tr(AAMFeld.MASSNAHMEN.getName()));
		// Preferred size and tooltip are set on this outer panel, not on the editor inside it.
		setPreferredSize(new Dimension(100, 150));
		setToolTipText(controller.tr(AAMFeld.MASSNAHMEN.getTooltip()));
		
		add(jxEditorPanel, "0,0");
	}
	
	@Override
	public void fill() {
		jxEditorPanel.setText(getCurrentText());
		jxEditorPanel.setEnabled(getIsEnabled());
		setVisible(getIsSichtbar());
	}
	/**
	 * Both methods are redeclared abstract, so each concrete subclass must supply them.
	 */
	@Override
	protected abstract boolean getIsEnabled();
	@Override
	protected abstract String getCurrentText();
	
	@Override
	public String getValue() {
		return jxEditorPanel.getTextOrNull();
	}
}
