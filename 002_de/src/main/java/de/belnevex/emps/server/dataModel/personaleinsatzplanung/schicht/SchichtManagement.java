/*
 * Creates and looks up shifts, shift breaks and shift repetitions. Each create method puts field
 * values into a map keyed by lower-case, underscore-separated field names. It passes that map with
 * the target class to createObject, resolves the result through getObject and casts it. Lookups by
 * id or by type go through the data server. The store is taken from the data server once, at
 * construction. The object itself counts as a meta object and notifies no one when it is created.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schicht;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchichtManagement extends PersistentAdmileoObject implements Serializable {
   
   private static final long serialVersionUID = 7334228923178282237L;

   /**
    * Because the field is transient, the store is not serialized with this object.
    */
   private final transient ObjectStore objectStore;

   public SchichtManagement(DataServer dataServer) {
      this.objectStore = dataServer.getObjectStore();
   }

   @Override
   public ObjectStore getObjectStore() {
      return objectStore;
   }

   @Override
   public boolean isMetaObject() {
      // Always true, so this manager is treated as a meta object and not as a data record.
      return true;
   }

   @Override
   protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
      // An empty list means that creating this manager notifies no one.
      return Arrays.asList();
   }

   /**
    * The values are stored as given, with no check here: null strings and a null aufwand are put
    * into the map unchanged.
    */
   public Schicht createSchicht(String name, String kuerzel, String beschreibung, DateUtil schichtStart, DateUtil schichtEnde, boolean flexiblearbeitszeit, Integer aufwand, boolean vorlage) {
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("name", name);
      map.put("kuerzel", kuerzel);
      map.put("beschreibung", beschreibung);
      map.put("schicht_start", schichtStart);
      map.put("schicht_ende", schichtEnde);
      map.put("flexiblearbeitszeit", flexiblearbeitszeit);
      map.put("aufwand", aufwand);
      map.put("vorlage", vorlage);
      // The cast assumes that createObject built the class passed to it.
      return (Schicht) getObject(createObject(Schicht.class, map));
   }

   /**
    * Copies seven fields from the template into a new shift. The copy's vorlage flag is always
    * false, so copying a template with vorlage true gives an ordinary shift with the same times
    * and effort. The template's pauses, repetition, roster and model are not copied.
    */
   public Schicht createSchicht(Schicht vorlage) {
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("name", vorlage.getName());
      map.put("kuerzel", vorlage.getKuerzel());
      map.put("beschreibung", vorlage.getBeschreibung());
      map.put("schicht_start", vorlage.getSchichtStart());
      map.put("schicht_ende", vorlage.getSchichtEnde());
      map.put("flexiblearbeitszeit", vorlage.getFlexiblearbeitszeit());
      map.put("aufwand", vorlage.getAufwand());
      map.put("vorlage", false);
      return (Schicht) getObject(createObject(Schicht.class, map));
   }

   /**
    * Any id can be passed, but the cast throws ClassCastException if the id belongs to an object
    * that is not a Schicht.
    */
   public Schicht getSchicht(long id) {
      return (Schicht) getDataServer().getObject(id);
   }

   public List<Schicht> getAllSchicht() {
      return getDataServer().getAllEMPSObjects(Schicht.class, null);
   }

   /**
    * The shift is given as a raw id here, not as a Schicht object, and the same id is stored under
    * "schicht_id".
    */
   public SchichtPause createSchichtPause(Long schichtId, TimeUtil von, TimeUtil bis, Integer dauer) {
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("schicht_id", schichtId);
      map.put("von", von);
      map.put("bis", bis);
      map.put("dauer", dauer);
      return (SchichtPause) getObject(createObject(SchichtPause.class, map));
   }

   public SchichtPause getSchichtPause(long id) {
      return (SchichtPause) getDataServer().getObject(id);
   }

   public List<SchichtPause> getAllSchichtPause() {
      return getDataServer().getAllEMPSObjects(SchichtPause.class, null);
   }

   /**
    * The wochentage string is stored unchanged, and intervall is not checked for zero or negative
    * values.
    */
   public SchichtWiederholung createSchichtWiederholung(int intervall, DateUtil start, DateUtil ende, String wochentage) {
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("intervall", intervall);
      map.put("start", start);
      map.put("ende", ende);
      map.put("wochentage", wochentage);
      return (SchichtWiederholung) getObject(createObject(SchichtWiederholung.class, map));
   }

   public SchichtWiederholung getSchichtWiederholung(long id) {
      return (SchichtWiederholung) getDataServer().getObject(id);
   }

   public List<SchichtWiederholung> getAllSchichtWiederholung() {
      return getDataServer().getAllEMPSObjects(SchichtWiederholung.class, null);
   }

   @Override
   public List<? extends PersistentEMPSObject> getLoggingTargets() {
      return Arrays.asList();
   }
}
