/*
 * Checks that SurveyRepository keeps its data per survey name, running under the debug-menu test
 * application. A new survey reads as NeverShown. After surveyShownTimes is set to 2, a fresh
 * repository for the same name reads Postponed(2). A repository for a different name still reads
 * NeverShown.
 */
package app.survey

import app.security.DebugMenuTestApp
import com.zenrolio.foundation.android.userinteraction.survey.Question
import com.zenrolio.foundation.android.userinteraction.survey.Response
import com.zenrolio.foundation.android.userinteraction.survey.SurveyConfig
import com.zenrolio.foundation.android.userinteraction.survey.SurveyResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = DebugMenuTestApp::class)
class SurveyRepositoryTest {
    /**
     * Configs differ only in the survey name, so any difference in results comes from the name
     * alone.
     */
    private fun config(name: String) =
        SurveyConfig(name, question = Question.SingleResponse("Why?", listOf(Response("a", "A"), Response("b", "B"))))

    @Test
    fun shownTimesAreRecordedPerSurveyAndReadBackAsPostponed() {
        val usage = SurveyRepository(config("usage"))
        assertEquals(SurveyResult.NeverShown, usage.getSurveyResult())

        // The count is written through one instance; the reads below use new instances.
        usage.surveyShownTimes = 2

        // a new repository reads the same file back; another survey keeps its own file
        assertEquals(SurveyResult.Postponed(2), SurveyRepository(config("usage")).getSurveyResult())
        assertEquals(SurveyResult.NeverShown, SurveyRepository(config("features")).getSurveyResult())
    }
}
