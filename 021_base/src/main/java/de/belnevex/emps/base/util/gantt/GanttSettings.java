/*
 * Keeps the Gantt diagram's global display options in the Properties the launcher returns for
 * module "PJP", reading each option on demand with a default and writing it back when it changes.
 * The billing unit is stored as a Base64 string of Java serialization and cached once it has been
 * read, while the two planning-state confirmation flags live only in memory. Every setter that
 * completes calls updateListeners, which triggers a DelayedExecutor instead of notifying directly;
 * that executor's runnable then calls settingsChanged on each registered GanttSettingsListener.
 */
package de.belnevex.emps.base.util.gantt;

import de.belnevex.base.util.concurrent.DelayedExecutor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * GloaleSettings des Ganttdiagramms.
 * Diese Settings sind beim PROJEKTplaner global.
 */
public class GanttSettings {
	
	private static GanttSettings instance;
	
	/**
	 * Only the first call uses its launcher argument to build the instance; later calls return
	 * that same instance and ignore their argument.
	 */
	public static GanttSettings getInstance(LauncherInterface launcher){
		if(instance == null)
			instance = new GanttSettings(launcher);
		
		return instance;
	}

	private final List<GanttSettingsListener> listeners = new LinkedList<GanttSettingsListener>();
	
	private AbrechnungsEinheit abrechnungsEinheit;
	private boolean askPlanungsZustandStart;
	private boolean askPlanungsZustandStop;

	private final LauncherInterface launcher;

	private DelayedExecutor deleyedExecutor;

	private final Properties props;
	
	private GanttSettings(LauncherInterface launcher){
		this.launcher = launcher;
		// The getters and setters below read and write this Properties object under fixed keys.
		this.props = launcher.getPropertiesForModule("PJP");
	}
	
	public AbrechnungsEinheit getAbrechnungsEinheit() {
		
		// The unit is decoded only on first access; after that the cached field is returned, so
		// later changes to the "kapaEinheit" property are not reread.
		if(abrechnungsEinheit == null){
			String property = props
					.getProperty("kapaEinheit");
			if (property != null) {
				try {
					// Decodes the Base64 string written by setAbrechnungsEinheit back into the
					// serialized bytes.
					ByteArrayInputStream bais = new ByteArrayInputStream(
							Base64.getDecoder().decode(property));
					ObjectInputStream is = new ObjectInputStream(bais);
					this.abrechnungsEinheit = (AbrechnungsEinheit) is.readObject();
				} catch (Exception ex) {
					//ganz normal bei falschem content
				}
			}
			// A missing property, or any failure while decoding or deserializing, leaves the field
			// null, so the hour-based default takes over.
			if(this.abrechnungsEinheit == null)
				abrechnungsEinheit = new DefaultAbrechnungsEinheit();
		}
		return this.abrechnungsEinheit;
	}
	
