/*
 * Merges a local LiveData and a network call into one MediatorLiveData of Resource values. It
 * starts as LOADING and reads the local source once. It then either keeps forwarding local values
 * as SUCCESS or, when isLocalValid is true, requests the network while reposting local values as
 * LOADING. A SUCCESS or ERROR response is either saved through saveCallResult on an IO thread and
 * followed by a fresh loadFromDb read, or, when shouldFetch is false, paired with the current
 * local value. Only the saving step runs off the main thread.
 */
package com.elnoren.library.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <h1>自动处理网络请求，先读取本地数据，再获取网络端数据</h1>
 *
 * @param <ResultType>  期望返回类型
 * @param <RequestType> 网络请求返回的真实数据类型{@link Resource#data}
 *                      <p>
 *                      ResultType与RequestType通常是相同的，但有时候在加载数据时我们需要更多的数据，
 *                      如一个随机数，那么ResultType与RequestType就可以拥有各自的类型，然后通过{@link NetworkBoundResource#saveCallResult(Object)}转换
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {
  /**
   * The single stream returned by asLiveData; every step adds or removes sources on it rather than
   * replacing it.
   */
  private MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

  /**
   * loadFromDb and isLocalValid are called from this constructor, so a subclass's own fields are
   * not yet assigned when they first run.
   */
  @MainThread
  public NetworkBoundResource() {
    //先设置为加载状态
    result.setValue(Resource.loading());

    LiveData<ResultType> dbSource = this.loadFromDb();

    result.addSource(dbSource, new Observer<ResultType>() {
      @Override
      public void onChanged(@Nullable ResultType local) {
        //读取数据后，先移除对本地数据库的依赖
        result.removeSource(dbSource);
        if (isLocalValid(local)) {
          // With the default isLocalValid, which always returns true, every construction goes to
          // the network.
          fetchFromNetwork(dbSource);
        } else {
          result.addSource(dbSource, new Observer<ResultType>() {
            @Override
            public void onChanged(@Nullable ResultType local) {
              postSuccessValue(local);
            }
          });
        }
      }
    });
  }

  private void postSuccessValue(ResultType local) {
    result.setValue(Resource.successWith(local));
  }

  /**
   * 从网络获取正真的数据
   */
  private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
    //将本地数据传递给订阅者
    result.addSource(dbSource, new Observer<ResultType>() {
      @Override
      public void onChanged(@Nullable ResultType data) {
        // Keeps showing local data as LOADING until a response arrives.
        postLoading(data);
      }
    });
    //请求网络
    final LiveData<Resource<RequestType>> apiResponse = createCall();
    result.addSource(apiResponse, new Observer<Resource<RequestType>>() {
      @Override
      public void onChanged(@Nullable Resource<RequestType> response) {
        onNetworkResult(dbSource, response);
      }
    });
  }

  private void postLoading(ResultType data) {
    result.setValue(Resource.loadingWith(data));
  }

  /**
   * Responses with any other status, such as LOADING, are ignored and the stream stays loading.
   * response must be non-null because its status is read.
   */
  private void onNetworkResult(final LiveData<ResultType> dbSource, final Resource<RequestType> response) {
    if (response.isSuccess()
        || response.isError()) {
      //这里只有成功或者失败才需要本地存储
      if (shouldFetch(response)) {
        // Detaching the local source first stops the LOADING reposts while the save runs.
        result.removeSource(dbSource);
        saveAndReload(response);
      } else {
        // The hook runs before the observer swap. The network payload is then dropped, and only
        // the local value is sent along with the response's status.
        onFetchStarted();
        result.removeSource(dbSource);
        result.addSource(dbSource, new Observer<ResultType>() {
          @Override
          public void onChanged(@Nullable ResultType newData) {
            dispatchResult(response,newData);
          }
        });
      }
    }
  }

  /**
   * Example: an ERROR response with code 500 and local value L becomes errorWithCode(500, error,
   * L); a SUCCESS keeps its code through successWithCode.
   */
  private void dispatchResult(Resource<RequestType> response,ResultType newData) {
    result.setValue(response.isSuccess()
        ? Resource.successWithCode(response.code, newData)
        : Resource.errorWithCode(response.code, response.error, newData));
  }

  /**
   * saveCallResult runs on the io scheduler, then a new loadFromDb LiveData is observed on the
   * main thread. Success posts successWith, so the code becomes DEFAULT_CODE. A throw from saving
   * posts errorWith with that throwable and the reloaded data. response.data is saved even for an
   * ERROR response.
   */
  private void saveAndReload(final Resource<RequestType> response) {
    Observable.create((ObservableOnSubscribe<Object>) emitter -> {
      saveCallResult(response.data);
      emitter.onNext(response);
    })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(savedResponse -> result.addSource(loadFromDb(), resultType -> {
        //重新读取数据库，告知订阅者结果
        result.setValue(Resource.successWith(resultType));
      }),throwable -> result.addSource(loadFromDb(), resultType -> result.setValue(Resource.errorWith(throwable,resultType))));
  }

  /**
   * 网络结果不需要存储时调用，可以在这里做一些视图处理工作
   */
  @MainThread
  protected void onFetchStarted() {

  }

  /**
   * 第一步先加载本地数据
   */
  @NonNull
  @MainThread
  protected abstract LiveData<ResultType> loadFromDb();

  /**
   * 网络请求结果是否需要存储到本地
   */
  @MainThread
  protected abstract boolean shouldFetch(@Nullable Resource<RequestType> data);

  /**
   * 返回true时请求网络，否则直接使用本地数据
   * @param data 本地数据，默认请求网络
   */
  @MainThread
  protected boolean isLocalValid(@Nullable ResultType data) {
    // Returning true sends the request; returning false serves local data only.
    return true;
  }

  /**
   * 请求网络并且封装数据为{@link Resource}
   */
  @NonNull
  @MainThread
  protected abstract LiveData<Resource<RequestType>> createCall();

  /**
   * 在这里处理数据存储
   */
  @NonNull
  @WorkerThread
  protected abstract void saveCallResult(@NonNull RequestType item);


  /**
   * 对外提供数据接口
   */
  @MainThread
  public final LiveData<Resource<ResultType>> asLiveData() {
    return result;
  }
}
