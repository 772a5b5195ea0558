/*
 * In-memory cookie jar that OkHttp calls on each response and request. Both methods are
 * synchronized, so the list is never changed in the middle of a scan.
 */
package com.elnoren.library.network.okhttp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies that responses set, in memory, and sends the live ones that match a request.
 */
public class CookieStore implements CookieJar {

    private final List<Cookie> cookies = new ArrayList<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        // A new cookie replaces any stored one with the same name, domain and path, and then goes
        // to the end of the list.
        for (Cookie cookie : newCookies) {
            Iterator<Cookie> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                Cookie old = iterator.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    iterator.remove();
                }
            }
            cookies.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Iterator<Cookie> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            // Expired cookies are dropped here rather than when saved, so the list can hold stale
            // entries until the next request. The rest are sent only when Cookie.matches accepts
            // the URL's host, path and scheme.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                iterator.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
