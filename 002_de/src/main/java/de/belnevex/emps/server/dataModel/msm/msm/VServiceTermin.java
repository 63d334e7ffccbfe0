/*
 * Holds the data of a service entry tied to an IWerkzeugmaschine as an in-memory object built on
 * an ObjectStore, with one getter and one change-notifying setter per attribute. Each setter
 * compares the old and new value with ObjectUtils.equals and acts only on a difference. It stores
 * the new value first and then passes an attribute key and the stored value to every listener from
 * getVirtualEMPSObjectListener, so a listener that reads back through a getter already sees the
 * new state. Setting an equal value leaves all listeners untouched.
 */
package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.msm.util.MsmVirtualEMPSObject;
import de.belnevex.emps.server.dataModel.msm.util.VirtualEMPSObjectListener;

import java.io.Serializable;

public class VServiceTermin extends MsmVirtualEMPSObject implements Serializable, IServiceTermin {

	/**
	 * Fixed so that serialized instances stay readable while the field layout remains compatible;
	 * change it only when the serialized form is meant to break.
	 */
	private static final long serialVersionUID = -5209217588987498578L;

	private IWerkzeugmaschine werkzeugmaschine;
	private String bezeichnung;
	private String kommentar;
	private ServiceTerminTyp serviceTerminTyp;
	private DateUtil start;
	private DateUtil ende;
	/**
	 * These are primitives, so unlike the object fields they start at 0 and false rather than
	 * null, and listeners never receive null for them.
	 */
	private long vorherVerfuegbareZeit;
	private long nachherVerfuegbareZeit;
	private boolean erledigt;

	public VServiceTermin(ObjectStore store) {
		super(store);
	}


	@Override
	public IWerkzeugmaschine getWerkzeugmaschine() {
		return werkzeugmaschine;
	}


	@Override
	public void setWerkzeugmaschine(IWerkzeugmaschine werkzeugmaschine) {
		// Listeners get the key "msm_werkzeugmaschine_id" but receive the machine object itself as
		// the value, not an id.
		if (!ObjectUtils.equals(this.werkzeugmaschine, werkzeugmaschine)){
			this.werkzeugmaschine = werkzeugmaschine;
			for (VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("msm_werkzeugmaschine_id", this.werkzeugmaschine);
			}
		}
	}


	@Override
	public String getBezeichnung() {
		return bezeichnung;
	}


	@Override
	public void setBezeichnung(String bezeichnung) {
		if (!ObjectUtils.equals(this.bezeichnung, bezeichnung)){
			this.bezeichnung = bezeichnung;
			for (VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("bezeichnung", this.bezeichnung);
			}
		}
	}


	@Override
	public String getKommentar() {
		return kommentar;
	}


	@Override
	public void setKommentar(String kommentar) {
		if (!ObjectUtils.equals(this.kommentar, kommentar)){
			this.kommentar = kommentar;
			for (VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("kommentar", this.kommentar);
			}
		}
	}


	@Override
	public ServiceTerminTyp getServiceTerminTypEnum() {
		return serviceTerminTyp;
	}


	@Override
	public void setServiceTerminTypEnum(ServiceTerminTyp serviceTerminTypEnum) {
		// Unlike the other setters, listeners receive the enum's name() String instead of the
		// enum, and null when the type is cleared, so listener code sees text rather than a
		// ServiceTerminTyp.
		if (!ObjectUtils.equals(this.serviceTerminTyp, serviceTerminTypEnum)){
			serviceTerminTyp = serviceTerminTypEnum;
			for (VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				if (serviceTerminTyp == null ){
					listener.attributeChanged("service_termin_typ", null);
				}else{
					listener.attributeChanged("service_termin_typ", serviceTerminTyp.name());
				}
			}
		}
		serviceTerminTyp = serviceTerminTypEnum;
	}


	@Override
	public DateUtil getStart() {
		return start;
	}


	@Override
	public void setStart(DateUtil start) {
		// start and ende are stored independently of each other, so changing both takes two calls
		// and fires two separate notifications.
		if (!ObjectUtils.equals(this.start, start)){
			this.start = start;
			for (VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("start", this.start);
			}
		}
	}


	@Override
	public DateUtil getEnde() {
		return ende;
	}


	@Override
	public void setEnde(DateUtil ende) {
		if (!ObjectUtils.equals(this.ende, ende)){
			this.ende = ende;
			for (VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("ende", this.ende);
			}
		}
	}


	@Override
	public long getVorherVerfuegbareZeit() {
		return vorherVerfuegbareZeit;
	}


	@Override
	public void setVorherVerfuegbareZeit(long vorherVerfuegbareZeit) {
		// The long values go through ObjectUtils.equals like the object fields: changing 0 to 30
		// notifies once with 30 under "vorher_verfuegbare_zeit", and setting 30 again notifies
		// nothing.
		if (!ObjectUtils.equals(this.vorherVerfuegbareZeit, vorherVerfuegbareZeit)){
			this.vorherVerfuegbareZeit = vorherVerfuegbareZeit;
			for (VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("vorher_verfuegbare_zeit", this.vorherVerfuegbareZeit);
			}
		}
	}


	@Override
	public long getNachherVerfuegbareZeit() {
		return nachherVerfuegbareZeit;
	}


	@Override
	public void setNachherVerfuegbareZeit(long nachherVerfuegbareZeit) {
		if (!ObjectUtils.equals(this.nachherVerfuegbareZeit, nachherVerfuegbareZeit)){
			this.nachherVerfuegbareZeit = nachherVerfuegbareZeit;
			for (VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("nachher_verfuegbare_zeit", this.nachherVerfuegbareZeit);
			}
		}
	}


	@Override
	public boolean isErledigt() {
		return erledigt;
	}


	@Override
	public void setErledigt(boolean erledigt) {
		// Going from false to true notifies once with true; a repeated true call is ignored.
		if (!ObjectUtils.equals(this.erledigt, erledigt)){
			this.erledigt = erledigt;
			for (VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("erledigt", this.erledigt);
			}
		}
	}

}
