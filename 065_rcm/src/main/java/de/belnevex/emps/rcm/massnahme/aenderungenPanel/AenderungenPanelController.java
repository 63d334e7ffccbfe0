/*
 * Drives the panel where a measure's changes to a risk or chance are entered, computed and shown.
 * `init` runs once for a type, builds the change and finished panels, and wires the fields. Each
 * impact panel's gross, probability and weighted fields get an `AuswirkungGewichter`, and its
 * gross, reduction and net fields an `AuswirkungAenderer`. Typing a probability change then
 * updates both impact panels. `setRisiko` loads a `Risiko`'s changed values, follows the object
 * through a listener and switches the type between chance and risk. `getGui` holds both panels in
 * a card layout that `showDefaultPanel` and `showBeendetPanel` switch between.
 */
package de.belnevex.emps.rcm.massnahme.aenderungenPanel;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;
import de.belnevex.emps.rcm.massnahme.guiKomponenten.MassnahmenBasisKomponenten;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.CardLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AenderungenPanelController {

	private AenderungenPanel aenderungenPanel;
	private final MassnahmenBasisKomponenten komponenten;
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final JFrame parent;
	private final boolean dialogKomponenten;
	private Risiko risiko;
	private RisikoBasisKomponenten risikoKomponenten;
	/**
	 * Set at the end of `init` so that a later call returns at once.
	 */
	private boolean init;
	/**
	 * Created in `init`, so `setRisiko` can only register it once `init` has run.
	 */
	private EMPSObjectListener risikoListener;
	/**
	 * Starts as the type given to `init` and is replaced by each non-null `Risiko` passed to
	 * `setRisiko`; every panel lookup by type uses the current value.
	 */
	private RisikoBasisKomponenten.KOMPONENTEN_TYP typ;
	/**
	 * Holds the four changers built in `init`, so a type switch can reach all of them in one loop.
	 */
	private LinkedList<AuswirkungAenderer<? extends Number>> auswAenderer;
	private BeendetPanel beendetPanel;
	private JMABPanel cardPanel;

	public AenderungenPanelController(LauncherInterface launcher, ModuleInterface moduleInterface, JFrame parent, MassnahmenBasisKomponenten komponenten) {
		this.launcher = launcher;
		this.module = moduleInterface;
		this.parent = parent;
		this.komponenten = komponenten;
		this.dialogKomponenten = komponenten.dialogKomponenten();
	}

	public void init(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		// A second call returns here and keeps the first type, even if a different one is passed.
		if (init) {
			return;
		}
		this.typ = typ;

		getAenderungenPanel().init(typ);
		getBeendetPanel().init(typ);

		// The new instances are not stored, so any effect must come from their constructors; these
		// two tie the top-level cost and duration fields to the shared probability field.
		new AuswirkungGewichter(getAenderungenPanel().getAuswirkungKostenField(), getAenderungenPanel().getWahrscheinlichkeitField(), getAenderungenPanel().getKostenGewichtetField());
		new AuswirkungGewichter(getAenderungenPanel().getAuswirkungDauerField(), getAenderungenPanel().getWahrscheinlichkeitField(), getAenderungenPanel().getDauerGewichtetField());

		auswAenderer = new LinkedList<>();

		AuswirkungPanel<Double> kostenPanel = getAenderungenPanel().getAuswirkungKostenPanel(typ);
		new AuswirkungGewichter(kostenPanel.getRisikowert(), kostenPanel.getWahrscheinlichkeit(), kostenPanel.getRisikowertGewichtet());
		// The raw constructor call needs the unchecked suppression; the weighted changer below
		// takes `getVerminderungClone` rather than the reduction field used by the gross changer.
		@SuppressWarnings("unchecked")
		AuswirkungAenderer<Double> kostenAenderer = new AuswirkungAenderer(kostenPanel.getRisikowert(), kostenPanel.getVerminderung(), kostenPanel.getRisikowertNetto());
		auswAenderer.add(kostenAenderer);
		@SuppressWarnings("unchecked")
		AuswirkungAenderer<Double> kostenGewichtetAenderer = new AuswirkungAenderer(kostenPanel.getRisikowertGewichtet(), kostenPanel.getVerminderungClone(),
		kostenPanel.getRisikowertGewichtetNetto());
		auswAenderer.add(kostenGewichtetAenderer);


		AuswirkungPanel<Long> dauerPanel = getAenderungenPanel().getAuswirkungDauerPanel(typ);
		new AuswirkungGewichter(dauerPanel.getRisikowert(), dauerPanel.getWahrscheinlichkeit(), dauerPanel.getRisikowertGewichtet());
		@SuppressWarnings("unchecked")
		AuswirkungAenderer<Long> dauerAenderer = new AuswirkungAenderer(dauerPanel.getRisikowert(), dauerPanel.getVerminderung(), dauerPanel.getRisikowertNetto());
		auswAenderer.add(dauerAenderer);
		@SuppressWarnings("unchecked")
		AuswirkungAenderer<Long> dauerGewichtetAenderer = new AuswirkungAenderer(dauerPanel.getRisikowertGewichtet(), dauerPanel.getVerminderungClone(),
		dauerPanel.getRisikowertGewichtetNetto());
		auswAenderer.add(dauerGewichtetAenderer);

		// Pushes the type given to `init` into all four changers; `setRisiko` repeats this
		// whenever the type changes.
		updateAuswirkungAenderer();

		final AscTextField<Long> wahrscheinlichkeitVerminderung = getAenderungenPanel().getWahrscheinlichkeitVeraenderungField();
		// Each insert, removal or attribute change in the probability-change field recomputes the
		// probability shown in both impact panels.
		wahrscheinlichkeitVerminderung.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e) {
				updateAuswirkungPanelsWahrscheinlichkeit();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				updateAuswirkungPanelsWahrscheinlichkeit();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				updateAuswirkungPanelsWahrscheinlichkeit();
			}
		});
		// While the probability change has focus, both arrow sides are highlighted with `true` in
		// the second argument; the cost and duration reduction fields below each light only one
		// side and pass `false`.
		wahrscheinlichkeitVerminderung.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				aenderungenPanel.setHighlightLeftArrows(false, false);
				aenderungenPanel.setHighlightRightArrows(false, false);
			}

			@Override
			public void focusGained(FocusEvent e) {
				aenderungenPanel.setHighlightLeftArrows(true, true);
				aenderungenPanel.setHighlightRightArrows(true, true);
			}
		});
		getAenderungenPanel().getAuswirkungKostenPanel(typ).getVerminderung().addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				aenderungenPanel.setHighlightLeftArrows(false, false);
			}

			@Override
			public void focusGained(FocusEvent e) {
				aenderungenPanel.setHighlightLeftArrows(true, false);
			}
		});

		getAenderungenPanel().getAuswirkungDauerPanel(typ).getVerminderung().addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				aenderungenPanel.setHighlightRightArrows(false, false);
			}

			@Override
			public void focusGained(FocusEvent e) {
				aenderungenPanel.setHighlightRightArrows(true, false);
			}
		});

		// A deletion clears the panel through `setRisiko(null)`. An attribute change reloads the
		// same object, and `setRisiko` then leaves the registration as it is because the objects
		// are equal.
		risikoListener = new EMPSObjectListener() {

			@Override
			public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
				setRisiko(null);
			}

			@Override
			public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			}

			@Override
			public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
				setRisiko((Risiko) theObject);
			}
		};
		init = true;
	}

	/**
	 * Created lazily, so `init` and `getGui` share one instance, whichever runs first.
	 */
	BeendetPanel getBeendetPanel() {
		if (null == beendetPanel) {
			beendetPanel = new BeendetPanel(launcher, module, parent);
		}
		return beendetPanel;
	}

	/**
	 * Sets the effective probability in both impact panels: for a chance the change is added, for
	 * a risk it is subtracted, e.g. 40 with change 15 gives 55 or 25. No change entered leaves the
	 * base value. An empty base field leaves the probability empty.
	 */
	private void updateAuswirkungPanelsWahrscheinlichkeit() {
		// Both the cost and duration panels for the current type receive the same computed
		// probability.
		LinkedList<AuswirkungPanel<? extends Number>> panels = new LinkedList<>();

		panels.add(getAenderungenPanel().getAuswirkungKostenPanel(typ));
		panels.add(getAenderungenPanel().getAuswirkungDauerPanel(typ));

		Long neueWahrscheinlichkeit = getAenderungenPanel().getWahrscheinlichkeitField().getValue();
		Long aenderung = getAenderungenPanel().getWahrscheinlichkeitVeraenderungField().getValue();
		if (null != neueWahrscheinlichkeit && null != aenderung) {
			if (typ.equals(RisikoBasisKomponenten.KOMPONENTEN_TYP.CHANCE)) {
				neueWahrscheinlichkeit += aenderung;
			}
			else {
				neueWahrscheinlichkeit -= aenderung;
			}
		}

		for (AuswirkungPanel<? extends Number> panel : panels) {
			panel.getWahrscheinlichkeit().setValue(neueWahrscheinlichkeit);
		}
	}

	private AenderungenPanel getAenderungenPanel() {
		if (null == aenderungenPanel) {
			aenderungenPanel = new AenderungenPanel(this);
		}
		return aenderungenPanel;
	}
	
	private static enum CARDS {
		DEFAULT, BEENDET
	}

	/**
	 * The card panel is created once with 3-pixel gaps; each card is registered under its enum
	 * constant's name, which `showCard` uses to switch.
	 */
	public JMABPanel getGui() {
		if (null == cardPanel) {
			cardPanel = new JMABPanel(launcher);
			cardPanel.setLayout(new CardLayout(3, 3));
			cardPanel.add(getAenderungenPanel(), CARDS.DEFAULT.toString());
			cardPanel.add(getBeendetPanel(), CARDS.BEENDET.toString());
		}
		return cardPanel;
	}

	private void showCard(CARDS card) {
		JMABPanel panel = getGui();
		((CardLayout) panel.getLayout()).show(panel, card.toString());
	}

	/**
	 * The values are written into the finished panel's fields for the current type before the card
	 * switch, so they are in place when it appears.
	 */
	public void showBeendetPanel(Double kosten, Long dauer, Long wkeit) {
		getBeendetPanel().getAenderungWahrscheinlichekeit(typ).setValue(wkeit);
		getBeendetPanel().getAenderungKosten(typ).setValue(kosten);
		getBeendetPanel().getAenderungDauer(typ).setValue(dauer);
		showCard(CARDS.BEENDET);
	}

	public void showDefaultPanel() {
		showCard(CARDS.DEFAULT);
	}

	LauncherInterface getLauncher() {
		return launcher;
	}

	String tr(String key) {
		return getLauncher().getTranslator().translate(key);
	}

	/**
	 * Built lazily, with `false` passed as the first constructor argument.
	 */
	public RisikoBasisKomponenten getRisikoKomponenten() {
		if (null == risikoKomponenten) {
			risikoKomponenten = new RisikoBasisKomponenten(false, launcher, module, parent);
		}
		return risikoKomponenten;
	}

	public MassnahmenBasisKomponenten getMassnahmeKomponenten() {
		return komponenten;
	}

	/**
	 * The listener is moved only when the object really changes. It is taken off the old object if
	 * the new one is null or different, and added to the new one if it differs from the old.
	 * Setting the same object twice therefore never registers it twice. `init` must have run
	 * before a non-null value is passed, since the listener and changer list are created there.
	 */
	public void setRisiko(Risiko risiko) {
		if (null != this.risiko && (null == risiko || !this.risiko.equals(risiko))) {
			this.risiko.removeEMPSObjectListener(risikoListener);
		}
		if (null != risiko && (null == this.risiko || !this.risiko.equals(risiko))) {
			risiko.addEMPSObjectListener(risikoListener);
		}
		this.risiko = risiko;
		// With a null `Risiko` these stay null, so the panel's cost, duration and probability
		// fields are cleared.
		Double auswirkungKosten = null;
		Long auswirkungDauer = null;
		Long wahrscheinlichkeit = null;
		if (null != risiko) {
			auswirkungKosten = risiko.getAuswirkungKostenVeraendert();
			auswirkungDauer = risiko.getAuswirkungDauerVeraendert();
			wahrscheinlichkeit = risiko.getEintrittswahrscheinlichkeitVeraendert();

			// The changers and the panel follow the object's chance flag before its values are
			// written below.
			typ = risiko.getIstChance() ? RisikoBasisKomponenten.KOMPONENTEN_TYP.CHANCE : RisikoBasisKomponenten.KOMPONENTEN_TYP.RISIKO;
			updateAuswirkungAenderer();
			getAenderungenPanel().setKomponentenTyp(typ);
		}

		getAenderungenPanel().setAuswirkungKosten(auswirkungKosten);
		getAenderungenPanel().setAuswirkungDauer(auswirkungDauer);
		getAenderungenPanel().getWahrscheinlichkeitField().setValue(wahrscheinlichkeit);
	}

	private void updateAuswirkungAenderer() {
		for (AuswirkungAenderer<?> aenderer : auswAenderer) {
			aenderer.setKomponentenTyp(typ);
		}
	}

	/**
	 * Writing the change field triggers the document listener from `init`, which recomputes the
	 * probability in both impact panels.
	 */
	public void setAenderungWahrscheinlichkeitValue(Long verminderungWahrscheinlichkeit) {
		getAenderungenPanel().getWahrscheinlichkeitVeraenderungField().setValue(verminderungWahrscheinlichkeit);
	}

	/**
	 * Reads the net cost from the cost panel for the current type, as left there by its changer.
	 */
	public Double getKostenRestrisiko() {
		return getAenderungenPanel().getAuswirkungKostenPanel(typ).getRisikowertNetto().getValue();
	}
	
	/**
	 * Same as above, but the weighted net cost.
	 */
	public Double getKostenRestrisikoGewichtet() {
		return getAenderungenPanel().getAuswirkungKostenPanel(typ).getRisikowertGewichtetNetto().getValue();
	}
	
	public RisikoBasisKomponenten.KOMPONENTEN_TYP getKomponentenTyp() {
		return typ;
	}
}
