/*
 * OkHttp interceptor that writes each call's request and response to the debug log under the
 * "EttMobile" tag. The request is sent first, and both sides are logged once the response is back.
 * A response body is read fully into memory so it can be logged, then put back on a rebuilt
 * response for later readers.
 */
package kz.renneza.app

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

class LoggingInterceptor : Interceptor {

    fun log(title: String, details: String) {
        Log.d("EttMobile", "$title\n$details")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The call goes out before anything is logged, so the request entry appears only after the
        // server has answered.
        var response = chain.proceed(request)
        val responseBody = response.body

        val requestBody = request.body
        if (requestBody != null) {
            val buffer = Buffer()
            // Copying the body into a separate buffer lets it be logged as UTF-8 text.
            requestBody.writeTo(buffer)
            log(
                title = "HTTP запрос ${request.method} ${request.url.encodedPath}",
                details = "$request\nbody:\n${buffer.readUtf8()}"
            )
        } else {
            log(
                title = "HTTP запрос ${request.method} ${request.url.encodedPath}",
                details = "$request\nno body"
            )
        }

        if (responseBody != null) {
            val builder = response.newBuilder()
            // This reads the whole body into memory at once, so large downloads are held entirely
            // while being logged.
            val bodyBytes = responseBody.bytes()
            log(
                title = "HTTP ответ ${request.method} ${request.url.encodedPath}",
                details = "$response\nbody:\n${String(bodyBytes)}"
            )
            // The body stream is consumed above, so the response gets a fresh copy
            response = builder.body(bodyBytes.toResponseBody(responseBody.contentType())).build()
        }
        return response
    }
}
