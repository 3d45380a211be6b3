package app.survey2

/**
 * Inputs that decide whether the survey is due (SurveyConditions).
 */
interface SurveyConditionsSource
