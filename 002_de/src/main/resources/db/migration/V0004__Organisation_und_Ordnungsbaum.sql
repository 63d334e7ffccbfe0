-- The fixed structure of a new installation, looked up by the code through its java constants: the root of the
-- company tree with its two structural groups, the own companies and the other companies; and the root of the
-- tree of project nodes with one node of each kind (operative, archive, templates, portfolio, ideas, ...), each the root
-- (WURZEL) of the projects of its kind.
INSERT INTO public.company (id, name, java_constant, structure)
VALUES (nextval('public.seq'), 'ROOT', 0, true);

INSERT INTO public.company (id, name, java_constant, structure, company_id)
SELECT nextval('public.seq'), gruppe.name, gruppe.konstante, true, root.id
FROM (VALUES ('EIGENE', 1), ('FREMDE', 2)) AS gruppe(name, konstante), public.company root WHERE root.java_constant = 0;

-- The first company of the own ones, that holds the own organisation (its name is given by the customer).
INSERT INTO public.company (id, iconkey, company_id)
SELECT nextval('public.seq'), 'company', eigene.id FROM public.company eigene WHERE eigene.java_constant = 1;

INSERT INTO public.ordnungsknoten (id, name, is_system_name)
VALUES (nextval('public.seq'), 'ROOT', true);

INSERT INTO public.ordnungsknoten (id, name, java_enum, ordnungsknotenkriterium_str, ordnungsknoten_id)
SELECT nextval('public.seq'), typ, typ, 'WURZEL', root.id
FROM (VALUES ('OPERATIV'), ('ARCHIV'), ('VORLAGEN'), ('PORTFOLIO'), ('IDEEN'), ('IDEENARCHIV'), ('PORTFOLIOARCHIV')) AS knoten(typ),
	public.ordnungsknoten root WHERE root.ordnungsknoten_id IS NULL;

-- Each project node has its project settings.
UPDATE public.ordnungsknoten SET projekt_settings_id = nextval('public.seq');

INSERT INTO public.projekt_settings (id)
SELECT projekt_settings_id FROM public.ordnungsknoten;

-- The kinds of absence on a day that the code looks up by their java constant: leave (1) and flexitime (2),
-- in the colours of the approved and of the requested ones, with the full rating.
INSERT INTO public.a_abwesenheitsart_an_tag (id, java_constant, rating, farbe, farbe_beantragt)
SELECT nextval('public.seq'), art.konstante, 100, art.farbe, art.farbe_beantragt
FROM (VALUES (1, '#64C864', '#FFFF64'), (2, '#80FF80', '#FFFF80')) AS art(konstante, farbe, farbe_beantragt);

-- The root of the skills, a class that holds the skill classes.
INSERT INTO public.skills (id, klasse) VALUES (nextval('public.seq'), true);

-- The root of the user's chart of accounts (a grouping element, not the default chart).
INSERT INTO public.kontoelement (id, name, iskonto, isdefault) VALUES (nextval('public.seq'), 'ROOT', false, false);

-- The root of the delivery and service types, a group that holds their groups and types.
INSERT INTO public.liefer_und_leistungsart (id, name, is_leaf) VALUES (nextval('public.seq'), 'Liefer- und Leistungsarten', false);
