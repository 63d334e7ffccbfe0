/*
 * Shows a work package's actual figures as read-only fields: internal and external effort worked,
 * each label extended by a date when the data collection has one, the remaining effort, and, only
 * when the dispatcher reports ERP dependence, the effort still to be transferred. A caller fills
 * the fields through showData with a prepared ApBasisDataCollection and empties them with
 * setClear. Both methods also forward to the embedded completion and performance-factor panels.
 * setCurrentElement only stores the package, which getLetzteExterneBuchungAlsString later reads
 * directly instead of the data collection.
 */
package de.belnevex.emps.mpm.gui.ap.planbar.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.mpm.gui.ap.sharedpanel.FertigstellungBuchungenPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class ApIstDatenPanelIntExt extends JMABPanel implements DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> {
	private static final double f = -1.0;
	private static final double p = -2.0;
	private static final DateFormat df = FormatUtils.DATE_FORMAT_DMY_SHORT;
	private static DurationFormat duf = FormatUtils.DURATION_FORMAT_HHMM;

	private final Dispatcher dispatcher = Dispatcher.getInstance();
	private final Translator translator = dispatcher.getTranslator();
	private Arbeitspaket ap;

	private JxTextField geleistetIntJxTF;
	private JxTextField geleistetExtJxTF;
	private JxTextField nochZuLeistenJxTF;
	private JxTextField nochZuUebertragenJxTF;

	private FertigstellungBuchungenPanel fertigstellungPanel;
	private LeistungsFaktorPanel leistungsFaktorPanel;

	/**
	 * Read once when the panel is built. The to-transfer field exists only when this was true, so
	 * every later access to it is guarded by the same flag, and changing the setting later has no
	 * effect on this instance.
	 */
	private final boolean isErpDependant = dispatcher.isErpDependant();
	/**
	 * Base labels are translated once. showData appends a date to them and setClear restores them,
	 * so they must stay unchanged.
	 */
	private final String geleistetExtStr;
	private final String geleistetIntStr;

	public ApIstDatenPanelIntExt() {
		super(Dispatcher.getInstance().getLauncher());
		// tr already works here because field initializers, including translator, run after
		// super(...) returns and before this constructor body.
		this.geleistetIntStr = tr("Intern geleistet");
		this.geleistetExtStr = tr("Extern geleistet");

		init();
	}

	private void init() {
		setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_IstDaten");
		// Two half-width columns and six rows. Only rows 0 to 2 receive components, and the add
		// constraints are written as "column,row".
		double[][] istDatenPanelSizes = {
				{0.5, 0.5},
				{p, p, p, p, p, p}
		};
		this.setBorder(BorderFactory.createTitledBorder(null, tr("AP-Istdaten"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
		TableLayout mgr = new TableLayout(istDatenPanelSizes);
		mgr.setHGap(5);
		mgr.setVGap(5);

		this.setLayout(mgr);

		geleistetIntJxTF = new JxTextField(dispatcher.getLauncher(), "geleistet intern", translator, 5, 3);
		geleistetIntJxTF.setHorizontalAlignment(SwingConstants.RIGHT);
		geleistetIntJxTF.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_IstDaten");
		geleistetIntJxTF.setEditable(false);

		geleistetExtJxTF = new JxTextField(dispatcher.getLauncher(), "geleistet extern", translator, 5, 3);
		geleistetExtJxTF.setHorizontalAlignment(SwingConstants.RIGHT);
		geleistetExtJxTF.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_IstDaten");
		geleistetExtJxTF.setEditable(false);

		add(geleistetIntJxTF, "0,0");
		add(geleistetExtJxTF, "1,0");

		nochZuLeistenJxTF = new JxTextField(dispatcher.getLauncher(), "noch zu leisten", translator, 5, 3);
		nochZuLeistenJxTF.setHorizontalAlignment(SwingConstants.RIGHT);
		nochZuLeistenJxTF.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_IstDaten");
		add(nochZuLeistenJxTF, "0,1");
		nochZuLeistenJxTF.setEditable(false);

		fertigstellungPanel = new FertigstellungBuchungenPanel(dispatcher.getLauncher());
		leistungsFaktorPanel = new LeistungsFaktorPanel(dispatcher.getLauncher());

		add(fertigstellungPanel, "0,2");
		add(leistungsFaktorPanel, "1,2");

		// Without ERP dependence, cell 1,1 stays empty and the field remains null.
		if (isErpDependant) {
			nochZuUebertragenJxTF = new JxTextField(dispatcher.getLauncher(),
			        tr("noch zu übertragen"), translator, 5, 3);
			nochZuUebertragenJxTF.setHorizontalAlignment(SwingConstants.RIGHT);
			nochZuUebertragenJxTF.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_IstDaten");
			nochZuUebertragenJxTF.setToolTipText(StringUtils.toolTipTextHMTL(tr(
			        "<html>noch zu übertragen</html>")));
			nochZuUebertragenJxTF.setEditable(false);
			add(nochZuUebertragenJxTF, "1,1");
		}
	}

	/**
	 * Hilfsmethode zum Übersetzen eines Textes
	 */
	private String tr(final String string) {
		return this.translator.translate(string);
	}

	public void setCurrentElement(final Arbeitspaket arbeitspaket) {
		this.ap = arbeitspaket;
	}

	/**
	 * Reads the stored package directly, so setCurrentElement or showData must have run first.
	 * With no external booking day the result is an empty string instead of a formatted date.
	 */
	public String getLetzteExterneBuchungAlsString() {
		Date lastBuchung = ap.getLastExternBuchungstag();
		if (lastBuchung != null) {
			return df.format(lastBuchung);
		}
		return "";
	}

	/**
	 * Restores the undated base labels, since showData may have extended them. The
	 * remaining-effort field keeps its label because showData never changes that label.
	 */
	public void setClear() {
		geleistetIntJxTF.setText("");
		geleistetIntJxTF.setLabelText(geleistetIntStr);

		geleistetExtJxTF.setText("");
		geleistetExtJxTF.setLabelText(geleistetExtStr);

		nochZuLeistenJxTF.setText("");

		fertigstellungPanel.setClear();

		if (isErpDependant) {
			nochZuUebertragenJxTF.setText("");
		}

		leistungsFaktorPanel.setClear();
	}

	@Override
	public void showData(final ApBasisDataCollection data, final Arbeitspaket elem) {
		this.ap = elem;

		geleistetIntJxTF.setText(data.getStringForDuration(ApBasisDataCollection.AP_INTERN_GELEISTET_DURATION, duf));

		// An empty date string means no date, and the label stays the plain base text. Otherwise
		// the date is appended in parentheses after one space.
		String stringForDate = data.getStringForDate(ApBasisDataCollection.AP_INTERN_GELEISTET_DATUM_DATE, df);

		geleistetIntJxTF.setLabelText(!stringForDate.equals("") ? geleistetIntStr + " (" + stringForDate + ")" : geleistetIntStr);

		geleistetExtJxTF.setText(data.getStringForDuration(ApBasisDataCollection.AP_EXTERN_GELEISTET_DURATION, duf));

		stringForDate = data.getStringForDate(ApBasisDataCollection.AP_EXTERN_GELEISTET_DATUM_DATE, df);

		geleistetExtJxTF.setLabelText(!stringForDate.equals("") ? geleistetExtStr + " (" + stringForDate + ")" : geleistetExtStr);

		// When the remaining effort has no value, the field shows the translated error text
		// instead of a duration.
		if (!data.isNullValue(ApBasisDataCollection.AP_NOCH_ZU_LEISTEN_DURATION)) {
			nochZuLeistenJxTF.setText(data.getStringForDuration(ApBasisDataCollection.AP_NOCH_ZU_LEISTEN_DURATION, duf));
		} else {
			nochZuLeistenJxTF.setText(data.getString(ApBasisDataCollection.AP_NOCH_ZU_LEISTEN_ERROR_STRING_TR, translator));
		}

		// The child panels get the same data and package, so they update together with the fields
		// above.
		fertigstellungPanel.showData((DataCollection) data, elem);

		if (isErpDependant) {
			nochZuUebertragenJxTF.setText(data.getStringForDuration(ApBasisDataCollection.AP_NOCH_ZU_UEBERTRAGEN_DURATION, duf));
		}

		leistungsFaktorPanel.showData(data, elem);
	}
}
