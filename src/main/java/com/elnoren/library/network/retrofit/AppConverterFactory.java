/*
 * Routes every response body, whatever type the API method declares, through the single
 * ResponseParser given at creation, and closes the body afterwards.
 */
package com.elnoren.library.network.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts every response body through one ResponseParser.
 */
public class AppConverterFactory extends Converter.Factory {

    private final ResponseParser<?> parser;

    private AppConverterFactory(ResponseParser<?> parser) {
        this.parser = parser;
    }

    public static AppConverterFactory create(ResponseParser<?> parser) {
        return new AppConverterFactory(parser);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws java.io.IOException {
                try {
                    return parser.parse(value);
                } finally {
                    value.close();
                }
            }
        };
    }
}
