/*
 * Builds a composite parameter form that owns 59 single-field sub-forms and passes three of the
 * inherited form operations on to all of them. The constructor stores the tree-element info object
 * and then runs initPanels. initPanels pulls every sub-form through its lazy getter and appends it
 * to formList, so the list order is the order in which setObject, removeAllEMPSObjectListener and
 * setEnabled reach the sub-forms. Each getter creates its panel on first call from the inherited
 * parent window, module and launcher, and most then hand the panel the undo stack taken from the
 * info object. That info object therefore has to be stored before initPanels runs. The getters are
 * protected, so subclasses can reach or replace individual panels.
 */
package de.belnevex.emps.base.ui.paam.basisFormulare;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.PaamParameterArtPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.PaamParameterAssignWithPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.PaamParameterDeactivateWithPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.PaamParameterEinheitPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.PaamParameterFilePanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.PaamParameterSequencePanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.PaamParameterVbaMacroTypePanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterCommentPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterExterneBemerkungPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterFormelExternNachInternPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterFormelInternNachExternPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterGewaehlteHintergrundfarbe;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterGewaehlterFarbenindex;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterHintergrundfarbePanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterIgnorierenBeiAuswahllistePanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterIgnorierenBeiSummenfunktionPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterImportZeitpunktPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterImportierterWertTextPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterImporttypPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterIsCommentPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterIsFarbenAktiviertPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterKeyPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterKundenparameterPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterKundenspezifischerNamePanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterLeichtAutomatisierbarPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterLeistungsdatenDatenuebernahmePanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterLimitationPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterManuellPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterNameBeschreibungsPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterNichtRelevantPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterNichtVeraendernPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterNummerPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterOhneWertPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterPostfixPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterSectionEndPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterSectionStartPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterSequencePostfixPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterSequencePrefixPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterStrukturnummerPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterTargetKeyPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterTextAPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterTextBPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterTextCPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterVordergrundHintergrundPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterVordergrundfarbePanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterZuKlaerenVonPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterZusatzwertDefaultPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterZusatzwertLokalerStandardPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterZusatzwertPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterklaerungPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParametertypPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParametervorlageNummerPanel;
import de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel.ParameterDefaultPanel;
import de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel.ParameterImportierterWertPanel;
import de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel.ParameterLokalerStandardPanel;
import de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel.ParameterMaximumPanel;
import de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel.ParameterMinimumPanel;
import de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel.ParameterWertPanel;
import de.belnevex.emps.base.ui.paam.parameter.verarbeitungstypPanel.ParameterVerarbeitungstypAllPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/**
 * Container form: setObject passes the same object on to every entry of formList. A panel whose
 * getter exists but whose insertForm line is missing from initPanels would never see the edited
 * object.
 */
public class ParameterAnsichtBasisKomponentsInitializer extends AbstractDefaultForm {
	/**
	 * Fixed version id for Java serialization of this Swing-based form; changing it makes
	 * previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Set once in the constructor and read by every getter that passes the info object to a panel
	 * or asks it for the undo stack. Through this class's accessor, a null value makes the first
	 * getUndoStack call in initPanels throw a NullPointerException.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * Sub-forms in insertion order. The three forwarding overrides walk it front to back, so the
	 * number panel is updated first and the art panel last. It is filled only by insertForm during
	 * construction.
	 */
	private final List<AbstractDefaultForm> formList = new ArrayList<AbstractDefaultForm>();

