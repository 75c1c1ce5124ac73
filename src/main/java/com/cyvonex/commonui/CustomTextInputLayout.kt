/*
 * Wraps an inflated hinted text field with a choose indicator, a length counter and a divider
 * line, behaving according to the layoutStyle attribute. In choose mode touches on the field go to
 * the stored click listener and the text cannot be typed. In edit mode the field takes focus on
 * touch. In choose-and-edit mode touches from the indicator's left edge rightward go to the
 * listener, and other touches edit. When an editable style has a positive counterMaxLength, text
 * and focus changes feed changeEditTextState, which updates the counter, the divider colour, the
 * keyboard and isExceed.
 */
package com.cyvonex.commonui

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.custom_text_input_layout.view.*

class CustomTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Written only by changeEditTextState, so it stays false when the watcher is never wired
    // (choose style or counterMaxLength 0).
    private var isExceed = false
    // Mirrors the edit field's focus and decides between the focused and resting divider colours
    // and whether the keyboard is shown.
    private var isHasFocus = false
    // Kept here rather than handed to View, so only onInterceptTouchEvent ever invokes it.
    private var listener: View.OnClickListener? = null

    private var hintText: String? = ""
    private var layoutStyle: String? = ""

    //style
    private val STYLE_CHOOSE: String = "-1"
    private val STYLE_EDIT: String = "-2"
    private val STYLE_CHOOSE_AND_EDIT: String = "-3"
    // Zero, the default when the attribute is missing, disables the counter, the watcher and the
    // focus listener.
    private var counterMaxLength: Int = 0
    private var imm: InputMethodManager?= null
    // Attributes are read before initView because initView reads hintText and layoutStyle; with no
    // attrs the style stays empty, so no style branch matches anywhere.
    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VIPTextInputLayout)
            hintText = typedArray.getString(R.styleable.VIPTextInputLayout_hintText)
            layoutStyle = typedArray.getString(R.styleable.VIPTextInputLayout_layoutStyle)
            counterMaxLength =
                typedArray.getInt(R.styleable.VIPTextInputLayout_counterMaxLength, 0)
            typedArray.recycle()
        }
        initView()
        imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    }


    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_text_input_layout, this)
        textInputLayout.hint = hintText
        // Each named style starts non-focusable so a touch does not open the keyboard; editable
        // styles regain focusability in onInterceptTouchEvent.
        when (layoutStyle) {
            STYLE_CHOOSE -> {
                editText.isFocusable = false
                textInputChoose.visibility = View.VISIBLE
            }
            STYLE_EDIT -> {
                editText.isFocusable = false
                textInputChoose.visibility = View.GONE
            }
            STYLE_CHOOSE_AND_EDIT -> {
                editText.isFocusable = false
                textInputChoose.visibility = View.VISIBLE
            }
        }
        // Counter wiring applies only to editable styles with a positive limit, e.g. STYLE_EDIT
        // with a limit of 50.
        if ((layoutStyle == STYLE_EDIT || layoutStyle == STYLE_CHOOSE_AND_EDIT) && counterMaxLength > 0) {
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    changeEditTextState()
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
            editText.onFocusChangeListener = object : OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    isHasFocus = hasFocus
                    changeEditTextState()
                    if (hasFocus) {
                        // Puts the cursor after the last character, e.g. at index 3 for "abc".
                        editText.setSelection(editText.text.toString().length)
                    }
                }
            }
        }
    }

    // Counts untrimmed text: with a limit of 20 and 25 characters it shows "25/20", sets isExceed
    // and uses the over-limit colour whether focused or not.
    fun changeEditTextState() {
        val editLength = editText.text.toString().length
        counterMaxLengthView.text = "$editLength/$counterMaxLength"
        isExceed = editLength > counterMaxLength
        if (isHasFocus) {
            if (isExceed) {
                dividerLine.setBackgroundColor(Color.parseColor("#FF4E53"))
            } else {
                dividerLine.setBackgroundColor(Color.parseColor("#00A380"))
            }
            counterMaxLengthView.visibility = View.VISIBLE
            // The keyboard follows focus: it is shown here and hidden in the unfocused branch.
            imm?.showSoftInput(editText, 0)
        } else {
            if (isExceed) {
                dividerLine.setBackgroundColor(Color.parseColor("#FF4E53"))
            } else {
                dividerLine.setBackgroundColor(Color.parseColor("#F1F2F3"))
            }
            counterMaxLengthView.visibility = View.GONE
            imm?.hideSoftInputFromWindow(rootView.windowToken,0)
        }
    }

    // Returning true keeps the event from the children, so the edit field never sees that touch.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (layoutStyle) {
            STYLE_CHOOSE -> {
                val action = ev?.action
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    // Only touches within the edit field's vertical bounds reach the listener;
                    // ACTION_MOVE also qualifies, so one drag can call it repeatedly.
                    if (ev!!.y >= editText.top && ev.y <= editText.bottom) {
                        listener?.onClick(this)
                    }
                }
                return true
            }
            STYLE_CHOOSE_AND_EDIT -> {
                val action = ev?.action
                return if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    // Touches at or right of the indicator's left edge go to the listener; touches
                    // to the left make the field focusable and pass through to it.
                    if (ev!!.x >= textInputChoose.left) {
                        listener?.onClick(this)
                        true
                    } else {
                        editText.isFocusable = true
                        editText.isFocusableInTouchMode = true
                        super.onInterceptTouchEvent(ev)
                    }
                } else {
                    editText.isFocusable = true
                    editText.isFocusableInTouchMode = true
                    super.onInterceptTouchEvent(ev)
                }
            }
            STYLE_EDIT -> {
                // Focus is granted on touch, undoing the non-focusable state set in initView.
                editText.isFocusable = true
                editText.isFocusableInTouchMode = true
                return super.onInterceptTouchEvent(ev)
            }
            else -> {
                return super.onInterceptTouchEvent(ev)
            }
        }
    }


    // Does not call super, so the listener is never attached to this view's own click handling.
    override fun setOnClickListener(l: OnClickListener?) {
        listener = l
    }

    fun setText(text: String?) {
        editText.setText(text)
        // In choose style the text is displayed with an end ellipsis, and dropping the key
        // listener blocks typing.
        if (layoutStyle == STYLE_CHOOSE) {
            editText.ellipsize = TextUtils.TruncateAt.END
            editText.keyListener = null
        }
        textInputLayout.isHintAnimationEnabled = true
    }

    fun getText(): String {
        // Trimmed, unlike the untrimmed length used by the counter.
        return editText.text.toString().trim()
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    fun getTextExceedStatus(): Boolean {
        // Returns the last computed state, false until changeEditTextState has run.
        return isExceed
    }

    fun setHint(hint: String) {
        textInputLayout.hint = hint
    }
}
