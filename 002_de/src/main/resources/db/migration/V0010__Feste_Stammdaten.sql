-- The reference rows of a new installation that the code looks up by their java constant (or by a fixed value)
-- and that no screen creates, each named as its constant is.

-- Messages: the priorities (looked up by their value 1 to 6; a message type's defaults are 2 incoming and
-- 4 outgoing), the statuses in the order of their positions (read, done and information ones can be archived)
-- and the message classes, each at the position of its constant.
INSERT INTO public.a_meldeprioritaet (id, value)
SELECT nextval('public.seq'), wert FROM generate_series(1, 6) AS wert;

INSERT INTO public.a_meldestatus (id, name, java_constant, position, archivierbar)
SELECT nextval('public.seq'), status.name, status.konstante, status.konstante, status.archivierbar
FROM (VALUES ('Neu', 1, false), ('Aktion', 2, false), ('In Arbeit', 3, false), ('Erledigt', 4, true), ('Gelesen', 5, true),
	('Information', 6, true)) AS status(name, konstante, archivierbar);

INSERT INTO public.a_meldeklasse (id, name, beschreibung, java_constant, position)
SELECT nextval('public.seq'), klasse.name, klasse.beschreibung, klasse.konstante, klasse.konstante
FROM (VALUES ('Urlaub', 'Meldungskategorie für Urlaubsmeldungen', 1), ('Arbeitszeit', 'Meldungskategorie für Arbeitszeitmeldungen', 2),
	('Abwesenheit', 'Meldungskategorie für Abwesenheitsmeldungen', 3), ('Person', 'Meldungskategorie für Personenmeldungen', 4),
	('Team', 'Meldungskategorie für Teammeldungen', 5), ('Projekt', 'Meldungskategorie für Projektmeldungen', 6), ('Portfolio', NULL, 7),
	('Kunden/Lieferanten', 'Meldungskategorie für Kunden und Lieferanten', 8),
	('Anfrage- und Änderungs-Management', 'Meldungskategorie für die Meldungen des Anfrage- und Änderungs-Management', 9))
	AS klasse(name, beschreibung, konstante);

