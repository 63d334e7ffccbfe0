/*
 * Base panel for editing the value range of one filter criterion. It holds a model object that
 * wraps the criterion, and every value getter and setter delegates to that model, so subclasses
 * only build widgets and feed values into it. Subclasses report validity through getIsValidInput,
 * and updateInputValidation pushes that result to the registered listeners. Widgets that are built
 * lazily go in initPanel, which init runs at most once.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.knoten.OkWertebereichFiltreKriteriumInterface;
import de.belnevex.emps.server.dataModel.projekte.knoten.OkWertebereichFiltreKriteriumModel;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;

public abstract class AbstractWertebereichPanel extends JMABPanel {
	private static final long serialVersionUID = 6584576781523339298L;
	private LauncherInterface launcherInterface;
	private DataServer server;
	private Translator translator;
	/**
	 * Holds the criterion and all range values; callers read the result through
	 * getOkWertebereichFiltreKriteriumInterface.
	 */
	private final OkWertebereichFiltreKriteriumModel model;
	/**
	 * Plain list: a listener added twice is notified twice, and remove drops only its first
	 * occurrence.
	 */
	private final List<InputValidationChangedListener > inputValidationChangedListenerList;
	/**
	 * Set by init after initPanel returns.
	 */
	private boolean isInitialized = false;

	public AbstractWertebereichPanel(LauncherInterface launcher, OrdnungsknotenKriterium ordnungsknotenkriterium) {
		super(launcher);
		this.launcherInterface = launcher;
		this.server = launcherInterface.getDataserver();
		this.translator = launcherInterface.getTranslator();
		this.model = new OkWertebereichFiltreKriteriumModel(ordnungsknotenkriterium);
		this.model.setOrdnungsknotenkriterium(ordnungsknotenkriterium);
		this.inputValidationChangedListenerList = new LinkedList<InputValidationChangedListener>();
		// BorderLayout is the default; subclasses may replace it, and a component added without a
		// constraint lands in the center.
		setLayout(new BorderLayout());
		// A titled border only appears when a criterion was given; with null the panel has no
		// title.
		if(model.getOrdnungsknotenkriterium() != null ){
			setBorder(BorderFactory.createTitledBorder(String.format(translator.translate("Wertebereich des Filterkriterium %1s"), this.getOrdnungsknotenkriterium().getName())));
		}
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public void setLauncherInterface(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}

	public DataServer getServer() {
		return server;
	}

	public void setServer(DataServer server) {
		this.server = server;
	}

	public Translator getTranslator() {
		return translator;
	}

	public void setTranslator(Translator translator) {
		this.translator = translator;
	}
	public void addInputValidationChangedListener(InputValidationChangedListener inputValidationChangedListener){
		this.inputValidationChangedListenerList.add(inputValidationChangedListener);
	}
	public void removeInputValidationChangedListener(InputValidationChangedListener  inputValidationChangedListener){
		this.inputValidationChangedListenerList.remove(inputValidationChangedListener);
	}

	public OrdnungsknotenKriterium getOrdnungsknotenkriterium(){
		return this.model.getOrdnungsknotenkriterium();
	}

	public void setOrdnungsknotenkriterium(OrdnungsknotenKriterium ordnungsknotenkriterium){
		this.model.setOrdnungsknotenkriterium(ordnungsknotenkriterium);
	}

	public List<Object> getMehrfachwerte(){
		return this.model.getMehrfachwerte();
	}

	public void setMehrfachwerte(List<Object> mehrfachwerte){
		this.model.setMehrfachwerte(mehrfachwerte);
	}
	public void addMehrfachwerteElement(Object mehrfachwerteElement){
		this.model.addMehrfachwerteElement(mehrfachwerteElement);
	}
	public void removeMehrfachwerteElement(Object mehrfachwerteElement){
		this.model.removeMehrfachwerteElement(mehrfachwerteElement);
	}

	public Object getEinzelWert(){
		return this.model.getEinzelWert();
	}

	public void setEinzelWert(Object einzelWert){
		this.model.setEinzelWert(einzelWert);
	}
	public Object getBereichMaxWert(){
		return this.model.getBereichMaxWert();
	}
	public void setBereichMaxWert(Object maxWert){
		this.model.setBereichMaxWert(maxWert);
	}
	public Object getBereichMinWert(){
		return this.model.getBereichMinWert();
	}
	public void setBereichMinWert(Object minWert){
		this.model.setBereichMinWert(minWert);
	}
	public Integer getWertebereichstyp(){
		return this.model.getWertebereichstyp();
	}
	public void setWertebereichstyp(Integer wertebereichstyp){
		this.model.setWertebereichstyp(wertebereichstyp);
	}

	public OkWertebereichFiltreKriteriumInterface getOkWertebereichFiltreKriteriumInterface(){
		return this.model;
	}

	/**
	 * getIsValidInput is called once per listener, not once per update; with no listeners it is
	 * not evaluated at all.
	 */
	public void updateInputValidation(){
		for (InputValidationChangedListener listener : inputValidationChangedListenerList) {
			listener.inputValidationChanged(getIsValidInput());
		}
	}

	/**
	 * Subclasses return whether the current input is usable; this is read on each
	 * updateInputValidation call.
	 */
	protected abstract boolean getIsValidInput();

	/**
	 * Idempotent: initPanel runs on the first call only, and every call returns true.
	 */
	public boolean init() {
		if (!isInitialized()) {
			this.initPanel();
			this.setIsInitialized(true);
		}
		return this.isInitialized();
	}

	/**
	 * Builds the subclass widgets; it is called through init so that it runs once per instance.
	 */
	protected abstract void initPanel();

	private boolean isInitialized() {
		return isInitialized;
	}

	private void setIsInitialized(boolean isInitialized) {
		this.isInitialized = isInitialized;
	}
}
