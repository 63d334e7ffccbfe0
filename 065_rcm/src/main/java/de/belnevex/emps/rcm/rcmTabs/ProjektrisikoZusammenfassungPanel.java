/*
 * Shows read-only summary figures for one project's risks and chances and keeps them current.
 * setProjektElement lays out the fields on first use, moves one shared listener from the previous
 * project and its risks and chances to the new project, and recalculates. Each recalculation also
 * attaches that listener to every current risk and chance. Any creation, deletion or attribute
 * change reported on them or on the project therefore runs updateFields again, which writes the
 * two counts and the two Brutto sums from the weighted impact values.
 */
package de.belnevex.emps.rcm.rcmTabs;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.util.List;

import javax.swing.border.EmptyBorder;

public class ProjektrisikoZusammenfassungPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	/**
	 * Guards init so the layout and fields are added only once, however often setProjektElement
	 * calls it.
	 */
	private boolean init = false;
	private AscTextField<Integer> anzahlRisikenField;
	private AscTextField<Integer> anzahlChancenField;
	private AscTextField<Double> risikenChancenKostenNettoField;
	private AscTextField<Double> risikenNettoField;
	private AscTextField<Double> chancenNettoField;
	private AscTextField<Double> istkostenField;
	private AscTextField<Double> risikenChancenKostenBruttoField;
	private AscTextField<Double> risikenChancenDauerNettoField;
	private AscTextField<Double> risikenChancenDauerBruttoField;
	private EMPSObjectListener projectListener;
	private ProjektElement projektElement;

	public ProjektrisikoZusammenfassungPanel(LauncherInterface launcher,
			ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
	}

	public void init() {
		if (false == init) {
			init = true;
			// The three 0.22 columns and the 0.34 column add up to 1.0, so together they share the
			// full width; all four rows take their preferred height.
			final double[][] size = new double[][] {
					/* Spaltengröße */
					{ 0.22, 0.22, 0.22, 0.34 },
					/* Zeilengröße */
					{ JxTableLayout.PREFERRED,
							JxTableLayout.PREFERRED,
							JxTableLayout.PREFERRED,
							JxTableLayout.PREFERRED
					} };
			setLayout(new JxTableLayout(size));
			add(getIstkostenField(), "0 0");
			add(getAnzahlRisikenField(), "1 0");
			add(getAnzahlChancenField(), "2 0");
			add(getRisikenChancenKostenBruttoField(), "0 1");
			add(getRisikenChancenKostenNettoField(), "1 1");
			add(getRisikenChancenDauerBruttoField(), "0 2");
			add(getRisikenChancenDauerNettoField(), "1 2");

			setBorder(new EmptyBorder(3, 3, 3, 3));
		}
	}

	/**
	 * Each field getter builds its field once on demand, read-only and 20 columns wide, and caches
	 * it.
	 */
	AscTextField<Integer> getAnzahlRisikenField() {
		if (null == anzahlRisikenField) {
			TextFieldBuilderInteger fieldBuilder = new TextFieldBuilderInteger(
					launcher, launcher.getTranslator());
			fieldBuilder.caption(tr("Anzahl Risiken")).visibleColumns(20)
					.editable(false);
			anzahlRisikenField = fieldBuilder.get();
		}
		return anzahlRisikenField;
	}

	AscTextField<Integer> getAnzahlChancenField() {
		if (null == anzahlChancenField) {
			TextFieldBuilderInteger fieldBuilder = new TextFieldBuilderInteger(
					launcher, launcher.getTranslator());
			fieldBuilder.caption(tr("Anzahl Chancen")).visibleColumns(20)
					.editable(false);
			anzahlChancenField = fieldBuilder.get();
		}
		return anzahlChancenField;
	}

	AscTextField<Double> getRisikenChancenKostenNettoField() {
		if (null == risikenChancenKostenNettoField) {
			TextFieldBuilderFloatingPoint fieldBuilder = new TextFieldBuilderFloatingPoint(
					launcher, launcher.getTranslator());
			fieldBuilder.caption(tr("Auswirkung Kosten Netto"))
					.visibleColumns(20).editable(false);
			risikenChancenKostenNettoField = fieldBuilder.get();
			// Hands the builder's own tooltip together with the explanation to the two-argument
			// setToolTipText.
			risikenChancenKostenNettoField
					.setToolTipText(
							risikenChancenKostenNettoField.getToolTipText(),
							tr("Summe der gewichteten Einzelrisiken mit Einbeziehung der bereits durchgeführten Maßnahmen."));
		}
		return risikenChancenKostenNettoField;
	}

	AscTextField<Double> getRisikenChancenKostenBruttoField() {
		if (null == risikenChancenKostenBruttoField) {
			TextFieldBuilderFloatingPoint fieldBuilder = new TextFieldBuilderFloatingPoint(
					launcher, launcher.getTranslator());
			fieldBuilder.caption(tr("Auswirkung Kosten Brutto"))
					.visibleColumns(20).editable(false);
			risikenChancenKostenBruttoField = fieldBuilder.get();
			risikenChancenKostenBruttoField
					.setToolTipText(
							risikenChancenKostenBruttoField.getToolTipText(),
							tr("Summe der gewichteten Einzelrisiken:<br>Eintrittswahrscheinlichkeit x Auswirkung"));
		}
		return risikenChancenKostenBruttoField;
	}

	AscTextField<Double> getRisikenChancenDauerNettoField() {
		if (null == risikenChancenDauerNettoField) {
			TextFieldBuilderFloatingPoint fieldBuilder = new TextFieldBuilderFloatingPoint(
					launcher, launcher.getTranslator());
			fieldBuilder.caption(tr("Auswirkung Dauer Netto"))
					.visibleColumns(20).editable(false);
			risikenChancenDauerNettoField = fieldBuilder.get();
			risikenChancenDauerNettoField
					.setToolTipText(
							risikenChancenDauerNettoField.getToolTipText(),
							tr("Summe der gewichteten Einzelrisiken mit Einbeziehung der bereits durchgeführten Maßnahmen."));
		}
		return risikenChancenDauerNettoField;
	}

	AscTextField<Double> getRisikenChancenDauerBruttoField() {
		if (null == risikenChancenDauerBruttoField) {
			TextFieldBuilderFloatingPoint fieldBuilder = new TextFieldBuilderFloatingPoint(
					launcher, launcher.getTranslator());
			fieldBuilder.caption(tr("Auswirkung Dauer Brutto"))
					.visibleColumns(20).editable(false);
			risikenChancenDauerBruttoField = fieldBuilder.get();
			risikenChancenDauerBruttoField
					.setToolTipText(
							risikenChancenDauerBruttoField.getToolTipText(),
							tr("Summe der gewichteten Einzelrisiken:<br>Eintrittswahrscheinlichkeit x Auswirkung"));
		}
		return risikenChancenDauerBruttoField;
	}

	AscTextField<Double> getIstkostenField() {
		if (null == istkostenField) {
			TextFieldBuilderFloatingPoint fieldBuilder = new TextFieldBuilderFloatingPoint(
					launcher, launcher.getTranslator());
			fieldBuilder.caption(tr("Entstandene Gesamtkosten"))
					.visibleColumns(20).editable(false);
			istkostenField = fieldBuilder.get();
			istkostenField
					.setToolTipText(
							istkostenField.getToolTipText(),
							"Schaden durch eingetretene Risiken<br>" +
							"+ Kosten für durchgeführte Maßnahmen<br>" +
							"- Gewinn durch eingetretene Chancen<br>");
		}
		return istkostenField;
	}

	/**
	 * Looks up each caption in the launcher's translator at the moment the field is built.
	 */
	String tr(final String text) {
		return launcher.getTranslator().translate(text);
	}

	public void setProjektElement(ProjektElement projekt) {
		// init runs first so the fields are already in the layout before updateFields writes to
		// them.
		init();
		// Listeners are moved only when the project actually changes; passing an equal project
		// skips straight to the refresh.
		if (null == projektElement || !projektElement.equals(projekt)) {
			if (null != this.projektElement) {
				// The risk, chance and project listeners are one instance, so the object removed
				// here from the old project's risks and chances is the one updateFields added to
				// them.
				this.projektElement
						.removeEMPSObjectListener(getProjectListener());
				for (Risiko r : projektElement.getRisiken()) {
					r.removeEMPSObjectListener(getRisikenListener());
				}
				for (Risiko c : projektElement.getChancen()) {
					c.removeEMPSObjectListener(getChancenListener());
				}
			}
			this.projektElement = projekt;
			// projekt must not be null here, since it is dereferenced to attach the listener.
			projektElement.addEMPSObjectListener(getProjectListener());
		}
		updateFields();
	}

	public void updateFields() {
		// Before any project is set there is nothing to sum, and the fields stay as they are.
		if (null == this.projektElement) {
			return;
		}

		List<Risiko> risiken = this.projektElement.getRisiken();
		List<Risiko> chancen = this.projektElement.getChancen();

		// Risk and chance sums are kept apart and added at the end; for example, risks weighted at
		// 100 and 50 plus one chance at 20 give Kosten Brutto 170, with counts 2 and 1.
		double risikenAuswirkungKosten = 0;
		double risikenAuswirkungDauer = 0;
		for (Risiko r : risiken) {
			risikenAuswirkungKosten += r.getAuswirkungKostenGewichtet();
			risikenAuswirkungDauer += r.getAuswirkungDauerGewichtet();
			// Registering inside the loop also covers risks added since the previous update.
			r.addEMPSObjectListener(getRisikenListener());
		}
		double chancenAuswirkungKosten = 0;
		double chancenAuswirkungDauer = 0;
		for (Risiko c : chancen) {
			chancenAuswirkungKosten += c.getAuswirkungKostenGewichtet();
			chancenAuswirkungDauer += c.getAuswirkungDauerGewichtet();
			c.addEMPSObjectListener(getChancenListener());
		}
		getAnzahlRisikenField().setValue(risiken.size());
		getAnzahlChancenField().setValue(chancen.size());
		getRisikenChancenKostenBruttoField().setValue(
				risikenAuswirkungKosten + chancenAuswirkungKosten);
		getRisikenChancenDauerBruttoField().setValue(
				risikenAuswirkungDauer + chancenAuswirkungDauer);
	}

	/**
	 * Risks and chances share the project listener, so one object serves every source and each
	 * event recalculates everything.
	 */
	private EMPSObjectListener getChancenListener() {
		return getProjectListener();
	}

	private EMPSObjectListener getRisikenListener() {
		return getProjectListener();
	}

	private EMPSObjectListener getProjectListener() {
		// Created once and cached so the same instance can later be removed from the objects it
		// was added to.
		if (null == projectListener) {
			projectListener = new EMPSObjectListener() {
				@Override
				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
					// Every event, whatever the object or attribute, rebuilds all figures from
					// scratch.
					updateFields();
				}

				@Override
				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
					updateFields();
				}

				@Override
				public void attributeChanged(
						IAbstractPersistentEMPSObject theObject,
						String attribute, Object obj) {
					updateFields();
				}
			};
		}
		return projectListener;
	}

}
