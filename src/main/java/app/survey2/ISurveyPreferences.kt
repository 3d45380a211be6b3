package app.survey2

/**
 * When the survey was last shown (SurveyPreferences).
 */
interface ISurveyPreferences
