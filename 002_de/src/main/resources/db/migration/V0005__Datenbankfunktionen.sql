-- The database functions that the server's queries call: walks over the trees of the projects,
-- the accounts, the skills and the organisation, done in the database as the object model does them.

-- The companies that an element of the organisation lies under, as column get_root_companies: a company
-- itself and every company above it; for a team the companies above it (its parent team, else its company);
-- for a person the companies above the deployment and the employing team of its work contract valid today.
CREATE OR REPLACE FUNCTION public.get_root_companies(bigint) RETURNS SETOF bigint LANGUAGE sql STABLE AS $$
	WITH RECURSIVE oben(id) AS (
		SELECT $1
		UNION
		SELECT unnest(ARRAY[w.team_id, w.angestellt_team_id]) FROM public.workcontract w
		WHERE w.person_id = $1 AND w.is_verleih_status IS NOT TRUE
			AND w.valid_from <= current_date AND (w.valid_to IS NULL OR w.valid_to >= current_date)
		UNION
		SELECT coalesce(t.team_id, t.company_id, c.company_id) FROM oben
			LEFT JOIN public.team t ON t.id = oben.id
			LEFT JOIN public.company c ON c.id = oben.id
		WHERE coalesce(t.team_id, t.company_id, c.company_id) IS NOT NULL
	)
	SELECT company.id FROM oben JOIN public.company ON company.id = oben.id
$$;

-- All persons of the given team and of the teams below it, as a team's persons are taken: those whose work
-- contract valid today, without an absence kind, deploys them in one of these teams.
CREATE OR REPLACE FUNCTION public.getallpersonenforteam(bigint) RETURNS SETOF public.person LANGUAGE sql STABLE AS $$
	WITH RECURSIVE unter(id) AS (
		SELECT $1
		UNION
		SELECT t.id FROM public.team t JOIN unter ON t.team_id = unter.id
	)
	SELECT p.* FROM public.person p
	WHERE p.id IN (SELECT w.person_id FROM public.workcontract w JOIN unter ON w.team_id = unter.id
		WHERE w.a_abwesenheitsart_im_vertrag_id IS NULL
			AND w.valid_from <= current_date AND (w.valid_to IS NULL OR w.valid_to >= current_date))
$$;

-- All project elements below the given one (children, their children, ...), without the element itself.
CREATE OR REPLACE FUNCTION public.get_all_sub_projektelemente(bigint) RETURNS SETOF public.projektelement LANGUAGE sql STABLE AS $$
	WITH RECURSIVE unter(id) AS (
		SELECT id FROM public.projektelement WHERE projektelement_id = $1
		UNION
		SELECT p.id FROM public.projektelement p JOIN unter ON p.projektelement_id = unter.id
	)
	SELECT p.* FROM public.projektelement p JOIN unter ON p.id = unter.id
$$;

-- The given project element and all project elements below it.
CREATE OR REPLACE FUNCTION public.get_all_sub_projektelemente_including_self(bigint) RETURNS SETOF public.projektelement LANGUAGE sql STABLE AS $$
	SELECT * FROM public.projektelement WHERE id = $1
	UNION ALL
	SELECT * FROM public.get_all_sub_projektelemente($1)
$$;

-- The root of the project that the given project element belongs to (the element itself if it has no parent).
CREATE OR REPLACE FUNCTION public.get_root_projektelement(bigint) RETURNS SETOF public.projektelement LANGUAGE sql STABLE AS $$
	WITH RECURSIVE oben(id, parent) AS (
		SELECT id, projektelement_id FROM public.projektelement WHERE id = $1
		UNION
		SELECT p.id, p.projektelement_id FROM public.projektelement p JOIN oben ON p.id = oben.parent
	)
	SELECT p.* FROM public.projektelement p JOIN oben ON p.id = oben.id WHERE oben.parent IS NULL
$$;

-- The work packages of the given project element and of all project elements below it.
CREATE OR REPLACE FUNCTION public.get_all_arbeitspakete(bigint) RETURNS SETOF public.arbeitspaket LANGUAGE sql STABLE AS $$
	SELECT ap.* FROM public.arbeitspaket ap
	WHERE ap.projektelement_id IN (SELECT id FROM public.get_all_sub_projektelemente_including_self($1))
$$;

-- The hour bookings on a work package: those on its person assignments and on its team assignments.
CREATE OR REPLACE FUNCTION public.get_buchungen_for_ap(bigint) RETURNS SETOF public.stundenbuchung LANGUAGE sql STABLE AS $$
	SELECT b.* FROM public.stundenbuchung b
	WHERE b.apzuordnung_person_id IN (SELECT id FROM public.apzuordnung_person WHERE arbeitspaket_id = $1)
		OR b.apzuordnung_team_id IN (SELECT id FROM public.apzuordnung_team WHERE arbeitspaket_id = $1)
$$;

