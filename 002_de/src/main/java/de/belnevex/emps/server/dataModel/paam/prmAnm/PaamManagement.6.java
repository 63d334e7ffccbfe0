package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamManagement extends PersistentAdmileoObject implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(PaamManagement.class);

	/**
	 * Applies the formulas of the source element zuKopierendesElement to the target
	 * paamBaumelementKopie after a tree insert. It first picks a mode from the insert type and the
	 * target's isOriginal flag, then branches on the view of each side. Views are told apart by
	 * isOriginal (parameter view), getIsAnlagenPaamBaumelement (customer view) and neither (system
	 * view). Combinations that should not occur are only logged. The method never throws for them
	 * and leaves the target's formulas as they were.
	 */
	public void handleFormelCopyMove(PaamBaumelement zuKopierendesElement, PaamBaumelement paamBaumelementKopie,
			PaamEinfuegetyp paamEinfuegetyp) {

		//Entscheiden, wie mit den Formeln umgegangen wird
		//0 = nichts, 1 = kopieren, 2 = referenzieren, 3 = kopieren oder referenzieren
		int umgangMitDenFormeln = 0;
		// Switching on an enum throws a NullPointerException when paamEinfuegetyp is null, so
		// callers must always pass a type. Mode 0 means nothing is done, 1 copies, 2 references
		// and 3 copies or references per formula.
		switch (paamEinfuegetyp) {
		// Creating a category under an element touches no formulas, and neither does any type that
		// falls to the default branch.
		case CREATE_KATEGORIE_UNTER_ELEMENT:
			umgangMitDenFormeln=0;
			break;
		// Copy-paste and cut-paste are decided the same way. A target in the parameter view always
		// gets independent copies, while any other target goes through mode 3.
		case COPY_PASTE:
			if (paamBaumelementKopie.isOriginal())
				umgangMitDenFormeln=1;
			else
				umgangMitDenFormeln=3;
			break;
		case CUT_PASTE:
			if (paamBaumelementKopie.isOriginal())
				umgangMitDenFormeln=1;
			else
				umgangMitDenFormeln=3;
			break;
		case ELEMENTE_ZUWEISEN:
			umgangMitDenFormeln=2;
			break;
		case PRODUKTVERWALTUNG:
			umgangMitDenFormeln=2;
			break;
		// This type also copies for a target in the parameter view, but references for every other
		// target, unlike the paste types.
		case PARAMETER_PAKETIERUNGSVORLAGE_ZUWEISEN:
			if (paamBaumelementKopie.isOriginal())
				umgangMitDenFormeln=1;
			else
				umgangMitDenFormeln=2;
			break;
		case SYSTEM_EINER_PARAMETER_PAKETIERUNGS_ZUWEISEN:
			umgangMitDenFormeln=2;
			break;
		default:
			break;
		}

		//Kopiere/Referenziere Formeln
		if (umgangMitDenFormeln!=0)
			if (umgangMitDenFormeln==1) {
				// An exclusive parameter is never handled as a parameter-view target here, even
				// when it is an original. It falls through to the else branch, which checks only
				// the customer flag.
				if (paamBaumelementKopie.isOriginal() && !paamBaumelementKopie.getIsExklusivParameter()) {
					// Kopieren zur Parameter-Ansicht
					if (zuKopierendesElement.isOriginal()) {
						// NACH EXTERN NACH INTERN
						paamBaumelementKopie.setParameterFormelExternNachIntern(
								zuKopierendesElement.getParameterFormelExternNachIntern() == null
								? null
										: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());
						// NACH INTERN NACH EXTERN
						paamBaumelementKopie.setParameterFormelInternNachExtern(
								zuKopierendesElement.getParameterFormelInternNachExtern() == null
								? null
										: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

						// Every copy step follows one rule. A null formula on the source sets the
						// target's formula to null, so an existing target formula is overwritten
						// and not kept. A non-null one is replaced by its getKopie result.
						paamBaumelementKopie.setParameterFormelWert(
								zuKopierendesElement.getParameterFormelWert()==null
								? null
										:zuKopierendesElement.getParameterFormelWert().getKopie());

						paamBaumelementKopie.setParameterFormelVordergrundfarbe(
								zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
								:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

						paamBaumelementKopie.setParameterFormelHintergrundfarbe(
								zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
								:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
					} else {
						// Copying from the system or customer view into the parameter view only
						// logs an error. The target keeps whatever formulas it had.
						if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
							// Kopieren von System-Ansicht zur Parameter-Ansicht wird
							// nicht behandelt, da das nicht möglich sein sollte
							log.error("Kopieren von System-Ansicht zur Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
						} else {
							// Kopieren von Kunden-Ansicht zur Parameter-Ansicht wird
							// nicht behandelt, da das nicht möglich sein sollte
							if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
								log.error("Kopieren von Kunden-Ansicht zur Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
							}
						}
					}
				} else {
					// Kopieren zur System-Ansicht
					if (!paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
						// Kopieren von Parameter-Ansicht zur System-Ansicht
						if (zuKopierendesElement.isOriginal()) {
							// From the parameter view to the system view, only the two conversion
							// formulas, the value formula and the two colour formulas are copied.
							// Minimum, maximum, local standard and default stay untouched.
							paamBaumelementKopie.setParameterFormelExternNachIntern(
									zuKopierendesElement.getParameterFormelExternNachIntern() == null
									? null
											: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());

							paamBaumelementKopie.setParameterFormelInternNachExtern(
									zuKopierendesElement.getParameterFormelInternNachExtern() == null
									? null
											: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

							paamBaumelementKopie.setParameterFormelWert(
									zuKopierendesElement.getParameterFormelWert()==null
									? null
											:zuKopierendesElement.getParameterFormelWert().getKopie());

							paamBaumelementKopie.setParameterFormelVordergrundfarbe(
									zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
									:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

							paamBaumelementKopie.setParameterFormelHintergrundfarbe(
									zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
									:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
						} else {
							if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
								// Kopieren von System-Ansicht zur System-Ansicht
								paamBaumelementKopie.setParameterFormelExternNachIntern(
										zuKopierendesElement.getParameterFormelExternNachIntern() == null
										? null
												: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());

								paamBaumelementKopie.setParameterFormelInternNachExtern(
										zuKopierendesElement.getParameterFormelInternNachExtern() == null
										? null
												: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

								// System to system is the only copy path in mode 1 that also
								// carries minimum, maximum, local standard and default formulas,
								// plus all four processing types.
								paamBaumelementKopie.setParameterFormelMinimum(
										zuKopierendesElement.getParameterFormelMinimum() == null
										? null
												: zuKopierendesElement.getParameterFormelMinimum().getKopie());

								paamBaumelementKopie.setParameterFormelMaximum(
										zuKopierendesElement.getParameterFormelMaximum() == null
										? null
												: zuKopierendesElement.getParameterFormelMaximum().getKopie());

								paamBaumelementKopie.setParameterFormelLokalerStandard(
										zuKopierendesElement.getParameterFormelLokalerStandard() == null
										? null
												: zuKopierendesElement.getParameterFormelLokalerStandard().getKopie());

								paamBaumelementKopie.setParameterFormelDefault(
										zuKopierendesElement.getParameterFormelDefault() == null
										? null
												: zuKopierendesElement.getParameterFormelDefault().getKopie());

								// The processing types are assigned as returned by the source. No
								// getKopie is applied, unlike the formulas.
								paamBaumelementKopie.setParameterVerarbeitungstypMinimum(
										zuKopierendesElement.getParameterVerarbeitungstypMinimum());

								paamBaumelementKopie.setParameterVerarbeitungstypMaximum(
										zuKopierendesElement.getParameterVerarbeitungstypMaximum());

								paamBaumelementKopie.setParameterVerarbeitungstypLokalerStandard(
										zuKopierendesElement.getParameterVerarbeitungstypLokalerStandard());

								paamBaumelementKopie.setParameterVerarbeitungstypDefault(
										zuKopierendesElement.getParameterVerarbeitungstypDefault());

								paamBaumelementKopie.setParameterFormelWert(
										zuKopierendesElement.getParameterFormelWert()==null
										? null
												:zuKopierendesElement.getParameterFormelWert().getKopie());

								paamBaumelementKopie.setParameterFormelVordergrundfarbe(
										zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
										:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

								paamBaumelementKopie.setParameterFormelHintergrundfarbe(
										zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
										:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
							} else {
								// Kopieren von Kunden-Ansicht zur System-Ansicht wird
								// nicht behandelt, da das nicht möglich sein sollte
								if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
									log.error("Kopieren von Kunden-Ansicht zur System-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
								}
							}
						}
					} else {
						// Kopieren zu einem konkreten Kompartment der Kundenseite
						if (paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
							// A source counts as parameter view here only when it is an original
							// and not exclusive. An exclusive original source therefore takes the
							// copy branch below.
							if (zuKopierendesElement.isOriginal() && !zuKopierendesElement.getIsExklusivParameter()) {
								// Kopieren von Parameter-Ansicht zur Kunden-Ansicht wird
								// nicht behandelt, da das nicht möglich sein sollte
								log.error("Kopieren von Parameter-Ansicht zur Kunden-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
							} else {
								// Kopieren zur Kunden-Ansicht - Kundenlevel
								if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
									//Kopiere von der System-Seite
									paamBaumelementKopie.setParameterFormelExternNachIntern(
											zuKopierendesElement.getParameterFormelExternNachIntern() == null
											? null
													: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());
									// From the system side into a customer compartment, local
									// standard, default and their processing types are not copied.
									// Only conversions, minimum, maximum, value and colours are
									// copied.
									paamBaumelementKopie.setParameterFormelInternNachExtern(
											zuKopierendesElement.getParameterFormelInternNachExtern() == null
											? null
													: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

									paamBaumelementKopie.setParameterFormelMinimum(
											zuKopierendesElement.getParameterFormelMinimum() == null
											? null
													: zuKopierendesElement.getParameterFormelMinimum().getKopie());

									paamBaumelementKopie.setParameterFormelMaximum(
											zuKopierendesElement.getParameterFormelMaximum() == null
											? null
													: zuKopierendesElement.getParameterFormelMaximum().getKopie());

									paamBaumelementKopie.setParameterVerarbeitungstypMinimum(
											zuKopierendesElement.getParameterVerarbeitungstypMinimum());

									paamBaumelementKopie.setParameterVerarbeitungstypMaximum(
											zuKopierendesElement.getParameterVerarbeitungstypMaximum());

									paamBaumelementKopie.setParameterFormelWert(
											zuKopierendesElement.getParameterFormelWert()==null
											? null
													:zuKopierendesElement.getParameterFormelWert().getKopie());

									paamBaumelementKopie.setParameterFormelVordergrundfarbe(
											zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
											:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

									paamBaumelementKopie.setParameterFormelHintergrundfarbe(
											zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
											:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
								} else {
									//Kopiere von der Kunden-Seite
									if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {

										// The customer-to-customer split depends on the target's
										// exclusive flag. An exclusive target gets the same set as
										// the system-side copy above. A non-exclusive target gets
										// only value and colours, so its other formulas stay as
										// they were.
										if (paamBaumelementKopie.getIsExklusivParameter()) {
											//this is the case when it is an Exklusiv Parameter in the customer compartment
											paamBaumelementKopie.setParameterFormelExternNachIntern(
													zuKopierendesElement.getParameterFormelExternNachIntern() == null
													? null
															: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());

											paamBaumelementKopie.setParameterFormelInternNachExtern(
													zuKopierendesElement.getParameterFormelInternNachExtern() == null
													? null
															: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

											paamBaumelementKopie.setParameterFormelMinimum(
													zuKopierendesElement.getParameterFormelMinimum() == null
													? null
															: zuKopierendesElement.getParameterFormelMinimum().getKopie());

											paamBaumelementKopie.setParameterFormelMaximum(
													zuKopierendesElement.getParameterFormelMaximum() == null
													? null
															: zuKopierendesElement.getParameterFormelMaximum().getKopie());

											paamBaumelementKopie.setParameterVerarbeitungstypMinimum(
													zuKopierendesElement.getParameterVerarbeitungstypMinimum());

											paamBaumelementKopie.setParameterVerarbeitungstypMaximum(
													zuKopierendesElement.getParameterVerarbeitungstypMaximum());

											paamBaumelementKopie.setParameterFormelWert(
													zuKopierendesElement.getParameterFormelWert()==null
													? null
															:zuKopierendesElement.getParameterFormelWert().getKopie());

											paamBaumelementKopie.setParameterFormelVordergrundfarbe(
													zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
													:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

											paamBaumelementKopie.setParameterFormelHintergrundfarbe(
													zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
													:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
										} else {
											//Kopiere von der Kompartment Instanz aber zu einen System Parameter
											paamBaumelementKopie.setParameterFormelWert(
													zuKopierendesElement.getParameterFormelWert()==null
													? null
															:zuKopierendesElement.getParameterFormelWert().getKopie());

											paamBaumelementKopie.setParameterFormelVordergrundfarbe(
													zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
													:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

											paamBaumelementKopie.setParameterFormelHintergrundfarbe(
													zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
													:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
										}


									}
								}
							}
						}
					}
				}
			} else {
				// In reference mode the formulas are taken from related elements of the target,
				// not from the source. Only the view combination of source and target decides
				// whether that happens.
				if (umgangMitDenFormeln==2) {
					// Referenzieren zur Parameter-Ansicht
					if (paamBaumelementKopie.isOriginal()) {
						// The parameter view never receives references. Every source combination
						// for it only logs.
						if (zuKopierendesElement.isOriginal()) {
							// Referenzieren von Parameter-Ansicht auf Parameter-Ansicht wird nicht behandelt, da das nicht möglich sein sollte
							log.error("Referenzieren von Parameter-Ansicht auf Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
						} else {
							if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
								// Referenzieren von System-Ansicht auf Parameter-Ansicht wird nicht behandelt, da das
								// nicht möglich sein sollte
								log.error("Referenzieren von System-Ansicht auf Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
							} else {
								// Referenzieren von Kunden-Ansicht auf Parameter-Ansicht wird nicht behandelt, da das nicht möglich
								// sein sollte
								if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
									log.error("Referenzieren von Kunden-Ansicht auf Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
								}
							}
						}
					} else {
						// Referenzieren zur System-Ansicht
						if (!paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
							// Referenzieren von Parameter-Ansicht auf System-Ansicht
							if (zuKopierendesElement.isOriginal()) {
								// Hole das originale PAAM-Element und setze dessen Formeln als Referenz

								paamBaumelementKopie.setParameterFormelExternNachIntern(
										paamBaumelementKopie.getOriginal().getParameterFormelExternNachIntern());

								// The formulas are taken from the target's own original and passed
								// on without getKopie, unlike the copy branches. The source's
								// formulas are not read at all. Only conversions, value and
								// colours are set here.
								paamBaumelementKopie.setParameterFormelInternNachExtern(
										paamBaumelementKopie.getOriginal().getParameterFormelInternNachExtern());

								paamBaumelementKopie.setParameterFormelWert(
										paamBaumelementKopie.getOriginal().getParameterFormelWert());

								paamBaumelementKopie.setParameterFormelVordergrundfarbe(
										paamBaumelementKopie.getOriginal().getParameterFormelVordergrundfarbe());

								paamBaumelementKopie.setParameterFormelHintergrundfarbe(
										paamBaumelementKopie.getOriginal().getParameterFormelHintergrundfarbe());
							} else {
								// Referencing into the system view works only from a
								// parameter-view source. A system or customer source only logs.
								if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
									// Referenzieren von System-Ansicht auf System-Ansicht wird
									// nicht behandelt, da das nicht möglich sein sollte
									log.error("Referenzieren von System-Ansicht auf System-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
								} else {
									// Referenzieren von Kunden-Ansicht auf System-Ansicht wird
									// nicht behandelt, da das nicht möglich sein sollte
									if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
										log.error("Referenzieren von Kunden-Ansicht auf System-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
									}
								}
							}
						} else {
							// Referenzieren zu einem konkreten Kompartment der Kundenseite
							if (paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
								// A parameter-view source cannot be referenced into a customer
								// compartment. Only a system-view source is accepted below.
								if (zuKopierendesElement.isOriginal()) {
									// Referenzieren von Parameter-Ansicht auf Kunden-Ansicht wird
									// nicht behandelt, da das nicht möglich sein sollte
									log.error("Referenzieren von Parameter-Ansicht auf Kunden-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
								} else {
									// The target's system pendant supplies the value and colour
									// formulas, without getKopie. Conversion, limit and default
									// formulas of the target are left unchanged.
									if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
										// Referenzieren von der System-Ansicht zur Kunden-Ansicht
										paamBaumelementKopie.setParameterFormelWert(
												paamBaumelementKopie.getSystemPendantOfParameter()
												.getParameterFormelWert());

										paamBaumelementKopie.setParameterFormelVordergrundfarbe(
												paamBaumelementKopie.getSystemPendantOfParameter()
												.getParameterFormelVordergrundfarbe());

										paamBaumelementKopie.setParameterFormelHintergrundfarbe(
												paamBaumelementKopie.getSystemPendantOfParameter()
												.getParameterFormelHintergrundfarbe());
									} else {
										// Referenzieren von Kunden-Ansicht auf Kunden-Ansicht wird nicht behandelt,
										// da das nicht möglich sein sollte
										if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
											log.error("Referenzieren von Kunden-Ansicht auf Kunden-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
										}
									}
								}
							}
						}
					}
				} else {
					// Mode 3 is reached only through copy-paste or cut-paste with a target that is
					// not an original.
					if (umgangMitDenFormeln==3) {
						// Kopieren zur Parameter-Ansicht
						if (paamBaumelementKopie.isOriginal()) {
							// This branch repeats the mode 1 copy into the parameter view:
							// conversions, value and colours. A null source formula clears the
							// target's formula here as well.
							if (zuKopierendesElement.isOriginal()) {
								// Kopieren von Parameter-Ansicht zur Parameter-Ansicht

								// NACH EXTERN NACH INTERN
								paamBaumelementKopie.setParameterFormelExternNachIntern(
										zuKopierendesElement.getParameterFormelExternNachIntern() == null
										? null
												: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());
								// NACH INTERN NACH EXTERN
								paamBaumelementKopie.setParameterFormelInternNachExtern(
										zuKopierendesElement.getParameterFormelInternNachExtern() == null
										? null
												: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

								paamBaumelementKopie.setParameterFormelWert(
										zuKopierendesElement.getParameterFormelWert()==null
										? null
												:zuKopierendesElement.getParameterFormelWert().getKopie());

								paamBaumelementKopie.setParameterFormelVordergrundfarbe(
										zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
										:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

								paamBaumelementKopie.setParameterFormelHintergrundfarbe(
										zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
										:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
							} else {
								// The log texts here say Kopieren/Referenzieren because mode 3
								// covers both. Otherwise the behaviour matches the other rejected
								// combinations: nothing is changed.
								if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
									// Kopieren von System-Ansicht zur Parameter-Ansicht wird
									// nicht behandelt, da das nicht möglich sein sollte
									log.error("Kopieren/Referenzieren von System-Ansicht zur/auf Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
								} else {
									// Kopieren von Kunden-Ansicht zur Parameter-Ansicht wird nicht behandelt, da das nicht möglich sein sollte
									if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
										log.error("Kopieren/Referenzieren von Kunden-Ansicht zur/auf Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
									}
								}
							}
						} else {
							// For a system-view target in mode 3, only a system-view source is
							// processed. A parameter-view source only logs, which differs from
							// mode 1, where that combination copies.
							if (!paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
								// Kopieren zur System-Ansicht
								if (zuKopierendesElement.isOriginal()) {
									// Kopieren von Parameter-Ansicht zur System-Ansicht
									log.error("Kopieren/Referenzieren von Parameter-Ansicht zur/auf System-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
								} else {
									// Each of these five formulas is decided by
									// getFormelKopieOderReferenz. The arguments are, in order, the
									// source's formula, the formula of the source's original and
									// the formula of the target's original. The two originals let
									// the helper compare the source against its own original and
									// find the target's counterpart. Both getOriginal results are
									// dereferenced directly.
									if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
										// Kopieren/Referenzieren von System-Ansicht zur System-Ansicht
										paamBaumelementKopie.setParameterFormelExternNachIntern(
												getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelExternNachIntern(),
														zuKopierendesElement.getOriginal().getParameterFormelExternNachIntern(),
														paamBaumelementKopie.getOriginal().getParameterFormelExternNachIntern()));

										paamBaumelementKopie.setParameterFormelInternNachExtern(
												getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelInternNachExtern(),
														zuKopierendesElement.getOriginal().getParameterFormelInternNachExtern(),
														paamBaumelementKopie.getOriginal().getParameterFormelInternNachExtern()));

										paamBaumelementKopie.setParameterFormelWert(
												getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelWert(),
														zuKopierendesElement.getOriginal().getParameterFormelWert(),
														paamBaumelementKopie.getOriginal().getParameterFormelWert()));

										paamBaumelementKopie.setParameterFormelVordergrundfarbe(
												getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelVordergrundfarbe(),
														zuKopierendesElement.getOriginal().getParameterFormelVordergrundfarbe(),
														paamBaumelementKopie.getOriginal().getParameterFormelVordergrundfarbe()));

										paamBaumelementKopie.setParameterFormelHintergrundfarbe(
												getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelHintergrundfarbe(),
														zuKopierendesElement.getOriginal().getParameterFormelHintergrundfarbe(),
														paamBaumelementKopie.getOriginal().getParameterFormelHintergrundfarbe()));

										// Minimum, maximum, local standard and default are always
										// copied by getKopie, never referenced. A null source
										// formula nulls the target's formula.
										paamBaumelementKopie.setParameterFormelMinimum(
												zuKopierendesElement.getParameterFormelMinimum() == null
												? null
														: zuKopierendesElement.getParameterFormelMinimum().getKopie());

										paamBaumelementKopie.setParameterFormelMaximum(
												zuKopierendesElement.getParameterFormelMaximum() == null
												? null
														: zuKopierendesElement.getParameterFormelMaximum().getKopie());

										paamBaumelementKopie.setParameterFormelLokalerStandard(
												zuKopierendesElement.getParameterFormelLokalerStandard() == null
												? null
														: zuKopierendesElement.getParameterFormelLokalerStandard().getKopie());

										paamBaumelementKopie.setParameterFormelDefault(
												zuKopierendesElement.getParameterFormelDefault() == null
												? null
														: zuKopierendesElement.getParameterFormelDefault().getKopie());

										// The four processing types are passed straight from the
										// source, as in the mode 1 system copy.
										paamBaumelementKopie.setParameterVerarbeitungstypMinimum(
												zuKopierendesElement.getParameterVerarbeitungstypMinimum());

										paamBaumelementKopie.setParameterVerarbeitungstypMaximum(
												zuKopierendesElement.getParameterVerarbeitungstypMaximum());

										paamBaumelementKopie.setParameterVerarbeitungstypLokalerStandard(
												zuKopierendesElement.getParameterVerarbeitungstypLokalerStandard());

										paamBaumelementKopie.setParameterVerarbeitungstypDefault(
												zuKopierendesElement.getParameterVerarbeitungstypDefault());
									} else {
										// Kopieren von Kunden-Ansicht zur System-Ansicht wird nicht behandelt, da
										// das nicht möglich sein sollte
										if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
											log.error("Kopieren/Referenzieren von Kunden-Ansicht zur/auf System-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
										}
									}
								}
							} else {
								// Kopiere und referenziere zur Kundenansicht - Kompartmentlevel Kompartment
								if (paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
									// In mode 3 a customer compartment accepts only a
									// customer-view source. A parameter-view or system-view source
									// only logs.
									if (zuKopierendesElement.isOriginal()) {
										// Kopieren von Parameter-Ansicht zur Kunden-Ansicht wird nicht behandelt, da das
										// nicht möglich sein sollte
										log.error("Kopieren/Referenzieren von Parameter-Ansicht zur/auf Kunden-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
									} else {
										if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
											// Kopieren von System-Ansicht zur Kunden-Ansicht wird nicht
											// behandelt, da das nicht möglich sein sollte
											log.error("Kopieren/Referenzieren von System-Ansicht zur/auf Kunden-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
										} else {
											// Kopieren von Kunden-Ansicht zur Kunden-Ansicht
											if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {

												// An exclusive source parameter has no system
												// counterpart to reference. All its formulas are
												// therefore copied, including minimum, maximum and
												// their processing types, while local standard and
												// default are not.
												if (zuKopierendesElement.getIsExklusivParameter()) {
													// NACH EXTERN NACH INTERN
													paamBaumelementKopie.setParameterFormelExternNachIntern(
															zuKopierendesElement.getParameterFormelExternNachIntern() == null
															? null
																	: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());
													// NACH INTERN NACH EXTERN
													paamBaumelementKopie.setParameterFormelInternNachExtern(
															zuKopierendesElement.getParameterFormelInternNachExtern() == null
															? null
																	: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

													// Same null rule as the other copies: a null source
													// formula leaves the target's formula null.
													paamBaumelementKopie.setParameterFormelWert(
															zuKopierendesElement.getParameterFormelWert() == null
															? null
																	:zuKopierendesElement.getParameterFormelWert().getKopie());

													paamBaumelementKopie.setParameterFormelVordergrundfarbe(
															zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
															:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

													paamBaumelementKopie.setParameterFormelHintergrundfarbe(
															zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
															:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());

													paamBaumelementKopie.setParameterFormelMinimum(
															zuKopierendesElement.getParameterFormelMinimum() == null
															? null
																	: zuKopierendesElement.getParameterFormelMinimum().getKopie());

													paamBaumelementKopie.setParameterFormelMaximum(
															zuKopierendesElement.getParameterFormelMaximum() == null
															? null
																	: zuKopierendesElement.getParameterFormelMaximum().getKopie());

													// Processing types are taken over as returned,
													// without getKopie.
													paamBaumelementKopie.setParameterVerarbeitungstypMinimum(
															zuKopierendesElement.getParameterVerarbeitungstypMinimum());

													paamBaumelementKopie.setParameterVerarbeitungstypMaximum(
															zuKopierendesElement.getParameterVerarbeitungstypMaximum());
												} else {
													// Kopie oder Referenz anhand des System-Pendants
													paamBaumelementKopie.setParameterFormelWert(
															getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelWert(),
																	zuKopierendesElement.getSystemPendantOfParameter().getParameterFormelWert(),
																	paamBaumelementKopie.getSystemPendantOfParameter().getParameterFormelWert()));

													// For a non-exclusive source, value and colours are
													// decided against the system pendants. The arguments
													// are, in order, the source's formula, the source
													// pendant's formula and the target pendant's
													// formula. Both getSystemPendantOfParameter results
													// are dereferenced directly. The conversion and
													// limit formulas of the target are not touched in
													// this branch.
													paamBaumelementKopie.setParameterFormelVordergrundfarbe(
															getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelVordergrundfarbe(),
																	zuKopierendesElement.getSystemPendantOfParameter().getParameterFormelVordergrundfarbe(),
																	paamBaumelementKopie.getSystemPendantOfParameter().getParameterFormelVordergrundfarbe()));

													paamBaumelementKopie.setParameterFormelHintergrundfarbe(
															getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelHintergrundfarbe(),
																	zuKopierendesElement.getSystemPendantOfParameter().getParameterFormelHintergrundfarbe(),
																	paamBaumelementKopie.getSystemPendantOfParameter().getParameterFormelHintergrundfarbe()));
												}

											}
										}
									}
								}
							}
						}
					}
				}
			}
	}
}
