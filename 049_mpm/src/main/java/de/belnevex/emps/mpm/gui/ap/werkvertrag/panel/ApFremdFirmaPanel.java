/*
 * Shows and edits the supplier side of a work package's external work contract with a company
 * search, a contact-person search and read-only phone and email fields. setCurrentElement moves
 * one shared listener from the previous package and contract to the new ones, then calls doUpdate.
 * The listener also calls doUpdate on every attribute change. doUpdate copies the contract's
 * company and contact into the search panels and fields, then enables or disables editing from the
 * package status. Picks made in either search panel are written back into the contract whenever
 * one is set.
 */
package de.belnevex.emps.mpm.gui.ap.werkvertrag.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.ExternesAPWerkVertrag;

import java.util.Arrays;
import java.util.Objects;

import javax.swing.BorderFactory;

public class ApFremdFirmaPanel extends JMABPanel {

	private static final long serialVersionUID = 7545485097996357217L;
	
	/**
	 * Set by setCurrentElement; setPanelActive reads its status unguarded, so doUpdate relies on
	 * this having been set first.
	 */
	private Arbeitspaket ap;

	private final Dispatcher dispatcher;
	private final Translator translator;
	
	/**
	 * Contract of ap, null when the package has none; then doUpdate leaves all fields as they were
	 * and search picks are not stored anywhere.
	 */
	private ExternesAPWerkVertrag wv;

	private SearchCompanyPanel searchCompanyPanel;
	private SearchPersonPanel searchPersonPanel;
	private JxTextField telefonTF;
	private JxTextField emailTF;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	/**
	 * One instance is registered on both ap and wv so it can be removed from each by identity when
	 * the element changes; any attribute change on either object reloads the whole panel, while
	 * create and delete events are ignored.
	 */
	private final EMPSObjectListener l = new EMPSObjectListener() {

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			doUpdate();
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
	};


	public ApFremdFirmaPanel(final ModuleInterface moduleInterface) {
		super(Dispatcher.getInstance().getLauncher());
		this.moduleInterface = moduleInterface;
		setEMPSModulAbbildId("$ApWvBasis.D_FremdFirma"); //$NON-NLS-1$


		dispatcher = Dispatcher.getInstance();
		translator = dispatcher.getTranslator();
		launcher = dispatcher.getLauncher();

		initialize();
	}



	@SuppressWarnings("serial")
	private void initialize() {
		setBorder(BorderFactory.createTitledBorder(tr("Lieferant")));
		double[][] sizes = { { JxTableLayout.FILL, JxTableLayout.FILL }, 
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };

		setLayout(new JxTableLayout(sizes));

		// Firma suchen und einfügen
		searchCompanyPanel = new SearchCompanyPanel(this.dispatcher.getRootFrame(), this.launcher, this.moduleInterface);
		// Restricts the company search to the two listed company types.
		searchCompanyPanel.getSucheFirmaKonfig().setTypen(Arrays.asList(Company.TYP.FLM, Company.TYP.MATERIALLIEFERANT));

		searchCompanyPanel.setEMPSModulAbbildId("$ApWvBasis.D_FremdFirma.D_Firma"); //$NON-NLS-1$

		// The listener writes into wv only when a contract is set; without one the selection is
		// ignored.
		searchCompanyPanel.addSearchListener(object -> {
			Company theCompany = object;

			// The equality check avoids writing the same company back into the contract when it is
			// picked again.
			if(wv != null && ! Objects.equals(wv.getCompany(), theCompany)) {
				wv.setCompany(object);
			}
		});


		// Personensuche
		searchPersonPanel = new SearchPersonPanel(this.dispatcher.getRootFrame(), this.moduleInterface, this.launcher);
		searchPersonPanel.setCaption(tr("Ansprechpartner"));
		searchPersonPanel.setKtmElemente(false);
		
		searchPersonPanel.getSuchePersonKonfig().setPersonengruppen(Arrays.asList(Person.PERSONEN_GRUPPE.KLM, Person.PERSONEN_GRUPPE.FLM));
		searchPersonPanel.getSuchePersonKonfig().setArbeitnehmerueberlassung(null);
		
		searchPersonPanel.setEMPSModulAbbildId("$ApWvBasis.D_FremdFirma.D_Ansprechpartner"); //$NON-NLS-1$
		searchPersonPanel.addSearchListener(object -> {
			Person thePerson = object;
			// Unlike the company, the person is written even when it equals the current one.
			if(wv != null) {
				wv.setPerson(thePerson);
			}
		});

		// Telefonnummer anzeigen
		this.telefonTF = new JxTextField(this.launcher, tr("Telefon"), translator, 30, 5);
		// Display only; both fields are filled from the contact person in
		// setAnsprechpartnerAusListe.
		this.telefonTF.setEditable(false);

		// eMail anzeigen
		this.emailTF = new JxTextField(this.launcher, tr("Email"), translator, 30, 0);
		this.emailTF.setEditable(false);


		// The two search panels each span both columns of rows 0 and 1, while phone and email
		// share row 2.
		add(this.searchCompanyPanel, "0,0, 1,0"); //$NON-NLS-1$
		add(this.searchPersonPanel, "0,1, 1,1"); //$NON-NLS-1$
		add(this.telefonTF, "0,2"); //$NON-NLS-1$
		add(this.emailTF, "1,2"); //$NON-NLS-1$
	}

