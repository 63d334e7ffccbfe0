-- The kinds of holiday that SOE's "Feiertag anlegen" chooses from (no screen creates them).
INSERT INTO public.soe_a_typ_feiertag (id, name)
SELECT nextval('public.seq'), typ.name FROM (VALUES ('Gesetzlicher Feiertag'), ('Betrieblicher Feiertag')) AS typ(name);
