/*
 * Pages through a remote resource server and lets the user pick files to return. Folder clicks
 * push onto pathStack and reload; the up, type and more controls change path, resourceType or page
 * and call loadResources or loadResourcesByType, which both build one OkHttp request in load.
 * Responses come back on a background thread, and Loaded moves the list change onto the UI thread.
 * The resources list is shared by the adapter, the item click and the confirm handler, and holds
 * every page loaded since the last refresh.
 */
package com.selnevio.recordereditor;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selnevio.recordereditor.entity.NetResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Browses the resource server folder by folder, a page at a time, optionally one type only, and
 * returns the selected files under "1101".
 */
public class NetResourceActivity extends AppCompatActivity {
    /** Preference that points the screen at a server other than R.string.resource_server_url. */
    public static final String SERVER_PREFERENCE = "resource_server";
    /**
     * Sent as the size query parameter on every request.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Paths of the folders opened, deepest last; its last entry is kept equal to currentPath, and
     * the up handler pops it.
     */
    List<String> pathStack = new ArrayList<>();
    /**
     * Sent as the path parameter; it is empty at the top level and after going back past the first
     * folder.
     */
    String currentPath = "";
    /**
     * Page number, starting at 1; more increases it, and every refresh path sets it back to 1
     * first.
     */
    int page = 1;
    /**
     * Type filter, sent only when a by-type load runs.
     */
    String resourceType = "";
    /**
     * Backing list of the adapter, so list positions index it directly; it is changed only on the
     * UI thread.
     */
    List<NetResource> resources = new ArrayList<>();
    /**
     * Records which loader ran last, so more continues with the same kind of query.
     */
    boolean byType;
    ResourceAdapter adapter;
    /**
     * A single client is reused for every request from this screen.
     */
    OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_resource);
        adapter = new ResourceAdapter();
        ListView list = findViewById(R.id.net_resource_list);
        list.setAdapter(adapter);
        // The position can index resources directly because the adapter wraps this same list.
        list.setOnItemClickListener((parent, view, position, id) -> onResourceClick(resources.get(position)));
        findViewById(R.id.net_back).setOnClickListener(new NetResourceUpListener(this));
        findViewById(R.id.net_cancel).setOnClickListener(new NetResourceCancelListener(this));
        findViewById(R.id.net_confirm).setOnClickListener(new NetResourceConfirmListener(this));
        findViewById(R.id.net_type_all).setOnClickListener(new NetResourceAllTypesListener(this));
        findViewById(R.id.net_type_image).setOnClickListener(new NetResourceImageTypeListener(this));
        findViewById(R.id.net_type_doc).setOnClickListener(new NetResourceDocTypeListener(this));
        findViewById(R.id.net_type_video).setOnClickListener(new NetResourceVideoTypeListener(this));
        findViewById(R.id.net_type_audio).setOnClickListener(new NetResourceAudioTypeListener(this));
        findViewById(R.id.net_type_other).setOnClickListener(new NetResourceOtherTypeListener(this));
        // more raises page and loads without refresh, so the next page is appended to what is
        // shown.
        findViewById(R.id.net_more).setOnClickListener(v -> {
            page++;
            if (byType) {
                loadResourcesByType(false);
            } else {
                loadResources(false);
            }
        });
        // The first load asks for page 1 of the top level, with no type filter.
        loadResources(true);
    }

    /** A folder opens one level down; a file toggles its selection. */
    void onResourceClick(NetResource resource) {
        // Opening a folder uses loadResources, so any type filter stops applying inside it.
        if (resource.isFolder()) {
            // Pushing the path keeps the stack's last entry equal to currentPath, which the up
            // handler relies on.
            pathStack.add(resource.getPath());
            currentPath = resource.getPath();
            page = 1;
            loadResources(true);
        } else {
            // The selection flag lives on the resource itself, so it lasts until a refresh clears
            // the list; confirm reads it there.
            resource.setSelected(!resource.isSelected());
            adapter.notifyDataSetChanged();
        }
    }

    /** Loads page {@code page} of the folder at currentPath; refresh starts the list over. */
    void loadResources(boolean refresh) {
        // Clearing byType makes a later more continue without the type filter.
        byType = false;
        load(refresh, null);
    }

    /** Loads page {@code page} of the files of resourceType in currentPath; refresh starts the list over. */
    void loadResourcesByType(boolean refresh) {
        // Setting byType makes a later more keep sending resourceType.
        byType = true;
        load(refresh, resourceType);
    }

    private void load(boolean refresh, String type) {
        // The preference is read on every load, so a changed server applies from the next request
        // on.
        String server = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(SERVER_PREFERENCE, getString(R.string.resource_server_url));
        // HttpUrl.get throws IllegalArgumentException on a malformed server string. "resources" is
        // resolved against it as a relative link, and the values are query-encoded; for example
        // page 2 with type "image" adds path, page=2, size=20 and type=image.
        HttpUrl.Builder url = HttpUrl.get(server).newBuilder("resources")
                .addQueryParameter("path", currentPath)
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("size", String.valueOf(PAGE_SIZE));
        // A null type means loadResources called, so no type parameter is sent.
        if (type != null) {
            url.addQueryParameter("type", type);
        }
        // enqueue runs the call on the client's own threads, which is why Loaded has to switch
        // back to the UI thread.
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Loaded(refresh));
    }

    /** Puts a loaded page into the list on the main thread. */
    class Loaded implements Callback {
        /**
         * Fixed when the request is made: true replaces the list, false appends to it.
         */
        final boolean refresh;

        Loaded(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Failures only show a toast; the list stays as it was.
            runOnUiThread(() -> Toast.makeText(NetResourceActivity.this, R.string.net_load_failed, Toast.LENGTH_SHORT).show());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A non-2xx response is closed and then handled like a network failure, so the user
            // sees the same toast.
            if (!response.isSuccessful()) {
                response.close();
                onFailure(call, new IOException("HTTP " + response.code()));
                return;
            }
            // The body is read and parsed on the background thread; only the list change is
            // posted.
            List<NetResource> loaded = JSON.parseArray(response.body().string(), NetResource.class);
            runOnUiThread(() -> {
                // Clearing and adding in the same posted task means the adapter never shows a
                // half-replaced list.
                if (refresh) {
                    resources.clear();
                }
                resources.addAll(loaded);
                adapter.notifyDataSetChanged();
            });
        }
    }

    /** Shows each resource by name, folders with a trailing slash, files checked when selected. */
    class ResourceAdapter extends ArrayAdapter<NetResource> {
        ResourceAdapter() {
            // simple_list_item_multiple_choice gives a CheckedTextView for each row, which the
            // cast in getView relies on.
            super(NetResourceActivity.this, android.R.layout.simple_list_item_multiple_choice, resources);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
            NetResource resource = getItem(position);
            // For example, a folder named "photos" shows as "photos/", and a file shows its bare
            // name.
            view.setText(resource.isFolder() ? resource.getName() + "/" : resource.getName());
            // The checked state comes from the resource, not from the ListView, so a reused row
            // always shows its own item's flag.
            view.setChecked(resource.isSelected());
            return view;
        }
    }
}
