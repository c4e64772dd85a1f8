/*
 * Builds a two-factor code prompt: an explanatory text above a numeric field wrapped in a
 * TextInputLayout, stacked in a vertical layout that becomes the dialog view. As in CaptchaDialog,
 * only a cancel button is set, and getCode reads the entered digits.
 */
package ru.torsalia.moozza.dialogs;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import ru.dara.muzza.R;
import ru.torsalia.moozza.media.AppSettings;

public class TwoFactorDialog extends com.google.android.material.dialog.MaterialAlertDialogBuilder {

    private EditText codeInput;

    public TwoFactorDialog(Context context) {
        super(context);
        // Created first so the TextInputLayout can wrap it before the surrounding layout is
        // assembled.
        codeInput = createNumericInput(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextInputLayout textInputLayout = new TextInputLayout(context);
        textInputLayout.addView(codeInput);

        TextView textView = new TextView(context);
        textView.setTextSize(16);
        // The colour comes from the theme's primary text attribute, so the text matches the
        // current theme.
        textView.setTextColor(AppSettings.resolveColorAttr(context, android.R.attr.textColorPrimary));
        textView.setText(R.string.two_factor_confirm);
        // The 16 dp bottom padding is converted to pixels for the screen density; for example, it
        // is 32 px at density 2.0.
        textView.setPadding(0, 0, 0, (int) AppSettings.dpToPx(context, 16));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        AppSettings.setupDialogLayout(linearLayout);
        linearLayout.addView(textView);
        linearLayout.addView(textInputLayout);

        setTitle(R.string.start_auth);

        setView(linearLayout);
        setNegativeButton(android.R.string.cancel, null);
    }


    private static EditText createNumericInput(Context context) {
        EditText editText = new EditText(context);
        // TYPE_CLASS_NUMBER brings up a numeric keyboard, but getCode still returns a String, so
        // leading zeros are kept.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        return editText;
    }

    public String getCode() {
        return codeInput.getText().toString();
    }

}
