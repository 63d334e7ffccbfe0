/*
 * Creates and looks up shift models and their weeks. Each create method fills a map keyed by field
 * name, passes it with the class to createObject, resolves the result with getObject and casts it.
 * Lookups go through the data server. The store is taken from the data server once, at
 * construction, and is not serialized. The manager counts as a meta object and notifies no one
 * when it is created.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtmodell;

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

public class SchichtmodellManagement extends PersistentAdmileoObject implements Serializable {
   
   private static final long serialVersionUID = 7791084083219616800L;

   private final transient ObjectStore objectStore;

   public SchichtmodellManagement(DataServer dataServer) {
      this.objectStore = dataServer.getObjectStore();
   }

   @Override
   public ObjectStore getObjectStore() {
      return objectStore;
   }

   @Override
   public boolean isMetaObject() {
      return true;
   }

   @Override
   protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
      // An empty list means that creating this manager notifies no one.
      return Arrays.asList();
   }

   /**
    * No range check is made here: wochenstart and anzahlTage are stored as given, including zero
    * or negative values.
    */
   public Schichtmodell createSchichtmodell(String name, int wochenstart, int anzahlTage) {
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("name", name);
      map.put("wochenstart", wochenstart);
      map.put("anzahl_tage", anzahlTage);
      return (Schichtmodell) getObject(createObject(Schichtmodell.class, map));
   }

   public Schichtmodell getSchichtmodell(long id) {
      return (Schichtmodell) getDataServer().getObject(id);
   }

   public List<Schichtmodell> getAllSchichtmodell() {
      return getDataServer().getAllEMPSObjects(Schichtmodell.class, null);
   }

   /**
    * The model is put into the map as an object, while each weekday shift is a boxed Long id. A
    * null day is therefore stored as null rather than being rejected.
    */
   public SchichtmodellWoche createSchichtmodellWoche(Schichtmodell schichtmodell, int wochenNr, Long schichtMontag, Long schichtDienstag, Long schichtMittwoch, Long schichtDonnerstag,
         Long schichtFreitag, Long schichtSamstag, Long schichtSonntag) {
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("schichtmodell_id", schichtmodell);
      map.put("wochen_nr", wochenNr);
      map.put("schicht_montag", schichtMontag);
      map.put("schicht_dienstag", schichtDienstag);
      map.put("schicht_mittwoch", schichtMittwoch);
      map.put("schicht_donnerstag", schichtDonnerstag);
      map.put("schicht_freitag", schichtFreitag);
      map.put("schicht_samstag", schichtSamstag);
      map.put("schicht_sonntag", schichtSonntag);
      // The cast assumes that createObject built a SchichtmodellWoche for this class.
      return (SchichtmodellWoche) getObject(createObject(SchichtmodellWoche.class, map));
   }

   public SchichtmodellWoche getSchichtmodellWoche(long id) {
      return (SchichtmodellWoche) getDataServer().getObject(id);
   }

   public List<SchichtmodellWoche> getAllSchichtmodellWoche() {
      // The list covers the weeks of every model, not just one model's weeks.
      return getDataServer().getAllEMPSObjects(SchichtmodellWoche.class, null);
   }

   @Override
   public List<? extends PersistentEMPSObject> getLoggingTargets() {
      return Arrays.asList();
   }
}
