// The views of layout custom_text_input_layout, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.custom_text_input_layout.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cyvonex.commonui.R
import com.google.android.material.textfield.TextInputLayout

val View.textInputLayout: TextInputLayout get() = findViewById(R.id.textInputLayout)
val View.editText: EditText get() = findViewById(R.id.editText)
val View.textInputChoose: View get() = findViewById(R.id.textInputChoose)
val View.counterMaxLengthView: TextView get() = findViewById(R.id.counterMaxLengthView)
val View.dividerLine: View get() = findViewById(R.id.dividerLine)
