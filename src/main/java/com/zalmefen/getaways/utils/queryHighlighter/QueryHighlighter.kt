package com.zalmefen.getaways.utils.queryHighlighter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Shows a text with every occurrence of the search query in bold. Text and query are compared
 * after the query normalizer has run on both, so "Dubai" matches "dub" and "Zürich" matches "zur".
 */
class QueryHighlighter(private val context: Context) {

    private var queryNormalizer: QueryNormalizer = QueryNormalizer.NONE

    /**
     * How text and query are brought to one form before they are compared.
     */
    enum class QueryNormalizer {
        NONE {
            override fun normalize(source: CharSequence): String = source.toString()
        },
        FOR_SEARCH {
            override fun normalize(source: CharSequence): String = Normalizer.forSearch(source) ?: ""
        };

        abstract fun normalize(source: CharSequence): String
    }

    fun setQueryNormalizer(normalizer: QueryNormalizer): QueryHighlighter {
        queryNormalizer = normalizer
        return this
    }

    /**
     * Sets text on the view with the query's occurrences in bold. A blank query shows plain text.
     */
    fun setText(view: TextView, text: String, query: String) {
        view.text = apply(text, query)
    }

    fun apply(text: String, query: String): CharSequence {
        val normalizedQuery = queryNormalizer.normalize(query.trim())
        if (normalizedQuery.isEmpty()) return text
        var normalizedText = queryNormalizer.normalize(text)
        // Positions are only shared when normalizing kept the length; otherwise compare in lower case.
        if (normalizedText.length != text.length) normalizedText = text.lowercase()
        val spannable = SpannableString(text)
        var start = normalizedText.indexOf(normalizedQuery)
        while (start >= 0 && start + normalizedQuery.length <= text.length) {
            val end = start + normalizedQuery.length
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = normalizedText.indexOf(normalizedQuery, end)
        }
        return spannable
    }
}
