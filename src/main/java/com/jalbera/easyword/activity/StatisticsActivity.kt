/*
 * Shows study totals from every stored DayPlan row: the latest study date, the number of days, the
 * words studied and an overall accuracy. onCreate reads the rows once from a StatsStore, sorts
 * them with DateComparator, then folds them into sums for each view.
 */
package com.jalbera.easyword.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import app.db.StatsStore
import app.model.DayPlan
import app.ui.DateComparator
import com.jalbera.easyword.R
import androidx.appcompat.app.AppCompatActivity

class StatisticsActivity : AppCompatActivity() {
    var lastStudyView: TextView? = null
    var studyDayView: TextView? = null
    var studyWordView: TextView? = null
    var accuracyView: TextView? = null
    var database: StatsStore? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statisitcs)
        database = StatsStore()
        database?.openDatabase(this)
        studyDayView = findViewById(R.id.studyDayNumber)
        studyWordView = findViewById(R.id.studyWordNumber)
        lastStudyView = findViewById(R.id.lastStudyDate)
        accuracyView = findViewById(R.id.totalCorrectRate)
        // The condition 1=1 with no arguments selects all rows, and a null store or result gives
        // an empty list.
        var studyList = database?.queryDayPlans("1=1", emptyList())?.toMutableList() ?: mutableListOf<DayPlan>()
        val myComparator = DateComparator<DayPlan>()
        studyList.sortWith(myComparator)
        // With no rows the date is shown blank.
        // Sorted oldest first, so the latest study date is the last.
        lastStudyView?.text = "最近学习时间：${studyList.lastOrNull()?.date ?: ""}"
        // Each DayPlan row counts as one day.
        studyDayView?.text = "已经学习天数：${studyList.size} 天"
        studyWordView?.apply {
            val count = studyList.fold(0) { acc, dayPlan ->
                acc + dayPlan.studyNumber
            }
            text = "已经学习单词：$count 词"
        }
        val studySum = studyList.fold(0) { acc, dayPlan -> acc + dayPlan.studyCount }
        val errorSum = studyList.fold(0) { acc, dayPlan -> acc + dayPlan.errorCount }
        // A zero studySum would divide by zero, so in that case the view keeps its layout text.
        // For example, studySum 20 and errorSum 3 give 17 / 20 * 100 = 85, shown as 85 %.
        if (studySum != 0 && accuracyView != null) {
            accuracyView?.text = "学习的正确率：${"%.0f".format((studySum - errorSum) * 1.0 / studySum * 100)} %"
        }

    }

    override fun setContentView(layoutResID: Int) {
        delegate.setContentView(layoutResID)
        window.statusBarColor = Color.WHITE
    }
}
