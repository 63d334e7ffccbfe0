package de.belnevex.emps.server.dataModel.formeleditor;

import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;

/**
 * Interface das alle Formelparameter eines bestimmten Typs auszeichnet.
 * Diese erweitern FormelparameterInterface und unterscheiden sich entweder
 * dadurch, dass sie nach anderen Kriterien vorsortiert werden oder weitere
 * Methoden besitzen.
 * 
 * @see FormelparameterInterface
 */
public interface AdmileoFormelparameterInterface extends FormelparameterInterface{
	
	/**
	 * Nur für die MeldeFormel:
	 * Diese hält Objekte die Implementierung muss in der Methode getNameOfObject() den Namen dieses Objekts festlegen...
	 * Bsp.: Dezimalzahl 10.5 (der 10.5 Teil ist hier das Objekt)...
	 * getNameOfObject() liefert 'Dezimalzahl 10.5'...
	 * Bsp.: Textfeld 3 (der 3 Teil ist hier das Objekt)...
	 * getNameOfObject() liefert 'Textfeld 3'...
	 * @return
	 */
	public Object getObject();
	/**
	 * Nur für die MeldeFormel:
	 * Diese hält Objekte die Implementierung muss in der Methode getNameOfObject() den Namen dieses Objekts festlegen...
	 * Bsp.: Dezimalzahl 10.5 (der 10.5 Teil ist hier das Objekt)...
	 * getNameOfObject() liefert 'Dezimalzahl 10.5'...
	 * Bsp.: Textfeld 3 (der 3 Teil ist hier das Objekt)...
	 * getNameOfObject() liefert 'Textfeld 3'...
	 * @return
	 */
	public String getNameOfObject();
	
	/**
	 * Describes the kind of object this parameter references.
	 */
	public ReferenzFormelparameterTypeInterface getReferenzFormelparameterType();
	/**
	 * The attribute of that object that the parameter reads, when isReferenceToAttribute is true.
	 */
	public ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute();
	public boolean isConstant();
	/**
	 * The value to use when no other value is available, for example for constants.
	 */
	public Object getValueDefault();
	public boolean isReferenceToItself();
	public boolean isReferenceToAttribute();
	public String getIdentifier();
	/**
	 * A template parameter serves as the source for other parameters returned by
	 * getTemplateFormelparameter.
	 */
	public boolean isTemplate();
	public boolean hasTemplateFormelparameter();
	public AdmileoFormelparameterInterface getTemplateFormelparameter();
	/**
	 * Sets a name that must be unique among parameters; callers decide how uniqueness is achieved.
	 */
	public void setNameUnique(String string);
}
