package com.zalmefen.getaways.utils.queryHighlighter

import java.util.Locale
import java.util.regex.Pattern

/**
 * Normalizer utility class that converts search and indexed values into basic latin equivalents.
 *
 * Converting all values into the same format allows for a more consistent/ expected match.
 */
object Normalizer {
    private val diacriticsPattern: Pattern
    private val whitespacePattern: Pattern

    init {
        diacriticsPattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        whitespacePattern = Pattern.compile("[^\\p{L}\\p{Nd}]")
    }

    /**
     * Normalize the given search term.
     * @param searchTerm: CharSequence that has the search keywords which need to be normalized
     * @return String: The normalized CharSequence with all the search keywords
     */
    fun forSearch(searchTerm: CharSequence?): String? {
        if (searchTerm == null) {
            return null
        }
        // NFD splits an accented letter into its base letter plus combining marks, so "é" becomes
        // "e" once the next line strips the marks.
        var normalize = java.text.Normalizer.normalize(searchTerm, java.text.Normalizer.Form.NFD)
        normalize = diacriticsPattern.matcher(normalize).replaceAll("")
        // Locale.ROOT keeps lowercasing the same on every device, whatever its default locale.
        return normalize.toLowerCase(Locale.ROOT)

    }
}