-- The hour bookings on all work packages of the given project element and of the project elements below it.
CREATE OR REPLACE FUNCTION public.get_buchungen_for_proj_element(bigint) RETURNS SETOF public.stundenbuchung LANGUAGE sql STABLE AS $$
	SELECT b.* FROM public.stundenbuchung b
	WHERE b.apzuordnung_person_id IN (SELECT z.id FROM public.apzuordnung_person z
			WHERE z.arbeitspaket_id IN (SELECT id FROM public.get_all_arbeitspakete($1)))
		OR b.apzuordnung_team_id IN (SELECT z.id FROM public.apzuordnung_team z
			WHERE z.arbeitspaket_id IN (SELECT id FROM public.get_all_arbeitspakete($1)))
$$;

-- The account links (x_projekt_konto) of the given project element and of all project elements below it.
CREATE OR REPLACE FUNCTION public.get_all_x_projekt_konto(bigint) RETURNS SETOF public.x_projekt_konto LANGUAGE sql STABLE AS $$
	SELECT x.* FROM public.x_projekt_konto x
	WHERE x.projektelement_id IN (SELECT id FROM public.get_all_sub_projektelemente_including_self($1))
$$;

-- The delivery and service type links (x_projekt_lieferleistungsart) of the given project element and of all
-- project elements below it.
CREATE OR REPLACE FUNCTION public.get_all_x_projekt_lla(bigint) RETURNS SETOF public.x_projekt_lieferleistungsart LANGUAGE sql STABLE AS $$
	SELECT x.* FROM public.x_projekt_lieferleistungsart x
	WHERE x.projektelement_id IN (SELECT id FROM public.get_all_sub_projektelemente_including_self($1))
$$;

-- The net order value of the given project element: the sum of the net values of the sales documents of the
-- element and of the elements below it, 0 without documents.
CREATE OR REPLACE FUNCTION public.get_nettowert_for_proj_element(bigint) RETURNS double precision LANGUAGE sql STABLE AS $$
	SELECT coalesce(sum(nettowert), 0) FROM public.sd_beleg
	WHERE projektelement_id IN (SELECT id FROM public.get_all_sub_projektelemente_including_self($1))
$$;

-- True if the account element or one of the elements above it is marked as revenue account.
CREATE OR REPLACE FUNCTION public.inherits_erloes_konto(bigint) RETURNS boolean LANGUAGE sql STABLE AS $$
	WITH RECURSIVE oben(id, parent, erloes) AS (
		SELECT id, kontoelement_id, is_erloes_konto FROM public.kontoelement WHERE id = $1
		UNION
		SELECT k.id, k.kontoelement_id, k.is_erloes_konto FROM public.kontoelement k JOIN oben ON k.id = oben.parent
	)
	SELECT coalesce(bool_or(erloes), false) FROM oben
$$;

-- The cost bookings on the given account element and on all account elements below it.
CREATE OR REPLACE FUNCTION public.get_all_buchungen_for_konto(bigint) RETURNS SETOF public.cost_booking LANGUAGE sql STABLE AS $$
	WITH RECURSIVE unter(id) AS (
		SELECT $1
		UNION
		SELECT k.id FROM public.kontoelement k JOIN unter ON k.kontoelement_id = unter.id
	)
	SELECT b.* FROM public.cost_booking b
	WHERE b.x_projekt_konto_id IN (SELECT x.id FROM public.x_projekt_konto x JOIN unter ON x.kontoelement_id = unter.id)
$$;

-- The skills directly below the given skill (first argument) that the person (second argument) has, or under
-- which a skill of the person lies.
CREATE OR REPLACE FUNCTION public.get_skills_for_person_by_skill_parent(bigint, bigint) RETURNS SETOF public.skills LANGUAGE sql STABLE AS $$
	WITH RECURSIVE oben(id, parent) AS (
		SELECT s.id, s.skills_id FROM public.skills s JOIN public.x_skills_person x ON x.skills_id = s.id WHERE x.person_id = $2
		UNION
		SELECT s.id, s.skills_id FROM public.skills s JOIN oben ON s.id = oben.parent
	)
	SELECT s.* FROM public.skills s WHERE s.skills_id = $1 AND s.id IN (SELECT id FROM oben)
$$;