-- The message types in their classes: the workflow ones, the ones of the message strategies (with object
-- messages for the project's plan, cost, date and progress ones; incoming only where no outgoing ones exist).
INSERT INTO public.a_meldetyp (id, name, java_constant, meldeklasse_id, position, workflow, is_meldestrategie, has_objektmeldung,
	nur_kommend_meldungen, a_meldeprioritaet_id_kommend, a_meldeprioritaet_id_gehend)
SELECT nextval('public.seq'), typ.name, typ.konstante, klasse.id, typ.position, typ.workflow, typ.strategie, typ.objekt, typ.nur_kommend,
	(SELECT id FROM public.a_meldeprioritaet WHERE value = 2), (SELECT id FROM public.a_meldeprioritaet WHERE value = 4)
FROM (VALUES
	('Planstunden', 1, 6, 1, false, true, true, false), ('Kosten', 2, 6, 2, false, true, true, false),
	('Termin', 3, 6, 3, false, true, true, false), ('Tarif', 4, 4, 1, false, false, false, false),
	('Vertrag', 5, 4, 2, false, false, false, false), ('Gleitzeit', 6, 2, 1, false, false, false, false),
	('Überstunden', 7, 2, 2, false, false, false, false), ('Statusänderung Person', 8, 4, 3, false, false, false, false),
	('Eintritt/Austritt', 9, 4, 4, false, false, false, false), ('Statusänderung Team', 10, 5, 1, false, false, false, false),
	('Neu/Ungültig', 11, 5, 2, false, false, false, false), ('Dienstreise', 12, 3, 1, false, false, false, false),
	('Plan-/Terminüberwachung', 13, 6, 4, false, true, true, false), ('Workflow Urlaub planen', 14, 1, 5, true, false, false, false),
	('Geburtstagserinnerung', 15, 4, 5, false, false, false, false), ('Buchungserinnerung', 17, 4, 6, false, true, false, true),
	('Workflow Urlaub beantragen', 18, 1, 6, true, false, false, false), ('Workflow Urlaub stornieren', 19, 1, 7, true, false, false, false),
	('Workflow Gleitzeit beantragen', 20, 3, 2, true, false, false, false), ('Workflow Gleitzeit stornieren', 21, 3, 3, true, false, false, false),
	('Workflow Abwesenheit hinzufügen', 22, 3, 4, true, false, false, false), ('Workflow Abwesenheit löschen', 23, 3, 5, true, false, false, false),
	('Workflow Projektabschluss', 24, 6, 5, true, false, false, false), ('Basismeldungen Projekt', 25, 6, 6, false, true, true, true),
	('Projektänderungen', 26, 6, 7, false, true, true, true), ('Projektrollen', 27, 6, 8, false, true, true, true),
	('Auftrag', 28, 6, 9, false, true, true, true), ('Kunden', 29, 8, 1, false, true, false, true),
	('Potentielle Kunden', 30, 8, 2, false, true, false, true), ('Material-Lieferanten', 31, 8, 3, false, true, false, true),
	('Fremdleistungs-Lieferanten', 32, 8, 4, false, true, false, true), ('Resümee-Lieferanten', 33, 8, 5, false, true, false, true),
	('Aktionen', 34, 9, 1, true, false, false, false), ('Workflows', 35, 9, 2, true, false, false, false),
	('Workflow Abwesenheit beantragen', 36, 3, 6, true, false, false, false), ('Workflow Abwesenheit stornieren', 37, 3, 7, true, false, false, false),
	('Umbuchungserinnerung', 38, 6, 10, false, true, false, true), ('Arbeitszeitkonflikte', 39, 2, 3, false, true, false, true),
	('Kurzfristige Abwesenheiten', 40, 3, 8, false, true, false, true), ('Zeitdatenfehler', 41, 2, 4, false, true, false, true),
	('Außendienst', 42, 2, 5, false, true, false, true), ('Sollzeit', 43, 2, 6, false, true, false, true),
	('Fälligkeitsdatum', 44, 9, 3, false, true, false, true))
	AS typ(name, konstante, klasse, position, workflow, strategie, objekt, nur_kommend)
	JOIN public.a_meldeklasse klasse ON klasse.java_constant = typ.klasse;

-- Workflows: their statuses, the statuses and kinds of their elements, the message actions and the element
-- subtypes that run them, and the workflow types with the message type of their messages.
INSERT INTO public.a_workflow_status (id, name, java_constant)
SELECT nextval('public.seq'), status.name, status.konstante FROM (VALUES ('Neu', 0), ('Aktiv', 1), ('Abgeschlossen', 2)) AS status(name, konstante);

INSERT INTO public.a_workflow_element_status (id, name, java_constant)
SELECT nextval('public.seq'), status.name, status.konstante
FROM (VALUES ('Neu', 0), ('Wartend', 1), ('Aktiv', 2), ('Abgeschlossen', 3)) AS status(name, konstante);

INSERT INTO public.a_workflow_element_type (id, name, description, java_constant)
SELECT nextval('public.seq'), typ.name, typ.name, typ.konstante
FROM (VALUES ('Start', 0), ('Ende', 1), ('Nachricht passiv', 2), ('Nachricht aktiv', 3), ('Aktion', 4), ('Entscheidung', 5),
	('Verteiler', 6), ('UND-Sammler', 7), ('ODER-Sammler', 8)) AS typ(name, konstante);

INSERT INTO public.meldeaktion (id, name, beschreibung, fabrik_klasse_gui, java_constant)
SELECT nextval('public.seq'), aktion.name, aktion.beschreibung, aktion.klasse, aktion.konstante
FROM (VALUES
	('Aktion', 'Aktion für Workflow-Elemente vom Typ Aktion. Zeigt Fenster, in dem der Abschluss der Aktion bestätigt werden kann.',
		'de.belnevex.emps.base.ui.meldungsmanagement.messageaction.ActivityAktionFactory', 0),
	('Aktion Entscheidung', 'Aktion für Workflow-Elemente vom Typ Entscheidung. Zeigt ein Fenster, in dem eine der Optionen ausgewählt werden kann',
		'de.belnevex.emps.base.ui.meldungsmanagement.messageaction.EntscheidungsAktionFactory', 1),
	('Aktion Nachricht Aktiv', 'Aktion für Workflow-Elemente vom Typ aktive Nachricht. Zeigt ein Fenster, in dem das Lesen der Nachricht quittiert wird',
		'de.belnevex.emps.base.ui.meldungsmanagement.messageaction.MessageActiveAktionFactory', 2),
	('Entscheidung Urlaub', 'Entscheidung, mit der Ein Urlaubs- /Gleitzeitplan oder Antrag bewilligt oder abgelehnt werden kann',
		'de.belnevex.emps.base.ui.meldungsmanagement.messageaction.EntscheidungUrlaubsantragFactory', 3),
	('Lieferantenbewertung Material-Lieferanten', 'Aktion, mit der Material-Lieferanten bewertet werden können',
		'de.belnevex.emps.base.ui.meldungsmanagement.messageaction.lieferantenbewertung.AktionMaterialLieferantenbewertung', 4),
	('Lieferantenbewertung Fremdleistungs-Lieferanten', 'Aktion, mit der Fremdleistungs-Lieferanten bewertet werden können',
		'de.belnevex.emps.base.ui.meldungsmanagement.messageaction.lieferantenbewertung.AktionFlmLieferantenbewertung', 5),
	('Lieferantenbewertung Resümee-Lieferanten', 'Aktion, mit der Resümee-Lieferanten bewertet werden können',
		'de.belnevex.emps.base.ui.meldungsmanagement.messageaction.lieferantenbewertung.AktionRemLieferantenbewertung', 6),
	('Aktion Vorgang Anfrage- und Änderungs-Management', 'Aktion, mit der eine Aktion eines Vorgangs des Anfrage- und Änderungs-Managements bearbeitet werden kann',
		'de.belnevex.emps.aam.meldeaktionen.AamAktionMeldeaktion', 7),
	('Aktion Vorgangsstatus ändern', 'Aktion, mit der der Status eines Vorgangs geändert werden kann',
		'de.belnevex.emps.aam.meldeaktionen.AamSetVorgangStatusMeldeaktion', 8),
	('Aktion Vorgang und erwartete Kostenänderungen freigeben', 'Aktion, mit der für einen Vorgang die Kostenfreigabe erteilt werden kann. Dabei können ebenfalls die erwarteten Kostenänderungen freigegeben werden.',
		'de.belnevex.emps.aam.meldeaktionen.AamAktionKostenPlanaenderungenFreigebenMeldeaktion', 9),
	('Aktion Vorgangstyp ändern und neuen Workflow starten', 'Aktion, mit der der Typ eines Vorgangs geänder wird und ein neuer zum Typ passender Workflow gesteartet wird',
		'de.belnevex.emps.aam.meldeaktionen.AamSetVorgangsTypStartNewWfMeldeaktion', 10),
	('Aktion Nachricht an Personen', 'Aktion, mit der auswählbare Personen benachrichtigt werden können.',
		'de.belnevex.emps.aam.meldeaktionen.AamNachrichtAnPersonenMeldeaktion', 11))
	AS aktion(name, beschreibung, klasse, konstante);

INSERT INTO public.a_workflow_element_subtype (id, name, beschreibung, java_constant, a_workflow_element_type_id, meldeaktion_id)
SELECT nextval('public.seq'), subtyp.name, subtyp.beschreibung, subtyp.konstante, typ.id, aktion.id
FROM (VALUES ('standard Aktion', 'normale Aktion', 0, 4, 0), ('standard Entscheidung', 'normale Entscheidung', 1, 5, 1),
	('standard aktive Nachricht', 'normale aktive Nachricht', 2, 3, 2),
	('Entscheidung Urlaubsantrag', 'Entscheidung über einen Urlaus/ Geleitzeitantrag', 3, 5, 3),
	('Aktion Urlaubsantrag', 'Mit dieser Aktion kann ein Urlaubs-/Gleitzeitantrag angenommen oder abgelehnt werden. Im Gegensatz zur Entscheidung Urlaubsantrag verzweigt sich der Workflow bei der Aktion nicht', 4, 4, 3),
	('Aktion Lieferantenbewertung Material-Lieferanten', 'Mit dieser Aktion kann die Bewertung aller Material-Lieferanten des Projekts durchgeführt werden', 5, 4, 4),
	('Aktion Lieferantenbewertung Fremdleistungs-Lieferanten', 'Mit dieser Aktion kann die Bewertung aller Fremdleistungs-Lieferanten des Projekts durchgeführt werden', 6, 4, 5),
	('Aktion Lieferantenbewertung Resümee-Lieferanten', 'Mit dieser Aktion kann die Bewertung aller Resümee-Lieferanten des Projekts durchgeführt werden', 7, 4, 6),
	('Aktion Statusänderung', 'Statusänderung des Vorgangs', 8, 4, 8),
	('Aktion Kostenfreigabe', 'Kostenfreigabe und Freigabe der erwarteten Kostenänderungen', 9, 4, 9),
	('Aktion Typänderung', 'Ändern des Vorgangstyps mit Start eines neuen Workflows', 10, 4, 10),
	('Nachricht an Personen', 'Nachricht an Personen', 11, 4, 11))
	AS subtyp(name, beschreibung, konstante, typ, aktion)
	JOIN public.a_workflow_element_type typ ON typ.java_constant = subtyp.typ
	JOIN public.meldeaktion aktion ON aktion.java_constant = subtyp.aktion;

INSERT INTO public.a_workflow_type (id, name, description, java_constant, a_meldetyp_id)
SELECT nextval('public.seq'), wf.name, wf.beschreibung, wf.konstante, meldetyp.id
FROM (VALUES ('Urlaub planen', 'Workflow, mit dem Urlaub geplant wird', 0, 14),
	('Urlaub beantragen', 'Workflow, mit dem Urlaub verbindlich beantragt wird', 1, 18),
	('Urlaub stornieren', 'Workflow, mit dem bereits geplanter oder beantragter Urlaub storniert werden kann', 2, 19),
	('Anfrage', 'Workflow für Vorgänge vom Typ Anfrage', 3, 35), ('Minderung', 'Workflow für Vorgänge vom Typ Minderung', 4, 35),
	('Mehrung', 'Workflow für Vorgänge vom Typ Mehrung', 5, 35),
	('Abwesenheit hinzufügen', 'Workflow zum Hinzufügen einer (nicht genehmigungspflichtigen) Abwesenheit', 6, 22),
	('Gleitzeit beantragen', 'Workflow, mit Gleitzeit beantragt werden kann', 7, 20),
	('Gleitzeit stornieren', 'Workflow, mit dem bereits bewilligte Gleitzeit storniert werden kann', 8, 21),
	('Abwesenheit löschen', 'Workflow zum Löschen einer (nicht genehmigungspflichtigen) Abwesenheit', 9, 23),
	('Projektabschluss', 'Workflow der gestartet wird wenn ein Projekt abgeschlossen wurde', 10, 24),
	('Claim', 'Workflow für Vorgänge vom Typ Claim', 11, 35), ('Qualitätskosten', 'Workflow für Vorgänge vom Typ Qualitätskosten', 12, 35),
	('Risiko', 'Workflow für Vorgänge vom Typ Risiko', 13, 35), ('Chance', 'Workflow für Vorgänge vom Typ Chance', 14, 35),
	('Interne Änderung', 'Workflow für Vorgänge vom Typ Interne Änderung', 15, 35),
	('Abwesenheit beantragen', 'Workflow zum Beantragen einer (genehmigungspflichtigen) Abwesenheit', 16, 36),
	('Abwesenheit stornieren', 'Workflow zum Beantragen der Stornierung einer (genehmigungspflichtigen) Abwesenheit', 17, 37))
	AS wf(name, beschreibung, konstante, meldetyp)
	JOIN public.a_meldetyp meldetyp ON meldetyp.java_constant = wf.meldetyp;

-- The statuses of a work package.
INSERT INTO public.a_apstatus (id, name, java_constant)
SELECT nextval('public.seq'), status.name, status.konstante
FROM (VALUES ('Aktiv', 1), ('Erledigt', 2), ('In Planung', 3), ('Ruht', 4), ('In Nacharbeit', 5), ('Gemischt', 6)) AS status(name, konstante);

-- The system currency, which the setting standard.waehrung names by its code (EUR by default).
INSERT INTO public.a_waehrung (id, kuerzel, name, kurs, symbol) VALUES (nextval('public.seq'), 'EUR', 'Euro', 1, '€');

-- The reasons of a budget change: the first budget of a new project, increase, decrease and correction.
INSERT INTO public.a_budgetaenderungsgrund (id, grund, java_constant)
SELECT nextval('public.seq'), grund.name, grund.konstante
FROM (VALUES ('Angelegt', 1), ('Mehrung', 2), ('Minderung', 3), ('Korrektur', 4)) AS grund(name, konstante);

-- The statuses of an applicant.
INSERT INTO public.a_bewerber_status (id, name, java_constant)
SELECT nextval('public.seq'), status.name, status.konstante
FROM (VALUES ('Neu', 0), ('Geprüft', 1), ('Geändert', 2), ('Abgelehnt', 3), ('Eingestellt', 4), ('Archiviert', 5), ('REM', 6))
	AS status(name, konstante);

-- The kinds of address: those of a company and the private and home-office address of a person.
INSERT INTO public.a_adresse_typ (id, name, kurzform, java_constant, use_for_company, use_for_person, private_adresse)
SELECT nextval('public.seq'), typ.name, typ.kurzform, typ.konstante, typ.konstante < 6, typ.konstante >= 6, typ.konstante = 6
FROM (VALUES ('Besuchsadresse', 'Besuch', 0), ('Postadresse', 'Post', 1), ('Rechnungsadresse', 'Rechnung', 2),
	('Lieferadresse', 'Lieferung', 3), ('Weitere Adresse 1', 'Weitere 1', 4), ('Weitere Adresse 2', 'Weitere 2', 5),
	('Private Adresse', 'Privat', 6), ('Home-Office', 'Home-Office', 7)) AS typ(name, kurzform, konstante);

-- The continents, under which the locations module keeps the countries, and a kind of location.
INSERT INTO public.soe_a_kontinent (id, name, name_en)
SELECT nextval('public.seq'), kontinent.name, kontinent.name_en
FROM (VALUES ('Afrika', 'Africa'), ('Antarktika', 'Antarctica'), ('Asien', 'Asia'), ('Australien und Ozeanien', 'Australia and Oceania'),
	('Europa', 'Europe'), ('Nordamerika', 'North America'), ('Südamerika', 'South America')) AS kontinent(name, name_en);

INSERT INTO public.soe_a_typ_standort (id, name) VALUES (nextval('public.seq'), 'Standort');

-- The makers and types of the time terminals whose drivers the terminal connector starts by class name.
INSERT INTO public.a_terminal_hersteller (id, name)
SELECT nextval('public.seq'), hersteller FROM (VALUES ('Datafox'), ('PCS'), ('TimeTouch')) AS h(hersteller);

INSERT INTO public.a_terminal_typ (id, name, original_name, java_klassenname, a_terminal_hersteller_id, has_network, is_steuereinheit, is_terminal)
SELECT nextval('public.seq'), typ.name, typ.name, typ.klasse, hersteller.id, true, true, true
FROM (VALUES ('Evo 3.5 Pure', 'Evo35Pure', 'Datafox'), ('Evo 3.5 Universal', 'Evo35Universal', 'Datafox'),
	('KYO Oneloc', 'KYOOneloc', 'Datafox'), ('INTUS 3100', 'INTUS3100', 'PCS'), ('INTUS 5300', 'INTUS5300', 'PCS'),
	('INTUS 5300 FP', 'INTUS5300FP', 'PCS'), ('TimeTouch MT', 'TimeTouchMT', 'TimeTouch')) AS typ(name, klasse, hersteller)
	JOIN public.a_terminal_hersteller hersteller ON hersteller.name = typ.hersteller;

-- The kinds of object that an XML export exports.
INSERT INTO public.xml_exporttyp (id, name, java_constant)
SELECT nextval('public.seq'), typ.name, typ.konstante
FROM (VALUES ('Person', 1), ('Projekt', 2), ('Team', 3), ('Firma', 4), ('Arbeitspaket', 5), ('Ressource', 6), ('Ordnungsknoten', 7))
	AS typ(name, konstante);

-- The structures of the document (typ 1) and e-mail (typ 0) templates.
INSERT INTO public.vorlage_struktur (id, name, java_constant, typ)
SELECT nextval('public.seq'), struktur.name, struktur.konstante, struktur.typ
FROM (VALUES ('Personal', 0, 1), ('Allgemein', 1, 1), ('Bewerber', 2, 1), ('Resümee', 3, 1), ('Meldung', 4, 1), ('Projekt', 5, 1),
	('Personal E-Mail', 6, 0), ('Allgemein E-Mail', 7, 0), ('Bewerber E-Mail', 8, 0), ('Resümee E-Mail', 9, 0), ('Meldung E-Mail', 10, 0),
	('Projekt E-Mail', 11, 0), ('Außendienst', 12, 1), ('Außendienst E-Mail', 13, 0), ('Angebot', 14, 1)) AS struktur(name, konstante, typ);

-- The customer words, each under the key the code reads it by (SpezielleWoerter), with the plain German word as its
-- value and as its text in the system language, which the screens read.
INSERT INTO public.a_spezielle_woerter (id, schluessel, wert)
SELECT nextval('public.seq'), wort.schluessel, wort.wert
FROM (VALUES ('Filterkriterium1', 'Filterkriterium 1'), ('inBearbeitung', 'in Bearbeitung'), ('technAbgeschlossen', 'techn. abgeschlossen'),
	('kaufmAbgeschlossen', 'kaufm. abgeschlossen'), ('buchbar', 'buchbar'), ('nichtbuchbar', 'nicht buchbar'), ('planbar', 'planbar'),
	('nichtplanbar', 'nicht planbar'), ('pm_projektattribut_a', 'Projektattribut A'), ('erp', 'ERP'),
	('kap_position_aus_einfacher_verteilung', 'Position aus einfacher Verteilung'), ('paam_strukturreferenz', 'Strukturreferenz'),
	('paam_strukturreferenzen', 'Strukturreferenzen'), ('paam_ticketreferenz', 'Ticketreferenz'), ('paam_ticketreferenzen', 'Ticketreferenzen'),
	('paam_interne_bemerkung', 'Interne Bemerkung'), ('paam_interne_bemerkungen', 'Interne Bemerkungen'),
	('paam_externe_bemerkung', 'Externe Bemerkung'), ('paam_externe_bemerkungen', 'Externe Bemerkungen'),
	('paam_zusatzinformation', 'Zusatzinformation'), ('paam_zusatzinformationen', 'Zusatzinformationen'), ('paam_system', 'System'),
	('paam_systeme', 'Systeme'), ('paam_produktgruppe', 'Produktgruppe'), ('paam_produktgruppen', 'Produktgruppen'),
	('paam_hardware_eine', 'Hardware'), ('paam_hardware_mehrere', 'Hardware'), ('paam_software_eine', 'Software'),
	('paam_software_mehrere', 'Software'), ('paam_dienstleistung', 'Dienstleistung'), ('paam_dienstleistungen', 'Dienstleistungen'),
	('paam_funktion', 'Funktion'), ('paam_funktionen', 'Funktionen'), ('paam_produkt', 'Produkt'), ('paam_produkte', 'Produkte'))
	AS wort(schluessel, wert);

INSERT INTO public.freie_texte (id, name, sprachen_id, zugehoerigkeit, object_id)
SELECT nextval('public.seq'), wort.wert, sprache.id, 'NAME_BESCHREIBUNG_KUERZEL', wort.id
FROM public.a_spezielle_woerter wort CROSS JOIN public.sprachen sprache WHERE sprache.is_quell_sprache;
