/*
 * Lays out, for a dialog, three rows for probability, cost impact and duration impact. Each row
 * shows a base value, the change entered and the resulting rest value. `init` needs the type
 * because the change fields come per type from the shared `MassnahmenBasisKomponenten`. It also
 * resets those change fields to zero. The base and rest fields are created lazily on first access
 * and are read-only, and the base fields are not mandatory. The controller builds the rows with
 * `createVeraenderungsPanel` and also supplies the launcher and translations.
 */
package de.belnevex.emps.rcm.massnahme.aenderungenPanel;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;
import de.belnevex.emps.rcm.massnahme.guiKomponenten.MassnahmenBasisKomponenten;

public class AenderungenPanelForDialog extends JMABPanel {

	private final AenderungenPanelForDialogController controller;
	private final MassnahmenBasisKomponenten komponenten;
	/**
	 * Always true here; passed on to the `RisikoBasisKomponenten` factories that build the base
	 * fields.
	 */
	private final boolean dialogKomponenten;
	private AscTextField<Double> kostenNettoField;
	private AscTextField<Long> dauerNettoField;
	private AscTextField<Long> wahrscheinlichkeitNettoField;
	private AscTextField<Double> risikoauswirkungKostenField;
	private AscTextField<Long> risikoauswirkungDauerField;
	private AscTextField<Long> risikowahrscheinlichkeitField;
	private AscTextField<Double> kostenGewichtetNettoField;
	private AscTextField<Long> dauerGewichtetNettoField;
	private AscTextField<Double> risikoKostenGewichtetField;
	private AscTextField<Long> risikoDauerGewichtetField;

	public AenderungenPanelForDialog(AenderungenPanelForDialogController controller, MassnahmenBasisKomponenten komponenten) {
		super(controller.getLauncher());
		this.controller = controller;
		this.komponenten = komponenten;
		this.dialogKomponenten = true;
	}

	void init(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		// TableLayout FILL
		final double F = -1.0;
		this.setLayout(new JxTableLayout(new double[][] { { F },
														{ F, F, F, } }));
		// One column and three rows: probability in row 0, cost in row 1 and duration in row 2,
		// each built from label, base, change and rest field.
		add(controller.createVeraenderungsPanel(tr("Eintrittswahrscheinlichkeit (%)"), getRisikowahrscheinlichkeitField(), getAenderungWahrscheinlichkeitField(typ), getRestrisikoWahrscheinlichkeitField()), "0 0");
		add(controller.createVeraenderungsPanel(tr("Auswirkung Kosten (\u20ac)"), getRisikoauswirkungKostenField(), getAenderungKostenField(typ), getRestrisikoKostenField()), "0 1");
		add(controller.createVeraenderungsPanel(tr("Auswirkung Dauer (Personenwochen)"), getRisikoauswirkungDauerField(), getAenderungDauerField(typ), getRestrisikoDauerField()), "0 2");

		// The change fields are shared, so this reset to zero also changes what any other user of
		// the same components sees.
		getAenderungKostenField(typ).setValue(0.0);
		getAenderungDauerField(typ).setValue((long) 0);
		getAenderungWahrscheinlichkeitField(typ).setValue((long) 0);
	}

	/**
	 * Delegates to the shared components, so the same type always yields the same field there.
	 */
	AscTextField<Double> getAenderungKostenField(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		return komponenten.getAenderungKostenField(typ);
	}


	AscTextField<Long> getAenderungDauerField(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		return komponenten.getAenderungDauerField(typ);
	}

	AscTextField<Long> getAenderungWahrscheinlichkeitField(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		return komponenten.getAenderungWahrscheinlichkeitField(typ);
	}

	/**
	 * Read-only floating-point field built once; later calls return the same instance.
	 */
	AscTextField<Double> getRestrisikoKostenField() {
		if (null == kostenNettoField) {
			TextFieldBuilderFloatingPoint kostenFieldBuilder = new TextFieldBuilderFloatingPoint(getLauncher(), getLauncher().getTranslator());
			kostenFieldBuilder.editable(false);

			kostenNettoField = kostenFieldBuilder.get();
		}
		return kostenNettoField;
	}

