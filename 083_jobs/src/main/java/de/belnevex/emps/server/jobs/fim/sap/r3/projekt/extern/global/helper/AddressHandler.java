/*
 * Brings a company's typed address assignments in line with an incoming set of address beans,
 * matching the two by the address type's integer constant. setAddresses indexes both sides by that
 * constant. It then creates assignments for types found only in the new set, updates types found
 * in both, and removes types found only in the current set. Postal codes are looked up as German
 * Plz records; when none is found, the raw code and city are stored as text. For type constant 0,
 * name1 also becomes the company name.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.helper;

import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddressHandler {
	
	private static final Logger LOG = LoggerFactory.getLogger(AddressHandler.class);
	
	private final DataServer dataServer;
	
	public AddressHandler(DataServer dataServer) {
		this.dataServer = dataServer;
	}
	
	public void setAddresses(Company company, Set<AddressBean> addresses) {
		
		Map<Integer, AddressBean> newAddressesByTypeConstant;
		try {
			// Collectors.toMap throws IllegalStateException on duplicate keys, so two beans with
			// the same type constant stop the whole sync before anything is changed.
			newAddressesByTypeConstant = addresses.stream().collect(Collectors.toMap(AddressBean::getAddressTypConstant, address -> address));
		} catch(IllegalStateException e) {
			LOG.error("failed to set addresses for company <{}> <{}> - new addresses are invalid - only one address per type permitted", company.getNummer(), company.getName(), e);
			return;
		}
		
		Map<Integer, XObjectAdresse> currentAddressAssignmentsByTypeConstant;
		try {
			// The same duplicate check applies to existing assignments; for example, two stored
			// assignments of type 3 cause a return with nothing modified.
			currentAddressAssignmentsByTypeConstant = company.getXObjectAdressen().stream().collect(Collectors.toMap(assignment -> assignment.getAdressTyp().getJavaConstant(), assignment -> assignment));
		} catch(IllegalStateException e) {
			LOG.error("failed to set addresses for company <{}> <{}> - current addresses are invalid - only one address per type permitted", company.getNummer(), company.getName(), e);
			return;
		}

		// Creation runs first, but the current map was built earlier, so assignments created here
		// are not seen by the update and delete passes below.
		newAddressesByTypeConstant.entrySet().stream()
			.filter(entry -> !currentAddressAssignmentsByTypeConstant.containsKey(entry.getKey()))
			.forEach(entry -> {
				
				AddressBean address = entry.getValue();
				
				createAddressAssignment(company, address);
				
			});
		
		currentAddressAssignmentsByTypeConstant.entrySet().stream()
			.filter(entry -> newAddressesByTypeConstant.containsKey(entry.getKey()))
			.forEach(entry -> {
				
				int typeConstant = entry.getKey();
				XObjectAdresse assignment = entry.getValue();
				
				AddressBean address = newAddressesByTypeConstant.get(typeConstant);
				
				updateAddressAssignment(company, assignment, address);
				
			});
		
		// An empty incoming set reaches this pass with every current type unmatched, so every
		// existing assignment is removed.
		currentAddressAssignmentsByTypeConstant.entrySet().stream()
			.filter(entry -> !newAddressesByTypeConstant.containsKey(entry.getKey()))
			.forEach(entry -> {
				
				XObjectAdresse assignment = entry.getValue();
				
				deleteAddressAssignment(company, assignment);
				
			});
		
	}
	
	private void createAddressAssignment(Company company, AddressBean address) {
		
		LOG.info("create address for company <{}> <{}>: {}", company.getNummer(), company.getName(), address);
		
		// A null result means no German postal code record matched the bean's code.
		Plz persistentPlz = dataServer.getPlzByPlzInGermany(address.getPlz());
		
		Adresse persistentAddress = dataServer.createAdresse(address.getName1(), address.getName2(), address.getName3(), address.getStreet(), persistentPlz);
		// Without a Plz record, the address keeps the raw code and city as text; with one, the
		// city is read from the record in createAdresseBean.
		if(persistentPlz == null) {
			persistentAddress.setPlzText(address.getPlz());
			persistentAddress.setOrt(address.getOrt());
		}
		
		// This throws a RuntimeException for an unknown constant, and by then the Adresse has
		// already been created.
		AdressTyp adressTyp = determineAdressTypByConstant(address.getAddressTypConstant());
		
		company.createXObjectAdresse(persistentAddress, adressTyp);
				
		// Type constant 0 keeps the company name equal to name1; a name that already matches is
		// left untouched.
		if(0 == address.getAddressTypConstant() && !company.getName().equals(address.getName1())) {
			
			LOG.info("set name for company <{}> <{}> to: <{}>", company.getNummer(), company.getName(), address.getName1());
			company.setName(address.getName1());
			
		}
		
	}
	
	private void updateAddressAssignment(Company company, XObjectAdresse addressAssignment, AddressBean address) {
		
		// The stored data is rebuilt as a bean so the comparison uses AddressBean equality; an
		// equal bean skips the whole update, including the company rename.
		AddressBean currentAddress = createAdresseBean(addressAssignment);
		
		if(!Objects.equals(currentAddress, address)) {
			
			LOG.info("update address for company <{}> <{}>: {}", company.getNummer(), company.getName(), address);
			
			Adresse persistentAddress = addressAssignment.getAdresse();
			Plz persistentPlz = dataServer.getPlzByPlzInGermany(address.getPlz());
			
			persistentAddress.setName1(address.getName1());
			persistentAddress.setName2(address.getName2());
			persistentAddress.setName3(address.getName3());
			persistentAddress.setStreet1(address.getStreet());
			
			if(persistentPlz != null) {
				persistentAddress.setPlz(persistentPlz);
			} else {
				// Clearing the Plz makes createAdresseBean read plzText and ort afterwards instead
				// of a stale record.
				persistentAddress.setPlz(null);
				persistentAddress.setPlzText(address.getPlz());
				persistentAddress.setOrt(address.getOrt());
			}
			
			if(0 == address.getAddressTypConstant() && !company.getName().equals(address.getName1())) {
				
				LOG.info("set name for company <{}> <{}> to: <{}>", company.getNummer(), company.getName(), address.getName1());
				company.setName(address.getName1());
				
			}
			
		}
		
	}
	
	private void deleteAddressAssignment(Company company, XObjectAdresse addressAssignment) {
		
		LOG.info("delete address for company <{}> <{}>: {}", company.getNummer(), company.getName(), createAdresseBean(addressAssignment));
		
		addressAssignment.removeFromSystem();
		
	}
	
	private AdressTyp determineAdressTypByConstant(int addressTypConstant) {
		
		// All address types are loaded on each create, and the first one whose constant matches is
		// used.
		List<AdressTyp> allAdressTypes = dataServer.getAllEMPSObjects(AdressTyp.class, null);
		
		return allAdressTypes.stream()
			.filter(type -> type.getJavaConstant() == addressTypConstant)
			.findFirst()
			.orElseThrow(() -> new RuntimeException("failed to get address type for constant <" + addressTypConstant + ">"));
		
	}
	
	private AddressBean createAdresseBean(XObjectAdresse adressZuordnung) {
		
		Adresse adresse = adressZuordnung.getAdresse();
		AdressTyp adressTyp = adressZuordnung.getAdressTyp();
		
		// If there is neither a Plz record nor plzText, the bean gets an empty string rather than
		// null.
		String plz = "";
		if(adresse.getPlz() != null) {
			plz = adresse.getPlz().getPlz();
		} else if(adresse.getPlzText() != null) {
			plz = adresse.getPlzText();
		}
		
		// The city comes from the Plz record when one exists; otherwise ort is used only when
		// plzText is non-null, so an address with neither yields "".
		String ort = "";
		if(adresse.getPlz() != null) {
			ort = adresse.getPlz().getCity();
		} else if(adresse.getPlzText() != null) {
			ort = adresse.getOrt();
		}
		
		return new AddressBean(adressTyp.getJavaConstant(), adresse.getName1(), adresse.getName2(), adresse.getName3(), adresse.getStreet1(), plz, ort);
		
	}

}
