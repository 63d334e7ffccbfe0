/*
 * Holds a machine's manufacturer, type, picture and barcode picture in memory on top of an
 * ObjectStore, with getters and listener-notifying setters. Each setter does nothing when
 * ObjectUtils.equals finds the old and new value equal. Otherwise it stores the new value and then
 * hands an attribute key and that value to every listener from getVirtualEMPSObjectListener. Code
 * that may receive this object in place of another IWerkzeugmaschine can rely only on these four
 * attributes.
 */
package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.XObjectFertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.util.MsmVirtualEMPSObject;
import de.belnevex.emps.server.dataModel.msm.util.VirtualEMPSObjectListener;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.io.Serializable;
import java.util.List;

/**
 *
 * Nur die Stammdaten sind implementiert, alle weiteren Abfragen werfen eine UnsupportedOperationException.
 *
 */
public class VWerkzeugmaschine extends MsmVirtualEMPSObject implements Serializable, IWerkzeugmaschine {

	/**
	 * Fixed so that serialized instances stay readable while the field layout remains compatible.
	 */
	private static final long serialVersionUID = 876497085301369321L;

	private String hersteller;
	private String typ;
	/**
	 * The arrays are kept by reference: setBild stores the caller's array and getBild returns that
	 * same array, so changing its bytes afterwards alters this object without any listener call.
	 */
	private byte[] bild;
	private byte[] barcodeBild;

	public VWerkzeugmaschine(ObjectStore objectStore) {
		super(objectStore);
	}

	@Override
	public String getHersteller() {
		return hersteller;
	}

	@Override
	public void setHersteller(String hersteller) {
		if (!ObjectUtils.equals(this.hersteller, hersteller)) {
			this.hersteller = hersteller;
			for (VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("hersteller", this.hersteller);
			}
		}
	}

	@Override
	public String getTyp() {
		return typ;
	}

	@Override
	public void setTyp(String typ) {
		if (!ObjectUtils.equals(this.typ, typ)) {
			this.typ = typ;
			for (VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("typ", this.typ);
			}
		}
	}

	@Override
	public byte[] getBild() {
		return bild;
	}

	@Override
	public void setBild(byte[] bild) {
		if (!ObjectUtils.equals(this.bild, bild)) {
			this.bild = bild;
			for (VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("bild", this.bild);
			}
		}
	}

	@Override
	public byte[] getBarcodeBild() {
		return barcodeBild;
	}

	/**
	 * Listeners see this attribute under "barcode_bild", a key separate from "bild", even though
	 * the parameter is named bild.
	 */
	@Override
	public void setBarcodeBild(byte[] bild) {
		if (!ObjectUtils.equals(this.barcodeBild, bild)) {
			this.barcodeBild = bild;
			for (final VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("barcode_bild", this.barcodeBild);
			}
		}
	}

	/**
	 * Every method from here to the end of the class throws UnsupportedOperationException without
	 * a message, whatever arguments are passed, including null.
	 */
	@Override
	public List<Fertigungsverfahren> getAllFertigungsverfahren() {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<XObjectFertigungsverfahren> getListXObjectFertigungsverfahren() {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<PersistentAdmileoObject> getListXObjcetFertigungsverfahrenInterface(
			List<Fertigungsverfahren> selectedObjects) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addFertigungsverfahren(List<Fertigungsverfahren> selectedObjects) {
		throw new UnsupportedOperationException();

	}

	@Override
	public Double getAnteilSummeFertigungsverfahren() {
		throw new UnsupportedOperationException();
	}

	/**
	 * None of the date or process arguments is read; the call throws before looking at them, so no
	 * range check takes place.
	 */
	@Override
	public Duration getKapazitaetFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren,
			DateUtil date, DateUtil date2) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Duration getSchichtzeit(DateUtil date, DateUtil date2) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelemente() {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelementeImZeitraum(DateUtil date,
			DateUtil date2) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Duration getAuslastungFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren,
			DateUtil date, DateUtil date2) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Duration getAuslastungImZeitraum(DateUtil date, DateUtil date2) {
		throw new UnsupportedOperationException();
	}

}
