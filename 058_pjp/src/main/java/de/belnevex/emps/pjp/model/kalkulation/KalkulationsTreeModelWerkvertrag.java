/*
 * Builds an editable calculation tree for one Arbeitspaket whose external work-contract record
 * supplies the completion degree, supplier company and contact person. The constructor registers
 * four sections: basic data, an inherited runtime section, plan and actual values, and supplier.
 * Every cell reads and writes through lambdas that call getArbeitspaket() only when the cell is
 * evaluated, so setArbeitspaket must run before the tree is displayed or edited. Status changes
 * and plan hours are delegated to static helpers of KalkulationsTreeModelArbeitspaket. Most edits
 * are locked once the package reports isErledigt().
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

/**
 * Tree model variant whose project node is a single Arbeitspaket; cost columns are switched off
 * through showKosten.
 */
public class KalkulationsTreeModelWerkvertrag extends KalkulationsTreeModelProjektKnoten {

	/**
	 * Shared blank text for the header row label, the empty cost cell of the Plan row and the
	 * Buchbar column.
	 */
	private static final String EMPTY_STRING = "";
	/**
	 * Stays null until setArbeitspaket is called; every callback below dereferences it.
	 */
	private Arbeitspaket arbeitspaket;

	/**
	 * Kept as a field as well as being added to the plan/actual section, so the same entry object
	 * is reachable after construction.
	 */
	private final KTEntry planEntry;

