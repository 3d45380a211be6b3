package app.survey

/**
 * Storage of a survey's outcome (SurveyRepository).
 */
interface SurveyStore
