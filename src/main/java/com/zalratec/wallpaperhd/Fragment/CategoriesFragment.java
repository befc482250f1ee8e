/*
 * Fetches the category list from the web API and shows each category's name in a plain list. A tap
 * stores that name in App.TITLE and opens CategoryDetailActivity with the category's id and name.
 * onCreateView builds the list and sends the request. The callback then refills two parallel
 * lists, ids and names, whose entries share positions. The adapter reads names directly.
 */
package com.zalratec.wallpaperhd.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalratec.wallpaperhd.Activity.CategoryDetailActivity;
import com.zalratec.wallpaperhd.Activity.DashboardActivity;
import com.zalratec.wallpaperhd.App;
import com.zalratec.wallpaperhd.R;
import com.zalratec.wallpaperhd.ws.NetworkCall;
import com.zalratec.wallpaperhd.ws.Services;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the categories the web API returns; a tap opens that category's wallpapers.
 */
public class CategoriesFragment extends Fragment {
    /**
     * Kept in step with names: entry i of each list belongs to the same category, and the click
     * handler relies on that.
     */
    private final ArrayList<String> ids = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * The position argument is ignored, and every call returns a fresh fragment with no arguments.
     */
    public static CategoriesFragment newInstance(int position) {
        return new CategoriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DashboardActivity.tv_title.setText(R.string.categories);
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_categories, container, false);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                App.TITLE = names.get(position);
                startActivity(new Intent(getActivity(), CategoryDetailActivity.class)
                        .putExtra("id", ids.get(position))
                        .putExtra("title", names.get(position)));
            }
        });
        // The request goes out each time the view is created, and its answer arrives in
        // multiPartRequest below.
        new NetworkCall(getActivity(), Services.CATEGORY, true, multiPartRequest);
        return listView;
    }

    NetworkCall.MultiPartRequest multiPartRequest = new NetworkCall.MultiPartRequest() {
        @Override
        public void myResponseMethod(String response_for, String s) {
            // Clearing first makes a repeated answer replace the list rather than append to it.
            ids.clear();
            names.clear();
            try {
                // Expects a JSON array of objects with string fields id and name. A parse error
                // part way through keeps the entries read before it.
                JSONArray array = new JSONArray(s);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject category = array.getJSONObject(i);
                    // Both keys are read before either list grows, so an entry missing id or name
                    // adds nothing and the lists stay the same length.
                    String name = category.getString("name");
                    ids.add(category.getString("id"));
                    names.add(name);
                }
            } catch (Exception e) {
                // an empty or failed answer leaves the list empty
                e.printStackTrace();
            }
            // Runs after success and failure alike, so a failed answer shows an empty list.
            adapter.notifyDataSetChanged();
        }
    };
}
