/*
 * Shows a customer's address, description and contact persons as read-only panels, reached from a
 * Company, a PaamAnlage or a PaamGruppenknoten. The public setObject dispatches on the object's
 * type. The PaamAnlage and PaamGruppenknoten variants register this form as a listener, adjust the
 * top label and then hand their customer to the Company variant, which fills and disables the
 * child panels. Child panels are built lazily by their getters, the first time the constructor
 * lays them out. Once listeners are registered, attributeChanged keeps the description current,
 * and removeAllEMPSObjectListener detaches the form from every object it stored.
 */
package de.belnevex.emps.base.ui.paam.basisFormulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.AdressPanelCompany;
import de.belnevex.emps.base.ui.company.panels.KundeAnsprechpartnerTablePanel;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class KundenBasisPanel extends AbstractForm implements EMPSObjectListener{
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	
	private Company kunde;
	 private PaamAnlage paamAnlage;
	 private PaamGruppenknoten paamGruppenknoten;
	private AdressPanelCompany adressPanelCompany;
	private AdmileoBeschreibungsPanel beschreibungsPanel;
	private KundeAnsprechpartnerTablePanel kundeAnsprechpartnerTablePanel;
	
	
	private JMABLabel kundeDerAnlageLabel;
	public KundenBasisPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		
		// Two equal-width columns. The rows are preferred height, a fixed 250 pixels, then fill.
		// The address panel goes at 0,0, the description at 1,0, and the contact table spans both
		// columns of row 1 ("0,1,1,1").
		final double[][] tl_size = new double[][]{{0.5,0.5},{TableLayout.PREFERRED, 250, TableLayout.FILL}};
		TableLayout tableLayout = new TableLayout(tl_size);
		JMABPanel panel = new JMABPanel(launcherInterface, tableLayout);
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.BASISDATEN_DES_KUNDEN(true)));
		panel.add(getAdressPanelCompany(), "0,0");
		panel.add(getBeschreibungsPanel(), "1,0");
		panel.add(getKundeAnsprechpartnerTablePanel(), "0,1,1,1");
		
		// The outer layout puts the label on top at its preferred height and gives all remaining
		// space to the titled panel.
		final double[][] tl_size2 = new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED, TableLayout.FILL}};
		tableLayout = new TableLayout(tl_size2);
		setLayout(tableLayout);
		add(getKundeDerAnlageLabel(), "0,0");
		add(panel, "0,1");
	}
	
	/**
	 * Passes the same module image id and arguments to each child panel and to the contact table's
	 * three buttons, so they all carry the form's id.
	 */
	@Override public void setEMPSModulAbbildId(final String modulImagePath, final ModulabbildArgs ... moduleabbildArgs) {
		super.setEMPSModulAbbildId(modulImagePath, moduleabbildArgs);
		
		getAdressPanelCompany().setEMPSModulAbbildId(modulImagePath, moduleabbildArgs);
		getBeschreibungsPanel().setEMPSModulAbbildId(modulImagePath, moduleabbildArgs);
		getKundeAnsprechpartnerTablePanel().setEMPSModulAbbildId(modulImagePath, moduleabbildArgs);
		getKundeAnsprechpartnerTablePanel().getLoescheAnsprechpartner().setEMPSModulAbbildId(modulImagePath, moduleabbildArgs);
		getKundeAnsprechpartnerTablePanel().getBearbeiteAnsprechpartner().setEMPSModulAbbildId(modulImagePath, moduleabbildArgs);
		getKundeAnsprechpartnerTablePanel().getInsertAnsprechpartner().setEMPSModulAbbildId(modulImagePath, moduleabbildArgs);
	}
	
	private JMABLabel getKundeDerAnlageLabel() {
		if(kundeDerAnlageLabel == null)
		{
			kundeDerAnlageLabel = new JMABLabel(launcherInterface);
			kundeDerAnlageLabel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.KUNDEN_HERKUNFT(true)));
		}
		return kundeDerAnlageLabel;
	}
	
	private AdressPanelCompany getAdressPanelCompany() {
	if(adressPanelCompany == null)
	{
		adressPanelCompany = AdressPanelCompany.getInstance(launcherInterface, moduleInterface, false);
		// When the address panel reports a change, the contact table is refilled for the current
		// customer and the address panel's selected tab index. If no customer is set, fill
		// receives null, as in the clearing branch of setObject(Company).
		adressPanelCompany.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				getKundeAnsprechpartnerTablePanel().fill(kunde, getAdressPanelCompany().getSelectedTabIndex());				
			}
		});
	}
		return adressPanelCompany;
	}
	
	/**
	 * @return - Beschreibungs Panel
	 */
	private AdmileoBeschreibungsPanel getBeschreibungsPanel() {
		if(beschreibungsPanel == null)
		{
			beschreibungsPanel = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcherInterface);
			beschreibungsPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.BESCHREIBUNG(true)));
		}
		return beschreibungsPanel;
	}

	private KundeAnsprechpartnerTablePanel getKundeAnsprechpartnerTablePanel() {
		if(kundeAnsprechpartnerTablePanel == null)
		{
			kundeAnsprechpartnerTablePanel = new KundeAnsprechpartnerTablePanel(launcherInterface, moduleInterface);
			// Resets the image ids to null and hides the delete, edit and insert buttons, so the
			// table only displays contacts here. A later setEMPSModulAbbildId assigns ids to these
			// buttons but leaves them hidden.
			kundeAnsprechpartnerTablePanel.setEMPSModulAbbildId(null);
			kundeAnsprechpartnerTablePanel.getLoescheAnsprechpartner().setEMPSModulAbbildId(null);
			kundeAnsprechpartnerTablePanel.getBearbeiteAnsprechpartner().setEMPSModulAbbildId(null);
			kundeAnsprechpartnerTablePanel.getInsertAnsprechpartner().setEMPSModulAbbildId(null);
			
			kundeAnsprechpartnerTablePanel.getLoescheAnsprechpartner().setVisible(false);
			kundeAnsprechpartnerTablePanel.getBearbeiteAnsprechpartner().setVisible(false);
			kundeAnsprechpartnerTablePanel.getInsertAnsprechpartner().setVisible(false);
		}
		return kundeAnsprechpartnerTablePanel;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object)
	{
		// A null argument or any other type falls through to the else branch, which clears the
		// display.
		if(object instanceof Company)
	        setObject((Company) object);
		else if (object instanceof PaamAnlage)
			setObject((PaamAnlage) object);
		else if (object instanceof PaamGruppenknoten)
			setObject((PaamGruppenknoten) object);	
		else{
			// Because kunde is nulled first, the Company variant's null branch finds no previous
			// customer and so removes no listener.
			this.kunde = null; this.paamAnlage = null; this.paamGruppenknoten = null;
			setObject((Company)null);
		}
	}

	/**
	 * A null customer clears the address, the description, the contact table and the stored
	 * customer field.
	 */
	private void setObject(Company kunde){

		// A null customer can come from the else branch above, from a PaamAnlage with no parent
		// customer, or from a PaamGruppenknoten without a company.
		if(kunde == null){
			if(this.kunde != null) this.kunde.removeEMPSObjectListener(this);
			this.kunde = null;
			getAdressPanelCompany().setCompany(null);
			getBeschreibungsPanel().setText(null);
			getKundeAnsprechpartnerTablePanel().fill(null, getAdressPanelCompany().getSelectedTabIndex());
		}else{
			// The listener makes attributeChanged receive changes to this customer's description.
			this.kunde = kunde;
			this.kunde.addEMPSObjectListener(this);
			
			getAdressPanelCompany().setCompany(kunde);
			getBeschreibungsPanel().setText(kunde.getBeschreibung());
			getKundeAnsprechpartnerTablePanel().fill(kunde, getAdressPanelCompany().getSelectedTabIndex());
			
			// Address and description are disabled right away. Disabling the table is posted to
			// the event thread, so it runs after events already queued there.
			getAdressPanelCompany().setEnabled(false);
			getBeschreibungsPanel().setEnabled(false);
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					getKundeAnsprechpartnerTablePanel().setEnabled(false);
					}	
				});
		}
	}

	/**
	 * Only reached through the instanceof dispatch, so paamAnlage is never null here.
	 */
	private void setObject(final PaamAnlage paamAnlage)
	{
		this.paamAnlage = paamAnlage;
		this.paamAnlage.addEMPSObjectListener(this);
		
		// The label text is chosen three ways. With no parent customer it shows KEIN_KUNDE;
		// otherwise isEigenerKunde picks IST_KUNDE_DER_ANLAGE or IST_KEIN_KUNDE_DER_ANLAGE. Each
		// text gets two leading spaces.
		if(this.paamAnlage.getFirstKundenUebergeordnet() == null)
			getKundeDerAnlageLabel().setText("  " + TranslatorTextePaam.KEIN_KUNDE(true ));
		else
			if(this.paamAnlage.isEigenerKunde())
				getKundeDerAnlageLabel().setText("  " + TranslatorTextePaam.IST_KUNDE_DER_ANLAGE(true));
			else
				getKundeDerAnlageLabel().setText("  " + TranslatorTextePaam.IST_KEIN_KUNDE_DER_ANLAGE(true));
					
		// A null parent customer clears the panels through the Company variant.
		setObject(this.paamAnlage.getFirstKundenUebergeordnet());
	}
	
	/**
	 * Group nodes set no label text. The label is disabled and its titled border is removed
	 * instead.
	 */
	private void setObject(PaamGruppenknoten paamGruppenknoten) {
		this.paamGruppenknoten = paamGruppenknoten;
		this.paamGruppenknoten.addEMPSObjectListener(this);
		getKundeDerAnlageLabel().setEnabled(false);
		getKundeDerAnlageLabel().setBorder(null);
		
		setObject(this.paamGruppenknoten.getCompany());
	}
	
	@Override
	public void removeAllEMPSObjectListener() {
		// Each stored object is detached only if it is set, so calling this with nothing loaded
		// does nothing.
		if(kunde != null) kunde.removeEMPSObjectListener(this);
		if(paamAnlage != null) paamAnlage.removeEMPSObjectListener(this);
		if(paamGruppenknoten != null) paamGruppenknoten.removeEMPSObjectListener(this);
	}  
	
	/**
	 * Creation and deletion events are ignored. Only attribute changes update the view.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value){
		// Refreshes only the description, and only for the displayed customer. The text is reread
		// from kunde rather than taken from value. With no customer loaded, equals is false and
		// nothing happens.
		if(theObject instanceof Company
				&& theObject.equals(kunde)
				&& "beschreibung".equals(attribute))
		{
			getBeschreibungsPanel().setText(kunde.getBeschreibung());
		}
	}

}
