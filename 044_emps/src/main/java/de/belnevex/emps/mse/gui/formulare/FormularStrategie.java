/*
 * Builds the form for editing a report strategy: a name field, a description editor and a
 * scrollable list holding one priority panel per message type. Name edits are checked against
 * every strategy on the data server before they reach the model, while description and priority
 * edits are written straight through. updateFormular retitles the border and reloads the changed
 * field, and it rebuilds the priority list from the model for priority attributes or any unnamed
 * attribute. The priority list is built in getPrioritaetenPanel, which also fills missing strategy
 * priorities with each message type's defaults.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.mse.data.formularModels.FormularModelStrategie;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.PrioritaetenPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.PrioritaetenPanelListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormularStrategie extends AbstractFormular {

	private static final Logger log = LoggerFactory
			.getLogger(FormularStrategie.class);

	private JxTextField nameStrategie;
	private AdmileoBeschreibungsPanel descriptionPanel;

	public FormularStrategie(LauncherInterface launcherInterface,
			ModuleInterface moduleInterface, FormularModelStrategie formularModel, int typ) {
		super(launcherInterface, formularModel, typ);

		// The layout is one column. Its rows are name (preferred), a 3-pixel gap, description
		// (preferred), a 3-pixel gap, priorities (fill) and a 2-pixel bottom margin, so components
		// go to rows 0, 2 and 4.
		double[][] tableLayout = { { TableLayout.FILL },
				{ TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.FILL,
						2 } };
		this.setLayout(new TableLayout(tableLayout));

		this.setBorder(BorderFactory
				.createTitledBorder(TranslatorTexteMse.STRATEGIE_BEARBEITEN(true)));
		((TitledBorder) getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

		nameStrategie = new JxTextField(launcherInterface, "Name",
				getLauncher().getTranslator(),
				JxTextField.MAX_CHARACTER_ENDLESS, 0);
		nameStrategie
				.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen",
						new ModulabbildArgs[0]);
		nameStrategie.addTextChangedListener(new TextChangedListener() {
			// A null or empty name is rejected with a message. A name matching another strategy
			// ignoring case is also rejected: with "Nacht" existing, typing "nacht" shows the
			// duplicate message and the model is not changed.
			public void textChanged(String name) {
				DataServer server = getLauncher().getDataserver();
				List<MeldeStrategie> meldeStrategieList = server
						.getMeldungsmanagement().getAllMeldeStrategien();
				if (name != null && !name.equalsIgnoreCase("")) {
					for (MeldeStrategie ms : meldeStrategieList) {
						// The strategy being edited is skipped, so keeping its own name is not
						// treated as a duplicate.
						if (!ms.equals(getFormularModel().getFormularObject())) {
							if (ms.getName().equalsIgnoreCase(name)) {
								JOptionPane
										.showMessageDialog(
												FormularStrategie.this,
												TranslatorTexteMse.EINE_STRATEGIE_MIT_DEM_FOLGENDEN_NAMEN_EXISTIERT_BEREITS(true)
														+ "\n"
														+ name
														+ "\n"
														+ TranslatorTexteMse.GEBEN_SIE_BITTE_EINEN_ANDEREN_NAMEN_EIN(true),
												TranslatorTexteMse.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
								selectTextFieldName();
								// Returning here skips setFormularObjectName, so a duplicate name
								// never reaches the model.
								return;
							}
						}
					}
					getFormularModel().setFormularObjectName(name);
				} else {
					JOptionPane.showMessageDialog(FormularStrategie.this,
							TranslatorTexteMse.SIE_MUESSEN_EINEN_NAMEN_EINGEBEN(true),
							TranslatorTexteMse.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
					selectTextFieldName();
				}
			}
		});

		descriptionPanel = new AdmileoBeschreibungsPanel(
				moduleInterface.getFrame(), moduleInterface, getLauncher());
		descriptionPanel.setCaptionTranslated(TranslatorTexteMse.BESCHREIBUNG(true));
		descriptionPanel
				.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen",
						new ModulabbildArgs[0]);
		// The width of 1 leaves the width to the layout, and the PREFERRED row 2 takes its height
		// of 150 from here.
		descriptionPanel.setPreferredSize(new Dimension(1, 150));
		descriptionPanel
				.addBeschreibungsEditorListener(new EditorListener() {
					public void textChanged(String formularObjectBeschreibung) {
						getFormularModel().setFormularObjectBeschreibung(
								formularObjectBeschreibung);
					}
				});

		this.add(nameStrategie, "0,0");
		this.add(descriptionPanel, "0,2");
		this.add(getPrioritaetenPanel(), "0,4");
	}

	/**
	 * Puts the last accepted name from the model back into the field, then focuses it and selects
	 * all text so the user can type over it.
	 */
	private void selectTextFieldName() {
		nameStrategie.setText(getFormularModel().getFormularObjectName());
		nameStrategie.requestFocusInWindow();
		nameStrategie.selectAll();
	}

	/**
	 * Builds a new panel on every call with one grid row per message type; an empty type list
	 * gives GridLayout(0, 1), which is accepted.
	 */
	private JxScrollPane getPrioritaetenPanel() {
		FormularModelStrategie model = getFormularModel();
		List<MeldeTyp> meldeTypList = model.getAllMeldeTypen();
		JMABPanel prioritaetenPanel = new JMABPanel(getLauncher());
		prioritaetenPanel.setLayout(new GridLayout(meldeTypList.size(), 1));
		for (final MeldeTyp meldeTyp : meldeTypList) {
			final XMeldestrategieMeldeTyp xMeldestrategieMeldeTyp = model
					.getXMeldestrategieMeldeTyp(meldeTyp);
			PrioritaetenPanel prioPanel = new PrioritaetenPanel(getLauncher(),
					model.getNurKommendMeldungen(xMeldestrategieMeldeTyp));
			prioPanel
					.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
			prioPanel
					.setMainLabelPrioritaeten(TranslatorTexteMse.PRIORITAETEN_FUER_DEN_MELDETYP(true)
							+ " "
							+ TranslatorTexteMse.translate(
									meldeTyp.getName(),
									true));
			prioPanel
					.addPrioritaetenPanelListener(new PrioritaetenPanelListener() {
						public void prioritaetChanged(Meldeprioritaet prio,
								int typ) {
							FormularModelStrategie model = getFormularModel();
							// typ 0: kommend, typ 1: gehend
							if (typ == 0) {
								model.setPrioritaetKommend(prio,
										xMeldestrategieMeldeTyp);
							} else if (typ == 1) {
								model.setPrioritaetGehend(prio,
										xMeldestrategieMeldeTyp);
							}
						}
					});

			// If the strategy has no incoming priority for this type, the type's own default is
			// written into the model first. Building the panel can therefore change the model; the
			// outgoing check below works the same way.
			if (model.getPrioritaetKommend(xMeldestrategieMeldeTyp) == null) {
				model.setPrioritaetKommend(meldeTyp.getPrioritaetKommend(),
						xMeldestrategieMeldeTyp);
			}
			prioPanel.setPrioritaetKommend(model
					.getPrioritaetKommend(xMeldestrategieMeldeTyp));
			if (model.getPrioritaetGehend(xMeldestrategieMeldeTyp) == null) {
				model.setPrioritaetGehend(meldeTyp.getPrioritaetGehend(),
						xMeldestrategieMeldeTyp);
			}
			prioPanel.setPrioritaetGehend(model
					.getPrioritaetGehend(xMeldestrategieMeldeTyp));
			prioritaetenPanel.add(prioPanel);

		}

		// The grid is wrapped in a scroll pane so that many message types stay reachable at the
		// fixed layout height.
		JxScrollPane jxScrollPane = new JxScrollPane(getLauncher(),
				prioritaetenPanel);
		return jxScrollPane;
	}

	@Override
	public FormularModelStrategie getFormularModel() {
		return (FormularModelStrategie) super.getFormularModel();
	}

	@Override
	public void updateFormular(IAbstractPersistentEMPSObject selectedObject,
			String attribute, Object object) {
		// Any selection other than a MeldeStrategie is logged and ignored, leaving the form
		// unchanged.
		if (!(selectedObject instanceof MeldeStrategie)) {
			log.error("FEHLER FormularStrategie.jave"
					+ " ---> updateFormular(PersistentEMPSObject, String, Object):\n\t"
					+ "Das FormularObject ist keine MeldeStrategie!");
			return;
		}
		FormularModelStrategie model = getFormularModel();
		// The border is rebuilt on every call with the current name, replacing the edit title set
		// in the constructor.
		this.setBorder(BorderFactory.createTitledBorder(
				TranslatorTexteMse.STRATEGIE(true) + " " + model.getFormularObjectName()));
		((TitledBorder) getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
		if (attribute.equalsIgnoreCase("name")) {
			nameStrategie.setText(model.getFormularObjectName());
		} else if (attribute.equalsIgnoreCase("beschreibung")) {
			descriptionPanel.setText(model.getFormularObjectBeschreibung());
		} else if (attribute.equalsIgnoreCase("a_meldeprioritaet_id_kommt")
				|| attribute.equalsIgnoreCase("a_meldeprioritaet_id_geht")) {
			// Everything is removed and the existing name and description components are re-added
			// to the same cells with a freshly built priority list; updateUI then refreshes the
			// display.
			this.removeAll();
			this.add(nameStrategie, "0,0");
			this.add(descriptionPanel, "0,2");
			this.add(getPrioritaetenPanel(), "0,4");
			this.updateUI();
		} else {
			// The fallback also reloads name and description before rebuilding, so every part of
			// the form matches the model.
			nameStrategie.setText(model.getFormularObjectName());
			descriptionPanel.setText(model.getFormularObjectBeschreibung());
			this.removeAll();
			this.add(nameStrategie, "0,0");
			this.add(descriptionPanel, "0,2");
			this.add(getPrioritaetenPanel(), "0,4");
			this.updateUI();
		}
	}

	/**
	 * Neither a pending form change nor a focus request triggers any action in this form.
	 */
	public void formularWillChange() {
	}

	@Override
	public void requestFocusBeiFormularwechsel() {
	}
}
