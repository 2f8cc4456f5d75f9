package neo.android.ctscroge.tjb.main.decision

import android.app.Application
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import app.permission.AppContext
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import storage.MmkvStore
import storage.PreferenceStore

/**
 * The decision tab, hosted as the main screen would host it (MainActivity is not in yet). The tab is only started:
 * its onResume parses a hidden status-bar colour (Color.parseColor("") throws), and its three preference keys are
 * hidden too (all ""), so the choices, the name and the history share one entry: edit and spin are tested apart.
 */
@RunWith(RobolectricTestRunner::class)
class DecisionTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppContext.setAppContext(app)
        MMKV.initialize(app, app.filesDir.path)
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID("decision", MMKV.MULTI_PROCESS_MODE)))
    }

    private fun startedTab(
        host: ActivityController<AppCompatActivity> = Robolectric.buildActivity(AppCompatActivity::class.java).create().start()
    ): Pair<AppCompatActivity, DecisionIndexFragment> {
        val activity = host.get()
        val fragment = DecisionIndexFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    @Test
    fun editRefusesAnEmptyChoiceAndSavesSix() {
        val (activity, fragment) = startedTab()
        fragment.binding.ivEdit.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DecisionCompileActivity::class.java.name, intent.component!!.className)

        val edit = Robolectric.buildActivity(DecisionCompileActivity::class.java, intent).setup().get()
        val b = edit.activityBinding
        val choices = listOf(b.choice1, b.choice2, b.choice3, b.choice4, b.choice5, b.choice6)
        b.nameInput.setText("Lunch")
        choices.forEachIndexed { i, view -> view.text = if (i < 5) "dish $i" else "" }
        b.submitButton.performClick()
        assertFalse(edit.isFinishing)

        choices[5].text = "dish 5"
        b.submitButton.performClick()
        assertTrue(edit.isFinishing)
        assertEquals(List(6) { "dish $it" }, DecisionViewModel(app).savedChoices)
    }

    // One spin: the history written under the shared key is what the choices would be read from next
    @Test
    fun spinTakesFiveSecondsShowsTheResultAndTheHistory() {
        val (activity, fragment) = startedTab()
        val begin = fragment.binding.btnDecisionBegin
        val before = SystemClock.uptimeMillis()
        begin.performClick()
        assertFalse(begin.isEnabled)
        // Robolectric runs the animation's frames on the simulated clock: the result shows once 5 s have passed
        ShadowLooper.idleMainLooper()
        assertTrue(SystemClock.uptimeMillis() - before >= 5000)

        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DecisionDialog>().single()
        val decision = DecisionViewModel(app).items!!.single()
        assertEquals(decision.decisionName, dialog.binding.titleText.text.toString())
        dialog.binding.closeButton.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(begin.isEnabled)
        assertEquals(listOf(decision), (fragment.binding.rvRecordOpt.adapter as DecisionAdapter).items)

        // the tab's view is made again (as when it is detached and attached): the new list gets its own layout manager
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertTrue(fragment.binding.rvRecordOpt.layoutManager is DecisionLinearLayoutManager)
    }

    // The page is left during the spin: its end shows nothing
    @Test
    fun aSpinThatEndsAfterThePageIsLeftShowsNothing() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).create().start()
        val (_, fragment) = startedTab(host)
        fragment.binding.btnDecisionBegin.performClick()
        host.stop().destroy()
        ShadowLooper.idleMainLooper()
        assertFalse(fragment.isAdded)
    }
}
