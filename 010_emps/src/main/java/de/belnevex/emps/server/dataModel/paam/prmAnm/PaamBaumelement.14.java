package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterPaketierungsknotenSystem;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PaamBaumelement extends PaamBaumelementBean implements ProduktverwaltungsInterface, PaamGueltigkeitsInterface, Transferable, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck, ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged, SortableTreeElement {
	private ParameterStandarddaten parameterStandarddaten;
	transient PaamBaumelement systemPendantOfParameter;

// <editor-fold defaultstate="collapsed" desc="Folgende Methoden überschreiben, da man dort das System-Pendant der Parameter berücksichtigen muß">
	public Formel getParameterFormelInternNachExtern() {

		// A non-exclusive parameter on an Anlagen element carries no formulas of its own: reads go
		// to its system counterpart, so edits made through the setters below on such an element
		// are stored here but not returned by these getters. The equality check stops the
		// recursion when the counterpart is this element itself.
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterFormelInternNachExtern();
			}
		}
		return (Formel) super.getParameterFormelInternNachExternId();
	}

	/**
	 * Writes always go to this element's own field and never to the system counterpart, unlike the
	 * getter, which may read from the counterpart.
	 */
	public void setParameterFormelInternNachExtern(Formel parameterFormelInternNachExtern) {
		super.setParameterFormelInternNachExternId(parameterFormelInternNachExtern);
	}

	public Formel getParameterFormelDefault() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterFormelDefault();
			}
		}
		return (Formel) super.getParameterFormelDefaultId();
	}


	public void setParameterFormelDefault(Formel parameterFormelDefault) {
		super.setParameterFormelDefaultId(parameterFormelDefault);
	}
	
	public Formel getParameterFormelLokalerStandard() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterFormelLokalerStandard();
			}
		}
		return (Formel) super.getParameterFormelLokalerStandardId();
	}
	
	public void setParameterFormelLokalerStandard(Formel parameterFormelLokalerStandard) {
		super.setParameterFormelLokalerStandardId(parameterFormelLokalerStandard);
	}

	public Formel getParameterFormelMinimum() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterFormelMinimum();
			}
		}
		return (Formel) super.getParameterFormelMinimumId();
	}

	public void setParameterFormelMinimum(Formel parameterFormelMinimum) {
		super.setParameterFormelMinimumId(parameterFormelMinimum);
	}

	public Formel getParameterFormelMaximum() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterFormelMaximum();
			}
		}
		return (Formel) super.getParameterFormelMaximumId();
	}

	public void setParameterFormelMaximum(Formel parameterFormelMaximum) {
		super.setParameterFormelMaximumId(parameterFormelMaximum);
	}

	public Formel getParameterFormelImportierterWert() {
		return (Formel) super.getParameterFormelImportierterWertId();
	}

	public void setParameterFormelImportierterWert(Formel parameterFormelImportierterWert) {
		super.setParameterFormelImportierterWertId(parameterFormelImportierterWert);
	}

	public PaamParameterAssignWith getPaamParameterAssignWith() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getPaamParameterAssignWith();
			}
		}
		return (PaamParameterAssignWith) super.getPaamParameterAssignWithId();
	}

	public void setPaamParameterAssignWith(PaamParameterAssignWith paamParameterAssignWith) {
		super.setPaamParameterAssignWithId(paamParameterAssignWith);
	}

	public PaamParameterDeactivateWith getPaamParameterDeactivateWith() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getPaamParameterDeactivateWith();
			}
		}
		return (PaamParameterDeactivateWith) super.getPaamParameterDeactivateWithId();
	}

	public void setPaamParameterDeactivateWith(PaamParameterDeactivateWith paamParameterDeactivateWith) {
		super.setPaamParameterDeactivateWithId(paamParameterDeactivateWith);
	}
	
	public Formel getParameterFormelWert() {
		return (Formel) super.getParameterFormelWertId();
	}
	
	public void setParameterFormelWert(Formel parameterFormelWert) {
		super.setParameterFormelWertId(parameterFormelWert);
	}

	public Formel getParameterFormelVordergrundfarbe() {
		return (Formel) super.getParameterFormelVordergrundfarbeId();
	}

	public void setParameterFormelVordergrundfarbe(Formel parameterFormelVordergrundfarbe) {
		super.setParameterFormelVordergrundfarbeId(parameterFormelVordergrundfarbe);
	}

	public Formel getParameterFormelHintergrundfarbe() {
		return (Formel) super.getParameterFormelHintergrundfarbeId();
	}

	public void setParameterFormelHintergrundfarbe(Formel parameterFormelHintergrundfarbe) {
		super.setParameterFormelHintergrundfarbeId(parameterFormelHintergrundfarbe);
	}

	public PaamParameterAuswahllistencontainer getPaamParameterAuswahllistencontainer() {
		return (PaamParameterAuswahllistencontainer) super.getPaamParameterAuswahllistencontainerId();
	}

	public void setPaamParameterAuswahllistencontainer(PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer) {
		super.setPaamParameterAuswahllistencontainerId(paamParameterAuswahllistencontainer);
		// hier ->Muss<- ausgewähltes Auswahlelement auf null gesetzt werden, ebenso der ParameterWertExtern.
		setPaamParameterAuswahlelementId(null);
		setParameterGewaehltesAuswahlelement(null);
		setParameterWertExtern(null);
	}

	public List<PaamParameterAuswahlelement> getAllPaamParameterAuswahlelemente() {
		return super.getGreedyList(PaamParameterAuswahlelement.class, super.getDependants(PaamParameterAuswahlelement.class, "paam_baumelement_parameter_id"));
	}

	public PaamParameterAuswahlelement getPaamParameterAuswahlelement() {
		return (PaamParameterAuswahlelement) super.getPaamParameterAuswahlelementId();
	}

	public void setPaamParameterAuswahlelement(PaamParameterAuswahlelement paamParameterAuswahlelement) {
		super.setPaamParameterAuswahlelementId(paamParameterAuswahlelement);
	}

	public List<PaamParameterPaketierungsknotenSystem> getAllParameterPaketierungsknotenSysteme() {
		// Which side of the link table is searched depends on the element type: a packaging node
		// matches on parameter_paketierungsknoten_id, a system on system_id. A system copy and a
		// parameter defer to their original or to their packaging parent's original, so they share
		// that list instead of holding their own.
		if (isParameterPaketierung()) {
			return super.getGreedyList(PaamParameterPaketierungsknotenSystem.class,
					super.getDependants(PaamParameterPaketierungsknotenSystem.class,
							"parameter_paketierungsknoten_id"));
		}
		else if (isSystem()) {
			return super.getGreedyList(PaamParameterPaketierungsknotenSystem.class,
					super.getDependants(PaamParameterPaketierungsknotenSystem.class,
							"system_id"));
			
		}
		else if (isSystemCopy() && getOriginal() != null) {
			return getOriginal().getAllParameterPaketierungsknotenSysteme();
		}
		else if (isParameter() && getParameterPaketierungsparent() != null) {
			return getParameterPaketierungsparent().getOriginalPaamBaumelement().getAllParameterPaketierungsknotenSysteme();
		}
		else {
			// Any other element, or a copy or parameter without an original or parent, gets an
			// empty list, which cannot be modified.
			return Collections.emptyList();
		}
	}

	/**
	 * One entry per link, in link order; a link without a system adds null, and no duplicate is
	 * removed.
	 */
	public List<PaamBaumelement> getAllParameterPaketierungsknotenSystemeAsSystem() {
		List<PaamBaumelement> result = new ArrayList<PaamBaumelement>();
		List<PaamParameterPaketierungsknotenSystem> list = getAllParameterPaketierungsknotenSysteme();

		Iterator<PaamParameterPaketierungsknotenSystem> it = list.iterator();
		while (it.hasNext()) {
			PaamParameterPaketierungsknotenSystem object = it.next();
			result.add(object.getSystem());
		}
		return result;
	}

	public List<PaamBaumelement> getAllParameterPaketierungsknotenSystemeAsParameterPaketierung() {
		List<PaamBaumelement> result = new ArrayList<PaamBaumelement>();
		List<PaamParameterPaketierungsknotenSystem> list = getAllParameterPaketierungsknotenSysteme();

		Iterator<PaamParameterPaketierungsknotenSystem> it = list.iterator();
		while (it.hasNext()) {
			PaamParameterPaketierungsknotenSystem object = it.next();
			result.add(object.getParameterPaketierung());
		}
		return result;
	}

	public PaamParameterPaketierungsknotenSystem createPaamParameterPaketierungsknotenSystem(PaamBaumelement system) {
		// At most one link per system: if one already exists, or no system is given, nothing is
		// created and null is returned, so callers cannot tell these two cases apart from the
		// result alone.
		if (system == null || getParameterPaketierungsknotenSysteme(system) != null) {
			return null;
		}
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("parameter_paketierungsknoten_id", getId());
		attributes.put("system_id", system.getId());
		return (PaamParameterPaketierungsknotenSystem)super.getObject(super.createObject(PaamParameterPaketierungsknotenSystem.class, attributes));
	}
	
	public PaamParameterPaketierungsknotenSystem getParameterPaketierungsknotenSysteme(PaamBaumelement system) {
		// Only a system-type element, or a call on a packaging node, is looked up; any other pair
		// returns null without searching.
		if (system == null || !(system.isSystemPaamElementTyp() || isParameterPaketierung())) {
			return null;
		}
		
		List<PaamParameterPaketierungsknotenSystem> sysList = getAllParameterPaketierungsknotenSysteme();
		for (PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem : sysList) {
			// The argument is the receiver of equals, so a link whose system is null is passed
			// over without an exception.
			if (system.equals(paamParameterPaketierungsknotenSystem.getSystem())) {
				return paamParameterPaketierungsknotenSystem;
			}
		}
		return null;
	}

	/**
	 * Visible unless this is a parameter under a system: then it is visible only if some link
	 * anywhere names that system as its system. The scan loads every link object from the data
	 * server, not just the ones attached to this element.
	 */
	public boolean isParameterVisibleAtSystem() {
		boolean visible = true;
		PaamBaumelement parent = getFirstOriginalParentPaamBaumelement();

		// The first original parent is dereferenced without a null check, so an element without
		// one fails here.
		if (this.isParameter() && parent.isSystem()) {
			visible = false;

			List<PaamParameterPaketierungsknotenSystem> list = super.getDataServer()
					.getAllEMPSObjects(PaamParameterPaketierungsknotenSystem.class, null);

			Iterator<PaamParameterPaketierungsknotenSystem> it = list.iterator();

			while (it.hasNext()) {
				PaamParameterPaketierungsknotenSystem elem = it.next();
				if (elem.getSystem().equals(parent)) {
					visible = true;
					break;
				}
			}
		}
		return visible;
	}

	public List<Formelparameter> getAllFormelparameter() {
		return super.getGreedyList(Formelparameter.class, super.getDependants(Formelparameter.class));
	}

	/**
	 * Liefert die gesetzten Formeln (Minimum, Maximum, lokaler Standard, Default, importierter Wert, Wert) des PAAMBaumelementes
	 */
	public List<Formel> getAllFormeln() {
		List<Formel> retList = new ArrayList<Formel>();
		if (this.getParameterFormelMinimum() != null) {
			retList.add(this.getParameterFormelMinimum());
		}
		if (this.getParameterFormelMaximum() != null) {
			retList.add(this.getParameterFormelMaximum());
		}
		if (this.getParameterFormelLokalerStandard() != null) {
			retList.add(this.getParameterFormelLokalerStandard());
		}
		if (this.getParameterFormelDefault() != null) {
			retList.add(this.getParameterFormelDefault());
		}
		if (this.getParameterFormelImportierterWert() != null) {
			retList.add(this.getParameterFormelImportierterWert());
		}
		if (this.getParameterFormelWert() != null) {
			retList.add(this.getParameterFormelWert());
		}
		return retList;
	}
	
	@Override
	public String getParameterVerarbeitungstypMinimum() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterVerarbeitungstypMinimum();
			}
		}
		return super.getParameterVerarbeitungstypMinimum();
	}
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypMinimumEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (getParameterVerarbeitungstypMinimum() != null) {
			// The stored string must be exactly the name of an enum constant; any other non-null
			// text makes valueOf throw IllegalArgumentException. A null string gives a null enum.
			ret = ParameterVerarbeitungstyp.valueOf(getParameterVerarbeitungstypMinimum());
		}
		return ret;
	}
	/**
	 * Stores the constant's name, so reading it back through the enum getter returns the same
	 * constant; null clears the field.
	 */
	public void setParameterVerarbeitungstypMinimumEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			setParameterVerarbeitungstypMinimum(arg.name());
		} else {
			setParameterVerarbeitungstypMinimum(null);
		}
	}
	
	@Override
	public String getParameterVerarbeitungstypMaximum() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterVerarbeitungstypMaximum();
			}
		}
		return super.getParameterVerarbeitungstypMaximum();
	}
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypMaximumEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (getParameterVerarbeitungstypMaximum() != null) {
			ret = ParameterVerarbeitungstyp.valueOf(getParameterVerarbeitungstypMaximum());
		}
		return ret;
	}
	public void setParameterVerarbeitungstypMaximumEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			setParameterVerarbeitungstypMaximum(arg.name());
		} else {
			setParameterVerarbeitungstypMaximum(null);
		}
	}
	
	@Override
	public String getParameterVerarbeitungstypLokalerStandard() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterVerarbeitungstypLokalerStandard();
			}
		}
		return super.getParameterVerarbeitungstypLokalerStandard();
	}
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypLokalerStandardEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (getParameterVerarbeitungstypLokalerStandard() != null) {
			ret = ParameterVerarbeitungstyp.valueOf(getParameterVerarbeitungstypLokalerStandard());
		}
		return ret;
	}
	public void setParameterVerarbeitungstypLokalerStandardEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			setParameterVerarbeitungstypLokalerStandard(arg.name());
		} else {
			setParameterVerarbeitungstypLokalerStandard(null);
		}
	}
	
	@Override
	public String getParameterVerarbeitungstypDefault() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterVerarbeitungstypDefault();
			}
		}
		return super.getParameterVerarbeitungstypDefault();
	}
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypDefaultEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (getParameterVerarbeitungstypDefault() != null) {
			ret = ParameterVerarbeitungstyp.valueOf(getParameterVerarbeitungstypDefault());
		}
		return ret;
	}
	public void setParameterVerarbeitungstypDefaultEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			setParameterVerarbeitungstypDefault(arg.name());
		} else {
			setParameterVerarbeitungstypDefault(null);
		}
	}
	
	
	/**
	 * Reads the superclass value directly, because the imported value is never taken from the
	 * system counterpart.
	 */
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypImportierterWertEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (super.getParameterVerarbeitungstypImportierterWert() != null) {
			ret = ParameterVerarbeitungstyp.valueOf(super.getParameterVerarbeitungstypImportierterWert());
		}
		return ret;
	}
	public void setParameterVerarbeitungstypImportierterWertEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			setParameterVerarbeitungstypImportierterWert(arg.name());
		} else {
			setParameterVerarbeitungstypImportierterWert(null);
		}
	}
	
	@Override
	public String getParameterVerarbeitungstypVordergrundfarbe() {
		return super.getParameterVerarbeitungstypVordergrundfarbe();
	}
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypVordergrundfarbeEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (getParameterVerarbeitungstypVordergrundfarbe() != null) {
			ret = ParameterVerarbeitungstyp.valueOf(getParameterVerarbeitungstypVordergrundfarbe());
		}
		return ret;
	}
	public void setParameterVerarbeitungstypVordergrundfarbeEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			super.setParameterVerarbeitungstypVordergrundfarbe(arg.name());
		} else {
			super.setParameterVerarbeitungstypVordergrundfarbe(null);
		}
	}
	
	@Override
	public String getParameterVerarbeitungstypHintergrundfarbe() {
		return super.getParameterVerarbeitungstypHintergrundfarbe();
	}
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypHintergrundfarbeEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (getParameterVerarbeitungstypHintergrundfarbe() != null) {
			ret = ParameterVerarbeitungstyp.valueOf(getParameterVerarbeitungstypHintergrundfarbe());
		}
		return ret;
	}
	public void setParameterVerarbeitungstypHintergrundfarbeEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			super.setParameterVerarbeitungstypHintergrundfarbe(arg.name());
		} else {
			super.setParameterVerarbeitungstypHintergrundfarbe(null);
		}
	}
	// </editor-fold>

	private ParameterStandarddaten getParameterStandarddaten() {
		// Created on first use and then reused for this element's lifetime; the field is not
		// synchronized, so two threads arriving at the same time could each create an instance.
		if (parameterStandarddaten == null) {
			parameterStandarddaten = new ParameterStandarddaten(this, getDataServer());
		}
		return parameterStandarddaten;
	}


}
