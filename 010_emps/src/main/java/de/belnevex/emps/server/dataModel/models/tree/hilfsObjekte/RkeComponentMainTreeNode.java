/*
 * Supplies the nodes of a small virtual tree of contact field components. A node built with a null
 * class acts as root and returns two group nodes, one for RkeFreieKomponente and one for
 * RkeFesteKomponente. The free group lists the KontaktZusatzfelder the DataServer returns for a
 * class passed in by the caller, and the fixed group lists the predefined fields held as constants
 * in VordefiniertesFeld. The group list and the predefined-field list are both static and built on
 * first request, so all instances share them. VordefiniertesFeld imitates an enum, using its
 * constant field names as keys through reflection in valueOf and toString.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.KontaktZusatzfelder;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.server.dataModel.interfaces.RkeFesteKomponente;
import de.belnevex.emps.server.dataModel.interfaces.RkeFreieKomponente;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RkeComponentMainTreeNode
		extends VirtualEMPSObject
		implements EMPSObjectListener {

  /**
   * Display name; together with whatever the superclass compares, it decides equals and hashCode.
   */
  private final String		name;
  /**
   * Selects what getChildren returns: null for the root, RkeFreieKomponente or RkeFesteKomponente
   * for a group node; any other class yields no children.
   */
  private final Class<?>	clazz;
  private final DataServer dataServer;
  
  /**
   * Shared cache of the predefined fields, filled once by getChildren; every instance returns this
   * same list object.
   */
  private static List<IAbstractPersistentEMPSObject> vordefinierteFelder = null;
  
  /**
   * Shared cache of the two group nodes; they carry the DataServer of whichever instance called
   * getModels first.
   */
  private static Collection<? extends PersistentEMPSObject> models = null;

  /**
   * hält alle vordefinierten Felder als statische Konstanten.
   * Der Feldname der Konstanten dient über die Reflection-API als Schlüssel (siehe valueOf und toString).
   */
  public static class VordefiniertesFeld
  extends VirtualEMPSObject
  implements IFelder
  {
  	
  	  /**
  	   * siehe auch Allgemeine Beschreibung der Klasse
  	   */
	  public final static VordefiniertesFeld KONTAKT_TYP =
			  new VordefiniertesFeld(
				new TranslatableString("Kontakttyp"),
				new TranslatableString("Um was für eine Art von Firma handelt es sich"),
				KontaktZusatzfelderVerwaltung.DATENTYP.ZEICHENKETTE,
				Arrays.asList(new FixComponent(KontaktZusatzfelderVerwaltung.COMPONENT.TEXTFELD)),
				new HasWert(){
					@Override
					public String getWert(Company company){
						// KONTAKT_TYP's value is the name of the company's type, turned into a
						// String.
						return company.getCompanyTyp().getName().toString();
					}
				}
			  );

	  /**
	   * eine kompakte liste der komponenten, die die einzelnen vordefinierte Felder repräsentieren
	   */
	  public static VordefiniertesFeld[] values() {
		  // Builds a new array on each call, so callers may change it without touching the
		  // constants; getChildren lists only what this array contains, so a new constant must
		  // appear here too.
		  return new VordefiniertesFeld[] {KONTAKT_TYP};
	  }

	  /**
	   * 
	   * liefert zu einem Namen (entspricht dem Feldnamen) das entsprechende VordefiniertesFeld
	   * durch das werfen einer IllegalArgumentException wird das verhalten des entsprechenden Enum nachgestellt
	   */
	  public static VordefiniertesFeld valueOf(String s){
		  try {
			  // The lookup is by Java field name, so valueOf("KONTAKT_TYP") yields KONTAKT_TYP;
			  // the display text "Kontakttyp" is not a key.
			  Field declaredField = VordefiniertesFeld.class.getDeclaredField(s);
			  // A null target reads the field as a static field.
			  Object object = declaredField.get(null);
			  
			  // A field holding anything other than a VordefiniertesFeld falls through to the
			  // exception, like an unknown name.
			  if (object instanceof VordefiniertesFeld){
				  return (VordefiniertesFeld) object;
			  }
		  } 
		  catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {}
		  
		  // Reflection errors are swallowed above, so every failed lookup, e.g. valueOf("XYZ"),
		  // surfaces only as this unchecked exception without a message.
		  throw new IllegalArgumentException();
	  }
	  
	  
	  private final TranslatableString 								name;
	  /**
	   * The components that represent this field in the tree; each gets a back-reference to this
	   * field in the constructor.
	   */
	  private final Collection<? extends FixComponent> children;
	  private final TranslatableString 								beschreibung;
	  private final KontaktZusatzfelderVerwaltung.DATENTYP 												datentyp;
	  /**
	   * Strategy that computes this field's value for a given company.
	   */
	  private final HasWert 												hasWert;
	  
	  private VordefiniertesFeld(
			  		TranslatableString name,
			  		TranslatableString beschreibung,
			  		KontaktZusatzfelderVerwaltung.DATENTYP datentyp,
			  		Collection<? extends FixComponent> children,
			  		HasWert hasWert
			  	){
		  this.name = name;
		  this.beschreibung = beschreibung;
		  this.datentyp = datentyp;
		  this.children = children;
		  this.hasWert = hasWert;
		  
		  // Links each component back to the field it belongs to.
		  for (FixComponent fixComponent: children){
			  fixComponent.setVordefiniertesFeld(this);
		  }
	  }

	  /**
	   * Returns the stored collection itself, not a copy.
	   */
	  public Collection<? extends IAbstractPersistentEMPSObject> getChildren() {
		  return children;
	  }
	  
		@Override
		public String getName() {
			return name.getString();
		}
		
		@Override
		public String toString(){
			// Reverse of valueOf: returns the name of the declared field whose value equals this
			// instance, e.g. "KONTAKT_TYP", so toString and valueOf round-trip.
			for (Field f: VordefiniertesFeld.class.getDeclaredFields()){
				try {
					Object object = f.get(null);
					
					if (!(object instanceof VordefiniertesFeld)) {
						continue;
					}
					
					VordefiniertesFeld vordefiniertesFeld = (VordefiniertesFeld) object;
					
					if (!vordefiniertesFeld.equals(this)){
						continue;
					}
					
					return f.getName();
				}
				catch (IllegalArgumentException | IllegalAccessException e) {}
			}
			
			// Reached only when no declared field holds this instance.
			throw new IllegalStateException();
		}
		
		public String getBeschreibung() {
			return beschreibung.getString();
		}
		
		@Override
		public KontaktZusatzfelderVerwaltung.DATENTYP getDatentyp() {
			return datentyp;
		}

		@Override
		public String getTypbegrenzung() {
			// Each predefined field is restricted to Company, the only type getWert accepts.
			return Company.class.getCanonicalName();
		}

		public String getWert(Company company) {
			return hasWert.getWert(company);
		}
  }
  
  /**
   *  
   * hilfsinterface für VordefiniertesFeld
   *
   */
  interface HasWert {
	  public String getWert(Company company);
  }

	/**
	 * Pass a null class to get the root, whose children are the two group nodes.
	 */
	public RkeComponentMainTreeNode(String name, DataServer dataServer, Class<?> clazz) {
		this.name	 = name;
		this.dataServer = dataServer;
		this.clazz = clazz;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Collection<? extends IAbstractPersistentEMPSObject> getChildren(Class clazz) {

		// Root: returns the two shared group nodes.
		if (this.getClazz() == null) {
			return getModels();
		}

		if (this.getClazz().equals(RkeFreieKomponente.class)) {
			// Filters by the method's parameter, not by the node's own class field.
			List<KontaktZusatzfelder> allKontaktZusatzfelder = dataServer.getAllKontaktZusatzfelder(clazz);
			
			return allKontaktZusatzfelder;
		}

		if (this.getClazz().equals(RkeFesteKomponente.class)) {
			
			// Filled on the first request only; later calls, from any instance, return the same
			// list.
			if (vordefinierteFelder == null) {
				vordefinierteFelder = new LinkedList<>();
				for (VordefiniertesFeld vordefiniertesFeld: VordefiniertesFeld.values()){
					vordefinierteFelder.add(vordefiniertesFeld);
				}
			}
			
			return vordefinierteFelder;
		}

		// Any other class has no children.
		return Collections.emptyList();
	}

	public Collection<? extends PersistentEMPSObject> getModels() {

		// The group nodes get this instance's DataServer, which the free group needs to load its
		// fields.
		if (models == null) {
			models = Arrays
					.asList(new RkeComponentMainTreeNode[] {
							new RkeComponentMainTreeNode(
									"Freie Komponenten", this.dataServer, RkeFreieKomponente.class),
							new RkeComponentMainTreeNode(
									"Feste Komponenten", this.dataServer, RkeFesteKomponente.class) });
		}

		return models;
	}

	/**
	 * @return the clazz
	 */
	public Class getClazz() {
		return clazz;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// Combines the superclass hash with the name, matching equals, which also checks both.
		int result = super.hashCode();
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Exact class match, so a subclass instance never equals a base instance; clazz and
		// dataServer play no part in equality.
		if (getClass() != obj.getClass())
			return false;
		RkeComponentMainTreeNode other = (RkeComponentMainTreeNode) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#attributeChanged(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject, java.lang.String, java.lang.Object)
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	/**
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#objectCreated(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#objectDeleted(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
