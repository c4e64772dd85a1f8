/*
 * Builds a captcha prompt: a vertical layout with an image that Picasso loads from the
 * ApiException's error detail, and a text field below it. Only a cancel button is set here, and
 * getCode returns whatever was typed into the field.
 */
package ru.torsalia.moozza.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.network.ApiException;

public class CaptchaDialog extends com.google.android.material.dialog.MaterialAlertDialogBuilder {

    /**
     * Kept as a field so getCode can read the input after the dialog has been shown.
     */
    private EditText codeInput;

    public CaptchaDialog(Context context, ApiException e) {
        super(context);

        LinearLayout linearLayout = createLayout(context);
        ImageView captchaImage = createCaptchaImage(context);
        codeInput = createCodeInput(context);

        linearLayout.addView(captchaImage);
        linearLayout.addView(codeInput);

        // errorDetail is used as the image location; Picasso loads it asynchronously, so the image
        // can appear after the dialog opens.
        RequestCreator creator = Picasso.get().load(e.errorDetail);
        // ARGB_8888 decodes the bitmap with full colour and alpha.
        creator.config(Bitmap.Config.ARGB_8888);
        creator.into(captchaImage);

        setTitle("Введите капчу");
        setView(linearLayout);
        setNegativeButton(android.R.string.cancel, null);
    }

    private EditText createCodeInput(Context context) {
        EditText input = new EditText(context);
        input.setLayoutParams(defaultLayoutParams());
        return input;
    }

    private ImageView createCaptchaImage(Context context) {
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setLayoutParams(defaultLayoutParams());
        return image;
    }

    /**
     * Returns a new params object on each call, so no two views share one; the width fills the
     * parent and the height wraps the content.
     */
    private LinearLayout.LayoutParams defaultLayoutParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private LinearLayout createLayout(Context context) {
        LinearLayout.LayoutParams params = defaultLayoutParams();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(params);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The same layout call that TwoFactorDialog makes, so both dialogs are set up alike.
        AppSettings.setupDialogLayout(linearLayout);
        return linearLayout;
    }


    /**
     * Returns the text exactly as typed, untrimmed, and an empty string if nothing was entered.
     */
    public String getCode() {
        return codeInput.getText().toString();
    }

}
