-- The continents, the country and the kinds of a location that the location editor SOE and the address, phone and location
-- dialogs choose from (no screen creates them; the code looks Germany up by its token 'DE' and the kinds by their constants):
-- Germany's weekend is Saturday and Sunday (java.util.Calendar 7 and 1), its currency the euro.
INSERT INTO public.a_continent (id, name, token)
SELECT nextval('public.seq'), kontinent.name, kontinent.token
FROM (VALUES ('Afrika', 'AF'), ('Antarktika', 'AN'), ('Asien', 'AS'), ('Australien und Ozeanien', 'OC'), ('Europa', 'EU'),
	('Nordamerika', 'NA'), ('Südamerika', 'SA')) AS kontinent(name, token);

INSERT INTO public.a_country (id, name, name_en, token2, token3, code, sprache, nationalitaet, post_token, continent_id, waehrung_id,
	weekend_day1, weekend_day2, telefon_landeskennzahl, telefon_internationale_verkehrsausscheidungsziffer,
	telefon_nationale_verkehrsausscheidungsziffer, default_ortsvorwahllaenge)
SELECT nextval('public.seq'), 'Deutschland', 'Germany', 'DE', 'DEU', 276, 'de', 'deutsch', 'D',
	(SELECT id FROM public.a_continent WHERE token = 'EU'), (SELECT id FROM public.a_waehrung WHERE kuerzel = 'EUR'),
	7, 1, 49, '00', '0', 3;

INSERT INTO public.a_location_type (id, name, java_constant)
SELECT nextval('public.seq'), typ.name, typ.konstante
FROM (VALUES ('Eigener Standort', 1), ('Fremdleistungsstandort', 2), ('Projektstandort', 3), ('Anlagenstandort', 4)) AS typ(name, konstante);