	AscTextField<Double> getRestrisikoKostenGewichtetField() {
		if (null == kostenGewichtetNettoField) {
			TextFieldBuilderFloatingPoint kostenFieldBuilder = new TextFieldBuilderFloatingPoint(getLauncher(), getLauncher().getTranslator());
			kostenFieldBuilder.editable(false);

			kostenGewichtetNettoField = kostenFieldBuilder.get();
		}
		return kostenGewichtetNettoField;
	}

	AscTextField<Long> getRestrisikoDauerField() {
		if (null == dauerNettoField) {
			TextFieldBuilderLong dauerFieldBuilder = new TextFieldBuilderLong(getLauncher(), getLauncher().getTranslator());
			dauerFieldBuilder.editable(false);
			dauerNettoField = dauerFieldBuilder.get();
		}
		return dauerNettoField;
	}

	AscTextField<Long> getRestrisikoDauerGewichtetField() {
		if (null == dauerGewichtetNettoField) {
			TextFieldBuilderLong dauerFieldBuilder = new TextFieldBuilderLong(getLauncher(), getLauncher().getTranslator());
			dauerFieldBuilder.editable(false);
			dauerGewichtetNettoField = dauerFieldBuilder.get();
		}
		return dauerGewichtetNettoField;
	}

	/**
	 * Read-only like the other rest fields, but it starts at 0 instead of empty.
	 */
	AscTextField<Long> getRestrisikoWahrscheinlichkeitField() {
		if (null == wahrscheinlichkeitNettoField) {
			TextFieldBuilderLong kostenFieldBuilder = new TextFieldBuilderLong(getLauncher(), getLauncher().getTranslator());
			kostenFieldBuilder.editable(false);

			wahrscheinlichkeitNettoField = kostenFieldBuilder.get();
			wahrscheinlichkeitNettoField.setValue((long) 0);
		}
		return wahrscheinlichkeitNettoField;
	}

	/**
	 * Built by the shared factory with this panel's dialog flag, then made optional and read-only
	 * because it only displays the base value.
	 */
	AscTextField<Double> getRisikoauswirkungKostenField() {
		if (null == risikoauswirkungKostenField) {
			risikoauswirkungKostenField = RisikoBasisKomponenten.createAuswirkungKostenField(getLauncher(), dialogKomponenten);
			risikoauswirkungKostenField.setIsPflichtFeld(false);
			risikoauswirkungKostenField.setEditable(false);
		}
		return risikoauswirkungKostenField;
	}

	AscTextField<Double> getRisikoKostenGewichtetField() {
		if (null == risikoKostenGewichtetField) {
			risikoKostenGewichtetField = RisikoBasisKomponenten.createAuswirkungKostenGewichtetField(getLauncher(), dialogKomponenten);
			risikoKostenGewichtetField.setIsPflichtFeld(false);
			risikoKostenGewichtetField.setEditable(false);
		}
		return risikoKostenGewichtetField;
	}

	AscTextField<Long> getRisikoauswirkungDauerField() {
		if (null == risikoauswirkungDauerField) {
			risikoauswirkungDauerField = RisikoBasisKomponenten.createAuswirkungDauerField(getLauncher(), dialogKomponenten);
			risikoauswirkungDauerField.setIsPflichtFeld(false);
			risikoauswirkungDauerField.setEditable(false);
		}
		return risikoauswirkungDauerField;
	}

	AscTextField<Long> getRisikoDauerGewichtetField() {
		if (null == risikoDauerGewichtetField) {
		}
		return risikoDauerGewichtetField;
	}

	/**
	 * Same pattern as the cost field: factory-built, optional and read-only.
	 */
	AscTextField<Long> getRisikowahrscheinlichkeitField() {
		if (null == risikowahrscheinlichkeitField) {
			risikowahrscheinlichkeitField = RisikoBasisKomponenten.createWahrscheinlichkeitField(getLauncher(), dialogKomponenten);
			risikowahrscheinlichkeitField.setIsPflichtFeld(false);
			risikowahrscheinlichkeitField.setEditable(false);
		}
		return risikowahrscheinlichkeitField;
	}

	/**
	 * The launcher always comes from the controller, so this panel holds no launcher of its own
	 * beyond what the superclass receives.
	 */
	private LauncherInterface getLauncher() {
		return controller.getLauncher();
	}

	private String tr(String key) {
		return controller.tr(key);
	}
}