	/**
	 * Each panel field starts null and is assigned once by its getter. After initPanels all 59 are
	 * non-null, and the getters then only return them.
	 */
	private ParameterNummerPanel parameterNummerPanel;
	private ParameterStrukturnummerPanel parameterStrukturnummerPanel;
	private ParameterNameBeschreibungsPanel parameterNameBeschreibungsPanel;
	private ParametertypPanel parametertypPanel;
	private PaamParameterEinheitPanel paamParameterEinheitPanel;
	private PaamParameterFilePanel paamParameterFilePanel;
	private PaamParameterSequencePanel paamParameterSequencePanel;
	private ParameterSequencePrefixPanel parameterSequencePrefixPanel;
	private ParameterSequencePostfixPanel parameterSequencePostfixPanel;
	private ParameterSectionStartPanel parameterSectionStartPanel;
	private ParameterSectionEndPanel parameterSectionEndPanel;
	private ParameterKeyPanel parameterKeyPanel;
	private ParameterPostfixPanel parameterPostfixPanel;
	private ParameterTextAPanel parameterTextAPanel;
	private ParameterTextBPanel parameterTextBPanel;
	private ParameterTextCPanel parameterTextCPanel;
	private ParameterKundenparameterPanel parameterKundenparameterPanel;
	private ParameterNichtRelevantPanel parameterNichtRelevantPanel;
	private ParameterklaerungPanel parameterklaerungPanel;
	/**
	 * Holds the ParameterNichtVeraendernPanel even though its name differs from that of
	 * getParameterNichtVeraendernPanel, which is the only method reading or writing it.
	 */
	private ParameterNichtVeraendernPanel parameterManuellNichtVeraendernPanel;
	private ParameterLeichtAutomatisierbarPanel parameterLeichtAutomatisierbarPanel;
	private ParameterLeistungsdatenDatenuebernahmePanel parameterLeistungsdatenDatenuebernahmePanel;
	private ParameterManuellPanel parameterManuellPanel;
	private ParameterZuKlaerenVonPanel parameterZuKlaerenVonPanel;
	/**
	 * Holds a ParametervorlageNummerPanel; it is served by getParametervorlagePanel.
	 */
	private ParametervorlageNummerPanel parametervorlagePanel;
	private PaamParameterVbaMacroTypePanel paamParameterVbaMacroTypePanel;
	/**
	 * The two formula panels are constructed with null as their fourth argument, not with the info
	 * object.
	 */
	private ParameterFormelInternNachExternPanel formelInternNachExternPanel;
	private ParameterFormelExternNachInternPanel formelExternNachInternPanel;
	private PaamParameterAssignWithPanel paamParameterAssignWithPanel;
	private PaamParameterDeactivateWithPanel paamParameterDeactivateWithPanel;
	private ParameterTargetKeyPanel parameterTargetKeyPanel;
	private ParameterLimitationPanel parameterLimitationPanel;
	private ParameterCommentPanel parameterCommentPanel;
	private ParameterIsCommentPanel parameterIsCommentPanel;
	private ParameterMinimumPanel parameterMinimumPanel;
	private ParameterMaximumPanel parameterMaximumPanel;
	private ParameterLokalerStandardPanel parameterLokalerStandardPanel;
	private ParameterDefaultPanel parameterDefaultPanel;
	private ParameterImportierterWertPanel parameterImportierterWertPanel;
	private ParameterZusatzwertLokalerStandardPanel parameterZusatzwertLokalerStandardPanel;
	private ParameterZusatzwertDefaultPanel parameterZusatzwertDefaultPanel;
	private ParameterIgnorierenBeiAuswahllistePanel parameterIgnorierenBeiAuswahllistePanel;
	private ParameterKundenspezifischerNamePanel parameterKundenspezifischerNamePanel;
	private ParameterZusatzwertPanel parameterZusatzwertPanel;
	private ParameterImportierterWertTextPanel parameterImportierterWertTextPanel;
	private ParameterImporttypPanel parameterImporttypPanel;
	private ParameterImportZeitpunktPanel parameterImportZeitpunktPanel;
	private ParameterWertPanel parameterWertPanel;
	/**
	 * Filled by getVerarbeitungstypPanel, which also passes the info object to the constructor.
	 */
	private ParameterVerarbeitungstypAllPanel verarbeitungstypPanel;
	private ParameterOhneWertPanel parameterOhneWertPanel;
	private ParameterIgnorierenBeiSummenfunktionPanel parameterIgnorierenBeiSummenfunktionPanel;
	private ParameterVordergrundfarbePanel parameterVordergrundfarbePanel;
	private ParameterHintergrundfarbePanel parameterHintergrundfarbePanel;
	private ParameterIsFarbenAktiviertPanel parameterIsFarbenAktiviertPanel;
	private ParameterGewaehlterFarbenindex parameterGewaehlterFarbenindex;
	private ParameterGewaehlteHintergrundfarbe parameterGewaehlteHintergrundfarbe;
	private ParameterVordergrundHintergrundPanel parameterVordergrundHintergrundPanel;
	private ParameterExterneBemerkungPanel parameterExterneBemerkungPanel;
	private PaamParameterArtPanel paamParameterArtPanel;

	public ParameterAnsichtBasisKomponentsInitializer(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		// The superclass is built first; the getters later read the parent window, module and
		// launcher back through the inherited accessors.
		super(parentWindow, moduleInterface, launcherInterface);
		// Assigned before initPanels because the getters fetch the undo stack from this object.
		// Swapping the two lines would make the first getter that calls getUndoStack read the
		// still-null field.
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		// Calls overridable protected getters from inside the constructor. A subclass override
		// therefore runs before the subclass's own field initializers and constructor body, so it
		// cannot rely on its own fields at this point.
		initPanels();
	}