	/**
	 * Only builds the section and entry structure; no value is read here, because each getter is a
	 * deferred lambda.
	 */
	public KalkulationsTreeModelWerkvertrag(LauncherInterface launcher, PJPGui gui) {
		super(launcher, gui);

		final KTSubject basis = new KTSubject(launcher, tr("Basisdaten - Arbeitspaket"), true);
		basis.setEMPSModulAbbildId("M_PJP.L_AP.L_Basis");
		addSubject(basis);
		// Read-only number with a single value column.
		addEntry(basis, new KTEntry(tr("Nummer"), new KTValueCallback(() -> getArbeitspaket().getNummer())));
		// The name is editable only while the package is not done; the filler occupies the second
		// column.
		addEntry(basis,
		         new KTEntry(tr("Name"),
		                     new KTValueCallbackEditable(() -> getArbeitspaket().getName(),
		                                                 (name) -> getArbeitspaket().setName((String) name),
		                                                 () -> !isAPErledigt(),
		                                                 String.class),
		                     new KTFiller()));

		// The selectable statuses and the setter both go through the shared Arbeitspaket helpers,
		// so the status rules match the other tree models. The second column comes from
		// getBuchbar, which always yields an empty string.
		addEntry(basis,
		         new KTEntry(tr("Status"),
		                     new KTValueCallbackSelectable(() -> getArbeitspaket().getStatus(),
		                                                   (status) -> KalkulationsTreeModelArbeitspaket
		                                                                   .setStatus((APStatus) status,
		                                                                              getGui(),
		                                                                              getArbeitspaket()),
		                                                   () -> KalkulationsTreeModelArbeitspaket
		                                                                 .getSelectableStatus(getArbeitspaket(), this),
		                                                   APStatus.class),
		                     new KTValueCallback(this::getBuchbar)));

		// The getter wraps the responsible person with the translator and returns null when none
		// is set. No editability callback is passed, so this cell does not use the erledigt lock.
		addEntry(basis,
		         new KTEntry(tr("AP-Verantwortlicher"),
		                     new KTValueCallbackSelectable(() -> getArbeitspaket().getAPVerantwortlicher() != null
		                                                                                                          ? new APVerantwortlicher(
		                                                                                                                                   getLauncher()
		                                                                                                                                                .getTranslator(),
		                                                                                                                                   getArbeitspaket()
		                                                                                                                                                    .getAPVerantwortlicher())
		                                                                                                          : null,
		                                                   (apv) -> APVerantwortlicher
		                                                                              .setAPVerantwortlicher((APVerantwortlicher) apv,
		                                                                                                     getArbeitspaket(),
		                                                                                                     getGui(),
		                                                                                                     getLauncher()),
		                                                   () -> APVerantwortlicher
		                                                                           .getSelectableAPV(getArbeitspaket(),
		                                                                                             getLauncher()
		                                                                                                          .getTranslator()),
		                                                   APVerantwortlicher.class),
		                     new KTFiller()));

		// Text and tooltip come from inherited methods, so the displayed planning method is
		// computed by the superclass.
		addEntry(basis,
		         new KTEntry(tr("Planungsmethode"),
		                     new KTValueCallbackWithTooltip(this::getPlanungsmethodeStr,
		                                                    this::getPlanungsmethodeTooltipStr),
		                     new KTFiller()));
		// Inserts the runtime section between basic data and plan/actual values.
		addLaufzeitSubject();

		final KTSubject planIst = new KTSubject(launcher, tr("Plan- und Ist-Werte"), true);
		// Visibility is taken once, at construction, from the GUI's current project element;
		// nothing shown here updates it later.
		planIst.setVisible(getGui().getProjektElement().isPlanbar());
		planIst.setEMPSModulAbbildId("M_PJP.L_AP.L_PlanIst");
		addSubject(planIst);
		// Header row: the HTML wrapper makes Swing render both column captions in bold, hours
		// first and service costs second.
		addEntry(planIst,
		         new KTEntry(EMPTY_STRING,
		                     new KTValueString(String.format("<html><b>%s</b></html>", tr("Arbeitsaufwand (h)"))),
		                     new KTValueString(String.format("<html><b>%s</b></html>", tr("Dienstleistungs-Kosten (€)")))));

		addEntry(planIst,
		         new KTEntry(tr("Noch verfügbar für Plan"),
		                     new KTValueCallback(() -> getArbeitspaket().getVerfuegbarStunden())));

		// The getter returns null when showStunden is false, so no hours appear. Editing uses
		// isEditPlanStunden, which applies the same showStunden check plus the erledigt lock. The
		// third column is an action with the logbook icon that opens the plan history.
		planEntry = (new KTEntry(tr("Plan"),
		                         new KTValueCallbackEditable(() -> KalkulationsTreeModelArbeitspaket
		                                                                                            .showStunden(getArbeitspaket())
		                                                                                                                           ? getArbeitspaket()
		                                                                                                                                              .getPlanStunden()
		                                                                                                                           : null,
		                                                     (value) -> KalkulationsTreeModelArbeitspaket
		                                                                                 .setPlanStunden((Duration) value,
		                                                                                                 getArbeitspaket(),
		                                                                                                 getGui(),
		                                                                                                 this),
		                                                     this::isEditPlanStunden,
		                                                     Duration.class),
		                         new KTValueString(EMPTY_STRING),
		                         new KTValueAction(launcher.getGraphic().getIconsForNavigation().getLogbook(),
		                                           this::showPlanHistory)));
		addEntry(planIst, planEntry);

		// One lock shared by the completion degree, company and contact person cells; all three
		// become read-only together once the package is done.
		final KTValueCallbackEditable.IsEditable isEditable = () -> !isAPErledigt();

		// Stores only the integer part of the PercentValue on the work-contract record, so the
		// value passed in must be non-null.
		final KTValueCallbackEditable.Setter<PercentValue> setter = (value) -> getArbeitspaket()
		                                                                                        .getExternesAPWerkVertrag()
		                                                                                        .setFertigstellungsgrad(value.getValueAsInt());

		// Wraps the stored completion degree in a PercentValue. A missing degree stays null
		// instead of becoming zero, so an unset degree and 0 % can be told apart.
		final KTValueCallback.Callback callback = () -> {

			if (getArbeitspaket().getExternesAPWerkVertrag().getFertigstellungsgrad() != null) {
				return new PercentValue(getArbeitspaket().getExternesAPWerkVertrag().getFertigstellungsgrad());
			} else {
				return null;
			}

		};

		// transformPercentValue converts raw editor input into a PercentValue before the setter
		// receives it.
		final KTValueCallbackEditable<PercentValue> ktValueCallbackEditable = new KTValueCallbackEditable<>(callback,
		                                                                                                    setter,
		                                                                                                    isEditable,
		                                                                                                    PercentValue.class,
		                                                                                                    this::transformPercentValue);

		addEntry(planIst, new KTEntry(tr("Fertigstellungsgrad"), ktValueCallbackEditable, new KTFiller()));

		// Unlike the other sections, no module image id or visibility is set for the supplier
		// section.
		final KTSubject lieferant = new KTSubject(launcher, tr("Lieferant"), true);
		addSubject(lieferant);

		// Displays the contract company as a Lieferant, or null when none is set. transformFirma
		// turns editor input into a Lieferant before Lieferant.setLieferant writes it back to the
		// package.
		addEntry(lieferant,
		         new KTEntry(tr("Firma"),
		                     new KTValueCallbackEditable(() -> getArbeitspaket().getExternesAPWerkVertrag()
		                                                                        .getCompany() != null
		                                                                                              ? new Lieferant(getArbeitspaket()
		                                                                                                                               .getExternesAPWerkVertrag()
		                                                                                                                               .getCompany())
		                                                                                              : null,
		                                                 (apv) -> Lieferant.setLieferant((Lieferant) apv,
		                                                                                 getArbeitspaket()),
		                                                 isEditable,
		                                                 Lieferant.class,
		                                                 this::transformFirma),
		                     new KTFiller()));
		// The getter always builds an Ansprechpartner, even when the contact person or the company
		// is null. The transformer reads the company at edit time, so a newly chosen contact is
		// tied to the company currently on the contract.
		addEntry(lieferant,
		         new KTEntry(tr("Ansprechpartner"),
		                     new KTValueCallbackEditable(() -> new Ansprechpartner(getArbeitspaket()
		                                                                                           .getExternesAPWerkVertrag()
		                                                                                           .getPerson_2(),
		                                                                           getArbeitspaket()
		                                                                                            .getExternesAPWerkVertrag()
		                                                                                            .getCompany()),
		                                                 (apv) -> Ansprechpartner.setLieferant((Ansprechpartner) apv,
		                                                                                       getArbeitspaket()),
		                                                 isEditable,
		                                                 Ansprechpartner.class,
		                                                 (value) -> transformAnsprechpartner(value,
		                                                                                     getArbeitspaket()
		                                                                                                      .getExternesAPWerkVertrag()
		                                                                                                      .getCompany())),
		                     new KTFiller()));

	}

