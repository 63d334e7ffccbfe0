/*
 * A modal Swing dialog shows an existing Kostenaenderung read-only and collects a balancing
 * booking against it. It then creates a new Kostenaenderung through the launcher's dataserver. Its
 * components are built by lazy getters that cache them in fields, so the getters can be called in
 * any order and always return the same instance. Choosing an entry in the Plankostenspeicher combo
 * fills and locks the project element and account pickers. The OK handler first validates through
 * checkForErrors, then builds an attribute map and persists it. The constructor opens the dialog
 * itself, and because it is modal, construction blocks until the dialog closes.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.dialog;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.aam.gui.common.GenericComponentFactory;
import de.belnevex.emps.aam.gui.common.KostenGruppeKontoPanel;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.SelectLeistungserbringerPanel;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchProjektelementPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.projectbase.einstellungen.SelectKontoElementPanel;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.Kostengruppe;
import de.belnevex.emps.server.dataModel.aam.Plankostenspeicher;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddAusgleichsBuchungDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(AddAusgleichsBuchungDialog.class);

	private final LauncherInterface launcher;
	/**
	 * The change being balanced; it supplies prefilled values, the currency string, the project
	 * query and the server date for rate lookup.
	 */
	private final Kostenaenderung planaenderung;


	private OkAbbrButtonPanel bottomButtonPanel;
	private JPanel planaenderungsPanel;
	private JPanel panelAusgleichsBuchung;
	private JxDurationSpinnerPanel wertStundenPanel;
	private JxTextField wertKostenTf;
	private SelectKontoElementPanel selectKontoPanel;
	private SelectLeistungserbringerPanel selectPlanaenderungsZielDlPanel;
	private SearchProjektelementPanel selectProjektElementPanel;
	private JxComboBoxPanel<Activity> laCb;
	/**
	 * Caches one PksWrapper per Plankostenspeicher, with null as the key for the "no
	 * Plankostenspeicher" entry, so the combo always sees the same wrapper object for the same
	 * storage.
	 */
	private final HashMap<Plankostenspeicher, PksWrapper> pks2WrapperInstance = new HashMap<Plankostenspeicher, PksWrapper>();
	private JxComboBoxPanel<PksWrapper> pksCb;
	/**
	 * Copied from planaenderung in init; it decides whether the summary panel shows hours plus
	 * cost or cost with currency.
	 */
	private boolean isTypStunden;
	private KostenGruppeKontoPanel kostenGruppeKontoPanel;
	private final AamController controller;
	private final Window parent;

	/**
	 * The dialog is fully built, shown and, being modal, blocking by the time this returns, so the
	 * caller continues only after OK or cancel.
	 */
	public AddAusgleichsBuchungDialog(AamController controller, Window parent, Kostenaenderung planaenderung) {
		super(parent);
		this.controller = controller;
		this.parent = parent;

		this.launcher = controller.getLauncher();
		this.planaenderung = planaenderung;
		init();
	}

	private void init() {

		// This must be set before getMainPanel runs, because getPlanaenderungsPanel reads it while
		// building.
		isTypStunden = planaenderung.isStunden();

		setTitle(launcher.getTranslator().translate("Neue Ausgleichsbuchung"));
		setIconImage(launcher.getIconsForModul("AAM").getImage());

		setContentPane(getMainPanel());
		// With DOCUMENT_MODAL, setVisible(true) below blocks until the dialog is hidden.
		// Everything the dialog needs must therefore be configured before that call.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		pack();
		setLocationRelativeTo(parent);
		setPreferredSize(new Dimension(600, 400));
		setVisible(true);
	}

	private Container getMainPanel() {
		JPanel mainPanel = new JPanel(new BorderLayout());
		String text = launcher.getTranslator().translate("Neue Ausgleichsbuchung");
		JxImageIcon icon = launcher.getGraphic().getIconsForNavigation().getAdd();
		Dimension d = new Dimension(200, 70);
		JPanel topPanel = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, d, text, JxHintergrundPanel.PICTURE_RED);

		JPanel middlePanel = getCenterPanel();
		OkAbbrButtonPanel bottomPanel = getBottomPanel();

		mainPanel.add(topPanel, BorderLayout.PAGE_START);
		mainPanel.add(middlePanel, BorderLayout.CENTER);
		mainPanel.add(bottomPanel, BorderLayout.PAGE_END);

		return mainPanel;
	}

	private OkAbbrButtonPanel getBottomPanel() {
		if (bottomButtonPanel == null) {
			bottomButtonPanel = new OkAbbrButtonPanel(true);
			bottomButtonPanel.addOKButtonListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// checkForErrors shows its own message dialog, so a failed check simply leaves
					// the dialog open for correction.
					if (!checkForErrors()) {
						PksWrapper selectePks = getPksCb().getSelectedItem();
						ProjektElement pe = getProjektElement();
						KontoElement kto = getKonto();


						Plankostenspeicher selectedPlankostenspeicher = null;
						Double wertKosten = null;
						Kostengruppe kgr = null;
						Long wertStunden = null;

						// The "none" wrapper holds a null storage, so choosing it leaves
						// selectedPlankostenspeicher null and the booking is not tied to any
						// storage.
						if (selectePks != null && selectePks.getPlankostenspeicher() != null) {
							selectedPlankostenspeicher = selectePks.getPlankostenspeicher();
						}

						// The currency suffix appended by the text listener is stripped before
						// parsing. Otherwise a value like "-100 EUR" would not parse as a number.
						String wertStr = getWertKostenTf().getText().replaceAll(planaenderung.getWaehrungString(), "").trim();
						try {
							wertKosten = FormatUtils.DECIMAL_MIT_NKS.parse(wertStr).doubleValue();
						} catch (ParseException ex) {
							log.error("Caught Exception", ex);
						}

						// The Kostengruppe is taken from the chosen storage when there is one.
						// Otherwise it comes from the Kostengruppe panel, which is created with no
						// preset values.
						if (AamController.useKostengruppen(launcher.getDataserver())) {
							if (selectedPlankostenspeicher != null) {
								kgr = selectedPlankostenspeicher.getKostengruppe();
							} else {
								kgr = getKostenGruppeKontoPanel().getKostengruppe();
							}
						}

						ProjectQuery query = planaenderung.getProjectQuery();

						// The keys are the column names expected by createObject; a null value is
						// stored under its key like any other value.
						HashMap<String, Object> attribs = new HashMap<String, Object>();
						attribs.put("kontoelement_ziel_id", kto);
						attribs.put("plankostenspeicher_id", selectedPlankostenspeicher);
						attribs.put("project_query_id", query);
						attribs.put("projektelement_ziel_id", pe);
						attribs.put("wert_kosten", wertKosten);
						attribs.put("wert_stunden", wertStunden);

						// createObject's result is handed to getObject to obtain the persisted
						// Kostenaenderung, which is needed to attach the Kostengruppe below.
						Kostenaenderung newPlanaenderung = (Kostenaenderung) launcher.getDataserver().getObject(launcher.getDataserver().createObject(Kostenaenderung.class, attribs));

						if(kgr != null) {
							newPlanaenderung.setXKostengruppeKontoelement(kgr, kto);
						}

						// The dialog is hidden and disposed only after a successful create, which
						// releases the modal block in the constructor.
						setVisible(false);
						dispose();
					}
				}
			});
		}
		return bottomButtonPanel;
	}

	/**
	 * It collects every missing field as an HTML list item, then shows them all in one error
	 * dialog. It returns true when anything is missing, so an empty or unparsable value is
	 * reported together with a missing account or project element.
	 */
	public boolean checkForErrors() {
		boolean hasErrors = false;
		StringBuffer errors = new StringBuffer();

		ProjektElement pe = getProjektElement();
		KontoElement kto = getKonto();
		Double wertKosten = null;

		String wertStr = getWertKostenTf().getText().replaceAll(planaenderung.getWaehrungString(), "").trim();
		try {
			wertKosten = FormatUtils.DECIMAL_MIT_NKS.parse(wertStr).doubleValue();
		} catch (ParseException e) {
			log.error("Caught Exception", e);
		}

		// A parse failure above is only logged, so wertKosten stays null here and is reported as a
		// missing value.
		if (wertKosten == null) {
			hasErrors = true;
			errors.append("<li>" + launcher.getTranslator().translate("Kein Wert eingetragen") + "</li>");
		}
		if (kto == null) {
			hasErrors = true;
			errors.append("<li>" + launcher.getTranslator().translate("Kein Konto eingetragen") + "</li>");
		}
		if (pe == null) {
			hasErrors = true;
			errors.append("<li>" + launcher.getTranslator().translate("Kein Projektelement eingetragen") + "</li>");
		}

		if(hasErrors) {
			
			// The translated template holds a single %s, which String.format fills with the
			// accumulated <li> entries.
			String msg = launcher.getTranslator().translate("<html>Ausgleichsbuchung kann nicht angelegt werden: <ul>%s</ul></html>");
			msg = String.format(msg, errors.toString());
			JOptionPane.showMessageDialog(this, msg, launcher.getTranslator().translate("Fehler beim Anlegen"), JOptionPane.ERROR_MESSAGE);
		}

		return hasErrors;
	}

	private JPanel getCenterPanel() {
		JPanel centerPanel = new JPanel();

		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.PAGE_AXIS));

		centerPanel.add(getPlanaenderungsPanel());
		centerPanel.add(getPanelAusgleichsbuchung());
		return centerPanel;
	}

	/**
	 * Builds the read-only summary of the original change. The wertKostenTf here is a local
	 * variable and shadows the editable field of the same name, so the two are separate text
	 * fields.
	 */
	private Component getPlanaenderungsPanel() {
		if (planaenderungsPanel == null) {

			planaenderungsPanel = new JPanel();
			planaenderungsPanel.setLayout(new BoxLayout(planaenderungsPanel, BoxLayout.LINE_AXIS));

			String title = planaenderung.isStunden()
					? launcher.getTranslator().translate("Änderung Typ Stunden")
					: launcher.getTranslator().translate("Änderung Typ Kosten");
			
			
			planaenderungsPanel.setBorder(BorderFactory.createTitledBorder(title));
			
			
			JxTextField wertTf = GenericComponentFactory.createUneditableJxTextField(launcher.getTranslator().translate("Wert"), launcher.getTranslator(), launcher);
			JxTextField wertKostenTf = GenericComponentFactory.createUneditableJxTextField(launcher.getTranslator().translate("Wert (Kosten)"), launcher.getTranslator(), launcher);
			JxTextField peTf = GenericComponentFactory.createUneditableJxTextField(launcher.getTranslator().translate("Projektelement"), launcher.getTranslator(), launcher);
			JxTextField kontoTf = GenericComponentFactory.createUneditableJxTextField(launcher.getTranslator().translate("Konto"), launcher.getTranslator(), launcher);
			
			// For an hours change the value is formatted as HH:MM and the cost goes into a second
			// field. For a cost change the amount is shown with a space and the currency string.
			String wertStr = isTypStunden 
					? FormatUtils.DURATION_FORMAT_HHMM.format(planaenderung.getWertStundenAsDuration())
					: FormatUtils.DECIMAL_MIT_NKS.format(planaenderung.getKosten()) + " " + planaenderung.getWaehrungString();
			wertTf.setText(wertStr);
			
			if(isTypStunden) {
				wertKostenTf.setText(FormatUtils.DECIMAL_MIT_NKS.format(planaenderung.getKosten()));
			}

			// This assumes the original change has a target project element and target account,
			// and both are dereferenced without a null check.
			String peStr = planaenderung.getProjektElementZiel().getProjektNummerFull() + " " + planaenderung.getProjektElementZiel().getName();
			peTf.setText(peStr);

			String kontoStr = planaenderung.getKontoZiel().getNummerUndName();
			kontoTf.setText(kontoStr);

			planaenderungsPanel.add(GenericComponentFactory.createRigidArea5x5());
			planaenderungsPanel.add(wertTf);
			if(isTypStunden) {
				planaenderungsPanel.add(GenericComponentFactory.createRigidArea5x5());
				planaenderungsPanel.add(wertKostenTf);	
			}
			planaenderungsPanel.add(GenericComponentFactory.createRigidArea5x5());
			planaenderungsPanel.add(peTf);
			planaenderungsPanel.add(GenericComponentFactory.createRigidArea5x5());
			planaenderungsPanel.add(kontoTf);
			planaenderungsPanel.add(GenericComponentFactory.createRigidArea5x5());
		}
		return planaenderungsPanel;
	}

	private JPanel getPanelAusgleichsbuchung() {
		if (panelAusgleichsBuchung == null) {

			// TableLayout columns and rows alike are a 5 px margin, a preferred-size cell, a 3 px
			// gap, a filling cell and a 5 px margin. Constraints such as "3,1" are column,row, so
			// the components occupy the two content cells of each row.
			panelAusgleichsBuchung = new JPanel(
					new TableLayout(new double[][]{
							{5, TableLayout.PREFERRED, 3, TableLayout.FILL, 5},
							{5, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 5}}));

			panelAusgleichsBuchung.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Ausgleichsbuchung")));
			panelAusgleichsBuchung.add(getWertKostenTf(), "1,1");
			// This runs after getWertKostenTf has created the field, so the field exists and is
			// made explicitly editable here.
			wertKostenTf.setEditable(true);
			panelAusgleichsBuchung.add(getPksCb(), "3,1");
			panelAusgleichsBuchung.add(getSelectProjektElementPanel(), "1,3");
			panelAusgleichsBuchung.add(getSelectKontoPanel(), "3,3");

		}

		return panelAusgleichsBuchung;
	}

	private KostenGruppeKontoPanel getKostenGruppeKontoPanel() {
		if(kostenGruppeKontoPanel == null) {
			kostenGruppeKontoPanel = new KostenGruppeKontoPanel(launcher, null, null);
		}
		return kostenGruppeKontoPanel;
	}

	/**
	 * The duration is prefilled with the original hours negated so that the booking cancels the
	 * change. Every duration selection recomputes the cost field.
	 */
	private JxDurationSpinnerPanel getWertStundenPanel() {
		if (wertStundenPanel == null) {
			wertStundenPanel = new JxDurationSpinnerPanel(launcher.getTranslator().translate("Wert (Stunden)"), launcher, launcher.getTranslator(), null);

			Duration wertStundenAsDuration = planaenderung.getWertStundenAsDuration();
			if (wertStundenAsDuration != null) {
				// For example, an original 2:00 hours becomes -2:00.
				wertStundenPanel.setDuration(wertStundenAsDuration.mult(-1));
			}

			wertStundenPanel.addDurationListener(new DurationListener() {
				public void itemGotSelected(Duration duration) {
					updateWertKosten();
				}
			});
		}
		return wertStundenPanel;
	}

	private JxTextField getWertKostenTf() {
		if (wertKostenTf == null) {
			wertKostenTf = new JxTextField(launcher, launcher.getTranslator().translate("Wert (Kosten)"), launcher.getTranslator(), 6, 8);

			// The original cost is negated and suffixed with the currency. For example, a change
			// of 250 is prefilled as the formatted -250 followed by the currency string, which
			// offsets the original.
			Double wertKosten = planaenderung.getKosten();
			if (wertKosten != null) {

				double wert = wertKosten * -1;

				wertKostenTf.setText(FormatUtils.DECIMAL_MIT_NKS.format(wert) + " " + planaenderung.getWaehrungString());
			}

			// Eingabe nach jeder Änderung neu formatieren und Währung anhängen
			wertKostenTf.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {
					try {
						// The currency is removed before parsing and appended again after
						// formatting. Each edit therefore normalises the text to the number format
						// plus the currency, and unparsable input is only logged and left as
						// typed.
						Number wert = FormatUtils.DECIMAL_MIT_NKS.parse(str.replace(planaenderung.getWaehrungString(), "").trim());
						wertKostenTf.setText(FormatUtils.DECIMAL_MIT_NKS.format(wert) + " " + planaenderung.getWaehrungString());
					} catch (ParseException e) {
						log.error("Caught Exception", e);
					}
				}
			});
		}

		return wertKostenTf;
	}

	private SearchProjektelementPanel getSelectProjektElementPanel() {
		if (selectProjektElementPanel == null) {

			// The search starts from the project element of the original change's project query
			// and is marked mandatory.
			selectProjektElementPanel = new SearchProjektelementPanel(this, launcher, planaenderung.getProjectQuery().getProjektElement(), null);
			selectProjektElementPanel.setIsPflichtFeld(true);
		}
		return selectProjektElementPanel;

	}

	private SelectLeistungserbringerPanel getSelectPlanaenderungsZielDlPanel() {
		if (selectPlanaenderungsZielDlPanel == null) {
			XTeamXLeistungsartKostenstelle leistungserbringer = null;
			// No Leistungserbringer is preselected; choosing one recomputes the cost from its
			// hourly rate.
			selectPlanaenderungsZielDlPanel = new SelectLeistungserbringerPanel(controller, parent, leistungserbringer, planaenderung);

			selectPlanaenderungsZielDlPanel.addSelectionListener(new SelectionListener<XTeamXLeistungsartKostenstelle>() {

				@Override
				public void itemGotSelected(XTeamXLeistungsartKostenstelle o) {
					updateWertKosten();
				}
			});
		}

		return selectPlanaenderungsZielDlPanel;
	}

	public KontoElement getKonto() {
		return getSelectKontoPanel().getSelectedKonto();
	}

	/**
	 * This returns null when Leistungserbringer are switched off on the dataserver, so callers
	 * must handle null.
	 */
	public XTeamXLeistungsartKostenstelle getPlanaenderungsZielDl() {
		if (AamController.useLeistungserbringer(launcher.getDataserver())) {
			return getSelectPlanaenderungsZielDlPanel().getSelectedLeistungserbringer();
		}
		return null;
	}


	public ProjektElement getProjektElement() {
		return getSelectProjektElementPanel().getSelectedElement();
	}

	private SelectKontoElementPanel getSelectKontoPanel() {
		if (selectKontoPanel == null) {

			selectKontoPanel = new SelectKontoElementPanel(this, launcher, null, false);

		}
		return selectKontoPanel;
	}

	/**
	 * Cost equals decimal hours times the hourly rate. For example, 1:30 gives 1.5, and at a rate
	 * of 80 that makes 120. If either the duration or the rate is missing, the cost field is
	 * cleared instead.
	 */
	private void updateWertKosten() {

		Duration stunden = getWertStundenPanel().getDuration();
		Double stundensatz = getStundensatz();

		Double wertKosten = null;

		if (stunden != null && stundensatz != null) {
			wertKosten = stunden.getStundenDezimal() * stundensatz;
		}

		// The computed value is written without the currency suffix. The text listener then
		// reformats it and appends the currency.
		if (wertKosten != null) {
			getWertKostenTf().setText(FormatUtils.DECIMAL_MIT_NKS.format(wertKosten));
		} else {
			getWertKostenTf().setText("");
		}
	}

	/**
	 * With Leistungserbringer enabled the rate comes from the selected provider. Otherwise it is
	 * the selected activity's rate at the change's server date with no cost centre. The result
	 * stays null when no activity or no rate is found.
	 */
	private Double getStundensatz() {
		Double stundensatz = null;

		if (AamController.useLeistungserbringer(launcher.getDataserver())) {
			stundensatz = getSelectPlanaenderungsZielDlPanel().getStundensatz();
		} else {
			Activity la = getLaCb().getSelectedItem();
			if (la != null) {
				Stundensatz stundensatzAtDate = la.getStundensatzAtDate(planaenderung.getServerDate(), (Costcentre) null);
				if (stundensatzAtDate != null) {
					stundensatz = stundensatzAtDate.getStundensatz();
				}
			}

		}
		return stundensatz;
	}

	private JxComboBoxPanel<Activity> getLaCb() {
		if (laCb == null) {
			// The combo lists every activity from the dataserver, is preselected with the change's
			// Leistungsart, and is disabled. The user therefore cannot change which rate applies.
			laCb = new JxComboBoxPanel<Activity>(launcher, launcher.getTranslator().translate("Leistungsart"), getSelectKontoPanel());
			laCb.addAllItems(launcher.getDataserver().getAllActivities());
			laCb.setSelectedItem(planaenderung.getLeistungsart());
			laCb.setEnabled(false);

			laCb.addSelectionListener(new SelectionListener<Activity>() {
				@Override
				public void itemGotSelected(Activity o) {
					updateWertKosten();
				}
			});
		}

		return laCb;
	}


	/**
	 * The first entry is always the "no Plankostenspeicher" wrapper, followed by every storage of
	 * the query's project element; selecting any entry runs pksChanged.
	 */
	private JxComboBoxPanel<PksWrapper> getPksCb() {
		if (pksCb == null) {
			pksCb = new JxComboBoxPanel<PksWrapper>(launcher, launcher.getTranslator().translate("Plankostenspeicher"), null);
			pksCb.addItem(getWrapper(null));

			ProjektElement projektElement = planaenderung.getProjectQuery().getProjektElement();

			for (Plankostenspeicher pks : projektElement.getAllPlankostenspeicher()) {
				pksCb.addItem(getWrapper(pks));

			}
			
			pksCb.addSelectionListener(new SelectionListener<PksWrapper>() {
				@Override
				public void itemGotSelected(PksWrapper o) {
					pksChanged(o);
				}
			});
		}
		return pksCb;
	}

	/**
	 * Choosing a storage copies its project element and account into the pickers and disables
	 * both, so the booking matches the storage. Choosing "none" enables them again but keeps
	 * whatever values they currently hold.
	 */
	private void pksChanged(PksWrapper selectedItem) {
		Plankostenspeicher pks = selectedItem.getPlankostenspeicher();

		if (pks != null) {
			getSelectProjektElementPanel().setSelectedProjektElement(pks.getProjektElement());
			getSelectKontoPanel().setSelectedKonto(pks.getKonto());
		}

		getSelectProjektElementPanel().setEnabled(selectedItem.isKeinPksWrapper());
		getSelectKontoPanel().setEnabled(selectedItem.isKeinPksWrapper());
	}

	/**
	 * HashMap accepts a null key, so repeated calls with null return the one "none" wrapper.
	 */
	public PksWrapper getWrapper(Plankostenspeicher plankostenspeicher) {
		PksWrapper ret = pks2WrapperInstance.get(plankostenspeicher);
		if (ret == null) {
			ret = new PksWrapper(plankostenspeicher);
			pks2WrapperInstance.put(plankostenspeicher, ret);
		}
		return ret;
	}

	/**
	 * Wraps a possibly null Plankostenspeicher so the combo can show a translated label for the
	 * empty choice.
	 */
	private class PksWrapper {
		private final Plankostenspeicher pks;

		public PksWrapper(Plankostenspeicher plankostenspeicher) {
			this.pks = plankostenspeicher;
		}

		@Override
		public String toString() {
			if (pks != null) {
				return pks.getName();
			}
			return launcher.getTranslator().translate("kein Plankostenspeicher");
		}

		public boolean isKeinPksWrapper() {
			return pks == null;
		}

		/**
		 * Two wrappers, or a wrapper and a raw Plankostenspeicher, are equal when both hold null
		 * or when their storages are equal. Any other type is compared as null.
		 */
		@Override
		public boolean equals(Object obj) {
			Plankostenspeicher ownPks = pks;
			Plankostenspeicher objPks = null;
			if (obj instanceof PksWrapper) {
				objPks = ((PksWrapper) obj).getPlankostenspeicher();
			} else if (obj instanceof Plankostenspeicher) {
				objPks = (Plankostenspeicher) obj;
			}

			if (ownPks == null && objPks == null) {
				return true;
			} else if (ownPks != null && objPks != null) {
				return ownPks.equals(objPks);
			} else {
				return false;
			}
		}

		private Plankostenspeicher getPlankostenspeicher() {
			return pks;
		}
	}


}
