/*
 * Looks up the welcome screen's login and password fields, their layouts and the token button by
 * id and assigns them to the activity. It then wires the sign button to the activity's submit
 * method. Each lookup throws if the view is missing or of the wrong type.
 */
package ru.torsalia.moozza;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.dara.muzza.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  /**
   * Keeps the sign button that carries the click listener.
   */
  private View signButton;

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    target.labelLogin = Utils.findRequiredViewAsType(source, R.id.label_login, "field 'labelLogin'", EditText.class);
    target.labelPassword = Utils.findRequiredViewAsType(source, R.id.label_password, "field 'labelPassword'", EditText.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_login, "field 'loginLayout'", TextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_password, "field 'passwordLayout'", TextInputLayout.class);
    target.authToken = Utils.findRequiredViewAsType(source, R.id.button_sign_token, "field 'authToken'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_sign, "method 'submit'");
    signButton = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
