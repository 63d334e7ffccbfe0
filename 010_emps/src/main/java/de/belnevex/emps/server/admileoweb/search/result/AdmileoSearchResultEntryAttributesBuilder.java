/*
 * Collects the parts of one search result entry's display attributes and creates an
 * AdmileoSearchResultEntryAttributes in build. The icon URL and the attribute list are fixed at
 * construction. Title, information and description are set through chained setters that return the
 * builder itself, and they may stay null. Before creating the result, build checks that an icon
 * URL and at least one attribute exist.
 */
package de.belnevex.emps.server.admileoweb.search.result;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AdmileoSearchResultEntryAttributesBuilder {
    private final String iconUrl;

    private final List<String> attributes;

    private final Set<String> additionalContentTypeIds;

    private String title;

    private String information;

    private String description;

    public AdmileoSearchResultEntryAttributesBuilder(final String iconUrl) {
        this(iconUrl, new ArrayList<>());
    }

    /**
     * The given list is kept and appended to, not copied, so it must accept add calls.
     */
    public AdmileoSearchResultEntryAttributesBuilder(final String iconUrl, final List<String> attributes) {
        this.iconUrl = iconUrl;
        this.attributes = attributes;
        additionalContentTypeIds = new HashSet<>();
    }

    public AdmileoSearchResultEntryAttributesBuilder title(final String title) {
        this.title = title;
        return this;
    }

    public AdmileoSearchResultEntryAttributesBuilder information(final String information) {
        this.information = information;
        return this;
    }

    public AdmileoSearchResultEntryAttributesBuilder description(final String description) {
        this.description = description;
        return this;
    }

    public AdmileoSearchResultEntryAttributesBuilder addAttribute(final String attribute) {
        attributes.add(attribute);
        return this;
    }

    /**
     * Unlike addAttribute, which stores null as well, this skips null so that a missing value does
     * not become an entry; a null added through addAttribute would still count toward the
     * non-empty check in build.
     */
    public AdmileoSearchResultEntryAttributesBuilder addAttributeIfNotNull(final String attribute) {
        if (attribute == null) {
            return this;
        }
        attributes.add(attribute);
        return this;
    }

    public AdmileoSearchResultEntryAttributesBuilder addAdditionalContentTypeId(final String contentTypeId) {
        additionalContentTypeIds.add(contentTypeId);
        return this;
    }

    /**
     * Preconditions throws NullPointerException for a null icon URL and IllegalStateException for
     * an empty one or when no attribute was added; for example, a builder made with only an icon
     * URL and no addAttribute call fails here.
     */
    public AdmileoSearchResultEntryAttributes build() {
        Preconditions.checkNotNull(iconUrl, "invalid icon url");
        Preconditions.checkState(!iconUrl.isEmpty(), "empty icon url");
        Preconditions.checkState(!attributes.isEmpty(), "empty attributes");

        // The additional content type ids are not part of the entry attributes; the content
        // types of a result entry come from its content object.
        return new AdmileoSearchResultEntryAttributes(
                iconUrl,
                title,
                information,
                description,
                attributes
        );
    }
}
