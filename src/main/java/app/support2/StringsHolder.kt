package app.support2

/**
 * Only keeps the string provider and declares no members of its own.
 */
class StringsHolder(private val stringProvider: StringProvider) : StringsSource
