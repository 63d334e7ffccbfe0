-- More reference rows of a new installation that the code looks up by their java constant and that no screen
-- creates with a constant (the list editor creates kinds without one), each named as its constant is. Kinds
-- that keep their name in the free texts get it in the source language.

-- The kinds of a work package: a new one is plannable (2) or not (1), or of personnel leasing (7).
INSERT INTO public.a_aptyp (id, name, beschreibung, java_constant)
SELECT nextval('public.seq'), typ.name, typ.name, typ.konstante
FROM (VALUES ('Nicht planbar', 1), ('Planbar', 2), ('Planbar extern (intern)', 3), ('Planbar extern (Arbeitnehmerüberlassung)', 4),
	('Planbar extern (Werkvertrag)', 5), ('Planbar (Bestellung, Lieferung, Versand)', 6),
	('Nicht planbar, nicht buchbar (Personalverleih)', 7)) AS typ(name, konstante);

-- The kinds of a phone number: business and private phone, fax and mobile, and the pager.
INSERT INTO public.a_telefon_typ (id, java_constant, geschaeftlich)
SELECT nextval('public.seq'), konstante, konstante IN (1, 3, 5) FROM generate_series(1, 7) AS konstante;

-- The kinds of a time booking: the automatic one (coming or going by the bookings before), coming, going and an errand.
INSERT INTO public.a_buchungsart (id, java_constant) SELECT nextval('public.seq'), konstante FROM generate_series(1, 4) AS konstante;

-- The kinds of a communication note (phone call, e-mail, letter, chat, talk) and the note type of communication,
-- shown in every module that keeps notes.
INSERT INTO public.a_aktivitaet_art (id, java_constant) SELECT nextval('public.seq'), konstante FROM generate_series(0, 4) AS konstante;

INSERT INTO public.a_aktivitaet_typ (id, java_constant, projekt_darstellung, psm_darstellung, ktm_darstellung, flm_darstellung,
	rem_darstellung, bwm_darstellung, ogm_darstellung, prm_darstellung, pfm_darstellung, msm_darstellung, wpm_darstellung)
VALUES (nextval('public.seq'), 1, true, true, true, true, true, true, true, true, true, true, true);

-- "No rating" of a skill (the lowest value) and of an application (no mark).
INSERT INTO public.a_rating (id, java_constant, val) VALUES (nextval('public.seq'), 1, 0);
INSERT INTO public.bewerbungs_bewertungs_punkte (id, java_constant) VALUES (nextval('public.seq'), -1);

-- The kinds of absence in a work contract that the personnel imports name.
INSERT INTO public.a_abwesenheitsart_im_vertrag (id, java_constant) SELECT nextval('public.seq'), konstante FROM generate_series(1, 3) AS konstante;

-- The kinds of absence on a day after leave (1) and flexitime (2): special leave paid and unpaid, time off for
-- overtime, sick with and without a certificate, business trip, in an offer and not available.
INSERT INTO public.a_abwesenheitsart_an_tag (id, java_constant, rating, farbe, farbe_beantragt)
SELECT nextval('public.seq'), art.konstante, 100, art.farbe, art.farbe_beantragt
FROM (VALUES (3, '#64A0C8', '#A0C8FF'), (4, '#A0A0C8', '#C8C8FF'), (5, '#C8C864', '#FFFFA0'), (6, '#C86464', '#FFA0A0'),
	(7, '#C88064', '#FFC0A0'), (8, '#64C8C8', '#A0FFFF'), (9, '#C864C8', '#FFA0FF'), (10, '#808080', '#C0C0C0')) AS art(konstante, farbe, farbe_beantragt);

