/*
 * Keeps a risk base-data panel and the current Risiko in step, in both directions. Committed text,
 * combo box, search and editor values are written into the risk. Document listeners on the
 * probability and cost/duration fields recompute the weighted, changed and total fields as the
 * user types. A listener on the risk itself refills the panel and recomputes everything when the
 * risk reports an attribute change. The GUI is built lazily on first access, and setRisiko must
 * run before any commit handler, since they dereference the risk without a null check.
 */
package de.belnevex.emps.rcm.risikoBasisPanel;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.rcm.entitaeten.RisikoStatusItem;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Controller für die Risiko Basisdaten inkl. der Bewertungsdaten
 * @see RisikoBasisPanelGui
 *
 */
public class RisikoBasisPanelController implements CommitListener, EditorListener, ComboBoxCommitListener, JxCheckBox.ChangeListener {

	/**
	 * Only stored here and handed out through the getters below.
	 */
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final JFrame window;

	/**
	 * Built on first call of getBasisPanelGui; read it through that method so the field listeners
	 * are attached.
	 */
	private RisikoBasisPanelGui panelGui;

	/** aktuelles Risiko */
	private Risiko risiko;

	/**
	 * Set at the end of init so the document listeners are registered only once.
	 */
	private boolean init;

	/**
	 * Registered only on the risk passed to setRisiko. Create and delete events are ignored.
	 * updateWkeitNettoField runs before the cost and duration updates because they read the
	 * changed-probability field it fills.
	 */
	private final EMPSObjectListener changeListener = new EMPSObjectListener() {
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {	}
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
		public void attributeChanged(IAbstractPersistentEMPSObject theObject,
				String attribute, Object obj) {
			getBasisPanelGui().fill();
			updateMassnahmeGesamtkosteField();
			updateWkeitNettoField();
			updateAuswirkungKostenFields();
			updateAuswirkungDauerFields();
			updateKostenTotalField();
			updateKostenNettoTotalField();
			updateKostenGewichtetTotalField();
			updateKostenNettoGewichtetTotalField();
		}
	};

	public RisikoBasisPanelController(LauncherInterface launcher, ModuleInterface moduleInterface, JFrame parent) {
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		window = parent;
	}