	/**
	 * Each getter builds its panel on this first call, so every panel exists once construction
	 * ends. The call sequence here also fixes the forwarding order. Removing a line leaves that
	 * panel unbuilt until its getter is called elsewhere, and keeps it out of all forwarding.
	 */
	private void initPanels() {
		insertForm(getParameterNummerPanel());
		insertForm(getParameterStrukturnummerPanel());
		insertForm(getParameterNameBeschreibungsPanel());
		insertForm(getParametertypPanel());
		insertForm(getPaamParameterEinheitPanel());
		insertForm(getPaamParameterFilePanel());
		insertForm(getPaamParameterSequencePanel());
		insertForm(getParameterSequencePrefixPanel());
		insertForm(getParameterSequencePostfixPanel());
		insertForm(getParameterSectionStartPanel());
		insertForm(getParameterSectionEndPanel());
		insertForm(getParameterKeyPanel());
		insertForm(getParameterPostfixPanel());
		insertForm(getParameterTextAPanel());
		insertForm(getParameterTextBPanel());
		insertForm(getParameterTextCPanel());
		insertForm(getParameterKundenparameterPanel());
		insertForm(getParameterNichtRelevantPanel());
		insertForm(getParameterklaerungPanel());
		insertForm(getParameterNichtVeraendernPanel());
		insertForm(getParameterLeichtAutomatisierbarPanel());
		insertForm(getParameterLeistungsdatenDatenuebernahmePanel());
		insertForm(getParameterManuellPanel());
		insertForm(getParameterZuKlaerenVonPanel());
		insertForm(getParametervorlagePanel());
		insertForm(getPaamParameterVbaMacroTypePanel());
		// The extern-to-intern formula panel goes in before the intern-to-extern one, the reverse
		// of their field and getter order, so it receives setObject first.
		insertForm(getParameterFormelExternNachInternPanel());
		insertForm(getParameterFormelInternNachExternPanel());
		insertForm(getPaamParameterAssignWithPanel());
		insertForm(getPaamParameterDeactivateWithPanel());
		insertForm(getParameterTargetKeyPanel());
		insertForm(getParameterLimitationPanel());
		insertForm(getParameterCommentPanel());
		insertForm(getParameterIsCommentPanel());
		// Minimum is inserted before maximum although the maximum getter is declared first. Only
		// this sequence decides which of the two is updated first.
		insertForm(getParameterMinimumPanel());
		insertForm(getParameterMaximumPanel());
		insertForm(getParameterLokalerStandardPanel());
		insertForm(getParameterDefaultPanel());
		insertForm(getParameterImportierterWertPanel());
		insertForm(getParameterZusatzwertLokalerStandardPanel());
		insertForm(getParameterZusatzwertDefaultPanel());
		insertForm(getParameterIgnorierenBeiAuswahllistePanel());
		insertForm(getParameterKundenspezifischerNamePanel());
		insertForm(getParameterZusatzwertPanel());
		insertForm(getParameterImportierterWertTextPanel());
		insertForm(getParameterImporttypPanel());
		insertForm(getParameterImportZeitpunktPanel());
		insertForm(getParameterWertPanel());
		insertForm(getVerarbeitungstypPanel());
		insertForm(getParameterOhneWertPanel());
		insertForm(getParameterIgnorierenBeiSummenfunktionPanel());
		insertForm(getParameterVordergrundfarbePanel());
		insertForm(getParameterHintergrundfarbePanel());
		insertForm(getParameterIsFarbenAktiviertPanel());
		insertForm(getParameterGewaehlterFarbenindex());
		insertForm(getParameterGewaehlteHintergrundfarbe());
		// This panel is built without an undo stack, unlike its neighbours.
		insertForm(getParameterVordergrundHintergrundPanel());
		insertForm(getParameterExterneBemerkungPanel());
      // Last entry, so it is the final sub-form reached by each forwarding loop.
      insertForm(getPaamParameterArtPanel());
	}

	/**
	 * Public accessor used by the getters below. An override in a subclass would change which info
	 * object the panels and their undo stacks come from.
	 */
	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	/**
	 * Appends without a null or duplicate check, so inserting the same form twice makes every
	 * forwarded call reach it twice. Only initPanels calls it, so the list does not change after
	 * construction.
	 */
	private void insertForm(AbstractDefaultForm form) {
		formList.add(form);
	}

	/**
	 * Returns the live list, not a copy; a caller that adds or removes entries changes what the
	 * overrides below reach.
	 */
	private List<AbstractDefaultForm> getFormList() {
		return formList;
	}