	/**
	 * Provides the project node that the base class works on; it is null before setArbeitspaket.
	 */
	@Override
	protected ProjektKnoten getProjektKnoten() {
		return arbeitspaket;
	}

	/**
	 * Returning false hides the base class's cost presentation for this model.
	 */
	@Override
	protected boolean showKosten() {
		return false;
	}

	/**
	 * Must be called before any entry callback runs, because none of them check for a missing
	 * package.
	 */
	protected void setArbeitspaket(Arbeitspaket arbeitspaket) {
		this.arbeitspaket = arbeitspaket;
	}

	protected Arbeitspaket getArbeitspaket() {
		return arbeitspaket;
	}

	/**
	 * Source of every erledigt lock in this model.
	 */
	private boolean isAPErledigt() {
		return getArbeitspaket().isErledigt();
	}

	/**
	 * Always empty, so the second column of the status row shows no text.
	 */
	private String getBuchbar() {
		return EMPTY_STRING;
	}

	/**
	 * Both conditions must hold. For example, an open package for which showStunden is false still
	 * cannot be edited, and its plan cell shows nothing.
	 */
	private boolean isEditPlanStunden() {
		return !getArbeitspaket().isErledigt() && KalkulationsTreeModelArbeitspaket.showStunden(getArbeitspaket());
	}

	/**
	 * A Lieferant passes through unchanged and a Company is wrapped. Any other input, including
	 * null or a String, gives null.
	 */
	private Lieferant transformFirma(Object value) {

		if (value instanceof Lieferant) {
			return (Lieferant) value;
		} else if (value instanceof Company) {
			return new Lieferant((Company) value);
		}

		return null;
	}

	/**
	 * Unlike transformFirma, this never returns null. A Person is wrapped with the given company,
	 * and any other input, null included, becomes an Ansprechpartner with no person but that
	 * company.
	 */
	private Ansprechpartner transformAnsprechpartner(Object value, Company company) {

		if (value instanceof Ansprechpartner) {
			return (Ansprechpartner) value;
		} else if (value instanceof Person) {
			return new Ansprechpartner((Person) value, company);
		}

		return new Ansprechpartner(null, company);
	}

}
