/*
 * Lets Retrofit API methods return LiveData<Resource<T>>. get checks the declared return type and
 * pulls out T as the body type Retrofit should convert to. It then returns an adapter that wraps
 * each Call in a LiveData that starts the request lazily. The LiveData holds no value until the
 * call finishes and a result is posted.
 */
package com.elnoren.library.network.retrofit;

import android.arch.lifecycle.LiveData;

import com.elnoren.library.network.Resource;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapts {@code Call<T>} to {@code LiveData<Resource<T>>}: the call runs once the LiveData is first
 * observed, and its response or failure is posted as a {@link RetrofitResult}. Other return types are
 * left to the next factory.
 */
public class AppCallAdapterFactory extends CallAdapter.Factory {

    public static AppCallAdapterFactory create() {
        return new AppCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // A raw LiveData is not a ParameterizedType, so it is declined too. Returning null lets
        // Retrofit try the next factory.
        if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type resourceType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(resourceType) != Resource.class || !(resourceType instanceof ParameterizedType)) {
            return null;
        }
        // For LiveData<Resource<User>> this is User, which becomes responseType and selects the
        // body converter.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) resourceType);
        return new CallAdapter<Object, LiveData<Resource<Object>>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<Resource<Object>> adapt(final Call<Object> call) {
                return new LiveData<Resource<Object>>() {
                    // onActive runs each time the active observer count goes from zero to one. The
                    // flag enqueues the call only the first time, since a Call can be executed
                    // only once.
                    private final AtomicBoolean started = new AtomicBoolean(false);

                    @Override
                    protected void onActive() {
                        if (started.compareAndSet(false, true)) {
                            call.enqueue(new Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> call, Response<Object> response) {
                                    // postValue may be called from any thread, unlike setValue.
                                    postValue(RetrofitResult.from(response));
                                }

                                @Override
                                public void onFailure(Call<Object> call, Throwable throwable) {
                                    postValue(RetrofitResult.fromError(throwable));
                                }
                            });
                        }
                    }
                };
            }
        };
    }
}
