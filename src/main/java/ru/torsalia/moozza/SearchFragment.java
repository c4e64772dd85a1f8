/*
 * Shows a search bar that takes typed or spoken queries and opens the results screen through the
 * navigation controller, passing the query under key "q". Spoken input goes out as a speech
 * recognition intent with request code 500. Its first result is written back into the bar, where
 * the user confirms it. Past suggestions are read from shared preferences as a string set when the
 * view is built, and written back reversed when the fragment detaches.
 */
package ru.torsalia.moozza;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import ru.dara.muzza.R;
import ru.torsalia.moozza.media.AppSettings;

public class SearchFragment extends BaseFragment implements MaterialSearchBar.OnSearchActionListener {

    private MaterialSearchBar searchBar;

    @Override
    public void onSearchStateChanged(boolean enabled) {

    }

    @Override
    public void onButtonClicked(int buttonCode) {
        // Only the speech button starts recognition; other button codes are ignored.
        if (buttonCode == MaterialSearchBar.BUTTON_SPEECH) {
            startVoiceRecognition();
        }
    }

    @Override
    public void onSearchConfirmed(CharSequence text) {
        String query = text.toString().trim();
        // Because the text is trimmed first, a query of only spaces counts as empty: it shows a
        // message and navigates nowhere.
        if (TextUtils.isEmpty(query)) {
            AppSettings.showMessage(getActivity(), "Поля пустое, алло, ты шо с ума сошел");
            return;
        }

        openSearchResults(query);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, container, false);
        searchBar = root.findViewById(R.id.searchBar);
        searchBar.setSpeechMode(true);
        searchBar.setOnSearchActionListener(this);
        // Suggestions from earlier sessions are restored before the bar is shown, and at most 10
        // are displayed.
        searchBar.setLastSuggestions(loadSuggestions());
        searchBar.setCardViewElevation((int) AppSettings.dpToPx(getActivity(), 1));
        searchBar.setMaxSuggestionCount(10);

        // The click is simulated so the bar reacts as if tapped as soon as the screen opens.
        searchBar.performClick();

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 500 matches the request code used in startVoiceRecognition. The first recognized phrase
        // goes into the bar, and the click reopens the bar so the text is visible for confirming.
        if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            searchBar.performClick();
            searchBar.setText(results.get(0));
        }
    }

    private void openSearchResults(String query) {
        Bundle args = new Bundle();
        args.putString("q", query);

        NavController nav = NavHostFragment.findNavController(this);
        nav.navigate(R.id.fragment_search_results, args);
    }

    private void startVoiceRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The recognizer gets the device's default language as a tag such as en-US.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

        try {
            startActivityForResult(intent, 500);
        } catch (ActivityNotFoundException e) {
            AppSettings.showMessage(getActivity(), R.string.speech_not_supported);
        }
    }

    private void saveSuggestions(List<String> suggestions) {
        // A null or empty list leaves the stored set as it was, so an empty bar does not erase
        // earlier suggestions.
        if (suggestions == null || suggestions.isEmpty())
            return;

        // Storing as a set drops duplicate suggestions, keeping the first occurrence of each.
        AppContext.preferences.edit().putStringSet("search_suggestions", new LinkedHashSet<>(suggestions)).apply();
    }

    private List<String> loadSuggestions() {
        // The empty default means a first run yields an empty list rather than null.
        return new ArrayList<>(AppContext.preferences.getStringSet("search_suggestions", new LinkedHashSet<>()));
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (searchBar != null) {
            List<String> suggestions = new ArrayList<>(searchBar.getLastSuggestions());
            // A copy is reversed before saving, so the bar's own list keeps its order.
            Collections.reverse(suggestions);
            saveSuggestions(suggestions);
        }
    }
}
