/*
 * Description field for editing a Vorgang in place: it wraps an AdmileoBeschreibungsPanel that
 * fills the whole panel and writes each text change straight to the controller's current query
 * rather than through update. fill loads entry 3 of the basis data, enables the editor from
 * boolean 34 and sets visibility from the panel's Vorgangstyp. isComplete always returns true; an
 * empty mandatory text is handled in the listener instead.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;

import java.awt.Dimension;

public class BeschreibungPanelEdit extends BeschreibungPanel implements IDetailPanelKomponente {

	private AdmileoBeschreibungsPanel jxBeschreibungsPanel;
	
	public BeschreibungPanelEdit(final DetailPanel panel) {		
		super(panel);
		jxBeschreibungsPanel = new AdmileoBeschreibungsPanel(panel.getController().getGui(), panel.getController().getAam(), panel.getController().getLauncher());
		jxBeschreibungsPanel.setCaptionTranslated(panel.getController().tr(AAMFeld.BESCHREIBUNG.getName()));
		jxBeschreibungsPanel.setPreferredSize(new Dimension(100, 100));
		jxBeschreibungsPanel.setToolTipText(controller.tr(AAMFeld.BESCHREIBUNG.getTooltip()));
		this.setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Beschreibung", new ModulabbildArgs[]{});
		jxBeschreibungsPanel.setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Beschreibung", new ModulabbildArgs[]{});
		
		jxBeschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
			@Override
			public void textChanged(String text) {
				// An empty or null text in a mandatory field shows the warning dialog and puts the
				// stored text from the basis data back into the editor. Otherwise the text goes to
				// the current query, and it is not stored anywhere when there is no query.
				final String inhalt = jxBeschreibungsPanel.getTextOrNull();
				if((inhalt==null || inhalt.isEmpty()) && getIsPflichtfeld()){
					showWarningNotNull();
					jxBeschreibungsPanel.setText(getCurrentText());
				}else{
					if(controller.getCurrentQuery() != null) {
						controller.getCurrentQuery().setBeschreibung(inhalt);
					}
				}
			}
		});
		this.add(jxBeschreibungsPanel, "0, 0");
	}
	
	@Override
	protected String getCurrentText() {
		return controller.getBasisData().getString(3);
	}
	
	@Override
	protected boolean getIsEnabled() {
		return controller.getBasisData().getBool(34);
	}
	
	@Override
	public boolean isComplete() {
		return true;
	}
	
	@Override
	protected boolean getIsPflichtfeld() {
		return controller.getCurrentQuery().getType().isPflichtfeld(AAMPflichtfeld.BESCHREIBUNG);
	}
	
	@Override
	public void fill() {
		jxBeschreibungsPanel.setText(getCurrentText());
		jxBeschreibungsPanel.setEnabled(getIsEnabled());
		setVisible(getIsSichtbar());
	}
	
	@Override
	public boolean getIsSichtbar() {
		return panel.getVorgangstyp().isSichtbaresFeld(AAMPflichtfeld.BESCHREIBUNG);
	}
	
	@Override
	public String getValue() {
		return jxBeschreibungsPanel.getTextOrNull();
	}
}
