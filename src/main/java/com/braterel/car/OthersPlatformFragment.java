/*
 * Shows a screen of three platform labels; the fragment listens for clicks itself and answers each
 * label with a long toast message, taking no other action.
 */
package com.braterel.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class OthersPlatformFragment extends Fragment implements View.OnClickListener {

    /**
     * Each label is looked up in onCreateView and registered with this fragment as its click
     * listener.
     */
    TextView iPad,macOS,window8;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.other_platforms_fragment,container,false);
        macOS=view.findViewById(R.id.macOs);
        iPad=view.findViewById(R.id.iPad);
        window8=view.findViewById(R.id.window8);
        macOS.setOnClickListener(this);
        iPad.setOnClickListener(this);
        window8.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each of the three cases shows a fixed message, and other ids do
        // nothing.
        int id = v.getId();
        switch (id) {
            case R.id.macOs:
                Toast.makeText(getContext(),"Clicked at Mac OS.",Toast.LENGTH_LONG).show();
                break;
            case R.id.iPad:
                Toast.makeText(getContext(),"iPad/iPhone under Progress.",Toast.LENGTH_LONG).show();
                break;
            case R.id.window8:
                Toast.makeText(getContext(),"Clicked at Window8.",Toast.LENGTH_LONG).show();
                break;
        }

    }
}