	/**
	 * Idempotent; setRisiko calls it each time, and repeated calls return at once.
	 */
	public void init() {
		if (init) {
			return;
		}
		DocumentListener massnahmenEinbeziehen = new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				massnahmenKotsenEinbeziehen(e);
			}
			public void insertUpdate(DocumentEvent e) {
				massnahmenKotsenEinbeziehen(e);
			}
			public void changedUpdate(DocumentEvent e) {
				massnahmenKotsenEinbeziehen(e);
			}
		};
		DocumentListener kostenAenderung = new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				updateAuswirkungKostenFields();
			}
			public void insertUpdate(DocumentEvent e) {
				updateAuswirkungKostenFields();
			}
			public void changedUpdate(DocumentEvent e) {
				updateAuswirkungKostenFields();
			}
		};
		DocumentListener dauerAenderung = new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				updateAuswirkungDauerFields();
			}
			public void insertUpdate(DocumentEvent e) {
				updateAuswirkungDauerFields();
			}
			public void changedUpdate(DocumentEvent e) {
				updateAuswirkungDauerFields();
			}
		};
		// The changed probability is recomputed first, because both following updates read that
		// field for their net weighted values.
		DocumentListener wkeitAenderung = new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				updateWkeitNettoField();
				updateAuswirkungKostenFields();
				updateAuswirkungDauerFields();
			}
			public void insertUpdate(DocumentEvent e) {
				updateWkeitNettoField();
				updateAuswirkungKostenFields();
				updateAuswirkungDauerFields();
			}
			public void changedUpdate(DocumentEvent e) {
				updateWkeitNettoField();
				updateAuswirkungKostenFields();
				updateAuswirkungDauerFields();
			}
		};

		RisikoBasisPanelGui gui = getBasisPanelGui();
		gui.getWahrscheinlichkeitField().getDocument().addDocumentListener(wkeitAenderung);
		gui.getAuswirkungKostenField().getDocument().addDocumentListener(kostenAenderung);
		gui.getAuswirkungDauerField().getDocument().addDocumentListener(dauerAenderung);
		// One listener serves all four cost fields. The handler picks the total to refresh by
		// comparing the event's document with each field's document.
		gui.getAuswirkungKostenField().getDocument().addDocumentListener(massnahmenEinbeziehen);
		gui.getAuswirkungKostenVeraendertField().getDocument().addDocumentListener(massnahmenEinbeziehen);
		gui.getAuswirkungKostenGewichtetField().getDocument().addDocumentListener(massnahmenEinbeziehen);
		gui.getAuswirkungKostenGewichtetNettoField().getDocument().addDocumentListener(massnahmenEinbeziehen);

		init = true;
	}

	/**
	 * Reads the risk without a null check. It is only called from the change listener, which is
	 * attached only to a non-null risk.
	 */
	void updateMassnahmeGesamtkosteField() {
		getBasisPanelGui().getMassnahmenGesamtkostenField().setValue(risiko.getMassnahmenGesamtkosten());
	}

	/**
	 * Edits made while no risk is set are ignored. A document matching none of the four fields
	 * triggers nothing.
	 */
	protected void massnahmenKotsenEinbeziehen(DocumentEvent e) {
		RisikoBasisPanelGui gui = getBasisPanelGui();

		if (null == risiko)
			return;
		Document doc = e.getDocument();
		if (doc.equals(gui.getAuswirkungKostenField().getDocument()))
			updateKostenTotalField();
		else if (doc.equals(gui.getAuswirkungKostenVeraendertField().getDocument()))
			updateKostenNettoTotalField();
		else if (doc.equals(gui.getAuswirkungKostenGewichtetField().getDocument()))
			updateKostenGewichtetTotalField();
		else if (doc.equals(gui.getAuswirkungKostenGewichtetNettoField().getDocument()))
			updateKostenNettoGewichtetTotalField();
	}

	void updateKostenTotalField() {
		updateTotalField(getBasisPanelGui().getAuswirkungKostenField(),
				getBasisPanelGui().getAuswirkungKostenTotalField());
	}

	void updateKostenNettoTotalField() {
		updateTotalField(getBasisPanelGui().getAuswirkungKostenVeraendertField(),
				getBasisPanelGui().getAuswirkungKostenVeraendertTotalField());
	}

	void updateKostenGewichtetTotalField() {
		updateTotalField(getBasisPanelGui().getAuswirkungKostenGewichtetField(),
				getBasisPanelGui().getAuswirkungKostenGewichtetTotalField());
	}

	void updateKostenNettoGewichtetTotalField() {
		updateTotalField(getBasisPanelGui().getAuswirkungKostenGewichtetNettoField(),
				getBasisPanelGui().getAuswirkungKostenGewichtetNettoTotalField());
	}

	/**
	 * Empty input counts as 0. For cost 1000 and measure costs 200, a risk gives 1200 and a chance
	 * gives 800. Callers must ensure a risk is set.
	 */
	void updateTotalField(AscTextField<Double> kostenField,
			AscTextField<Double> ergebnisField) {
		double massnahmenKosten = risiko.getMassnahmenGesamtkosten();
		Double risikoKosten = kostenField.getValue();
		if(null == risikoKosten) {
			risikoKosten = 0.0;
		}
		double ergebnis;
		if (risiko.getIstChance())
			ergebnis = risikoKosten - massnahmenKosten; // Bei Chancen werden die Kosten von dem Aufwand abgezogen!
		else
			ergebnis = risikoKosten + massnahmenKosten; // Bei Risiken werden die Kosten auf den Aufwand addiert!
		ergebnisField.setValue(ergebnis);
	}

	/**
	 * An empty probability counts as 0, and with no risk set the changed probability is 0.
	 */
	protected void updateWkeitNettoField() {
		Long wkeit = getBasisPanelGui().getWahrscheinlichkeitField().getValue();

		if(null==wkeit){
			wkeit = 0l;
		}
		Long wkeitNetto = null == risiko ? 0 : risiko.getEintrittswahrscheinlichkeitVeraendert(wkeit);

		getBasisPanelGui().getWahrscheinlichkeitVeraendertField().setValue(wkeitNetto);
	}

	protected void updateAuswirkungKostenFields() {
		Long wkeit = getBasisPanelGui().getWahrscheinlichkeitField().getValue();
		if(null==wkeit){
			wkeit = 0l;
		}
		Double ausw = getBasisPanelGui().getAuswirkungKostenField().getValue();
		if(null==ausw){
			ausw = 0d;
		}

		// The probability is taken as a percentage: cost 5000 at 20 gives 5000 * 0.01 * 20 =
		// 1000.0.
		Double gewichtet = ausw * 0.01 * wkeit;
		getBasisPanelGui().getAuswirkungKostenGewichtetField().setValue(gewichtet);

		ausw = getBasisPanelGui().getAuswirkungKostenField().getValue();
		if(null==ausw){
			ausw = 0d;
		}
		// With no risk set, the changed cost is 0 instead of a risk-derived value.
		Double auswNetto = null == risiko ? 0 : risiko.getAuswirkungKostenVeraendert(ausw);
		getBasisPanelGui().getAuswirkungKostenVeraendertField().setValue(auswNetto);

		// Reads the changed probability from the GUI, not from the risk, so it reflects whatever
		// updateWkeitNettoField last wrote.
		wkeit = getBasisPanelGui().getWahrscheinlichkeitVeraendertField().getValue();
		if(null==wkeit){
			wkeit = 0l;
		}
		double netto = auswNetto * 0.01 * wkeit;
		// A negative changed cost or probability yields 0 instead of a negative weighted amount;
		// for -300 at 50 the result is 0.0, not -150.0.
		if(auswNetto < 0 || wkeit < 0) {
			netto = 0.0;
		}
		getBasisPanelGui().getAuswirkungKostenGewichtetNettoField().setValue(netto);
	}

	protected void updateAuswirkungDauerFields() {
		Long wkeit = getBasisPanelGui().getWahrscheinlichkeitField().getValue();
		if(null==wkeit){
			wkeit = 0l;
		}
		Long ausw = getBasisPanelGui().getAuswirkungDauerField().getValue();
		if(null==ausw){
			ausw = 0l;
		}
		// The whole-number duration becomes a fractional weighted value: 10 at 30 gives 3.0.
		double gewichtet = ausw * 0.01 * wkeit;
		getBasisPanelGui().getAuswirkungDauerGewichtetField().setValue((gewichtet));

		ausw = getBasisPanelGui().getAuswirkungDauerField().getValue();
		if(null==ausw){
			ausw = 0l;
		}
		// With no risk set, the changed duration is 0.
		Long auswNetto = null == risiko ? 0 : risiko.getAuswirkungDauerVeraendert(ausw);
		getBasisPanelGui().getAuswirkungDauerVeraendertField().setValue(auswNetto);

		wkeit = getBasisPanelGui().getWahrscheinlichkeitVeraendertField().getValue();
		if(null==wkeit){
			wkeit = 0l;
		}
		double netto = auswNetto * 0.01 * wkeit;
		// The same clamp as for costs: a negative input gives 0.0.
		if(auswNetto < 0 || wkeit < 0) {
			netto = 0.0;
		}
		getBasisPanelGui().getAuswirkungDauerGewichtetNettoField().setValue(netto);
	}

	public JFrame getWindow() {
		return window;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	/**
	 * init runs first so the document listeners exist before the GUI receives the risk. The change
	 * listener moves from the old risk to the new one, so only the current risk refreshes this
	 * panel; null detaches it from all risks.
	 */
	public void setRisiko(Risiko risiko) {
		init();
		if (null != this.risiko)
			this.risiko.removeEMPSObjectListener(changeListener);
		if (null != risiko)
			risiko.addEMPSObjectListener(changeListener);
		this.risiko = risiko;
		getBasisPanelGui().setRisiko(risiko);
	}

	/**
	 * Creates the GUI once and registers this controller on its fields. The panel is built with a
	 * reference to this controller.
	 */
	private RisikoBasisPanelGui getBasisPanelGui() {
		if (null == panelGui) {
			panelGui = new RisikoBasisPanelGui(this);
			panelGui.getNameField().addCommitListener(this);
			panelGui.getBeschreibungField().addBeschreibungsEditorListener(this);
			panelGui.getAuswirkungDauerField().addCommitListener(this);
			panelGui.getAuswirkungKostenField().addCommitListener(this);
			panelGui.getWahrscheinlichkeitField().addCommitListener(this);
			panelGui.getVerantwortlicherField().addSearchListener(new SearchListener<Person>() {

				public void objectChanged(Person object) {
					RisikoBasisPanelController.this.itemSelected(object);
				}
			});
			panelGui.getBeeinflussbarField().addChangeListener(this);
			panelGui.getStatusField().addCommitListener(this);
			// The first selected object is stored as the buffer element; an empty selection clears
			// it. Needs a risk to be set.
			panelGui.getPufferComboBox().addCommitListener(new ComboBoxCommitListener() {

				public void valueCommited(AscComboBox comboBox) {
					Object[] selected = comboBox.getSelectedObjects();
					if (null != selected && 0 < selected.length) {
						risiko.setPufferelement((ProjektElement) selected[0]);
					} else {
						risiko.setPufferelement(null);
					}
				}
			});
		}
		return panelGui;
	}

	public JMABPanel getRisikoBasisPanel() {
		return getBasisPanelGui();
	}

	/**
	 * The text field's client property "risiko" names the data element, and the field value is
	 * passed to the risk unchanged.
	 */
	public void valueCommited(AscTextField textField) {
		String field = (String)textField.getClientProperty("risiko");
		risiko.setDataElement(field, textField.getValue());
	}

	/**
	 * The passed text is replaced by the value read from the GUI description field.
	 */
	public void textChanged(String text) {
		text = getBasisPanelGui().getBeschreibungsFieldValue();
		risiko.setBeschreibung(text);
	}

	/**
	 * Handles only the status combo box holding a RisikoStatusItem. Selecting the current status
	 * returns without refilling the panel. The three closing statuses are refused with a warning
	 * while measures are in progress, and otherwise need confirmation. Any other status is set
	 * directly. The panel is refilled from the risk whether or not the status changed.
	 */
	public void valueCommited(AscComboBox comboBox) {
		if (comboBox.equals(getBasisPanelGui().getStatusField())
				&& comboBox.getSelectedItem() instanceof RisikoStatusItem) {
			RisikoStatusItem statusItem = (RisikoStatusItem) comboBox.getSelectedItem();
			if (statusItem.getStatus().equals(risiko.getRisikoStatus())) {
				return;
			} else if (statusItem.getStatus().equals(Risiko.RISIKOSTATUS.ABGEWENDET)
					|| statusItem.getStatus().equals(Risiko.RISIKOSTATUS.EINGETRETEN)
					|| statusItem.getStatus().equals(Risiko.RISIKOSTATUS.NICHT_EINGETRETEN)) {
				if (risiko.hasMassnahmenInDurchfuehrung()) {
					getBasisPanelGui().showAchtungOffeneMassnahmenDialog();
				} else if (getBasisPanelGui().showBestaetigeRisikoAbschlussDialog()) {
					risiko.setStatus(statusItem.getStatus().name());
				}
			} else {
				risiko.setStatus(statusItem.getStatus().name());
			}
			getBasisPanelGui().fill();
		}
	}

	/**
	 * A null selection is ignored, so clearing the search field keeps the previously responsible
	 * person.
	 */
	public void itemSelected(Person person) {
		if (null != person) {
			risiko.setVerantwortlicher(person);
		}
	}

	/**
	 * The checkbox change writes nothing into the risk.
	 */
	public void change(Boolean value) {
		// Keine Aktion notwendig
	}
}
