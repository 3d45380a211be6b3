package app.consent

/**
 * Outcome of a consent request or form, reported to [ComponentEntryPoint.onConsentStatus].
 */
enum class ConsentLoadStatus {
    NOT_REQUIRED,
    REQUIRED,
    TIMEOUT,
    FAILED_TO_LOAD,
    FAILED_TO_SHOW,
    CONSENT_GRANTED,
    CONSENT_DENIED,
    /** The host had already asked for consent, so no second request was made. */
    ALREADY_REQUESTED
}
