/*
 * Shows a read-only completion percentage for either a work package or a bookable assignment.
 * setCurrentElement feeds doUpdate, which computes the text from the domain object's hours
 * progress. showData instead uses values from a data collection whose keys depend on the element
 * type. Both paths first pick a visibility option through setVisibilityOptions. Both mark a
 * missing plan and overbooking by replacing the text and colouring the field, and restore the
 * field's original background otherwise.
 */
package de.belnevex.emps.mpm.gui.ap.sharedpanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.SwingConstants;

/** Panel, das den Fertigstellungsgrad anzeigt */
public class FertigstellungBuchungenPanel extends JMABPanel implements DataCollectionDisplay<DataCollection<PersistentEMPSObject>, PersistentEMPSObject> {

	private static final long serialVersionUID = 1L;

	private static final double FILL = -1.0;
	private static final double PREFERRED = -2.0;

	/**
	 * These static fields are resolved once, when the class loads, and are shared by every
	 * instance.
	 */
	private static Dispatcher dispatcher = Dispatcher.getInstance();
	private static Translator translator = dispatcher.getTranslator();
	private static MeisGraphic graphic = dispatcher.getGraphic();;
	private final LauncherInterface launcher = dispatcher.getLauncher();
	private static Colors colors = dispatcher.getColors();

	private JxTextField fertigStellungJxTF;
	private JxButton buchungenButton;

	private PersistentEMPSObject currentElement;
	private Double fertigstellungsgrad;
	/**
	 * The field's default background, captured at construction. It is used to undo the red or "no
	 * plan" colouring.
	 */
	private final Color tfBgCol;

	/**
	 * Integer format in the default locale, created on first use by doUpdate.
	 */
	private NumberFormat dcf;

	private static final DurationFormat df = FormatUtils.DURATION_FORMAT_HHMM;
	private static final NumberFormat pcf = FormatUtils.PERCENTFORMAT;

	public FertigstellungBuchungenPanel(final RRMHandler rrmHandler) {
		super(rrmHandler);

		// The override creates the text field lazily, so it exists before its background is read
		// on the next line.
		this.setEMPSModulAbbildId("$FgPanel");
		tfBgCol = getFertigStellungJxTF().getTFBackground();
		init();
	}

	/**
	 * A null element is stored, but the display is left untouched.
	 */
	public void setCurrentElement(final PersistentEMPSObject elem) {
		currentElement = elem;

		if (currentElement != null) {
			setVisibilityOptions(null);
			doUpdate();
		}


	}

	/**
	 * Assignments always get the assignment actual-data option. Work packages get an option only
	 * when they are plannable. Other elements, including non-plannable work packages, keep
	 * whatever option was set before.
	 */
	private void setVisibilityOptions(final DataCollection<PersistentEMPSObject> data) {
		boolean isPlanbar;
		if (currentElement instanceof IAbstractBuchbareAPZuordnung) {
			launcher.setVisibilityOption("$FgPanel", "M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.L_ApZuordnungen.D_ZuordnungenDetail.D_PlanbarBuchbar.D_IstDaten");
		} else if(currentElement instanceof Arbeitspaket){
			final Arbeitspaket ap = (Arbeitspaket) currentElement;
			isPlanbar = data != null ? data.getBool(ApBasisDataCollection.IS_AP_PLANBAR_BOOL) : ap.getTyp().isPlanbar();
			if (isPlanbar) {
				launcher.setVisibilityOption("$FgPanel", "M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_IstDaten");
			}
		}
	}

	/**
	 * Reads hours progress straight from the element. The result is kept in the
	 * fertigstellungsgrad field, which is not cleared when the element is neither type.
	 */
	public void doUpdate() {
		boolean keinPlan = false;

		if (currentElement instanceof Arbeitspaket) {
			final Arbeitspaket ap = (Arbeitspaket) currentElement;
			fertigstellungsgrad = ap.getFortschrittStunden();
			keinPlan = ap.getIstKeinPlan();
		} else if (currentElement instanceof IAbstractBuchbareAPZuordnung) {
			final IAbstractBuchbareAPZuordnung abz = (IAbstractBuchbareAPZuordnung) currentElement;
			fertigstellungsgrad = abz.getFortschrittStunden();
			keinPlan = abz.isKeinPlanStunden();

		}
		// For example, 87.6 is formatted as "88%" and 100 as "100%", while anything above 100,
		// such as 100.4, shows "überbucht" on red.
		if (fertigstellungsgrad != null && !keinPlan) {
			if (dcf == null) {
				dcf = DecimalFormat.getIntegerInstance();
			}
			final boolean ueberbucht = fertigstellungsgrad > 100;
			getFertigStellungJxTF().setText(ueberbucht ? tr("\u00fcberbucht") : dcf.format(fertigstellungsgrad) + "%");
			getFertigStellungJxTF().setTFBackground(ueberbucht ? colors.getRed() : tfBgCol);
		} else {
			// A missing plan wins over any progress value. A null progress with a plan present
			// leaves the field empty.
			getFertigStellungJxTF().setText(keinPlan ? "kein Plan" : "");
			getFertigStellungJxTF().setTFBackground(keinPlan ? colors.getCKeinPLan() : tfBgCol);
		}
	}

