/*
 * Shows a list of video clips read from a JSON asset and opens a player activity for the clip the
 * user picks. onCreateView builds the RecyclerView and its adapter and registers this fragment as
 * the adapter's click listener. onResume then fills the adapter, so it depends on onCreateView
 * having run first to set mVideosListAdapter. Both click callbacks serialize the chosen clip to
 * JSON with Gson and differ only in the "solution" flag they pass to VideoPlayerActivity.
 */
package com.braterel.car.hazardperception;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braterel.car.R;
import com.braterel.car.adapter.VideosListAdapter;
import com.braterel.car.listeners.ItemClickListener;
import com.braterel.car.model.VideoClip;
import com.braterel.car.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class VideosListFragment extends Fragment implements ItemClickListener<VideoClip> {

    private static final String BASE = "https://media.example/videos/";
    /**
     * Created in onCreateView and filled in onResume; it is null until the view has been created.
     */
    private VideosListAdapter mVideosListAdapter;
    private String paths[] = {
            "vid2.test.mp4",
            "vid2.solution.mp4"
    };

    public static VideosListFragment newInstance() {
        return new VideosListFragment();
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mVideosListAdapter = new VideosListAdapter(getContext());
        // Registers this fragment as the target of both onClick and viewSolution for the adapter's
        // items.
        mVideosListAdapter.setItemClickListener(this);
        recyclerView.setAdapter(mVideosListAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The asset is parsed again on every resume rather than once, so the list is rebuilt each
        // time the fragment comes back into view.
        mVideosListAdapter.setData(getVideoClipsList());
        System.out.println();
    }

    private List<VideoClip> getVideoClipsList() {
        // The anonymous TypeToken subclass keeps the full List<VideoClip> type, which Gson needs
        // because erasure would otherwise hide the element type.
        return Utils.getFromAssetsFolder(getActivity().getAssets(),"basedata.json",new TypeToken<List<VideoClip>>(){}.getType());
    }


    @Override
    public void onClick(VideoClip videoClip) {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        // The clip travels as a JSON string under the "VideoClip" key, so the receiving activity
        // has to parse it back into the same model shape.
        intent.putExtra("VideoClip", new Gson().toJson(videoClip));
        // false here and true in viewSolution is the only difference between the two handlers.
        intent.putExtra("solution", false);
        startActivity(intent);
    }

    @Override
    public void viewSolution(VideoClip videoClip) {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putExtra("VideoClip", new Gson().toJson(videoClip));
        intent.putExtra("solution", true);
        startActivity(intent);
    }
}
