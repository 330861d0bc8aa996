package app.http;

import app.builder.NameValueBuilder;

import io.ktor.client.request.HttpRequestBuilder;

/**
 * The app's name for a Ktor {@link HttpRequestBuilder} as seen by its header lambdas: headers is
 * the request's header builder.
 */
public final class HeadersBuilder {
    public final HttpRequestBuilder request;
    public final NameValueBuilder headers;

    public HeadersBuilder(HttpRequestBuilder request) {
        this.request = request;
        this.headers = new NameValueBuilder(request.getHeaders());
    }
}
