/*
 * Shows a button that opens a dialog for choosing a word book by exam type. Each time the dialog
 * opens, it counts the words of each type and writes one plan per type, with the total word count
 * and number of days. Tapping a type's button marks that plan active, marks the others inactive
 * and saves all of them. Separately, the day's study and review counts are recomputed into the day
 * plan. onCreate opens the two stores before anything reads them. wordPlanDao is only created in
 * onCreateView, and its writes are skipped while it is null.
 */
package app.wordlist.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.db.StatsStore
import app.db.WordPlanDao
import app.db.WordPresenter
import app.model.ExamType
import app.model.WordPlan
import com.jalbera.easyword.R
import java.util.Locale

class PlanSelectFragment : Fragment(), View.OnClickListener {

    private var gkPlanButton: Button? = null
    private var zkPlanButton: Button? = null
    private var cet4PlanButton: Button? = null
    private var cet6PlanButton: Button? = null

    private var wordPlanDao: WordPlanDao? = null
    private var wordRecordDao: WordPresenter? = null
    private var studyProgressStore: StatsStore? = null


    /**
     * The day's study and review counters are recounted both when the fragment is created and
     * again in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext works here because onCreate runs while the fragment is attached.
        studyProgressStore = StatsStore().apply { openDatabase(requireContext()) }
        wordRecordDao = WordPresenter().apply { openDatabase(requireContext()) }

        // Both stores are open at this point. If wordRecordDao were null, the counts below would
        // fall back to 0.
        resetStudyProgress()
    }

    @SuppressLint("CutPasteId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Created before the view exists, so it is set by the time onClick can run.
        wordPlanDao = WordPlanDao(requireContext())

        val view = inflater.inflate(R.layout.select_wordbook_dialog, container, false)
        // The fragment is the listener, and onClick filters on this id.
        view.findViewById<View>(R.id.current_plan).setOnClickListener(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        resetStudyProgress()
    }

    /**
     * Requires studyProgressStore to be set before it runs, because the !! throws
     * NullPointerException otherwise. The day plan is stored with studyNumber the words first
     * studied today and reviewNumber the words studied today.
     */
    fun resetStudyProgress() {
        val currentDayPlan = studyProgressStore!!.createDayPlan()

        // Both counts compare the column to the day plan's date by equality, filling the ? from
        // the list.
        val studyNumber = wordRecordDao?.countWords(
            "first_study_time = ?",
            listOf(currentDayPlan.date)
        )

        val reviewNumber = wordRecordDao?.countWords(
            "study_time = ? ",
            listOf(currentDayPlan.date)
        )

        // A null count, which comes from a null wordRecordDao, is stored as 0.
        currentDayPlan.studyNumber = studyNumber ?: 0
        currentDayPlan.reviewNumber = reviewNumber ?: 0
        studyProgressStore?.updateDayPlan(currentDayPlan)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.current_plan) {
            // A new copy of the layout is inflated on every click, so the button fields always
            // point at the latest dialog's buttons.
            val planShow = View.inflate(activity, R.layout.select_wordbook_dialog, null)

            planShow?.let {
                gkPlanButton = it.findViewById(R.id.gkPlan)
                zkPlanButton = it.findViewById(R.id.zkPlan)
                cet4PlanButton = it.findViewById(R.id.cet4Plan)
                cet6PlanButton = it.findViewById(R.id.cet6Plan)

                val planBtns = mapOf(
                    ExamType.GK to gkPlanButton,
                    ExamType.ZK to zkPlanButton,
                    ExamType.CET4 to cet4PlanButton,
                    ExamType.CET6 to cet6PlanButton
                )

                val planNames = mapOf(
                    ExamType.GK to "高考",
                    ExamType.ZK to "中考",
                    ExamType.CET4 to "四级",
                    ExamType.CET6 to "六级"
                )

                val planCounts = mutableMapOf<ExamType, Int>()
                // The filter is the type name in lower case wrapped in wildcards, e.g. CET4
                // becomes "%cet4%". A null wordRecordDao throws before any query runs.
                for (pt in ExamType.values()) {
                    val args = if (wordRecordDao != null) listOf(
                        "%${pt.name.lowercase(Locale.ROOT)}%",
                    ) else throw NullPointerException()
                    val count = wordRecordDao!!.countWords("type like ?", args)
                    planCounts[pt] = count
                    planBtns[pt]?.let {
                        // The label is the exam name, a space and the count, e.g. "四级 25".
                        it.text = planNames[pt] + " " + planCounts[pt]
                    }
                }

                // 初始化selectedPlans
                val selectedPlans = mutableMapOf<ExamType, WordPlan>()
                // Every opening of the dialog rewrites each type's plan with the current counts.
                for (pt in ExamType.values()) {
                    // Mask 60 keeps the defaults of dayStudyNumber, finishWordNumber,
                    // finishDayNumber and totalWordNumber.
                    val plan: WordPlan = WordPlan(
                        "${planNames[pt]}计划",
                        pt,
                        0, 0, 0, 0,
                        0, 60
                    )

                    plan.name = "${planNames[pt]}计划"
                    plan.type = pt
                    // A type missing from planCounts gets a total of 0.
                    val itemcount = planCounts[pt]
                    if (itemcount != null) {
                        plan.totalWordNumber = itemcount
                    } else {
                        plan.totalWordNumber =
                            0
                    }

                    // Integer division rounds down and then one day is added. So 25 words at 10 a
                    // day give 3 days, and an exact 20 also gives 3.
                    plan.finishDayNumber =
                        plan.totalWordNumber / plan.dayStudyNumber + 1

                    wordPlanDao?.writeWordPlan(plan)

                    selectedPlans[pt] = plan
                }

                // Each button's listener walks all four entries, so tapping CET4 saves CET4 with
                // active 1 and GK, ZK and CET6 with active 0.
                for ((pt, btn) in planBtns) {
                    btn?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // 在点击事件回调中处理点击事件
                            val pts = planBtns.entries
                            for ((pt_p, btn_p) in pts) {
                                var active = 0
                                if (btn_p == v) {
                                    active = 1
                                    selectedPlans[pt_p]?.let { plan -> TextUtils.isEmpty(plan.name) }
                                }
                                selectedPlans[pt_p]?.active = active
                                if (wordPlanDao != null) {
                                    // selectedPlans has an entry for every ExamType from the loop
                                    // above, so this lookup finds a plan.
                                    val wplan = selectedPlans[pt_p]!!
                                    wordPlanDao?.writeWordPlan(wplan)
                                }
                            }


                        }

                    })
                }

                // The choice is already saved by the button taps before either dialog button is
                // pressed.
                val dialog = MaterialAlertDialogBuilder(requireContext()).apply {
                    setTitle("选择词库")
                    setView(it)
                    setNegativeButton("取消", PlanDialogListener.CANCEL)
                    setPositiveButton("确定", PlanDialogListener.CONFIRM)
                }.create()

                dialog.show()

            }


        }
    }

    companion object {
        val NO_PLAN = 0
    }

    /**
     * Dispatches on the code given at construction, not on the which argument passed to onClick.
     */
    class PlanDialogListener(code: Int) : DialogInterface.OnClickListener {
        private val code: Int = code

        companion object {
            /**
             * These two shared instances are reused by every dialog the fragment opens.
             */
            val CANCEL = PlanDialogListener(0)
            val CONFIRM = PlanDialogListener(1)
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            when (this.code) {
                0 -> {

                }
                1 -> {

                }
            }
        }
    }
}
