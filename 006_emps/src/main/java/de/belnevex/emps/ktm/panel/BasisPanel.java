/*
 * Lays out a contact's communication data: a phone panel and an e-mail panel in the top row, an
 * address panel below on the left and, for business panels, a company URL field with a browser
 * button below on the right. The sub-panels are created lazily by their getters, and initialize in
 * the constructor creates all of them. setKontakt stores the contact and pushes it into each
 * sub-panel through updateFields. The URL field is editable only when the contact itself is a
 * company, and committing it writes the URL back to that company.
 */
package de.belnevex.emps.ktm.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderWebsite;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EmailPanel;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.TelefonPanel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.border.TitledBorder;

public class BasisPanel extends JMABPanel implements UIKonstanten {
	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator translator;

	/**
	 * Null until setKontakt is called; the URL commit listener reads it.
	 */
	private KontaktProxy kontaktMapping;

	private JMABPanel jPKommunikationsdaten;
	private JMABPanel jPUrl;
	private AscTextField<String> jTFUrl;
	private JxButton jBUrl;

	/**
	 * Passed as is to the phone and e-mail panels, passed inverted to the address panel, and when
	 * false it hides the URL panel.
	 */
	private final boolean isPanelGeschaeftlich;

	private TelefonPanel telefonPanel;

	private EmailPanel jPEmail;

	private AdressPanelAllgemeinForKontakt jPAdressPanel;

	public BasisPanel(final ModuleInterface moduleInterface,
			final LauncherInterface launcher, final boolean isPanelGeschaeftlich) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.isPanelGeschaeftlich = isPanelGeschaeftlich;

		initialize();
	}

	/**
	 * Two columns by two rows; the communication panel spans both columns of row 0.
	 */
	private void initialize() {
		TableLayout tableLayout = new TableLayout(new double[][] {
				{ TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } });
		this.setLayout(tableLayout);
		this.add(getJPKontaktKommunikationsDaten(), "0,0 1,0");
		this.add(getJPAdresse(), "0,1");
		this.add(getJPUrl(), "1,1");

		if (!isPanelGeschaeftlich) {
			getJPUrl().setVisible(false);
		}
	}

	private JMABPanel getJPKontaktKommunikationsDaten() {
		if (jPKommunikationsdaten == null) {
			jPKommunikationsdaten = new JMABPanel(launcher);

			// Column 0 and rows 0 and 2 stay empty; phone and e-mail occupy the two 250-pixel
			// columns in row 1.
			double size[][] = { { TableLayout.PREFERRED, 250, 250, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
			jPKommunikationsdaten.setLayout(new TableLayout(size));

			jPKommunikationsdaten.add(getTelefonPanel(), "1,1");
			jPKommunikationsdaten.add(getJPEmail(), "2,1");
		}
		return jPKommunikationsdaten;
	}

	private TelefonPanel getTelefonPanel() {
		if (telefonPanel == null) {
			telefonPanel = new TelefonPanel(moduleInterface, launcher,
					isPanelGeschaeftlich);
		}
		return telefonPanel;
	}

	private JMABPanel getJPUrl() {
		if (jPUrl == null) {
			jPUrl = new JMABPanel(launcher);
			jPUrl.setBorder(new TitledBorder(translator.translate("Internet")));

			// The field starts read-only; updateFields unlocks it only for a company contact.
			jTFUrl = new TextFieldBuilderWebsite(launcher, translator)
					.caption(translator.translate("URL Firma")).editable(false)
					.get();
			jTFUrl.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					// The URL is written back only when the contact is a company, which is the
					// only case in which the field is editable.
					if (kontaktMapping.isFirma()) {
						((Company) kontaktMapping.getKontakt()).setUrl(textField
								.getValue());
					}
				}
			});
			jBUrl = new JxButton(launcher, launcher.getGraphic()
					.getIconsForAnything().getBrowser(), true);
			jBUrl.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Opens whatever text the field currently holds, including a URL inherited
					// from a parent company.
					FileOpenerWithSystem.openURL(jTFUrl.getValue());
				}
			});

			// A 215-pixel field next to a 23-pixel button.
			final double size[][] = { { 215, 23 }, { TableLayout.PREFERRED } };
			jPUrl.setLayout(new JxTableLayout(size));

			jPUrl.add(jTFUrl, "0,0");
			jPUrl.add(jBUrl, "1,0");
		}
		return jPUrl;
	}

	private EmailPanel getJPEmail() {
		if (jPEmail == null) {
			jPEmail = new EmailPanel(moduleInterface, launcher,
					isPanelGeschaeftlich);
		}
		return jPEmail;
	}

	private AdressPanelAllgemeinForKontakt getJPAdresse() {
		if (jPAdressPanel == null) {
			jPAdressPanel = new AdressPanelAllgemeinForKontakt(moduleInterface,
					launcher, !isPanelGeschaeftlich);
			jPAdressPanel.setPreferredSize(new Dimension(250, 200));
		}
		return jPAdressPanel;
	}

	public void setKontakt(final KontaktProxy kontaktMapping) {
		this.kontaktMapping = kontaktMapping;

		updateFields();
	}

	/**
	 * Requires a non-null contact. Three cases: a company shows its own URL and can edit it; a
	 * contact whose parent is a company shows the parent's URL read-only; any other contact shows
	 * an empty, read-only field.
	 */
	private void updateFields() {
		getTelefonPanel().setObject(kontaktMapping.getKontakt());
		jPEmail.setObject((PersistentAdmileoObject) kontaktMapping.getKontakt());
		getJPAdresse().setKontakt(kontaktMapping);

		if (kontaktMapping.isFirma()) {
			Company company = (Company) kontaktMapping.getKontakt();
			jTFUrl.setText(company.getUrl());
			jTFUrl.setEditable(true);
		} else if (kontaktMapping.getParent() instanceof Company) {
			Company company = (Company) kontaktMapping.getParent();
			jTFUrl.setText(company.getUrl());
			jTFUrl.setEditable(false);
		} else {
			jTFUrl.setText(null);
			jTFUrl.setEditable(false);
		}
	}


	/**
	 * Passes the id to the phone, e-mail and address panels as well, so they get the same id as
	 * this panel.
	 */
	@Override
	public void setEMPSModulAbbildId(final String emps_Modul_Abbild_Id,
			final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(emps_Modul_Abbild_Id, args);
		getTelefonPanel().setEMPSModulAbbildId(emps_Modul_Abbild_Id, args);
		getJPEmail().setEMPSModulAbbildId(emps_Modul_Abbild_Id, args);
		getJPAdresse().setEMPSModulAbbildId(emps_Modul_Abbild_Id, args);
	}

}
