/*
 * Shows one quiz question with up to four answer rows and records the tapped answer.
 * setCurQuestion must run before the view is created, because onCreateView reads the question once
 * to fill in the text and hide unused rows. A tap clears every highlight, marks the tapped row and
 * maps it to an option index. It then pushes that option's id and the question id to the hosting
 * TesolQuizActivity.
 */
package com.cyvonex.recruit.activity.contract.tesol.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.cyvonex.recruit.R
import com.cyvonex.recruit.bean.QuizResult

class TesolQuizFragment : Fragment(), View.OnClickListener {
    private var quizResult: QuizResult? = null
    private var answerALayout: View? = null
    private var answerBLayout: View? = null
    private var answerCLayout: View? = null
    private var answerDLayout: View? = null
    /**
     * Index into optionList of the tapped row, from 0 for A to 3 for D. It is -1 when nothing is
     * selected.
     */
    private var SELECTED_OPTION = -1

    fun setCurQuestion(result: QuizResult) {
        this.quizResult = result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        val root = inflater.inflate(R.layout.recruit_fragment_contract_info_tesol_quiz, container, false)
        // If no question was set, the inflated layout is returned with no text and no click
        // listeners.
        quizResult?.let {
            root.findViewById<TextView>(R.id.questionTxt).text = it.questionContent

            answerALayout = root.findViewById<ConstraintLayout>(R.id.answerALayout)
            answerBLayout = root.findViewById<ConstraintLayout>(R.id.answerBLayout)
            answerCLayout = root.findViewById<ConstraintLayout>(R.id.answerCLayout)
            answerDLayout = root.findViewById<ConstraintLayout>(R.id.answerDLayout)
            answerALayout?.setOnClickListener(this)
            answerBLayout?.setOnClickListener(this)
            answerCLayout?.setOnClickListener(this)
            answerDLayout?.setOnClickListener(this)

            // Only counts of two to four options are handled. Rows past the end of the list are
            // hidden, so their index cannot be tapped. Any other count leaves all four rows
            // visible and unfilled.
            if (it.optionList.size == 4) {
                root.findViewById<TextView>(R.id.answerAContentTxt).text = it.optionList[0].optionContent
                root.findViewById<TextView>(R.id.answerBContentTxt).text = it.optionList[1].optionContent
                root.findViewById<TextView>(R.id.answerCContentTxt).text = it.optionList[2].optionContent
                root.findViewById<TextView>(R.id.answerDContentTxt).text = it.optionList[3].optionContent
            } else if (it.optionList.size == 3) {
                root.findViewById<TextView>(R.id.answerAContentTxt).text = it.optionList[0].optionContent
                root.findViewById<TextView>(R.id.answerBContentTxt).text = it.optionList[1].optionContent
                root.findViewById<TextView>(R.id.answerCContentTxt).text = it.optionList[2].optionContent
                root.findViewById<ConstraintLayout>(R.id.answerDLayout).visibility = View.GONE
            } else if (it.optionList.size == 2) {
                root.findViewById<TextView>(R.id.answerAContentTxt).text = it.optionList[0].optionContent
                root.findViewById<TextView>(R.id.answerBContentTxt).text = it.optionList[1].optionContent
                root.findViewById<ConstraintLayout>(R.id.answerCLayout).visibility = View.GONE
                root.findViewById<ConstraintLayout>(R.id.answerDLayout).visibility = View.GONE
            }
        }

        return root
    }

    override fun onClick(v: View?) {
        // Clearing first resets the selection to -1. A click on a view matching none of the four
        // ids therefore ends with nothing selected and nothing reported.
        unSelectAll()
        when (v?.id) {
            R.id.answerALayout -> {
                SELECTED_OPTION = 0
                select(answerALayout)
            }
            R.id.answerBLayout -> {
                SELECTED_OPTION = 1
                select(answerBLayout)
            }
            R.id.answerCLayout -> {
                SELECTED_OPTION = 2
                select(answerCLayout)
            }
            R.id.answerDLayout -> {
                SELECTED_OPTION = 3
                select(answerDLayout)
            }
        }
    }

    private fun unSelectAll() {
        SELECTED_OPTION = -1
        answerALayout?.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_transparent_stroke_1_c8ccd1)
        answerBLayout?.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_transparent_stroke_1_c8ccd1)
        answerCLayout?.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_transparent_stroke_1_c8ccd1)
        answerDLayout?.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_transparent_stroke_1_c8ccd1)
    }

    /**
     * Example: tapping row C sets index 2, so optionList[2].optionId is sent. If the list or the
     * id is null, nothing is sent.
     */
    private fun select(view: View?) {
        view?.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_transparent_stroke_2_f85415)
        if (SELECTED_OPTION != -1) {
            quizResult?.optionList?.get(SELECTED_OPTION)?.optionId?.let {
                setSelectedOption(it)
            }
        }
    }

    /**
     * The pick is only reported when the fragment is hosted by TesolQuizActivity and the question
     * id is non-null. Otherwise it stays local to this fragment.
     */
    private fun setSelectedOption(optionId: Int) {
        activity?.let {
            if (it is TesolQuizActivity) {
                quizResult?.questionId?.let { it1 -> it.putSelectedOption(optionId, it1) }
            }
        }
    }

}