	/**
	 * Requires wv to be non-null, which doUpdate checks before calling. Each field falls back to
	 * an empty string when the person, its default phone number or its email is null, so values
	 * from a previously shown contact never remain.
	 */
	private void setAnsprechpartnerAusListe() {
		searchPersonPanel.setObject(this.wv.getPerson_2());

		if (this.wv.getPerson_2() != null) {

			Person ps = this.wv.getPerson_2();

			if (ps.getDefaultTelefonNummer() != null) {
				this.telefonTF.setText(ps.getDefaultTelefonNummer().getTelefonKomplett());
			} else {
				this.telefonTF.setText(""); //$NON-NLS-1$
			}
			if (ps.getEmail() != null) {
				this.emailTF.setText(ps.getEmail());
			} else {
				this.emailTF.setText(""); //$NON-NLS-1$
			}
		} else {
			this.telefonTF.setText(""); //$NON-NLS-1$
			this.emailTF.setText(""); //$NON-NLS-1$
		}
	}

	/**
	 * ap must be non-null because it is dereferenced right after assignment; listeners are removed
	 * from the old objects first so they no longer refresh this panel.
	 */
	public void setCurrentElement(final Arbeitspaket ap) {
		if(this.ap != null) {
			this.ap.removeEMPSObjectListener(l);
		}

		if(this.wv != null) {
			this.wv.removeEMPSObjectListener(l);
		}
		
		this.ap = ap;
		ap.addEMPSObjectListener(l);

		this.wv = this.ap.getExternesAPWerkVertrag();
		if(this.wv != null) {
			this.wv.addEMPSObjectListener(l);
		}

		doUpdate();
	}

	private void doUpdate() {
		if(this.wv != null) {
			// With a company set, the person search is limited to persons under that company;
			// without one, the previous limit is not reset.
			if(this.wv.getCompany() != null) {
				this.searchCompanyPanel.setObject(this.wv.getCompany());
				this.searchPersonPanel.getSuchePersonKonfig().setIsUnterhalbVonFirma(Arrays.asList(this.wv.getCompany()));
			}

			setAnsprechpartnerAusListe();
		}

		setPanelActive();
	}

	/**
	 * Editing stays allowed only while the status is neither isErledigt nor isRuht; the company
	 * panel is disabled, but the person panel is only made non-editable.
	 */
	private void setPanelActive() {
		APStatus apStatus = this.ap.getStatus();
		boolean enabled = ! apStatus.isErledigt() && ! apStatus.isRuht();

		this.searchCompanyPanel.setEnabled(enabled);
		this.searchPersonPanel.setEditable(enabled);
	}
	
	private String tr(String s) {
		return this.translator.translate(s);
	}
}
