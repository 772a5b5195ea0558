/*
 * Robolectric tests of the library's network layer, run against a MockWebServer that is shut down
 * after each test. They check that ApiClientBuilder settings reach the OkHttpClient, that LiveData
 * calls yield success or error Resources, that a custom call adapter converts the body, and how
 * NetworkBoundResource combines local data with the network result. The await helper drives the
 * main looper until a non-loading value appears.
 */
package com.elnoren.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

import com.elnoren.library.network.NetworkBoundResource;
import com.elnoren.library.network.Resource;
import com.elnoren.library.network.Status;
import com.elnoren.library.network.okhttp.CookieStore;
import com.elnoren.library.network.retrofit.ApiClientBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * Retrofit interface whose methods return LiveData of Resource, the shape the builder's call
     * adapter is expected to produce.
     */
    interface Api {
        @GET("item")
        LiveData<Resource<Item>> item();

        @GET("text")
        LiveData<Resource<String>> text();
    }

    /**
     * Target type for the item endpoint, filled from the body {"name":"pen"} in the success test.
     */
    static class Item {
        String name;
    }

    /**
     * Each test enqueues responses in the order its calls consume them.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Observes until a value other than loading arrives, running the main looper meanwhile. */
    private static <T> Resource<T> await(LiveData<Resource<T>> data) throws InterruptedException {
        List<Resource<T>> values = new ArrayList<>();
        data.observeForever(values::add);
        // Polls up to 500 times with 10 ms sleeps, about five seconds in all, idling the main
        // looper each time so that posted values reach the observer.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!values.isEmpty() && !values.get(values.size() - 1).isLoading()) {
                break;
            }
            Thread.sleep(10);
        }
        // Returns the latest value even if it is still loading when the polls run out.
        return values.get(values.size() - 1);
    }

    @Test
    public void settingsReachTheOkHttpClient() {
        // A pass-through interceptor, checked by identity in the client's list.
        Interceptor interceptor = chain -> chain.proceed(chain.request());
        CookieStore cookies = new CookieStore();
        Retrofit retrofit = new ApiClientBuilder().setInterceptors(interceptor).setCookieJar(cookies)
                .setConnectTimeout(1000).setReadTimeout(2000).setWriteTimeout(3000).build("http://localhost/");
        // The cast requires the builder to back Retrofit with an OkHttpClient, whose settings are
        // then read back.
        OkHttpClient client = (OkHttpClient) retrofit.callFactory();
        assertTrue(client.interceptors().contains(interceptor));
        assertSame(cookies, client.cookieJar());
        assertEquals(1000, client.connectTimeoutMillis());
        assertEquals(2000, client.readTimeoutMillis());
        assertEquals(3000, client.writeTimeoutMillis());
    }

    @Test
    public void liveDataCallsGiveSuccessOrTheServersError() throws Exception {
        // Two responses are queued in order: the first item() call gets the JSON success and the
        // second gets the 500 error.
        server.enqueue(new MockResponse().setBody("{\"name\":\"pen\"}"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("broken"));
        Api api = new ApiClientBuilder().build(server.url("/").toString()).create(Api.class);

        Resource<Item> ok = await(api.item());
        assertEquals(Status.SUCCESS, ok.status);
        assertEquals("pen", ok.data.name);

        Resource<Item> failed = await(api.item());
        assertEquals(Status.ERROR, failed.status);
        // The error Resource carries the HTTP status as its code and the response body as its
        // exception message, with no data.
        assertEquals(500, failed.code);
        assertEquals("broken", failed.error.getMessage());
        assertNull(failed.data);
    }

    @Test
    public void responseParserConvertsTheBody() throws Exception {
        server.enqueue(new MockResponse().setBody("plain"));
        // The lambda receives the response body, so "plain" becomes "PLAIN" only if the body
        // passes through it.
        Api api = new ApiClientBuilder().setCallAdapter(body -> body.string().toUpperCase())
                .build(server.url("/").toString()).create(Api.class);
        assertEquals("PLAIN", await(api.text()).data);
    }

    /**
     * Static state shared by Bound and the tests, which stands for local storage and the network.
     * Each test resets it before creating a resource.
     */
    static String stored;
    static MutableLiveData<Resource<String>> network;

    /**
     * Loads from stored, fetches through the network LiveData, and writes fetched values back to
     * stored.
     */
    static class Bound extends NetworkBoundResource<String, String> {
        @Override
        protected LiveData<String> loadFromDb() {
            MutableLiveData<String> data = new MutableLiveData<>();
            data.setValue(stored);
            return data;
        }

        @Override
        protected boolean shouldFetch(Resource<String> data) {
            // Returns true only for a successful Resource whose data is not null.
            return data.isSuccess() && data.data != null;
        }

        @Override
        protected LiveData<Resource<String>> createCall() {
            return network;
        }

        @Override
        protected void saveCallResult(String item) {
            stored = item;
        }
    }

    @Test
    public void boundResourceShowsLocalDataThenSavesAndReloadsTheNetworkResult() throws Exception {
        stored = "local";
        network = new MutableLiveData<>();
        List<Resource<String>> seen = new ArrayList<>();
        LiveData<Resource<String>> data = new Bound().asLiveData();
        data.observeForever(seen::add);
        // The first emitted value is already present once observation starts: it is loading and
        // carries the local data.
        Resource<String> first = seen.get(seen.size() - 1);
        assertTrue(first.isLoading());
        assertEquals("local", first.data);

        // A network success of "remote" is saved and then reloaded, so the final value and stored
        // both become "remote".
        network.setValue(Resource.successWith("remote"));
        Resource<String> last = await(data);
        assertEquals(Status.SUCCESS, last.status);
        assertEquals("remote", last.data);
        assertEquals("remote", stored);
    }

    @Test
    public void boundResourceKeepsLocalDataWithTheError() throws Exception {
        stored = "local";
        Exception down = new Exception("down");
        network = new MutableLiveData<>();
        // The error is set before the resource is created, so it is already waiting when the fetch
        // observes the network LiveData.
        network.setValue(Resource.errorWithCode(503, down, null));
        Resource<String> last = await(new Bound().asLiveData());
        // An error keeps the local data with the same exception and code 503, and stored is left
        // unchanged.
        assertEquals(Status.ERROR, last.status);
        assertEquals("local", last.data);
        assertSame(down, last.error);
        assertEquals(503, last.code);
        assertEquals("local", stored);
    }

    @Test
    public void boundResourceReportsSuccessWhenTheResultIsNotStored() throws Exception {
        stored = "local";
        network = new MutableLiveData<>();
        // A 204 success with null data still reports SUCCESS and its code, while the data shown
        // stays the local value.
        network.setValue(Resource.successWithCode(204, null));
        Resource<String> last = await(new Bound().asLiveData());
        assertEquals(Status.SUCCESS, last.status);
        assertEquals("local", last.data);
        assertEquals(204, last.code);
    }
}