-- The names of the kinds above that keep them in the free texts.
INSERT INTO public.freie_texte (id, name, sprachen_id, zugehoerigkeit, object_id)
SELECT nextval('public.seq'), text.name, sprache.id, 'NAME_BESCHREIBUNG_KUERZEL', art.id
FROM (VALUES ('a_telefon_typ', 1, 'Telefon'), ('a_telefon_typ', 2, 'Telefon'), ('a_telefon_typ', 3, 'Fax'), ('a_telefon_typ', 4, 'Fax'),
	('a_telefon_typ', 5, 'Mobil'), ('a_telefon_typ', 6, 'Mobil'), ('a_telefon_typ', 7, 'Pager'),
	('a_buchungsart', 1, 'Automatisch'), ('a_buchungsart', 2, 'Kommen'), ('a_buchungsart', 3, 'Gehen'), ('a_buchungsart', 4, 'Dienstgang'),
	('a_aktivitaet_art', 0, 'Telefonat'), ('a_aktivitaet_art', 1, 'E-Mail'), ('a_aktivitaet_art', 2, 'Brief'), ('a_aktivitaet_art', 3, 'Chat'),
	('a_aktivitaet_art', 4, 'Gespräch'), ('a_aktivitaet_typ', 1, 'Kommunikation'), ('a_rating', 1, 'Keine Bewertung'),
	('bewerbungs_bewertungs_punkte', -1, 'Keine Bewertung'), ('a_abwesenheitsart_im_vertrag', 1, 'Altersteilzeit'),
	('a_abwesenheitsart_im_vertrag', 2, 'Bundeswehr'), ('a_abwesenheitsart_im_vertrag', 3, 'Erziehungsurlaub'),
	('a_abwesenheitsart_an_tag', 1, 'Urlaub'), ('a_abwesenheitsart_an_tag', 2, 'Gleitzeit'),
	('a_abwesenheitsart_an_tag', 3, 'Sonderurlaub bezahlt'), ('a_abwesenheitsart_an_tag', 4, 'Sonderurlaub unbezahlt'),
	('a_abwesenheitsart_an_tag', 5, 'Freizeitausgleich Mehrarbeit'), ('a_abwesenheitsart_an_tag', 6, 'Krank'),
	('a_abwesenheitsart_an_tag', 7, 'Krank ohne AU'), ('a_abwesenheitsart_an_tag', 8, 'Dienstreise'),
	('a_abwesenheitsart_an_tag', 9, 'In Angebot'), ('a_abwesenheitsart_an_tag', 10, 'Nicht verfügbar')) AS text(tabelle, konstante, name)
	JOIN (SELECT 'a_telefon_typ' AS tabelle, id, java_constant::bigint AS konstante FROM public.a_telefon_typ
		UNION ALL SELECT 'a_buchungsart', id, java_constant FROM public.a_buchungsart
		UNION ALL SELECT 'a_aktivitaet_art', id, java_constant FROM public.a_aktivitaet_art
		UNION ALL SELECT 'a_aktivitaet_typ', id, java_constant FROM public.a_aktivitaet_typ
		UNION ALL SELECT 'a_rating', id, java_constant FROM public.a_rating
		UNION ALL SELECT 'bewerbungs_bewertungs_punkte', id, java_constant FROM public.bewerbungs_bewertungs_punkte
		UNION ALL SELECT 'a_abwesenheitsart_im_vertrag', id, java_constant FROM public.a_abwesenheitsart_im_vertrag
		UNION ALL SELECT 'a_abwesenheitsart_an_tag', id, java_constant FROM public.a_abwesenheitsart_an_tag) AS art
		ON art.tabelle = text.tabelle AND art.konstante = text.konstante
	CROSS JOIN public.sprachen sprache WHERE sprache.is_quell_sprache;

-- The classes of a supplier by the share of the points of its rating: A from 80 %, B from 60 %, C below.
INSERT INTO public.a_lieferantenklasse (id, name, beschreibung, min_prozent, java_constant)
SELECT nextval('public.seq'), klasse.name, klasse.name, klasse.min_prozent, klasse.konstante
FROM (VALUES ('A', 0.8, 1), ('B', 0.6, 2), ('C', 0.0, 3)) AS klasse(name, min_prozent, konstante);

-- The types and statuses of a request in the request and change management, named by their keys.
INSERT INTO public.a_project_query_type (id, name, java_constant)
SELECT nextval('public.seq'), typ.name, typ.konstante
FROM (VALUES ('Anfrage', 0), ('Qualitätskosten', 1), ('Mehrung', 2), ('Minderung', 3), ('Claim', 4), ('Interne Änderung', 5),
	('Risiko', 6), ('Chance', 7)) AS typ(name, konstante);

INSERT INTO public.a_project_query_status (id, name, java_constant)
SELECT nextval('public.seq'), status.name, status.konstante
FROM (VALUES ('Offen', 0), ('Beantwortet', 1), ('Antwort erhalten', 2), ('Abgeschlossen', 3), ('Abgelehnt', 4), ('In Bearbeitung', 5),
	('Nacharbeit', 6)) AS status(name, konstante);

-- The administrative placeholder that a workflow message's administrator text fills (%69$s).
INSERT INTO public.mdm_platzhalter (id, kuerzel, name, java_constant) VALUES (nextval('public.seq'), '%69$s', 'Administrativer Platzhalter', 69);