	/**
	 * Hands the same object, null included, to each sub-form in list order. This override does not
	 * call super.setObject, so the object reaches only the sub-forms.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		for (final AbstractDefaultForm form : getFormList()) {
			form.setObject(object);
		}
	}

	/**
	 * Forwards to each sub-form without calling the superclass version, so listeners are removed
	 * only through the sub-forms.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		for (final AbstractDefaultForm form : getFormList()) {
			form.removeAllEMPSObjectListener();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The container's own enabled state is set before the sub-forms. After the call, every
		// sub-form carries the same flag as the container.
		super.setEnabled(enabled);
		for (final AbstractDefaultForm form : getFormList()) {
			form.setEnabled(enabled);
		}
	}
	/**
	 * Lazy getter pattern shared by all getters below: the first call builds the panel and caches
	 * it in the field, and later calls return the cached instance. This panel gets the info object
	 * in its constructor, and no setUndoStack call follows.
	 */
	protected ParameterNummerPanel getParameterNummerPanel() {
		if (parameterNummerPanel == null) {
			parameterNummerPanel = new ParameterNummerPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}

		return parameterNummerPanel;
	}

	/**
	 * Built the same way as the number panel: the info object is passed in and no separate undo
	 * stack is attached.
	 */
	protected ParameterStrukturnummerPanel getParameterStrukturnummerPanel() {
		if (parameterStrukturnummerPanel == null) {
			parameterStrukturnummerPanel = new ParameterStrukturnummerPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}

		return parameterStrukturnummerPanel;
	}

	/**
	 * Like the two panels above, built with the info object and without a setUndoStack call.
	 */
	protected ParameterNameBeschreibungsPanel getParameterNameBeschreibungsPanel() {
		if (parameterNameBeschreibungsPanel == null) {
			parameterNameBeschreibungsPanel = new ParameterNameBeschreibungsPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}
		
		return parameterNameBeschreibungsPanel;
	}