	private void init() {
		// Three columns (filling, a 3-pixel gap, preferred width) in one filling row. Only the
		// first cell is used.
		final double[][] pSizes = { { FILL, 3.0, PREFERRED },{FILL}};

		this.setLayout(new TableLayout(pSizes));

		add(getFertigStellungJxTF(), "0,0");
	}

	/**
	 * Created on first call, right-aligned and read-only, so the panel only ever displays values.
	 */
	private JxTextField getFertigStellungJxTF() {
		if (fertigStellungJxTF == null) {
			fertigStellungJxTF = new JxTextField(launcher, "Fertigstellung", translator, 10, 6);
			fertigStellungJxTF.setHorizontalAlignment(SwingConstants.RIGHT);
			fertigStellungJxTF.setColumns(14);
			fertigStellungJxTF.setEditable(false);
		}
		return fertigStellungJxTF;
	}

	private String tr(final String text) {
		return translator.translate(text);

	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... params) {
		super.setEMPSModulAbbildId(id, params);
		getFertigStellungJxTF().setEMPSModulAbbildId(id, params);
	}

	/**
	 * Resets both the text and the colouring, unlike setCurrentElement with null.
	 */
	public void setClear() {
		getFertigStellungJxTF().setTFBackground(tfBgCol);
		getFertigStellungJxTF().setText("");
	}

	/**
	 * Data must use ApBasisDataCollection keys for a work package and ApZuordnungDataCollection
	 * keys for an assignment. For any other element type the field becomes empty.
	 */
	@Override
	public void showData(final DataCollection<PersistentEMPSObject> data, final PersistentEMPSObject elem) {
		currentElement = elem;

		// Returns before touching the field, so the previous value stays visible.
		if(currentElement==null) {
			return;
		}

		setVisibilityOptions(data);

		String fgString = "";
		boolean ueberbucht = false;
		boolean keinPlan = false;

		if (currentElement instanceof Arbeitspaket) {
			// Keys in the collection differ by element type: ApBasisDataCollection keys for work
			// packages, ApZuordnungDataCollection keys for assignments.
			ueberbucht = data.getBool(ApBasisDataCollection.IS_AP_UEBERBUCHT_BOOL);
			keinPlan = data.getBool(ApBasisDataCollection.IS_AP_KEIN_PLAN_BOOL);

			if (!data.isNullValue(ApBasisDataCollection.AP_FERTIGSTELLUNG_DOUBLE)) {
				fgString = data.getStringForDouble(ApBasisDataCollection.AP_FERTIGSTELLUNG_DOUBLE, pcf);
			} else {
				fgString = data.getString(ApBasisDataCollection.AP_FERTIGSTELLUNG_ERROR_STR_TR, translator);
			}
		} else if (currentElement instanceof IAbstractBuchbareAPZuordnung) {
			ueberbucht = data.getBool(ApZuordnungDataCollection.IS_UEBERBUCHT_BOOL);
			keinPlan = data.getBool(ApZuordnungDataCollection.IS_KEIN_PLAN_BOOL);
			if (!data.isNullValue(ApZuordnungDataCollection.FERTIGSTELLUNG_DOUBLE)) {
				fgString = data.getStringForDouble(ApZuordnungDataCollection.FERTIGSTELLUNG_DOUBLE, pcf);
			} else {
				fgString = data.getString(ApZuordnungDataCollection.FERTIGSTELLUNG_ERROR_STR_TR, translator);
			}
		}
		// Order of priority: "kein Plan" beats "überbucht", which beats the formatted percentage
		// or the error text used when the value is null.
		if (keinPlan) {
			getFertigStellungJxTF().setText(tr("kein Plan"));
			getFertigStellungJxTF().setTFBackground(colors.getCKeinPLan());
		} else if (ueberbucht) {
			getFertigStellungJxTF().setText(tr("\u00fcberbucht"));
			getFertigStellungJxTF().setTFBackground(colors.getRed());
		} else {
			getFertigStellungJxTF().setText(fgString);
			getFertigStellungJxTF().setTFBackground(tfBgCol);
		}
	}

}