	public void setAbrechnungsEinheit(AbrechnungsEinheit abrechnungsEinheit) {
		// The field is set before serializing, so if serialization throws, the in-memory unit
		// still changes while the property keeps its old value and no listener is notified.
		this.abrechnungsEinheit = abrechnungsEinheit;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(baos);
			os.writeObject(abrechnungsEinheit);
			props.put("kapaEinheit", Base64.getEncoder().encodeToString(baos
					.toByteArray()));
			updateListeners();
		} catch (Exception ex) {
			// Einheit wird dann nicht gespeichert
		}
	}

	public boolean getShowFertigstellung() {
		// Each boolean getter returns its default when the key is absent, and otherwise returns
		// true only for "true" in any letter case; here the default is true.
		boolean ret = true;
		String property = props.getProperty("showFertigstellung");
		if (property != null){
			ret = property.equalsIgnoreCase("true");
		}
		return ret;
	}

	public void setShowFertigstellung(boolean showFertigstellung) {
		props.setProperty("showFertigstellung",
				"" + showFertigstellung);
		updateListeners();		
	}

	public boolean getShowGeleistet() {
		boolean ret = false;
		String property = props.getProperty("showGeleistet");
		if (property != null)
			ret = property.equalsIgnoreCase("true");
		return ret;
	}

	public void setShowGeleistet(boolean showGeleistet) {
		props.setProperty("showGeleistet",
				"" + showGeleistet);		
		updateListeners();
	}

	public boolean getShowArbeitszeitNetto() {
		boolean ret = true;
		String property = props
				.getProperty("arbeitszeitNetto");
		if (property != null){
			ret = property.equalsIgnoreCase("true");
		}
		return ret;
	}

	public void setArbeitszeitNetto(boolean arbeitszeitNetto) {
		props.setProperty("arbeitszeitNetto", "" + arbeitszeitNetto);	
		updateListeners();
	}
	
	public boolean getShowPlan() {
		boolean ret = false;
		// This option is stored under the key "showNochZuLeisten", not "showPlan".
		String property = props.getProperty("showNochZuLeisten");
		if (property != null)
			ret = property.equalsIgnoreCase("true");
		return ret;
	}

	public void setShowPlan(boolean showPlan) {
		props.setProperty("showNochZuLeisten",
				"" + showPlan);
		updateListeners();
	}


	public int getAbwType() {
		// The default is 2. A stored value that is not an integer makes Integer.parseInt throw
		// NumberFormatException, which this method does not catch.
		int ret = 2;
		String property = props.getProperty("abwGanttType");
		if (property != null)
			ret = Integer.parseInt(property);
		return ret;		
	}

	public void setAbwType(int abwType) {
		props.setProperty("abwGanttType", "" + abwType);
		updateListeners();
	}

	/**
	 * Unlike the other options, the two confirmation flags are plain fields: they start false and
	 * are never written to the properties.
	 */
	public boolean getAskPlanungszustandStart() {
		return askPlanungsZustandStart;
	}

	public void setAskPlanungszustandStart(boolean b) {
		askPlanungsZustandStart = b;
		updateListeners();
	}

	public boolean getAskPlanungszustandStop() {
		return askPlanungsZustandStop;
	}

	public void setAskPlanungszustandStop(boolean b) {
		askPlanungsZustandStop = b;
		updateListeners();
	}

	public boolean getShowFortschrittsfaktorGantt() {
		boolean ret = false;
		String property = props
				.getProperty("showFortschrittsfaktor");
		if (property != null)
			ret = property.equalsIgnoreCase("true");
		return ret;
	}
	
	public void setShowFortschrittsfaktorGantt(boolean showFortschrittsfaktorGantt) {
		props.setProperty("showFortschrittsfaktor",
				"" + showFortschrittsfaktorGantt);
		updateListeners();
	}

	public boolean getShowGeleistetInErledigt() {
		boolean ret = false;
		String property = props.getProperty("showGeleistetInErledigt");
		if (property != null)
			ret = property.equalsIgnoreCase("true");
		return ret;
	}
	
	public void setShowGeleistetInErledigt(boolean showGeleistetInErledigt) {
		props.setProperty("showGeleistetInErledigt",
				"" + showGeleistetInErledigt);
		updateListeners();
	}

	public void setShowAnfangstermin(boolean viewAnfangsTermine) {
		props.setProperty("viewAnfangsTermine",
				"" + viewAnfangsTermine);
		updateListeners();
	}
	
	public boolean getShowAnfangstermin(){
		// Boolean.valueOf gives the same result as the equalsIgnoreCase checks above, with false
		// as the default.
		return Boolean.valueOf(props.getProperty("viewAnfangsTermine", "false"));
	}


	
	/**
	 * Fallback unit with resolution 60*60*1000 = 3,600,000 and short label "h". Because it is an
	 * inner class, each instance is tied to this settings object.
	 */
	class DefaultAbrechnungsEinheit implements AbrechnungsEinheit {				
		public float getAufloesung() {
			return 60*60*1000;
		}
		public String getKurzBezeichnung() {
			return "h";
		}
		
	}
	
	private DelayedExecutor getDelayedExecutor(){
		if(deleyedExecutor == null){
			// Created on the first notification. The runnable does the actual delivery, so setters
			// only call trigger and never call settingsChanged themselves.
			deleyedExecutor = new DelayedExecutor(150, new Runnable() {
				public void run() {
					updateListenersForReal();
				}
			});
		}
		return deleyedExecutor;
	}
	
	public void addGanttSettingListener(GanttSettingsListener l) {
		// A listener that is already registered, judged by equals, is not added again, so it is
		// notified once per delivery.
		if(!listeners.contains(l))
			listeners.add(l);
	}
	
	public void removeGanttSettingsListener(GanttSettingsListener l){
		listeners.remove(l);
	}
	
	private void updateListeners() {
		getDelayedExecutor().trigger();
	}
	
	private void updateListenersForReal() {
		// Listeners are notified in registration order.
		for(GanttSettingsListener l : listeners){
			l.settingsChanged();
		}
	}
}
