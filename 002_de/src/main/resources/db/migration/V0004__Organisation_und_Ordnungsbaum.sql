-- The fixed structure of a new installation, looked up by the code through its java constants: the root of the
-- company tree with its two structural groups, the own companies and the other companies; and the root of the
-- tree of project nodes with one node of each kind (operative, archive, templates, portfolio, ideas, ...).
INSERT INTO public.company (id, name, java_constant, structure)
VALUES (nextval('public.seq'), 'ROOT', 0, true);

INSERT INTO public.company (id, name, java_constant, structure, company_id)
SELECT nextval('public.seq'), gruppe.name, gruppe.konstante, true, root.id
FROM (VALUES ('EIGENE', 1), ('FREMDE', 2)) AS gruppe(name, konstante), public.company root WHERE root.java_constant = 0;

INSERT INTO public.ordnungsknoten (id, name, is_system_name)
VALUES (nextval('public.seq'), 'ROOT', true);

INSERT INTO public.ordnungsknoten (id, name, java_enum, is_system_name, ordnungsknoten_id)
SELECT nextval('public.seq'), typ, typ, true, root.id
FROM (VALUES ('OPERATIV'), ('ARCHIV'), ('VORLAGEN'), ('PORTFOLIO'), ('IDEEN'), ('IDEENARCHIV'), ('PORTFOLIOARCHIV')) AS knoten(typ),
	public.ordnungsknoten root WHERE root.ordnungsknoten_id IS NULL;

-- Each project node has its project settings.
UPDATE public.ordnungsknoten SET projekt_settings_id = nextval('public.seq');

INSERT INTO public.projekt_settings (id)
SELECT projekt_settings_id FROM public.ordnungsknoten;
