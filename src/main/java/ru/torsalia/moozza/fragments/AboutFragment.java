/*
 * Shows the about screen and opens an external page when one of its three buttons or the app title
 * text is tapped. onViewCreated registers the fragment itself as the click listener for those four
 * views. onClick maps each view ID to a fixed address and passes it with the host activity to
 * AppSettings.openUrl.
 */
package ru.torsalia.moozza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.dara.muzza.R;
import ru.torsalia.moozza.media.AppSettings;

public class AboutFragment extends Fragment implements OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookups are used without null checks, so the layout must contain all four IDs.
        Button site = view.findViewById(R.id.site),
                tg = view.findViewById(R.id.tg),
                vk = view.findViewById(R.id.vk);
        TextView mozza = view.findViewById(R.id.tvMozza);
        site.setOnClickListener(this);
        tg.setOnClickListener(this);
        vk.setOnClickListener(this);
        mozza.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        String link = null;
        FragmentActivity act = null;
        // Every handled case sets both act and link before breaking, so openUrl never receives
        // either one as null.
        switch (v.getId()) {
            case R.id.site:
                act = getActivity();
                link = "https://app-site.example/";
                break;
            case R.id.tg:
                act = getActivity();
                link = "https://t.me/sample_channel";
                break;
            case R.id.vk:
            case R.id.chat:
                act = getActivity();
                link = "https://vk.com/sample_community";
                break;
            case R.id.tvMozza:
                act = getActivity();
                link = "https://play.google.com/store/apps/details?id=ru.torsalia.moozza";
                break;
            default:
                // Clicks from any other view return here without opening anything.
                return;
        }
        AppSettings.openUrl(act,link);
    }
}
