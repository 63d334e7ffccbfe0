/*
 * Input form for a planned-cost store, used inside the create/edit dialog: name, project element,
 * optional account-source switch, account chooser and description. Each child is built lazily by
 * its getter, and init() fixes the row order. Because the getters read pks and rootElem, both
 * public constructors set them before calling init(). The account chooser is a CardLayout with a
 * direct-account card and a cost-group card, switched by two radio buttons that appear only when
 * the configuration allows cost groups. The dialog reads the result back through the public
 * getters.
 */
package de.belnevex.emps.aam.gui.projekt.einstellungentab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.common.KostenGruppeKontoPanel;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchProjektelementPanel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.projectbase.einstellungen.SelectKontoElementPanel;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.aam.Kostengruppe;
import de.belnevex.emps.server.dataModel.aam.Plankostenspeicher;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class NewEditPlankostenspeicherPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private ProjektElement rootElem;
	private final Translator translator;
	private Plankostenspeicher pks;
	private JxTextField nameTf;
	private SearchProjektelementPanel projektelementPanel;
	private AdmileoEditorPanel beschreibungsPanel;
	private SelectKontoElementPanel kontoKostenPanel;
	private JPanel typPanel;
	private JRadioButton kontoDirektRb;
	private JRadioButton kontoAusKostengruppeRb;
	private JPanel kontoKostengruppePlanaenderungszielPanel;
	private Boolean isKontoByKostenArt;
	private KostenGruppeKontoPanel koKoPanel;
	private final JDialog parentDialog;
	private final AamController ctr;

	/**
	 * Shared setup only; it does not call init(), so each public constructor can set its mode
	 * fields first.
	 */
	private NewEditPlankostenspeicherPanel(AamController ctr, JDialog parentDialog) {
		super(ctr.getLauncher());
		this.ctr = ctr;
		this.parentDialog = parentDialog;
		launcher = ctr.getLauncher();
		translator = launcher.getTranslator();
	}

	public NewEditPlankostenspeicherPanel(AamController ctr, JDialog parentDialog, ProjektElement elem) {
		this(ctr, parentDialog);
		this.rootElem = elem.getRootElement();
		init();
	}

	public NewEditPlankostenspeicherPanel(AamController ctr, JDialog parentDialog, Plankostenspeicher pks) {
		this(ctr, parentDialog);
		this.pks = pks;
		this.rootElem = pks.getProjektElement().getRootElement();
		init();
	}

	private void init() {
		this.setBorder(BorderFactory.createTitledBorder(translator.translate("Plankostenspeicher")));
		this.setLayout(new JxTableLayout(new double[][] {{0, TableLayout.FILL, 0 },{0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 0}}));
		this.add(getNameTf(), "1,1");
		this.add(getProjektElementPanel(), "1,2");
		// The radio row is added only when cost groups are allowed; otherwise row 3 stays empty
		// and the direct card is used.
		if (getIsKontoByKostengruppeAllowed()) {
			this.add(getTypPanel(), "1,3");
		}
		this.add(getKontoAusKostenartOderDirektPanel(), "1,4");
		this.add(getBeschreibungsPanel(), "1,5");
	}

	private JPanel getTypPanel() {
		if (typPanel == null) {
			typPanel = new JPanel();
			typPanel.setLayout(new BoxLayout(typPanel, BoxLayout.LINE_AXIS));
			final ButtonGroup bg = new ButtonGroup();
			// The cost-group button joins the group first. For a new store both buttons start
			// selected, and ButtonGroup deselects a selected button added after an existing
			// selection. So the direct button ends unselected and a new store starts on the
			// cost-group card.
			bg.add(getKontoAusKostengruppeRb());
			bg.add(getKontoDirektRb());
			typPanel.add(Box.createRigidArea(new Dimension(5,5)));
			typPanel.add(getKontoAusKostengruppeRb());
			typPanel.add(Box.createRigidArea(new Dimension(5,5)));
			typPanel.add(getKontoDirektRb());
			typPanel.add(Box.createHorizontalGlue());
		}
		return typPanel;
	}

	/**
	 * Both radio buttons share this listener, which shows the card named after the selected
	 * source; these names must match the ones used when the cards are added.
	 */
	private final ActionListener kontoQuelleListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (getKontoAusKostengruppeRb().isSelected()) {
				((CardLayout) getKontoAusKostenartOderDirektPanel().getLayout()).show(getKontoAusKostenartOderDirektPanel(), "kostengruppe");
			}
			else {
				((CardLayout) getKontoAusKostenartOderDirektPanel().getLayout()).show(getKontoAusKostenartOderDirektPanel(), "direkt");
			}
		}

	};

	private JRadioButton getKontoDirektRb() {
		if (kontoDirektRb == null) {
			kontoDirektRb  = new JRadioButton(translator.translate("Konto direkt"));
			kontoDirektRb.addActionListener(kontoQuelleListener);
			// Direct is preselected for a new store, or for one whose account does not come from a
			// cost group.
			kontoDirektRb.setSelected(pks == null ? true : (pks.isKontoByKostenGruppe() ? false : true));
		}
		return kontoDirektRb;
	}

	private JRadioButton getKontoAusKostengruppeRb() {
		if (kontoAusKostengruppeRb == null) {
			kontoAusKostengruppeRb  = new JRadioButton(translator.translate("Konto aus Kostengruppe"));
			kontoAusKostengruppeRb.addActionListener(kontoQuelleListener);
			kontoAusKostengruppeRb.setSelected(pks == null ? true : (pks.isKontoByKostenGruppe() ? true : false));
		}
		return kontoAusKostengruppeRb;
	}

	/**
	 * Both cards exist at the same time, so values entered in the hidden card stay in place when
	 * switching back. The initial card follows getIsKontoByKostengruppe(), which is false whenever
	 * cost groups are not allowed.
	 */
	private JPanel getKontoAusKostenartOderDirektPanel() {
		if (kontoKostengruppePlanaenderungszielPanel == null) {
			final CardLayout cardLayout = new CardLayout();
			kontoKostengruppePlanaenderungszielPanel = new JPanel(cardLayout);

			kontoKostengruppePlanaenderungszielPanel.add(getKontoDirektPanel(), "direkt");
			kontoKostengruppePlanaenderungszielPanel.add(getKostenGruppeKontoPanel(), "kostengruppe");

			if (getIsKontoByKostengruppe()) {
				cardLayout.show(kontoKostengruppePlanaenderungszielPanel, "kostengruppe");
			}
			else {
				cardLayout.show(kontoKostengruppePlanaenderungszielPanel, "direkt");
			}
		}
		return kontoKostengruppePlanaenderungszielPanel;
	}

	private KostenGruppeKontoPanel getKostenGruppeKontoPanel() {
		if (koKoPanel == null) {
			KontoElement kto = null;
			Kostengruppe kgr = null;

			// In create mode both values are null, so the cost-group panel starts empty.
			if (pks != null) {
				kto = pks.getKonto();
				kgr = pks.getKostengruppe();
			}

			koKoPanel = new KostenGruppeKontoPanel(launcher, kgr, kto);
		}

		return koKoPanel;
	}

	private SelectKontoElementPanel getKontoDirektPanel() {
		if (kontoKostenPanel == null) {
			final KontoElement konto = pks != null ? pks.getKonto() : null;
			kontoKostenPanel  = new SelectKontoElementPanel(parentDialog, launcher, konto, false);
		}
		return kontoKostenPanel;
	}

	private AdmileoEditorPanel getBeschreibungsPanel() {
		if (beschreibungsPanel == null) {
			beschreibungsPanel = new AdmileoEditorPanel(parentDialog, ctr.getAam(), launcher);
			beschreibungsPanel.setCaptionTranslated(translator.translate("Beschreibung"));
			beschreibungsPanel.setPreferredSize(new Dimension(400, 100));

			if (pks != null) {
				// Edit mode preloads the store's description; in create mode the editor starts
				// empty.
				beschreibungsPanel.setText(pks.getBeschreibung());
			}
		}

		return beschreibungsPanel;
	}

	private JxTextField getNameTf() {
		if (nameTf == null) {
			nameTf = new JxTextField(launcher, translator.translate("Bezeichnung"), translator, 35, 0);
			// In edit mode each text change is written to the store object at once, before OK is
			// pressed; in create mode the listener does nothing.
			nameTf.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String str) {
					if (pks != null) {
						pks.setName(str);
					}
				}
			});

			if (pks != null) {
				nameTf.setText(pks.getName());
			}
		}
		return nameTf;
	}

	private SearchProjektelementPanel getProjektElementPanel() {
		if (projektelementPanel == null) {
			final ProjektElement selPe = pks != null ? pks.getProjektElement() : null;
			// rootElem is the search root; in edit mode the store's current element is
			// preselected.
			projektelementPanel = new SearchProjektelementPanel(parentDialog, launcher, rootElem, selPe);
		}
		return projektelementPanel;
	}

	public ProjektElement getPlankostenspeicherProjektelement() {
		return getProjektElementPanel().getSelectedElement();
	}

	public String getPlankostenSpeicherName() {
		return getNameTf().getText();
	}

	public String getPlankostenspeicherBeschreibung() {
		return getBeschreibungsPanel().getTextOrNull();
	}

	/**
	 * Returns the account from the active source: the cost-group panel's account when the
	 * cost-group source is in effect, otherwise the direct selection.
	 */
	public KontoElement getPlankostenspeicherKonto() {
		if(getIsKontoByKostengruppe()){
			return getKostenGruppeKontoPanel().getKonto();
		}

		return 	getKontoDirektPanel().getSelectedKonto();
	}

	/**
	 * Returns the panel's cost group whenever cost groups are allowed, even if the direct source
	 * is selected; callers check getIsKontoByKostengruppe() before using it.
	 */
	public Kostengruppe getPlankostenspeicherKostenGruppe() {
		if(getIsKontoByKostengruppeAllowed()){
			return getKostenGruppeKontoPanel().getKostengruppe();
		}

		return null;
	}

	public boolean getIsKontoByKostengruppe(){
		return getIsKontoByKostengruppeAllowed() && getKontoAusKostengruppeRb().isSelected();
	}

	/**
	 * Queries the data server for the aem.kostengruppenNutzen setting on each call, with the
	 * default constant as fallback.
	 */
	private boolean getIsKontoByKostengruppeAllowed(){
		return launcher.getDataserver().getKonfig("aem.kostengruppenNutzen", Konfiguration.AEM_USE_KOSTENGRUPPEN_DEFAULT).getBool();
	}
}
