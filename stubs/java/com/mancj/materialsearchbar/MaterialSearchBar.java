/*
 * Stand-in (stubs/, not the served library): com.mancj.materialsearchbar is on no Maven registry.
 * A small working search bar with the members SearchFragment calls: a text field that confirms its
 * query with the keyboard's search action, a speech button, and the last queries shown under it as
 * suggestions (a tap puts one back into the field). The suggestions live in the view's saved state.
 */
package com.mancj.materialsearchbar;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialSearchBar extends LinearLayout implements View.OnClickListener {
    public static final int BUTTON_SPEECH = 1;

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }

    private final EditText searchEdit;
    private final ImageButton speechButton;
    private final LinearLayout suggestionsView;
    private final List<String> suggestions = new ArrayList<>();
    private OnSearchActionListener listener;
    private int maxSuggestionCount = 5;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(this);
        LinearLayout row = new LinearLayout(context);
        searchEdit = new EditText(context);
        searchEdit.setId(android.R.id.edit);
        searchEdit.setSingleLine(true);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            confirm();
            return true;
        });
        row.addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        speechButton = new ImageButton(context);
        speechButton.setImageResource(android.R.drawable.ic_btn_speak_now);
        speechButton.setOnClickListener(this);
        speechButton.setVisibility(GONE);
        row.addView(speechButton);
        addView(row);
        suggestionsView = new LinearLayout(context);
        suggestionsView.setId(android.R.id.list);
        suggestionsView.setOrientation(VERTICAL);
        suggestionsView.setVisibility(GONE);
        addView(suggestionsView);
    }

    private void confirm() {
        String query = searchEdit.getText().toString().trim();
        if (!query.isEmpty()) {
            suggestions.remove(query);
            suggestions.add(0, query);
            // Only an added query trims the list to the maximum.
            setLastSuggestions(new ArrayList<>(suggestions.subList(0, Math.min(suggestions.size(), maxSuggestionCount))));
        }
        if (listener != null)
            listener.onSearchConfirmed(searchEdit.getText());
    }

    /** The bar itself opens the search, the speech button asks for voice input, a suggestion fills the field. */
    @Override
    public void onClick(View v) {
        if (v == this) {
            suggestionsView.setVisibility(VISIBLE);
            searchEdit.requestFocus();
            if (listener != null)
                listener.onSearchStateChanged(true);
        } else if (v == speechButton) {
            if (listener != null)
                listener.onButtonClicked(BUTTON_SPEECH);
        } else {
            setText(((TextView) v).getText().toString());
        }
    }

    public void setSpeechMode(boolean speechMode) {
        speechButton.setVisibility(speechMode ? VISIBLE : GONE);
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    public void setCardViewElevation(int elevation) {
        setElevation(elevation);
    }

    public void setMaxSuggestionCount(int count) {
        maxSuggestionCount = count;
    }

    public void setText(String text) {
        searchEdit.setText(text);
        searchEdit.setSelection(searchEdit.length());
    }

    /** The bar's own list, newest first. */
    public List<String> getLastSuggestions() {
        return suggestions;
    }

    public void setLastSuggestions(List<String> last) {
        suggestions.clear();
        suggestions.addAll(last);
        suggestionsView.removeAllViews();
        for (String suggestion : suggestions) {
            TextView item = new TextView(getContext());
            item.setText(suggestion);
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(this);
            suggestionsView.addView(item);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putStringArrayList("suggestions", new ArrayList<>(suggestions));
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        setLastSuggestions(bundle.getStringArrayList("suggestions"));
    }
}