-- The cost of an hour booking: the hourly rate (rate times factor) valid on the booking day for the booking's
-- activity and the cost centre of the person's work contract on that day (the FLM cost centre when the
-- employing team lies under an FLM company), else the rate of the activity without cost centre; times the hours.
-- 0 when no rate is found.
CREATE OR REPLACE FUNCTION public.get_kosten_for_stundenbuchung(bigint) RETURNS double precision LANGUAGE sql STABLE AS $$
	WITH RECURSIVE buchung AS (
		SELECT b.a_activity_id, b.buchungszeit::date AS tag, b.minuten, w.angestellt_team_id, w.costcentre_id, w.flm_costcentre_id
		FROM public.stundenbuchung b
		LEFT JOIN LATERAL (SELECT * FROM public.workcontract v
			WHERE v.person_id = b.person_id AND v.is_verleih_status IS NOT TRUE
				AND v.valid_from <= b.buchungszeit::date AND (v.valid_to IS NULL OR v.valid_to >= b.buchungszeit::date)
			ORDER BY v.valid_from, v.id LIMIT 1) w ON true
		WHERE b.id = $1
	),
	oben(id) AS (
		SELECT angestellt_team_id FROM buchung WHERE angestellt_team_id IS NOT NULL
		UNION
		SELECT coalesce(t.team_id, t.company_id) FROM oben JOIN public.team t ON t.id = oben.id
		WHERE coalesce(t.team_id, t.company_id) IS NOT NULL
	),
	kostenstelle AS (
		SELECT CASE WHEN EXISTS (SELECT 1 FROM public.company c JOIN oben ON c.id = oben.id WHERE c.show_in_flm)
			THEN buchung.flm_costcentre_id ELSE buchung.costcentre_id END AS id
		FROM buchung
	),
	zuordnung AS (
		SELECT x.id, x.gueltig_bis FROM public.x_leistungsart_kostenstelle x, buchung, kostenstelle
		WHERE kostenstelle.id IS NOT NULL AND x.a_activity_id = buchung.a_activity_id
			AND (x.a_costcentre_id = kostenstelle.id OR x.a_costcentre_id IS NULL)
		ORDER BY x.a_costcentre_id IS NULL, x.id LIMIT 1
	)
	SELECT coalesce((SELECT s.stundensatz * s.faktor FROM public.stundensatz s, zuordnung
			WHERE s.x_leistungsart_kostenstelle_id = zuordnung.id
				AND (zuordnung.gueltig_bis IS NULL OR zuordnung.gueltig_bis >= buchung.tag) AND s.valid_from <= buchung.tag
			ORDER BY s.valid_from DESC LIMIT 1), 0) * buchung.minuten / 60.0
	FROM buchung
$$;

-- The projects, work packages and ordering nodes that a person may see, each as {node id, reason}, the reason
-- in the bits of ProjectVisibility: 1 assigned (person or team assignment of a work package, assignment to a
-- delivery and service type), 2 responsible for a work package, 4 responsible for a query (AEM) on a project,
-- 0 through a role. Each such node is visible together with the project elements above it; a role on a project
-- element shows its whole subtree, a role on an ordering node shows the node (the server passes it on to what
-- lies below).
CREATE OR REPLACE FUNCTION public.get_all_proj_ap_ok_id_for_user(bigint) RETURNS SETOF bigint[] LANGUAGE sql STABLE AS $$
	WITH RECURSIVE start(id, grund) AS (
		SELECT arbeitspaket_id, 1 FROM public.apzuordnung_person WHERE person_id = $1
		UNION
		SELECT z.arbeitspaket_id, 1 FROM public.apzuordnung_team z JOIN public.workcontract w ON w.team_id = z.team_id
		WHERE w.person_id = $1 AND w.a_abwesenheitsart_im_vertrag_id IS NULL
			AND w.valid_from <= current_date AND (w.valid_to IS NULL OR w.valid_to >= current_date)
		UNION
		SELECT l.projektelement_id, 1 FROM public.x_person_x_projekt_liefer_leistungsart x
			JOIN public.x_projekt_lieferleistungsart l ON l.id = x.x_projekt_lieferleistungsart_id
		WHERE x.person_id = $1
		UNION
		SELECT id, 2 FROM public.arbeitspaket WHERE person_id = $1
		UNION
		SELECT projektelement_id, 4 FROM public.project_query WHERE person_verantwortlich = $1
		UNION
		SELECT p.id, 0 FROM public.x_projektelement_firmenrolle_person r, public.get_all_sub_projektelemente_including_self(r.projektelement_id) p
		WHERE r.person_id = $1
		UNION
		SELECT ap.id, 0 FROM public.x_projektelement_firmenrolle_person r, public.get_all_arbeitspakete(r.projektelement_id) ap
		WHERE r.person_id = $1
	),
	pfad(id, grund) AS (
		SELECT id, grund FROM start WHERE id IS NOT NULL
		UNION
		SELECT coalesce(ap.projektelement_id, p.projektelement_id), pfad.grund FROM pfad
			LEFT JOIN public.arbeitspaket ap ON ap.id = pfad.id
			LEFT JOIN public.projektelement p ON p.id = pfad.id
		WHERE coalesce(ap.projektelement_id, p.projektelement_id) IS NOT NULL
	)
	SELECT ARRAY[id, grund] FROM pfad
	UNION
	SELECT ARRAY[ordnungsknoten_id, 0] FROM public.x_ordnungsknoten_firmenrolle_person WHERE person_id = $1 AND ordnungsknoten_id IS NOT NULL
$$;