	/**
	 * From here on, the usual form is a constructor taking parent window, module and launcher
	 * only, followed by setUndoStack with the stack the info object returns at that moment.
	 */
	protected ParametertypPanel getParametertypPanel() {
		if (parametertypPanel == null) {
			parametertypPanel = new ParametertypPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         // The undo stack is attached inside the null check, so it is set exactly once per panel
         // however often the getter is called.
         parametertypPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parametertypPanel;
	}

	/**
	 * Fifth in formList; it is created with three arguments and then given the undo stack, like
	 * the type panel.
	 */
	protected PaamParameterEinheitPanel getPaamParameterEinheitPanel() {
		if (paamParameterEinheitPanel == null) {
			paamParameterEinheitPanel = new PaamParameterEinheitPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         paamParameterEinheitPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return paamParameterEinheitPanel;
	}

	/**
	 * Sixth in formList. Because initPanels calls this getter, the panel exists before any
	 * setObject call reaches the container.
	 */
	protected PaamParameterFilePanel getPaamParameterFilePanel() {
		if (paamParameterFilePanel == null) {
			paamParameterFilePanel = new PaamParameterFilePanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         paamParameterFilePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return paamParameterFilePanel;
	}

	/**
	 * Inserted directly before its prefix and postfix panels, so the three sequence panels receive
	 * forwarded calls as one block, with the sequence panel first.
	 */
	protected PaamParameterSequencePanel getPaamParameterSequencePanel() {
		if (paamParameterSequencePanel == null) {
			paamParameterSequencePanel = new PaamParameterSequencePanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         paamParameterSequencePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return paamParameterSequencePanel;
	}

	/**
	 * Eighth in the forwarding order, between the sequence panel and the sequence postfix panel.
	 */
	protected ParameterSequencePrefixPanel getParameterSequencePrefixPanel() {
		if (parameterSequencePrefixPanel == null) {
			parameterSequencePrefixPanel = new ParameterSequencePrefixPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterSequencePrefixPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterSequencePrefixPanel;
	}

	protected ParameterSequencePostfixPanel getParameterSequencePostfixPanel() {
		if (parameterSequencePostfixPanel == null) {
			parameterSequencePostfixPanel = new ParameterSequencePostfixPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterSequencePostfixPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterSequencePostfixPanel;
	}

	/**
	 * The section start and section end panels are inserted back to back, start first, matching
	 * their getter order.
	 */
	protected ParameterSectionStartPanel getParameterSectionStartPanel() {
		if (parameterSectionStartPanel == null) {
			parameterSectionStartPanel = new ParameterSectionStartPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterSectionStartPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterSectionStartPanel;
	}

	protected ParameterSectionEndPanel getParameterSectionEndPanel() {
		if (parameterSectionEndPanel == null) {
			parameterSectionEndPanel = new ParameterSectionEndPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterSectionEndPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterSectionEndPanel;
	}

	/**
	 * The constructor call fits on one line here but uses the same three arguments; the undo stack
	 * is again set only inside the null check.
	 */
	protected ParameterKeyPanel getParameterKeyPanel() {
		if (parameterKeyPanel == null) {
			parameterKeyPanel = new ParameterKeyPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
         parameterKeyPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterKeyPanel;
	}

	/**
	 * A different type from the sequence postfix panel above; each has its own field and instance.
	 */
	protected ParameterPostfixPanel getParameterPostfixPanel() {
		if (parameterPostfixPanel == null) {
			parameterPostfixPanel = new ParameterPostfixPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterPostfixPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterPostfixPanel;
	}

	/**
	 * TextA, TextB and TextC are three separate panel types, each with its own cache field. They
	 * are inserted in A, B, C order.
	 */
	protected ParameterTextAPanel getParameterTextAPanel() {
		if (parameterTextAPanel == null) {
			parameterTextAPanel = new ParameterTextAPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterTextAPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterTextAPanel;
	}

	protected ParameterTextBPanel getParameterTextBPanel() {
		if (parameterTextBPanel == null) {
			parameterTextBPanel = new ParameterTextBPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterTextBPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterTextBPanel;
	}

	protected ParameterTextCPanel getParameterTextCPanel() {
		if (parameterTextCPanel == null) {
			parameterTextCPanel = new ParameterTextCPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterTextCPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterTextCPanel;
	}

	/**
	 * Seventeenth in formList, right after the three text panels.
	 */
	protected ParameterKundenparameterPanel getParameterKundenparameterPanel() {
		if (parameterKundenparameterPanel == null) {
			parameterKundenparameterPanel = new ParameterKundenparameterPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterKundenparameterPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterKundenparameterPanel;
	}

	/**
	 * Inserted directly before the clarification panel.
	 */
	protected ParameterNichtRelevantPanel getParameterNichtRelevantPanel() {
		if (parameterNichtRelevantPanel == null) {
			parameterNichtRelevantPanel = new ParameterNichtRelevantPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterNichtRelevantPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterNichtRelevantPanel;
	}

	protected ParameterklaerungPanel getParameterklaerungPanel() {
		if (parameterklaerungPanel == null) {
			parameterklaerungPanel = new ParameterklaerungPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterklaerungPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterklaerungPanel;
	}

	/**
	 * Returns the panel kept in parameterManuellNichtVeraendernPanel. The check, the assignment,
	 * the undo-stack call and the return all use that field, so renaming it means changing all
	 * four.
	 */
	protected ParameterNichtVeraendernPanel getParameterNichtVeraendernPanel() {
		if (parameterManuellNichtVeraendernPanel == null) {
			parameterManuellNichtVeraendernPanel = new ParameterNichtVeraendernPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterManuellNichtVeraendernPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterManuellNichtVeraendernPanel;
	}

	protected ParameterLeichtAutomatisierbarPanel getParameterLeichtAutomatisierbarPanel() {
		if (parameterLeichtAutomatisierbarPanel == null) {
			parameterLeichtAutomatisierbarPanel = new ParameterLeichtAutomatisierbarPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterLeichtAutomatisierbarPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterLeichtAutomatisierbarPanel;
	}

	/**
	 * The setUndoStack call is wrapped over two lines only because of its length; it is the same
	 * single call as in the other getters.
	 */
	protected ParameterLeistungsdatenDatenuebernahmePanel getParameterLeistungsdatenDatenuebernahmePanel() {
		if (parameterLeistungsdatenDatenuebernahmePanel == null) {
			parameterLeistungsdatenDatenuebernahmePanel = new ParameterLeistungsdatenDatenuebernahmePanel(
					getParentWindow(), getModuleInterface(), getLauncherInterface());
         parameterLeistungsdatenDatenuebernahmePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface()
					.getUndoStack());
		}

		return parameterLeistungsdatenDatenuebernahmePanel;
	}

	/**
	 * Twenty-third in formList, between the data-transfer panel and the to-be-clarified-by panel.
	 */
	protected ParameterManuellPanel getParameterManuellPanel() {
		if (parameterManuellPanel == null) {
			parameterManuellPanel = new ParameterManuellPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterManuellPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterManuellPanel;
	}

	protected ParameterZuKlaerenVonPanel getParameterZuKlaerenVonPanel() {
		if (parameterZuKlaerenVonPanel == null) {
			parameterZuKlaerenVonPanel = new ParameterZuKlaerenVonPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterZuKlaerenVonPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterZuKlaerenVonPanel;
	}

	/**
	 * One of two panels that receive both the info object in the constructor and the undo stack
	 * afterwards; the other is the processing-type panel.
	 */
	protected ParametervorlageNummerPanel getParametervorlagePanel() {
		if (parametervorlagePanel == null) {
			parametervorlagePanel = new ParametervorlageNummerPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
         parametervorlagePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parametervorlagePanel;
	}

	/**
	 * Twenty-sixth in formList, directly before the two formula panels.
	 */
	protected PaamParameterVbaMacroTypePanel getPaamParameterVbaMacroTypePanel() {
		if (paamParameterVbaMacroTypePanel == null) {
			paamParameterVbaMacroTypePanel = new PaamParameterVbaMacroTypePanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         paamParameterVbaMacroTypePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return paamParameterVbaMacroTypePanel;
	}

	/**
	 * Built with null as the fourth constructor argument; what the panel does with that null is
	 * decided inside ParameterFormelInternNachExternPanel. Although declared first here, it is
	 * inserted after the extern-to-intern panel.
	 */
	protected ParameterFormelInternNachExternPanel getParameterFormelInternNachExternPanel() {
		if (formelInternNachExternPanel == null) {
			formelInternNachExternPanel = new ParameterFormelInternNachExternPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface(), null);
         formelInternNachExternPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return formelInternNachExternPanel;
	}

	/**
	 * Also given null as the fourth argument. It is inserted twenty-seventh, one place ahead of
	 * its intern-to-extern counterpart.
	 */
	protected ParameterFormelExternNachInternPanel getParameterFormelExternNachInternPanel() {
		if (formelExternNachInternPanel == null) {
			formelExternNachInternPanel = new ParameterFormelExternNachInternPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface(), null);
         formelExternNachInternPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return formelExternNachInternPanel;
	}

	/**
	 * The assign-with and deactivate-with panels are inserted one after the other, assign first.
	 */
	protected PaamParameterAssignWithPanel getPaamParameterAssignWithPanel() {
		if (paamParameterAssignWithPanel == null) {
			paamParameterAssignWithPanel = new PaamParameterAssignWithPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         paamParameterAssignWithPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return paamParameterAssignWithPanel;
	}

	protected PaamParameterDeactivateWithPanel getPaamParameterDeactivateWithPanel() {
		if (paamParameterDeactivateWithPanel == null) {
			paamParameterDeactivateWithPanel = new PaamParameterDeactivateWithPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         paamParameterDeactivateWithPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return paamParameterDeactivateWithPanel;
	}

	/**
	 * Thirty-first in formList, followed by the limitation panel.
	 */
	protected ParameterTargetKeyPanel getParameterTargetKeyPanel() {
		if (parameterTargetKeyPanel == null) {
			parameterTargetKeyPanel = new ParameterTargetKeyPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterTargetKeyPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterTargetKeyPanel;
	}

	protected ParameterLimitationPanel getParameterLimitationPanel() {
		if (parameterLimitationPanel == null) {
			parameterLimitationPanel = new ParameterLimitationPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterLimitationPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterLimitationPanel;
	}

	/**
	 * The comment panel and the is-comment panel are distinct types, inserted in that order.
	 */
	protected ParameterCommentPanel getParameterCommentPanel() {
		if (parameterCommentPanel == null) {
			parameterCommentPanel = new ParameterCommentPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterCommentPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterCommentPanel;
	}

	protected ParameterIsCommentPanel getParameterIsCommentPanel() {
		if (parameterIsCommentPanel == null) {
			parameterIsCommentPanel = new ParameterIsCommentPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterIsCommentPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterIsCommentPanel;
	}

	/**
	 * Declared before the minimum getter but inserted after it. Reordering the getter declarations
	 * changes nothing at run time; only the initPanels sequence does.
	 */
	protected ParameterMaximumPanel getParameterMaximumPanel() {
		if (parameterMaximumPanel == null) {
			parameterMaximumPanel = new ParameterMaximumPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterMaximumPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterMaximumPanel;
	}

	protected ParameterMinimumPanel getParameterMinimumPanel() {
		if (parameterMinimumPanel == null) {
			parameterMinimumPanel = new ParameterMinimumPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterMinimumPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterMinimumPanel;
	}

	/**
	 * Its type comes from the standard-data package, like the minimum, maximum, default,
	 * imported-value and value panels.
	 */
	protected ParameterLokalerStandardPanel getParameterLokalerStandardPanel() {
		if (parameterLokalerStandardPanel == null) {
			parameterLokalerStandardPanel = new ParameterLokalerStandardPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterLokalerStandardPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterLokalerStandardPanel;
	}

	/**
	 * Thirty-eighth in formList, between the local-standard panel and the imported-value panel.
	 */
	protected ParameterDefaultPanel getParameterDefaultPanel() {
		if (parameterDefaultPanel == null) {
			parameterDefaultPanel = new ParameterDefaultPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterDefaultPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterDefaultPanel;
	}

	/**
	 * The imported-value panel from the standard-data package; the text variant further down is a
	 * separate single-data type with its own field.
	 */
	protected ParameterImportierterWertPanel getParameterImportierterWertPanel() {
		if (parameterImportierterWertPanel == null) {
			parameterImportierterWertPanel = new ParameterImportierterWertPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterImportierterWertPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterImportierterWertPanel;
	}

	/**
	 * Its field and instance are separate from those of the local-standard panel; both are
	 * inserted, with this one three places later.
	 */
	protected ParameterZusatzwertLokalerStandardPanel getParameterZusatzwertLokalerStandardPanel() {
		if (parameterZusatzwertLokalerStandardPanel == null) {
			parameterZusatzwertLokalerStandardPanel = new ParameterZusatzwertLokalerStandardPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterZusatzwertLokalerStandardPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterZusatzwertLokalerStandardPanel;
	}

	protected ParameterZusatzwertDefaultPanel getParameterZusatzwertDefaultPanel() {
		if (parameterZusatzwertDefaultPanel == null) {
			parameterZusatzwertDefaultPanel = new ParameterZusatzwertDefaultPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterZusatzwertDefaultPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterZusatzwertDefaultPanel;
	}

	protected ParameterIgnorierenBeiAuswahllistePanel getParameterIgnorierenBeiAuswahllistePanel() {
		if (parameterIgnorierenBeiAuswahllistePanel == null) {
			parameterIgnorierenBeiAuswahllistePanel = new ParameterIgnorierenBeiAuswahllistePanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterIgnorierenBeiAuswahllistePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterIgnorierenBeiAuswahllistePanel;
	}

	/**
	 * Forty-third in formList, between the ignore-in-selection-list panel and the additional-value
	 * panel.
	 */
	protected ParameterKundenspezifischerNamePanel getParameterKundenspezifischerNamePanel() {
		if (parameterKundenspezifischerNamePanel == null) {
			parameterKundenspezifischerNamePanel = new ParameterKundenspezifischerNamePanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterKundenspezifischerNamePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterKundenspezifischerNamePanel;
	}

	protected ParameterZusatzwertPanel getParameterZusatzwertPanel() {
		if (parameterZusatzwertPanel == null) {
			parameterZusatzwertPanel = new ParameterZusatzwertPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterZusatzwertPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterZusatzwertPanel;
	}

	/**
	 * Inserted forty-fifth, several places after the other imported-value panel, so the two are
	 * updated at different points of each loop.
	 */
	protected ParameterImportierterWertTextPanel getParameterImportierterWertTextPanel() {
		if (parameterImportierterWertTextPanel == null) {
			parameterImportierterWertTextPanel = new ParameterImportierterWertTextPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterImportierterWertTextPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterImportierterWertTextPanel;
	}

	/**
	 * The import type and import time panels are inserted back to back, type first.
	 */
	protected ParameterImporttypPanel getParameterImporttypPanel() {
		if (parameterImporttypPanel == null) {
			parameterImporttypPanel = new ParameterImporttypPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterImporttypPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterImporttypPanel;
	}

	protected ParameterImportZeitpunktPanel getParameterImportZeitpunktPanel() {
		if (parameterImportZeitpunktPanel == null) {
			parameterImportZeitpunktPanel = new ParameterImportZeitpunktPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterImportZeitpunktPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterImportZeitpunktPanel;
	}

	/**
	 * Forty-eighth in formList, directly before the processing-type panel.
	 */
	protected ParameterWertPanel getParameterWertPanel() {
		if (parameterWertPanel == null) {
			parameterWertPanel = new ParameterWertPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
         parameterWertPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterWertPanel;
	}

	/**
	 * The only panel here from the processing-type package. It receives the info object in its
	 * constructor and the undo stack afterwards, like the template-number panel.
	 */
	protected ParameterVerarbeitungstypAllPanel getVerarbeitungstypPanel() {
		if (verarbeitungstypPanel == null) {
			verarbeitungstypPanel = new ParameterVerarbeitungstypAllPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
         verarbeitungstypPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return verarbeitungstypPanel;
	}

	protected ParameterOhneWertPanel getParameterOhneWertPanel() {
		if (parameterOhneWertPanel == null) {
			parameterOhneWertPanel = new ParameterOhneWertPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
         parameterOhneWertPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterOhneWertPanel;
	}

	/**
	 * The setUndoStack call is wrapped over two lines for length only; the panel is inserted
	 * fifty-first.
	 */
	protected ParameterIgnorierenBeiSummenfunktionPanel getParameterIgnorierenBeiSummenfunktionPanel() {
		if (parameterIgnorierenBeiSummenfunktionPanel == null) {
			parameterIgnorierenBeiSummenfunktionPanel = new ParameterIgnorierenBeiSummenfunktionPanel(
					getParentWindow(), getModuleInterface(), getLauncherInterface());
         parameterIgnorierenBeiSummenfunktionPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface()
					.getUndoStack());
		}

		return parameterIgnorierenBeiSummenfunktionPanel;
	}

	/**
	 * Starts the colour block in formList: foreground, background, colour-enabled flag, colour
	 * index, chosen background and the combined foreground/background panel follow in that order.
	 */
	protected ParameterVordergrundfarbePanel getParameterVordergrundfarbePanel() {
		if (parameterVordergrundfarbePanel == null) {
			parameterVordergrundfarbePanel = new ParameterVordergrundfarbePanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterVordergrundfarbePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterVordergrundfarbePanel;
	}

	protected ParameterHintergrundfarbePanel getParameterHintergrundfarbePanel() {
		if (parameterHintergrundfarbePanel == null) {
			parameterHintergrundfarbePanel = new ParameterHintergrundfarbePanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterHintergrundfarbePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterHintergrundfarbePanel;
	}

	protected ParameterIsFarbenAktiviertPanel getParameterIsFarbenAktiviertPanel() {
		if (parameterIsFarbenAktiviertPanel == null) {
			parameterIsFarbenAktiviertPanel = new ParameterIsFarbenAktiviertPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterIsFarbenAktiviertPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterIsFarbenAktiviertPanel;
	}

	/**
	 * The type name has no Panel suffix, but it must be an AbstractDefaultForm because insertForm
	 * accepts only that type.
	 */
	protected ParameterGewaehlterFarbenindex getParameterGewaehlterFarbenindex() {
		if (parameterGewaehlterFarbenindex == null) {
			parameterGewaehlterFarbenindex = new ParameterGewaehlterFarbenindex(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterGewaehlterFarbenindex.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterGewaehlterFarbenindex;
	}

	/**
	 * Like the colour index, it is passed to insertForm and so is an AbstractDefaultForm; it gets
	 * the undo stack as usual.
	 */
	protected ParameterGewaehlteHintergrundfarbe getParameterGewaehlteHintergrundfarbe() {
		if (parameterGewaehlteHintergrundfarbe == null) {
			parameterGewaehlteHintergrundfarbe = new ParameterGewaehlteHintergrundfarbe(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
         parameterGewaehlteHintergrundfarbe.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterGewaehlteHintergrundfarbe;
	}

	/**
	 * The only getter that neither passes the info object nor calls setUndoStack; the panel is
	 * built from parent window, module and launcher alone.
	 */
	protected ParameterVordergrundHintergrundPanel getParameterVordergrundHintergrundPanel() {
		if (parameterVordergrundHintergrundPanel == null) {
			parameterVordergrundHintergrundPanel = new ParameterVordergrundHintergrundPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
		}

		return parameterVordergrundHintergrundPanel;
	}

	/**
	 * The constructor takes the launcher first and the module second, with no parent window. Keep
	 * this argument order when editing, since it differs from the order used by the other panels.
	 */
	protected ParameterExterneBemerkungPanel getParameterExterneBemerkungPanel() {
		if (parameterExterneBemerkungPanel == null) {
			parameterExterneBemerkungPanel = new ParameterExterneBemerkungPanel(getLauncherInterface(), getModuleInterface());
         parameterExterneBemerkungPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return parameterExterneBemerkungPanel;
	}

   /**
    * Built last during initPanels, after every other panel, and given the undo stack like most of
    * the others.
    */
   protected PaamParameterArtPanel getPaamParameterArtPanel() {
      if (paamParameterArtPanel == null) {
         paamParameterArtPanel = new PaamParameterArtPanel(getParentWindow(), getModuleInterface(),
               getLauncherInterface());
         paamParameterArtPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
      }

      return paamParameterArtPanel;
   }

}
